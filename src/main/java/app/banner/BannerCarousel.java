/*
 * Builds an auto-advancing, endlessly swipeable image banner on a pager, with one dot indicator
 * per banner. The constructor stores the views and list, and only for a non-empty list does
 * initViews create the dots, install the adapter, margins, page-change listener and touch
 * listener. The adapter maps each virtual position to a banner by modulo, and the page-change
 * listener uses the same modulo to move the selected dot and report exposures, throttled per image
 * URL. Clicks read the link stored in the page view's tag and hand it to the link listener and the
 * router.
 */
package app.banner;

import image.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valrifen.R;
import com.valrifen.bean.ShopHomeIndexBean;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.view.ClipViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerCarousel {

    private ClipViewPager viewPager;
    private LinearLayout indicatorLayout;
    private Context context;
    private List<ShopHomeIndexBean.BannerInfo> banners;
    private Timer timer;
    /**
     * Created empty here; it receives the banner list only in initViews.
     */
    private BannerPagerAdapter adapter = new BannerPagerAdapter();
    protected BannerClickListener clickListener = new BannerClickListener();
    private BannerLinkListener linkListener;
    /**
     * The dot currently drawn selected; it is reset to normal before the next one is selected.
     */
    private View currentDot;
    /**
     * Keyed by image URL, holding the last report time in milliseconds, so two banners sharing an
     * imgUrl share one throttle entry.
     */
    private HashMap<String, Long> exposeTimes = new HashMap<>();
    /**
     * While this is null, onPageSelected skips all exposure tracking.
     */
    private BannerExposureListener exposureListener;
    /**
     * 轮博图曝光间隔
     */
    private static Integer exposeIntervalMs = 120 * 1000;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (currentDot != null) {
                setDotNormal(currentDot);
            }
            // Virtual positions wrap onto real banners; with 3 banners, position 7 selects dot 7 %
            // 3 = 1.
            currentDot = indicatorLayout.getChildAt(position % banners.size());
            setDotSelected(currentDot);
            //曝光统计
            if (null != exposureListener) {
                int index = position % banners.size();
                ShopHomeIndexBean.BannerInfo bannerInfo = banners.get(index);
                // A null time means this image was never reported, so the else branch reports it
                // at once.
                Long exposeTime = exposeTimes.get(bannerInfo.imgUrl);
                //判断是否达到上报时间间隔
                if (null != exposeTime) {
                    long nowTime = System.currentTimeMillis();
                    long period = nowTime - exposeTime;
                    // The gap must exceed 120000 ms; a banner shown again after 90 s is not
                    // reported, after 121 s it is and its time is refreshed.
                    if (period > exposeIntervalMs) {
                        exposureListener.onBannerExposed(index, bannerInfo);
                        exposeTimes.put(bannerInfo.imgUrl, System.currentTimeMillis());
                    }
                } else {
                    exposureListener.onBannerExposed(index, bannerInfo);
                    exposeTimes.put(bannerInfo.imgUrl, System.currentTimeMillis());
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public interface BannerLinkListener {
        void onLinkClicked(String link);
    }

    public interface BannerExposureListener {
        void onBannerExposed(int position, ShopHomeIndexBean.BannerInfo bannerInfo);
    }

    public BannerCarousel(ClipViewPager viewPager, LinearLayout indicatorLayout, List<ShopHomeIndexBean.BannerInfo> banners) {
        this.indicatorLayout = indicatorLayout;
        this.viewPager = viewPager;
        this.banners = banners;
        this.context = viewPager.getContext();
        // A null or empty list leaves both views untouched, and startAutoPlay then does nothing
        // because it needs more than one banner.
        if (null == banners || banners.size() == 0) {
            return;
        }

        initViews();
    }

    private void initViews() {
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (ShopHomeIndexBean.BannerInfo banner : banners) {
            View dot = new View(context);
            // Each dot is an 18dp by 3dp bar, and the right margin reuses the 3dp height as the
            // gap between bars.
            int dotWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
            int dotHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    dotWidth,
                    dotHeight);
            layoutParams.setMargins(0, 0, dotHeight, 0);
            dot.setLayoutParams(layoutParams);
            setDotNormal(dot);
            indicatorLayout.addView(dot);
        }
        // With a single banner the indicator is hidden and the adapter reports one page, so
        // nothing wraps.
        if (null != banners && banners.size() == 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
        }
        // The pager starts at item 0, which maps to banner 0, so the first dot is selected to
        // match.
        currentDot = indicatorLayout.getChildAt(0);
        setDotSelected(currentDot);
        adapter.setBanners(banners);
        viewPager.setAdapter(adapter);
        // viewPager margins
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.setMargins(ConvertUtils.dp2px(10), ConvertUtils.dp2px(5), ConvertUtils.dp2px(10), ConvertUtils.dp2px(5));
        viewPager.setLayoutParams(layoutParams);
        // gap between pages
        viewPager.setPageMargin(ConvertUtils.dp2px(5));
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setOnTouchListener((view, motionEvent) -> onTouch(view, motionEvent));
    }

    /**
     * Any touch other than a finger lift or a cancel stops auto-play, and lifting or cancelling
     * restarts it, so the pager does not advance under the user's finger.
     */
    private boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP
                || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // A new Timer is created on each restart, because a cancelled Timer cannot schedule
            // again.
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
        // Returning false leaves the event to the pager, so swiping still works.
        return false;
    }

    public void onBannerClicked(String bannerLink) {
        // A null or empty link is ignored, so neither the listener nor the router is called.
        if (TextUtils.isEmpty(bannerLink)) {
            return;
        }
        if (linkListener != null) {
            linkListener.onLinkClicked(bannerLink);
        }
        // The listener is notified before the router opens the link.
        RoutersUtils.open(bannerLink);
    }

    public void startAutoPlay() {
        // The first step fires after 3000 ms, then every 3000 ms.
        if (banners != null && banners.size() > 1) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's background thread, while the pager may only be
                    // changed on the main thread.
                    CommonUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            int currentItem = viewPager.getCurrentItem();
                            // The item only grows and never wraps; the adapter's Integer.MAX_VALUE
                            // count leaves room to keep advancing.
                            viewPager.setCurrentItem(currentItem + 1);
                        }
                    });
                }
            }, 3000, 3000);
        }
    }

    public void stopAutoPlay() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setDotNormal(View view) {
        view.setBackgroundResource(R.drawable.shop_indicate_off);
    }

    public void setDotSelected(View view) {
        view.setBackgroundResource(R.drawable.shop_indicate_on);
    }

    public void setLinkListener(BannerLinkListener linkListener) {
        this.linkListener = linkListener;
    }

    public class BannerPagerAdapter extends PagerAdapter {

        private List<ShopHomeIndexBean.BannerInfo> banners;

        @Override
        public int getCount() {
            if (null == banners) {
                return 0;
            }
            // One banner gives one real page; more give a huge count so the pager appears to
            // scroll forever in either direction from its positions.
            if (banners.size() == 1) {
                return 1;
            } else {
                // 无限滑动
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView);
            // The virtual position picks the real banner by modulo, e.g. position 5 with 2 banners
            // shows banner 1.
            int pos = position % banners.size();
            ShopHomeIndexBean.BannerInfo info = banners.get(pos);
            ImageLoader.with(context).load(info.imgUrl).into(imageView);
            // The click link is stored under the iv_banner tag, and the virtual position under the
            // view_pos tag.
            imageView.setTag(R.id.iv_banner, info.url);
            imageView.setTag(R.id.view_pos, position);
            imageView.setOnClickListener(clickListener);
            return imageView;
        }

        public void setBanners(List<ShopHomeIndexBean.BannerInfo> banners) {
            this.banners = banners;
        }
    }

    public class BannerClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            // Disabling the view for 500 ms drops repeated taps, so one tap opens the link only
            // once.
            view.setEnabled(false);
            String bannerLink = (String) view.getTag(R.id.iv_banner);
            onBannerClicked(bannerLink);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != view) {
                        view.setEnabled(true);
                    }
                }
            }, 500);
        }
    }
}
