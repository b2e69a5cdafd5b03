/*
 * Subscribes a license listener to the LicenseManager singleton for the fragment's life, but only
 * when onLicenseStatusEnable() allows it. Status changes are forwarded to
 * handleLicenseStatusChange.
 */
package app.account.fragments

import android.os.Bundle
import com.valrifen.common.LicenseStatusListener
import com.valrifen.utils.LicenseManager

abstract class LicenseAwareHomeFragment : HomeGoodsListFragment(), LicenseStatusListener {
    /**
     * Built during construction, so onLicenseStatusEnable() is first called before any lifecycle
     * callback; it is null when disabled.
     */
    private val licenseListener = createLicenseListener()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (onLicenseStatusEnable()) {
            LicenseManager.getInstance().addListener(licenseListener)
        }
    }

    override fun onDestroy() {
        // The same instance added in onActivityCreated is removed here, before the superclass
        // teardown.
        if (onLicenseStatusEnable()) {
            LicenseManager.getInstance().removeListener(licenseListener)
        }
        super.onDestroy()
    }

    private fun createLicenseListener(): LicenseManager.LicenseListener? {
        return if (onLicenseStatusEnable()) {
            LicenseManager.LicenseListener { status -> handleLicenseStatusChange(status) }
        } else {
            null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
