package app.config

import android.app.Activity
import android.app.Application

/**
 * Stand-in for the remote-config and WAF (web application firewall) guard SDK: no such client is
 * set up here, so getClient() and WafGuardHolder.getInstance() give null and the callers skip
 * config loading and the WAF headers and checks.
 */
class ConfigHub private constructor() {

    /** The remote-config client. */
    interface Client {
        fun init(application: Application)
    }

    /** The outcome of the WAF guard's verification page. */
    interface WafGuardCallback {
        fun onSuccess(result: String?)
        fun onError(code: Int, message: String?)
        fun failed(message: String?)
    }

    /** The WAF guard: signs requests and checks responses for a block. */
    interface WafGuard {
        fun setMerchantId(merchantId: String)
        fun getHashFromBody(body: String): String?
        fun getHashFromUrl(url: String): String?
        fun getTokenByHash(hash: String): String?

        /** 1 when the response says the request was blocked and must be verified. */
        fun checkWafResponse(cookies: String, body: String): Int
        fun verify(activity: Activity, callback: WafGuardCallback)
        fun clearVerify()
    }

    object WafGuardHolder {
        @JvmStatic
        fun getInstance(): WafGuard? = null
    }

    companion object {
        @JvmStatic
        fun getClient(): Client? = null
    }
}
