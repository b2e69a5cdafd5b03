/*
 * Groups the search dropdown's data; all four fields start null until assigned, so callers
 * null-check each.
 */
package com.valrifen.bean

/**
 * @des 搜索界面组件数据实体bean
 */
class SuggestListBeanV2 {

    var suggestList: List<SuggestListItem>? = null // 下拉搜索的词条

    var marketingList: List<MarketingBean>? = null // 下拉搜索的营销组件

    var suggestShopList: List<SuggestShopBean>? = null // 下拉搜索的店铺

    var csuInfo: RowsBean? = null
}
