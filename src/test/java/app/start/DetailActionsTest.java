/*
 * Robolectric tests that sign in, open a product detail route or the favourites screen, and tap
 * through the real views, popups and dialogs. Each test then checks the shown text against a fixed
 * seed value or against the backend's own answer to the same query, made through ask. Every test
 * starts with signIn, and open sets current to the page the route starts. follow is called after
 * each click so the screens and requests the click sets off have settled before anything is read.
 * The quantity popup sends its requests only after a real-time delay, so those tests sleep past it
 * before following. The static byId and byText helpers search a view tree depth-first for the
 * first shown match.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.constant.IntentKeys;

import com.calvaria.app.view.CommonRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenterio.feature.collect.CollectFragment;
import com.valrifen.bean.RowsBean;
import com.valrifen.R;
import com.valrifen.activity.BigPicActivity;
import com.valrifen.activity.CommonH5Activity;
import com.valrifen.activity.DepreciateInformActivity;
import com.valrifen.activity.HistoryActivity;
import com.valrifen.activity.ProductDetailActivity;
import com.valrifen.activity.SpecificationActivity;
import com.valrifen.business.correction.ui.activity.OthersCorrectionActivity;
import com.valrifen.business.correction.ui.activity.PriceCorrectionActivity;
import com.valrifen.business.shop.ui.ShopAllActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The product detail page's actions (cart, favourite, price-drop alert, pictures, error report) and the favourites list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class DetailActionsTest extends SignedIn {

    @Test
    public void addToCartPutsTheProductInTheBackendsCart() throws Exception {
        signIn();
        // The cart count is read before adding, so the final check is relative and holds whatever
        // the seeded cart already contains.
        int before = ask("getCartNum").getAsJsonObject().get("num").getAsInt();
        open("ybmpage://productdetail/1001");
        // Tapping the add button opens the quantity popup, which is then the application's latest
        // popup window.
        current.findViewById(R.id.ll_add_product).performClick();
        follow();
        // the quantity popup of the add-to-cart button confirms the quantity shown
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.n_7f090a93).performClick();
        // the stepper sends the quantity once 400 ms of real time passed without another tap
        Thread.sleep(500);
        follow();
        // One confirmed add must raise the backend's count by exactly one.
        assertEquals(before + 1, ask("getCartNum").getAsJsonObject().get("num").getAsInt());
    }

    @Test
    public void quantityPopupShowsTheTrialTotalAndTheShopsFreightTip() throws Exception {
        signIn();
        open("ybmpage://productdetail/1001");
        current.findViewById(R.id.ll_add_product).performClick();
        follow();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // the popup asks the trial of its quantity 300 ms after it opens and after each step
        Thread.sleep(500);
        follow();
        // The popup opens at one unit, so the total equals the unit price of 12.80.
        assertEquals("合计：￥12.80", ((TextView) popup.findViewById(R.id.n_7f090e37)).getText().toString());
        // After this tap the total doubles to 25.60, which is two units at 12.80; the request
        // fires only after the delay, hence the sleep before reading.
        popup.findViewById(R.id.n_7f0905b0).performClick();
        Thread.sleep(500);
        follow();
        assertEquals("合计：￥25.60", ((TextView) popup.findViewById(R.id.n_7f090e37)).getText().toString());
        // The backend's trial for quantity 2 gives the expected tip, so the test does not fix the
        // tip's wording beyond its containing 包邮.
        String tip = ask("addCartTrial", "skuId", "1001", "quantity", "2").getAsJsonObject().get("freightTips").getAsString();
        assertTrue(tip, tip.contains("包邮"));
        assertEquals(tip, ((TextView) popup.findViewById(R.id.n_7f090e30)).getText().toString());
        // the self-run shop's ticked lines and these two come to less than its free-shipping amount
        assertEquals("+8元运费", ((TextView) popup.findViewById(R.id.n_7f090d4a)).getText().toString());
    }

    @Test
    public void detailsFreightTipFollowsTheCart() throws Exception {
        signIn();
        open("ybmpage://productdetail/1001");
        TextView tip = current.findViewById(R.id.tv_delivery_tips);
        // Before anything is added, the detail's tip already equals the backend's freight answer
        // for sku 1001 in shop ORG01.
        assertEquals(freightTip(), tip.getText().toString());
        current.findViewById(R.id.ll_add_product).performClick();
        follow();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.n_7f090a93).performClick();
        Thread.sleep(500);
        follow();
        String after = freightTip();
        // Either prefix is accepted, an amount still missing or the threshold reached, so the test
        // does not depend on the cart's total. Passing the tip as the message shows it on failure.
        assertTrue(after, after.startsWith("还差¥") || after.startsWith("已满"));
        // The label on the still-open detail has been refreshed to the backend's new tip.
        assertEquals(after, tip.getText().toString());
    }

    @Test
    public void combinationOfAGroupPurchaseIsRepricedWhenAQuantityChanges() throws Exception {
        signIn();
        // the search row of the group purchase (seed 1012) opens its detail with its combination
        open("ybmpage://searchproduct/碘伏");
        ((ViewGroup) current.findViewById(R.id.n_7f090b4d)).getChildAt(0).performClick();
        // The search row must open the product detail and not another screen.
        follow();
        assertEquals(ProductDetailActivity.class, current.getClass());
        View combination = current.findViewById(R.id.n_7f090652);
        // two bottles at the group purchase's price and one of the combination's product at its price in it
        assertEquals("到手价：¥20.10", ((TextView) byId(combination, R.id.tvTotalPrice)).getText().toString());
        // byText returns the name's own TextView; the loop below climbs its parents until one
        // holds an add button, which is that product's row in the combination.
        View row = byText(combination, "板蓝根颗粒");
        while (row.findViewById(R.id.btn_add_cart) == null) row = (View) row.getParent();
        row.findViewById(R.id.btn_add_cart).performClick();
        follow();
        // The total rises by 8.50, from 20.10 to 28.60, for the one extra unit, and the saving
        // shown is recomputed along with it.
        assertEquals("到手价：¥28.60", ((TextView) byId(combination, R.id.tvTotalPrice)).getText().toString());
        assertEquals("为您省：¥3.60", ((TextView) byId(combination, R.id.tvDiscount)).getText().toString());
    }

    @Test
    public void favouriteAndUnfavouriteFromTheMoreMenu() throws Exception {
        signIn();
        open("ybmpage://productdetail/1001");
        // Favouriting is checked on the backend's list of all tabs rather than on the menu.
        menuItem(R.id.ll_tool_favorite).performClick();
        follow();
        assertTrue(favourites("").contains(1001L));
        // The menu is opened again, so the label read comes from the popup shown after the change.
        View favourite = menuItem(R.id.ll_tool_favorite);
        assertEquals("已收藏", ((TextView) favourite.findViewById(R.id.tv_tool_favorite)).getText().toString());
        favourite.performClick();
        follow();
        assertFalse(favourites("").contains(1001L));
    }

    @Test
    public void priceDropAlertIsKeptAndAWrongPriceIsRefused() throws Exception {
        signIn();
        open("ybmpage://productdetail/1002");
        menuItem(R.id.tv_pop_depreciate).performClick();
        follow();
        assertEquals(DepreciateInformActivity.class, current.getClass());
        TextView expected = current.findViewById(R.id.mTvDitchPrice);
        // 10 is not below product 1002's current price, so the page refuses it with a toast and
        // does not leave.
        expected.setText("10");
        current.findViewById(R.id.finish).performClick();
        follow();
        assertEquals("渠道价格必须低于当前价格", toast());
        // 8.8 passes the check, and the alert is stored on the sku.
        expected.setText("8.8");
        current.findViewById(R.id.finish).performClick();
        follow();
        JsonObject row = ask("sku/findSkuDetail", "id", "1002").getAsJsonObject().getAsJsonObject("rows");
        // The stored alert shows in the sku's detail as favoriteStatus 1 with businessType 2.
        assertEquals(1, row.get("favoriteStatus").getAsInt());
        assertEquals(2, row.get("businessType").getAsInt());
    }

    @Test
    public void bannerPictureOpensThePictureViewer() throws Exception {
        signIn();
        open("ybmpage://productdetail/1001");
        ViewPager banner = current.findViewById(R.id.vp);
        banner.getChildAt(0).performClick();
        follow();
        assertEquals(BigPicActivity.class, current.getClass());
        // The banner of product 1001 holds one picture, so the viewer's pager has one page and its
        // counter reads 1/1.
        assertEquals(1, ((ViewPager) current.findViewById(R.id.n_7f091413)).getAdapter().getCount());
        assertEquals("1/1", ((TextView) current.findViewById(R.id.rtv_rigth)).getText().toString());
    }

    @Test
    public void priceErrorReportIsSentFromTheDetailMenu() throws Exception {
        signIn();
        open("ybmpage://productdetail/1001");
        menuItem(R.id.tv_pop_correction).performClick();
        follow();
        current.findViewById(R.id.priceTv).performClick();
        follow();
        assertEquals(PriceCorrectionActivity.class, current.getClass());
        // The report page starts from the detail's current price of 12.80, the same unit price the
        // quantity popup uses.
        assertEquals("12.80", ((TextView) current.findViewById(R.id.currentPriceTv)).getText().toString());
        current.findViewById(R.id.correctionReasonCl).performClick();
        // The reason is picked from the dialog that tapping the reason row opens.
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "售价偏高").performClick();
        View submit = current.findViewById(R.id.correctionSubmitTv);
        // A reason alone does not enable submitting; the lower price and the platform name must be
        // filled in too.
        assertFalse(submit.isEnabled());
        ((TextView) current.findViewById(R.id.discountsEt)).setText("11.5");
        ((TextView) current.findViewById(R.id.platformNameEt)).setText("某医药平台");
        assertTrue(submit.isEnabled());
        submit.performClick();
        follow();
        assertEquals("提交成功，感谢您的反馈", toast());
        // After a successful submit the page closes itself.
        assertTrue(current.isFinishing());
    }

    @Test
    public void pastedPriceWithTwoPointsIsRefused() throws Exception {
        signIn();
        open("ybmpage://productdetail/1001");
        menuItem(R.id.tv_pop_correction).performClick();
        follow();
        current.findViewById(R.id.priceTv).performClick();
        follow();
        TextView discounts = current.findViewById(R.id.discountsEt);
        discounts.setText("1.2.3");
        // The text ends up empty, so a value with two decimal points is refused as a whole rather
        // than cut to a valid prefix.
        assertEquals("", discounts.getText().toString());
    }

    @Test
    public void otherErrorReportSendsItsNoteWithAPictureFromTheGallery() throws Exception {
        signIn();
        open("ybmpage://productdetail/1001");
        menuItem(R.id.tv_pop_correction).performClick();
        follow();
        current.findViewById(R.id.othersTv).performClick();
        follow();
        assertEquals(OthersCorrectionActivity.class, current.getClass());
        ((TextView) current.findViewById(R.id.instructionsEt)).setText("包装与图片不符");
        View submit = current.findViewById(R.id.correctionSubmitTv);
        // A note alone does not enable submitting; a picture is also needed.
        assertFalse(submit.isEnabled());
        // storage was allowed before; the add tile's sheet opens the gallery, which hands back a picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((RecyclerView) current.findViewById(R.id.pickPhotoRv)).getChildAt(0).findViewById(R.id.fiv).performClick();
        // The button in the add tile's sheet starts the gallery, which becomes the next started
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.goCameraTv).performClick();
        // The gallery intent is kept so its result can be delivered back to the page as if the
        // gallery had returned.
        Intent gallery = shadowOf(current).getNextStartedActivity();
        File picture = new File(current.getCacheDir(), "report.png");
        // A small file is written so that the path handed back points at an existing file.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        // PictureSelector.putIntentResult builds the result intent that carries the chosen media
        // list.
        shadowOf(current).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        assertTrue(submit.isEnabled());
        submit.performClick();
        follow();
        assertEquals("提交成功，感谢您的反馈", toast());
        List<JsonObject> reports = StartApp.server.errorReports();
        // Reports accumulate on the test server, so the last one is the report this test sent.
        JsonObject report = reports.get(reports.size() - 1);
        // The report carries the sku, type "3" for this kind of report, and the typed note.
        assertEquals(List.of("1001", "3", "包装与图片不符"), List.of(report.get("skuId").getAsString(),
                report.get("type").getAsString(), report.get("supplementNote").getAsString()));
    }

    @Test
    public void favouritesListShowsTheTabsAndRemovesOne() throws Exception {
        signIn();
        // Tab 0 lists every favourite; tabs 1 to 3 each list one seeded product.
        open("ybmpage://collectactivity/0");
        List<String> all = names(0);
        assertTrue(all.containsAll(List.of("阿莫西林胶囊", "医用外科口罩", "头孢克肟分散片")));
        assertEquals(List.of("阿莫西林胶囊"), names(1));
        assertEquals(List.of("医用外科口罩"), names(2));
        assertEquals(List.of("头孢克肟分散片"), names(3));
        // The id is taken from the fragment's data, so it is known before the row is removed.
        long first = tab(0).items.get(0).getId();
        // Edit mode shows the row checkboxes and the remove button.
        current.findViewById(R.id.tv_edit).performClick();
        follow();
        View page = tab(0).getView();
        // byId returns the first shown checkbox, which selects the first row.
        byId(page, R.id.checkbox).performClick();
        page.findViewById(R.id.collect_btn).performClick();
        // Removing asks for confirmation in a dialog first.
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        follow();
        assertFalse(favourites("").contains(first));
        // Tab 0's list shrinks by exactly the one removed row.
        assertEquals(all.size() - 1, names(0).size());
    }

    @Test
    public void browsingHistoryListsTheOpenedProductsLatestFirst() throws Exception {
        signIn();
        open("ybmpage://productdetail/1003");
        open("ybmpage://productdetail/1001");
        // The history screen is built directly rather than through a route.
        current = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        follow();
        RecyclerView list = ((CommonRecyclerView) current.findViewById(R.id.historyLv)).getRecyclerView();
        // Product 1001 was opened last, so its name heads the list ahead of product 1003's.
        assertEquals(List.of("感冒灵颗粒", "阿莫西林胶囊"), SearchExtrasTest.names(list).subList(0, 2));
        // The name label may carry more than the name, so only its start is compared.
        assertTrue(texts(list, R.id.tv_name).get(0).startsWith("感冒灵颗粒"));
    }

    @Test
    public void instructionLeafletShowsTheProductsInstruction() throws Exception {
        signIn();
        open("ybmpage://specification?id=1002");
        assertEquals(SpecificationActivity.class, current.getClass());
        // The leaflet rows come in this order: name, pack size, maker and product number.
        assertEquals(List.of("板蓝根颗粒", "10g*20袋", "华康制药有限公司", "6900000010028"), texts(current.findViewById(R.id.ry_specification), R.id.tv_name));
    }

    @Test
    public void detailByProductNumberShowsTheScannedProduct() throws Exception {
        signIn();
        // The number is the one listed on product 1002's leaflet, so this route opens 板蓝根颗粒's
        // detail.
        open("ybmpage://productdetail_no/6900000010028");
        assertEquals(ProductDetailActivity.class, current.getClass());
        assertTrue(((TextView) current.findViewById(R.id.tv_name)).getText().toString().contains("板蓝根颗粒"));
    }

    @Test
    public void shopStripOpensTheProductsShop() throws Exception {
        signIn();
        open("ybmpage://productdetail/1003");
        tappable(current.findViewById(R.id.n_7f090a79)).performClick();
        follow();
        assertEquals(ShopAllActvity.class, current.getClass());
        assertNotNull(byText(current.getWindow().getDecorView(), "康源药业店"));
    }

    @Test
    public void shareCopiesTheBackendsSharePage() throws Exception {
        signIn();
        open("ybmpage://productdetail/1001");
        tappable(current.findViewById(R.id.rl_share)).performClick();
        follow();
        // byText finds the label, and the loop below climbs to the first ancestor that handles
        // clicks.
        View copy = byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        while (!copy.hasOnClickListeners()) copy = (View) copy.getParent();
        copy.performClick();
        // The copied link is read back from the system clipboard.
        String link = ((ClipboardManager) current.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        // Only the start is compared, so anything appended after the share page's path is allowed.
        assertTrue(link, link.startsWith(StartApp.server.baseUrl() + "static/share/1001.html"));
    }

    @Test
    public void shareOnADetailThatFailedToLoadLeavesNoLoadingDialog() throws Exception {
        signIn();
        // the backend knows no product 9999: the page shows its no-result tip and closes itself after 5 s
        open("ybmpage://productdetail/9999");
        // Share is tapped while the failed page is still open, before it closes itself.
        tappable(current.findViewById(R.id.rl_share)).performClick();
        follow();
        assertFalse("a loading dialog stays over the page", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void customerServiceOpensTheChatPage() throws Exception {
        signIn();
        open("ybmpage://productdetail/1001");
        tappable(current.findViewById(R.id.n_7f09076c)).performClick();
        follow();
        assertEquals(CommonH5Activity.class, current.getClass());
        String url = current.getIntent().getStringExtra(IntentKeys.url);
        // The chat page is opened through the web page activity, with the backend's IM page passed
        // as the url extra.
        assertTrue(url, url.startsWith(StartApp.server.baseUrl() + "static/im.html"));
    }

    @Test
    public void instructionTabShowsTheProductsLeaflet() throws Exception {
        signIn();
        open("ybmpage://productdetail/1002");
        // The tab's label sits inside the tab strip; the loop below climbs to the view that takes
        // the click.
        View tab = byText(current.findViewById(R.id.psTab), "说明书");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        follow();
        View page = current.getWindow().getDecorView();
        // Each text must be shown somewhere on the screen; the row is the failure message.
        for (String row : List.of("通用名称", "生产厂家", "10g*20袋", "6900000010028")) assertNotNull(row, byText(page, row));
    }

    /** The free-shipping tip of the self-run shop's ticked cart lines, as the product detail asks it. */
    private static String freightTip() throws Exception {
        // The query the detail makes for sku 1001 in shop ORG01 is repeated here, so tests can
        // compare the backend's answer with what is shown.
        return ask("cart/queryFreightInfo", "skuId", "1001", "orgId", "ORG01").getAsJsonObject().get("freightTips").getAsString();
    }

    /** Opens the detail page's more menu and returns its item with the id. */
    private View menuItem(int id) throws Exception {
        // tvMenuB opens the more menu as a popup window, so the latest popup is that menu.
        current.findViewById(R.id.tvMenuB).performClick();
        follow();
        View item = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
        // A missing item fails here, not later as a null pointer.
        assertNotNull(item);
        return item;
    }

    /** The skus the backend lists as the merchant's favourites (of the businessType tab, all for ""). */
    private static List<Long> favourites(String businessType) throws Exception {
        List<Long> ids = new ArrayList<>();
        // A limit of 50 fetches every seeded favourite in one page; each row's id is collected as
        // a long.
        for (JsonElement e : ask("favorite/findAttention", "businessType", businessType, "limit", "50").getAsJsonObject().getAsJsonArray("rows")) {
            ids.add(e.getAsJsonObject().get("id").getAsLong());
        }
        return ids;
    }

    /** The list fragment of a tab of the favourites screen. */
    private CollectFragment tab(int index) {
        ViewPager pager = current.findViewById(R.id.vp_client);
        // The tab's fragment is obtained from the pager's adapter by position.
        return (CollectFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The names of the products a tab of the favourites screen lists. */
    private List<String> names(int index) {
        List<String> out = new ArrayList<>();
        // Names are read from the fragment's data, so rows scrolled out of view are listed too.
        for (RowsBean row : tab(index).items) out.add(row.getShowName());
        return out;
    }

    /** The first shown view with the id under root. */
    static View byId(View root, int id) {
        // The root itself is checked first, then children in order; only shown views match, so
        // hidden views with the same id are skipped, and null means none.
        if (root.getId() == id && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byId(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The first shown text view under root that shows the text. */
    static View byText(View root, String text) {
        // The whole text must match exactly; null means no shown TextView carries it.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
