package app.start;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valrifen.R;
import com.valrifen.activity.afterSales.activity.AfterSalesDetailActivity;
import com.valrifen.activity.afterSales.activity.InvoiceAfterSalesServiceActivity;
import com.valrifen.activity.afterSales.activity.LicenseAfterSalesServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** After-sales requests of an order's documents, chosen among the order's service types: the seller's licences and the goods' papers, an invoice; their detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class AfterSalesRequestTest extends SignInSteps {

    /** The page's list laid out whole. */
    RecyclerView list() {
        return list(R.id.rv);
    }

    RecyclerView list(int id) {
        RecyclerView rv = current.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    JsonObject request(String type) throws Exception {
        return ask("afterSales/list", "afterSalesType", type).getAsJsonObject();
    }

    @Test
    public void aLicenceRequestNamesTheDocumentsAndShowsInItsDetail() throws Exception {
        signIn();
        open("ybmpage://selectservicetype/3/YBM20261201000001/1/自营旗舰店");
        assertEquals(List.of("退款/退货", "发票售后", "资质售后"), texts(list(R.id.tv_service_type), R.id.tv_title));
        row(R.id.tv_service_type, 2).performClick();
        follow();
        assertEquals(LicenseAfterSalesServiceActivity.class, current.getClass());
        RecyclerView rv = list();
        assertEquals(List.of("感冒灵颗粒/10g*9袋", "维生素C片/0.1g*100片"), texts(rv, R.id.tvGoodsName));
        current.findViewById(R.id.rvConfirm).performClick();
        follow();
        assertEquals(LicenseAfterSalesServiceActivity.class, current.getClass());
        assertEquals(0, request("2").get("total").getAsInt());
        ((View) find(rv, "营业执照").getParent()).performClick();
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.llCheckReportLayout).performClick();
        current.findViewById(R.id.rvConfirm).performClick();
        follow();
        assertEquals(AfterSalesDetailActivity.class, current.getClass());
        RecyclerView detail = list();
        assertEquals(List.of("待商家处理"), texts(detail, R.id.tv_status));
        assertEquals(List.of("营业执照"), texts(detail, R.id.tvLicense));
        assertEquals(List.of("感冒灵颗粒/10g*9袋"), texts(detail, R.id.tv_product_name));
        assertEquals(List.of("提交申请"), texts(detail, R.id.tvStatus));
        assertEquals("资质售后", request("2").getAsJsonArray("rows").get(0).getAsJsonObject().get("afterSalesTypeName").getAsString());
    }

    @Test
    public void anInvoiceRequestKeepsItsKindAndNote() throws Exception {
        signIn();
        open("ybmpage://selectservicetype/3/YBM20261201000001/1/自营旗舰店");
        row(R.id.tv_service_type, 1).performClick();
        follow();
        assertEquals(InvoiceAfterSalesServiceActivity.class, current.getClass());
        list().findViewById(R.id.tvPlainInvoice).performClick();
        follow();
        ((TextView) list().findViewById(R.id.edt_request_refund)).setText("发票未随货寄出");
        current.findViewById(R.id.rvConfirm).performClick();
        follow();
        assertEquals(AfterSalesDetailActivity.class, current.getClass());
        RecyclerView detail = list();
        assertEquals(List.of("补开发票"), texts(detail, R.id.tvType));
        assertEquals(List.of("发票未随货寄出", "补充说明：发票未随货寄出"), texts(detail, R.id.tvRemark));
        JsonObject row = request("1").getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("YBM20261201000001", row.get("orderNo").getAsString());
        assertEquals("待商家处理", row.get("statusName").getAsString());
    }
}
