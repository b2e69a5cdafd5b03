package com.pingan.pabrlib.binder;

import android.app.Activity;

/**
 * Stand-in for the Ping An face recognition SDK (pabrlib): the step before a manual review, which
 * holds the activity and the presenter whose model the review is started with.
 */
public class ManualReviewPrepareBinder extends CompositeBinder {
    /** Gives the data of the face check. */
    public interface Presenter {
        Object getModel();
    }

    final Activity activity;
    final Presenter presenter;

    public ManualReviewPrepareBinder(Activity activity, Presenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }
}
