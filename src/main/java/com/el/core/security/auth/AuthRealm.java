package com.el.core.security.auth;

import com.el.core.exception.BusiVerifyException;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.realm.Realm;

/**
 * 能从登录请求中认出令牌的 realm; 应用的每个此类 bean 都加入安全管理器
 */
public interface AuthRealm extends Realm {

    /**
     * @return 认不出此请求时为空
     */
    Optional<AuthToken> recognizeToken(HttpServletRequest request) throws BusiVerifyException;

}
