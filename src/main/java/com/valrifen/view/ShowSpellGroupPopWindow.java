/*
 * Shows a bottom popup for buying a group-deal product. It fills in product details, a quantity
 * stepper, promotion tag rows, freight tips, an expired-qualification row and a delivery-delay
 * notice. Every quantity change, from the stepper or the input dialog, goes through
 * loadCartSummary. That method posts to the promotion cart endpoint, keeps the result in cartData
 * and hands it to CartSummaryHandler, which writes the server's quantity, total and price back
 * into the views. The main button either adds straight to the cart (purchaseType 3) or requests
 * pre-settlement and opens a settle URL built from cartData. setProduct reads binding, container
 * and cartHandler, so initViews must already have run.
 */
package com.valrifen.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.bean.ActPtBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CSUDetailBean;
import com.valrifen.bean.CartDataBean;
import com.valrifen.bean.CartGoodsInfo;
import com.valrifen.bean.CheckProductBean;
import com.valrifen.bean.DeliveryDelayReportInfoBean;
import com.valrifen.bean.LabelIconBean;
import com.valrifen.bean.ListItemAddCardBean;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.bean.ProductDetailBeanWrapper;
import com.valrifen.bean.SettleBean;
import com.valrifen.bean.SpellGroupGoodsItem;
import com.valrifen.bean.SpellGroupPromoBean;
import com.valrifen.bean.SpellGroupRecommendGoodsBean;
import com.valrifen.bean.TagBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.BlankHandler;
import com.valrifen.utils.DialogUtils;
import com.valrifen.utils.PriceUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.SpanUtils;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.xyyreport.page.common.addCart.AddCartPopupWindowReport;
import com.valrifen.xyyreport.page.order.ChangeCartUtil;

import cartcount.CartManager;

import app.analytics.AppTracker;
import app.analytics.BaseFlowData;
import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.core.ViewModelStoreHolder;
import app.crypto.TagTextKt;
import app.net.HttpClient;
import app.ui.binding.AlneLiaBinding;
import app.util.ScreenUtils;
import app.viewmodel.ProductViewModel;
import app.viewmodel.SpellGroupCartViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the item listener for the CSU lists inside each promotion tag row, so those rows
 * can send tracking events and close the popup.
 */
public class ShowSpellGroupPopWindow extends BasePopupFragment implements CSUListAdapter.ItemEventListener {
    
    /** 默认加购模式 */
    private int purchaseType = 0;

    /** 购买数量下限 */
    int minQuantity;
    private Context context;
    /**
     * Sent as scenceType "1" or "0" in the promotion request, and as isPgby=1 in the settle URL
     * when true.
     */
    private boolean isPgbyMode;
    private boolean isRecommend;
    public ProductDetailBeanWrapper.ShopInfo shopInfo;
    /**
     * Public and set by the caller. Its non-null spType, spId and sId are copied into both the
     * direct add-to-cart request and the settle URL.
     */
    public BaseFlowData spTrackInfo;
    /**
     * Holds the last successful promotion response. It stays null until one arrives, and
     * buildSettleUrl reads qty, price and totalAmount from it.
     */
    private CartDataBean cartData;
    /**
     * Created in initViews. It receives every result from loadCartSummary and updates the stepper
     * and amount views.
     */
    Handler cartHandler;
    /**
     * Message code shared by loadCartSummary and CartSummaryHandler. It is static so the static
     * nested handler can compare against it.
     */
    private static int cartUpdateWhat = 10;
    /**
     * updateFreightTips calls this without a null check, so setRefreshListener has to be called
     * before any freight-tip result arrives.
     */
    private RefreshListener refreshListener;
    private TagAdapter tagAdapter;
    /**
     * Obtained only when context is a BaseActivity. While it is null, the full add-to-cart call
     * and the delivery-delay lookup are skipped.
     */
    private ProductViewModel viewModel;
    private AlneLiaBinding binding;
    private ProductDetailBean productDetail;
    /**
     * Used only by buildSettleUrl to decide the isSupportOldSxp flag.
     */
    private ProductDetailBeanWrapper productWrapper;

    /**
     * Stores the context, the mode flags and the wrapper, but does not bind the product; the other
     * two constructors call setProduct afterwards. If productDetailBean is null, it returns early
     * and leaves these fields unset.
     */
    public ShowSpellGroupPopWindow(Context context, ProductDetailBean productDetailBean, ActPtBean ptBean, boolean isPt, boolean isPgby, boolean isRecommend, ProductDetailBeanWrapper mProductWrapper) {
        super();
        if (productDetailBean == null) return;
        this.context = context;
        isPgbyMode = isPgby;
        this.isRecommend =isRecommend;
        productWrapper = mProductWrapper;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popupwindow_combined_buy;
    }

