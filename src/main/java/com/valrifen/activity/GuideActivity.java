/*
 * Shows a guide pager with a countdown label and a skip button, then moves on to the main screen
 * or the login screen. initData sets up the pager and starts an update check. When that check
 * reports back, scheduleGuide posts a five-second jump and a countdown that ticks once a second,
 * both on a shared static Handler. onStop removes both posts, and onStart posts them again with
 * the countdown reset, but only once the check has finished. The timer and the button both leave
 * through finishGuide.
 */
package com.valrifen.activity;

import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaria.app.bean.UpdateInfo;
import com.calvaria.app.common.UpdateManager;
import com.calvaria.app.utils.AppUtils;
import com.valrifen.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.constant.ActionConstants;
import com.valrifen.utils.UserUtils;

public class GuideActivity extends BaseActivity {
    /**
     * Holds one drawable per page; the page count and the last-page test in setPrimaryItem both
     * follow this array's length.
     */
    int[] guideImages = new int[]{R.drawable.app_guide_btn_bg};

    /**
     * Holds the seconds shown on the label; startRunnable lowers it before each display, so the
     * first text shown is 4秒.
     */
    int countdownSeconds = 5;
    // Set once the update check has reported back, so that onStart schedules the guide again.
    boolean updateChecked;
    /**
     * The field is static, so it outlives any one activity; onStop and onDestroy remove this
     * activity's posts from it.
     */
    static Handler handler = new Handler();
    Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            finishGuide();
        }
    };
    Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            // The value is lowered first and then shown. Starting from 5, the ticks show 4 down to
            // 0 one second apart. The tick after 0 brings the value to -1 and stops reposting,
            // about five seconds in, which is when jumpRunnable also fires.
            countdownSeconds--;
            if (countdownSeconds < 0) {
                if (handler != null) {
                    handler.removeCallbacks(this);
                }
            } else {
                guideTime.setText(String.format("%d秒", countdownSeconds));
                if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    @Override
    protected void initData() {
        guideViewPager.setOnPageChangeListener(pageChangeListener);
        guideViewPager.setAdapter(pagerAdapter);
        pageChangeListener.onPageSelected(0);

        // The countdown starts only after the update check reports back, whatever state it
        // returns, and only while the screen is started; otherwise onStart starts it.
        UpdateManager.getInstance().checkUpdate(new UpdateManager.OnCheckListener() {
            @Override
            public void checkFinished(UpdateManager.checkState state, UpdateInfo info) {
                updateChecked = true;
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    scheduleGuide();
                }
            }
        });
    }

    final void scheduleGuide() {
        // With a version code of 0, both posts run after 300 ms, and this branch does not clear
        // earlier posts.
        if (AppUtils.getVersionCode(getContext()) == 0) {
            handler.postDelayed(jumpRunnable, 300);
            //单位ms（毫秒）
            handler.postDelayed(startRunnable, 300);
        } else {
            // Clearing pending posts first means that a second call, from checkFinished and then
            // from onStart, does not start two countdown chains that would each lower
            // countdownSeconds every second.
            if (handler != null) {
                handler.removeCallbacks(startRunnable);
                handler.removeCallbacks(jumpRunnable);
            }

            //5秒后自动跳转
            handler.postDelayed(jumpRunnable, 5000);
            handler.post(startRunnable);
        }
    }

    final void navigateNext() {
        if (isLogin()) {
            gotoActivity(MainActivity.class);
        } else {
            gotoActivity(LoginActvity.class);
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts again what onStop removed: the countdown from the top and the jump.
        if (updateChecked) {
            countdownSeconds = 5;
            scheduleGuide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Without this, the jump would still open the next screen and finish the guide while the
        // guide is in the background.
        if (handler != null) {
            handler.removeCallbacks(jumpRunnable);
            handler.removeCallbacks(startRunnable);
        }
    }

    @Override
    public void onDestroy() {
        // Otherwise the static handler would keep these runnables, and this activity through them,
        // after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(startRunnable);
            handler.removeCallbacks(jumpRunnable);
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_guide;
    }

    PagerAdapter pagerAdapter = new PagerAdapter() {

        //得到每个页面
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a full-size ImageView, and the view itself is returned as the page key,
            // so isViewFromObject can compare by identity.
            ImageView view = new ImageView(GuideActivity.this);
            view.setScaleType(ScaleType.FIT_XY);
            view.setBackgroundResource(guideImages[position]);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The skip button shows only on the last page; with the single image here, position 0
            // is already the last page, so the button shows from the start.
            guideButton.setVisibility(position >= (guideImages.length - 1) ? View.VISIBLE : View.GONE);
        }

        // 返回滑动页面的总的个数
        @Override
        public int getCount() {
            return guideImages.length;
        }

        // 断是否由对象生成当前页面
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    };


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // 当viewPager选中的时候调用的方法
        @Override
        public void onPageSelected(int position) {

        }

        // 当滑动的时候调用的方法
        @Override
        public void onPageScrolled(int startIndex, float offset, int pixes) {

        }

        // 当滑动状态发生改变的时候调用的方法
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    public void finishGuide() {
        // Clears the flag under KEY_SHOW_GUIDE before leaving, whether the timer or the button
        // called this method.
        UserUtils.putBoolean(ActionConstants.KEY_SHOW_GUIDE, false);
        if (isLogin()) {
            gotoActivity(MainActivity.class);
        } else {
            gotoActivity(LoginActvity.class);
        }
        finish();
    }

    @Bind(R.id.guideViewPager)
    ViewPager guideViewPager;
    @Bind(R.id.guideButton)
    Button guideButton;
    @Bind(R.id.guideTime)
    TextView guideTime;

    @OnClick({R.id.guideButton})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.guideButton:
                finishGuide();
                break;
         }

    }

}
