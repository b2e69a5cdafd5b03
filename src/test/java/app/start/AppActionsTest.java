/*
 * Exercises the app's own link schemes through RoutersUtils.open on a signed-in session. After
 * follow, each test checks the effect where it lands: shared preferences, the latest dialog, an
 * intent recorded by the application's shadow, a popup window, or backend JSON read through ask.
 * The session test ends sessions on the server through StartApp.server and then expects the app to
 * sign out.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.activity.LoginActivity;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserSessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.util.SpUtils;

/** The app's own links: ybmaction:// verbs act in the app, ybmapi:// links call the backend, and the backend's session end signs out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class AppActionsTest extends SignedIn {

    @Test
    public void actionVerbsDoWhatTheirCodeDoes() throws Exception {
        signIn();
        // The sp verb stores sp_value under sp_key; reading it back with a default of 0 makes a
        // missing write fail the check.
        RoutersUtils.open("ybmaction://sp?sp_key=home_style&sp_value=2");
        assertEquals(2, SpUtils.getInt("home_style", 0));
        // tel with show asks first; the call button dials the number
        RoutersUtils.open("ybmaction://tel?num=4000000000&show=1");
        follow();
        // With show=1 the tel verb first shows a prompt, which is the latest dialog here.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView(), R.id.lay_cd_message).contains("呼叫：4000000000"));
        clickButton(ask, "呼叫");
        // The call button starts a dial intent rather than placing the call. That intent is read
        // as the next started activity recorded for the application.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // finish closes the screen on top
        open("ybmpage://couponmeber");
        // finish acts on the screen on top, which here is the coupon screen opened just before.
        RoutersUtils.open("ybmaction://finish");
        assertTrue(current.isFinishing());
    }

    @Test
    public void theShareVerbShowsTheBackendsShareCommand() throws Exception {
        signIn();
        RoutersUtils.open("ybmaction://share?share_key=1001&share_type=2");
        follow();
        // The expected command is fetched with the link's own values: share_type 2 becomes
        // commandType 2, and share_key 1001 becomes id 1001.
        String command = ask("share/share", "commandType", "2", "id", "1001").getAsJsonObject().get("shareMessage").getAsString();
        // The command appears in a popup window, not a dialog. The ybmCommand texts must equal
        // exactly that one command.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(List.of(command), texts(pop, R.id.ybmCommand));
        assertTrue(command, command.contains("感冒灵颗粒"));
    }

    @Test
    public void anApiLinkSendsItsRequestToTheBackend() throws Exception {
        signIn();
        RoutersUtils.open("ybmapi://host/voucher/receiveVoucher?voucherTemplateId=502");
        follow();
        // Proof that the request reached the backend: template 502 now appears among the state 2
        // vouchers, checked on the serialized JSON text.
        assertTrue(ask("voucher/findAllVoucherInfoWithShop", "state", "2").toString().contains("\"voucherTemplateId\":\"502\""));
    }

    @Test
    public void anEndedSessionGoesToTheSignInScreenAndSigningInAgainWorks() throws Exception {
        signIn();
        // Ends this account's sessions on the server. The next route that needs the backend lands
        // on LoginActivity with an empty merchant id.
        StartApp.server.expireSessions("13800000001");
        open("ybmpage://couponmeber");
        assertEquals(LoginActivity.class, current.getClass());
        assertEquals("", UserSessionStore.getMerchantId());
        signIn();
        assertEquals(MainActivity.class, current.getClass());
    }

    @Test
    public void theUpdateVerbShowsTheNewerVersionOfTheBackend() throws Exception {
        signIn();
        RoutersUtils.open("ybmaction://update");
        follow();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        View box = update.getWindow().getDecorView();
        // texts returns a list, so toString produces the bracketed form compared here.
        assertEquals("[App更新]", texts(box, R.id.tv_state).toString());
        assertEquals("[新版本：下单更快，订单状态实时更新]", texts(box, R.id.tv_msg).toString());
        // not forced: it can be put off
        assertEquals("取消安装", ((TextView) box.findViewById(R.id.btn_cancel)).getText().toString());
        // Accepting the update replaces the update dialog with a separate download dialog.
        box.findViewById(R.id.btn_ok).performClick();
        // the package comes from this machine's backend, which has no release signed as the app
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download != update && download.isShowing());
        View state = download.getWindow().getDecorView();
        // Polls up to 100 times, in 100 ms steps (about 10 s), until the state text contains the
        // error marker. Each step advances the main looper and also sleeps so the download thread
        // can progress.
        for (int i = 0; i < 100 && !texts(state, R.id.tv_state).toString().contains("错误"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals("[下载错误，下载文件签名错误]", texts(state, R.id.tv_state).toString());
        assertFalse(update.isShowing());
    }

    /**
     * Finds the view with this text anywhere in the dialog's decor view and clicks it.
     */
    private static void clickButton(Dialog dialog, String text) {
        View found = find(dialog.getWindow().getDecorView(), text);
        found.performClick();
    }
}
