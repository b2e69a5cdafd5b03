/*
 * Pager list fragment that turns license tracking off, so no listener is created or registered. It
 * also clears its own pagerCachedViews together with the inherited cache.
 */
package com.valrifen.common

import android.view.View
import com.valrifen.bean.RefreshWrapperPagerBean

abstract class LicenseRefreshPagerFragment<E> : LicenseRefreshFragment<E, RefreshWrapperPagerBean<E>>() {
    override fun onLicenseStatusEnable(): Boolean {
        return false
    }

    override fun handleLicenseStatusChange(status: Int) {
        // do nothing
    }

    var pagerCachedViews: MutableMap<Int, View> = mutableMapOf()

    override fun clearViews() {
        super.clearViews()
        pagerCachedViews.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
