package me.torreza.drills.drill.task;

/**
 * A task executed by the drill
 */
public interface DrillTask {
    /**
     * @return The delay before the task should execute
     */
    int getWaitDelay();

    /**
     * Executes the task
     *
     * @return true if the task was completed correctly, false otherwise
     */
    boolean doTask();
}
