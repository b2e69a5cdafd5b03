/*
 * Describes one seckill product and, through IPriceType, decides whether its price is shown, based
 * on its OEM and control-agreement flags, each read as an Int equal to 1 or as a Boolean.
 */
package com.valrifen.bean.homesteady

import com.calvaria.app.bean.AbstractMutiItemEntity
import com.valrifen.bean.IPriceType

class SeckillProduct(
    var imageUrl: String?,//商品图片
    var skuPrice: String?,//价格
    var fob: String?,//商品名称
    var id: String?,//商品ID
    var isControl: Int,
    var isPurchase: Boolean,//是否qybh
    var stock: Int,//库存
    var status: Int,//是否即将开抢
    var isOEM: Boolean,//是否oem
    var signStatus: Int,//备案状态 1：已备案
    var agreementEffective: Int,//是否签署协议
    var showAgree: Int,//是否控销商品
    var showName: String?,//备案名称
    var spec: String?,//规格
    var totalQty: Int,//秒杀总量
    var payQty: Int,//已经秒杀的数量
    var productUnit: String?,//单位
    var inProgressPayRadio: String?,//已秒杀占比
    var sptype: String?,//供应商类型
    var spid: String?,//供应商id
    var sid: String?,//商品id
    var isControlAgreement: Int,//只有已签署协议这个字段生效，1允许购买
    var jumpUrl: String?,//链接
    var actSkStatus: Int,//状态:（0未开始，1开始，2结束）
) :AbstractMutiItemEntity(),IPriceType{
    /**
     * The no-argument form sets strings to null, Ints to 0 and Booleans to false.
     */
    constructor():this(null, null, null, null, 0, false, 0, 0, false, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, 0, null, 0)
    override fun isShowPrice(): Boolean {
        // This reduces to two cases: non-OEM goods show the price unless isControlAgreement is 1
        // while showAgree isn't 1; OEM goods show it when signStatus is 1, or when both
        // isControlAgreement and showAgree are 1. For example, OEM with signStatus 0,
        // isControlAgreement 1 and showAgree 0 gives false.
        return (!isOEMGoods() || isOEMSign() || isControlAgreement())
                && (isOEMGoods() || !isControlAgreement() || isControlSign())
                && (!isOEMGoods() || isOEMSign() || (!isControlAgreement() || isControlSign()))
    }

    override fun isControlAgreement(): Boolean {
        return isControlAgreement == 1
    }

    override fun isControlGoods(): Boolean {
        return isControl == 1
    }

    override fun isControlSign(): Boolean {
        return showAgree == 1
    }

    override fun isOEMGoods(): Boolean {
        return isOEM
    }

    override fun isOEMSign(): Boolean {
        return signStatus == 1
    }

    override fun isPurchaseGoods(): Boolean {
        return isPurchase
    }
}
