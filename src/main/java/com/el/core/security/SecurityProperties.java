package com.el.core.security;

import lombok.Getter;
import lombok.Setter;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 安全模块配置
 */
@Setter
@Getter
@Component
@ConfigurationProperties("security")
public class SecurityProperties {

    /** 登录失败时不区分用户不存在与密码错误 */
    private boolean obscure;

}
