/*
 * Builds SPM/SCM event reports from Reportable models and hands them to
 * EventReportManager.trackEvent. Every public entry point ends in the four-argument track. That
 * method drops the report when the page SPM is null or when SpmUtil finds a null inside either
 * code. Otherwise it merges spm_cnt, scm_cnt, page extras from an XyyReportActivity context and
 * the model's own parameters into one map. The exposure and click helpers update the shared E
 * values in SpmUtil before calling track, so those updates happen even when track discards the
 * event. The string overloads convert their inputs with SpmUtil before delegating.
 */
package com.valrifen.xyyreport

import android.content.Context
import com.valrifen.xyyreport.spm.IPageParams
import com.valrifen.xyyreport.spm.ISpm
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.XyyReportActivity
import report.Reportable

class ReportUtil {
    companion object {

        /**
         * Only an XyyReportActivity supplies page parameters; any other Context yields null, and
         * track then adds no page extras.
         */
        private fun getPageParams(context: Context): IPageParams? {
            if (context is XyyReportActivity) {
                return context
            }
            return null
        }

        /**
         * 事件上报
         *
         * @param context
         * @param iReport              a model hold logParams
         * @param trackForPageEventSpm 该事件对应页面的 spm 埋点
         * @param trackForEventScm     该事件 scm 埋点
         */

        @JvmStatic
        fun track(
            context: Context,
            iReport: Reportable,
            trackForPageEventSpm: ISpm?,
            trackForEventScm: ISpm?
        ) {
            // Only the page SPM is required up front; without it no event is sent and nothing is
            // logged.
            if (trackForPageEventSpm == null) {
                return
            }
            val hasNull1 = SpmUtil.containsNull(trackForPageEventSpm)
            val hasNull2 = SpmUtil.containsNull(trackForEventScm)
            if (hasNull1 || hasNull2) {
                //如果spm/scm 为空代表传递的参数不正确则不上传
                return
            }
            // Later puts overwrite earlier ones. Page extras can replace spm_cnt or scm_cnt, and
            // the model's reportParamsMap overrides both, so a model key "spm_cnt" wins.
            val upLoadTreeMap = mutableMapOf<String, Any?>()
            upLoadTreeMap["spm_cnt"] = trackForPageEventSpm.concat()
            if (trackForEventScm != null) {
                upLoadTreeMap["scm_cnt"] = trackForEventScm.concat()
            }
            //上传页面参数
            val pageParams = getPageParams(context)
            if (pageParams != null) {
                upLoadTreeMap.putAll(pageParams.getSpmExtra())
            }

            upLoadTreeMap.putAll(iReport.reportParamsMap)
            //剔除value为空的项目
            try {
                // Null values are removed through the iterator, because removing from the map
                // directly while looping would throw ConcurrentModificationException. For example,
                // {spm_cnt=a, x=null} becomes {spm_cnt=a}.
                val iterator = upLoadTreeMap.entries.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next.value == null) {
                        iterator.remove()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // reportName becomes the event ID, and the cleaned map becomes the event parameters.
            EventReportManager.trackEvent(context, iReport.reportName, upLoadTreeMap);
        }


        /**
         * 页面曝光
         *
         */

        @JvmStatic
        fun listCreate(
            context: Context,
            iReport: Reportable,
            pageSpm: ISpm?,
            currentPageCode: ISpm?
        ) {
            //设置spme
            SpmUtil.setSpmE(context, pageSpm)
            //传递参数
            track(context, iReport, pageSpm, currentPageCode)
        }

        /**
         * 组件曝光
         */

        @JvmStatic
        fun componentExposureTrack(context: Context, iReport: Reportable, pageSpm: ISpm?) {
            //设置spme
            SpmUtil.setSpmE(context, pageSpm);
            //传递参数
            track(context, iReport, pageSpm, null);
        }


        /**
         * 商品曝光
         */

        @JvmStatic
        fun goodsExposureTrack(
            context: Context,
            iReport: Reportable,
            pageSpm: ISpm?,
            currentPageCode: ISpm?
        ) {
            //设置spme
            SpmUtil.setSpmE(context, pageSpm);
            //传递参数
            track(context, iReport, pageSpm, currentPageCode);
        }



        /**
         * 组件点击
         *
         * @param context
         * @param iReport
         * @param clickSpm    点击后将要跳去的页面spm
         * @param currentSpmOfClick  当前 “组件点击” 埋点的scm
         */

        @JvmStatic
        fun clickTrack(
            context: Context,
            iReport: Reportable,
            clickSpm: ISpm?,
            currentSpmOfClick: ISpm?
        ) {
            //更改spmE 和 scmE
            SpmUtil.setSpmE(context, clickSpm)
            // Unlike the exposure helpers, a click also records its SCM as the current E value,
            // before track runs and whether or not track then sends anything.
            SpmUtil.setScmE(currentSpmOfClick)
            //上传
            track(context, iReport, clickSpm, currentSpmOfClick)
        }


        /**
         * pagespm使用 如某一页面上的某个Tab ， tab切换后 更新 pageSpm
         * 同时将该Tab的 code 传递给后面的组件
         */

        @JvmStatic
        fun switchTab(context: Context, iReport: Reportable, pageSpm: ISpm?) {
            // Only an SpmBean triggers a page view; null and other ISpm types make the tab switch
            // a no-op.
            if (pageSpm is SpmBean) {
                //传递参数
                pvTrack(context, iReport, pageSpm)
            }
        }

        /**
         * 页面曝光
         *
         * @param context
         * @param iReport
         * @param pageSpm 给页面设置一个新的spm
         */

        @JvmStatic
        fun pvTrack(context: Context, iReport: Reportable, pageSpm: ISpm?) {
            if (pageSpm == null) {
                return
            }
            SpmUtil.setNewSpmE(pageSpm)
            // The bean is stored as the activity's spmCtn only when both the context and the SPM
            // have these exact types; the event is still tracked otherwise.
            if (context is XyyReportActivity && pageSpm is SpmBean) {
                //端内参数传递 提供给上报spm_ctn
                context.spmCtn = pageSpm
            }
            track(context, iReport, pageSpm, null)
        }

        /**
         * 使用页面code进行页面曝光
         *
         * @param context
         * @param iReport
         * @param pageCode 一些固定的spm没有的数据可以处理
         */

        @JvmStatic
        fun pvTrackWithPageCode(context: Context, iReport: Reportable, pageCode: String?) {
            if (pageCode == null) {
                return
            }
            // SpmUtil.getSpmPv turns the page code into an ISpm. Unlike pvTrack, this sets no E
            // value and no spmCtn.
            track(context, iReport,
                SpmUtil.getSpmPv( pageCode),null);
        }

        /**
         * This is the string form of clickTrack: SpmUtil parses the click SPM and the SCM
         * separately, and the ISpm overload then does the E updates and the reporting.
         */
        @JvmStatic
        fun clickTrack(context: Context, iReport: Reportable, clickSpm: String?, currentSpmOfClick: String?) {
            clickTrack(
                context, iReport,
                SpmUtil.getSpmBeanFromStr(clickSpm), SpmUtil.getScmBeanFromStr(currentSpmOfClick)
            )
        }

        /**
         * In Kotlin, passing untyped nulls for both codes is ambiguous between the ISpm and String
         * overloads, so callers must give typed values.
         */
        @JvmStatic
        fun track(context: Context, iReport: Reportable, clickSpm: String?, currentSpmOfClick: String?) {
            track(
                context, iReport,
                SpmUtil.getSpmBeanFromStr(clickSpm), SpmUtil.getScmBeanFromStr(currentSpmOfClick)
            )
        }

        @JvmStatic
        fun pvTrack(context: Context, iReport: Reportable, pageSpm: String?) {
            pvTrack(context, iReport, SpmUtil.getSpmBeanFromStr(pageSpm));
        }


        /**
         * Unlike the ISpm overload, this string form calls track directly and so never updates the
         * SPM E value.
         */
        @JvmStatic
        fun componentExposureTrack(context: Context, iReport: Reportable, pageSpm: String?) {
            track(
                context, iReport,
                SpmUtil.getSpmBeanFromStr(pageSpm), null
            )
        }

        /**
         * SpmUtil produces the component SPM from the context, id and name; no E value is set
         * before reporting.
         */
        @JvmStatic
        fun componentExposureTrackWithName(context: Context, iReport: Reportable, id:String?, name: String?) {
            track(
                context, iReport,
                SpmUtil.getSpmComponentExposure(context,id,name), null
            )
        }
    }
}
