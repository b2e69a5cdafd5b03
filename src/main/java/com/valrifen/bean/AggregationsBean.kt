/*
 * Groups four mutable, non-null lists: spec and shop filters share SearchFilterBean, while
 * categories and dynamic labels each use their own type.
 */
package com.valrifen.bean

class AggregationsBean(
    /**
     * 规格标签
     */
    var specStats: List<SearchFilterBean>,
    /**
     * 店铺
     */
    var shopStats: List<SearchFilterBean>,
    /**
     * 类目 catStats
     */
    var catStats: List<CatStatsBean>,
    /**
     * 动态标签
     */
    var dynamicLabelConfig: List<SearchDynamicLabelConfig>
)
