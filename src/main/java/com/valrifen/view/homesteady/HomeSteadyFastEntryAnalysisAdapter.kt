/*
 * Reports an exposure event for each fast-entry item at most once per record key while the adapter
 * binds it. Subclasses supply the layout and any further binding. The check and the record both go
 * through the shared HomeSubModuleRecordUtil instance, so items that scroll back into view, or are
 * bound again, do not report a second time.
 */
package com.valrifen.view.homesteady

import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.homesteady.FastEntryItem
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.home.HomeReportEvent
import com.valrifen.xyyreport.page.home.HomeSubModuleRecordUtil
import com.valrifen.xyyreport.spm.SpmUtil
import text.bindItem

/**
 * 快捷入口 Adapter 上报
 */
abstract class HomeSteadyFastEntryAnalysisAdapter(mList: List<FastEntryItem>, mLayout: Int) : YBMBaseAdapter<FastEntryItem>(mLayout, mList) {
    override fun convertItem(holder: YBMBaseHolder?, item: FastEntryItem?) {
        bindItem(holder, item) { _, bean ->
            val context = mContext
            SpmUtil.checkAnalysisContext(context) {
                val spmE = it.spmCtn?.spmE
                val spmB = it.spmCtn?.spmB
                // The dedup key joins the container's spmE with the item's own spmD, and it is
                // paired with spmB. Two items with the same spmD under one container share a key,
                // so only the first is reported.
                val e = spmE + bean.trackData?.spmEntity?.spmD
                if (!HomeSubModuleRecordUtil.get()
                        .isContainsFastEntryRecord(spmB, e)
                ) {
                    SpmLogUtil.print("首页-组件-快捷入口子模块曝光")
                    HomeReportEvent.trackHomeSubComponentExposure(
                        context,
                        bean.trackData?.spmEntity?.newInstance(),
                        bean.trackData?.scmEntity?.newInstance()
                    )
                    // The key is recorded only after the event is sent, so later binds of the same
                    // key skip the block.
                    HomeSubModuleRecordUtil.get().addFastEntryRecord(spmB, e)
                }
            }
        }
    }
}
