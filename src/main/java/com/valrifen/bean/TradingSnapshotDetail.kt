/*
 * Serializable holder for one product line's fields: naming, packaging, pricing, shelf life,
 * tracing codes and media lists, mostly as nullable strings. Only two derived flags add logic, and
 * both read the mutable activity and near-expiry codes.
 */
package com.valrifen.bean

import java.io.Serializable

/**
 * Java serialization also writes the non-null cxTagList and imagesVideosList elements, so CxTag
 * and ImagesVideos must be serializable too. Only createTime, productPrice and subTotal are
 * non-null numbers. categoryFirstId has no default, so every constructor call must pass it.
 */
data class TradingSnapshotDetail(
    val agent: String?,
    val approvalNumber: String?,
    val balanceFlag: String?,
    val balancePercent: String?,
    val branchCode: String?,
    val createTime: Long,
    val creator: String?,
    val cxTagList: List<CxTag>?,
    val cxTagStr: String?,
    val description: String?,
    val dosageForm: String?,
    val drugClassification: String?,
    val drugClassificationImage: String?,
    val drugClassificationText: String?,
    val farEffect: String?,
    val id: String?,
    val imageUrl: String?,
    val imagesList: List<String>?,
    val imagesVideosList: List<ImagesVideos>?,
    val indication: String?,
    val isSplit: String?,
    val isThirdCompany: String?,
    val isUsableMedical: String?,
    val manufacturer: String?,
    val mediumPackageNum: String?,
    val nearEffect: String?,
    val orderNo: String?,
    val packageCount: String?,
    val packageId: String?,
    val pieceLoading: String?,
    val preferentialAmount: String?,
    val preferentialCount: String?,
    val productAmount: String?,
    val productName: String?,
    val productPrice: Double,
    val productUnit: String?,
    val shelfLife: String?,
    val shelfLifeText: String?,
    val showName: String?,
    val skuId: String?,
    val spec: String?,
    val tracingCode: String?,
    val tracingCodeDesc: String?,
    val outboundScanCode: String?,
    val outboundScanCodeDesc: String?,
    val storageCondition: String?,
    val subTotal: Double,
    val tagJsonStr: String?,
    val untowardEffect: String?,
    val usageAndDosage: String?,
    val videoUrl: String?,
    var activityType: Int = 0,
    var nearEffectiveFlag: Int = 0,//近效期
    var categoryFirstId: String?,//商品一级类目ID
) :
    Serializable {
    // True only when activityType is exactly 99; the default of 0 and every other code give false.
    val isActivityType: Boolean
        get() = activityType == 99

    // 1 和 2 均视为近效期
    val isNearEffectiveFlag: Boolean
        get() = nearEffectiveFlag == 1 || nearEffectiveFlag == 2
}
