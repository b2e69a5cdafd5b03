/*
 * Shows a gift promotion popup built from a gift bean on whichever activity is current. The static
 * show method picks the host context and dismisses any earlier popup. It then creates an instance,
 * which inflates the layout and stores a new dialog in a static field, and calls bindData.
 * bindData fills in the date range, attaches the click handlers, posts a gift report and shows the
 * dialog. Because the dialog field is static, only the most recently built popup is tracked, and
 * dismissDialog closes that one.
 */
package com.valrifen.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.GiftSkulistBean;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.RoutersUtils;

import app.constant.ApiUrls;
import app.log.Logger;
import app.net.HttpClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdDialog3 {
    /**
     * Static so that the static dismissDialog can reach the popup; each new instance overwrites
     * it.
     */
    private static Dialog sharedDialog;
    private Context context;
    private View contentView = null;
    private int dialogWidth = 0;
    /**
     * Makes showDialog act at most once per instance.
     */
    private boolean showRequested = false;
    ImageView giftImage;
    ImageView closeImage;
    TextView dateText;

    private SimpleDateFormat dateFormat;

    public GiftSkulistBean giftBean;


    public AdDialog3(Context context, GiftSkulistBean bean) {
        giftBean = bean;
        this.context = context;
        initViews();
    }

    private void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.custompopDialog);
        try {
            contentView = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_mine_gift, null);

            int width = contentView.getResources().getDisplayMetrics().widthPixels;
            // Rounds 86% of the screen width to the nearest pixel; for example, 1080 px gives
            // 928.8 + 0.5 = 929.3, which is cast to 929.
            dialogWidth = (int) (width * 0.86 + 0.5);

        } catch (Throwable e) {
            Logger.logThrowable(e);
        }

        sharedDialog = builder.create();
        giftImage = contentView.findViewById(R.id.iv_gift);
        closeImage = contentView.findViewById(R.id.iv_close);
        dateText = contentView.findViewById(R.id.tv_date);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    public static void dismissDialog() {
        try {
            if (sharedDialog != null && sharedDialog.isShowing()) {
                sharedDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so a later showDialog on an old
            // instance sees null and rebuilds through show.
            sharedDialog = null;
        } catch (Throwable e) {
            Logger.logThrowable(e);
        }
    }

    private void reportGift() {
        RequestParams params = RequestParams.newBuilder()
                .url(ApiUrls.GIFT_URL)
                .put("merchantId", HttpClient.getInstance().getMerchantId())
                .put("giftId", giftBean.id + "").build();
        HttpClient.getInstance().post(params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String url, BaseBean<EmptyBean> responseBody, EmptyBean response) {
                if (giftImage == null) {
                    return;
                }
                // A toast appears only when the server reports success with a non-empty message;
                // failures produce no feedback.
                if (responseBody != null && responseBody.isSuccess() && !TextUtils.isEmpty(responseBody.msg)) {
                    ToastUtils.showShort(responseBody.msg);
                }
            }
        });

    }


    private class DialogClickListener implements
            android.view.View.OnClickListener {

        @Override
        public void onClick(final View view) {
            // Disables the tapped view and re-enables it 500 ms later through the posted runnable,
            // so rapid double taps are ignored.
            view.setEnabled(false);
            switch (view.getId()) {
                case R.id.iv_gift:
                    RoutersUtils.open("ybmpage://minevipgiftactivity");
                    // falls through: the dialog is closed after routing
                case R.id.iv_close:
                    dismissDialog();
                    break;
                default:
                    break;
            }
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 500L);
            // Tracking errors are swallowed so that analytics cannot break the click handling.
            try{
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }catch (Throwable e){

            }
        }
    }

    private void showDialog() {
        if (showRequested) return;
        showRequested = true;
        // If any required piece is missing, the popup is discarded and rebuilt through show, which
        // creates a new instance whose showRequested flag is still false.
        if (context == null || sharedDialog == null || contentView == null) {
            dismissDialog();
            show(giftBean);
            return;
        }

        // A finishing or destroyed activity cannot host a dialog window, so a fresh dialog is
        // built on the current activity instead, unless it is still the current activity.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()
                    || ((Activity) context).isDestroyed()) {
                dismissDialog();
                if (BaseYBMApp.getApp().getCurrActivity() != context) {
                    show(giftBean);
                }
                return;
            }
        }

        try {
            // A dialog that is already visible is dismissed first, so the steps below always run
            // on a freshly shown window.
            if (sharedDialog != null && sharedDialog.isShowing()) {
                sharedDialog.dismiss();
            }

            if (sharedDialog != null && !sharedDialog.isShowing()) {
                sharedDialog.show();

                sharedDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                sharedDialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                sharedDialog.getWindow().setWindowAnimations(R.style.login_dialog_style);
                // The content view is attached after show, sized dialogWidth wide and matching the
                // parent's height.
                sharedDialog.setContentView(contentView, new ViewGroup.LayoutParams(dialogWidth
                        , WindowManager.LayoutParams.MATCH_PARENT));
            }
        } catch (Throwable e) {
            Logger.logThrowable(e);
        }
    }

    public static void show(GiftSkulistBean bean) {
        // Falls back to the application context when no activity is current.
        ContextWrapper ctx = BaseYBMApp.getAppContext();
        if (BaseYBMApp.getApp().getCurrActivity() != null) {
            ctx = BaseYBMApp.getApp().getCurrActivity();
        }
        dismissDialog();
        new AdDialog3(ctx, bean).bindData(bean);
    }

    public void bindData(GiftSkulistBean bean) {
        // A null bean or an empty SKU list shows nothing and sends no report.
        if (bean == null || bean.giftSkulist == null || bean.giftSkulist.isEmpty()) return;
        // The start and end times are read as epoch milliseconds and joined as two yyyy-MM-dd
        // dates.
        String date = dateFormat.format(new Date(bean.startTime)) + "至" + dateFormat.format(new Date(bean.endTime));
        dateText.setText(date);
        giftImage.setOnClickListener(new DialogClickListener());
        closeImage.setOnClickListener(new DialogClickListener());
        // The report is sent before the dialog is shown and does not depend on whether showing
        // succeeds.
        reportGift();
        showDialog();
    }

}
