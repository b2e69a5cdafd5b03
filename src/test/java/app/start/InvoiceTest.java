/*
 * Exercises the invoice screens against the test server: the invoice centre's tabs and rows,
 * sending an order's invoices to an email, editing the invoice title and seeing it under review
 * and in its history, batch apply and batch download, and opening and withdrawing invoice
 * requests. The h1000dp qualifier gives screens a 1000dp height, so checks that read whole lists
 * from the window see more rows laid out. Server state is read back with ask(). issuedDownloads()
 * lets a send be checked as one more download. nextRoute() peeks at the next started activity's
 * intent without launching it. Tests needing other data sign in as other accounts.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrifen.R;
import com.valrifen.activity.InvoiceListPopActivity;
import com.valrifen.activity.afterSales.activity.AfterSalesDetailActivity;
import com.valrifen.business.invoice.ui.InvoiceCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Invoices: the invoice centre (an invoice applied for where a request is open, a request withdrawn), an order's invoices sent to an
 * email, the invoice title and its history, a batch apply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class, qualifiers = "h1000dp")
public class InvoiceTest extends SignedIn {
    @Test
    public void invoiceCentreListsPaidOrdersUnderTheirInvoiceState() throws Exception {
        signIn();
        open("ybmpage://invoicecenter");
        InvoiceCenterActivity centre = (InvoiceCenterActivity) current;
        View tabs = centre.findViewById(R.id.tabLayout);
        assertEquals("[全部, 未开票, 申请中, 已开票]", texts(tabs, R.id.tv_tab_title).toString());
        // Fragment 0 is the all tab's page, and its view is read as it stands.
        View all = centre.getFragments().get(0).getView();
        assertEquals("[YBM20261210000005, YBM20261208000002, YBM20261201000001]", texts(all, R.id.textBottomThree).toString());
        // an order not invoiced yet offers the apply; the issued one its invoices and their after-sales
        assertEquals("[申请发票, 申请发票, 申请发票售后, 查看发票]", texts(all, R.id.rtvAction).toString());
        // Only one of the three rows has its state label filled.
        assertEquals("[已开票]", texts(all, R.id.textShipping).toString());
        // the issued tab lists the one order with an invoice
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(3).performClick();
        follow();
        // Fragment index 3 is the page of that fourth tab.
        View issued = centre.getFragments().get(3).getView();
        assertEquals("[YBM20261201000001]", texts(issued, R.id.textBottomThree).toString());
        // The expected text is built from issuedDownloads() rather than a fixed number, because
        // sending invoices raises the count.
        assertEquals("[下载次数：" + issuedDownloads() + "]", texts(issued, R.id.textFee).toString());
    }

    @Test
    public void thePopInvoiceLinkWithAnOrdersFieldsOpensThePopScreen() throws Exception {
        signIn();
        open("ybmpage://invocelistpopactivity/1/YBM20261201000001/2026-12-01/2026-12-01");
        assertEquals(InvoiceListPopActivity.class, current.getClass());
        // Only the route's first segment is checked, arriving as the orderid extra.
        assertEquals("1", current.getIntent().getStringExtra("orderid"));
    }

    @Test
    public void sendsAnOrdersInvoicesToAnEmailAndRefusesAMalformedOne() throws Exception {
        signIn();
        // The count is taken before sending, so the final check expects exactly one more.
        int downloads = issuedDownloads();
        open("ybmpage://invoicelist/1/YBM20261201000001/2026-12-01/2026-12-01");
        assertEquals("[04400001]", texts(current.getWindow().getDecorView(), R.id.tv_title_class).toString());
        current.findViewById(R.id.rtv_rigth).performClick();
        follow();
        EditText email = current.findViewById(R.id.et_email);
        View post = current.findViewById(R.id.tv_post);
        // With the field empty, the toast is checked straight away, without follow().
        post.performClick();
        assertEquals("请输入邮箱地址", toast());
        // An address without a dotted domain shows the format tip instead of sending, and the
        // screen stays open.
        email.setText("buyer@example");
        post.performClick();
        follow();
        assertTrue(current.findViewById(R.id.tv_mail_format_tip).isShown());
        assertFalse(current.isFinishing());
        email.setText("buyer@example.com");
        post.performClick();
        follow();
        assertEquals("发送成功", toast());
        assertTrue(current.isFinishing());
        // The backend counts the successful send as one more download of the issued order.
        assertEquals(downloads + 1, issuedDownloads());
    }

    @Test
    public void aChangedInvoiceTitleIsKeptUnderReviewAndListedInItsHistory() throws Exception {
        signIn();
        open("ybmpage://editInvoiceInfoActivity");
        assertEquals("[仁心大药房有限公司]", texts(current.getWindow().getDecorView(), R.id.tv_company_name).toString());
        current.findViewById(R.id.submitButton).performClick();
        follow();
        // The name field is the et_content inside the company_name_input block.
        EditText name = current.findViewById(R.id.company_name_input).findViewById(R.id.et_content);
        name.setText("仁心大药房连锁有限公司");
        // the first tap asks to keep the title in line with the licences; the second submits
        current.findViewById(R.id.text_sixth).performClick();
        follow();
        current.findViewById(R.id.text_sixth).performClick();
        follow();
        assertEquals("保存成功", toast());
        // The server now holds the new name with auditFlag true. The edit page reflects this below
        // with a disabled 审核中 button.
        JsonObject info = ask("erp/invoice/queryInfo").getAsJsonObject();
        assertEquals("仁心大药房连锁有限公司", info.get("billingCompanyName").getAsString());
        assertTrue(info.get("auditFlag").getAsBoolean());
        open("ybmpage://editInvoiceInfoActivity");
        assertEquals("审核中", ((TextView) current.findViewById(R.id.submitButton)).getText().toString());
        assertFalse(current.findViewById(R.id.submitButton).isEnabled());
        open("ybmpage://editInvoiceHistoryActivity");
        View list = current.getWindow().getDecorView();
        // The history lists the changed title with the same under-review state.
        assertEquals("[仁心大药房连锁有限公司]", texts(list, R.id.tv_company_name).toString());
        assertEquals("[审核中]", texts(list, R.id.tvRefuse).toString());
    }

    @Test
    public void anOrdinaryInvoiceTitleIsSavedOnTheSecondTap() throws Exception {
        // A second account goes through the same two taps. Here only the stored name is checked,
        // not the review state.
        signIn("13800000021", "Pass1021");
        open("ybmpage://editInvoiceInfoActivity");
        current.findViewById(R.id.submitButton).performClick();
        follow();
        EditText name = current.findViewById(R.id.company_name_input).findViewById(R.id.et_content);
        name.setText("百草堂药店有限公司");
        current.findViewById(R.id.text_sixth).performClick();
        follow();
        current.findViewById(R.id.text_sixth).performClick();
        follow();
        assertEquals("保存成功", toast());
        assertEquals("百草堂药店有限公司", ask("erp/invoice/queryInfo").getAsJsonObject().get("billingCompanyName").getAsString());
    }

    @Test
    public void batchApplyKeepsThePickedOrdersAndOpensTheirApplyPage() throws Exception {
        signIn();
        open("ybmpage://batchinvoiceapply");
        View decor = current.getWindow().getDecorView();
        // Three orders are listed with their item-kind counts.
        assertEquals("[共2种, 共2种, 共1种]", texts(decor, R.id.tv_num).toString());
        // Confirming with nothing picked only toasts and opens nothing.
        current.findViewById(R.id.confirmButton).performClick();
        assertEquals("请至少勾选一条，再进行下一步操作。", toast());
        androidx.recyclerview.widget.RecyclerView list = current.findViewById(R.id.recyclerView);
        // Clicking the first row picks it, and the title counts the picked orders.
        list.getChildAt(0).performClick();
        assertEquals("已选择1个订单", ((TextView) current.findViewById(R.id.titleText)).getText().toString());
        current.findViewById(R.id.confirmButton).performClick();
        // The apply page opens only after a server round trip. The loop idles the main looper and
        // sleeps 100 ms, up to 20 rounds (about 2 s), until nextRoute() sees a started activity.
        for (int i = 0; i < 20 && nextRoute() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // If no activity was started, next is null and getStringExtra throws NullPointerException,
        // which fails the test.
        Intent next = nextRoute();
        String url = next.getStringExtra("url");
        assertTrue(url, url.endsWith("/static/invoice/apply/TIA1.html"));
        // The apply page is fetched over HTTP and must name the picked order and the current
        // invoice title.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The title is read from the server, so the check holds whatever title the account
            // has.
            String title = ask("erp/invoice/queryInfo").getAsJsonObject().get("billingCompanyName").getAsString();
            assertTrue(page, page.contains("YBM20261210000005") && page.contains(title));
        }
    }

    @Test
    public void batchDownloadSendsThePickedInvoicesToAnEmailAndListsTheTask() throws Exception {
        signIn();
        open("ybmpage://batchinvoicedownload");
        androidx.recyclerview.widget.RecyclerView list = current.findViewById(R.id.n_7f090ab7);
        assertEquals("[YBM20261201000001]", texts(list, R.id.textBottomThree).toString());
        // The row is picked by clicking its invoiceItemView, not the row itself.
        list.getChildAt(0).findViewById(R.id.invoiceItemView).performClick();
        current.findViewById(R.id.n_7f0900f5).performClick();
        follow();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The email field is the first EditText found in the dialog's view tree.
        EditText email = firstEditText(dialog.getWindow().getDecorView());
        // An address without @ is refused with a toast and the dialog stays.
        email.setText("buyer.example.com");
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("邮箱格式不正确，请检查是否存在空格等特殊字符，重新输入", toast());
        email.setText("buyer@example.com");
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        follow();
        // A valid address sends the request and closes the dialog.
        assertFalse(dialog.isShowing());
        open("ybmpage://invoicedownloadrecords");
        // The download records list the task under the address it was sent to.
        assertTrue(texts(current.getWindow().getDecorView(), R.id.tv_email).toString().contains("buyer@example.com"));
    }

    @Test
    public void applyingForAnInvoiceWithARequestOpenShowsThatRequest() throws Exception {
        signIn();
        open("ybmpage://invoicecenter");
        // The first row of the all tab's RecyclerView is taken, and its order number is checked.
        View first = ((androidx.recyclerview.widget.RecyclerView) ((InvoiceCenterActivity) current).getFragments().get(0).getView()
                .findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("[YBM20261210000005]", texts(first, R.id.textBottomThree).toString());
        ((View) find(first, "申请发票").getParent()).performClick();
        follow();
        assertEquals(AfterSalesDetailActivity.class, current.getClass());
        // For this order, applying opens the existing request's after-sales detail, identified by
        // the SH25501 extra, instead of a new apply form.
        assertEquals("SH25501", current.getIntent().getStringExtra("afterSalesNo"));
    }

    @Test
    public void anInvoiceRequestIsWithdrawnFromTheInvoiceCentre() throws Exception {
        // This account has an invoice request in progress, shown by the 发票售后中 state.
        signIn("13800000040", "Pass1040");
        open("ybmpage://invoicecenter");
        View all = ((InvoiceCenterActivity) current).getFragments().get(0).getView();
        assertTrue(texts(all, R.id.textShipping).contains("发票售后中"));
        ((View) find(all, "撤销申请").getParent()).performClick();
        follow();
        // The same page view is read again after follow(), so the rows have been refreshed in
        // place: no withdraw action remains and the order is back to issued.
        assertFalse(texts(all, R.id.rtvAction).contains("撤销申请"));
        assertTrue(texts(all, R.id.textShipping).contains("已开票"));
        // The server confirms the request's state as withdrawn.
        assertEquals("已撤销", ask("afterSales/detail", "afterSalesNo", "SH25502").getAsJsonObject().get("auditProcessStateName").getAsString());
    }

    /** How many times the issued order's invoices were sent (the backend counts each send as a download). */
    private static int issuedDownloads() throws Exception {
        // Takes row 0 of the query the tests use for issued orders and reads its invoiceDownCount.
        return ask("findOrders", "invoiceStatus", "3").getAsJsonObject().getAsJsonArray("rows").get(0).getAsJsonObject()
                .get("invoiceDownCount").getAsInt();
    }

    /**
     * Walks the tree depth first and returns the first EditText in child order, or null if there
     * is none.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Once set, it is never cleared, so it holds one intent per test instance.
     */
    private Intent peeked;

    /** The next activity the app started (kept once seen), without building it. */
    private Intent nextRoute() {
        // The application is checked first, then the current activity. getNextStartedActivity
        // removes the intent it returns, which is why the result is kept in peeked.
        if (peeked == null) peeked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (peeked == null) peeked = shadowOf(current).getNextStartedActivity();
        return peeked;
    }
}
