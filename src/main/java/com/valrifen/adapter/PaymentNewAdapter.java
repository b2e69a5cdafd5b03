/*
 * Binds a grouped, expandable list of payment-page shop rows: group rows and their sub item rows
 * share most widgets and are filled by convertGroup and convertChild through a set of private bind
 * helpers. Order remarks move between a group row and its last sub item as rows expand and
 * collapse, so the text follows whichever row currently holds it. Taps open product lists, license
 * editing, freight add-on pages and the gift pool. State changes go out through the two listener
 * interfaces that the host sets.
 */
package com.valrifen.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.activity.OrderProductListActivity;
import com.valrifen.activity.PaymentActivity;
import com.valrifen.bean.AgentOrderListRowBean;
import com.valrifen.bean.NextDayDeliveryDtoBean;
import com.valrifen.bean.RefundProductListBean;
import com.valrifen.bean.payment.PaymentImageBean;
import com.valrifen.bean.payment.PaymentItemBean;
import com.valrifen.bean.payment.PaymentShoppingGroupBean;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.SpanUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.FreightTipDialog;

import app.constant.ApiUrls;
import app.util.ScreenUtils;
import image.ImageLoader;
import app.viewmodel.RefundLicenseViewModel;

import java.util.List;

public class PaymentNewAdapter extends YBMGroupListAdapter<PaymentItemBean> {

    /**
     * Starts at -1, meaning no group has been toggled yet; onExpandToggle overwrites it with the
     * toggled group's layout position.
     */
    private int selectedPosition = -1;
    /**
     * Read once when the adapter is built. When true, both convert methods hide vDividerTopLine
     * after their other bindings, which overrides the per-row setting.
     */
    private boolean hideFirstDivider = UserSessionStore.isLegacyLogin();
    private AgentOrderListRowBean agentOrderListRow;
    private GiftPoolListener giftPoolListener;
    private RefundLicenseViewModel pageTracker;

    /**
     * Stays null until setItemListener is called; every notification site checks for null first.
     */
    private ItemChangeListener itemListener = null;

    /**
     * Passes two row layouts and the list to the base class. pageTracker must be non-null, because
     * both license-edit handlers call it without a check.
     */
    public PaymentNewAdapter(List<PaymentItemBean> data, RefundLicenseViewModel pageTracker) {
        super(R.layout.item_payment_item_2, R.layout.item_child_payment_item_2, data);
        this.pageTracker = pageTracker;
    }

    /**
     * Shows the delay banner only for third-company rows that carry a non-empty reason. The text
     * is the reason, a fixed prefix, the expected ship time (empty when null) with a color set
     * after it, and a fixed suffix. Otherwise the banner is hidden and its text cleared, so a
     * recycled view does not keep another row's message.
     */
    private void bindDeliveryDelay(LinearLayout llDeliveryDelayTips, TextView tvDeliveryDelayTips, PaymentItemBean item) {
        if (tvDeliveryDelayTips == null || item == null) {
            return;
        }
        String deliveryDelayReasonText = item.getDeliveryDelayReasonText();
        if (item.isThirdCompany() && !TextUtils.isEmpty(deliveryDelayReasonText)) {
            llDeliveryDelayTips.setVisibility(View.VISIBLE);
            tvDeliveryDelayTips.setText(new SpanUtils()
                    .append(deliveryDelayReasonText)
                    .append("最晚").append(item.getDeliveryDelayExpectedShipTimeStr() == null ? "" : item.getDeliveryDelayExpectedShipTimeStr())
                    .setForegroundColor(ScreenUtils.getColor(com.pingan.bank.kyb_sdk.R.color.color_red_FF0000)).append("发货").create());
        } else {
            llDeliveryDelayTips.setVisibility(View.GONE);
            tvDeliveryDelayTips.setText("");
        }
    }

