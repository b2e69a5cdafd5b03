/*
 * Removes the listener's heart view from its container when run on the main looper.
 */
package com.valrifen.widget.like;

class ViewRemovingTask implements Runnable {
    final ViewRemovingListener listener;

    ViewRemovingTask(ViewRemovingListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.group.removeView(listener.view);
    }
}
