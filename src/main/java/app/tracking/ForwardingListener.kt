/*
 * Implements AdCallback by passing every call, with its arguments unchanged, to the wrapped
 * strategy. When the strategy is null, each method returns without doing anything, and no callback
 * handed in is ever invoked. Callers waiting on such a callback then get no answer.
 */
package app.tracking

import android.content.Context
import app.ads.AdCallback
import app.ads.AdInfo
import app.ads.AdRequestCallback

/**
 * 默认转发监听器（委托给另一个监听器）
 */
class ForwardingListener(private val strategy: AdCallback?) : AdCallback {
    /**
     * With ?. a null strategy skips the call entirely; arguments keep the order in which they were
     * received.
     */
    override fun loadAd(first: String?, second: String?, third: String?, number: Int, callback: AdRequestCallback?) {
        strategy?.loadAd(first,second,third,number,callback)
    }

    override fun release() {
        strategy?.release()
    }

    override fun reportEvent(first: String?, second: String?, third: String?, callback: AdRequestCallback?) {
        strategy?.reportEvent(first,second,third,callback)
    }

    override fun fetchConfig(callback: AdRequestCallback?) {
        strategy?.fetchConfig(callback)
    }

    override fun showAd(context: Context?, first: Int, second: Int, callback: AdRequestCallback?) {
        strategy?.showAd(context,first,second,callback)
    }

    override fun initSdk(callback: AdRequestCallback?) {
        strategy?.initSdk(callback)
    }

    override fun onAdClicked(info: AdInfo?) {
        strategy?.onAdClicked(info)
    }

    override fun queryAd(first: String?, second: String?, callback: AdRequestCallback?) {
        strategy?.queryAd(first,second,callback)
    }

    override fun submitAd(first: String?, second: String?, callback: AdRequestCallback?) {
        strategy?.submitAd(first,second,callback)
    }
}
