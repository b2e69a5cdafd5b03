/*
 * Shows a server-configured image popup with one or two tappable image buttons, each opening a
 * router link. The static show() picks the current activity (else the app context), dismisses any
 * popup already shown and builds a new instance, whose bindDialog sets the cancel behaviour, tags
 * each button with its link and starts the image downloads. Each finished download is measured off
 * the main thread, its ImageView is sized on the main thread, and then showWhenReady displays the
 * dialog once. The Dialog lives in a static field, so this class tracks one popup at a time, and
 * every dismissal is reported through CouponTracker.
 */
package com.valrifen.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.constant.ApiUrls;
import app.analytics.AppTracker;
import app.common.support.TaskExecutor;
import app.util.ErrorReporter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.CommonDialog;
import com.valrifen.utils.BitmapUtils;
import com.valrifen.utils.RoutersUtils;

import image.ImageLoader;

import java.io.File;
import java.util.HashMap;

public class CommonDialogView {

    /**
     * Shared by all instances: each constructor replaces it and dismissCurrent clears it, so the
     * static helpers always act on the newest instance's dialog.
     */
    private static Dialog sharedDialog;
    public CommonDialog commonDialog;
    private View contentView = null;
    /**
     * Popup width in pixels, 86% of the screen width rounded to nearest; it also sets the width of
     * each button image.
     */
    private int contentWidth = 0;
    private Context context;
    private ImageView primaryButtonView;
    private ImageView secondaryButtonView;
    /**
     * Set by the first showWhenReady call so that later image callbacks do not show the dialog
     * again.
     */
    private boolean rendered = false;

    public CommonDialogView(Context context, CommonDialog commonDialog) {
        this.commonDialog = commonDialog;
        this.context = context;
        initViews();
    }

