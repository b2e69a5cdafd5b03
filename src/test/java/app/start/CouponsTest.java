package app.start;

import static org.junit.Assert.assertEquals;

import com.valrifen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My coupons lists the merchant's coupons from the backend; a coupon received by link joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class CouponsTest extends SignedIn {
    @Test
    public void listsTheSeedsCouponAndOneReceived() throws Exception {
        signIn();
        open("ybmpage://voucherdispatch?receive_template_id=502");
        open("ybmpage://couponmeber");
        assertEquals("[康源药业店可用, 全场通用]", texts(current.getWindow().getDecorView(), R.id.tv_voucher_title).toString());
        assertEquals("[未使用, 已使用, 已失效]", texts(current.findViewById(R.id.stl_my_coupon_list), R.id.tv_tab_title).toString());
        // deleting it by link gives the restock coupon back to the other tests of the run
        open("ybmpage://voucherdispatch?del_voucher_id=502");
        open("ybmpage://couponmeber");
        assertEquals("[康源药业店可用]", texts(current.getWindow().getDecorView(), R.id.tv_voucher_title).toString());
    }
}
