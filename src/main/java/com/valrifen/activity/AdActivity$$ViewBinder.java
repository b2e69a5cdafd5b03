/*
 * Looks up the four views AdActivity uses through the Finder by their resource ids. Each view
 * except touchScope is cast to the type of its field before being assigned to the target. unbind
 * sets the same four fields back to null so the activity no longer holds the views.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AdActivity$$ViewBinder<T extends com.valrifen.activity.AdActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.ivAd = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131297354, "field 'ivAd'"), 2131297354, "field 'ivAd'"));
    target.tvSkip = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131300396, "field 'tvSkip'"), 2131300396, "field 'tvSkip'"));
    target.sv = ((ScrollView)finder.castView((View)finder.findRequiredView(source, 2131298990, "field 'sv'"), 2131298990, "field 'sv'"));
    // touchScope is declared as a plain View, so it takes the required-view lookup without a cast.
    target.touchScope = ((View)finder.findRequiredView(source, 2131300663, "field 'touchScope'"));
  }

  @Override
  public void unbind(T target)
  {
    target.ivAd = null;
    target.tvSkip = null;
    target.sv = null;
    target.touchScope = null;
  }
}
