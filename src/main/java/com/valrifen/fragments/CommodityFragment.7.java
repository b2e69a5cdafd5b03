/*
 * Fills a product detail screen and keeps it current. bindProductDetail stores the detail, the
 * group-buy activity and the promotion flags in fields, sends a page-view tracking event, and then
 * runs a chain of show and setup calls that set the visibility and text of the price, retail,
 * coupon, banner and bottom-bar views. initListeners connects the quantity editor's add-to-cart
 * hooks, the scroll listener, the recommendation list and two activity-scoped ViewModel observers
 * for same-spec goods and freight tips. The group-buy popups are built on demand, and both
 * versions refresh extra SKU data through requestSkuExtra after an add-to-cart. Coupon receive
 * state is written both to the cached promotionInfo and to the platform or shop coupon view.
 */
package com.valrifen.fragments;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrifen.common.BaseFragment;

import butterknife.Bind;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.adapter.ProductDetailCnMedineAttrAdapter;
import com.valrifen.bean.ActPtBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CartQueryFreightBean;
import com.valrifen.bean.GroupPurchaseInfo;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.bean.ProductDetailBeanWrapper;
import com.valrifen.bean.RangePriceBeanKt;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.SeckillBean;
import com.valrifen.bean.TagsWrapperBean;
import com.valrifen.bean.promotion.SkuDetailPromotionInfo;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.RequestParams;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.CommodityBannerLayout;
import com.valrifen.view.CommodityCouponPromotionView;
import com.valrifen.view.DetailOperationToolRecommendGoodsView;
import com.valrifen.view.MyGridView;
import com.valrifen.view.PageBehavior;
import com.valrifen.view.ProductEditLayout4;
import com.valrifen.view.ProductEditLayoutCommodity;
import com.valrifen.view.ShowSpellGroupPopWindow;
import com.fenterio.adapter.GoodListAdapterNew;
import com.fenterio.adapter.GoodsListAdapterNewCategory;
import com.fenterio.bean.CommodityComboBean;
import com.fenterio.bean.CommodityGroupRecommondBean;
import com.fenterio.views.alnelia.BannerAlneLiaView;
import com.fenterio.views.alnelia.AlneLiaMultiLayout;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import app.coupon.CouponEntry;

import app.analytics.AppTracker;

import app.analytics.FlowDataKt;

import cart.ProductViewModel;

import kotlin.Unit;

public class CommodityFragment extends BaseFragment implements PageBehavior.OnPageScrollListener, CouponEntry {

    @Bind(2131296368)
    RoundTextView addSpellGroup;
    @Bind(R.id.rl_limit_price)
    RelativeLayout rlLimitPrice;
    @Bind(R.id.tv_control)
    TextView tvControl;
    @Bind(R.id.tv_layout_warm_prompt)
    TextView tvLayoutWarmPrompt;
    @Bind(R.id.tv_delivery_tips)
    RoundTextView tvDeliveryTips;


    @Bind(R.id.el_edit)
    ProductEditLayout4 elEdit;
    @Bind(R.id.ll_detail_rl)
    RelativeLayout llDetailRl;
    @Bind(R.id.ll_detail_fl)
    FrameLayout llDetailFl;
    @Bind(R.id.rl_grossMarginPrice)
    RelativeLayout rlGrossMargin;
    @Bind(R.id.rl_suggestedRetailPrice)
    RelativeLayout rlSuggestedRetailPrice;
    @Bind(R.id.rl_suggestedRetailPrice_02)
    RelativeLayout rlSuggestedRetailPrice02;
    @Bind(R.id.rl_suggestedRetailPrice_03)
    RelativeLayout rlSuggestedRetailPrice03;
    @Bind(R.id.rl_suggestedRetailPrice_0303)
    RelativeLayout rlSuggestedRetailPrice0302;
    @Bind(R.id.rl_timing)
    RelativeLayout rlTiming;

    @Bind(R.id.ll_spellGroup_limitedTime_premium)
    LinearLayout llSpellGroupLimitedTimePremium;
    @Bind(R.id.tv_original_price)
    TextView tvOriginalPrice;

    @Bind(R.id.rl_product_bjp_tip)
    RelativeLayout rlProductBjpTip;
    @Bind(R.id.tv_recommend_tips)
    TextView tvRecommendTips;

