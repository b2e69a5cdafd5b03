/*
 * Shows a list of products as swipeable pages of product grids, with a row of bar indicators
 * below. setStyle sets how many products go on a page and whether the alternate indicator look is
 * used. setItemData tags each product with an analytics event chosen by the hosting activity,
 * builds one RecyclerView grid per page and hands these prebuilt pages to GridPagerAdapter.
 * pageChangeListener keeps the indicator bars in step with the pager, and indicators are only
 * built once setItemData has computed pageCount.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AppTracker;

import com.calvaria.app.view.WrapGridLayoutManager;
import com.valrifen.xyyreport.R;
import com.valrifen.adapter.GoodsListAdapter;
import com.valrifen.adapter.ProductGrid3Adapter;
import com.valrifen.bean.RowsBean;
import com.valrifen.home.BrandFragment;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.RoutersUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页显示商品网格，带页码指示器
 */
public class DynamicSlideItemPagerLayout extends BaseDynamicLayout<RowsBean> {

    private LinearLayout indicatorLayout;
    private AutoHeightViewPager pager;
    /**
     * Set by setStyle. With spanCount 3 columns, the values 3, 6 and 9 give one, two or three rows
     * per page.
     */
    public int itemsPerPage = 6;
    public int spanCount = 3;
    private List<RowsBean> rows;
    /**
     * One prebuilt grid per page; GridPagerAdapter only attaches and detaches these views.
     */
    private List<RecyclerView> pages = new ArrayList<>();
    private GridPagerAdapter pagerAdapter;
    private RecyclerView recyclerView;
    private GoodsListAdapter goodsAdapter;
    private int pageCount;
    private int currentStyle;
    private boolean useAltIndicator;
    private BrandFragment.SpaceItemDecoration itemDecoration;
    private RelativeLayout pagerContainer;

    public DynamicSlideItemPagerLayout(Context context) {
        super(context);
    }

    @Override
    public int getDefBg() {
        return Color.WHITE;
    }

