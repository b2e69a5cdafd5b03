/*
 * Fills the commodity detail screen's sections from a loaded ProductDetailBean: the group-buy
 * price and suggested retail line, key attributes, first-row tags, step-price coupon tags, the
 * combo purchase pager, the recommendation list and the countdown row. Most methods read the
 * shared productDetail, actPtBean and productDetailWrapper, so these must be set before they run.
 * Two network calls, for the discounted price and for SKU promotions, report back through
 * callbacks that update the same views. Recommendations are paged by pageIndex, which moves
 * forward only when a page returns rows. Combo data comes from an activity-scoped ProductViewModel
 * whose LiveData drives the combo section.
 */
package com.valrifen.fragments;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.account.fragments.CommodityTrackingFragment;

import butterknife.Bind;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.adapter.ProductDetailCnMedineAttrAdapter;
import com.valrifen.bean.ActPtBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.LabelIconBean;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.bean.ProductDetailBeanWrapper;
import com.valrifen.bean.ProductDetailKeyAttr;
import com.valrifen.bean.ProductDetailPriceAfterDiscountBean;
import com.valrifen.bean.RangePriceBeanKt;
import com.valrifen.bean.RefreshWrapperPagerBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.TagBean;
import com.valrifen.bean.promotion.SkuDetailPromotionInfo;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.AdapterUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.PageBehavior;
import com.valrifen.view.ProductDetailCnmExtLayout;
import com.valrifen.view.ShopNameWithTagView;
import com.valrifen.view.ViewPagerSlide;
import com.valrifen.view.PromiseListPanel;
import com.fenterio.adapter.GoodListAdapterNew;
import com.fenterio.adapter.GoodsListAdapterNewCategory;
import com.fenterio.bean.CommodityComboBean;
import com.fenterio.fragments.ComboFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.coupon.CouponEntry;

import app.common.DensityUtils;

import app.analytics.FlowData;
import app.util.ErrorReporter;
import app.util.ScreenUtils;
import com.valrifen.common.util.ConvertUtils;
import app.constant.ApiUrls;
import image.ImageLoader;
import cart.ProductViewModel;
import pager.TitlePagerAdapter;

