/*
 * Displays one refund product line as a vertical LinearLayout. The constructor inflates
 * view_refund_product into the layout and caches its child views. setData then fills in the name,
 * spec, expiry line, yuan-prefixed price and an "x"-prefixed quantity, and loads the product image
 * through GlideImageUtils.
 */
package com.valrifen.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.bean.RefundProductListBean;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.GlideImageUtils;

public class RefundProductItemView extends LinearLayout {
    private final ImageView productImage;
    private final TextView nameView;
    private final TextView specView;
    private final TextView effectView;
    private final TextView priceView;
    private final TextView countView;

    public RefundProductItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_refund_product, this, true);
        productImage = findViewById(R.id.riv_product);
        nameView = findViewById(com.pingan.pabrlib.R.id.tv_name);
        specView = findViewById(R.id.tv_spec);
        effectView = findViewById(R.id.tv_effect);
        priceView = findViewById(R.id.tv_price);
        countView = findViewById(R.id.tv_count);
    }

    /**
     * Never hides anything. A null or empty text becomes "", and the view is always set visible.
     */
    private void setTextOrHide(TextView view, String text) {
        view.setText(TextUtils.isEmpty(text) ? "" : text);
        view.setVisibility(VISIBLE);
    }

    private String getEffectText(RefundProductListBean item) {
        // The expiry line appears only when nearEffect has a real value. A value of "-" is treated
        // like an empty one, and the line becomes "".
        if (hasValue(item.nearEffect)) {
            return "有效期至 " + item.nearEffect;
        }
        return "";
    }

    private String getSpecText(RefundProductListBean item) {
        if (TextUtils.isEmpty(item.spec)) {
            return "";
        }
        return item.spec;
    }

    private String getCountText(RefundProductListBean item) {
        // A missing amount displays as 1, so the view reads "x1".
        if (TextUtils.isEmpty(item.productAmount)) {
            return "1";
        }
        return item.productAmount;
    }

    public void setData(RefundProductListBean item) {
        // A null item leaves the previous content in place, which on a recycled row is the last
        // product bound.
        if (item == null) {
            return;
        }
        nameView.setText(getProductName(item));
        setTextOrHide(specView, getSpecText(item));
        setTextOrHide(effectView, getEffectText(item));
        // The price is prefixed with the yuan sign.
        priceView.setText("\u00a5" + CommonUtils.formatPrice(item.productPrice));
        countView.setText("x" + getCountText(item));
        // The stored image path is completed into a full URL before it is loaded.
        GlideImageUtils.loadImage(getContext(), CommonUtils.completeImageUrl(item.imageUrl), productImage);
    }

    private static String getProductName(RefundProductListBean item) {
        return item == null || TextUtils.isEmpty(item.productName) ? "" : item.productName;
    }

    private static boolean hasValue(String value) {
        // Treats null, empty and "-" as having no value.
        return !TextUtils.isEmpty(value) && !"-".equals(value);
    }
}
