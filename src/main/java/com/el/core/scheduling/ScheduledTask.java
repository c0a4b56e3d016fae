/*
 * Starts a cron-triggered Runnable on a caller's executor at construction and keeps its future so
 * the schedule can be cancelled. Exceptions from a run go to the error handler, and later runs
 * still fire.
 */
package com.el.core.scheduling;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import org.springframework.scheduling.concurrent.ConcurrentTaskScheduler;
import org.springframework.scheduling.support.CronTrigger;
import org.springframework.util.ErrorHandler;

/**
 * 按 cron 触发器在给定线程池上反复执行的任务
 */
public class ScheduledTask {

    private final ScheduledFuture<?> future;

    public ScheduledTask(Runnable task, CronTrigger trigger, ScheduledExecutorService executor, ErrorHandler errorHandler) {

        // The executor is only wrapped; its shutdown stays with the caller.
        ConcurrentTaskScheduler scheduler = new ConcurrentTaskScheduler(executor);
        scheduler.setErrorHandler(errorHandler);
        future = scheduler.schedule(task, trigger);
    }

    /**
     * 取消以后的执行, 正在进行的一次不被中断
     */
    public void kill() {
        future.cancel(false);
    }

}
