/*
 * Builds and sends analytics reports for search-result events: list load, page view, suggestion
 * click, product exposure, product click, card button clicks and the place-order button. Most
 * product-level entry points first let GoodsListReportDelegate decide whether it handles the item,
 * and only otherwise take the local path. The local path requires an XyyReportActivity carrying
 * the "scmId" extension, which searchProductListCreate stores. It creates an SpmBean through
 * setInfoForSpmD and an ScmBean from scmCnt, then adjusts them with setPlaceInfoSpm,
 * setPlaceInfoForScmC and setBottomPopSpmAndScm; later steps overwrite fields set by earlier ones.
 * Each button click first sends a product-click report and reuses that click's scmE.
 */
package com.valrifen.xyyreport.page.search

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.common.addCart.AddCartPopupWindowReport
import com.valrifen.xyyreport.page.search.goodsList.GoodsListReportDelegate
import com.valrifen.xyyreport.paramsInfo.IGoodsPlaceInfo
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.session.SessionManager
import com.valrifen.xyyreport.spm.ISpm
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.TrackData
import com.valrifen.xyyreport.spm.XyyReportActivity
import kotlin.jvm.JvmStatic
import report.Reportable
import rc.ClickTrackType
import rc.GoodsBtnClickData
import rc.GoodsClickData
import rc.PageViewData

object SearchProductReport {

    /**
     * Gives the activity's "qtListData" extension as text, or null when the context is not an
     * XyyReportActivity or the extension is absent.
     */
    private fun getQtListData(context: Context): String? {
        return if (context is XyyReportActivity) {
            context.getExtensionValue("qtListData")?.toString()
        } else null
    }

    /**
     * 加入购物车按钮点击
     */
    const val SEARCH_ITEM_BTN_CLICK_ADD_CART = "1"
    /**
     * 加减器增加按钮点击
     */
    const val SEARCH_ITEM_BTN_CLICK_ADD_COUNT = "2"
    /**
     * 加号按钮点击
     */
    const val SEARCH_ITEM_BTN_CLICK_ADD = "3"
    /**
     * 更多按钮点击
     */
    const val SEARCH_ITEM_BTN_CLICK_MORE = "4"
    /**
     * 批发按钮点击
     */
    const val SEARCH_ITEM_BTN_CLICK_WHOLE_SALE = "1"
    /**
     * 减号按钮点击
     */
    const val SEARCH_ITEM_BTN_CLICK_SUBTRACT = "1"

    /**
     * 资质上传入口
     */
    const val SEARCH_ITEM_BTN_CLICK_APTITUDE_UPLOAD_ENTER = "1"

    /**
     * 参团按钮点击
     */
    const val SEARCH_ITEM_BTN_CLICK_SPELL_GROUP = "1"

    /**
     * 店铺入口按钮点击
     */
    const val SEARCH_ITEM_BTN_CLICK_SHOP_ENTRY = "5"

    /**
     * 店铺内同品
     */
    const val SEARCH_ITEM_BTN_CLICK_SHOP_SAME = "6"

    /**
     * 判断是否需要上报
     */
    private fun isNeedTrack(context: Context?): Boolean {
        // Item-level tracking is gated on the "scmId" extension that searchProductListCreate
        // stores; a null or plain Context gives false.
        return context is XyyReportActivity && context.getExtensionValue("scmId") != null
    }