    private void addIndicators() {
        if (rows == null) return;
        // A single page needs no indicator, so the bar row is hidden. Bars are only added here,
        // never removed, so the caller clears indicatorLayout first.
        if (pageCount == 1) {
            indicatorLayout.setVisibility(GONE);
            return;
        }
        indicatorLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < pageCount; i++) {
            View v = new View(getContext());
            // Each bar is 18dp wide and 3dp tall, with a right margin equal to its height, so the
            // bars sit 3dp apart.
            int barWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
            int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(barWidth, barHeight);
            barParams.setMargins(0, 0, barHeight, 0);
            v.setLayoutParams(barParams);
            v.setBackgroundResource(useAltIndicator ? R.drawable.indicator_item_alt : R.drawable.indicator_item);
            indicatorLayout.addView(v);
        }
    }


    @Override
    public void bindViews() {
        pagerContainer = findViewById(R.id.pager_container);
        pager = findViewById(R.id.pager);
        indicatorLayout = findViewById(R.id.indicator_layout);
        itemDecoration = new BrandFragment.SpaceItemDecoration();
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });
    }

    @Override
    public void setItemData(List<RowsBean> data) {
        // Empty data leaves the current pages shown; a null pager means the views were never
        // bound.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (pager == null) {
            return;
        }
        if (rows != null && rows.size() > 0 && rows != data) {
            rows.clear();
        }
        if (pages != null && pages.size() > 0) {
            pages.clear();
        }
        // The event name depends on the hosting activity's class name. Under any other activity,
        // zhugeEventName keeps its existing value, and a click is tracked only if that value is
        // non-empty.
        for (int i = 0; i < data.size(); i++) {
            if (getContext().getClass().getName().equals("com.valrifen.home.MainActivity")) {
                data.get(i).zhugeEventName = AppTracker.actionHomeCollectionProduct;
            } else if (getContext().getClass().getName().equals("com.valrifen.activity.ClinicActivity")) {
                data.get(i).zhugeEventName = AppTracker.actionClinicProduct;
            }
        }
        rows = data;
        // Pages round up: 10 products at 6 per page give ceil(10 / 6.0) = 2 pages.
        pageCount = (int) Math.ceil(rows.size() * 1.0 / itemsPerPage);
        for (int i = 0; i < pageCount; i++) {
            recyclerView = new RecyclerView(getContext());     //创建一个RecyclerView 并设置一些属性
            recyclerView.addItemDecoration(itemDecoration);
            itemDecoration.setMode(0);
            recyclerView.setNestedScrollingEnabled(false);
            WrapGridLayoutManager gridLayoutManager = new WrapGridLayoutManager(getContext(), spanCount);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.scrollToPosition(0);
            // Every page adapter receives the full list together with its page index, the page
            // size and the background flag.
            goodsAdapter = new ProductGrid3Adapter(useAltIndicator, data, i, itemsPerPage);
            goodsAdapter.setItemClickListener(new GoodsListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RowsBean rowsBean) {
                    // A tap opens the product detail route for the product id, then sends the
                    // product's tracking event with that id as its only property.
                    RoutersUtils.open("ybmpage://productdetail" + "/" + rowsBean.getId());
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", rowsBean.getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(rowsBean.zhugeEventName))
                        AppTracker.trackWithProps(rowsBean.zhugeEventName, jsonObject);
                }
            });
            recyclerView.setAdapter(goodsAdapter);
            pages.add(recyclerView);
        }

        // A new adapter is set on every call, so the pager drops the page views from the previous
        // data.
        pagerAdapter = new GridPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(pageChangeListener);
        indicatorLayout.removeAllViews();
        addIndicators();
        // The limit is above the page count, so every page grid stays attached once it has been
        // created.
        pager.setOffscreenPageLimit(pageCount + 1);
        // Called directly so that bar 0 is marked before any swipe happens.
        pageChangeListener.onPageSelected(0);
        // Touches anywhere in the surrounding container are forwarded to the pager, so swiping
        // beside the grid still turns pages.
        pagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return pager.dispatchTouchEvent(event);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_slide_dynamic;
    }

    @Override
    public boolean isFixedHeight() {
        return false;
    }

    @Override
    public void setStyle(int style) {
        // In MainActivity, a zero or negative style is treated as 32, which falls into the default
        // six-per-page case.
        if (style <= 0 && getContext() != null && getContext() instanceof MainActivity) {
            style = 32;
        }
        // The call returns early when the style, the background flag and an existing adapter all
        // match the previous call.
        if (currentStyle == style && goodsAdapter != null && useAltIndicator == hasCustomBg()) {
            return;
        }
        currentStyle = style;
        useAltIndicator = hasCustomBg();
        switch (style) {
            case 33:
                itemsPerPage = 3;
                break;
            case 34:
                itemsPerPage = 9;
                break;
            default:
                itemsPerPage = 6;
                break;
        }
    }

    public DynamicSlideItemPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicSlideItemPagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True when module.bgRes is set and is neither #ffffff nor #f7f7f8 in any case. It selects the alternate
     * indicator drawable and is passed to each page adapter.
     */
    private boolean hasCustomBg() {
        return !TextUtils.isEmpty(module.bgRes) && !"#ffffff".equals(module.bgRes.toLowerCase()) && !"#f7f7f8".equals(module.bgRes.toLowerCase());
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int i) {
            if (pageCount > 1) {
                for (int bar = 0; bar < pageCount; bar++) {
                    // The current page's bar is disabled and all other bars are enabled, so the
                    // indicator drawable can show the current bar in its own state. Example: with
                    // three pages and page 1 selected, the bars are enabled, disabled, enabled.
                    indicatorLayout.getChildAt(bar).setEnabled(bar != i % pageCount);
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    };

    /**
     * instantiateItem attaches the stored RecyclerView and returns that same view as the page key,
     * which is why isViewFromObject compares by identity.
     */
    public class GridPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page count as changed, so a data set change rebuilds all
            // pages.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

    }

}
