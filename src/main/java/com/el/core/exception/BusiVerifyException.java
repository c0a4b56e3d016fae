/*
 * An unchecked exception holding only a message, for failed business checks.
 */
package com.el.core.exception;

/**
 * 业务校验异常
 */
public class BusiVerifyException extends RuntimeException {

    public BusiVerifyException(String message) {
        super(message);
    }

}
