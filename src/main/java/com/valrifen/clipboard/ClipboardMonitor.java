/*
 * Reads the first clipboard item as text, decodes it as a shared cart and, if decoding succeeds,
 * clears the clipboard and passes the list to the listener on the main thread. Text that does not
 * decode is left on the clipboard.
 */
package com.valrifen.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.cart.CartCodec;
import app.cart.CartItemList;

/**
 * 前台剪切板检测：读取 -> 解析 -> 清空 -> 回调
 */
public class ClipboardMonitor {

    public interface Listener {
        void onClipboardData(CartItemList cartItems);
    }

    private final Context context;
    private final ClipboardManager clipboardManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;

    public ClipboardMonitor(Context context, Listener listener) {
        this.context = context == null ? null : context.getApplicationContext();
        this.clipboardManager = this.context == null ? null :
                (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        this.listener = listener;
    }

    public void checkClipboard() {
        // A null manager (no context) or an empty clipboard ends the check with no result.
        if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
            return;
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() <= 0) {
            return;
        }
        // Only the first item is read; coerceToText turns non-text clips such as URIs into text.
        CharSequence content = clipData.getItemAt(0).coerceToText(context);
        CartItemList cartItems = CartCodec.decode(content);
        if (cartItems == null) {
            return;
        }
        // The clipboard is cleared before the callback, so the same cart is not decoded again on
        // the next foreground check.
        clearClipboard();
        if (listener != null) {
            // Posted rather than called directly, so the listener runs on the main looper after
            // this method returns.
            handler.post(() -> notifyListener(cartItems));
        }
    }

    private void clearClipboard() {
        try {
            // An empty plain-text clip replaces the cart text; errors are printed and otherwise
            // ignored.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyListener(CartItemList cartItems) {
        listener.onClipboardData(cartItems);
    }
}
