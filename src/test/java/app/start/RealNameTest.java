/*
 * Opens the settings screen, goes to the real-name screen, checks the masked identity, then clears
 * it through a dialog that needs the SMS code. The code sent is read back from StartApp.server, so
 * the test first types a code that is certain to be wrong and then the right one, and finally
 * confirms through queryIdentityInfo that the name is gone.
 */
package app.start;

import static app.start.AccountSettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.activity.RealNameAuthenticationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The entrusted person's real-name identity, opened from the settings screen, is cleared with an SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class RealNameTest extends SignedIn {
    @Test
    public void clearingTheIdentityNeedsTheCodeSentToThePhone() throws Exception {
        signIn();
        open("ybmpage://elsepage");
        current.findViewById(R.id.rl_real_name).performClick();
        follow();
        assertEquals(RealNameAuthenticationActivity.class, current.getClass());
        assertEquals("李明", text(current, R.id.tvName));
        // The ID number is masked except for its first and last characters.
        assertEquals("4****************4", text(current, R.id.tvIdCard));
        current.findViewById(R.id.tv_cancel_real_name_registration).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_send).performClick();
        follow();
        TextView code = dialog.findViewById(R.id.et_code);
        // Picks whichever of 000000 and 111111 differs from the code sent; for example, if 000000
        // was sent, 111111 is typed, so the rejection is certain.
        code.setText("000000".equals(StartApp.server.sentCode("13800000001")) ? "111111" : "000000");
        dialog.findViewById(R.id.tv_commit).performClick();
        follow();
        assertEquals("验证码错误", toast());
        code.setText(StartApp.server.sentCode("13800000001"));
        dialog.findViewById(R.id.tv_commit).performClick();
        follow();
        assertEquals("实名认证清除成功", toast());
        // After a successful clear, the identity info no longer has a name field.
        assertFalse(ask("queryIdentityInfo").getAsJsonObject().has("name"));
    }
}
