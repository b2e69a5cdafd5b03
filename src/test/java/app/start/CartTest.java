/*
 * Robolectric tests drive the cart tab and the pages that add goods towards a goal (free shipping,
 * a gift promotion, a coupon's threshold or a group purchase), checking each change both on screen
 * and in the fake backend. The backend is read through ask(): lines() walks the cart answer into a
 * map keyed by skuId, while total(), freightTip(), giftTip() and couponReach() fetch the figures
 * the screen must repeat, so most expected texts come from the backend, not fixed numbers. Rows
 * are found by name among the list's current children, so only laid-out rows are seen. The tests
 * share one backend, so a test that needs a certain cart state sets it up first and may undo it
 * afterwards.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calvaria.app.view.CommonRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrifen.R;
import com.valrifen.activity.ProductDetailActivity;
import com.valrifen.activity.SpellGroupRecommendSelectedGoodsActivity;
import com.valrifen.home.ui.MainTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cart tab: a line's quantity, ticking lines and shops, deleting lines; each change goes to the backend, and the
 * cart's total follows from its answer. The seed's cart: 1005 x2 and 1009 x1 ticked (self-run shop S001), 1011 x3
 * not ticked (S002).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class, qualifiers = "h1600dp")
public class CartTest extends SignedIn {

    @Test
    public void plusRaisesTheQuantityAndTheTotal() throws Exception {
        openCart();
        // The row's control raises the line from two to three, and the subtotal of 33.00 implies
        // 11.00 each.
        row("蒙脱石散").findViewById(0x7f0905af).performClick();
        follow();
        assertEquals(3, lines().get("1005").get("amount").getAsInt());
        assertEquals("[小计 ¥33.00]", texts(row("蒙脱石散"), 0x7f091035).toString());
        // The expected total is the backend's payAmount formatted to two decimals.
        assertEquals("[总计：¥" + total() + "]", texts(current.findViewById(R.id.cl_bottom), R.id.tv_cart_total).toString());
    }

    @Test
    public void tickingLinesShopsAndAllChangesTheTickedLines() throws Exception {
        openCart();
        // Ticking the unticked line in the second shop sets its backend status to 1.
        row("创可贴").findViewById(0x7f090172).performClick();
        follow();
        assertTrue("the ticked line is ticked in the backend", lines().get("1011").get("status").getAsInt() == 1);
        // Unticking the self-run shop's header clears both of its lines; the total is left with
        // the other shop's three units, at 26.40, that is, 8.80 each.
        shopHeader("示例医药自营中心").findViewById(0x7f090181).performClick();
        follow();
        assertEquals(0, lines().get("1005").get("status").getAsInt());
        assertEquals(0, lines().get("1009").get("status").getAsInt());
        assertEquals("[总计：¥26.40]", texts(current.findViewById(R.id.cl_bottom), R.id.tv_cart_total).toString());
        // The select-all box then ticks every line in both shops.
        current.findViewById(R.id.shop_check).performClick();
        follow();
        for (JsonObject l : lines().values()) assertEquals(1, l.get("status").getAsInt());
    }

    @Test
    public void deletingALineTakesItOutOfTheCart() throws Exception {
        openCart();
        // The row's delete control asks for confirmation; the positive button is found in the
        // dialog's view tree by the tag BUTTON_POSITIVE.
        row("葡萄糖酸钙口服液").findViewById(0x7f0900f0).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()).findViewWithTag(AlertDialog.BUTTON_POSITIVE).performClick();
        follow();
        assertFalse(lines().containsKey("1009"));
        assertTrue("the list lost the row", findRow("葡萄糖酸钙口服液") == null);
    }

    @Test
    public void receivingAShopCouponInTheCartsSheet() throws Exception {
        openCart();
        // The shop header's coupon control opens a popup sheet, and the coupon is found among its
        // rows by its scope text.
        shopHeader("示例医药自营中心").findViewById(0x7f09052d).performClick();
        follow();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View coupon = null;
        for (View v : rows(sheet.findViewById(R.id.recyclerview))) {
            if (texts(v, R.id.tvVoucherTitle).contains("自营旗舰店可用")) coupon = v;
        }
        assertNotNull("the sheet offers the shop's coupon", coupon);
        coupon.findViewById(R.id.tvCouponState).performClick();
        follow();
        boolean received = false;
        // The backend lists received coupons under state 2, and template 504 must be among them.
        for (JsonElement row : ask("voucher/findAllVoucherInfoWithShop", "state", "2").getAsJsonObject().getAsJsonArray("rows")) {
            received |= row.getAsJsonObject().get("voucherTemplateId").getAsString().equals("504");
        }
        assertTrue("the merchant holds the shop's coupon", received);
        assertEquals("the coupon offers its use", View.VISIBLE, coupon.findViewById(R.id.tvCouponExchange).getVisibility());
    }

    @Test
    public void addingAGoodOnTheFreightAddOnPageChangesTheCartAndTheFreeShippingTip() throws Exception {
        signIn();
        // Opened from the cart, the add-on page shows the free shipping tip the backend computes
        // for the current cart.
        open("ybmpage://freightaddonitem/activity_type_from_cart");
        String before = texts(current.getWindow().getDecorView(), R.id.tv_amount_des).toString();
        assertEquals("[" + freightTip() + "]", before);
        View row = null;
        for (View v : rows(((CommonRecyclerView) current.findViewById(R.id.recycleview)).getRecyclerView())) {
            if (((TextView) v.findViewById(R.id.tv_name)).getText().toString().startsWith("板蓝根颗粒")) row = v;
        }
        // The earlier count is read from the backend, or taken as 0 when the line is absent, since
        // tests sharing the backend may already have added it.
        int had = lines().containsKey("1002") ? lines().get("1002").get("amount").getAsInt() : 0;
        row.findViewById(R.id.plusButton).performClick();
        // the stepper sends the change 480 ms after the last click, once 400 ms of the wall clock have passed
        Thread.sleep(500);
        follow();
        follow();
        assertEquals(had + 1, lines().get("1002").get("amount").getAsInt());
        String after = texts(current.getWindow().getDecorView(), R.id.tv_amount_des).toString();
        assertEquals("[" + freightTip() + "]", after);
        // The tip must differ after the add, so the test fails if the page never refreshed it.
        assertFalse("the tip follows the cart", before.equals(after));
    }

    @Test
    public void theOverweightGoodsPageListsTheCartsOverweightLines() throws Exception {
        signIn();
        open("ybmpage://freightoverweightgoods");
        View list = ((CommonRecyclerView) current.findViewById(R.id.cv_list)).getRecyclerView();
        // Only the one overweight line is listed, with its quantity; the count text is the app's
        // num string filled with 1.
        assertEquals("[葡萄糖酸钙口服液]", texts(list, R.id.tv_title).toString());
        assertEquals("[x1]", texts(list, R.id.tv_amount).toString());
        assertEquals(current.getString(R.string.num, "1"), ((TextView) current.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void addingAGoodOnAGiftPromotionsPageChangesTheCartAndWhatItLacksForTheGift() throws Exception {
        signIn();
        open("ybmpage://shopGiftCollect?promoId=2201");
        View page = current.getWindow().getDecorView();
        assertEquals("[活动商品满50元，任选1件赠品]", texts(page, R.id.tv_gift_activity_content).toString());
        // The tip and the subtotal are both read from the promotion's statistics endpoint, before
        // and after the add.
        assertEquals("[" + giftTip() + "]", texts(page, R.id.tv_gift_tips).toString());
        View row = null;
        for (View v : rows(current.findViewById(R.id.rv_gift))) {
            // The row is matched by any of its texts starting with the good's name, and its plus
            // control is found with HomeTabTest.find.
            if (PayTest.allTexts(v).stream().anyMatch(t -> t.startsWith("板蓝根颗粒"))) row = v;
        }
        int had = lines().containsKey("1002") ? lines().get("1002").get("amount").getAsInt() : 0;
        HomeTabTest.find(row, R.id.plusIV).performClick();
        Thread.sleep(500);
        follow();
        follow();
        assertEquals(had + 1, lines().get("1002").get("amount").getAsInt());
        assertEquals("[" + giftTip() + "]", texts(page, R.id.tv_gift_tips).toString());
        assertEquals("[小计：¥" + ask("promotion/promo/goGatherOrdersStatistics", "promoId", "2201").getAsJsonObject().get("subTotal").getAsString() + "]",
                texts(page, R.id.tv_amount).toString());
    }

    @Test
    public void aCouponsShopsPageListsTheShopsGoodsAndItsSubtotalFollowsTheCart() throws Exception {
        signIn();
        open("ybmpage://YBMCollectOrdersVC?templateId=504");
        View page = current.getWindow().getDecorView();
        assertEquals("[自营旗舰店]", texts(page, R.id.tv_shop_name).toString());
        // couponReach() is the backend's sum of the cart goods that count towards coupon 504,
        // which the page shows to two decimals as its subtotal.
        double before = couponReach();
        assertEquals("[小计: ¥" + String.format("%.2f", before) + "]", texts(page, R.id.tv_coupon_to_use_amount).toString());
        // a good of the shop opens its detail, where it goes into the cart
        ((ViewGroup) page.findViewById(R.id.rv_shop_goods)).getChildAt(0).performClick();
        follow();
        assertTrue(current instanceof ProductDetailActivity);
        current.findViewById(R.id.ll_add_product).performClick();
        follow();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.n_7f090a93).performClick();
        // The same half-second wait as for the steppers above passes before the app is let run.
        Thread.sleep(500);
        follow();
        assertTrue(couponReach() > before);
        // page still holds the coupon page's views, which must now show the new sum.
        assertEquals("[小计: ¥" + String.format("%.2f", couponReach()) + "]", texts(page, R.id.tv_coupon_to_use_amount).toString());
    }

    @Test
    public void aGroupPurchaseRowsPopupLeadsToTheShopsAddAlongGoods() throws Exception {
        signIn();
        open("ybmpage://searchproduct/碘伏");
        // The search result's buy control opens a group purchase popup, whose action leads to the
        // shop's add-along goods.
        HomeTabTest.find(current.findViewById(R.id.n_7f090b4d), R.id.tv_search_item_good_buy).performClick();
        follow();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.n_7f090a90).performClick();
        follow();
        assertTrue(current instanceof SpellGroupRecommendSelectedGoodsActivity);
        View page = current.getWindow().getDecorView();
        assertEquals("[自营旗舰店]", texts(page, R.id.tv_shop_name).toString());
        assertEquals("碘伏消毒液", ((TextView) page.findViewById(R.id.ll_carts_detail).findViewById(R.id.tv_title)).getText().toString());
        List<String> goods = new ArrayList<>();
        // The expected list is the backend's search of that shop's goods in display category 1, in
        // the backend's order.
        for (JsonElement g : ask("search/v1/productList", "shopCodes", "S001", "displayCategoryId", "1").getAsJsonObject().getAsJsonArray("rows")) {
            goods.add(g.getAsJsonObject().get("showName").getAsString());
        }
        assertEquals(goods, texts(page.findViewById(R.id.rv_goodslist), R.id.tv_title));
    }

    static double couponReach() throws Exception {
        // Takes the first voucher of the answer for template 504.
        return ask("cart/selectCartVoucher", "voucherTemplateId", "504").getAsJsonObject().getAsJsonArray("voucherList")
                .get(0).getAsJsonObject().get("selectSkuAmount").getAsDouble();
    }

    static String giftTip() throws Exception {
        return ask("promotion/promo/goGatherOrdersStatistics", "promoId", "2201").getAsJsonObject().get("title").getAsString();
    }

    static String freightTip() throws Exception {
        return ask("freight/cart/queryFreightProductForFreeShippingSubtotal").getAsJsonObject().get("freightTips").getAsString();
    }

    static List<View> rows(ViewGroup list) {
        List<View> out = new ArrayList<>();
        // Only the list's current children are returned, which means only the rows laid out on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    void openCart() throws Exception {
        signIn();
        ((MainTabLayout) current.findViewById(R.id.tab_main)).getTab(2).performClick();
        follow();
    }

    /** The backend's cart lines of the signed-in merchant, by skuId. */
    static Map<String, JsonObject> lines() throws Exception {
        // Walks the answer breadth-first: arrays and objects are expanded, and any object with a
        // subtotal field counts as a cart line kept under its skuId, without walking its fields.
        // The map keeps the answer's order, and a later line with the same skuId replaces the
        // earlier one.
        Map<String, JsonObject> out = new LinkedHashMap<>();
        List<JsonElement> todo = new ArrayList<>(List.of(ask("cart/v1")));
        while (!todo.isEmpty()) {
            JsonElement x = todo.remove(0);
            if (x.isJsonArray()) x.getAsJsonArray().forEach(todo::add);
            if (!x.isJsonObject()) continue;
            JsonObject o = x.getAsJsonObject();
            if (o.has("subtotal")) out.put(o.get("skuId").getAsString(), o);
            else o.entrySet().forEach(kv -> todo.add(kv.getValue()));
        }
        return out;
    }

    static String total() throws Exception {
        return String.format("%.2f", ask("cart/v1").getAsJsonObject().get("payAmount").getAsDouble());
    }

    View row(String name) {
        View row = findRow(name);
        assertNotNull("the cart shows " + name, row);
        return row;
    }

    View shopHeader(String shopName) {
        ViewGroup list = current.findViewById(R.id.rv_shop_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // A header is told apart from line rows by holding the view the shop-tick test above
            // clicks on a header.
            if (v.findViewById(0x7f090181) != null && texts(v, 0x7f091280).contains(shopName)) return v;
        }
        throw new AssertionError("no shop header " + shopName);
    }

    /** The row of the cart list showing a line whose name starts with name. */
    View findRow(String name) {
        ViewGroup list = current.findViewById(R.id.rv_shop_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // Rows without the name view, such as headers, are skipped; the first row whose name
            // starts with name wins.
            TextView t = v.findViewById(0x7f091024);
            if (t != null && t.getText().toString().startsWith(name)) return v;
        }
        return null;
    }

    @Test
    public void theCartsGiftRowOpensTheGiftChoiceAndTheChosenGiftIsKept() throws Exception {
        signIn();
        // the class's tests share one backend: the ticked lines reach promotion 2201 with no gift chosen yet
        ask("changeCart", "skuId", "1001", "amount", "4");
        ask("selectItem", "skuId", "1001");
        ask("cancelItemGiftPool", "promoId", "2201", "skuId", "1010");
        openCart();
        giftRow("选择赠品").performClick();
        follow();
        // The gift choice is a bottom dialog fragment, found by its tag.
        View dialog = ((DialogFragment) ((FragmentActivity) current).getSupportFragmentManager()
                .findFragmentByTag("GiftSelectBottomDialogFragment")).getDialog().getWindow().getDecorView();
        View gift = null;
        for (View v : rows(dialog.findViewById(R.id.rv_gift))) if (texts(v, R.id.tv_title).get(0).startsWith("医用外科口罩")) gift = v;
        gift.findViewById(R.id.iv_checkbox).performClick();
        follow();
        dialog.findViewById(R.id.tv_confirm).performClick();
        follow();
        for (JsonElement g : ask("promotion/promo/getGiftSkuPool", "promoId", "2201").getAsJsonObject().getAsJsonArray("productList")) {
            // Each gift in the pool must be selected exactly when its id is 1010, the one just
            // chosen.
            assertEquals(g.getAsJsonObject().get("id").getAsString().equals("1010"), g.getAsJsonObject().get("isSelected").getAsBoolean());
        }
        assertNotNull("the cart reloads with the gift chosen", giftRow("已选赠品"));
        // The chosen gift is cleared again, so later tests on the shared backend start without it.
        ask("cancelItemGiftPool", "promoId", "2201", "skuId", "1010");
    }

    View giftRow(String text) {
        // The first visible row whose content text matches wins; if none matches, the failure
        // names the missing text.
        for (View v : rows(current.findViewById(R.id.rv_shop_list))) if (texts(v, R.id.tv_content).contains(text)) return v;
        throw new AssertionError("no gift row " + text);
    }
}
