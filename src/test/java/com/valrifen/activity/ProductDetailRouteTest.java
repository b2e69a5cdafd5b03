package com.valrifen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.utils.RoutersUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import com.valrifen.common.YBMAppLike;
import stubs.backend.BackendServer;

/** The product detail route, after sign-in, shows the backend's product: its name and its price per unit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProductDetailRouteTest.App.class)
public class ProductDetailRouteTest {

    /** The app with its backend setting pointed at the replacement backend before it starts. */
    public static class App extends YBMAppLike {
        static BackendServer server;

        @Override
        public void onCreate() {
            if (server == null) server = BackendServer.start(0);
            getSharedPreferences("user_info", MODE_PRIVATE).edit().putString("ybm_api_host", server.baseUrl())
                    .putString("ybm_api_cdn", server.baseUrl().replaceAll("/$", "")).commit();
            super.onCreate();
        }
    }

    public static void settle(int millis) throws InterruptedException {
        for (int t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** Signs in as the seed's first account through the sign-in screen. */
    public static void signIn() throws InterruptedException {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login1)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_login2)).setText("Pass1001");
        ((android.widget.CompoundButton) login.findViewById(R.id.cb_check_privacy)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        settle(3000);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    @Test
    public void detailRouteShowsTheProductsNameAndPrice() throws Exception {
        signIn();
        RoutersUtils.open("ybmpage://productdetail/1001");
        settle(200);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        settle(3000);
        assertFalse(detail.isFinishing());
        // the product's name row of the page body (the instruction list below names its rows tv_name too)
        ViewGroup body = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.n_7f0908d8)).getChildAt(0);
        String name = "";
        for (int i = 0; i < body.getChildCount(); i++) {
            if (body.getChildAt(i).getId() == R.id.tv_name) name = ((TextView) body.getChildAt(i)).getText().toString();
        }
        assertTrue(name, name.contains("感冒灵颗粒"));
        assertEquals("12.8元/盒", ((TextView) detail.findViewById(R.id.tv_tax_amount_time)).getText().toString());
    }
}
