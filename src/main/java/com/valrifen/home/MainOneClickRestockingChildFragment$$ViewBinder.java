package com.valrifen.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valrifen.R;

/**
 * Binds the refresh layout and its list by id. findRequiredView fails if the layout lacks either.
 */
public class MainOneClickRestockingChildFragment$$ViewBinder<T extends MainOneClickRestockingChildFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.refresh = ((SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh'"), R.id.refresh_layout, "field 'refresh'"));
        target.rlvGoods = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'rlvGoods'"), R.id.recycler_view, "field 'rlvGoods'"));
    }

    @Override
    public void unbind(T target) {
        target.refresh = null;
        target.rlvGoods = null;
    }
}
