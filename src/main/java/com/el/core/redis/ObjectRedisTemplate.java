/*
 * A RedisTemplate that writes keys and hash keys as plain strings and leaves values to the
 * template's default JDK serialization.
 */
package com.el.core.redis;

import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;

/**
 * 键为字符串, 值为 JDK 序列化对象的 Redis 模板
 */
public class ObjectRedisTemplate extends RedisTemplate<Object, Object> {

    public ObjectRedisTemplate(RedisConnectionFactory connectionFactory) {

        setKeySerializer(RedisSerializer.string());
        setHashKeySerializer(RedisSerializer.string());
        setConnectionFactory(connectionFactory);
        // Initializes here so the template is usable right after new.
        afterPropertiesSet();
    }

}
