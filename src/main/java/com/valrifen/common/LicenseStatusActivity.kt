/*
 * Activity base that keeps a LicenseManager listener registered for its lifetime when
 * onLicenseStatusEnable returns true. The listener is built once during construction, forwarding
 * to handleLicenseStatusChange; it is added after the base initBackButton runs and removed before
 * the base onDestroy. When the check returns false the field is null and neither step runs.
 */
package com.valrifen.common

import com.valrifen.utils.LicenseManager

/**
 * 用于给 [BaseActivity] 自动追加 License 校验能力。
 */
abstract class LicenseStatusActivity : BaseActivity(), LicenseStatusListener {

    private val licenseListener: LicenseManager.LicenseListener? = createLicenseListener()

    override fun initBackButton() {
        super.initBackButton()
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

    protected fun updateLicenseStatus(
        status: Int,
        currentListener: LicenseManager.LicenseListener
    ) {
        // Hands the status and the given listener to LicenseManager.notifyLicenseStatus.
        LicenseManager.getInstance().notifyLicenseStatus(status, currentListener)
    }
}
