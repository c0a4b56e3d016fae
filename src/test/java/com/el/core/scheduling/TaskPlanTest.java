/*
 * Tests TaskPlan on a single-thread executor: a per-second cron keeps firing after a failed run,
 * the failure reaches the error handler, kill stops further runs, and a bad cron fails in schedule
 * rather than in of.
 */
package com.el.core.scheduling;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatIllegalArgumentException;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class TaskPlanTest {

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    @Test
    void runsEverySecondPassesErrorsOnAndStopsAfterKill() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        AtomicInteger errors = new AtomicInteger();
        // Six fields, seconds first; all wildcards fire every second.
        TaskPlan plan = TaskPlan.of("p1", Runnable.class.getName(), "* * * * * *");
        plan.schedule(() -> {
            if (runs.incrementAndGet() == 1) {
                throw new IllegalStateException("first run fails");
            }
        }, executor, e -> errors.incrementAndGet());

        // 2.5 s at one run per second allows two or more runs, so the failed first run did not end
        // the schedule.
        Thread.sleep(2500);
        assertThat(runs.get()).isGreaterThanOrEqualTo(2);
        assertThat(errors.get()).isEqualTo(1);

        plan.kill();
        int killedAt = runs.get();
        Thread.sleep(1500);
        assertThat(runs.get()).isEqualTo(killedAt);
        executor.shutdown();
    }

    @Test
    void anInvalidCronExpressionFailsInSchedule() {
        TaskPlan plan = TaskPlan.of("p2", Runnable.class.getName(), "not a cron");
        assertThatIllegalArgumentException().isThrownBy(() -> plan.schedule(() -> { }, executor, e -> { }));
    }

}
