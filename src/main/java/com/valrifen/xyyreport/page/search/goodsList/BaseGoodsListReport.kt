/*
 * An abstract base for goods-list reports that fixes the button labels; GoodsListReportDelegate
 * reads these labels and passes them as click text to the report's onGoodsBtnClick.
 */
package com.valrifen.xyyreport.page.search.goodsList

import com.valrifen.xyyreport.page.search.goodsList.report.IGoodsListReport

/**
 * 商品列表基础数据
 */
abstract class BaseGoodsListReport : IGoodsListReport {

    override fun getAddText(): String = "加"

    override fun getSubtractText(): String = "减"

    override fun getAddCartText(): String = "加购"

    override fun getWholeSaleText(): String = "去抢购"

    override fun getSpellGroupText(): String = "立即参团"

    override fun getMoreText(): String = "更多优惠"



}