    @Bind(2131296474)
    CommodityBannerLayout brandIv;
    @Bind(R.id.tv_list)
    MyGridView tvList;

    @Bind(R.id.rl_validity_layout)
    RelativeLayout rlValidityLayout;

    @Bind(R.id.rl_health_care_code)
    RelativeLayout rlHealthCareCode;

    @Bind(2131298835)
    RelativeLayout rlDetailParent;

    @Bind(R.id.ly_product_Price_kxj_ml)
    RelativeLayout lyProductPriceKxjMl;

    @Bind(R.id.ns_v_product_detail)
    NestedScrollView nsvProductDetail;

    @Bind(R.id.rl_control)
    RelativeLayout rlControl;

    @Bind(R.id.crv_recommend)
    RecyclerView crvRecommend;
    @Bind(R.id.rl_price_layout)
    RelativeLayout rlPriceLayout;

    @Bind(2131298101)
    LinearLayout llInstructions;

    @Bind(R.id.ll_module_recommend)
    LinearLayout llModuleRecommend;

    private SkuDetailPromotionInfo promotionInfo;
    private String shopUrl;

    @Bind(2131298827)
    CommodityCouponPromotionView viewCouponOrPromotionPlatform;
    @Bind(2131298826)
    CommodityCouponPromotionView viewCouponOrPromotionShop;
    @Bind(R.id.tv_tax_amount)
    TextView tvTaxAmount;

    @Bind(R.id.detailOperationToolRecommendGoodsView)
    DetailOperationToolRecommendGoodsView detailOperationToolRecommendGoodsView;

    public ProductDetailBeanWrapper.ShopInfo shopInfo;
    private boolean isSpellGroup;
    private boolean hasGiftPromotion;

    /**
     * Used as the delay, in milliseconds, before saveDetailLocation runs, so the detail row is
     * measured after layout instead of at zero coordinates.
     */
    private long countDownIntervalMs = 300L;
    private long commodityId;
    private ProductDetailBean productDetail;
    private ProductDetailBeanWrapper productDetailWrapper = null;
    private boolean hasFirstCombo = false;
    private boolean hasLoaded = false;

    /**
     * Callback to the host. onProductDetailLoaded fires from bindProductDetail after the headline
     * price is shown and before the remaining sections are set up.
     */
    public interface ProductDetailListener {
        void onProductDetailLoaded(ProductDetailBean data);

        void onCartStateChanged(boolean isInCart);
    }

    private ProductDetailListener detailListener = null;
    ProductViewModel comboViewModel = null;

    /**
     * Builds the group-buy popup with a preset amount and shows it right away, anchored on
     * addSpellGroup. Unlike showSpellGroupPopupIfNeeded, it does not skip products that need a
     * qualification upload. Nothing happens when either bean is null or the price is hidden by
     * control.
     */
    private void showSpellGroupPopupWithAmount(ProductDetailBean detail, ActPtBean actPt, int amount) {
        if (detail != null && actPt != null && !detail.isControlUnShowPrice()) {
            ShowSpellGroupPopWindow window = new ShowSpellGroupPopWindow(getBaseActivity(), detail, actPt, isSpellGroup, hasGiftPromotion, amount, productDetailWrapper);
            // The field keeps the latest popup, so each call replaces the one built before.
            spellGroupPopup = window;
            window.trackInfo = trackInfo;
            window.shopInfo = shopInfo;
            window.setAmount(amount);
            spellGroupPopup.setOnAddCartCallback(new ShowSpellGroupPopWindow.OnAddCartCallback() {
                @Override
                public void onAddCart() {
                    // After a successful add from the popup, reload the extra SKU data so
                    // cart-related views reflect the new amount.
                    requestSkuExtra();
                }
            });
            spellGroupPopup.show(addSpellGroup);
        }
    }

