/*
 * Configures and starts the Bugly SDK with the device id and version data from AppInfoHelper. It
 * routes caught exceptions either straight to Bugly or into the TDLog log through DiagLog, and it
 * forwards launch-span start and end calls to AppLaunchProxy.
 */
package app.diag

import android.app.Application
import android.os.Build
import com.tencent.bugly.launch.AppLaunchProxy
import com.tencent.bugly.library.Bugly
import com.tencent.bugly.library.BuglyBuilder
import com.tencent.bugly.library.BuglyLogLevel

object BuglyManager {
    fun reportException(
        e: Throwable,
        immediately: Boolean,
        detailMessage: String?,
        extData: String?
    ) {
        // When immediately is true, the exception goes to Bugly with the current thread and
        // extData as bytes in the platform default charset. Otherwise it is only logged as an
        // error under the tag "buglyCatchException", and detailMessage and extData are not used.
        if (immediately) {
            val thread = Thread.currentThread()
            val extData = extData?.toByteArray()
            Bugly.handleCatchException(thread, e, detailMessage, extData, true)
        } else {
            DiagLog.error("buglyCatchException", e.toString(),e)
        }
    }

    fun initialize(
        context: Application,
        buglyAppId: String,
        appKey: String,
        userId: String?
    ) {
        // The id is read or created before the builder runs, so uniqueId stays the same across
        // launches once it is stored.
        val deviceId = AppInfoHelper.getDeviceId(context)
        val config = BuglyBuilder(buglyAppId, appKey).apply {
            // 上报地址切换为国内地址
            serverHostType = "https://pro.bugly.qq.com"
            this.userId = userId
            uniqueId = deviceId
            deviceModel = Build.MODEL
            appVersion = AppInfoHelper.getVersionName(context)
            buildNumber = AppInfoHelper.getVersionCode(context).toString()
            appVersionType = "Release"

            // Bugly 日志
            logLevel = BuglyLogLevel.LEVEL_OFF

            // 所有线程卡顿日志捕获
            enableAllThreadStackCrash = true
            enableAllThreadStackAnr = true
            // 系统异常防护
            enableCrashProtect = true
            debugMode = false

            // Monitors are enabled by name string, so each name must be one the SDK recognizes.
            addMonitor("java_memory_ceiling_hprof")
            addMonitor("activity_leak")
            addMonitor("native_memory")
            addMonitor("big_bitmap")
            addMonitor("traffic")
            addMonitor("traffic_detail")
            addMonitor("page_launch")
        }

        Bugly.init(context, config)
    }

    fun startSpan(funcName: String, extra: String? = null) {
        // Only funcName is forwarded, and null is passed in place of extra.
        AppLaunchProxy.getAppLaunch().spanStart(funcName, null)
    }

    fun endSpan(funcName: String) {
        AppLaunchProxy.getAppLaunch().spanEnd(funcName)
    }
}
