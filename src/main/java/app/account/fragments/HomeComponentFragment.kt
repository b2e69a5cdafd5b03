/*
 * Turns home-page component callbacks (selected shops, timed activities, floating layer, dialogs
 * and alerts) into analytics calls on AppTracker, EventTracker and HomeReportEvent. The click
 * helpers rebuild the spm part of a TrackData from the host context before reporting. They use
 * spmB from the context's spmCtn and set spmC from whether that spmB starts with "newhome". Tab
 * exposure depends on exposedPositions, which lasts as long as the fragment instance: the first
 * call for a position only records it, and later calls post a 200 ms delayed report through the
 * hosting MainActivity.
 */
package app.account.fragments

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.analytics.AppTracker
import app.analytics.EventTracker
import app.track.spm.SpmCallback
import app.track.spm.SpmDetailListener
import app.track.spm.SpmPairListener
import app.track.spm.SpmStringListener
import app.track.spm.SpmTrackDataListener
import app.track.spm.SpmTrackEventListener
import app.view.ViewCacheClearable
import com.valrifen.common.LicenseStatusFragment
import com.valrifen.home.MainActivity
import com.valrifen.message.Message
import com.valrifen.utils.RoutersUtils
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.home.HomeReportEvent
import com.valrifen.xyyreport.spm.IPageParams
import com.valrifen.xyyreport.spm.TrackData
import com.valrifen.xyyreport.spm.XyyReportActivity
import org.json.JSONObject

/**
 * 首页组件基类 Fragment
 * 
 * 提供首页组件通用的埋点上报：
 * 1. 组件曝光、子组件点击、Tab 点击的 SPM/SCM 上报
 *    - trackData: 跟踪数据对象，用于存储和传递 SPM/SCM 埋点数据
 * 2. 弹窗、浮层、店铺、限时活动等事件上报
 * 3. Tab 组件曝光的延迟上报
 */
abstract class HomeComponentFragment : LicenseStatusFragment(), Message.UnreadListener, SpmDetailListener, SpmPairListener, ViewCacheClearable, SpmCallback, SpmStringListener, SpmTrackDataListener, SpmTrackEventListener {
    
    /**
     * 跟踪数据对象
     * 用于存储和传递 SPM/SCM 埋点数据
     */
    var trackData: TrackData? = null
    
    /** 已记录过的 Tab 位置集合 */
    val exposedPositions = mutableSetOf<Int>()

    /**
     * Puts shopCode and offset into the map as given, including nulls, under the exposure event
     * name.
     */
    override fun onShopsExposure(shopCode: String?, offset: String?) {
        AppTracker.trackMapEvent("action_Home_newCarefullySelectedShops_Exposure", hashMapOf("shopCode" to shopCode, "offset" to offset))
    }

    /**
     * Parameters come in the order offset then shopCode, the reverse of onShopsExposure, but the
     * map is built the same way under the non-exposure event name.
     */
    override fun onLabelSet(offset: String?, shopCode: String?) {
        AppTracker.trackMapEvent("action_Home_newCarefullySelectedShops", hashMapOf("shopCode" to shopCode, "offset" to offset))
    }

    /**
     * The zero-based position is reported one-based, so position 0 is sent as "1".
     */
    fun trackRecommendTabClick(position: Int, offset: String?, tabId: String?) {
        EventTracker.trackBasic("action_Home_recommendTab", (position + 1).toString(), offset)
    }

    /**
     * Same one-based conversion as the tab click: position 3 is reported as "4".
     */
    override fun onDetailA(offset: String?, position: Int, bannerId: String?, url: String?) {
        EventTracker.trackOffset("action_Home_timingActivity_Exposure", offset, (position + 1).toString(), bannerId, url)
    }

    override fun onDetailD(offset: String?, url: String?) {
        EventTracker.trackSimple("action_Home_timingActivitymore_click", offset, url)
    }

    /**
     * The click is tracked before navigation, and the event carries bannerImg rather than url; the
     * url is only used for routing.
     */
    override fun onDetailE(offset: String?, position: Int, bannerId: String?, bannerImg: String?, url: String?) {
        EventTracker.trackAction("action_Home_timingActivity_click", offset, (position + 1).toString(), bannerId, bannerImg)
        RoutersUtils.open(url)
    }

    override fun onPairN(offset: String?, bannerId: String?, bannerImg: String?, url: String?) {
        EventTracker.trackImage("action_Home_carefullySelectedShops_Exposure", offset, bannerId, bannerImg, url)
    }

    override fun onPairW(offset: String?, bannerId: String?, bannerImg: String?, url: String?) {
        EventTracker.trackCustomData("action_Home_carefullySelectedShops", offset, bannerId, bannerImg, url)
    }

    /**
     * Floating-layer exposure goes through trackEvent with no extra properties.
     */
    override fun onClear() {
        trackEvent(AppTracker.actionNewFloatExposure)
    }