    private void showSpellGroupPopupIfNeeded(ProductDetailBean detail, ActPtBean actPt, Boolean show) {
        // Also returns without building a popup while a qualification upload is pending, so such
        // users never get a group-buy popup from this path.
        if (detail != null && actPt != null && !detail.isControlUnShowPrice() && !detail.needUploadQualification) {
            ShowSpellGroupPopWindow window = new ShowSpellGroupPopWindow(getBaseActivity(), detail, actPt, isSpellGroup, hasGiftPromotion, productDetailWrapper);
            spellGroupPopup = window;
            window.trackInfo = trackInfo;
            window.shopInfo = shopInfo;
            window.setOnAddCartCallback(new ShowSpellGroupPopWindow.OnAddCartCallback() {
                @Override
                public void onAddCart() {
                    requestSkuExtra();
                }
            });
            // the popup is only created here and shown on request
            if (show) {
                spellGroupPopup.show(addSpellGroup);
            }
        }
    }

    private void bindProductDetail(ProductDetailBean detail, boolean isSpellGroup, boolean hasGiftPromotion, ActPtBean actPt,
            SeckillBean seckill, List<CommodityComboBean> combos) {
        // Cleared before anything below reads the detail, so a product awaiting qualification
        // upload shows no control title.
        if (detail.needUploadQualification) {
            detail.controlTitle = null;
        }
        // Saved before the show calls because updateSpellGroupLayout and the popups read
        // actPtBean, isSpellGroup and hasGiftPromotion from the fields rather than from
        // parameters.
        this.isSpellGroup = isSpellGroup;
        this.hasGiftPromotion = hasGiftPromotion;
        this.productDetail = detail;
        this.actPtBean = actPt;
        detailOperationToolRecommendGoodsView.setProductDetail(detail);
        detailOperationToolRecommendGoodsView.setShopInfo(shopInfo);
        // Purchasable products always use the tool view at the bottom. Otherwise the tool view is
        // shown only for suiXinPin group buys; in that remaining case it is hidden and its cart
        // count reset to 0, and rlDetailParent is left as it was.
        if (detail.canAddToCart) {
            detailOperationToolRecommendGoodsView.setVisibility(View.VISIBLE);
            rlDetailParent.setVisibility(View.GONE);
            if (actPt != null && actPt.supportSuiXinPin) {
                detailOperationToolRecommendGoodsView.setSuiXinPinBubble(actPt.suiXinPinButtonBubbleText);
            }
            detailOperationToolRecommendGoodsView.setSpellGroupState(isSpellGroup, hasGiftPromotion);
            detailOperationToolRecommendGoodsView.setCanAddToCart(detail.canAddToCart);
            detailOperationToolRecommendGoodsView.setCanAddToCart(detail);
        } else {
            if (actPt != null && actPt.supportSuiXinPin) {
                detailOperationToolRecommendGoodsView.setVisibility(View.VISIBLE);
                rlDetailParent.setVisibility(View.GONE);
                detailOperationToolRecommendGoodsView.setSuiXinPinBubble(actPt.suiXinPinButtonBubbleText);
            } else {
                detailOperationToolRecommendGoodsView.setVisibility(View.GONE);
                detailOperationToolRecommendGoodsView.setCartNumber(0, false);
            }
            detailOperationToolRecommendGoodsView.setSpellGroupState(isSpellGroup, hasGiftPromotion);
        }
        // Brand, level and activity category are sent as empty strings. A JSONException is only
        // printed, so the event still goes out with whatever keys were added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commodityName", detail.showName);
            jsonObject.put("commodityCode", detail.id);
            jsonObject.put("commodityBrand", "");
            jsonObject.put("commodityCategory", detail.categoryId);
            jsonObject.put("commodityLevel", "");
            jsonObject.put("activityCategory", "");
            jsonObject.put("productType", detail.productType);
            jsonObject.put("isGive", detail.isGive);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppTracker.trackWithProps(AppTracker.pageCommodityDetailsView, jsonObject);
        // When the views are not bound, the method stops after tracking, because every step below
        // writes to views.
        if (tvTaxAmount == null) {
            return;
        }
        commodityId = detail.id;
        // Commodity info is requested only for products that are not gifts.
        if (!detail.isShowGive()) {
            requestCommodityInfo("" + commodityId);
        }
        // Step (range) pricing starts its display at tier index 0; other products go through
        // showPrice with the group-buy and gift flags.
        if (!RangePriceBeanKt.isStep(detail.rangePriceBean)) {
            showPrice(isSpellGroup, hasGiftPromotion);
        } else {
            showStepPrice(0);
        }
        ProductDetailListener listener = this.detailListener;
        if (listener != null) {
            listener.onProductDetailLoaded(detail);
        }
        setupPriceArea(detail, isSpellGroup, hasGiftPromotion, actPt);
        showTitle(detail);
        showPriceDetail(detail, isSpellGroup, hasGiftPromotion);
        setupShop(detail);
        showLimitInfo(detail);
        showValidity(detail);
        showSpec(detail);
        showManufacturer(detail);
        showDeliveryInfo(detail);
        updateSpellGroupLayout(detail, isSpellGroup);
        showSpellGroupState(hasGiftPromotion, actPt, detail);
        showPromotionTags(detail);
        // True only when both suggestPrice and uniformPrice are empty. The same value then drives
        // both the retail row and whether the quantity can be edited.
        boolean noRetailPrice = StringUtil.isEmpty(detail.suggestPrice) && StringUtil.isEmpty(detail.uniformPrice);
        showRetailPrice(detail, noRetailPrice);
        boolean canEdit = canEditCount(detail, noRetailPrice, true);
        // Splitting is passed as the boolean detail.isSplit == 1, so any other isSplit value
        // counts as not splittable.
        this.elEdit.bindData(detail.id, detail.status, canEdit, 3, false, detail.mediumPackageNum, detail.isSplit == 1);
        this.elEdit.setStyle(com.pingan.pabrlib.R.color.white, 2131232258, 2131232260, 2131099812);
        // Gives the quantity editor the same row-shaped bean a list item would have, built from
        // the detail's fields.
        RowsBean rowsBean = new RowsBean();
        rowsBean.setImageUrl(detail.imageUrl);
        rowsBean.setShowName(detail.showName);
        rowsBean.setNearEffect(detail.nearEffect);
        rowsBean.setAvailableQty(detail.availableQty);
        rowsBean.mediumPackageNum = detail.mediumPackageNum;
        rowsBean.fob = detail.fob;
        rowsBean.setId(detail.id);
        rowsBean.setOrgId(detail.orgId);
        rowsBean.isSplit = detail.isSplit;
        rowsBean.setSpec(detail.spec);
        rowsBean.mediumPackageNum = detail.mediumPackageNum;
        rowsBean.rangePriceBean = detail.rangePriceBean;
        rowsBean.promotionTag = detail.promotionTag;
        rowsBean.shopCode = detail.shopCode;
        rowsBean.setIsThirdCompany(detail.isThirdCompany);
        TagsWrapperBean tags = detail.tags;
        // Tags are copied only when present, so a null tags field leaves the RowsBean default in
        // place.
        if (tags != null) {
            rowsBean.tags = tags;
        }
        elEdit.rowsBean = rowsBean;
        elEdit.productDetail = detail;
        elEdit.isFromDetail = true;
        showDescription(detail);
        setBannerData(detail.getImagesVideosList());
        showCoupons(detail);
        showInstructions(detail);
        showQualification(detail);
        showHealthCareCode(detail);
        showBjpTip(detail);
        showServiceTags(detail);
        showMerchantStatus(detail.merchantStatus, detail.distanceEndTime);
        adjustValidityLayoutMargin();
        showCombos(combos);
        showRelatedInfo(detail);
        showGiftInfo(detail);
        showSeckill(seckill);
        requestRecommend();
        // These run after showRetailPrice and showPriceDetail, so gift products and gift
        // promotions always end with retail row 02 hidden, whatever those calls set.
        if (detail.isShowGive()) {
            rlSuggestedRetailPrice02.setVisibility(View.GONE);
        }
        if (hasGiftPromotion) {
            rlSuggestedRetailPrice02.setVisibility(View.GONE);
        }
        // Runs last so that the tool view's final visibility decides the bottom layout. Whenever
        // the tool view is showing, rlDetailParent ends up hidden.
        if (detailOperationToolRecommendGoodsView.getVisibility() == View.VISIBLE) {
            adjustBottomLayout();
            rlDetailParent.setVisibility(View.GONE);
        }
    }

