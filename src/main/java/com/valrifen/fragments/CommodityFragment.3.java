/*
 * Fills in the product-detail screen from a ProductDetailBean and its wrapper: the price prefix,
 * group-buy preheat pricing and countdown, the self-run shop row, the third-party company block,
 * the product name with badge images, service promises, specification images, coupons, the cart
 * badge and the bottom action buttons. Most methods read the productDetail field and write to
 * views bound by ButterKnife, so they assume the view is bound and productDetail is set. Network
 * calls go through HttpClient with BaseResponse callbacks, plus a ProductViewModel for freight.
 * One CountDownTimer field is shared by startCountDown and onDestroyView, and its finish calls
 * refreshCallback.
 */
package com.valrifen.fragments;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.account.fragments.CommodityTrackingFragment;

import butterknife.Bind;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvaria.app.bean.NetError;
import com.valrifen.adapter.PriceRangeAdapter;
import com.valrifen.adapter.PromiseAdapter;
import com.valrifen.bean.ActPtBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.ImPackUrlBean;
import com.valrifen.bean.PopMerchantsBean;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.bean.ProductDetailBeanWrapper;
import com.valrifen.bean.ProductDetailImageBean;
import com.valrifen.bean.PromiseListBean;
import com.valrifen.bean.TagBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.UserUtils;
import com.valrifen.utils.PriceUtils;
import com.valrifen.view.CommodityCouponPromotionView;
import com.valrifen.view.CornerTransform;
import com.valrifen.view.ImageLayout;
import com.valrifen.view.MyGridView;
import com.valrifen.view.PageBehavior;
import com.valrifen.view.ProductEditLayout4;
import com.valrifen.view.ShopNameWithTagView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.net.HttpClient;

import app.coupon.CouponEntry;

import app.alnelia.AlneLiaListener;

import cart.ProductViewModel;

import app.constant.ApiUrls;

import image.ImageLoader;

import event.EventBus2;
import event.EventMessage;

/**
 * 商品详情
 */
public class CommodityFragment extends CommodityTrackingFragment implements PageBehavior.OnPageScrollListener, CouponEntry, AlneLiaListener {
    private static int defaultTabIndex = 2;

    /**
     * ButterKnife binds each of these views from a raw resource id, so each id must exist in the
     * layout this fragment inflates.
     */
    @Bind(2131301055)
    TextView tvCountDownDes;
    @Bind(com.pingan.pabrlib.R.id.tv_name)
    TextView tvName;
    @Bind(2131298603)
    MyGridView plService;

    @Bind(2131298063)
    RelativeLayout llDetailRl;
    @Bind(2131298064)
    TextView llDetailTv;
    @Bind(2131300769)
    TextView tvPricePrefix;
    @Bind(2131301037)
    TextView tvSpellGroupHour;
    @Bind(2131301040)
    TextView tvSpellGroupMinute;
    @Bind(2131301053)
    TextView tvSpellGroupSecond;
    @Bind(2131301049)
    TextView tvSpellGroupPrice;
    @Bind(2131298346)
    LinearLayout lySpellGroupTimeContent;
    @Bind(2131298274)
    LinearLayout llSpellGroupSubTitle;
    @Bind(2131298530)
    ConstraintLayout one;
    @Bind(2131296368)
    RoundTextView addSpellGroup;
    @Bind(2131296367)
    RoundTextView addRemind;
    @Bind(2131296366)
    RoundTextView addCart;
    @Bind(2131297023)
    ProductEditLayout4 elEdit;
    @Bind(2131298227)
    LinearLayout llRemind;
    @Bind(2131298826)
    CommodityCouponPromotionView viewCouponOrPromotionShop;
    @Bind(2131298827)
    CommodityCouponPromotionView viewCouponOrPromotionPlatform;

