/*
 * Binds the search row, cast to LinearLayout, and the order list view to MyOrderListActivity.
 * Clicks on the search row are routed to clickTab through a debouncing listener. unbind clears
 * both fields, which the activity's network callbacks test to ignore late responses.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaria.app.view.CommonRecyclerView;

public class MyOrderListActivity$$ViewBinder<T extends com.valrifen.activity.MyOrderListActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, 2131298248, "field 'orderSearchRl' and method 'clickTab'");
    target.orderSearchRl = ((LinearLayout)finder.castView(view, 2131298248, "field 'orderSearchRl'"));
    // The debouncing listener lets only one of several taps that arrive together reach clickTab.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.clickTab(clickedView);
      }
    });
    target.checkOrderLv = ((CommonRecyclerView)finder.castView((View)finder.findRequiredView(source, 2131296631, "field 'checkOrderLv'"), 2131296631, "field 'checkOrderLv'"));
  }

  @Override
  public void unbind(T target)
  {
    target.orderSearchRl = null;
    target.checkOrderLv = null;
  }
}
