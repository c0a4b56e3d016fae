/*
 * Selects requests for the session throttle; ALL_POST selects those whose method is exactly POST.
 */
package com.el.core.session;

import javax.servlet.http.HttpServletRequest;

/**
 * 判断一个请求是否需要节流
 */
@FunctionalInterface
public interface SessionThrottleStrategy {

    /** 所有 POST 请求都节流 */
    SessionThrottleStrategy ALL_POST = request -> "POST".equals(request.getMethod());

    boolean isThrottled(HttpServletRequest request);

}
