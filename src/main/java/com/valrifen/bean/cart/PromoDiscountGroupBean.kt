package com.valrifen.bean.cart

import java.util.ArrayList

/**
 * 营销信息
 */
data class PromoDiscountGroupBean(var name: String?,
                                  var discountAmount: String?,
                                  var type: Int,
                                  var sort: Int,
                                  var promoDiscountDetailList: ArrayList<PromoDiscountGroupBean>)
