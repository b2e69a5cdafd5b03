/*
 * A process-wide singleton that, whenever the app comes to the foreground, reads a shared cart
 * from the clipboard, asks the server which items can be bought and shows a one-key add-to-cart
 * dialog. A foreground broadcast schedules a clipboard check. The check waits until a suitable
 * page is showing, then lets ClipboardMonitor decode the clipboard. The decoded list goes to the
 * batch check, its result opens the dialog, and the dialog's selection goes to the batch add,
 * which on success sends a refresh broadcast. All delays run on one main-looper handler. A loading
 * dialog covers the time from the check request until the result dialog has drawn.
 */
package com.valrifen.clipboard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calvaria.activity.ad.AdActivity;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.activity.AuthorizationActivity;
import com.valrifen.activity.GuidePageActivity;
import com.valrifen.activity.LinkShopActivity;
import com.valrifen.activity.LoginActivity;
import com.valrifen.activity.RegisterV2Activity;
import com.valrifen.activity.SplashActivity;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.OneKeyAddCartDialog;
import com.fenterio.activity.BindAccountActivity;
import com.fenterio.activity.LoginVertificationActivity;

import app.cart.CartItemList;
import app.cart.LoadingDialog;
import app.constant.IntentKeys;
import app.util.ScreenUtils;

public final class AddCartClipboardManager {

    /**
     * Set once by init and never reset.
     */
    private static AddCartClipboardManager instance;

