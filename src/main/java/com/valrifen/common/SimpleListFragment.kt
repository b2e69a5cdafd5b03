/*
 * LoadingFragment base with no view setup, an empty request URL and empty parameters. It clears
 * cachedViews after the view is destroyed.
 */
package com.valrifen.common

import android.view.View

abstract class SimpleListFragment : LoadingFragment() {
    override fun initViews() {

    }

    override fun getRequestUrl() = ""

    override fun getRequestParams(): RequestParams {
        return RequestParams()
    }

    var cachedViews: MutableMap<Int, View> = mutableMapOf()

    open fun clearViews() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
