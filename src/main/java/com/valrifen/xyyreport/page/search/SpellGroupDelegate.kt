/*
 * Wraps a join-group-buy button click on a search row as a no-argument callback, forwarding the
 * captured context, position and row info to trackSearchItemBtnClickSpellGroup on
 * GoodsListReportDelegate.INSTANCE().
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.valrifen.xyyreport.page.search.goodsList.GoodsListReportDelegate
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo

//点击立即参团
internal class SpellGroupDelegate (
    private val context: Context,
    private val position: Int,
    private val rowsBeanInfo: IRowsBeanInfo,
) : Function0<Unit> {
    override fun invoke() {
        GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickSpellGroup(
            context,
            position,
            rowsBeanInfo
        )
    }
}