public class CommodityFragment extends CommodityTrackingFragment implements PageBehavior.OnPageScrollListener, CouponEntry {
    /**
     * Static, so every instance of this fragment shares one handler; updateCountdown removes any
     * pending countdownTask before posting it again.
     */
    private static Handler mainHandler = new Handler();
    private ProductDetailBean productDetail;
    private PromiseListPanel promisePopup;
    private ActPtBean actPtBean;
    private View contentView;
    @Bind(R.id.fy_cn_attr)
    FrameLayout fyCnAttr;
    private List<Fragment> comboFragments;
    private ArrayList<String> comboTitles;
    private boolean hasGiftPromotion;
    private SkuDetailPromotionInfo promotionInfo;
    @Bind(R.id.layout_combined)
    FrameLayout layoutCombined;
    @Bind(R.id.ll_combo)
    LinearLayout llCombo;
    @Bind(R.id.ll_module_recommend)
    LinearLayout llModuleRecommend;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.ly_cn_medine_sku_ext)
    LinearLayout lyCnMedineSkuExt;
    ProductDetailCnMedineAttrAdapter cnAttrAdapter;
    FrameLayout frameRoot;
    @Bind(R.id.rl_recommend)
    LinearLayout rlRecommend;
    @Bind(R.id.rl_spec)
    RelativeLayout rlSpec;
    @Bind(R.id.rl_timing)
    RelativeLayout rlTiming;
    @Bind(R.id.rlv_cn_attr)
    RecyclerView rlvCnAttr;
    @Bind(R.id.stl_combo)
    SlidingTabLayout stlCombo;
    @Bind(R.id.tv_combo_more)
    TextView tvComboMore;
    @Bind(R.id.tv_spell_group_gross_des)
    TextView tvSpellGroupGrossDes;
    @Bind(R.id.tv_spell_group_price_gross)
    TextView tvSpellGroupPriceGross;
    @Bind(R.id.tv_subtags)
    ScrollView tvSubtags;
    @Bind(R.id.tv_time)
    TextView tvTime;
    /**
     * Time left for the countdown row; updateCountdown does nothing while it is zero or negative.
     */
    private long countdownMillis;
    @Bind(R.id.vps_combo)
    ViewPagerSlide vpsCombo;
    private ProductDetailPriceAfterDiscountBean priceAfterDiscount;
    private long commodityId;
    /**
     * Public so callers outside the class can read or set which page is shown.
     */
    public int currentPage = 0;
    private ProductDetailBeanWrapper productDetailWrapper = null;
    private boolean hasFirstCombo = false;
    private boolean hasLoaded = false;
    /**
     * Backing list for recommendAdapter2; each loaded page is appended to it, so rows build up
     * across pages.
     */
    private List<RowsBean> recommendList = new ArrayList<>();
    private GoodListAdapterNew recommendAdapter2 = new GoodsListAdapterNewCategory(recommendList, false);

    /**
     * Set to 2 when the last page came back with more rows than pageLimit, and to 0 when the end
     * footer is shown.
     */
    private int currentRecommendPage = 0;
    public boolean isCollapsed = false;
    ProductViewModel comboViewModel = null;

    /**
     * The next recommendation page, sent as the "offset" parameter; it starts at 1 and only goes
     * up after a page with rows.
     */
    private int pageIndex = 1;

    private int pageLimit = 10;

    /**
     * Builds the group-buy price text: the integer part at 25dp and the decimals plus unit at
     * 15dp, after a "￥" at 15dp. Assigning productDetail.actPtBean here is needed, because the
     * lines below read the activity from productDetail rather than from the field.
     */
    private void updateSpellGroupPrice() {
        String sprice = "";
        String unit = "";
        if (productDetail != null && productDetail.productUnit != null) {
            productDetail.actPtBean = actPtBean;
            unit = productDetail.productUnit;
        }
        // Pads the suggested price to two decimals: "12" becomes "12.00" and "12.5" becomes
        // "12.50". A price such as "12.345" is left as it is.
        String sprice2 = productDetail.suggestPrice;
        if (sprice2 == null) {
            sprice2 = "";
        } else if (!sprice2.contains(".")) {
            sprice2 += ".00";
        } else if (sprice2.contains(".") && sprice2.split("\\.")[1].length() == 1) {
            sprice2 += "0";
        }
        // The retail and gross-margin line appears only when both the padded suggested price and
        // grossMargin are non-empty.
        if (!TextUtils.isEmpty(sprice2) && !TextUtils.isEmpty(productDetail.grossMargin)) {
            tvSpellGroupGrossDes.setVisibility(View.VISIBLE);
            tvSpellGroupGrossDes.setText("建议零售价￥" + sprice2 + "(终端毛利率" + productDetail.grossMargin + ")");
        } else {
            tvSpellGroupGrossDes.setVisibility(View.GONE);
        }

        // Step pricing shows the lowest SKU price. Otherwise the assemble price is used, and if
        // there is neither, sprice stays "" and is padded to ".00".
        if (productDetail.actPtBean.isStepPrice()) {
            sprice = productDetail.actPtBean.getMinSkuPrice();
        } else if (productDetail.actPtBean.assemblePrice != null) {
            sprice = productDetail.actPtBean.assemblePrice + "";
        }
        if (!sprice.contains(".")) {
            sprice += ".00";
        }
        // After padding there is always a dot, so index 1 exists. For example "9.9" becomes
        // "9.90", and "" becomes ".00", which splits into "" and "00".
        if (sprice.split("\\.")[1].length() == 1) {
            sprice += "0";
        }
        // The unit goes after the decimals, so when the text is split on "." it stays in the
        // second, smaller 15dp part. For example "9.90" becomes "9" at 25dp and "90" plus the unit
        // at 15dp.
        sprice += formatPriceUnit(unit, productDetail.actPtBean.isStepPrice());
        SpannableStringBuilder str = new SpannableStringBuilder("￥");
        SpannableStringBuilder str1 = new SpannableStringBuilder(sprice.split("\\.")[0]);
        str1.append(".");
        SpannableStringBuilder str2 = new SpannableStringBuilder(sprice.split("\\.")[1]);
        str.setSpan(new AbsoluteSizeSpan((int) (DensityUtils.dp2px(getContext(), 15))), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str1.setSpan(new AbsoluteSizeSpan((int) (DensityUtils.dp2px(getContext(), 25))), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str2.setSpan(new AbsoluteSizeSpan((int) (DensityUtils.dp2px(getContext(), 15))), 0, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.append(str1).append(str2);
        tvSpellGroupPriceGross.setText(str);
    }

    /**
     * Builds the promise panel only once. A null productDetail gives it an empty list, and later
     * changes to the detail do not reach an existing panel.
     */
    private void initPromisePopup() {
        if (promisePopup == null) {
            promisePopup = new PromiseListPanel();
            promisePopup.setPromiseList(productDetail != null ? productDetail.getPromiseList() : new ArrayList<>());
        }
    }

    /**
     * Asks for the SKU's in-hand price after discounts and keeps the result in priceAfterDiscount,
     * even when its price is null. It shows that price only when it beats the price already on
     * screen.
     */
    private void requestPriceAfterDiscount(String skuId) {
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("skuId", skuId);
        requestParams.setUrl(ApiUrls.satisfactoryInHandPriceWithDetailUrl);
        HttpClient.getInstance().request(requestParams, new BaseResponse<ProductDetailPriceAfterDiscountBean>() {
            @Override
            public void onSuccess(String url, BaseBean<ProductDetailPriceAfterDiscountBean> baseBean, ProductDetailPriceAfterDiscountBean bean) {
                if (baseBean == null || bean == null) {
                    return;
                }
                priceAfterDiscount = bean;
                if (bean.getPrice() == null) {
                    return;
                }
                try {
                    double price = Double.parseDouble(
                            bean.getPrice().replace("\u00a5", ""));
                    // 满减特价
                    if (productDetail.limitFullDiscountActInfo != null &&
                            price < productDetail.limitFullDiscountActInfo.getLimitFullDiscount()) {
                        // With a full-reduction limit activity, a discounted price below its
                        // threshold is not shown.
                        return;
                    }
                    // The price is compared with whatever the page displays. With group-buy step
                    // pricing it must be strictly below that minimum: 8.5 against "9.00" shows it,
                    // and 9.0 does not. In the default case it only has to be at or below the
                    // wrapper's show price.
                    if (productDetail.actPtBean != null && productDetail.actPtBean.isStepPrice()) {
                        if (price < Double.parseDouble(productDetail.actPtBean.getMinSkuPrice())) {
                            showDiscountedPrice(bean);
                        }
                    } else if (RangePriceBeanKt.isStep(productDetail.rangePriceBean)) {
                        if (price < Double.parseDouble(productDetail.rangePriceBean.getMinSkuPrice())) {
                            showDiscountedPrice(bean);
                        }
                    } else if (price <= productDetailWrapper.getShowPrice()) {
                        showDiscountedPrice(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides the unit-price texts in both cases. When there is a unit price, the redraw is posted
     * to the view's message queue so it runs after the current pass on the UI thread. getView()
     * must not be null when this is called.
     */
    private void refreshUnitPrice(ProductDetailBean productDetailBean) {
        if (TextUtils.isEmpty(productDetailBean.unitPrice)) {
            hideUnitPriceTexts();
            return;
        }
        hideUnitPriceTexts();
        getView().post(() -> {
            updateUnitPriceLines(productDetailBean);
        });
    }


    /**
     * Recommendations are visible by default and hidden only for OEM products.
     */
    private void updateRecommendVisibility(ProductDetailBean productDetailBean) {
        rlRecommend.setVisibility(View.VISIBLE);
        if (productDetailBean.isOemType()) {
            rlRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * Turns label icons into TagBeans and shows them as shop coupons, but only for step-range
     * pricing. A null list hides the coupon views, while a non-step product returns and leaves
     * them as they are.
     */
    private void showStepPriceTags(List<LabelIconBean> tags) {
        if (tags == null) {
            setCouponViewsVisibility(View.GONE);
            return;
        }
        if (!RangePriceBeanKt.isStep(productDetail.rangePriceBean)) {
            return;
        }
        // The "more" button is hidden while these step tags are shown.
        setCouponMoreButtonVisibility(View.GONE);
        List<TagBean> tagBeanList = new ArrayList<>();
        for (LabelIconBean l : tags) {
            TagBean tagBean = new TagBean();
            tagBean.uiStyle = l.uiStyle;
            tagBean.text = l.text;
            tagBean.textColor = l.textColor;
            tagBean.bgColor = l.bgColor;
            tagBean.borderColor = l.borderColor;
            tagBean.description = l.description;
            tagBeanList.add(tagBean);
        }
        showShopCoupons(tagBeanList);
    }

    /**
     * Skipped entirely for step-range pricing. Otherwise the collapsed flag is set and the SKU
     * promotion info is fetched; the result goes to updatePromotion.
     */
    private void requestSkuPromotion(boolean requestComplete, boolean isCollapsed) {
        if (RangePriceBeanKt.isStep(productDetail.rangePriceBean)) {
            return;
        }
        // && binds tighter than ||, so this is (requestComplete && assembleStatus == 1) ||
        // isCollapsed. It needs actPtBean to be non-null.
        this.isCollapsed = requestComplete && actPtBean.assembleStatus == 1 || isCollapsed;
        RequestParams params = new RequestParams();
        params.putEncodedParam("csuId", "" + commodityId);
        HttpClient.getInstance().post(ApiUrls.csuPromoInfoUrl, params, new BaseResponse<SkuDetailPromotionInfo>() {
            @Override
            public void onSuccess(String url, BaseBean<SkuDetailPromotionInfo> baseBean, SkuDetailPromotionInfo bean) {
                updatePromotion(bean);
            }
        });
    }

    /**
     * Shows either the attribute list, when key attributes exist, or the plain spec row when they
     * do not. The layout listener is added each time the list is bound.
     */
    private void bindKeyAttributes(ProductDetailBean productDetailBean) {
        if (productDetailBean.keyAttributeList == null || productDetailBean.keyAttributeList.isEmpty()) { //无cn关键属性
            fyCnAttr.setVisibility(View.GONE);
            rlSpec.setVisibility(View.VISIBLE);
        } else { //有cn关键属性
            fyCnAttr.setVisibility(View.VISIBLE);
            rlSpec.setVisibility(View.GONE);
            cnAttrAdapter = new ProductDetailCnMedineAttrAdapter(productDetailBean.keyAttributeList);
            rlvCnAttr.setAdapter(cnAttrAdapter);
            rlvCnAttr.getViewTreeObserver().addOnGlobalLayoutListener(attrLayoutListener);
        }

        if (productDetailBean.skuExtAttrDTOS == null || productDetailBean.skuExtAttrDTOS.isEmpty()) {
            lyCnMedineSkuExt.setVisibility(View.GONE);
        } else { //关键属性扩展信息
            lyCnMedineSkuExt.setVisibility(View.VISIBLE);
            // Each extended attribute gets its own full-width row with a 10dp top gap. Rows are
            // added to the container without clearing what it already holds.
            for (ProductDetailKeyAttr data :
                    productDetailBean.skuExtAttrDTOS) {
                ProductDetailCnmExtLayout layout = new ProductDetailCnmExtLayout(requireContext());
                layout.setItemData(data);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = ConvertUtils.dp2px(requireContext(), 10);
                layout.setLayoutParams(params);
                lyCnMedineSkuExt.addView(layout);
            }
        }
    }

    /**
     * Failures while setting the two texts are sent to ErrorReporter instead of being thrown.
     */
    private void setGrossMarginText(String gm, TextView textView, TextView tvSuggestAmount, String price) {
        try {
            textView.setText(price);
            tvSuggestAmount.setText("(毛利率" + gm + ")");
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 推荐商品
     */
    private void loadRecommendList() {
        // "csuId" and "merchantId" both carry the merchant id. pageType "4" and the timestamp are
        // sent as they are.
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("offset", pageIndex + "");
        requestParams.putEncodedParam("limit", pageLimit + "");
        requestParams.putEncodedParam("pageType", "4");
        requestParams.putEncodedParam("csuId", UserSessionStore.getMerchantId());
        requestParams.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        requestParams.putEncodedParam("timestamp", System.currentTimeMillis() + "");
        HttpClient.getInstance().post(ApiUrls.recommendedSkuUrl, requestParams, new BaseResponse<RefreshWrapperPagerBean<RowsBean>>() {
            @Override
            public BaseBean json(String body, Type type) {
                return super.json(body, new TypeToken<BaseBean<RefreshWrapperPagerBean<RowsBean>>>() {
                }.getType());
            }

            @Override
            public void onSuccess(String url, BaseBean<RefreshWrapperPagerBean<RowsBean>> baseBean, RefreshWrapperPagerBean<RowsBean> bean) {
                super.onSuccess(url, baseBean, bean);
                if (baseBean != null && baseBean.isSuccess()) {
                    if (!(bean != null && getContext() != null)) {
                        return;
                    }
                    // An empty first page hides the whole recommendation module. An empty later
                    // page just stops, leaving the rows already loaded.
                    if (bean.getRows() == null || bean.getRows().isEmpty()) {
                        if (pageIndex == 1) {
                            llModuleRecommend.setVisibility(View.GONE);
                        }
                        return;
                    }
                    FlowData flowData = new FlowData(bean.getSpType(), bean.getSpId(), bean.getSpId(), bean.getNsid(), "", null);
                    recommendAdapter2.setFlowData(flowData);
                    // The page counter advances only after a page with rows, so a failed or empty
                    // response asks for the same offset next time.
                    ++pageIndex;
                    // The cached end footer is removed before new rows are added, so it is not
                    // added twice when the next page also ends the list.
                    recommendAdapter2.removeFooterView(contentView);
                    recommendList.addAll(bean.getRows());
                    AdapterUtils.instance.processRows(bean.getRows(), recommendAdapter2);
                    recommendAdapter2.notifyDataSetChanged();
                    recommendAdapter2.notifyLoadMore(true);
                    // More rows than pageLimit means there is more to load. With limit 10, 12 rows
                    // add a fresh load-more footer and set page state 2, while 10 rows or fewer
                    // show the end footer.
                    if (pageLimit < bean.getRows().size()) {
                        //showLoadMore
                        recommendAdapter2.addFooterView(View.inflate(getContext(), R.layout.layout_foot_recycler, null));
                        currentRecommendPage = 2;
                    } else {
                        if (contentView == null) {
                            contentView = View.inflate(getContext(), R.layout.layout_foot_recycler_end, null);
                        }
                        recommendAdapter2.addFooterView(contentView);
                        currentRecommendPage = 0;
                    }

                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 组合购买
     */
    private void loadComboData() {
        // Chooses the request mode for ProductViewModel: 1 when a first combo is flagged, 2 once
        // data has been loaded, and 0 otherwise, which hides the combo block without a request.
        int firstReqComboData;
        if (hasFirstCombo) {
            firstReqComboData = 1;
        } else if (hasLoaded) {
            firstReqComboData = 2;
        } else {
            firstReqComboData = 0;
        }
        if (firstReqComboData == 0) {
            layoutCombined.setVisibility(View.GONE);
            return;
        }
        comboViewModel = new ViewModelProvider(requireActivity()).get(ProductViewModel.class);
        // Observes the activity-scoped LiveData with this fragment as owner, so setupAlneLia runs
        // each time the detail emits while the fragment is active.
        comboViewModel.getDetail().observe(this, baseBean -> setupAlneLia(baseBean));
        String skuStirng = getArguments().getString("skuId", "");
        comboViewModel.loadProductDetail(String.valueOf(skuStirng), firstReqComboData, null, null);
    }

    /**
     * Restarts the countdown ticker. Removing the pending task first keeps only one countdownTask
     * queued on the shared handler.
     */
    private void updateCountdown() {
        if (rlTiming == null)
            return;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(countdownTask);
        }
        // No ticker while the time text is hidden or no time remains. In that case the row is not
        // shown here either.
        if (tvTime.getVisibility() == View.GONE || countdownMillis <= 0) {
            return;
        }
        llTime.setVisibility(View.VISIBLE);
        /*
        1. OEM商品判定
        2. 正常商品
       */
        if (productDetail.isOEM && productDetail.signStatus == 0) {
            rlTiming.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(productDetail.controlTitle)) {
            rlTiming.setVisibility(View.VISIBLE);
        } else {
            rlTiming.setVisibility(View.GONE);
        }
        mainHandler.post(countdownTask);
    }

    /**
     * Builds one ComboFragment page per combo, up to three, with the package data passed through
     * arguments. A null or empty list leaves the combo views untouched.
     */
    private void setupComboPager(List<CommodityComboBean> beans) {
        if (beans != null && beans.size() > 0) {
            List<CommodityComboBean> shownBeans = beans;
            if (beans.size() > 3) {//最多展示三条数据
                shownBeans = beans.subList(0, 3);
            }
            comboFragments = new ArrayList<>();
            comboTitles = new ArrayList<>();
            for (CommodityComboBean bean : shownBeans) {
                ComboFragment comboFragment = new ComboFragment();
                Bundle bundle = new Bundle();
                bundle.putString("packageId", bean.getPackageId());
                bundle.putString("packagePrice", bean.getPackagePrice());
                bundle.putString("skuNum", bean.getSkuNum());
                bundle.putString("subtotalPrice", bean.getSubtotalPrice());
                bundle.putParcelableArrayList("skuList", (ArrayList) bean.getSkuList());
                comboFragment.setArguments(bundle);
                comboFragments.add(comboFragment);
                comboTitles.add(bean.getPackageTitle());
            }
            llCombo.setVisibility(View.VISIBLE);
            TitlePagerAdapter adapter = new TitlePagerAdapter(getChildFragmentManager(), comboFragments, comboTitles);
            vpsCombo.setAdapter(adapter);
            // The off-screen limit is larger than the page count, so all combo pages stay created
            // while switching tabs.
            vpsCombo.setOffscreenPageLimit(comboTitles.size() + 1);
            // Swiping between combo pages is turned off, so pages change through the tab strip.
            vpsCombo.setSlide(false);
            stlCombo.setViewPager(vpsCombo);
            stlCombo.setTitles(comboTitles);
            stlCombo.setIndicatorWidthEqualTitleHalf(true);
            // The "more" link depends only on the first combo's description URL, even when several
            // combos are shown.
            tvComboMore.setVisibility(TextUtils.isEmpty(beans.get(0).getDescriptionUrl()) ? View.GONE : View.VISIBLE);
            tvComboMore.setOnClickListener((View v) -> openComboDescription(beans, v));
        }
    }

    /**
     * Fills the tag row with one child per label: an image for uiStyle 3, and a text tag view for
     * any other style. The ScrollView receives a single horizontal LinearLayout holding all of
     * them.
     */
    private void bindFirstTags(ProductDetailBean productDetailBean) {
        if (productDetailBean.firstTagList == null || productDetailBean.firstTagList.isEmpty()) {
            tvSubtags.setVisibility(View.GONE);
        } else {
            tvSubtags.setVisibility(View.VISIBLE);
            LinearLayout linearLayout = new LinearLayout(requireContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(lp);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (LabelIconBean labelIconBean : productDetailBean.firstTagList) {
                if (labelIconBean.uiStyle == 3) {
                    ImageView imageView = new ImageView(requireContext());
                    // Image tags have a fixed 30dp by 14dp size with a 6dp right gap, and are
                    // stretched with FIT_XY to fill that box.
                    int width = ScreenUtils.dp2px(30);
                    int height = ScreenUtils.dp2px(14);
                    lp = new LinearLayout.LayoutParams(width, height);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    lp.rightMargin = ScreenUtils.dp2px(6);
                    imageView.setLayoutParams(lp);
                    if (!TextUtils.isEmpty(labelIconBean.appIcon)) {
                        String url = labelIconBean.appIcon;
                        // Icon paths that do not start with "http" are treated as relative and
                        // prefixed with the CDN root.
                        if (!url.startsWith("http")) {
                            url = ApiUrls.cdnRootUrl + url;
                        }
                        ImageLoader.with(requireContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(imageView);
                    }
                    linearLayout.addView(imageView);
                } else {
                    List<TagBean> tags = new ArrayList<>();
                    TagBean tag = new TagBean();
                    tag.text = labelIconBean.text;
                    tag.textColor = labelIconBean.textColor;
                    tag.bgColor = labelIconBean.bgColor;
                    tag.borderColor = labelIconBean.borderColor;
                    tag.appIcon = labelIconBean.appIcon;
                    try {
                        tag.uiStyle = labelIconBean.uiStyle;
                    } catch (NumberFormatException e) {
                        tag.uiStyle = 1;
                    }
                    tags.add(tag);
                    ShopNameWithTagView shopNameWithTagView = new ShopNameWithTagView(requireContext());
                    // Each text tag gets its own view with one tag in it. Text tags are spaced 4dp
                    // apart, against 6dp for image tags.
                    shopNameWithTagView.setTagsWithTextSize(tags, null, 100, false, 10);
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = ScreenUtils.dp2px(4);
                    shopNameWithTagView.setLayoutParams(lp);
                    linearLayout.addView(shopNameWithTagView);
                }
            }
            tvSubtags.addView(linearLayout);
        }
    }
}
