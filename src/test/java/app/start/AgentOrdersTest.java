package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrifen.R;
import com.valrifen.activity.AgentOrderActivity;
import com.valrifen.activity.AgentOrderListDetailActivity;
import com.valrifen.activity.AgentOrderSearchActivity;
import com.valrifen.activity.AuthorizationAreaActivity;
import com.valrifen.activity.AuthorizationDetailActivity;
import com.valrifen.activity.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders that sales agents place for the merchant (agentorderactivity): confirming a pending one on the confirmation
 * screen, refusing one on its detail (sproutOrderDetail), searching them by the agent's name, and granting an agent's
 * authorisation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class AgentOrdersTest extends OrderScreens {

    /**
     * Collects the purchaseNo of every row that sprout/order/list returns for status "-1". The
     * result is empty when there are no rows.
     */
    static List<String> purchaseNos() throws Exception {
        List<String> out = new ArrayList<>();
        for (JsonElement r : ask("sprout/order/list", "status", "-1").getAsJsonObject().getAsJsonArray("rows")) {
            out.add(r.getAsJsonObject().get("purchaseNo").getAsString());
        }
        return out;
    }

    @Test
    public void confirmingAPendingAgentOrderMakesItAnOrder() throws Exception {
        signIn();
        open("ybmpage://agentorderactivity");
        assertTrue(current instanceof AgentOrderActivity);
        // The agent order is located by the text of its number inside the list view; row stays
        // null when no view shows that number.
        View row = containing(current.findViewById(R.id.nvp_agent_order_list), "DX20261215000001");
        assertTrue("the pending agent order is listed", row != null);
        // Climbs from the matched text view to the direct child of the RecyclerView. The click
        // then goes to the whole list item rather than to the inner text.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        follow();
        assertTrue("the confirmation screen", current instanceof PaymentActivity);
        PaymentActivity payment = (PaymentActivity) current;
        current.findViewById(R.id.btn_ok).performClick();
        follow();
        // The order number is read from the PaymentActivity captured before the click, because
        // follow may have moved current to another screen.
        String orderNo = payment.getMOrderNo();
        JsonObject order = null;
        // Scans the status "10" orders for the one with this number. If several match, the last
        // one wins; if none match, order stays null.
        for (JsonElement r : ask("findOrders", "status", "10").getAsJsonObject().getAsJsonArray("rows")) {
            if (r.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) order = r.getAsJsonObject();
        }
        assertTrue("an order waiting for payment", order != null);
        assertEquals("阿莫西林胶囊", order.getAsJsonArray("orderImages").get(0).getAsJsonObject().get("productName").getAsString());
        // Once confirmed, the agent order's number no longer appears among the agent-order
        // purchase numbers.
        assertFalse(purchaseNos().contains("DX20261215000001"));
    }

    @Test
    public void refusingAnAgentOrderKeepsTheReason() throws Exception {
        signIn();
        open("ybmpage://sproutOrderDetail/7004");
        assertTrue(current instanceof AgentOrderListDetailActivity);
        current.findViewById(R.id.tv_agent_order_reject).performClick();
        follow();
        // Chooses the free-text reason and confirms with nothing typed; this must be refused with
        // the empty-reason toast.
        tap(dialog(), "其它");
        tap(dialog(), "确定");
        assertEquals("no reason typed", "驳回原因不能为空", toast());
        // The failed attempt leaves the order's status at 1 on the backend.
        assertEquals(1, ask("sprout/order/detail", "id", "7004").getAsJsonObject().get("status").getAsInt());
        // Picking a listed reason and confirming succeeds. Afterwards the status panel shows that
        // reason with its prefix.
        tap(dialog(), "商品品种和数量不对");
        tap(dialog(), "确定");
        assertEquals(List.of("关闭原因：商品品种和数量不对"), texts(current.findViewById(R.id.rl_agent_order_status_reject),
                R.id.tv_agent_order_status_reject_content));
        JsonObject refused = ask("sprout/order/detail", "id", "7004").getAsJsonObject();
        // A refused order has status 3, and the chosen reason is stored in refuseReason.
        assertEquals(3, refused.get("status").getAsInt());
        assertEquals("商品品种和数量不对", refused.get("refuseReason").getAsString());
    }

    @Test
    public void grantingAnAgentsAuthorisation() throws Exception {
        signIn();
        open("ybmpage://agentorderactivity");
        current.findViewById(R.id.tv_authorization).performClick();
        follow();
        assertTrue(current instanceof AuthorizationAreaActivity);
        View row = withText(current.findViewById(R.id.nvp), "张业务申请代下单授权");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        follow();
        assertTrue(current instanceof AuthorizationDetailActivity);
        current.findViewById(R.id.tv_agree_authorization).performClick();
        follow();
        // The dialog button is found by the app's own string resource, so the test matches
        // whatever text that resource holds.
        tap(dialog(), current.getString(R.string.authorization_agree));
        // After the grant, the bottom action bar is hidden and authorisation 8001 has status 1 on
        // the backend.
        assertEquals(View.GONE, current.findViewById(R.id.cl_authorization_bottom).getVisibility());
        assertEquals(1, ask("authorize/detail", "authorizeId", "8001").getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void searchingAgentOrdersByTheAgentsName() throws Exception {
        signIn();
        open("ybmpage://agentorderactivity");
        current.findViewById(R.id.iv_agent_order_search).performClick();
        follow();
        assertTrue(current instanceof AgentOrderSearchActivity);
        EditText box = current.findViewById(R.id.et_agent_order_search);
        box.setText("张业务");
        // Triggers the search the way the keyboard's search key would, instead of clicking a
        // button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        follow();
        // Each result shows the order_number string followed by the number, so the expected texts
        // are built as that prefix plus the number.
        String no = current.getString(R.string.order_number);
        List<String> found = texts(current.findViewById(R.id.crv_refresh_common), R.id.tv_order_number);
        assertTrue(found.contains(no + "DX20261212000002"));
        // An order placed by a different agent must not match the searched name.
        assertFalse("another agent's order", found.contains(no + "DX20261205000003"));
    }
}
