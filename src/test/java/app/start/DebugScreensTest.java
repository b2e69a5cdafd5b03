/*
 * Checks the developer screen: the host dialog, jumping to a typed route, and the recorded-calls
 * page. The host test starts a second BackendServer, enters its address in the dialog and imitates
 * the restart by dropping the posted reboot and reloading ApiUrls. It then sees a settings link
 * built from the new host. The finally block stops that server and points ApiUrls back at
 * StartApp's server, so later tests still call the right backend.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.activity.DebugAPIActivity;
import com.valrifen.activity.DebugActivity;
import com.valrifen.activity.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.support.TaskExecutor;
import app.constant.ApiUrls;
import stubs.backend.BackendServer;

/** The developer screen: the backend host the app calls, a typed route, the recorded calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class DebugScreensTest extends SignedIn {

    @Test
    public void theHostSettingPointsTheAppAtAnotherBackend() throws Exception {
        signIn();
        open("ybmpage://debugactivity");
        assertEquals(DebugActivity.class, current.getClass());
        // a second backend on this machine
        BackendServer other = BackendServer.start(0);
        try {
            current.findViewById(R.id.n_7f0906d0).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View box = dialog.getWindow().getDecorView();
            EditText host = box.findViewById(R.id.etHost);
            // The dialog opens on the host in use, which is StartApp's server.
            assertEquals(StartApp.server.baseUrl(), host.getText().toString());
            // An empty host is refused with a toast, and the same box then takes the other
            // server's address.
            host.setText("");
            clickText(box, "确认");
            assertEquals("请输入正确host", ShadowToast.getTextOfLatestToast());
            host.setText(other.baseUrl());
            clickText(box, "确认");
            // the screen then restarts the app (ybmaction://reboot/ ends the process, so its posted call is dropped
            // here), and the new process reads the addresses anew: the settings ask the other backend for the privacy link
            TaskExecutor.getInstance().getMainHandler().removeCallbacksAndMessages(null);
            ApiUrls.reload();
            open("ybmpage://elsepage");
            current.findViewById(R.id.about_us).performClick();
            assertTrue(AccountSettingsTest.started(current).getStringExtra("url").startsWith(other.baseUrl()));
        } finally {
            other.stop();
            // Restore the host and reload the addresses even when an assert fails, otherwise later
            // tests would call the stopped server.
            ApiUrls.setApiHost(StartApp.server.baseUrl());
            ApiUrls.reload();
        }
    }

    @Test
    public void aTypedRouteOpensItsScreenAndTheRecordedCallsOpen() throws Exception {
        signIn();
        open("ybmpage://debugactivity");
        current.findViewById(R.id.btnRouteJump).performClick();
        // An empty route field is refused with a toast; idling the main looper runs whatever that
        // click posted before the route is typed.
        assertEquals("请输入页面路由", ShadowToast.getTextOfLatestToast());
        DebugActivity debug = (DebugActivity) current;
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) current.findViewById(R.id.etRoute)).setText(" ybmpage://productdetail/1001 ");
        current.findViewById(R.id.btnRouteJump).performClick();
        follow();
        assertEquals(ProductDetailActivity.class, current.getClass());
        // The route started a new screen; current goes back to the debug screen so its API button
        // can be tapped.
        current = debug;
        debug.findViewById(R.id.llApi).performClick();
        follow();
        assertEquals(DebugAPIActivity.class, current.getClass());
        assertEquals("网络接口分析", ((TextView) current.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Clicks the view that find returns for the text, then idles the main looper so the click's
     * posted work, such as a toast, runs before the caller checks it.
     */
    private static void clickText(View v, String text) {
        View found = find(v, text);
        found.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