    @Bind(2131298888)
    LinearLayout rlSelfShop;
    @Bind(2131297778)
    ImageView ivSelfShopLogo;
    @Bind(2131300964)
    TextView tvSelfShopName;
    @Bind(2131300962)
    TextView tvSelfPutAway;

    @Bind(2131298036)
    LinearLayout llCompanyName;
    @Bind(2131297355)
    ImageLayout ilSpecification;
    @Bind(2131300951)
    RoundTextView tvSeckillPre;
    @Bind(2131298897)
    RelativeLayout rlSuggestedRetailPrice03;
    @Bind(2131296699)
    ConstraintLayout clAuditNoPassed;

    @Bind(2131300636)
    TextView tvOnShop;
    @Bind(2131299263)
    ShopNameWithTagView snwtvCommoditySelfShop;
    @Bind(2131301205)
    TextView tvUnitPriceDetail;

    @Bind(2131298270)
    TextView llSpecificationTv;
    @Bind(2131298269)
    LinearLayout llSpecification;

    @Bind(2131298876)
    RelativeLayout rlProductBjpTip;

    private long commodityId;

    /**
     * The product being shown. showPreheatGroup, requestSkuExtra, submitRemind and showShopCoupons
     * read it, and submitRemind also writes its favorite fields after a successful request.
     */
    private ProductDetailBean productDetail;

    /**
     * Holds the activity-tag image once loadProductTags receives it, and stays null until then.
     */
    public GlideDrawable placeholderDrawable;

    /**
     * Built once by showPromiseList and kept for the life of the fragment.
     */
    private PromiseAdapter promiseAdapter;
    private PriceRangeAdapter attrAdapter;

    public int currentPage = 0;

    public interface ProductDetailScrollListener {
        void onProductDetailScroll(int oldScrollY);
    }

    /**
     * Called from the countdown's onFinish so the owner can reload once the group-buy period
     * changes state.
     */
    private RefreshCallback refreshCallback;

    /**
     * requestSkuExtra reads actPgby and actPt from it, so it must be set before that method runs.
     */
    private ProductDetailBeanWrapper productDetailWrapper = null;

    private boolean hasLoaded = false;

    /**
     * requestSkuExtra fetches it from the activity's ViewModelProvider, so it is the same instance
     * other users of that activity see.
     */
    ProductViewModel comboViewModel = null;

    /**
     * Only one timer is kept. startCountDown cancels the old one before it replaces it, and
     * onDestroyView cancels it and clears it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Taken from the shop info in showSelfShopInfo. It is set only when the shop has a name.
     */
    private String shopUrl;

