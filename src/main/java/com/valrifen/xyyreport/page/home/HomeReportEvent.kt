/*
 * Turns home page events (component, feed goods, sub-component goods and store exposures and
 * clicks, page and dialog PVs, dialog coupon and image events, and the big wheel) into tracking
 * calls. Each method builds a params object from rc, fills it from IRowsBeanInfo or the given ids,
 * and may call SpmUtil setters on the entities before handing everything to ReportUtil. The one
 * shared state is mBigWheelSpm. onHomeBigWheelAlertPV writes it, and onAlertClick reads it. So the
 * big wheel PV has to be reported before its click for the click to carry the PV's spmE.
 */
package com.valrifen.xyyreport.page.home

import android.content.Context

import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.spm.ISpm
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.TrackData

import rc.ClickTrackType
import rc.ComponentExposureParams
import rc.GoodsClickData
import rc.ExposureTrackType
import rc.FeedGoodsExposureParams
import rc.GoodsExposureParams
import rc.PvTrackParams
import rc.StoreClickParams
import rc.StoreExposureParams

object HomeReportEvent {
    /**
     * 新的首页大转盘pv
     */
    private var mBigWheelSpm: SpmBean? = null

    @JvmStatic
    fun trackHomeComponentExposure(context: Context, spmEntity: ISpm?) {
        // The params object is left blank, so every detail of the exposure comes from spmEntity.
        ReportUtil.componentExposureTrack(context, ComponentExposureParams(), spmEntity)
    }

    @JvmStatic
    fun trackHomeFeedGoodsExposure(
        context: Context,
        spmEntity: ISpm?,
        scmEntity: ISpm?,
        rowsBeanInfo: IRowsBeanInfo
    ) {
        // Copies the four product fields from rowsBeanInfo, then sends the event through
        // goodsExposureTrack together with both spm and scm.
        val goodsExposureParams = FeedGoodsExposureParams()

        goodsExposureParams.spmProductId = rowsBeanInfo.getSpmProductId();
        goodsExposureParams.spmProductName = rowsBeanInfo.getSpmProductName();
        goodsExposureParams.qtListData = rowsBeanInfo.getQtListData();
        goodsExposureParams.spmQtSkuData = rowsBeanInfo.getSpmQtSkuData();

        ReportUtil.goodsExposureTrack(context, goodsExposureParams, spmEntity, scmEntity)
    }

    @JvmStatic
    fun trackHomePagePv(context: Context, trackData: TrackData?) {
        // Only the spm side of trackData is used and its scm is dropped. A null trackData sends a
        // null spm.
        ReportUtil.pvTrack(context, PvTrackParams(), trackData?.spmEntity);
    }

    @JvmStatic
    fun trackHomeSubComponentClick(context: Context, spmEntity: ISpm?, scmEntity: ISpm?) {
        ReportUtil.clickTrack(context, ClickTrackType(), spmEntity, scmEntity)
    }

    @JvmStatic
    fun trackHomeSubComponentExposure(context: Context, spmEntity: ISpm?, scmEntity: ISpm?) {
        // Both SpmUtil setters run before ReportUtil.track. trackHomeSubComponentClick skips them
        // and goes through ReportUtil.clickTrack instead.
        SpmUtil.setSpmE(context, spmEntity)
        SpmUtil.setScmE(scmEntity)
        ReportUtil.track(context, ExposureTrackType(), spmEntity, scmEntity)
    }

    @JvmStatic
    fun trackHomeSubComponentGoodsClick(
        context: Context,
        spmEntity: ISpm?,
        scmEntity: ISpm?,
        rowsBeanInfo: IRowsBeanInfo
    ) {
        // The goods click is built with GoodsClickData rather than ClickTrackType so it can
        // carry the product fields below.
        val clickTrackType = GoodsClickData()

        // Same product fields as the feed exposure, taken from the same IRowsBeanInfo getters.
        clickTrackType.spmProductId = rowsBeanInfo.getSpmProductId();
        clickTrackType.spmProductName = rowsBeanInfo.getSpmProductName();
        clickTrackType.qtListData = rowsBeanInfo.getQtListData();
        clickTrackType.spmQtSkuData = rowsBeanInfo.getSpmQtSkuData();

        // Only the spm setter runs here. scmEntity is passed to track without setScmE.
        SpmUtil.setSpmE(context, spmEntity)
        ReportUtil.track(context, clickTrackType, spmEntity, scmEntity)
    }

    @JvmStatic
    fun trackHomeSubComponentGoodsExposure(
        context: Context,
        spmEntity: ISpm?,
        scmEntity: ISpm?,
        productId: Long?,
        productName: String?
    ) {
        // Unlike the feed variant, this one takes a raw, nullable id and name, with no
        // IRowsBeanInfo.
        val goodsExposureParams = GoodsExposureParams()

        goodsExposureParams.productId = productId
        goodsExposureParams.productName = productName

        ReportUtil.goodsExposureTrack(context, goodsExposureParams, spmEntity, scmEntity)
    }

