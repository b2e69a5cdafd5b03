/*
 * Renders a product detail page inside a tracking base fragment. A host pushes loaded data in
 * through bindProductDetail, which records tracking events, stores the product, shop, group-buy
 * and flash-sale beans in fields, and then calls the inherited loaders for product info, images,
 * instructions, delivery, shop and recommendations in a fixed order. Later callbacks (clickTab,
 * onActivityResult, updateFavoriteState, setBanner) read those stored fields, so most of them do
 * nothing useful before a bind has run. Teardown is split in two: onDestroyView detaches
 * RecyclerView listeners and unbinds the views, and onDestroy stops the broadcast receiver,
 * handler callbacks and both countdown timers.
 */
package com.valrifen.fragments;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.fragments.CommodityTrackingFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.valrifen.activity.ShareCallback;
import com.valrifen.adapter.ProductDetailCnMedineAttrAdapter;
import com.valrifen.adapter.PriceRangeAdapter;
import com.valrifen.bean.ActPtBean;
import com.valrifen.bean.GroupPurchaseInfo;
import com.valrifen.bean.ImagesVideosListBean;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.bean.ProductDetailBeanWrapper;
import com.valrifen.bean.ProductInstructionBean;
import com.valrifen.bean.PromiseListBean;
import com.valrifen.bean.SeckillBean;
import com.valrifen.bean.promotion.SkuDetailPromotionInfo;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.QualificationDialogs;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.utils.GlideImageUtils;
import com.valrifen.view.CSUListAdapter;
import com.valrifen.view.CommodityBannerLayout;
import com.valrifen.view.CommodityRecyclerLayout;
import com.valrifen.view.PageBehavior;
import com.valrifen.view.ShowSpellGroupPopWindow;
import com.valrifen.view.homesteady.HomeSteadySpellGroupView;
import com.valrifen.xyyreport.page.commodity.CommodityDetailReport;
import com.fenterio.bean.CmsPageParam;
import com.fenterio.bean.CommodityComboBean;
import com.fenterio.bean.CommodityGroupRecommondBean;

