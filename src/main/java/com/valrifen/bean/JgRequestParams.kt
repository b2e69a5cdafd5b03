/*
 * Holds one set of request parameters as a data class of mutable, nullable properties, most
 * starting as null, so callers can set only what they need through named arguments or later
 * assignment; when serialized with Gson, each property name becomes its JSON key, except
 * session_id.
 */
package com.valrifen.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.common.TimeUtil

/**
 * Default arguments are evaluated on every constructor call, so each instance gets a fresh
 * TimeUtil.currentTime() in add_cart_time, while copy() keeps the existing value unless a new one
 * is passed; session_id is written under the key "$session_id", where the backslash only stops
 * Kotlin from reading the dollar sign as a string template.
 */
data class JgRequestParams(
    /**
     * 搜索策略ID
     */
    var search_sort_strategy_id: String? = null,
    var operation_id: String? = null,
    /**
     * 区域下标
     */
    var operation_rank: Int? = null,
    /**
     * 坑位
     */
    var rank: Int? = null,
    /**
     * 入口名称
     */
    var entrance: String? = null,
    /**
     * 活动名称
     */
    var activity_entrance: String? = null,
    /**
     * 搜索输入的关键字
     */
    var key_word: String? = null,
    /**
     * 列表位置
     */
    var list_position_type: String? = null,
    /**
     * 列表位置（中文解释）
     */
    var list_position_typename: String? = null,
    /**
     * 搜索类型
     */
    var sptype: String? = null,
    /**
     * 页面session_id
     */
    var jgspid: String? = null,
    /**
     * 当前所在页面session_id
     */
    var sid: String? = null,
    var direct: String? = "0",
    var page_no: Int? = null,
    var result_cnt: Int? = null,
    var page_size: Int? = null,
    var total_page: Int? = null,
    var product_id: String? = null,
    var product_name: String? = null,
    var product_first: String? = null,
    var product_number: Int? = null,
    var product_price: Double? = null,
    var product_type: String? = null,
    var product_activity_type: String? = null,
    var product_shop_code: String? = null,
    var product_shop_name: String? = null,
    // Defaults to the current time when not supplied
    var add_cart_time: String? = TimeUtil.currentTime(),
    @SerializedName("\$session_id")
    var session_id: String? = null
)
