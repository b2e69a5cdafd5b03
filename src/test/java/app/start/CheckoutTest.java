package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrifen.R;
import com.valrifen.activity.AddressListActivity;
import com.valrifen.activity.PaymentActivity;
import com.valrifen.home.MainActivity;
import com.valrifen.home.ui.MainTabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Checkout: the cart tab's settle button opens the order confirmation screen (PaymentActivity) with the cart's
 * ticked lines; submitting it makes them an order waiting for payment in the backend and takes them out of the cart.
 * Its address row opens the address list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class CheckoutTest extends SignedIn {

    @Test
    public void settlingTheCartSubmitsAnOrderOfItsTickedLines() throws Exception {
        signIn();
        Set<String> ticked = skus(ask("cart/v1"), true);
        assertFalse("the seed's cart has ticked lines", ticked.isEmpty());
        ((MainTabLayout) current.findViewById(R.id.tab_main)).getTab(2).performClick();
        follow();
        current.findViewById(R.id.btn_commit).performClick();
        follow();
        assertTrue("settling opens the confirmation screen", current instanceof PaymentActivity);
        PaymentActivity payment = (PaymentActivity) current;
        current.findViewById(R.id.btn_ok).performClick();
        follow();
        String orderNo = payment.getMOrderNo();
        JsonObject order = null;
        for (JsonElement row : ask("findOrders").getAsJsonObject().getAsJsonArray("rows")) {
            if (row.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) order = row.getAsJsonObject();
        }
        assertTrue("the backend holds order " + orderNo, order != null);
        assertEquals(10, order.get("status").getAsInt());
        assertEquals(ticked, skus(order.get("orderImages"), false));
        Set<String> left = skus(ask("cart/v1"), false);
        left.retainAll(ticked);
        assertTrue("the cart lost the ordered lines: " + left, left.isEmpty());
        assertTrue("the app goes on to the order list", current instanceof MainActivity);
    }

    @Test
    public void addressRowOpensTheAddressList() throws Exception {
        signIn();
        ((MainTabLayout) current.findViewById(R.id.tab_main)).getTab(2).performClick();
        follow();
        current.findViewById(R.id.btn_commit).performClick();
        follow();
        assertTrue(current instanceof PaymentActivity);
        tappable(current.findViewById(R.id.n_7f0906c8)).performClick();
        follow();
        assertEquals(AddressListActivity.class, current.getClass());
    }

    /** skuIds of the lines under e (cart items, or order images), only the ticked ones when asked. */
    private static Set<String> skus(JsonElement e, boolean tickedOnly) {
        Set<String> out = new TreeSet<>();
        List<JsonElement> todo = new ArrayList<>(List.of(e));
        while (!todo.isEmpty()) {
            JsonElement x = todo.remove(0);
            if (x.isJsonArray()) x.getAsJsonArray().forEach(todo::add);
            if (!x.isJsonObject()) continue;
            JsonObject o = x.getAsJsonObject();
            if (o.has("skuId") && (o.has("subtotal") || o.has("productName")) && (!tickedOnly || o.get("status").getAsInt() == 1)) {
                out.add(o.get("skuId").getAsString());
            }
            o.entrySet().forEach(kv -> todo.add(kv.getValue()));
        }
        return out;
    }
}
