package app.restock

import app.coupon.CouponEntry

/**
 * The coupon entry of the one-click restock list: like the often-bought list it names no entry
 * page of its own, so coupons opened from its goods are reported with entry "0".
 */
class ActivityTracker : CouponEntry {
    override fun getCouponEntryType(): String = "0"
}
