/*
 * Shows a popup where the user picks an invoice kind and an agreement checkbox, then passes the
 * choice to a listener. initViews finds the views, wires the click handlers and starts
 * loadInvoice. loadInvoice requests invoice text for the current merchant, and a good reply goes
 * to bindInvoice, which fills the labels and sets the radios from invoiceKind. The confirm button
 * turns invoiceKind and the checkbox state into a SearchFilterBean. invoiceKind and checkedFlag
 * are set by the setters before showing, changed by the radio clicks, and read on confirm.
 */
package com.valrifen.view;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.InvoiceBean;
import com.valrifen.bean.SearchFilterBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserUtils;

import app.util.ScreenUtils;

import app.net.HttpClient;

import app.constant.ApiUrls;

public class InvoiceinformPopWindow extends BasePopupFragment {

    TextView helpLink;

    ImageView close;

    TextView title;

    RadioButton specialTaxRb;

    RadioButton normalTaxRb;

    TextView taxTv;

    CheckBox cb;
    TextView labelOne;
    TextView labelTwo;

    TextView invoiceTitle;
    TextView invoiceType;
    TextView tfname;
    TextView tfid;
    TextView invoiceTips;
    TextView button;
    LinearLayout peerLayout;
    ConstraintLayout errorLayout;

    LinearLayout contentLayout;

    /**
     * The last bean bound by a successful load. It stays null until then, and the confirm button
     * then skips mapping the title to a kind.
     */
    private InvoiceBean invoiceBean;

    /**
     * Holds "1" or "0" to mirror the checkbox. The confirm button recomputes it from cb before
     * sending it.
     */
    private String checkedFlag = "0";
    /**
     * The shown code also uses 1 (the default, the special button with the agreement ticked) and 3
     * (the normal button). 0 comes from setInvoiceKind and leaves neither radio checked.
     */
    private int invoiceKind = 1; // 发票类型，2 专票，4 电子专票

    /**
     * Copies the server text into the views, then sets the radios and checkbox from invoiceKind.
     * It runs only from a successful load.
     */
    private void bindInvoice(InvoiceBean bean) {
        // title is assigned in initViews, so a null title means the views are not bound yet and
        // nothing is touched.
        if (title==null||bean==null)return;
        this.invoiceBean = bean;
        title.setText(bean.title);
        specialTaxRb.setText(bean.zzsTitle);
        taxTv.setText(bean.zzsText);
        invoiceTitle.setText(bean.fpTitle);
        invoiceType.setText(bean.fpGs);
        tfname.setText(bean.fpYdmc + ":" + bean.fpYdmcValue);
        // When the taxpayer value is empty, only the label and colon are shown.
        tfid.setText(bean.fpNsrsbh + ":" + (!TextUtils.isEmpty(bean.fpNsrsbhValue) ? bean.fpNsrsbhValue : ""));
        // fpMemo is parsed as HTML, and its links are made tappable.
        invoiceTips.setText(Html.fromHtml(bean.fpMemo));
        invoiceTips.setAutoLinkMask(Linkify.ALL);
        invoiceTips.setMovementMethod(LinkMovementMethod.getInstance());

        // INVISIBLE rather than GONE keeps the hidden normal button's space in the layout.
        if (bean.ptzzDis.equals("1")) {
            normalTaxRb.setVisibility(View.VISIBLE);
        } else {
            normalTaxRb.setVisibility(View.INVISIBLE);
        }

        //如果同行为"1"控制显示同行显示
        peerLayout.setVisibility(bean.peerType.equals("1") ? View.VISIBLE : View.GONE);
        //根据传入的发票类型刷新选中状态
        specialTaxRb.setChecked(invoiceKind == 1 || invoiceKind == 2);
        // Trace: kind 1 checks the special button and ticks the agreement. Kind 2 checks special,
        // clears the agreement and locks the checkbox. Kind 3 checks normal and locks the checkbox
        // unticked. Kind 4 or 0 checks neither radio and leaves the checkbox alone.
        if (invoiceKind == 1)
            setAgreeChecked(true);
        normalTaxRb.setChecked(invoiceKind == 3 ? true : false);
        if (invoiceKind == 3 || invoiceKind == 2) {
            setAgreeChecked(false);
            cb.setClickable(false);
        }
    }

