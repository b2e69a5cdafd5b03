/*
 * Shows the invoices of one order and lets the user preview them, open a download-all page or have
 * them mailed. Order details arrive as intent extras, which initData copies into fields, shows in
 * the header and uses to build a list adapter over the shared invoiceList. A refresh runs getData,
 * which posts merchantId and orderId, refills invoiceList with the returned invoices and reveals
 * the title-bar action. Each row's email button opens a dialog, and a validated address is posted
 * with orderId by sendInvoiceByEmail.
 */
package com.valrifen.activity;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.InvoiceListBaseBean;
import com.valrifen.bean.InvoiceListBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.DialogUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.utils.PriceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.net.HttpClient;

import app.analytics.AppTracker;

import app.constant.ApiUrls;

/**
 * The second route carries order id, order number, order time and pay time as path parts, named as
 * the lowercase extra keys read in initData.
 */
@Router({"invoicelist", "invoicelist/:orderid/:number/:time/:paytime"})
public class InvoiceListActivity extends BaseActivity {

    @Bind(2131300671)
    TextView tvOrderNo;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(2131300831)
    TextView tvReceiveTime;
    @Bind(2131301197)
    TextView tvType;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(com.pingan.pabrlib.R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(2131297760)
    ImageView mIvRight;
    @Bind(R.id.ll_title)
    RelativeLayout mLlTitle;
    @Bind(R.id.list)
    CommonRecyclerView mList;
    private String email = "";
    // The same list instance is given to the adapter at construction and to every setNewData call,
    // so getData refills it in place rather than replacing it.
    private List<InvoiceListBean> invoiceList = new ArrayList<>();
    private int defaultCode = 1000;
    private YBMBaseAdapter adapter;
    private String orderId;//订单ID
    private String number;//订单编号
    private String time;//下单时间
    private String payTime;//收货时间
    // Read from the billInfo extra, which neither route supplies, and shown in tvType.
    private String billInfo;
    private String orderNo;//发票订单号

    // Called at the end of the network callbacks in this activity so the refresh indicator stops
    // and the adapter stops offering further pages.
    private void finishRefresh() {
        mList.setRefreshing(false);
        adapter.loadMoreEnd();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_invoice_list;
    }


    //发送到邮箱
    private void sendInvoiceByEmail(String email, String orderId) {
        // The tracking event is sent before the request, so it is recorded whether or not the
        // email is sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", orderId);
        AppTracker.trackMapEvent("page_OrderInvoiceDetails_allDownload", params);
        String merchantId = UserUtils.getMerchantId();
        RequestParams emailParams = new RequestParams();
        emailParams.putEncodedParam("merchantId", merchantId);
        emailParams.putEncodedParam("orderId", orderId);
        emailParams.putEncodedParam("email", email);
        // The request carries orderId, not the order number shown on screen.
        HttpClient.getInstance().post(ApiUrls.sendInvoiceEmailUrl, emailParams, new BaseResponse<BaseBean>() {
            @Override
            public void onFailure(NetError error) {
                // Network failure only: a response that arrives but is not successful goes to
                // onSuccess and shows no toast.
                finishRefresh();
                ToastUtils.showShort("发送失败");
            }

            @Override
            public void onSuccess(String response, BaseBean<BaseBean> baseBean, BaseBean bean) {
                super.onSuccess(response, baseBean, bean);
                finishRefresh();
                if (baseBean != null && baseBean.isSuccess()) {
                    ToastUtils.showShort("发送成功");
                }
            }
        });
    }

    private void showOrderInfo(String orderNo, String createTime, String receiveTime) {
        tvOrderNo.setText(orderNo);
        tvOrderTime.setText(createTime);
        tvReceiveTime.setText(receiveTime);
        // A null or empty pay time hides the row; for example, the first route passes no paytime
        // extra, so tvReceiveTime becomes GONE.
        tvReceiveTime.setVisibility(!TextUtils.isEmpty(receiveTime) ? View.VISIBLE : View.GONE);
        tvType.setText(billInfo);
    }

    public void getData() {
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("orderId", orderId);
        HttpClient.getInstance().post(ApiUrls.queryInvoiceUrl, params, new BaseResponse<InvoiceListBaseBean>() {

            @Override
            public void onFailure(NetError error) {
                if (invoiceList == null) {
                    invoiceList = new ArrayList<>();
                }
                // On failure the adapter is reset with whatever invoiceList already holds, so
                // earlier results stay on screen.
                adapter.setNewData(invoiceList);
                finishRefresh();

            }

            @Override
            public void onSuccess(String response, BaseBean<InvoiceListBaseBean> baseBean, InvoiceListBaseBean bean) {
                if (baseBean != null && baseBean.isSuccess()) {
                    // If data or result is null, the list, the title action and orderNo are left
                    // as they were, and only finishRefresh below runs.
                    if (bean.data != null && bean.data.result != null) {
                        orderNo=bean.data.orderNo;
                        List<InvoiceListBean> list = bean.data.result;
                        if (invoiceList == null) {
                            invoiceList = new ArrayList<>();
                        }
                        // Clearing first makes each successful refresh replace the previous
                        // invoices instead of appending, e.g. two refreshes that each return three
                        // invoices leave three rows, not six.
                        invoiceList.clear();
                        invoiceList.addAll(0, list);
                        adapter.setNewData(invoiceList);
                        // The title-bar action is hidden when the order has no invoices; otherwise
                        // a tap opens the sendinvoicebyemail route with orderId.
                        getRigthText().setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                        getRigthText().setText("下载全部");
                        getRigthText().setTextColor(ContextCompat.getColor(InvoiceListActivity.this,R.color.color_01b377));
                        getRigthText().setOnClickListener(v->RoutersUtils.open("ybmpage://sendinvoicebyemail?orderId="+orderId));
                    }
                } else {
                    // An unsuccessful response redisplays the current invoiceList unchanged.
                    adapter.setNewData(invoiceList);
                }
                finishRefresh();

            }
        });
    }


    @Override
    protected void initData() {
        setTitle("发票");
        number = getIntent().getStringExtra("number");
        time = getIntent().getStringExtra("time");
        payTime = getIntent().getStringExtra("paytime");
        orderId = getIntent().getStringExtra("orderid");
        billInfo = getIntent().getStringExtra("billInfo");
        showOrderInfo(number, time, payTime);
        // Each row is rendered from one InvoiceListBean, and the buttons in the row capture that
        // item for their click handlers.
        adapter = new YBMBaseAdapter<InvoiceListBean>(R.layout.item_invoice_list, invoiceList) {
            @Override
            protected void convertItem(YBMBaseHolder holder, InvoiceListBean item) {

                LinearLayout llInfo = holder.getView(2131298103);
                TextView tvTime = holder.getView(2131300240);
                TextView tvNumber = holder.getView(R.id.tv_title_class);
                TextView tvMoney = holder.getView(R.id.tv_limit);
                TextView tvTotalPrice = holder.getView(2131301184);
                ImageView ivStatus = holder.getView(2131297667);
                TextView tvEmail = holder.getView(2131300303);
                TextView tvView = holder.getView(2131301162);
                TextView tvDownload = holder.getView(2131300468);
                // The empty-string prefix turns each value, numbers and null included, into text;
                // a null field shows as the word null.
                tvTime.setText("" + item.createDate);
                tvNumber.setText("" + item.fapiaohaoma);
                tvMoney.setText("" + item.shuie);
                tvTotalPrice.setText("" + item.hanshuijine);
                //发票状态不为1时显示状态图标
                ivStatus.setVisibility(item.fapiaozhuangtai != 1 ? View.VISIBLE : View.GONE);
                // INVISIBLE rather than GONE keeps the view button's space in the row layout when
                // isBillType is false.
                tvView.setVisibility(item.isBillType() ? View.VISIBLE : View.INVISIBLE);
                tvView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a PDF URL the click only shows a toast and returns before the
                        // tracking event below.
                        if (TextUtils.isEmpty(item.pdfurl)) {
                            ToastUtils.showLong(InvoiceListActivity.this.getString(R.string.invoice_not_ready));
                            return;
                        }
                        //invoiceMark == 1 时走app内部预览
                        if (item.invoiceMark == 1) {
                            // The URL is encoded so its own ? and & characters stay inside the
                            // fileurl value instead of splitting the router's query string.
                            RoutersUtils.open("ybmpage://tbspdfdisplay?fileurl=" + Uri.encode(item.pdfurl) + "&pdffilename=" + "电子普通发票" + "_" + item.fapiaohaoma);
                        } else {
                            RoutersUtils.openChooser(InvoiceListActivity.this, item.pdfurl);
                        }
                        HashMap<String, String> params = new HashMap<>();
                        // This event is keyed by the order number from the intent, while the email
                        // event uses orderId.
                        params.put("order_no", number);
                        AppTracker.trackMapEvent("page_OrderInvoiceDetails_Preview", params);
                    }
                });
                tvEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEmailDialog();
                    }
                });
                // Only the last row shows the download control; e.g. with three invoices, only
                // adapter position 2 equals mData.size() - 1.
                tvDownload.setVisibility(holder.getAdapterPosition() == mData.size() - 1 ? View.VISIBLE : View.GONE);
            }
        };
        mList.setAdapter(adapter);
        mList.setEmptyViewContent(R.layout.layout_empty_view, com.valrifen.xyyreport.R.drawable.icon_empty, "发票暂未生成，请稍后再试");
        // onRefresh reloads the whole list through getData. onLoadMore is left empty, since
        // getData replaces every row from one response and finishRefresh calls loadMoreEnd.
        mList.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    private void showEmailDialog() {
        DialogUtils.showEditDialog(this, 1, "请确认邮箱地址", "确认", "取消", new DialogUtils.EditDialogCallback() {
            @Override
            public void onShow2(Dialog dialog, View editText) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The cancel callback receives no input view, so the title view is passed to
                // hideSoftInput instead.
                hideSoftInput(mTvTitle);
            }

            @Override
            public void onConfirm(Dialog dialog, EditText editText, String content) {
                // The field is set before validation, so it keeps the last entered text even when
                // that text is rejected.
                email = content;
                // Both validation failures return before the dismiss below, so this code leaves
                // the dialog open for another try.
                if (TextUtils.isEmpty(email)) {
                    hideSoftInput(editText);
                    ToastUtils.showShort("邮箱为空，请重新输入");
                    return;
                }
                if (!PriceUtils.isEmail(email)) {
                    hideSoftInput(editText);
                    ToastUtils.showShort("邮箱格式不正确，请检查是否存在空格等特殊字符，重新输入");
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                hideSoftInput(editText);
                // Only an address that is non-empty and passes PriceUtils.isEmail reaches the
                // request, after the dialog is closed and the keyboard hidden.
                sendInvoiceByEmail(email, orderId);
            }
        });
    }


}
