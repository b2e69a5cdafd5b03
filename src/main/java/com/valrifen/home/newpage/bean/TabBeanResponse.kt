/*
 * Holds one category's button background, name, crowd-tag tabs and all-products data, plus a
 * mutable timestamp that defaults to 0.
 */
package com.valrifen.home.newpage.bean

data class TabBeanResponse(
        // 分类按钮背景
        val classBtnBackground: String?,

        // 分类名称
        val className: String?,

        // 人群标签集合
        val tabList: List<TabBean>?,

        var timeStamp: Long = 0L,

        // 全部商品搜商品集合
        val allProduct: AllProduct?
)
