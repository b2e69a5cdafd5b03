/*
 * Fills the start-ad fragment's five view fields from its layout and clears them again. bind looks
 * up each view by id in source and casts it to the field's type. The string names the field for
 * the error raised when the view is missing or has another type. unbind sets every field to null,
 * so the fragment holds no views once its layout is gone.
 */
package com.calvaria.activity.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.ButterKnife;
import com.valrifen.R;

/**
 * The start ad's views, by id; findRequiredView fails if the layout lacks one.
 */
public class AdFragment$$ViewBinder<T extends AdFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.clAdView = ((ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_ad_view, "field 'clAdView'"), R.id.cl_ad_view, "field 'clAdView'"));
        target.ivAd = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'"), R.id.iv_ad, "field 'ivAd'"));
        target.sv = ((ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv, "field 'sv'"), R.id.sv, "field 'sv'"));
        target.touchScope = ((View) finder.castView((View) finder.findRequiredView(source, R.id.touch_scope_view, "field 'touchScope'"), R.id.touch_scope_view, "field 'touchScope'"));
        target.tvSkip = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip'"), R.id.tv_skip, "field 'tvSkip'"));
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields stay null until bind runs again.
        target.clAdView = null;
        target.ivAd = null;
        target.sv = null;
        target.touchScope = null;
        target.tvSkip = null;
    }
}
