/*
 * Shows up to four products in a three-column grid: the first product as a full-width item and up
 * to three more sharing the next row. bindItems sets an adapter item type and span size on each
 * product and builds a fresh adapter and GridLayoutManager over those items. It wires clicks to a
 * tracking event plus navigation to the product detail page. setStyle only records the style id,
 * substituting 32 for a non-positive id inside MainActivity.
 */
package com.valrifen.view.cms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrifen.R;
import com.valrifen.adapter.ProductMultiAdapter;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.cms.ModuleBeanCms;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.RoutersUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AppTracker;

public class DynamicProductMultiLayoutCms extends BaseDynamicLayoutCms<RowsBean> {

    private RecyclerView productList;
    private ProductMultiAdapter productAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Holds the last style id passed to setStyle.
     */
    private int styleId;
    private boolean lastHasBgRes;

    public DynamicProductMultiLayoutCms(Context context) {
        super(context);
    }

    public DynamicProductMultiLayoutCms(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicProductMultiLayoutCms(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_multi_layout;
    }

    @Override
    public boolean checkContentChanged(ModuleBeanCms<RowsBean> moduleBeanCms, List<RowsBean> rowsBean) {
        // Every update is reported as changed, so the grid is rebuilt on each bind.
        return true;
    }

    @Override
    public boolean isFullHeight() {
        return false;
    }

    @Override
    public void initViews() {
        productList = (RecyclerView) findViewById(R.id.list_products);
        productList.setNestedScrollingEnabled(false);
    }

    @Override
    public void bindItems(ModuleBeanCms moduleBeanCms, List<RowsBean> rowsBean, boolean changedStyle) {
        if (rowsBean != null && rowsBean.size() > 0) {
            // Caps the count at four: six rows give size 4 and two rows give size 2. A null or
            // empty list leaves the grid as it was.
            int size = 4;
            if (rowsBean.size() <= size) {
                size = rowsBean.size();
            }
            // first item spans the whole row, the rest share the next row
            for (int i = 0; i < size; i++) {
                // Span sizes are set against the 3-column manager: a span of 3 fills the row, and
                // three items of span 1 fill the next. These fields are written on the caller's
                // own beans.
                if (i == 0) {
                    rowsBean.get(i).setItemType(11);
                    rowsBean.get(i).spanSize = 3;
                } else {

                    rowsBean.get(i).setItemType(31);
                    rowsBean.get(i).spanSize = 1;
                }
            }
            try {
                // subList is a view backed by rowsBean. A new adapter and layout manager are
                // created on each bind and replace the previous ones.
                productAdapter = new ProductMultiAdapter(rowsBean.subList(0, size));
                productAdapter.setEnableLoadMore(false);
                gridLayoutManager = new GridLayoutManager(getContext(), 3);
                productAdapter.setItemClickListener(new ProductMultiAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(RowsBean row) {
                          /*埋点*/
                        JSONObject params = new JSONObject();
                        try {
                            params.put("id",row.getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AppTracker.trackRowsWithProps(AppTracker.actionHomeItemShowProduct, params, row);

                        String url = "apppage://productdetail/" + row.getId();
                        RoutersUtils.open(url);
                    }
                });
                productAdapter.setEditListener(new ProductMultiAdapter.EditListener() {

                });
                productList.setLayoutManager(gridLayoutManager);
                productList.setAdapter(productAdapter);
            } catch (Exception e) {
                // Any failure while building the grid is only printed.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setStyle(int styleId) {
        // A non-positive id becomes 32 only when the context is MainActivity; elsewhere it is
        // stored as given.
        if (styleId <= 0 && getContext() != null && getContext() instanceof MainActivity) {
            styleId = 32;
        }

        if (this.styleId == styleId && productAdapter != null && lastHasBgRes == hasBgColor())
            return;
        this.styleId = styleId;
    }

    private boolean hasBgColor() {
        // True for a non-empty colour other than white, compared case-insensitively. "#FFFFFF"
        // gives false, "#F5F5F5" gives true, and a null or empty bgRes gives false.
        return !TextUtils.isEmpty(content.bgRes) && !"#ffffff".equals(content.bgRes.toLowerCase());
    }
}
