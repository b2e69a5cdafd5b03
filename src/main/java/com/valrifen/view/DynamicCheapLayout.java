/*
 * Shows a module's products as a single row of cards, each a third of the available width, and
 * opens a product's details when its card is tapped. bindViews wires an empty ProductCardAdapter.
 * setItemData then sizes the grid so every item sits in one row and swaps in a new adapter holding
 * the data. With more than three items it also turns on a more link and a load-more callback, and
 * both open the module's action.
 */
package com.valrifen.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.constant.IntentKeys;
import app.util.ScreenUtils;
import com.valrifen.R;
import com.valrifen.activity.ProductDetailActivity;
import com.valrifen.adapter.ProductCardAdapter;
import com.valrifen.bean.RowsBean;
import com.valrifen.utils.RoutersUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicCheapLayout extends BaseDynamicLayout<RowsBean> {
    private List<RowsBean> items;
    private ProductCardAdapter adapter;
    private GridView gridView;

    public DynamicCheapLayout(Context context) {
        super(context);
    }

    public DynamicCheapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicCheapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dynamic_cheap;
    }

    @Override
    public boolean isFixedHeight() {
        return false;
    }


    @Override
    public void setStyle(int style) {
    }

    @Override
    public void bindViews() {
        // 取消点击有灰色背景
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(0));


        // Empty placeholder adapter until setItemData supplies products; setItemData replaces both
        // it and its listener.
        adapter = new ProductCardAdapter(getContext(), new ArrayList<RowsBean>());
        gridView.setAdapter(adapter);

        adapter.setOnRowClickListener(new ProductCardAdapter.RowClickListener() {
            @Override
            public void onRowClick(RowsBean rowsBean) {
                if (rowsBean != null) {
                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                    // The product id is passed to the detail screen as a string extra.
                    intent.putExtra(IntentKeys.productId, "" + rowsBean.getId());
                    getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setItemData(List<RowsBean> data) {
        this.items = data;

        // data must not be null here, since its size is read straight away.
        int number = items.size();
        // Column width is a third of the width inside the padding. Before the layout has been
        // measured, the screen width is used instead; for example, 1080 px with 30 px padding on
        // each side gives 340 px.
        int width = getWidth() <= 0 ? ((ScreenUtils.getScreenWidth() - getPaddingRight() - getPaddingLeft()) / 3) : (getWidth() - getPaddingRight() - getPaddingLeft()) / 3;


        // Grid width is the item count times the column width, so all cards fit in one row; for
        // example, 5 items at 340 px gives 1700 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                number * width,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1
        );

        gridView.setLayoutParams(layoutParams);
        //设置GridView的列宽和列数
        gridView.setColumnWidth(width);
        // One column per item keeps the grid to a single row.
        gridView.setNumColumns(number);


        // Three or fewer items fit the width of three columns, so no more link or load-more is
        // wired.
        if (items.size() <= 3) {
            findViewById(R.id.ll_more).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_more).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // module comes from the base layout; its action is the route opened for more
                    // products.
                    RoutersUtils.open(module.action);
                }
            });

            HorizontalScrollViewLoadMore loadMore = (HorizontalScrollViewLoadMore) findViewById(R.id.horizontal_scroll_view);
            loadMore.setOnLoadMoreListener(new HorizontalScrollViewLoadMore.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    RoutersUtils.open(module.action);
                }
            });
        }

        // Replaces the placeholder adapter from bindViews, with the same click behaviour.
        adapter = new ProductCardAdapter(getContext(), data);
        gridView.setAdapter(adapter);

        adapter.setOnRowClickListener(new ProductCardAdapter.RowClickListener() {
            @Override
            public void onRowClick(RowsBean rowsBean) {
                if (rowsBean != null) {
                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                    intent.putExtra(IntentKeys.productId, "" + rowsBean.getId());
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
