/*
 * Keeps a coupon provider and a map from voucher template id to position.
 */
package com.valrifen.view

import app.coupon.CouponEntry
import app.coupon.DefaultCouponEntry
import com.valrifen.bean.VoucherListBean

abstract class VoucherListBase : BasePopupFragment() {
    private var provider: CouponEntry? = DefaultCouponEntry()

    private val selectedIds = mutableSetOf<String>()
    private val indexByTemplateId = mutableMapOf<String, Int>()

    // 按两个列表的先后顺序为每个券模板 id 记录连续序号
    fun indexVouchers(
        availableVouchers: List<VoucherListBean>?,
        availableVouchersSecond: List<VoucherListBean>?
    ) {
        var index = 0
        // A repeated template id keeps its later index, and the map is never cleared between
        // calls; e.g. lists of 3 and 2 get 0–2 and 3–4.
        availableVouchers?.forEach { voucher ->
            indexByTemplateId[voucher.voucherTemplateId.toString()] = index
            index++
        }
        availableVouchersSecond?.forEach { voucher ->
            indexByTemplateId[voucher.voucherTemplateId.toString()] = index
            index++
        }
    }

    /**
     * Null falls back to a new DefaultCouponEntry, so the provider is never null.
     */
    fun setProvider(value: CouponEntry?) {
        if (value == null) {
            provider = DefaultCouponEntry()
        } else {
            provider = value
        }
    }

    fun getProvider(): CouponEntry? {
        return provider
    }

}
