/*
 * Shows product rows in a 3-column grid, with the first row marked as a full-width header and the
 * rest as one-column cells. setStyle only records the style code; the adapter is built entirely in
 * setItemData. setItemData sets each row's item type, spanSize and tracking event, then makes a
 * new ProductMultiAdapter and GridLayoutManager on every non-empty call. A tap opens the product's
 * detail page and, when the row has an event name, sends a tracking event carrying the product id.
 */
package com.valrifen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrifen.R;
import com.valrifen.adapter.ProductMultiAdapter;
import com.valrifen.bean.RowsBean;
import com.valrifen.home.BrandFragment;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.RoutersUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AppTracker;

public class DynamicProductMultiLayout extends BaseDynamicLayout<RowsBean> {

    public DynamicProductMultiLayout(Context context) {
        super(context);
    }

    public DynamicProductMultiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicProductMultiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_product_multi;
    }

    private ProductMultiAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Replaced with a new 3-column manager on every non-empty setItemData.
     */
    GridLayoutManager layoutManager;
    private int style;
    private boolean hasBg;

    private BrandFragment.SpaceItemDecoration itemDecoration;

    private boolean hasCustomBg() {
        return !TextUtils.isEmpty(module.bgRes)
                && !"#ffffff".equals(module.bgRes.toLowerCase());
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
        if (type <= 0 && getContext() != null && getContext() instanceof MainActivity) {
            type = 32;
        }

        // adapter exists only after setItemData, so until then every call stores the new type.
        if (style == type && adapter != null && hasBg == hasCustomBg()) return;

        style = type;
    }

    @Override
    public void setItemData(final List<RowsBean> t) {
        // A null or empty list leaves the current adapter and rows shown as they were.
        if (t != null && t.size() > 0) {
            for (int i = 0; i < t.size(); i++) {

                // Row 0 gets type 11 and spanSize 3, equal to the 3 columns set below. Every other
                // row gets type 31 and spanSize 1. For example, 7 rows become one header and two
                // rows of three.
                if (i == 0) {
                    RowsBean rowsBeanheader = t.get(i);
                    rowsBeanheader.setItemType(11);
                    rowsBeanheader.spanSize = 3;
                } else {
                    RowsBean rowsBeanbody = t.get(i);
                    rowsBeanbody.setItemType(31);
                    rowsBeanbody.spanSize = 1;
                }

                // The tracking event is chosen by the host activity's class name. Rows shown
                // elsewhere keep their existing zhugeEventName.
                if (getContext().getClass().getName().equals("com.valrifen.home.MainActivity")) {
                    t.get(i).zhugeEventName = AppTracker.actionHomeItemShowProduct;
                } else if (getContext().getClass().getName().equals("com.valrifen.activity.ClinicActivity")) {
                    t.get(i).zhugeEventName = AppTracker.actionClinicProduct;
                }
            }

            adapter = new ProductMultiAdapter(t);
            adapter.setEnableLoadMore(false);
            layoutManager = new GridLayoutManager(getContext(), 3);
            adapter.setItemClickListener(new ProductMultiAdapter.ItemClickListener() {
                @Override
                public void onItemClick(RowsBean item) {
                    RoutersUtils.open("ybmpage://productdetail/" + item.getId());
                    // Builds the tracking properties with the product id under "id". If put fails,
                    // the stack trace is printed and the click still goes on.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", item.getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Tracking is sent only for rows that carry an event name.
                    if (!TextUtils.isEmpty(item.zhugeEventName)) {
                        AppTracker.trackWithProps(item.zhugeEventName, jsonObject);
                    }
                }
            });
            adapter.setEditListener(new ProductMultiAdapter.EditListener() {
            });
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

        }
    }
}
