/*
 * Holds one page of rows with license status, identifiers and mutable paging state: offset,
 * request parameters and end flag.
 */
package com.valrifen.bean

data class PagerBean(
    val rows: List<RowsBean>,
    val licenseStatus: Int,//1 通过，0不通过，2待审核，4待补充
    val spId: String?,
    val sid: String?,

    val spType: String?,

    var nsid: String?,
    var listoffset: String?,
    var listdata: String?,
    var requestParam: MutableMap<String, String>?,
    var isEnd: Boolean
)
