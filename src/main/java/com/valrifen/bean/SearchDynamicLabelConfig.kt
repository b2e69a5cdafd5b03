package com.valrifen.bean

import java.io.Serializable

data class SearchDynamicLabelConfig(
    val labelName: String?,
    val icon: String?=""  ,
    //标签类型 3平铺 4下拉
    val labelType: Int,
    //参数key
    val paramKey: String?,
    //参数值
    var selectedParamValue: String?,
    //非选中时value
    val unselectedParamValue: String?,
    //关联的字段
    val labelGroupKey: String?,
    //是否被选中 0未选中 1选中
    var isSelected: Int,
    var labelKey: String?,
    var selectedItemNamesStr: String?,
    //弹窗标志
    var popShow: Boolean = false,
    val items: List<SearchDynamicLabelItem>? = null,
    //是否动态参数
    val isDynamicParam: Int,
    var isAdaptive: Int = 0,
    //动态参数key
    val dynamicParamKey: String?,
    //动态参数前置值
    val isBeforeValue: String?,
    //动态参数前置key
    val beforeParamKey: String?

) : Serializable {
    /**
     * Boolean view of isSelected: only 1 reads true, and any other value reads false. Setting it
     * writes back 1 or 0.
     */
    var selectedStatus: Boolean
        get() = isSelected == 1
        set(value) {
            isSelected = if (value) 1 else 0
        }


    /**
     * labelType is compared against these codes.
     */
    companion object {
        //label 类型 平铺
        const val TYPE_POP = 3
        //label 类型 下拉
        const val TYPE_SINGLE_POP = 4
    }

}