    /**
     * Does nothing for an empty or null link; otherwise it logs the click to analytics, opens the
     * route and, when popup data is present, reports the link with its scene type.
     */
    private void handleButtonAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("link", action);
        AppTracker.trackMapEvent(AppTracker.actionPopupClick, params);
        RoutersUtils.open(action);
        if (commonDialog != null) {
            CouponTracker.trackLinkAction(commonDialog.sceneType, action);
        }
    }

    private void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_custom_theme);
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            contentView = inflater.inflate(R.layout.view_common_dialog, null);
            // Example: a 1080-pixel-wide screen gives 1080 × 0.86 = 928.8, and adding 0.5 before
            // truncating yields 929.
            contentWidth = (int) ((contentView.getResources().getDisplayMetrics().widthPixels * 0.86) + 0.5);
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
        // Overwrites the static dialog; the content view is attached later in showWhenReady, after
        // show().
        sharedDialog = builder.create();
        primaryButtonView = contentView.findViewById(R.id.upv_imgview);
        secondaryButtonView = contentView.findViewById(R.id.upv_imgview2);
        // Every dismissal of this dialog, whether by a button, a key or an outside touch, reports
        // a close action for the scene.
        sharedDialog.setOnDismissListener(this::onDismissed);
    }

    /**
     * Dismisses the popup if it is showing and then nulls the static reference, so
     * setKeyCancelable or setCanceledOnTouchOutside called afterwards has no dialog to change.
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
     * Values starting with "http" or "Http" (which covers https too) pass unchanged; any other
     * non-empty path is appended to the CDN base, e.g. "img/a.png" becomes ApiUrls.cdnUrl +
     * "img/a.png"; empty or null input yields "".
     */
    private String resolveImageUrl(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return "";
        }
        if (!imagePath.startsWith("http") && !imagePath.startsWith("Http")) {
            return ApiUrls.cdnUrl + imagePath;
        }
        return imagePath;
    }

    private void onDismissed(DialogInterface dialog) {
        if (commonDialog != null) {
            CouponTracker.trackCloseAction(commonDialog.sceneType);
        }
    }

    /**
     * Runs at most once per instance, although every loaded button image calls it. If the context
     * is gone, or the activity is finishing or destroyed and no longer the current one, the popup
     * is rebuilt through show() against the current activity.
     */
    private void showWhenReady() {
        if (rendered) {
            return;
        }
        rendered = true;
        // Without a context, dialog or view this instance cannot display, so it discards the
        // current popup and starts over through show(), which builds a fresh instance against the
        // current activity.
        if (context == null || sharedDialog == null || contentView == null) {
            dismissCurrent();
            show(this.commonDialog);
            return;
        }
        if (context instanceof Activity) {
            // A finishing or destroyed activity cannot host the window; the popup is rebuilt only
            // when some other activity is now current, so it is not retried against the same dying
            // activity.
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                dismissCurrent();
                if (BaseYBMApp.getApp().getCurrActivity() != context) {
                    show(this.commonDialog);
                }
                return;
            }
        }
        try {
            // Any popup already visible through the shared dialog is dismissed first, so the next
            // check sees it hidden and shows it afresh.
            if (sharedDialog != null && sharedDialog.isShowing()) {
                sharedDialog.dismiss();
            }
            if (sharedDialog != null && !sharedDialog.isShowing()) {
                sharedDialog.show();
                // Window flags, soft-input mode and animation are set after show(), and the
                // content view is attached last, contentWidth wide and full height.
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
     * Falls back to the application context when no activity is current; the previous popup is
     * dismissed before the new instance replaces the static dialog.
     */
    public static void show(CommonDialog dialogData) {
        Context appContext = BaseYBMApp.getAppContext();
        Context targetContext = appContext;
        if (BaseYBMApp.getApp().getCurrActivity() != null) {
            targetContext = BaseYBMApp.getApp().getCurrActivity();
        }
        dismissCurrent();
        new CommonDialogView(targetContext, dialogData).bindDialog(dialogData);
    }

    /**
     * When cancelable is false the listener consumes back, menu, search, home and app-switch so
     * they cannot close the popup; other keys, and every key when cancelable is true, pass
     * through. It applies only to the dialog currently held in the static field.
     */
    public CommonDialogView setKeyCancelable(final boolean cancelable) {
        if (sharedDialog != null) {
            sharedDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // cancelable 为 false 时拦截这些按键
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_APP_SWITCH:
                        case KeyEvent.KEYCODE_SEARCH:
                        case KeyEvent.KEYCODE_BACK:
                        case KeyEvent.KEYCODE_MENU:
                        case KeyEvent.KEYCODE_HOME:
                            return !cancelable;
                        default:
                            return false;
                    }
                }
            });
        }
        return this;
    }

    public CommonDialogView setCanceledOnTouchOutside(boolean canceled) {
        if (sharedDialog != null) {
            sharedDialog.setCanceledOnTouchOutside(canceled);
        }
        return this;
    }

    public void bindDialog(CommonDialog dialogData) {
        // With no data or no button actions it returns before any download starts, so the popup is
        // never shown.
        if (dialogData == null || dialogData.btnActions == null || dialogData.btnActions.isEmpty()) {
            return;
        }

        // An odd style makes the popup modal: style 3 blocks outside taps and the listed keys,
        // while style 2 allows both; a negative odd style gives -1 in Java and is treated as
        // non-modal.
        boolean isModal = dialogData.style % 2 == 1;
        if (isModal) {
            setCanceledOnTouchOutside(false);
            setKeyCancelable(false);
        } else {
            setCanceledOnTouchOutside(true);
            setKeyCancelable(true);
        }

        // Only the first two actions are used; a single action hides the second button.
        if (dialogData.btnActions.size() == 1) {
            primaryButtonView.setTag(R.id.tag_position, dialogData.btnActions.get(0).action);
            primaryButtonView.setOnClickListener(new ButtonClickListener());
            secondaryButtonView.setVisibility(View.GONE);
            downloadImage(primaryButtonView, resolveImageUrl(dialogData.btnActions.get(0).imgUrl));
        } else {
            primaryButtonView.setTag(R.id.tag_position, dialogData.btnActions.get(0).action);
            primaryButtonView.setOnClickListener(new ButtonClickListener());
            secondaryButtonView.setTag(R.id.tag_position, dialogData.btnActions.get(1).action);
            secondaryButtonView.setOnClickListener(new ButtonClickListener());
            secondaryButtonView.setVisibility(View.VISIBLE);
            downloadImage(primaryButtonView, resolveImageUrl(dialogData.btnActions.get(0).imgUrl));
            downloadImage(secondaryButtonView, resolveImageUrl(dialogData.btnActions.get(1).imgUrl));
        }
    }

    /**
     * Runs on the main thread: sizes the view to contentWidth by the computed height, loads the
     * image by URL with the original source disk-cached and no transform or animation, then asks
     * for the popup to be shown.
     */
    private void loadImage(ImageView imageView, final String imagePath, final int imageHeight) {
        TaskExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                if (imageView != null) {
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, imageHeight));
                    ImageLoader.with(BaseYBMApp.getAppContext())
                            .load(imagePath)
                            .dontTransform()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                }
                if (imageView != null) {
                    showWhenReady();
                }
            }
        });
    }

    /**
     * Only downloads the file without displaying it; ImageTarget measures it so loadImage can size
     * the view before display.
     */
    private void downloadImage(ImageView imageView, String imagePath) {
        ImageLoader.with(BaseYBMApp.getAppContext())
                .load(imagePath)
                .downloadOnly(new ImageTarget(imageView, imagePath));
    }

    private class ImageTarget extends SimpleTarget<File> {

        private ImageView imageView;
        private String imageUrl;

        public ImageTarget(ImageView view, String imagePath) {
            imageView = view;
            imageUrl = imagePath;
        }

        @Override
        public void onResourceReady(final File resource, GlideAnimation<? super File> animation) {
            // Measuring reads the file, so it runs on the background executor; loadImage then
            // posts back to the main thread.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (resource != null) {
                        Point size = BitmapUtils.getImageSize(resource.getAbsolutePath());
                        // Keeps the aspect ratio at contentWidth: a 600×300 image at width 929
                        // gives 300 / (600 / 929) ≈ 464 pixels high.
                        int imageHeight = (int) (size.y / ((size.x * 1.0f) / contentWidth));
                        loadImage(imageView, imageUrl, imageHeight);
                    }
                }
            });
        }
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View view) {
            // Disabling the view for 500 ms ignores repeat taps; the popup is dismissed before its
            // link is opened.
            view.setEnabled(false);
            dismissCurrent();
            String action = (String) view.getTag(R.id.tag_position);
            handleButtonAction(action);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 500);
        }
    }
}
