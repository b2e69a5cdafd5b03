/*
 * Drives the sign-in, registration, password and activation screens under Robolectric, sharing the
 * `current` activity and helpers from SignInSteps. Each test clicks views by id, then calls
 * follow() before reading `current` again, and checks the screen class and the toast. SMS codes
 * come from StartApp.server for the phone that asked for one, so the send click and follow() must
 * come before a code field is filled. The password tests then sign in twice: once to show the old
 * password is refused, once to show the new one gets past sign-in.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.activity.AuthorizationActivity;
import com.valrifen.activity.ForgetpwdActivity;
import com.valrifen.activity.LinkShopActivity;
import com.valrifen.activity.LoginActivity;
import com.valrifen.activity.NewPasswordActivity;
import com.valrifen.activity.RegisterV2Activity;
import com.valrifen.activity.SetPasswordActivity;
import com.valrifen.home.MainActivity;

import app.ui.binding.PrivacyLoginBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Registration from the sign-in screen (phone, the SMS code the backend sent, password, agreement), after which the
 * phone signs in; and passwords: a reset by SMS code from the sign-in screen, a change with the old password, each
 * followed by the old password failing and the new one signing in; the older activation screen's own checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class RegisterPasswordTest extends SignInSteps {

    @Test
    public void aRegisteredPhoneSignsIn() throws Exception {
        // Starts on the sign-in screen itself, and the register link is clicked from there.
        current = Robolectric.buildActivity(LoginActivity.class).setup().get();
        current.findViewById(R.id.regist_event).performClick();
        follow();
        assertEquals(RegisterV2Activity.class, current.getClass());
        // the register screen's fields as RegisterV2Activity reads them: codeInput the phone, passwordInput the SMS
        // code, phoneInput the password
        PrivacyLoginBinding form = ((RegisterV2Activity) current).getVBinding();
        // The local names say what each field holds, not what the binding calls it. Typing into
        // the binding fields by their own names would put the phone, code and password into the
        // wrong boxes.
        TextView phone = form.codeInput, code = form.passwordInput, password = form.phoneInput;
        phone.setText("13900000009");
        current.findViewById(R.id.send_code_text).performClick();
        follow();
        // The code is read only after the send click and follow(), so the server has issued one
        // for this exact number.
        code.setText(StartApp.server.sentCode("13900000009"));
        password.setText("Abcd1234");
        ((CompoundButton) current.findViewById(R.id.cb_check_privacy)).setChecked(true);
        // The button is checked only after all three fields are filled and the privacy box is
        // ticked.
        assertTrue(current.findViewById(R.id.login_button).isEnabled());
        current.findViewById(R.id.login_button).performClick();
        follow();
        assertEquals("注册成功", toast());
        assertEquals("a new account has no shop yet", LinkShopActivity.class, current.getClass());
        // Signing in with the new password reaches the same shop-linking screen, which shows the
        // password was stored and not just accepted once.
        signIn("13900000009", "Abcd1234");
        assertEquals(LinkShopActivity.class, current.getClass());
    }

    @Test
    public void aPasswordResetBySmsCodeReplacesTheOldPassword() throws Exception {
        current = Robolectric.buildActivity(LoginActivity.class).setup().get();
        current.findViewById(R.id.login_forget).performClick();
        follow();
        assertEquals(ForgetpwdActivity.class, current.getClass());
        ((TextView) current.findViewById(R.id.forget_et_phone)).setText("13800000001");
        // Asks for a code for the phone typed above; sentCode below reads it back for the same
        // number.
        current.findViewById(R.id.forget_authcode).performClick();
        follow();
        ((TextView) current.findViewById(R.id.forget_et_sms)).setText(StartApp.server.sentCode("13800000001"));
        current.findViewById(R.id.forget_btn).performClick();
        follow();
        assertEquals(NewPasswordActivity.class, current.getClass());
        ((TextView) current.findViewById(R.id.et_new_forget_password)).setText("Newpass2024");
        ((TextView) current.findViewById(R.id.et_again_new_forget_password)).setText("Newpass2025");
        // The confirmation differs from the new password by one digit, so this first submit must
        // be refused with the mismatch toast.
        current.findViewById(R.id.new_forget_password_btn).performClick();
        follow();
        assertEquals("请确保两次输入的密码一致", toast());
        ((TextView) current.findViewById(R.id.et_again_new_forget_password)).setText("Newpass2024");
        // Only the confirmation is corrected; the first field keeps its value.
        current.findViewById(R.id.new_forget_password_btn).performClick();
        follow();
        assertEquals("密码修改成功，请重新登录", toast());
        assertEquals(LoginActivity.class, current.getClass());
        // The account's old password must now fail: `current` stays on LoginActivity and the
        // wrong-credentials toast shows.
        signIn("13800000001", "Pass1001");
        assertEquals(LoginActivity.class, current.getClass());
        assertEquals("账号或密码错误", toast());
        signIn("13800000001", "Newpass2024");
        assertEquals(MainActivity.class, current.getClass());
    }

    @Test
    public void aPasswordChangeNeedsTheCodeAndTheOldPassword() throws Exception {
        // The change flow is opened by its route after signing in, and the phone field takes the
        // signed-in account's own number.
        signIn("13800000003", "Pass1003");
        open("ybmpage://alterpassword");
        ((TextView) current.findViewById(R.id.alter_et_phone)).setText("13800000003");
        current.findViewById(R.id.alter_authcode).performClick();
        follow();
        ((TextView) current.findViewById(R.id.alterEt_sms)).setText(StartApp.server.sentCode("13800000003"));
        current.findViewById(R.id.alter_btn).performClick();
        follow();
        assertEquals(SetPasswordActivity.class, current.getClass());
        ((TextView) current.findViewById(R.id.new_password_et03)).setText("Wrong1003");
        ((TextView) current.findViewById(R.id.new_password_et01)).setText("Changed1003");
        ((TextView) current.findViewById(R.id.new_password_et02)).setText("Changed1003");
        // The new passwords match and only the old one is wrong, so the only check that can refuse
        // this submit is the old-password one.
        current.findViewById(R.id.new_password_btn).performClick();
        follow();
        assertEquals("原密码错误", toast());
        ((TextView) current.findViewById(R.id.new_password_et03)).setText("Pass1003");
        // Only the old password is corrected; the two new fields keep their text from the first
        // try.
        current.findViewById(R.id.new_password_btn).performClick();
        follow();
        assertEquals(LoginActivity.class, current.getClass());
        signIn("13800000003", "Pass1003");
        assertEquals("账号或密码错误", toast());
        signIn("13800000003", "Changed1003");
        // This account has no shop, so the new password lands on shop linking instead of the main
        // screen.
        assertEquals(LinkShopActivity.class, current.getClass());
    }

    @Test
    public void activationAsksForTheCodeAndAPhoneRegisteredBefore() throws Exception {
        current = Robolectric.buildActivity(LoginActivity.class).setup().get();
        open("ybmpage://authorization");
        assertEquals(AuthorizationActivity.class, current.getClass());
        ((TextView) current.findViewById(R.id.authorization_et)).setText("  ");
        current.findViewById(R.id.authorization_btn).performClick();
        follow();
        assertEquals("请输入邀请码", toast());
        ((TextView) current.findViewById(R.id.authorization_et)).setText("INV2026");
        // A non-blank code passes that first check; the server's answer then keeps the screen open
        // with the re-register toast.
        current.findViewById(R.id.authorization_btn).performClick();
        follow();
        assertEquals("请重新注册", toast());
        assertEquals(AuthorizationActivity.class, current.getClass());
    }
}
