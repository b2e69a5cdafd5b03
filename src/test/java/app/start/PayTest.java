package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.valrifen.R;
import com.valrifen.activity.jdpay.PayWayV2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After the order: the cashier lists the backend's pay channels and the order's time left; paying goes through the
 * payment stand-in, which answers unpaid, so the order stays waiting for payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class PayTest extends SignedIn {

    @Test
    public void theCashierShowsTheChannelsAndAnUnpaidAnswerLeavesTheOrderUnpaid() throws Exception {
        signIn();
        JsonObject order = newOrder();
        open("ybmpage://paywayactivity?orderId=" + order.get("id").getAsString() + "&amount=" + order.get("money").getAsString()
                + "&payRoute=1&orderNo=" + order.get("orderNo").getAsString());
        assertTrue(current instanceof PayWayV2Activity);
        assertEquals("[支付宝, 微信支付, 银联支付]", texts(current.findViewById(R.id.rvPayWay), R.id.tv_name).toString());
        assertTrue(texts(current.getWindow().getDecorView(), R.id.tvTimer).toString().contains("内完成支付"));
        current.findViewById(R.id.btnPay).performClick();
        follow();
        assertEquals(current.getString(R.string.payment_user_cancel), toast());
        assertTrue("the cashier stays", current instanceof PayWayV2Activity && !current.isFinishing());
        assertEquals(1, ask("queryPay", "orderNo", order.get("orderNo").getAsString()).getAsJsonObject().get("isFinish").getAsInt());
    }

    /** An order of the cart's ticked lines, made through the backend as the confirmation screen makes it. */
    static JsonObject newOrder() throws Exception {
        String tranNo = ask("order/v1/preSettle").getAsJsonObject().get("tranNo").getAsString();
        return ask("order/v1/orderConfirm", "tranNo", tranNo).getAsJsonObject().getAsJsonObject("order");
    }
}
