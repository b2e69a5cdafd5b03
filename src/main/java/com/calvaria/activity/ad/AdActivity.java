/*
 * Shows a full-screen splash ad whose image, link and ad data come from a bundle in the launch
 * intent, beside a skip label that counts down once per second. The screen closes when the
 * countdown ends, when skip is tapped, or when the touch area is tapped while a link is set. A
 * shared navigated flag keeps the countdown from navigating again after an ad tap, and onDestroy
 * cancels the countdown through the same handler.
 */
package com.calvaria.activity.ad;

import image.ImageLoader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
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
import com.valrifen.activity.LoginActivity;
import com.valrifen.bean.AdDataBean;
import com.valrifen.common.AppState;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.StringUtil;
import com.valrifen.utils.CommonUtils;

import app.util.ScreenUtils;

import java.util.HashMap;

import app.analytics.AppTracker;

@Deprecated
@Router(value = {"ybm100/ad", "adactivity"})
public class AdActivity extends AdAnalysisActivity {

    // Intent key for the link passed on to the main screen; the next three are keys read from the
    // "bundle" extra.
    private static String extraActionUrl = "actionUrl";
    private static String bundleActionUrlKey = "action_url";
    private static String bundleAdDataKey = "action_ad";
    private static String bundleImageUrlKey = "image_url";

    @Bind(R.id.iv_ad)
    ImageView ivAd;
    @Bind(R.id.tv_skip)
    TextView tvSkip;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.touch_scope)
    View touchScope;

    // Seconds shown on the skip label: it reads 4 at start, the ticks at 1 to 4 seconds lower it
    // to 3, 2, 1, 0, and the tick at 5 seconds sees 0 and navigates.
    private int skipCountdown = 4;

    private String actionUrl;

    private String imageUrl;
    private AdDataBean adData;

    //是否已通过点击广告跳转
    private boolean navigated = false;
    private Handler handler = new Handler();
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // At zero the task navigates unless an ad tap already did, and stops reposting itself.
            if (skipCountdown == 0) {
                if (!navigated) {
                    jumpToNext();
                }
                return;
            }
            if (skipCountdown > 0) {
                skipCountdown--;
                tvSkip.setText(skipCountdown + "S跳过");
                handler.postDelayed(this, 1000);
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        super.initData();
        // Without the bundle no countdown starts and jumpToNext finishes at once, yet the rest of
        // this method still runs with imageUrl null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            imageUrl = bundle.getString(bundleImageUrlKey);
            actionUrl = bundle.getString(bundleActionUrlKey);
            adData = (AdDataBean) bundle.getSerializable(bundleAdDataKey);
            handler.postDelayed(countdownTask, 1000);
        } else {
            jumpToNext();
        }

        //trick for disable touch event
        sv.setOnTouchListener((v, event) -> consumeTouch(v, event));
        // The image is requested twice: first into a target that only reads its size to resize
        // ivAd, then into ivAd itself, with SOURCE disk caching keeping the original for reuse.
        ImageLoader.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .dontTransform()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> anim) {
                        // Height follows the image's aspect ratio at full screen width: a
                        // 1080×1920 image on a 720-wide screen gives scale 0.5625 and height 1280.
                        float scale = 1f * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                        float newHeight = (ScreenUtils.getScreenWidth() / scale);
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivAd.getLayoutParams();
                        lp.height = (int) newHeight;
                        ivAd.setLayoutParams(lp);
                        ImageLoader.with(AdActivity.this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .dontAnimate()
                                .dontTransform()
                                .into(ivAd);
                        trackAdComponentExposure();
                    }
                });
        tvSkip.setText(skipCountdown + "S跳过");
        touchScope.setOnClickListener(this::onAdClicked);
        tvSkip.setOnClickListener(this::onSkipClicked);
        //手动调整heigt
        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) touchScope.getLayoutParams();
        // The tap area is a third of the display height, e.g. 800 on a 2400-pixel display.
        clp.height = CommonUtils.getDisplayHeight(this) / 3;
        touchScope.setLayoutParams(clp);
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void onAdClicked(View v) {
        // With no link, a tap does nothing and the countdown keeps running.
        if (StringUtil.isEmpty(actionUrl)) {
            return;
        }
        // Set before navigating so a pending zero tick won't also call jumpToNext.
        navigated = true;
        // A logged-in user reaches the main screen carrying the link and the click is tracked as
        // type 1; otherwise login opens without the link, and the screen closes either way.
        if (isLogin()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(extraActionUrl, actionUrl);
            startActivity(intent);
            HashMap<String, String> map = new HashMap<>();
            map.put("actionType", "1");
            map.put("link", actionUrl);
            AppTracker.trackMapEvent(AppTracker.actionOpenScreenAd, map);
            trackAdSubModuleClick();
        } else {
            //未登陆，弹出登陆
            gotoAtivity(LoginActivity.class);
        }
        finish();

    }

    private void onSkipClicked(View v) {
        HashMap<String, String> map = new HashMap<>();
        map.put("actionType", "2");
        AppTracker.trackMapEvent(AppTracker.actionOpenScreenAd, map);
        jumpToNext();
    }

    // When navigation is blocked no screen is started and no transition is set, but the activity
    // still finishes.
    private synchronized void jumpToNext() {
        if (!AppState.isNavigationBlocked()) {
            if (isLogin()) {
                gotoAtivity(MainActivity.class);
            } else {
                gotoAtivity(LoginActivity.class);
            }
            overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
        }
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_ad;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(countdownTask);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        ImmersionBar.with(this)
                .statusBarAlpha(0f)
                .fullScreen(true);
    }
}
