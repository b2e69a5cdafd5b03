/*
 * Configures and starts the X5 web kernel through QbSdk and keeps a persistent boolean saying
 * whether it is usable. The companion's getOrCreate makes one instance and returns it on later
 * calls, so only the Context from the first call is kept. Each public method hands its work to
 * QbSdk and registers callbacks. The view-init callback from initX5Environment and the install
 * callback from registerTbsListener both write the same stored flag through saveInitState.
 * Whichever of them fires last decides the stored value.
 */
package com.valrifen.utils

import android.content.Context
import android.os.Build
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.tencent.smtt.sdk.WebView
import app.log.Logger
import app.util.AppInfoUtils
import app.util.SpUtils

/**
 * TBS（X5 内核）初始化辅助类。
 */
class TbsInitHelper private constructor(private val context: Context) {

    /**
     * 设置 TBS 内核加载策略参数。
     * - `use_speedy_classloader = true`
     * - `use_dexloader_service = true`
     */
    fun initSettings() {
        // The map is handed to QbSdk as its settings, and both keys turn on loader options that
        // the SDK reads.
        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
    }

    /**
     * 初始化 X5 内核环境，回调中持久化初始化结果并记录日志。
     * `setDataDirectorySuffix` 抛异常时仅打印堆栈。
     */
    fun initX5Environment() {
        // Android 9 及以上，初始化前为 WebView 设置数据目录后缀
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Any exception while reading the process name or setting either suffix is only
            // printed, and X5 initialization still runs afterwards.
            try {
                val processName = AppInfoUtils.getProcessName(context)
                // The X5 WebView and the platform WebView get the same suffix, taken from the
                // process name, so each process keeps WebView data in its own directory.
                WebView.setDataDirectorySuffix(processName)
                android.webkit.WebView.setDataDirectorySuffix(processName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        QbSdk.initX5Environment(context, object : QbSdk.PreInitCallback {
            // Core init completion is ignored; only the view-level result is stored and logged.
            override fun onCoreInitFinished() {
            }

            override fun onViewInitFinished(success: Boolean) {
                // This stores true or false, and a later onInstallFinish will overwrite it with
                // true.
                saveInitState(success)
                Logger.log(
                    "onViewInitFinished",
                    "Tbs初始化状态",
                    success
                )
            }
        })
    }

    /**
     * 注册 TbsListener，监听 TBS 下载与安装事件，并记录初始化状态。
     */
    fun registerTbsListener() {
        QbSdk.setTbsListener(object : TbsListener {
            // Tbs内核下载的回调，p0 == 100 表示下载成功
            override fun onDownloadFinish(p0: Int) {
                // The download outcome is only logged; the stored init state is not changed here.
                Logger.log(
                    "onDownloadFinish",
                    "Tbs下载状态",
                    "p0 = $p0", if (p0 == 100) "成功" else "失败"
                )
            }

            // 下载进度监听
            override fun onDownloadProgress(p0: Int) {
                // 暂不需要处理下载进度
            }

            // 安装完成后记录初始化成功状态
            override fun onInstallFinish(p0: Int) {
                // The install code p0 is not checked, so any finished install sets the stored
                // state to true.
                saveInitState(true)
            }
        })
    }

    /**
     * 持久化 TBS 初始化状态，存储 key 为 "tbsInitStateKey"。
     *
     * @param isInitInSuccess true 表示 X5 内核初始化成功，false 表示失败
     */
    private fun saveInitState(isInitInSuccess: Boolean) {
        // The same key is written from both SDK callbacks, so the most recent write wins.
        SpUtils.putBoolean("tbsInitStateKey", isInitInSuccess)
    }

    /**
     * 伴生对象：单例的获取与创建。
     */
    companion object factory {
        /**
         * 单例持有者。
         */
        private var instance: TbsInitHelper? = null

        /**
         * 获取或创建 [TbsInitHelper] 实例。
         */
        fun getOrCreate(mContext: Context): TbsInitHelper =
            getInstanceOrNull() ?: TbsInitHelper(mContext).also { instance = it }

        /**
         * 获取已存在的 [TbsInitHelper] 单例实例（可能为 null）。
         */
        fun getInstanceOrNull(): TbsInitHelper? = instance
    }

}
