/*
 * Wraps the home modules with the qualification status, tracking data and a mutable timestamp.
 */
package com.valrifen.home.newpage.bean

import com.valrifen.xyyreport.spm.TrackData

data class HomeModulesResponse(
    val licenseStatus: String? = "", // 资质认证状态
    val modules: HomeModules? = null,
    val trackData: TrackData?,
    var timeStamp: Long = 0
)
