/*
 * Wraps one row of a search result list for a multi-type list. getItemType maps cardType, together
 * with operationInfo.showType or recommendInfo.positionType, onto a view style using the constants
 * in SearchRowsBeanKt. isOperation flags operation-position rows, while the mutable fields carry
 * the keyword, list position and virtual activity data.
 */
package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

data class SearchRowsBean(
        val cardType: Int,  //卡片类型 1:普通商品卡片 2：运营位卡片
        var productInfo: RowsBean?,
        val operationInfo: OperationPositionInfo?,
        var keyword: String? = "",  //搜索词
        var outPosition: Int = 0,  //商品列表位置
        var needLimitFullDiscountActInfo: Boolean? = false, //标志该商品是否需要强制显示限时满折活动信息即使没有该商品的限时满折活动信息
        var groupPurchaseInfo: GroupPurchaseInfo? = null, //虚拟活动 首单拼团
        var additionalPurchaseInfo: GroupPurchaseInfo? = null, //虚拟活动 超值加购
        var newGroupPurchaseInfo: GroupPurchaseInfoCopy? = null, //虚拟活动 超值加购 全部活动（新拼团+加购）
        // 推荐流
        var recommendInfo: GoodsSearchRecommendInfo? = null    // 推荐流
) : AbstractMutiItemEntity() {
    /**
     * Branches are tried in order and the first match wins. Anything unmatched falls to style 2,
     * such as card type 2 whose showType is not 1.
     */
    override fun getItemType(): Int {
        return when {
            cardType == SEARCH_LIST_CARD_TYPE_GOODS -> 1 //普通商品
            cardType == SEARCH_LIST_CARD_TYPE_OPERATION_POSITION && operationInfo?.showType == 1 -> 3
            // Card type 3 yields style 5 here without looking at operationInfo.
            cardType == SEARCH_LIST_CARD_TYPE_COMBINATIONBUY_SINGLE -> SEARCH_LIST_ITEMTYPE_COMBINATIONBUY_SINGLE
            cardType == SEARCH_LIST_CARD_TYPE_COMBINATIONBUY_MULTI -> SEARCH_LIST_ITEMTYPE_COMBINATIONBUY_MULTI
            // positionType is compared as a string. A null recommendInfo, or a type 5 card with
            // any other value, fails both checks and yields 2.
            cardType == SEARCH_LIST_CARD_TYPE_RECOMMEND && recommendInfo?.positionType == "16" -> SEARCH_LIST_ITEMTYPE_RECOMMEND
            cardType == SEARCH_LIST_CARD_TYPE_RECOMMEND && recommendInfo?.positionType == "17" -> SEARCH_LIST_ITEMTYPE_SPURCHASE
            else -> 2  //运营位
        }
    }

    var analysisRefreshTag: Int = 0
    /**
     * The single-goods operation constant is also 3, so a type 3 card is an operation row here and
     * style 5 in getItemType.
     */
    val isOperation: Boolean
        get() {
            return cardType == SEARCH_LIST_CARD_TYPE_OPERATION_POSITION || cardType == SEARCH_LIST_CARD_TYPE_OPERATION_POSITION_SINGLE_GOODS
        }
}
