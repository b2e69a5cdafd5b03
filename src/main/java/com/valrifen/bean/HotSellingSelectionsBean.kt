/*
 * Holds a mutable product row list plus three strings defaulting to empty.
 */
package com.valrifen.bean

data class HotSellingSelectionsBean(
    var rows: MutableList<ProductInfoBean>? = null,
    var expId: String? = "",
    var scmId: String? = "",
    var qtListData:String? = ""
    )
