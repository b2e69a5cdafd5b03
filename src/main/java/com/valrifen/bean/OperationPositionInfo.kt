/*
 * Defines three integer type codes and an immutable data class carrying shop, tag and product
 * display data for an operation position.
 */
package com.valrifen.bean

const val OPERATION_POSITION_TYPE_SINGLE_GOODS = 1
const val OPERATION_POSITION_TYPE_SINGLE_SHOP = 2
const val OPERATION_POSITION_TYPE_MULTI_SHOP = 3

/**
 * Only activityPageId is nullable; every other field must be given a non-null value, though both
 * lists may be empty.
 */
data class OperationPositionInfo(
    val showType: Int, //展示样式
    val shopLogo: String, //店铺logo
    val title: String, //主标题
    val subTile: String, //副标题
    val jumpUrl: String, //跳转地址
    val shopCode: String, //店铺code
    val shopName: String, //店铺名称
    val shopUrl: String, //店铺详情跳转地址
    val exhibitionId: String,//商品运营id
    val shopQualityTag: TagBean,//质量标签
    val shopPropTags: List<TagBean>,//营销标签
    val products: List<RowsBean>,//多运营商品
    val activityPageId:String?,
)
