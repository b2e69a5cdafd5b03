package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrifen.R;
import com.valrifen.activity.GuidePageActivity;
import com.valrifen.activity.LoginActivity;
import com.valrifen.activity.PaymentActivity;
import com.valrifen.activity.SplashActivity;
import com.valrifen.home.MainActivity;
import com.valrifen.home.ui.MainTabLayout;
import com.valrifen.utils.UserSessionStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Checkout: the cart tab's settle button opens the order confirmation screen (PaymentActivity) with the cart's
 * ticked lines; submitting it makes them an order waiting for payment in the backend and takes them out of the cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CheckoutTest.FreshBackendApp.class)
public class CheckoutTest {
    /** StartApp on a backend fresh from the seed: checking out changes the cart and the orders. */
    public static class FreshBackendApp extends StartApp {
        @Override
        public void onCreate() {
            if (server != null) server.stop();
            server = BackendServer.start(0);
            super.onCreate();
        }
    }

    private Activity current;

    /** Later tests get a backend of their own again. */
    @After
    public void dropBackend() {
        StartApp.server.stop();
        StartApp.server = null;
    }

    @Test
    public void settlingTheCartSubmitsAnOrderOfItsTickedLines() throws Exception {
        signIn();
        Set<String> ticked = skus(ask("cart/v1"), true);
        assertFalse("the seed's cart has ticked lines", ticked.isEmpty());
        ((MainTabLayout) current.findViewById(R.id.tab_main)).getTab(2).performClick();
        settle(3000);
        current.findViewById(R.id.btn_commit).performClick();
        settle(2000);
        assertTrue("settling opens the confirmation screen", follow() && current instanceof PaymentActivity);
        settle(2000);
        PaymentActivity payment = (PaymentActivity) current;
        current.findViewById(R.id.btn_ok).performClick();
        settle(3000);
        String orderNo = payment.getMOrderNo();
        JsonObject order = null;
        for (JsonElement row : ask("findOrders").getAsJsonObject().getAsJsonArray("rows")) {
            if (row.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) order = row.getAsJsonObject();
        }
        assertTrue("the backend holds order " + orderNo, order != null);
        assertEquals(10, order.get("status").getAsInt());
        assertEquals(ticked, skus(order.get("orderImages"), false));
        Set<String> left = skus(ask("cart/v1"), false);
        left.retainAll(ticked);
        assertTrue("the cart lost the ordered lines: " + left, left.isEmpty());
        assertTrue("the app goes on to the order list", follow() && current instanceof MainActivity);
    }

    /** skuIds of the lines under e (cart items, or order images), only the ticked ones when asked. */
    private static Set<String> skus(JsonElement e, boolean tickedOnly) {
        Set<String> out = new TreeSet<>();
        List<JsonElement> todo = new ArrayList<>(List.of(e));
        while (!todo.isEmpty()) {
            JsonElement x = todo.remove(0);
            if (x.isJsonArray()) x.getAsJsonArray().forEach(todo::add);
            if (!x.isJsonObject()) continue;
            JsonObject o = x.getAsJsonObject();
            if (o.has("skuId") && (o.has("subtotal") || o.has("productName")) && (!tickedOnly || o.get("status").getAsInt() == 1)) {
                out.add(o.get("skuId").getAsString());
            }
            o.entrySet().forEach(kv -> todo.add(kv.getValue()));
        }
        return out;
    }

    /** The data of a backend path, asked as the signed-in merchant. */
    private static JsonElement ask(String path) throws Exception {
        URL url = new URL(StartApp.server.baseUrl() + path + "?token=" + UserSessionStore.getToken()
                + "&merchantId=" + UserSessionStore.getMerchantid());
        try (InputStream in = url.openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
    }

    /** Follows the app from its launcher to the main screen, signing in when it asks. */
    private void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        settle(1000);
        current = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        for (int step = 0; step < 60 && !(current instanceof MainActivity); step++) {
            settle(1000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_cancel) != null) {
                dialog.findViewById(R.id.tv_cancel).performClick();
            } else if (!follow() && current instanceof GuidePageActivity) {
                ViewPager pager = current.findViewById(R.id.guide_view_pager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                current.findViewById(R.id.guide_button).performClick();
            } else if (current instanceof LoginActivity && step < 30) {
                ((TextView) current.findViewById(R.id.et_login1)).setText("13800000001");
                ((TextView) current.findViewById(R.id.et_login2)).setText("Pass1001");
                ((CompoundButton) current.findViewById(R.id.cb_check_privacy)).setChecked(true);
                current.findViewById(R.id.btn_login).performClick();
                step = 30;
            }
        }
        settle(2000);
        assertTrue("signed in to the main screen", current instanceof MainActivity);
    }

    /** Starts the activity the app asked for last, if any. */
    @SuppressWarnings("unchecked")
    private boolean follow() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) next = shadowOf(current).getNextStartedActivity();
        if (next == null) return false;
        current = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                .setup().get();
        return true;
    }

    private static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
