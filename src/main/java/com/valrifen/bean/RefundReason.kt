package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

/**
 * 描述：退款  退货 原因bean
 */
data class RefundReason(
    var id: String? = null,//id
    var showText: String? = null,//原因名称
    var type: String? = null,//原因类型  0：一级分类（如：物流信息类、卖家原因类）  1：二级分类（如：未收到货、虚假签收） 2：原因描述
    var parentId: String? = null,//父级ID
    var children: MutableList<RefundReason>? = null,
    var selected: Boolean = false,//是否选中
    var canSelected: Boolean = true,//能否点击
    var uploadTips: String? = null //申请售后单说明
) : AbstractMutiItemEntity()
