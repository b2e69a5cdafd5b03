/*
 * Filter title entry holding a title, type, state and a growable list of filter strings.
 */
package com.valrifen.bean.searchfilter

class SearchFilterTitleBean : FullSearchFilterBean() {

    val filterList: MutableList<String> = mutableListOf()

    // 筛选项类型
    var filterType: Int = 0

    // 筛选项状态
    var state: Int = 0

    // 筛选项标题
    var title: String = ""
}
