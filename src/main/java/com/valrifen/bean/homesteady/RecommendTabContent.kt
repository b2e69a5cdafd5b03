/*
 * Holds a nullable list of RecommendTabInfo entries plus a non-null active_tab_index integer.
 */
package com.valrifen.bean.homesteady

data class RecommendTabContent(var list: List<RecommendTabInfo>?, var active_tab_index: Int)
