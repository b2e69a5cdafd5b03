/*
 * Checks the coupon screens against the stub backend. The checkout test receives a coupon through
 * a backend call, picks it on VoucherAvailableActivity, and hands that page's result back to the
 * confirmation screen by hand. The other tests open coupon pages by their ybmpage links and read
 * texts off the views. The add-on test takes the shortfall from cart/selectCartVoucher, so the
 * page's wording is checked against the backend's own figure rather than a fixed one.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.List;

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
        // The account receives coupon template 504 first, so it is among the coupons offered at
        // checkout.
        ask("voucher/receiveVoucher", "voucherTemplateId", "504");
        ((MainTabLayout) current.findViewById(R.id.tab_main)).getTab(2).performClick();
        follow();
        current.findViewById(R.id.btn_commit).performClick();
        follow();
        Activity payment = current;
        assertTrue(payment instanceof PaymentActivity);
        // The total before any coupon, as the backend's settle works it out for the seeded cart.
        assertEquals("¥44.00", ((android.widget.TextView) payment.findViewById(0x7f091176)).getText().toString());
        payment.findViewById(0x7f090771).performClick();
        follow();
        assertTrue(current instanceof VoucherAvailableActivity);
        View coupon = null;
        // Of the available coupons, the row kept is the last one whose subtitle names the self-run
        // shop.
        for (View v : CartTest.rows(current.findViewById(R.id.lv_available))) {
            if (texts(v, R.id.tv_coupon_subtitle).contains("自营旗舰店可用")) coupon = v;
        }
        coupon.findViewById(R.id.card_view).performClick();
        follow();
        // Picking a coupon updates the page's summary at once: one coupon, 3.00 off.
        assertEquals("[已使用1张优惠券，已优惠3.00元]", texts(current.getWindow().getDecorView(), R.id.tv_voucher_title).toString());
        // The coupon row's root view is the whole page, where the confirm button sits.
        ViewGroup page = (ViewGroup) coupon.getRootView();
        page.findViewById(R.id.tv_btn_confirm).performClick();
        // Robolectric does not pass the page's result back on its own, so the intent the
        // confirmation screen started for a result receives the coupon page's result code and
        // intent.
        ShadowActivity.IntentForResult asked = shadowOf(payment).getNextStartedActivityForResult();
        shadowOf(payment).receiveResult(asked.intent, shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
        // Back on the confirmation screen, so follow() settles the work that screen does with the
        // result.
        current = payment;
        follow();
        // 44.00 less the 3.00 coupon gives 41.00, and the discount row shows the 3.00 as a minus.
        assertEquals("¥41.00", ((android.widget.TextView) payment.findViewById(0x7f091176)).getText().toString());
        assertEquals("-¥3.00", ((android.widget.TextView) payment.findViewById(0x7f09112d)).getText().toString());
    }

    @Test
    public void aCouponsPageListsTheGoodsItAppliesTo() throws Exception {
        signIn();
        open("ybmpage://couponavailableactivity/503");
        View page = current.getWindow().getDecorView();
        assertEquals("[康源药业店可用]", texts(page, R.id.tv_coupon_subtitle).toString());
        assertEquals("[全部, 中西成药, 维矿营养, 医疗器械]", texts(page, R.id.tv_tab_title).toString());
        // allTexts gathers every text under the goods list, and the joined string is searched for
        // product names.
        String goods = PayTest.allTexts(page.findViewById(R.id.recycleview)).toString();
        for (String name : List.of("阿莫西林胶囊", "头孢克肟分散片", "健胃消食片", "复合维生素B片")) {
            assertTrue("the coupon's shop sells " + name, goods.contains(name));
        }
        assertFalse("another shop's goods are left out", goods.contains("感冒灵颗粒"));
        // The page also shows a subtotal line for the coupon's goods.
        assertTrue(texts(page, R.id.tv_coupon_to_use_amount).get(0).startsWith("小计: ¥"));
    }

    @Test
    public void theCrossShopCouponPageListsItsGoodsToo() throws Exception {
        signIn();
        open("ybmpage://YBMDesignateShopSkuInfo/504");
        View page = current.getWindow().getDecorView();
        assertEquals("[自营旗舰店可用]", texts(page, R.id.tv_coupon_subtitle).toString());
        String goods = PayTest.allTexts(page.findViewById(R.id.fl_to_use_couponn_container)).toString();
        assertTrue(goods.contains("感冒灵颗粒") && !goods.contains("阿莫西林胶囊"));
    }

    @Test
    public void aCouponsAddOnPageListsItsGoodsAndWhatTheCartLacks() throws Exception {
        signIn();
        open("ybmpage://coupoinrelatedgoods?voucherTemplateId=504");
        View page = current.getWindow().getDecorView();
        String goods = PayTest.allTexts(page.findViewById(R.id.rv)).toString();
        assertTrue("the coupon's shop sells 感冒灵颗粒", goods.contains("感冒灵颗粒"));
        assertFalse("another shop's goods are left out", goods.contains("阿莫西林胶囊"));
        // The backend's shortfall for coupon 504: if there is one, the page must name it to two
        // decimals; otherwise the page text must contain 3.00.
        double lack = ask("cart/selectCartVoucher", "voucherTemplateId", "504").getAsJsonObject().getAsJsonArray("voucherList")
                .get(0).getAsJsonObject().get("noEnoughMoney").getAsDouble();
        String des = texts(page, R.id.tvCouponRelatedGoodsDes).toString();
        assertTrue(des, lack > 0 ? des.contains(String.format("%.2f", lack)) : des.contains("3.00"));
    }

    @Test
    public void anActivitysCouponPagesByLinkShowWhatTheCartsLinesOfTheShopComeTo() throws Exception {
        signIn();
        // M1001's ticked lines of S001: 2 x 11.00 and 1 x 22.00, over the 30 that coupon 504 needs
        for (String link : List.of("ybmpage://couponavailableactivity/504/1/S001", "ybmpage://YBMDesignateShopSkuInfo/504/1/S001")) {
            open(link);
            View page = current.getWindow().getDecorView();
            // Both pages must show the same subtotal and the met condition; the link is the
            // message, so a failure names the page.
            assertEquals(link, "[小计: ¥44.00]", texts(page, R.id.tv_coupon_to_use_amount).toString());
            assertEquals(link, "[已满足使用条件]", texts(page, R.id.tv_coupon_to_use_amount_des).toString());
        }
    }
}
