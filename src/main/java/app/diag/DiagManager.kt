/*
 * Sets up TDLog file logging under the app's files directory, then initializes TDDiag with the app
 * id, key and version and uploads logs for a recent time window. TDLog must be initialized first,
 * because the TDDiag config takes TDLog.getLogImpl() as its logger adapter.
 */
package app.diag

import android.app.Application
import com.tencent.tddiag.TDDiag
import com.tencent.tddiag.TDDiagConfig
import com.tencent.tddiag.UploadParam
import com.tencent.tddiag.logger.TDLog
import com.tencent.tddiag.logger.TDLogConfig
import com.tencent.tddiag.protocol.UploadListener

object DiagManager {
    fun initialize(context: Application, buglyAppId: String, appKey: String) {
        TDLog.initialize(
            context,
            TDLogConfig.Builder(context).setLogPath("${context.filesDir.absolutePath}/bugly_logs")
                .setLogLevel(5).build()
        )
        val deviceId = AppInfoHelper.getDeviceId(context)
        // 初始化性能
        val config = TDDiagConfig.Builder().setAppId(buglyAppId).setAppKey(appKey)
            .setEnvironment("https://pro.bugly.qq.com/").setLoggerAdapter(TDLog.getLogImpl())
            .setAppVersion(AppInfoHelper.getVersionName(context).toString()).build()
        // The !! throws if build() returned null.
        TDDiag.initialize(context = context, config = config!!)

        // 上报使用
        TDDiag.setUserId(deviceId ?: "")
        TDDiag.syncConfig(true)
    }

    fun upload(label: String, seconds: Int = 300, cache:Boolean=true, uploadListener: UploadListener) {
        // The window is in whole seconds; with the default 300 and a current time of 1000000 s, t1
        // is 999700 and t2 is 1000000.
        val curTime = System.currentTimeMillis().div(1000)
        val t1 = curTime.minus(seconds)
        val t2 = curTime
        TDDiag.upload(
            UploadParam(label).setTimestamp(t1, t2)
                .setListener(uploadListener, cache)
        )
    }
}
