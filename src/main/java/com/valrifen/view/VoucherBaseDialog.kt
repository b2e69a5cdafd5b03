/*
 * Base for voucher list dialogs. It keeps a map from voucher template id to list position and
 * holds the coupon listener that subclasses read back.
 */
package com.valrifen.view

import app.coupon.CouponEntry
import app.coupon.DefaultCouponEntry
import com.valrifen.bean.VoucherListBean
import com.valrifen.common.SimpleListFragment

abstract class VoucherBaseDialog : SimpleListFragment() {

    private val voucherIndexMap: MutableMap<String, Int> = mutableMapOf()
    private var voucherListener : CouponEntry? =null



    /**
     * 索引商品和商家库券
     */
    fun indexVouchers(platformVouchers: List<VoucherListBean>?, shopVouchers: List<VoucherListBean>?) {
        // Platform vouchers are numbered first and shop vouchers continue the count, so 2 platform
        // and 1 shop give 0, 1 and 2. A repeated id keeps its later position. The map is never
        // cleared, so ids from an earlier call stay in it.
        var index = 0
        platformVouchers?.forEach {
            voucherIndexMap[it.voucherTemplateId.toString()] = index++
        }
        shopVouchers?.forEach {
            voucherIndexMap[it.voucherTemplateId.toString()] = index++
        }
    }

    fun setVoucherListener(voucherListener: CouponEntry?) {
        // Null falls back to a DefaultCouponEntry, so the getter returns non-null once this has
        // been called.
        if (voucherListener == null) {
            this.voucherListener = DefaultCouponEntry()
            return
        }
        this.voucherListener = voucherListener
    }

    fun getVoucherListener(): CouponEntry? {
        return voucherListener
    }

}
