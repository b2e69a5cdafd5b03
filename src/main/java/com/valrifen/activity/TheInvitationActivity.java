/*
 * Shows the signed-in merchant's invitation rewards and lets them share an invitation as a link or
 * as a rendered image. onResume reloads the reward figures from the awards endpoint into the bound
 * TextViews and keeps the bean for link sharing. A separate share layout is inflated off-screen in
 * initData and laid out to screen size. Clicking the image-share view fetches invitation info,
 * fills that layout, and opens a share dialog whose chosen channel leads to capture-and-send or a
 * background save to storage. Network callbacks return early when tvSmsInvitation is null, so
 * responses that arrive after the bound views are cleared are dropped.
 */
package com.valrifen.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.bean.NetError;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.SelectInvitationInfoBean;
import com.valrifen.bean.TheInvitationBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.ShareUtils;
import com.valrifen.utils.DialogUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.FileUtils;
import com.valrifen.utils.DateUtils;
import com.valrifen.view.MyScrollView;
import com.valrifen.view.ViewImageSaver;

import app.util.ScreenUtils;

import app.net.HttpClient;

import app.analytics.AppTracker;

import app.constant.ApiUrls;

import app.common.support.TaskExecutor;

/**
 * Registered under the route name theinvitation, so router links can open this screen.
 */
@Router("theinvitation")
public class TheInvitationActivity extends BaseActivity {

    @Bind(2131297760)
    ImageView ivRight;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(2131299930)
    TextView tvAccumulatedCoupon;
    @Bind(2131300579)
    TextView tvMoneyVoucher;
    @Bind(2131300580)
    TextView tvMoneyVoucherFriends;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(2131301023)
    TextView tvSmsInvitation;
    @Bind(2131301084)
    TextView tvSuccessfulOrder;
    @Bind(2131301085)
    TextView tvSuccessfulRegistration;

    /**
     * Last awards response, set in setData. shareLink returns early while it is still null, that
     * is, before the first successful load.
     */
    private TheInvitationBean invitationBean;

    /**
     * Views inside the off-screen share layout. initShareView finds them and bindShareInfo fills
     * them. The layout is inflated with no parent and is reachable only through these fields.
     */
    MyScrollView scrollView;
    TextView greetingText;
    TextView couponText;
    TextView couponAmountText;
    RoundTextView inviteCodeText;
    /**
     * Most recent capture of scrollView, replaced on each wx or wxpyq image share.
     */
    Bitmap screenshot;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(com.pingan.pabrlib.R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_the_invitation;
    }

    /**
     * Sets the title and prepares the share layout. Reward data is loaded in onResume instead, so
     * it refreshes each time the screen comes back to the front.
     */
    @Override
    protected void initData() {
        setTitle("邀请");
        initShareView();
    }

    /**
     * 初始化分享图
     */
    private void initShareView() {
        // A null root keeps the view detached. It is measured and laid out by hand below so that
        // it can be drawn into a bitmap without being shown.
        View shareView = LayoutInflater.from(this).inflate(R.layout.activity_invitation, null, false);
        scrollView = shareView.findViewById(R.id.sv);
        greetingText = shareView.findViewById(2131300258);
        couponText = shareView.findViewById(2131300223);
        couponAmountText = shareView.findViewById(2131300224);
        inviteCodeText = shareView.findViewById(2131300464);
        //按屏幕宽高布局分享视图
        ViewImageSaver.measureAndLayout(shareView,ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight());
    }


    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only reacts to request code 1 when the first permission is storage write. If it is
        // refused, or no result came back, a toast explains that saving the image needs storage
        // access. A granted result does nothing here, and the save is not retried.
        switch (requestCode) {
            case 1:
                // Guards permissions[0] below against an empty array.
                if (permissions.length == 0) {
                    break;
                }
                switch (permissions[0]) {
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            ToastUtils.showShort("保存图片需要打开存储权限，请前往“设置”打开示例商城存储权限");
                        }
                        break;
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume updates the figures after returning from the SMS, bonus or
        // rule pages opened in onViewClicked.
        loadInvitationData();
    }