    /**
     * Asks the server for invoice text for the current merchant. It shows the content on success
     * and the error layout otherwise, and tapping the error layout calls this again.
     */
    private void loadInvoice() {
        if (title == null)
            return;
        String merchantId = UserUtils.getMerchantId();
        final RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        HttpClient.getInstance().request(ApiUrls.orderInvoiceUrl, params, new BaseResponse<InvoiceBean>() {
            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                contentLayout.setVisibility(View.INVISIBLE);
                errorLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onSuccess(String response, BaseBean<InvoiceBean> baseBean, InvoiceBean data) {
                // A reply counts as good only if it is non-null, reports success and carries data.
                // Anything else is handled like a network failure.
                if (baseBean != null && baseBean.isSuccess() && data != null) {
                    bindInvoice(data);
                    contentLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.INVISIBLE);
                } else {
                    contentLayout.setVisibility(View.INVISIBLE);
                    errorLayout.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Sets the checkbox and checkedFlag together so the two never disagree.
     */
    private void setAgreeChecked(boolean checked) {
        cb.setChecked(checked);
        checkedFlag = checked ? "1" : "0";
    }

    /**
     * Binds every field before any handler runs. The load is started last, so bindInvoice finds
     * title and the other views set.
     */
    @Override
    protected void initViews() {
        helpLink = (TextView) findView(R.id.help_link);
        close = (ImageView) findView(R.id.close);
        title = (TextView) findView(R.id.title);
        specialTaxRb = (RadioButton) findView(R.id.special_tax_rb);
        normalTaxRb = (RadioButton) findView(R.id.normal_tax_rb);
        taxTv = (TextView) findView(R.id.tax_tv);
        cb = (CheckBox) findView(R.id.cb);
        labelOne = (TextView) findView(R.id.label_one);
        labelTwo = (TextView) findView(R.id.label_two);
        invoiceTitle = (TextView) findView(R.id.invoice_title);
        invoiceType = (TextView) findView(R.id.invoice_type);
        tfname = (TextView) findView(R.id.invoice_tfname);
        tfid = (TextView) findView(R.id.invoice_tfid);
        invoiceTips = (TextView) findView(R.id.invoice_tips);
        button = (TextView) findView(R.id.button);
        peerLayout = (LinearLayout) findView(R.id.peer_layout);
        errorLayout = (ConstraintLayout) findView(R.id.error_layout);
        contentLayout = (LinearLayout) findView(R.id.content_layout);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        // A second view in the layout also closes the popup, the same as the close icon.
        contentView.findViewById(R.id.choose_invoice_view2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        specialTaxRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAgreeChecked(true);
                invoiceKind = 1;
            }
        });
        // Choosing the normal kind clears the agreement and sets kind 3. Confirm then keeps 3 and
        // does not map the title.
        normalTaxRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAgreeChecked(false);
                cb.setChecked(false);
                checkedFlag = "0";
                invoiceKind = 3;
            }
        });
        helpLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoutersUtils.open("ybmpage://commonh5activity?url=" + ApiUrls.billRuleUrl);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the checkbox directly, since user taps on it do not pass through
                // setAgreeChecked.
                checkedFlag = cb.isChecked() ? "1" : "0";
                // Unless the kind is 3, one fixed bean title gives 2 and another gives 4; any
                // other title keeps the current kind. Example: kind 1 with the first title sends
                // "2" and the checkbox flag.
                if (invoiceBean != null && invoiceKind != 3) {
                    if (invoiceBean.title.equals("增值税专用发票"))
                        invoiceKind = 2;
                    else if (invoiceBean.title.equals("增值税电子专用发票"))
                        invoiceKind = 4;
                }
                if (listener != null) {
                    listener.onFilter(new SearchFilterBean(invoiceKind + "", checkedFlag));
                }
                dismissPopup();
            }
        });
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInvoice();
            }
        });
        loadInvoice();

    }

    /**
     * The confirm button recomputes the flag from the checkbox, so this value lasts only until
     * then.
     */
    public void setCheckedFlag(String check) {
        this.checkedFlag = check;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_choosetax;
    }

    @Override
    protected LinearLayout.LayoutParams createContentLayoutParams() {
        // Full width, with a height of the screen height minus 120dp.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (ScreenUtils.getScreenHeight() - ConvertUtils.dp2px(120.0F)));
    }

    /**
     * Values below zero are stored as 0, which leaves both radios unchecked in bindInvoice.
     */
    public void setInvoiceKind(int invoiceKind) {
        this.invoiceKind = invoiceKind <= 0 ? 0 : invoiceKind;
    }


}
