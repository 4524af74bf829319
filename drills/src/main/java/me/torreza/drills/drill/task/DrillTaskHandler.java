package me.torreza.drills.drill.task;

/**
 * Decides the next {@link DrillTask} to execute for a drill
 */
public interface DrillTaskHandler {
    /**
     * Is this task handler ready
     *
     * @return true if ready, false otherwise
     */
    boolean isReady();

    /**
     * Reset the task handler
     */
    void reset();

    /**
     * @return The next task to execute
     */
    DrillTask getTask();

    /**
     * @return true if all tasks in the queue have been completed, false otherwise
     */
    boolean isDone();
}
