package analytics

import android.content.Context
import org.json.JSONObject

/**
 * Entry of the app's analytics SDK: started once with its config, it hands events, the signed-in
 * user and the common properties to AnalyticsCore, which stores and uploads them.
 */
class AnalyticsTracker private constructor() {

    companion object {
        @JvmStatic
        val instance = AnalyticsTracker()
    }

    @JvmField
    var config: SdkConfig = SdkConfig()

    private var core: AnalyticsCore? = null

    fun init(context: Context, config: SdkConfig) {
        config.packageName = context.packageName
        if (config.appId == null) config.appId = context.packageName
        this.config = config
        core = AnalyticsCore(config).also { it.init2(context) }
    }

    /** Queues one event under its name (msg 4 of AnalyticsCore). */
    fun track(eventName: String?, properties: JSONObject?) {
        core?.track(4, eventName, properties)
    }

    fun report(eventName: String?, properties: JSONObject?) = track(eventName, properties)

    /** Identifies the user (msg 2): later events carry the user id. */
    fun login(userId: String?) {
        config.userId = userId
        core?.track(2, userId, null)
    }

    fun logout() {
        config.userId = null
    }

    /** Starts the page's timer (msg 7), keyed by the page name. */
    fun onPageStart(pageName: String?) {
        core?.track(7, pageName, null)
    }

    /** Ends the page's timer (msg 8): stores the page event with its duration and the properties. */
    fun onPageEnd(pageName: String?, properties: JSONObject?) {
        core?.track(8, pageName, properties)
    }

    /** Properties sent with every event (msg 3). */
    fun setCommonProperties(properties: JSONObject?) {
        core?.track(3, null, properties)
    }
}
