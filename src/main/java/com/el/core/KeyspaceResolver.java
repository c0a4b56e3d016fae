/*
 * Derives Redis key prefixes from the spring.application.name property, keeping the keys of each
 * application apart.
 */
package com.el.core;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Redis 键空间的解析, 以应用名区分共用一个 Redis 的多个应用
 */
@Component
public class KeyspaceResolver {

    @Value("${spring.application.name}")
    private String applicationName;

    public String sessionSpace() {
        // An application named example gets example:session.
        return applicationName + ":session";
    }

}
