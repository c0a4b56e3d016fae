package com.el.core.session;

import lombok.Getter;
import lombok.Setter;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * session 模块配置
 */
@Setter
@Getter
@ConfigurationProperties("session")
public class SessionProperties {

    /** session 超时 (分钟) */
    private int timeout = 30;

    /** 同一 session 重复请求的节流间隔 (秒) */
    private Integer throttle;

}
