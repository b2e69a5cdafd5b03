/*
 * Robolectric tests of after-sales document requests, built on SignInSteps. Each test signs in,
 * opens a screen by a ybmpage link and lays out its RecyclerView so every row has a view. It then
 * taps rows and buttons and checks the shown texts; where noted, it also checks the backend's
 * record through ask. Some requests start from the service-type chooser for an order, pass through
 * the licence or invoice form and end on the request's detail. Other tests open an existing
 * request, an order's detail or checkout.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.app.view.CommonRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrifen.R;
import com.valrifen.activity.afterSales.activity.AfterSalesDetailActivity;
import com.valrifen.activity.afterSales.activity.InvoiceAfterSalesServiceActivity;
import com.valrifen.activity.afterSales.activity.LicenseAfterSalesServiceActivity;
import com.valrifen.activity.afterSales.activity.LicenseRequirementWithOrderEditActivity;
import com.valrifen.activity.afterSales.activity.LicenseRequirementWithOrderStaticActivity;
import com.valrifen.activity.PaymentActivity;
import com.valrifen.activity.mailcertificate.MailCertificateActivity;
import com.valrifen.home.ui.MainTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * After-sales requests of an order's documents, chosen among the order's service types: the seller's licences and the goods' papers, an invoice
 * (to send, a wrong one, a special one); their detail, withdrawing one, the invoice the seller asked back, the platform's intervention. The documents an order asks for (picked at checkout, shown from the order) and the papers mailed to open an account with its seller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class AfterSalesRequestTest extends SignInSteps {

    /** The page's list laid out whole. */
    RecyclerView list() {
        // Most screens here keep their list under R.id.rv.
        return list(R.id.rv);
    }

    RecyclerView list(int id) {
        RecyclerView rv = current.findViewById(id);
        // Measures and lays out at 1080 by 8000 pixels; a RecyclerView that has not been laid out
        // has no child views, so texts and findViewById would find nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    JsonObject request(String type) throws Exception {
        // The request lists of one type; these tests use 2 for licence and 1 for invoice requests.
        return ask("afterSales/list", "afterSalesType", type).getAsJsonObject();
    }

    @Test
    public void aLicenceRequestNamesTheDocumentsAndShowsInItsDetail() throws Exception {
        signIn();
        open("ybmpage://selectservicetype/3/YBM20261201000001/1/自营旗舰店");
        // The three service types in display order; row 1 opens the invoice form and row 2 the
        // licence form.
        assertEquals(List.of("退款/退货", "发票售后", "资质售后"), texts(list(R.id.tv_service_type), R.id.tv_title));
        row(R.id.tv_service_type, 2).performClick();
        follow();
        assertEquals(LicenseAfterSalesServiceActivity.class, current.getClass());
        RecyclerView rv = list();
        assertEquals(List.of("感冒灵颗粒/10g*9袋", "维生素C片/0.1g*100片"), texts(rv, R.id.tvGoodsName));
        // Confirming with nothing picked leaves the form open and creates no request, as the zero
        // total shows.
        current.findViewById(R.id.rvConfirm).performClick();
        follow();
        assertEquals(LicenseAfterSalesServiceActivity.class, current.getClass());
        assertEquals(0, request("2").get("total").getAsInt());
        ((View) find(rv, "营业执照").getParent()).performClick();
        // Looked up by adapter position, which the full layout above has bound.
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.llCheckReportLayout).performClick();
        current.findViewById(R.id.rvConfirm).performClick();
        follow();
        assertEquals(AfterSalesDetailActivity.class, current.getClass());
        RecyclerView detail = list();
        assertEquals(List.of("待商家处理"), texts(detail, R.id.tv_status));
        assertEquals(List.of("营业执照"), texts(detail, R.id.tvLicense));
        assertEquals(List.of("感冒灵颗粒/10g*9袋"), texts(detail, R.id.tv_product_name));
        assertEquals(List.of("提交申请"), texts(detail, R.id.tvStatus));
        // The new request is the first row the backend returns for type 2.
        assertEquals("资质售后", request("2").getAsJsonArray("rows").get(0).getAsJsonObject().get("afterSalesTypeName").getAsString());
    }

    @Test
    public void anInvoiceRequestKeepsItsKindAndNote() throws Exception {
        signIn();
        open("ybmpage://selectservicetype/3/YBM20261201000001/1/自营旗舰店");
        row(R.id.tv_service_type, 1).performClick();
        follow();
        assertEquals(InvoiceAfterSalesServiceActivity.class, current.getClass());
        // Picking the invoice kind reloads the list, so list() is called again before finding the
        // note field.
        list().findViewById(R.id.tvPlainInvoice).performClick();
        follow();
        ((TextView) list().findViewById(R.id.edt_request_refund)).setText("发票未随货寄出");
        current.findViewById(R.id.rvConfirm).performClick();
        follow();
        assertEquals(AfterSalesDetailActivity.class, current.getClass());
        RecyclerView detail = list();
        assertEquals(List.of("补开发票"), texts(detail, R.id.tvType));
        // The note is shown twice: as entered and again under its label.
        assertEquals(List.of("发票未随货寄出", "补充说明：发票未随货寄出"), texts(detail, R.id.tvRemark));
        JsonObject row = request("1").getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("YBM20261201000001", row.get("orderNo").getAsString());
        assertEquals("待商家处理", row.get("statusName").getAsString());
    }

    @Test
    public void aWrongInvoiceRequestNamesWhatIsWrongInItsDetail() throws Exception {
        signIn();
        open("ybmpage://selectservicetype/2/YBM20261208000002/2/自营旗舰店");
        row(R.id.tv_service_type, 1).performClick();
        follow();
        list().findViewById(R.id.tvSpecialInvoice).performClick();
        follow();
        RecyclerView rv = list();
        // The four error choices, in display order.
        assertEquals(List.of("发票抬头有误", "税号有误", "金额有误", "商品明细有误"), texts(rv, R.id.textView));
        ((View) find(rv, "税号有误").getParent()).performClick();
        current.findViewById(R.id.rvConfirm).performClick();
        follow();
        assertEquals(AfterSalesDetailActivity.class, current.getClass());
        RecyclerView detail = list();
        assertEquals(List.of("发票有误"), texts(detail, R.id.tvType));
        // The chosen error is shown both alone and under its label.
        assertEquals(List.of("税号有误", "有误信息：税号有误"), texts(detail, R.id.tvErrorInfo));
    }

    @Test
    public void aSpecialInvoiceRequestCarriesTheInvoiceTitleToItsDetail() throws Exception {
        signIn();
        open("ybmpage://selectservicetype/3/YBM20261125000008/8/康源药业店");
        row(R.id.tv_service_type, 1).performClick();
        follow();
        list().findViewById(R.id.tvElectronicInvoice).performClick();
        follow();
        // The title field is expected to arrive already filled, with no typing in the test.
        assertEquals("仁心大药房有限公司", ((TextView) list().findViewById(R.id.etInputContent)).getText().toString());
        current.findViewById(R.id.rvConfirm).performClick();
        follow();
        assertEquals(AfterSalesDetailActivity.class, current.getClass());
        RecyclerView detail = list();
        assertEquals(List.of("换开专票"), texts(detail, R.id.tvType));
        String invoice = texts(detail, R.id.tvInvoice).get(0);
        // The invoice block is a single text, so its parts are checked with contains, and the
        // whole text is the failure message.
        assertTrue(invoice, invoice.contains("公司名称：仁心大药房有限公司") && invoice.contains("银行账号：6222000011112222"));
        assertEquals(List.of("纳税人识别号：91420100MA0000001A"), texts(detail, R.id.tv_invoice_tax_code));
    }

    @Test
    public void anOpenInvoiceRequestIsWithdrawnFromItsDetail() throws Exception {
        signIn();
        // Opens an existing open request directly by its number.
        open("ybmpage://aftersalesdetail?afterSalesNo=SH25501");
        assertEquals(List.of("待商家处理"), texts(list(), R.id.tv_status));
        list().findViewById(R.id.tv_cancel).performClick();
        // This press takes the dialog explicitly.
        press(ShadowDialog.getLatestDialog(), "确定");
        follow();
        RecyclerView detail = list();
        assertEquals(List.of("已撤销"), texts(detail, R.id.tv_status));
        // After withdrawal the cancel button is gone from the list.
        assertEquals(List.of(), texts(detail, R.id.tv_cancel));
        // The bottom confirm button is shown instead.
        assertTrue(current.findViewById(R.id.rvConfirm).isShown());
        // The backend's record changes as well, found by keyword.
        assertEquals("已撤销", ask("afterSales/list", "keyword", "SH25501").getAsJsonObject().getAsJsonArray("rows").get(0).getAsJsonObject()
                .get("statusName").getAsString());
    }

    @Test
    public void theInvoiceTheSellerAskedBackGoesWithItsExpress() throws Exception {
        // This account owns the request for which the seller asked the invoice back.
        signIn("13800000040", "Pass1040");
        open("ybmpage://aftersalesdetail?afterSalesNo=SH25502");
        RecyclerView detail = list();
        assertEquals(List.of("商家要求退回发票"), texts(detail, R.id.tv_status));
        assertEquals(List.of("湖北省武汉市东西湖区物流园1号"), texts(detail, R.id.tv_delivery_address));
        detail.findViewById(R.id.tv_audit_approve_desc).performClick();
        // Each empty field gets its own toast, company first and then the express number; submit
        // goes through once both are filled.
        follow();
        assertEquals("请输入物流公司", toast());
        ((TextView) detail.findViewById(R.id.et_logistics_company)).setText("顺丰速运");
        detail.findViewById(R.id.tv_audit_approve_desc).performClick();
        follow();
        assertEquals("请输入快递单号", toast());
        ((TextView) detail.findViewById(R.id.et_express_no)).setText("SF7770001");
        detail.findViewById(R.id.tv_audit_approve_desc).performClick();
        follow();
        // list() is called again because the detail reloads after submitting.
        detail = list();
        assertEquals(List.of("待商家处理"), texts(detail, R.id.tv_status));
        assertEquals(List.of("物流公司：顺丰速运"), texts(detail, R.id.tv_company));
        assertEquals(List.of("快递单号：SF7770001"), texts(detail, R.id.tv_code));
    }

    @Test
    public void thePlatformsInterventionInARequestOpensItsPage() throws Exception {
        signIn("13800000040", "Pass1040");
        open("ybmpage://aftersalesdetail?afterSalesNo=SH25502");
        list().findViewById(R.id.btn_shipping).performClick();
        // The intervention page is fetched by its url and its HTML is checked, instead of being
        // rendered.
        String url = AccountSettingsTest.started(current).getStringExtra("url");
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("申请平台介入") && page.contains("YBM20261211040005"));
        }
    }

    /**
     * Text of a view in the current activity.
     */
    String text(int id) {
        return ((TextView) current.findViewById(id)).getText().toString();
    }

    @Test
    public void thePapersMailedToOpenAnAccountAreKeptOnTheOrderWithTheirPhoto() throws Exception {
        signIn();
        open("ybmpage://orderdetail/8");
        current.findViewById(R.id.ll_account_product).performClick();
        follow();
        assertEquals(MailCertificateActivity.class, current.getClass());
        assertEquals("康源药业有限公司", text(R.id.tv_company_name));
        assertEquals("湖北省武汉市江汉区建设大道200号康源药业开户部", text(R.id.tv_address));
        current.findViewById(R.id.tv_save).performClick();
        // Saving without a mail way is refused with a toast.
        assertEquals("请选择物流方式", toast());
        follow();
        current.findViewById(R.id.btn_mail_way).performClick();
        follow();
        // The mail-way choices open in a popup window, found through the application's shadow.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row(((CommonRecyclerView) pop.findViewById(R.id.rv_data)).getRecyclerView(), 0).performClick();
        assertEquals("顺丰速运", text(R.id.tv_mail_way));
        ((TextView) current.findViewById(R.id.et_code)).setText("SF5550001");
        // The storage permission is granted before the photo is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        current.findViewById(R.id.iv_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.n_7f091185).performClick();
        // The picker's intent is answered with RESULT_OK and a file URI of the picture made by
        // OrderRatingTest.picture.
        Intent gallery = shadowOf(current).getNextStartedActivity();
        shadowOf(current).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(OrderRatingTest.picture(current, "waybill.png"))));
        follow();
        // The upload must finish before saving, so the saved record carries the photo's url.
        assertEquals("上传完成", toast());
        current.findViewById(R.id.tv_save).performClick();
        follow();
        assertEquals("保存成功", toast());
        JsonObject mail = ask("getPostMailInfo", "orderNO", "YBM20261125000008").getAsJsonObject();
        // Company and number are compared as one string, so a failure shows both.
        assertEquals("顺丰速运 SF5550001", mail.get("postName").getAsString() + " " + mail.get("orderno").getAsString());
        // Only the upload path segment of the url is checked.
        assertTrue("the photo is kept: " + mail, mail.get("imageUrl").getAsString().contains("/upload/"));
    }

    @Test
    public void anOrdersLicenceNeedsShowFromItsDetail() throws Exception {
        signIn();
        open("ybmpage://orderdetail/8");
        current.findViewById(R.id.ll_license).performClick();
        follow();
        assertEquals(LicenseRequirementWithOrderStaticActivity.class, current.getClass());
        // The order's licence chips in order, and the one product they apply to.
        assertEquals(List.of("营业执照", "药品经营许可证"), texts(current.findViewById(R.id.flLicense), R.id.tvSubTitle));
        assertEquals(List.of("阿莫西林胶囊/0.25g*24粒"), texts(list(R.id.rvLicense), R.id.tv_product_name));
    }

    @Test
    public void licencesPickedAtCheckoutAreKeptOnTheOrder() throws Exception {
        signIn();
        ((MainTabLayout) current.findViewById(R.id.tab_main)).getTab(2).performClick();
        follow();
        current.findViewById(R.id.btn_commit).performClick();
        follow();
        // The checkout activity is kept, because current moves to the licence editor and is set
        // back by hand below.
        PaymentActivity payment = (PaymentActivity) current;
        RecyclerView shops = (RecyclerView) find(current.getWindow().getDecorView(), RecyclerView.class);
        row(shops, 0);
        shops.findViewById(R.id.tv_shop_license).performClick();
        follow();
        assertEquals(LicenseRequirementWithOrderEditActivity.class, current.getClass());
        ViewGroup chips = current.findViewById(R.id.flLicense);
        assertEquals(List.of("营业执照", "药品经营许可证", "互联网药品信息服务资格证书"), texts(chips, R.id.tvSubTitle));
        // Only the first chip is picked, so the order must record just that licence.
        chips.getChildAt(0).performClick();
        current.findViewById(R.id.rtvConfirm).performClick();
        // Confirming finishes the editor, and current is reset by hand to the payment screen.
        assertTrue(current.isFinishing());
        current = payment;
        current.findViewById(R.id.btn_ok).performClick();
        follow();
        // Finds the new order among the backend's orders by the number checkout holds, then reads
        // its detail.
        for (JsonElement row : ask("findOrders").getAsJsonObject().getAsJsonArray("rows")) {
            if (row.getAsJsonObject().get("orderNo").getAsString().equals(payment.getMOrderNo())) {
                JsonObject detail = ask("orders/detail", "id", row.getAsJsonObject().get("id").getAsString()).getAsJsonObject();
                assertEquals(1, detail.get("isNeedCredential").getAsInt());
                assertEquals("营业执照", detail.get("corpCredential").getAsString());
                return;
            }
        }
        // Reached only when no order matches that number.
        throw new AssertionError("the backend holds order " + payment.getMOrderNo());
    }
}
