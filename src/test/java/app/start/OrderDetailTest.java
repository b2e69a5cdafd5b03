/*
 * Drives the order detail screen over the seeded orders, pressing its buttons by their labels.
 * Each outcome is checked both on screen and in the backend through direct requests. cart() reads
 * the cart endpoint into a map from skuId to amount, so tests can compare the cart before and
 * after an action. The helpers order, tap, popup, dialog, toast, withText and containing are
 * inherited. The tests cover what the detail shows and the actions of each status: cancelling,
 * paying, buying again, receipt, reminders, snapshots, stock-in prices, refunds, balance claims
 * and contracts.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrifen.R;
import com.valrifen.activity.ApplyRefundActivity;
import com.valrifen.activity.AptitudeXyyEmailActivity;
import com.valrifen.activity.AptitudeXyyPdfActivity;
import com.valrifen.activity.OrderDetailActivity;
import com.valrifen.activity.OrderDetailProductListActivity;
import com.valrifen.activity.OrderProductPriceActivity;
import com.valrifen.activity.RemindProgressActivity;
import com.valrifen.business.snapshot.ui.TradingSnapshotDetailActivity;
import com.valrifen.business.snapshot.ui.TradingSnapshotListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The order detail (orderdetail/:order_id) and the actions its buttons take by the order's status, on the seed's
 * orders of 13800000001: 1 received, 2 shipped, 3 waiting for payment, 5 paid and not yet shipped; and of 13800000040
 * (paid offline): 10 leaving the warehouse, 11 received with a balance to claim and a purchase contract.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class OrderDetailTest extends OrderScreens {

    /** The signed-in merchant's cart in the backend: amount by skuId. */
    static Map<String, Integer> cart() throws Exception {
        // Walks each company, only its first shop, each shopping group and each sorted entry,
        // mapping item.skuId to item.amount. Lines under a company's second shop are not read, and
        // a skuId met twice keeps the last amount.
        Map<String, Integer> cart = new HashMap<>();
        for (JsonElement c : ask("cart/v1").getAsJsonObject().getAsJsonArray("company")) {
            for (JsonElement g : c.getAsJsonObject().getAsJsonArray("shop").get(0).getAsJsonObject().getAsJsonArray("shoppingGroupFrontDtos")) {
                for (JsonElement it : g.getAsJsonObject().getAsJsonArray("sorted")) {
                    JsonObject item = it.getAsJsonObject().getAsJsonObject("item");
                    cart.put(item.get("skuId").getAsString(), item.get("amount").getAsInt());
                }
            }
        }
        return cart;
    }

    @Test
    public void showsTheOrdersLinesAddressAmountAndStatus() throws Exception {
        signIn();
        open("ybmpage://orderdetail/1");
        assertTrue(current instanceof OrderDetailActivity);
        assertEquals(List.of("已完成"), texts(current.findViewById(R.id.llOrderPictorial), R.id.tv_order_state));
        assertTrue(texts(current.findViewById(R.id.rv_product), R.id.tv_name).containsAll(List.of("感冒灵颗粒", "维生素C片")));
        assertEquals(List.of("湖北省武汉市洪山区珞南街道珞喻路100号"), texts(current.findViewById(R.id.ll_address), R.id.tv_address));
        assertEquals(List.of("¥99.00"), texts(current.findViewById(R.id.show_detail_pay_num), R.id.orderDetailPayNum));
        assertEquals(List.of("已签收，签收人：李明"), texts(current.findViewById(R.id.ll_logistics), R.id.tv_content));
    }

    @Test
    public void cancellingAnOrderWaitingForPaymentAsksForAReason() throws Exception {
        signIn();
        open("ybmpage://orderdetail/3");
        tap(current.findViewById(R.id.ll_btn), "取消订单");
        // The first confirm is pressed with no reason picked, so only the toast appears and the
        // order keeps status 10.
        tap(popup(), "确定");
        assertEquals("no reason picked", "至少选择一个", toast());
        assertEquals(10, order(3).get("status").getAsInt());
        ((View) withText(popup(), "不想买了").getParent()).performClick();
        follow();
        tap(popup(), "确定");
        // Status moves from 10 to 4 only after a reason is picked and confirmed.
        assertEquals(4, order(3).get("status").getAsInt());
        assertTrue("the detail closes", current.isFinishing());
        boolean listed = false;
        // The backend's status-4 list is searched for the order's number, so the change is seen
        // outside the detail screen too.
        for (JsonElement row : ask("findOrders", "status", "4").getAsJsonObject().getAsJsonArray("rows")) {
            listed |= row.getAsJsonObject().get("orderNo").getAsString().equals("YBM20261214000003");
        }
        assertTrue("the cancelled tab lists it", listed);
    }

    @Test
    public void anOrderWaitingForPaymentShowsTheTimeLeftToPay() throws Exception {
        signIn();
        // a new order (the seed's order 3 is past its pay window), bought at once as the group purchase's popup does
        String id = ask("order/v1/directBuy/orderConfirm", "skuId", "1012", "productNum", "2").getAsJsonObject()
                .getAsJsonObject("order").get("id").getAsString();
        open("ybmpage://orderdetail/" + id);
        assertTrue("the countdown", containing(current.findViewById(R.id.ll_btn), "剩余支付时间") != null);
    }

    @Test
    public void buyingAgainPutsTheOrdersLinesInTheCart() throws Exception {
        signIn();
        open("ybmpage://orderdetail/1");
        tap(current.findViewById(R.id.ll_btn), "再次购买");
        // The cart is read from the backend after the tap, so these amounts are what the server
        // stored: 5 of sku 1001 and 10 of sku 1007.
        Map<String, Integer> cart = cart();
        assertEquals(Integer.valueOf(5), cart.get("1001"));
        assertEquals(Integer.valueOf(10), cart.get("1007"));
    }

    @Test
    public void confirmingReceiptOfAShippedOrder() throws Exception {
        signIn();
        open("ybmpage://orderdetail/2");
        tap(current.findViewById(R.id.ll_btn), "确认收货");
        // The same label appears on the detail's button and on the confirm dialog, and both taps
        // are needed before the status becomes 3.
        tap(dialog(), "确认收货");
        assertEquals(3, order(2).get("status").getAsInt());
        // Reopening the route rebuilds the detail, so the finished state label must come from the
        // stored status.
        open("ybmpage://orderdetail/2");
        assertEquals(List.of("已完成"), texts(current.findViewById(R.id.llOrderPictorial), R.id.tv_order_state));
    }

    @Test
    public void remindingShipmentThenShowsItsProgress() throws Exception {
        signIn();
        open("ybmpage://orderdetail/5");
        tap(current.findViewById(R.id.ll_btn), "提醒发货");
        assertEquals(List.of("已提醒商家尽快发货，商家将在24小时内处理"), texts(dialog(), R.id.tv_content));
        tap(dialog(), "我知道了");
        // After the reminder dialog is dismissed, the detail offers the progress button that the
        // test taps next.
        tap(current.findViewById(R.id.ll_btn), "提醒发货进度");
        assertTrue(current instanceof RemindProgressActivity);
        assertEquals(List.of("您已提醒商家尽快发货"), texts(current.findViewById(R.id.rv_list), R.id.tv_title));
    }

    @Test
    public void aLinesTransactionSnapshot() throws Exception {
        signIn();
        open("ybmpage://orderdetail/1");
        current.findViewById(R.id.ll_order_transaction_snapshot).performClick();
        follow();
        assertTrue(current instanceof TradingSnapshotListActivity);
        assertTrue(texts(current.findViewById(R.id.recyclerview_goods), R.id.product_item_trading_snapshot_product_name)
                .containsAll(List.of("感冒灵颗粒", "维生素C片")));
        current.findViewById(R.id.parentLayout).performClick();
        follow();
        assertTrue(current instanceof TradingSnapshotDetailActivity);
        assertEquals(List.of("感冒灵颗粒"), texts(current.findViewById(R.id.nameTv), R.id.nameTv));
        assertEquals(List.of("订单编号：YBM20261201000001"), texts(current.findViewById(R.id.tvOrderNo), R.id.tvOrderNo));
    }

    @Test
    public void oneLineOfTheGoodsListIntoTheCart() throws Exception {
        signIn();
        open("ybmpage://orderDeailProductListActivity/YBM20261201000001");
        assertTrue(current instanceof OrderDetailProductListActivity);
        assertEquals(List.of("感冒灵颗粒", "维生素C片"), texts(current.findViewById(R.id.rv_list), R.id.tv_name));
        Map<String, Integer> before = cart();
        tap(current.findViewById(R.id.rv_list), "加入购物车");
        Map<String, Integer> cart = cart();
        // Defaulting the earlier amount to 0 keeps the check right whether or not sku 1001 was in
        // the cart: 2 before must give 7 after.
        assertEquals(before.getOrDefault("1001", 0) + 5, (int) cart.get("1001"));
        // Equal before and after, both null included, shows that the other line was not added.
        assertEquals("only the line tapped", before.get("1007"), cart.get("1007"));
    }

    @Test
    public void theStockInPricesAndTheirShare() throws Exception {
        signIn();
        open("ybmpage://orderdetail/5");
        tap(null, "查看入库价");
        assertTrue(current instanceof OrderProductPriceActivity);
        View rows = current.findViewById(R.id.rv_product);
        assertEquals(List.of("蒙脱石散", "葡萄糖酸钙口服液"), texts(rows, R.id.tv_name));
        assertEquals(List.of("¥11.00", "¥22.00"), texts(rows, R.id.tv_real_price));
        tap(null, "分享");
        assertTrue("the share sheet", withText(dialog(), "微信好友") != null);
    }

    @Test
    public void theStockInPricesStayWhenTheirPageIsRebuilt() throws Exception {
        signIn();
        open("ybmpage://orderdetail/5");
        tap(null, "查看入库价");
        // A new price activity is built from the same intent, set up and then recreated as a
        // configuration change would do. Its list must still hold both lines afterwards.
        current = Robolectric.buildActivity(OrderProductPriceActivity.class, current.getIntent()).setup().recreate().get();
        assertEquals(List.of("蒙脱石散", "葡萄糖酸钙口服液"), texts(current.findViewById(R.id.rv_product), R.id.tv_name));
    }

    @Test
    public void aRefundOfAnOrderLeavingTheWarehouseIsCheckedFirst() throws Exception {
        signIn("13800000040", "Pass1040");
        open("ybmpage://orderdetail/10");
        // The detail is kept so the test can return to it later, as a page that still shows the
        // refund button.
        Activity detail = current;
        tap(current.findViewById(R.id.ll_btn), "申请退款");
        assertTrue("the whole-order refund's notice", containing(dialog(), "只支持整单退款") != null);
        tap(dialog(), "确认");
        assertEquals(ApplyRefundActivity.class, current.getClass());
        // the order's refund is applied meanwhile (the shop's other session); the page shown before asks again and is refused
        ask("applyOrderRefund", "orderId", "10", "refundType", "2", "refundReason", "不想要了");
        // Setting current back makes the next tap act on the old detail, whose view still offers a
        // refund.
        current = detail;
        tap(current.findViewById(R.id.ll_btn), "申请退款");
        assertEquals("该订单已申请退款，请勿重复申请", toast());
        // Identity comparison: no other activity became current after the refused request.
        assertTrue("no refund opens", current == detail);
    }

    @Test
    public void claimingAReceivedOrdersBalancePutsItInTheWallet() throws Exception {
        signIn("13800000040", "Pass1040");
        open("ybmpage://orderdetail/11");
        tap(null, "领取余额");
        tap(dialog(), "同意并领取");
        assertEquals("领取余额成功", toast());
        assertEquals("查看余额", ((TextView) current.findViewById(R.id.btnBalance)).getText().toString());
        // balanceStatus 1 and a wallet balance of 12.50 are the backend's record of the claim,
        // checked beside the button's new label.
        assertEquals(1, order(11).get("balanceStatus").getAsInt());
        assertEquals("12.50", ask("getBalanceJournalInfo").getAsJsonObject().get("balance").getAsString());
    }

    @Test
    public void anOrdersContractIsSentToAnEmail() throws Exception {
        signIn("13800000040", "Pass1040");
        open("ybmpage://orderdetail/11");
        current.findViewById(R.id.tvContractCheck).performClick();
        follow();
        assertEquals(AptitudeXyyPdfActivity.class, current.getClass());
        current.findViewById(R.id.tv_download).performClick();
        follow();
        assertEquals(AptitudeXyyEmailActivity.class, current.getClass());
        TextView email = current.findViewById(R.id.et_emial);
        // This first address has no top-level part, so the format tip must be shown.
        email.setText("qianjin@example");
        current.findViewById(R.id.tv_post).performClick();
        follow();
        assertTrue("the address is checked", current.findViewById(R.id.tv_mail_format_tip).isShown());
        email.setText("qianjin@example.com");
        current.findViewById(R.id.tv_post).performClick();
        follow();
        assertEquals("发送成功", toast());
        // The backend's records for the order are read, and the first one must hold the contract
        // type and the address just entered.
        JsonObject sent = ask("order/downQualificationRecord/getList", "orderNo", "YBM20261205040003").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("购销合同 qianjin@example.com", sent.get("qualificationTypeStr").getAsString() + " " + sent.get("email").getAsString());
    }
}
