/*
 * Wires AccountRelaActivity's views: tv_bind is looked up as a required TextView and stored in
 * tvBind, and tab_bind gets a debounced click listener that forwards to clickTab.
 */
package com.valrifen.activity

import android.view.View
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.internal.DebouncingOnClickListener
import com.valrifen.R

class `AccountRelaActivity$$ViewBinder`<T : AccountRelaActivity> : ButterKnife.ViewBinder<T> {

    override fun bind(
        finder: ButterKnife.Finder,
        target: T,
        source: Any
    ) {
        target.tvBind = finder.castView<TextView>(finder.findRequiredView<View>(source, R.id.tv_bind, "field 'tvBind'"), R.id.tv_bind, "field 'tvBind'")
        finder.findRequiredView<View>(source, R.id.tab_bind, "method 'clickTab'")
            .setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) {
                    target.clickTab(view)
                }
            })
    }

    /**
     * Clears only the field; the click listener on tab_bind stays attached.
     */
    override fun unbind(target: T) {
        target.tvBind = null
    }
}
