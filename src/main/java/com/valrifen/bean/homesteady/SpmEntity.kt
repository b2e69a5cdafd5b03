/*
 * Groups four nullable tracking codes, each defaulting to null so callers can pass only some of
 * them by name.
 */
package com.valrifen.bean.homesteady

data class SpmEntity(
        val spmA: String? = null,//位置
        val spmB: String? = null,//商品id
        val spmC: String? = null,//模块/活动名称
        val spmD: String? = null//商品坑位名称
)
