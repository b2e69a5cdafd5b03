/*
 * Holds the nullable occupyRealName and occupyMobile strings plus a required phoneRemark Boolean.
 */
package com.valrifen.bean

data class AptitudeAthentication(
        var occupyRealName: String?,
        var occupyMobile: String?,
        var phoneRemark: Boolean
)
