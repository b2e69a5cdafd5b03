/*
 * Sends the selected clipboard cart items to the batch-add endpoint and turns the reply into a
 * toast and one boolean result. A request from AddCartClipboardUtils is sent behind a progress
 * indicator. The reply is checked in order: envelope failure, then an asynchronous tip, then a
 * success count, and only then a failure reason. A positive success count also broadcasts the
 * shop-number action so the cart count can refresh.
 */
package com.valrifen.clipboard;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.bean.BaseBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.RoutersUtils;

import app.cart.CartItemList;
import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.net.HttpClient;
import app.util.ScreenUtils;

public final class AddCartClipboardBatchAddHelper {

    public interface ResultCallback {
        void onResult(boolean success);
    }

    public static void addToCart(CartItemList selectedItems, ResultCallback callback) {
        RequestParams request = AddCartClipboardUtils.buildCartRequest(selectedItems);
        // A null request means nothing usable was selected or the JSON could not be built, so the
        // server is not called and the progress indicator is never shown.
        if (request == null) {
            ScreenUtils.showToast("加购失败");
            notifyResult(callback, false);
            return;
        }
        RoutersUtils.showProgress();

        HttpClient.getInstance().request(ApiUrls.CLIPBOARD_BATCH_ADD, request, new BaseResponse<AddCartClipboardBatchResult>() {
            @Override
            public void onSuccess(String url, BaseBean<AddCartClipboardBatchResult> baseBean, AddCartClipboardBatchResult response) {
                // Progress is dismissed before any branch, so no early return below can leave it
                // on screen.
                RoutersUtils.dismissProgress();
                if (baseBean == null || !baseBean.isSuccess() || response == null) {
                    // The server's message is shown when present; otherwise the fixed failure text
                    // is shown.
                    String message = baseBean == null || TextUtils.isEmpty(baseBean.msg) ? "加购失败" : baseBean.msg;
                    ScreenUtils.showToast(message);
                    notifyResult(callback, false);
                    return;
                }
                String asyncTip = getAsyncTip(response);
                // A non-empty async tip counts as accepted: the tip is shown and the result is
                // true, with no count broadcast.
                if (!TextUtils.isEmpty(asyncTip)) {
                    ScreenUtils.showToast(asyncTip);
                    notifyResult(callback, true);
                    return;
                }
                int successCount = getSuccessCount(response);
                // Example: a summary successCount of 2 and a failList of one entry gives the
                // partial message naming 2 successes and 1 failure; with no failList, the plain
                // success text is shown.
                if (successCount > 0) {
                    LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.shopNumberAction));
                    // The fail count comes from the failList size, not from summary.failCount.
                    int failCount = AddCartClipboardUtils.countItems(response.failList);
                    ScreenUtils.showToast(buildResultMessage(successCount, failCount));
                    notifyResult(callback, true);
                    return;
                }

                // With zero successes, the first non-empty fail reason from the server is shown,
                // or else the fixed failure text.
                String failReason = AddCartClipboardUtils.getFirstFailReason(response.failList);
                ScreenUtils.showToast(TextUtils.isEmpty(failReason) ? "加购失败" : failReason);
                notifyResult(callback, false);
            }

            @Override
            public void onFailure(NetError error) {
                // A network failure shows no toast; only the callback learns false.
                RoutersUtils.dismissProgress();
                notifyResult(callback, false);
            }
        });
    }

    private static String getAsyncTip(AddCartClipboardBatchResult response) {
        return response.summary == null ? "" : response.summary.asyncTip;
    }

    /**
     * Prefers the server's summary count. With no summary or a null count, it falls back to the
     * successList size, which is 0 when that list is null.
     */
    private static int getSuccessCount(AddCartClipboardBatchResult response) {
        if (response.summary != null && response.summary.successCount != null) {
            return response.summary.successCount;
        }
        return AddCartClipboardUtils.countItems(response.successList);
    }

    private static String buildResultMessage(int successCount, int failCount) {
        if (failCount > 0) {
            return successCount + "个商品加购成功，" + failCount + "个加购失败";
        }
        return "加购成功";
    }

    /**
     * The callback is optional; a null one silently drops the result.
     */
    private static void notifyResult(ResultCallback callback, boolean success) {
        if (callback != null) {
            callback.onResult(success);
        }
    }
}
