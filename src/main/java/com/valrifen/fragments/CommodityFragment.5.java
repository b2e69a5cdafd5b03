/*
 * Fills the views of a product detail page from a ProductDetailBean and related beans: price
 * lines, stock or purchasable quantity, suggested or controlled retail prices, shop card, audit
 * state, buy controls and the group-buy button. bindProductDetail stores the formatted fob price
 * in fobPriceText and unitPrice, and updateBuyControl later reads fobPriceText for fixed-price
 * products, so bindProductDetail has to run first. updateBuyControl decides which buy and price
 * rows are visible from the control and purchase flags, then always finishes in showUnitPrice.
 * showUnitPrice picks refreshUnitPrice, the promotion display or the plain detail display from the
 * hasLoaded and seckillBean fields. Unit-price rows are found at runtime by resource name through
 * setUnitPriceById and setUnitPriceView.
 */
package com.valrifen.fragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.account.fragments.CommodityTrackingFragment;

import butterknife.Bind;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valrifen.R;
import com.valrifen.bean.ActPtBean;
import com.valrifen.bean.GroupPurchaseInfo;
import com.valrifen.bean.PopMerchantsBean;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.bean.SeckillBean;
import com.valrifen.bean.TagBean;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.utils.LicenseManager;
import com.valrifen.utils.PriceUtils;
import com.valrifen.utils.StringUtil;
import com.valrifen.view.MarginImageSpan;
import com.valrifen.view.MyGridView;
import com.valrifen.view.PageBehavior;
import com.valrifen.view.ProductEditLayout4;
import com.valrifen.view.CornerTransform;
import com.valrifen.view.ShopNameWithTagView;
import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import app.coupon.CouponEntry;
import app.constant.ApiUrls;

/**
 * Product detail fragment that also takes page scroll callbacks from PageBehavior and acts as a
 * CouponEntry.
 */
