/*
 * Shows a text popup with a confirm image that opens a router link and a cancel image that only
 * closes it. The static show() picks the current activity or the app context, dismisses any popup
 * in the shared static dialog and builds a new instance; bindData fills the message, wires both
 * buttons and shows the dialog straight away. Display follows once-only rules, rebuilding through
 * show() when the context cannot host the window.
 */
package com.valrifen.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ErrorReporter;

import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.utils.RoutersUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TextDialog {
    TextView messageView;
    ImageView confirmView;
    ImageView cancelView;
    private SimpleDateFormat dateFormat;

    /**
     * Static and replaced by each new instance, so this class tracks one text popup at a time.
     */
    private static Dialog sharedDialog;
    private View contentView = null;
    private int contentWidth = 0;
    public String text;
    public String action;
    private Context context;
    private boolean rendered = false;

    public TextDialog(Context context, String text, String action) {
        this.text = text;
        this.action = action;
        this.context = context;
        initViews();
    }

    private void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_custom_theme);
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            contentView = inflater.inflate(R.layout.view_dialog_text, null);
            // The popup spans the full screen width in pixels.
            contentWidth = contentView.getResources().getDisplayMetrics().widthPixels;
            contentWidth = (int) (contentWidth + 0.5f);
            sharedDialog = builder.create();
            confirmView = contentView.findViewById(R.id.upv_imgview);
            cancelView = contentView.findViewById(R.id.upv_imgview2);
            messageView = contentView.findViewById(R.id.tv_dialog_text_msg);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        } catch (Throwable e) {
            ErrorReporter.report(e);
            dismissCurrent();
        }
    }

    /**
     * Nulls the static reference after dismissing, even when the dialog was not showing.
     */
    public static void dismissCurrent() {
        try {
            if (sharedDialog != null && sharedDialog.isShowing()) {
                sharedDialog.dismiss();
            }
            sharedDialog = null;
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * Runs at most once per instance. A missing context or view, or a finishing or destroyed
     * activity that is no longer the current one, rebuilds the popup via show() against the
     * current activity.
     */
    private void showWhenReady() {
        if (rendered) {
            return;
        }
        rendered = true;
        if (context == null || sharedDialog == null || contentView == null) {
            dismissCurrent();
            show(text, action);
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                dismissCurrent();
                if (BaseYBMApp.getApp().getCurrActivity() != context) {
                    show(text, action);
                }
                return;
            }
        }
        try {
            // Dismissing first means the following check finds the dialog hidden before showing
            // it.
            if (sharedDialog != null && sharedDialog.isShowing()) {
                sharedDialog.dismiss();
            }
            if (sharedDialog != null && !sharedDialog.isShowing()) {
                sharedDialog.show();
                // The content view is attached after show() and after the window flags, soft-input
                // mode and animation, at full screen width and full height.
                sharedDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                sharedDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                sharedDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
                sharedDialog.setContentView(contentView, new ViewGroup.LayoutParams(contentWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * Uses the current activity when there is one so the dialog gets an activity window, otherwise
     * the application context.
     */
    public static void show(String text, String action) {
        Context appContext = BaseYBMApp.getAppContext();
        Context targetContext = appContext;
        if (BaseYBMApp.getApp().getCurrActivity() != null) {
            targetContext = BaseYBMApp.getApp().getCurrActivity();
        }
        dismissCurrent();
        new TextDialog(targetContext, text, action).bindData(text, action);
    }

    public void bindData(String msg, String action) {
        // Both the message and the link must be non-empty; otherwise nothing is wired or shown.
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(action)) {
            return;
        }

        messageView.setText(msg);
        confirmView.setTag(R.id.tag_position, action);
        // Only the confirm view carries the link tag; the cancel view has none.
        confirmView.setOnClickListener(new TextDialogClickListener());
        cancelView.setOnClickListener(new TextDialogClickListener());
        showWhenReady();
    }

    private class TextDialogClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            // The view is disabled for 500 ms so repeat taps are ignored; a view with any other id
            // skips the switch and is only re-enabled.
            view.setEnabled(false);
            switch (view.getId()) {
                case R.id.upv_imgview:
                    String action = (String) view.getTag(R.id.tag_position);
                    if (!TextUtils.isEmpty(action)) {
                        RoutersUtils.open(action);
                    }
                    // 跳转后继续执行关闭
                case R.id.upv_imgview2:
                    TextDialog.dismissCurrent();
                    break;
            }
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 500);
        }
    }

}
