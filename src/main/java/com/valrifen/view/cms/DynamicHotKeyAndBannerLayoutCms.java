/*
 * Shows a hot-search keyword row above a banner carousel that scrolls on its own, and fills both
 * from a ModuleBeanCms of banner items. bindItems fills the keyword list, builds a new pager
 * adapter and its indicator dots, and starts auto-roll. checkContentChanged compares old and new
 * content part by part, reapplies the keywords, backgrounds, search UI and banner style where they
 * differ, and reports whether the banner list changed. Auto-roll runs on one static Handler: a
 * repeating runnable advances the pager, and touching the pager pauses it. Background colours
 * follow either four image URLs from the content or the colours of the banner on screen, and a
 * ColorChangeListener is told of the colour while canScroll is true.
 */
package com.valrifen.view.cms;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.adapter.HomeHotSearchAdapter;
import com.valrifen.adapter.RecyclingPagerAdapter;
import com.valrifen.bean.cms.ModuleBeanCms;
import com.valrifen.bean.cms.ModuleContent;
import com.valrifen.bean.cms.ModuleItemBannerBean;
import com.valrifen.utils.GlideImageUtils;
import com.valrifen.view.ClipViewPager;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AppTracker;

/**
 * 首页模块：搜索和 banner
 */
public class DynamicHotKeyAndBannerLayoutCms extends BaseDynamicLayoutCms<ModuleItemBannerBean> {

    private RelativeLayout hotKeyLayout;
    private ImageView leftImage;
    private ImageView rightImage;
    private LinearLayout topLayout;
    private TextView hotKeyText;
    private RecyclerView hotKeyList; // 热词列表
    private HomeHotSearchAdapter hotKeyAdapter;

    private List<ModuleContent.HotSearch> hotSearchList;

    private RelativeLayout bannerLayout; // 轮播图布局
    private ClipViewPager bannerPager;
    private LinearLayout indicatorLayout; // 轮播图指示器
    private BannerPagerAdapter bannerAdapter;

    private List<ModuleItemBannerBean> banners;
    private boolean autoRollRunning; // 是否在自动滚动
    /**
     * The interval is in milliseconds, and 0 turns auto-roll off. Values read from style.time are
     * clamped, so 1–999 becomes 1000 and 1001–1999 becomes 2000.
     */
    private int autoRollInterval = 3 * 1000;//自动滚动时间，默认3s
    /**
     * The handler is static, so every instance of this view posts to the same handler.
     */
    static Handler handler = new Handler();

    /**
     * styleValue holds style digits read by parseStyleDigit. The digit at index 1 goes to
     * styleSecondary, and the digit at index 2 decides whether indicators are shown.
     */
    protected int styleValue;
    protected int styleSecondary;
    protected boolean showIndicators;

    /**
     * scrollToNext flips the direction when the pager reaches position 0 or the adapter's last
     * position.
     */
    boolean scrollForward = true;//滚动方向，true是从左向右，false是从右向左
    private String color1;//指示点未选中颜色
    private String color2;//指示点选中颜色
    private int opacity1;//透明度1
    private int opacity2;//透明度2
    private ColorChangeListener colorChangeListener;
    /**
     * The listener gets colour changes only while this is true.
     */
    private boolean canScroll = false;
    /**
     * This holds the bgRes colour of the banner on screen, and setCanScroll reports it when
     * scrolling is turned on.
     */
    private String currentBgColor = "#00B377";
    private String defaultBgColor = "#00B377";

    public interface ColorChangeListener {
        void onColorChanged(int color);
    }

    public DynamicHotKeyAndBannerLayoutCms(Context context) {
        super(context);
    }

