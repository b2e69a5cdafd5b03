/*
 * Callback that receives the cart coupon goods the user picked, possibly null.
 */
package com.valrifen.adapter

import com.valrifen.bean.CartCouponGoods

interface CartCouponListener{
    fun onCouponGoodsSelected(goodsDto: CartCouponGoods?)
}
