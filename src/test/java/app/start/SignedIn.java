package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valrifen.R;
import com.valrifen.activity.LoginActivity;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserSessionStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.List;

/** Account screens' tests: sign in on the sign-in screen against the replacement backend, then open routes. */
abstract class SignedIn {
    Activity current;

    void signIn() throws Exception {
        signIn("13800000001", "Pass1001");
        assertEquals(MainActivity.class, current.getClass());
    }

    /** Signs in with the account on the sign-in screen and follows where the app goes (main screen, shop list, ...). */
    void signIn(String phone, String password) throws Exception {
        current = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) current.findViewById(R.id.et_login1)).setText(phone);
        ((TextView) current.findViewById(R.id.et_login2)).setText(password);
        ((CompoundButton) current.findViewById(R.id.cb_check_privacy)).setChecked(true);
        current.findViewById(R.id.btn_login).performClick();
        follow();
    }

    /** Opens an app route and follows the activities it starts. */
    void open(String route) throws Exception {
        RoutersUtils.open(route);
        follow();
    }

    /** Lets the app run and shows each activity it starts. */
    void follow() throws Exception {
        for (int i = 0; i < 10; i++) {
            for (int t = 0; t < 15; t++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(100);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(current).getNextStartedActivity();
            if (next == null) return;
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
    }

    /** The text of the last toast shown, or null. */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The data of a backend path, asked as the signed-in merchant with the given fields (name, value, ...). */
    static JsonElement ask(String path, String... fields) throws Exception {
        StringBuilder q = new StringBuilder("?token=" + UserSessionStore.getToken() + "&merchantId=" + UserSessionStore.getMerchantid());
        for (int i = 0; i < fields.length; i += 2) {
            q.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        try (InputStream in = new URL(StartApp.server.baseUrl() + path + q).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
    }

    /** The view, once asserted to show with a size that a user can tap. */
    static View tappable(View v) {
        assertTrue(v + " shows with a size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        return v;
    }

    /** The texts of the shown views with the id under view. */
    static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView && view.isShown()) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }

    /** The shown text view under v whose text is the given text, or null. */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
