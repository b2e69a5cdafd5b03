/*
 * Names the ways a rejected task could be handled; holds no behavior.
 */
package app.concurrent;

public enum RejectPolicy {
    DiscardNewTaskInQueue,
    DiscardOldTaskInQueue,
    DiscardCurrentTask,
    CallerRuns,
    ThrowExecption,
}
