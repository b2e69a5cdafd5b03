/*
 * Shows the merchant's invoice information. initData sets the title and requests the invoice data
 * for the session's merchant id. A successful response fills the text views, with the memo
 * rendered from HTML and its links made tappable. Tapping the invoice title class opens the bill
 * rule page through the app's router.
 */
package com.valrifen.activity;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.bank.kyb_sdk.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.InvoiceBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserSessionStore;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * 发票信息
 */
@Router(value = {"invoiceinformation"})
public class InvoiceInformationActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(com.pingan.pabrlib.R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.ll_title)
    RelativeLayout mLlTitle;
    @Bind(R.id.tv_title_class)
    TextView mTvTitleClass;
    @Bind(R.id.tv_zzs_title)
    TextView mTvZzsTitle;
    @Bind(R.id.tv_zzs_text)
    TextView mTvZzsText;
    @Bind(R.id.tv_fp_title)
    TextView mTvFpTitle;
    @Bind(R.id.tv_fp_gs)
    TextView mTvFpGs;
    @Bind(R.id.tv_fp_ydmc)
    TextView mTvFpYdmc;
    @Bind(R.id.tv_fp_nsrsbh)
    TextView mTvFpNsrsbh;
    @Bind(R.id.tv_fp_memo)
    TextView mTvFpMemo;

    @Override
    public int getContentViewId() {
        return R.layout.activity_invoice_information;
    }

    @Override
    protected void initData() {
        setTitle("发票信息");
        getData();
    }

    private void getData() {
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("merchantId", merchantId);
        HttpClient.getInstance().request(ApiUrls.orderInvoiceUrl, requestParams, new BaseResponse<InvoiceBean>() {
            @Override
            public void onSuccess(String msg, BaseBean<InvoiceBean> bean, InvoiceBean data) {
                // A null bean, an unsuccessful flag or null data leaves every view showing
                // whatever the layout defines.
                if (bean == null || !bean.isSuccess() || data == null) return;
                fillInvoiceInfo(data);
            }
        });
    }

    private void fillInvoiceInfo(InvoiceBean data) {
        mTvTitleClass.setText(data.title);
        mTvZzsTitle.setText(data.zzsTitle);
        mTvZzsText.setText(data.zzsText);
        mTvFpTitle.setText(data.fpTitle);
        mTvFpGs.setText(data.fpGs);
        mTvFpYdmc.setText(data.fpYdmc+":"+data.fpYdmcValue);
        // An empty or null value is replaced by an empty string, so the text shows only the label
        // followed by a colon.
        mTvFpNsrsbh.setText(data.fpNsrsbh+":"+(!TextUtils.isEmpty(data.fpNsrsbhValue)?data.fpNsrsbhValue:""));
        // The memo is parsed as HTML first; the autolink mask and LinkMovementMethod then let its
        // links respond to taps.
        mTvFpMemo.setText(Html.fromHtml(data.fpMemo));
        mTvFpMemo.setAutoLinkMask(Linkify.ALL);
        mTvFpMemo.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @OnClick({R.id.tv_title_class})
    public void onClick(View view) {
        // The binder attaches a listener only to the title class view, so that id is the only case
        // handled.
        switch (view.getId()) {
            case R.id.tv_title_class:
                // The bill rule address is appended as the url query parameter of the app's in-app
                // web page route.
                RoutersUtils.open("ybmpage://commonh5activity?url="+ApiUrls.billRuleUrl);
                break;
        }
    }

}
