/*
 * An outcome identified by its code string; OK is the shared success instance.
 */
package com.el.core.web;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * 操作结果, 以 code 区分
 */
@Getter
@RequiredArgsConstructor
public class OpResult {

    public static final OpResult OK = new OpResult("OK");

    private final String code;

}