    // 绑定邀请信息
    private void bindShareInfo(SelectInvitationInfoBean data) {
        // The share layout fields come from initShareView; if they are not set there is nothing to
        // fill.
        if (greetingText == null) {
            return;
        }
        // Falls back to 0 when the day count comes back empty or DateUtils throws.
        String registrationDays = "0";

        try {
            String days = DateUtils.getDaysBetween(data.auditTime, System.currentTimeMillis());
            if (!TextUtils.isEmpty(days)) {
                registrationDays = days;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        greetingText.setText("Hi~我是" + data.userName + ", 我已经来到示例商城" + registrationDays + "天");
        // moneyVoucher is a string parsed with Double.valueOf before formatting; the same amount
        // also goes to the large amount text below.
        couponText.setText("送你" + CommonUtils.formatAmount(Double.valueOf(data.moneyVoucher)) + "元优惠券");
        couponAmountText.setText(CommonUtils.formatAmount(Double.valueOf(data.moneyVoucher)));
        inviteCodeText.setText("邀请码：" + UserSessionStore.getMerchantId());
        // The dialog opens only when a user name came back, so an empty name leaves the views
        // filled but shows no dialog. It passes true here, while the link dialog in onViewClicked
        // passes false.
        if (!TextUtils.isEmpty(data.userName)) {
            DialogUtils.showShareDialog(this, true, new DialogUtils.ShareChannelCallback() {
                @Override
                public void onChannelSelected(String channel) {
                    // An empty channel is ignored and nothing is shared.
                    if (TextUtils.isEmpty(channel)) {
                        return;
                    }
                    shareImage(channel);
                }
            });
        }
    }


    /**
     * Posts the merchant id to the awards endpoint. On a wrapped response that reports success and
     * carries a bean, it hands the bean to setData. Progress is dismissed on both success and
     * failure.
     */
    private void loadInvitationData() {
        showProgress();
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        HttpClient.getInstance().post(ApiUrls.getMyAwardsViewUrl, params, new BaseResponse<TheInvitationBean>() {
            @Override
            public void onSuccess(String responseString, BaseBean<TheInvitationBean> baseBean, TheInvitationBean bean) {
                // A late response returns here before touching the views, and in that case the
                // progress dismissal is skipped as well.
                if (tvSmsInvitation == null) {
                    return;
                }
                dismissProgress();
                if (baseBean!=null&&baseBean.isSuccess()&&bean != null && baseBean.isSuccess()) {
                    setData(bean);
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }

    /**
     * 获取分享邀请信息
     */
    private void loadSelectInfo() {
        // Same request pattern as loadInvitationData, but against the invitation-info endpoint,
        // feeding bindShareInfo, which then opens the image share dialog.
        showProgress();
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        HttpClient.getInstance().post(ApiUrls.selectInvitationInfoUrl, params, new BaseResponse<SelectInvitationInfoBean>() {
            @Override
            public void onSuccess(String responseString, BaseBean<SelectInvitationInfoBean> baseBean, SelectInvitationInfoBean bean) {
                if (tvSmsInvitation == null) {
                    return;
                }
                dismissProgress();
                if (baseBean != null && baseBean.isSuccess() && bean != null && baseBean.isSuccess()) {
                    bindShareInfo(bean);
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }


    /**
     * The ids match the five listeners the binder attaches. Each case routes to a page by ybmpage
     * link and logs analytics, opens the link share dialog, or starts the info load that leads to
     * the image share dialog.
     */
    @OnClick({2131301023, 2131300591, 2131301120, 2131300450, 2131300758})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131301023:
                RoutersUtils.open("ybmpage://smsinvitation");
                AppTracker.trackEvent(AppTracker.actionMeInvitedGiftSmsInviteFriends);
                break;
            case 2131300591://奖池奖励
                RoutersUtils.open("ybmpage://bonuspools");
                AppTracker.trackEvent(AppTracker.actionMeInvitedGiftRewardPoolInvitationSuccessful);
                AppTracker.trackEvent(AppTracker.actionMeInvitedGiftRewardPoolRewards);
                break;
            case 2131301120://邀请规则
                // The rule page opens in the generic web screen, with weixinRuleUrl appended as
                // its url query parameter.
                RoutersUtils.open("ybmpage://commonh5activity?url=" + ApiUrls.weixinRuleUrl);
                break;
            case 2131300450:
                // false asks for the link variant of the share dialog; the chosen channel goes to
                // shareLink.
                DialogUtils.showShareDialog(this, false, new DialogUtils.ShareChannelCallback() {
                    @Override
                    public void onChannelSelected(String channel) {
                        if (TextUtils.isEmpty(channel)) {
                            return;
                        }
                        shareLink(channel);
                    }
                });
                break;
            case 2131300758:
                //展示图片生成中loading框
                loadSelectInfo();
                break;
        }
    }

    /**
     * 分享链接
     *
     * @param channel 分享渠道
     */
    private void shareLink(String channel) {
        // Returns when the channel's platform is unavailable or no awards data has loaded. Channel
        // wx sends scene 0 with the invitee title and inviter content. wxpyq sends scene 1 with
        // the timeline text as both title and description. Other channels do nothing.
        if (!ShareUtils.isPlatformAvailable(channel)) {
            return;
        }
        if(invitationBean == null) {
            return;
        }
        String shareTitle = "送你" + CommonUtils.formatAmount(invitationBean.moneyVoucherInvitee) + "元，优惠任你选～";
        String shareContent = "邀请新用户，最低获得" + CommonUtils.formatAmount(invitationBean.moneyVoucherInviter) + "元!";
        String shareWechatTimelineContent = "我在示例商城送了你" + CommonUtils.formatAmount(invitationBean.moneyVoucherInvitee) + "元，快来领取吧～";
        if ("wx".equals(channel)) {
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
            // The link is weixinInvitationUrl followed by the merchant id; for merchant id 123
            // that is weixinInvitationUrl + "123".
            ShareUtils.shareWebPageToWeChatWithScene(0, shareTitle, ApiUrls.weixinInvitationUrl + UserSessionStore.getMerchantId(), shareContent, thumb);
        } else if ("wxpyq".equals(channel)) {
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
            ShareUtils.shareWebPageToWeChatWithScene(1, shareWechatTimelineContent, ApiUrls.weixinInvitationUrl + UserSessionStore.getMerchantId(), shareWechatTimelineContent, thumb);
        }
    }

    /**
     * 分享图片
     *
     * @param channel 分享渠道
     */
    private void shareImage(String channel) {
        // wx and wxpyq capture scrollView and send it with scene 0 or 1 and the screen size; a
        // null capture sends nothing. bctp saves the view as an image on a background task after
        // the storage check.
        if (!ShareUtils.isPlatformAvailable(channel)) {
            return;
        }
        if ("wx".equals(channel)) {
            screenshot = ViewImageSaver.captureViewOrNull(scrollView);
            if (screenshot != null) {
                ShareUtils.shareImageToWeChat(0, screenshot, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            }
        } else if ("wxpyq".equals(channel)) {
            screenshot = ViewImageSaver.captureViewOrNull(scrollView);
            if (screenshot != null) {
                ShareUtils.shareImageToWeChat(1, screenshot, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            }
        } else if ("bctp".equals(channel)) {
            // Without storage permission the save is abandoned; onRequestPermissionsResult only
            // shows a toast on refusal.
            if (!FileUtils.checkStoragePermission(this)) {
                return;
            }
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ViewImageSaver.saveViewAsImage(scrollView, TheInvitationActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Toasts must be shown from the main thread, so the error message is
                        // posted back from the worker.
                        TaskExecutor.getInstance().postToMain(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("图片保存出错");
                            }
                        });
                    }
                }
            });
        }
    }

    public void setData(TheInvitationBean bean) {
        // Stores the bean for shareLink and fills the reward views. Amount strings are parsed with
        // Double.valueOf and formatted by CommonUtils, and counts are shown as plain text.
        if (tvSmsInvitation == null) {
            return;
        }
        if (bean == null) {
            return;
        }

        this.invitationBean = bean;
        tvMoneyVoucher.setText(CommonUtils.formatAmount(Double.valueOf(bean.moneyVoucherInviter)));
        tvMoneyVoucherFriends.setText("好友最低获得" + CommonUtils.formatAmount(Double.valueOf(bean.moneyVoucherInvitee)) + "元");
        tvAccumulatedCoupon.setText(CommonUtils.formatAmount(Double.valueOf(bean.incomeAmount)));
        // Concatenating with "" turns the count into a CharSequence, so a numeric count is not
        // taken by setText(int) as a string resource id.
        tvSuccessfulRegistration.setText("" + bean.inviteCount);
        tvSuccessfulOrder.setText("" + bean.orderCount);
    }
}