import app.util.ErrorReporter;
import app.util.ScreenUtils;
import app.coupon.CouponEntry;
import app.track.spm.SpmReportListener;
import app.analytics.AppTracker;
import app.analytics.FlowData;
import app.analytics.TrackingKt;
import cart.ProductViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityFragment extends CommodityTrackingFragment implements PageBehavior.OnPageScrollListener, CouponEntry {

    /**
     * Request code that onActivityResult compares against; only a result with this code and
     * RESULT_OK updates the favourite state.
     */
    private static int REQUEST_ADD_REMIND = 2;
    /**
     * Views injected by ButterKnife are nulled again by ButterKnife.unbind in onDestroyView, which
     * is why several methods null-check a bound view before doing any work.
     */
    @Bind(2131301080)
    TextView tvSubtitle;
    @Bind(2131296474)
    CommodityBannerLayout brandIv;
    @Bind(2131296367)
    RoundTextView addRemind;
    @Bind(2131296368)
    RoundTextView addSpellGroup;
    @Bind(2131298901)
    RelativeLayout rlTiming;
    @Bind(2131298881)
    LinearLayout rlRecommend;
    @Bind(2131297987)
    LinearLayout llAbout;
    @Bind(2131301250)
    LinearLayout two;
    @Bind(2131301280)
    View vAboutDivider;

    @Bind(2131299284)
    HomeSteadySpellGroupView spellGroupView;

    @Bind(2131299281)
    CommodityRecyclerLayout mSpecificationList;
    @Bind(2131298101)
    LinearLayout llInstructions;
    @Bind(2131298520)
    NestedScrollView nsvProductDetail;
    @Bind(2131298920)
    RecyclerView rlvCnAttr;
    ProductDetailCnMedineAttrAdapter cnMedicineAttrAdapter;
    ConstraintLayout constraintLayout;
    FrameLayout frameLayout;
    /**
     * Set only by bindProductDetail; its shopUrl is read only for third-party products.
     */
    public ProductDetailBeanWrapper.ShopInfo shopInfo;
    /**
     * Assigned only when the product is third-party, so it stays null for self-run products and
     * the shop click cases show a toast instead of navigating.
     */
    private String shopUrl;
    /**
     * Null until bindProductDetail stores it; click cases, setBanner and the favourite updates all
     * read it.
     */
    private ProductDetailBean productDetail;
    private ProductDetailBeanWrapper productDetailWrapper = null;
    private SkuDetailPromotionInfo promotionInfo;
    private List<GroupPurchaseInfo> groupPurchaseInfos;
    private PriceRangeAdapter attrAdapter;
    /**
     * 拼团弹框
     */
    private ShowSpellGroupPopWindow spellGroupPopWindow;
    /**
     * Both timers are cancelled and set back to null in onDestroy, so a timer never outlives the
     * fragment.
     */
    private CountDownTimer countDownTimer;
    private CountDownTimer countDownTimer2;
    private ActPtBean actPtBean;
    private SeckillBean seckillBean;
    /**
     * Used by scrollToTab as the vertical scroll target for tab index 1; maxBuyCount below plays
     * the same role for tab index 2.
     */
    private int buyCount;
    private int maxBuyCount;
    private int tabIndex = 0;
    ProductViewModel comboViewModel = null;

    /**
     * Shows the shop-window recommendation strip. It reports one exposure event, inflates a fresh
     * header with title, icon and a "more" link, and installs item callbacks that report clicks
     * and exposures before binding the rows.
     */
    public void showRecommendGroup(String commodityId, CommodityGroupRecommondBean recommondBean) {
        // With no rows the method returns before touching visibility, so a strip shown by an
        // earlier call stays visible.
        if (recommondBean == null || recommondBean.getRows() == null || recommondBean.getRows().isEmpty()) {
            return;
        }
        spellGroupView.setVisibility(View.VISIBLE);
        // A JSONException only drops the tracking event; the header and rows are still rendered.
        try {
            JSONObject reportJSON = new JSONObject();
            reportJSON.put("sku_id1", commodityId);
            reportJSON.put("action", recommondBean.getJumpUrl());
            AppTracker.trackWithProps(AppTracker.pageCommodityDetailsShopWindowExposure, reportJSON);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The header is inflated with a null parent and handed to setHeader, so each call builds
        // and installs a new header.
        View shopWindow = View.inflate(getContext(), 2131493437, null);
        TextView tvTitle = shopWindow.findViewById(com.pingan.pabrlib.R.id.tv_title);
        ImageView iconIv = shopWindow.findViewById(2131297835);
        TextView tvMore = shopWindow.findViewById(2131300583);
        tvTitle.setText(recommondBean.getMainTitle());
        GlideImageUtils.loadImage(getContext(), recommondBean.getSubTitleUrl(), iconIv);
        tvMore.setText(recommondBean.getJumpName());
        tvMore.setOnClickListener(v -> onRecommendGoodsClick(recommondBean, commodityId, v));
        spellGroupView.setHeader(shopWindow);
        spellGroupView.setFooterHeight(10);
        spellGroupView.setFooterCorner(false);
        spellGroupView.setOnSpellGroupCallback(new SpmReportListener() {
            @Override
            public void onItemClick(@Nullable String recommendSku, @Nullable String activityId, @Nullable String offset, @Nullable String action) {
                try {
                    JSONObject reportJSON = new JSONObject();
                    reportJSON.put("sku_id", commodityId);
                    reportJSON.put("recommendSku_id", recommendSku);
                    reportJSON.put("activity_id", activityId);
                    reportJSON.put("offset", offset);
                    AppTracker.trackWithProps(AppTracker.pageCommodityDetailsShopWindowCommodityClick, reportJSON);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A null action still produces the click report but navigates nowhere.
                if (action != null) {
                    CmsPageParam cmsPageParam = recommondBean.getCmsPageParam();
                    if (cmsPageParam != null && action.startsWith("ybmpage://")) {
                        FlowData flowData = new FlowData(cmsPageParam.getSptype(), cmsPageParam.getSpid(), cmsPageParam.getSid(), "", "", null);
                        recordEventWithTracker(action, flowData);
                    } else {
                        RoutersUtils.open(action);
                    }
                }
            }

            @Override
            public void onItemExposure(@Nullable String recommendSku, @Nullable String activityId, @Nullable String offset) {
                try {
                    JSONObject reportJSON = new JSONObject();
                    reportJSON.put("sku_id1", commodityId);
                    reportJSON.put("sku_id2", recommendSku);
                    reportJSON.put("activity_id", activityId);
                    reportJSON.put("offset", offset);
                    AppTracker.trackWithProps(AppTracker.pageCommodityDetailsShopWindowCommodityExposure, reportJSON);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // A null license status is replaced with 0 before it is passed on, so the boxed value is
        // never unboxed while null.
        spellGroupView.bindGoods(recommondBean.getRows(), recommondBean.getLicenseStatus() != null ? recommondBean.getLicenseStatus() : 0, "");
    }


    /**
     * Callback that receives a tab index as the detail page scrolls.
     */
    public interface ProductDetailScrollListener {
        void onProductDetailScroll(int index);
    }

    private boolean hasFirstCombo = false;
    private boolean hasLoaded = false;

    /**
     * Maps a tab index to a scroll target: 0 goes to the top, 1 to buyCount and 2 to maxBuyCount.
     * Any other index is ignored. For example, index 1 with buyCount 800 runs smoothScrollTo(0,
     * 800).
     */
    public void scrollToTab(int checkIndex) {
        switch (checkIndex) {
            case 0:
                nsvProductDetail.smoothScrollTo(0, 0);
                break;
            case 1:
                nsvProductDetail.smoothScrollTo(0, buyCount);
                break;
            case 2:
                nsvProductDetail.smoothScrollTo(0, maxBuyCount);
                break;
            default:
                break;
        }
    }

    public void showInstructions(List<ProductInstructionBean> instructions) {
        // After onDestroyView the bound views are null, so this returns instead of throwing.
        if (two == null) return;
        // A null or empty list hides the whole section rather than showing an empty list.
        if (instructions != null && !instructions.isEmpty()) {
            two.setVisibility(View.VISIBLE);
            mSpecificationList.setItemData(instructions);
        } else {
            two.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the part of the subtitle from subtitleLightStart to its end clickable and coloured.
     * For example, a six-character subtitle with start 4 turns characters 4 and 5 into the link.
     * When the subtitle is empty, or the start equals its length (an empty span), tvSubtitle is
     * left unchanged.
     */
    public void setSubtitle(String subtitle,String subtitleLink, int subtitleLightStart) {
        if(!TextUtils.isEmpty(subtitle) &&  subtitle.length()!=subtitleLightStart){
            try {
                String temp = subtitle;
                SpannableString spannableString = new SpannableString(temp);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // With an empty link the highlighted text can still be tapped, but nothing
                        // opens.
                        if(!TextUtils.isEmpty(subtitleLink)){
                            RoutersUtils.open(subtitleLink);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ScreenUtils.getColor(2131100108));
                        // The span keeps the custom colour with no underline, so it stands out
                        // only by colour.
                        ds.setUnderlineText(false);
                    }
                },subtitleLightStart, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The transparent highlight stops a tap from painting a background, and
                // LinkMovementMethod is required for the ClickableSpan to receive taps at all.
                tvSubtitle.setHighlightColor(Color.TRANSPARENT);
                tvSubtitle.setText(spannableString);
                tvSubtitle.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }


    /**
     * Entry point for showing a loaded product. It runs tracking first, then stores the beans,
     * then fills the page. The stored fields must be set before the loaders and later clicks read
     * them.
     */
    public void bindProductDetail(
            ProductDetailBeanWrapper productDetailWrapper,
            ProductDetailBean detailBean,
            ProductDetailBeanWrapper.ShopInfo shopInfo,
            boolean isCombo,
            boolean isSpellGroup,
            ActPtBean actPtBean,
            SeckillBean seckillBean,
            List<CommodityComboBean> commodityCombo) {
        // With the views unbound the whole bind is skipped, including the field assignments, so
        // any previously stored product stays in place.
        if (null == rlTiming) {
            return;
        }
        trackCommodityPageView(detailBean.id+"");


        // The group-buy bean is attached to the product when the page is a group buy or when a
        // full-discount activity is present; otherwise the product keeps whatever actPtBean it
        // already had.
        if (isSpellGroup) {
            detailBean.actPtBean = actPtBean;
        }

        if (detailBean.limitFullDiscountActInfo != null) {
            detailBean.actPtBean = actPtBean;
        }
        brandIv.productId = "" + detailBean.id;
        brandIv.commodityName = detailBean.showName;
        //埋点
        String sourceType;
        // If the host activity or intent is unavailable, the exception is caught and an empty
        // source type is reported instead.
        try {
            sourceType = getActivity().getIntent().getStringExtra("sourceType");
        } catch (Exception e) {
            e.printStackTrace();
            sourceType = "";
        }
        if (getActivity() != null) {
            String searchSortStrategyId = getActivity().getIntent().getStringExtra("search_sort_strategy_id");
            String resultIndex = getActivity().getIntent().getStringExtra("index");
            TrackingKt.trackCommodityDetailsWithSort(pageId, "" + detailBean.id, "2", sourceType, resultIndex, searchSortStrategyId);
        }

        String nsId = getActivity().getIntent().getStringExtra("nsid");
        String sdata = getActivity().getIntent().getStringExtra("sdata");
        // The order-detail event is sent only when the launching intent carried an "nsid"; a
        // missing "sdata" is sent as an empty string.
        if (nsId != null) {
            TrackingKt.trackOrderDetail(nsId, sdata == null ? "" : sdata, detailBean.getProductId(), detailBean.showName, detailBean.barcode, "2");
        }

        // Stored here, before the loaders below, because click handlers, favourite updates and
        // setBanner read these fields afterwards.
        this.productDetailWrapper = productDetailWrapper;
        this.productDetail = detailBean;
        this.shopInfo = shopInfo;
        this.actPtBean = actPtBean;
        this.seckillBean = seckillBean;
        setCouponMoreClickListeners();
        showProgress4();
        bindProductInfo(detailBean, isCombo, isSpellGroup, actPtBean, seckillBean, commodityCombo);
        showSpecificationImages(detailBean);

        loadInstructions(detailBean);

        showDeliveryInfo(productDetailWrapper);

        // comboViewModel is created in initViews, so initViews must run before this bind.
        // Same-spec products are loaded only for products that are not from a virtual supplier.
        if (!detailBean.isVirtualSupplier) {
            comboViewModel.loadSameSpecs(detailBean.id + "");
        }
        // Third-party products take their shop URL from shopInfo and load third-party company
        // info; all other products show the self-run shop block instead.
        if (detailBean.isThirdCompany == 1) {
            shopUrl = shopInfo.shopUrl;
            loadThirdCompanyInfo(detailBean);
        } else {
            showSelfShopInfo(shopInfo);
        }
        // Both branches post their work on rlTiming with the same 300 ms delay. Legacy-login users
        // get the recommend row hidden and a refresh; everyone else gets category recommendations
        // for this product's category.
        if (UserSessionStore.isLegacyLogin()) {
            rlRecommend.setVisibility(View.GONE);
            rlTiming.postDelayed(this::refreshRecommend, countDownIntervalMs);
        } else {
            rlTiming.postDelayed(() -> loadCategory(detailBean), countDownIntervalMs);
        }

        // A zero delay still queues initInstructions behind the current message, so it runs after
        // this bind returns.
        delayShowInstructions(0L);
        // Third-party products never show the about section or its divider.
        if (detailBean.isThirdCompany == 1) {
            vAboutDivider.setVisibility(View.GONE);
            llAbout.setVisibility(View.GONE);
        }

        showStepPriceTags(detailBean.tagList);
        hideUnqualifiedViews();

    }

    private void refreshDetail(ProductDetailBean detailBean) {
        loadProductTags(detailBean);
    }

    private void delayShowInstructions(long delayMillis) {
        // Posting on llInstructions runs initInstructions on that view's thread after the given
        // delay.
        llInstructions.postDelayed(() -> initInstructions(), delayMillis);
    }

    private void loadCategory(ProductDetailBean detailBean) {
        requestCategoryRecommend(detailBean.categoryId);
    }

    /**
     * Single click handler for all listed view ids; the id chooses the action, and most actions
     * depend on fields stored by bindProductDetail.
     */
    @OnClick({2131296958, 2131297779, 2131298900, 2131296367, 2131298156, 2131298036, 2131300021, 2131298937,
            2131296961, 2131296368, 2131300705, 2131301115, 2131301041, 2131298250, 2131298948})
    public void clickTab(View view) {
        switch (view.getId()) {
            // The cart click is reported before the null check, so it is counted even when no
            // product is bound yet.
            case 2131296958:
                CommodityDetailReport.bottomBtnClickCart(requireActivity());
                if (null == productDetail) {
                    return;
                }
                int pid = productDetail.id;
                RoutersUtils.open("ybmpage://main?tab=2&name= &id=" +
                        RoutersUtils.urlEncode("ybmpage://productdetail?product_id=" + pid));
                break;
            case 2131298156:
                openImChat(productDetail);
                break;
            case 2131297779:
                showDiscountPopWindow();
                break;
            // Three different views share the privilege popup.
            case 2131300705:
            case 2131301041:
            case 2131301115:
                showPrivilegePopWindow();
                break;
            case 2131298250:
                try {
                    // Sharing is delegated to the host only when it implements ShareCallback; any
                    // exception it throws is printed and swallowed.
                    if (getContext() instanceof ShareCallback) {
                        ((ShareCallback) getContext()).onShareCallback();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2131298900:
                //品牌，生产厂家
                if (productDetail == null) {
                    break;
                }
                // Company name and org id are concatenated into the route without encoding.
                RoutersUtils.open(buildPopActivityUrl(productDetail.companyName, productDetail.orgId));
                break;
            case 2131296367:
                if (brandIv == null || productDetail == null) {
                    break;
                }
                int favoriteFlag = productDetail.favoriteFlag;
                handleFavoriteFlag(favoriteFlag);
                break;
            // A group-buy click needs the button, the product and the group-buy bean; the popup is
            // shown before the button text is reported.
            case 2131296368:
                if (addSpellGroup == null || productDetail == null || actPtBean == null) {
                    break;
                }
                showSpellGroupPopupIfNeeded(productDetail, actPtBean, Boolean.TRUE);
                if (view instanceof TextView) {
                    CommodityDetailReport.bottomBtnClickRight(requireActivity(), 1, ((TextView) view).getText().toString());
                }
                break;
            // The shop click is reported whenever a product is bound, then routed the same way as
            // the case below.
            case 2131296961:
                if (productDetail != null) {
                    CommodityDetailReport.bottomBtnClickShop(requireActivity(), productDetail.shopCode);
                }
                if (TextUtils.isEmpty(shopUrl)) {
                    ToastUtils.showShort("\u627e\u4e0d\u5230\u76f8\u5173\u5e97\u94fa\u5730\u5740");
                    break;
                }
                // Any URL starting with "http" (https included) is wrapped in the in-app H5 page;
                // anything else is treated as an app route.
                if (shopUrl.startsWith("http")) {
                    RoutersUtils.open("ybmpage://commonh5activity?url=" + shopUrl);
                } else {
                    RoutersUtils.open(shopUrl);
                }
                break;
            case 2131298937:
                if (TextUtils.isEmpty(shopUrl)) {
                    ToastUtils.showShort("\u627e\u4e0d\u5230\u76f8\u5173\u5e97\u94fa\u5730\u5740");
                    break;
                }
                if (shopUrl.startsWith("http")) {
                    RoutersUtils.open("ybmpage://commonh5activity?url=" + shopUrl);
                } else {
                    RoutersUtils.open(shopUrl);
                }
                break;
            case 2131298036:
                // The shop page opens only for third-party products; for other products this click
                // does nothing.
                if (productDetail != null && productDetail.isThirdCompany == 1) {
                    RoutersUtils.open("ybmpage://shopactivity?orgId=" + productDetail.orgId);
                }

                break;
            case 2131298948:
                QualificationDialogs.Companion companion = QualificationDialogs.Companion;
                companion.showOutOfScopeDialog(getContext(), productDetail.productName, productDetail.categorySecondName);
                if (view instanceof RoundTextView) {
                    CommodityDetailReport.bottomBtnClickRight(requireActivity(), 1, ((RoundTextView) view).getText().toString());
                }
                break;
            case 2131300021:
                RoutersUtils.open("ybmpage://aptitude");
                break;
            default:
                break;
        }
    }


    /**
     * Cancel path: resets status, business type and flag, and posts message 10 with argument 1 so
     * the handler refreshes. The other path only sets favoriteStatus to 1 and posts nothing. Both
     * paths require a bound product.
     */
    public void updateFavoriteState(boolean isFromCancel) {
        if (isFromCancel) {
            productDetail.favoriteStatus = 2;
            productDetail.businessType = 0;
            productDetail.favoriteFlag = 1;
            messageHandler.sendMessage(messageHandler.obtainMessage(10, Integer.valueOf(1)));
        } else {
            productDetail.favoriteStatus = 1;
        }
    }

    /**
     * 轮播图
     */
    public void setBanner(final List<ImagesVideosListBean> imagesVideosList) {
        List<ImagesVideosListBean> imagesList = new ArrayList<>();
        brandIv.setTagBg(productDetail.activityTag);
        if (null != imagesVideosList && imagesVideosList.size() > 0) {
            for (ImagesVideosListBean entity : imagesVideosList) {
                ImagesVideosListBean newBean = new ImagesVideosListBean();
                if (entity.type == 2) {
                    // A video entry with an empty URL is still added, carrying type 2 and no URLs.
                    if (!TextUtils.isEmpty(entity.videoUrl)) {
                        newBean.videoUrl = newBean.imageUrl = entity.videoUrl;
                    }
                } else {
                    newBean.imageUrl = entity.imageUrl;
                }
                newBean.type = entity.type;
                imagesList.add(newBean);
            }
            brandIv.setData(imagesList, productDetail.markerUrl, productDetail);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Records when the host activity finished creating this fragment.
        activityCreateTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Business type defaults to 0 and favourite status to 2; a missing or non-numeric extra
        // keeps its default. For example, "3" and "x" give business type 3 and status 2.
        if (requestCode == CommodityFragment.REQUEST_ADD_REMIND && resultCode == Activity.RESULT_OK) {
            int businessType = 0;
            int favoriteStatus = 2;
            String businessTypeStr = data.getStringExtra("businessType");
            String favoriteStatusStr = data.getStringExtra("favoriteStatus");
            // The product is updated only while the remind button is still bound; after
            // onDestroyView the result is dropped.
            if (addRemind != null) {
                try {
                    businessType = Integer.parseInt(businessTypeStr);
                } catch (Exception e) {
                }
                try {
                    favoriteStatus = Integer.parseInt(favoriteStatusStr);
                } catch (Exception e) {
                }
                productDetail.businessType = businessType;
                productDetail.favoriteStatus = favoriteStatus;
                productDetail.favoriteFlag = 1;
                messageHandler.sendMessage(messageHandler.obtainMessage(10, Integer.valueOf(1)));
            }
        }


    }


    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so the receiver, the pending countdown task and both timers
        // stop before the base class tears down.
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(getBaseActivity().getApplication()).unregisterReceiver(actionReceiver);
        }
        if (null != mainHandler) {
            // mainHandler is static and shared by all instances, so only this fragment's
            // countdownTask is removed, not the whole queue.
            mainHandler.removeCallbacks(countdownTask);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
            countDownTimer2 = null;
        }
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        // Listeners are detached before ButterKnife.unbind nulls rlvCnAttr. The global-layout
        // listener is removed only while the observer is alive, because a dead observer throws.
        super.onDestroyView();
        if (rlvCnAttr != null) {
            rlvCnAttr.removeOnScrollListener(rlvScrollListener);
            if (rlvCnAttr.getViewTreeObserver().isAlive()) {
                rlvCnAttr.getViewTreeObserver().removeOnGlobalLayoutListener(attrLayoutListener);
            }
        }
        ButterKnife.unbind(this);
    }

    /**
     * Builds a listener that reports gift-card clicks and exposures, each carrying the product id.
     */
    private CSUListAdapter.OnGiftCardListener createGiftCardListener() {
        return new CSUListAdapter.OnGiftCardListener() {
            @Override
            public void onGiftCardClick(String productId) {
                HashMap map = new HashMap<>();
                map.put("productId", productId);
                AppTracker.trackEvent("page_CommodityDetails_giftCard_Click", map);
            }

            @Override
            public void onGiftCardExposure(String productId) {
                HashMap map = new HashMap<>();
                map.put("productId", productId);
                AppTracker.trackEvent("page_CommodityDetails_giftCard_Exposure", map);
            }
        };
    }

    private String buildPopActivityUrl(String title, String id) {
        return "ybmpage://popactivity?title=" + title + "&id=" + id;
    }

    private void applyProductDetail(ProductDetailBean detailBean) {}

    /**
     * Null-safe: an unbound view is skipped.
     */
    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void bindCheckBox(ProductDetailBean detailBean, CheckBox checkBox) {}

    /**
     * False for a null view as well as for any view that is not VISIBLE.
     */
    private boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    // 是否需要先签署控销协议
    private Boolean isAgreementRequired(ProductDetailBean detailBean) {
        boolean isOEM = detailBean.isOEM;
        return !isOEM && detailBean.isControlAgreement == 1 && detailBean.showAgree == 0
                || isOEM && detailBean.signStatus == 0 && detailBean.isControlAgreement == 1 && detailBean.showAgree == 0
                || isOEM && detailBean.signStatus == 0 && detailBean.isControlAgreement == 0;
    }

    private void onRefreshBottomBar() {
        refreshBottomBar();
    }

    /**
     * Opens the description URL of the first combo only, so the list must contain at least one
     * CommodityComboBean.
     */
    private static void onComboDescriptionClick(List list, View view) {
        RoutersUtils.open(((CommodityComboBean) list.get(0)).getDescriptionUrl());
    }

    private void onPromiseItemClick(PromiseListBean promiseBean) {
        showDiscountPopWindow();
    }

    private static void dismissDialog(CommonDialog2 dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Flag 0 makes no request; any other value sends requestFavorite with 1 and the bound product
     * id.
     */
    private void handleFavoriteFlag(int favoriteFlag) {
        if (favoriteFlag == 0) {
            return;
        }
        requestFavorite(1, productDetail.id);
    }

    /**
     * The banner decides whether it consumed the back press; the result is returned unchanged so
     * the host can fall back to its own handling.
     */
    public boolean handleBannerBack() {
        return brandIv.handleBack();
    }

    private CommodityExtraListener pageCallback = null;
    private ProductDetailListener detailListener = null;
    private CommodityCallbackMarker extraListener = null;

    /**
     * Each setter replaces the previously stored listener, and null is accepted.
     */
    public void setDetailCallback(ProductDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public void setTrackListener(CommodityCallbackMarker extraListener) {
        this.extraListener = extraListener;
    }



    public void setReportListener(CommodityExtraListener pageCallback) {
        this.pageCallback = pageCallback;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private long commodityId;

    /**
     * Static, so one handler is shared by every instance of this fragment.
     */
    private static Handler mainHandler = new Handler();

    private Long activityCreateTime = 0L;


    public interface ProductDetailListener {
        void onProductDetailLoaded(ProductDetailBean productDetail);

        void onCartStateChanged(boolean contains);
    }


    public interface CommodityExtraListener {

    }

    /**
     * Delay in milliseconds for the recommendation work that bindProductDetail posts.
     */
    private long countDownIntervalMs = 300L;


    public interface CommodityCallbackMarker {

    }

    private double unitPrice;

    private RefreshCallback refreshCallback;

    public interface RefreshCallback {
        void onRefresh();
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }


    /**
     * Returns the fixed prefix string alone for null or empty input; otherwise returns that
     * prefix, then "/", then the input. For example, "box" becomes the prefix followed by "/box".
     */
    public String formatPrice(String str) {
        if (TextUtils.isEmpty(str)) {
            return "\u5143";
        }
        return "\u5143/" + str;
    }


    @Override
    protected String getRequestUrl() {
        return null;
    }

    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected void initViews() {
        // Scoped to the host activity, so this ViewModel is shared with other fragments in the
        // same activity; it must exist before bindProductDetail uses it.
        comboViewModel = new ViewModelProvider(requireActivity()).get(ProductViewModel.class);
    }

    @Override
    public void onReload() {

    }

    @Override
    public int getLayoutId() {
        return 2131493358;
    }

    @NonNull
    @Override
    public String getCouponEntryType() {
        return "4104";
    }

    @Override
    public void onPageShow() {

    }
}
