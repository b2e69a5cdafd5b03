package com.valrifen.bean

/**
 * Every field is nullable and has no default, so each must be passed explicitly, even as null.
 */
data class OrderSearchTipItem(
        /** 展示项 当前为整体搜索项*/
        var itemName: String?,
        /** 字段 当前为整体搜索项*/
        var field: String?,
        /** 字段 整体搜索项*/
        var param: String?,
        /** 提示展示文案*/
        var tip: String?)