    @JvmStatic
    fun trackHomeSubComponentStoreClick(
        context: Context,
        spmEntity: ISpm?,
        scmEntity: ISpm?,
        storeId: String?
    ) {
        val params = StoreClickParams()

        // A null storeId is passed through unchanged.
        params.storeId = storeId

        SpmUtil.setSpmE(context, spmEntity)
        ReportUtil.track(context, params, spmEntity, scmEntity)
    }

    @JvmStatic
    fun trackHomeSubComponentStoreExposure(
        context: Context,
        spmEntity: ISpm?,
        scmEntity: ISpm?,
        storeId: String?
    ) {
        val params = StoreExposureParams()

        // A null storeId is passed through unchanged, the same as in the store click.
        params.storeId = storeId

        SpmUtil.setSpmE(context, spmEntity)
        ReportUtil.track(context, params, spmEntity, scmEntity)
    }


    /**
     * 点击首页大转盘
     */
    fun onAlertClick(context: Context, spmEntity: ISpm?, scmEntity: ISpm?) {
        SpmLogUtil.print("首页大转盘点击")
        SpmUtil.setSpmE(context, spmEntity)
        // For a SpmBean, this replaces the spmE that setSpmE just set with the one saved by the
        // big wheel PV. If that PV never ran, spmE becomes null. Other ISpm types keep the setSpmE
        // result.
        if (spmEntity is SpmBean) {
            spmEntity.spmE = mBigWheelSpm?.spmE
        }
        // Runs after the overwrite above, so the session fix sees the big wheel value, not the one
        // from setSpmE.
        SpmUtil.fixSpmESession(spmEntity)
        SpmUtil.setScmE(scmEntity)
        ReportUtil.track(context, ClickTrackType(), spmEntity, scmEntity)
    }

    /**
     * 首页弹窗-组件-优惠券点击
     */
    fun onDialogCouponClick(context: Context, trackData: TrackData?) {
        SpmLogUtil.print("首页弹窗-组件-优惠券点击")
        // Dialog clicks call setScmE and fixSpmESession before tracking. The matching exposures
        // below send the entities without either call.
        SpmUtil.setScmE(trackData?.scmEntity)
        SpmUtil.fixSpmESession(trackData?.spmEntity)
        ReportUtil.track(context, ClickTrackType(), trackData?.spmEntity, trackData?.scmEntity)
    }

    /**
     * 首页弹窗-组件-优惠券曝光
     */
    fun onDialogCouponExposure(context: Context, trackData: TrackData?) {
        SpmLogUtil.print("首页弹窗-组件-优惠券曝光")
        ReportUtil.track(
            context,
            ComponentExposureParams(),
            trackData?.spmEntity,
            trackData?.scmEntity
        )
    }

    /**
     * 首页弹窗 曝光
     */
    fun onDialogCustomExposure(context: Context, spmEntity: ISpm?) {
        SpmLogUtil.print("首页弹窗-曝光")
        // Reported as a PV with no scm, after setNewSpmE on the caller's entity.
        SpmUtil.setNewSpmE(spmEntity)
        ReportUtil.track(context, PvTrackParams(), spmEntity, null)
    }

    /**
     * 首页弹窗-组件-图片点击
     */
    fun onDialogImageClick(context: Context, trackData: TrackData?) {
        SpmLogUtil.print("首页弹窗-组件-图片点击点击")
        SpmUtil.setScmE(trackData?.scmEntity)
        SpmUtil.fixSpmESession(trackData?.spmEntity)
        ReportUtil.track(context, ClickTrackType(), trackData?.spmEntity, trackData?.scmEntity)
    }

    /**
     * 首页弹窗-组件-图片曝光
     */
    fun onDialogImageExposure(context: Context, trackData: TrackData?) {
        SpmLogUtil.print("首页弹窗-组件-图片曝光")
        ReportUtil.track(
            context,
            ComponentExposureParams(),
            trackData?.spmEntity,
            trackData?.scmEntity
        )
    }

    fun onHomeBigWheelAlertPV(context: Context, spmEntity: ISpm?) {
        SpmLogUtil.print("首页大转盘PV")
        // Builds a new SpmBean that copies spmA and spmB, with "0" for the next two fields and
        // null for the last one, and calls setNewSpmE on that copy. The caller's entity is left
        // alone.
        mBigWheelSpm = if (spmEntity is SpmBean) {
            SpmBean(spmEntity.spmA, spmEntity.spmB, "0", "0", null).also { SpmUtil.setNewSpmE(it) }
        } else {
            null
        }
        // The PV is sent with the copy. If the input was not a SpmBean, it is sent with a null
        // spm.
        ReportUtil.track(context, PvTrackParams(), mBigWheelSpm, null)
    }
}
