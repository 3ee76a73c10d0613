package com.amazon.androidlogutil.nicelogger.filters;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the periodic tasks of the timed filters on one shared daemon thread, so filters do not keep
 * the process alive. A task that throws stops only its own repetitions.
 */
final class LogFilterScheduler {
    private static final ScheduledExecutorService EXECUTOR =
            Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "LogFilterScheduler");
                thread.setDaemon(true);
                return thread;
            });

    private LogFilterScheduler() {
    }

    /**
     * Runs the task every period, the first time one period from now.
     * @param task the task to run
     * @param period the time between runs, more than zero
     * @param unit the unit of period
     */
    static void scheduleAtFixedRate(TimerTask task, long period, TimeUnit unit) {
        EXECUTOR.scheduleAtFixedRate(task, period, period, unit);
    }
}
