/*
 * Shows a product list as a horizontally paged grid and reports which items become visible or get
 * clicked. setItemData splits the list into pages of pageSize items and builds one RecyclerView
 * grid of spanCount columns per page. It hands those grids to a ViewPager through GridPageAdapter
 * and adds one dot per page. pageChangeListener keeps currentPage, which click positions and
 * exposeCurrentPage read, and reports each page's items to the PageExposureListener and the
 * tracking call once per page index. setPageExposureListener must be called before pages are shown
 * or clicked, because the listener is called without a null check.
 */
package com.valrifen.view;

import android.content.Context;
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

import app.analytics.BaseFlowData;
import app.analytics.TrackingKt;

import com.calvaria.app.view.WrapGridLayoutManager;
import com.valrifen.R;
import com.valrifen.adapter.CommodityGridAdapter;
import com.valrifen.bean.ProductInfoBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.utils.RoutersUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 品与品之间的推荐列表
 */
public class CommodityRecommendLayout extends RelativeLayout {
    private RelativeLayout pagerContainer;
    private AutoHeightViewPager viewPager;
    private GridPageAdapter pageAdapter;
    private LinearLayout dotsLayout;
    /**
     * Number of pages for the current data, ceil(items / pageSize); it stays 0 until setItemData
     * runs.
     */
    private int pageCount;
    /**
     * Index of the page last passed to onPageSelected; click positions and exposeCurrentPage turn
     * page-relative indices into list indices from it.
     */
    private int currentPage = 0;
    /**
     * Owned copy of the full item list; exposure ranges index into this copy, not into a per-page
     * slice.
     */
    private List<ProductInfoBean> itemList = new ArrayList<>();
    /**
     * One grid RecyclerView per page, in page order; GridPageAdapter serves pages straight from
     * this list.
     */
    private List<RecyclerView> recyclerViews = new ArrayList<>();
    /**
     * Both fields are overwritten for each page in setItemData, so after it returns they hold the
     * last page's view and adapter.
     */
    private RecyclerView currentRecyclerView;
    private CommodityGridAdapter gridAdapter;
    /**
     * Items per page, six by default, which fills two rows at spanCount 3. pageSize also maps page
     * positions to list indices in exposure and clicks, so set both before setItemData and leave
     * them unchanged afterwards.
     */
    public int pageSize = 6;
    public int spanCount = 3;

    private BaseFlowData flowData;
    private PageExposureListener exposureListener;

    /**
     * Both callbacks receive the item's index in the full list, not its index within its page.
     */
    public interface PageExposureListener {
        void onItemClick(RowsBean productInfo, int listPosition);
        void onItemExposure(int listPosition, RowsBean productInfo);
    }

