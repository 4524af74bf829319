package me.torreza.drills.drill.task;

import java.util.concurrent.Callable;

/**
 * A basic sub class of {@link DrillTask} that will use a {@link Callable} when doing the task
 */
public class SimpleTask implements DrillTask {
    private int waitDelay;
    private Callable<Boolean> callable;

    /**
     * Creates a SimpleTask object
     *
     * @param waitDelay The wait time
     * @param callable The task to execute
     */
    public SimpleTask(int waitDelay, Callable<Boolean> callable) {
        this.waitDelay = waitDelay;
        this.callable = callable;
    }

    @Override
    public int getWaitDelay() {
        return waitDelay;
    }

    @Override
    public boolean doTask() {
        // Any exception from the callable is printed and reported as a failed task instead of
        // propagating to the caller.
        try {
            return callable.call();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
