/*
 * Runnable that, when run, looks up a task of its PushService by id and notifies it with status
 * 1003; if the task no longer exists, nothing happens.
 */
package push;

final class CancelTaskRunnable implements Runnable {
    final PushService owner;
    final String taskId;

    CancelTaskRunnable(PushService owner, String taskId) {
        this.owner = owner;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        PushService.ServiceTask task = owner.findTask(taskId);
        if (task != null) {
            task.notifyStatus(1003);
        }
    }
}
