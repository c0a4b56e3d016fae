/*
 * Wires Spring Session's Redis-backed indexed session repository and, only when the
 * session.throttle property is set, a Redis session throttle. Both use the ObjectRedisTemplate
 * bean declared here. Both take their timing from SessionProperties and their key namespace from
 * KeyspaceResolver. The repository finds its template through the qualifier sessionRedisTemplate,
 * which matches the name of the template bean method below.
 */
package com.el.core.redis.session;

import com.el.core.KeyspaceResolver;
import com.el.core.redis.ObjectRedisTemplate;
import com.el.core.session.SessionProperties;
import com.el.core.session.SessionThrottleStrategy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisOperations;
import org.springframework.session.data.redis.RedisIndexedSessionRepository;
import org.springframework.session.data.redis.config.annotation.web.http.RedisHttpSessionConfiguration;

/**
 * Redis session 的配置
 */
@Configuration
@EnableConfigurationProperties(SessionProperties.class)
public class RedisSessionConfig extends RedisHttpSessionConfiguration {

    private static final Logger log = LoggerFactory.getLogger(RedisSessionConfig.class);

    @Autowired
    private SessionProperties sessionProperties;

    @Autowired
    private KeyspaceResolver keyspaceResolver;

    @Bean
    public RedisIndexedSessionRepository sessionRepository(
            @Qualifier("sessionRedisTemplate") RedisOperations<Object, Object> sessionRedisTemplate,
            ApplicationEventPublisher applicationEventPublisher) {

        log.info("[CORE-SESS] sessionRepository (timeout: {}m)", sessionProperties.getTimeout());

        // The event publisher lets the repository publish session lifecycle events through the
        // application context.
        RedisIndexedSessionRepository repository = new RedisIndexedSessionRepository(sessionRedisTemplate);
        repository.setApplicationEventPublisher(applicationEventPublisher);
        // Session keys go under the namespace KeyspaceResolver returns for sessions, which keeps
        // them apart from other keys in the same Redis.
        repository.setRedisKeyNamespace(keyspaceResolver.sessionSpace());
        // The timeout is configured in minutes, but the repository expects seconds, so a timeout
        // of 30 becomes 1800.
        repository.setDefaultMaxInactiveInterval(sessionProperties.getTimeout() * 60);
        return repository;
    }

    /** Spring Session's template, with string keys; the throttle uses it too. */
    @Bean
    public ObjectRedisTemplate sessionRedisTemplate(RedisConnectionFactory connectionFactory) {
        return new ObjectRedisTemplate(connectionFactory);
    }

    @ConditionalOnProperty("session.throttle")
    @Bean
    public RedisSessionThrottle sessionThrottle(ObjectRedisTemplate redisTemplate,
                                                @Autowired(required = false) SessionThrottleStrategy throttleStrategy) {

        Integer throttle = sessionProperties.getThrottle();
        // If no SessionThrottleStrategy bean exists, ALL_POST is the fallback strategy.
        throttleStrategy = throttleStrategy == null ? SessionThrottleStrategy.ALL_POST : throttleStrategy;
        log.info("[CORE-SESS] sessionThrottle (timeout: {}s)", throttle);

        // The throttle is configured in seconds and converted to milliseconds with long
        // arithmetic, so a throttle of 5 becomes 5000.
        return new RedisSessionThrottle(keyspaceResolver, redisTemplate, throttleStrategy, throttle * 1000L);
    }

}
