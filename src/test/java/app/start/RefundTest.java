/*
 * Covers after-sales refunds through their routes: applying from an order and cancelling, filling
 * the return express, entering a bank account, withdrawing from the order's refund list, turning
 * down a small compensation, listing a refund's goods, and how gift counts follow picked goods.
 * Each change is checked twice: on the screen after follow(), and by reopening the route or by
 * querying the backend through ask() and the refund helper. Two tests sign in as 13800000040; the
 * others use the default account.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valrifen.R;
import com.valrifen.activity.ApplyRefundActivity;
import com.valrifen.activity.ChoiceProductActivity;
import com.valrifen.activity.EditGatheringActivity;
import com.valrifen.activity.FillReturnLogisticsActivity;
import com.valrifen.activity.RefundDetailActivity;
import com.valrifen.activity.RefundDetailProductListActivity;
import com.valrifen.activity.RejectRefundActivity;
import com.valrifen.activity.afterSales.activity.RefundOrAfterSalesActivity;
import com.calvaria.app.view.CommonRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Refunds: applying for one from an order (the gifts going back with the goods), its row and detail, cancelling it, the return's express, the bank account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class RefundTest extends SignInSteps {

    /**
     * Reads a TextView of current as a String; a cast error follows if the id is not a TextView.
     */
    String text(int id) {
        return ((TextView) current.findViewById(id)).getText().toString();
    }

    /**
     * Takes the first row of afterSales/list for the order number; if the search finds nothing,
     * get(0) on the empty array throws.
     */
    JsonObject refund(String orderNo) throws Exception {
        return ask("afterSales/list", "keyword", orderNo).getAsJsonObject().getAsJsonArray("rows").get(0).getAsJsonObject();
    }

    @Test
    public void aRefundNeedsAReasonIsListedAndCanBeCancelled() throws Exception {
        signIn();
        open("ybmpage://applyrefund/2/2?status=2&orderNo=YBM20261208000002");
        assertEquals(ApplyRefundActivity.class, current.getClass());
        // The whole order's amount 117.80 must appear, and the displayed text serves as the
        // failure message.
        assertTrue(text(R.id._tv_amount), text(R.id._tv_amount).contains("117.80"));
        current.findViewById(R.id.btn_ok).performClick();
        follow();
        assertEquals("请选择退款原因", toast());
        // Submitting without a reason must only prompt, and the backend must hold no refund for
        // the order yet.
        assertEquals(0, ask("afterSales/list", "keyword", "YBM20261208000002").getAsJsonObject().get("total").getAsInt());
        current.findViewById(R.id.tv_reason).performClick();
        follow();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picks the third reason in the popup; after submit the chosen reason 不想要了 must be shown
        // on the form.
        row((RecyclerView) pop.findViewById(R.id.rv_reasons), 2).performClick();
        pop.findViewById(R.id.btn_submit).performClick();
        assertEquals("不想要了", text(R.id.tv_reason));
        current.findViewById(R.id.btn_ok).performClick();
        follow();
        assertEquals(RefundOrAfterSalesActivity.class, current.getClass());
        RecyclerView rows = current.findViewById(R.id.rv);
        assertEquals(List.of("YBM20261208000002"), texts(row(rows, 0), R.id.tv_orderNo));
        assertEquals(List.of("退款审核中"), texts(row(rows, 0), R.id.tv_refund_status));
        row(rows, 0).performClick();
        follow();
        assertEquals(RefundDetailActivity.class, current.getClass());
        assertEquals("退款原因：不想要了", text(R.id.tv_reason));
        assertEquals("退款金额：¥117.80", text(R.id.tv_apply_money));
        current.findViewById(R.id.btn_cancel_the_refund).performClick();
        follow();
        press(ShadowDialog.getLatestDialog(), "确认取消");
        follow();
        assertEquals("取消成功", toast());
        assertEquals("退款关闭", text(R.id.tv_status));
        assertFalse(current.findViewById(R.id.btn_cancel_the_refund).isShown());
        // The closed status must also be stored by the backend, not only shown on the detail.
        assertEquals("退款关闭", refund("YBM20261208000002").get("statusName").getAsString());
    }

    @Test
    public void theReturnsExpressIsKeptOnTheRefund() throws Exception {
        signIn();
        open("ybmpage://refunddetail?refundOrderNo=TK25001&orderRefundId=25001");
        // Before any express is saved, the action reads 填写退货物流; once one is saved, it reads
        // 编辑退货物流.
        assertEquals("填写退货物流", text(R.id.tv_fill_in_return_logistics));
        current.findViewById(R.id.tv_fill_in_return_logistics).performClick();
        follow();
        assertEquals(FillReturnLogisticsActivity.class, current.getClass());
        ((TextView) current.findViewById(R.id.et_express_name)).setText("顺丰速运");
        current.findViewById(R.id.btn_ok).performClick();
        follow();
        // With a name but no number, the form must refuse and stay open.
        assertEquals("快递单号不能为空", toast());
        ((TextView) current.findViewById(R.id.et_express_no)).setText("SF1234567890");
        current.findViewById(R.id.btn_ok).performClick();
        follow();
        assertEquals("提交成功", toast());
        assertTrue(current.isFinishing());
        // Reopening the detail proves that the express was stored, not just kept on the closed
        // form.
        open("ybmpage://refunddetail?refundOrderNo=TK25001&orderRefundId=25001");
        assertEquals("快递名称：顺丰速运", text(R.id.tv_expressage_name));
        assertEquals("快递单号：SF1234567890", text(R.id.tv_expressage_number));
        assertEquals("编辑退货物流", text(R.id.tv_fill_in_return_logistics));
    }

    @Test
    public void anOfflinePaymentsRefundGoesToTheBankAccountGiven() throws Exception {
        signIn("13800000040", "Pass1040");
        open("ybmpage://refunddetail?refundOrderNo=TK25002&orderRefundId=25002");
        // For this offline-paid refund, the bank section stays hidden until an account has been
        // saved.
        assertFalse(current.findViewById(R.id.ll_bank).isShown());
        current.findViewById(R.id.tv_edit_gathering_id).performClick();
        follow();
        assertEquals(EditGatheringActivity.class, current.getClass());
        ((TextView) current.findViewById(R.id.et_bank_name)).setText("招商银行武汉分行");
        ((TextView) current.findViewById(R.id.et_bank_card)).setText("62258802");
        ((TextView) current.findViewById(R.id.et_owner)).setText("钱进");
        ((TextView) current.findViewById(R.id.et_cell_phone)).setText("13800000040");
        current.findViewById(R.id.btn_ok).performClick();
        follow();
        // The 8-digit card number is rejected; the 16-digit one below is accepted.
        assertEquals("请输入正确的银行卡号", toast());
        ((TextView) current.findViewById(R.id.et_bank_card)).setText("6225880212345678");
        current.findViewById(R.id.btn_ok).performClick();
        follow();
        assertEquals("保存成功", toast());
        open("ybmpage://refunddetail?refundOrderNo=TK25002&orderRefundId=25002");
        assertEquals("开户行及支行：招商银行武汉分行", text(R.id.tv_opening_bank));
        assertEquals("银行卡号：6225880212345678", text(R.id.tv_credit_card_numbers));
        // After saving, the reopened detail shows the bank and card and makes the section visible.
        assertTrue(current.findViewById(R.id.ll_bank).isShown());
    }

    @Test
    public void anOrdersRefundsAreListedAndOneIsWithdrawnFromTheList() throws Exception {
        signIn();
        open("ybmpage://refundlist/1");
        follow();
        RecyclerView rows = ((CommonRecyclerView) current.findViewById(R.id.crv_list)).getRecyclerView();
        assertEquals(List.of("退货单号:TK25001"), texts(row(rows, 0), R.id.tv_order_code));
        assertEquals(List.of("退款金额：¥64.00"), texts(row(rows, 0), R.id.tv_refund_money));
        // The cancel is done from the list row itself, and the same rows are read again
        // afterwards, so the list must update in place.
        row(rows, 0).findViewById(R.id.tv_cancel_refund).performClick();
        press(ShadowDialog.getLatestDialog(), "确认取消");
        follow();
        assertEquals("取消成功", toast());
        assertEquals(List.of("退款关闭"), texts(row(rows, 0), R.id.tv_refund_status));
        assertFalse(row(rows, 0).findViewById(R.id.tv_cancel_refund).isShown());
        // TK25001 belongs to order YBM20261201000001, whose refund must now be closed in the
        // backend.
        assertEquals("退款关闭", refund("YBM20261201000001").get("statusName").getAsString());
    }

    @Test
    public void turningDownTheSellersSmallCompensationNeedsAReasonAndIsKeptOnTheRefund() throws Exception {
        signIn();
        open("ybmpage://refunddetail?refundOrderNo=TK25003&orderRefundId=25003");
        // The detail offers the seller's compensation of ¥10.00 to confirm or reject.
        assertEquals("商家提出小额赔偿¥10.00，请确认是否同意", text(R.id.tv_prompt));
        current.findViewById(R.id.btn_reject).performClick();
        follow();
        assertEquals(RejectRefundActivity.class, current.getClass());
        assertEquals("拒绝小额赔偿原因", text(R.id.rvRejectRefundReasonTitle));
        current.findViewById(R.id.rtvRejectRefundSubmit).performClick();
        follow();
        // Submitting with no reason picked leaves the screen open, and the backend detail must not
        // mention 拒绝退款.
        assertFalse(current.isFinishing());
        assertFalse(ask("refundStatusDetail", "refundId", "25003").toString().contains("拒绝退款"));
        // Picking the first reason plus an explanation lets the submit go through and finish the
        // screen.
        row(R.id.rvRejectRefundReason, 0).findViewById(R.id.rb).performClick();
        ((TextView) current.findViewById(R.id.etRejectRefundExplain)).setText("只接受全额退款");
        current.findViewById(R.id.rtvRejectRefundSubmit).performClick();
        follow();
        assertTrue(current.isFinishing());
        open("ybmpage://refunddetail?refundOrderNo=TK25003&orderRefundId=25003");
        // The reopened detail shows the chosen reason and hides the reject button.
        assertEquals("拒绝退款：赔偿金额过低", text(R.id.tv_title_2));
        assertFalse(current.findViewById(R.id.btn_reject).isShown());
    }

    @Test
    public void aRefundOpenedFromTheRefundListIsTurnedDownForThatRefund() throws Exception {
        signIn();
        // The path form carries refund id and refund number as segments, and the reject screen
        // must receive 25003 as refundId.
        open("ybmpage://refunddetail/25003/TK25003");
        current.findViewById(R.id.btn_reject).performClick();
        follow();
        assertEquals(RejectRefundActivity.class, current.getClass());
        assertEquals("25003", current.getIntent().getStringExtra("refundId"));
    }

    @Test
    public void aRefundsGoodsAreListedFromItsDetail() throws Exception {
        signIn();
        open("ybmpage://refunddetail?refundOrderNo=TK25001&orderRefundId=25001");
        current.findViewById(R.id.tv_check_sales_commodity).performClick();
        follow();
        assertEquals(RefundDetailProductListActivity.class, current.getClass());
        RecyclerView rows = ((CommonRecyclerView) current.findViewById(R.id.rv_product)).getRecyclerView();
        assertEquals(List.of("感冒灵颗粒"), texts(row(rows, 0), R.id.tv_name));
        assertEquals(List.of("x5"), texts(row(rows, 0), R.id.tv_num));
        // Exactly one goods line, 感冒灵颗粒 ×5, belongs to this refund.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void theGiftsGivenBackFollowTheMainGoodsCount() throws Exception {
        signIn("13800000040", "Pass1040");
        open("ybmpage://choiceproduct/3/YBM20261211040005/13");
        RecyclerView rows = current.findViewById(R.id.rv_product);
        // Row 1 is the gift line, 维生素C片.
        assertEquals(List.of("维生素C片"), texts(row(rows, 1), R.id.n_7f091021));
        row(rows, 0).findViewById(R.id.rootLayout).performClick();
        follow();
        // After the main row in row 0 is picked, the gift row shows X2.
        assertEquals(List.of("X2"), texts(row(rows, 1), R.id.n_7f09101c));
        row(rows, 0).findViewById(R.id.n_7f0905b0).performClick();
        follow();
        assertEquals(List.of("3"), texts(row(rows, 0), R.id.n_7f091112));
        // After n_7f0905b0 in row 0 is tapped, the main row shows 3 and the gift row drops to X1.
        assertEquals(List.of("X1"), texts(row(rows, 1), R.id.n_7f09101c));
    }

    @Test
    public void aRefundOfSomeGoodsNeedsAPickAndCarriesTheLinesPicked() throws Exception {
        signIn();
        open("ybmpage://choiceproduct/2/YBM20261208000002/2");
        follow();
        assertEquals(ChoiceProductActivity.class, current.getClass());
        current.findViewById(R.id.btn_refund).performClick();
        follow();
        // Asking for a refund with nothing picked must show a prompt and stay on this screen.
        assertEquals("请选择退款商品", toast());
        RecyclerView rows = current.findViewById(R.id.rv_product);
        int p = 0;
        while (row(rows, p).findViewById(R.id.rootLayout) == null) p++;
        row(rows, p).findViewById(R.id.rootLayout).performClick();
        current.findViewById(R.id.btn_refund).performClick();
        follow();
        assertEquals(ApplyRefundActivity.class, current.getClass());
        assertEquals("1", current.getIntent().getStringExtra("type"));
        // The picked line travels as JSON in the param extra, with type "1" for a refund of some
        // goods.
        assertEquals("[{\"productId\":\"1\",\"productPrice\":\"4.9\",\"productAmount\":\"20\"}]", current.getIntent().getStringExtra("param"));
        // The amount is that line's price times its count: 4.9 × 20 = 98.00.
        assertTrue(text(R.id._tv_amount), text(R.id._tv_amount).contains("98.00"));
    }
}
