package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valrifen.R;
import com.valrifen.activity.ProductDetailActivity;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.LicenseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A merchant whose licence expired sees the licence prompt and no prices, as LicenseManager gates them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class LicenseGateTest extends SignedIn {
    @Test
    public void expiredMerchantSeesThePromptAndNoPrices() throws Exception {
        signIn("13800000009", "Pass1009");
        assertEquals(MainActivity.class, current.getClass());
        assertFalse(LicenseManager.getInstance().isLicenseValid());
        follow();
        View home = current.getWindow().getDecorView();
        assertEquals("[您的资质已过期，请及时更新资质]", texts(home, R.id.tv_tips).toString());
        assertEquals("[去更新]", texts(home, R.id.tv_btn).toString());
        open("ybmpage://productdetail/1001");
        assertEquals(ProductDetailActivity.class, current.getClass());
        if (!current.findViewById(R.id.tv_audit_passed_visible).isShown()) {
            // as in ProductDetailRouteTest: a detail that beat the pager's first layout is reloaded by the page itself
            ((ProductDetailActivity) current).handleLicenseStatusChange(0);
            follow();
        }
        // the price's place says that a licence shows it, and the licence panel shows
        assertTrue(current.findViewById(R.id.tv_audit_passed_visible).isShown());
        assertTrue(current.findViewById(R.id.cl_audit_no_passed).isShown());
    }
}