    public DynamicHotKeyAndBannerLayoutCms(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHotKeyAndBannerLayoutCms(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_hotkey_banner_cms;
    }

    @Override
    public void initViews() {
        hotKeyLayout = findViewById(R.id.rl_hot_key);
        leftImage = findViewById(R.id.img_left);
        rightImage = findViewById(R.id.img_right);
        topLayout = findViewById(R.id.ll_top);
        hotKeyText = findViewById(R.id.tv_hot_key);
        hotKeyList = findViewById(R.id.recycle_key);
        hotKeyText.setTextColor(Color.parseColor("#ffffff"));
        // hotkey
        hotSearchList = new ArrayList<>();
        // The keyword list scrolls horizontally and shares hotSearchList with the adapter, so
        // changes to that list show up after a notify.
        hotKeyList.setLayoutManager(new WrapLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        hotKeyAdapter = new HomeHotSearchAdapter(R.layout.adapter_home_hotkey, hotSearchList);
        hotKeyList.setAdapter(hotKeyAdapter);
        // banner
        bannerLayout = findViewById(R.id.bannerContainer);
        bannerPager = findViewById(R.id.pager);
        indicatorLayout = findViewById(R.id.indicator_layout);
        // Auto-roll pauses while a finger is down or moving and starts again on up or cancel.
        // Returning false leaves the pager to handle the swipe itself.
        bannerPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        setAutoRoll(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setAutoRoll(true);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public boolean isFullHeight() {
        return false;
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public boolean checkContentChanged(ModuleBeanCms<ModuleItemBannerBean> module, List<ModuleItemBannerBean> items) {
        // isSame starts false, so the method reports a change unless the banner comparison at the
        // end finds the lists equal.
        boolean isSame = false;
        // 热词不同
        if (null != content && null != module.content) {
            if (null != content.listHostSearch && null != module.content.listHostSearch) {
                if (content.listHostSearch.size() == module.content.listHostSearch.size()) {
                    for (int i = 0; i < content.listHostSearch.size(); i++) {
                        if (!this.module.content.listHostSearch.get(i).getKeyword().equalsIgnoreCase(module.content.listHostSearch.get(i).getKeyword())) {
                            break;
                        }
                    }
                }
            }
        }

        // The keyword list is reloaded whenever the new module has any keywords, whatever the
        // comparison above found.
        if (null != module.content.listHostSearch && module.content.listHostSearch.size() > 0) {
            setHotkeyData(module.content);
        }

        // 背景色不同
        if (null != content.top_bgRes || null != module.content.top_bgRes) {
            if (null != content.top_bgRes && content.top_bgRes.equals(module.content.top_bgRes) && null == content.top_bgRes && null == module.content.top_bgRes) {
                // 无变化
            } else if (null != content.top_bgRes && content.top_bgRes.equals(module.content.top_bgRes) && null == content.meddle_bgRes && null == module.content.meddle_bgRes) {
                // 无变化
            } else if (null != content.meddle_bgRes && content.meddle_bgRes.equals(module.content.meddle_bgRes) && null == content.bottom_bgRes && null == module.content.bottom_bgRes) {
                // 无变化
            } else if (null != content.bottom_bgRes && content.bottom_bgRes.equals(module.content.bottom_bgRes)) {
                // 无变化
            } else {
                // This runs when either content has a top background and none of the branches
                // above found matching background strings. The backgrounds are then rebuilt from
                // the new content and items.
                applyBackgrounds(module.content, items);
            }
        }

        // 搜索UI不同
        if (!TextUtils.isEmpty(content.search_text) &&
                (!content.search_text.equals(module.content.search_text)
                        || !content.default_icon_color.equalsIgnoreCase(module.content.default_icon_color))) {
            // The search label and icon colour are redrawn only when the old search text is not
            // empty and either the text or the icon colour differs.
            setHotkeyUI(module.content);
        }
        if ((null != content.style.color1 && !content.style.color1.equalsIgnoreCase(module.content.style.color1))
                || (null != content.style.color2 && !content.style.color2.equalsIgnoreCase(module.content.style.color2))
                || (null != content.style.time && !content.style.time.equalsIgnoreCase(module.content.style.time))
                || (null != content.style.opacity1 && !content.style.opacity1.equalsIgnoreCase(module.content.style.opacity1))
                || (null != content.style.opacity2 && !content.style.opacity2.equalsIgnoreCase(module.content.style.opacity2))) {
            // Any style field that differs from its old non-null value reloads the indicator
            // colours, the interval and the opacities from the new content.
            setBannerUi(module.content);
        }
        // 轮播时间不同
        if (!TextUtils.isEmpty(content.style.time) && !content.style.time.equalsIgnoreCase(module.content.style.time)) {
            try {
                // For example, "500" becomes 1000, "1500" becomes 2000, and "3000" is kept. "0"
                // stops rolling, and text that is not a number leaves the interval as it was.
                autoRollInterval = Integer.parseInt(module.content.style.time);
                if (autoRollInterval > 0 && autoRollInterval < 1000) {
                    autoRollInterval = 1000;
                } else if (1000 < autoRollInterval && autoRollInterval < 2000) {
                    autoRollInterval = 2000;
                }
                if (autoRollInterval == 0) {
                    setAutoRoll(false);
                } else {
                    setAutoRoll(true);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 设置显隐藏
        if (null == items || items.size() == 0) {
            // Only the banner area is hidden, so the keyword row stays visible when there are no
            // items.
            bannerLayout.setVisibility(GONE);
        } else {
            bannerLayout.setVisibility(VISIBLE);
        }

        // banner 不同
        if (null != content && null != module.content) {
            // The banners count as the same only when both lists have equal size and each stored
            // item equals the item at the same place in the new items.
            if (null != content.list && null != module.content.list) {
                if (content.list.size() == module.content.list.size()) {
                    isSame = true;
                    for (int i = 0; i < content.list.size(); i++) {
                        if (!this.module.content.list.get(i).equals(items.get(i))) {
                            isSame = false;
                            break;
                        }
                    }
                }
            }
        }

        return !isSame;
    }

    @Override
    public void bindItems(ModuleBeanCms module, List<ModuleItemBannerBean> items, boolean effective) {
        // When effective is false, nothing is bound and auto-roll keeps its current state.
        if (!effective) {
            return;
        }
        if (null != module.content.listHostSearch && module.content.listHostSearch.size() > 0) {
            setHotkeyData(module.content);
        }

        // An empty or null list hides the banner and returns before the adapter or auto-roll is
        // touched.
        if (null == items || items.size() == 0) {
            bannerLayout.setVisibility(GONE);
            return;
        } else {
            bannerLayout.setVisibility(VISIBLE);
        }

        // The style is reset to the default value 91 on each bind, which leaves indicators
        // switched on.
        setStyle(0);
        this.banners = items;
        // A new adapter is set on each bind, so the pager builds its pages again from the new
        // list.
        bannerAdapter = new BannerPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        if (showIndicators) {
            // The dots are rebuilt from scratch. The listener is removed before it is added so it
            // is registered only once across binds.
            indicatorLayout.removeAllViews();
            addIndicators();
            bannerPager.removeOnPageChangeListener(pageChangeListener);
            bannerPager.addOnPageChangeListener(pageChangeListener);
        }
        // The pager keeps up to two pages off screen on each side, or fewer when there are fewer
        // items.
        bannerPager.setOffscreenPageLimit(Math.min(2, items.size()));
        bannerLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the whole container are forwarded to the pager, so swipes beside the
                // pager still move the banner.
                return bannerPager.dispatchTouchEvent(event);
            }
        });

        if (items.size() > 1) {
            // The pager starts deep inside its virtual range so the user can also swipe backwards.
            // With 3 banners it starts at 360, and 360 % 3 is 0, which shows the first banner.
            bannerPager.setCurrentItem(items.size() * 120, false);
        }

        if (autoRollInterval == 0) {
            setAutoRoll(false);
        } else {
            setAutoRoll(true);
        }
    }

    @Override
    public void setModuleBackgroundAndPadding(ModuleBeanCms<ModuleItemBannerBean> module) {
        // The backgrounds, the search UI and the banner style are all taken from the module
        // content and its own banner list.
        applyBackgrounds(module.content, module.content.list);
        setHotkeyUI(module.content);
        setBannerUi(module.content);
    }

    @Override
    public void setStyle(int style) {
        // A style of 0 or less becomes 91. For 91, index 1 gives styleSecondary 1, and index 2 is
        // out of range, so it parses as 0 and showIndicators is true.
        styleValue = (style <= 0 ? 91 : style);
        styleSecondary = parseStyleDigit(1);
        showIndicators = parseStyleDigit(2) != 1;

    }

    private void setBannerUi(ModuleContent ModuleContent) {
        ModuleContent.Style style = ModuleContent.style;
        color1 = style.color1;
        color2 = style.color2;
        try {
            // Parsing stops at the first bad number, so a time that is not a number also leaves
            // both opacities at their earlier values. The opacities are percentages, later used as
            // an alpha of opacity/100.
            autoRollInterval = Integer.parseInt(style.time);
            if (autoRollInterval > 0 && autoRollInterval < 1000) {
                autoRollInterval = 1000;
            } else if (1000 < autoRollInterval && autoRollInterval < 2000) {
                autoRollInterval = 2000;
            }
            opacity1 = Integer.parseInt(ModuleContent.style.opacity1);
            opacity2 = Integer.parseInt(ModuleContent.style.opacity2);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void setHotkeyUI(ModuleContent ModuleContent) {
        hotKeyAdapter.setColor(ModuleContent.default_icon_color);
        // Any earlier background is cleared before the label is given new text and a new colour.
        hotKeyText.setBackgroundDrawable(null);
        hotKeyText.setText(ModuleContent.search_text + " ：");
        hotKeyText.setTextColor(parseColor(ModuleContent.default_icon_color));
    }

    private void setHotkeyData(ModuleContent ModuleContent) {
        // The adapter holds this same list, so clearing it and refilling it in place, then
        // notifying, refreshes the row.
        if (null != hotSearchList && hotSearchList.size() > 0) {
            hotSearchList.clear();
        }
        hotSearchList.addAll(ModuleContent.listHostSearch);
        hotKeyAdapter.notifyDataSetChanged();
    }

    public void setAutoRoll(boolean start) {
        // Starting is ignored while the interval is 0.
        if (autoRollInterval == 0 && start) {
            return;//时间为0时禁止滚动
        }
        autoRollRunning = start;
        if (!start) {
            handler.removeCallbacks(autoRollRunnable);
        }

        // The runnable is posted even when stopping. In that case it runs once, sees
        // autoRollRunning is false, and ends the loop.
        handler.postDelayed(autoRollRunnable, autoRollInterval);
    }

    public void setCanScroll(boolean can) {
        canScroll = can;
        if (colorChangeListener != null && can) {
            colorChangeListener.onColorChanged(parseColor(currentBgColor));
        }
    }

    public Runnable autoRollRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing other pending copies of this runnable keeps a single chain going, even
            // after several setAutoRoll(true) calls.
            handler.removeCallbacks(this);
            if (!autoRollRunning) {
                return;
            }
            scrollToNext();
            handler.postDelayed(this, autoRollInterval);
        }
    };

    private void scrollToNext() {
        // The direction reverses at either end of the adapter's range and otherwise moves one
        // page. With endless paging the pager starts in the middle, so the ends are far away.
        final int current = bannerPager.getCurrentItem();
        if (current == 0) {
            scrollForward = true;
        } else if (current == bannerAdapter.getCount() - 1) {
            scrollForward = false;
        }
        bannerPager.setCurrentItem(scrollForward ? (current + 1) : (current - 1));
    }

    public class BannerPagerAdapter extends RecyclingPagerAdapter {

        @Override
        public int getCount() {
            // With more than one banner the count is Integer.MAX_VALUE, which gives endless
            // paging. One banner gives 1, and a null list gives 0.
            return (banners == null) ? 0 : (banners.size() > 1) ? Integer.MAX_VALUE : banners.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // The virtual position is mapped to a real banner, for example position 361 with 3
            // banners gives index 1.
            final int index = position % banners.size();
            ImageView imageView;
            // A view handed back by the recycling adapter is reused. A new full-size, stretched
            // ImageView is made only when none is given.
            if (convertView == null) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(params);
            } else {
                imageView = (ImageView) convertView;
            }
            loadBannerImage(imageView, banners.get(index));
            // The tags carry the banner's action, pager position, item index and banner type to
            // the shared clickListener.
            imageView.setTag(R.id.tag_cms_action, banners.get(index).action);
            imageView.setTag(R.id.tag_cms_module, position);
            imageView.setTag(R.id.tag_cms_module_item, index);
            imageView.setTag(R.id.tag_cms_bannerType, banners.get(index).bannerType);
            // The context is cast to Activity. The tracking action tag depends on whether the
            // activity class name contains "ClinicActivity" or "MainActivity", and neither match
            // means no tag is set.
            Activity activity = (Activity) getContext();
            if (activity.getClass().getName().contains("ClinicActivity")) {
                imageView.setTag(R.id.tag_action, AppTracker.actionClinicBanner);
            } else if (activity.getClass().getName().contains("MainActivity")) {
                imageView.setTag(R.id.tag_action, AppTracker.actionHomeBanner);
            }
            imageView.setOnClickListener(clickListener);
            return imageView;
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int tab) {
            int count = banners.size();

            if (count > 1 && showIndicators) {
                for (int i = 0; i < count; i++) {
                    // The selected dot is disabled and the others are enabled. For example, with 3
                    // banners and tab 361, dot 1 is the selected one.
                    indicatorLayout.getChildAt(i).setEnabled(i != tab % count);

                    // When color2 is set, the dots use color1 or color2 with alpha opacity/100, so
                    // 80 gives 0.8. Otherwise the unselected dots use a fixed translucent white
                    // and the selected one uses defaultBgColor.
                    if (!TextUtils.isEmpty(color2)) {
                        indicatorLayout.getChildAt(i).setBackgroundColor(parseColor(i != tab % count ? color1 : color2));
                        indicatorLayout.getChildAt(i).setAlpha((i != tab % count ? opacity1 : opacity2) / 100.0f);
                    } else {
                        indicatorLayout.getChildAt(i).setBackgroundColor(parseColor(i != tab % count ? "#b3ffffff" : defaultBgColor));
                    }
                }
            }
            // Unless the content supplies all four background images, the side and top colours
            // follow the selected banner, and the listener hears of it only while canScroll is
            // true.
            if (count > 0 && !hasAllBgImages(content)) {
                int index = tab % count;
                leftImage.setBackgroundColor(parseColor(banners.get(index).bgRes));
                topLayout.setBackgroundColor(parseColor(banners.get(index).bgRes));
                rightImage.setBackgroundColor(parseColor(banners.get(index).rest_bgRes));
                currentBgColor = banners.get(index).bgRes;

                if (colorChangeListener != null && canScroll) {
                    colorChangeListener.onColorChanged(parseColor(banners.get(index).bgRes));
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private void addIndicators() {
        if (banners == null) return;
        // A single banner gets no dots.
        if (banners.size() == 1) {
            return;
        }
        for (int i = 0; i < banners.size(); i++) {
            View view = new View(getContext());
            // Each dot is 18dp by 3dp. The 3dp height is also used as the right margin, which
            // leaves the last dot without one.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            if (i != banners.size() - 1) {
                params.setMargins(0, 0, height, 0);
            }
            view.setLayoutParams(params);
            indicatorLayout.addView(view);
        }
    }

    public void setBannerChangeListener(ColorChangeListener listener) {
        colorChangeListener = listener;
    }

    public void loadBannerImage(ImageView imageView, ModuleItemBannerBean moduleItem) {
        try {
            // Items with no image are skipped. Any error while resolving or loading the image is
            // caught and printed.
            if (TextUtils.isEmpty(moduleItem.image)) {
                return;
            }
            String url = resolveUrl(moduleItem.image);
            GlideImageUtils.loadImage(getContext(), url, imageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 解析style的某位数值
    private int parseStyleDigit(int index) {
        int value = 0;
        try {
            // For styleValue 91, index 1 reads "1". Index 2 is past the end, so substring throws
            // and the value stays 0.
            value = Integer.parseInt(String.valueOf(styleValue).substring(index, index + 1));
        } catch (Throwable ignore) {

        }
        return value;
    }


    private boolean hasAllBgImages(ModuleContent moduleContent) {
        // All four background strings must be non-empty and start with "http" before they are
        // treated as image URLs.
        return !TextUtils.isEmpty(moduleContent.top_bgRes) && !TextUtils.isEmpty(moduleContent.hotWord_bgRes)
                && !TextUtils.isEmpty(moduleContent.meddle_bgRes) && !TextUtils.isEmpty(moduleContent.bottom_bgRes)
                && moduleContent.top_bgRes.startsWith("http") && moduleContent.hotWord_bgRes.startsWith("http")
                && moduleContent.meddle_bgRes.startsWith("http") && moduleContent.bottom_bgRes.startsWith("http");
    }

    /**
     * The first choice is the four content images, then the first banner's colours, and only the
     * top area gets the default colour when there are no items.
     */
    private void applyBackgrounds(ModuleContent moduleContent, List<ModuleItemBannerBean> items) {
        if (hasAllBgImages(moduleContent)) {
            setBackgroundFromString(topLayout, moduleContent.hotWord_bgRes);
            setBackgroundFromString(leftImage, moduleContent.meddle_bgRes);
            setBackgroundFromString(rightImage, moduleContent.bottom_bgRes);
        } else if (items != null && items.size() > 0) {
            String leftBg = items.get(0).bgRes;
            String rightBg = items.get(0).rest_bgRes;
            setBackgroundFromString(topLayout, leftBg);
            setBackgroundFromString(leftImage, leftBg);
            setBackgroundFromString(rightImage, rightBg);
        } else {
            setBackgroundFromString(topLayout, defaultBgColor);
        }

        // The tracked colour follows the first banner only in colour mode, which matches what
        // onPageSelected later updates.
        if (!hasAllBgImages(moduleContent) && items != null && items.size() > 0) {
            currentBgColor = items.get(0).bgRes;
        }
    }
}
