/*
 * Shows one order's detail screen. It requests the order by the id passed in the intent, then
 * setOrderData fills the address, payment, status, price breakdown, logistics, customer service,
 * license and after-sales sections and passes actions to llBtn and the shop list. The order is
 * reloaded on every onResume and when the unpaid countdown ends, so setOrderData runs repeatedly
 * and carries shop-row expand state and one-time exposure tracking across calls. From onStart to
 * onStop a media-store observer watches the image collections and, throttled, offers a dialog that
 * copies the order's eligible products to the clipboard as encoded cart text; if the order has not
 * loaded yet, the request waits in pendingRecogCheck.
 */
package com.valrifen.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.pabrlib.R;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.activity.mailcertificate.MailCertificateActivity;
import com.valrifen.adapter.OrderDetailMergeAdapter;
import com.valrifen.adapter.OrderDetailtAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CheckOrderDetailBean;
import com.valrifen.bean.CheckOrderRowsBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.ImPackUrlBean;
import com.valrifen.bean.LogisticsBean;
import com.valrifen.bean.OrderActionBean;
import com.valrifen.bean.OrderDeliveryLogisticsDetailList;
import com.valrifen.bean.OrderDeliveryMessageListBean;
import com.valrifen.bean.PdfUrlBean;
import com.valrifen.bean.RefundProductListBean;
import com.valrifen.business.snapshot.ui.TradingSnapshotListActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.ResultCallback;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.OnItemClickListener;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.SpanUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.DateUtils;
import com.valrifen.view.FormPdfListDialog;
import com.valrifen.view.OrderActionLayout;
import com.valrifen.view.OrderItemAptitudeView;
import com.valrifen.view.OrderServiceView;
import com.valrifen.view.RefundProductDialog;
import com.valrifen.view.SimpleDividerDecoration;
import com.valrifen.view.PriceDetailPopup;

import app.util.ScreenUtils;

import kotlin.Unit;

import app.viewmodel.AfterSalesViewModel2;
import app.viewmodel.RefundLicenseViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.net.HttpClient;

import app.analytics.AppTracker;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

import app.core.ViewModelStoreHolder;

import app.cart.CartCodec;
import app.cart.CartItem;

import app.crypto.TagTextKt;

