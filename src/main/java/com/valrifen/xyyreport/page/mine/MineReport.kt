/*
 * Reports page-view, click and exposure events for the 我的 page to ReportUtil. Most click methods
 * go through clickSubModule, which fills a new spm bean from the analysis context's spmCtn with a
 * module (spmC) and a 1-based slot (spmD). It pairs that bean with an ScmBean whose scmD is
 * "text-" plus the label. The order and tool-bar callers add one to the given position, while the
 * wealth helpers pass fixed slots 1 to 5. Every method except the page view reports only inside
 * SpmUtil.checkAnalysisContext, and none of them sets the spm or scm extras.
 */
package com.valrifen.xyyreport.page.mine

import android.content.Context

import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmUtil

import kotlin.jvm.JvmStatic

import rc.ClickTrackType
import rc.ExposureTrackType
import rc.PvTrackParams

object MineReport {

    /**
     * 页面pv
     */
    @JvmStatic
    fun pvTrack(context: Context) {
        // Runs without any analysis-context check, so the pv is sent whenever this is called, with
        // spm built from "me_0-0_0".
        SpmUtil.getSpmPv("me_0-0_0").also {
            SpmLogUtil.print("我的-PV")
            ReportUtil.pvTrack(context, PvTrackParams(), it)
        }
    }

    /**
     * 工具栏按钮点击事件
     */
    fun clickCommonToolItem(context: Context, position: Int, text: String?) {
        // The log line prints before the context check, so it appears even when no event is
        // reported; position 0 becomes "icon@1".
        SpmLogUtil.print("我的-工具栏按钮点击-$text-$position")
        SpmUtil.checkAnalysisContext(context) {
            (it.spmCtn?.newInstance())?.apply {
                spmC = "functionIcon@5"
                spmD = "icon@${position + 1}"
            }.also { spmBean ->
                ScmBean().apply {
                    // This is the only event here whose scmA is "admin"; the others use "appFE" or
                    // the business type passed to clickSubModule.
                    this.scmA = "admin"
                    this.scmB = "0"
                    this.scmC = "all_0"
                    this.scmD = "text-$text"
                }.also { scmBean ->
                    ReportUtil.clickTrack(context, ClickTrackType(), spmBean, scmBean)
                }
            }
        }
    }


    /**
     * 点击订单栏子模块
     */
    fun clickSubModuleOrder(context: Context, position: Int, text: String?) {
        SpmLogUtil.print("我的-订单栏子模块点击-$text")
        // Adds one to the position, so position 2 is reported as spmD "icon@3" with scmA "order".
        clickSubModule(context, "order", "orderIcon@3", "icon", position + 1, text)
    }

    /**
     * 点击订单栏子模块-全部
     */
    fun clickSubModuleOrderAll(context: Context) {
        SpmLogUtil.print("我的-订单栏子模块点击-全部")
        // The 全部 entry uses sub-module type subTitle at slot 1, so it stays distinct from the
        // first order icon, which is "icon@1".
        clickSubModule(context, "order", "orderIcon@3", "subTitle", 1, "全部")
    }

    /**
     * 点击子模块
     *
     * @param businessType 业务类型
     * @param moduleType 模块类型
     * @param subModuleType 子模块类型
     * @param position 子模块位置
     * @param text 子模块名称
     */
    private fun clickSubModule(
        context: Context,
        businessType: String,
        moduleType: String,
        subModuleType: String,
        position: Int,
        text: String?
    ) {
        // position is used unchanged here, so any shift to 1-based is the caller's job; if spmCtn
        // is null, the bean is null and clickTrack still runs with it.
        SpmUtil.checkAnalysisContext(context) {
            (it.spmCtn?.newInstance())?.apply {
                spmC = moduleType
                spmD = "$subModuleType@$position"
            }.also { spmBean ->
                ScmBean().apply {
                    this.scmA = businessType
                    this.scmB = "0"
                    this.scmC = "all_0"
                    this.scmD = "text-$text"
                }.also { scmBean ->
                    ReportUtil.clickTrack(context, ClickTrackType(), spmBean, scmBean)
                }
            }
        }
    }

    /**
     * 点击我的财富子模块
     */
    private fun clickSubModuleMyWealth(context: Context, position: Int, text: String?) {
        SpmLogUtil.print("我的-财富栏子模块点击-$text")
        // Passes position through unchanged, so the public wealth methods below supply 1-based
        // slots directly, e.g. 优惠券 at 2 gives spmD "btn@2" under module "wealth@2".
        clickSubModule(context, "appFE", "wealth@2", "btn", position, text)
    }

    /**
     * 点击子模块-购物金
     */
    fun clickSubModuleMyWealthShoppingGold(context: Context) {
        clickSubModuleMyWealth(context, 1, "购物金")
    }

    /**
     * 点击子模块-优惠券
     */
    fun clickSubModuleMyWealthCoupon(context: Context) {
        clickSubModuleMyWealth(context, 2, "优惠券")
    }

    /**
     * 点击子模块-红包
     */
    fun clickSubModuleMyWealthRedEnvelope(context: Context) {
        clickSubModuleMyWealth(context, 3, "红包")
    }

    /**
     * 点击子模块-我的财富
     */
    fun clickSubModuleMyWealthMyWealth(context: Context) {
        clickSubModuleMyWealth(context, 4, "我的财富")
    }

    /**
     * 点击子模块-去充值
     */
    fun clickSubModuleMyWealthGoRecharge(context: Context) {
        clickSubModuleMyWealth(context, 5, "去充值")
    }

    /**
     * 我的-微信绑定领红包-组件点击上报
     */
    fun trackMineBindWechatClick(context: Context) {
        SpmUtil.checkAnalysisContext(context) {
            // Logs inside the check, unlike the tool-bar click, so this line prints only if the
            // check runs the block.
            SpmLogUtil.print("我的-绑定微信领红包-组件点击")
            (it.spmCtn?.newInstance())?.apply {
                spmC = "meHeader@1"
                spmD = "btn@4"
            }.also { spmBean ->
                ScmBean().apply {
                    this.scmA = "appFE"
                    this.scmB = "0"
                    this.scmC = "all_0"
                    this.scmD = "text-绑定微信领红包"
                }.also { scmBean ->
                    ReportUtil.clickTrack(context, ClickTrackType(), spmBean, scmBean)
                }
            }
        }
    }

    /**
     * 我的-微信绑定领红包-组件曝光上报
     */
    fun trackMineBindWechatExposure(context: Context) {
        // Uses the same spm and scm values as the bind click; only the ExposureTrackType passed to
        // clickTrack marks this as an exposure.
        SpmUtil.checkAnalysisContext(context) {
            SpmLogUtil.print("我的-绑定微信领红包-组件曝光")
            (it.spmCtn?.newInstance())?.apply {
                spmC = "meHeader@1"
                spmD = "btn@4"
            }.also { spmBean ->
                ScmBean().apply {
                    this.scmA = "appFE"
                    this.scmB = "0"
                    this.scmC = "all_0"
                    this.scmD = "text-绑定微信领红包"
                }.also { scmBean ->
                    ReportUtil.clickTrack(context, ExposureTrackType(), spmBean, scmBean)
                }
            }
        }
    }


}
