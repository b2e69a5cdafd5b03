/*
 * Shows a product's detail page: it reads identifiers and tracking values from the launching
 * Intent, hosts CommodityFragment in a ViewPager whose SlidingTabLayout scrolls that fragment, and
 * fetches the detail by product code or SKU id. A successful load is cached in
 * productDetailWrapper, which the share, favorite, correction, price-drop and chat actions all
 * read, and is pushed into the fragments. A failed load shows a no-result page that closes itself
 * after a countdown. A top banner countdown runs when the product reports a positive
 * distanceEndTime and triggers a reload when it ends. The overflow popup and share dialogs are
 * built on demand, and share content is fetched once and then reused.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.AppTracker;
import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.ImPackUrlBean;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.bean.ProductDetailBeanWrapper;
import com.valrifen.bean.SpellGroupShareContentBean;
import com.valrifen.business.correction.ui.activity.MainCorrectionActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.fragments.CommodityFragment;
import com.valrifen.fragments.SpecificationFragment;
import com.valrifen.home.MainActivity;
import com.valrifen.message.Message;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.DialogUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.TextCountDownTimer;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.CommonDialogLayout;
import com.valrifen.view.GoodsDetailShareDialog;
import com.valrifen.view.ViewPagerSlide;
import com.fenterio.bean.CommodityGroupRecommondBean;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.apkfuns.logutils.LogUtils;

import app.net.HttpClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.flyco.tablayout.listener.OnTabSelectListener;

import cart.ProductViewModel;

/**
 * Registered under four route patterns: with and without a product id or product number path
 * segment.
 */
@Router({"productdetail", "productdetail_no", "productdetail_no/:product_no", "productdetail/:product_id"})
public class ProductDetailActivity extends ProductDetailAnalysisActivity implements CommodityFragment.ProductDetailScrollListener,ShareCallback {
    // Set to the loaded product's id as a string after each successful detail load.
    protected String producgtId;
    // Both fragments are created with the activity so initData can set arguments and callbacks
    // before the pager attaches them; only commodityFragment is put in the pager, while
    // specificationFragment receives updateSpecification calls.
    CommodityFragment commodityFragment = new CommodityFragment();
    SpecificationFragment specificationFragment = new SpecificationFragment();
    @Bind(R.id.titleLeftB)
    ImageView titleLeftB;
    @Bind(R.id.psTab)
    SlidingTabLayout psTab;
    @Bind(R.id.tvMenuB)
    ImageView tvMenuB;
    @Bind(R.id.llTitle)
    LinearLayout llTitle;
    @Bind(R.id.vpClient)
    ViewPagerSlide vpClient;
    @Bind(R.id.ll_detail)
    FrameLayout llDetail;
    @Bind(R.id.vs_no_result)
    ViewStub vsNoResult;
    @Bind(R.id.llContent)
    LinearLayout llContent;
    @Bind(R.id.cl_top_tips)
    ConstraintLayout clTopTips;
    @Bind(R.id.tv_top_tips_title)
    TextView tvTopTipsTitle;
    @Bind(R.id.tv_top_tips_title1)
    TextView tvTopTipsTitle1;
    @Bind(R.id.tv_tip_countdown_h)
    TextView tvTipCountdownH;
    @Bind(R.id.tv_tip_countdown_m)
    TextView tvTipCountdownM;
    @Bind(R.id.tv_tip_countdown_s)
    TextView tvTipCountdownS;
    @Bind(R.id.rl_detail_more)
    RelativeLayout rlDetailMore;
    @Bind(R.id.ll_suixinpin)
    LinearLayout llSuixinpin;
    private TextCountDownTimer noResultCountdown; // 错误页面倒计时退出
    // Stays 0 until the delayed measurement posted in initData runs, about 100 ms later.
    private int titleHeight;
    private List<Fragment> fragments;
    private ArrayList<String> tabTitles;
    private PopupWindow popupWindow;
    private View popupView;
    private CountDownTimer countDownTimer;
    private String skuId;
    private String productCode;
    // Read only when no product code was passed; when non-empty, "1" is sent as true and any other
    // value as false.
    private String mainProductVirtualSupplierFlag;
    // Null until the first successful load; the menu, chat, share and correction paths check it
    // before reading rows or shopInfo.
    private ProductDetailBeanWrapper productDetailWrapper = null;
    private float titleAlpha = -1;
    private boolean hasLoaded = false;
    private int merchantStatus;
    // Favorite state shared between the fragment callbacks and the popup checkbox, so the menu
    // opens showing the current state.
    private boolean isCollected = false;
    private boolean isWholeSale;//是否是单品包邮
    private GoodsDetailShareDialog shareDialog;//分享
    // Once set by a successful share request, later share taps skip the network and open a dialog
    // straight away.
    private SpellGroupShareContentBean spellGroupShareContent;// 分享内容
    // These defaults are replaced in initData by Intent extras, which may be null when the extra
    // is absent.
    private String pageId = "", module = "", offset = "", sourceType = "";
    // Boxed, but initData assigns them from getBooleanExtra with a false default, so they are
    // non-null afterwards.
    private Boolean showGroupPurchase, showAdditionalPurchase;
    private final int alphaScrollRange = 250;

