/*
 * Signs in, opens wallet routes with open() and reads their lists through texts(), which collects
 * the text of each shown view with a given id. Results are compared as a list's toString, so both
 * order and count matter. After a cancelled recharge, and for the loan rows, the backend is asked
 * directly through ask(), as the signed-in merchant, for the values to compare. The h1600dp
 * qualifier gives a tall screen, so that more rows are laid out and shown for texts() to find.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.bank.kyb_sdk.bean.KybStatusInfo;
import com.valrifen.R;
import com.valrifen.activity.CommonH5Activity;
import com.valrifen.activity.NongWebviewActivity;
import com.valrifen.activity.jdpay.PayWayV2Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The wallet's money: the balance and its records, the shopping gold and its recharge, the red packets, my wealth's finance rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class, qualifiers = "h1600dp")
public class WalletTest extends SignedIn {

    @Test
    public void theBalanceListsTheClaimedRecordsAndThePendingOnesApart() throws Exception {
        signIn();
        open("ybmpage://balanceactivity");
        // The first fragment in the manager is taken as the all-records page.
        View all = pages().get(0).getView();
        assertEquals("[下单抵扣, 返利到账, 订单退款]", texts(all, R.id.tv_name).toString());
        assertEquals("[-20.00, +96.50, +50.00]", texts(all, R.id.tv_amount).toString());
        // The total matches the sum of the listed amounts: -20.00 + 96.50 + 50.00 = 126.50.
        assertEquals("126.50", ((TextView) current.findViewById(R.id.tv_allBalance)).getText().toString());
        // The detail route with 3 lists only the record still waiting to be claimed.
        open("ybmpage://balanceotherdetail/3");
        assertEquals("[活动返利（待领取）]", texts(current.getWindow().getDecorView(), R.id.tv_name).toString());
    }

    @Test
    public void theShoppingGoldListsItsRecordsAndARechargeStaysUnpaid() throws Exception {
        signIn();
        open("ybmpage://myvirtualmoney");
        // The label shows 164.5 without its trailing zero, while the backend's
        // availableVirtualGold reads 164.50 below.
        assertEquals("164.5", ((TextView) current.findViewById(R.id.tv_virtual_money_amount)).getText().toString());
        View all = pages().get(0).getView();
        assertEquals("[订单支付, 购物金充值]", texts(all, R.id.tv_source).toString());
        current.findViewById(R.id.cl_top_up).performClick();
        follow();
        // The recharge dialog: the first tier's row is clicked, then the charge button.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView tiers = dialog.findViewById(R.id.recycle);
        tiers.getChildAt(0).findViewById(R.id.rv_name).performClick();
        dialog.findViewById(R.id.tv_charge).performClick();
        follow();
        assertTrue(current instanceof PayWayV2Activity);
        // The first tier asks for 500.00.
        assertEquals("确认支付 ¥500.00", ((TextView) current.findViewById(R.id.btnPay)).getText().toString());
        current.findViewById(R.id.btnPay).performClick();
        follow();
        // The payment ends in the user-cancelled message, and the backend balance is still 164.50,
        // so the recharge added nothing.
        assertEquals(current.getString(R.string.payment_user_cancel), toast());
        assertEquals("164.50", ask("virtualGold/query").getAsJsonObject().get("availableVirtualGold").getAsString());
    }

    @Test
    public void theRedPacketsShowUnderTheirTabsOnceEach() throws Exception {
        signIn();
        open("ybmpage://myredenvelope");
        assertEquals("12.5", ((TextView) current.findViewById(R.id.tv_red_envelope_amount)).getText().toString());
        View page = current.getWindow().getDecorView();
        // the tabs usable, used up and expired, each with its packets once
        assertEquals("[新客红包, 满减红包, 年货节红包]", texts(page, R.id.tvRedEnvelopeName).toString());
        current.findViewById(R.id.rb_red_envelope_record).performClick();
        follow();
        // the records' tabs all, income and spending
        assertEquals("[-7.50, -10.00, +20.00, +10.00, +20.00, +10.00, -7.50, -10.00]", texts(page, R.id.amountTV).toString());
    }

    @Test
    public void theWealthPagesFinanceRowsEachOpenTheirApplication() throws Exception {
        signIn();
        open("ybmpage://mywealth");
        Activity wealth = current;
        View list = current.findViewById(R.id.rvMyWealth);
        assertEquals("[我的银行卡, 购物金, 平安借款, 京东支付, 农行易购金, 小赢贷]", texts(list, R.id.tvTitle).toString());
        // the Ping An loan goes on to its KYB SDK, whose stand-in answers on the EventBus
        KybAnswers kyb = new KybAnswers();
        // Registered only around this click and its follow(), so that exactly one answer is
        // counted from this row's flow.
        EventBus.getDefault().register(kyb);
        PayTest.row(list, "平安借款").performClick();
        follow();
        EventBus.getDefault().unregister(kyb);
        assertEquals(1, kyb.answers.size());
        PayTest.row(list, "京东支付").performClick();
        follow();
        // This row opens CommonH5Activity with the page passed as HTML in the commonHtmlStr extra,
        // not as a URL.
        assertTrue(current instanceof CommonH5Activity && current.getIntent().getStringExtra("commonHtmlStr").contains("<h1>京东支付</h1>"));
        // The wealth screen becomes current again, so the next row is clicked from it and follow()
        // reads what it starts.
        current = wealth;
        PayTest.row(list, "农行易购金").performClick();
        follow();
        assertTrue(current instanceof NongWebviewActivity);
        // The URL opened must equal the h5Url the backend gives the same merchant for
        // abchinaLoan/preApply.
        assertEquals(ask("abchinaLoan/preApply").getAsJsonObject().get("h5Url").getAsString(), current.getIntent().getStringExtra("url"));
        current = wealth;
        PayTest.row(list, "小赢贷").performClick();
        follow();
        assertTrue(current instanceof CommonH5Activity);
        // Here the backend is asked with creditChannel set to 4, and its h5Url must be the URL
        // opened.
        assertEquals(ask("loan/preApply", "creditChannel", "4").getAsJsonObject().get("h5Url").getAsString(), current.getIntent().getStringExtra("url"));
    }

    /**
     * Collects each KybStatusInfo posted on the default EventBus while it is registered.
     */
    public static class KybAnswers {
        final List<KybStatusInfo> answers = new ArrayList<>();

        @Subscribe
        public void on(KybStatusInfo info) {
            answers.add(info);
        }
    }

    /**
     * All fragments held by the current activity's support fragment manager; the tests read index
     * 0 as the first page.
     */
    List<Fragment> pages() {
        return ((FragmentActivity) current).getSupportFragmentManager().getFragments();
    }
}
