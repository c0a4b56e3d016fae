package com.el.core.event;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 事件/异步消息管理模块配置
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
@Component
@ConfigurationProperties("event")
public class EventProperties {

    /** 使用 Redis 消息队列 */
    private boolean redismq;

    /** WS 入口设定 */
    private String wsEntry;

    /** WS 放行路径 */
    private String wsAllow;

    /** WS 最大连接数 */
    private int wsUsers = 0;

}