    /**
     * The click reports the tapped link as the "link" property of a fresh JSON object.
     */
    override fun onNamed(actionUrl: String) {
        AppTracker.trackWithProps(AppTracker.actionNewFloatClick, JSONObject().apply { put("link", actionUrl) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Tab 组件曝光
     * 首次出现的位置只做记录，已记录的位置延迟上报 Tab 组件曝光
     * @param position Tab 位置索引
     */
    fun trackTabExposure(position: Int) {
        // A position seen for the first time is stored and nothing is reported. For example, the
        // first call with 2 only records 2, and the second call with 2 schedules the report.
        if (!exposedPositions.contains(position)) {
            exposedPositions.add(position)
        } else {
            // The callback runs on the main thread after 200 ms even if this was called from
            // another thread. The reported exposure carries no position, because null is passed.
            Handler(Looper.getMainLooper()).postDelayed({
                // The fragment may be detached during the delay, and requireActivity would then
                // throw. The host must be a MainActivity, or the cast fails.
                if (!isAdded) return@postDelayed
                (baseActivity as MainActivity).trackTabComponentExposure(requireActivity(), null)
            }, 200L)
        }
    }
    
    /**
     * 组件曝光追踪
     * @param context 上下文对象
     * @param data 跟踪数据
     * @param pageIndex 页面索引
     * @param afterTrackAction 上报曝光前执行的回调
     */
    open fun trackComponentExposure(context: Context, data: TrackData?, pageIndex: Int, afterTrackAction: (() -> Unit)?) {
        // The callback runs before the report, not after. A null data reports a null spm entity.
        afterTrackAction?.invoke()
        HomeReportEvent.trackHomeComponentExposure(context, data?.spmEntity)
    }
    
    /**
     * 子组件点击追踪
     * 处理首页子组件的点击埋点上报
     * @param context 上下文对象，必须实现 IPageParams 接口
     * @param data 跟踪数据
     */
    fun trackSubComponentClick(context: Context, data: TrackData?) {
        // Contexts without IPageParams report nothing at all.
        if (context !is IPageParams) return
        val spmCount = context.spmCtn
        // The spm sent is built from newInstance() with spmB taken from the context. spmC is set
        // only for XyyReportActivity: "newhome_x" gives "newIndexSearch@1", and any other or null
        // spmB gives "tabSearch@1".
        val trackData = data?.spmEntity?.newInstance()?.apply {
            spmB = spmCount?.spmB
            if (context is XyyReportActivity) {
                spmC = if (context.spmCtn?.spmB?.startsWith("newhome") == true) "newIndexSearch@1" else "tabSearch@1"
            }
        }
        if (context is XyyReportActivity) {
            // This writes scmC straight onto the caller's scm entity, so the passed TrackData is
            // changed.
            data?.scmEntity?.apply {
                scmC = context.mScmCnt?.scmC
            }
        }
        SpmLogUtil.print("首页-全部药品点击")
        HomeReportEvent.trackHomeSubComponentClick(context, trackData, data?.scmEntity)
    }
    
    /**
     * 子组件点击上报
     * @param context 上下文对象
     * @param data 跟踪数据
     */
    open fun trackSubComponentClickWithContext(context: Context, data: TrackData?) {
        // Open so subclasses can change how clicks are sent; trackTabClick reports through this
        // method.
        HomeReportEvent.trackHomeSubComponentClick(context, data?.spmEntity, data?.scmEntity)
    }
    
    /**
     * Tab 点击追踪
     * @param context 上下文对象
     * @param data 跟踪数据
     * @param position Tab 位置索引
     */
    fun trackTabClick(context: Context, data: TrackData?, position: Int) {
        if (context !is IPageParams) return
        SpmLogUtil.print("首页-tab点击")
        // Any IPageParams context gets spmC by the "newhome" prefix rule. Only an
        // XyyReportActivity also overwrites spmB.
        val newTrackData = data?.newTrackData()?.apply {
            spmEntity?.spmC = if (context.spmCtn?.spmB?.startsWith("newhome") == true) "newIndexSearch@1" else "tabSearch@1"
        }
        if (context is XyyReportActivity) {
            newTrackData?.spmEntity?.spmB = context.spmCtn?.spmB
        }
        trackSubComponentClickWithContext(context, newTrackData)
    }
    
    /**
     * 事件追踪
     * @param eventName 事件名称
     */
    fun trackEvent(eventName: String) {
        AppTracker.trackEvent(eventName)
    }

    /**
     * These dialog callbacks use requireActivity, which throws if the fragment is not attached
     * when they fire.
     */
    override fun onSpmStart(trackData: TrackData?) {
        HomeReportEvent.onDialogImageExposure(requireActivity(), trackData)
    }

    override fun onSpmChange(trackData: TrackData?) {
        HomeReportEvent.onDialogCouponExposure(requireActivity(), trackData)
    }

    override fun onSpmShow(trackData: TrackData?) {
        HomeReportEvent.onDialogImageClick(requireActivity(), trackData)
    }

    /**
     * Only the spm entity is passed for the custom dialog exposure.
     */
    override fun onSpmBind(trackData: TrackData?) {
        HomeReportEvent.onDialogCustomExposure(requireActivity(), trackData?.spmEntity)
    }

    override fun onSpmHide(trackData: TrackData?) {
        HomeReportEvent.onDialogCouponClick(requireActivity(), trackData)
    }

    /**
     * Uses the nullable context, so nothing is reported once detached. Despite the callback's
     * name, it reports an alert click.
     */
    override fun onTrackExpose(trackData: TrackData?) {
        context?.let { HomeReportEvent.onAlertClick(it, trackData?.spmEntity, trackData?.scmEntity) }
    }

    /**
     * Reports a big-wheel alert PV with the spm entity only, and is skipped when there is no
     * context.
     */
    override fun onTrackClick(trackData: TrackData?) {
        context?.let { HomeReportEvent.onHomeBigWheelAlertPV(it, trackData?.spmEntity) }
    }

    fun onComponentEmpty(position: Int, offset: String?, tabId: String?) {
    }
}
