/*
 * Base activity that handles analytics for the bottom tab bar and home components. It forwards
 * tab-select page views to the home fragment and rewrites each tab's spmD suffix to its position.
 * It reports tab clicks and exposures stamped with the current page's spmB from spmCtn. Two fields
 * carry data between calls: the default-click data used later by the back-to-top click, and the
 * last exposure data reused when no new data is given. Clearing spmCtn on leaving the home tab
 * silences the click handlers until it is set again.
 */
package com.valrifen.home

import android.content.Context
import app.restock.AnalysisMarker
import com.valrifen.bean.HomeConfigBean
import com.valrifen.common.BaseActivity
import com.valrifen.home.newpage.HomeSteadyLayoutFragmentV3
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.home.HomeReportEvent
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.TrackData
import com.valrifen.xyyreport.spm.XyyReportActivity

abstract class MainAnalysisActivity : BaseActivity() {

    /**
     * Page views are forwarded only when this returns a HomeSteadyLayoutFragmentV3.
     */
    abstract fun getHomeFragment(): AnalysisMarker?

    // 底部tab组件的埋点数据
    var mBottomTabTrackData: TrackData? = null

    // 回首页-组件tab数据
    var mToTopBottomTabTrackData: TrackData? = null

    /**
     * 处理选中tab的pv逻辑
     */
    fun handleSelectTabPvData(pos: Int, lastSelect: Int) {
        // Reselecting the current tab neither sends a page view nor clears spmCtn.
        if (pos == lastSelect) {
            // 防止重复点击
            return
        }
        // Position 0 sends the home fragment's page view; any other position clears spmCtn
        // instead.
        if (pos == 0) {
            if (getHomeFragment() is HomeSteadyLayoutFragmentV3) {
                (getHomeFragment() as HomeSteadyLayoutFragmentV3).onHandleFragmentPv()
            }
        } else {
            // Clearing the context also disables the tab click and top-click handlers below, since
            // they require spmCtn.
            spmCtn = null
        }
    }

