package com.el.core.security;

import java.util.UUID;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class SecurityUtil {

    /** cookie name and session attribute of the token */
    public static final String XSRF_TOKEN = "XSRF-TOKEN";

    /**
     * A new random token, kept in the session and sent as a cookie that scripts can read.
     */
    public static void createXsrfToken(HttpServletRequest request, HttpServletResponse response) {

        String token = UUID.randomUUID().toString();
        request.getSession().setAttribute(XSRF_TOKEN, token);

        Cookie cookie = new Cookie(XSRF_TOKEN, token);
        cookie.setPath(request.getContextPath() + "/");
        response.addCookie(cookie);
    }

}
