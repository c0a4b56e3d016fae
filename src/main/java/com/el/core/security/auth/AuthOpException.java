package com.el.core.security.auth;

import com.el.core.web.OpResult;

/**
 * 携带认证失败结果的异常
 */
public class AuthOpException extends RuntimeException {

    private final OpResult result;

    private AuthOpException(OpResult result) {
        super(result.getCode());
        this.result = result;
    }

    public static AuthOpException of(OpResult result) {
        return new AuthOpException(result);
    }

    /**
     * @param obscure true: NG_CREDENTIAL for a wrong user too, so the caller can't tell which was wrong
     */
    public OpResult getResult(boolean obscure) {
        return obscure ? AuthOp.NG_CREDENTIAL : result;
    }

}
