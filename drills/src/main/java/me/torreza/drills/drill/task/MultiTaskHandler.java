package me.torreza.drills.drill.task;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link DrillTaskHandler} made up of multiple other task handlers
 */
public class MultiTaskHandler implements DrillTaskHandler {
    private List<DrillTaskHandler> drillTasks;

    /**
     * Creates a MultiTaskHandler object
     */
    public MultiTaskHandler() {
        drillTasks = new ArrayList<>();
    }

    /**
     * Adds a task handler to the current handler
     *
     * @param taskHandler The task handler to add
     */
    public void addTaskHandler(DrillTaskHandler taskHandler) {
        drillTasks.add(taskHandler);
    }

    @Override
    public boolean isReady() {
        // Stops at the first handler that is not ready, so later handlers are not prepared on that
        // call.
        for (DrillTaskHandler drillTask : drillTasks) {
            if (!drillTask.isReady()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void reset() {
        drillTasks.forEach(DrillTaskHandler::reset);
    }

    @Override
    public DrillTask getTask() {
        // Insertion order is priority: only the first unfinished handler supplies a task. Returns
        // null when all are done.
        for (DrillTaskHandler drillTask : drillTasks) {
            if (!drillTask.isDone()) {
                return drillTask.getTask();
            }
        }
        return null;
    }

    @Override
    public boolean isDone() {
        // A handler with no children counts as done.
        for (DrillTaskHandler drillTask : drillTasks) {
            if (!drillTask.isDone()) {
                return false;
            }
        }
        return true;
    }


}
