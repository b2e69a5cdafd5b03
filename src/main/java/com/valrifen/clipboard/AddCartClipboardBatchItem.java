/*
 * Holds one sku entry from a batch check or add reply and turns it into a CartItem for the dialog.
 * Several fields arrive under two names. Each private getter returns the first name's value when
 * it is non-empty and otherwise falls back to the second, so either form from the server fills the
 * same CartItem field.
 */
package com.valrifen.clipboard;

import android.text.TextUtils;

import app.cart.CartItem;

public class AddCartClipboardBatchItem {
    public String skuId;
    public String quantity;
    public String productName;
    public String spec;
    public String imageUrl;
    public String imageH5Url;
    public String expiry;
    public String nearEffect;
    public String unit;
    public String productUnit;
    public String price;
    public String productPrice;
    public Boolean canBuy;
    public String reasonCode;
    public String reasonMessage;

    public CartItem toClipboardItem(boolean defaultCanBuy) {
        // A null canBuy takes the default of the list the item came from, for example true for
        // canBuyList.
        boolean resultCanBuy = canBuy == null ? defaultCanBuy : canBuy;
        return new CartItem(skuId, quantity, productName, spec, getImageUrl(), getExpiry(), getUnit(), getPrice(),
                resultCanBuy, reasonCode, reasonMessage);
    }

    private String getImageUrl() {
        return TextUtils.isEmpty(imageUrl) ? imageH5Url : imageUrl;
    }

    private String getExpiry() {
        return TextUtils.isEmpty(expiry) ? nearEffect : expiry;
    }

    private String getPrice() {
        return TextUtils.isEmpty(price) ? productPrice : price;
    }

    private String getUnit() {
        return TextUtils.isEmpty(unit) ? productUnit : unit;
    }
}
