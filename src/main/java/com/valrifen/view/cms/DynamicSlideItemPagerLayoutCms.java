/*
 * Renders a CMS module as a horizontally paged product grid, with an optional title banner above
 * it and a page indicator below it. bindItems stores the rows and sets up the title area. It then
 * picks a style through setStyle from the module's count and calls refreshGrid. refreshGrid
 * rebuilds the layout manager, applies margin and padding from the module styles, refills
 * displayRows, and attaches the snap helper and the indicator. displayRows is the same list object
 * handed to the adapter in initViews, and it is only ever cleared and refilled. initViews must run
 * before bindItems, because refreshGrid and setStyle use the views and the adapter that it
 * creates.
 */
package com.valrifen.view.cms;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrifen.R;
import com.valrifen.adapter.GoodsListAdapter;
import com.valrifen.adapter.ProductGrid3AdapterCms;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.cms.ModuleBeanCms;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.view.indicator.CircleRecyclerPageIndicator;

import pager.PageSnapHelper;
import pager.PageSlicer;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AppTracker;

public class DynamicSlideItemPagerLayoutCms extends BaseDynamicLayoutCms<RowsBean> {

    private LinearLayout titleLayout;
    private TextView titleView4;
    private TextView subTitleView;
    private RecyclerView recyclerView;
    private CircleRecyclerPageIndicator pageIndicator;
    /**
     * Title banner height in dp, used when the module styles give no positive height.
     */
    private int defaultHeight = 102;
    private List<RowsBean> rows;

    /**
     * Items per page, set by setStyle to 3, 6 or 9. bindItems divides it by 3 to get the number of
     * grid rows, and refreshGrid compares the shown item count with it to decide whether the
     * indicator appears.
     */
    public int gridColumns = 6;
    public int defaultColumns = 3;

    private ProductGrid3AdapterCms adapter;
    private GridLayoutManager gridLayoutManager;
    private PageSnapHelper pageSnapHelper;
    private List<RowsBean> displayRows;

    /**
     * Last applied outer and inner horizontal spacing. refreshGrid pushes new values to the
     * adapter only when the module styles differ from these.
     */
    private int marginLeft = 10;
    private int marginRight = 10;
    private int paddingLeft = 0;
    private int paddingRight = 0;

    /**
     * styleCount and hasCustomBackground cache the last style inputs, so setStyle can return early
     * when neither the count nor the background kind has changed.
     */
    private int styleCount;
    private boolean hasCustomBackground;

    public DynamicSlideItemPagerLayoutCms(Context context) {
        super(context);
    }

    public DynamicSlideItemPagerLayoutCms(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicSlideItemPagerLayoutCms(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads the module's count string as the style count. A missing or non-numeric value makes
     * parseInt throw NumberFormatException and falls back to 6, so "9" gives 9 and "abc" gives 6.
     */
    private int getCount() {
        int count = 6;
        try {
            count = Integer.parseInt(content.count);
        } catch (NumberFormatException e) {
        }
        return count;
    }

    @Override
    public int getDefBg() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_layout_slide_item_cms;
    }

    private void setRecommentListTitle(ModuleBeanCms<RowsBean> item) {
        // The title area is hidden when there is no title image and either the title view is
        // missing or both title and subtitle are empty. In that case the whole module, not the
        // banner, becomes the click target for the content action.
        if ((titleView4 == null || (TextUtils.isEmpty(item.content.recTitle) && TextUtils.isEmpty(item.content.recSubTitle))) && TextUtils.isEmpty(item.content.titleImage)) {
            if (titleLayout != null) {
                titleLayout.setVisibility(View.GONE);
                titleLayout.setOnClickListener(null);
            }
            setTag(R.id.tracker_key_ACTION_URL, item.content.action);
            setTag(R.id.tracking_key_ACTION_EVENT, AppTracker.actionHomeCollectionProductTitleImage);
            setOnClickListener(clickListener);
            return;
        }
        // Each text view is made visible and filled only when its own text is non-empty, so a
        // banner can show just a title or just a subtitle.
        if (!TextUtils.isEmpty(item.content.recTitle)) {
            titleView4.setVisibility(View.VISIBLE);
            titleView4.setText(item.content.recTitle);
        }

        if (!TextUtils.isEmpty(item.content.recSubTitle)) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(item.content.recSubTitle);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(defaultHeight));
        }
        // The banner height comes from the module styles when positive, otherwise from
        // defaultHeight; for example, a style height of 0 gives 102 dp converted to pixels.
        int moduleHeight = styles != null ? item.styles.height : 0;
        if (moduleHeight <= 0) {
            moduleHeight = defaultHeight;
        }
        if (moduleHeight == 0) {
            titleLayout.setVisibility(View.GONE);
            titleLayout.setOnClickListener(null);
        } else {
            layoutParams.height = dpToPx(moduleHeight);
            titleLayout.setLayoutParams(layoutParams);
        }