    /**
     * Fills the gift-pool strip and the next-day tag for a row. The strip is shown only when the
     * row's group exists and allows the gift pool. Its text takes one of three formats: given up
     * (total count), none selected (total count), or selected (total and selected counts).
     * Example: total 3 with 0 selected uses no_gift_tips with "3"; with 2 selected it uses
     * gift_tips with "3" and "2".
     */
    private void bindGiftPool(YBMBaseHolder holder, PaymentItemBean item) {
        try {
            ConstraintLayout giftPoolLayout = (ConstraintLayout) holder.getView(R.id.clGiftPool);
            ConstraintLayout clNextDayDelivery = (ConstraintLayout) holder.getView(R.id.clNextDayDelivery);
            TextView tvShopGiftNum = (TextView) holder.getView(R.id.tvShopGiftNum);
            TextView tvGiftPoolTips = (TextView) holder.getView(R.id.tvGiftPoolTips);
            TextView tvNextDayTag = (TextView) holder.getView(R.id.tvNextDayTag);
            TextView tvNextDayDelivery = (TextView) holder.getView(R.id.tvNextDayDelivery);
            ImageView ivGiftIcon = (ImageView) holder.getView(R.id.ivGiftIcon);
            PaymentShoppingGroupBean group = item.getGroup();
            if (group != null && group.isCanGoToGiftPool()) {
                giftPoolLayout.setVisibility(View.VISIBLE);
                if (group.isGiveUpGift()) {
                    tvShopGiftNum.setText(mContext.getResources().getString(R.string.give_up_gift,
                            String.valueOf(group.getGiftPoolActTotalSelectedNum())));
                } else {
                    if (group.getGiftPoolActHasSelectedNum() == 0) {
                        tvShopGiftNum.setText(mContext.getResources().getString(R.string.no_gift_tips,
                                String.valueOf(group.getGiftPoolActTotalSelectedNum())));
                    } else {
                        tvShopGiftNum.setText(mContext.getResources().getString(R.string.gift_tips,
                                String.valueOf(group.getGiftPoolActTotalSelectedNum()),
                                String.valueOf(group.getGiftPoolActHasSelectedNum())));
                    }
                }
            } else {
                giftPoolLayout.setVisibility(View.GONE);
            }
            // Sits inside the try, so an exception above, such as a failed view cast, skips this
            // binding and the click listeners below.
            bindNextDayDelivery(tvNextDayDelivery, tvNextDayTag, clNextDayDelivery, item.nextDayDeliveryDto);

            // The listeners are attached even when the strip is hidden, and they pass the captured
            // group, which may be null.
            tvGiftPoolTips.setOnClickListener(view -> onGiftPoolClick(group, view));
            ivGiftIcon.setOnClickListener(view -> onGiftPoolIconClick(group, view));
        } catch (Exception e) {
            // Exceptions are printed and swallowed; the row keeps whatever state was set before
            // the failure.
            e.printStackTrace();
        }
    }

    /**
     * Passes the shop code and name to pageTracker, then opens license editing. shopType is "1"
     * for a third company whose isFbpShop is false and "2" otherwise; for example, a third company
     * with isFbpShop true gets "2".
     */
    private void openShopLicenseEdit(PaymentItemBean item, View view) { //缺证编辑

        pageTracker.filterProducts(item.getShopCode(), null);
        pageTracker.setSearchText(item.getShopName());

        String abc;
        if (item.isThirdCompany() && !item.isFbpShop) {
            abc = "1";
        } else {
            abc = "2";
        }
        RoutersUtils.open("ybmpage://licenserequirementwithorderEdit?shopCode=" + item.getShopCode() + "&shopType=" + abc);

    }

    /**
     * Copies the last sub item's remark to the group row that holds this sub item, clears it on
     * the sub item, and then collapses that row. This mirrors the collapse branch of
     * onExpandToggle.
     */
    private void onRemarksCommit(PaymentItemBean item, View view) {
        // Found by scanning mData for the group whose sub items contain this bean; the value is -1
        // when no group does.
        int groupPosition = findGroupPosition(item);
        // Only a last sub item with a non-empty remark hands its text up. For example, remark "A"
        // on the last child becomes the group's remark, and the child's remark becomes empty.
        if (!TextUtils.isEmpty(item.getRemarks()) && item.isLast()) {
            if (groupPosition >= 0) {
                mData.get(groupPosition).setRemarks(item.getRemarks());
                item.setRemarks("");
            }
        }
        // The group collapses whether or not a remark moved, as long as it was found. With -1
        // nothing collapses, but the listener below still fires.
        if (groupPosition >= 0) {
            collapse(groupPosition);
        }
        if (itemListener != null) {
            itemListener.onItemChanged(item);
        }
    }

