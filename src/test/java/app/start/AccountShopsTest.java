/*
 * Robolectric tests of the account screens for linked shops and basic info. Most begin with
 * signInToTheClinic, which signs in with an account of two shops, picks the first on the shop
 * chooser and opens the basic-info screen from the main screen. The tests then read row texts, tap
 * rows, and check which activity is started and what the backend now answers.
 */
package app.start;

import static app.start.AccountSettingsTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.valrifen.R;
import com.valrifen.activity.AccountBasicInfoActivity;
import com.valrifen.activity.ClerkInfoActivity;
import com.valrifen.activity.SelectLoginShopActivity;
import com.valrifen.activity.ShopInfoAuthenticationProcessingActivity;
import com.valrifen.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The account screen's linked shops and basic info, a switch to another shop, and a shop's clerks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class AccountShopsTest extends SignedIn {
    /** Signs in as the account of two shops and picks the approved one. */
    void signInToTheClinic() throws Exception {
        signIn("13800000002", "Pass1002");
        // With this account, sign-in must stop on the shop chooser rather than reach the main
        // screen.
        assertEquals(SelectLoginShopActivity.class, current.getClass());
        ((RecyclerView) current.findViewById(R.id.rv)).getChildAt(0).performClick();
        follow();
        assertEquals(MainActivity.class, current.getClass());
        open("ybmpage://accountbasicinfo");
        assertEquals(AccountBasicInfoActivity.class, current.getClass());
    }

    @Test
    public void listsTheLinkedShopsAndSwitchesToAnother() throws Exception {
        signInToTheClinic();
        RecyclerView shops = current.findViewById(R.id.rv);
        // each name follows its tag (the shop under review's), which the row draws as a span
        List<String> names = new ArrayList<>();
        for (String n : texts(shops, R.id.tv_code_name)) names.add(n.trim());
        assertEquals("[康宁社区诊所, 康宁药店二店]", names.toString());
        // Row 1 is the shop under review.
        shops.getChildAt(1).performClick();
        // The started activity is only read, not launched, so the review page is checked by class
        // name.
        Intent next = AccountSettingsTest.started(current);
        // the shop under review opens its review page, and the backend now serves that shop
        assertEquals(ShopInfoAuthenticationProcessingActivity.class.getName(), next.getComponent().getClassName());
        // A fresh backend login for the same account must now return merchant M1003, so the switch
        // reached the server.
        assertEquals("M1003", ask("v2/login", "mobileNumber", "13800000002", "password", "Pass1002")
                .getAsJsonObject().get("merchantId").getAsString());
    }

    @Test
    public void quittingAReviewPageOpenedFromTheAccountGoesBackToTheAccount() throws Exception {
        signInToTheClinic();
        ((RecyclerView) current.findViewById(R.id.rv)).getChildAt(1).performClick();
        // Here follow launches the review page itself, so its quit button can be tapped.
        follow();
        assertEquals(ShopInfoAuthenticationProcessingActivity.class, current.getClass());
        current.findViewById(R.id.tvQuite).performClick();
        // Quitting must start the basic-info screen again.
        assertEquals(AccountBasicInfoActivity.class.getName(), AccountSettingsTest.started(current).getComponent().getClassName());
    }

    @Test
    public void aShopsClerksOpenFromItsRow() throws Exception {
        signInToTheClinic();
        RecyclerView shops = current.findViewById(R.id.rv);
        // The clerk link sits inside the first shop's row, so it is looked up within that row.
        shops.getChildAt(0).findViewById(R.id.tv_clerk_info).performClick();
        follow();
        assertEquals(ClerkInfoActivity.class, current.getClass());
        // Exactly one clerk row is expected, shown with its phone label.
        assertEquals("[手机号: 13911113001]", texts(current.findViewById(R.id.rv), R.id.tv_phone).toString());
    }

    @Test
    public void theBasicInfoTabShowsTheShopsCompany() throws Exception {
        signIn();
        open("ybmpage://accountbasicinfo");
        ((ViewPager) current.findViewById(R.id.viewPager)).setCurrentItem(2);
        follow();
        assertEquals("仁心大药房", text(current, R.id.tv_company_name));
        assertEquals("单体药店", text(current, R.id.tv_company_type));
        assertEquals("电子普通发票", text(current, R.id.tv_invoice_type));
    }

    @Test
    public void theNewerAccountScreenListsTheSavedAccountAndTheBasicInfo() throws Exception {
        signIn();
        open("ybmpage://accountbasicinfo1");
        assertEquals("[仁心大药房]", texts(current.findViewById(R.id.listView), R.id.name_text).toString());
        ((ViewPager2) current.findViewById(R.id.vp)).setCurrentItem(1);
        follow();
        assertEquals("仁心大药房", text(current, R.id.tvName));
        assertEquals("中西成药、维矿营养、医疗器械", text(current, R.id.tvShopMainRange));
    }
}
