/*
 * Base list adapter on BaseQuickAdapter whose rows are always bound through YBMBaseHolder:
 * createBaseViewHolder builds every holder as one, so convert and convertPayloads can cast it and
 * hand rows to the subclass's convertItem and convertItemPayload. Callers load data with
 * setNewData, which turns null into an empty list. They then report paging with notifyLoadMore or
 * notifyLoadMoreState, each of which redraws the whole list before finishing or ending load-more.
 * setEmptyLayout installs the view shown for an empty list, and onCreateViewHolder attaches a
 * SimpleLoadMoreView the first time a load-more row is created.
 */
package com.calvaria.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ErrorReporter;
import app.log.Logger;
import com.valrifen.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有adapter请继承此
 */
@SuppressWarnings("unchecked")
public abstract class YBMBaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * When non-null, every holder wraps this same view instead of inflating the layout passed to
     * createBaseViewHolder.
     */
    private View customItemView;
    private boolean autoLoadMore = true;
    private int layoutId;

    public YBMBaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        this.layoutId = layoutResId;
    }

    /** 刷新结束 通知刷新ui */
    public void notifyLoadMore(boolean isMoreDataExist) {
        // The full redraw comes first, so the load-more state changes after the new rows are in
        // place. A true flag lets the next page load; a false one ends paging with
        // loadMoreEnd(true).
        notifyDataSetChanged();
        if (isMoreDataExist) {
            loadMoreComplete();
        } else {
            loadMoreEnd(true);
        }
    }

    /**
     * 通知刷新ui
     * refreshSuccess 为 true 时结束本次加载，否则结束全部加载
     * @param isMoreDataExist 传给 loadMoreEnd
     */
    public void notifyLoadMoreState(boolean isMoreDataExist, boolean refreshSuccess) {
        notifyDataSetChanged();
        if (refreshSuccess) {
            loadMoreComplete();
        } else {
            // isMoreDataExist goes straight through as loadMoreEnd's boolean argument, and it is
            // read only when refreshSuccess is false.
            loadMoreEnd(isMoreDataExist);
        }
    }

    /**
     * @param layoutResId
     *            空布局值
     * @param iconResId
     *            图标
     */
    public void setEmptyLayout(Context context, int layoutResId, int iconResId, String emptyText) {
        // A layout id of zero or below leaves the current empty view unchanged.
        if (layoutResId > 0) {
            try {
                View empty = View.inflate(context, layoutResId, null);
                if (empty == null)
                    return;
                empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView image = empty.findViewById(R.id.iv);
                // The icon and text views are optional: the layout needs R.id.iv and R.id.tv only
                // for the parts it shows, and a null emptyText keeps the layout's own text.
                if (image != null) {
                    image.setImageResource(iconResId);
                }
                if (emptyText != null) {
                    TextView tv = empty.findViewById(R.id.tv);
                    if (tv != null) {
                        tv.setText(emptyText);
                    }
                }
                setEmptyView(empty);
            } catch (Throwable e) {
                // Any failure while inflating or filling the layout is logged, and no empty view
                // is set.
                Logger.log(e);
            }
        }

    }

    public void setLayoutId(int layoutResId) {
        // The inherited mLayoutResId, which getLayoutId2 returns, and the local copy change
        // together.
        this.mLayoutResId = layoutResId;
        this.layoutId = layoutResId;
    }

    @Override
    public void setNewData(List<T> data) {
        List<T> newData = data == null ? new ArrayList<>() : data;
        try {
            super.setNewData(newData);
        } catch (Throwable e) {
            // Errors from the base class go to ErrorReporter and are not rethrown to the caller.
            ErrorReporter.report(e);
        }
    }

    // 绑定条目数据
    protected abstract void convertItem(YBMBaseHolder held, T item);

    // 局部刷新时绑定条目数据
    protected void convertItemPayload(final YBMBaseHolder holder, final T me,
            @NonNull List payloads) {
    }

    public int getLayoutId2() {
        return this.mLayoutResId;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // The cast holds because createBaseViewHolder below only creates YBMBaseHolder instances.
        convertItem((YBMBaseHolder) helper, item);
    }

    /** 传递 adapter.notifyItemChanged(index, true) 就可以回调这个方法 */
    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, T item,
            @NonNull List<Object> payloads) {
        convertItemPayload((YBMBaseHolder) helper, item, payloads);
    }

    private LoadMoreView loadMoreView = null;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 546: 加载更多的 viewType
        if (viewType == 546) {
            // The load-more view is created and registered once, on the first load-more row, and
            // reused afterwards.
            if (loadMoreView == null) {
                loadMoreView = new SimpleLoadMoreView();
                setLoadMoreView(loadMoreView);
            }
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        BaseViewHolder baseViewHolder = null;
        if (customItemView == null) {
            baseViewHolder = new YBMBaseHolder(getItemView(layoutResId, parent));
        } else {
            baseViewHolder = new YBMBaseHolder(customItemView);
        }
        return baseViewHolder;
    }

    public void setLoadMoreEnabled(int id, boolean enable) {
        setEnableLoadMore(enable);
    }
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void loadMoreEnd() {
        loadMoreEnd(true);
    }
}