    /**
     * Linear scan over the top-level list using List.contains, which compares with equals. Returns
     * the first matching index, or -1 when mData is null or no group holds the child.
     */
    private int findGroupPosition(PaymentItemBean child) {
        if (mData == null) {
            return -1;
        }
        for (int i = 0; i < mData.size(); i++) {
            List<PaymentItemBean> subItems = mData.get(i).getSubItems();
            if (subItems != null && subItems.contains(child)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the product list only when the sub item has details. mContext is cast to
     * PaymentActivity, so the host must be that activity, and request code 11 tags the result it
     * receives.
     */
    private void openProductList(PaymentItemBean item, View view) {
        List<RefundProductListBean> listBeans = item.getDetailList();
        if (listBeans != null && listBeans.size() > 0) {
            ((PaymentActivity) mContext).startActivityForResult(OrderProductListActivity.getIntent2Me(mContext, listBeans, item.getProductVarietyNum()), 11);
        }
    }

    /**
     * Swaps the remark between a group and its last sub item, then toggles the row. Collapsing
     * copies a non-empty remark from a sub item flagged last up to the group and clears it there.
     * Expanding pushes a non-empty group remark down to each sub item flagged last and clears the
     * group's copy. Example: group remark "A" on expand gives the last child "A" and the group "".
     * Does nothing when isGroup is false.
     */
    private void onExpandToggle(boolean isGroup, PaymentItemBean item, YBMBaseHolder holder, View view) {
        if (isGroup) {
            if (item.isExpanded()) {
                List<PaymentItemBean> list = item.getSubItems();
                if (list != null && list.size() > 0) {
                    for (PaymentItemBean itemBean : list) {
                        if (itemBean.isLast() && !TextUtils.isEmpty(itemBean.getRemarks())) {
                            item.setRemarks(itemBean.getRemarks());
                            itemBean.setRemarks("");
                        }
                    }
                }
                // The holder's layout position is the group row's current index in the adapter.
                collapse(holder.getLayoutPosition());
            } else {
                if (!TextUtils.isEmpty(item.getRemarks())) {
                    List<PaymentItemBean> list = item.getSubItems();
                    if (list != null && list.size() > 0) {
                        for (PaymentItemBean itemBean : list) {
                            if (itemBean.isLast()) {
                                itemBean.setRemarks(item.getRemarks());
                                item.setRemarks("");
                            }
                        }
                    }
                }
                expand(holder.getLayoutPosition());

            }
            // Records the group's adapter position after toggling. onRemarksCommit looks up the
            // group row of the sub item itself.
            selectedPosition = holder.getLayoutPosition();
            if (itemListener != null) {
                itemListener.onItemChanged(item);
            }
        }
    }

    /**
     * Prefers detailListOrigin over getDetailList when it is set. Unlike openProductList, it
     * starts the activity without asking for a result. mContext must be a PaymentActivity.
     */
    private void openOrderDetailList(PaymentItemBean item, View view) {

        List<RefundProductListBean> listBeans = item.detailListOrigin != null ? item.detailListOrigin : item.getDetailList();
        if (listBeans != null && listBeans.size() > 0) {
            ((PaymentActivity) mContext).startActivity(OrderProductListActivity.getIntent2Me(mContext, listBeans, item.getProductVarietyNum()));

        }
    }

    /**
     * Same routing as openShopLicenseEdit: pageTracker is updated first, then the license-edit
     * page opens with shopType "1" or "2".
     */
    private void openShopLicense(PaymentItemBean item, View view) { //缺证编辑

        pageTracker.filterProducts(item.getShopCode(), null);
        pageTracker.setSearchText(item.getShopName());

        String abc;
        if (item.isThirdCompany() && !item.isFbpShop) {
            abc = "1";
        } else {
            abc = "2";
        }
        RoutersUtils.open("ybmpage://licenserequirementwithorderEdit?shopCode=" + item.getShopCode() + "&shopType=" + abc);
    }

    /**
     * Tap on the gift-pool tip text; does nothing until setGiftPoolListener supplies a listener.
     */
    private void onGiftPoolClick(PaymentShoppingGroupBean group, View view) {
        if (giftPoolListener != null) {
            giftPoolListener.onGiftPoolChanged(group);
        }
    }

    /**
     * Tap on the gift icon; reports the same event as the tip text.
     */
    private void onGiftPoolIconClick(PaymentShoppingGroupBean group, View view) {
        if (giftPoolListener != null) {
            giftPoolListener.onGiftPoolChanged(group);
        }
    }

    /**
     * Binds the remark editor to this item. The previous watcher, kept in the view's tag, is
     * removed before setText, because setText would otherwise fire it and write this item's text
     * into the item the recycled view showed before. For the same reason the new watcher is added
     * only after setText, then stored in the tag for the next bind.
     */
    private void bindRemarksWatcher(PaymentItemBean item, EditText editText) {
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        editText.setText(item.getRemarks());
        TextWatcher mTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is written straight into the bean, so the text survives scrolling and
                // is what the expand and collapse remark moves carry.
                item.setRemarks(s.toString());
            }
        };
        editText.addTextChangedListener(mTextWatcher);
        editText.setTag(mTextWatcher);
    }

    /**
     * When freightIconShowStatus is 1, an 11dp square arrow goes at the end of the text and a tap
     * loads freight tips for the shop. Any other value removes both, so a recycled view does not
     * keep the previous row's arrow or click.
     */
    private void bindFreightIcon(TextView tvFreightIcon, PaymentItemBean item) {
        if (tvFreightIcon == null || item == null) {
            return;
        }
        if (item.freightIconShowStatus == 1) {
            Drawable arrowDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_order_arrow);
            if (arrowDrawable != null) {
                // setCompoundDrawables draws only with explicit bounds, hence setBounds first.
                int size = ConvertUtils.dp2px(11.0F);
                arrowDrawable.setBounds(0, 0, size, size);
                tvFreightIcon.setCompoundDrawables(null, null, arrowDrawable, null);
            }
            tvFreightIcon.setOnClickListener(view -> showFreightTip(item, view));
        } else {
            tvFreightIcon.setCompoundDrawables(null, null, null, null);
            tvFreightIcon.setOnClickListener(null);
        }
    }

