package com.pingan.pabrlib.binder;

import android.view.View;

/**
 * Stand-in for the Ping An face recognition SDK (pabrlib): binds a click listener to a view until
 * the binder is finished.
 */
public class ViewClickBinder extends CompositeBinder {
    private final View view;

    public ViewClickBinder(View view, View.OnClickListener listener) {
        this.view = view;
        view.setOnClickListener(listener);
    }

    @Override
    public void finish() {
        view.setOnClickListener(null);
        super.finish();
    }
}
