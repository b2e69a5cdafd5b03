package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valrifen.R;
import com.valrifen.activity.PaymentActivity;
import com.valrifen.activity.VoucherAvailableActivity;
import com.valrifen.home.ui.MainTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Coupon pages: the coupons to pick on the confirmation screen (a picked one takes its money off the total the
 * backend's settle computes) and the goods a coupon applies to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class, qualifiers = "h1600dp")
public class CouponPagesTest extends SignedIn {

    @Test
    public void aCouponPickedAtCheckoutTakesItsMoneyOffTheTotal() throws Exception {
        signIn();
        ask("voucher/receiveVoucher", "voucherTemplateId", "504");
        ((MainTabLayout) current.findViewById(R.id.tab_main)).getTab(2).performClick();
        follow();
        current.findViewById(R.id.btn_commit).performClick();
        follow();
        Activity payment = current;
        assertTrue(payment instanceof PaymentActivity);
        assertEquals("¥44.00", ((android.widget.TextView) payment.findViewById(0x7f091176)).getText().toString());
        payment.findViewById(0x7f090771).performClick();
        follow();
        assertTrue(current instanceof VoucherAvailableActivity);
        View coupon = null;
        for (View v : CartTest.rows(current.findViewById(R.id.lv_available))) {
            if (texts(v, R.id.tv_coupon_subtitle).contains("自营旗舰店可用")) coupon = v;
        }
        coupon.findViewById(R.id.card_view).performClick();
        follow();
        assertEquals("[已使用1张优惠券，已优惠3.00元]", texts(current.getWindow().getDecorView(), R.id.tv_voucher_title).toString());
        ViewGroup page = (ViewGroup) coupon.getRootView();
        page.findViewById(R.id.tv_btn_confirm).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(payment).getNextStartedActivityForResult();
        shadowOf(payment).receiveResult(asked.intent, shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
        current = payment;
        follow();
        assertEquals("¥41.00", ((android.widget.TextView) payment.findViewById(0x7f091176)).getText().toString());
        assertEquals("-¥3.00", ((android.widget.TextView) payment.findViewById(0x7f09112d)).getText().toString());
    }
}