    /**
     * 生成去下单的qtSkuData
     */
    private fun getSearchPlaceOrderQtSkuData(
        context: XyyReportActivity,
        mainRowsBeanInfo: IRowsBeanInfo?,
        subGoodsList: List<IRowsBeanInfo>?,
        orgQtSkuData: String?,
    ): String? {
        // A null main row, sub list or source JSON gives no qtSkuData, while an empty sub list
        // still goes on and yields empty groups with sub_product_num 0.
        if (mainRowsBeanInfo == null || subGoodsList == null || orgQtSkuData == null) return null
        // Empty or malformed JSON yields no qtSkuData. Numbers parsed into Map<String, Any?> come
        // back as Double, so a list_position_type of 2 is written out as 2.0.
        val orgQtSkuDataMap = try {
            Gson().fromJson<Map<String?, Any?>>(
                orgQtSkuData,
                object : TypeToken<Map<String?, Any?>>() {}.type
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return null
        // 子商品spmProductId组
        val subProductIdGroups = mutableListOf<String?>()
        // 子商品名称组
        val subProductNameGroups = mutableListOf<String?>()
        // 子商品排名
        val subProductSubRankGroups = mutableListOf<String?>()
        // The three group lists stay index-aligned: entry k of each describes subGoodsList[k], and
        // a missing name or subRank becomes "" rather than being dropped, so positions never
        // shift.
        subGoodsList.forEach {
            subProductIdGroups.add(it.spmProductId.toString())
            subProductNameGroups.add(SpmUtil.checkReportSpmFormat(it.spmProductName) ?: "")
            subProductSubRankGroups.add(it.groupGoodsPlaceInfo?.subRank?.toString() ?: "")
        }
        // The row's own scmId wins and the activity extension is the fallback; e.g. row scmId null
        // with extension "s1" gives "s1".
        val scmId = mainRowsBeanInfo.scmId ?: context.getExtensionValue("scmId")
        val listPositionType = orgQtSkuDataMap["list_position_type"]
        val listPositionTypeName = orgQtSkuDataMap["list_position_type_name"]
        val mainProductName = SpmUtil.checkReportSpmFormat(mainRowsBeanInfo.spmProductName)
        // list_position_type and its name are copied from the source JSON, and the rest is
        // recomputed. For a bottom-pop single group purchase, scm_id takes the main row's scmId as
        // is, even when null, without the extension fallback.
        val result = mapOf(
            "list_position_type" to (listPositionType ?: ""),
            "list_position_type_name" to (listPositionTypeName ?: ""),
            "main_product_id" to mainRowsBeanInfo.spmProductId,
            "main_product_name" to (mainProductName ?: ""),
            //组合购底部弹窗取主商品的scmId
            "scm_id" to ( if(mainRowsBeanInfo.isFromBottomPop && mainRowsBeanInfo.isSingleGroupPurchase) mainRowsBeanInfo.scmId else scmId),
            "sub_product_id_groups" to subProductIdGroups,
            "sub_product_name_groups" to subProductNameGroups,
            "sub_product_sub_rank_groups" to subProductSubRankGroups,
            "sub_product_num" to subGoodsList.size
        )
        // Serialized as one JSON object, e.g. two selected sub goods give two-element group arrays
        // and sub_product_num 2.
        return Gson().toJson(result)
    }

    /**
     * 底部弹窗组合购时改写spm和scm
     */
    fun setBottomPopSpmAndScm(spmBean: SpmBean?,scmBean: ScmBean?,rowsInfo: IRowsBeanInfo?,isPositiveOiderEventId: String? = null,isGroupClickEvent: Boolean = false){
         // Only rows that are both from the bottom popup and single group purchases are rewritten;
         // every other row leaves both beans untouched. Callers run this last, so its spmC, spmD,
         // scmB and scmC replace values from setPlaceInfoSpm and setPlaceInfoForScmC.
         if(rowsInfo?.isFromBottomPop == true && rowsInfo.isSingleGroupPurchase){

             spmBean?.apply {
                 spmC = "searchList@3"
                 // For a product click with subRank 2 this gives
                 // "ftFloatProd@Z_purchase@1_prod@1-2"; with no subRank the value ends in "-". A
                 // group click drops the product part.
                 spmD = if(isGroupClickEvent)"ftFloatProd@Z_purchase@1_btn@1" else "ftFloatProd@Z_purchase@1_prod@1-${rowsInfo.groupGoodsPlaceInfo?.subRank ?:""}"

                 // trackSearchItemBtnClick passes its sourceId here, so sourceId "3" appends
                 // "_btn@3"; null appends nothing.
                 if(isPositiveOiderEventId != null )spmD += "_btn@$isPositiveOiderEventId"

             }

             scmBean?.apply {
                 // With no strategy code scmB becomes "0", while scmC is always reset to "all_0"
                 // for these rows.
                 scmB = rowsInfo.searchRecPurchaseStrategyCode ?: "0"
                 scmC = "all_0"

             }


         }


    }
    /**
     * 设置营运商品扩展字段
     * @param scmC scm扩展字段
     * @param data 卡片的对象
     */
    fun setPlaceInfoForScmC(data: IRowsBeanInfo?, scmC: ScmBean?) {
        // A null row leaves scmC unchanged, and so does a row that is neither a single operation
        // item nor a group purchase.
        if (data == null) return
        val isOp = data.onOpSingleGoods()
        val isGroupPurchase = data.isGroupPurchase
        if (isOp || isGroupPurchase) {
            // Single operation items read from opRowsBeanInfo and group purchases from
            // groupGoodsPlaceInfo; when both flags hold, the operation source wins.
            val info: IGoodsPlaceInfo? = if (isOp) data.opRowsBeanInfo else data.groupGoodsPlaceInfo
            val customerGroupId = info?.customerGroupId
            val exhibitionId = info?.operationExhibitionId
            // Empty or null ids fall back to "all" and "0", so with no customer group and
            // exhibition "E12" the pre-format value is "all_E12".
            val customerGroupIdStr = if (customerGroupId.isNullOrEmpty()) "all" else customerGroupId
            val exhibitionIdStr = if (exhibitionId.isNullOrEmpty()) "0" else exhibitionId

            val checkCustomerGroupIdStr = SpmUtil.checkReportSpmFormat(customerGroupIdStr)
            val checkExhibitionIdStr = SpmUtil.checkReportSpmFormat(exhibitionIdStr)
            scmC?.scmC ="$checkCustomerGroupIdStr" + "_" + checkExhibitionIdStr
        }
    }

    /**
     * 设置组合购、小额购更多相关字段
     */
    fun setPlaceInfoSpm(spmB: SpmBean?, scmA: ScmBean?, data: IRowsBeanInfo?) {
        // For group purchase rows only defaults are filled: spmC "0" becomes "purchaseList@2", and
        // a missing scmA, scmE or scmB becomes "search", the row's scmId or "0". Values already
        // set are kept.
        if (data?.isSingleGroupPurchase == true || data?.isMultipleGroupPurchase == true) {
            if (spmB?.spmC == "0") spmB?.spmC = "purchaseList@2"
            if (scmA?.scmA == null) scmA?.scmA = "search"
            // 具体商品点击scmE取scmId
            if (scmA?.scmE.isNullOrEmpty()) scmA?.scmE = data?.scmId
            if (scmA?.scmB.isNullOrEmpty()) scmA?.scmB = "0"
        }
        // Small-purchase-more rows overwrite unconditionally. With scmD "prod-123" and label "X",
        // scmD becomes "topNavText-X_prod-123".
        if (data?.isFromSmallPurchaseMore == true) {
            spmB?.spmC = "smallBuyMore@Z"
            scmA?.scmB = data?.searchSortStrategyCode ?: "0"
            scmA?.scmD = "topNavText-${data?.smallPurchaseLabelName()}" + "_" + scmA?.scmD
            scmA?.scmE = data?.scmId
        }
    }

    /**
     * 埋点上报
     */
    private fun trackSearch(
        context: Context?,
        data: Reportable?,
        spmBean: ISpm?,
        scmBean: ISpm?
    ) {
        // Null payloads are dropped, and a report is sent only from an XyyReportActivity whose
        // enableAnalysis is true.
        if (data == null) return
        if (context is XyyReportActivity && context.enableAnalysis) {
            ReportUtil.track(context, data, spmBean, scmBean)
        }
    }

    /**
     * 搜索页商品点击
     */
    @JvmStatic
    fun trackSearchGoodsClick(context: Context, position: Int, rowsBeanInfo: IRowsBeanInfo?): String? {
        // Returns the scmE of the reported click so that button clicks can reuse it. The local
        // path returns "" when it skips reporting, while the delegate path returns whatever
        // onGoodsClick gives. Any non-String result becomes null through the final cast.
        val result = GoodsListReportDelegate.INSTANCE().checkHandleWithReturn(rowsBeanInfo, {
            // 由GoodsListReportDelegate处理
            GoodsListReportDelegate.INSTANCE().onGoodsClick(context, rowsBeanInfo, position)
        }) {
            if (context !is XyyReportActivity) return@checkHandleWithReturn ""
            // 营运商品（非单营运且非组合购）不上报
            if (rowsBeanInfo?.onOpGoods() == true && !rowsBeanInfo.onOpSingleGoods() && !rowsBeanInfo.isGroupPurchase) {
                return@checkHandleWithReturn ""
            }
            val activity = context
            if (!isNeedTrack(activity)) return@checkHandleWithReturn ""
            // Main-frequently rows use the operation rank; others use the 1-based position, so
            // position 0 gives "prod@1".
            val spmD = if (rowsBeanInfo?.isMainFrequently == true) {
                "prod@${rowsBeanInfo.opRowsBeanInfo?.rank}"
            } else {
                "prod@${(position + 1)}"
            }

            val spmBean = setInfoForSpmD(activity, rowsBeanInfo, spmD)

            val extensionValue = activity.getExtensionValue("scmId")
            val storeScmId: String? = extensionValue?.toString()

            // 拦截购物车商品点击
            if (spmBean?.spmB?.contains("shoppingCart") == true) return@checkHandleWithReturn ""

            // Replenish, bottom-pop group and small-purchase-more rows always use the row's scmId.
            // Other rows use the activity scmId when it is non-empty and the row's otherwise. Each
            // value gets a newGoodsScmRandom suffix; e.g. store scmId "s1" gives "s1" plus that
            // suffix, and a null row scmId becomes the text "null".
            val scmE: String? = when {
                //顺路买点击
                rowsBeanInfo?.isReplenish == true-> {
                    "${rowsBeanInfo.scmId}${SessionManager.get().newGoodsScmRandom()}"
                }
                //去下单底部弹窗商品点击时
                rowsBeanInfo?.isFromBottomPop == true && rowsBeanInfo.isSingleGroupPurchase -> {
                    "${rowsBeanInfo.scmId}${SessionManager.get().newGoodsScmRandom()}"
                }

                rowsBeanInfo?.isFromSmallPurchaseMore == true -> {
                    "${rowsBeanInfo.scmId}${SessionManager.get().newGoodsScmRandom()}"
                }
                //其他的点击
                storeScmId.isNullOrEmpty() -> "${rowsBeanInfo?.scmId}${SessionManager.get().newGoodsScmRandom()}"
                else -> "${activity.getExtensionValue("scmId")?.toString()}${
                    SessionManager.get().newGoodsScmRandom()
                }"
            }

            // When scmCnt is null, scmBean is null and every later scm setter is skipped through
            // safe calls, yet the report is still sent with no scm.
            val scmBean = activity.scmCnt?.newInstance()?.apply {
                scmD = "prod-${rowsBeanInfo?.spmProductId}"
            }
            setPlaceInfoSpm(spmBean, scmBean, rowsBeanInfo)
            setPlaceInfoForScmC(rowsBeanInfo, scmBean)
            // Set after setPlaceInfoSpm so that the computed scmE replaces the row scmId that
            // method may have filled in.
            scmBean?.scmE = scmE
            // Logging only; the branch order picks the most specific label, so a bottom-pop group
            // click is never logged as a plain group click.
            if(rowsBeanInfo?.isFromBottomPop == true && rowsBeanInfo.isSingleGroupPurchase){
                SpmLogUtil.print("搜索-结果页-底部弹窗-组合购-商品点击")
            }else if (rowsBeanInfo?.isSingleGroupPurchase == true){
                SpmLogUtil.print("搜索-结果页-组合购-商品点击")
            } else if (rowsBeanInfo?.isMultipleGroupPurchase == true){
                SpmLogUtil.print("搜索-结果页-加价购-商品点击")
            }else if (rowsBeanInfo?.isFromSmallPurchaseMore == true && rowsBeanInfo.isSmallPurchase){
                SpmLogUtil.print("搜索-结果页-小额购更多-商品点击")
            }else if (rowsBeanInfo?.isSmallPurchase == true){
                SpmLogUtil.print("搜索-结果页-小额购-商品点击")
            }else{
                SpmLogUtil.print("搜索-结果页-商品点击")

            }

            // Runs after the generic setters so that bottom-pop group rows end with the
            // popup-specific spm and scm values.
            setBottomPopSpmAndScm(spmBean,scmBean,rowsBeanInfo)

            // qtListData is assigned only when the row has one, leaving the payload's own value
            // otherwise.
            val goodsReport = GoodsClickData().apply {
                spmProductId = rowsBeanInfo?.spmProductId
                spmProductName = rowsBeanInfo?.spmProductName
                if (rowsBeanInfo?.qtListData != null) {
                    qtListData = rowsBeanInfo.qtListData
                }
                spmQtSkuData = rowsBeanInfo?.spmQtSkuData
            }

            SpmUtil.checkAnalysisContextAndEnable(activity) {
                trackSearch(activity, goodsReport, spmBean, scmBean)
            }
            // The lambda's last expression becomes the result returned to the caller.
            scmE
        }
        return result as? String
    }

    /**
     * Reports a card button click as a product-click report followed by a button report, which
     * share scmE. The optional block receives the final beans before the button report is sent,
     * and superProtocol runs right after the product click.
     */
    internal fun trackSearchItemBtnClick(
        context: Context,
        i: Int,
        data: IRowsBeanInfo?,
        sourceId: String?,
        sourceText: String?,
        block: ((TrackData) -> Unit)? = null,
        superProtocol: (() -> Unit)? = null
    ) {
        if (context !is XyyReportActivity) return
        if (data?.onOpGoods() == true && !data.onOpSingleGoods() && !data.isGroupPurchase) {
            // 营运商品（非单营运且非组合购）不上报
            return
        }
        val activity = context
        // A missing scmCnt stops everything here, before even the product-click report.
        if (activity.scmCnt == null) return
        if (!isNeedTrack(activity)) return
        // 商品点击
        val scmE =
            trackSearchGoodsClick(activity, i, data)
        superProtocol?.invoke()
        // spm
        val spmD = if (data?.isMainFrequently == true) {
            "prod@${data.opRowsBeanInfo?.rank}"
        } else {
            "prod@${(i + 1)}"
        }

        // e.g. i = 2 and sourceId "3" give spmD "prod@3_btn@3"; setBottomPopSpmAndScm later
        // replaces it for bottom-pop group rows.
        val spmBean = setInfoForSpmD(activity, data, spmD, "_btn@$sourceId")

        // scm
        val scmBean = activity.scmCnt?.newInstance()?.apply {
            // e.g. product 123 with text "加" gives "prod-123_text-加"; a null text becomes
            // "text-null".
            scmD = "prod-${data?.spmProductId}_text-${sourceText}"
            this.scmE = scmE
        }

        // This check comes after the product-click report, so a shopping-cart page still sends
        // that report and skips only the button report.
        if (spmBean?.spmB?.contains("shoppingCart") == true) return

        // 营运商品时获取scm中的C
        setPlaceInfoForScmC(data, scmBean)
        val goodsReport = GoodsBtnClickData().apply {
            spmProductId = data?.spmProductId
            spmProductName = data?.spmProductName
            if (data?.qtListData != null) {
                qtListData = data.qtListData
            }
            spmQtSkuData = data?.spmQtSkuData
        }
        setPlaceInfoSpm(spmBean, scmBean, data)
        // sourceId travels as isPositiveOiderEventId, so bottom-pop group rows get
        // "_btn@<sourceId>" on their rewritten spmD.
        setBottomPopSpmAndScm(spmBean, scmBean, data,sourceId)
        // Receives the fully adjusted beans, so it must stay after the setters above.
        AddCartPopupWindowReport.addExtensionForAddCartPopupWindow(activity, spmBean, scmBean, true)

        // The block gets the same bean instances that the following report uses; the
        // group-combination callers use it to send an extra empty GoodsBtnClickData report.
        block?.invoke(TrackData(spmBean, scmBean))

        SpmUtil.checkAnalysisContextAndEnable(context) {
            trackSearch(context, goodsReport, spmBean, scmBean)
        }
    }

    /**
     * 搜索页 -- 去下单按钮点击
     * @param data 主商品卡片对象
     * @param subGoodsList 子商品列表
     * @param isMultiPurchase 是否是加价购
     * @param isAllGoods 为true时按钮文案为一起买更优惠
     */
    @JvmStatic
    fun trackSearchPlaceOrderClick(
        context: Context,
        data: IRowsBeanInfo?,
        subGoodsList: List<IRowsBeanInfo>,
        isMultiPurchase: Boolean = false,
        isAllGoods: Boolean = false
    ) {
        if (context !is XyyReportActivity) return
        val activity = context

        if (activity.scmCnt == null) return
        if (!isNeedTrack(activity)) return
        // A single group purchase whose main item is unselected (status 0) sends nothing.
        if (data?.isSingleGroupPurchase == true && data.combinationSelectedStatus == 0) return

        // Only sub goods with status 1 count; statuses 1, 0, 1 select two items, and none selected
        // sends nothing.
        val selectSubGoodsList = mutableListOf<IRowsBeanInfo>()
        subGoodsList.forEach {
            if (it.combinationSelectedStatus == 1) {
                selectSubGoodsList.add(it)
            }
        }
        if (selectSubGoodsList.isEmpty()) return
        // spm
        val spmB = activity.spmCtn?.newInstance()?.apply {
            val rank = data?.groupGoodsPlaceInfo?.rank
            val sourceId = "1"
            // The button id is fixed at "1"; a missing rank gives "purchase@null_btn@1".
            spmD = "purchase@${rank}_btn@$sourceId"
        }

        val scmA = activity.scmCnt?.newInstance()?.apply {
            val promotionGoodsId = data?.spmProductId
            // The scmD text follows the button label, "一起买更优惠" when isAllGoods is true and "去下单"
            // otherwise.
            scmD = "prod-${promotionGoodsId}_text-${if (isAllGoods) "一起买更优惠" else "去下单"}"
        }

        // 营运商品时获取scm中的C
        setPlaceInfoForScmC(data, scmA)

        // Defaults are applied after setPlaceInfoForScmC, so any scmA or scmB already present is
        // kept.
        if (scmA?.scmA.isNullOrEmpty()) scmA?.scmA = "search"
        if (scmA?.scmB.isNullOrEmpty()) scmA?.scmB = "0"

        val goodsReport = GoodsBtnClickData().apply {
            // subGoodsList is non-empty here, because the non-empty selectSubGoodsList was drawn
            // from it.
            try {
                // 底部弹窗组合购取主品的qtListData；加价购取主品的，主品没有时取首个子商品的；其他情况不设置
                if (data?.isFromBottomPop == true && data.isSingleGroupPurchase) {
                    qtListData = data.qtListData
                } else if (isMultiPurchase) {
                    qtListData = if (data?.isMultipleGroupPurchase == true && data.qtListData == null) {
                        subGoodsList[0].qtListData
                    } else data?.qtListData
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Built from the selected sub goods only, and null when data, its spmQtSkuData or the
            // JSON parse fails.
            qtSkuData =
                getSearchPlaceOrderQtSkuData(activity, data, selectSubGoodsList, data?.spmQtSkuData)
        }
        // The order matters: generic defaults first, then SpmUtil.setScmE, then the bottom-pop
        // rewrite as a group click, which makes spmD "ftFloatProd@Z_purchase@1_btn@1" for those
        // rows.
        setPlaceInfoSpm(spmB, scmA, data)
        SpmUtil.setScmE(scmA)
        setBottomPopSpmAndScm(spmB, scmA, data, isGroupClickEvent = true)

        if(data?.isFromBottomPop == true && data.isSingleGroupPurchase ){

            SpmLogUtil.print("搜索-底部弹窗-组合购or加价购-去下单按钮点击")
        }else{

            SpmLogUtil.print("搜索-组合购or加价购-去下单按钮点击")
        }
        SpmUtil.checkAnalysisContextAndEnable(context) {
            // ReportUtil.track is called directly here, so the only gate is
            // checkAnalysisContextAndEnable and not trackSearch's own checks.
            ReportUtil.track(context, goodsReport, spmB, scmA)
        }
    }

    /**
     * 搜索页列表生成
     */
    fun searchProductListCreate(
        context: Context,
        data: TrackData?,
        params: MutableMap<String, String>?,
        promotionMap: MutableMap<String, String>?,
        searchKey: String?,
        qtListData: String?,
        scmId: String?,
    ) {
        SpmLogUtil.print("搜索-结果页-列表生成")
        // A null params map returns before the scmId extension is stored, so nothing is reported
        // and the item gates stay as they were.
        if (params == null) return
        if (context is XyyReportActivity) {
            context.putExtension("scmId", scmId)
        }
        // Builds the filter payload from params, promotionMap and searchKey, then attaches the
        // list's qtListData.
        val filterParams = SearchProductParams(params, promotionMap, searchKey).parseFilterParams()
        filterParams.qtListData = qtListData

        SpmUtil.checkAnalysisContextAndEnable(context) {
            trackSearch(context, filterParams, data?.spmEntity, data?.scmEntity)
        }
    }


    /**
     * 搜索结果页PV
     */
    fun searchStartPagePv(context: Context, url: String?, pvMd: String?) {
        SpmLogUtil.print("搜索-结果页-PV")
        // The page-view spm comes from the url through SpmUtil.getSpmPv; no scm is sent, and pvMd
        // becomes the sourceId.
        val spmBean = SpmUtil.getSpmPv(url)
        val pageViewData = PageViewData().apply {
            sourceId = pvMd
        }
        SpmUtil.checkAnalysisContextAndEnable(context) {
            trackSearch(context, pageViewData, spmBean, null)
        }
    }

    /**
     * 搜索结果页 -- sug点击
     */
    fun searchStartPageSugClick(context: Context, data: TrackData?) {
        SpmLogUtil.print("搜索-结果页-sug点击")
        // An empty ClickTrackType is sent with the caller's beans unchanged.
        val sugData = ClickTrackType()
        SpmUtil.checkAnalysisContextAndEnable(context) {
            trackSearch(context, sugData, data?.spmEntity, data?.scmEntity)
        }
    }

    /**
     * 设置主商品快捷跳转字段
     */
    fun setInfoForSpmD(context: Context, rowsBeanInfo: IRowsBeanInfo?, unOpSpmD: String, btnText: String = ""): SpmBean? {
        // Gives a new SpmBean from the activity's spmCtn with spmD set to unOpSpmD plus btnText,
        // e.g. "prod@3" and "_btn@5" give "prod@3_btn@5". Returns null when the block does not run
        // or spmCtn is null.
        return SpmUtil.checkAnalysisContextReturn(context) {
            it.spmCtn?.newInstance()?.apply {
                spmD = "$unOpSpmD$btnText"
            }
        }
    }

    /**
     * 组合购item加号
     */
    fun trackGroupCombinationBtnClickAdd(
        context: Context,
        i: Int,
        data: IRowsBeanInfo?
    ) {
        // Group-combination buttons skip the delegate check. The block sends an extra empty
        // GoodsBtnClickData report with the same beans, and the trailing lambda, as superProtocol,
        // only logs.
        trackSearchItemBtnClick(context, i, data, SEARCH_ITEM_BTN_CLICK_ADD,
            "加", { trackData ->
                trackSearch(context, GoodsBtnClickData(), trackData.spmEntity, trackData.scmEntity)
            }) {
            SpmLogUtil.print("搜索-结果页-组合购-加号点击")
        }
    }

    /**
     * 组合购加购数量点击
     */
    fun trackGroupCombinationBtnClickAddCount(
        context: Context,
        i: Int,
        data: IRowsBeanInfo?,
        clickVal: String?
    ) {
        // Same as the plus button, but the scmD text is the caller's clickVal.
        trackSearchItemBtnClick(context, i, data, SEARCH_ITEM_BTN_CLICK_ADD_COUNT,
            clickVal, { trackData ->
                trackSearch(context, GoodsBtnClickData(), trackData.spmEntity, trackData.scmEntity)
            }) {
            SpmLogUtil.print("搜索-结果页-组合购-加减器点击")
        }
    }

    /**
     * 组合购参团
     */
    fun trackGroupCombinationBtnClickSpellGroup(
        context: Context,
        i: Int,
        data: IRowsBeanInfo?
    ) {
        // No block is passed, so only the product-click and button reports are sent; the log label
        // depends on isSingleGroupPurchase.
        trackSearchItemBtnClick(context, i, data, SEARCH_ITEM_BTN_CLICK_SPELL_GROUP,
            "参团", superProtocol = {
                if (data?.isSingleGroupPurchase == true) {
                    SpmLogUtil.print("搜索-结果页-组合购-参团点击")
                } else {
                    SpmLogUtil.print("搜索-结果页-参团点击")
                }
            })
    }

    /**
     * 组合购抢购
     */
    fun trackGroupCombinationBtnClickWholeSale(
        context: Context,
        i: Int,
        data: IRowsBeanInfo?
    ) {
        trackSearchItemBtnClick(context, i, data, SEARCH_ITEM_BTN_CLICK_WHOLE_SALE,
            "抢购", superProtocol = {
                if (data?.isSingleGroupPurchase == true) {
                    SpmLogUtil.print("搜索-结果页-组合购-抢购点击")
                } else {
                    SpmLogUtil.print("搜索-结果页-抢购点击")
                }
            })
    }

    /**
     * 组合购减号
     */
    fun trackGroupCombinationItemClickSubtract(
        context: Context,
        i: Int,
        data: IRowsBeanInfo?
    ) {
        // The minus button shares id "1" with several others, so its reports are told apart by the
        // "减" text in scmD.
        trackSearchItemBtnClick(context, i, data, SEARCH_ITEM_BTN_CLICK_SUBTRACT,
            "减", { trackData ->
                trackSearch(context, GoodsBtnClickData(), trackData.spmEntity, trackData.scmEntity)
            }) {
            SpmLogUtil.print("搜索-结果页-组合购-减号点击")
        }
    }

    /**
     * 商品-面板曝光
     */
    fun trackSearchGoodsExposure(
        context: Context,
        data: IRowsBeanInfo?,
        i: Int,
    ) {
        // Exposure is handled by the delegate or by the local branch. The local branch uses the
        // same default scmE choice as a click, but has no operation-item or shopping-cart filter
        // and no bottom-pop rewrite.
        GoodsListReportDelegate.INSTANCE().checkHandle(data,
            {
                // 由GoodsListReportDelegate处理
                GoodsListReportDelegate.INSTANCE().onGoodsExposure(context,data,i)
            },
            {
                SpmUtil.checkAnalysisContextAndEnable(context) {
                    // Leaves only this lambda, skipping the report when the "scmId" extension is
                    // missing.
                    if (!isNeedTrack(context)) return@checkAnalysisContextAndEnable
                    val storeScmId: String? = it.getExtensionValue("scmId")?.toString()
                    // e.g. store scmId "s1" gives "s1" plus a newGoodsScmRandom suffix; with none
                    // stored, the row's scmId is used.
                    val scmE = if (storeScmId.isNullOrEmpty()) "${data?.scmId}${SessionManager.get().newGoodsScmRandom()}" else "${storeScmId}${SessionManager.get().newGoodsScmRandom()}"
                    val spmBean = setInfoForSpmD(context, data, "prod@${i + 1}")
                    val scmBean = it.scmCnt?.newInstance()?.apply {
                        scmD = "prod-${data?.spmProductId}"
                        this.scmE = scmE
                    }
                    setPlaceInfoSpm(spmBean, scmBean, data)
                    setPlaceInfoForScmC(data, scmBean)
                    // Unlike the click payload, no qtListData is set on exposure.
                    val goodsReport = GoodsClickData().apply {
                        spmProductId = data?.spmProductId
                        spmProductName = data?.spmProductName
                        spmQtSkuData = data?.spmQtSkuData
                    }
                    trackSearch(context, goodsReport, spmBean, scmBean)
                }
            })
    }

    /**
     * Each wrapper from here on defers to the delegate when it handles the row, and otherwise
     * reports through trackSearchItemBtnClick with a fixed id and button text.
     */
    fun trackSearchItemBtnClickAdd(
        context: Context,
        i: Int,
        data: IRowsBeanInfo?,
    ) {
        GoodsListReportDelegate.INSTANCE().checkHandle(data,
            {
                // 由GoodsListReportDelegate处理
                GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickAdd(context, i, data)
            }) {
            trackSearchItemBtnClick(
                context,
                i,
                data,
                SEARCH_ITEM_BTN_CLICK_ADD,
                "加"
            )
        }
    }

    fun trackSearchItemBtnClickAddCart(
        context: Context,
        i: Int,
        data: IRowsBeanInfo?,
    ) {
        GoodsListReportDelegate.INSTANCE().checkHandle(data, {
            // 由GoodsListReportDelegate处理
            GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickAddCart(context, i, data)
        }) {
            trackSearchItemBtnClick(
                context,
                i,
                data,
                SEARCH_ITEM_BTN_CLICK_ADD_CART,
                "加入购物车"
            )
        }
    }

    fun trackSearchItemBtnClickAddCount(
        context: Context,
        i: Int,
        data: IRowsBeanInfo?,
        clickVal: String?
    ) {
        GoodsListReportDelegate.INSTANCE().checkHandle(data,
            {
                // 由GoodsListReportDelegate处理
                GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickAddCount(context, i, data, clickVal)
            }) {
            trackSearchItemBtnClick(
                context,
                i,
                data,
                SEARCH_ITEM_BTN_CLICK_ADD_COUNT,
                clickVal
            )
        }
    }

    /**
     * 资质上传入口按钮点击
     */
    fun trackSearchItemBtnClickAptitudeEnter(
        context: Context,
        i: Int,
        data: IRowsBeanInfo?
    ) {
        GoodsListReportDelegate.INSTANCE().checkHandle(data,
            {
                // 由GoodsListReportDelegate处理
                GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickAptitudeEnter(context, i, data)
            }) {
            trackSearchItemBtnClick(
                context,
                i,
                data,
                SEARCH_ITEM_BTN_CLICK_APTITUDE_UPLOAD_ENTER,
                "立即上传"
            )
        }
    }

    /**
     * The "more" button is labelled "规格" in scmD, with id "4".
     */
    fun trackSearchItemBtnClickMore(
        context: Context,
        i: Int,
        data: IRowsBeanInfo?
    ) {
        GoodsListReportDelegate.INSTANCE().checkHandle(data,
            {
                // 由GoodsListReportDelegate处理
                GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickMore(context, i, data)
            }) {
            trackSearchItemBtnClick(
                context,
                i,
                data,
                SEARCH_ITEM_BTN_CLICK_MORE,
                "规格"
            )
        }
    }

    /**
     * 店铺入口按钮点击
     */
    fun trackSearchItemBtnClickShopEntry(
        context: Context,
        i: Int,
        data: IRowsBeanInfo?,
        btnText: String?
    ) {
        GoodsListReportDelegate.INSTANCE().checkHandle(data,
            {
                // 由GoodsListReportDelegate处理
                GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickShopEntry(context, i, data, btnText)
            }) {
            trackSearchItemBtnClick(
                context, i, data, SEARCH_ITEM_BTN_CLICK_SHOP_ENTRY,
                btnText
            )
        }
    }

    /**
     * 店铺内同品
     */
    fun trackSearchItemBtnClickShopSame(
        context: Context,
        i: Int,
        data: IRowsBeanInfo?,
        btnText: String?
    ) {
        // The local path sends id "6" with the caller's button text.
        val handleDelegate = GoodsListReportDelegate.INSTANCE().checkHandle(data,
            {
                // 由GoodsListReportDelegate处理
                GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickShopSame(context, i, data, btnText)
            }) {
            trackSearchItemBtnClick(
                context, i, data, SEARCH_ITEM_BTN_CLICK_SHOP_SAME,
                btnText
            )
        }
    }

    /**
     * 营运商品店铺入口按钮点击
     */
    fun trackSearchItemBtnClickSingleOpShopEntry(
        context: Context,
        i: Int,
        data: IRowsBeanInfo?,
        btnText: String?
    ) {
        // The local fallback sends the same id and text form as trackSearchItemBtnClickShopEntry,
        // so its reports match that button's.
        GoodsListReportDelegate.INSTANCE().checkHandle(data,
            {
                // 由GoodsListReportDelegate处理
                GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickSingleOpShopEntry(context, i, data, btnText)
            }) {
            trackSearchItemBtnClick(
                context, i, data, SEARCH_ITEM_BTN_CLICK_SHOP_ENTRY,
                btnText
            )
        }
    }

    fun trackSearchItemBtnClickSpellGroup(
        context: Context,
        i: Int,
        data: IRowsBeanInfo?
    ) {
        GoodsListReportDelegate.INSTANCE().checkHandle(data,
            {
                // 由GoodsListReportDelegate处理
                GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickSpellGroup(context, i, data)
            }) {
            trackSearchItemBtnClick(
                context,
                i,
                data,
                SEARCH_ITEM_BTN_CLICK_SPELL_GROUP,
                "参团"
            )
        }
    }

    fun trackSearchItemBtnClickSubtract(
        context: Context,
        i: Int,
        data: IRowsBeanInfo?
    ) {
        GoodsListReportDelegate.INSTANCE().checkHandle(data,
            {
                // 由GoodsListReportDelegate处理
                GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickSubtract(context, i, data)
            }) {
            trackSearchItemBtnClick(
                context,
                i,
                data,
                SEARCH_ITEM_BTN_CLICK_SUBTRACT,
                "减"
            )
        }
    }

    /**
     * Wholesale, minus, qualification upload and group-join all use id "1", so their "_btn@1"
     * suffixes match and only the scmD text tells them apart.
     */
    fun trackSearchItemBtnClickWholeSale(
        context: Context,
        i: Int,
        data: IRowsBeanInfo?
    ) {
        GoodsListReportDelegate.INSTANCE().checkHandle(data,
            {
                // 由GoodsListReportDelegate处理
                GoodsListReportDelegate.INSTANCE().trackSearchItemBtnClickWholeSale(context, i, data)
            }) {
            trackSearchItemBtnClick(
                context,
                i,
                data,
                SEARCH_ITEM_BTN_CLICK_WHOLE_SALE,
                "抢购"
            )
        }
    }
}
