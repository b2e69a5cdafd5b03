package app.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The order screens' tests: what a user taps on them, found by the text the screen shows. */
abstract class OrderScreens extends SignedIn {

    /**
     * The app's guard against double taps keeps the last tap's time in a static field, which outlives the test
     * before; each test starts as a fresh process does, with no tap yet.
     */
    @Before
    public void noTapYet() throws Exception {
        Field last = Class.forName("click.FastClickUtils").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** The shown view under root whose text is text, or null. */
    static View withText(View root, String text) {
        if (root == null || !root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The shown text view under root whose text contains part, or null. */
    static View containing(View root, String part) {
        if (root == null || !root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = containing(((ViewGroup) root).getChildAt(i), part);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the view showing text under root (the current screen when root is null) and lets the app run. */
    void tap(View root, String text) throws Exception {
        View v = withText(root == null ? current.getWindow().getDecorView() : root, text);
        assertNotNull("a view showing " + text, v);
        v.performClick();
        follow();
    }

    /** The latest dialog's views. */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", d);
        return d.getWindow().getDecorView();
    }

    /** The latest popup window's views. */
    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a popup", p);
        return p.getContentView();
    }

    /** The backend's detail of the signed-in merchant's order of the id. */
    static JsonObject order(int id) throws Exception {
        return ask("orders/detail", "id", String.valueOf(id)).getAsJsonObject();
    }
}
