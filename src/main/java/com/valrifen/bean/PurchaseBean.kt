/*
 * One page of purchase rows; Gson fills rows from the JSON key "list" rather than "rows".
 */
package com.valrifen.bean

import com.google.gson.annotations.SerializedName

data class PurchaseBean(
    var pageNum: Int, var pageSize: Int, var total: Int,
    @SerializedName("list")
    var rows: MutableList<PurchaseRowsBean>?
)
