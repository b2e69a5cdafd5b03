/*
 * Compound row that inflates the unavailable-goods item layout and fills it from a CartItem. bind
 * picks a color theme and a price size from the item's selected flag, then formats the title,
 * spec, validity, price, quantity and image URL through the helpers below. Selected items get dark
 * text, a red 16dp price and a fully opaque image. Unselected ones are greyed out, show an 11dp
 * reason text instead of a price and have a 55% opaque image.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrifen.R;
import app.cart.CartItem;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.GlideImageUtils;

/**
 * 单条商品展示控件：展示商品主图、标题、规格、有效期和价格。
 */
public class GoodsItemView extends LinearLayout {
    private final ImageView imageView;
    private final TextView nameView;
    private final TextView specView;
    private final TextView validityView;
    private final TextView priceView;
    private final TextView quantityView;

    public GoodsItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_unavailable_goods_item, this, true);
        imageView = findViewById(R.id.iv_product);
        nameView = findViewById(com.pingan.pabrlib.R.id.tv_name);
        specView = findViewById(R.id.tv_spec);
        validityView = findViewById(R.id.tv_validity);
        priceView = findViewById(R.id.tv_price);
        quantityView = findViewById(R.id.tv_quantity);
    }

    /**
     * Falls back to "SKU " plus the product id when the name is empty, so id 42 gives "SKU 42". A
     * null item gives an empty string.
     */
    private static String formatTitle(CartItem item) {
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            return item.getName();
        }
        return item == null ? "" : "SKU " + item.getProductId();
    }

    /**
     * A null item leaves the views showing whatever they held before.
     */
    public void bind(CartItem item) {
        if (item == null) {
            return;
        }
        applyTheme(item.isSelected());
        bindPriceSize(item);
        nameView.setText(formatTitle(item));
        setTextOrHide(specView, formatSpec(item));
        setTextOrHide(validityView, formatValidity(item));
        priceView.setText(formatPrice(item));
        quantityView.setText("x" + item.getQuantity());
        GlideImageUtils.loadImage(getContext(), resolveImageUrl(item), imageView);
    }

    private void applyTheme(boolean selectedGroup) {
        nameView.setTextColor(Color.parseColor(selectedGroup ? "#292933" : "#666666"));
        specView.setTextColor(Color.parseColor(selectedGroup ? "#555555" : "#777777"));
        validityView.setTextColor(Color.parseColor(selectedGroup ? "#555555" : "#777777"));
        priceView.setTextColor(Color.parseColor(selectedGroup ? "#FF2121" : "#777777"));
        quantityView.setTextColor(Color.parseColor(selectedGroup ? "#555555" : "#777777"));
        imageView.setAlpha(selectedGroup ? 1f : 0.55f);
    }

    private void bindPriceSize(CartItem item) {
        boolean selectedGroup = item.isSelected();
        float textSize = selectedGroup ? 16f : 11f;
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    private static boolean isValidDate(String value) {
        return !TextUtils.isEmpty(value) && !"-".equals(value);
    }

    private static String formatUnbuyableText(CartItem item) {
        return TextUtils.isEmpty(item.getMemo()) ? "不可购买" : item.getMemo();
    }

    /**
     * Empty values clear the text; the view is left visible in both cases.
     */
    private static void setTextOrHide(TextView view, String value) {
        if (TextUtils.isEmpty(value)) {
            view.setText("");
            view.setVisibility(View.VISIBLE);
            return;
        }
        view.setText(value);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The expiry date is read from the item's spec field and shown after the "有效期至" prefix. An
     * empty value or "-" yields an empty line.
     */
    private String formatValidity(CartItem item) {
        if (!isValidDate(item.getSpec())) {
            return "";
        }
        return "有效期至 " + item.getSpec();
    }

    private String formatSpec(CartItem item) {
        if (TextUtils.isEmpty(item.getCode())) {
            return "";
        }
        return item.getCode();
    }

    /**
     * Unselected items show their memo, or the default "不可购买" text, instead of a price. Selected
     * items with an empty detail show nothing; otherwise the view shows "¥" plus the detail as
     * formatted by CommonUtils.formatPriceString.
     */
    private String formatPrice(CartItem item) {
        if (!item.isSelected()) {
            return formatUnbuyableText(item);
        }
        return TextUtils.isEmpty(item.getDetail())
                ? ""
                : "¥" + CommonUtils.formatPriceString(item.getDetail());
    }

    /**
     * The remark holds the image path. Values starting with "http" are used as they are, others go
     * through CommonUtils.prefixImageHost, and an empty remark passes an empty URL to the image
     * loader.
     */
    private String resolveImageUrl(CartItem item) {
        if (TextUtils.isEmpty(item.getRemark())) {
            return "";
        }
        return item.getRemark().startsWith("http")
                ? item.getRemark()
                : CommonUtils.prefixImageHost(item.getRemark());
    }
}
