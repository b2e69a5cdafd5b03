/*
 * Robolectric tests that sign in through SignedIn and drive the settings screen and the screens it
 * opens. They tap views and press dialog buttons by their text. They then check texts, toasts, the
 * stored session and backend answers. Three static helpers are also used by other tests: one
 * presses a dialog button, one collects the next started activity after running the looper, and
 * one reads a TextView's text.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.activity.AboutActivity;
import com.valrifen.activity.AccountRelaActivity;
import com.valrifen.activity.CommonWebviewActivity;
import com.valrifen.activity.LoginActivity;
import com.valrifen.activity.MsgSettingActivity;
import com.valrifen.utils.UserSessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen and the account screens it opens: sign-out, WeChat link, deletion request, a kept switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class AccountSettingsTest extends SignedIn {
    /** Presses the button of the dialog shown last that reads text. */
    static void press(String text) {
        // Only the most recent dialog is searched, so the button must be pressed before another
        // dialog opens.
        Dialog d = ShadowDialog.getLatestDialog();
        View button = find(d.getWindow().getDecorView(), text);
        // Fails with the missing text instead of a null pointer.
        if (button == null) throw new AssertionError("no button " + text + " on the dialog");
        button.performClick();
    }

    /** The activity the app started last, without starting it. */
    static Intent started(Activity current) throws Exception {
        // Twenty rounds of 100 ms simulated looper time, each with 100 ms real sleep, about two
        // seconds in all, so background work can finish and start its activity.
        for (int t = 0; t < 20; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Starts made through the application context are checked first, then those from the
        // current activity; the result is null if neither started one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null ? next : shadowOf(current).getNextStartedActivity();
    }

    static String text(Activity root, int id) {
        // String.valueOf turns the CharSequence, spans included, into plain text.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    @Test
    public void settingsShowTheAccountsStateAndSignOutReturnsToSignIn() throws Exception {
        signIn();
        open("ybmpage://elsepage");
        assertEquals("安全", text(current, R.id.tv_pwd_mention));
        assertEquals("审核成功", text(current, R.id.tv_certification));
        assertEquals("已认证", text(current, R.id.tv_real_name_text));
        current.findViewById(R.id.bt_exit).performClick();
        // follow runs after each tap that opens a screen; the next assertion then reads current as
        // that screen.
        follow();
        assertEquals(LoginActivity.class, current.getClass());
        // Sign-out must leave merchant id, token and password as empty strings.
        assertEquals("", UserSessionStore.getMerchantId());
        assertEquals("", UserSessionStore.getToken());
        assertEquals("", UserSessionStore.getPassword());
    }

    @Test
    public void unbindingWeChatFromTheLinkedAccountsScreen() throws Exception {
        signIn();
        open("ybmpage://elsepage");
        current.findViewById(R.id.rl_authorized_relationship).performClick();
        follow();
        assertEquals(AccountRelaActivity.class, current.getClass());
        assertEquals("已绑定", text(current, R.id.tv_bind));
        current.findViewById(R.id.tab_bind).performClick();
        // The tab opens a confirmation dialog, and press confirms the unbinding.
        press("解除绑定");
        follow();
        assertEquals("解除绑定成功", toast());
        assertEquals("未绑定", text(current, R.id.tv_bind));
        // Besides the screen, the backend must now report status 0 for the bind state.
        assertEquals(0, ask("account/wechat/bindStatus").getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void aDeletionRequestShowsInAboutUntilWithdrawn() throws Exception {
        signIn();
        open("ybmpage://unregister");
        View commit = current.findViewById(R.id.btn_commit);
        // The commit button stays disabled until the agreement box is checked.
        assertFalse(commit.isEnabled());
        ((CheckBox) current.findViewById(R.id.check_unregister)).setChecked(true);
        commit.performClick();
        press("确认");
        follow();
        // the request signs the account out; signed in again, About shows it under review
        assertEquals(LoginActivity.class, current.getClass());
        signIn();
        open("ybmpage://elsepage");
        current.findViewById(R.id.cb_about).performClick();
        follow();
        assertEquals(AboutActivity.class, current.getClass());
        assertEquals("版本号:V1.0.0", text(current, R.id.about_version));
        assertEquals("账号注销审核中，点击可撤销申请", text(current, R.id.tvUnregister));
        current.findViewById(R.id.tvUnregister).performClick();
        press("是");
        follow();
        assertEquals("已撤销", toast());
        assertEquals("账号注销", text(current, R.id.tvUnregister));
    }

    @Test
    public void theSettingSwitchesKeepTheirState() throws Exception {
        signIn();
        open("ybmpage://elsepage");
        current.findViewById(R.id.rl_msg_setting).performClick();
        follow();
        assertEquals(MsgSettingActivity.class, current.getClass());
        CheckBox box = current.findViewById(R.id.cbSetting);
        // The message-center switch starts checked for this account.
        assertTrue(box.isChecked());
        current.findViewById(R.id.llMsgCenter).performClick();
        press("确认");
        // Turning it off goes through a confirmation dialog, and the box changes once that is
        // pressed.
        assertFalse(box.isChecked());
        // Reopening the screen shows the saved state, not just the changed view.
        open("ybmpage://msgsetting");
        assertFalse(((CheckBox) current.findViewById(R.id.cbSetting)).isChecked());
        // the shortcut notification bar and the personalised recommendations
        open("ybmpage://setnotification");
        assertTrue(((CheckBox) current.findViewById(R.id.cb_setting)).isChecked());
        // This row toggles its switch without a dialog; reopening must show it off.
        current.findViewById(R.id.tab).performClick();
        open("ybmpage://setnotification");
        assertFalse(((CheckBox) current.findViewById(R.id.cb_setting)).isChecked());
        open("ybmpage://recommendmanageractivity");
        ((CompoundButton) current.findViewById(R.id.sc_privacy)).setChecked(false);
        open("ybmpage://recommendmanageractivity");
        assertFalse(((CompoundButton) current.findViewById(R.id.sc_privacy)).isChecked());
    }

    @Test
    public void clearingTheCacheAndOpeningTheAgreements() throws Exception {
        signIn();
        open("ybmpage://elsepage");
        current.findViewById(R.id.rl_clear_cache).performClick();
        press("确认");
        follow();
        assertEquals("清理成功", toast());
        current.findViewById(R.id.about_us).performClick();
        // started only reads the intent without launching the page, so current stays on settings
        // for the next tap.
        Intent page = started(current);
        assertEquals(CommonWebviewActivity.class.getName(), page.getComponent().getClassName());
        // Only the end of the url is compared.
        assertTrue(page.getStringExtra("url").endsWith("/static/agreement/1.html"));
        current.findViewById(R.id.rl_enterpirce_certification).performClick();
        assertTrue(started(current).getStringExtra("url").endsWith("/static/agreement/2.html"));
    }
}
