/*
 * Binds the fragment's clRedBottom field to its RedpackAdView on bind and clears it on unbind, so
 * the fragment keeps no view reference afterwards.
 */
package com.valrifen.home.newpage

import android.view.View
import butterknife.ButterKnife
import com.valrifen.home.newpage.widget.RedpackAdView

/**
 * @Description 首页tab页面fragment的ViewBinder
 */
// ButterKnife looks this class up by the name "<target>$$ViewBinder".
class `HomeTabCommonFragment$$ViewBinder`<T : HomeTabCommonFragment> : ButterKnife.ViewBinder<T> {
    override fun bind(finder: ButterKnife.Finder, fragment: T, obj: Any) {
        // findRequiredView fails with the given field description if the view is absent, rather
        // than leaving the field null.
        fragment.clRedBottom = finder.castView<RedpackAdView>(finder.findRequiredView<View>(obj, 2131296660, "field 'clRedBottom'"), 2131296660, "field 'clRedBottom'")
    }

    override fun unbind(fragment: T) {
        fragment.clRedBottom = null
    }
}
