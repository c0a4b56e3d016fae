/*
 * Username and password token that a realm builds from a login request for Shiro to check.
 */
package com.el.core.security.auth;

import org.apache.shiro.authc.UsernamePasswordToken;

/**
 * realm 从登录请求中认出的认证令牌
 */
public class AuthToken extends UsernamePasswordToken {

    public AuthToken(String username, String password) {
        super(username, password);
    }

}
