package app.coupon

/**
 * The cart's platform coupon list, reported as coupon entry 4105.
 */
class CouponEntry4105 : CouponEntry {
    override fun getCouponEntryType(): String = "4105"
}
