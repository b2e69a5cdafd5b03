/*
 * Holds search suggestions: one product, keyword strings and shops, each null until assigned.
 */
package com.valrifen.bean

class SuggestListBean {
    /**
     * 搜索商品
     */
    var csuInfo: RowsBean? = null
    /**
     * 关键字
     */
    var suggestList: List<String>? = null
    /**
     * 搜索店铺
     */
    var suggestShopList: List<SuggestShopBean>? = null
}
