/*
 * Listens to one heart's animator. It keeps the owner's counter equal to the number of running
 * animations, and when the animation ends it posts removal of the view to the owner's main-thread
 * handler.
 */
package com.valrifen.widget.like;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

class ViewRemovingListener implements Animator.AnimatorListener {
    final HeartAnimator owner;
    final ViewGroup group;
    final View view;

    @Override
    public void onAnimationStart(Animator animation) {
        owner.counter.incrementAndGet();
    }

    ViewRemovingListener(HeartAnimator owner, ViewGroup group, View view) {
        this.owner = owner;
        this.group = group;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removal is posted rather than done here, so the child list changes only after this
        // callback returns. ValueAnimator also calls this after a cancel, so the counter still
        // drops.
        owner.handler.post(new ViewRemovingTask(this));
        owner.counter.decrementAndGet();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
