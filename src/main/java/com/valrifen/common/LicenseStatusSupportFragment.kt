/*
 * Fragment base over BaseFragment2 that keeps a LicenseManager listener registered while
 * onLicenseStatusEnable returns true. The listener is created during construction and forwards to
 * handleLicenseStatusChange; it is added after the base onActivityCreated and removed before the
 * base onDestroy, and it stays null when the check fails.
 */
package com.valrifen.common

import android.os.Bundle
import com.valrifen.utils.LicenseManager

/**
 * 自动向 [BaseFragment2] 注入 License 监听能力。
 */
abstract class LicenseStatusSupportFragment : BaseFragment2(), LicenseStatusListener {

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

    private fun createLicenseListener(): LicenseManager.LicenseListener? {
        if (!onLicenseStatusEnable()) {
            return null
        }
        return LicenseManager.LicenseListener(::handleLicenseStatusChange)
    }

    protected fun getLicenseListener(): LicenseManager.LicenseListener? = licenseListener

    /**
     * Does nothing for a null listener; otherwise it dispatches with true as the third argument,
     * where LicenseStatusFragment passes false.
     */
    protected fun registerLicenseListener(status: Int, listener: LicenseManager.LicenseListener?) {
        if (listener == null) return
        LicenseManager.getInstance().dispatchLicenseStatus(status, listener, true)
    }

}