    /** 直接添加到购物车 */
    private void addToCart(final long skuid, String count) {
        // Sends a change-cart request with addType "3". On success it shows a toast, stores the
        // returned qty in CartManager (0 when data is null), broadcasts shopNumberAction and
        // closes the popup. On failure it only runs the default handling and keeps the popup open.
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", HttpClient.getInstance().getMerchantId());
        params.setUrl(ApiUrls.changeCartUrl);
        params.putEncodedParam("skuId", "" + skuid + "");
        params.putEncodedParam("amount", count);
        params.putEncodedParam("addType", "3");
        // The tracking fields are added one by one, so a null value is left out instead of being
        // sent empty.
        BaseFlowData data=spTrackInfo;
        if (data != null) {
            if (data.getSpType() != null) {
                params.putEncodedParam("spType", spTrackInfo.getSpType());
            }
            if (data.getSpId() != null) {
                params.putEncodedParam("spId", spTrackInfo.getSpId());
            }
            if (data.getSId() != null) {
                params.putEncodedParam("sId", spTrackInfo.getSId());
            }
        }

        // qtdata is built from productDetail and added only when it is non-null.
        String qtdata = ChangeCartUtil.getChangeCartParams(context, productDetail);
        if (qtdata != null) {
            params.putEncodedParam("qtdata", qtdata);
        }

        HttpClient.getInstance().sendRequest(params, new BaseResponse<CartDataBean>() {
            @Override
            public void onSuccess(String url, BaseBean<CartDataBean> bean, CartDataBean data) {
                if (bean != null && bean.isSuccess()) {
                    int cartNum = data != null ? data.qty : 0;
                    ToastUtils.showShort("加入购物车成功");
                    CartManager.getInstance().updateQty(skuid, cartNum, false);
                    // Uses the app context so the broadcast still reaches local receivers of
                    // shopNumberAction after the popup is gone.
                    LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.shopNumberAction));
                    dismissPopup();
                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
            }
        });


    }

    /**
     * Wires the stepper's minus, plus and number views. If either argument is null, nothing is
     * wired and minQuantity keeps its previous value.
     */
    private void bindQuantityButtons(ProductDetailBean sku, ActPtBean ptBean) {
        if (sku == null || ptBean == null) {
            return;
        }
        int skuId = sku.id;
        int marketingId = 0;
        // If marketingId cannot be parsed, the promotion id stays 0 and is still sent with every
        // later request.
        try {
            marketingId = Integer.parseInt(ptBean.marketingId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The copy is effectively final, which the lambdas below need; marketingId itself is
        // reassigned inside the try block.
        int promoId = marketingId;
        int skuStartCount=ptBean.skuStartNum;
        boolean isSplit = sku.isSplit == 1;
        minQuantity = skuStartCount > 1 ? skuStartCount : 1;
        // This is the step size for plus, and also for minus on products that cannot be split.
        int mediumPackageNum = sku.mediumPackageNum;//中包装数量
        binding.includedLayout.ivStart.setOnClickListener(v ->//减的点击事件
                onDecreaseClick(mediumPackageNum, skuId, promoId, isSplit, v)
        );

        binding.includedLayout.ivEnd.setOnClickListener(v ->//加的点击事件
                onIncreaseClick(mediumPackageNum, skuId, promoId, isSplit, v)
        );

        binding.includedLayout.titleText.setOnClickListener(v ->
                onQuantityInputClick(mediumPackageNum, isSplit, skuId, promoId, v)
        );
    }

    /** 按数量请求拼团加购信息，并刷新金额与运费提示 */
    final void loadCartSummary(int amount,final int skuId, int marketingId, final Handler handler,
                               boolean haveTips) {
        // Posts amount, skuId and promoId. On success it stores the result in cartData and sends
        // it to the handler, which replaces the stepper text with the server's qty. The number the
        // user sees can therefore differ from the amount requested.
        final String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("amount", String.valueOf(amount));
        params.putEncodedParam("skuId", String.valueOf(skuId));
        params.putEncodedParam("promoId", String.valueOf(marketingId));
        // isPgbyMode chooses between scene "1" and scene "0".
        params.putEncodedParam("scenceType", isPgbyMode ? "1" : "0");

        HttpClient.getInstance().post(ApiUrls.changeCartForPromotionUrl, params, new BaseResponse<CartDataBean>() {
            @Override
            public void onSuccess(String url, BaseBean<CartDataBean> response, CartDataBean result) {
                if (response != null && response.isSuccess()) {
                    // Only the first load from bindProductInfo passes haveTips as true. This row
                    // is never hidden here, and updateExpiredTip also writes to it, so whichever
                    // response arrives last decides what it shows.
                    if (haveTips && !TextUtils.isEmpty(result.actPurchaseTip)) {
                        binding.linearLayoutFour.setVisibility(View.VISIBLE);
                        binding.textViewFive.setText(result.actPurchaseTip);
                    }
                    cartData = result;
                    // The message is delivered on the handler's looper thread, where
                    // CartSummaryHandler updates the views.
                    handler.obtainMessage(cartUpdateWhat, result).sendToTarget();
                }
            }
        });

        // This branch runs whether or not the promotion request succeeds. qty is the amount
        // requested here.
        if (viewModel != null && (3 == purchaseType||1==productDetail.activityClassification)) {
            TagBean orderFreeShippingTag = null;
            if (productDetail != null && productDetail.tags != null) {
                orderFreeShippingTag = productDetail.tags.orderFreeShippingTag;
            }
            String id = String.valueOf(productDetail.id);
            String qty = String.valueOf(amount);
            String orgId = productDetail.orgId;
            String PT_FOB = String.valueOf(productDetail.fob);
            int productType = productDetail.productType;
            // A product counts as free-shipping when it has an orderFreeShippingTag at all,
            // whatever the tag contains.
            boolean isFreeShippingProduct = orderFreeShippingTag != null;
            String shopCode = productDetail.shopCode;
            Integer isThirdCompany = productDetail.isThirdCompany;
            viewModel.addToCartFull(id, qty, orgId, PT_FOB ,productType,isFreeShippingProduct,shopCode, isThirdCompany, productDetail.activityClassification, productDetail.smallBuyFreeShippingAmount, productDetail.freightAmount).observe((BaseActivity) context, this::updateFreightTips);
        }
    }

    /**
     * Called from showPopup. The lifecycle observer passes the check result to updateExpiredTip.
     */
    private void observeCheckProduct() {
        if (productDetail == null) {
            return;
        }
        viewModel.checkProduct(productDetail.id + "").observe((BaseActivity) context, this::updateExpiredTip);
    }



    /**
     * Returns null unless context is a ComponentActivity. The SpellGroupCartViewModel comes from
     * the store that ViewModelStoreHolder provides, not from the activity's own store.
     */
    private String buildSettleUrl(ProductDetailBean productDetail, SettleBean bean) {
        if (context instanceof ComponentActivity) {
            SpellGroupCartViewModel viewModel = new ViewModelProvider(ViewModelStoreHolder.Companion.getInstance().getViewModelStore(),
                    new SavedStateViewModelFactory(((ComponentActivity) context).getApplication(), (ComponentActivity) context))
                    .get(SpellGroupCartViewModel.class);
            Map<String, String> params = new HashMap<>();
            // Runs only when the deal supports SuiXinPin and a cart summary already exists. It
            // posts a goods item built from cartData (qty, unit price, total) to the view model
            // before the URL is built.
            if (productDetail.actPtBean != null && productDetail.actPtBean.supportSuiXinPin && cartData != null) {
                SpellGroupGoodsItem goodsItem = new SpellGroupGoodsItem();
                goodsItem.setGoodsSelectedCount(cartData.qty);
                viewModel.setBuySomethingInfo(cartData.qty+ "");
                goodsItem.setSkuId(productDetail.id + "");
                goodsItem.setGoodsUrl(productDetail.imageUrl);
                goodsItem.setGoodsTitle(productDetail.showName);
                goodsItem.setGoodsUnit(productDetail.productUnit);
                goodsItem.setGoodsPrice(cartData.price);
                goodsItem.setTotalPrice(cartData.totalAmount);
                goodsItem.setNearEffect(productDetail.nearEffect);
                SpellGroupRecommendGoodsBean spellGroupRecommendGoodsBean = new SpellGroupRecommendGoodsBean(new ArrayList<>(), goodsItem, new HashMap<String, Integer>(), new CartGoodsInfo(),false);
                viewModel.postCartUpdate(spellGroupRecommendGoodsBean, false);
            }
            // Defaults to true when there is no wrapper. With a wrapper, it is true if actPt or
            // actPgby supports it. For example, actPt null and actPgby.supportSuiXinPin false
            // gives isSupportOldSxp "0".
            boolean supportSuiXinPin = true;
            if(productWrapper != null){
                if((productWrapper.actPt != null && productWrapper.actPt.supportSuiXinPin)  ){
                    supportSuiXinPin = true;
                }else if(productWrapper.actPgby != null && productWrapper.actPgby.supportSuiXinPin){
                    supportSuiXinPin = true;
                }else{
                    supportSuiXinPin = false;
                }
            }
            params.put("isSupportOldSxp", supportSuiXinPin?"1":"0");

            params.put("tranNo", bean.tranNo);
            params.put("skuId", String.valueOf(productDetail.id));
            // The stepper text was last set by CartSummaryHandler, so this is normally the
            // quantity the server confirmed.
            params.put("productNum", binding.includedLayout.titleText.getText().toString().trim());
            params.put("isFromProductDetail", "1");
            if (productDetail.shopCode != null) {
                params.put("shopCode", productDetail.shopCode);
            }
            if (isPgbyMode) {
                params.put("isPgby", "1");
            }
            BaseFlowData data = spTrackInfo;
            if (data != null) {
                if (spTrackInfo.getSpType() != null) {
                    params.put("spType", spTrackInfo.getSpType());
                }
                if (spTrackInfo.getSpId() != null) {
                    params.put("spId", spTrackInfo.getSpId());
                }
                if (spTrackInfo.getSId() != null) {
                    params.put("sId", spTrackInfo.getSId());
                }
            }
            return viewModel.buildContinueUrl(0, params);
        }
        return null;
    }

    /**
     * Builds the pre-settlement body: merchant, sku and the quantity currently shown in the
     * stepper.
     */
    private RequestParams buildCartParams(ProductDetailBean productDetail) {
        final String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("skuId", String.valueOf(productDetail.id));
        params.putEncodedParam("productNum", binding.includedLayout.titleText.getText().toString().trim());
        return params;
    }


    /**
     * Ignores empty text and any text longer than 4 characters. For example, "12345" is 5
     * characters long, so neither button reacts once the stepper shows 10000 or more.
     */
    private void onDecreaseClick(int mCountSplitNum, int skuId, int marketingId, boolean isSplit, View v) {
        String count = binding.includedLayout.titleText.getText().toString().trim();
        if (TextUtils.isEmpty(count) || count.length() > 4) return;
        changeQuantity(count, mCountSplitNum, skuId, marketingId, isSplit, false, cartHandler);
    }

    /**
     * Has the same length guard as decrease. The increase itself is capped at 99999 in
     * changeQuantity.
     */
    private void onIncreaseClick(int mCountSplitNum, int skuId, int marketingId, boolean isSplit, View v) {
        String count = binding.includedLayout.titleText.getText().toString().trim();
        if (TextUtils.isEmpty(count) || count.length() > 4) return;
        changeQuantity(count, mCountSplitNum, skuId, marketingId, isSplit, true, cartHandler);
    }

    /**
     * Hides the keyboard, then opens the quantity dialog with the current text and step. On
     * confirm, unparsable input becomes 0 and is raised to minQuantity. For example, "abc" becomes
     * minQuantity. There is no upper cap on this path.
     */
    private void onQuantityInputClick(int mCountSplitNum, boolean isSplit, int skuId, int marketingId, View v) {
        String countStr = binding.includedLayout.titleText.getText().toString().trim();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).hideSoftInput();
        }
        // The dialog host is cast from the clicked view's context, so that view must sit in a
        // BaseActivity.
        DialogUtils.showQuantityDialog(
                (BaseActivity) v.getContext(),
                2,
                countStr,
                mCountSplitNum, isSplit, true, new DialogUtils.InputDialogCallback() {

                    // Fetched lazily on the first showSoftInput call and then reused.
                    private InputMethodManager inputMethodManager;

                    @Override
                    public void confirm(String count) {
                        int countNum = 0;
                        try {
                            countNum = Integer.valueOf(count);
                        }catch (Exception e){}

                        if (countNum < minQuantity) {//如果少于最小的数量
                            countNum = minQuantity;
                        }
                        loadCartSummary(countNum, skuId, marketingId, cartHandler, false);
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void showSoftInput(View v) {
                        // Any failure while showing the keyboard is printed and ignored, so the
                        // dialog stays usable.
                        try {
                            if (inputMethodManager == null) {
                                inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            }
                            if (inputMethodManager != null) {
                                inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        BlankHandler.handle(this);
                    }
                }
        );
    }

    /**
     * When activityClassification is 1, the small-order freight tip goes to textViewTwo; otherwise
     * the general freight tip goes to drawableCenterTextView. An empty tip hides its view, and
     * null data hides both. The refresh listener runs in every case.
     */
    private void updateFreightTips(BaseBean<ListItemAddCardBean> data) {
        if (data.data != null) {
            if(1==productDetail.activityClassification){
                if (!TextUtils.isEmpty(data.data.getSmallFreightTips())) {
                    binding.textViewTwo.setVisibility(View.VISIBLE);
                    binding.textViewTwo.setText(data.data.getSmallFreightTips());
                } else {
                    binding.textViewTwo.setVisibility(View.GONE);
                }
            }else{
                if (!TextUtils.isEmpty(data.data.getFreightTips())) {
                    binding.drawableCenterTextView.setVisibility(View.VISIBLE);
                    binding.drawableCenterTextView.setText(data.data.getFreightTips());
                } else {
                    binding.drawableCenterTextView.setVisibility(View.GONE);
                }
            }
        } else {
            binding.textViewTwo.setVisibility(View.GONE);
            binding.drawableCenterTextView.setVisibility(View.GONE);
        }
        refreshListener.onRefresh();
    }

    /**
     * Unless the check says the product is expired, it hides the row and clears the click. When
     * expired, it shows the tip and button text and makes the row open the qualification route.
     */
    private void updateExpiredTip(BaseBean<CheckProductBean> bean) {
        CheckProductBean data = bean == null ? null : bean.data;
        if (data == null || !data.expired) {
            binding.linearLayoutFour.setVisibility(View.GONE);
            binding.linearLayoutFour.setOnClickListener(null);
            return;
        }
        binding.linearLayoutFour.setVisibility(View.VISIBLE);
        binding.textViewFive.setText(data.tips);
        binding.textViewFour.setText(data.buttonName);
        binding.linearLayoutFour.setOnClickListener(v -> onAptitudeClick(v));
    }


    /**
     * An empty reason hides the notice. Otherwise the reason and the expected time are written
     * back onto the bean, so later readers of that bean see them. The text is built as reason,
     * then "最晚", then the time or an empty string, then "发货", with a red colour set inside the
     * span chain.
     */
    private void updateDeliveryDelay(ProductDetailBean bean, BaseBean<DeliveryDelayReportInfoBean> baseBean) {
        DeliveryDelayReportInfoBean dataBean = baseBean == null ? null : baseBean.data;
        String deliveryDelayReasonText = dataBean == null ? null : dataBean.getDeliveryDelayReasonText();
        if (TextUtils.isEmpty(deliveryDelayReasonText)) {
            binding.roundLinearLayout.setVisibility(View.GONE);
            return;
        }
        String deliveryDelayExpectedShipTimeStr = dataBean.getDeliveryDelayExpectedShipTimeStr();
        bean.deliveryDelayReasonText = deliveryDelayReasonText;
        bean.deliveryDelayExpectedShipTimeStr = deliveryDelayExpectedShipTimeStr;
        binding.roundLinearLayout.setVisibility(View.VISIBLE);
        binding.roundTextViewFour.setText(
                new SpanUtils()
                        .append(deliveryDelayReasonText)
                        .append("最晚")
                        .append(deliveryDelayExpectedShipTimeStr == null ? "" : deliveryDelayExpectedShipTimeStr)
                        .setForegroundColor(ScreenUtils.getColor(R.color.color_red_FF0000)).append("发货")
                        .create());
    }

    /**
     * Reports the click with the current button text and the value 4 before branching on
     * purchaseType.
     */
    private void onAddCartClick(ProductDetailBean bean, View v) {
        Context mContext=context;
        String btnText =binding.roundTextViewFive.getText().toString();
        ProductDetailBean product=bean;
        AddCartPopupWindowReport.trackAddCartBtnClick(mContext , product, btnText, 4);
        // 3：直接加入购物车，其余走结算
        if (purchaseType == 3) {
            addToCart(bean.id, binding.includedLayout.titleText.getText().toString().trim());
        } else {
            requestSettle(bean);
            // Only the settle branch sends the action_FreeShipping_Click event, keyed by the sku
            // id.
            HashMap<String, String> sensorParams = new HashMap<>();
            sensorParams.put("skuId", bean.id + "");
            AppTracker.trackMapEvent("action_FreeShipping_Click", sensorParams);
        }
    }

    /**
     * Requests the promotion tags by csuId. On success the adapter receives the list and the tag
     * section is hidden only when the list is non-null and empty; a null list leaves it visible.
     * On failure the list view is hidden.
     */
    private void loadPromotionTags() {
        if (productDetail == null) { return; }

        RequestParams params = RequestParams.builder()
                .url(ApiUrls.promoInfoForActUrl)
                .addParam("csuId", productDetail.id + "")
                .build();

        HttpClient.getInstance().sendRequest(params, new BaseResponse<SpellGroupPromoBean>() {
                    @Override
                    public void onSuccess(String url, BaseBean<SpellGroupPromoBean> baseBean, SpellGroupPromoBean bean) {
                        super.onSuccess(url, baseBean, bean);
                        tagAdapter.setNewData(bean.getTagList());
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        if (null != bean.getTagList() && bean.getTagList().isEmpty()) {
                            binding.linearLayoutThree.setVisibility(View.GONE);
                        } else {
                            binding.linearLayoutThree.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                        super.onFailure(error);
                        binding.recyclerView.setVisibility(View.GONE);
                    }
                }
        );
    }

    /**
     * 加载延期发货信息
     */
    private void loadDeliveryDelayInfo(ProductDetailBean product) {
        // The notice is hidden first so an earlier result does not stay on screen. The lookup then
        // runs only for products where isThirdCompany is 1, and only when a view model and a
        // BaseActivity exist.
        binding.roundLinearLayout.setVisibility(View.GONE);
        if (product == null || product.isThirdCompany != 1
                || viewModel == null || !(context instanceof BaseActivity)) {
            return;
        }
        viewModel.getDeliveryDelayReport(product.orgId)
                .observe((BaseActivity) context, baseBean -> updateDeliveryDelay(product, baseBean));
    }


    /**
     * 改变数量购买
     */

    private void changeQuantity(String count, int mCountSplitNum, int skuId, int marketingId, boolean isSplit, boolean isadd, Handler handler) {
        // Unparsable text counts as 0. Decreasing removes 1 for split products and the step
        // otherwise, then raises the result to minQuantity. For example, count 10, step 5 and
        // minimum 3 gives 5, while count 6 gives 1 and is raised to 3. Increasing always adds the
        // step and caps at 99999.
        int countNum = 0;
        try {
            countNum = Integer.valueOf(count);
        }catch (Exception e){}

        if (!isadd) {
            if (isSplit) {
                countNum--;
            } else {
                countNum = countNum - mCountSplitNum;
            }
            if (countNum < minQuantity) {
                countNum = minQuantity;
            }
        } else {
            countNum = countNum + mCountSplitNum;
            if (countNum > 99999) {
                countNum = 99999;
            }
        }
        loadCartSummary(countNum, skuId, marketingId, handler, false);
    }

    /**
     * Fills the static product fields, sets the stepper to the start quantity and asks for the
     * first summary with tips. Stock above 100 is shown as "大于100".
     */
    private void bindProductInfo(ProductDetailBean bean, ActPtBean itemBean, boolean isPt, boolean isQg) {
        if (bean == null) {
            return;
        }
        String specStr = "规格:" + bean.spec;
        String inventoryStr = "库存:" + (bean.availableQty > 100 ? "大于100" : "" + bean.availableQty);
        int startCount = itemBean.skuStartNum;
        String buy = "";
        // The suffix is "起拼" when isPt is true, otherwise "起购" when isQg is true, and empty
        // otherwise. For example, a start count of 2 with unit "box" and isPt true gives "2box起拼".
        if (isPt) {
            buy = "起拼";
        } else if (isQg) {
            buy = "起购";
        }
        String startCountStr = startCount + bean.getProductUnit() + buy;
        // If the near or far effect date is empty or "-", the validity line shows "-".
        boolean isYxq = TextUtils.isEmpty(bean.nearEffect) || "-".equals(bean.nearEffect) ||
                TextUtils.isEmpty(bean.farEffect) || "-".equals(bean.farEffect);
        binding.textViewNine.setText(bean.showName);
        binding.textViewTen.setText(specStr);
        if (itemBean.isStepPrice()) {
            binding.group.setVisibility(View.VISIBLE);
        } else {
            binding.group.setVisibility(View.GONE);
        }
        binding.textViewEight.setText(inventoryStr);
        binding.textViewSix.setVisibility(View.VISIBLE);
        if (isYxq) {
            binding.textViewSix.setText("有效期：-");
        } else if (TextUtils.isEmpty(bean.effectStr)) {
            binding.textViewSix.setText("有效期：-");
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableStringBuilder effectStr = new SpannableStringBuilder(bean.effectStr);
            // The colour covers every character except the last one. For example, a 6-character
            // effectStr is coloured from index 0 to 4. effectStr is non-empty at this point, so
            // the end index is at least 0.
            effectStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF7924)),
                    0, effectStr.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("有效期：").append(effectStr);
            binding.textViewSix.setText(builder);
        }
        binding.textViewSeven.setText(startCountStr);
        // This start value is shown only until the first summary response replaces it with the
        // server's qty.
        binding.includedLayout.titleText.setText(String.valueOf(startCount));
        String promotionTag = bean.promotionTag;
        if (promotionTag != null && !promotionTag.isEmpty()) {
            binding.roundTextViewThree.setVisibility(View.VISIBLE);
            binding.roundTextViewThree.setText(bean.promotionTag);
        } else {
            binding.roundTextViewThree.setVisibility(View.GONE);
        }
        // If the stepper text or marketingId cannot be parsed, the first summary is skipped and
        // only the stack trace is printed. The delivery-delay lookup below still runs.
        try {
            int number = Integer.parseInt(binding.includedLayout.titleText.getText().toString().trim());
            int skuId = bean.id;
            int marketingId = Integer.parseInt(itemBean.marketingId);
            loadCartSummary(number, skuId, marketingId, cartHandler, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadDeliveryDelayInfo(bean);
    }

    /**
     * productDetail has to be set first because showFirstTags reads it. The view model has to
     * exist before bindProductInfo, because loadCartSummary and loadDeliveryDelayInfo both depend
     * on it.
     */
    private void setProduct(final ProductDetailBean bean, ActPtBean itemBean, boolean isPt, boolean isQg) {
        productDetail = bean;
        showFirstTags();
        if (context instanceof BaseActivity) {
            viewModel = new ViewModelProvider(((BaseActivity) context)).get(ProductViewModel.class);
        }
        bindProductInfo(bean, itemBean, isPt, isQg);
        bindQuantityButtons(bean, itemBean);
        binding.roundTextViewFive.setOnClickListener(v -> onAddCartClick(bean, v));
        binding.recyclerView.setAdapter(tagAdapter);
    }

    /**
     * 获取一级标签
     */
    private void showFirstTags() {
        // Keeps only labels whose hover is 1. With none left, the scroll view is hidden. Otherwise
        // firstTagWrap is cleared before a new tag view is added, so repeated calls do not stack
        // tag views.
        List<TagBean> list = new ArrayList<>();
        List<LabelIconBean> firstTagList = productDetail == null ? null : productDetail.firstTagList;
        if (firstTagList != null && !firstTagList.isEmpty()) {
            for (LabelIconBean labelIconBean : productDetail.firstTagList) {
                if (labelIconBean.hover == 1) {
                    TagBean tagBean = new TagBean();
                    tagBean.text = labelIconBean.name;
                    tagBean.textColor = labelIconBean.textColor;
                    tagBean.bgColor = labelIconBean.bgColor;
                    tagBean.borderColor = labelIconBean.borderColor;
                    tagBean.appIcon = labelIconBean.appIcon;
                    list.add(tagBean);
                }
            }
        }
        ShopNameWithTagView shopNameWithTagView;
        ScrollView scrollView = (ScrollView) container.findViewById(R.id.scrollview);
        if (list.isEmpty()) {
            scrollView.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            LinearLayout firstTagWrap = container.findViewById(R.id.firstTagWrap);
            shopNameWithTagView = new ShopNameWithTagView(firstTagWrap.getContext());
            shopNameWithTagView.setTagsWithTextSize(list, "", 100, false, 10F);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            shopNameWithTagView.setLayoutParams(layoutParams);
            firstTagWrap.removeAllViews();
            firstTagWrap.addView(shopNameWithTagView);
            firstTagWrap.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onItemSelected(String productId) {
        HashMap<String, String> sensorParams = new HashMap<>();
        sensorParams.put("productId", productId);
        AppTracker.trackMapEvent("action_groupPurchase_giftCard_Click", sensorParams);
        dismissPopup();
    }

    @Override
    public void onItemInfoClicked(String productId) {
        HashMap<String, String> sensorParams = new HashMap<>();
        sensorParams.put("productId", productId);
        AppTracker.trackMapEvent("action_groupPurchase_giftCard_Exposure", sensorParams);
    }

    @Override
    protected void initViews() {
        setContentLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0F));
        binding = AlneLiaBinding.bind(contentView);
        tagAdapter = new TagAdapter(R.layout.item_group_rule_combined_buy);
        binding.recyclerView.setAdapter(tagAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        cartHandler = new CartSummaryHandler(binding.includedLayout.titleText, binding.textViewFourteen, binding.textViewEleven);
    }

    @Override
    public void showPopup(View rootView) {
        super.showPopup(rootView);
        observeCheckProduct();
        loadPromotionTags();
    }

    /**
     * Affects only later clicks and summaries. The initial summary already ran in the constructor
     * with the earlier value.
     */
    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }

    /**
     * isPgby is also passed as the isQg flag, so a non-isPt product in this mode shows the "起购"
     * suffix.
     */
    public ShowSpellGroupPopWindow(Context context, ProductDetailBean productDetailBean, ActPtBean ptBean, boolean isPt, boolean isPgby, ProductDetailBeanWrapper mProductWrapper) {
        this(context, productDetailBean, ptBean, isPt, isPgby, false, mProductWrapper);
        ShowSpellGroupPopWindow.this.setProduct(productDetailBean, ptBean, isPt, isPgby);
    }

    /**
     * purchaseType is set before setProduct so the first loadCartSummary already applies
     * direct-add mode.
     */
    public ShowSpellGroupPopWindow(Context context, ProductDetailBean productDetailBean, ActPtBean ptBean, boolean isPt, boolean isPgby, int purchaseType, ProductDetailBeanWrapper mProductWrapper) {
        this(context, productDetailBean, ptBean, isPt, isPgby, false, mProductWrapper);
        this.purchaseType = purchaseType;
        setProduct(productDetailBean, ptBean, isPt, isPgby);
    }

    /**
     * Each row binds the tag title, the description and, only when the tag has CSUs, a CSU list.
     * That list is told whether the main product has a virtual supplier.
     */
    class TagAdapter extends BaseQuickAdapter<TagBean, TagViewHolder> {


        public TagAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull TagViewHolder helper, TagBean item) {
            TagTextKt.bindTagView(helper.titleView, item);
            helper.descView.setText(item.description);
            List<CSUDetailBean> li = item.csuList;
            if (li != null && li.size() > 0) {
                helper.csuListView.setVisibility(View.VISIBLE);
                helper.csuListView.setItems(li, item, true);
                // Reads productDetail from the outer popup, so rows are expected to bind only
                // after setProduct.
                helper.csuListView.setIsMainProductVirtualSupplier((productDetail.isVirtualSupplier));
            } else {
                helper.csuListView.setVisibility(View.GONE);
            }
        }

        @NonNull
        @Override
        public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TagViewHolder holder = super.onCreateViewHolder(parent, viewType);
            holder.csuListView.setItemEventListener(ShowSpellGroupPopWindow.this);
            return holder;
        }
    }

    /**
     * Caches the three row views once per holder so that convert does not look them up again.
     */
    static class TagViewHolder extends BaseViewHolder {

        private TextView titleView, descView;
        private CSUListView csuListView;

        public TagViewHolder(View view) {
            super(view);
            titleView = view.findViewById(androidx.media.R.id.title);
            descView = view.findViewById(R.id.tv_desc);
            csuListView = view.findViewById(R.id.csu_list_view);
        }
    }

    /**
     * Posts the pre-settlement request. On success, if isShowDialog is 1, it shows a dialog that
     * cannot be cancelled and opens the settle URL only when its button is pressed; otherwise it
     * opens the URL at once. In both cases the popup is dismissed right away. A failed response
     * leaves the popup open.
     */
    private void requestSettle(ProductDetailBean productDetail) {
        if (productDetail == null) return;
        HttpClient.getInstance().post(
                ApiUrls.groupPurchasePreSettleUrl, buildCartParams(productDetail),
                new BaseResponse<SettleBean>() {
                    @Override
                    public void onSuccess(String url, BaseBean<SettleBean> response, SettleBean settleBean) {
                        if (response != null && response.isSuccess()) {
                            if (settleBean.isShowDialog == 1) {
                                new CommonDialog2(context)
                                        .setMessage("您的资质已过期，请及时更新，以免影响发货")
                                        .setCancelable(false)
                                        .addPositiveButton("我知道了", (dialog, which) -> RoutersUtils.open(buildSettleUrl(productDetail, settleBean)))
                                        .show();
                            } else {
                                RoutersUtils.open(buildSettleUrl(productDetail, settleBean));
                            }
                            dismissPopup();
                        }
                    }
                }
        );
    }

    /**
     * Static because it uses no popup state; it only opens a fixed route.
     */
    private static void onAptitudeClick(View v) {
        RoutersUtils.open("ybmpage://aptitude");
    }


    /**
     * Holds the three views through weak references so that queued messages do not keep them
     * alive. It uses the no-argument Handler constructor, so it runs on the looper of the thread
     * that created it in initViews.
     */
    public static class CartSummaryHandler extends Handler {
        private final WeakReference<TextView> quantityView;
        private final WeakReference<TextView> amountView;
        private final WeakReference<TextView> priceView;

        public CartSummaryHandler(TextView quantityView, TextView amountView, TextView priceView) {
            this.quantityView = new WeakReference<>(quantityView);
            this.amountView = new WeakReference<>(amountView);
            this.priceView = new WeakReference<>(priceView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other code or payload type are ignored.
            if (msg.what == cartUpdateWhat && msg.obj instanceof CartDataBean) {
                CartDataBean data = (CartDataBean) msg.obj;
                String quantityStr = String.valueOf(data.qty);
                if (quantityView.get() != null) {
                    quantityView.get().setText(quantityStr);
                }
                // Starts as an empty span so an empty totalAmount clears the amount view.
                // Otherwise the amount is formatted with a "￥" prefix at size 15 in the red
                // colour.
                SpannableString totalAmount = new SpannableString("");
                if (!TextUtils.isEmpty(data.totalAmount)) {
                    totalAmount = StringUtil.createSizedSpan("￥" + PriceUtils.formatAmount(data.totalAmount), 15, R.color.color_FF5757);
                }
                if (amountView.get() != null) {
                    if (amountView.get() != null) {
                        amountView.get().setText(totalAmount);
                    }
                }
                // An empty price leaves the previous price on screen.
                if (!TextUtils.isEmpty(data.price)) {
                    if (priceView.get() != null) {
                        priceView.get().setText(data.price);
                    }
                }
            }
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Called after every freight-tip update so the host can refresh its own display.
     */
    public interface RefreshListener {
        void onRefresh();
    }



}