    public CommodityRecommendLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommodityRecommendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.layout_commodity_recommend, this);
        pagerContainer = view.findViewById(R.id.rl_pager_container);
        viewPager = view.findViewById(R.id.view_pager);
        dotsLayout = view.findViewById(R.id.ll_dots);

        // 为ViewPager添加一个触摸监听器
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still handles its
                // own swipes.
                return false;
            }
        });
    }

    /**
     * setItemData registers this listener on the ViewPager and also calls onPageSelected(0) on it
     * directly to set up currentPage and the first dot.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Page indices already reported; entries are only ever added, so each page is exposed at
        // most once for as long as this listener instance lives, even across setItemData calls.
        private List<Integer> exposurePageList = new ArrayList<>();

        @Override
        public void onPageScrolled(int i, float positionOffset, int offsetPx) {
            // A positive offset while i equals currentPage means the following page (i + 1) is
            // sliding into view, so it is reported on its first appearance. A zero offset means
            // currentPage has settled and that page is reported. Example: dragging left from page
            // 0 gives i = 0 and offset 0.3, so page 1 is exposed.
            int position = i;
            if (currentPage == position && positionOffset > 0) {
                position++;
                if (!exposurePageList.contains(position)) {
                    exposurePageList.add(position);
                    exposePageItems(position);
                }
            } else if (currentPage == position && positionOffset == 0) {
                //曝光当前item
                if (!exposurePageList.contains(position)) {
                    exposurePageList.add(position);
                    exposePageItems(position);
                }
            }
        }

        /**
         * 曝光Page对应数据
         */
        private void exposePageItems(int position) {
            // The page covers [pageSize*position, pageSize*(position+1)), except the last page,
            // which ends at the list size. With 14 items and pageSize 6, page 1 covers 6..11 and
            // page 2 covers 12..13.
            int end = itemList.size();
            int start = pageSize * position;
            if (position != pageCount - 1) {
                //最后一个页面特殊处理
                end = pageSize * (position + 1);
            }
            for (int i = start; i < end; i++) {
                ProductInfoBean productInfoBean = itemList.get(i);
                RowsBean productInfo = productInfoBean.getProductInfo();
                // Items without product info are skipped for both the listener and the tracking
                // call; the id is joined with an empty string to pass it as text.
                if (productInfo != null) {
                    exposureListener.onItemExposure(i,productInfo);
                    TrackingKt.trackListExposure(flowData, productInfo.getId() + "", productInfo.getShowName(), productInfo.sourceType, "");
                }
            }
        }

        @Override
        public void onPageSelected(int i) {
            // Each dot is enabled except the one for the selected page, so the selected dot shows
            // the drawable's disabled state. With a single page the dots are hidden and left
            // untouched.
            currentPage = i;
            if (pageCount > 1) {
                for (int j = 0; j < pageCount; j++) {
                    dotsLayout.getChildAt(j).setEnabled(j != i % pageCount);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * 将触摸事件转发给ViewPager
     */
    private boolean dispatchTouchToPager(View view, MotionEvent event) {
        // Lets touches on pagerContainer drive the ViewPager; the result tells the container
        // whether the pager consumed the event.
        return viewPager.dispatchTouchEvent(event);
    }

    /**
     * Reports the items of currentPage to the listener again, with no once-per-page check and no
     * tracking call. An empty list reports nothing, and start and end are clamped into the list
     * bounds before any item is read.
     */
    public void exposeCurrentPage() {
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        int end = itemList.size();
        int start = currentPage * pageSize;
        if (currentPage != pageCount - 1) {
            //最后一个页面特殊处理
            end = pageSize * (currentPage + 1);
        }

        int firstListPosition = Math.max(0, start);
        int lastListPosition = Math.min(end, itemList.size());
        for (int i = firstListPosition; i < lastListPosition; i++) {
            if (i >= 0 && i < itemList.size()) {
                ProductInfoBean productInfoBean = itemList.get(i);
                RowsBean productInfo = productInfoBean.getProductInfo();
                if (productInfo != null) {
                    exposureListener.onItemExposure(i,productInfo);
                }
            }
        }
    }

    /**
     * 更新点
     */
    private void updateDots() {
        if (itemList == null) {
            return;
        }
        if (pageCount == 1) {
            dotsLayout.setVisibility(GONE);
            return;
        }
        dotsLayout.setVisibility(VISIBLE);
        // Adds one 5dp square dot per page with a 5dp gap on its right, each using the background
        // drawable whose enabled state onPageSelected toggles.
        for (int i = 0; i < pageCount; i++) {
            View view = new View(getContext());
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
            params.setMargins(0, 0, w, 0);
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.home_banner_dot_bg);
            dotsLayout.addView(view);
        }
    }

    public void setFlowData(BaseFlowData flowData){
        this.flowData = flowData;
    }

    public void setPageExposureListener(PageExposureListener exposureListener){
        this.exposureListener = exposureListener;
    }

    /**
     * Null or empty input is ignored and the previous pages stay shown; otherwise every page view
     * and adapter is rebuilt from scratch.
     */
    public void setItemData(List<ProductInfoBean> itemData) {
        if (itemData == null || itemData.isEmpty()) {
            return;
        }
        if (viewPager == null) {
            return;
        }
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        itemList.clear();
        itemList.addAll(itemData);

        if (recyclerViews == null) {
            recyclerViews = new ArrayList<>();
        }
        recyclerViews.clear();
        // Example: 14 items with pageSize 6 gives ceil(2.33) = 3 pages; multiplying by 1.0 keeps
        // integer division from truncating the result to 2.
        pageCount = (int) Math.ceil(itemData.size() * 1.0 / pageSize);
        for (int i = 0; i < pageCount; i++) {
            currentRecyclerView = new RecyclerView(getContext());

            // With nested scrolling off, the grid does not take part in nested scrolling with an
            // enclosing scrolling parent.
            currentRecyclerView.setNestedScrollingEnabled(false);

            currentRecyclerView.setLayoutManager(new WrapGridLayoutManager(getContext(), spanCount));
            currentRecyclerView.scrollToPosition(0);
            // Each adapter receives the whole argument list together with its page index and the
            // page size, not a sublist.
            gridAdapter = new CommodityGridAdapter(itemData, i, pageSize);
            gridAdapter.setListener(new CommodityGridAdapter.OnCommodityClickListener() {
                @Override
                public void onCommodityClick(ProductInfoBean data, int currentPageItemIndex) {
                    if (data == null || data.getProductInfo() == null) {
                        return;
                    }
                    // Opens the product's detail page through the router before the click is
                    // reported.
                    String schemaUrl = "ybmpage://productdetail/" + data.getProductInfo().getId();
                    RoutersUtils.open(schemaUrl);
                    // The list position is rebuilt from the visible page: index 2 on page 1 with
                    // pageSize 6 gives 8.
                    int listItemPosition = pageSize * currentPage + currentPageItemIndex;
                    exposureListener.onItemClick(data.getProductInfo(),listItemPosition);
                }
            });
            currentRecyclerView.setAdapter(gridAdapter);
            recyclerViews.add(currentRecyclerView);
        }


        pageAdapter = new GridPageAdapter();
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Old dots are removed first so that updateDots adds a fresh set for the new page count
        // instead of appending to the old one.
        dotsLayout.removeAllViews();
        updateDots();
        // A limit above the page count keeps every page attached, so destroyItem never detaches
        // the prebuilt grids during swipes.
        viewPager.setOffscreenPageLimit(pageCount+1);
        // Marks page 0 as selected without waiting for a page change, which sets the dots' initial
        // state.
        pageChangeListener.onPageSelected(0);
        pagerContainer.setOnTouchListener((view, motionEvent) -> dispatchTouchToPager(view, motionEvent));
    }

    /**
     * Serves the prebuilt RecyclerViews as pages; each page's key object is its own view, which
     * isViewFromObject compares by identity.
     */
    public class GridPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return recyclerViews == null ? 0 : recyclerViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every existing page as removed on
            // notifyDataSetChanged, so all pages are instantiated again.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(recyclerViews.get(position));
            return recyclerViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
