/*
 * Data holder for one freight row in the cart list; its companion constants are item-type codes
 * that tell title rows from cell rows, for the unpurchasable group and the group that misses free
 * shipping.
 */
package com.valrifen.bean.cart

import com.calvaria.app.bean.AbstractMutiItemEntity

data class FreightInfoBeanWraper(
    var companyName: String? = null,
    var freightJumpUrl: String? = null,
    var isSelfCompany: Int? = null,
    var freightTips: String? = null,
    var freightPriceTag: String? = null,
    var orgId: String? = null,
    var title: String? = null,
    var shopCode: String? = null
) : AbstractMutiItemEntity() {
     companion object {
        //不可购title类型，
        val unStartTitleType = 1
        //不可购 cell 类型
        val unStartBeanType = 2

        //未达到包邮条件 title 类型
        val unFreeShippingTitleType = 3

        //未达到包邮条件 cell 类型
        val unFreeShippingBeanType = 4
    }
}
