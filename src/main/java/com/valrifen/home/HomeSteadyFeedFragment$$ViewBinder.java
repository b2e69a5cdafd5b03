/*
 * Attaches the four views of the steady-feed fragment's layout through ButterKnife. Each is looked
 * up with findRequiredView, so a missing id throws with the field name in the message, and then
 * cast to the field's type. unbind clears the same four fields.
 */
package com.valrifen.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.xyyreport.R;

public class HomeSteadyFeedFragment$$ViewBinder<T extends HomeSteadyFeedFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object obj) {
        // The feed list must be a CommonRecyclerView, and the title bar a RelativeLayout, for the
        // casts to pass.
        View view = (View) finder.findRequiredView(obj, R.id.xrv_recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = (CommonRecyclerView) finder.castView(view, R.id.xrv_recyclerview, "field 'mRecyclerView'");
        View view2 = (View) finder.findRequiredView(obj, R.id.ll_title, "field 'll_title'");
        target.ll_title = (RelativeLayout) finder.castView(view2, R.id.ll_title, "field 'll_title'");
        View view3 = (View) finder.findRequiredView(obj, R.id.tv_local, "field 'tv_local'");
        target.tv_local = (TextView) finder.castView(view3, R.id.tv_local, "field 'tv_local'");
        View view4 = (View) finder.findRequiredView(obj, R.id.empty_view, "field 'empty_view'");
        target.empty_view = (LinearLayout) finder.castView(view4, R.id.empty_view, "field 'empty_view'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.ll_title = null;
        target.tv_local = null;
        target.empty_view = null;
    }
}
