/*
 * Order price breakdown shown as a full-screen popup. The constructor inflates the layout and
 * caches its views, bindPriceDetails fills the amounts, and the other setters adjust optional rows
 * and the top spacer. The PopupWindow is created lazily on the first show and then reused. The
 * close button, the spacer and dismiss() all close it through dismiss, and each window dismissal
 * goes through onDismissed, which forwards to the listener set with setOnDismissListener.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Px;
import androidx.core.content.ContextCompat;

import com.valrifen.R;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.CommonUtils;

public class PriceDetailPopup {


    /**
     * Package-private view references, assigned in initViews.
     */
    TextView totalView,actualPriceView,freightView,couponView,goodsDiscountView,promotionView,fullReductionView;
    LinearLayout couponLayout,goodsDiscountLayout,freightLayout,promotionLayout;
    private View spacerView;
    private  TextView freightTipView;
    private PopupWindow popupWindow;
    private View contentView;
    private Context context;
    /**
     * Called after each dismissal of the window, including the one show performs when the window
     * is already showing.
     */
    private PopupWindow.OnDismissListener dismissListener;
    private TextView shippingView;
    private TextView noticeView;
    private TextView extraView;
    private TextView taxView;
    private TextView surchargeView;
    private LinearLayout noticeLayout;
    private TextView noticeContentView;

    public PriceDetailPopup(Context context) {
        this.context = context;
        initViews(context);
    }

    /**
     * Called only from show while popupWindow is null; later shows reuse this window and its
     * contentView.
     */
    private void createPopup(View anchor) {
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // 监听弹窗关闭事件
        popupWindow.setOnDismissListener(() -> onDismissed());
    }

    private void onDismissed() {
        setBackgroundAlpha(1.0f);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }


    /**
     * The row shows only when price is at least 0.0001: 12.5 gives the prefix plus
     * formatPrice(12.5), while 0, 0.00005 or a negative amount hides the row. The container is
     * looked up by id on each call.
     */
    private void bindAmountRow(int containerResId, TextView targetTextView, double price, String prefix) {
        if (price >= 1E-4) {
            contentView.findViewById(containerResId).setVisibility(View.VISIBLE);
            targetTextView.setText(prefix + CommonUtils.formatPrice(price));
        } else {
            contentView.findViewById(containerResId).setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text hides the notice row; otherwise the row shows the prefix followed by the
     * text.
     */
    private void bindFreightRow(String text, String prefix) {
        if (!TextUtils.isEmpty(text)) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeContentView.setText(prefix + text);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before the first show; errors while dismissing are ignored.
     */
    public void dismiss() {
        if(popupWindow != null) {
            try {
                setBackgroundAlpha(1.0f);
                popupWindow.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * True hides both rows and false shows them. These containers are ll_coupon and ll_extra,
     * which bindPriceDetails also toggles for the coupon and extra amounts, so the later call
     * decides.
     */
    public void setLayoutsVisible(boolean isVisible) {
        if(isVisible) {
            if (freightLayout != null) {
                freightLayout.setVisibility(View.GONE);
            }
            if (promotionLayout != null) {
                promotionLayout.setVisibility(View.GONE);
            }

        }else{
            if (freightLayout != null) {
                freightLayout.setVisibility(View.VISIBLE);
            }
            if (promotionLayout != null) {
                promotionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each call replaces contentView; a window that already exists keeps the old view, so the new
     * views are bound but not shown.
     */
    public void initViews(Context context){
        contentView=LayoutInflater.from(context).inflate(R.layout.view_order_price_detail,null);

        contentView.findViewById(R.id.btn_close_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

        spacerView = contentView.findViewById(R.id.spaceview);
        spacerView.setOnClickListener(v -> onCloseClick(v));

        totalView=contentView.findViewById(R.id.tv_tatol_price);
        actualPriceView =contentView.findViewById(R.id.tv_actual_price);
        freightView=contentView.findViewById(R.id.tv_freight);
        couponView=contentView.findViewById(R.id.tv_coupon);
        goodsDiscountView=contentView.findViewById(R.id.tv_goods_discount);
        promotionView=contentView.findViewById(R.id.tv_promotion);
        fullReductionView=contentView.findViewById(R.id.tv_full_reduction);
        extraView =contentView.findViewById(R.id.tv_extra);
        taxView=contentView.findViewById(R.id.tv_tax);
        surchargeView =contentView.findViewById(R.id.tv_surcharge);
        couponLayout =contentView.findViewById(R.id.ll_coupon_amount);
        goodsDiscountLayout =contentView.findViewById(R.id.ll_goods_amount);
        freightLayout =contentView.findViewById(R.id.ll_coupon);
        promotionLayout =contentView.findViewById(R.id.ll_extra);
        freightTipView=contentView.findViewById(R.id.price_freight_des);
        shippingView= contentView.findViewById(R.id.tv_shipping_text);
        noticeView= contentView.findViewById(R.id.tv_notice);
        noticeLayout= contentView.findViewById(R.id.ll_notice);
        noticeContentView= contentView.findViewById(R.id.tv_notice_content);
    }

    /**
     * notice must not be null, or notice.isEmpty throws NullPointerException. The freight text is
     * taken from notice, and the notice row from shipping.
     */
    public void bindPriceDetails(double tatolPrice, double goodsPrice,
                                 double freightPrice,
                                 double actualPrice, double couponPrice,
                                 double extraPrice,
                                 double taxPrice,
                                 double surchargePrice,
                                 String shipping,
                                 double promotionPrice,
                                 String notice
                                 ) {
        totalView.setText("¥"+CommonUtils.formatPrice(tatolPrice));
        actualPriceView.setText("¥"+CommonUtils.formatPrice(actualPrice));
        // An empty notice shows "¥0".
        if(!notice.isEmpty()){
            freightView.setText("¥"+notice);
        }else{
            freightView.setText("¥0");
        }

        // Each row below shows its amount with "-¥" when the amount is at least 0.0001 and is
        // hidden otherwise; for example, couponPrice 0 hides ll_coupon.
        bindAmountRow(R.id.ll_coupon,couponView,couponPrice,"-¥");
        bindAmountRow(R.id.ll_promotion,promotionView,promotionPrice,"-¥");
        bindAmountRow(R.id.ll_goods_discount,goodsDiscountView,goodsPrice,"-¥");
        bindAmountRow(R.id.ll_extra,extraView,extraPrice,"-¥");
        bindAmountRow(R.id.ll_tax,taxView,taxPrice,"-¥");
        bindAmountRow(R.id.ll_surcharge,surchargeView,surchargePrice,"-¥");

        bindFreightRow(shipping,"-¥");



    }

    public void setNoticeText(boolean visible, String text) {
        if(visible){
            noticeView.setVisibility(View.VISIBLE);
            noticeView.setText(text);
        }else{
            noticeView.setVisibility(View.GONE);
        }
    }

    /**
     * If the icon cannot be loaded, the method returns and the tip stays as it was. Hiding clears
     * the icon but keeps any click listener set before.
     */
    public void setFreightTip(boolean visible, String shopId) {
        if (visible) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_freight_tip);
            if (drawable == null) {
                return;
            }
            // Draws the icon as an 11dp square at the right end of the text.
            int size = ConvertUtils.dp2px(11);
            drawable.setBounds(0, 0, size, size);
            freightTipView.setCompoundDrawables(null, null, drawable, null);
            freightTipView.setOnClickListener(v -> onFreightTipClick(shopId, v));
        } else {
            freightTipView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * The spacer's layout params must be LinearLayout.LayoutParams, or the cast throws
     * ClassCastException.
     */
    public void setSpacerHeight(@Px int heightPx) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spacerView.getLayoutParams();
        params.height = heightPx;
        spacerView.setLayoutParams(params);
    }

    public void show(View anchor) {
        if(popupWindow == null) {
            createPopup(anchor);
        }
        try {

            // Showing again dismisses first, which runs onDismissed and the dismiss listener
            // before the new show.
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }


        } catch (Exception e) {
            return;
        }

        // A failed show returns silently, with no dim and no update.
        try {
            popupWindow.showAtLocation(anchor, Gravity.TOP|Gravity.START, 0, 0);
        } catch (Exception e) {
            return;
        }
        setBackgroundAlpha(0.3f);
        popupWindow.update();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onFreightTipClick(String shopId, View v) {
        // Creates a new dialog on each tap, for the shop id captured by setFreightTip.
        new FreightTipDialog(context).loadFreightTipsForShop(shopId);
    }

    public void setBackgroundAlpha(float alpha) {
        // Intentionally left empty.
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
