/*
 * Collects an escort application for one order line and posts it to ApiUrls.saveOrderEscortUrl.
 * The order arrives as a Parcelable extra and the contact values as string extras, which
 * getInstance sets. initData reads these extras, mounts an AddImage3Fragment, links the style of
 * btnOk to four inputs and fills in the order text. A tap on btnOk goes through clickTab to
 * submit, which validates the inputs and waits for every image to be uploaded before it sends the
 * request. On success the screen opens the record list, sends a local finish broadcast and closes
 * itself.
 */
package com.valrifen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.pabrlib.R;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.Rows2Bean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.widget.RoundEditText;
import com.valrifen.common.widget.RoundRelativeLayout;
import com.valrifen.fragments.AddImage3Fragment;
import com.valrifen.utils.MessageUtils;
import com.valrifen.utils.PriceUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.ButtonObserver;
import com.valrifen.view.CommonDialogLayout;

import app.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

/**
 * 申请保价护航界面
 */
@Router(value = {"applyforconvoy", "applyforconvoy/:mobile/:contactor"})
public class ApplyForConvoyActivity extends BaseActivity {

    // These fields are set by the ViewBinder's bind and nulled by its unbind; the seven order
    // TextViews only display data and are filled by fillOrderInfo.
    @Bind(R.id.tv_order_id)
    TextView tvOrderId;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_order_name)
    TextView tvOrderName;
    @Bind(R.id.tv_order_spec)
    TextView tvOrderSpec;
    @Bind(R.id.tv_order_price)
    TextView tvOrderPrice;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.tv_order_amount)
    TextView tvOrderAmount;
    // tvInfo and etOrderPhone hold the values that submit sends as distributorName and
    // distributorContact.
    @Bind(R.id.tv_info)
    RoundEditText tvInfo;
    @Bind(R.id.et_order_phone)
    RoundEditText etOrderPhone;
    @Bind(R.id.fragment)
    RoundRelativeLayout fragment;
    // tvName and tvPhone start out with the contactor and mobile extras but can be edited; submit
    // sends the edited text, not the extras.
    @Bind(R.id.tv_name)
    RoundEditText tvName;
    @Bind(R.id.tv_phone)
    RoundEditText tvPhone;
    // Watches the four input fields (see initData), and is disabled while a submit request is in
    // flight.
    @Bind(R.id.btn_ok)
    ButtonObserver btnOk;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_applyforconvoy;
    }

    // Holds the image upload state; submit asks it whether every image is uploaded and reads the
    // uploaded URLs from it.
    protected AddImage3Fragment imageFragment;
    protected Bundle arg;

    // Null when the extra is missing, in which case fillOrderInfo shows nothing and submit stops
    // before it sends anything.
    private Rows2Bean order;//订单详细信息
    private SimpleDateFormat dateFormat;
    private String mobile;
    private String contactor;

    // Returns early if the views are unbound or there is no order. createTime is passed to new
    // Date as milliseconds since the epoch, and both prices go through PriceUtils.formatPrice
    // before the ¥ prefix is added.
    private void fillOrderInfo(Rows2Bean order) {
        if (tvOrderId == null)
            return;
        if (order == null)
            return;
        String createTime = dateFormat.format(new Date(order.createTime));
        tvOrderId.setText("订单编号:" + order.orderNo);
        tvOrderTime.setText("下单时间:" + createTime);
        tvOrderName.setText("商品名称:" + order.productName);
        tvOrderSpec.setText("规格:" + order.spec);
        tvOrderPrice.setText("单价:¥" + PriceUtils.formatPrice(order.productPrice));
        tvOrderNum.setText("采购数量:" + order.productAmount);
        tvOrderAmount.setText("小计金额:¥" + PriceUtils.formatPrice(order.subTotal));
        tvName.setText(contactor);
        tvPhone.setText(mobile);
    }

    // Shows a CommonDialog2 with one button that runs clickListener; both callers in submit pass a
    // listener that only dismisses the dialog.
    private void showDialog(CommonDialog2.SimpleDialogListener clickListener, String msg) {
        new CommonDialog2(this).setMessage(msg).setKeyDismissEnabled(false).addPositiveButton("确定", clickListener)
                .setCanceledOnTouchOutside2(false)
                .setTitle(null).show();
    }

    /**
     * 申请保价护航
     */
    public static void getInstance(Context context,String mobile,String contactor,Rows2Bean applyForConvoyAction){
        // These extra keys must match the ones initData reads: mobile and contactor as strings,
        // and the order as a Parcelable under IntentKeys.applyForConvoyAction.
        Intent intent = new Intent(context, ApplyForConvoyActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("contactor", contactor);
        Bundle bundle = new Bundle();
        bundle.putParcelable(IntentKeys.applyForConvoyAction,applyForConvoyAction);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // The local contactor and mobile shadow the fields and are read from the edited inputs. The
    // checks run in order and the first failure ends submit: an empty field shows a toast, and
    // then the supplier contact and the mobile must each pass PriceUtils.isPasswordLength, or a
    // dialog names the value that failed.
    private void submit() {
        //获取值
        String distributorName = tvInfo.getText().toString().trim();
        String distributorContact = etOrderPhone.getText().toString().trim();
        String contactor = tvName.getText().toString().trim();
        String mobile = tvPhone.getText().toString().trim();

        //参数校验
        if (TextUtils.isEmpty(distributorName)) {
            MessageUtils.showStatusToast(CommonDialogLayout.DialogStatus.noNet, "请填写相关信息");
            return;
        }
        if (TextUtils.isEmpty(distributorContact)) {
            MessageUtils.showStatusToast(CommonDialogLayout.DialogStatus.noNet, "请填写相关信息");
            return;
        }
        if (TextUtils.isEmpty(contactor)) {
            MessageUtils.showStatusToast(CommonDialogLayout.DialogStatus.noNet, "请填写相关信息");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            MessageUtils.showStatusToast(CommonDialogLayout.DialogStatus.noNet, "请填写相关信息");
            return;
        }

        if(!PriceUtils.isPasswordLength(distributorContact)){
            showDialog(new CommonDialog2.SimpleDialogListener() {
                @Override
                public void onClick(CommonDialog2 dialog, int which) {
                    dialog.dismiss();
                }
            }, "供货商联系方式不合法，请检查");
            return;
        }
        if(!PriceUtils.isPasswordLength(mobile)){
            showDialog(new CommonDialog2.SimpleDialogListener() {
                @Override
                public void onClick(CommonDialog2 dialog, int which) {
                    dialog.dismiss();
                }
            }, "联系方式不合法，请检查");
            return;
        }

        // A missing order, or images that are still uploading, end submit quietly, with no request
        // sent and the button left as it was.
        if (order == null) {
            return;
        }
        if (imageFragment.checkAllUploaded()) {
            // The button is disabled before the request so that further taps cannot send a second
            // one; both callbacks enable it again.
            btnOk.setEnabled(false);
            List<String> lof = imageFragment.getUploadedUrls();
            if (lof == null) {
                lof = new ArrayList<>();
            }
            // For the URLs [a, b] this gives "a;b"; a null list was already replaced above, so an
            // empty list gives an empty string.
            String imageUrls = getImageUrl(lof);
            String merchantId = UserUtils.getMerchantId();
            RequestParams params = new RequestParams();
            params.putEncodedParam("merchantId", merchantId);
            params.putEncodedParam("orderDetailId", order.id);
            params.putEncodedParam("contactor", contactor);
            params.putEncodedParam("mobile", mobile);
            params.putEncodedParam("imageUrls", imageUrls);
            params.putEncodedParam("distributorName", distributorName);
            params.putEncodedParam("distributorContact", distributorContact);

            // Both callbacks call dismissProgress first, which pairs with this call.
            showProgress();
            HttpClient.getInstance().request(ApiUrls.saveOrderEscortUrl, params, new BaseResponse<EmptyBean>() {
                @Override
                public void onFailure(NetError error) {
                    dismissProgress();
                    // The views may already be unbound when the response arrives, which leaves
                    // btnOk null.
                    if (btnOk != null)
                        btnOk.setEnabled(true);
                    super.onFailure(error);
                }

                @Override
                public void onSuccess(String code, BaseBean<EmptyBean> baseBean, EmptyBean data) {
                    dismissProgress();
                    // Returning when the button is null also skips navigation, so a response that
                    // lands after unbind does nothing more.
                    Button tvBtnSubmit = btnOk;
                    if (tvBtnSubmit == null)
                        return;
                    tvBtnSubmit.setEnabled(true);
                    // Only a success response moves on: it opens the record list route, notifies
                    // local receivers of IntentKeys.finishTheEscortAction, closes this screen and
                    // shows the server's message if there is one.
                    if (baseBean != null && baseBean.isSuccess()) {
                        RoutersUtils.open("ybmpage://protectpricerecord");
                        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.finishTheEscortAction));
                        finish();
                        if (!TextUtils.isEmpty(baseBean.msg))
                            MessageUtils.showStatusToast(CommonDialogLayout.DialogStatus.success, baseBean.msg);
                    }
                }
            });
        }
    }


    @OnClick({R.id.btn_ok})
    public void clickTab(View v) {
        if (v.getId() == R.id.btn_ok) {
            submit();
        }
    }

    // Joins the list with ';' and then drops the trailing separator: [x] gives "x", and an empty
    // list leaves the buffer empty, so the result is "".
    public String getImageUrl(List<String> list) {
        StringBuffer buffer = new StringBuffer();
        for (String s : list) {
            buffer.append(s);
            buffer.append(";");
        }
        if (buffer.length() > 0)
            buffer.deleteCharAt(buffer.length() - 1);
        return buffer.toString();
    }


    @Override
    protected void initData() {
        setTitle("申请保价护航");
        mobile = getIntent().getStringExtra("mobile");
        contactor= getIntent().getStringExtra("contactor");
        order = getIntent().getParcelableExtra(IntentKeys.applyForConvoyAction);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // The fragment goes into the container that is bound as fragment; commit is asynchronous,
        // so the fragment is attached after initData returns.
        imageFragment = new AddImage3Fragment();
        arg = AddImage3Fragment.createArguments(5, true, false, true);
        // allowe_add is true here, while the record details screen passes false under the same
        // key.
        arg.putBoolean("allowe_add", true);
        arg.putCharSequence("hint", "");
        imageFragment.setArguments(arg);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, imageFragment).commit();

        // The listener restyles btnOk whenever the observer reports a new state: true gives
        // btn_day_bg and false gives btn_next_unclick_bg, with white text in both cases.
        btnOk.watchAll(tvInfo, etOrderPhone, tvName, tvPhone);
        btnOk.setOnItemClickListener(new ButtonObserver.OnInputStateListener() {
            @Override
            public void onInputStateChanged(boolean hasPhoto) {
                if (hasPhoto) {
                    setButtonStyle(R.drawable.btn_day_bg,
                            ScreenUtils.getColor(R.color.white));
                } else {
                    setButtonStyle(R.drawable.btn_next_unclick_bg,
                            ScreenUtils.getColor(R.color.white));
                }
            }
        });
        // This call runs last because it needs dateFormat and the contact fields that are set
        // above.
        fillOrderInfo(order);
    }

    // Called by the input-state listener; it does nothing once btnOk has been unbound.
    public void setButtonStyle(int bgResId, int textColor) {
        AppCompatButton btn = btnOk;
        if (btn == null)
            return;
        btn.setBackgroundResource(bgResId);
        btn.setTextColor(textColor);
    }
}
