/*
 * Shows a module's product rows either as a single-column list or as a 2- or 3-column grid,
 * depending on the style code given to setStyle. setStyle creates the adapter and attaches it, so
 * it must run before setItemData. setItemData tags each row with a tracking event that depends on
 * the host activity, then hands the rows to the adapter. If the constructor is given a fixedStyle
 * above zero, every setStyle call builds a plain single-column list whatever the type. A tap on a
 * product opens its detail page through RoutersUtils.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.app.view.WrapGridLayoutManager;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.adapter.GoodsListAdapter;
import com.valrifen.adapter.ProductGrid3Adapter;
import com.valrifen.bean.RowsBean;
import com.valrifen.home.BrandFragment;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.RoutersUtils;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AppTracker;

public class DynamicProductLayout extends BaseDynamicLayout<RowsBean> {

    public DynamicProductLayout(Context context) {
        super(context);
    }

    /**
     * A fixedStyle above zero makes setStyle ignore the type and always use the item_goods_list
     * list layout.
     */
    public DynamicProductLayout(Context context, int fixedStyle) {
        super(context);
        this.fixedStyle = fixedStyle;
    }

    public DynamicProductLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicProductLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_product_grid2;
    }

    private GoodsListAdapter adapter;
    private RecyclerView recyclerView;
    private int style;
    private boolean hasBg;
    /**
     * Zero unless it is set by the two-argument constructor.
     */
    private int fixedStyle;

    private BrandFragment.SpaceItemDecoration itemDecoration;

    private boolean hasCustomBg() {
        // Only white counts as no custom background here.
        return !TextUtils.isEmpty(module.bgRes)
                && !"#ffffff".equals(module.bgRes.toLowerCase());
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
        recyclerView = findViewById(R.id.recyclerView);
        itemDecoration = new BrandFragment.SpaceItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setStyle(int type) {
        // This path rebuilds and attaches a new adapter on every call and skips the
        // unchanged-style check below.
        if(fixedStyle>0) {
            adapter = new GoodsListAdapter(R.layout.item_goods_list, new ArrayList<>());
            adapter.setEnableLoadMore(false);
            adapter.setItemClickListener(new GoodsListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RowsBean bean) {
                    RoutersUtils.open("ybmpage://productdetail/" + bean.getId());
                }
            });

            itemDecoration.setMode(1);
            recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            return;
        }

        // Inside MainActivity, a type of zero or less falls back to 32.
        if(type<=0 && getContext()!=null  && getContext() instanceof MainActivity){
            type=32;
        }

        // Skips the update when the style, adapter and background state are unchanged. hasBg is
        // refreshed only on the grid path.
        if(style==type && adapter!=null && hasBg==hasCustomBg()) return;

        style = type;
        // Styles below 30 use the goods-list adapter. Styles from 30 up use ProductGrid3Adapter,
        // which is told whether a custom background is set.
        if (style < 30) {
            adapter = new GoodsListAdapter(R.layout.adapter_goods_list, new ArrayList<>());
            adapter.setEnableLoadMore(false);
            adapter.setItemClickListener(new GoodsListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RowsBean bean) {
                    RoutersUtils.open("ybmpage://productdetail/" + bean.getId());
                }
            });
        } else {
            hasBg = hasCustomBg();
            adapter = new ProductGrid3Adapter(hasBg);
            adapter.setItemClickListener(new GoodsListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RowsBean bean) {
                    RoutersUtils.open("ybmpage://productdetail/" + bean.getId());
                }
            });
        }
        recyclerView.scrollToPosition(0);

        if (itemDecoration == null || adapter == null || recyclerView==null) return;
        // Below 20 is a single-column list with decoration mode 1. From 20 to 29 is a 2-column
        // grid using adapter_goods_list2_item with mode 2. From 30 to 39 is a 3-column grid with
        // mode 0; for example, 32 gives ProductGrid3Adapter in 3 columns. At 40 and above the
        // adapter is made but not attached here.
        if (style < 20) {
            adapter.setLayoutId(R.layout.adapter_goods_list);
            itemDecoration.setMode(1);
            recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        } else if (style < 30) {
            adapter.setLayoutId(R.layout.adapter_goods_list2_item);
            itemDecoration.setMode(2);
            recyclerView.setLayoutManager(new WrapGridLayoutManager(getContext(), 2));
            recyclerView.setAdapter(adapter);
        } else if (style < 40) {
            itemDecoration.setMode(0);
            recyclerView.setLayoutManager(new WrapGridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(adapter);
        }

        // Redraws with whatever data the adapter holds.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setItemData(List<RowsBean> t) {
        for (int i = 0; i < t.size(); i++) {
            // The host activity is matched by its full class name. Rows shown elsewhere keep
            // whatever zhugeEventName they already had, and the rows are changed in place.
            if (getContext().getClass().getName().equals("com.valrifen.home.MainActivity")) {
                t.get(i).zhugeEventName = AppTracker.actionHomeProduct;
            } else if (getContext().getClass().getName().equals("com.valrifen.activity.ClinicActivity")) {
                t.get(i).zhugeEventName = AppTracker.actionClinicProduct;
            }
        }
        // adapter is set only by setStyle, so setItemData relies on setStyle having run first.
        adapter.setNewData(t);
    }
}
