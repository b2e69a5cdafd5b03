/*
 * Collapse state constants, exposed to Java through the SearchFilterTitleBeanKt class.
 */
@file:JvmName("SearchFilterTitleBeanKt")

package com.valrifen.bean.searchfilter

const val SEARCH_FILTER_COLLAPSE_OPEN: Int = 1 // 展开
const val SEARCH_FILTER_COLLAPSE_CLOSE: Int = 0 // 折叠
