/*
 * Wraps DiagnoseManager in a static facade. Initialization turns an Activity context into the
 * application context and records in AppDebugState whether the app is debuggable. It then hands
 * the config and a main-process flag to DiagnoseManager. Every other entry point calls
 * ensureInitialized before forwarding, so initialize has to run first. Failures are rethrown when
 * the app is debuggable or the flag was never set, and otherwise only printed. The deprecated
 * upload helpers each build an UploadParam and go through upload(param).
 */
package com.tencent.tddiag

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import com.tencent.tddiag.proguard.AppDebugState
import com.tencent.tddiag.proguard.DiagnoseManager
import com.tencent.tddiag.protocol.UploadListener
import com.tencent.tddiag.util.ProcessUtil
import java.io.File

/**
 * TDDiag 的功能入口类
 */
object TDDiag {
    /**
     * 初始化 TDDiag
     */
    @JvmStatic
    fun initialize(context: Context, config: TDDiagConfig) {
        initializeInternal(context, config, null)
    }

    /**
     * 初始化 TDDiag，并指定当前进程是否为主进程
     *
     * 普通 APP 请使用上述不带 isMain 参数的版本即可
     */
    @JvmStatic
    fun initialize(context: Context, config: TDDiagConfig, isMain: Boolean) {
        initializeInternal(context, config, isMain)
    }

    @JvmStatic
    private fun initializeInternal(context: Context, config: TDDiagConfig, isMain: Boolean?) {
        var ctx = context
        // 尝试获取 ApplicationContext，防止 Activity 泄露
        if (ctx is Activity) {
            ctx = ctx.applicationContext
        }
        // 根据 FLAG_DEBUGGABLE 判断应用是否可调试
        if (AppDebugState.isDebug == null) {
            AppDebugState.isDebug = try {
                (ctx.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            } catch (e: Throwable) {
                // If reading applicationInfo throws, the app counts as not debuggable, which makes
                // later failures print instead of throw.
                false
            }
        }
        try {
            // An explicit isMain wins. The overload without it passes null, and ProcessUtil then
            // decides from the context.
            DiagnoseManager.initialize(ctx, config, isMain ?: ProcessUtil.isMainProcess(ctx))
        } catch (e: Throwable) {
            // The check `!= false` rethrows for both true and null. Only an app known to be
            // non-debuggable has the exception swallowed.
            if (AppDebugState.isDebug != false) throw e
            e.printStackTrace()
        }
    }

    /**
     * 推送数据
     */
    @JvmStatic
    fun onPush(data: String) {
        try {
            // Inside apply the lambda receiver is DiagnoseManager, so unqualified calls are looked
            // up on it before TDDiag.
            DiagnoseManager.apply {
                ensureInitialized()
                pushData(data)
            }
        } catch (e: Throwable) {
            if (AppDebugState.isDebug != false) throw e
            e.printStackTrace()
        }
    }

    /**
     * 设置用户 id 字符串
     */
    @JvmStatic
    fun setUserId(id: String) {
        try {
            DiagnoseManager.apply {
                ensureInitialized()
                setUserId(id)
            }
        } catch (e: Throwable) {
            if (AppDebugState.isDebug != false) throw e
            e.printStackTrace()
        }
    }

    /**
     * 同步最新的远端配置
     */
    @JvmStatic
    fun syncConfig(force: Boolean = false): Boolean {
        return try {
            // apply returns DiagnoseManager itself, so syncConfig runs on it after the
            // initialization check. A swallowed failure returns false.
            DiagnoseManager.apply {
                ensureInitialized()
            }.syncConfig(force)
        } catch (e: Throwable) {
            if (AppDebugState.isDebug != false) throw e
            e.printStackTrace()
            false
        }
    }

    /**
     * 上传本地数据到服务器
     */
    @JvmStatic
    fun upload(param: UploadParam) {
        try {
            DiagnoseManager.apply {
                ensureInitialized()
                // The save mode is not part of the UploadTask and travels as a separate argument.
                upload(param.toUploadTask(), param.isSaveSync())
            }
        } catch (e: Throwable) {
            if (AppDebugState.isDebug != false) throw e
            e.printStackTrace()
        }
    }

    /**
     * 上传文件
     * @param label 自定义信息，用于标识该上报请求
     * @param fileList 要上传的文件列表
     * @param summary 摘要，用户标识该上报请求，做更加详细的标记
     * @param extraInfo 扩展信息，用户标识该上报请求，做更详细的标记
     * @param listener 上传进度、结果回调
     * @param saveSync 是否阻塞保存文件，`true` 为同步保存，`false` 为异步保存
     */
    @JvmStatic
    @Deprecated("Use TDDiag.upload(param) instead")
    fun uploadFiles(label: String, fileList: List<File>, summary: String? = null, extraInfo: String? = null, listener: UploadListener? = null, saveSync: Boolean = false) {
        // Passing `listener != null` as the second argument means that supplying a listener also
        // disables async retry.
        upload(UploadParam(label).setExtraFiles(fileList).setExtraInfo(summary, extraInfo).setListener(listener, listener != null).setSaveSync(saveSync))
    }

    /**
     * 上传日志
     * @param label 自定义信息，用于标识该上报请求
     * @param startTimestamp 开始时间戳
     * @param endTimestamp 结束时间戳
     * @param pathList 要上传的文件路径列表
     * @param summary 摘要，用户标识该上报请求，做更加详细的标记
     * @param extraInfo 扩展信息，用户标识该上报请求，做更详细的标记
     * @param listener 上传进度、结果回调
     * @param saveSync 是否阻塞保存文件，`true` 为同步保存，`false` 为异步保存
     */
    @JvmStatic
    @Deprecated("Use TDDiag.upload(param) instead")
    fun uploadLogs(label: String, startTimestamp: Long, endTimestamp: Long, pathList: List<String>? = null, summary: String? = null, extraInfo: String? = null, listener: UploadListener? = null, saveSync: Boolean = false, sizeLimit: Long = Long.MAX_VALUE) {
        val param = UploadParam(label).setTimestamp(startTimestamp, endTimestamp)
        // Paths are set only when given, so extraPathList otherwise stays null. The default
        // sizeLimit of Long.MAX_VALUE matches UploadParam's own default.
        if (pathList != null) {
            param.setExtraPaths(pathList)
        }
        upload(param.setExtraInfo(summary, extraInfo).setListener(listener, listener != null).setSaveSync(saveSync).setSizeLimit(sizeLimit))
    }

    /**
     * 上传路径
     * @param label 自定义信息，用于标识该上报请求
     * @param pathList 要上传的文件路径列表
     * @param summary 摘要，用户标识该上报请求，做更加详细的标记
     * @param extraInfo 扩展信息，用户标识该上报请求，做更详细的标记
     * @param saveSync 是否阻塞保存文件，`true` 为同步保存，`false` 为异步保存
     * @param listener 上传进度、结果回调
     */
    @JvmStatic
    @Deprecated("Use TDDiag.upload(param) instead")
    fun uploadPaths(label: String, pathList: List<String>, summary: String? = null, extraInfo: String? = null, listener: UploadListener? = null, saveSync: Boolean = false) {
        upload(UploadParam(label).setExtraPaths(pathList).setExtraInfo(summary, extraInfo).setListener(listener, listener != null).setSaveSync(saveSync))
    }
}
