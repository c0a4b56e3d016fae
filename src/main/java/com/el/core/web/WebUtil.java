/*
 * Wraps an OpResult as the body of an HTTP response.
 */
package com.el.core.web;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Web 响应的工具
 */
public final class WebUtil {

    /**
     * @return OK -> 200, 其他结果 -> 400; 响应体为该结果
     */
    public static ResponseEntity<OpResult> toResponseEntity(OpResult result) {
        // Compared by reference: only the OK constant gives 200, and a new OpResult("OK") gives
        // 400.
        return ResponseEntity.status(result == OpResult.OK ? HttpStatus.OK : HttpStatus.BAD_REQUEST).body(result);
    }

    public static ResponseEntity<OpResult> toResponseEntity() {
        return toResponseEntity(OpResult.OK);
    }

}