    /**
     * Slots are taken in fixed order from first to fifth, so index 0 becomes position 1; a null
     * bean or item is skipped.
     */
    fun handleTabTrackData(bean: HomeConfigBean?) {
        for ((index, item) in listOf(
            bean?.bottom_first_button_track_data,
            bean?.bottom_second_button_track_data,
            bean?.bottom_third_button_track_data,
            bean?.bottom_fourth_button_track_data,
            bean?.bottom_fifth_button_track_data
        ).withIndex()) {
            // 处理埋点中的spmD字段，序号改为tab位置
            try {
                // Only the text before the first "@" is kept, so "tab@7" in the third slot becomes
                // "tab@3" and "a@b@c" becomes "a@3"; values without "@" are left alone.
                val spmC = item?.spmEntity?.spmD?.takeIf { it.contains("@") }?.split("@")?.get(0)
                if (spmC != null) {
                    item?.spmEntity?.spmD = spmC + "@" + (index + 1)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun onBottomTabClick(tag: Any?, lastSelect: Int, pos: Int) {
        // A click reports only when tag is TrackData, the tab actually changed and spmCtn is set;
        // spmB and scmC are written into the tag in place before reporting.
        if (tag is TrackData && lastSelect != pos && spmCtn != null) {
            // 底部tab切换上报
            SpmLogUtil.print("首页-组件-底部tab点击")
            tag.spmEntity?.spmB = spmCtn?.spmB
            tag.scmEntity?.scmC = scmCnt?.scmC
            HomeReportEvent.trackHomeSubComponentClick(this, tag.spmEntity, tag.scmEntity)
        }
    }

    // tab组件默认点击，不做事件上报
    fun onBottomTabDefaultClick(data: TrackData?) {
        // 防止其他地方触发
        if (spmCtn == null) {
            return
        }
        // Stored for onBottomTabTopClick, which reports nothing until this has run with non-null
        // data.
        mToTopBottomTabTrackData = data
        SpmLogUtil.print("首页-组件-底部tab默认点击-(该事件不上报)")
        data?.spmEntity?.spmB = spmCtn?.spmB
    }

    /**
     * 回首页-组件tab点击
     */
    fun onBottomTabTopClick() {
        // 防止其他地方触发
        if (spmCtn == null) {
            return
        }
        SpmLogUtil.print("首页-组件-底部tab回到顶部点击")
        // Nothing is reported if nothing was stored.
        mToTopBottomTabTrackData?.newTrackData()?.also {
            it.spmEntity?.spmB = spmCtn?.spmB
            // Each back-to-top report gets its spmB from the current page and a fixed scmD label.
            it.scmEntity?.scmD = "link-newhome_text-首页TOP"
        }?.apply {
            HomeReportEvent.trackHomeSubComponentClick(this@MainAnalysisActivity, this?.spmEntity, this?.scmEntity)
        }
    }

    /**
     * A true homeSwitchUser extension is consumed once: it is reset to false and that one exposure
     * is skipped. A non-null trackData replaces the stored one; otherwise the last stored data is
     * reported again, and nothing is sent if none was ever stored.
     */
    fun trackTabComponentExposure(context: Context, trackData: TrackData?) {
        val isXyyActivity = context is XyyReportActivity
        if (isXyyActivity) {
            val extensionValue = (context as XyyReportActivity).getExtensionValue("homeSwitchUser")
            if (extensionValue != null && extensionValue as Boolean) {
                context.putExtension("homeSwitchUser", false)
                // 切换用户后首次进入首页，不上报埋点数据
                return
            }
        }
        if (trackData != null) {
            mBottomTabTrackData = trackData
        }
        if (mBottomTabTrackData == null) {
            return
        }
        SpmLogUtil.print("首页-组件-底部tab曝光")
        if (isXyyActivity) {
            // spmB comes from the given context, not from this activity, so the exposure carries
            // the page it is shown on.
            mBottomTabTrackData?.spmEntity?.spmB = (context as XyyReportActivity).spmCtn?.spmB
        }
        HomeReportEvent.trackHomeComponentExposure(context, mBottomTabTrackData?.spmEntity)
    }

    fun trackCommonTabComponentExposure(context: Context) {
        SpmUtil.checkAnalysisContext(context) { reportActivity ->
            var data: TrackData? = null
            // Passing null keeps the stored data; otherwise the derived data becomes the new
            // stored value inside trackTabComponentExposure.
            if (mBottomTabTrackData != null) {
                data = mBottomTabTrackData?.newTrackData()
                data?.spmEntity?.newInstance()?.also {// 更新当前页上下文到首页
                    it.spmB = reportActivity.spmCtn?.spmB
                }
            }
            trackTabComponentExposure(context, data)
        }
    }

    fun trackClickTabComponentExposure() {
        // Uses this activity as the context, so it relies on the stored data from an earlier
        // exposure.
        trackTabComponentExposure(this, null)
    }

    /**
     * 首页-组件 常购常搜 params
     */
    fun generateFrequentlyBuyTrackData(): TrackData {
        // spmC and spmD are fixed; if spmCtn is null, the TrackData gets a null spm part but still
        // carries its scm part.
        return TrackData(
            spmCtn?.newInstance()?.also {
                it.spmC = "newIndexTabbar@Z"
                it.spmD = "icon@2"
            },
            ScmBean(
                "cms",
                "0",
                "0_0",
                "link-oftenBuySearch_text-常购常搜",
                ""
            )
        )
    }

    /**
     * 首页-组件 订单 params
     */
    fun generateOrderTrackData(): TrackData {
        return TrackData(
            spmCtn?.newInstance()?.also {
                it.spmC = "newIndexTabbar@Z"
                it.spmD = "icon@x"
            },
            ScmBean(
                "cms",
                "0",
                "0_0",
                "link-orderList_text-订单",
                ""
            )
        )
    }

    /**
     * 首页-组件 一键补货 params
     */
    fun generateReplenishTrackData(): TrackData {
        // Shares spmD "icon@2" with the frequently-bought data; only the scm link text tells the
        // two apart.
        return TrackData(
            spmCtn?.newInstance()?.also {
                it.spmC = "newIndexTabbar@Z"
                it.spmD = "icon@2"
            },
            ScmBean(
                "cms",
                "0",
                "0_0",
                "link-keyReplenish_text-一键补货",
                ""
            )
        )
    }
}
