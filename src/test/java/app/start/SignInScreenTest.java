/*
 * Drives the sign-in screen under Robolectric: each test builds LoginActivity, either directly or
 * through signIn, types into its fields and clicks. It then calls follow(), which runs queued
 * main-looper work and makes any started activity current. SMS codes are read back from
 * StartApp.server.sentCode, so the tests type the code the backend actually issued for that phone.
 * When a screen finishes with a result, returnTo hands the result to the screen kept from before
 * follow() moved on, and the next screen is asserted. Session state is checked through
 * UserSessionStore, and WeChat binding through the backend's bindStatus path via ask.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenterio.activity.BindAccountActivity;
import com.fenterio.activity.LoginVertificationActivity;
import com.valrifen.R;
import com.valrifen.activity.AddAccountActivity;
import com.valrifen.activity.LoginActivity;
import com.valrifen.activity.SelectLoginShopActivity;
import com.valrifen.bean.AccountBean;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.utils.WxAuthManager;

import app.account.db.AccountDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in screen: its own checks, the SMS second step of a risky sign-in, adding a second account, and
 * WeChat: the sign-in button (WeChat is not installed here), a WeChat user bound to a phone account on signing in,
 * and a WeChat code bound to the signed-in account by its link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class SignInScreenTest extends SignInSteps {

    @Test
    public void nothingIsSentWhileAFieldIsEmptyOrTheAgreementUnticked() throws Exception {
        // Built directly rather than through signIn, so the privacy box starts unticked.
        current = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView phone = current.findViewById(R.id.et_login1), password = current.findViewById(R.id.et_login2);
        View button = current.findViewById(R.id.btn_login);
        phone.setText("13800000001");
        password.setText("Pass1001");
        // Both fields are filled, yet the unticked box alone keeps the button disabled; ticking it
        // is enough to enable it.
        assertFalse("the agreement is not ticked", button.isEnabled());
        ((CompoundButton) current.findViewById(R.id.cb_check_privacy)).setChecked(true);
        assertTrue(button.isEnabled());
        // Emptying the password disables the button again, but the click is still performed so
        // that the screen's own checks run and report through a toast.
        password.setText("");
        assertFalse(button.isEnabled());
        button.performClick();
        follow();
        assertEquals("请输入密码", toast());
        // With the phone emptied and the password refilled, the phone check is the one that
        // reports.
        phone.setText("");
        password.setText("Pass1001");
        button.performClick();
        follow();
        assertEquals("手机号不能为空", toast());
        // No WeChat app is installed under Robolectric, so this click only toasts.
        current.findViewById(R.id.iv_wechat_login).performClick();
        follow();
        assertEquals("微信未安装", toast());
        // None of the three clicks stored a token, and the sign-in screen is still the one shown.
        assertTrue("no session was opened", TextUtils.isEmpty(UserSessionStore.getToken()));
        assertEquals(LoginActivity.class, current.getClass());
    }

    @Test
    public void aRiskySignInEntersOnlyWithTheSmsCodeSentToThePhone() throws Exception {
        // For this account the sign-in is answered with the SMS verification screen instead of the
        // main screen.
        signIn("13800000004", "Pass1004");
        assertEquals(LoginVertificationActivity.class, current.getClass());
        // Kept because the verification screen returns its result to this sign-in screen later.
        Activity login = previous;
        current.findViewById(R.id.btn_send_vertifycode).performClick();
        follow();
        String code = StartApp.server.sentCode("13800000004");
        ((TextView) current.findViewById(R.id.et_vetification_code)).setText(code.equals("000000") ? "111111" : "000000");
        current.findViewById(R.id.btn_confirm).performClick();
        follow();
        assertEquals("验证码错误", toast());
        // A wrong code leaves the verification screen open.
        assertFalse(current.isFinishing());
        ((TextView) current.findViewById(R.id.et_vetification_code)).setText(code);
        current.findViewById(R.id.btn_confirm).performClick();
        follow();
        // The right code finishes it, and its result is delivered to the sign-in screen under the
        // intent that started it. The sign-in screen then moves on.
        assertTrue(current.isFinishing());
        returnTo(login, new Intent(login, LoginVertificationActivity.class));
        assertEquals(MainActivity.class, current.getClass());
        assertEquals("M1004", UserSessionStore.getMerchantId());
    }

    @Test
    public void anAddedAccountSignsInAndTheAccountSwitchListsBoth() throws Exception {
        signIn();
        // The add-account route opens from inside the signed-in app.
        open("ybmpage://addaccount");
        assertEquals(AddAccountActivity.class, current.getClass());
        ((TextView) current.findViewById(R.id.et_phone)).setText("13800000002");
        ((TextView) current.findViewById(R.id.et_pwd)).setText("Pass1002");
        current.findViewById(R.id.btn_add).performClick();
        follow();
        // Adding leads to a shop list; row() lays the list out at 1080x1920 so that row 0's view
        // holder exists before it is clicked.
        assertEquals(SelectLoginShopActivity.class, current.getClass());
        row(R.id.rv, 0).performClick();
        follow();
        assertEquals(MainActivity.class, current.getClass());
        List<String> shops = new ArrayList<>();
        // The accounts stored on the device must hold both the first account's shop and the added
        // account's shop.
        for (AccountBean a : AccountDao.getAllAccounts(RuntimeEnvironment.getApplication())) shops.add(a.shopName);
        assertTrue(shops.toString(), shops.contains("仁心大药房") && shops.contains("康宁社区诊所"));
    }

    @Test
    public void aWeChatUserBindsToAPhoneAccountOnSigningIn() throws Exception {
        current = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The click asks WeChat for authorization; the next line feeds WxAuthManager the code the
        // WeChat app would send back.
        current.findViewById(R.id.iv_wechat_login).performClick();
        // WeChat answers the sign-in with its code for the user
        WxAuthManager.onAuthResult(null, "c200");
        // Kept because BindAccountActivity finishes with a result that this screen must receive.
        Activity login = current;
        follow();
        assertEquals(BindAccountActivity.class, current.getClass());
        ((TextView) current.findViewById(R.id.et_mobile)).setText("13800000001");
        current.findViewById(R.id.tv_get_v_code).performClick();
        follow();
        ((TextView) current.findViewById(R.id.et_v_code)).setText(StartApp.server.sentCode("13800000001"));
        current.findViewById(R.id.btn_bind).performClick();
        follow();
        // Binding finishes the screen. Back on the sign-in screen, the app reaches the main screen
        // as that phone's merchant, and the backend reports status 1.
        assertTrue(current.isFinishing());
        returnTo(login, new Intent(login, BindAccountActivity.class));
        assertEquals(MainActivity.class, current.getClass());
        assertEquals("M1001", UserSessionStore.getMerchantId());
        assertEquals(1, ask("account/wechat/bindStatus").getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void aWeChatCodeLinkBindsToTheSignedInAccount() throws Exception {
        // This account's sign-in stops at a shop list, so row 0 is picked by hand.
        signIn("13800000002", "Pass1002");
        row(R.id.rv, 0).performClick();
        follow();
        // Status 0 before the link; the route's last path segment carries the WeChat code, and
        // opening it binds without leaving the main screen.
        assertEquals(0, ask("account/wechat/bindStatus").getAsJsonObject().get("status").getAsInt());
        open("ybmpage://bindWX/c300");
        assertEquals("绑定成功", toast());
        assertEquals(MainActivity.class, current.getClass());
        assertEquals(1, ask("account/wechat/bindStatus").getAsJsonObject().get("status").getAsInt());
    }
}
