package com.valrifen.bean.loadmore

import org.json.JSONObject

/**
 * 数据基类
 */
open class LoadMoreCommonDataNew(
        var isEnd: Boolean = true,
        var requestType: String? = "get",
        var requestParam: JSONObject? = null,
        var licenseStatus: Int? = null,
        var spId: String? = "",
        var sid: String? = "",
        var spType: String? = ""
)
