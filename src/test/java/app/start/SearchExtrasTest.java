/*
 * Covers the search results screens, their shop and filter popups, the category tree, the search
 * history page, the same-goods pages, voice search and the small-amount purchase dialog, each test
 * after signIn() from SignedIn. Screens are opened by ybmpage routes through open(). Lists are
 * checked through names(), which reads the adapter's data, not the laid-out rows. history() asks
 * the backend for the record list, so deletions are checked where they are stored. Popups are
 * taken as Robolectric's latest popup window, and dialogs from the fragment manager by their tag.
 */
package app.start;

import static app.start.DetailActionsTest.byText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.valrifen.bean.ActPtBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.SearchRowsBean;
import com.valrifen.R;
import com.valrifen.activity.FindSameGoodsActivity;
import com.valrifen.activity.SameGoodsForShopActivity;
import com.valrifen.activity.SearchVoiceActivity;
import com.valrifen.activity.SeeMoreHistoryActivity;
import com.valrifen.search.SearchProductActivity;
import com.valrifen.search.SearchProductOPActivity;
import com.valrifen.search.SearchProductOrderBundlingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Search results' filters, the category picker, the search history, same goods and voice search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class SearchExtrasTest extends SignedIn {

    @Test
    public void shopFilterKeepsTheChosenShopsProducts() throws Exception {
        signIn();
        open("ybmpage://searchproduct/制药");
        // `list` is kept across the filter below, so the second check is on the same RecyclerView
        // after its data changes.
        View list = current.findViewById(R.id.n_7f090b4d);
        assertEquals(List.of("维生素C片", "板蓝根颗粒", "感冒灵颗粒", "健胃消食片", "蒙脱石散", "复合维生素B片", "葡萄糖酸钙口服液"), names(list));
        // Opens the shop popup. It is fetched as the latest popup Robolectric saw, so no other
        // popup may open in between.
        current.findViewById(R.id.n_7f0903d2).performClick();
        follow();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((View) byText(pop, "康源药业店").getParent()).performClick();
        pop.findViewById(R.id.btn_query).performClick();
        follow();
        // Of the seven results, only the two that belong to the chosen shop are left.
        assertEquals(List.of("健胃消食片", "复合维生素B片"), names(list));
    }

    @Test
    public void filterOpensItsPanelWithResetAndConfirm() throws Exception {
        signIn();
        open("ybmpage://searchproduct/制药");
        // This is a different button from the shop one above; its popup must show the title and
        // both of its buttons.
        current.findViewById(R.id.n_7f0903d1).performClick();
        follow();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("筛选", ((TextView) pop.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(pop.findViewById(R.id.n_7f090120).isShown());
        assertTrue(pop.findViewById(R.id.n_7f0900fe).isShown());
    }

    @Test
    public void pickedCategoryOpensItsGoods() throws Exception {
        signIn();
        open("ybmpage://productcategory");
        View tree = current.findViewById(R.id.pcv);
        // Top-level names are read from the left list by their name view. Clicking a leaf in the
        // right list leaves the tree and opens the search results for that category.
        assertEquals(List.of("中西成药", "维矿营养", "医疗器械"), texts(tree.findViewById(R.id.category_recycler), R.id.tv_name));
        ((View) byText(tree.findViewById(R.id.product_recycler), "抗生素类").getParent()).performClick();
        follow();
        assertEquals(SearchProductActivity.class, current.getClass());
        assertEquals(List.of("阿莫西林胶囊", "头孢克肟分散片"), names(current.findViewById(R.id.n_7f090b4d)));
    }

    @Test
    public void searchHistoryListsTheSearchedWordsAndDeletesThem() throws Exception {
        signIn();
        open("ybmpage://searchproduct/阿莫西林");
        // The history page is built directly with an empty Intent, after the search above has put
        // its word on record next to words that were already there.
        current = Robolectric.buildActivity(SeeMoreHistoryActivity.class, new Intent()).setup().get();
        follow();
        View list = current.findViewById(R.id.rv_see_more_his_list);
        for (String w : List.of("阿莫西林", "板蓝根", "口罩")) assertTrue(w, byText(list, w) != null);
        // The expected list is the backend's history with the tapped word taken out, so the check
        // holds whatever order or other words the history has.
        List<String> kept = history();
        kept.removeIf("口罩"::equals);
        byText(list, "口罩").performClick();
        follow();
        assertEquals(kept, history());
        // Clearing empties the backend's list, and the page falls back to its empty-state text.
        current.findViewById(R.id.ll_clean).performClick();
        follow();
        assertEquals(List.of(), history());
        assertTrue(byText(current.findViewById(R.id.see_More_StatusView), "暂无数据") != null);
    }

    @Test
    public void sameGoodsListsTheSkuAndItsCategorysOtherProducts() throws Exception {
        signIn();
        // The route carries the product id. The header shows that product, and the list holds the
        // other product of its category.
        open("ybmpage://findsamegoods/1004");
        assertEquals(FindSameGoodsActivity.class, current.getClass());
        assertEquals("头孢克肟分散片", ((TextView) current.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, current.findViewById(R.id.tv_goods_type).getVisibility());
        assertEquals(List.of("阿莫西林胶囊"), names(current.findViewById(R.id.rv)));
    }

    @Test
    public void voiceSearchThatHearsNothingShowsTheError() throws Exception {
        signIn();
        // Granted before open(), because the screen is created inside it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        open("ybmpage://searchvoiceactivity");
        assertEquals(SearchVoiceActivity.class, current.getClass());
        // the speech stand-in hears nothing (no data): the screen shows its error and the microphone again
        assertEquals(current.getString(R.string.error), ((TextView) current.findViewById(R.id.tv)).getText().toString());
        assertEquals(View.VISIBLE, current.findViewById(R.id.iv_microphone).getVisibility());
    }

    @Test
    public void searchResultsV2ListTheKeywordsProducts() throws Exception {
        signIn();
        // This screen takes the keyword as a query parameter rather than as a path segment.
        open("ybmpage://searchproductop?keyword=感冒");
        assertEquals(SearchProductOPActivity.class, current.getClass());
        assertEquals(List.of("感冒灵颗粒"), names(current.findViewById(R.id.n_7f090b4d)));
    }

    @Test
    public void orderBundlingSearchListsTheCartShopsProducts() throws Exception {
        signIn();
        // as the freight popup of the cart opens it, for the shop of the cart's goods
        open("ybmpage://searchproductorderbundling?shopCodes=S002&isFromCart=1");
        assertEquals(SearchProductOrderBundlingActivity.class, current.getClass());
        assertEquals(List.of("阿莫西林胶囊", "创可贴", "健胃消食片", "复合维生素B片", "头孢克肟分散片"), names(current.findViewById(R.id.n_7f090b4d)));
    }

    @Test
    public void sameGoodsForShopListsTheProductInTheShops() throws Exception {
        signIn();
        // Several shop codes travel comma-separated in one parameter; the list is expected to hold
        // only the named product.
        open("ybmpage://SameGoodsForShopActivity?goodsName=感冒灵颗粒&shopCodes=S001,S002&masterStandardProductId=1001&shopName=自营旗舰店");
        assertEquals(SameGoodsForShopActivity.class, current.getClass());
        assertEquals(List.of("感冒灵颗粒"), names(current.findViewById(R.id.rv)));
    }

    @Test
    public void smallAmountPurchaseCardOpensItsLabelsGoods() throws Exception {
        signIn();
        open("ybmpage://searchproductop?keyword=维生素");
        RecyclerView list = current.findViewById(R.id.n_7f090b4d);
        // the small-amount purchase card follows the keyword's goods; its more button opens the labels' pages
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        follow();
        // Only rows laid out after the scroll can be found, so the scroll and follow() must come
        // first. If no child has the button, `more` stays null and the click fails the test with a
        // NullPointerException.
        View more = null;
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(R.id.n_7f090d87) != null) more = list.getChildAt(i).findViewById(R.id.n_7f090d87);
        more.performClick();
        follow();
        // The dialog is found by the tag it was shown with. Its view exists once the fragment
        // transaction has run in the follow() above.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag("spurchaseDialog");
        assertEquals("小额采购 凑单更划算", ((TextView) dialog.getView().findViewById(R.id.n_7f090e33)).getText().toString());
        // the first label's page: the keyword's goods of 5 yuan or less
        View page = dialog.getChildFragmentManager().findFragmentByTag("f0").getView();
        assertEquals(List.of("维生素C片"), names(page.findViewById(R.id.n_7f090a67)));
    }

    @Test
    public void soldOutGroupBuyRowHidesItsJoinButtonInSearchResults() throws Exception {
        signIn();
        open("ybmpage://searchproductop?keyword=感冒");
        RecyclerView list = current.findViewById(R.id.n_7f090b4d);
        // The bean behind row 0 is changed in memory and the row is rebound with
        // notifyItemChanged. The server data stays as it is, so only the row binding is tested.
        RowsBean row = ((SearchRowsBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getProductInfo();
        // a live group buy whose goods are sold out
        row.actPt = new ActPtBean();
        row.actPt.assembleStatus = 1;
        row.actPt.assemblePrice = 9.9;
        row.actPt.surplusTime = 3600;
        // Stamped with the current time, so surplusTime counts from now and the group buy has not
        // run out when the row binds.
        row.actPt.responseLocalTime = System.currentTimeMillis();
        row.setStatus(2);
        list.getAdapter().notifyItemChanged(0);
        follow();
        View join = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_show_add_delete);
        // The button is hidden but keeps its space, and it has no listener, so it does nothing
        // even if it gets shown.
        assertEquals(View.INVISIBLE, join.getVisibility());
        assertFalse(join.hasOnClickListeners());
    }

    /** The names of the products a results list holds. */
    static List<String> names(View list) {
        List<String> out = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData()) {
            out.add(row instanceof SearchRowsBean ? ((SearchRowsBean) row).getProductInfo().getShowName() : ((RowsBean) row).getShowName());
        }
        return out;
    }

    /** The backend's history of the merchant, by day, newest first. */
    private static List<String> history() throws Exception {
        List<String> words = new ArrayList<>();
        for (JsonElement day : ask("finSearchRecordMorelist").getAsJsonArray()) {
            for (JsonElement w : day.getAsJsonObject().getAsJsonArray("keywords")) words.add(w.getAsString());
        }
        return words;
    }
}
