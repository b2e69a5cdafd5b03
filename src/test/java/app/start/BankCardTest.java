/*
 * Robolectric tests walk a signed-in merchant through the bank card and pay password screens,
 * entering codes through the app's own number pad rather than text fields. SMS codes come from
 * StartApp.server.sentCode for the account's phone, so each test types the code the fake server
 * sent. Helpers find pad keys by their digit label, click texts in the latest dialog, and fill in
 * the add-card form. The fingerprint tests answer the system prompt through Robolectric's
 * BiometricPrompt shadow. Results are checked on screen and again against the backend through
 * ask().
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.biometrics.BiometricPrompt;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.activity.jdpay.AddBankCardFailResultActivity;
import com.valrifen.common.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import com.valrifen.utils.UserSessionStore;

import app.crypto.CryptoUtils;

/** Bank cards (added with the bank's SMS code, unbound with the pay password, a number no bank signs) and the pay password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class, qualifiers = "h1600dp")
public class BankCardTest extends SignedIn {

    @Test
    public void aCardAddedWithItsSmsCodeIsListedAndUnbindingRemovesIt() throws Exception {
        signIn();
        open("ybmpage://bankcard");
        // The seeded list holds one card, shown masked down to its last four digits.
        assertEquals("[**** **** **** 2303]", texts(current.findViewById(R.id.rvBankCard), R.id.bankCardNoTv).toString());
        current.findViewById(R.id.rclAddBankCard).performClick();
        follow();
        // The holder name is filled in from the account's real name, so only the phone number is
        // typed.
        cardNumber("6222021234567894");
        assertEquals("李明", ((TextView) current.findViewById(R.id.etUserName)).getText().toString());
        ((TextView) current.findViewById(R.id.etUserMobile)).setText("13800000001");
        current.findViewById(R.id.rtvNext).performClick();
        follow();
        // The pad takes the code the fake server sent to that phone.
        keys(current.findViewById(R.id.inputView), StartApp.server.sentCode("13800000001"));
        follow();
        assertEquals("绑卡成功", toast());
        // the app goes back to its add-card screen, which (singleTask) hands on to the card list
        open("ybmpage://bankcard");
        assertEquals("[**** **** **** 2303, **** **** **** 7894]", texts(current.findViewById(R.id.rvBankCard), R.id.bankCardNoTv).toString());

        ((ViewGroup) current.findViewById(R.id.rvBankCard)).getChildAt(1).performClick();
        follow();
        current.findViewById(R.id.rtvUnBind).performClick();
        follow();
        clickText(dialog(), "仍要解绑");
        follow();
        keys(dialog().findViewById(R.id.input_view), "135790");
        follow();
        assertEquals("解绑成功", toast());
        assertEquals("[**** **** **** 2303]", texts(current.findViewById(R.id.rvBankCard), R.id.bankCardNoTv).toString());
    }

    @Test
    public void aCardNumberNoBankSignsOpensTheFailurePage() throws Exception {
        signIn();
        open("ybmpage://addbankcard");
        // For this number the page switches to the failure activity, and the backend's card list
        // keeps no card ending in its last four digits.
        cardNumber("6228480000111168");
        assertTrue(current instanceof AddBankCardFailResultActivity);
        assertEquals("暂不支持该银行卡，请核对卡号或更换其他银行卡", ((TextView) current.findViewById(R.id.tvTips)).getText().toString());
        assertFalse(ask("card/getMyCards").toString().contains("1168"));
    }

    @Test
    public void theReservedPhoneCheckWithoutACardTakesTheAccountsCodeAndClosesItsSpinner() throws Exception {
        signIn();
        open("ybmpage://checkreservephonenum");
        keys(current.findViewById(R.id.inputView), StartApp.server.sentCode("13800000001"));
        follow();
        // With no card bound, the reserved-phone check accepts the code sent to the account's
        // phone and returns result code 100 to its caller; its progress spinner must be gone by
        // then.
        assertEquals(100, shadowOf(current).getResultCode());
        assertFalse("the spinner is dismissed", ((BaseActivity) current).isShowingProgress());
    }

    @Test
    public void thePayPasswordIsSetThenChangedWithTheSmsCode() throws Exception {
        // A third seeded account starts with no pay password, which the backend reports as state
        // 0.
        signIn("13800000021", "Pass1021");
        assertEquals(0, ask("payPwd/queryState").getAsJsonObject().get("state").getAsInt());
        // settingStatus 1 sets a first password and 2 changes it, as the toasts asserted after
        // each call show; both need a fresh SMS code.
        payPassword("1", "246813");
        assertEquals("设置成功", toast());
        payPassword("2", "975312");
        assertEquals("修改成功", toast());
        // The backend takes the password encrypted with CryptoUtils.encryptThirdKey; it answers
        // status 1 for the new password and 0 for the replaced one.
        assertEquals(0, ask("checkPayPwd/V2", "pwd", CryptoUtils.encryptThirdKey("246813")).getAsJsonObject().get("status").getAsInt());
        assertEquals(1, ask("checkPayPwd/V2", "pwd", CryptoUtils.encryptThirdKey("975312")).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void fingerprintPayWithNoFingerprintEnrolledShowsTheDevicesAnswer() throws Exception {
        signIn();
        open("ybmpage://enablefingerprintcheck");
        // The shadow fails the pending prompt with the no-biometrics error; the page shows the
        // error's text, hides the icon, and stays open.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS, "未录入指纹");
        follow();
        assertEquals("未录入指纹", ((TextView) current.findViewById(R.id.tvFingerprintTip)).getText().toString());
        assertEquals(View.GONE, current.findViewById(R.id.ivFingerprintIcon).getVisibility());
        assertFalse("the screen stays for another try", current.isFinishing());
    }

    @Test
    public void fingerprintPaySwitchedOnFromThePaySettingsIsKept() throws Exception {
        signIn();
        open("ybmpage://bankcard");
        // The right title button opens the pay settings, whose fingerprint entry starts a prompt
        // that the shadow then passes.
        current.findViewById(R.id.iv_right).performClick();
        follow();
        current.findViewById(R.id.tv_pay_setting_fingerprint).performClick();
        follow();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        follow();
        assertTrue("the screen closes once the device is switched on", current.isFinishing());
        // The switch is kept both in the local session store and in the backend's device status.
        assertTrue(UserSessionStore.isPayFingerprintEnabled());
        assertEquals(1, ask("card/device/query").getAsJsonObject().get("deviceStatus").getAsInt());
    }

    void payPassword(String settingStatus, String pw) throws Exception {
        open("ybmpage://setpaypw?settingStatus=" + settingStatus);
        // The code is requested before anything else, so that sentCode has a code to return when
        // the fields are filled below.
        current.findViewById(R.id.tvCodeBtn).performClick();
        follow();
        ((TextView) current.findViewById(R.id.etInputPW)).setText(pw);
        ((TextView) current.findViewById(R.id.etInputPWSecond)).setText(pw);
        ((TextView) current.findViewById(R.id.etVerifyCode)).setText(StartApp.server.sentCode("13800000021"));
        current.findViewById(R.id.rtvSubmit).performClick();
        follow();
    }

    /** On the add-card screen: agrees to the real-name authorisation, types the number and confirms it. */
    void cardNumber(String no) throws Exception {
        // Tapping the number label raises the authorisation dialog, which must be agreed to before
        // the number is typed and confirmed.
        current.findViewById(R.id.bankCardNumTv).performClick();
        follow();
        clickText(dialog(), "同意协议并继续");
        follow();
        ((TextView) current.findViewById(R.id.bankCardNumEt)).setText(no);
        current.findViewById(R.id.bankCardNumConfirmTv).performClick();
        follow();
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Presses the keys of the digits on the app's number pad (laid out first: a bottom sheet's pad isn't under Robolectric). */
    static void keys(View pad, String digits) {
        // The width is fixed at 1080 pixels and the height left unspecified, so the pad takes
        // whatever height its keys need.
        pad.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        pad.layout(0, 0, 1080, pad.getMeasuredHeight());
        for (char d : digits.toCharArray()) {
            View key = key(pad, String.valueOf(d));
            // A missing key fails with the pad and the latest dialog in the message, instead of a
            // NullPointerException.
            if (key == null) throw new AssertionError("no key " + d + " on " + pad + " in " + ShadowDialog.getLatestDialog());
            key.performClick();
        }
    }

    static View key(View view, String digit) {
        // Searches depth-first, in child order. A key is a clickable child whose tv_num text
        // equals the digit, and the child itself is returned, since the listener sits on it.
        // Returns null when nothing matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View c = ((ViewGroup) view).getChildAt(i);
                View num = c.findViewById(R.id.tv_num);
                if (c.hasOnClickListeners() && num instanceof TextView && digit.contentEquals(((TextView) num).getText())) return c;
                View found = key(c, digit);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the shown text view with the text under view. */
    static boolean clickText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            View v = view;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
            return true;
        }
        // Children are searched in order and the first match wins; false means that no shown text
        // matched anywhere below the view.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