    // Runs when the banner countdown finishes: it reloads the detail so the fragment reflects the
    // end of the timed window, then hides the banner.
    private void hideTopTips() {
        if (commodityFragment != null) {
            refreshProductDetail();
        }
        clTopTips.setVisibility(View.GONE);

    }

    // The checkbox state before the request decides the action: checked means cancel the favorite,
    // unchecked means add one. On success the checkbox and its label are flipped by hand, the
    // fragment is updated, and isCollected is copied from the new checkbox state; a failed or
    // unsuccessful response changes nothing. The popup is dismissed as soon as the request is
    // posted, not when it returns.
    private void collectProduct(ProductDetailBean productDetail, CheckBox checkBox, TextView favoriteText, PopupWindow mpw, boolean isMore) {
        int productId = productDetail.id;
        String url = checkBox.isChecked() ? ApiUrls.cancelFavoriteAttentionUrl : ApiUrls.favoriteAttentionUrl;
        String toastText = checkBox.isChecked() ? "取消收藏" : "收藏成功";
        RequestParams rp = new RequestParams();
        rp.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        rp.putEncodedParam("skuId", String.valueOf(productId));
        HttpClient.getInstance().post(url, rp, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String msg, BaseBean<EmptyBean> bean, EmptyBean data) {
                if (bean != null && bean.isSuccess()) {
                    if (checkBox.isChecked()) {
                        commodityFragment.updateFavoriteState(true);
                        checkBox.setChecked(false);
                        favoriteText.setText("收藏");
                        DialogUtils.showStatusToast(CommonDialogLayout.DialogStatus.success, toastText);
                    } else {
                        commodityFragment.updateFavoriteState(false);
                        checkBox.setChecked(true);
                        favoriteText.setText("已收藏");
                        DialogUtils.showStatusToast(CommonDialogLayout.DialogStatus.success, toastText);
                    }
                    isCollected = checkBox.isChecked();
                }
            }
        });
        mpw.dismiss();
    }

    // Only non-empty identifiers are sent, so a call with a product code sends "code" and a call
    // with a SKU id sends "id". isKaUser, from the base class, switches the endpoint. A network
    // failure shows the no-result page, and so does a response whose success flag is false.
    private void loadProductDetail(String skuId, String productCode) {
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams rp = new RequestParams();
        rp.putEncodedParam("merchantId", merchantId);
        if (!TextUtils.isEmpty(skuId)) {
            rp.putEncodedParam("id", skuId);
        }
        if (!TextUtils.isEmpty(productCode)) {
            rp.putEncodedParam("code", productCode);
        }
        if (!TextUtils.isEmpty(mainProductVirtualSupplierFlag)) {
            //这里是套托内容

            rp.putEncodedParam("isMainProductVirtualSupplier", "1".equals(mainProductVirtualSupplierFlag)?"true":"false");
        }
        String url = isKaUser ? ApiUrls.kaFindSkuDetailUrl : ApiUrls.findSkuDetailUrl;
        HttpClient.getInstance().post(url, rp, new BaseResponse<ProductDetailBeanWrapper>() {
            @Override
            public void onFailure(NetError error) {
                dismissProgress();
                showNoResult();
            }

            @Override
            public void onSuccess(String msg, BaseBean<ProductDetailBeanWrapper> bean, ProductDetailBeanWrapper data) {
                //根据psTab 是否被回收的状态 判断当前界面是否被finish
                if (psTab == null) {
                    return;
                }
                if (bean == null && data != null && data.rows == null) {
                    return;
                }
                if (bean.isSuccess()) {
                    if (data == null || data.rows == null) {
                        return;
                    }
                    // The wrapper is cached before the fragments are bound, so share and menu
                    // actions see the same data the page shows; licenseStatus is copied into rows
                    // before bindProductDetail receives it.
                    productDetailWrapper = data;
                    onWrapperLoaded(data);
                    updateLicenseStatus(data.licenseStatus, getLicenseListener());
                    data.rows.licenseStatus = data.licenseStatus;
                    producgtId = data.rows.id + "";
                    if (commodityFragment != null) {
                        updateMerchantStatus(data.rows);
                        if (data.qtSkuData != null && !data.qtSkuData.isEmpty()) {
                            commodityFragment.setWakeupSource(data.qtSkuData);

                        }
                        if(data.actSk!=null){
                            // Stamps the device time at which the response arrived onto actSk and
                            // the limit-discount info before they reach the fragment.
                            data.actSk.responseLocalTime = System.currentTimeMillis();
                        }
                        if(data.rows.limitFullDiscountActInfo != null){

                            data.rows.limitFullDiscountActInfo.setResponseLocalTime(System.currentTimeMillis());

                        }
                        // Cached here because the share flow later picks the group-share dialog
                        // when this is true.
                        isWholeSale = data.getIsWholeSale();
                        commodityFragment.bindProductDetail(data, data.rows, data.shopInfo, data.getIsAssemble(),
                                data.getIsWholeSale(), data.getAct(), data.actSk, data.productPrckagelList);
                    }
                    if (specificationFragment != null) {
                        specificationFragment.updateSpecification(data.rows);
                    }
                    checkActPt(data);
                } else {
                    showNoResult();
                }
            }
        });
    }

    //加载商品组合推荐
    private void observeProductInfo(String skuId) {
        if (TextUtils.isEmpty(skuId)) {
            return;
        }
        ProductViewModel productViewModel = new ViewModelProvider(this).get(ProductViewModel.class);
        productViewModel.getRecommendData().observe(this, commodityGroupRecommondBean -> onRecommendLoaded(skuId, commodityGroupRecommondBean));
        productViewModel.loadCommodityGroup(skuId);
    }

    private void onRecommendLoaded(String skuId, CommodityGroupRecommondBean bean) {
        commodityFragment.showRecommendGroup(skuId, bean);
    }

    private void onWrapperLoaded(ProductDetailBeanWrapper data) {
    }


    // isSpellGroupShare is true from onShareCallback and false from the toolbar and menu. The
    // group-share dialog is used when the product is wholesale or when isSpellGroupShare is true;
    // otherwise the normal dialog is used. If the detail has not loaded, the method returns
    // without a request or any message. actId is the actPt marketingId when present, otherwise
    // "0". Both callbacks touch the UI only while the activity is neither destroyed nor finishing,
    // and a failure shows no dialog.
    private void loadShareContent(final boolean isSpellGroupShare) {
        if (spellGroupShareContent != null) {//第二次点击不用请求后台，防止短时间显示两次
            if (isWholeSale || isSpellGroupShare) {//单品包邮 和 团商品实体店详情页是\商家分享
                showSpellGroupShareDialog();
            } else {//普通商品和4.5的特殊商品是\商品分享
                showNormalShareDialog();
            }
            return;
        }
        RequestParams params = new RequestParams();
        if (productDetailWrapper == null || productDetailWrapper.rows == null) {
            return;
        }
        showProgress();
        params.putEncodedParam("skuId", productDetailWrapper.rows.id + "");
        // actPt不为空，传actId。actPt为空，传actId为0
        if (productDetailWrapper.actPt != null && !TextUtils.isEmpty(productDetailWrapper.actPt.marketingId)) {
            params.putEncodedParam("actId", productDetailWrapper.actPt.marketingId);
        } else {
            params.putEncodedParam("actId", "0");
        }
        HttpClient.getInstance().post(ApiUrls.shareContentUrl, params, new BaseResponse<SpellGroupShareContentBean>() {
            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                if (!isDestroy && !isFinishing()) {
                    dismissProgress();
                }
            }

            @Override
            public void onSuccess(String msg, BaseBean<SpellGroupShareContentBean> bean, SpellGroupShareContentBean data) {
                super.onSuccess(msg, bean, data);
                if (!isDestroy && !isFinishing()) {
                    dismissProgress();
                    if (bean != null && bean.isSuccess() && data != null) {
                        spellGroupShareContent = data;
                        if (isWholeSale || isSpellGroupShare) {//单品包邮 和 团商品实体店详情页是\商家分享
                            showSpellGroupShareDialog();
                        } else {//普通商品和4.5的特殊商品是\商品分享
                            showNormalShareDialog();
                        }
                    }
                }
            }
        });

    }


    // Creates the dialog once and registers the tracking listeners only at that time; each lambda
    // forwards the clicked id to its tracking method and returns null because the listener type
    // expects a return value.
    private GoodsDetailShareDialog getShareDialog(){
        if (shareDialog == null) {
            shareDialog = new GoodsDetailShareDialog(this);
            shareDialog.setOnWechatImageShareListener(id -> { trackBottomShareWechatForImageClick(id); return null; });//微信分享图片 点击回调
            shareDialog.setOnWechatLinkShareListener(id -> { trackBottomShareWechatForLinkClick(id); return null; });//微信分享链接 点击回调
            shareDialog.setOnWechatCommonLinkShareListener(id -> { trackBottomShareWechatCommonForLinkClick(id); return null; });//微信分享链接 点击回调（通用普通分享）
            shareDialog.setOnWeComImageShareListener(id -> { trackBottomShareWeComForImageClick(id); return null; });//微信Cm分享图片 点击回调
            shareDialog.setOnWeComLinkShareListener(id -> { trackBottomShareWeComForLinkClick(id); return null; });//微信Cm分享链接 点击回调
            shareDialog.setOnCopyLinkListener(id -> { trackBottomShareCopyLinkClick(id); return null; });//复制链接 点击回调
        }
        return  shareDialog;
    }

    // Making the ViewStub visible inflates it, so tv_tip and iv_back are looked up only
    // afterwards, and both are null-checked. Each tick formats the no_result_tip string with the
    // remaining-time text, and onFinish closes the page.
    private void showNoResult() {
        dismissProgress();
        psTab.setVisibility(View.GONE);
        vsNoResult.setVisibility(View.VISIBLE);
        final TextView tipTextView = ButterKnife.findById(this, R.id.tv_tip);
        ImageView ivBack = ButterKnife.findById(this, R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(this::onNoResultClick);
        }
        // 5000 ms total with 1000 ms ticks: the tip text refreshes about five times, then
        // onFinish closes the page.
        noResultCountdown = new TextCountDownTimer(null, 5000, 1000);
        noResultCountdown.setCountdownListener(new TextCountDownTimer.CountdownListener() {
            @Override
            public void onTick(TextView tv, @NotNull String millisUntilFinished) {
                if (tipTextView != null) {
                    tipTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.no_result_tip), millisUntilFinished)));
                }
            }

            @Override
            public void onFinish(@Nullable TextView tv) {
                finish();
            }
        }).start();
    }


    private void onNoResultClick(View v) {
        finish();
    }

    // The pager holds a single page; the two tab titles act as scroll anchors inside that page.
    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        fragments.add(commodityFragment);
    }

    // Position 0 and position 1 match the two scroll targets handled in the tab listener and in
    // onProductDetailScroll.
    private void initTabTitles() {
        tabTitles = new ArrayList<String>();
        tabTitles.add("商品");
        tabTitles.add("说明书");

    }

    // Maps an alpha of 0 to 1 onto 0 to 255 over a light grey of 242,242,242; for example 0.5
    // gives (int)127.5, which is 127.
    public int getAlphaColor(float alpha) {
        return Color.argb((int) (alpha * 255), 242, 242, 242);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_product_detail;
    }

    // The order matters: extras are read and the fragment list and titles are built before the
    // adapter, and the fragment's arguments and callbacks are set before the pager attaches it.
    // The product code takes precedence. Without it, the SKU id path also reads the
    // virtual-supplier flag and loads recommendations, so product-code loads never send that flag.
    // With neither identifier, the page shows a parameter-error toast and finishes.
    @Override
    protected void initData() {
        pageId = getIntent().getStringExtra(IntentKeys.pageId);
        module = getIntent().getStringExtra(IntentKeys.module);
        offset = getIntent().getStringExtra(IntentKeys.offset);
        sourceType = getIntent().getStringExtra(IntentKeys.sourceType);
        showGroupPurchase = getIntent().getBooleanExtra(IntentKeys.showGroupPurchaseFlag, false);
        showAdditionalPurchase = getIntent().getBooleanExtra(IntentKeys.showAdditionalPurchaseFlag, false);
        skuId = getIntent().getStringExtra(IntentKeys.productId);
        initFragments();
        initTabTitles();
        if (UserSessionStore.isLegacyLogin()) {
            psTab.setMinimumWidth(ConvertUtils.dp2px(110));
        }
        // Measured after a 100 ms delay, when layout has usually run; the null check covers the
        // views already being unbound.
        llTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (llTitle != null) {
                    titleHeight = llTitle.getHeight();
                }

            }
        }, 100);
        Bundle args = new Bundle();
        args.putString(IntentKeys.pageId, pageId);
        args.putString(IntentKeys.module, module);
        args.putString(IntentKeys.offset, offset);
        args.putString(IntentKeys.sourceType, sourceType);
        args.putBoolean(IntentKeys.showGroupPurchaseFlag, showGroupPurchase);
        args.putBoolean(IntentKeys.showAdditionalPurchaseFlag, showAdditionalPurchase);
        args.putString("skuId", skuId);

        commodityFragment.setArguments(args);
        commodityFragment.setTrackListener(new CommodityFragment.CommodityCallbackMarker() {
        });
        commodityFragment.setReportListener(new CommodityFragment.CommodityExtraListener() {
        });
        // Keeps isCollected in step with the fragment's own favorite changes, so the menu checkbox
        // matches the page.
        commodityFragment.setDetailCallback(new CommodityFragment.ProductDetailListener() {
            @Override
            public void onProductDetailLoaded(ProductDetailBean detailBean) {
                isCollected = detailBean.isFavoriteStatus();
            }

            @Override
            public void onCartStateChanged(boolean isFavorite) {
                isCollected = isFavorite;
            }
        });
        commodityFragment.setRefreshCallback(new CommodityFragment.RefreshCallback() {
            @Override
            public void onRefresh() {
                refreshProductDetail();
            }
        });
        // Tabs do not switch pages; positions 0 and 1 scroll the single commodity page to its
        // sections, and any other position is ignored.
        psTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LogUtils.tag("onTabSelect").d(position);
                switch (position) {
                    case 0:
                        commodityFragment.scrollToTab(0);
                        break;
                    case 1:
                        commodityFragment.scrollToTab(1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vpClient.setAdapter(adapter);
        // With two titles the limit is 3, which keeps every pager page alive.
        vpClient.setOffscreenPageLimit(tabTitles.size() + 1);
        psTab.setTitles(tabTitles);
        psTab.setIndicatorWidthEqualTitleHalf(true);

        productCode = getIntent().getStringExtra(IntentKeys.productNo);
        if (!TextUtils.isEmpty(productCode)) {
            loadProductDetail(null, productCode);
        } else {
           //处理套拖商品
            mainProductVirtualSupplierFlag = getIntent().getStringExtra("isMainProductVirtualSupplier");
            if (!TextUtils.isEmpty(skuId)) {
                loadProductDetail(skuId, null);
                observeProductInfo(skuId);
            } else {
                ToastUtils.showShort("参数错误");
                finish();
            }
        }
    }

    // Bound by the generated binder through debounced listeners. The chat entry needs a loaded
    // detail, and the share entry always requests the normal, non-group share.
    @OnClick({R.id.titleLeftB, R.id.tvMenuB,R.id.rl_share,R.id.rl_kefu})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.titleLeftB:
                onBackPressed();
                break;
            case R.id.tvMenuB:
                showMoreMenu();
                break;
            case R.id.rl_kefu:
                if (productDetailWrapper != null) {
                    openImChat(productDetailWrapper.rows);
                }
                break;
            case R.id.rl_share:
                //分享
                trackNavigateShareBtnClick();
                loadShareContent(false);
                break;
            default:
                break;
        }
    }


    // Passes isMore as true; nothing happens before the detail has loaded.
    private void onCollectClick(CheckBox ivFavor, TextView favoriteText, View content) {
        if (productDetailWrapper != null && productDetailWrapper.rows != null) {
            handleCollect(productDetailWrapper.rows, ivFavor, favoriteText, popupWindow, true);
        }
    }

    // The popup is dismissed before the data check, so the menu closes even when there is nothing
    // to correct yet.
    private void onCorrectionClick(View content) {
        popupWindow.dismiss();
            if (productDetailWrapper == null || productDetailWrapper.rows == null) {
                return;
            }
            Intent intent = new Intent(ProductDetailActivity.this, MainCorrectionActivity.class);
            intent.putExtra(IntentKeys.skuPrice, CommonUtils.formatPrice(productDetailWrapper.rows.fob));
            intent.putExtra(IntentKeys.skuId, productDetailWrapper.rows.id + "");
            startActivity(intent);
    }

    // Passes the SKU id and the formatted fob price, and starts the screen for a result with
    // request code 0x3E9.
    private void onDepreciateClick(View content) {
        popupWindow.dismiss();
        if (productDetailWrapper == null || productDetailWrapper.rows == null) {
            return;
        }
        String fob = CommonUtils.formatPrice(productDetailWrapper.rows.fob);
        Intent intent = new Intent(ProductDetailActivity.this, DepreciateInformActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", productDetailWrapper.rows.id + "");
        bundle.putString("price", fob);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0x3E9);
    }

    // Uses the same precedence as initData, product code first and then SKU id; with neither it
    // does nothing. The virtual-supplier flag field is still sent by loadProductDetail if it was
    // set. Called from the banner end, the fragment's refresh callback and license changes.
    private void refreshProductDetail() {
        if (!TextUtils.isEmpty(productCode)) {
            loadProductDetail(null, productCode);
        } else if (!TextUtils.isEmpty(skuId)) {
            loadProductDetail(skuId, null);
        }
    }

    // isThirdCompany falls back to 0 when skuBean is null, and a final copy is captured for the
    // callback. skuBean is read inside the callback only when that copy is 1, which can only come
    // from a non-null skuBean. Value 1 builds a merchant H5 URL with orgId and companyName; any
    // other value builds a generic H5 URL from the same pack URL.
    private void openImChat(ProductDetailBean skuBean) {
        int isThirdCompany=0;
        if (skuBean != null) {
            isThirdCompany = skuBean.isThirdCompany;
        }

        RequestParams rp=new RequestParams();
        rp.putEncodedParam("isThirdCompany", "" + isThirdCompany);
        int finalIsThirdCompany = isThirdCompany;
        HttpClient.getInstance().post(ApiUrls.imPackUrl, rp, new BaseResponse<ImPackUrlBean>() {

            @Override
            public void onSuccess(String msg, BaseBean<ImPackUrlBean> bean, ImPackUrlBean data) {
                if (bean != null && bean.isSuccess()) {
                    if(data!=null){
                        if(finalIsThirdCompany==1){
                            String url = RoutersUtils.buildPopMerchantH5Url(data.IM_PACK_URL, skuBean.orgId,"",skuBean.companyName);
                            RoutersUtils.open(url);
                        }else{
                            String url = RoutersUtils.buildH5Url(data.IM_PACK_URL);
                            RoutersUtils.open(url);
                        }

                    }
                }
            }
        });
    }

    // An unchecked box adds the favorite at once. A checked box with businessType 1 or 2 first
    // asks for confirmation, because cancelling also stops that type's notifications; any other
    // type cancels directly.
    private void handleCollect(final ProductDetailBean productDetail, final CheckBox checkBox, final TextView favoriteText, final PopupWindow mpw, final boolean isMore) {
        if (!checkBox.isChecked()) {
            collectProduct(productDetail, checkBox, favoriteText, mpw, isMore);
        } else {//如果收藏，提示弹窗
            if (productDetail.businessType == 1 || productDetail.businessType == 2) {
                showCancelCollectDialog(new CommonDialog2.SimpleDialogListener() {
                    @Override
                    public void onClick(CommonDialog2 dlg, int which) {
                        collectProduct(productDetail, checkBox, favoriteText, mpw, isMore);
                    }
                }, productDetail.businessType);
            } else {
                collectProduct(productDetail, checkBox, favoriteText, mpw, isMore);
            }
        }
    }


    // The banner countdown starts only for a positive distanceEndTime; zero or a negative value
    // leaves the banner as it was.
    private void updateMerchantStatus(ProductDetailBean rows) {
        merchantStatus = rows.merchantStatus;
        if (rows.distanceEndTime > 0) {
            startCountdown(rows.distanceEndTime);
        }
    }

    private void checkActPt(ProductDetailBeanWrapper data) {
        if (data != null && data.actPt != null && data.rows != null) {
            if (data.actPt.assembleStatus < 2) {
                if (!data.rows.canAddToCart && data.actPt.supportSuiXinPin) {
                }
            } else if (data.isWholesale == 1) {
                if (!data.rows.canAddToCart && data.actPt.supportSuiXinPin) {
                }
            }
        }
    }




    // Builds a new popup and view on every call, so the checkbox state comes from isCollected
    // rather than an earlier popup. Correction and price-drop entries: legacy login hides both;
    // with loaded data, an assembled product hides both, a wholesale product hides both, and a
    // product where isShowGive is true hides price-drop only. When not in legacy login and nothing
    // has loaded, both are shown. For example, a loaded non-assembled, non-wholesale product with
    // isShowGive true shows correction but not price-drop.
    private void showMoreMenu() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.pop_goods_more, null);
        popupWindow = new PopupWindow(popupView, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        Drawable drawable = getResources().getDrawable(R.drawable.oval_kfff5d4c_bottom_8);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        TextView tvHome = (TextView) popupView.findViewById(R.id.tv_pop_home);
        TextView tvSearch = (TextView) popupView.findViewById(R.id.tv_pop_search);
        TextView tvMessage = (TextView) popupView.findViewById(R.id.tv_pop_message);
        TextView tvMine = (TextView) popupView.findViewById(R.id.tv_pop_mine);
        TextView tvShare = (TextView) popupView.findViewById(R.id.tv_pop_share);
        TextView tvCorrection = (TextView) popupView.findViewById(R.id.tv_pop_correction);
        TextView tvDepreciate = (TextView) popupView.findViewById(R.id.tv_pop_depreciate);
        final TextView favoriteText = (TextView) popupView.findViewById(R.id.tv_tool_favorite);
        LinearLayout llCollect = (LinearLayout) popupView.findViewById(R.id.ll_tool_favorite);
        final CheckBox ivFavor = (CheckBox) popupView.findViewById(R.id.iv_tool_favorite);
        View viewDepreciate = popupView.findViewById(R.id.view_depreciate);
        View viewProduct = popupView.findViewById(R.id.view_product);
        View viewTool = popupView.findViewById(R.id.view_tool);
        boolean isShowDepreciate = true;
        boolean isShowCorrection = true;
        ivFavor.setChecked(isCollected);
        if (isCollected) {
            favoriteText.setText("已收藏");
        } else {
            favoriteText.setText("收藏");
        }
        //没登录和四十五过度期隐藏"降价通知" 、"举报纠错"
        if (UserSessionStore.isLegacyLogin()) {
            isShowCorrection = false;
            isShowDepreciate = false;
        } else if (productDetailWrapper != null && productDetailWrapper.rows != null) {
            boolean isVender = productDetailWrapper.getIsAssemble();
            isShowDepreciate = !isVender;
            isShowCorrection = !isVender;
            if (productDetailWrapper.getIsWholeSale()) {
                //单品包邮隐藏"降价提醒"
                isShowDepreciate = false;
                isShowCorrection = false;
            }
            if (productDetailWrapper.rows.isShowGive()) {
                isShowDepreciate = false;
            }
        }
        if (isShowCorrection) {
            tvCorrection.setVisibility(View.VISIBLE);
            viewProduct.setVisibility(View.VISIBLE);
        } else {
            tvCorrection.setVisibility(View.GONE);
            viewProduct.setVisibility(View.GONE);
        }
        if (isShowDepreciate) {
            tvDepreciate.setVisibility(View.VISIBLE);
            viewDepreciate.setVisibility(View.VISIBLE);
        } else {
            tvDepreciate.setVisibility(View.GONE);
            viewDepreciate.setVisibility(View.GONE);
        }
        View viewTab = popupView.findViewById(R.id.view_tab);
        LinearLayout llTab = (LinearLayout) popupView.findViewById(R.id.ll_tab);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(tvMenuB, 0, ConvertUtils.dp2px(6));
        }
        // The share entry is hidden in both branches; give products also hide the tool divider and
        // the favorite row.
        if (productDetailWrapper != null && productDetailWrapper.rows != null && productDetailWrapper.rows.isShowGive()) {
            tvHome.setVisibility(View.VISIBLE);
            tvSearch.setVisibility(View.VISIBLE);
            tvMessage.setVisibility(View.VISIBLE);
            tvMine.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.GONE);
            viewTool.setVisibility(View.GONE);
            llCollect.setVisibility(View.GONE);
        } else {
            tvHome.setVisibility(View.VISIBLE);
            tvSearch.setVisibility(View.VISIBLE);
            tvMessage.setVisibility(View.VISIBLE);
            tvMine.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.GONE);
            viewTool.setVisibility(View.VISIBLE);
            llCollect.setVisibility(View.VISIBLE);
        }


        // The home and mine entries open MainActivity with a comment extra of "0" or "4" and close
        // this page; search and messages also close it.
        tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(ProductDetailActivity.this, MainActivity.class);
                homeIntent.putExtra("comment", "0");
                startActivity(homeIntent);
                finish();
                popupWindow.dismiss();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoutersUtils.open("ybmpage://searchproductop");
                AppTracker.trackProductEvent(AppTracker.actionCommodityDetailsSearch, productDetailWrapper.rows);
                finish();
                popupWindow.dismiss();
            }
        });

        tvMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message.openMessageCenter();
                finish();
                popupWindow.dismiss();
            }
        });

        tvMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mineIntent = new Intent(ProductDetailActivity.this, MainActivity.class);
                mineIntent.putExtra("comment", "4");
                startActivity(mineIntent);
                finish();
                popupWindow.dismiss();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                loadShareContent(false);
            }
        });
        llCollect.setOnClickListener(content -> onCollectClick(ivFavor, favoriteText, content));

        tvCorrection.setOnClickListener(this::onCorrectionClick);

        tvDepreciate.setOnClickListener(this::onDepreciateClick);
    }

    // businessType 1 warns that stock notices stop and type 2 warns that price-drop notices stop;
    // any other value leaves an empty message. The back key and outside touches are disabled, so
    // the user must press one of the two buttons.
    private void showCancelCollectDialog(CommonDialog2.SimpleDialogListener positiveListener, int businessType) {
        String msg = "";

        switch (businessType) {
            case 1:
                msg = "取消收藏后，该商品有货将不会继续通知您，确认取消收藏吗?";
                break;
            case 2:
                msg = "取消收藏后，该商品降价将不会继续通知您，确认取消收藏吗?";
                break;
            default:
                break;
        }
        new CommonDialog2(this)
                .setMessage(msg)
                .addNegativeButton("取消", new CommonDialog2.SimpleDialogListener() {
                    @Override
                    public void onClick(CommonDialog2 dlg, int which) {
                        dlg.dismiss();
                    }
                })
                .setKeyDismissEnabled(false)
                .addPositiveButton("确定", positiveListener)
                .setCanceledOnTouchOutside2(false)
                .setTitle(null)
                .show();
    }

    // Sends no image and a fixed description with the group flag false. The price flag is true
    // when the product neither requires an agreement nor hides its price, or when controlType is
    // 5; the range price bean is passed only here.
    private void showNormalShareDialog() {
        if (productDetailWrapper == null) {
            ToastUtils.showShort("商品信息获取失败");
            return;
        }
        shareDialog = getShareDialog();
        GoodsDetailShareDialog.ShareRequestBean requestBean = new GoodsDetailShareDialog.ShareRequestBean(productDetailWrapper.shopInfo.shopName,
                "",
                productDetailWrapper.rows.showName,
                "",
                productDetailWrapper.rows.getProductId(),
                spellGroupShareContent.shareUrl,
                spellGroupShareContent.title,
                "刚刚在示例商城看到一个不错的商品，赶快来看看吧",
                false,
                productDetailWrapper,
                productDetailWrapper.actPt!=null && productDetailWrapper.actPt.isStepPrice(),
                productDetailWrapper.rows.promoType + "",
                productDetailWrapper.rows.promoId + "",
                productDetailWrapper.rows.markerUrl,
                (!isAgreementRequired(productDetailWrapper.rows) && !isUnShowPriceControlled(productDetailWrapper.rows)) || productDetailWrapper.rows.controlType == 5,
                productDetailWrapper.rows.controlType == 5,
                productDetailWrapper.rows.rangePriceBean);
        shareDialog.updateDetail(requestBean, isWholeSale);
        shareDialog.show();
    }

    // A wholesale product first sends a tracking event with the SKU and merchant. The image URL is
    // imageBaseUrl joined with the share content's imageUrl, the description depends on
    // isWholeSale, the group flag is true, and no range price is passed.
    private void showSpellGroupShareDialog() {
        if (isWholeSale){
            HashMap<String, String> map = new HashMap<>();
            map.put("skuId",skuId);
            map.put("merchantId", UserSessionStore.getMerchantId());
            AppTracker.trackMapEvent("share_Freeproduct_details", map);
        }
        shareDialog = getShareDialog();
        String description = isWholeSale ? "单品包邮，快来抢购吧" : "成团即包邮，快来参团吧";
        GoodsDetailShareDialog.ShareRequestBean requestBean = new GoodsDetailShareDialog.ShareRequestBean(productDetailWrapper.shopInfo.shopName,
                ApiUrls.imageBaseUrl + spellGroupShareContent.imageUrl,
                productDetailWrapper.rows.showName,
                "",
                productDetailWrapper.rows.getProductId(),
                spellGroupShareContent.shareUrl,
                spellGroupShareContent.title,
                description,
                true,
                productDetailWrapper,
                productDetailWrapper.actPt!=null && productDetailWrapper.actPt.isStepPrice(),
                productDetailWrapper.rows.promoType + "",
                productDetailWrapper.rows.promoId + "",
                productDetailWrapper.rows.markerUrl,
                (!isAgreementRequired(productDetailWrapper.rows) && !isUnShowPriceControlled(productDetailWrapper.rows)) || productDetailWrapper.rows.controlType == 5,
                productDetailWrapper.rows.controlType == 5,
                null);
        shareDialog.updateDetail(requestBean, isWholeSale);
        shareDialog.show();

    }


    // Ticks each second, with the first tick right after start. Example: 3,725,000 ms is 3725 s,
    // giving 5 seconds, 62 minutes mod 60 = 2, and 1 hour, shown as "01", "02", "05". Hours are
    // not wrapped at 24, so 90,000,000 ms shows "25". Ticks skip updates once the activity is
    // finishing, and onFinish hides the banner and reloads.
    private void startCountdown(long time) {
        tvTopTipsTitle.setText("星禾用户专享时段");
        tvTopTipsTitle1.setText("距离结束 ");
        countDownTimer = new CountDownTimer(time, 1000) {
            //millisUntilFinished 剩余的毫秒数
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing()) {
                    int second = (int) (millisUntilFinished / 1000 % 60);
                    int minute = (int) (millisUntilFinished / 1000 / 60 % 60);
                    int hour = (int) (millisUntilFinished / 1000 / 60 / 60);
                    tvTipCountdownH.setText(hour < 10 ? "0" + hour : "" + hour);
                    tvTipCountdownM.setText(minute < 10 ? "0" + minute : "" + minute);
                    tvTipCountdownS.setText(second < 10 ? "0" + second : "" + second);
                }
            }

            @Override
            public void onFinish() {
                hideTopTips();
            }
        };
        countDownTimer.start();

        clTopTips.setVisibility(View.VISIBLE);
    }

    // Holds the lists passed in; the page count comes from the fragment list and each title is
    // read from the titles list at the same position.
    private class FragmentTitlePagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public FragmentTitlePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is consumed, and the page stays open, whenever handleBannerBack returns true.
        if (commodityFragment.handleBannerBack()) {
            return;
        }
        super.onBackPressed();
    }

    // The fragment reports scroll positions, and only 0 and 1 have matching tabs; anything higher
    // leaves the tab selection unchanged.
    @Override
    public void onProductDetailScroll(int position) {
        if (position > 1) {
            return;
        }
        psTab.setCurrentTab(position);
    }

    // Both timers are cancelled so neither can call finish or reload the detail after the activity
    // is destroyed.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (noResultCountdown != null) {
            noResultCountdown.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean onLicenseStatusEnable() {
        return true;
    }

    // Any status change reloads the detail, whatever the new status value is.
    @Override
    public void handleLicenseStatusChange(int status) {
        refreshProductDetail();
    }

    // An open share dialog is dismissed whenever the page is paused.
    @Override
    protected void onPause() {
        super.onPause();
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 判断是否控销价
     */
    private Boolean isUnShowPriceControlled(ProductDetailBean productDetailInfo) {
        return productDetailInfo.isControlUnShowPrice();
    }

    /**
     * 判断是否是控销商品
     */
    private Boolean isAgreementRequired(ProductDetailBean productDetailInfo) {
        boolean isOEM = productDetailInfo.isOEM;
        return
                (!isOEM && productDetailInfo.isControlAgreement == 1 && productDetailInfo.showAgree == 0)
                        ||
                        (isOEM && productDetailInfo.signStatus == 0 && productDetailInfo.isControlAgreement == 1 && productDetailInfo.showAgree == 0)
                        ||
                        (isOEM && productDetailInfo.signStatus == 0 && productDetailInfo.isControlAgreement == 0);
    }


    // A share triggered through this callback opens the group-share dialog.
    @Override
    public void onShareCallback() {
        loadShareContent(true);
    }

}
