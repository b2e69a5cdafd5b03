/*
 * Adds floor-specific exposure and click tracking on top of BaseTrackAdapter. Exposure is
 * deduplicated with two sets, one holding the title key 0 and one holding product list indices.
 * resetExposures empties both sets together with the base state. Per-product events take the
 * floor's trackData through newTrackData() and append a product suffix to its spm and scm fields
 * before handing it to the reporting calls.
 */
package app.home.adapter

import android.content.Context
import com.valrifen.home.newpage.bean.AffordableFloorContent
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.home.HomeReportEvent
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.session.SessionManager
import com.valrifen.xyyreport.spm.TrackData

abstract class FloorTrackingAdapter : BaseTrackAdapter<AffordableFloorAdapter.FloorViewHolder>() {
    // 楼层曝光埋点
    private val exposedFloors = mutableSetOf<Int>()

    // 商品曝光埋点
    private val exposedProducts = mutableSetOf<Int>()

    /**
     * Once the sets are cleared, the next reportExposure sends the title and every product again.
     */
    override fun resetExposures() {
        super.resetExposures()
        exposedFloors.clear()
        exposedProducts.clear()
    }

    // 商品曝光埋点
    private fun reportProductExposure(context: Context, floor: AffordableFloorContent?) {
        // Deduplication is by index only, so a different product at an already-reported position
        // is skipped until resetExposures. Index 0 with product id 88 gives the spmD suffix
        // "_prod@1", the scmD suffix "_prod-88", and scmE set to the floor's scmId.
        floor?.capsuleCommonProductList?.forEachIndexed { index, rowsBean ->
            if (exposedProducts.contains(index)) {
                return@forEachIndexed
            }
            exposedProducts.add(index)
            val cloneData = floor.trackData?.newTrackData()
            cloneData?.spmEntity?.let { spm ->
                spm.spmD = "${spm.spmD}_prod@${index + 1}"
            }
            cloneData?.scmEntity?.let { scm ->
                scm.scmD = "${scm.scmD}_prod-${rowsBean.id}"
                scm.scmE = floor.scmId
            }
            SpmLogUtil.print("首页-组件-超值推荐-商品曝光")
            HomeReportEvent.trackHomeSubComponentGoodsExposure(
                context,
                cloneData?.spmEntity,
                cloneData?.scmEntity,
                rowsBean.id,
                rowsBean.showName
            )
        }
    }

    // 副标题曝光埋点
    private fun reportFloorTitleExposure(context: Context, floor: AffordableFloorContent?) {
        // The key is always 0, so only one title exposure is sent between resets, whichever floor
        // is passed.
        if (exposedFloors.contains(0)) {
            return
        }
        exposedFloors.add(0)
        val cloneData = floor?.trackData?.newTrackData()
        SpmLogUtil.print("首页-组件-超值推荐-副标题曝光")
        reportSubComponentExposure(context, cloneData)
    }

    protected fun reportExposure(context: Context, floor: AffordableFloorContent?) {
        reportFloorTitleExposure(context, floor)
        reportProductExposure(context, floor)
    }

    fun reportProductClick(
        context: Context,
        trackData: TrackData?,
        rowsBean: IRowsBeanInfo,
        scmId: String?,
        index: Int
    ) {
        // index is used as given, without adding one. scmE becomes scmId (empty if null) followed
        // by a random value requested from SessionManager on every click.
        val cloneData = trackData?.newTrackData()
        cloneData?.spmEntity?.let { spm ->
            spm.spmD = "${spm.spmD}_prod@${index}"
        }
        cloneData?.scmEntity?.let { scm ->
            scm.scmD = "${scm.scmD}_prod-${rowsBean.spmProductId}"
            scm.scmE = "${scmId ?: ""}${
                SessionManager.get().newGoodsScmRandom()
            }"
        }
        SpmLogUtil.print("首页-组件-超值推荐-商品点击")
        reportGoodsClick(context, cloneData, rowsBean)
    }
}
