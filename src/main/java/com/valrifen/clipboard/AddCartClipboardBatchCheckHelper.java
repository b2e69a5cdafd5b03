/*
 * Asks the batch-check endpoint which decoded clipboard items can be bought, and rebuilds them
 * into one CartItemList for display. Each path ends in one callback: either a list with an empty
 * message, or null with a message to show. Purchasable items are placed before non-purchasable
 * ones. The two counts come from the server summary when given, otherwise from the converted list
 * sizes. No toast or progress is shown here; the caller handles that.
 */
package com.valrifen.clipboard;

import android.text.TextUtils;

import com.calvaria.app.bean.NetError;
import com.valrifen.bean.BaseBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;

import java.util.ArrayList;
import java.util.List;

import app.cart.CartItem;
import app.cart.CartItemList;
import app.constant.ApiUrls;
import app.net.HttpClient;

public final class AddCartClipboardBatchCheckHelper {

    public interface CheckCallback {
        void onChecked(CartItemList cartItems, String message);
    }

    public static void checkCart(CartItemList cartItems, CheckCallback callback) {
        RequestParams request = AddCartClipboardUtils.buildCartRequest(cartItems);
        if (request == null) {
            notifyCheckResult(callback, null, "加购信息识别失败");
            return;
        }

        HttpClient.getInstance().request(ApiUrls.CLIPBOARD_BATCH_CHECK, request, new BaseResponse<AddCartClipboardBatchResult>() {
            @Override
            public void onSuccess(String url, BaseBean<AddCartClipboardBatchResult> baseBean, AddCartClipboardBatchResult response) {
                if (baseBean == null || !baseBean.isSuccess() || response == null) {
                    String message = baseBean == null || TextUtils.isEmpty(baseBean.msg) ? "加购信息识别失败" : baseBean.msg;
                    notifyCheckResult(callback, null, message);
                    return;
                }

                // The flag is only a default, because an item's own canBuy value wins when
                // present. Invalid items are dropped during conversion.
                List<CartItem> canBuyItems = AddCartClipboardUtils.toClipboardItems(response.canBuyList, true);
                List<CartItem> canNotBuyItems = AddCartClipboardUtils.toClipboardItems(response.canNotBuyList, false);
                List<CartItem> items = new ArrayList<>();
                items.addAll(canBuyItems);
                items.addAll(canNotBuyItems);
                // Both lists being empty after filtering is reported like a failure, so the caller
                // never receives an empty list.
                if (items.isEmpty()) {
                    notifyCheckResult(callback, null, "加购信息识别失败");
                    return;
                }
                // The counts can differ from the list sizes, because summary counts are taken as
                // given even when some items were dropped as invalid.
                CartItemList result = new CartItemList(items,
                        getCanBuyCount(response, canBuyItems),
                        getCanNotBuyCount(response, canNotBuyItems));
                notifyCheckResult(callback, result, "");
            }

            @Override
            public void onFailure(NetError error) {
                // A network failure reports the same fixed text as an unrecognised reply.
                notifyCheckResult(callback, null, "加购信息识别失败");
            }
        });
    }

    private static int getCanBuyCount(AddCartClipboardBatchResult response, List<CartItem> items) {
        if (response.summary != null && response.summary.canBuyCount != null) {
            return response.summary.canBuyCount;
        }
        return items == null ? 0 : items.size();
    }

    private static int getCanNotBuyCount(AddCartClipboardBatchResult response, List<CartItem> items) {
        if (response.summary != null && response.summary.canNotBuyCount != null) {
            return response.summary.canNotBuyCount;
        }
        return items == null ? 0 : items.size();
    }

    private static void notifyCheckResult(CheckCallback callback, CartItemList cartItems, String message) {
        if (callback != null) {
            callback.onChecked(cartItems, message);
        }
    }
}
