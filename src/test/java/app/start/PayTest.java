/*
 * Covers the payment screens opened by route: the cashier for a fresh order, bank card payment
 * with fingerprint pay switched on, the loan channel, the pay result page with its coupons and red
 * packet, the school cashier, and pay-by-another sharing. Orders come from newOrder, which
 * pre-settles and confirms the cart's ticked lines through the backend, or from newOrderApart,
 * which narrows the cart to one line first and ticks everything again after. Each test acts on
 * views, calls follow() to let the app run, then checks the toast, the screen and the backend's
 * state through ask. row, find and allTexts walk view trees by text; cashier opens the cashier
 * route for an order.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrifen.R;
import com.valrifen.activity.PaywayForDrugSchollActivity;
import com.valrifen.activity.jdpay.PayWayV2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.util.ArrayList;
import java.util.List;

/**
 * After the order: the cashier lists the backend's pay channels and the order's time left; paying goes through the
 * payment stand-in, which answers unpaid, so the order stays waiting for payment. A bank card payment first asks about
 * the device's fingerprint pay, the 农行链e贷 channel first asks whether its credit line is free.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class, qualifiers = "h1600dp")
public class PayTest extends SignedIn {

    @Test
    public void theCashierShowsTheChannelsAndAnUnpaidAnswerLeavesTheOrderUnpaid() throws Exception {
        signIn();
        JsonObject order = newOrder();
        // The cashier route takes the order's id, money and number as query parameters, with
        // payRoute fixed at 1, the same as cashier builds.
        open("ybmpage://paywayactivity?orderId=" + order.get("id").getAsString() + "&amount=" + order.get("money").getAsString()
                + "&payRoute=1&orderNo=" + order.get("orderNo").getAsString());
        assertTrue(current instanceof PayWayV2Activity);
        // The channel names are compared as one string, so they must come in exactly this order.
        assertEquals("[支付宝, 微信支付, 银联支付, 银行卡支付, 农行链e贷]", texts(current.findViewById(R.id.rvPayWay), R.id.tv_name).toString());
        assertTrue(texts(current.getWindow().getDecorView(), R.id.tvTimer).toString().contains("内完成支付"));
        current.findViewById(R.id.btnPay).performClick();
        follow();
        // The payment answers unpaid, and the cashier reports it with the user-cancel string
        // rather than leaving the screen.
        assertEquals(current.getString(R.string.payment_user_cancel), toast());
        assertTrue("the cashier stays", current instanceof PayWayV2Activity && !current.isFinishing());
        // isFinish 1 is what queryPay returns for the order right after the failed payment,
        // showing it is still waiting to be paid.
        assertEquals(1, ask("queryPay", "orderNo", order.get("orderNo").getAsString()).getAsJsonObject().get("isFinish").getAsInt());
    }

    @Test
    public void aBankCardPaymentAsksWhetherTheDeviceHasFingerprintPayOnBeforeGoingOn() throws Exception {
        signIn();
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        JsonObject order = newOrderApart();
        // paid by card on a device without fingerprint pay: the result offers to switch it on
        open("ybmpage://payresultactivity/2/jdCardPay/117.80/YBM20261208000002");
        // Accepts the result page's offer to switch fingerprint pay on; BankCardTest's helpers
        // find the button by its text.
        BankCardTest.clickText(BankCardTest.dialog(), "立即开通");
        follow();
        current.findViewById(R.id.tv_pay_setting_fingerprint).performClick();
        follow();
        // Completes the prompt raised by the settings tap, which leaves fingerprint pay on before
        // the cashier is opened.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        follow();
        // the cashier's bank card channel holds the merchant's card; with fingerprint pay on, paying by it asks for the fingerprint
        cashier(order);
        // row climbs from the card's name to the list's direct child, so the click lands on the
        // whole row.
        row(current.findViewById(R.id.rvPayWay), "招商银行储蓄卡(2303)").performClick();
        follow();
        current.findViewById(R.id.btnPay).performClick();
        follow();
        // With fingerprint pay on, the pay button raises a biometric prompt instead of paying at
        // once.
        assertTrue(ShadowBiometricPrompt.getCurrentPrompt() != null);
        assertEquals("您正在使用指纹进行支付", ShadowBiometricPrompt.getCurrentPrompt().getTitle().toString());
    }

    @Test
    public void theAbchinaLoanIsCheckedBeforeItIsChosenAndThenWaitsOnTheOrderItPays() throws Exception {
        signIn();
        JsonObject order = newOrderApart();
        cashier(order);
        row(current.findViewById(R.id.rvPayWay), "农行链e贷").performClick();
        follow();
        // The selection button inside the loan row is checked only after the tap and follow.
        assertTrue(((CompoundButton) row(current.findViewById(R.id.rvPayWay), "农行链e贷").findViewById(R.id.rb_select_pay)).isChecked());
        current.findViewById(R.id.btnPay).performClick();
        follow();
        assertTrue(allTexts(current.getWindow().getDecorView()).contains("前往【中国农业银行】App支付"));
        // Asks the loan check about a different order number; the answer still carries the order
        // paid above, showing the credit line is held by that order.
        JsonObject other = ask("abchinaLoan/paymentChannel/check", "orderNo", "YBM20261214999999").getAsJsonObject();
        assertEquals("the credit line waits on the order sent to it", order.get("orderNo").getAsString(), other.get("orderNo").getAsString());
    }

    @Test
    public void thePayResultShowsThePaidOrderItsShopsCouponsAndRecommendations() throws Exception {
        signIn();
        // The pay result route carries the channel, the amount and the order number as path
        // segments.
        open("ybmpage://payresultactivity/2/alipay/117.80/YBM20261208000002");
        View page = current.getWindow().getDecorView();
        assertEquals("[支付成功 ¥117.80]", texts(page, R.id.tv_pay_state).toString());
        assertEquals("[返回首页]", texts(page, R.id.btn_action).toString());
        assertEquals("[自营旗舰店可用]", texts(page, R.id.tv_coupon_name).toString());
        // Takes the first recommended row's showName from the backend, so the assert follows
        // whatever the backend ranks first instead of a fixed name.
        String best = ask("recommend/v3/pay/listProducts").getAsJsonObject().getAsJsonArray("rows").get(0).getAsJsonObject()
                .getAsJsonObject("productInfo").get("showName").getAsString();
        assertTrue("recommends the best seller not bought yet, " + best, allTexts(page).stream().anyMatch(t -> t.contains(best)));
        page.findViewById(R.id.tv_receive_coupon).performClick();
        follow();
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_bottom_frame_layout).getVisibility());
        // A "state":2 entry in the shop's vouchers shows the tap on receive reached the backend.
        assertTrue("the merchant holds the shop's coupon", ask("cart/v1/findShopVoucher", "shopCode", "S001").toString().contains("\"state\":2"));
    }

    @Test
    public void thePayResultsRedPacketIsOpenedIntoTheWallet() throws Exception {
        signIn();
        open("ybmpage://payresultactivity/2/alipay/117.80/YBM20261208000002");
        View page = current.getWindow().getDecorView();
        page.findViewById(R.id.iv_coupon_grab).performClick();
        follow();
        assertEquals("[￥8.8]", texts(page, R.id.tv_coupon_status).toString());
        assertTrue("the merchant holds the packet",
                ask("redPacket/myRedPacketList", "queryStatus", "1").toString().contains("\"templateName\":\"支付返红包\""));
    }

    @Test
    public void theDrugSchoolCashierShowsTheBackendsChannelsAndAnUnpaidAnswerLeavesTheOrderUnpaid() throws Exception {
        signIn();
        // The school cashier's order is read from queryPay's answer, so id and money below match
        // what the backend holds.
        JsonObject order = ask("queryPay", "orderNo", "YBM20261214000003").getAsJsonObject().getAsJsonObject("order");
        // This route passes id, money and the preselected channel as path segments instead of
        // query parameters.
        open("ybmpage://paywayfordrugschoolactivity/" + order.get("id").getAsString() + "/" + order.get("money").getAsString() + "/alipay");
        assertTrue(current instanceof PaywayForDrugSchollActivity);
        for (int id : new int[]{R.id.rb_alipay, R.id.rb_wx, R.id.rb_bank}) assertTrue(current.findViewById(id).isShown());
        assertEquals("确认支付 ¥" + order.get("money").getAsString(), ((TextView) current.findViewById(R.id.pay_btn)).getText().toString());
        current.findViewById(R.id.pay_btn).performClick();
        follow();
        assertEquals(current.getString(R.string.payment_user_cancel), toast());
        assertEquals(1, ask("queryPay", "orderNo", order.get("orderNo").getAsString()).getAsJsonObject().get("isFinish").getAsInt());
    }

    @Test
    public void payByAnotherOffersTheBackendsShareChannelsAndCopiesThePayLink() throws Exception {
        signIn();
        String orderNo = "YBM20261214000003";
        open("ybmpage://payforanother?orderNo=" + orderNo);
        current.findViewById(R.id.tv_pay_for_another_share).performClick();
        follow();
        // The share sheet is a popup window, so it is read from the application's latest popup
        // rather than from a dialog.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("[微信好友, 分享链接, 复制链接, 取消]", allTexts(sheet).toString());
        ((View) find(sheet, "分享链接").getParent()).performClick();
        follow();
        assertEquals("the link goes to the share stand-in, which has no app", "请安装支付宝", toast());
        sheetItemClick("复制链接");
        // The third entry of the backend's share list holds the URL that the copy item puts on the
        // clipboard.
        String link = ask("payment/getShareUrlList", "orderNo", orderNo).getAsJsonArray().get(2).getAsJsonObject().get("shareUrl").getAsString();
        ClipboardManager clip = (ClipboardManager) current.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Reopens the share sheet and clicks the parent of the item's title text, the same steps the
     * test above takes by hand for its first pick.
     */
    void sheetItemClick(String title) throws Exception {
        current.findViewById(R.id.tv_pay_for_another_share).performClick();
        follow();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((View) find(sheet, title).getParent()).performClick();
        follow();
    }

    /** The row of the list that shows the text. */
    static View row(View list, String text) {
        // Starts from the first view showing text and climbs parents until reaching the one whose
        // parent is list; if no view shows the text, find returns null and the climb fails at
        // once.
        View v = find(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /**
     * Depth-first in child order, first exact match wins; unlike allTexts it ignores visibility,
     * so a hidden view can match.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Collects shown texts depth-first in child order, the order the tests rely on when they
     * compare toString results; a hidden group adds nothing, since its children are not shown
     * either.
     */
    static List<String> allTexts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(allTexts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    void cashier(JsonObject order) throws Exception {
        // Opens the same cashier route as the first test, built from the order's id, money and
        // number.
        open("ybmpage://paywayactivity?orderId=" + order.get("id").getAsString() + "&amount=" + order.get("money").getAsString()
                + "&payRoute=1&orderNo=" + order.get("orderNo").getAsString());
    }

    /** An order of one plaster (sku 1011) alone, made as newOrder makes one: the cart's ticked lines stay for the other tests. */
    static JsonObject newOrderApart() throws Exception {
        // Sets sku 1011's line to amount 1, unticks every line and ticks only that one; after
        // ordering, selectAllItem ticks every line, whatever was ticked before.
        ask("changeCart", "skuId", "1011", "amount", "1");
        ask("cancelAllItem");
        ask("selectItem", "skuId", "1011");
        JsonObject order = newOrder();
        ask("selectAllItem");
        return order;
    }

    /** An order of the cart's ticked lines, made through the backend as the confirmation screen makes it. */
    static JsonObject newOrder() throws Exception {
        // preSettle yields the tranNo that orderConfirm needs, so the two calls must go in this
        // order; the order object is taken from the confirmation's answer.
        String tranNo = ask("order/v1/preSettle").getAsJsonObject().get("tranNo").getAsString();
        return ask("order/v1/orderConfirm", "tranNo", tranNo).getAsJsonObject().getAsJsonObject("order");
    }
}
