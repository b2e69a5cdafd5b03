/*
 * Walks the price-protection flow from the record screen: picking a paid order, then one of its
 * goods, filling and submitting the application, then checking the new record and its detail
 * against the backend. A second test reaches the same orders through the search screen's
 * suggestion popup. The list helper unwraps CommonRecyclerView, and each test re-reads current
 * after every follow().
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.activity.ApplyForConvoyActivity;
import com.valrifen.activity.ApplyForRecordDetailsActivity;
import com.valrifen.activity.ProtectPriceRecordActivity;
import com.valrifen.activity.SelectApplyForOrderActivity;
import com.valrifen.activity.SelectApplyForOrderSearchActivity;
import com.valrifen.activity.selectApplyForGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Price protection: an order's goods picked from the paid orders (or found by their names), the application, its record and detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class PriceProtectionTest extends SignInSteps {

    /**
     * Returns the inner RecyclerView of a CommonRecyclerView, and calls row(rv, 0) on it once
     * before returning, so every caller gets a list whose first row has already been asked for.
     */
    RecyclerView list(int id) {
        RecyclerView rv = ((CommonRecyclerView) current.findViewById(id)).getRecyclerView();
        row(rv, 0);
        return rv;
    }

    @Test
    public void anApplicationForAPaidOrdersGoodsIsListedWithItsDetail() throws Exception {
        signIn();
        open("ybmpage://protectpricerecord");
        current.findViewById(R.id.btn_protect_price).performClick();
        follow();
        assertEquals(SelectApplyForOrderActivity.class, current.getClass());
        RecyclerView orders = list(R.id.list);
        List<String> numbers = texts(orders, R.id.tv_order_id);
        // Only the two paid orders may appear; YBM20261214000003 must be absent, and the message
        // names that rule when the check fails.
        assertTrue("the paid orders are listed, the unpaid one is not", numbers.contains("订单编号：YBM20261208000002")
                && numbers.contains("订单编号：YBM20261201000001") && !numbers.contains("订单编号：YBM20261214000003"));
        // The row is found by the index of its order number, so the test does not depend on the
        // order in which the orders are listed.
        row(orders, numbers.indexOf("订单编号：YBM20261208000002")).performClick();
        follow();
        assertEquals(selectApplyForGoodsActivity.class, current.getClass());
        RecyclerView goods = list(R.id.crv_list);
        assertEquals(List.of("医用外科口罩", "碘伏消毒液"), texts(goods, R.id.tv_product_name));
        row(goods, 0).performClick();
        follow();
        assertEquals(ApplyForConvoyActivity.class, current.getClass());
        // The contact phone comes prefilled as 13800000001, so the test never has to type it.
        assertEquals("13800000001", ((TextView) current.findViewById(R.id.n_7f091182)).getText().toString());
        ((TextView) current.findViewById(R.id.tv_info)).setText("华中医药");
        ((TextView) current.findViewById(R.id.et_order_phone)).setText("027");
        current.findViewById(R.id.btn_ok).performClick();
        follow();
        press(ShadowDialog.getLatestDialog(), "确定");
        assertEquals(ApplyForConvoyActivity.class, current.getClass());
        assertEquals(0, ask("escort/index").getAsJsonObject().get("total").getAsInt());
        ((TextView) current.findViewById(R.id.et_order_phone)).setText("02787654321");
        current.findViewById(R.id.btn_ok).performClick();
        follow();
        assertEquals(ProtectPriceRecordActivity.class, current.getClass());
        RecyclerView records = list(R.id.list);
        assertEquals(List.of("医用外科口罩"), texts(records, R.id.tv_product_name));
        assertEquals(List.of("订单编号：YBM20261208000002"), texts(records, R.id.tv_order_number));
        row(records, 0).performClick();
        follow();
        assertEquals(ApplyForRecordDetailsActivity.class, current.getClass());
        assertEquals("供货商姓名:华中医药", ((TextView) current.findViewById(R.id.tv_supplier_name)).getText().toString());
        // The detail shows the supplier typed above and a quantity of 20 taken from the order
        // line.
        assertEquals("采购数量:20", ((TextView) current.findViewById(R.id.tv_order_num)).getText().toString());
    }

    @Test
    public void theSearchFindsThePaidOrdersByTheirGoods() throws Exception {
        signIn();
        open("ybmpage://selectapplyfororder");
        current.findViewById(R.id.iv_right).performClick();
        follow();
        assertEquals(SelectApplyForOrderSearchActivity.class, current.getClass());
        ((TextView) current.findViewById(R.id.title_et)).setText("口罩");
        follow();
        ListView words = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_suggestions);
        assertEquals(1, words.getAdapter().getCount());
        assertEquals("医用外科口罩", ((TextView) words.getAdapter().getView(0, null, words).findViewById(R.id.tv)).getText().toString());
        words.performItemClick(null, 0, 0);
        follow();
        assertEquals(List.of("订单编号：YBM20261208000002"), texts(list(R.id.search_product_list_view), R.id.tv_order_id));
    }
}
