/*
 * A home alert's type and finish flag plus three nullable payloads.
 */
package com.valrifen.bean

import com.fenterio.bean.CustomDialogNewBean

data class HomeAlertBean(
    val type: Int,
    val finishFlag: Int,
    val cms: CustomDialogNewBean?,
    val license: HomeAlertLicenseBean?,
    val bigWheel: DialInfoBean?,
)
