/*
 * Collects the options of one upload request through chained setters. toUploadTask converts them
 * into an UploadTask when TDDiag.upload runs. Unset options keep their defaults: zero timestamps,
 * null lists and texts, no size cap (Long.MAX_VALUE) and asynchronous saving. The save mode is not
 * copied into the task; isSaveSync reports it separately to the caller.
 */
package com.tencent.tddiag

import com.tencent.tddiag.protocol.ExtQueryInfo
import com.tencent.tddiag.protocol.UploadListener
import com.tencent.tddiag.upload.UploadTask
import java.io.File

class UploadParam(private val label: String) {
    private var startTimestamp: Long = 0
    private var endTimestamp: Long = 0
    private var extraPathList: List<String>? = null
    private var summary: String? = null
    private var extraInfo: String? = null
    private var listener: UploadListener? = null
    /**
     * Set together with the listener in setListener. The deprecated TDDiag helpers pass true
     * whenever a listener is given.
     */
    private var disableAsyncRetry = false
    private var includeCache = false
    private var sizeLimit = Long.MAX_VALUE
    private var queryInfoList: MutableList<ExtQueryInfo>? = null
    private var saveSync = false

    /**
     * The list is created on first use and keeps entries in call order. The same key may be
     * appended more than once.
     */
    fun appendExtQueryInfo(queryKey: String, source: String): UploadParam {
        if (queryInfoList == null) {
            queryInfoList = arrayListOf()
        }
        queryInfoList!!.add(ExtQueryInfo(queryKey, source))
        return this
    }

    fun setExtraFiles(fileList: List<File>): UploadParam {
        // Files and paths share one field, so only one of setExtraFiles and setExtraPaths may be
        // called, and only once. A second call throws.
        if (extraPathList != null) {
            throw IllegalStateException("setExtraPaths or setExtraFiles already called")
        }
        // Files are reduced to absolute path strings. An empty list is stored as an empty list,
        // which still counts as set.
        extraPathList = fileList.map { file ->
            file.absolutePath
        }
        return this
    }

    fun setExtraInfo(summary: String?, extraInfo: String?): UploadParam {
        this.summary = summary
        this.extraInfo = extraInfo
        return this
    }

    fun setExtraPaths(pathList: List<String>): UploadParam {
        if (extraPathList != null) {
            throw IllegalStateException("setExtraPaths or setExtraFiles already called")
        }
        // The caller's list reference is stored directly, with no copy made.
        extraPathList = pathList
        return this
    }

    fun setListener(listener: UploadListener?, disableAsyncRetry: Boolean): UploadParam {
        this.listener = listener
        this.disableAsyncRetry = disableAsyncRetry
        return this
    }

    fun setTimestamp(startTimestamp: Long, endTimestamp: Long): UploadParam {
        this.startTimestamp = startTimestamp
        this.endTimestamp = endTimestamp
        return this
    }

    internal fun toUploadTask(): UploadTask {
        // Builds a new UploadTask on each call, so the same param can be turned into several
        // tasks.
        return UploadTask().also {
            it.uploadType = 3
            it.label = label
            it.startTimestamp = startTimestamp
            it.endTimestamp = endTimestamp
            it.extraPathList = extraPathList
            it.summary = summary
            it.extraInfo = extraInfo
            it.listener = listener
            it.disableAsyncRetry = disableAsyncRetry
            it.includeCache = includeCache
            it.sizeLimit = sizeLimit
            it.queryInfoList = queryInfoList
        }
    }

    internal fun isSaveSync(): Boolean {
        return saveSync
    }

    /**
     * 设置是否包含缓存
     */
    fun setIncludeCache(includeCache: Boolean = true): UploadParam {
        this.includeCache = includeCache
        return this
    }

    /**
     * 是否阻塞保存文件，默认 `false` 为异步保存
     */
    fun setSaveSync(saveSync: Boolean = true): UploadParam {
        this.saveSync = saveSync
        return this
    }

    /**
     * 设置上传大小限制
     */
    fun setSizeLimit(sizeLimit: Long): UploadParam {
        this.sizeLimit = sizeLimit
        return this
    }
}
