/*
 * Shared helpers for the clipboard cart flow: building the JSON POST body from selected items, and
 * converting or summarising the server's item lists. The body holds the session ids, a fixed
 * terminal type, the device id and an items array in which quantities of the same sku are summed.
 * IDs that parse as a long go out as numbers and others as strings; empty values are left out.
 */
package com.valrifen.clipboard;

import android.text.TextUtils;

import com.valrifen.common.RequestParams;
import com.valrifen.utils.UserSessionStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cart.CartItem;
import app.cart.CartItemList;

final class AddCartClipboardUtils {

    static RequestParams buildCartRequest(CartItemList selectedItems) {
        JSONArray items = buildItemsArray(selectedItems);
        // A null or empty array means there is nothing to send; callers treat the null return as a
        // failure and do not contact the server.
        if (items == null || items.length() == 0) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            putIdField(jsonObject, "merchantId", UserSessionStore.getMerchantId());
            putIdField(jsonObject, "accountId", UserSessionStore.getAccountId());
            jsonObject.put("terminalType", 1);
            putStringField(jsonObject, "deviceId", UserSessionStore.getDeviceId());
            jsonObject.put("items", items);
            return new AddCartRequest(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static String getFirstFailReason(List<AddCartClipboardBatchItem> failList) {
        if (failList == null || failList.isEmpty()) {
            return "";
        }
        // Null entries and blank reasons are skipped, and the first non-empty message wins.
        for (AddCartClipboardBatchItem item : failList) {
            if (item != null && !TextUtils.isEmpty(item.reasonMessage)) {
                return item.reasonMessage;
            }
        }
        return "";
    }

    static List<CartItem> toClipboardItems(List<AddCartClipboardBatchItem> items, boolean defaultCanBuy) {
        List<CartItem> result = new ArrayList<>();
        if (items == null || items.isEmpty()) {
            return result;
        }
        for (AddCartClipboardBatchItem item : items) {
            if (item == null) {
                continue;
            }
            CartItem cartItem = item.toClipboardItem(defaultCanBuy);
            // Items that fail isValid are dropped, so the result can be shorter than the input.
            if (cartItem.isValid()) {
                result.add(cartItem);
            }
        }
        return result;
    }

    static int countItems(List<AddCartClipboardBatchItem> items) {
        return items == null ? 0 : items.size();
    }

    private static JSONArray buildItemsArray(CartItemList selectedItems) {
        if (selectedItems == null || selectedItems.getItems() == null || selectedItems.getItems().isEmpty()) {
            return null;
        }
        // 相同 skuId 的数量合并
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        for (CartItem item : selectedItems.getItems()) {
            // Only valid items that the user left selected are sent.
            if (item == null || !item.isValid() || !item.isSelected()) {
                continue;
            }
            String skuId = item.getProductId();
            int quantity = parseQuantity(item.getQuantity());
            if (TextUtils.isEmpty(skuId) || quantity <= 0) {
                continue;
            }
            Integer oldQuantity = map.get(skuId);
            // Example: two entries for sku 101 with quantities 2 and 3 become one entry with
            // quantity 5. The LinkedHashMap keeps first-seen order.
            map.put(skuId, oldQuantity == null ? quantity : oldQuantity + quantity);
        }
        if (map.isEmpty()) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                JSONObject item = new JSONObject();
                putIdField(item, "skuId", entry.getKey());
                item.put("quantity", entry.getValue());
                array.put(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * The result is never below 1. A blank value gives 1, and "0" or "-2" give 1. "2.7" fails
     * integer parsing and is truncated to 2. "99999999999" goes through the double path and is
     * clamped to Integer.MAX_VALUE. Text that cannot be parsed gives 1.
     */
    private static int parseQuantity(String quantity) {
        if (TextUtils.isEmpty(quantity)) {
            return 1;
        }
        try {
            int value = Integer.parseInt(quantity.trim());
            return value < 1 ? 1 : value;
        } catch (Exception e) {
            try {
                int value = (int) Double.parseDouble(quantity.trim());
                return value < 1 ? 1 : value;
            } catch (Exception ignored) {
                return 1;
            }
        }
    }

    // 能转为数字的 ID 按数字提交，否则按字符串提交
    private static void putIdField(JSONObject jsonObject, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            // "123" is stored as the number 123, while "A12" or a value beyond the long range
            // throws and is stored as a string.
            jsonObject.put(key, Long.parseLong(value));
        } catch (Exception e) {
            putStringField(jsonObject, key, value);
        }
    }

    private static void putStringField(JSONObject jsonObject, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
