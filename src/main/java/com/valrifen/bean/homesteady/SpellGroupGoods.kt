package com.valrifen.bean.homesteady

import com.google.gson.annotations.SerializedName
import com.valrifen.bean.PriceType

/**
 * 拼团商品
 */
class SpellGroupGoods(
    var id: String?,
    var sptype: String?,
    var spid: String?,
    var sid: String?,
    /**
     * 标题
     */
    var showName: String?,
    /**
     * 商品图片
     */
    var imageUrl: String?,
    /**
     * 商品描述
     */
    var spec: String?,

    /**
     * 拼团数据
     */
    @SerializedName("actPt")
    var spellGroupAct: SpellGroupAct?,
    var jumpUrl: String?,
) : PriceType()
