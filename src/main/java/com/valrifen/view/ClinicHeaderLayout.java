/*
 * A four-column grid of category icons whose adapter is backed by the shared list field. setData
 * replaces the list's contents and then warms the image cache for both icon variants of every
 * item. The selected cell shows iconChecked and the other cells show icon. A tap updates the
 * selection, tells the registered listener, and redraws every cell. setSelectedPosition lets the
 * owner move the selection from outside.
 */
package com.valrifen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.view.WrapGridLayoutManager;
import com.valrifen.R;
import com.valrifen.bean.ClinicTypeViewItem;
import com.valrifen.common.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import app.constant.ApiUrls;

public class ClinicHeaderLayout extends RecyclerView {
    private List<ClinicTypeViewItem> list = new ArrayList<>();
    private String imageBaseUrl = ApiUrls.cdnUrl;

    /**
     * The adapter holds this same list instance, so setData must clear and refill it in place
     * rather than assign a new list.
     */
    private YBMBaseAdapter<ClinicTypeViewItem> adapter = new YBMBaseAdapter<ClinicTypeViewItem>(R.layout.clinc_type_item_layout, list) {
        @Override
        protected void convertItem(YBMBaseHolder helper, ClinicTypeViewItem category) {
            // Pulls an out-of-range selection back to 0 while the cells bind. With 3 items and
            // selectedIndex 5, the first cell bound resets it, so cell 0 shows as checked.
            if (list.size() <= selectedIndex) {
                selectedIndex = 0;
            }
            // Icon paths are completed by fullIconUrl, which keeps absolute "http" URLs, as the
            // prefetch does.
            helper.loadImageWithPlaceholder(R.id.typeIcon, fullIconUrl(helper.getAdapterPosition() == selectedIndex ? category.iconChecked : category.icon), R.drawable.ic_placeholder);
        }
    };
    /**
     * Read during binding through the adapter's position and written by taps and by
     * setSelectedPosition. It starts at 0, so the first cell is checked by default.
     */
    private int selectedIndex;
    private OnItemSelectListener itemSelectListener;

    public ClinicHeaderLayout(Context context) {
        this(context, null);
    }

    /**
     * 补全ICON url
     */
    private String fullIconUrl(String url) {
        // Null or empty yields "". Paths starting with "http" or "Http" are kept as they are, and
        // anything else gets the CDN base prepended.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http") || url.startsWith("Http")) {
            return url;
        }
        return imageBaseUrl + url;
    }

    /**
     * Negative indexes are ignored. An index beyond the list is accepted here and reset to 0 when
     * the cells next bind.
     */
    public void setSelectedPosition(int index) {
        if (index < 0) {
            return;
        }
        this.selectedIndex = index;
        adapter.notifyDataSetChanged();
    }

    public void setData(List<ClinicTypeViewItem> data) {
        if (null == data) {
            data = new ArrayList<>();
        }
        list.clear();
        list.addAll(data);
        if (selectedIndex > data.size()) {
            selectedIndex = 0;
        }
        adapter.notifyDataSetChanged();
        // downloadOnly(1,1) fetches each icon into the loader's cache without showing it, so
        // switching between icon and iconChecked on selection does not wait on the network.
        for (ClinicTypeViewItem category : data) {
            ImageLoader.with(getContext()).load(fullIconUrl(category.iconChecked)).downloadOnly(1,1);
            ImageLoader.with(getContext()).load(fullIconUrl(category.icon)).downloadOnly(1,1);
        }

    }

    public ClinicHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener gets the new position and item before the grid redraws, and the
                // full redraw moves the checked icon from the old cell to the new one.
                selectedIndex = position;
                if (null != itemSelectListener) {
                    itemSelectListener.onItemSelected(selectedIndex, list.get(selectedIndex));
                }
                ClinicHeaderLayout.this.adapter.notifyDataSetChanged();
            }
        });
        setLayoutManager(new WrapGridLayoutManager(getContext(), 4));
        setAdapter(adapter);
        setPadding(ConvertUtils.dp2px(8), 0, ConvertUtils.dp2px(8), 0);
    }

    public List<ClinicTypeViewItem> getList() {
        return list;
    }

    public void setItemClick(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int pos, ClinicTypeViewItem category);

    }
}
