package app.coupon

/**
 * A shop's coupon list in the cart, reported as coupon entry 4106.
 */
class CouponEntry4106 : CouponEntry {
    override fun getCouponEntryType(): String = "4106"
}