    private final Context context;
    private final ClipboardMonitor clipboardMonitor;
    /**
     * Main-looper handler shared by the clipboard-check retries and the loading-dialog timeout.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance lets removeCallbacks in scheduleCheck cancel a pending check
     * before posting a new one.
     */
    private final Runnable checkRunnable = this::checkClipboard;
    private final LoadingDialog loader = new LoadingDialog();
    /**
     * Each foreground broadcast reschedules a check, so the clipboard is read again every time the
     * app returns.
     */
    private final BroadcastReceiver foregroundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "INTENT_ACTION_APPISFOREGROUND".equals(intent.getAction())) {
                scheduleCheck();
            }
        }
    };
    private boolean receiverRegistered;
    private OneKeyAddCartDialog dialog;

    private AddCartClipboardManager(Context context) {
        // The application context is kept instead of the passed one, so the singleton holds no
        // Activity.
        this.context = context == null ? null : context.getApplicationContext();
        this.clipboardMonitor = new ClipboardMonitor(this.context, this::onClipboardParsed);
        registerForegroundReceiver();
    }

    /**
     * Only the first call builds the manager and queues a first check; later calls do nothing,
     * even with a different context.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new AddCartClipboardManager(context);
            instance.scheduleCheck();
        }
    }

    /**
     * Cancel-then-post collapses a burst of foreground events into one check, 300 ms after the
     * last event.
     */
    private void scheduleCheck() {
        handler.removeCallbacks(checkRunnable);
        handler.postDelayed(checkRunnable, 300);
    }

    private void checkClipboard() {
        Activity activity = getCurrentActivity();
        if (!canShowDialog(activity)) {
            // When the dialog cannot be shown yet (logged out, no live activity, blocked page or
            // main-page ad), the check retries every 600 ms. The retry has no limit and repeats
            // while the condition stays false.
            handler.postDelayed(checkRunnable, 600);
            return;
        }
        clipboardMonitor.checkClipboard();
    }

    private Activity getCurrentActivity() {
        return BaseYBMApp.getApp() == null ? null : BaseYBMApp.getApp().getCurrActivity();
    }

    /**
     * All four conditions must hold, and isLoggedIn is checked first so the activity is not
     * examined for a logged-out user.
     */
    private boolean canShowDialog(Activity activity) {
        return isLoggedIn()
                && isActivityAlive(activity)
                && !isBlockedPage(activity)
                && !isMainAdShowing(activity);
    }

    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserSessionStore.getMerchantId());
    }

    private boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private boolean isMainAdShowing(Activity activity) {
        return activity instanceof MainActivity && ((MainActivity) activity).isAdShowing();
    }

    /**
     * Pages listed here never get the dialog; a new page to exclude has to be added to this chain.
     */
    private boolean isBlockedPage(Activity activity) {
        return activity instanceof SplashActivity
                || activity instanceof GuidePageActivity
                || activity instanceof LoginActivity
                || activity instanceof LoginVertificationActivity
                || activity instanceof BindAccountActivity
                || activity instanceof RegisterV2Activity
                || activity instanceof LinkShopActivity
                || activity instanceof AuthorizationActivity
                || activity instanceof AdActivity;
    }

    private void onClipboardParsed(CartItemList cartItems) {
        Activity activity = getCurrentActivity();
        // The activity is read again because this callback is posted and the page may have
        // changed. A null or empty list is ignored with no message.
        if (cartItems == null || !cartItems.hasItems() || !isActivityAlive(activity)) {
            return;
        }
        // Every branch of onClipboardChecked dismisses this loader, either directly or after the
        // dialog draws.
        loader.show(activity);
        AddCartClipboardBatchCheckHelper.checkCart(cartItems, this::onClipboardChecked);
    }

    private void onClipboardChecked(CartItemList cartItems, String message) {
        // A null list means the check failed; its message, if any, is shown as a toast.
        if (cartItems == null || !cartItems.hasItems()) {
            loader.dismiss();
            if (!TextUtils.isEmpty(message)) {
                ScreenUtils.showToast(message);
            }
            return;
        }
        Activity activity = getCurrentActivity();
        if (!isActivityAlive(activity)) {
            loader.dismiss();
            return;
        }
        // Any earlier dialog is dismissed first, so only one is on screen and held in the dialog
        // field.
        dismissDialog();
        dialog = new OneKeyAddCartDialog(activity, cartItems, this::addToCart);
        dialog.show();
        clearDialogOnDetach(dialog);
        // The loader stays up until the new dialog draws, so there is no blank gap between the
        // two.
        waitForDialogDraw(dialog);
    }

    // 弹窗窗口移除（关闭或页面销毁）后释放引用
    private void clearDialogOnDetach(OneKeyAddCartDialog shown) {
        if (shown.getWindow() == null) {
            return;
        }
        shown.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                // The field is cleared only if it still points at this dialog, so a newer dialog
                // from a later check is kept.
                if (dialog == shown) {
                    dialog = null;
                }
            }
        });
    }

    // 弹窗绘制完成后（或超时后）关闭加载框
    private void waitForDialogDraw(OneKeyAddCartDialog currentDialog) {
        if (currentDialog == null || !currentDialog.isShowing() || currentDialog.getWindow() == null) {
            loader.dismiss();
            return;
        }
        View decorView = currentDialog.getWindow().getDecorView();
        if (decorView == null) {
            loader.dismiss();
            return;
        }
        // A one-element array gives the timeout and the draw-triggered runnable a shared flag, so
        // the loader is dismissed once however many of them fire.
        final boolean[] finished = {false};
        Runnable finishRunnable = () -> finishWait(finished);
        // A 1000 ms cap removes the loader even if no draw pass ever happens.
        handler.postDelayed(finishRunnable, 1000);
        ViewTreeObserver observer = decorView.getViewTreeObserver();
        if (observer == null || !observer.isAlive()) {
            // With no live observer, the loader is removed after a fixed 300 ms instead.
            decorView.postDelayed(finishRunnable, 300);
            return;
        }
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The observer is fetched again because the one captured earlier may no longer be
                // alive. Removing the listener means only the first draw pass schedules the
                // finish.
                ViewTreeObserver currentObserver = decorView.getViewTreeObserver();
                if (currentObserver != null && currentObserver.isAlive()) {
                    currentObserver.removeOnPreDrawListener(this);
                }
                // The loader is removed 300 ms after the first draw pass; returning true lets that
                // draw go ahead.
                decorView.postDelayed(finishRunnable, 300);
                return true;
            }
        });
    }

    private void finishWait(boolean[] finished) {
        if (finished[0]) {
            return;
        }
        finished[0] = true;
        loader.dismiss();
    }

    /**
     * The field is cleared even when the dialog was already hidden.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void addToCart(CartItemList selectedItems) {
        AddCartClipboardBatchAddHelper.addToCart(selectedItems, this::onAddResult);
    }

    /**
     * Only a successful add triggers the refresh broadcast; failures were already reported by the
     * add helper.
     */
    private void onAddResult(boolean success) {
        if (success) {
            sendRefreshBroadcast();
        }
    }

    private void sendRefreshBroadcast() {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(IntentKeys.clipboardAddCartAction));
        }
    }

    /**
     * The flag prevents a second registration, and the receiver is never unregistered for the life
     * of the singleton. The action string must match the one the sender uses.
     */
    private void registerForegroundReceiver() {
        if (receiverRegistered || context == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(foregroundReceiver,
                new IntentFilter("INTENT_ACTION_APPISFOREGROUND"));
        receiverRegistered = true;
    }
}
