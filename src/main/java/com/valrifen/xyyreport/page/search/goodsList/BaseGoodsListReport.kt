package com.valrifen.xyyreport.page.search.goodsList

import com.valrifen.xyyreport.page.search.goodsList.report.IGoodsListReport

/**
 * 商品列表基础数据
 */
abstract class BaseGoodsListReport : IGoodsListReport {

    /**
     * Button labels sent as the click text in logs and reports; subclasses may override any of
     * them.
     */
    override val addText: String
        get() = "加"

    override val subtractText: String
        get() = "减"

    override val addCartText: String
        get() = "加购"

    override val wholeSaleText: String
        get() = "去抢购"

    override val spellGroupText: String
        get() = "立即参团"

    override val moreText: String
        get() = "更多优惠"



}
