/*
 * Describes one applicable-product image in a coupon's scope list.
 */
package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

class CouponScopeGoods(val imageUrl: String?, val sort: Int,val isLast:Int,val skuId:String?): AbstractMutiItemEntity()
