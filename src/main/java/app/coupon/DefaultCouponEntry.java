package app.coupon;

/**
 * The entry of coupons opened from a screen that names no source of its own: its type is empty,
 * as for a page that has no entry at all.
 */
public class DefaultCouponEntry implements CouponEntry {
    @Override
    public String getCouponEntryType() {
        return "";
    }
}