    /**
     * Shows the next-day strip only when the DTO and its tag exist, otherwise hides it. The text,
     * background and border colors come from the tag, and each falls back to a fixed color literal
     * when parsing fails.
     */
    private void bindNextDayDelivery(TextView tvNextDayDelivery, TextView tvNextDayTag, ConstraintLayout clNextDayDelivery, NextDayDeliveryDtoBean nextDayDeliveryDto) {
        if (nextDayDeliveryDto != null && nextDayDeliveryDto.getTagDto() != null) {
            clNextDayDelivery.setVisibility(View.VISIBLE);
            tvNextDayDelivery.setText(nextDayDeliveryDto.getTips());

            // Color.parseColor throws for a null or unrecognised string; the empty catch keeps the
            // fallback.
            int colorTextColor = Color.parseColor("#00B377");
            try {
                colorTextColor = Color.parseColor(nextDayDeliveryDto.getTagDto().getTextColor());
            } catch (Exception e) {

            }
            tvNextDayTag.setTextColor(colorTextColor);

            int colorBgColor = Color.parseColor("#04BE88");
            try {
                colorBgColor = Color.parseColor(nextDayDeliveryDto.getTagDto().getBgColor());
            } catch (Exception e) {

            }
            int colorBorderColor = Color.parseColor("#04BE88");
            try {
                colorBorderColor = Color.parseColor(nextDayDeliveryDto.getTagDto().getBorderColor());
            } catch (Exception e) {

            }
            // Built fresh on each bind, with 2dp corners and a 1dp stroke in the border color.
            GradientDrawable tagBg = new GradientDrawable();
            tagBg.setColor(colorBgColor);
            tagBg.setCornerRadius(ScreenUtils.dp2px(2));
            tagBg.setStroke(ScreenUtils.dp2px(1), colorBorderColor);
            tvNextDayTag.setBackground(tagBg);

            tvNextDayTag.setText(nextDayDeliveryDto.getTagDto().getName());

            // Cancels the icon load started by this view's previous bind, stored under the
            // tvNextDayTag key, so a late result from another row cannot land on this reused view.
            Object previousTarget = tvNextDayTag.getTag(R.id.tvNextDayTag);
            if (previousTarget instanceof SimpleTarget) {
                Glide.clear((SimpleTarget<?>) previousTarget);
            }
            // Cleared before loading, so rows with no icon, or whose load has not finished, show
            // no stale drawable.
            tvNextDayTag.setCompoundDrawablesRelative(null, null, null, null);
            if (!TextUtils.isEmpty(nextDayDeliveryDto.getTagDto().getAppIcon())) {
                // The icon path is appended to the CDN base URL. When the image is ready it is
                // drawn at the start of the text, sized 7 by 10 dp.
                SimpleTarget<GlideDrawable> iconTarget = Glide.with(mContext).load(ApiUrls.getCdnUrl() + nextDayDeliveryDto.getTagDto().getAppIcon())
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                resource.setBounds(0, 0, ScreenUtils.dp2px(7), ScreenUtils.dp2px(10));
                                tvNextDayTag.setCompoundDrawablesRelative(resource, null, null, null);
                            }
                        });
                // Stored so the next bind of this view can cancel it.
                tvNextDayTag.setTag(R.id.tvNextDayTag, iconTarget);
            }

        } else {
            clNextDayDelivery.setVisibility(View.GONE);
        }
    }

    /**
     * Loads up to three thumbnails, and a null or empty list clears all three images. Otherwise
     * each slot with a non-empty URL is shown and loaded, and the later slots are first set
     * invisible, so they hold space but show nothing unless their own entry loads. Example: two
     * entries leave slots 1 and 2 visible and slot 3 invisible. A slot whose URL is empty is
     * skipped and keeps its previous visibility and image.
     */
    private void bindProductImages(ImageView ivProImg1, ImageView ivProImg2, ImageView ivProImg3, List<PaymentImageBean> defaultShowProducts) {
        if (defaultShowProducts == null || defaultShowProducts.isEmpty()) {
            ivProImg1.setImageDrawable(null);
            ivProImg2.setImageDrawable(null);
            ivProImg3.setImageDrawable(null);
            return;
        }
        if (defaultShowProducts.size() > 0 && !TextUtils.isEmpty(defaultShowProducts.get(0).getImgUrl())) {
            ivProImg1.setVisibility(View.VISIBLE);
            ivProImg2.setVisibility(View.INVISIBLE);
            ivProImg3.setVisibility(View.INVISIBLE);
            // Image paths get the host prefix, the same default drawable serves as placeholder and
            // error image, and animation is off.
            ImageLoader.with(mContext).load(CommonUtils.prefixImageHost(defaultShowProducts.get(0).getImgUrl())).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.ico_ddprodefaultimg).placeholder(R.drawable.ico_ddprodefaultimg).into(ivProImg1);
        }
        if (defaultShowProducts.size() > 1 && !TextUtils.isEmpty(defaultShowProducts.get(1).getImgUrl())) {
            ivProImg2.setVisibility(View.VISIBLE);
            ivProImg3.setVisibility(View.INVISIBLE);
            ImageLoader.with(mContext).load(CommonUtils.prefixImageHost(defaultShowProducts.get(1).getImgUrl())).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.ico_ddprodefaultimg).placeholder(R.drawable.ico_ddprodefaultimg).into(ivProImg2);

        }
        if (defaultShowProducts.size() > 2 && !TextUtils.isEmpty(defaultShowProducts.get(2).getImgUrl())) {
            ivProImg3.setVisibility(View.VISIBLE);
            ImageLoader.with(mContext).load(CommonUtils.prefixImageHost(defaultShowProducts.get(2).getImgUrl())).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.ico_ddprodefaultimg).placeholder(R.drawable.ico_ddprodefaultimg).into(ivProImg3);
        }
    }

    private void bindProductImagesRow(YBMBaseHolder holder, PaymentItemBean item) {
        ImageView ivProImg1 = (ImageView) holder.getView(R.id.ivProImg1);
        ImageView ivProImg2 = (ImageView) holder.getView(R.id.ivProImg2);
        ImageView ivProImg3 = (ImageView) holder.getView(R.id.ivProImg3);
        // The only caller. Empty lists still reach the clearing branch through the else.
        if (item.getDefaultShowProducts() != null && item.getDefaultShowProducts().size() > 0) {
            bindProductImages(ivProImg1, ivProImg2, ivProImg3, item.getDefaultShowProducts());
        } else {
            bindProductImages(ivProImg1, ivProImg2, ivProImg3, null);
        }

    }

    /**
     * Binds a sub item row. The remark, divider and freight widgets below are tied to isLast, so
     * they appear only on the group's last sub item. The discount row shows only when isShopCount
     * is false.
     */
    @Override
    public void convertChild(YBMBaseHolder holder, PaymentItemBean item) {
        holder.setText(R.id.tvCompanyName, item.getShopName());
        holder.setGone(R.id.vDivider, item.isLast());
        holder.setGone(R.id.llRemarksExpandItem, item.isLast());
        holder.setGone(R.id.vDividerTopLine, item.isLast());
        holder.setGone(R.id.vDividerFreightLine, item.isLast() && item.freightTipsShowStatus == 1);
        // The remark commit row needs both isLast and a false isShopCount; tapping it moves the
        // remark up and collapses the group.
        holder.setGone(R.id.llRemarks, item.isLast() && !item.isShopCount());
        holder.setGone(R.id.llDiscountAmount, !item.isShopCount());
        holder.setText(R.id.tvGiftSubInfo, "含物料心愿单礼包");
        // Shown only for selected items of type 5.
        holder.setGone(R.id.tvGiftSubInfo, item.getType() == 5 && item.isSelectStatus());
        holder.setOnClickListener(R.id.llRemarks, view -> onRemarksCommit(item, view));
        holder.setOnClickListener(R.id.clProInfo, view -> openProductList(item, view));
        // Counts of zero or below display as zero; for example, 3 gives "共3件" and -1 gives "共0件".
        holder.setText(R.id.tvProduceInfoNum, item.getProductVarietyNum() <= 0 ? "共0件" : "共" + item.getProductVarietyNum() + "件");
        holder.setGone(R.id.llPaymentPromotion, item.getPromoTotalAmt() > 0);
        // Reads back the visibility just set, so the amount text is written only when the
        // promotion total is positive.
        if (holder.getView(R.id.llPaymentPromotion).getVisibility() == View.VISIBLE) {
            holder.setText(R.id.tvPaymentPromotionPrice, "-¥" + CommonUtils.formatPrice(item.getPromoTotalAmt()));
        }
        // With no voucher tip, a fixed placeholder and the font_B_100 color are used; otherwise
        // the tip is shown in font_A_100.
        holder.setText(R.id.tvPaymentCouponPrice, TextUtils.isEmpty(item.getVoucherTip()) ? "暂无可用优惠券" : item.getVoucherTip());
        holder.setTextColor(R.id.tvPaymentCouponPrice, ScreenUtils.getColor(TextUtils.isEmpty(item.getVoucherTip()) ? R.color.font_B_100 : R.color.font_A_100));
        holder.setText(R.id.tvTotalPrice, "¥" + CommonUtils.formatPrice(item.getPayAmount()));
        holder.setText(R.id.tvPaymentPrice, "¥" + CommonUtils.formatPrice(item.getPayAmount()));
        // The freight amount is concatenated as is, while the other prices go through formatPrice.
        holder.setText(R.id.tvFreightPrice, "+¥" + item.getFreightTotalAmt());
        bindGiftPool(holder, item);
        bindRemarksWatcher(item, (EditText) holder.getView(R.id.mEtRemarks));
        bindProductImagesRow(holder, item);
        // Runs after the isLast rule above, so it overrides that rule for vDividerTopLine.
        if (hideFirstDivider) {
            holder.setGone(R.id.vDividerTopLine, false);
        }
        TextView tvFreightIcon = (TextView) holder.getView(R.id.tvFreightIcon);
        bindFreightIcon(tvFreightIcon, item);
        holder.setText(R.id.mOrderFreightHintPart2, item.freeFreightDiffTips);
        holder.setText(R.id.freight_add_on_button, item.freightUrlText);
        holder.setGone(R.id.freight_add_on_button, !TextUtils.isEmpty(item.freightUrlText));
        // Static handler that opens the freight add-on page for a result under PaymentActivity's
        // request code.
        holder.setOnClickListener(R.id.freight_add_on_button, PaymentNewAdapter::onFreightAddOnClick);
        //缺证登记的key
        holder.setVisible(R.id.ll_shop_license_edit, true);
        // The license row was just made visible on every child row, whatever licenseStr holds.
        holder.setText(R.id.tv_shop_license, item.licenseStr);

        // Each bind sets a new listener, replacing the one left by the view's previous item.
        holder.getView(R.id.tv_shop_license).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openShopLicenseEdit(item, view);
            }
        });
    }

    /**
     * Binds a group row. Unlike a sub item, it shows the fold control and a company icon, and its
     * promotion and coupon rows depend on IsNotThirdCompany.
     */
    @Override
    public void convertGroup(YBMBaseHolder holder, PaymentItemBean item) {

        ((TextView) holder.getView(R.id.tvFoldStatus)).setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(item.isExpanded() ? R.drawable.bg_fold_open : R.drawable.bg_fold_close), null);
        ((TextView) holder.getView(R.id.tvFoldStatus)).setText(item.isExpanded() ? "收起" : "展开");
        ConstraintLayout clNextDayDelivery = (ConstraintLayout) holder.getView(R.id.clNextDayDelivery);
        TextView tvNextDayTag = (TextView) holder.getView(R.id.tvNextDayTag);
        TextView tvNextDayDelivery = (TextView) holder.getView(R.id.tvNextDayDelivery);
        bindNextDayDelivery(tvNextDayDelivery, tvNextDayTag, clNextDayDelivery, item.nextDayDeliveryDto);

        //非第三方商家且子item大于1，才展示折叠箭头
        boolean isThird = item.IsNotThirdCompany();
        // isThird holds the value of IsNotThirdCompany as returned. The fold control appears only
        // when isThird is true and there are at least two sub items: two sub items show it, one
        // hides it. The same isGroup value gates the toggle handler.
        boolean isGroup = item.getSubItems() != null && item.getSubItems().size() > 1 ? true : false;
        holder.setGone(R.id.tvFoldStatus, isThird && isGroup);
        holder.setOnClickListener(R.id.tvFoldStatus, view -> onExpandToggle(isGroup, item, holder, view));


        // The group's remark editor shows only while collapsed; when expanded, the remark lives on
        // the last sub item.
        holder.setGone(R.id.llRemarksGroup, !item.isExpanded());

        // The promotion row shows only when isThird is false and the promotion total is positive.
        if (!isThird && item.getPromoTotalAmt() > 0) {
            holder.setVisible(R.id.llPaymentPromotion, true);
            holder.setText(R.id.tvPaymentPromotionPrice, "-¥" + CommonUtils.formatPrice(item.getPromoTotalAmt()));
        } else {
            holder.setVisible(R.id.llPaymentPromotion, false);
        }
        TextView tvCompanyName = holder.getView(R.id.tvCompanyName);
        tvCompanyName.setText(item.getCompanyName());

        LinearLayout llDeliveryDelayTips = holder.getView(R.id.llDeliveryDelayTips);
        TextView tvDeliveryDelayTips = holder.getView(R.id.tvDeliveryDelayTips);
        bindDeliveryDelay(llDeliveryDelayTips, tvDeliveryDelayTips, item);

        // Picks the shop icon by isThird; setCompoundDrawablesWithIntrinsicBounds sizes the
        // drawable itself, so no setBounds is needed.
        if (isThird) {
            tvCompanyName.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.shop_merge_icon), null, null, null);
        } else {
            tvCompanyName.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.shop_zy_icon), null, null, null);

        }
        holder.setText(R.id.tvGiftSubInfo, "含物料心愿单礼包");
        holder.setGone(R.id.tvGiftSubInfo, item.getType() == 5 && item.isSelectStatus());
        holder.setOnClickListener(R.id.clProInfo, view -> openOrderDetailList(item, view));

        holder.setText(R.id.tvPaymentCouponPrice, TextUtils.isEmpty(item.getVoucherTip()) ? "暂无可用优惠券" : item.getVoucherTip());
        holder.setTextColor(R.id.tvPaymentCouponPrice, ScreenUtils.getColor(TextUtils.isEmpty(item.getVoucherTip()) ? R.color.font_B_100 : R.color.font_A_100));
        // The coupon row is shown when isThird is true.
        holder.setGone(R.id.llPaymentCoupon, isThird);
        holder.setText(R.id.tvProduceInfoNum, item.getProductVarietyNum() <= 0 ? "共0件" : "共" + item.getProductVarietyNum() + "件");
        holder.setText(R.id.tvPaymentPrice, "¥" + CommonUtils.formatPrice(item.getPayAmount()));
        holder.setText(R.id.tvFreightPrice, "+¥" + item.getFreightTotalAmt());
        holder.setText(R.id.tvDiscountPrice, "-¥" + CommonUtils.formatPrice(item.getDiscountAmount()));

        bindGiftPool(holder, item);
        bindRemarksWatcher(item, (EditText) holder.getView(R.id.mEtRemarks));
        bindProductImagesRow(holder, item);
        if (hideFirstDivider) {
            holder.setGone(R.id.vDividerTopLine, false);
        }
        TextView tvFreightIcon = (TextView) holder.getView(R.id.tvFreightIcon);
        bindFreightIcon(tvFreightIcon, item);
        // Here the freight divider depends only on freightTipsShowStatus, not on any last-item
        // flag.
        holder.setGone(R.id.vDividerFreightLine, item.freightTipsShowStatus == 1);

        holder.setText(R.id.mOrderFreightHintPart2, item.freeFreightDiffTips);
        holder.setText(R.id.freight_add_on_button, item.freightUrlText);
        holder.setGone(R.id.freight_add_on_button, !TextUtils.isEmpty(item.freightUrlText));
        // Opens the same route and request code as the child row's add-on button.
        holder.setOnClickListener(R.id.freight_add_on_button, PaymentNewAdapter::onFreightAddOnRowClick);

        //缺证登记
        holder.setVisible(R.id.ll_shop_license_edit, true);
        holder.setText(R.id.tv_shop_license, item.licenseStr);


        // Routes through openShopLicense, which does the same as the child row's handler.
        holder.getView(R.id.tv_shop_license).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openShopLicense(item, view);
            }
        });
    }


    /**
     * Redraws one row found with indexOf, which compares with equals. Does nothing when the list
     * or item is null or the item is not in mData.
     */
    public void refreshItem(PaymentItemBean item) {
        if (mData == null || item == null) {
            return;
        }
        int pos = mData.indexOf(item);
        if (pos >= 0) {
            notifyItemChanged(pos);
        }
    }


    /**
     * Called after a remark commit or an expand or collapse, with the bean that was committed or
     * toggled.
     */
    public interface ItemChangeListener {
        void onItemChanged(PaymentItemBean bean);
    }

    private static void onFreightAddOnClick(View view) {
        RoutersUtils.openForResult("ybmpage://freightaddonitem/activity_type_from_payment", PaymentActivity.REQUESTCODE_TO_FREIGHT_ADD_ON_ITEM);
    }

    private static void onFreightAddOnRowClick(View view) {
        RoutersUtils.openForResult("ybmpage://freightaddonitem/activity_type_from_payment", PaymentActivity.REQUESTCODE_TO_FREIGHT_ADD_ON_ITEM);
    }

    /**
     * Called with the row's shopping group, possibly null, when the gift-pool tip or icon is
     * tapped.
     */
    public interface GiftPoolListener {
        void onGiftPoolChanged(PaymentShoppingGroupBean group);
    }

    /**
     * Creates a dialog on mContext and asks it to load freight tips for the shop code.
     */
    private void showFreightTip(PaymentItemBean item, View view) {
        FreightTipDialog dialog = new FreightTipDialog(mContext);
        dialog.loadFreightTipsForShop(item.getShopCode());
    }

    public void setAgentOrder(AgentOrderListRowBean orderList) {
        this.agentOrderListRow = orderList;
    }

    /**
     * Replaces any earlier listener; null turns gift-pool taps into no-ops.
     */
    public void setGiftPoolListener(GiftPoolListener giftPoolListener) {
        this.giftPoolListener = giftPoolListener;
    }

    /**
     * Replaces any earlier listener; null stops change notifications.
     */
    public void setItemListener(ItemChangeListener l) {
        this.itemListener = l;
    }


}
