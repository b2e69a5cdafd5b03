/*
 * Describes one advertisement item in a capsule: image, background style, link and tracking
 * fields. isColor reads the background type to tell how classBackground is meant.
 */
package com.valrifen.home.newpage.bean

import com.valrifen.xyyreport.spm.TrackData

/**
 * Most fields default to empty strings, but the four sub-module and tracking fields have no
 * default and must always be passed.
 */
data class CapsuleAdvertisementItemBean(
    val activityId: String? = "",

    /**
     * 容器底部布局块类型
     */
    val classType: String? = "",

    /**
     * 活动名称
     */
    val activityName: String? = "",

    /**
     * 图片地址
     */
    val materialImg: String? = "",


    /**
     * 底部背景类型 1: 纯色背景 2: 背景路径
     */
    val classBackgroundType: String? = "",

    /**
     * 背景内容: 传背景路径或色值编码
     */
    val classBackground: String? = "",

    /**
     * 透明度
     */
    val classBackgroundTransparency: String? = "",
    val hrefType: String? = "",

    /**
     * 页面跳转url
     */
    val hrefUrl: String? = "",
    val sptype: String? = "",
    val sid: String? = "",

    /**
     * 子模块类型
     */
    val subModuleType: String?,

    /**
     * 子模块位置
     */
    val subModulePosition: String?,

    /**
     * 子模块名称
     */
    val subModuleName: String?,

    /**
     * 埋点数据
     */
    val trackData: TrackData?
) {
    /**
     * Only the exact string "1" counts as solid colour, so null, empty or "2" all give false.
     */
    fun isColor(): Boolean {
        return classBackgroundType == "1"
    }
}