    // type 2 is the platform coupon area, any other value the shop coupon area
    private void updateCouponReceiveStatus(int type, boolean received) {
        // The cached info and the views are updated independently, so either may be null without
        // affecting the other. Example: type 2 with received true sets couponReceiveStatus to 1
        // and flags the platform view as having a receivable coupon.
        SkuDetailPromotionInfo info = promotionInfo;
        if (info != null) {
            if (type == 2) {
                info.setCouponReceiveStatus(received ? 1 : 0);
            } else {
                info.setShopReceiveStatus(received ? 1 : 0);
            }
        }
        if (type == 2) {
            CommodityCouponPromotionView platformView = this.viewCouponOrPromotionPlatform;
            if (platformView != null) {
                platformView.setHasReceivableCoupon(received);
            }
        } else {
            CommodityCouponPromotionView shopView = this.viewCouponOrPromotionShop;
            if (shopView != null) {
                shopView.setHasReceivableCoupon(received);
            }
        }
    }

    private void initListeners() {
        // Any failure looking up the full-screen containers is only printed, so the banner is left
        // without them and setup continues.
        try {
            constraintRoot = requireActivity().findViewById(R.id.constraint_root);
            frameRoot = requireActivity().findViewById(R.id.frame_root);
            brandIv.fullContainerBg = constraintRoot;
            brandIv.fullContainer = frameRoot;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (UserUtils.isLegacyLogin()) {
            tvRecommendTips.setVisibility(View.GONE);
        }
        // Without bound views, no listeners are attached at all.
        if (tvOriginalPrice == null) {
            return;
        }
        setCouponMoreClickListeners();
        llDetailFl.postDelayed(() -> {
            saveDetailLocation();
        }, countDownIntervalMs);

        this.elEdit.setOnAddCartListener(new ProductEditLayoutCommodity.OnAddCartListener() {
            @Override
            public RequestParams onBeforeCart(RequestParams params) {
                // Adds tracking fields to every add-to-cart request. The nsid and sdata extras are
                // sent only when nsid is present in the launching intent.
                FlowDataKt.fillParams(params, trackInfo, "2");
                if (getActivity() != null) {
                    String sid = getActivity().getIntent().getStringExtra("nsid");
                    String specDesc = getActivity().getIntent().getStringExtra("sdata");
                    if (sid != null) {
                        params.putParam("nsid", sid);
                        params.putParam("sdata", specDesc);
                    }
                }
                return params;
            }

            @Override
            public void onCartResult(String result, RequestParams requestParams) {
                // Tracking runs first, then extra SKU data is refreshed from the server.
                trackAddList(productDetail, result);
                requestSkuExtra();
            }
        });

        try {
            if (getActivity() != null && getActivity().getIntent() != null) {
                // The launching intent's extras are copied onto the editor as they are; missing
                // extras become null fields.
                String unitName = getActivity().getIntent().getStringExtra("sId");
                String specDesc = getActivity().getIntent().getStringExtra("spId");
                String limitTip = getActivity().getIntent().getStringExtra("spType");
                elEdit.unitName = unitName;
                elEdit.specDesc = specDesc;
                elEdit.limitTip = limitTip;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        nsvProductDetail.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            handleScroll(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
        delayShowInstructions(200L);

        crvRecommend.setLayoutManager(new WrapLinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        // The list sits inside the NestedScrollView, so its own nested scrolling is turned off and
        // the outer view scrolls everything.
        crvRecommend.setNestedScrollingEnabled(false);
        crvRecommend.setAdapter(recommendAdapter2);
        recommendAdapter2.setEnableLoadMore(true);

        // Scoped to the activity, so the same ViewModel instance is shared with anything else in
        // that activity. Same-spec updates follow the activity's lifecycle, while freight updates
        // follow this fragment's.
        comboViewModel = new ViewModelProvider(requireActivity()).get(ProductViewModel.class);
        comboViewModel.getSameSpecs().observe(requireActivity(), this::showSameSpecifications);

        comboViewModel.getCartFreight().observe(this, new Observer<BaseBean<CartQueryFreightBean>>() {
            @Override
            public void onChanged(BaseBean<CartQueryFreightBean> cartQueryFreightBeanBaseBean) {
                // The progress indicator is closed on every result. The tips row is shown only
                // when the call succeeded, data is non-null and the tips text is non-empty;
                // otherwise it is hidden.
                dismissProgress3();
                if (cartQueryFreightBeanBaseBean != null && cartQueryFreightBeanBaseBean.isSuccess() && cartQueryFreightBeanBaseBean.data != null && !cartQueryFreightBeanBaseBean.data.getFreightTips().isEmpty()) {
                    tvDeliveryTips.setVisibility(View.VISIBLE);
                    tvDeliveryTips.setText(cartQueryFreightBeanBaseBean.data.getFreightTips());
                } else {
                    tvDeliveryTips.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showTaxAmount(String taxAmount) {
        // Step-priced products always show the single-step span from the range bean and ignore
        // taxAmount. For other products, an empty taxAmount leaves the previous text unchanged.
        if (productDetail != null && RangePriceBeanKt.isStep(productDetail.rangePriceBean)) {
            tvTaxAmount.setText(RangePriceBeanKt.getSingleStepSpannableForCommodity(productDetail.rangePriceBean));
        } else {
            if (TextUtils.isEmpty(taxAmount)) {
                return;
            }
            // A leading yen sign is removed before styling, so "¥12.50" becomes "12.50" and the
            // size-25 span starts at the digits.
            boolean startsWith = taxAmount.startsWith("¥");
            if (startsWith) {
                taxAmount = taxAmount.substring(1);
            }
            SpannableString s = StringUtil.createSizedSpanFromStart(taxAmount, 25, R.color.black_deep, 0);
            if (s != null) {
                tvTaxAmount.setText(s);
            }
        }
    }

    private void updateSpellGroupLayout(ProductDetailBean detail, boolean couldShowBbeReturnView) {
        // Hidden first, so products that are not group buys, and statuses other than 0 or 1, never
        // show this row.
        llSpellGroupLimitedTimePremium.setVisibility(View.GONE);

        if (couldShowBbeReturnView) {
            //拼团商品展示
            if (actPtBean.assembleStatus == 0) {
                // Status 0 shows the preheat layout. Status 1 binds the remaining time and builds
                // the popup without showing it, unless licenseStatus is 1 or 5, status is 2, or
                // suiXinPin is supported. This relies on bindProductDetail having set actPtBean
                // first.
                showPreheatGroup(actPtBean);
            } else if (actPtBean.assembleStatus == 1) {
                bindSpellGroupInfo(detail, actPtBean, actPtBean.surplusTime);
                if (detail.licenseStatus != 1 && detail.licenseStatus != 5 && detail.status != 2 && !actPtBean.supportSuiXinPin) {
                    showSpellGroupPopupIfNeeded(detail, actPtBean, false);
                }
            }

            if (detail.limitFullDiscountActInfo != null) {
                showLimitFullDiscount(detail);
            }
        }
    }

    private boolean isViewVisibleInScroll(View view, NestedScrollView scrollView) {
        // Returns false for null input; otherwise the answer is the boolean from
        // getLocalVisibleRect, which is true when some part of the view is not clipped.
        if (view == null || scrollView == null) {
            return false;
        }

        Rect scrollViewRect = new Rect();
        scrollView.getHitRect(scrollViewRect);

        // 应检查视图自身的可视性，而不是其父布局
        return view.getLocalVisibleRect(scrollViewRect);
    }

    /**
     * The visibility set used when the normal price is shown. The gross-margin, price list, tax
     * amount and retail row 02 are visible, and the control text and the limit, timing and other
     * retail rows are hidden. A null buyTip is shown as empty text.
     */
    private void showNormalPriceLayout() {
        tvControl.setVisibility(View.GONE);
        if (productDetail.buyTip != null) {
            tvLayoutWarmPrompt.setText(productDetail.buyTip);
        } else {
            tvLayoutWarmPrompt.setText("");
        }
        tvLayoutWarmPrompt.setVisibility(View.VISIBLE);
        lyProductPriceKxjMl.setVisibility(View.GONE);
        rlSuggestedRetailPrice02.setVisibility(View.VISIBLE);
        rlSuggestedRetailPrice03.setVisibility(View.GONE);
        rlSuggestedRetailPrice0302.setVisibility(View.GONE);
        tvList.setVisibility(View.VISIBLE);
        tvTaxAmount.setVisibility(View.VISIBLE);
        rlControl.setVisibility(View.GONE);
        rlSuggestedRetailPrice.setVisibility(View.GONE);
        rlGrossMargin.setVisibility(View.VISIBLE);
        rlLimitPrice.setVisibility(View.GONE);
        rlTiming.setVisibility(View.GONE);
        rlPriceLayout.setVisibility(View.VISIBLE);
    }

    private void saveInstructionsPositions() {
        // Caches the tops relative to each view's parent; before layout both read as 0.
        if (llInstructions != null && llModuleRecommend != null) {
            instructionsTop = llInstructions.getTop();
            recommendTop = llModuleRecommend.getTop();
        }
    }

    private void showPriceSignLayoutIfNeeded(ProductDetailBean detail) {
        // The agreement-gated layout is used only when no qualification upload is pending.
        if (needsAgreement(detail) && !detail.needUploadQualification) {
            showPriceSignLayout(detail);
        }
    }

    private static void onRecommendGoodsClick(CommodityGroupRecommondBean item, String sku_id, View v2) {
        // Navigation happens first, so a failure while building the tracking JSON only skips the
        // click event.
        RoutersUtils.open(item.getJumpUrl());

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sku_id", sku_id);
            jsonObject.put("action", item.getJumpUrl());
            AppTracker.trackWithProps(AppTracker.pageCommodityDetailsShopWindowClick, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns Unit so it can be passed as a Kotlin function reference. The Boolean is unboxed when
     * passed on, so it must not be null.
     */
    private Unit onCouponStatusChanged(int pf, Boolean success) {

        updateCouponReceiveStatus(pf, success);
        return Unit.INSTANCE;

    }

    /**
     * Built during field initialisation and attached to crvRecommend in initListeners, with
     * load-more enabled there.
     */
    private GoodListAdapterNew recommendAdapter2 = new GoodsListAdapterNewCategory(recommendList, false);
    private int currentRecommendPage = 0;
    ProductDetailCnMedineAttrAdapter cnAttrAdapter;
    BannerAlneLiaView bannerAlneLiaView;
    AlneLiaMultiLayout alneLiaLayout;
    ConstraintLayout constraintRoot;
    FrameLayout frameRoot;
    private ShowSpellGroupPopWindow spellGroupPopup;
    private ActPtBean actPtBean;
    private int instructionsTop;
    private int recommendTop;
    private double unitPrice;

    private List<GroupPurchaseInfo> groupPurchaseInfos;

    private void adjustValidityLayoutMargin() {
        // Runs after showBjpTip and showHealthCareCode in bindProductDetail. When neither row is
        // visible, the validity row's top margin is set to 0. The cast assumes its parent is a
        // LinearLayout.
        if (rlProductBjpTip.getVisibility() != View.VISIBLE && rlHealthCareCode.getVisibility() != View.VISIBLE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlValidityLayout.getLayoutParams();
            layoutParams.topMargin = 0;
            rlValidityLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 保存详情布局位置
     */
    private void saveDetailLocation() {
        if (llDetailRl != null) {
            // Writes the window coordinates into the shared array in place, so other screens can
            // read the detail row's position.
            llDetailRl.getLocationInWindow(YBMAppLike.endLocationInCommodity);
        }
    }

    /**
     * Agreement-gated counterpart of showNormalPriceLayout. It shows the agreement notice and
     * hides the price list, tax amount, gross margin and retail row 02, but keeps rlPriceLayout
     * visible so the notice and buy tip still appear.
     */
    private void showPriceSignLayout(ProductDetailBean detail) {
        tvControl.setVisibility(View.VISIBLE);
        tvControl.setText("价格签署协议可见");
        if (detail.buyTip != null) {
            tvLayoutWarmPrompt.setText(detail.buyTip);
        } else {
            tvLayoutWarmPrompt.setText("");
        }
        tvLayoutWarmPrompt.setVisibility(View.VISIBLE);
        lyProductPriceKxjMl.setVisibility(View.GONE);
        rlSuggestedRetailPrice02.setVisibility(View.GONE);
        rlSuggestedRetailPrice03.setVisibility(View.GONE);
        rlSuggestedRetailPrice0302.setVisibility(View.GONE);
        tvList.setVisibility(View.GONE);
        tvTaxAmount.setVisibility(View.GONE);
        rlControl.setVisibility(View.GONE);
        rlSuggestedRetailPrice.setVisibility(View.GONE);
        rlGrossMargin.setVisibility(View.GONE);
        rlLimitPrice.setVisibility(View.GONE);
        rlTiming.setVisibility(View.GONE);
        rlPriceLayout.setVisibility(View.VISIBLE);
    }

}
