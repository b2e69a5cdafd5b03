/*
 * Holds the settings passed to TDDiag.initialize. The settings are filled through the nested
 * Builder, because every property except environment has a private setter. The builder mutates a
 * single TDDiagConfig instance, and each setter throws IllegalStateException on invalid values.
 * build checks that appId, appKey and loggerAdapter were set and supplies a default device info
 * adapter. build returns that same instance, so builder setters called afterwards still change the
 * built config.
 */
package com.tencent.tddiag

import com.tencent.tddiag.protocol.DeviceInfoAdapter
import com.tencent.tddiag.protocol.LoggerAdapter
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * TDDiag 的配置类
 */
class TDDiagConfig {
    /**
     * Candidate values for setEnvironment. Each starts with an http or https scheme and ends with
     * a slash, so each passes that method's pattern check.
     */
    companion object {
        /**
         * TDDiag 使用中国大陆环境
         */
        const val ENV_NORMAL = "https://content.rconfig.qq.com/"

        /**
         * TDDiag 使用国际环境
         */
        const val ENV_OVERSEAS = "https://android.bugly.tencent.com/"

        /**
         * 内网测试环境
         */
        const val ENV_REMOTE_TEST = "http://remote-test.example/"

        /**
         * 正式环境
         */
        const val ENV_PRO = "https://pro.bugly.qq.com/"

        /**
         * 外网测试环境
         */
        const val ENV_TEST = "https://t.rconfig.qq.com/"
    }

    lateinit var appId: String
        private set

    lateinit var appKey: String
        private set

    var appVersion: String? = null
        private set

    /**
     * Defaults to ENV_NORMAL. Unlike the other properties, its setter is public.
     */
    var environment = ENV_NORMAL

    /**
     * Null until setImportantLabels is called.
     */
    var importantLabels: Set<String>? = null
        private set

    /**
     * Null means no quota was set. Otherwise the first value is the total quota and the second the
     * metered quota, with total >= metered > 0.
     */
    var trafficQuota: Pair<Long, Long>? = null
        private set

    /**
     * 上传次数限制，Pair<limit, timeWindowMs>，limit 是允许的次数上限，timeWindowMs 是统计的时间窗口毫秒
     * 例如 Pair(3, 10000) 代表每 10 秒最多上传 3 次
     */
    var countLimit: Pair<Long, Long>? = null
        private set

    /**
     * lateinit: reading it before setLoggerAdapter throws, which is why build checks it with
     * isInitialized.
     */
    lateinit var loggerAdapter: LoggerAdapter
        private set

    lateinit var deviceInfoAdapter: DeviceInfoAdapter
        private set

    class Builder {
        private val mConfig = TDDiagConfig()

        /**
         * 必须设置：App id
         */
        fun setAppId(appId: String) = apply {
            mConfig.appId = appId
        }

        /**
         * 必须设置：App key
         */
        fun setAppKey(appKey: String) = apply {
            mConfig.appKey = appKey
        }

        /**
         * 可选项：App 自定义版本信息
         */
        fun setAppVersion(appVersion: String) = apply {
            mConfig.appVersion = appVersion
        }

        /**
         * 可选项：TDDiag 后端地址，国内环境用 [ENV_NORMAL]，国际环境用 [ENV_OVERSEAS]，默认为国内环境地址
         */
        fun setEnvironment(env: String) = apply {
            // Pattern.matches must match the whole string: an http or https scheme, at least one
            // more character, and a final slash. A value shaped like the ENV constants passes,
            // while one without the trailing slash is rejected.
            if (Pattern.matches("https?://.+/", env)) {
                mConfig.environment = env
            } else {
                throw IllegalStateException("Check failed.")
            }
        }

        /**
         * 必须设置：日志输出器
         */
        fun setLoggerAdapter(loggerAdapter: LoggerAdapter) = apply {
            mConfig.loggerAdapter = loggerAdapter
        }

        /**
         * 可选项：设备信息适配器，未设置时使用默认实现
         */
        fun setDeviceInfoAdapter(deviceInfoAdapter: DeviceInfoAdapter) = apply {
            mConfig.deviceInfoAdapter = deviceInfoAdapter
        }

        /**
         * 可选项：上传流量配额，`total`代表总配额，`metered`代表计费配额
         */
        fun setTrafficQuota(total: Long, metered: Long): Builder {
            // total >= metered is checked first, then metered > 0, which also forces total > 0.
            // For example, (100, 50) is stored, (50, 100) fails the first check and (10, 0) fails
            // the second.
            if (total >= metered) {
                if (metered > 0) {
                    mConfig.trafficQuota = Pair(total, metered)
                } else {
                    throw IllegalStateException("expect metered > 0")
                }
            } else {
                throw IllegalStateException("expect total >= metered")
            }
            return this
        }

        /**
         * 设置上传次数限制
         */
        fun setUploadCountLimit(limit: Long, period: Long, timeUnit: TimeUnit): Builder {
            if (limit > 0) {
                if (period > 0) {
                    // The period is stored in milliseconds, so (3, 10, SECONDS) becomes Pair(3,
                    // 10000). TimeUnit.toMillis saturates at Long.MAX_VALUE if the conversion
                    // overflows.
                    mConfig.countLimit = Pair(limit, timeUnit.toMillis(period))
                } else {
                    throw IllegalStateException("expect period > 0")
                }
            } else {
                throw IllegalStateException("expect limit > 0")
            }
            return this
        }

        /**
         * 设置重要标签列表
         */
        fun setImportantLabels(vararg labels: String) = apply {
            // setOf drops duplicate labels. Calling with no labels stores an empty set rather than
            // null, and a later call replaces the earlier set.
            mConfig.importantLabels = setOf(*labels)
        }

        fun build(): TDDiagConfig {
            // The checks run in this order, so only the first missing required field is reported.
            if (!mConfig::appId.isInitialized) {
                throw IllegalStateException("appId must set")
            }
            if (!mConfig::appKey.isInitialized) {
                throw IllegalStateException("appKey must set")
            }
            if (!mConfig::loggerAdapter.isInitialized) {
                throw IllegalStateException("loggerAdapter must set")
            }
            // 未设置时使用默认的设备信息适配器
            if (!mConfig::deviceInfoAdapter.isInitialized) {
                // An anonymous object with no overrides, so it relies entirely on the interface's
                // default members.
                mConfig.deviceInfoAdapter = object : DeviceInfoAdapter {}
            }
            return mConfig
        }
    }
}
