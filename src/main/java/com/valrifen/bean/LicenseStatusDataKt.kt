/*
 * Extension predicates on LicenseStatusData that Java sees as static methods of
 * LicenseStatusDataKt; both need status 5, then test applyStatus.
 */
@file:JvmName("LicenseStatusDataKt")

package com.valrifen.bean

import com.valrifen.bean.LicenseStatusData.Companion.APPLY_STATUS_1
import com.valrifen.bean.LicenseStatusData.Companion.APPLY_STATUS_2
import com.valrifen.bean.LicenseStatusData.Companion.APPLY_STATUS_ING
import com.valrifen.bean.LicenseStatusData.Companion.STATUS_ING_REFUSED

/**
 * 认证失败且申请状态为可提交
 */
fun LicenseStatusData.editFirst(): Boolean {
    // Accepts only applyStatus 10 or 20, so status 5 with applyStatus 2 returns false.
    if (STATUS_ING_REFUSED == this.status && (APPLY_STATUS_1 == this.applyStatus || APPLY_STATUS_2 == this.applyStatus)) {
        return true
    }
    return false
}

/**
 * 当前是否是第一次认证中
 */
fun LicenseStatusData.firstIng(): Boolean {
    // Status 5 with applyStatus 10 fails here but passes editFirst.
    if (STATUS_ING_REFUSED == this.status && APPLY_STATUS_ING == this.applyStatus) {
        return true
    }
    return false
}
