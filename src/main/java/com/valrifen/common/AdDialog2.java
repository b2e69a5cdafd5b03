/*
 * Builds and shows a full-screen dialog that lists a coupon bundle, and posts a request that
 * records the bundle as collected. showAdDialog is the entry point: it dismisses any earlier
 * dialog and picks the current activity, or else the app context, as host. It then builds a new
 * instance and calls bindData, which sums the coupons into the title texts, fills the adapter and
 * calls showDialog. The Dialog sits in a static field shared by all instances, so dismissDialog
 * closes whichever one was created last. When grantType is 2 the close button is clicked in code,
 * so the collect request runs with no user action and that click does not dismiss the dialog.
 */
package com.valrifen.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pingan.pabrlib.R;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.adapter.AdAdapter;
import com.valrifen.bean.AdBagListBean;
import com.valrifen.bean.AdListBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.net.HttpClient;
import app.util.ErrorReporter;
import app.util.SpUtils;

/**
 * 最新广告弹窗
 */
public class AdDialog2 {

    /**
     * Used to inflate and host the dialog; the activity-state checks in showDialog apply only when
     * it is an Activity.
     */
    private Context context = null;
    private View contentView = null;
    /**
     * Static, so each new instance replaces the dialog of the one before it.
     */
    private static Dialog dialog;
    /**
     * Set to 86% of the screen width in initViews; stays 0 if inflation throws.
     */
    private int dialogWidth = 0;
    /**
     * Lets each instance show at most once; a retry builds a new instance instead of reusing this
     * one.
     */
    private boolean hasShown = false;

    /**
     * 以下为广告
     */
    public AdBagListBean adBagBean;
    /**
     * Backing list handed to the adapter; bindData clears and refills this same list.
     */
    public List<AdListBean> adList = new ArrayList<>();
    TextView titleText;
    TextView subtitleText;

    CommonRecyclerView bagRecyclerView;
    AdAdapter adapter;

    private ImageView closeButton;

    private RelativeLayout rootLayout;

    public AdDialog2(Context context, AdBagListBean adBagBean) {

        this.adBagBean = adBagBean;
        this.context = context;

        initViews();
    }


