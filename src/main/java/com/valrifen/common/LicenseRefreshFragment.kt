/*
 * Refreshable list fragment that can follow license status. When onLicenseStatusEnable is true, a
 * listener that forwards each status to handleLicenseStatusChange is added to LicenseManager after
 * the activity is created and removed in onDestroy. cachedViews is cleared whenever the view is
 * destroyed.
 */
package com.valrifen.common

import android.os.Bundle
import android.view.View
import com.valrifen.bean.loadmore.IPage
import com.valrifen.utils.LicenseManager

/**
 * 可监听资质状态变化的刷新列表Fragment
 */
abstract class LicenseRefreshFragment<E, T : IPage<E>> : RefreshFragment<E, T>(), LicenseStatusListener {
    /**
     * Built while the fragment is constructed. It is null when the subclass turns license tracking
     * off.
     */
    private val licenseListener: LicenseManager.LicenseListener? = createLicenseListener()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (onLicenseStatusEnable()) {
            LicenseManager.getInstance().addListener(licenseListener)
        }
    }

    override fun onDestroy() {
        if (onLicenseStatusEnable()) {
            LicenseManager.getInstance().removeListener(licenseListener)
        }
        super.onDestroy()
    }

    var cachedViews: MutableMap<Int, View> = mutableMapOf()

    private fun createLicenseListener(): LicenseManager.LicenseListener? = if (onLicenseStatusEnable()) {
        LicenseManager.LicenseListener {
            handleLicenseStatusChange(it)
        }
    } else {
        null
    }

    open fun clearViews() {
        cachedViews.clear()
    }

    protected fun getLicenseListener(): LicenseManager.LicenseListener? {
        return this.licenseListener
    }

    /**
     * Asks LicenseManager to deliver a status to the given listener. A null listener is skipped.
     */
    protected fun registerLicenseListener(status: Int, listener: LicenseManager.LicenseListener?) {
        listener?.let {
            LicenseManager.getInstance().notifyLicenseStatus(status, it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