public class CommodityFragment extends CommodityTrackingFragment
        implements PageBehavior.OnPageScrollListener, CouponEntry {
    private boolean hasFirstCombo = false;
    private boolean isDetailLoaded = false;
    @Bind(R.id.tv_inventory)
    TextView tvInventory;
    @Bind(R.id.inventory_cb)
    CheckBox inventoryCb;
    @Bind(R.id.rl_detail_parent)
    RelativeLayout rlDetailParent;
    @Bind(R.id.rl_limit_price)
    RelativeLayout rlLimitPrice;
    @Bind(R.id.rl_control)
    RelativeLayout rlControl;
    @Bind(R.id.tv_repertory)
    TextView tvRepertory;
    /**
     * Bound to an id from a library's R class, not the app's own R.
     */
    @Bind(com.pingan.pabrlib.R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rl_suggested_retail_price)
    RelativeLayout rlSuggestedRetailPrice;
    @Bind(R.id.rl_suggested_retail_price02)
    RelativeLayout rlSuggestedRetailPrice02;
    @Bind(R.id.rl_suggested_retail_price03)
    RelativeLayout rlSuggestedRetailPrice03;
    @Bind(R.id.rl_suggested_retail_price0302)
    RelativeLayout rlSuggestedRetailPrice0302;
    @Bind(R.id.tv_tax_amount)
    TextView tvTaxAmount;
    @Bind(R.id.tv_tax_amount_time)
    TextView tvTaxAmountTime;
    @Bind(R.id.rl_price_layout)
    RelativeLayout rlPriceLayout;
    @Bind(R.id.price_unit)
    TextView priceUnit;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.tv_put_pop_away)
    TextView tvPutPopAway;
    @Bind(R.id.snwtv_commodity_pop_shop)
    ShopNameWithTagView snwtvCommodityPopShop;
    @Bind(R.id.ll_remind)
    LinearLayout llRemind;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.tv_health_insurance_price)
    TextView tvHealthInsurancePrice;
    @Bind(R.id.tv_suggested_retail_price02)
    TextView tvSuggestedRetailPrice02;
    @Bind(R.id.tv_suggested_retail_price03)
    TextView tvSuggestedRetailPrice03;
    @Bind(R.id.tv_suggested_retail_price0302)
    TextView tvSuggestedRetailPrice0302;
    @Bind(R.id.ly_product_price_kxj_ml)
    RelativeLayout lyProductPriceKxjMl;
    @Bind(R.id.tv_product_price_kxj)
    TextView tvProductPriceKxj;
    @Bind(R.id.tv_product_price_ml)
    TextView tvProductPriceMl;
    @Bind(R.id.product_detail_require_edittext_tag)
    ProductEditLayout4 elEdit;
    @Bind(R.id.tv_control)
    TextView tvControl;
    @Bind(R.id.add_spell_group)
    RoundTextView addSpellGroup;
    @Bind(R.id.add_remind)
    RoundTextView addRemind;
    @Bind(R.id.add_shopping_cart)
    RoundTextView addCart;
    @Bind(R.id.tv_activity_price)
    TextView tvActivityPrice;
    @Bind(R.id.tv_json_ephedrine)
    TextView tvEphedrine;
    @Bind(R.id.tv_manufacturers)
    TextView tvManufacturers;
    @Bind(R.id.tv_tip_optimize)
    TextView tvTipOptimize;
    @Bind(R.id.iv_zeng_pin_tip)
    ImageView ivZengPinTip;
    @Bind(R.id.tv_onTrol_market)
    TextView tvOntrolMarket;
    @Bind(R.id.tv_lay_out11)
    TextView tvLayout11;
    @Bind(R.id.tv_lay_out110202)
    TextView tvLayout110202;
    @Bind(R.id.tv_lay_out1102)
    TextView tvLayout1102;
    @Bind(R.id.clAuditNoPassed)
    ConstraintLayout clAuditNoPassed;
    @Bind(R.id.tvAuditNoPassed)
    TextView tvAuditNoPassed;
    @Bind(R.id.tvAuditPassedVisible)
    TextView tvAuditPassedVisible;
    @Bind(R.id.tv_list)
    MyGridView tvList;
    /**
     * Bound by a literal resource id instead of an R constant.
     */
    @Bind(2131300509)
    TextView tvLimited;
    FrameLayout frameRoot;
    @Bind(2131301352)
    View viewDivider1;
    private ProductDetailBean productDetail;
    private List<GroupPurchaseInfo> groupPurchaseInfos;
    /**
     * When non-null, the stock line reads as purchasable quantity and the first unit-price display
     * uses the promotion layout.
     */
    private SeckillBean seckillBean;
    /**
     * Chooses between refreshUnitPrice and the first-time unit-price display in showUnitPrice.
     */
    private boolean hasLoaded;
    private double unitPrice;
    /**
     * Set in bindProductDetail as "¥" plus the formatted fob; updateBuyControl passes it to
     * showTaxAmount when priceType is 1.
     */
    private String fobPriceText;
    /**
     * When true, updateBuyControl skips the controlled-sales branch even if isControl is 1.
     */
    private boolean hasGiftPromotion;


    /**
     * Writes the basic price, stock, name and tip fields for one product; activity is read only
     * when isSpellGroup is true, so it may be null otherwise.
     */
    private void bindProductDetail(ProductDetailBean bean, boolean isSpellGroup, boolean isSeckill, final ActPtBean activity){
        boolean isReducePrices = bean.isReducePrice() && bean.isMarkerUrl();
        String reducePrices = "药采节价:" + PriceUtils.formatAmount(bean.reducePrice);
        tvActivityPrice.setText(reducePrices);
        // INVISIBLE rather than GONE keeps the row's space when the festival price is hidden.
        tvActivityPrice.setVisibility(isReducePrices ? View.VISIBLE : View.INVISIBLE);

        String healthInsuranePrice = "医保支付价:¥" + PriceUtils.formatAmount(bean.prescriptionPrice);
        tvHealthInsurancePrice.setText(healthInsuranePrice);
        // Hidden when prescriptionPrice is zero or negative.
        tvHealthInsurancePrice.setVisibility(bean.prescriptionPrice > 0 ? View.VISIBLE : View.GONE);

        // Parsed as (isSpellGroup && assembleStatus == 1) || seckillBean != null, so an active
        // seckill switches the label even outside group buying.
        if(isSpellGroup && activity.assembleStatus == 1 || seckillBean != null){//拼团和秒杀显示可购数量
            // Quantities over 100 are capped in text, e.g. availableQty 250 gives "可购数量:大于100",
            // while 100 gives "可购数量:100".
            String repertory = "可购数量:" + (bean.availableQty <= 100 ? bean.availableQty : "大于100");
            tvRepertory.setText(repertory);
        }else {
            String repertory = "库存:" + (bean.availableQty <= 100 ? bean.availableQty : "大于100");
            tvRepertory.setText(repertory);
        }

        tvEphedrine.setVisibility(bean.isEphedrine == 1 ? View.VISIBLE : View.GONE);

        fobPriceText = "¥" + PriceUtils.formatAmount(bean.fob);
        unitPrice = bean.fob;
        // Uses plain double concatenation, not PriceUtils, e.g. fob 12.5 and unit "盒" give
        // "12.5元/盒", and fob 12 gives "12.0元/盒".
        tvTaxAmountTime.setText(bean.fob + "元/" + bean.productUnit);
        priceUnit.setText(formatPrice(bean.productUnit));
        // Checkbox, label text and activated state all follow isListStatus so the
        // frequent-purchase control stays consistent.
        inventoryCb.setChecked(bean.isListStatus());
        tvInventory.setText(bean.isListStatus() ? "已加入" : "加常购");

        tvInventory.setActivated(bean.isListStatus());
        updateCheckBox(bean, inventoryCb);

        tvManufacturers.setText(bean.companyName);

        tvName.setText(bean.showName);

        // Shown when either the gift-activity flag or the near-expiry flag is set.
        tvTipOptimize.setVisibility(!bean.isActivityType() && !bean.isNearEffectiveFlag() ? View.GONE : View.VISIBLE);

        if (bean.isActivityType()) {
            tvTipOptimize.setText(R.string.saled_out_gift_text);
        }

        // Runs after the gift-text assignment, so when both flags are set the near-expiry text is
        // the one shown.
        if (bean.isNearEffectiveFlag())
            tvTipOptimize.setText(R.string.saled_out_eff_text);

        // An empty or null actPurchaseTip hides the purchase-limit line entirely.
        if (TextUtils.isEmpty(bean.actPurchaseTip)) {
            tvLimited.setVisibility(View.GONE);
        } else {
            tvLimited.setVisibility(View.VISIBLE);
            tvLimited.setText(bean.actPurchaseTip);
        }

    }

    /**
     * In group-buy mode every retail-price row is hidden and the method returns early; otherwise
     * the three rows are shown and their label and text are chosen below.
     */
    private void showSuggestedRetailPrices(ProductDetailBean bean , boolean isSpellGroup){
        if (isSpellGroup) {
            //拼团时建议零售价/市场控价不展示
            rlSuggestedRetailPrice03.setVisibility(View.GONE);
            rlSuggestedRetailPrice0302.setVisibility(View.GONE);
            rlSuggestedRetailPrice02.setVisibility(View.GONE);
            // The kxj/ml layout is hidden in both branches.
            lyProductPriceKxjMl.setVisibility(View.GONE);
            return;
        } else {
            rlSuggestedRetailPrice03.setVisibility(View.VISIBLE);
            rlSuggestedRetailPrice0302.setVisibility(View.VISIBLE);
            rlSuggestedRetailPrice02.setVisibility(View.VISIBLE);
            lyProductPriceKxjMl.setVisibility(View.GONE);
        }

        // The suggestPriceStr branch takes priority over the numeric suggestPrice branch, and only
        // one of the two runs.
        if (showSuggestPriceStr) {tvOntrolMarket.setText(R.string.suggested_retail_price);
            tvLayout1102.setText(R.string.suggested_retail_price);
            tvLayout11.setText(R.string.suggested_retail_price);

            String gross_margin = bean.grossMargin;
            setGrossMarginText(gross_margin,tvProductPriceKxj,tvProductPriceMl, StringUtil.formatYuan(bean.suggestPriceStr));

            StringBuilder sb = new StringBuilder();
            // Builds text like ":\t29.8(毛利率35%)" for suggestPriceStr "29.8" and grossMargin "35%";
            // the margin part is omitted when grossMargin is empty.
            sb.append(":\t").append(bean.suggestPriceStr);
            if (!TextUtils.isEmpty(bean.grossMargin)) {
                sb.append("(毛利率").append(bean.grossMargin).append(")");
            }

            tvSuggestedRetailPrice02.setText(sb.toString());
            tvSuggestedRetailPrice03.setText(sb.toString());
            tvSuggestedRetailPrice0302.setText(sb.toString());

        } else if (!StringUtil.isBlank(bean.suggestPrice) && bean.getSuggestPrice() > 0) {

            tvOntrolMarket.setText(R.string.suggested_retail_price);
            tvLayout1102.setText(R.string.suggested_retail_price);
            tvLayout110202.setText(R.string.suggested_retail_price);
            tvLayout11.setText(R.string.suggested_retail_price);

            String gross_margin = bean.grossMargin;
            setGrossMarginText(gross_margin,tvProductPriceKxj,tvProductPriceMl,StringUtil.formatYuan(bean.suggestPrice));

            StringBuilder sb = new StringBuilder();
            sb.append(":\t").append(bean.suggestPrice);
            if (!TextUtils.isEmpty(bean.grossMargin)) {
                sb.append("(毛利率").append(bean.grossMargin).append(")");
            }

            tvSuggestedRetailPrice02.setText(sb.toString());
            tvSuggestedRetailPrice03.setText(sb.toString());
            tvSuggestedRetailPrice0302.setText(sb.toString());
        }
        // Checked independently of the branches above, so a positive uniformPrice overwrites any
        // suggested-price label and text with the controlled price.
        if (!StringUtil.isBlank(bean.uniformPrice) && bean.getUniformPrice() > 0) {
            tvOntrolMarket.setText(R.string.controlled_retail_price);
            tvLayout1102.setText(R.string.controlled_retail_price);
            tvLayout110202.setText(R.string.controlled_retail_price);
            tvLayout11.setText(R.string.controlled_retail_price);

            String gross_margin = bean.grossMargin;
            setGrossMarginText(gross_margin,tvProductPriceKxj,tvProductPriceMl,StringUtil.formatYuan(bean.uniformPrice));
            StringBuilder sb2 = new StringBuilder();
            sb2.append(":\t").append(bean.uniformPrice);
            if (!TextUtils.isEmpty(bean.grossMargin)) {
                sb2.append("(毛利率").append(bean.grossMargin).append(")");
            }
            tvSuggestedRetailPrice02.setText(sb2.toString());
            tvSuggestedRetailPrice03.setText(sb2.toString());
            tvSuggestedRetailPrice0302.setText(sb2.toString());
        }
    }

    /**
     * Prefixes text with one image per drawable, each scaled to the text height; returns null when
     * text is null or the list is null or empty.
     */
    private SpannableStringBuilder buildTextWithDrawables(TextView tv, String text, List<Drawable> drawableList) {
        if (text == null || drawableList == null || drawableList.size() <= 0)
            return null;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (int i = 0; i < drawableList.size(); i++) {

            Drawable drawable = drawableList.get(i);
            float tvHeight = tv.getTextSize();
            int realHeight = (int) (tvHeight + 0.5);
            // Keeps the drawable's aspect ratio at the text size, e.g. textSize 36px and a 60x30
            // drawable give height 36 and width (2 * 36 + 0.5) cast to 72.
            int realWidth = (int) (((float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight()) * tvHeight + 0.5);
            drawable.setBounds(0, 0, realWidth, realHeight);

            // MarginImageSpan draws the drawable in place of the placeholder character it covers.
            MarginImageSpan imgSpan = new MarginImageSpan(drawable, 2);

            int insertPosition = 0;

            // Each placeholder goes in at index 0, ahead of those already inserted, and the new
            // image span covers only that one character.
            builder.insert(insertPosition, "-");
            builder.setSpan(imgSpan, insertPosition, insertPosition + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }


    /**
     * Fills the shop card: name, listing count with optional sales text, property tags and logo.
     */
    private void bindPopMerchants(PopMerchantsBean popMerchants){
        String upSkuNum = "上架" + popMerchants.upSkuNum + "种";
        String desc = popMerchants.salesVolumeDesc;
        String salesVolume = popMerchants.salesVolume;
        if (!TextUtils.isEmpty(desc) && !TextUtils.isEmpty(salesVolume)) {
            // Fills the "xxx" slot in the description, e.g. desc "已售xxx件", salesVolume "3000" and
            // upSkuNum 120 give "上架120种 | 已售3000件".
            desc = desc.replace("xxx", salesVolume);
            SpannableStringBuilder builder = new SpannableStringBuilder(desc);
            upSkuNum = upSkuNum + " | " + desc;
        }
        ArrayList<TagBean> tags = new ArrayList<>();
        if (popMerchants.qualityTag != null) {
            tags.add(popMerchants.qualityTag);
        }
        tvCompanyName.setText(popMerchants.orgName);
        tvPutPopAway.setText(upSkuNum);
        snwtvCommodityPopShop.setTags(popMerchants.shopPropTags, "");

        // With no logo the default icon loads directly; otherwise the URL is used as is when it
        // starts with "http" (which also covers https) or else prefixed with ApiUrls.cdnRootUrl.
        if (TextUtils.isEmpty(popMerchants.orgLogo))
            ImageLoader.with(getBaseActivity())
                    .load(R.drawable.default_icon)
                    .into(ivImage);
        else {
            String imgUrl = popMerchants.orgLogo.startsWith("http") ? popMerchants.orgLogo : ApiUrls.cdnRootUrl + popMerchants.orgLogo;
            // Glide request: the default icon serves as placeholder and error image, and the image
            // is center-cropped before CornerTransform rounds it.
            ImageLoader.with(getBaseActivity())
                    .load(imgUrl)
                    .placeholder(R.drawable.default_icon)
                    .error(R.drawable.default_icon)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .transform(new CenterCrop(getBaseActivity()), new CornerTransform(getBaseActivity(), 4))
                    .into(ivImage);
        }
    }
    private void showUnitPrice(ProductDetailBean productDetail) {
        // Reset runs before the null and empty check, so a product without unitPrice still goes
        // through it.
        resetUnitPriceViews();

        if (productDetail == null || TextUtils.isEmpty(productDetail.unitPrice)) {
            return;
        }

        String unitPriceText = productDetail.unitPrice;
        // After the first load the whole bean goes to refreshUnitPrice; on first display the raw
        // unitPrice string is shown in the seckill or the plain layout.
        if(hasLoaded){

            refreshUnitPrice(productDetail);

        }else {
            if(seckillBean != null){
                showUnitPricePromotion(unitPriceText);
            }else{
                setUnitPriceDetail(unitPriceText);
            }
        }


    }
    /**
     * Shows one unit-price text in white and also makes its container visible, where layoutId is a
     * resource name resolved at runtime rather than an R constant.
     */
    private void setUnitPriceView(TextView textView, String layoutId, String text, boolean isHiddenDivider) {
        if (textView == null) return;

        // 先显示外层容器
        View view = getView();
        if (view != null) {
            // If the fragment has no view yet, or the name resolves to no view, only the text view
            // itself is updated; requireContext throws if the fragment is detached.
            View layoutView = view.findViewById(this.getResources().getIdentifier(layoutId, "id", this.requireContext().getPackageName()));
            if (layoutView != null) {
                layoutView.setVisibility(View.VISIBLE);
            }
        }

        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        textView.setTextColor(getResources().getColor(com.pingan.pabrlib.R.color.white));

        // A true isHiddenDivider makes viewDivider1 visible; false leaves the divider as it was.
        if (isHiddenDivider && viewDivider1 != null) viewDivider1.setVisibility(View.VISIBLE);
    }


    /**
     * Applies license and audit state: an invalid license hides the price layout and shows a hint,
     * then licenseStatus decides between the detail block and the audit panel.
     */
    private void updateAuditStatus(ProductDetailBean product){
        if (product == null) {
            return;
        }

        if (LicenseManager.getInstance().isLicenseValid()) {
            // A valid license hides the hint but does not set rlPriceLayout back to visible.
            tvAuditPassedVisible.setVisibility(View.GONE);
        } else {
            tvAuditPassedVisible.setVisibility(View.VISIBLE);
            rlPriceLayout.setVisibility(View.GONE);
        }

        if (product.licenseStatus == 1){//审核驳回
            rlDetailParent.setVisibility(View.GONE);
            clAuditNoPassed.setVisibility(View.VISIBLE);
            tvAuditNoPassed.setText(getResources().getString(R.string.audit_no_passed_bottom_tips));
        } else if (product.licenseStatus == 5) { //审核超时
            rlDetailParent.setVisibility(View.GONE);
            clAuditNoPassed.setVisibility(View.VISIBLE);
            tvAuditNoPassed.setText(getResources().getString(R.string.audit_timeout_bottom_tips));
        } else {
            rlDetailParent.setVisibility(View.VISIBLE);
            clAuditNoPassed.setVisibility(View.GONE);
        }

    }
    /**
     * Resolves a text view by its id name and shows text in it, leaving the divider untouched;
     * returns silently when there is no view or no matching id.
     */
    private void setUnitPriceById(String elementId, String layoutId, String text) {
        View view = getView();
        if (view == null) return;
        int viewId = getResources().getIdentifier(elementId, "id", requireContext().getPackageName());

        TextView textView = view.findViewById(viewId);
        if (textView == null) {
            return;
        }

        setUnitPriceView(textView, layoutId, text, false);
    }

    /**
     * Sets buy-control visibility for a product and returns canBuy unchanged, except that a
     * controlled product without purchase rights returns false.
     */
    private boolean updateBuyControl(final ProductDetailBean product, boolean hideSuggestedPrice, boolean canBuy) {
        if (TextUtils.isEmpty(product.priceDesc)) {
            ivZengPinTip.setVisibility(View.GONE);
        } else {
            ivZengPinTip.setVisibility(View.VISIBLE);
            // Tapping the icon opens a dialog with priceDesc whose single button only dismisses
            // it.
            ivZengPinTip.setOnClickListener(v -> {
                CommonDialog2 dialog = new CommonDialog2(getContext());
                dialog.setTitle("价格说明")
                        .setMessage(product.priceDesc)
                        .addNegativeButton("我知道了", (v1, which) -> v1.dismiss());
                dialog.show();
            });
        }

        // Controlled-sales layout applies only when isControl is 1 and no gift promotion is
        // active; all other products only get the price-sign check.
        if (product.isControl == 1 && !hasGiftPromotion) {
            if (product.isPurchase) {
                tvControl.setVisibility(View.GONE);
                // Treated as out of stock when status is 2 or availableQty is zero or negative;
                // the quantity editor then turns INVISIBLE, keeping its space, and the reminder
                // button takes its place.
                boolean noProduct = product.status == 2 || product.availableQty <= 0 ;
                elEdit.setVisibility(noProduct ? View.INVISIBLE : View.VISIBLE);
                addRemind.setVisibility(noProduct ? View.VISIBLE : View.INVISIBLE);
                llRemind.setVisibility(noProduct ? View.VISIBLE : View.INVISIBLE);
                addCart.setVisibility(View.GONE);
                lyProductPriceKxjMl.setVisibility(View.GONE);
                rlSuggestedRetailPrice02.setVisibility(hideSuggestedPrice ? View.GONE : View.VISIBLE);
                rlSuggestedRetailPrice03.setVisibility(hideSuggestedPrice ? View.GONE : View.VISIBLE);
                rlSuggestedRetailPrice0302.setVisibility(hideSuggestedPrice ? View.GONE : View.VISIBLE);

                if(product.priceType == 1) {  //固定价格
                    // Relies on fobPriceText already set by bindProductDetail.
                    showTaxAmount(fobPriceText);
                    tvTaxAmount.setVisibility(View.VISIBLE);
                    tvList.setVisibility(View.GONE);
                }else{
                    updatePriceRange(product); //价格区间
                }

                showPriceSignLayoutIfNeeded(product);
            } else {
                tvList.setVisibility(View.GONE);
                tvTaxAmount.setVisibility(View.GONE);
                tvControl.setVisibility(View.VISIBLE);
                tvControl.setText("暂无购买权限");
                elEdit.setVisibility(View.GONE);
                addRemind.setVisibility(View.GONE);
                llRemind.setVisibility(View.GONE);
                addCart.setVisibility(View.VISIBLE);
                lyProductPriceKxjMl.setVisibility(View.GONE);
                rlSuggestedRetailPrice02.setVisibility(View.GONE);
                rlSuggestedRetailPrice03.setVisibility(View.GONE);
                rlSuggestedRetailPrice0302.setVisibility(View.GONE);
                rlControl.setVisibility(View.GONE);
                rlSuggestedRetailPrice.setVisibility(View.GONE);
                rlLimitPrice.setVisibility(View.GONE);
                // Only this no-permission path changes the returned value.
                canBuy = false;
            }
        }else {

            showPriceSignLayoutIfNeeded(product);

        }
        // controlType 5 switches to the normal price layout whatever branch ran above.
        if(product.controlType ==5 ){
            showNormalPriceLayout();
        }

        // Unit price is refreshed on every path, after visibility is settled.
        showUnitPrice(product);
        return canBuy;
    }

    /**
     * Acts only when hasSpellIcon is true: switches the button to the group-buy state, shows the
     * group price, then may open the group-buy popup.
     */
    private void showSpellGroupState(boolean hasSpellIcon, ActPtBean activity ,ProductDetailBean product){
        if (hasSpellIcon) {
            addSpellGroup.setVisibility(View.VISIBLE);
            addSpellGroup.setText("去抢购");

            addSpellGroup.setEnabled(true);

            rlSuggestedRetailPrice02.setVisibility(View.GONE);
            priceUnit.setTextColor(Color.parseColor("#9494A6"));

            // A null assemblePrice leaves an empty string; otherwise Double concatenation gives
            // text like "19.9".
            Double assemblePrice = activity.assemblePrice;
            String  spellPrice = "";
            if (assemblePrice != null) {
                spellPrice = spellPrice + activity.assemblePrice;
            }
            if (spellPrice.startsWith("¥")) {
                spellPrice = spellPrice.substring(1);
            }

            // StringUtil may return null here, in which case tvTaxAmount keeps its previous text.
            SpannableString group = StringUtil.createSizedSpanFromStart(spellPrice, 25, R.color.color_index_price, 0);
            if (group != null) {
                tvTaxAmount.setText(group);
            }
            updateRemindState(product);

            // No popup for products rejected in audit (1), timed out (5) or with status 2,
            // matching the states updateAuditStatus and updateBuyControl treat as unavailable.
            boolean unEffective = product.licenseStatus == 1 || product.licenseStatus == 5 || product.status == 2;
            if(unEffective) return;
            boolean showKxjAndMl = activity.supportSuiXinPin ;//随心拼活动时不弹出拼团弹窗
            if (showKxjAndMl) return;
            showSpellGroupPopupIfNeeded(product,activity,false);
            return;
        }

    }
}
