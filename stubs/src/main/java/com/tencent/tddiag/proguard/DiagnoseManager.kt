package com.tencent.tddiag.proguard

import android.content.Context
import com.tencent.tddiag.upload.UploadTask

/**
 * Stand-in for the Tencent TDDiag SDK's diagnosis manager: there is no diagnosis server here, so
 * no remote config is synced and every upload fails; the config and user id are kept.
 */
object DiagnoseManager {
    /** Error code of an upload that found no server. */
    const val ERROR_NO_SERVER = -1

    private var config: Any? = null
    private var isMainProcess = false
    private var userId: String? = null

    fun initialize(context: Context, config: Any, isMain: Boolean) {
        this.config = config
        this.isMainProcess = isMain
    }

    fun ensureInitialized() {
        checkNotNull(config) { "TDDiag is not initialized" }
    }

    fun pushData(data: String) {
    }

    fun setUserId(id: String) {
        userId = id
    }

    fun syncConfig(force: Boolean): Boolean = false

    fun upload(task: UploadTask, saveSync: Boolean) {
        task.listener?.onFailure(ERROR_NO_SERVER)
    }
}
