/*
 * Login failure results, each an OpResult whose code is the same text as its field name.
 */
package com.el.core.security.auth;

import com.el.core.web.OpResult;

/**
 * 认证操作的结果
 */
public final class AuthOp {

    public static final OpResult NG_UNSUPPORTED = new OpResult("NG_UNSUPPORTED");
    public static final OpResult NG_PRINCIPAL = new OpResult("NG_PRINCIPAL");
    public static final OpResult NG_CREDENTIAL = new OpResult("NG_CREDENTIAL");

}
