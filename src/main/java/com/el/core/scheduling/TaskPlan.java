/*
 * Holds one cron-driven task plan: its id, the name of its task class and its cron expression. A
 * plan is created only through of. schedule then binds a runnable to a CronTrigger on the given
 * executor. kill cancels that run and clears the handle. Equality and hashing depend on planId
 * alone.
 */
package com.el.core.scheduling;

import java.util.concurrent.ScheduledExecutorService;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.support.CronTrigger;
import org.springframework.util.ErrorHandler;

/**
 * 定时任务计划
 */
@Data
@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
public class TaskPlan {

    private static final Logger log = LoggerFactory.getLogger(TaskPlan.class);

    @NonNull private String planId;
    @NonNull @EqualsAndHashCode.Exclude private String taskClazz;
    @NonNull @EqualsAndHashCode.Exclude private String cronPlan;

    /**
     * Volatile so that a schedule or kill done on one thread is visible to other threads that read
     * this handle.
     */
    @EqualsAndHashCode.Exclude
    private volatile ScheduledTask scheduledTask;

    /**
     * @param taskBean       bean of taskClazz
     */
    public void schedule(Runnable taskBean, ScheduledExecutorService executor, ErrorHandler errorHandler) {

        scheduledTask = new ScheduledTask(taskBean, new CronTrigger(cronPlan), executor, errorHandler);
        log.info("[CORE-PLAN] plan is scheduled: {}", planId);
    }

    void kill() {

        // If the plan was never scheduled or was already killed, this does nothing.
        if (scheduledTask != null) {
            scheduledTask.kill();
            scheduledTask = null;
        }
    }

    public static TaskPlan of(@NonNull String planId, @NonNull String taskClazz, @NonNull String cronPlan) {
        return new TaskPlan(planId, taskClazz, cronPlan);
    }

}
