package com.valrifen.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.account.fragments.CommodityTrackingFragment;

import butterknife.Bind;
import com.valrifen.R;
import com.valrifen.adapter.PriceRangeAdapter;
import com.valrifen.adapter.AssembleOrderAdapter;
import com.valrifen.bean.ActPtBean;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.bean.ProductDetailBeanWrapper;
import com.valrifen.bean.ProductDetailPriceAfterDiscountBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.PriceUtils;
import com.valrifen.view.CommodityCouponPromotionView;
import com.valrifen.view.MarqueeViewSpellGroup;
import com.valrifen.view.PageBehavior;
import com.valrifen.view.ProductDiscountPopWindow;
import com.valrifen.view.ShowPromotionPopWindowNew;
import com.valrifen.view.PromiseListPanel;
import com.valrifen.xyyreport.page.commodity.CommodityDetailReport;
import com.fenterio.views.alnelia.AlneLiaMultiLayout;
import java.util.List;

import app.coupon.CouponEntry;

import app.constant.IntentKeys;

public class CommodityFragment extends CommodityTrackingFragment implements PageBehavior.OnPageScrollListener, CouponEntry {

    /**
     * 商品 sku id
     */
    private long commodityId;

    private ProductDetailBeanWrapper productDetailWrapper = null;

    AlneLiaMultiLayout alneLiaLayout;

    @Bind(2131298826)
    CommodityCouponPromotionView viewCouponOrPromotionShop;
    @Bind(2131298827)
    CommodityCouponPromotionView viewCouponOrPromotionPlatform;
    @Bind(2131298060)
    LinearLayout llDeliveryInstructions;
    @Bind(2131298831)
    RelativeLayout rlDeliveryMethodLayout;
    @Bind(2131298890)
    RelativeLayout rlShippingProvinceCityLayout;
    @Bind(2131298865)
    RelativeLayout rlParcelLayout;
    @Bind(2131298832)
    RelativeLayout rlDeliveryTimeLayout;

    @Bind(2131300249)
    TextView tvDeliveryMethod;
    @Bind(2131300981)
    TextView tvShippingProvinceCity;
    @Bind(2131300720)
    TextView tvParcel;
    @Bind(2131300251)
    TextView tvDeliveryTime;

    @Bind(2131301352)
    View viewDivider1;
    @Bind(R.id.add_spell_group)
    RoundTextView addSpellGroup;
    @Bind(R.id.ll_spell_group_root)
    LinearLayout llSpellGroupRoot;
    @Bind(2131298274)
    LinearLayout llSpellGroupSubTitle;
    @Bind(R.id.cl_spell_group_1)
    ConstraintLayout clSpellGroup1;
    @Bind(R.id.cl_spell_group_2)
    ConstraintLayout clSpellGroup2;
    @Bind(R.id.tv_unit_price_bottom)
    TextView tvUnitPriceBottom;
    @Bind(R.id.tv_unit_price_simple)
    TextView tvUnitPriceSimple;

    @Bind(R.id.tv_spell_group_price)
    TextView tvSpellGroupPrice;
    @Bind(R.id.tv_spell_group_subtitle)
    TextView tvSpellGroupSubTitle;
    @Bind(R.id.tv_spell_group_original_price)
    TextView tvSpellGroupOriginalPrice;
    @Bind(R.id.tv_spell_group_already)
    TextView tvSpellGroupAlready;
    @Bind(R.id.marqueeView)
    MarqueeViewSpellGroup marqueeView;
    @Bind(R.id.tv_spell_group_AptitudeTips)
    TextView tvSpellGroupAptitude;
    @Bind(R.id.tv_spell_group_ControlTips)
    TextView tvSpellGroupControl;
    @Bind(R.id.group_spellGroup_price)
    Group groupSpellGroupPrice;
    private ProductDetailBean productDetail;
    @Bind(R.id.cl_auditNoPassed)
    ConstraintLayout clAuditNoPassed;
    @Bind(R.id.tv_audit_passed_visible)
    TextView tvAuditPassedVisible;

    @Bind(R.id.tv_spell_limit_time_price)
    TextView tvSpellLimitTimePrice;

    @Bind(R.id.ll_spell_group_limited_time_premium)
    LinearLayout llSpellGroupLimitedTimePremium;

