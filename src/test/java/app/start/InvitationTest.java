/*
 * Tests inviting friends on the signed-in account: the invitation page's reward figures, the
 * poster's share dialog and saving it, the reward pool's two lists, and the SMS invitation screen
 * with its picture code check. Both tests start from the same route and move on by clicking views
 * and calling follow(). Results are read from toasts, the latest dialog and the activity current
 * points to, and are compared with the test server's fixed data.
 */
package app.start;

import static app.start.AccountSettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valrifen.R;
import com.valrifen.activity.BonusPoolsActivity;
import com.valrifen.activity.SmsInvitationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Inviting friends: the rewards so far, the reward pool's lists, and an invitation sent by SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class InvitationTest extends SignedIn {
    @Test
    public void theInvitationPageAndItsRewardPool() throws Exception {
        signIn();
        open("ybmpage://theinvitation");
        // Each figure on the page is compared as text with the amounts and counts the server holds
        // for this account.
        assertEquals("20", text(current, R.id.n_7f0910e3));
        assertEquals("好友最低获得10元", text(current, R.id.n_7f0910e4));
        assertEquals("2", text(current, R.id.n_7f0912dd));
        assertEquals("1", text(current, R.id.n_7f0912dc));
        assertEquals("20", text(current, R.id.n_7f090e5a));
        // the poster, once its data came, is offered to WeChat or saved
        current.findViewById(R.id.n_7f091196).performClick();
        follow();
        // The share choices are the list of the latest AlertDialog: three entries, with saving at
        // index 2.
        ListAdapter channels = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().getAdapter();
        assertEquals(3, channels.getCount());
        assertEquals("保存图片", channels.getItem(2));
        // saving it draws the share view's scroll view into a picture
        shadowOf(current.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Saving completes over several rounds, so follow() is repeated up to five times until a
        // toast starting with 图片 appears. String.valueOf turns a missing toast into "null", so
        // startsWith never throws.
        for (int t = 0; t < 5 && !String.valueOf(toast()).startsWith("图片"); t++) follow();
        assertEquals("图片保存成功", toast());
        current.findViewById(R.id.n_7f0910ef).performClick();
        follow();
        assertEquals(BonusPoolsActivity.class, current.getClass());
        // The lists are compared through toString, so both names and order must match.
        assertEquals("[惠民大药房, 安康社区诊所]", texts(current.getWindow().getDecorView(), R.id.tv_name).toString());
        assertEquals("[已下单, 已注册]", texts(current.getWindow().getDecorView(), R.id.n_7f0912c5).toString());
        ((ViewPager) current.findViewById(R.id.n_7f09140d)).setCurrentItem(1);
        follow();
        assertEquals("[20]", texts(current.getWindow().getDecorView(), R.id.tv_money_num).toString());
    }

    @Test
    public void anInvitationBySmsNeedsThePictureCode() throws Exception {
        signIn();
        open("ybmpage://theinvitation");
        current.findViewById(R.id.n_7f09129f).performClick();
        follow();
        assertEquals(SmsInvitationActivity.class, current.getClass());
        // Views are taken by their ids as they stand; phone is the field with id
        // iv_fastScroll_search.
        TextView phone = current.findViewById(R.id.iv_fastScroll_search), code = current.findViewById(R.id.n_7f090ba4);
        phone.setText("13812345678");
        // A wrong code is tried first: the server rejects it, the toast says so, and the screen
        // stays open.
        code.setText("abc");
        current.findViewById(R.id.btn_ok).performClick();
        follow();
        assertEquals("图形验证码错误", toast());
        assertFalse(current.isFinishing());
        // The code the test server issued for M1001 is entered next. A successful send toasts and
        // finishes the activity.
        code.setText(StartApp.server.sentCode("M1001"));
        current.findViewById(R.id.btn_ok).performClick();
        follow();
        assertEquals("邀请短信已发送", toast());
        assertTrue(current.isFinishing());
    }
}