        // The banner background is drawn from the titleImage string, and the banner becomes
        // clickable only when the content has an action to open.
        setBackgroundFromString(titleLayout, item.content.titleImage);
        if (!TextUtils.isEmpty(item.content.action)) {
            titleLayout.setTag(R.id.tracker_key_ACTION_URL, item.content.action);
            titleLayout.setTag(R.id.tracking_key_ACTION_EVENT, AppTracker.actionHomeCollectionProductTitleImage);
            titleLayout.setOnClickListener(clickListener);
        }
        // Font sizes are fixed at 32 and 16 dip, while colours override the layout defaults only
        // when the content supplies them. The title is drawn fake-bold and the subtitle is not,
        // with skew reset on both.
        titleView4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32f);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        if (!TextUtils.isEmpty(item.content.rectitleColor)) {
            titleView4.setTextColor(parseColor(item.content.rectitleColor));
        }
        if (!TextUtils.isEmpty(item.content.recSubTitleColor)) {
            subTitleView.setTextColor(parseColor(item.content.recSubTitleColor));
        }
        TextPaint tp1 = titleView4.getPaint();
        tp1.setFakeBoldText(true);
        tp1.setTextSkewX(0.0f);
        TextPaint tp2 = subTitleView.getPaint();
        tp2.setFakeBoldText(false);
        tp2.setTextSkewX(0.0f);
    }

    @Override
    public boolean isFullHeight() {
        return false;
    }

    @Override
    public boolean checkContentChanged(ModuleBeanCms<RowsBean> module, List<RowsBean> rows) {
        // Always reports the content as changed.
        return true;
    }

    /**
     * spanCount is the number of rows in the horizontal grid and pageColumn the number of columns
     * per page; with 6 items per page, bindItems calls this with (2, 3), giving two rows of three.
     */
    private void refreshGrid(int spanCount, int pageColumn) {
        recyclerView.setHasFixedSize(false);
        if (gridLayoutManager != null || spanCount != this.spanCount) {
            gridLayoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        // The margin list is read with index 3 as left and index 1 as right. Lists with fewer than
        // four entries are ignored, and the previous values stay in place.
        if (module.styles != null && module.styles.margin != null && module.styles.margin.size() >= 4) {
            if (module.styles.margin.get(3) != marginLeft
                    || module.styles.margin.get(1) != marginRight) {
                marginLeft = module.styles.margin.get(3);
                marginRight = module.styles.margin.get(1);
                adapter.setOuterMargins(marginLeft, marginRight);
            }
        }

        if (module.styles != null && module.styles.padding != null && module.styles.padding.size() >= 4) {
            if (module.styles.padding.get(3) != paddingLeft
                    || module.styles.padding.get(1) != paddingRight) {
                paddingLeft = module.styles.padding.get(3);
                paddingRight = module.styles.padding.get(1);
                adapter.setInnerMargins(paddingLeft, paddingRight);
            }
        }

        // Cleared and refilled in place rather than replaced. PageSlicer receives the
        // columns-per-page and row counts as a pair along with the source rows.
        displayRows.clear();
        displayRows.addAll(PageSlicer.slice(new Pair<>(pageColumn, spanCount), rows));

        // RecyclerView throws IllegalStateException if notified while it is computing a layout, so
        // the refresh is deferred with post in that case.
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

        // The snap helper is created once and reused; only its page size is updated on each
        // refresh.
        if (pageSnapHelper == null) {
            pageSnapHelper = new PageSnapHelper(Gravity.CENTER);
        }
        pageSnapHelper.setPageSize(pageColumn);
        pageSnapHelper.attachToRecyclerView(recyclerView);
        pageSnapHelper.setSnapEnabled(true);

        // The indicator shows only when there are more items than one page holds, for example 7 or
        // more with the default of 6. Its fill colour comes from content.color.
        if (displayRows.size() <= gridColumns) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setRecyclerView(recyclerView);
            pageIndicator.setFillColor(parseColor(content.color));
            pageIndicator.setPageColumn(pageColumn);
        }
    }

    /**
     * True when bgRes is set and is neither of the two listed colours. The comparison lowercases
     * bgRes first, so "#FFFFFF" also counts as no custom background.
     */
    private boolean hasCustomBackground() {
        return !TextUtils.isEmpty(content.bgRes)
                && !"#ffffff".equals(content.bgRes.toLowerCase())
                && !"#f7f7f8".equals(content.bgRes.toLowerCase());
    }

    /**
     * Row count of the current grid, compared in refreshGrid against the requested span count.
     */
    private int spanCount;

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.list);
        pageIndicator = findViewById(R.id.indicator);
        titleLayout = findViewById(R.id.titleLayout);
        titleView4 = findViewById(R.id.titleView4);
        subTitleView = findViewById(R.id.subTitleView);

        // Two rows match the default style of 6 items per page, which bindItems turns into
        // refreshGrid(2, 3).
        spanCount = 2;
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        displayRows = new ArrayList<>();
        adapter = new ProductGrid3AdapterCms(displayRows);
        // A product tap sends a tracking event carrying the product id, then opens the product
        // detail route built from that same id.
        adapter.setItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RowsBean rowsBean) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", rowsBean.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppTracker.trackRowsWithProps(AppTracker.actionHomeCollectionProduct, jsonObject, rowsBean);
                RoutersUtils.open("ybmpage://productdetail/" + rowsBean.getId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindItems(ModuleBeanCms module, List<RowsBean> rows, boolean isNeed) {
        // Null or empty rows return early and leave the previously bound content on screen.
        if (rows == null || rows.isEmpty()) return;
        // When a different list arrives, the previously bound list is cleared in place before the
        // reference is replaced. Passing the same list again keeps it intact.
        if (this.rows != null && this.rows.size() > 0 && this.rows != rows) {
            this.rows.clear();
        }
        this.rows = rows;

        setRecommentListTitle(module);

        // setStyle must run before setWhiteBackground, because it is the step that refreshes the
        // hasCustomBackground field.
        setStyle(getCount());
        adapter.setWhiteBackground(hasCustomBackground);
        // For example, gridColumns 9 gives refreshGrid(3, 3) and gridColumns 3 gives
        // refreshGrid(1, 3).
        refreshGrid(gridColumns / 3, 3);
    }

    @Override
    public void setStyle(int styles) {
        // Outside MainActivity, a non-positive count still reaches the default branch, so
        // gridColumns becomes 6 either way; only the stored styleCount differs.
        if (styles <= 0 && getContext() != null && getContext() instanceof MainActivity) {
            styles = 6;
        }
        // Before initViews the adapter is null, so this early return never applies and the style
        // is always recomputed.
        if (styleCount == styles && adapter != null && hasCustomBackground == hasCustomBackground()) {
            return;
        }
        styleCount = styles;
        hasCustomBackground = hasCustomBackground();
        // Only 3, 6 and 9 are honoured as page sizes; any other count, such as 12, gives 6.
        switch (styles) {
            case 3: {
                gridColumns = 3;
            }
            break;

            case 6: {
                gridColumns = 6;
            }
            break;

            case 9: {
                gridColumns = 9;
            }
            break;

            default: {
                gridColumns = 6;
            }
            break;
        }
    }
}
