package app.coupon;

import java.io.Serializable;

/**
 * A screen (or helper) from which coupons are opened; the type tells the coupon pages where the
 * user came from.
 */
public interface CouponEntry extends Serializable {
    String getCouponEntryType();
}
