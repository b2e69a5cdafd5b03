/*
 * Keeps a chained-builder style for uploads by wrapping one UploadParam created from the label.
 * Each setter forwards to the matching UploadParam setter and returns the helper, and run hands
 * the accumulated param to TDDiag.upload. The same param is kept, so run can be called again with
 * unchanged settings. setExtraFiles and setExtraPaths throw if either was already called.
 */
package com.tencent.tddiag

import com.tencent.tddiag.protocol.UploadListener
import java.io.File

@Deprecated("Use TDDiag.upload(UploadParam) instead")
class UploadHelper(label: String) {
    private val param = UploadParam(label)
    @Deprecated("Use TDDiag.upload(param) instead")
    fun run() {
        TDDiag.upload(param)
    }
    @Deprecated("Use UploadParam.setExtraFiles(fileList) instead")
    fun setExtraFiles(fileList: List<File>): UploadHelper {
        param.setExtraFiles(fileList)
        return this
    }
    @Deprecated("Use UploadParam.setExtraInfo(summary, extraInfo) instead")
    fun setExtraInfo(summary: String?, extraInfo: String?): UploadHelper {
        param.setExtraInfo(summary, extraInfo)
        return this
    }
    @Deprecated("Use UploadParam.setExtraPaths(pathList) instead")
    fun setExtraPaths(pathList: List<String>): UploadHelper {
        param.setExtraPaths(pathList)
        return this
    }
    @Deprecated("Use UploadParam.setListener(listener, true) instead")
    fun setListener(listener: UploadListener): UploadHelper {
        // Attaching a listener here always disables async retry as well.
        param.setListener(listener, true)
        return this
    }
    @Deprecated("Use UploadParam.setSaveSync(true) instead")
    fun setSaveSync(): UploadHelper {
        // Takes no argument, so it can only turn synchronous saving on.
        param.setSaveSync(true)
        return this
    }
    @Deprecated("Use UploadParam.setSizeLimit(sizeLimit) instead")
    fun setSizeLimit(sizeLimit: Long): UploadHelper {
        param.setSizeLimit(sizeLimit)
        return this
    }
    @Deprecated("Use UploadParam.setTimestamp(startTimestamp, endTimestamp) instead")
    fun setTimestamp(startTimestamp: Long, endTimestamp: Long): UploadHelper {
        param.setTimestamp(startTimestamp, endTimestamp)
        return this
    }
}
