/*
 * Declares the Shiro filter bean, backed by the security manager built from the application's
 * realms.
 */
package com.el.core.security;

import com.el.core.security.auth.AuthRealmsSecurityManager;

import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 把 Shiro 的过滤器放在请求之前 (在 session 过滤器之后), 使请求中的 SecurityUtils.getSubject() 可用
 */
@Configuration
public class SecurityConfig {

    @Bean
    public ShiroFilterFactoryBean shiroFilter(AuthRealmsSecurityManager securityManager) {

        ShiroFilterFactoryBean shiroFilter = new ShiroFilterFactoryBean();
        // Only the manager is set; no filter chain definitions are given, so this bean guards no
        // path itself.
        shiroFilter.setSecurityManager(securityManager);
        return shiroFilter;
    }

}
