/*
 * Declares the ad operations an implementation must provide: SDK setup, config fetch, showing,
 * submitting, querying, loading, click and event reporting, and release. Most of them take a
 * nullable AdRequestCallback as their last parameter.
 */
package app.ads

import app.ads.AdInfo
import app.ads.AdRequestCallback
import android.content.Context

interface AdCallback {

    fun initSdk(result: AdRequestCallback?)
    fun fetchConfig(result: AdRequestCallback?)
    fun release()
    /**
     * Takes a nullable Context named activity and two separate Int positions, index and sdk_index.
     */
    fun showAd(
        activity: Context?,
        index: Int, sdk_index: Int,
        splashCallback: AdRequestCallback?
    )

    fun submitAd(adCode: String?, recallCode: String?, context: AdRequestCallback?)


    fun queryAd(containerId: String?, adChannel: String?, context: AdRequestCallback?)

    fun onAdClicked(info: AdInfo?)

    fun reportEvent(
        eventType: String?,
        eventId: String?,
        errorMsg: String?,
        ctx: AdRequestCallback?
    )

    fun loadAd(adId: String?, deviceId: String?, containerId: String?, adType: Int, ctx: AdRequestCallback?)
}
