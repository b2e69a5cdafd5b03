/*
 * Tests that sign in to the main screen and drive its home tab. They find the home fragment among
 * the activity's fragments and a feed page among its child fragments, then scroll the feed until a
 * floor shows. After tapping it they compare the goods the opened screen lists with seeded names
 * or the backend's answer. all lists a view tree pre-order including hidden views, so the finders
 * built on it filter on isShown themselves. The static helpers cartLines, goods, find and all take
 * no state from the test instance. A missing view, tab or list fails with an AssertionError naming
 * it rather than returning null.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeFeedFragment;
import app.util.SpUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.android.material.tabs.TabLayout;
import com.fenterio.activity.OftenBuyActivity;
import com.valrifen.R;
import com.valrifen.activity.AddressListActivity;
import com.valrifen.activity.ChannelActivity;
import com.valrifen.activity.SubjectActivity;
import com.valrifen.bean.RowsBean;
import com.valrifen.home.MainActivity;
import com.valrifen.home.newpage.AllDrugActivity;
import com.valrifen.home.newpage.GalsaRixListActivity;
import com.valrifen.home.newpage.HomeSteadyLayoutFragmentV3;
import com.valrifen.home.ui.MainTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The home tab: its feed tabs, the taps on its floors and adding to the cart from the goods they open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class HomeTabTest extends SignedIn {

    @Test
    public void aFeedTabListsTheProductsOfItsCategory() throws Exception {
        signIn();
        // Tab index 1 of the home's tab strip is the feed page whose tab id is "11".
        find(home().getView(), TabLayout.class).getTabAt(1).select();
        follow();
        List<String> titles = texts(feed("11").getView(), R.id.tv_title);
        // Both seeded cold-medicine names must appear in the feed.
        assertTrue(titles.toString(), titles.stream().anyMatch(t -> t.contains("感冒灵颗粒")) && titles.stream().anyMatch(t -> t.contains("板蓝根颗粒")));
        // No title outside the two names may appear, so only the category's goods are listed.
        assertTrue(titles.toString(), titles.stream().allMatch(t -> t.contains("感冒灵颗粒") || t.contains("板蓝根颗粒")));
    }

    @Test
    public void theOftenBoughtFloorOpensTheMerchantsOftenBoughtGoods() throws Exception {
        signIn();
        floor(R.id.tv_title, "常购清单").performClick();
        follow();
        assertEquals(GalsaRixListActivity.class, current.getClass());
        // the merchant's bought goods, the most bought first
        List<String> shown = goods(current.getWindow().getDecorView());
        List<String> bought = new java.util.ArrayList<>();
        // The page size equals the count shown, so the backend's first page covers the same rows
        // the screen holds.
        for (com.google.gson.JsonElement row : ask("layout/getGalsaRixList", "pageNum", "1", "pageSize", String.valueOf(shown.size()), "anchorCsuIds", "")
                .getAsJsonObject().getAsJsonArray("productList")) bought.add(row.getAsJsonObject().get("showName").getAsString());
        // At least three rows are required, so the order check compares more than one or two
        // items.
        assertTrue(shown.size() >= 3);
        assertEquals(bought, shown);
        // The first card's name on screen matches the backend's most bought product.
        assertEquals(bought.get(0), texts(current.getWindow().getDecorView(), R.id.tv_good_name).get(0));
    }

    @Test
    public void theSuperSavingFloorOpensTheTopicItsLinkNames() throws Exception {
        signIn();
        floor(R.id.tv_main_title, "超值特惠").performClick();
        follow();
        assertEquals(SubjectActivity.class, current.getClass());
        assertEquals(List.of("感冒灵颗粒", "板蓝根颗粒"), goods(current.getWindow().getDecorView()));
    }

    @Test
    public void aShortcutIconOfAChannelOpensTheChannel() throws Exception {
        signIn();
        // An id of 0 matches any view with the text; tap then climbs to the parent that takes the
        // click.
        tap(floor(0, "感冒专区"));
        assertEquals(ChannelActivity.class, current.getClass());
        assertEquals(List.of("感冒灵颗粒", "板蓝根颗粒", "阿莫西林胶囊", "头孢克肟分散片"), goods(current.getWindow().getDecorView()));
    }

    @Test
    public void aShortcutIconOpensTheScreenOfItsAction() throws Exception {
        signIn();
        // Tab "0" is the home's first feed, searched here with any id.
        tap(floor("0", 0, "收货地址"));
        assertEquals(AddressListActivity.class, current.getClass());
        assertTrue(texts(current.getWindow().getDecorView(), R.id.item_address_content).contains("湖北省武汉市洪山区珞南街道珞喻路100号"));
    }

    @Test
    public void theCapsuleOpensItsLink() throws Exception {
        signIn();
        // A null text matches the capsule's image view by its id alone.
        tap(floor("0", R.id.iv_only_one, null));
        assertEquals(OftenBuyActivity.class, current.getClass());
        assertFalse(texts(current.getWindow().getDecorView(), R.id.tv_goods_name).isEmpty());
    }

    @Test
    public void aCategoryTabsBannerOpensItsChannel() throws Exception {
        signIn();
        find(home().getView(), TabLayout.class).getTabAt(1).select();
        follow();
        tap(floor("11", R.id.n_7f09056f, null));
        assertEquals(ChannelActivity.class, current.getClass());
        assertEquals(List.of("感冒灵颗粒", "板蓝根颗粒", "阿莫西林胶囊", "头孢克肟分散片"), goods(current.getWindow().getDecorView()));
    }

    @Test
    public void aCategoryTabsFastEntryOpensItsTopic() throws Exception {
        signIn();
        find(home().getView(), TabLayout.class).getTabAt(1).select();
        follow();
        tap(floor("11", 0, "感冒专题"));
        assertEquals(SubjectActivity.class, current.getClass());
        assertEquals(List.of("感冒灵颗粒", "板蓝根颗粒"), goods(current.getWindow().getDecorView()));
    }

    @Test
    public void theAllDrugsButtonOpensTheCategoryGoods() throws Exception {
        signIn();
        home().getView().findViewById(R.id.tabMore).performClick();
        follow();
        assertEquals(AllDrugActivity.class, current.getClass());
        assertFalse(goods(current.getWindow().getDecorView()).isEmpty());
    }

    @Test
    public void addingFromAnOftenBoughtCardRaisesTheCartTabsCount() throws Exception {
        signIn();
        // The main screen is kept so the test can return to it after the list page.
        MainActivity main = (MainActivity) current;
        floor(R.id.tv_title, "常购清单").performClick();
        follow();
        int lines = cartLines();
        // find returns the first shown plus button, which adds that card's product.
        find(current.getWindow().getDecorView(), R.id.plusIV).performClick();
        follow();
        assertEquals(lines + 1, cartLines());
        // The list page is finished and current set back to main; follow lets main refresh its
        // tabs before the badge is read.
        current.finish();
        current = main;
        follow();
        // Both sides go through String.valueOf, because the badge text is a CharSequence.
        assertEquals(String.valueOf(lines + 1), String.valueOf(((MainTabLayout) main.findViewById(R.id.tab_main)).getTab(2).getUnReadText().getText()));
    }

    @Test
    public void theHomePopUpShowsOnceAndCloses() throws Exception {
        signIn();
        // The pop-up is the fragment added under the tag "custom_image" once sign-in finishes.
        Fragment pop = ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag("custom_image");
        assertTrue(pop != null && pop.isAdded());
        pop.getView().findViewById(R.id.iv_custom_close).performClick();
        follow();
        assertFalse(pop.isAdded());
        assertEquals(0, ask("layout/indexDialog", "type", "0").getAsJsonObject().get("type").getAsInt());
    }

    @Test
    public void theFeedsMarketingDialogOffersItsCouponsToReceive() throws Exception {
        signIn();
        Fragment pop = ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag("custom_coupon");
        assertTrue(pop != null && pop.isAdded());
        View rows = pop.getView().findViewById(R.id.rv_custom_coupon);
        // The dialog lists two coupons of amounts 35 and 3.
        assertEquals(List.of("35", "3"), texts(rows, R.id.tv_item_amount));
        // The first shown receive button is tapped, so one coupon is received.
        find(rows, R.id.rtv_item_rightBtn).performClick();
        follow();
        // After receiving, exactly one row shows the use button.
        assertEquals(List.of("去使用"), texts(rows, R.id.tv_item_textBtn));
        JsonObject first = ask("layout/dialogDetail", "pageId", "801").getAsJsonObject().getAsJsonObject("detail")
                .getAsJsonArray("couponDtos").get(0).getAsJsonObject();
        // The backend records the first coupon, template 502, with state 2.
        assertEquals(502, first.get("templateId").getAsInt());
        assertEquals(2, first.get("state").getAsInt());
    }

    @Test
    public void theAllDrugsVoucherBagIsCollectedOnClosing() throws Exception {
        signIn();
        // signing in hides the bag's floating icon until a page stores 0 (the app's own sp verb, as a web page does)
        open("ybmaction://sp?sp_key=show_ad_collect_pop&sp_value=0");
        home().getView().findViewById(R.id.tabMore).performClick();
        follow();
        // The floating icon shows only after the stored 0 above.
        View icon = find(current.getWindow().getDecorView(), R.id.adSuspension);
        icon.performClick();
        follow();
        View bag = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(List.of("天降13元大礼包"), texts(bag, R.id.tv_title));
        bag.findViewById(R.id.iv_close).performClick();
        follow();
        assertEquals("礼包已领取，优惠券已放入您的账户", toast());
        // The icon is hidden once the bag has been collected.
        assertFalse(icon.isShown());
        // No bag remains on offer, and templates 501 and 504 are among the coupons held with state
        // 2.
        assertEquals(0, ask("couponPackage/findVoucherBagTemplateList").getAsJsonObject().getAsJsonArray("bagList").size());
        List<String> held = new java.util.ArrayList<>();
        for (JsonElement row : ask("voucher/findAllVoucherInfoWithShop", "state", "2").getAsJsonObject().getAsJsonArray("rows")) {
            held.add(row.getAsJsonObject().get("templateId").getAsString());
        }
        assertTrue(held.toString(), held.containsAll(List.of("501", "504")));
    }

    @Test
    public void theNewbieGuideStepsOnAndEndsOnSkip() throws Exception {
        signIn();
        View screen = current.getWindow().getDecorView();
        // Tapping tv_count starts the guide.
        find(screen, R.id.tv_count).performClick();
        follow();
        // find throws unless a next-step button is shown, so this line alone checks that the guide
        // moved on.
        find(screen, R.id.tv_step_next);
        find(screen, R.id.skip_bt).performClick();
        follow();
        // all also returns hidden views, so the check is that no skip button is still shown.
        assertTrue(all(screen).stream().noneMatch(v -> v.getId() == R.id.skip_bt && v.isShown()));
        // Skipping stores the finished flag under isFinishedNewBieGuide.
        assertTrue(SpUtils.getBoolean("isFinishedNewBieGuide", false));
    }

    private HomeSteadyLayoutFragmentV3 home() {
        // The home tab is the first HomeSteadyLayoutFragmentV3 among the activity's fragments;
        // failing here names the missing tab.
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeSteadyLayoutFragmentV3) return (HomeSteadyLayoutFragmentV3) f;
        }
        throw new AssertionError("no home tab");
    }

    /** The home tab's page of the feed tab with the given id. */
    private HomeFeedFragment feed(String tabId) {
        for (Fragment f : home().getChildFragmentManager().getFragments()) {
            // Only a page whose view exists counts, so a feed tab that is not yet created is not
            // returned.
            if (f instanceof HomeFeedFragment && ((HomeFeedFragment) f).getTabId().equals(tabId) && f.getView() != null) return (HomeFeedFragment) f;
        }
        throw new AssertionError("no feed tab " + tabId);
    }

    /** The number of lines in the signed-in merchant's cart, as the backend keeps it. */
    static int cartLines() throws Exception {
        return ask("getCartNum").getAsJsonObject().get("num").getAsInt();
    }

    /** The names of the goods a list on the screen holds, shown or below the fold. */
    static List<String> goods(View screen) {
        // The first shown list with a BaseQuickAdapter whose first row is a RowsBean is taken;
        // empty lists are skipped.
        for (View v : all(screen)) {
            if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() instanceof BaseQuickAdapter) {
                // Names come from the adapter's data, so rows below the fold are included.
                List<?> data = ((BaseQuickAdapter<?, ?>) ((RecyclerView) v).getAdapter()).getData();
                if (!data.isEmpty() && data.get(0) instanceof RowsBean) {
                    List<String> names = new java.util.ArrayList<>();
                    for (Object row : data) names.add(((RowsBean) row).getShowName());
                    return names;
                }
            }
        }
        throw new AssertionError("no goods list shown");
    }

    static <T extends View> T find(View view, Class<T> type) {
        // all is pre-order, so the outermost match of the type is returned.
        for (View v : all(view)) if (type.isInstance(v)) return type.cast(v);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private View floor(int id, String text) throws Exception {
        // Floors without a tab argument are looked up in tab "0".
        return floor("0", id, text);
    }

    /** Clicks the view, or the nearest of its parents that takes clicks, and follows where the app goes. */
    private void tap(View view) throws Exception {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        follow();
    }

    /** The view of the given id (0: any) and text (null: any) in the feed of a tab, scrolling down the feed until it shows. */
    private View floor(String tab, int id, String text) throws Exception {
        View list = find(feed(tab).getView(), RecyclerView.class);
        // The feed is scrolled up to 8 times by 600 px, which is 4800 px in all, before the lookup
        // fails; follow after each scroll lets new rows bind.
        for (int i = 0; i < 8; i++) {
            for (View v : all(list)) {
                // && binds tighter than ||, so a null text matches any view, and otherwise only a
                // TextView whose text equals it; contentEquals compares any CharSequence, styled
                // text included.
                if ((id == 0 || v.getId() == id) && v.isShown() && (text == null
                        || v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText()))) return v;
            }
            list.scrollBy(0, 600);
            follow();
        }
        throw new AssertionError("no floor " + text);
    }

    static View find(View view, int id) {
        // Hidden views with the id are skipped; the failure message names the id's resource entry.
        for (View v : all(view)) if (v.getId() == id && v.isShown()) return v;
        throw new AssertionError("no shown view " + view.getResources().getResourceEntryName(id));
    }

    static List<View> all(View view) {
        List<View> out = new java.util.ArrayList<>();
        out.add(view);
        // Each view comes before its children, and hidden views are included.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(all(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
