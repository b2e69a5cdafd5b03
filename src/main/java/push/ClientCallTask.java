/*
 * Runnable that delivers one PushMessage through its PushService and then removes the task keyed
 * by param, so the removal happens only after dispatch returns.
 */
package push;

import command.PushMessage;

final class ClientCallTask implements Runnable {
    final PushMessage task;
    final String param;
    final PushService owner;

    ClientCallTask(PushService owner, PushMessage task, String param) {
        this.owner = owner;
        this.task = task;
        this.param = param;
    }

    @Override
    public final void run() {
        this.owner.dispatchMessage(this.task);
        this.owner.removeTask(this.param);
    }
}
