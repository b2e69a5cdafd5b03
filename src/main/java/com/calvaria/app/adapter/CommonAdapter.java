package com.calvaria.app.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Single-layout list adapter: each row is inflated from layoutResId and filled by bindItemView.
 */
public abstract class CommonAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public CommonAdapter(Context context, int layoutResId, List<T> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        bindItemView(helper, item);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    protected abstract void bindItemView(BaseViewHolder helper, T item);

    /** Lets the list ask for more rows when it reaches its end (pages of pageSize rows). */
    public void openLoadMore(int pageSize, boolean enable) {
        setEnableLoadMore(enable);
    }

    /** Shows the rows after a page arrived; isNextLoad says whether another page may follow. */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        notifyDataSetChanged();
        if (isNextLoad) {
            loadMoreComplete();
        } else {
            loadMoreEnd(true);
        }
    }
}
