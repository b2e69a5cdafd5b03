package com.valrifen.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.view.WrapGridLayoutManager;
import com.valrifen.R;
import com.valrifen.bean.ModuleViewItem;
import com.valrifen.home.BrandFragment;
import com.valrifen.home.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class DynamicImagePagerLayout extends BaseDynamicLayout<ModuleViewItem> {

    public DynamicImagePagerLayout(Context context) {
        super(context);
    }

    public DynamicImagePagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicImagePagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_product_pager;
    }

    /**
     * Items per page and columns per page. For example, 6 items in 3 columns gives two rows.
     */
    public int pageSize = 6;
    public int spanCount = 3;

    private RelativeLayout container;
    private AutoHeightViewPager viewPager;
    private RecyclerView pageView;
    private LinearLayout indicatorLayout;
    private BrandFragment.SpaceItemDecoration itemDecoration;
    private PageAdapter pageAdapter;
    private ProductGrid4Adapter gridAdapter;
    /**
     * One RecyclerView per page, filled by setItemData and read by PageAdapter by position.
     */
    private List<RecyclerView> pageViews = new ArrayList<>();

    private int style;
    /**
     * Set in setItemData; it controls how many dots are made and which ones the page listener
     * updates.
     */
    private int pageCount;
    /**
     * Result of hasCustomBg cached at the last style change. It chooses between the two indicator
     * drawables.
     */
    private boolean hasBg;

    /**
     * Adds one 5dp square dot per page, with a 5dp right margin, and never removes old ones, so
     * callers clear indicatorLayout first. With a single page it hides the row and adds no dots.
     */
    private void addIndicators() {
        if(items!=null && indicatorLayout!=null) {
            if (pageCount == 1) {
                indicatorLayout.setVisibility(View.GONE);
                return;
            }

            indicatorLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < pageCount; i++) {
                View view = new View(getContext());
                // Converts 5dp to pixels for the current screen density. At density 3.0 it gives
                // 15px.
                int dp5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp5, dp5);
                params.setMargins(0, 0, dp5, 0);

                view.setLayoutParams(params);
                view.setBackgroundResource(hasBg ? R.drawable.viewpager_indicator2 : R.drawable.viewpager_indicator);
                indicatorLayout.addView(view);
            }
        }
    }

    /**
     * Last list passed to setItemData, and the one cleared when a different list arrives.
     */
    List<ModuleViewItem> items;

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // On a single page there are no dots, so getChildAt would return null; the guard
            // avoids that. Otherwise only the selected page's dot is disabled. For example, with
            // pageCount 3 and position 1, dots 0 and 2 are enabled and dot 1 is disabled.
            if (pageCount > 1) {
                for (int i = 0; i < pageCount; i++) {
                    indicatorLayout.getChildAt(i).setEnabled(i != position % pageCount);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * A custom background is a non-empty bgRes other than white or light grey, compared in lower case.
     */
    private boolean hasCustomBg() {
        return !TextUtils.isEmpty(module.bgRes)
                && !"#ffffff".equals(module.bgRes.toLowerCase())
                && !"#f7f7f8".equals(module.bgRes.toLowerCase())
                ;
    }

    @Override
    public int getDefBg() {
        return Color.WHITE;
    }

    @Override
    public boolean isFixedHeight() {
        return false;
    }

    @Override
    public void bindViews() {
        container = findViewById(R.id.container_view);
        viewPager = findViewById(R.id.view_pager);
        indicatorLayout = findViewById(R.id.contral_layout);

        itemDecoration = new BrandFragment.SpaceItemDecoration();

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                motionEvent.getAction();
                return false;
            }
        });
    }

    @Override
    public void setStyle(int type) {
        // Inside MainActivity, a type of zero or less falls back to 32, the 3x2 layout.
        if(type<=0 && getContext()!=null  && getContext() instanceof MainActivity){
            type=32;
        }

        // Skips the update when the style and background state are unchanged. gridAdapter exists
        // only after setItemData has run, so before the first setItemData every call recomputes.
        if(style==type && gridAdapter!=null && hasBg==hasCustomBg()) return;

        style = type;
        hasBg = hasCustomBg();
        //type : 32:3x2  33:3x1  34:3x3
        switch (type) {
            case 32:
            // default shares the 32 branch, so any unknown type gets 6 items per page.
            default:
                pageSize = 6;
                break;
            case 33:
                pageSize = 3;
                break;
            case 34:
                pageSize = 9;
                break;
        }
    }

    @Override
    public void setItemData(List<ModuleViewItem> data) {
        // Returns with nothing changed on null or empty data, or when bindViews has not yet set
        // viewPager.
        if(data==null || data.isEmpty() || viewPager==null) return;
        // The old list is emptied in place only when a different list object arrives. If the same
        // list is passed again, clearing it would also empty data.
        if (items != null && items != data && items.size() > 0) {
            items.clear();
        }
        if (pageViews != null && pageViews.size() > 0) {
            pageViews.clear();
        }

        items = data;
        // Rounds up so a partly filled last page still counts. For example, 7 items with pageSize
        // 6 give 2 pages, and exactly 6 give 1.
        pageCount = (int) Math.ceil(data.size() * 1.0 / pageSize);  //总页数
        for (int i = 0; i < pageCount; i++) {
            pageView = new RecyclerView(getContext());
            // The same decoration instance is added to every page and set to mode 0.
            pageView.addItemDecoration(itemDecoration);
            itemDecoration.setMode(0);

            pageView.setNestedScrollingEnabled(false);
            pageView.setLayoutManager(new WrapGridLayoutManager(getContext(), spanCount));
            pageView.scrollToPosition(0);

            // Each page gets its own adapter over its slice of data. After the loop, gridAdapter
            // holds the last page's adapter.
            gridAdapter = new ProductGrid4Adapter(data, i, pageSize);
            pageView.setAdapter(gridAdapter);
            pageViews.add(pageView);
        }

        // A fresh adapter is made each call, so the pager reads the rebuilt pageViews from
        // scratch.
        pageAdapter = new PageAdapter();
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        indicatorLayout.removeAllViews();
        addIndicators();

        // The limit covers every page, so all pages stay attached while swiping instead of being
        // destroyed and added again.
        viewPager.setOffscreenPageLimit(pageCount + 1);
        // Called directly to mark the first dot without waiting for a page change.
        pageChangeListener.onPageSelected(0);

        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Passes the container's touches to the pager, so swipes that start beside the
                // pager still move it.
                return viewPager.dispatchTouchEvent(event);
            }
        });
    }

    /**
     * Grid for one page. The full list goes to the super constructor and is then replaced straight
     * away with this page's slice by loadPage.
     */
    public class ProductGrid4Adapter extends YBMBaseAdapter<ModuleViewItem> {
        private List<ModuleViewItem> pageItems;

        public ProductGrid4Adapter(List<ModuleViewItem> rowsBeanList, int pageIndex, int pageSize) {
            super(R.layout.item_pager_grid, rowsBeanList);

            loadPage(rowsBeanList, pageIndex, pageSize);
        }

        @Override
        protected void convertItem(YBMBaseHolder holder, final ModuleViewItem item) {
            final ImageView image = holder.getView(R.id.image);
            loadImage(image, item);
            image.setTag(R.id.module_view_action, item.action);

            image.setOnClickListener(clickListener);
        }

        /**
         * Copies the indices from pageIndex*pageSize up to, but not including, the lower of end
         * and the list size. For example, with 8 items, pageSize 6 and pageIndex 1 it copies
         * indices 6 and 7. A start past the end gives an empty page.
         */
        public void loadPage(List<ModuleViewItem> rowsBeanList, int pageIndex, int pageSize) {
            if (pageItems == null) {
                pageItems = new ArrayList<>();
            }
            pageItems.clear();
            int start = pageIndex * pageSize;
            int end = start + pageSize;
            for (int i = start; i < rowsBeanList.size(); i++) {
                if (i < end) {
                    pageItems.add(rowsBeanList.get(i));
                } else {
                    break;
                }
            }

            super.setNewData(pageItems);

        }
    }

    public class PageAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page's RecyclerView is both the view added to the pager and the key object
            // returned to it.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every current page as removed when the
            // data changes, so each page is built again.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the view itself.
            return view == object;
        }

    }

}
