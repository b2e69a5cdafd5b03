/*
 * Drives the home zone screens through their route links and checks which goods names each one
 * shows, either against fixed lists or against the backend's own answer. Each test signs in, opens
 * a route with open(), and then inspects current, which the tests treat as the activity the route
 * led to. After each click or page change, follow() is called before the next check. Goods lists
 * are read through HomeTabTest's helpers. Where the expected order comes from the backend, the
 * test asks the same endpoint with ask() and compares. The private tab() helper finds a topic
 * tab's page by its fragment arguments.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrifen.R;
import com.fenterio.activity.OftenBuyActivity;
import com.fenterio.activity.PushRecommendProductActiviy;
import com.valrifen.activity.ChannelActivity;
import com.valrifen.activity.ClinicActivity;
import com.valrifen.activity.CommonProcureActivity;
import com.valrifen.activity.ControlMallActivity;
import com.valrifen.activity.CrmRecommendActivity;
import com.valrifen.activity.CrmRecommendHistoryActivity;
import com.valrifen.activity.MineVipGiftActivity;
import com.valrifen.activity.POPActivity;
import com.valrifen.view.ClinicLayout;
import com.valrifen.activity.ControlMarketActivity;
import com.valrifen.activity.SubjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The screens of the home's zones: channels, topics, controlled sales, clinic, often bought, third-party shops, rep and pushed recommendations, each listing its goods from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class HomeZonesTest extends SignedIn {

    @Test
    public void aChannelListsItsGoodsAndAddsOneToTheCart() throws Exception {
        // The route's path carries a number and the zone's title. The test checks the first row's
        // name carries its pack size after a slash, then taps a plus button and expects the cart
        // to gain one line.
        signIn();
        open("ybmpage://homeSteadyChannel/1/感冒专区");
        assertEquals(ChannelActivity.class, current.getClass());
        assertEquals(List.of("感冒灵颗粒", "板蓝根颗粒", "阿莫西林胶囊", "头孢克肟分散片"), HomeTabTest.goods(current.getWindow().getDecorView()));
        assertEquals("感冒灵颗粒/10g*9袋", texts(current.getWindow().getDecorView(), R.id.tv_name).get(0));
        // The line count is read before the tap, so the check below holds whatever the account
        // already had in the cart. One more line appears only if that product was not in the cart
        // yet.
        int lines = HomeTabTest.cartLines();
        HomeTabTest.find(current.getWindow().getDecorView(), R.id.plusButton).performClick();
        Thread.sleep(500); // the stepper sends the change once 400 ms have passed on the clock since the tap
        // The cart is counted again only after the sleep and follow(), so the stepper's delayed
        // change has been sent.
        follow();
        assertEquals(lines + 1, HomeTabTest.cartLines());
    }

    @Test
    public void aTopicShowsItsTabsAndEachTabsGoods() throws Exception {
        signIn();
        open("ybmpage://homeSubject/1/1");
        assertEquals(SubjectActivity.class, current.getClass());
        // The tab strip is expected to hold two tabs, and the title at index 1 is checked.
        SlidingTabLayout tabs = current.findViewById(R.id.stl_subject);
        assertEquals(2, tabs.getTabCount());
        assertEquals("肠胃用药", tabs.getTitleView(1).getText().toString());
        // tab() looks the page up by its minorTitle argument rather than by position in the
        // fragment manager.
        assertEquals(List.of("感冒灵颗粒", "板蓝根颗粒"), HomeTabTest.goods(tab("感冒用药")));
        ((ViewPager) current.findViewById(R.id.vp_subject)).setCurrentItem(1);
        follow();
        assertEquals(List.of("蒙脱石散", "健胃消食片"), HomeTabTest.goods(tab("肠胃用药")));
    }

    @Test
    public void myControlledSalesListsTheGoodsOfItsFlag() throws Exception {
        signIn();
        open("ybmpage://controlmarketactivity");
        assertEquals(ControlMarketActivity.class, current.getClass());
        // The nine names are compared as one list, so both the set and the order must match.
        assertEquals(List.of("感冒灵颗粒", "板蓝根颗粒", "头孢克肟分散片", "蒙脱石散", "维生素C片", "复合维生素B片", "葡萄糖酸钙口服液",
                "医用外科口罩", "碘伏消毒液"), HomeTabTest.goods(current.getWindow().getDecorView()));
    }

    @Test
    public void theControlledSalesMallShowsItsGoodsModule() throws Exception {
        signIn();
        open("ybmpage://controlmall");
        assertEquals(ControlMallActivity.class, current.getClass());
        assertEquals(List.of("阿莫西林胶囊", "健胃消食片", "创可贴"), HomeTabTest.goods(current.getWindow().getDecorView()));
    }

    @Test
    public void theClinicZoneListsACategorysGoods() throws Exception {
        signIn();
        open("ybmpage://clinicactivity/2/1");
        assertEquals(ClinicActivity.class, current.getClass());
        // tab 2 (oral medicines), its category 1 (stomach), as the route names them
        ViewPager pages = current.findViewById(R.id.viewpager);
        // A current item of 2 confirms that the route's first number chose the pager page.
        assertEquals(2, pages.getCurrentItem());
        List<List<String>> shown = new java.util.ArrayList<>();
        // Pager children are scanned instead of indexed, because a ViewPager's child order follows
        // when pages were added, not their position.
        for (int i = 0; i < pages.getChildCount(); i++) {
            try {
                // Only ClinicLayout pages are read. goods() throws AssertionError on a page whose
                // list is empty, which the catch below skips.
                if (pages.getChildAt(i) instanceof ClinicLayout) shown.add(HomeTabTest.goods(pages.getChildAt(i)));
            } catch (AssertionError notLoaded) {
                // a page the pager has not loaded yet
            }
        }
        // Passes if any loaded page shows exactly these two goods. shown is the failure message,
        // so a failure prints every page's list.
        assertTrue(shown.toString(), shown.contains(List.of("蒙脱石散", "健胃消食片")));
    }

    @Test
    public void theOftenBoughtListShowsTheMerchantsOrderedGoods() throws Exception {
        signIn();
        open("ybmpage://oftenBuy");
        assertEquals(OftenBuyActivity.class, current.getClass());
        // the rows that fit on the screen: the merchant's ordered goods, the most ordered first (the default sort)
        List<String> shown = texts(current.getWindow().getDecorView(), R.id.tv_goods_name);
        List<String> ordered = new java.util.ArrayList<>();
        // The same endpoint is asked with thirtyDays=0 and order=1, and only each row's showName
        // is kept for the comparison.
        for (com.google.gson.JsonElement row : ask("recommend/v2/often/purchase", "thirtyDays", "0", "order", "1").getAsJsonObject().getAsJsonArray("rows")) {
            ordered.add(row.getAsJsonObject().get("showName").getAsString());
        }
        // At least three rows must be on screen, so the prefix check below cannot pass on an empty
        // or single-row screen.
        assertTrue(shown.size() >= 3);
        // The screen's names are compared with the first shown.size() backend names: with 5
        // visible rows, ordered.subList(0, 5). If the backend returned fewer rows than are shown,
        // subList throws IndexOutOfBoundsException.
        assertEquals(ordered.subList(0, shown.size()), shown);
    }

    @Test
    public void aThirdPartyShopListsItsGoods() throws Exception {
        signIn();
        // The route carries the shop's display name and its code as two path segments.
        open("ybmpage://popactivity/康源药业店/ORG02");
        assertEquals(POPActivity.class, current.getClass());
        assertEquals(List.of("阿莫西林胶囊", "头孢克肟分散片", "健胃消食片", "复合维生素B片", "创可贴"), HomeTabTest.goods(current.getWindow().getDecorView()));
    }

    @Test
    public void aRecommendationOfTheHistoryListsItsGoods() throws Exception {
        signIn();
        open("ybmpage://crmrecommendactivity");
        // The landing page lists five goods. The history entry opened below lists three, so the
        // second check shows that the entry's own goods were loaded.
        assertEquals(List.of("蒙脱石散", "复合维生素B片", "创可贴", "阿莫西林胶囊", "碘伏消毒液"), HomeTabTest.goods(current.getWindow().getDecorView()));
        current.findViewById(R.id.tv_right).performClick();
        follow();
        assertEquals(CrmRecommendHistoryActivity.class, current.getClass());
        ((View) HomeTabTest.find(current.getWindow().getDecorView(), R.id.tv_time).getParent()).performClick();
        follow();
        assertEquals(CrmRecommendActivity.class, current.getClass());
        assertEquals(List.of("蒙脱石散", "复合维生素B片", "创可贴"), HomeTabTest.goods(current.getWindow().getDecorView()));
    }

    @Test
    public void aPushedRecommendationListsTheGoodsOfItsRequest() throws Exception {
        signIn();
        String request = StartApp.server.baseUrl() + "app/search/v1/productList?keyword=维生素";
        // requestUrl is Base64 of the UTF-8 URL with NO_WRAP, so no line breaks enter it. It is
        // then URL-encoded because Base64 may contain +, / and =.
        open("ybmpage://push_recommend_product?push_recommend_title=维生素专场&requestUrl="
                + java.net.URLEncoder.encode(android.util.Base64.encodeToString(request.getBytes("UTF-8"), android.util.Base64.NO_WRAP), "UTF-8"));
        assertEquals(PushRecommendProductActiviy.class, current.getClass());
        // Names are read from tv_good_name views directly rather than through goods().
        assertEquals(List.of("维生素C片", "复合维生素B片"), texts(current.getWindow().getDecorView(), R.id.tv_good_name));
    }

    @Test
    public void theCommonPurchasesListTheGoodsTheMerchantBoughtMost() throws Exception {
        signIn();
        open("ybmpage://commonprocureactivity");
        assertEquals(CommonProcureActivity.class, current.getClass());
        List<String> bought = new java.util.ArrayList<>();
        // Asks for the first page of up to ten rows, starting at offset 0.
        for (com.google.gson.JsonElement row : ask("orders/common", "limit", "10", "offset", "0").getAsJsonObject().getAsJsonArray("rows")) {
            bought.add(row.getAsJsonObject().get("showName").getAsString());
        }
        // More than one row is required, so the equality below also checks order.
        assertTrue(bought.size() > 1);
        // The whole list must match, so the screen has to show every row ask() returned, in the
        // same order.
        assertEquals(bought, HomeTabTest.goods(current.getWindow().getDecorView()));
    }

    @Test
    public void theGiftPackagesShowTheirStateAndAnOpenOneLeadsToOrdering() throws Exception {
        signIn();
        open("ybmpage://minevipgiftactivity");
        assertEquals(MineVipGiftActivity.class, current.getClass());
        // The two packages' states are listed in row order: the first still leads to ordering, the
        // second is claimed.
        assertEquals(List.of("去下单", "已领取"), texts(current.getWindow().getDecorView(), R.id.tvStatus));
        // The click is expected to hit the first tvStatus, the open package's, which leads to
        // MainActivity.
        HomeTabTest.find(current.getWindow().getDecorView(), R.id.tvStatus).performClick();
        follow();
        assertEquals(com.valrifen.home.MainActivity.class, current.getClass());
    }

    /** The view of the topic's tab page with the given name. */
    private View tab(String name) {
        // Fragments without arguments are skipped, so getString is never called on null. The
        // returned view is null if the fragment has not created it yet.
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && name.equals(f.getArguments().getString("minorTitle"))) return f.getView();
        }
        // With no match, the test fails with the missing tab's name.
        throw new AssertionError("no tab " + name);
    }
}
