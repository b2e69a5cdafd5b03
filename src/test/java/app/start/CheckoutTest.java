/*
 * Drives checkout end to end against the stub backend: each test signs in, reaches the
 * confirmation screen by the cart tab's settle button or by a popup, and calls follow() after each
 * click so posted work and newly started screens settle. The outcome is then checked in the
 * backend's own records through ask(), not only on screen. The order number is read from the
 * PaymentActivity kept before submitting, since current moves on to the next screen. The skus
 * helper walks any JSON tree for line skuIds, so cart lines and an order's lines compare as sets.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrifen.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrifen.activity.PayResultActivity;
import com.valrifen.activity.OrderProductListActivity;
import com.valrifen.activity.AddressListActivity;
import com.valrifen.activity.PaymentActivity;
import com.valrifen.home.MainActivity;
import com.valrifen.home.ui.MainTabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import org.robolectric.shadows.ShadowDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Checkout: the cart tab's settle button opens the order confirmation screen (PaymentActivity) with the cart's
 * ticked lines; submitting it makes them an order waiting for payment in the backend and takes them out of the cart.
 * Paid by offline transfer, the pay result shows the seller's account and keeps the transfer's vouchers on the order.
 * A group purchase's popup buys it at once through the same screen.
 * Its address row opens the address list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class CheckoutTest extends SignedIn {

    @Test
    public void settlingTheCartSubmitsAnOrderOfItsTickedLines() throws Exception {
        signIn();
        // Read the ticked skuIds from the backend before any tap, so the order can later be
        // matched against exactly what the cart held when it was settled.
        Set<String> ticked = skus(ask("cart/v1"), true);
        assertFalse("the seed's cart has ticked lines", ticked.isEmpty());
        ((MainTabLayout) current.findViewById(R.id.tab_main)).getTab(2).performClick();
        follow();
        current.findViewById(R.id.btn_commit).performClick();
        follow();
        assertTrue("settling opens the confirmation screen", current instanceof PaymentActivity);
        // Keep the confirmation screen itself: after submitting, current points at the next
        // screen, yet the order number is read from this one.
        PaymentActivity payment = (PaymentActivity) current;
        current.findViewById(R.id.btn_ok).performClick();
        follow();
        String orderNo = payment.getMOrderNo();
        JsonObject order = null;
        // Scan every row of the order list for the submitted number; if none matches, order stays
        // null and the next assert fails with the number in its message.
        for (JsonElement row : ask("findOrders").getAsJsonObject().getAsJsonArray("rows")) {
            if (row.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) order = row.getAsJsonObject();
        }
        assertTrue("the backend holds order " + orderNo, order != null);
        assertEquals(10, order.get("status").getAsInt());
        // The order must hold exactly the ticked lines, neither fewer nor more; with tickedOnly
        // false, skus takes every line under orderImages.
        assertEquals(ticked, skus(order.get("orderImages"), false));
        // Every line still in the cart, cut down to those that were ticked; any survivor means
        // settling left it in the cart.
        Set<String> left = skus(ask("cart/v1"), false);
        left.retainAll(ticked);
        assertTrue("the cart lost the ordered lines: " + left, left.isEmpty());
        assertTrue("the app goes on to the order list", current instanceof MainActivity);
    }

    @Test
    public void anOfflineTransferKeepsItsVoucherOnTheUnpaidOrder() throws Exception {
        // Signs in as another account, so the cart change and unpaid order below land in that
        // account and not the default one.
        signIn("13800000040", "Pass1040");
        // Puts ten of sku 1007 in the cart straight through the backend, so the cart tab already
        // shows it without UI steps.
        ask("changeCart", "skuId", "1007", "amount", "10");
        ((MainTabLayout) current.findViewById(R.id.tab_main)).getTab(2).performClick();
        follow();
        current.findViewById(R.id.btn_commit).performClick();
        follow();
        // PayTest.find returns the view showing the text, which may sit deep inside the pay-type
        // row; the loop climbs until its parent is the RecyclerView, so the click goes to the row
        // itself.
        View transfer = PayTest.find(current.findViewById(R.id.rvPayType), "线下转账");
        while (!(transfer.getParent() instanceof RecyclerView)) transfer = (View) transfer.getParent();
        transfer.performClick();
        follow();
        PaymentActivity payment = (PaymentActivity) current;
        current.findViewById(R.id.btn_ok).performClick();
        follow();
        assertEquals(PayResultActivity.class, current.getClass());
        // find searches the whole window by text, so this passes only if the seller's account
        // number is shown somewhere on the pay result screen.
        assertEquals("3202 0012 0910 0088 888", PayTest.find(current.getWindow().getDecorView(), "3202 0012 0910 0088 888").getText().toString());
        // The order's id is looked up by its number, because orders/detail below is keyed by id.
        String id = ask("queryPay", "orderNo", payment.getMOrderNo()).getAsJsonObject().getAsJsonObject("order").get("id").getAsString();
        // Granted up front, so tapping the voucher slot is not held back by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView vouchers = current.findViewById(R.id.rv_upload);
        // Tapping the first upload slot starts the picture picker; its intent is taken next so a
        // result can be delivered to it.
        vouchers.getChildAt(0).findViewById(R.id.root).performClick();
        Intent gallery = shadowOf(current).getNextStartedActivity();
        File picture = new File(current.getCacheDir(), "voucher.png");
        // The first four bytes are the PNG signature; the file is written to the cache dir so the
        // path handed back names a real file.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        // The picked picture is handed back as the picker would, packed by PictureSelector's own
        // result helper; follow() then lets the upload reach the backend.
        shadowOf(current).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        follow();
        JsonObject order = ask("orders/detail", "id", id).getAsJsonObject();
        assertEquals("the voucher is kept, the order waits for the seller", List.of(1, 10),
                List.of(order.get("evidenceVerifyStatus").getAsInt(), order.get("status").getAsInt()));
        assertEquals(2, vouchers.getAdapter().getItemCount());
        // Deleting the voucher at position 0 takes it off the order in the backend as well, which
        // the evidence status of 0 then shows.
        vouchers.getChildAt(0).findViewById(R.id.iv_del).performClick();
        follow();
        assertEquals(0, ask("orders/detail", "id", id).getAsJsonObject().get("evidenceVerifyStatus").getAsInt());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aGiftPackageReachedAtCheckoutListsItsGiftsAndCanBeDeclined() throws Exception {
        signIn();
        // 110 masks (4.90 each, in no gift promotion) take the self-run shop's lines over the package's 500
        ask("changeCart", "skuId", "1010", "amount", "110");
        ((MainTabLayout) current.findViewById(R.id.tab_main)).getTab(2).performClick();
        follow();
        current.findViewById(R.id.btn_commit).performClick();
        follow();
        PaymentActivity payment = (PaymentActivity) current;
        View screen = payment.getWindow().getDecorView();
        assertEquals(List.of("含物料心愿单礼包"), texts(screen, R.id.tvGiftSubInfo));
        // Tapping the product info block opens the full line list, where the package's gifts sit
        // under their own header.
        HomeTabTest.find(screen, R.id.clProInfo).performClick();
        follow();
        assertTrue(current instanceof OrderProductListActivity);
        View list = current.getWindow().getDecorView();
        assertEquals(List.of("物料心愿单礼包"), texts(list, R.id.tv_gift_header));
        assertTrue(texts(list, R.id.tv_name).containsAll(List.of("品牌围裙", "宣传海报")));
        // Declining the package first asks for confirmation in a dialog, whose button is found by
        // its text.
        list.findViewById(R.id.layout_gift_my).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        follow();
        // Once the decline is confirmed, the list drops the gift header.
        assertTrue(texts(list, R.id.tv_gift_header).isEmpty());
        // The backend records the decline on the account's first package, read back here by its
        // gift id and status.
        JsonObject pack = ask("giftpackage/selectUserPackage").getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(701, pack.get("giftId").getAsInt());
        assertEquals(4, pack.get("status").getAsInt());
        // The confirmation screen, still held in screen, drops its gift line as well, without
        // being reopened.
        assertTrue(texts(screen, R.id.tvGiftSubInfo).isEmpty());
    }

    @Test
    public void aGroupPurchaseBoughtAtOnceFromItsPopupBecomesAnUnpaidOrder() throws Exception {
        signIn();
        // Opens the search results for the keyword through the app's route, as a link would.
        open("ybmpage://searchproduct/碘伏");
        // HomeTabTest.find looks up a buy button inside the results list n_7f090b4d.
        HomeTabTest.find(current.findViewById(R.id.n_7f090b4d), R.id.tv_search_item_good_buy).performClick();
        follow();
        // the popup's buy-now button settles its start amount of the group purchase at once
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.n_7f090a91).performClick();
        follow();
        assertTrue("buying at once opens the confirmation screen", current instanceof PaymentActivity);
        PaymentActivity payment = (PaymentActivity) current;
        current.findViewById(R.id.btn_ok).performClick();
        follow();
        JsonObject order = null;
        // Same search as in the first test: the row whose orderNo matches the number the
        // confirmation screen was given.
        for (JsonElement row : ask("findOrders").getAsJsonObject().getAsJsonArray("rows")) {
            if (row.getAsJsonObject().get("orderNo").getAsString().equals(payment.getMOrderNo())) order = row.getAsJsonObject();
        }
        assertTrue("the order list holds order " + payment.getMOrderNo(), order != null);
        assertEquals(10, order.get("status").getAsInt());
        assertEquals("碘伏消毒液", order.get("productName").getAsString());
        // two bottles at the group purchase's price
        assertEquals(11.6, order.get("money").getAsDouble(), 0.001);
    }

    @Test
    public void addressRowOpensTheAddressList() throws Exception {
        signIn();
        ((MainTabLayout) current.findViewById(R.id.tab_main)).getTab(2).performClick();
        follow();
        current.findViewById(R.id.btn_commit).performClick();
        follow();
        assertTrue(current instanceof PaymentActivity);
        tappable(current.findViewById(R.id.n_7f0906c8)).performClick();
        follow();
        // The address row on the confirmation screen must lead straight to AddressListActivity.
        assertEquals(AddressListActivity.class, current.getClass());
    }

    /** skuIds of the lines under e (cart items, or order images), only the ticked ones when asked. */
    private static Set<String> skus(JsonElement e, boolean tickedOnly) {
        // A TreeSet, so results compare equal whatever order the lines came in, and a skuId that
        // appears twice counts once.
        Set<String> out = new TreeSet<>();
        // A breadth-first walk over the whole tree, with a work list in place of recursion.
        List<JsonElement> todo = new ArrayList<>(List.of(e));
        while (!todo.isEmpty()) {
            JsonElement x = todo.remove(0);
            // An array's elements are queued; the array itself is not an object, so the next check
            // skips it.
            if (x.isJsonArray()) x.getAsJsonArray().forEach(todo::add);
            if (!x.isJsonObject()) continue;
            JsonObject o = x.getAsJsonObject();
            // A line is an object with a skuId plus either subtotal (cart item) or productName
            // (order line); with tickedOnly, its status must also be 1.
            if (o.has("skuId") && (o.has("subtotal") || o.has("productName")) && (!tickedOnly || o.get("status").getAsInt() == 1)) {
                out.add(o.get("skuId").getAsString());
            }
            // Every member of every object is queued, matched or not, so lines nested inside
            // groups or shops are found too.
            o.entrySet().forEach(kv -> todo.add(kv.getValue()));
        }
        return out;
    }
}
