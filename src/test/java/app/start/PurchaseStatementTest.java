/*
 * Checks the purchase statement screen against the backend: sending the month's statement by
 * email, which is recorded by StartApp.server, comparing the month's total and shop list with the
 * answers to the same queries, and listing an order's download records. The month shown in
 * tv_time, as year.month, is the key each test reuses for its backend queries and expected values.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.valrifen.R;
import com.valrifen.activity.AptitudeXyyEmailActivity;
import com.valrifen.activity.DownloadRecordActivity;
import com.valrifen.activity.PurchaseReconciliationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The monthly purchase statement (purchasereconciliation), sent by email, and an order's document download records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class PurchaseStatementTest extends OrderScreens {

    @Test
    public void theMonthsStatementIsSentToTheEmailGiven() throws Exception {
        signIn();
        open("ybmpage://purchasereconciliation");
        assertTrue(current instanceof PurchaseReconciliationActivity);
        // For example "2026.12" becomes "2026-12", the form in which the server records the month
        // of a sent statement.
        String month = ((TextView) current.findViewById(R.id.tv_time)).getText().toString().replace('.', '-');
        current.findViewById(R.id.tv_download_to_email).performClick();
        follow();
        assertTrue(current instanceof AptitudeXyyEmailActivity);
        // Posting with no address must only show the prompt and record nothing, as the empty
        // sentStatements() check confirms.
        current.findViewById(R.id.tv_post).performClick();
        follow();
        assertEquals("请输入邮箱地址", toast());
        assertTrue(StartApp.server.sentStatements().isEmpty());
        ((EditText) current.findViewById(R.id.et_emial)).setText("lm@example.com");
        current.findViewById(R.id.tv_post).performClick();
        follow();
        assertEquals("发送成功", toast());
        // The server's record joins M1001, the address and the month with spaces, and exactly one
        // statement must have been sent.
        assertEquals(List.of("M1001 lm@example.com " + month), StartApp.server.sentStatements());
    }

    @Test
    public void theMonthsPurchasesByShop() throws Exception {
        signIn();
        open("ybmpage://purchasereconciliation");
        String[] ym = ((TextView) current.findViewById(R.id.tv_time)).getText().toString().split("\\.");
        // The expected total is asked from purchaseOrder/query for the displayed year and month
        // rather than fixed, so the test holds whatever month is current.
        String total = ask("purchaseOrder/query", "year", ym[0], "month", ym[1]).getAsJsonObject().get("totalAmount").getAsString();
        assertEquals(List.of(total), texts(current.findViewById(R.id.tv_purchase_total_amount), R.id.tv_purchase_total_amount));
        List<String> shops = new ArrayList<>();
        // The expected shops are the first page of 7 from purchaseOrder/shopList, so the screen
        // must show exactly those names in that order.
        for (JsonElement row : ask("purchaseOrder/shopList", "year", ym[0], "month", ym[1], "pageNum", "1", "pageSize", "7")
                .getAsJsonObject().getAsJsonArray("list")) {
            shops.add(row.getAsJsonObject().get("shopName").getAsString());
        }
        assertEquals(shops, texts(current.findViewById(R.id.rv), R.id.tv_shopName));
    }

    @Test
    public void anOrdersDownloadRecords() throws Exception {
        signIn();
        open("ybmpage://downloadrecord/YBM20261201000001");
        assertTrue(current instanceof DownloadRecordActivity);
        // The two records must appear in this order, with 首营资料 failed and 药检报告 succeeded.
        assertEquals(List.of("首营资料", "药检报告"), texts(current.findViewById(R.id.rv), R.id.tv_tips));
        assertEquals(List.of("下载失败", "下载成功"), texts(current.findViewById(R.id.rv), R.id.tv_status));
    }
}
