/*
 * Servlet filter that admits one request per session and URI in each window, for selected requests
 * of an existing session, and answers repeats with 429. The window is a Redis key set only if
 * absent and expiring after millis. All other requests go straight to the chain.
 */
package com.el.core.redis.session;

import com.el.core.KeyspaceResolver;
import com.el.core.redis.ObjectRedisTemplate;
import com.el.core.session.SessionThrottleStrategy;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * 同一 session 在节流间隔内对同一路径的重复请求以 429 拒绝
 */
@RequiredArgsConstructor
public class RedisSessionThrottle extends OncePerRequestFilter {

    private final KeyspaceResolver keyspaceResolver;
    private final ObjectRedisTemplate redisTemplate;
    private final SessionThrottleStrategy throttleStrategy;
    private final long millis;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {

        // false: never creates a session, so a client without one is never throttled.
        HttpSession session = request.getSession(false);
        if (session != null && throttleStrategy.isThrottled(request)) {
            // Session abc posting /logout in application example uses
            // example:session:throttle:abc:/logout.
            String key = keyspaceResolver.sessionSpace() + ":throttle:" + session.getId() + ":" + request.getRequestURI();
            // The mark is set only when absent, so a second request inside the window finds it.
            if (!Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(key, 1, millis, TimeUnit.MILLISECONDS))) {
                // A FALSE or null reply ends the request here, without the chain.
                response.sendError(HttpStatus.TOO_MANY_REQUESTS.value());
                return;
            }
        }
        chain.doFilter(request, response);
    }

}
