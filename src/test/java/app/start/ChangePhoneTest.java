package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.activity.ChangeMobilePhoneActivity;
import com.valrifen.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Changing the account's authenticated phone (the screen the pay verification dialog opens): an SMS code to the new
 * phone, then the account signs in with it. A class of its own, as the account's phone stays changed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class ChangePhoneTest extends SignedIn {
    @Test
    public void aNewPhoneGetsACodeAndThenSignsIn() throws Exception {
        signIn();
        current = Robolectric.buildActivity(ChangeMobilePhoneActivity.class).setup().get();
        ((TextView) current.findViewById(R.id.et_input_password)).setText("Pass1001");
        ((TextView) current.findViewById(R.id.login_et_phoneNum)).setText("1390000");
        current.findViewById(R.id.login_btn_authCode).performClick();
        assertEquals(current.getString(R.string.phone_error), toast());
        ((TextView) current.findViewById(R.id.login_et_phoneNum)).setText("13900000009");
        current.findViewById(R.id.login_btn_authCode).performClick();
        follow();
        assertEquals("验证码已发送", toast());
        ((TextView) current.findViewById(R.id.login_et_verificationCode)).setText(StartApp.server.sentCode("13900000009"));
        current.findViewById(R.id.tv_submit).performClick();
        follow();
        assertEquals("修改成功", toast());
        assertTrue(current.isFinishing());
        signIn("13900000009", "Pass1001");
        assertEquals(MainActivity.class, current.getClass());
    }
}