    private void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog_Fullscreen);
        try {
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_ad_new_dialog, null);
            DisplayMetrics displayMetrics = contentView.getResources().getDisplayMetrics();
            // Rounded to the nearest pixel: on a 1080-pixel-wide screen, 0.86 × 1080 + 0.5 =
            // 929.3, truncated to 929.
            dialogWidth = (int) (0.86 * displayMetrics.widthPixels + 0.5);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        // Created without content; the inflated view is attached only when showDialog calls
        // setContentView.
        dialog = builder.create();

        closeButton = (ImageView) contentView.findViewById(R.id.iv_close);
        rootLayout = (RelativeLayout) contentView.findViewById(R.id.rl);

        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        subtitleText = (TextView) contentView.findViewById(R.id.tv_subtitle);

        bagRecyclerView = (CommonRecyclerView) contentView.findViewById(R.id.rv_recycle);

        adapter = new AdAdapter(R.layout.item_ad_dialog, adList);
        // The list is switched off for interaction and its auto-refresh is turned off.
        bagRecyclerView.setEnabled(false);
        bagRecyclerView.setShowAutoRefresh(false);

        bagRecyclerView.setAdapter(adapter);
    }

    /**
     * Clears the static reference whether or not a dialog was showing. Exceptions from dismiss are
     * reported, not thrown.
     */
    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            } else {
                dialog = null;
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * One listener class serves both the close button and the root layout.
     */
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            // make sure the button can only be clicked once
            // and enable it after 500 millseconds
            view.setEnabled(false);

            // With grantType 2, a close-button click does not dismiss; the root-layout case below
            // dismisses in every case.
            if (adBagBean.grantType != 2) {
                dismissDialog();
            }

            switch (view.getId()) {
                case R.id.iv_close:
                    // Tapping the close button also sends the collect request.
                    collectVoucher();
                    break;
                case R.id.rl:
                    // 点击dialog空白处关闭
                    dismissDialog();
                    break;
            }

            // Re-enables the view 500 ms later, so repeated taps within that window are ignored.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 500);
        }
    }

    private void collectVoucher() {
        // Sends the merchant id, bag id and template id; the two ids are turned into strings by
        // concatenation.
        RequestParams params = RequestParams.builder().url(ApiUrls.addCouponPackageRecordUrl).put("merchantId", HttpClient.getInstance().getMerchantId()).put("voucherBagId", adBagBean.voucherBagId + "").put("voucherTemplateId", adBagBean.voucherTemplateId + "").build();
        HttpClient.getInstance().postRequest(params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean response) {
                // Returns early when the view fields were never set.
                if (closeButton == null) {
                    return;
                }
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        // The stored flag is written only for bundles that are not forced; the
                        // broadcast and the toast happen in both cases.
                        if (adBagBean.grantType != 2) {
                            SpUtils.putInt("show_ad_collect_pop", 1);
                        }
                        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.adCollectHintPopAction));
                        if (!TextUtils.isEmpty(baseBean.msg)) {
                            ToastUtils.showShort(baseBean.msg);
                        }
                    }
                }
            }
        });
    }


    private void showDialog() {
        if (this.hasShown) {
            return;
        }

        this.hasShown = true;


        // A missing context, dialog or view starts a full retry through showAdDialog, which builds
        // a fresh instance; hasShown is already true, so this instance will not show again.
        if (context == null || dialog == null || contentView == null) {
            dismissDialog();
            AdDialog2.showAdDialog(adBagBean);
            return;
        }
        // A finishing or destroyed activity cannot host a window, so it takes the same retry path
        // unless it is still the current activity.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null) {
                Boolean isTransparent = activity.isFinishing();
                boolean isDestroyed = activity.isDestroyed();
                if (isTransparent || isDestroyed) {
                    dismissDialog();
                    // A retry with the same activity would pick it again in showAdDialog and end
                    // up here once more.
                    if (BaseYBMApp.getApp().getCurrActivity() != activity) {
                        AdDialog2.showAdDialog(adBagBean);
                    }
                    return;
                }
            }
        }
        try {
            // A dialog that is already showing is dismissed and shown again, so the window setup
            // below runs on the show that follows.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
                // Window flags and content are set after show(). The content uses dialogWidth for
                // width and matches its parent in height.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
                dialog.setContentView(contentView, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public void bindData(AdBagListBean bagBean) {
        if (bagBean != null) {

            List<AdListBean> list = bagBean.bagList;
            if (list == null || list.isEmpty()) {
                return;
            }

            // Example: coupons worth 10, 20 and 50 give money 80 and count 3, so the title shows
            // 80 and the subtitle 3.
            int money = 0;
            int count = 0;
            for (int i = 0; i < bagBean.bagList.size(); i++) {
                count++;
                money += bagBean.bagList.get(i).moneyInVoucher;
            }

            titleText.setText("天降" + money + "元大礼包");
            subtitleText.setText("恭喜您," + count + "张券收入囊中!");
            // Listeners are attached only here, so a bundle with no coupons returns earlier and is
            // never shown.
            closeButton.setOnClickListener(new ButtonClickListener());
            rootLayout.setOnClickListener(new ButtonClickListener());

            if (adList == null) {
                adList = new ArrayList<>();
            }
            // Cleared first, so a second bind replaces the entries instead of appending to them.
            adList.clear();
            if (adBagBean != null) {
                adList.addAll(bagBean.bagList);
            }

            adapter.setNewData(adList);

            // 如果是强制，不显示关闭按钮，且自动触发领取动作
            if (bagBean.grantType == 2) {
                // 执行领取动作
                closeButton.performClick();
                // 隐藏关闭按钮
                closeButton.setVisibility(View.INVISIBLE);
            }

            // Runs after the automatic click in the forced case, so the collect request is sent
            // before the dialog appears.
            showDialog();

        }
    }

    public static void showAdDialog(final AdBagListBean bagBean) {
        Context tmpContext = BaseYBMApp.getAppContext();

        // Prefers the current activity as host; falls back to the application context when there
        // is none.
        if (BaseYBMApp.getApp().getCurrActivity() != null) {
            tmpContext = BaseYBMApp.getApp().getCurrActivity();
        }


        // Must come before construction, because the constructor overwrites the static dialog and
        // the earlier one could then no longer be dismissed through it.
        dismissDialog();
        AdDialog2 adDialog = new AdDialog2(tmpContext, bagBean);
        adDialog.bindData(bagBean);

    }

}
