/*
 * Checks the IOU credit pages through their ybmpage links. One test signs in as an account without
 * a credit line, applies through the wish-list form and sees its status turn to under review. The
 * other reads the default account's granted line, its amounts and its transactions list. Each
 * figure is read off the views by id and compared as the joined list of texts.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.activity.MedicineIousActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The IOU credit: a shop without a credit line applies for one; a granted line shows its money and transactions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class, qualifiers = "h1600dp")
public class CreditTest extends SignedIn {

    @Test
    public void aCreditApplicationIsKeptAndGoesUnderReview() throws Exception {
        signIn("13800000021", "Pass1021");
        open("ybmpage://mybanking");
        assertEquals("[未申请]", texts(current.findViewById(R.id.rvBanking), R.id.tvStatusText).toString());
        // The link's query fills in the shop, contact and phone on the form; only the loan amount
        // and the registered funds are typed in.
        open("ybmpage://mybankingforwishlist?shop_name=百草堂药店&name=陈静&phone=13800000021");
        ((TextView) current.findViewById(R.id.et_loans)).setText("20000");
        // A loan amount alone is refused: without registered funds, the empty-fund message is
        // shown and nothing is submitted.
        current.findViewById(R.id.btn_submit).performClick();
        follow();
        assertEquals(current.getString(R.string.banking_fund_empty), toast());
        ((TextView) current.findViewById(R.id.et_register_fund)).setText("500000");
        current.findViewById(R.id.btn_submit).performClick();
        follow();
        assertEquals("提交成功", toast());
        open("ybmpage://mybanking");
        assertEquals("[审核中]", texts(current.findViewById(R.id.rvBanking), R.id.tvStatusText).toString());
    }

    @Test
    public void theCreditLineShowsItsMoneyAndItsTransactionsByDay() throws Exception {
        signIn();
        open("ybmpage://mybanking");
        // 49783.20 available is the 50000.00 line less the 216.80 still to be repaid, the figures
        // the credit page shows below.
        assertEquals("[【当前可用额度】49783.20]", texts(current.findViewById(R.id.rvBanking), R.id.tvStatusText).toString());
        current.findViewById(R.id.layoutFinance).performClick();
        follow();
        assertTrue(current instanceof MedicineIousActivity);
        View page = current.getWindow().getDecorView();
        assertEquals("[49783.20]", texts(page, R.id.tv_account_money).toString());
        assertEquals("[50000.00]", texts(page, R.id.tv_a_combination_money).toString());
        assertEquals("[216.80]", texts(page, R.id.tv_amount_to_be_also_money).toString());
        current.findViewById(R.id.rl_transaction_details).performClick();
        follow();
        page = current.getWindow().getDecorView();
        // Each transaction row names its own order, so one order number appears twice in the list.
        assertEquals("[订单:YBM20261208000002, 订单:YBM20261201000001, 订单:YBM20261201000001]", texts(page, R.id.tv_order_no).toString());
    }
}
