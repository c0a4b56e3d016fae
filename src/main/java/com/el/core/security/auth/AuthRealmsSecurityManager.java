package com.el.core.security.auth;

import java.util.ArrayList;
import java.util.List;

import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.springframework.stereotype.Component;

/**
 * 由应用的全部 {@link AuthRealm} 组成的 Shiro 安全管理器; 登录状态存于 HTTP session
 */
@Component
public class AuthRealmsSecurityManager extends DefaultWebSecurityManager {

    public AuthRealmsSecurityManager(List<AuthRealm> realms) {
        super(new ArrayList<>(realms));
    }

}
