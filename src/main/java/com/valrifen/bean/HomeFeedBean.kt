/*
 * Holds one page of feed rows together with the paging state and the parameters for the next load.
 * convert2RequestParams copies the stored JSON request parameters into a RequestParams object.
 */
package com.valrifen.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.valrifen.common.RequestParams

data class HomeFeedBean(
        /**
         *标识是否为首次请求
         */
        var isFirst: Boolean,
        /**
         *标识下拉加载是否已抵达最底端
         */
        var isEnd: Boolean,
        /**
         * 下拉加载调用的请求方式 默认post
         */
        var requestType: String = "post",
        /**
         *请求参数
         */
        @SerializedName("requestParam")
        var requestParamObject: JsonObject?,
        /**
         * 下次请求时使用的参数(sptype和spid统一使用)
         */
        var sptype: String?,
        /**
         * sptype和spid统一使用
         */
        var spid: String?,
        var sid: String?,
        /**
         * 0 直接展示
         * 1 缺资
         * 2弹窗
         */
        var licenseStatus: Int = 0,
        /**
         * 下次请求时使用的参数
         */
        var nsid: String?,
        /**
         * 动态偏移量
         */
        var listoffset: String?,
        /**
         * 商品具体信息
         */
        var rows: List<HomeFeedRows>?
) {
    /**
     * 将feed接口请求参数转化为RequestParams
     */
    fun convert2RequestParams():RequestParams{
        // The result starts empty, so a null requestParamObject yields RequestParams with no
        // entries.
        val map = RequestParams()
        val paramsJson = requestParamObject
        val paramsSet = paramsJson?.entrySet()
        paramsSet?.also {
            // Each value is read with asString, so a JSON primitive works (number 3 becomes "3"),
            // but a nested object or JSON null throws instead of being skipped.
            it.forEach { entry ->
                map.setEncodedParam(entry.key,entry.value.asString)
            }
        }
        return map
    }
}