    /**
     * Shows a group buy that has not opened yet. It reuses bindSpellGroupInfo with the remaining
     * time, then replaces the subtitle, price, button text and countdown caption with their
     * pre-start versions.
     */
    private void showPreheatGroup(ActPtBean actPt) {
        bindSpellGroupInfo(productDetail, actPt, actPt.surplusTime);
        llSpellGroupSubTitle.setVisibility(View.GONE);
        String productUnit = productDetail != null && productDetail.productUnit != null ? productDetail.productUnit : "";
        SpannableString formatPrice = null;
        // When preheatShowPrice is 1 the real group price and unit are shown, with the size span
        // applied from the start of the text. Any other value shows a "?" in place of the price,
        // followed by the unit.
        if (actPt.preheatShowPrice == 1) {
            formatPrice = StringUtil.createSizedSpanFromStart(PriceUtils.formatPrice(actPt.assemblePrice) + formatPrice(productUnit), 25, com.pingan.pabrlib.R.color.white, 0);
        } else {
            formatPrice = new SpannableString("?" + formatPrice(productUnit));
            // The span covers only index 0 to 1, so the "?" alone is drawn at 25dp and the unit
            // keeps the TextView's own size.
            formatPrice.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(25.0F)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (formatPrice != null) {
            tvSpellGroupPrice.setText(formatPrice);
        }
        // The listener is cleared so the button does nothing before the group opens. Its text
        // becomes the start time.
        addSpellGroup.setOnClickListener(null);
        long assembleStartTime = actPt.assembleStartTime;
        // format(long) reads assembleStartTime as epoch milliseconds and renders it as month, day,
        // hour and minute in the device's default time zone, followed by fixed text.
        String time = new SimpleDateFormat("MM月dd日 HH:mm开团").format(assembleStartTime);
        addSpellGroup.setText(time);
        tvCountDownDes.setText("距离开始仅剩");
    }

    /**
     * Hides the unit-price detail and promotion text, then decides how much of the surrounding
     * price row to hide based on which of its children are still visible.
     */
    private void hideEmptyPromotionLayout(View rootView) {
        TextView tvUnitPricePromotion;
        LinearLayout layout;
        hideView(tvUnitPriceDetail);
        // The promotion view is found by resource name at run time. getIdentifier returns 0 when
        // no view has that name.
        tvUnitPricePromotion = (TextView) rootView.findViewById(getResources().getIdentifier("tv_unit_price_promotion", "id", requireContext().getPackageName()));
        hideView(tvUnitPricePromotion);
        layout = (LinearLayout) rootView.findViewById(2131298241);
        if (layout == null || tvUnitPricePromotion == null || tvUnitPricePromotion.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean otherVisible = false;
        int childCount = layout.getChildCount();
        // Looks for any other child of the row that is visible. For example, if a row holds the
        // promotion text and one visible price label, otherVisible becomes true, and only the
        // suggested-retail-price block is hidden. If no other child is visible, the whole row is
        // hidden.
        for (int i = 0; i < childCount; i++) {
            View child = layout.getChildAt(i);
            if (child != tvUnitPricePromotion && child.getVisibility() == View.VISIBLE) {
                otherVisible = true;
                break;
            }
        }
        if (!otherVisible) {
            layout.setVisibility(View.GONE);
        } else {
            rlSuggestedRetailPrice03.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most three service promises in the grid. A null or empty list leaves the grid as it
     * was.
     */
    private void showPromiseList(List<PromiseListBean> promiseList) {
        if (promiseList != null && promiseList.size() > 0) {
            // Five promises become the first three. subList returns a view of the caller's list,
            // not a copy.
            if (promiseList.size() > 3) {
                promiseList = promiseList.subList(0, 3);
            }
            // A fully transparent selector, so tapping a grid cell shows no highlight.
            plService.setSelector(new ColorDrawable(0x00000000));
            // The adapter is created only on the first call. Later calls leave the existing
            // adapter and its list as they are. Taps are sent to onPromiseClick.
            if (promiseAdapter == null) {
                promiseAdapter = new PromiseAdapter(promiseList, getBaseActivity());
                plService.setAdapter(promiseAdapter);
                promiseAdapter.setOnPromiseClickListener(bean -> CommodityFragment.this.onPromiseClick(bean));
            }
        }
    }

    /**
     * countDown is in seconds and is turned into milliseconds for a timer that ticks once per
     * second. The old timer is cancelled first, so two countdowns never update the same digits.
     */
    private void startCountDown(long countDown, boolean isAssemble) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countDown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks that arrive while the hosting activity is missing or finishing are
                // skipped, so the views are not touched then.
                if (getBaseActivity() != null && getBaseActivity() instanceof BaseActivity && !getBaseActivity().isFinishing()) {
                    // For example, 3,725,000 ms left gives totalSeconds 3725 and totalMinutes 62.
                    // That makes hour 1, minute 2 and second 5, shown as "01", "02" and "05".
                    long totalSeconds = millisUntilFinished / 1000;
                    long totalMinutes = totalSeconds / 60;
                    int hour = (int) (totalMinutes / 60);
                    int minute = (int) (totalMinutes % 60);
                    int second = (int) (totalSeconds % 60);
                    // The digits are shown only under 24 hours. At 90,000 seconds the hour is 25,
                    // so the time block is hidden.
                    if (hour < 24) {
                        lySpellGroupTimeContent.setVisibility(View.VISIBLE);
                        tvSpellGroupHour.setText((hour < 10 ? "0" : "") + hour);
                        tvSpellGroupMinute.setText((minute < 10 ? "0" : "") + minute);
                        tvSpellGroupSecond.setText((second < 10 ? "0" : "") + second);
                    } else {
                        lySpellGroupTimeContent.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Marks the spell-group state as finished and asks the owner to refresh. Any
                // exception here is printed and swallowed instead of escaping the timer callback.
                try {
                    updateSpellGroupVisibility(true, isAssemble);
                    if (refreshCallback != null) {
                        refreshCallback.onRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The views are put into the running state before start(), and CountDownTimer sends its
        // first tick straight after start.
        updateSpellGroupVisibility(false, isAssemble);
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        // Cancels the timer before the views are released, so later ticks or the finish callback
        // cannot reach unbound views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Sets the price-prefix label and which view it sits above. productDetail must be non-null.
     */
    private void updatePricePrefixLayout(
            ProductDetailBean productDetail,
            boolean seckill,
            boolean assemble) {
        //商品价格前置标签
        if (TextUtils.isEmpty(productDetail.pricePrefix)) {
            tvPricePrefix.setVisibility(View.GONE);
        } else {
            tvPricePrefix.setVisibility(View.VISIBLE);
            tvPricePrefix.setText(productDetail.pricePrefix);
        }
        // When a seckill end time exists, the prefix is anchored above one view. A seckill or
        // assemble flag then re-anchors it to another view. Because that check runs second, it
        // wins when both apply.
        if (!TextUtils.isEmpty(productDetail.seckillEndTimeStr)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvPricePrefix.getLayoutParams();
            layoutParams.bottomToTop = 2131298901;
            tvPricePrefix.setLayoutParams(layoutParams);
        }
        if (seckill || assemble) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvPricePrefix.getLayoutParams();
            layoutParams.bottomToTop = 2131298273;
            tvPricePrefix.setLayoutParams(layoutParams);
        }
    }

    /**
     * Fills the self-run shop row. The row is shown whenever shop info exists, but its name, logo
     * and tags are filled only when shopName is non-null.
     */
    private void showSelfShopInfo(ProductDetailBeanWrapper.ShopInfo productShopInfo) {
        if (productShopInfo != null) {
            rlSelfShop.setVisibility(View.VISIBLE);
            String shopName = productShopInfo.shopName;
            if (shopName != null) {
                shopUrl = productShopInfo.shopUrl;
                tvSelfShopName.setText(shopName);
                String shopLogoUrl = productShopInfo.shopLogoUrl;
                // A logo path that does not start with "http" is treated as relative and put after
                // the CDN root. shopLogoUrl must be non-null here, because startsWith is called on
                // it.
                if (!shopLogoUrl.startsWith("http")) {
                    shopLogoUrl = ApiUrls.cdnRootUrl + shopLogoUrl;
                }
                // Glide uses the same drawable as placeholder and error image, caches the source
                // on disk, and center-crops the logo before rounding its corners with radius 4.
                ImageLoader
                        .with(getBaseActivity()).load(shopLogoUrl)
                        .placeholder(2131231717)
                        .error(2131231717)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .transform(new CenterCrop(getBaseActivity()), new CornerTransform(getBaseActivity(), 4))
                        .into(ivSelfShopLogo);
                List<TagBean> tagBeans = new ArrayList<>();
                TagBean tagBean = new TagBean();
                tagBean.bgColor = "#F2FBF8";
                tagBean.borderColor = "#7DD8BA";
                tagBean.text = "自营";
                tagBean.textColor = "#00AE6E";
                tagBean.uiStyle = 1;
                tagBeans.add(tagBean);
                // An empty shelf or sales tag is replaced by "" so that "null" is never printed.
                // Both tags present gives "shelf | sales". With one missing, the two are joined
                // with no separator, so shelf "A" and an empty sales tag give "A".
                boolean isShowTag = true;
                if (TextUtils.isEmpty(productShopInfo.shelvesTag)) {
                    productShopInfo.shelvesTag = "";
                    isShowTag = false;
                }
                if (TextUtils.isEmpty(productShopInfo.salesVolumeTag)) {
                    productShopInfo.salesVolumeTag = "";
                    isShowTag = false;
                }
                String shelfStr = "";
                if (isShowTag) {
                    shelfStr = productShopInfo.shelvesTag + " | " + productShopInfo.salesVolumeTag;
                } else {
                    shelfStr = productShopInfo.shelvesTag + productShopInfo.salesVolumeTag;
                }
                tvSelfPutAway.setText(shelfStr);
                snwtvCommoditySelfShop.setTags(productShopInfo.shopPropTags, "");
            }
        }
    }

    /**
     * Asks for cart freight data only for plain products. It returns early when a pgby or
     * group-buy activity exists. The result comes back through the ProductViewModel, not through
     * this method.
     */
    private void requestSkuExtra() {
        if (productDetailWrapper.actPgby != null || productDetailWrapper.actPt != null) {
            return;
        }
        HashMap<String, String> oftenMedicineCategoryIds = new HashMap<>();
        oftenMedicineCategoryIds.put("skuId", String.valueOf(productDetail.id));
        oftenMedicineCategoryIds.put("orgId", productDetail.orgId);
        // The progress indicator is shown before the query starts.
        showProgress4();
        comboViewModel = new ViewModelProvider(requireActivity()).get(ProductViewModel.class);
        comboViewModel.queryCartFreight(oftenMedicineCategoryIds);
    }

    /**
     * Puts the drawables before the product name. The text is set only when the built result is
     * non-empty, so an empty name leaves the previous text in place.
     */
    private void showProductName(final ProductDetailBean localExtra, List<Drawable> drawables) {
        SpannableStringBuilder spannable = buildTextWithDrawables(tvName, localExtra.showName, drawables);
        if (!TextUtils.isEmpty(spannable)) {
            tvName.setText(spannable);
        }
    }

    /**
     * Subscribes the merchant to a notice for this SKU under the given businessType.
     */
    private void submitRemind(final int businessType, final long skuId) {
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserUtils.getMerchantId());
        params.putEncodedParam("skuId", String.valueOf(skuId));
        params.putEncodedParam("businessType", String.valueOf(businessType));
        HttpClient.getInstance().request(ApiUrls.favoriteAttentionUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String url, BaseBean<EmptyBean> baseBean, EmptyBean emptyBean) {
                // Product state changes only while addRemind is still bound. The assignment inside
                // the call sets favoriteFlag to 0 and sends that same 0 in message 10. The dialog
                // and the bus event are posted after any successful response.
                if (baseBean != null && baseBean.isSuccess()) {
                    if (addRemind != null) {
                        productDetail.favoriteStatus = 1;
                        productDetail.businessType = businessType;
                        messageHandler.sendMessage(messageHandler.obtainMessage(10, Integer.valueOf(productDetail.favoriteFlag = 0)));
                    }
                    showSubscribeDialog();
                    EventBus2.post(new EventMessage<>(1118481, Boolean.TRUE));
                }
            }
        });
    }

    /**
     * Gift products cannot be bought. The quantity editor and remind controls are hidden, and
     * addCart stays visible only to show a fixed notice.
     */
    private void showGiftOnly(ProductDetailBean productDetail) {
        if (productDetail.isShowGive()) {
            elEdit.setVisibility(View.GONE);
            addRemind.setVisibility(View.GONE);
            llRemind.setVisibility(View.GONE);
            addCart.setVisibility(View.VISIBLE);
            addCart.setText("赠品无法加购");
        }
    }

    /**
     * Only for third-party sellers (isThirdCompany 1). It shows the company block and loads
     * company details. orgId is sent only when it is non-empty.
     */
    private void loadThirdCompanyInfo(ProductDetailBean detailBean) {
        if (detailBean.isThirdCompany == 1) {
            llCompanyName.setVisibility(View.VISIBLE);
            tvOnShop.setVisibility(View.VISIBLE);
            String orgId = detailBean.orgId;
            String userId = UserUtils.getMerchantId();
            RequestParams requestParams = new RequestParams();
            requestParams.putEncodedParam("merchantId", userId);
            if (!TextUtils.isEmpty(orgId)) {
                requestParams.putEncodedParam("orgId", orgId);
            }
            HttpClient.getInstance().request(ApiUrls.getPopCompanyDetailUrl, requestParams, new BaseResponse<PopMerchantsBean>() {
                @Override
                public void onSuccess(String url, BaseBean<PopMerchantsBean> baseBean, PopMerchantsBean popMerchantsBean) {
                    // A null `one` means the views were unbound before the response arrived, so
                    // the result is dropped.
                    if (one == null) {
                        return;
                    }
                    if (baseBean != null && baseBean.isSuccess()) {
                        if (popMerchantsBean != null) {
                            bindPopMerchants(popMerchantsBean);
                        }
                    }
                }

                @Override
                public void onFailure(NetError error) {
                    // failures are ignored here
                }
            });
        }
    }


    /**
     * Asks the server for the chat package URL, then opens either the third-party seller chat or
     * the general chat. A null detailBean counts as not third-party.
     */
    private void openImChat(final ProductDetailBean detailBean) {
        final int isThirdCompany = detailBean != null ? detailBean.isThirdCompany : 0;
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("isThirdCompany", "" + isThirdCompany);
        HttpClient.getInstance().request(ApiUrls.imPackUrl, requestParams, new BaseResponse<ImPackUrlBean>() {
            @Override
            public void onSuccess(String url, BaseBean<ImPackUrlBean> baseBean, ImPackUrlBean imPackBean) {
                if (baseBean != null && baseBean.isSuccess()) {
                    if (imPackBean != null) {
                        String chatUrl;
                        // This branch is reached only when detailBean was non-null, because
                        // isThirdCompany can be 1 only when read from it. That makes orgId and
                        // companyName safe to read.
                        if (isThirdCompany == 1) {
                            chatUrl = RoutersUtils.getThirdCompanyImUrl(imPackBean.IM_PACK_URL, detailBean.orgId, "", detailBean.companyName);
                        } else {
                            chatUrl = RoutersUtils.getImUrl(imPackBean.IM_PACK_URL);
                        }
                        RoutersUtils.open(chatUrl);
                    }
                }
            }
        });
    }

    /**
     * Collects the badges shown in front of the product name, in this order: an own-company badge
     * (virtual-supplier or normal) when isThirdCompany is 0, then a gift badge, then the activity
     * tag image last once it loads.
     */
    private void loadProductTags(ProductDetailBean local) {
        List<Drawable> drawables = new ArrayList<>();
        if (local.isThirdCompany == 0) {
            if (local.isVirtualSupplier) {
                drawables.add(ContextCompat.getDrawable(getBaseActivity(), 2131231723));
            } else {
                drawables.add(getBaseActivity().getResources().getDrawable(2131231497));
            }
        }
        if (local.gift) {
            drawables.add(getBaseActivity().getResources().getDrawable(2131232014));
        }
        // When an activity tag exists, the name is set only after its image loads. If that load
        // fails, the name is set without the tag.
        try {
            if (local.activityTag != null && !TextUtils.isEmpty(local.activityTag.tagUrl)) {
                String tagUrl = local.activityTag.tagUrl;
                // A relative tag path is put after the CDN root, the same way as the shop logo.
                if (!tagUrl.startsWith("http")) {
                    tagUrl = ApiUrls.cdnRootUrl + local.activityTag.tagUrl;
                }
                ImageLoader
                        .with(getBaseActivity()).load(tagUrl)
                        .placeholder(2131232335)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .dontTransform()
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable drawable,
                                                        GlideAnimation<? super GlideDrawable> glideAnimation) {
                                drawables.add(drawable);
                                placeholderDrawable = drawable;
                                showProductName(local, drawables);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                showProductName(local, drawables);
                            }
                        });
            } else {
                showProductName(local, drawables);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Coupon type 2 maps to the platform section, and every other type maps to the shop section. A
     * fixed fallback title is used when the view is unbound.
     */
    private String getCouponSectionTitle(int couponType) {
        if (couponType == 2) {
            return viewCouponOrPromotionPlatform != null ? viewCouponOrPromotionPlatform.getSectionTitle() : "平台券";
        }
        return viewCouponOrPromotionShop != null ? viewCouponOrPromotionShop.getSectionTitle() : "店铺/专品券";
    }

    /**
     * Passes the tags, the virtual-supplier flag and a gift-card listener to the shop coupon view.
     * A null productDetail counts as not virtual.
     */
    private void showShopCoupons(List<TagBean> tags) {
        final boolean isVirtual = productDetail != null && productDetail.isVirtualSupplier;
        viewCouponOrPromotionShop.bindProductTags(tags, isVirtual, createGiftCardListener());
    }


    /**
     * Copies the global cart count into the badge. For example, 150 shows "99+", 5 shows "5", and
     * 0 or less makes the badge INVISIBLE, so it keeps its layout space.
     */
    private void updateCartBadge() {
        // Returns when the views are not bound.
        if (llDetailRl == null) return;
        final int num = YBMAppLike.cartNum;

        if (num > 0) {
            final String text = num > 99 ? "99+" : String.valueOf(num);
            llDetailTv.setText(text);
        }
        llDetailRl.setVisibility(num > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Hides every bottom action control, including the audit-not-passed block. Callers then show
     * just the one that applies.
     */
    private void hideBottomButtons() {
        elEdit.setVisibility(View.GONE);
        llRemind.setVisibility(View.GONE);
        addCart.setVisibility(View.GONE);
        addSpellGroup.setVisibility(View.GONE);
        tvSeckillPre.setVisibility(View.GONE);
        clAuditNoPassed.setVisibility(View.GONE);
    }

    /**
     * Shows the specification section only when the SKU has instruction images. A null or empty
     * list hides the images, the title and the container together.
     */
    private void showSpecificationImages(ProductDetailBean productDetailBean) {
        if (llSpecification == null) return;
        List<ProductDetailImageBean> list = productDetailBean.getSkuInstructionImageList();
        if (list != null && list.size() > 0) {
            ilSpecification.setImages(list);
            ilSpecification.setVisibility(View.VISIBLE);
            llSpecificationTv.setVisibility(View.VISIBLE);
            llSpecification.setVisibility(View.VISIBLE);
        } else {
            ilSpecification.setVisibility(View.GONE);
            llSpecificationTv.setVisibility(View.GONE);
            llSpecification.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tip only when the approval number contains one of five fixed markers. A null or
     * empty number hides it.
     */
    private void showBjpTip(ProductDetailBean detailBean) {
        String approvalNumber = detailBean.approvalNumber;
        if (TextUtils.isEmpty(approvalNumber) || !(approvalNumber.contains("国食健字") || approvalNumber.contains("卫食健字") || approvalNumber.contains("食健备") || approvalNumber.contains("国食进字") || approvalNumber.contains("卫食健进字"))) {
            rlProductBjpTip.setVisibility(View.GONE);
        } else {
            rlProductBjpTip.setVisibility(View.VISIBLE);
        }

    }
}
