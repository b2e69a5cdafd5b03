/*
 * Holds RowsBean rows, empty by default, and an scmId that Gson maps from the JSON key scmE.
 */
package com.fenterio.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.bean.RowsBean

data class SameSpecificationsListResponse(
    val rows: List<RowsBean>? = ArrayList(),
    /**
     * scmId
     */
    @SerializedName("scmE")
    val scmId: String?
)
