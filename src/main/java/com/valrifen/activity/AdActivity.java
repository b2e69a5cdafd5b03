/*
 * Shows a full-width launch ad with a skip countdown, then moves on to the main or login screen.
 * initData reads the image URL, action URL and ad bean from the "bundle" extra, sizes and loads
 * the image, and starts a one-second tick. The tick leaves the page when the count runs out,
 * unless an ad tap has already set jumped. Tapping the lower touch area opens the ad link, and the
 * skip label logs an event and leaves at once. goToNextPage is the one exit used by the tick, by
 * skip and by a missing bundle.
 */
package com.valrifen.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.mzule.activityrouter.annotation.Router;
import com.gyf.immersionbar.ImmersionBar;
import com.valrifen.R;
import com.valrifen.bean.AdDataBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.AppLaunchState;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.DisplayUtils;

import image.ImageLoader;

import app.util.ScreenUtils;

import java.util.HashMap;

import analytics.Analytics;

/**
 * @description:开屏广告页
 */
@Router(value = {"ybm100/ad", "adactivity"})
public class AdActivity extends BaseActivity {

    // Keys for values read from the "bundle" extra; ActionUrlKey instead names the extra that
    // carries the ad link into MainActivity.
    public static String ACTION_URL = "action_url";
    public static String ACTION_ADBEAN = "action_ad";
    public static String ActionUrlKey = "actionUrl";
    public static String IMAGE_URL = "image_url";

    @Bind(R.id.iv_ad)
    ImageView ivAd;

    @Bind(R.id.tv_skip)
    TextView tvSkip;

    @Bind(R.id.sv)
    ScrollView sv;

    @Bind(R.id.touch_scope)
    View touchScope;

    private String imageUrl;
    private String adActionUrl;

    //广告倒数时间
    private int skipCountdown = 4;
    //标记广告点击后跳转到目标链接
    private boolean jumped = false;

    private Handler handler = new Handler();
    private AdDataBean adBean;
    // Trace from skipCountdown 4, first posted one second after initData: the runs at 1–4 s lower
    // it to 3, 2, 1 and 0 and update the label each time. The run at 5 s sees 0 and calls
    // goToNextPage without reposting, so the ad stays about five seconds.
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (skipCountdown == 0) {
                // jumped is set by onAdClick, so a tick that arrives after an ad tap does not
                // start a second navigation.
                if (!jumped) {
                    goToNextPage();
                }
            } else if (skipCountdown > 0) {
                skipCountdown--;
                tvSkip.setText(skipCountdown + "S跳过");
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_account_rela;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        ImmersionBar.with(this).statusBarAlpha(0f).fullScreen(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // Without a bundle there is no ad to show, so the page leaves right away and the countdown
        // is never posted.
        if (bundle == null) {
            goToNextPage();
        } else {
            imageUrl = bundle.getString(IMAGE_URL);
            adActionUrl = bundle.getString(ACTION_URL);
            adBean = (AdDataBean) bundle.getSerializable(ACTION_ADBEAN);
            handler.postDelayed(countdownTask, 1000);
        }
        // Returning true consumes every touch on the ScrollView, so the user cannot scroll the
        // image.
        sv.setOnTouchListener((v, event) -> true);
        // The first load only measures the image: its size fixes ivAd's height, and the image is
        // then loaded a second time into ivAd. DiskCacheStrategy.SOURCE keeps the original on
        // disk, so the second request can read it from the cache.
        ImageLoader
                .with(this)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .dontTransform()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // Keeps the aspect ratio at full screen width: a 1080×1920 image gives a
                        // scale of 0.5625, so on a 720-pixel-wide screen the height is 720 /
                        // 0.5625 = 1280.
                        float scale = resource.getIntrinsicWidth() * 1.0f / resource.getIntrinsicHeight();
                        float adHeight = ScreenUtils.getScreenWidth() / scale;
                        FrameLayout.LayoutParams ivParams = (FrameLayout.LayoutParams) ivAd.getLayoutParams();
                        ivParams.height = (int) adHeight;
                        ivAd.setLayoutParams(ivParams);
                        ImageLoader
                                .with(AdActivity.this)
                                .load(imageUrl)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .dontAnimate()
                                .dontTransform()
                                .into(ivAd);
                    }
                });
        // Shows "4S跳过" before the first tick changes it.
        tvSkip.setText(skipCountdown + "S跳过");
        touchScope.setOnClickListener(v -> onAdClick(v));
        tvSkip.setOnClickListener(v -> onSkipClick(v));

        // The tap area is a third of the screen height, for example 800 pixels on a 2400-pixel
        // screen.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) touchScope.getLayoutParams();
        lp.height = DisplayUtils.getScreenHeight(this) / 3;
        touchScope.setLayoutParams(lp);
    }

    // A blank link ignores the tap, and the countdown carries on. Otherwise a logged-in user goes
    // to MainActivity with the link plus an analytics event of actionType 1. A logged-out user
    // goes to login without the link. The ad finishes in both cases.
    private void onAdClick(View v) { //点击广告开始跳转
        if (StringUtil.isBlank(adActionUrl)) return;
        jumped = true;
        if (isLogin()) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra(ActionUrlKey, adActionUrl);
            startActivity(mainIntent);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("actionType", "1");
            hashMap.put("link", adActionUrl);
            Analytics.trackEvent(Analytics.EVENT_AD_ACTION, hashMap);
        } else {
            gotoAtivity(LoginActivity.class);
        }
        finish();
    }

    // Logs actionType 2 so skips can be told apart from ad taps (1).
    private void onSkipClick(View v) { //点击跳过
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("actionType", "2");
        Analytics.trackEvent(Analytics.EVENT_AD_ACTION, hashMap);
        goToNextPage();
    }

    // When AppLaunchState reports the app already launched, the ad only finishes and returns to
    // whatever lies beneath it. Otherwise it opens main or login with a fade transition.
    // synchronized makes callers wait for each other, as the tick and the skip tap may both reach
    // this.
    private synchronized void goToNextPage() { //跳转到下一页
        if (!AppLaunchState.isLaunched()) {
            gotoAtivity(isLogin() ? MainActivity.class : LoginActivity.class);
            overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending tick so goToNextPage is not reached after the activity is destroyed.
        handler.removeCallbacks(countdownTask);
    }
}