    @Bind(2131298149)
    LinearLayout llNoStartSpellGroupRoot;
    @Bind(R.id.tv_spell_group_limit_content)
    TextView tvSpellGroupLimitContent;

    @Bind(2131301080)
    TextView tvSubtitle;

    private AssembleOrderAdapter recommendAdapter = null;

    private boolean hasLoaded = false;

    @Bind(R.id.rl_price_layout)
    RelativeLayout rlPriceLayout;
    @Bind(R.id.add_cart)
    RoundTextView addCart;
    @Bind(R.id.rl_timing)
    RelativeLayout rlTiming;

    private ProductDetailPriceAfterDiscountBean priceAfterDiscount;

    @Bind(R.id.tv_original_price)
    TextView tvOriginalPrice;

    @Bind(R.id.tv_tax_discount_price)
    TextView tvTaxDiscountPrice;
    private ShowPromotionPopWindowNew promotionPopWindow;
    private ProductDiscountPopWindow discountPopWindow;
    private PriceRangeAdapter attrAdapter;
    private PromiseListPanel promisePopup;
    @Bind(R.id.tv_price_prefix)
    TextView tvPricePrefix;


    /**
     * 显示限时活动价格与倒计时
     */
    private void showLimitFullDiscount(ProductDetailBean productDetailBean) {
        // This checks the wrapper, not the passed bean, so nothing is drawn until the detail
        // wrapper has been set.
        if (productDetailWrapper == null) {
            return;
        }
        // The limited-time block replaces the group-buy, audit, not-started, price, timing and
        // price-prefix views, which are all hidden here. They are only hidden, never shown again,
        // in this method.
        if (productDetailBean.limitFullDiscountActInfo != null) {
            llSpellGroupLimitedTimePremium.setVisibility(View.VISIBLE);
            llSpellGroupRoot.setVisibility(View.GONE);
            tvAuditPassedVisible.setVisibility(View.GONE);
            llNoStartSpellGroupRoot.setVisibility(View.GONE);
            rlPriceLayout.setVisibility(View.GONE);
            rlTiming.setVisibility(View.GONE);
            tvPricePrefix.setVisibility(View.GONE);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // A null activity text becomes "", which hides the content line below.
            String title = productDetailBean.limitFullDiscountActInfo.getText() != null ? productDetailBean.limitFullDiscountActInfo.getText() : "";
            // A missing end time becomes 0, so the timer then receives zero minus the elapsed
            // time, which is not positive.
            long endTime = productDetailBean.limitFullDiscountActInfo.getEndTime() != null ? productDetailBean.limitFullDiscountActInfo.getEndTime() : 0;

            if (productDetailBean.limitFullDiscountActInfo.getLimitFullDiscount() != null) {
                String price = PriceUtils.formatPrice(productDetailBean.limitFullDiscountActInfo.getLimitFullDiscount());

                String s = "¥" + price;
                spannableStringBuilder.append(s);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), 1, price.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), price.length() - 2, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (productDetailBean.productUnit != null && !productDetailBean.productUnit.equals("")) {
                    spannableStringBuilder.append("/" + productDetailBean.productUnit);
                }
            }
            tvSpellLimitTimePrice.setText(spannableStringBuilder);
            if (title.isEmpty()) {
                tvSpellGroupLimitContent.setVisibility(View.GONE);
            } else {
                tvSpellGroupLimitContent.setVisibility(View.VISIBLE);
                tvSpellGroupLimitContent.setText(title);
            }
            //倒计时时间 = 剩余时间 - 收到响应后本地已过去的时间
            long time = (System.currentTimeMillis() - productDetailBean.limitFullDiscountActInfo.getResponseLocalTime());
            // The countdown starts from the remaining time minus the time that has passed locally
            // since the response arrived. For example, endTime 60000 with a response received 5000
            // ms ago starts the timer at 55000.
            startMillisecondTimer(endTime - time);
        }
    }

    /**
     * 受控商品：显示受控状态
     */
    private void showControlState() {
        // An empty controlTitle means there is no control state to show, and the bottom buttons
        // are left untouched.
        if (TextUtils.isEmpty(productDetail.controlTitle)) {
            return;
        }
        hideBottomButtons();
        // controlType 1 shows the audit-not-passed panel. Every other type shows the add-cart
        // button with the control purchase text.
        if (productDetail.controlType == 1) {
            clAuditNoPassed.setVisibility(View.VISIBLE);
        } else {
            addCart.setVisibility(View.VISIBLE);
            addCart.setText(productDetail.controlPurchaseButton);
        }
    }

    /**
     * 显示传入数据的折后价信息
     */
    private void showDiscountedPrice(ProductDetailPriceAfterDiscountBean priceAfterDiscountBean) {
        // A null or empty price leaves all three views as they were; they are not hidden here.
        if (!TextUtils.isEmpty(priceAfterDiscountBean.getPrice())) {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText("折后约" + priceAfterDiscountBean.getPrice());

            tvTaxDiscountPrice.setVisibility(View.VISIBLE);
            tvTaxDiscountPrice.setText("折后约" + priceAfterDiscountBean.getPrice());

            tvSpellGroupOriginalPrice.setVisibility(View.VISIBLE);
            tvSpellGroupOriginalPrice.setText("折后约" + priceAfterDiscountBean.getPrice());
        }

    }

    /**
     * 隐藏所有第二行信息：TextView、LinearLayout 和 分割线
     */
    private void hideSecondLineViews() {
        // 隐藏第二行的 TextView 和分割线
        hideView(tvUnitPriceBottom);
        hideView(tvUnitPriceSimple);
        hideView(viewDivider1);

        // 查找并隐藏第二行的 LinearLayout
        View view = getView();
        // getView() is null outside the view's lifetime. Then only the bound fields above are
        // hidden.
        if (view != null) {
            String[] secondLineIds = {
                    "ll_second_line",
                    "ll_second_line_simple",
                    "ll_limited_time_second_line",
                    "ll_no_start_second_line"
            };

            for (String idName : secondLineIds) {
                // The ids are resolved by name at runtime. A name not present in the package
                // resolves to 0.
                int id = getResources().getIdentifier(idName, "id", requireContext().getPackageName());
                hideView(view.findViewById(id));
            }

            hideEmptyPromotionLayout(view);
        }
    }
    /**
     * 设置更多按钮的可见性
     *
     * @param visibility 可见性值，如 View.VISIBLE, View.GONE 等
     */
    private void setCouponMoreButtonVisibility(int visibility) {
        // 设置店铺优惠券的更多按钮可见性
        if (viewCouponOrPromotionShop != null) {
            viewCouponOrPromotionShop.setMoreButtonVisibility(visibility);
        }

        // 设置平台优惠券的更多按钮可见性
        if (viewCouponOrPromotionPlatform != null) {
            viewCouponOrPromotionPlatform.setMoreButtonVisibility(visibility);
        }
    }

    /**
     * 显示折后价信息弹窗
     */
    private void showDiscountPopWindow() {
        // The window is built once with the discount data available at that moment. Later
        // reassignments of priceAfterDiscount do not reach an existing window.
        if (discountPopWindow == null && priceAfterDiscount != null) {
            discountPopWindow = new ProductDiscountPopWindow(getBaseActivity(), priceAfterDiscount);
        }

        // Until discount data has arrived, this does nothing.
        if (discountPopWindow != null) {
            discountPopWindow.showPopup(getBaseActivity().getWindow().getDecorView());
        }

    }
    /**
     * 隐藏第二行的 TextView
     */
    private void hideUnitPriceTexts() {
        hideView(tvUnitPriceBottom);
        hideView(tvUnitPriceSimple);

        // 查找并隐藏限时抢购和尚未开始的第二行 TextView
        View view = getView();
        if (view != null) {
            int tvLimitedTimeId = getResources().getIdentifier("tv_unit_price_limited_time", "id", requireContext().getPackageName());
            hideView((TextView) view.findViewById(tvLimitedTimeId));

            int tvNoStartId = getResources().getIdentifier("tv_unit_price_no_start", "id", requireContext().getPackageName());
            hideView((TextView) view.findViewById(tvNoStartId));
        }
    }
    /**
     * 为更多按钮设置点击监听器
     */
    private void setCouponMoreClickListeners() {

        // 设置店铺优惠券按钮点击监听器
        if (viewCouponOrPromotionShop != null) {
            // The shop "more" button feeds the first unit-price line, and the platform one feeds
            // the second.
            viewCouponOrPromotionShop.setOnMoreClickListener(title -> setUnitPriceFirstLine(title));
        }

        // 设置平台优惠券按钮点击监听器
        if (viewCouponOrPromotionPlatform != null) {
            viewCouponOrPromotionPlatform.setOnMoreClickListener(title -> setUnitPriceSecondLine(title));
        }
    }

    /*订阅成功提示*/
    private void showSubscribeDialog() {
        CommonDialog2 dialog = new CommonDialog2(getBaseActivity());
        // Back-key and outside-touch dismissal are turned off, so only the button closes the
        // dialog.
        dialog.setMessage("若该商品在45天内到货，示例商城会提醒您！ " +
                        "同时您可以在我的收藏夹查看您订阅过的所有商品")
                .addNegativeButton("我知道啦", (dialog1, p1) -> closeDialog(dialog1, p1)).setKeyDismissEnabled(false).setCanceledOnTouchOutside2(false)
                .setTitle("订阅成功")
                .show();
    }

    /**
     * 设置店铺与平台优惠/促销视图的可见性
     */
    private void setCouponViewsVisibility(int visibility) {

        if (viewCouponOrPromotionShop != null) {
            viewCouponOrPromotionShop.setVisibility(visibility);
        }
        if (viewCouponOrPromotionPlatform != null) {
            viewCouponOrPromotionPlatform.setVisibility(visibility);
        }

    }
    /**
     * 更新拼团相关视图的可见性
     */
    private void updateSpellGroupVisibility(boolean typeControlled, boolean isVerifying) {
        if (!typeControlled) {
            /*资质状态为1或5时显示资质提示*/
            if (productDetail.licenseStatus == 1 || productDetail.licenseStatus == 5) {
                tvSpellGroupAptitude.setVisibility(View.VISIBLE);
                groupSpellGroupPrice.setVisibility(View.GONE);
                tvSpellGroupControl.setVisibility(View.GONE);
            } else {
                // The price group is hidden in three cases: an OEM product with signStatus other
                // than 1 and either isControlAgreement 0 or (isControlAgreement 1 with showAgree
                // 0), or a non-OEM product with isControlAgreement 1 and showAgree 0.
                if ((productDetail.isOEM && productDetail.signStatus != 1 && productDetail.isControlAgreement == 1 && productDetail.showAgree == 0)
                        || (!productDetail.isOEM && productDetail.isControlAgreement == 1 && productDetail.showAgree == 0)
                        || (productDetail.isOEM && productDetail.signStatus != 1 && productDetail.isControlAgreement == 0)) {
                    tvSpellGroupAptitude.setVisibility(View.GONE);
                    groupSpellGroupPrice.setVisibility(View.GONE);
                    // In that case the control tip shows unless a qualification upload is needed.
                    if (productDetail.needUploadQualification) {
                        tvSpellGroupControl.setVisibility(View.GONE);
                    } else {
                        tvSpellGroupControl.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvSpellGroupAptitude.setVisibility(View.GONE);
                    tvSpellGroupControl.setVisibility(View.GONE);
                    groupSpellGroupPrice.setVisibility(View.VISIBLE);
                }
            }
            // highGrossGroupBuying 1 switches to the second group-buy layout and refreshes its
            // price; any other value uses the first layout.
            if (productDetail.highGrossGroupBuying == 1) {
                clSpellGroup2.setVisibility(View.VISIBLE);
                clSpellGroup1.setVisibility(View.GONE);
                updateSpellGroupPrice();
            } else {
                clSpellGroup2.setVisibility(View.GONE);
                clSpellGroup1.setVisibility(View.VISIBLE);
            }
        }
        // This matches showLimitFullDiscount: whenever a limited-time activity exists, the
        // group-buy root stays hidden, even for uncontrolled products.
        llSpellGroupRoot.setVisibility(typeControlled || productDetail.limitFullDiscountActInfo != null ? View.GONE : View.VISIBLE);

        llSpellGroupSubTitle.setVisibility(typeControlled ? View.GONE : View.VISIBLE);
        // Applied last, so isVerifying alone decides the subtitle's final visibility.
        llSpellGroupSubTitle.setVisibility(isVerifying ? View.GONE : View.VISIBLE);
        addSpellGroup.setVisibility(typeControlled ? View.GONE : View.VISIBLE);

        rlPriceLayout.setVisibility(typeControlled ? View.VISIBLE : View.GONE);
        // For controlType 5 the licence check runs again regardless of typeControlled, and its
        // result replaces the tip and price visibility set above.
        if (productDetail.controlType == 5) {
            if (productDetail.licenseStatus == 1 || productDetail.licenseStatus == 5) {
                tvSpellGroupAptitude.setVisibility(View.VISIBLE);
                groupSpellGroupPrice.setVisibility(View.GONE);
                tvSpellGroupControl.setVisibility(View.GONE);
            } else {
                tvSpellGroupAptitude.setVisibility(View.GONE);
                tvSpellGroupControl.setVisibility(View.GONE);
                groupSpellGroupPrice.setVisibility(View.VISIBLE);
            }

        }
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IntentKeys.cartNumChangedAction);
        intentFilter.addAction(IntentKeys.secondaryAction);

        // This is registered with LocalBroadcastManager, so only in-process broadcasts for these
        // two actions arrive. Unregistering has to go through the same manager.
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(actionReceiver, intentFilter);
    }

    /*配送信息*/
    private void showDeliveryInfo(ProductDetailBeanWrapper entity) {
        // Without delivery info the whole block is hidden and requestSkuExtra is not called.
        if (entity.deliveryInfo == null) {
            llDeliveryInstructions.setVisibility(View.GONE);
        } else {
            requestSkuExtra();
            llDeliveryInstructions.setVisibility(View.VISIBLE);
            // Each row is hidden only when its field is null. An empty string still shows the row.
            if (entity.deliveryInfo.deliveryMode == null) {
                rlDeliveryMethodLayout.setVisibility(View.GONE);
            } else {
                rlDeliveryMethodLayout.setVisibility(View.VISIBLE);
                tvDeliveryMethod.setText(entity.deliveryInfo.deliveryMode);
            }
            if (entity.deliveryInfo.freeShipping == null) {
                rlParcelLayout.setVisibility(View.GONE);
            } else {
                rlParcelLayout.setVisibility(View.VISIBLE);
                tvParcel.setText(entity.deliveryInfo.freeShipping);
            }
            if (entity.deliveryInfo.shippingProvinceCity == null) {
                rlShippingProvinceCityLayout.setVisibility(View.GONE);
            } else {
                rlShippingProvinceCityLayout.setVisibility(View.VISIBLE);
                tvShippingProvinceCity.setText(entity.deliveryInfo.shippingProvinceCity);
            }
            if (entity.deliveryInfo.deliveryTime == null) {
                rlDeliveryTimeLayout.setVisibility(View.GONE);
            } else {
                rlDeliveryTimeLayout.setVisibility(View.VISIBLE);
                tvDeliveryTime.setText(entity.deliveryInfo.deliveryTime);
            }
        }
    }

    private void bindSpellGroupInfo(ProductDetailBean productDetailBean, ActPtBean actPtBean, long time) {
        boolean visible = false;
        try {
            // A null or non-numeric subTitleNum is caught. The subtitle visibility is then left
            // unchanged and visible stays false.
            int i = Integer.parseInt(actPtBean.subTitleNum);
            // visible is true when the subtitle is hidden, meaning a count below 1, and that flag
            // is passed on to the countdown.
            visible = i < 1;

            llSpellGroupSubTitle.setVisibility(visible ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String price = "";
        String unit = "";
        if (productDetailBean != null && productDetailBean.productUnit != null) {
            // actPtBean is attached to the detail bean only when a product unit exists.
            unit = productDetailBean.productUnit;
            productDetailBean.actPtBean = actPtBean;
        }
        if (actPtBean.assemblePrice != null) {
            price = price + actPtBean.assemblePrice;
        }

        // For step prices the minimum SKU price replaces assemblePrice.
        if (actPtBean.isStepPrice()) {
            price = actPtBean.getMinSkuPrice();
        }

        price = "¥" + PriceUtils.formatPriceString(price);

        String already = "/已拼" + actPtBean.orderNum + productDetailBean.getProductUnit();

        SpannableString to = StringUtil.createSizedSpanFromStart(price + formatPriceUnit(unit, actPtBean.isStepPrice()), 25, com.pingan.pabrlib.R.color.white, 1);
        if (to != null) {
            // The first character, the "¥" added above, is set to 16sp.
            to.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSpellGroupPrice.setText(to);
        }

        tvSpellGroupSubTitle.setText(actPtBean.subTitle);
        tvSpellGroupAlready.setText(already);
        // The marquee adapter is built only once. Later calls keep the first order list even if
        // actPtBean changes.
        if (recommendAdapter == null) {
            List dataList = actPtBean.assembleOrderList;
            if (dataList != null && dataList.size() > 0) {
                // Lists of 9 or more are cut to 9, lists of 3 to 8 are cut to 3, and lists of 1 or
                // 2 are kept. For example, 12 orders give 9 items with 3 rows shown and fewer
                // flips, 5 give 3, and 2 give 2 rows. subList returns a view backed by the
                // original list.
                if (dataList.size() >= 9) {
                    dataList = dataList.subList(0, 9);
                } else if (dataList.size() >= 3) {
                    dataList = dataList.subList(0, 3);
                }
                marqueeView.setItemCount(dataList.size() < 3 ? dataList.size() : 3);
                marqueeView.setFlippingLessCount(dataList.size() >= 9);
                marqueeView.setSingleLine(dataList.size() <= 1);
                recommendAdapter = new AssembleOrderAdapter(dataList);
                marqueeView.setAdapter(recommendAdapter);

            }
        }

        // Status 2 shows the sold-out text and disables the button; any other status enables it.
        if (productDetailBean.status == 2) {
            addSpellGroup.setText("已抢光");
            addSpellGroup.setEnabled(false);
            addSpellGroup.setBackgroundColor(ContextCompat.getColor(getContext(), 2131099852));
        } else {
            addSpellGroup.setText("立即参团");
            addSpellGroup.setEnabled(true);
        }

        // The countdown starts only for a positive remaining time.
        if (time > 0) {
            startCountDown(time, visible);
        }
    }

    private void showCouponPromotionPopWindow(int couponType) {
        // A new window is created on every call and replaces the previous reference.
        promotionPopWindow = new ShowPromotionPopWindowNew(getContext(), this);
        promotionPopWindow.setOnCheckedCallback(checked -> onCouponStatusChanged(couponType, checked));
        promotionPopWindow.loadPromotionsByType(commodityId + "", couponType);
        promotionPopWindow.setTitle(getCouponSectionTitle(couponType));

        RowsBean rowsBean = new RowsBean();
        rowsBean.setSkuId(commodityId);
        if (productDetailWrapper != null) {
            // Shop code and name are copied only once the detail wrapper has loaded.
            rowsBean.shopCode = productDetailWrapper.rows.shopCode;
            rowsBean.shopName = productDetailWrapper.shopInfo.shopName;
        }
        promotionPopWindow.setRowsBean(rowsBean);
        View anchor;
        // Type 2 anchors to the platform view when it exists. Otherwise the shop view is used, and
        // the fragment's root view is the last fallback.
        if (couponType == 2 && viewCouponOrPromotionPlatform != null) {
            anchor = viewCouponOrPromotionPlatform.getCouponAnchor();
        } else if (viewCouponOrPromotionShop != null) {
            anchor = viewCouponOrPromotionShop.getCouponAnchor();
        } else {
            anchor = getView();
        }
        promotionPopWindow.showPopup(anchor);
    }

    private void showDescription(ProductDetailBean productDetailBean) {
        String description = productDetailBean.description;
        // descLength counts only description, before descriptions is appended. For example, "ABC"
        // plus "DE" gives the subtitle "ABCDE" with descLength 3.
        boolean hasDescription = description != null;
        String subTitle = hasDescription ? description : "";
        int descLength = hasDescription ? description.length() : 0;

        // Add descriptions if available
        if (!TextUtils.isEmpty(productDetailBean.descriptions)) {
            subTitle += productDetailBean.descriptions;
        }

        // Get description URL if available
        String descriptionUrl = !TextUtils.isEmpty(productDetailBean.descriptionUrl)
                ? productDetailBean.descriptionUrl : "";

        // Update UI
        tvSubtitle.setText(subTitle);
        setSubtitle(subTitle, descriptionUrl, descLength);

        // Set visibility
        tvSubtitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
    }

    private void trackCouponMoreClick(int couponType, String couponName) {
        Context context = getContext();
        // Tracking is skipped while detached or before the product detail has loaded.
        if (context != null && productDetail != null) {
            CommodityDetailReport.trackCouponPromotionMoreClick(
                    context, productDetail.id + "", couponType, couponName
            );
        }
    }

}
