/*
 * Builds the spm for one goods item: the returned lambda takes a new instance from the activity's
 * spmCtn and overwrites its spmD with the goods' placement plus btnText. If spmCtn is null, the
 * result is null.
 */
package com.valrifen.xyyreport.page.search

import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.XyyReportActivity

/**
 * Copies the container spm of the page and fills its spmD from the goods' place info
 */
internal fun setInfoForSpmDAction(
    rowsBeanInfo: IRowsBeanInfo?,
    btnText: String?,
    unOpSpmD: String?
): (XyyReportActivity) -> SpmBean? = {
    it.spmCtn?.newInstance()?.apply {
        // The branches are tested in order, so the first matching kind wins. For example, single
        // operation goods with rank 2, subRank 3 and btnText "_buy" give
        // "operation@2_prod@2-3_buy". Any null part is printed as "null". The small purchase
        // "more" case has no subRank, and the fallback is unOpSpmD followed by btnText.
        val append = if (rowsBeanInfo?.onOpSingleGoods() == true) {
            "operation@${rowsBeanInfo.getOPRowsBeanInfo()?.rank}_prod@${rowsBeanInfo.getOPRowsBeanInfo()?.rank}-${rowsBeanInfo.getOPRowsBeanInfo()?.subRank}${btnText}"
        } else if (rowsBeanInfo?.isSingleGroupPurchase() == true) {
            "purchase@${rowsBeanInfo.groupGoodsPlaceInfo?.rank}_prod@${rowsBeanInfo.groupGoodsPlaceInfo?.rank}-${rowsBeanInfo.groupGoodsPlaceInfo?.subRank}${btnText}"
        } else if (rowsBeanInfo?.isMultipleGroupPurchase() == true) {
            "recommend@${rowsBeanInfo.groupGoodsPlaceInfo?.rank}_prod@${rowsBeanInfo.groupGoodsPlaceInfo?.rank}-${rowsBeanInfo.groupGoodsPlaceInfo?.subRank}${btnText}"

        } else if (rowsBeanInfo?.isFromSmallPurchaseMore() == true) {
            "topNav@${
                rowsBeanInfo.smallPurchaseLabelIndex()
            }_prod@${rowsBeanInfo.groupGoodsPlaceInfo?.rank}${btnText}"
        } else if (rowsBeanInfo?.isSmallPurchase() == true) {
            "small@${rowsBeanInfo.groupGoodsPlaceInfo?.rank}_prod@${rowsBeanInfo.groupGoodsPlaceInfo?.rank}-${rowsBeanInfo.groupGoodsPlaceInfo?.subRank}${btnText}"
        } else {
            "$unOpSpmD$btnText"
        }
        // This is set inside apply, so the bean returned is the new instance carrying this spmD.
        spmD = append
    }
}
