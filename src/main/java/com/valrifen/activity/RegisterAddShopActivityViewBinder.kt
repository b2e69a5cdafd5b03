/*
 * Wires each of the six views handled by RegisterAddShopActivity.onClick to that method through a
 * debounced click listener, each view found with findRequiredView on the given source.
 */
package com.valrifen.activity

import android.view.View
import butterknife.ButterKnife
import butterknife.internal.DebouncingOnClickListener

import com.valrifen.R
class `RegisterAddShopActivity$$ViewBinder`<T : RegisterAddShopActivity> : ButterKnife.ViewBinder<T> {
    override fun bind(finder: ButterKnife.Finder, activity: T, source: Any) {
        // These ids must match the when-branches in onClick; a view missing from the layout makes
        // findRequiredView throw, failing the bind.
        var view : View = finder.findRequiredView(source, R.id.vRegisterTitleClick, "method 'onClick'")
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one
        // has been handled.
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                activity.onClick(v)
            }
        })
        view = finder.findRequiredView(source, R.id.register_btn_ensure, "method 'onClick'")
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                activity.onClick(v)
            }
        })
        view = finder.findRequiredView(source, 2131297927, "method 'onClick'")
        view.setOnClickListener(object: DebouncingOnClickListener() {
            override fun doClick(v: View) {
                activity.onClick(v)
            }
        })
        view = finder.findRequiredView(source, 2131297049, "method 'onClick'")
        view.setOnClickListener(object: DebouncingOnClickListener() {
            override fun doClick(v : View) {
                activity.onClick(v)
            }
        })
        view = finder.findRequiredView(source, R.id.clAddImageBtn, "method 'onClick'")
        view.setOnClickListener(object: DebouncingOnClickListener() {
            override fun doClick(v : View) {
                activity.onClick(v)
            }
        })
        view = finder.findRequiredView(source, 2131297596, "method 'onClick'")
        view.setOnClickListener(object: DebouncingOnClickListener() {
            override fun doClick(v : View) {
                activity.onClick(v)
            }
        })
    }

    /**
     * Nothing to release, since bind assigns no fields on the activity.
     */
    override fun unbind(target: T) {
    }
}