@Router(value = {"orderdetail", "orderdetail/:order_id", "orderdetail/:order_id/:order_no"})
public class OrderDetailActivity extends OrderDetailAnalysisActivity {
    // Every @Bind field is assigned by OrderDetailActivity$$ViewBinder.bind and set back to null
    // by its unbind. The null checks on tvPayway, tvContent, llBtn and orderDetailShow in this
    // class rely on that.
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.ll_address)
    ConstraintLayout llAddress;
    @Bind(R.id.tv_order_state)
    TextView tvOrderState;
    @Bind(R.id.ll_unpay_layout)
    LinearLayout llUnpayLayout;
    @Bind(R.id.tv_unpay_time_countdown)
    TextView tvUnpayTimeCountdown;
    @Bind(R.id.tv_view_refund)
    TextView tvViewRefund;
    @Bind(R.id.tv_delay_desc)
    TextView tvDelayDesc;
    @Bind(R.id.tv_payway)
    TextView tvPayway;
    @Bind(R.id.tv_payway_desc)
    TextView tvPaywayDesc;
    @Bind(R.id.tvBalanceDesc)
    TextView tvBalanceDesc;
    @Bind(R.id.llBalance)
    LinearLayout llBalance;
    @Bind(R.id.tv_order_detail_no)
    TextView tvOrderDetailNo;
    @Bind(R.id.tv_order_created_time)
    TextView tvOrderCreatedTime;
    @Bind(R.id.tv_order_pay_time)
    TextView tvOrderPayTime;
    @Bind(R.id.tv_order_end_time)
    TextView tvOrderEndTime;
    @Bind(R.id.tv_kefu)
    TextView tvKefu;
    @Bind(R.id.tv_im)
    TextView tvIm;
    @Bind(R.id.ll_kufu)
    LinearLayout llKufu;
    @Bind(R.id.cl_kufu)
    ConstraintLayout clKufu;
    @Bind(R.id.tv_product_num)
    TextView tvProductNum;
    @Bind(R.id.rv_product)
    RecyclerView rvProduct;
    @Bind(R.id.rlvShop)
    RecyclerView rlvShop;
    @Bind(R.id.orderDetailPayNum)
    TextView orderDetailPayNum;
    @Bind(R.id.orderDetailShow)
    TextView orderDetailShow;
    // Holds the order action buttons. setOrderData builds an OrderActionBean for it on each load,
    // and onResume, onPause and onDestroy call its hooks.
    @Bind(R.id.ll_btn)
    OrderActionLayout llBtn;
    @Bind(R.id.btnBalance)
    TextView btnBalance;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.ll_logistics)
    ConstraintLayout llLogistics;
    @Bind(R.id.ivLogisticsCar)
    ImageView ivLogisticsCar;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @Bind(R.id.llOrderPictorial)
    LinearLayout llOrderPictorial;
    @Bind(R.id.tv_order_detail_no_copy)
    TextView tvOrderDetailNoCopy;
    @Bind(R.id.tvOrderRemark)
    TextView tvOrderRemark;
    @Bind(R.id.order_shop_info)
    LinearLayout orderShopInfo;
    @Bind(R.id.tv_store_name)
    TextView mStoreName;
    @Bind(R.id.ll_open_account)
    LinearLayout mOpenAccountLayout;
    @Bind(R.id.tv_open_account_remin)
    TextView mOpenAccountRemindTv;
    @Bind(R.id.ll_order_transaction_snapshot)
    LinearLayout mTradingSnapshotLayout;
    @Bind(R.id.tv_order_trading_snapshot)
    TextView tvOrderTradingSnapshot;
    @Bind(R.id.show_detail_pay_num)
    LinearLayout llPaymentNum;
    @Bind(R.id.ll_refund_num)
    LinearLayout llRefundNum;
    @Bind(R.id.tv_detail_refund_num)
    TextView tvDetailRefundNum;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.tv_call_service)
    TextView tvCallService;
    @Bind(R.id.cl_call_service)
    ConstraintLayout clCallService;
    @Bind(R.id.cl_upload_voucher_tips)
    ConstraintLayout clUploadVoucherTips;
    @Bind(R.id.cl_no_upload_voucher_tips)
    ConstraintLayout clNoUploadVoucherTips;
    @Bind(R.id.tv_call_service_bubble)
    TextView tvCallServiceBubble;
    @Bind(R.id.tv_virtual_gold_tips)
    TextView tvVirtualGoldTips;
    @Bind(R.id.cl_seller_remark)
    ConstraintLayout clSellerRemark;
    @Bind(R.id.tv_seller_remark_content)
    TextView tvSellerRemarkContent;
    @Bind(R.id.ll_pop)
    LinearLayout llPop;
    @Bind(R.id.iv_pop)
    ImageView ivPop;
    @Bind(R.id.tv_company_pop_name)
    TextView tvCompanyPopName;
    @Bind(R.id.tv_original_name)
    TextView tvOriginalName;
    @Bind(R.id.aptitudeView)
    OrderItemAptitudeView aptitudeView;
    @Bind(R.id.cl_system_exception)
    ConstraintLayout clSystemException;
    @Bind(R.id.order_service_view)
    OrderServiceView orderServiceView;
    @Bind(R.id.order_service_ll)
    LinearLayout orderServiceLayout;
    @Bind(R.id.cl_after_sales_guide)
    ConstraintLayout afterSalesGuide;
    @Bind(R.id.ll_license)
    LinearLayout llLicense;
    @Bind(R.id.tv_license_arrow)
    TextView tvLicenseArrow;
    @Bind(R.id.tv_license_content)
    TextView tvLicenseContent;
    @Bind(R.id.iv_after_sales_guide)
    ImageView ivAfterSalesGuide;
    @Bind(R.id.iv_after_sales_guide_2)
    ImageView ivAfterSalesGuide2;

    // Taken from the loaded order response, not from the intent. Tracking, productAdapter, the
    // exception reminder and the PDF routing read it, so it stays null until the first successful
    // load.
    private String orderNo;
    // Lives in a store obtained from ViewModelStoreHolder rather than in this activity's own
    // store, so destroying the activity does not clear it. onDestroy and onLicenseClick call
    // clearAll on it explicitly.
    private RefundLicenseViewModel licenseViewModel;
    private SimpleDateFormat dateTimeFormat;
    // Read from the intent under IntentKeys.orderId and sent as the id parameter on every detail
    // reload; null when the extra is missing.
    private String intentOrderNo;
    // The last order passed to setOrderData. It is null before the first load, and showRecogDialog
    // uses that to defer the dialog until data arrives.
    private CheckOrderDetailBean orderDetail;
    // The previous shop sub-order list, kept so the next setOrderData can copy each row's
    // showExpand flag across by order number.
    private List<CheckOrderDetailBean> shopOrderList = new ArrayList<>();
    private SimpleDateFormat dateFormat;

    protected View bgView;
    private OrderDetailtAdapter productAdapter;
    private OrderDetailMergeAdapter shopAdapter;
    private AfterSalesViewModel2 orderViewModel;
    // Replaced, not mutated, by setOrderData. The same list is also given to llBtn as rowsBeans.
    private List<RefundProductListBean> productList = new ArrayList();
    private ContentObserver mediaObserver;
    // Main-looper handler: the media observer delivers its callbacks through it, and the delayed
    // recheck is posted on it. unregisterMediaObserver removes every message pending on it.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Starts at 0, so the first media change always passes the 2000 ms throttle.
    private long lastCheckTime;
    private RefundProductDialog recogDialog;
    // Set when a media change arrives before the order has loaded. recheckIfPending acts on it
    // after setOrderData, and unregisterMediaObserver clears it.
    private boolean pendingRecogCheck;
    // Makes exposeOrderInfo fire its tracking event once per activity instance, even though the
    // order reloads on every resume.
    private boolean orderInfoExposed;
    // Step counter for the two-image after-sales guide. It is never reset, so once the first tap
    // has moved it to 2, any later display of the guide hides on its next tap.
    private int afterSalesGuideStep = 1;
    // Defaults to empty. setOrderData copies the order's value into it and passes it to the price
    // popup's freight tip.
    private String mainShopCode = "";
    @Override
    public int getContentViewId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initData() {
        // Scoped to this activity. The same instance is given to shopAdapter and orderServiceView,
        // and its PDF URL result is observed at the end of initData.
        orderViewModel = new ViewModelProvider(this).get(AfterSalesViewModel2.class);
        // The factory receives the application and this activity as its saved-state owner. The
        // store itself comes from the holder's single instance, so a RefundLicenseViewModel
        // created by another screen is reused here.
        licenseViewModel = new ViewModelProvider(ViewModelStoreHolder.Companion.getInstance().getViewModelStore(),
                new SavedStateViewModelFactory(getApplication(), this))
                .get(RefundLicenseViewModel.class);
        setTitle("订单详情");
        // Both formats use the device's default locale and time zone. dateTimeFormat renders
        // millisecond timestamps such as createTime, payTime and finishTime.
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        intentOrderNo = getIntent().getStringExtra(IntentKeys.orderId);
        bgView = findViewById(R.id.bgView);
        // The string resource holds HTML markup, so Html.fromHtml is used to render its styling
        // instead of showing the tags.
        tvOrderTradingSnapshot.setText(Html.fromHtml(getResources().getString(R.string.order__action_6)));

        // The adapter starts on the empty productList; setOrderData later swaps in the loaded list
        // through setNewData.
        productAdapter = new OrderDetailtAdapter(productList);
        shopAdapter = new OrderDetailMergeAdapter(orderViewModel,licenseViewModel);
        productAdapter.setShowSimilarButton(true);
        // Nested scrolling is turned off for both lists so they do not dispatch nested scroll
        // events to the enclosing scroll container.
        rvProduct.setNestedScrollingEnabled(false);
        rlvShop.setNestedScrollingEnabled(false);
        // A 1-unit divider in a light gray is drawn between product rows.
        SimpleDividerDecoration simpleDividerDecoration = new SimpleDividerDecoration(1);
        simpleDividerDecoration.setSize(1);
        simpleDividerDecoration.setColor(0xfff5f5f5);
        rvProduct.addItemDecoration(simpleDividerDecoration);
        rvProduct.setAdapter(productAdapter);
        rvProduct.setLayoutManager(new WrapLinearLayoutManager(getMySelf()));
        rvProduct.setEnabled(false);
        rlvShop.setAdapter(shopAdapter);
        ((SimpleItemAnimator) rlvShop.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rvProduct.getItemAnimator()).setSupportsChangeAnimations(false);
        // Observed with this activity as lifecycle owner, so PdfUrlObserver only receives results
        // while the activity is active and stops at destruction.
        orderViewModel.getPdfUrls().observe(this, new PdfUrlObserver());
    }

    // Turns a PDF URL response into navigation. A null, failed or empty response only clears the
    // progress indicator. Exactly one form opens the PDF viewer route directly; two or more open a
    // FormPdfListDialog so the user can choose.
    class PdfUrlObserver implements Observer<BaseBean<List<PdfUrlBean>>> {
        @Override
        public void onChanged(BaseBean<List<PdfUrlBean>> baseBean) {
            // Progress is dismissed before any check, so every outcome, including a failure,
            // clears the spinner.
            dismissProgress();
            if (null != baseBean && baseBean.isSuccess() && null != baseBean.data && !baseBean.data.isEmpty()) {
                // 判断当前集合大小如果只有一个，那么直接跳转到指定页面展示,否则弹窗处理
                if (baseBean.data.size() == 1) {
                    // formType 2 selects the warehouse handover title; any other value selects the
                    // electronic delivery title. Only the file URL is passed through Uri.encode,
                    // so its own ? and & characters stay inside the fileUrl value of the route.
                    PdfUrlBean pdfUrlBean = baseBean.data.get(0);
                    String title;
                    // 类型
                    if (pdfUrlBean.getFormType() == 2) {
                        // 仓库交接单
                        title = "仓库交接单";
                    } else {
                        // 电子出库单
                        title = "电子出库单";
                    }

                    // 跳转
                    RoutersUtils.open("ybmpage://browsepdfactivity?fileUrl="
                            + Uri.encode(pdfUrlBean.getUrl()) + "&formType="
                            + pdfUrlBean.getFormType()
                            + "&title=" + title
                            + "&orderNo=" + orderNo);
                } else {
                    // 弹窗
                    new FormPdfListDialog(OrderDetailActivity.this, baseBean.data, orderNo).show();
                }
            }
        }
    }

    // Tears down what this screen set up. The image observer is normally already gone after
    // onStop, and its null guard makes this second call a no-op. The recognition dialog is closed
    // so it does not outlive the window. The shared license view model is cleared because its
    // store is not tied to this activity.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterMediaObserver();
        dismissRecogDialog();
        // llBtn can already be null here if the views were unbound.
        if (null != llBtn) {
            llBtn.onBeforeBind();
        }
        licenseViewModel.clearAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle step calls its own llBtn hook: onAfterBind in onPause, onUnbind in
        // onResume and onBeforeBind in onDestroy.
        if (null != llBtn) {
            llBtn.onAfterBind();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the order every time the screen returns to the front, so changes made on screens
        // opened from here show up when the user comes back.
        loadOrderDetail(intentOrderNo);
        if (null != llBtn) {
            llBtn.onUnbind();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The observer is active only between onStart and onStop, so changes in the image
        // collections are only acted on while the screen is started.
        registerMediaObserver();
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop also cancels any delayed check still queued on
        // mainHandler.
        unregisterMediaObserver();
        super.onStop();
    }

    // Registers one observer for both the external and internal image collections, with
    // notifyForDescendants set to true, so changes to individual image URIs also trigger it. The
    // null check stops repeated onStart calls from registering it twice.
    private void registerMediaObserver() {
        if (mediaObserver != null) {
            return;
        }
        // Both onChange overloads call scheduleRecogCheck. For a Uri delivery,
        // super.onChange(selfChange, uri) also calls the boolean overload, so one change schedules
        // twice; the 2000 ms throttle lets at most one of them show the dialog.
        mediaObserver = new ContentObserver(mainHandler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                scheduleRecogCheck();
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                scheduleRecogCheck();
            }
        };
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mediaObserver);
    }

    // Besides unregistering, this clears the pending flag and removes every message on
    // mainHandler. A stopped screen therefore neither shows the dialog from an old change nor
    // replays it when the next load finishes.
    private void unregisterMediaObserver() {
        if (mediaObserver == null) {
            return;
        }
        getContentResolver().unregisterContentObserver(mediaObserver);
        mediaObserver = null;
        pendingRecogCheck = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    // Checks once right away and once 500 ms later. Example: a change at t=0 runs the check and
    // sets lastCheckTime=0, and the retry at t=500 is throttled. If the immediate check was
    // throttled by an earlier run at t=-1800, the retry at t=500 sees a gap of 2300 ms and goes
    // ahead.
    private void scheduleRecogCheck() {
        throttledRecogCheck();
        mainHandler.postDelayed(this::throttledRecogCheck, 500);
    }

    // Lets a check through only when at least 2000 ms have passed since the last one that got
    // through. lastCheckTime is updated before the dialog logic runs, so a check that is deferred
    // or finds no products still uses up the window.
    private void throttledRecogCheck() {
        long now = System.currentTimeMillis();
        if (now - lastCheckTime < 2000) {
            return;
        }
        lastCheckTime = now;
        showRecogDialog();
    }

    // Checks run in this order: a finishing or destroyed activity drops the request, a missing
    // order defers it, and an order with no copyable products ends it. An already visible dialog
    // is left alone rather than replaced.
    private void showRecogDialog() {
        if (isFinishing() || isDestroyed()) {
            pendingRecogCheck = false;
            return;
        }
        // The order has not loaded yet; setOrderData calls recheckIfPending once orderDetail is
        // set, and that retries this method.
        if (orderDetail == null) {
            pendingRecogCheck = true;
            return;
        }
        List<RefundProductListBean> products = getRecogProducts();
        // Cleared as soon as the order is available, even if no product qualifies, so
        // recheckIfPending does not retry the same request.
        pendingRecogCheck = false;
        if (products.isEmpty()) {
            return;
        }
        if (recogDialog != null && recogDialog.isShowing()) {
            return;
        }
        // At this point any earlier dialog is not showing, so this only drops the old reference
        // before a new dialog is created.
        dismissRecogDialog();
        // The copy callback records the click and then copies the same products the dialog lists.
        // The cancel callback only records the click.
        recogDialog = new RefundProductDialog(this, products,
                () -> {
                    clickOrderRecogCopy();
                    copyProductsToClipboard(products);
                },
                this::clickOrderRecogCancel
        );
        recogDialog.show();
        // The exposure event is recorded each time a dialog is shown, not once per screen.
        orderRecogComponentExposure();
    }

    private void dismissRecogDialog() {
        if (recogDialog != null && recogDialog.isShowing()) {
            recogDialog.dismiss();
        }
        recogDialog = null;
    }

    // Builds the list from getListData with true, which is a different call from the display list
    // that setOrderData builds with false, and keeps only copyable items. It never returns null; a
    // null source gives an empty list.
    private List<RefundProductListBean> getRecogProducts() {
        List<RefundProductListBean> result = new ArrayList<>();
        List<RefundProductListBean> listData = OrderProductListActivity.getListData(orderDetail, true);
        if (listData == null) {
            return result;
        }
        for (RefundProductListBean item : listData) {
            if (isCopyableProduct(item)) {
                result.add(item);
            }
        }
        return result;
    }

    // A product can be copied only when it has a skuId that is neither empty nor "0", is not a
    // gift, and its item type is neither 6 nor 11. Example: a gift line with skuId "123" is
    // rejected.
    private boolean isCopyableProduct(RefundProductListBean bean) {
        return bean != null
                && !TextUtils.isEmpty(bean.skuId)
                && !"0".equals(bean.skuId)
                && !bean.isGift()
                && bean.getItemType() != 6
                && bean.getItemType() != 11;
    }

    // Builds one CartItem per copyable product, with the amount defaulting to "1", and encodes
    // them with CartCodec into one clipboard text under a fixed label. Empty encoded text, or any
    // exception while building or writing it, shows the failure toast instead.
    private void copyProductsToClipboard(List<RefundProductListBean> productList) {
        try {
            List<CartItem> cartItems = new ArrayList<>();
            for (RefundProductListBean bean : productList) {
                // The filter is applied again here so the method holds its rule for any list
                // passed in, not only one from getRecogProducts.
                if (!isCopyableProduct(bean)) {
                    continue;
                }
                cartItems.add(new CartItem(bean.skuId, getProductAmountOrDefault(bean)));
            }
            String copyText = CartCodec.encode(cartItems);
            if (TextUtils.isEmpty(copyText)) {
                ToastUtils.showShort("复制失败");
                return;
            }
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("ybm_add_cart_goods", copyText));
            }
            ToastUtils.showShort("复制成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("复制失败");
        }
    }

    // TextUtils.isEmpty treats null and "" the same, so a product with no amount is copied with a
    // quantity of 1.
    private String getProductAmountOrDefault(RefundProductListBean productBean) {
        if (TextUtils.isEmpty(productBean.productAmount)) {
            return "1";
        }
        return productBean.productAmount;
    }

    // Binds one loaded order to the whole screen and runs again on every reload. orderDetail must
    // be set before recheckIfPending runs, and shopOrderList must still hold the previous list
    // when the expand flags are copied. A null argument changes nothing.
    public void setOrderData(CheckOrderDetailBean data) {
        if (data == null) {
            return;
        }
        // The license row is bound first and made visible; for parent orders, hideOptionalSections
        // hides it again further down.
        bindLicenseEntry(data);
        // aptitudeView takes a CheckOrderRowsBean, so the exception fields and the response's
        // orderNo are copied into a fresh bean. Both checks open the same qualification dialog,
        // each with its own message.
        if (data.hasOrderExceptionFlag) {
            CheckOrderRowsBean tempBean = new CheckOrderRowsBean();
            tempBean.hasOrderExceptionFlag = data.hasOrderExceptionFlag;
            tempBean.sysException = data.sysException;
            tempBean.supplierException = data.supplierException;
            tempBean.evidenceVerifyStatus = data.evidenceVerifyStatus;
            aptitudeView.setFromPage("order_detail");
            aptitudeView.setCanTrack(true);
            aptitudeView.setVisibility(View.VISIBLE);
            clSystemException.setVisibility(View.VISIBLE);
            tempBean.orderNo = orderNo;
            aptitudeView.setData(tempBean);
            aptitudeView.setCanTrack(true);
            aptitudeView.setMerchantExceptionCheckCallback(x -> {
                showQualificationDialog(OrderDetailActivity.this, tempBean.supplierException, tempBean.orderNo);
                return null;
            });
            aptitudeView.setSystemExceptionCheckCallback(x -> {
                showQualificationDialog(OrderDetailActivity.this, tempBean.sysException, tempBean.orderNo);
                return null;
            });
            HashMap<String, String> paramsTrackering = new HashMap<>();
            paramsTrackering.put("order_no", tempBean.orderNo);
            // Each flag is "1" when that exception text is non-empty and "0" otherwise. Example:
            // only sysException set gives system_reminder 1 and business_reminder 0.
            paramsTrackering.put("system_reminder", !TextUtils.isEmpty(tempBean.sysException) ? "1" : "0");
            paramsTrackering.put("business_reminder", !TextUtils.isEmpty(tempBean.supplierException) ? "1" : "0");
            paramsTrackering.put("page_source", "order_detail");
            AppTracker.trackMapEvent("Qualification_Exception_Reminder_Exposure", paramsTrackering);
        }
        mainShopCode = data.mainShopCode;
        // Starts the logistics request for this order; its response fills the logistics section on
        // its own, independently of the rest of this method.
        getData(data.orderNo);
        // Assigned here, before recheckIfPending further down, because showRecogDialog reads
        // orderDetail and would otherwise defer again.
        orderDetail = data;
        productAdapter.setVirtualSupplier(orderDetail.isVirtualSupplier);
        // The display list built with false; the copy dialog builds its own list with true.
        productList = OrderProductListActivity.getListData(data, false);
        productAdapter.setOrderNo(orderNo);
        productAdapter.setNewData(productList);
        // Copies showExpand from each old shop row to the new row with the same orderNo, so
        // expanded sub-orders stay expanded after a reload. Example: old row A with showExpand
        // true and new rows A and B leave new A expanded and B at its default.
        if (null != shopOrderList && !shopOrderList.isEmpty()) {
            for (CheckOrderDetailBean oldBean : shopOrderList) {
                for (CheckOrderDetailBean newBean : data.shopOrderList) {
                    if (oldBean.orderNo.equals(newBean.orderNo)) {
                        newBean.showExpand = oldBean.showExpand;
                    }
                }
            }
        }
        // The new list becomes the reference for the next reload's flag copy.
        shopOrderList = data.shopOrderList;
        shopAdapter.setNewData(shopOrderList);
        exposeOrderInfo();
        recheckIfPending();
        int payType = data.payType;
        if (null != llBtn) {
            // The action bean is built by position from many order fields, with the id and money
            // converted to strings.
            OrderActionBean bean = new OrderActionBean(data.id + "", data.money + "", data.payType, data.status, data.balanceStatus, data.balanceText, data.refundText, data.refundCount, data.canConfirmReceipt, data.appraiseStatus, false, data.orderNo, data.isThirdCompany, data.isShowRefund, data.showUploadEvidenceBtn, data.transferInfo != null ? data.transferInfo.transferInfoUrl : null, data.freightRefundType, data.evidenceVerifyStatus,
                    data.reminderStatus, data.orgId,data.companyName);
            bean.isFbp = data.isFbp;
            bean.applyForAfterSales = data.applyForAfterSales;
            bean.applyAfterSaleHtmlUrl = data.applyAfterSaleHtmlUrl;
            bean.applyInvoiceHtmlUrl = data.applyInvoiceHtmlUrl;
            bean.applyQualificationHtmlUrl = data.applyQualificationHtmlUrl;
            bean.afterSaleDetailHtmlUrl = data.afterSaleDetailHtmlUrl;
            bean.afterSaleQualificationDetailHtmlUrl = data.afterSaleQualificationDetailHtmlUrl;
            // payTime is filled only for an unpaid order (status 10) with payType 1 and a
            // non-empty pay end time, after being parsed into epoch milliseconds.
            if (data.status == 10 && !TextUtils.isEmpty(data.getPayEndTime())) {
                if (data.payType == 1) {
                    long date = DateUtils.parseDateTimeToMillis(data.getPayEndTime());
                    bean.payTime = date;
                }
            }
            bean.result = new ResultCallback<OrderActionBean>() {
            };
            bean.rowsBeans = productList;
            // isKaUser is inherited from the superclass; it also decides below whether the price
            // popup gets setLayoutsVisible.
            llBtn.bindOrderAction(bean, false, this.isKaUser);
            // For status 3, balanceStatus 0 shows the receive-balance label, 1 shows the
            // view-balance label and any other value hides the button. Status 10 instead sets the
            // repository price flag on llBtn.
            if (bean.status == 3) {
                btnBalance.setVisibility(View.VISIBLE);
                if (bean.balanceStatus == 0) {
                    btnBalance.setText("领取余额");
                } else if (bean.balanceStatus == 1) {
                    btnBalance.setText("查看余额");
                } else {
                    btnBalance.setVisibility(View.GONE);
                }
            } else if (bean.status == 10) {
                llBtn.setRepositoryPrice(true);
            }
            // The listener reads bean.balanceStatus when clicked, not when bound. After
            // showBalanceConfirm succeeds it sets the status to 1, so the next tap opens the
            // balance page. Other values do nothing.
            btnBalance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.balanceStatus == 1) {
                        openBalancePage();
                    } else if (bean.balanceStatus == 0) {
                        showBalanceConfirm(bean);
                    }
                }
            });
        }

        // Voucher tips only apply to unpaid orders. Status 0 shows the not-uploaded tip only for
        // payType 3, status 1 shows the uploaded tip, and any other status or order state hides
        // both.
        if (data.status == 10) {
            switch (data.evidenceVerifyStatus) {
                /*
                 * 待上传
                 * */
                case 0:
                    if (data.payType == 3) {
                        clNoUploadVoucherTips.setVisibility(View.VISIBLE);
                    } else {
                        clNoUploadVoucherTips.setVisibility(View.GONE);
                    }
                    clUploadVoucherTips.setVisibility(View.GONE);
                    break;
                /*
                 * 已上传
                 * */
                case 1:
                    clNoUploadVoucherTips.setVisibility(View.GONE);
                    clUploadVoucherTips.setVisibility(View.VISIBLE);
                    break;
                /*
                 * 不显示
                 * */
                default:
                    clNoUploadVoucherTips.setVisibility(View.GONE);
                    clUploadVoucherTips.setVisibility(View.GONE);
                    break;
            }
        } else {
            clNoUploadVoucherTips.setVisibility(View.GONE);
            clUploadVoucherTips.setVisibility(View.GONE);
        }
        mStoreName.setText(data.origName);
        mOpenAccountLayout.setVisibility(data.isThirdCompany == 1 ? View.VISIBLE : View.GONE);
        // With a company name, the ll_pop block shows the store name plus a company-name line and
        // tvCompanyName is hidden. Without one, tvCompanyName shows the store name instead. Both
        // variants choose their icon by isThirdCompany == 1.
        if (!TextUtils.isEmpty(data.companyName)) {
            llPop.setVisibility(View.VISIBLE);
            tvCompanyName.setVisibility(View.GONE);
            tvCompanyPopName.setText(data.origName);
            tvOriginalName.setText("企业名称：" + data.companyName);
            if (data.isThirdCompany == 1) {
                ivPop.setImageResource(R.drawable.icon_trident_order_detail_pop);
            } else {
                ivPop.setImageResource(R.drawable.icon_arrow);
            }
        } else {
            llPop.setVisibility(View.GONE);
            tvCompanyName.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.origName)) {
                tvCompanyName.setText(data.origName);
            }
            if (data.isThirdCompany == 1) {
                tvCompanyName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_trident_order_detail_pop), null, getResources().getDrawable(R.drawable.shape_arrow_right), null);
            } else {
                tvCompanyName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_arrow), null, getResources().getDrawable(R.drawable.shape_arrow_right), null);
            }
        }
        // The open-account section shows only for a third-party seller whose account is not open.
        // Its child views have no bound fields, so they are looked up with findViewById on each
        // bind.
        if (data.isThirdCompany == 1 && !data.isOpenAccount()) {
            mOpenAccountRemindTv.setVisibility(View.VISIBLE);
            mOpenAccountLayout.setVisibility(View.VISIBLE);
            View aptitude = findViewById(R.id.aptitidue);
            aptitude.setVisibility(data.showAptitude() ? View.VISIBLE : View.GONE);
            View mailCertificate = findViewById(R.id.mail_certificate);
            mailCertificate.setVisibility(data.showMailCertificate() ? View.VISIBLE : View.GONE);
            TextView tvRemind = (TextView) findViewById(R.id.tv_open_account_remind);
            // The step prefix is "1." only when the aptitude row is hidden and the
            // mail-certificate row is shown. Example: showAptitude true gives "2."; both rows
            // hidden also gives "2.".
            if (data.showAptitude() || !data.showMailCertificate()) {
                tvRemind.setText("2.证件复印件盖章邮寄，上传快递单照片");
            } else {
                tvRemind.setText("1.证件复印件盖章邮寄，上传快递单照片");
            }
        } else {
            mOpenAccountRemindTv.setVisibility(View.GONE);
            mOpenAccountLayout.setVisibility(View.GONE);
        }
        bindCustomerService(data);
        if (TextUtils.isEmpty(data.balanceRemark)) {
            llBalance.setVisibility(View.GONE);
        } else {
            llBalance.setVisibility(View.VISIBLE);
            tvBalanceDesc.setText(data.balanceRemark);
        }
        // Bold contact name, a 10 dp gap, then the mobile number, all in one span.
        SpannableStringBuilder nameSpan = new SpanUtils()
                .append(data.contactor)
                .setBold()
                .appendSpace(ScreenUtils.dp2px(10))
                .append(data.mobile)
                .create();
        tvName.setText(nameSpan);
        tvAddress.setText(data.address);
        // The remark row is hidden when the remark is empty.
        tvOrderRemark.setVisibility(TextUtils.isEmpty(data.remark) ? View.GONE : View.VISIBLE);
        tvOrderRemark.setText("订单备注：" + data.remark);
        if (!TextUtils.isEmpty(data.virtualGoldTips)) {
            tvVirtualGoldTips.setVisibility(View.VISIBLE);
            tvVirtualGoldTips.setText(data.virtualGoldTips);
        }
        // When the order has a payment method name it is appended in the value color; otherwise
        // only the label is shown.
        if (!TextUtils.isEmpty(data.payTypeName)) {
            tvPayway.setText(buildLabelValueSpan("支付方式：", data.payTypeName));
        } else {
            tvPayway.setText("支付方式：");
        }
        tvProductNum.setText("订单商品 (" + data.varietyNum + ")");
        orderDetailPayNum.setText("¥" + CommonUtils.formatPrice(data.money));
        // A new popup is built on every bind, and the orderDetailShow listener below is replaced
        // each time, so only the latest popup can be opened.
        PriceDetailPopup priceDetailPopup = new PriceDetailPopup(this);
        priceDetailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss the toggle goes back to its expand state and the dim layer is hidden,
                // but only while the activity is alive (isDestroy comes from the superclass) and
                // the view is still bound.
                if (!isFinishing() && !isDestroy && orderDetailShow != null) {
                    orderDetailShow.setActivated(false);
                    orderDetailShow.setText("展开明细");
                    bgView.setVisibility(View.GONE);
                }
            }
        });
        // Amounts are passed by position in the order the popup expects; a null payCharge becomes
        // an empty string.
        priceDetailPopup.bindPriceDetails(
                data.totalAmount
                , data.promoDiscountAmount
                , data.rebate
                , data.freightAmount
                , data.voucherDiscountAmount
                , data.balanceAmount
                , data.fixedPriceAmount
                , data.redPacketAmount
                , data.payDiscount
                , data.limitTimeFullDiscount
                , data.payCharge != null ? data.payCharge : "");
        // setLayoutsVisible is only called for KA users; other users keep the popup's default.
        if (isKaUser) {
            priceDetailPopup.setLayoutsVisible(isKaUser);
        }

        // Any non-zero freightTipsShowStatus turns the freight tip on.
        priceDetailPopup.setFreightTip(data.freightTipsShowStatus != 0, mainShopCode);
        // The notice shows only for a non-null, non-empty payChargeTip.
        boolean hasTip = data.payChargeTip != null && !data.payChargeTip.isEmpty();
        priceDetailPopup.setNoticeText(hasTip
                , data.payChargeTip != null ? data.payChargeTip : "");

        orderDetailShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(priceDetailPopup, v);
            }
        });
        tvOrderDetailNo.setText(buildLabelValueSpan("订单编号：", data.orderNo));
        // createTime is taken as epoch milliseconds and formatted with the device's default time
        // zone.
        String orderCreateTime = dateTimeFormat.format(new Date(data.createTime));//下单时间
        tvOrderCreatedTime.setText(buildLabelValueSpan("下单时间：", orderCreateTime));
        // A finishTime of 10 or less counts as unset, so 0 hides the completion-time row.
        if (data.finishTime > 10) {
            tvOrderEndTime.setVisibility(View.VISIBLE);
            String finishTime = dateTimeFormat.format(new Date(data.finishTime));
            tvOrderEndTime.setText(buildLabelValueSpan("完成时间：", finishTime));
        } else {
            tvOrderEndTime.setVisibility(View.GONE);
        }

        // payType 1 with a positive payTime shows the payment time. payType 3 shows the arrival
        // time from paymentTime when it is positive, otherwise the row is hidden. Every other case
        // hides the row.
        if (payType == 1 && data.payTime > 0) {
            tvOrderPayTime.setVisibility(View.VISIBLE);
            String payTime = dateTimeFormat.format(new Date(data.payTime));
            tvOrderPayTime.setText(buildLabelValueSpan("支付时间：", payTime));
        } else {
            if (payType == 3) {
                if (data.paymentTime > 0) {
                    tvOrderPayTime.setVisibility(View.VISIBLE);
                    String payTime = dateTimeFormat.format(new Date(data.paymentTime));
                    tvOrderPayTime.setText(buildLabelValueSpan("到账时间：", payTime));
                } else {
                    tvOrderPayTime.setVisibility(View.GONE);
                }
                // The transfer-info link is wired only for payType 3 and opens nothing while
                // transferInfo is null.
                tvPaywayDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data != null && data.transferInfo != null) {
                            RoutersUtils.open(data.transferInfo.transferInfoUrl);
                        }

                    }
                });

                // The payment-method note is shown only when evidenceVerifyStatus is 2.
                if (data.evidenceVerifyStatus == 2) {
                    tvPaywayDesc.setVisibility(View.VISIBLE);
                } else {
                    tvPaywayDesc.setVisibility(View.GONE);
                }
            } else {
                tvOrderPayTime.setVisibility(View.GONE);
            }
        }
        // An empty statusName keeps whatever status text was shown before.
        if (!TextUtils.isEmpty(data.statusName)) {
            tvOrderState.setText(data.statusName);
        }
        if (TextUtils.isEmpty(data.deliveryDelayReasonText)) {
            tvDelayDesc.setVisibility(View.GONE);
        } else {
            tvDelayDesc.setVisibility(View.VISIBLE);
            // The text is the delay reason, a fixed latest-ship-time phrase and the expected ship
            // time, with a red color applied through SpanUtils.
            SpannableStringBuilder ss = new SpanUtils()
                    .append(data.deliveryDelayReasonText)
                    .append("，最晚发货时间")
                    .append(data.deliveryDelayExpectedShipTimeStr)
                    .setForegroundColor(ScreenUtils.getColor(com.pingan.bank.kyb_sdk.R.color.color_red_FF0000))
                    .create();
            tvDelayDesc.setText(ss);
        }
        // The countdown runs only for an unpaid order with seconds remaining and the reminder flag
        // set. The seconds are multiplied by 1000L into milliseconds as a long, for example 900
        // becomes 900000. When the countdown ends, the order is reloaded.
        if (data.status == 10 && data.countDownNewTime > 0 && data.showExpireReminder) {
            llUnpayLayout.setVisibility(View.VISIBLE);
            TagTextKt.startCountdown(tvUnpayTimeCountdown, data.countDownNewTime * 1000L, null, null, () -> {
                loadOrderDetail(intentOrderNo);
                return null;
            });
        }
        // The header background comes from getState, which maps the status to a drawable.
        llOrderPictorial.setBackgroundResource(getState(data.status));
        // The view-refund link is shown only when refundCount is above 0; its tap opens the refund
        // list for this order number.
        tvViewRefund.setVisibility(data.refundCount > 0 ? View.VISIBLE : View.GONE);
        tvViewRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoutersUtils.open("ybmpage://refundoraftersales?orderNo=" + data.orderNo);
            }
        });
        // The snapshot entry shows only when snapshotShow is 1; its tap records the click and
        // opens the snapshot list.
        if (data.snapshotShow == 1) {
            mTradingSnapshotLayout.setVisibility(View.VISIBLE);
            mTradingSnapshotLayout.setOnClickListener(v -> {
                onSnapshotClick(data, v);
            });
        } else {
            mTradingSnapshotLayout.setVisibility(View.GONE);
        }
        // Both of these run for every order; for a parent order, hideOptionalSections then hides
        // the seller remark again.
        bindRefundNum(data);
        bindSellerRemark(data);

        /**
         * isParent为1时隐藏部分UI，展示店铺订单列表
         */
        if (data.isParent == 1) {
            //隐藏部分UI
            hideOptionalSections();
            //显示店铺订单列表
            rlvShop.setVisibility(View.VISIBLE);
        } else {
            // A regular order binds orderServiceView and the after-sales guide. A parent order
            // skips this and shows the shop sub-order list instead.
            orderServiceView.setVisibility(View.VISIBLE);
            // orderServiceView calls this lambda when it wants the guide shown; the guide then
            // appears with the first image.
            orderServiceView.bind(data, orderViewModel,licenseViewModel,() -> {
                afterSalesGuide.setVisibility(View.VISIBLE);
                ivAfterSalesGuide.setVisibility(View.VISIBLE);
                ivAfterSalesGuide2.setVisibility(View.GONE);
                // The first tap swaps to the second image and moves the step to 2; any later tap
                // hides the guide.
                afterSalesGuide.setOnClickListener(v -> {
                    if (afterSalesGuideStep == 1) {
                        afterSalesGuideStep++;
                        ivAfterSalesGuide.setVisibility(View.GONE);
                        ivAfterSalesGuide2.setVisibility(View.VISIBLE);
                    } else {
                        v.setVisibility(View.GONE);
                    }
                });
                return null;
            });
            // These callbacks only record analytics and return Unit.INSTANCE, as the Kotlin
            // callback type requires.
            orderServiceView.setInvoiceBtnClickAnalysisCallBack((invoiceNo) -> {
                clickOrderDetailOrderServiceInvoice(invoiceNo);
                return Unit.INSTANCE;
            });
            orderServiceView.setAptitudeDownloadBtnClickAnalysisCallBack(() -> {
                clickOrderDetailOrderServiceAptitudeDownload();
                return Unit.INSTANCE;
            });
            orderServiceView.setWarehouseHandoverFormBtnClickAnalysisCallBack(() -> {
                clickOrderDetailOrderServiceWarehouseHandoverForm();
                return Unit.INSTANCE;
            });
            orderServiceView.setElectronicDeliveryFormBtnClickAnalysisCallBack(() -> {
                clickOrderDetailOrderServiceElectronicDeliveryForm();
                return Unit.INSTANCE;
            });
            orderServiceView.setContractBtnClickAnalysisCallBack(() -> {
                clickOrderDetailOrderServiceContract();
                return Unit.INSTANCE;
            });
        }
    }

    // Records the click, then opens TradingSnapshotListActivity with the order number under
    // IntentKeys.orderNo.
    private void onSnapshotClick(CheckOrderDetailBean data, View v) {
        clickOrderInfoView();
        Intent i = new Intent(OrderDetailActivity.this, TradingSnapshotListActivity.class);
        i.putExtra(IntentKeys.orderNo, data.orderNo);
        startActivity(i);
    }

    // Shows the seller remark block only for a non-null order with a non-empty remark.
    private void bindSellerRemark(CheckOrderDetailBean data) {
        if (data == null || TextUtils.isEmpty(data.sellerRemark)) {
            clSellerRemark.setVisibility(View.GONE);
        } else {
            clSellerRemark.setVisibility(View.VISIBLE);
            tvSellerRemarkContent.setText(data.sellerRemark);
        }
    }

    // Statuses 90, 91 and 92 show the refund row with refundCashPayAmount, turn the paid amount
    // red and use a 9 dp bottom margin. Any other status hides the row and uses 12 dp. The cast
    // requires llPaymentNum to sit inside a LinearLayout, and setLayoutParams applies the changed
    // margin.
    @SuppressLint("SetTextI18n")
    private void bindRefundNum(CheckOrderDetailBean data) {
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) llPaymentNum.getLayoutParams();
        if (data.status == 91 || data.status == 92) {
            llRefundNum.setVisibility(View.VISIBLE);
            tvDetailRefundNum.setText("¥" + CommonUtils.formatAmount(data.refundCashPayAmount));
            orderDetailPayNum.setTextColor(ContextCompat.getColor(this, R.color.color_red));
            linearLayoutParams.bottomMargin = ConvertUtils.dp2px(9);
        } else if (data.status == 90) {
            llRefundNum.setVisibility(View.VISIBLE);
            tvDetailRefundNum.setText("¥" + CommonUtils.formatAmount(data.refundCashPayAmount));
            orderDetailPayNum.setTextColor(ContextCompat.getColor(this, R.color.color_red));
            linearLayoutParams.bottomMargin = ConvertUtils.dp2px(9);
        } else {
            llRefundNum.setVisibility(View.GONE);
            tvDetailRefundNum.setTextColor(ContextCompat.getColor(this, R.color.color_17B66B));
            linearLayoutParams.bottomMargin = ConvertUtils.dp2px(12);
        }
        llPaymentNum.setLayoutParams(linearLayoutParams);
    }

    // The license row is always made visible here. Only isNeedCredential == 1 gets the details
    // text, the arrow and a click handler; any other value shows the no-requirement text.
    private void bindLicenseEntry(CheckOrderDetailBean data) {
        llLicense.setVisibility(View.VISIBLE);
        if (data.isNeedCredential == 1) {
            tvLicenseContent.setText("查看详情");
            tvLicenseArrow.setVisibility(View.VISIBLE);
            llLicense.setOnClickListener(view -> onLicenseClick(data, view));
        } else {
            tvLicenseContent.setText("无需求");
            tvLicenseArrow.setVisibility(View.GONE);
        }
    }

    private static void openBalancePage() {
        RoutersUtils.open("ybmpage://balanceactivity/");
    }

    // Clears the shared license view model, seeds it with the store name and this order, and then
    // opens the license-requirement route with the order's orgId as the shop code.
    private void onLicenseClick(CheckOrderDetailBean data, View v) {
        licenseViewModel.clearAll();
        licenseViewModel.setSearchText(data.origName);
        licenseViewModel.loadFromOrderDetail(data);
        RoutersUtils.open("ybmpage://licenserequirementwithorderstatic?shopCode=" + data.orgId);
    }

    // Asks for confirmation before receiving the balance. Agreeing posts the merchant and order
    // id; a successful response shows a toast, sets balanceStatus to 1 and changes the button to
    // view-balance. A failure only dismisses progress.
    private void showBalanceConfirm(OrderActionBean bean) {
        if (bean == null) {
            return;
        }
        // An empty balanceText is replaced with the default text on the bean itself, so later
        // dialogs for the same bean reuse it.
        if (TextUtils.isEmpty(bean.balanceText)) {
            bean.balanceText = "确认收货后，可领取余额，同时此订单将无法申请退款";
        }
        CommonDialog2 dialog = new CommonDialog2(this);
        dialog.setMessage(bean.balanceText);
        dialog.addPositiveButton("同意并领取", new OnItemClickListener() {
            @Override
            public void onClick(CommonDialog2 clickedDialog, int which) {
                showProgress();
                RequestParams params = new RequestParams();
                params.putEncodedParam("merchantId", UserUtils.getMerchantId());
                params.putEncodedParam("orderId", bean.id);
                HttpClient.getInstance().post(ApiUrls.receiveBalanceUrl, params, new BaseResponse<EmptyBean>() {
                    @Override
                    public void onSuccess(String url, BaseBean<EmptyBean> baseBean, EmptyBean resultObj) {
                        dismissProgress();
                        if (baseBean != null && baseBean.isSuccess()) {
                            ScreenUtils.showToast("领取余额成功");
                            // setOrderData always assigns bean.result, and that bean is the only
                            // one passed here, so this branch runs on every success.
                            if (bean.result != null) {
                                bean.balanceStatus = 1;
                                btnBalance.setText("查看余额");
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                        dismissProgress();
                    }
                });
            }
        });
        dialog.addNegativeButton("暂不领取", null);
        dialog.show();
    }

    // The negative button does nothing beyond the dialog's own handling. The positive button opens
    // the aptitude route and records an update event with page_source reminder_popup.
    private void showQualificationDialog(Context context, String message, String exceptionOrderNo) {
        new CommonDialog2(context).setMessage(message).setMessageGravity(Gravity.START).setTitle("资质异常提醒")
                .addNegativeButtonWithColor("稍后更新", "#9494A5", (dialog, which) -> {
                })
                .addPositiveButtonWithColor("去更新", "#00B377", (dialog, which) -> {
                    RoutersUtils.open("ybmpage://aptitude");
                    HashMap<String, String> trackParams = new HashMap<>();
                    trackParams.put("order_no", exceptionOrderNo);
                    trackParams.put("page_source", "reminder_popup");
                    AppTracker.trackMapEvent("Update_Qualification", trackParams);
                }).show();
    }

    // Requests the logistics data for an order. merchantId is always sent and orderNo only when
    // non-empty. Only a successful response with a non-empty message list reaches bindLogistics;
    // any other result leaves the logistics section as it was.
    public void getData(String orderNo) {
        // Returns early once the views are unbound.
        if (tvContent == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserUtils.getMerchantId());
        if (!TextUtils.isEmpty(orderNo)) {
            params.putEncodedParam("orderNo", orderNo);
        }
        HttpClient.getInstance().post(ApiUrls.orderDeliveryByOrderNoUrl, params, new BaseResponse<LogisticsBean>() {
            @Override
            public void onSuccess(String url, BaseBean<LogisticsBean> baseBean, LogisticsBean resultObj) {
                dismissProgress();
                if (baseBean != null && baseBean.isSuccess()) {
                    if (resultObj != null) {
                        List<OrderDeliveryMessageListBean> orderDeliveryMessageList = resultObj.orderDeliveryMessageList;
                        if (orderDeliveryMessageList != null && orderDeliveryMessageList.size() > 0) {
                            bindLogistics(orderDeliveryMessageList);
                        }
                    }
                }

            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }

    // Uses only the first delivery message and its first detail line. The section shows only when
    // that line has a non-empty description. isSign == 1 switches the car icon. The else branch
    // hides the section only for a null or empty list.
    private void bindLogistics(List<OrderDeliveryMessageListBean> messageList) {
        if (tvContent == null) {
            return;
        }
        if (messageList != null && !messageList.isEmpty()) {
            if (messageList.get(0) != null && messageList.get(0).orderDeliveryLogisticsDetailList != null) {
                if (messageList.get(0).isSign == 1) {
                    ivLogisticsCar.setImageResource(R.drawable.icon_logistics_car_sign);
                }
                List<OrderDeliveryLogisticsDetailList> detailList = messageList.get(0).orderDeliveryLogisticsDetailList;
                if (!detailList.isEmpty() && detailList.get(0) != null && !TextUtils.isEmpty(detailList.get(0).description)) {
                    llLogistics.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(detailList.get(0).description)) {
                        // The description is rendered from HTML with auto-linking and
                        // LinkMovementMethod so links inside it can be tapped. A tap elsewhere on
                        // the text calls performClick on llLogistics, which opens the logistics
                        // route through onViewClicked.
                        tvContent.setText(Html.fromHtml(detailList.get(0).description));
                        tvContent.setAutoLinkMask(Linkify.ALL);
                        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                        tvContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                llLogistics.performClick();
                                if (tvContent.getSelectionStart() == -1) {
                                    tvContent.getSelectionEnd();
                                }
                            }
                        });
                    }
                    tvTime.setText(formatTime(dateTimeFormat, detailList.get(0).deliveryTime));
                }
            }
        } else {
            llLogistics.setVisibility(View.GONE);
        }
    }

    // Colors only the value part. Example: label "订单编号：" (5 chars) and value "A123" (4 chars) give
    // a span from 5 to 9. value must be non-null, because its length is read.
    private SpannableStringBuilder buildLabelValueSpan(String label, String value) {
        SpannableStringBuilder span = new SpannableStringBuilder(label + value);
        int start = label.length();
        int end = label.length() + value.length();
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_666666)),
                start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    // Returns null instead of throwing if formatting fails.
    private String formatTime(SimpleDateFormat sdf, long time) {
        String timeStr = null;
        try {
            timeStr = sdf.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    // Retries a recognition request that arrived before the order had loaded.
    private void recheckIfPending() {
        if (!pendingRecogCheck) {
            return;
        }
        showRecogDialog();
    }

    private void exposeOrderInfo() {
        if (orderInfoExposed) {
            return;
        }
        orderInfoExposed = true;
        orderInfoComponentExposure();
    }

    // Orders for telegraphic-transfer businesses show clKufu and hide tvKefu and clCallService.
    // All other orders show clCallService and hide tvKefu only for a third-party seller with no
    // merchant phone. Both branches replace the view's earlier click listener.
    private void bindCustomerService(CheckOrderDetailBean data) {
        if (data.isTelegraphicTransferBusiness()) {
            clKufu.setVisibility(View.VISIBLE);
            tvKefu.setVisibility(View.GONE);
            clCallService.setVisibility(View.GONE);
            clKufu.setOnClickListener(v -> onCustomerServiceClick(data, v));
        } else {
            clKufu.setVisibility(View.GONE);
            clCallService.setVisibility(View.VISIBLE);
            if (data.isThirdCompany == 1 && TextUtils.isEmpty(data.merchantPhone)) {
                tvKefu.setVisibility(View.GONE);
            } else {
                tvKefu.setVisibility(View.VISIBLE);
            }
            clCallService.setOnClickListener(v -> onCallServiceClick(data, v));
        }
    }

    private void onCustomerServiceClick(CheckOrderDetailBean data, View v) {
        openImChat(data.isThirdCompany, data.isFbp, data.isTelegraphicTransferBusiness());
    }

    private void onCallServiceClick(CheckOrderDetailBean data, View v) {
        openImChat(data.isThirdCompany, data.isFbp, data.isTelegraphicTransferBusiness());
    }

    // Requests the chat package URL for the seller-type flags. On success it reads orderDetail as
    // it is when the response arrives and uses the merchant URL builder for telegraphic-transfer
    // businesses and the pop builder for all others. No onFailure is overridden here.
    private void openImChat(int isThirdCompany, int isFbp, Boolean isTelegraphicTransferBusiness) {
        RequestParams params = new RequestParams();
        params.putEncodedParam("isThirdCompany", "" + isThirdCompany);
        params.putEncodedParam("isFbp", "" + isFbp);
        HttpClient.getInstance().post(ApiUrls.imPackUrl, params, new BaseResponse<ImPackUrlBean>() {
            @Override
            public void onSuccess(String url, BaseBean<ImPackUrlBean> baseBean, ImPackUrlBean resultObj) {
                if (baseBean != null && baseBean.isSuccess() && resultObj != null && orderDetail != null) {
                    if (isTelegraphicTransferBusiness) {
                        RoutersUtils.open(RoutersUtils.buildMerchantH5Url(resultObj.IM_PACK_URL, orderDetail.orgId,
                                orderDetail.orderNo, orderDetail.companyName));
                    } else {
                        RoutersUtils.open(RoutersUtils.buildPopMerchantH5Url(resultObj.IM_PACK_URL, orderDetail.orgId,
                                orderDetail.orderNo, orderDetail.companyName));
                    }
                }
            }
        });
    }

    // One handler for every id wired by the binder. It switches on view.getId(), so each id in the
    // annotation needs a case here to do anything.
    @OnClick({R.id.ll_pop, R.id.tv_company_name, R.id.ll_logistics, R.id.tv_order_detail_copy, R.id.tv_order_detail_no_copy, R.id.tv_open_account, R.id.ll_account_approval, R.id.ll_account_product, R.id.tv_kefu, R.id.cl_call_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_pop:
            case R.id.tv_company_name:
                // Third-party sellers open their shop by orgId; all others open a search filtered
                // by mainShopCode. Nothing happens before the order loads.
                if (orderDetail != null) {
                    if (orderDetail.isThirdCompany == 1) {
                        RoutersUtils.open("ybmpage://shopactivity?orgId=" + orderDetail.orgId);
                    } else {
                        RoutersUtils.open("ybmpage://searchresult?isThirdCompany=0&shopCode=" +
                                orderDetail.mainShopCode);
                    }
                }

                break;
            case R.id.ll_logistics:
                // Only an order with a positive id opens the logistics route, which is given the
                // order number as its parameter.
                if (this.orderDetail.id > 0) {
                    RoutersUtils.open("ybmpage://logistics?order_id=" + orderDetail.orderNo);
                }
                break;
            case R.id.tv_order_detail_copy:
                clickOrderInfoCopyDetail();
                // Unlike a media change, this opens the copy dialog directly without the throttle;
                // if the order has not loaded, showRecogDialog defers it.
                showRecogDialog();
                break;
            case R.id.tv_order_detail_no_copy:
                // Copies the order number under the "order_no" label and confirms with a toast;
                // does nothing while the order or its number is missing.
                if (orderDetail != null && !TextUtils.isEmpty(orderDetail.orderNo)) {
                    clickOrderInfoOrderNoCopy();
                    ClipboardManager orderNoCm = (ClipboardManager) tvOrderDetailNoCopy.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (orderNoCm != null) {
                        orderNoCm.setPrimaryClip(ClipData.newPlainText("order_no", orderDetail.orderNo));
                    }
                    ToastUtils.showShort("复制成功");
                }
                break;
            // These three controls sit in the open-account section, which setOrderData shows only
            // after an order has loaded.
            case R.id.tv_open_account:
                RoutersUtils.open("ybmpage://shopactivity/" + orderDetail.orgId + "/showaccount");
                break;
            case R.id.ll_account_approval:
                RoutersUtils.open("ybmpage://aptitude");
                break;
            case R.id.ll_account_product:
                MailCertificateActivity.jumpTo(OrderDetailActivity.this, orderDetail.orderNo);
                break;
            case R.id.tv_kefu:
                // Telegraphic-transfer businesses dial the merchant's phone; all other orders fall
                // through to the general customer-service call.
                if (null == orderDetail) {
                    return;
                }

                if (orderDetail.isTelegraphicTransferBusiness()) {
                    // 支持电汇业务的则唤起拨号
                    RoutersUtils.callPhone(true, orderDetail.merchantPhone, "呼叫：");
                    return;
                }

                RoutersUtils.callKefu(true, false);
                break;
            case R.id.cl_call_service:
                // Zero and false stand in for the seller flags when no order has loaded;
                // openImChat then ignores the response because orderDetail is null.
                openImChat(orderDetail != null ? orderDetail.isThirdCompany : 0,
                        orderDetail != null ? orderDetail.isFbp : 0,
                        orderDetail != null ? orderDetail.isTelegraphicTransferBusiness() : false);
                break;
            default:
                break;
        }
    }

    // Makes the dim layer visible at alpha 0 and starts a 70 ms animation. Its start callback
    // schedules the popup through ShowPopAnimatorListener. A single-value ofFloat animates from
    // the current alpha, already 0, to 0.
    public void showPop(PriceDetailPopup pv, View view) {
        bgView.setAlpha(0f);
        bgView.setVisibility(View.VISIBLE);
        ObjectAnimator animAlpa = ObjectAnimator.ofFloat(bgView, View.ALPHA, 0f).setDuration(70);
        animAlpa.addListener(new ShowPopAnimatorListener(this, pv, view));
        animAlpa.start();

    }

    // Public way to reload the same order, using the intent's id.
    public void refreshData() {
        loadOrderDetail(intentOrderNo);
    }

    // Hides the sections that a parent order does not show; the shop sub-order list is shown in
    // their place.
    private void hideOptionalSections() {
        llLicense.setVisibility(View.GONE);
        clSellerRemark.setVisibility(View.GONE);
        orderServiceView.setVisibility(View.GONE);
        orderServiceLayout.setVisibility(View.GONE);
        mTradingSnapshotLayout.setVisibility(View.GONE);
        tvOrderRemark.setVisibility(View.GONE);
        orderShopInfo.setVisibility(View.GONE);
    }

    // Shows progress, then posts the merchant id, the order id when present and sceneType 1. The
    // response decides whether the screen is bound or closed.
    private void loadOrderDetail(String orderId) {
        showProgress();
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        if (!TextUtils.isEmpty(orderId)) {
            params.putEncodedParam("id", orderId);
        }
        params.putEncodedParam("sceneType", "1");
        HttpClient.getInstance().post(ApiUrls.orderDetailUrl, params, new BaseResponse<CheckOrderDetailBean>() {
            @Override
            public void onSuccess(String url, BaseBean<CheckOrderDetailBean> baseBean, CheckOrderDetailBean resultObj) {
                // The views were already unbound, so the response is dropped; this check runs
                // before dismissProgress.
                if (tvPayway == null) {
                    return;
                }
                dismissProgress();
                if (baseBean != null && baseBean.isSuccess()) {
                    if (resultObj != null && baseBean.isSuccess()) {
                        // orderNo is stored before setOrderData, which reads it for tracking, the
                        // adapters and the exception reminder.
                        orderNo = resultObj.orderNo;
                        pvTrack(orderNo);
                        // A parent order is shown only in status 10 or 4; any other parent status
                        // closes the screen. Non-parent orders are always shown.
                        if (1 == resultObj.isParent) {
                            if (resultObj.status == 10 || resultObj.status == 4) {
                                setOrderData(resultObj);
                            } else {
                                finish();
                            }
                        } else {
                            setOrderData(resultObj);
                        }
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }


    // Maps an order status to a header drawable. Statuses 1 to 6, 7, 10 and 101 each have their
    // own drawable, 90 and 91 share the refund one, and anything else, for example 92, gets the
    // error drawable.
    public int getState(int status) {
        int state;
        if (status == 1) {
            state = R.drawable.circle_side_bg;
        } else if (status == 2) {
            state = R.drawable.circle_side_bg1;
        } else if (status == 3) {
            state = R.drawable.circle_side_bg2;
        } else if (status == 4) {
            state = R.drawable.circle_side_bg3;
        } else if (status == 5) {
            state = R.drawable.circle_side_bg4;
        } else if (status == 6) {
            state = R.drawable.circle_side_bg5;
        } else if (status == 101) {
            state = R.drawable.order_paying;
        } else if (status == 10) {
            state = R.drawable.icon_deliver_goods_ship;

        } else if (status == 7) {
            state = R.drawable.icon_deliver_goods;
        } else if (status == 90 || status == 91) {
            state = R.drawable.icon_refund;
        } else {
            state = R.drawable.request_error;
        }

        return state;
    }

    // Gives the popup a spacer as tall as the bottom bar's measured height; before the bar has
    // been measured that height is 0.
    public void setPopMarginBottom(PriceDetailPopup pv) {
        pv.setSpacerHeight(llBottom.getMeasuredHeight());
    }

}
