package app.coupon

/**
 * The cart's cross-store voucher, reported as coupon entry 4120.
 */
class CouponEntry4120 : CouponEntry {
    override fun getCouponEntryType(): String = "4120"
}
