/*
 * Clicks each entry of the mine tab (tab index 4) and records where it lands. The result is either
 * the short class name of a started activity or the simple name of the fragment visible in
 * fl_page. opens() makes one click and then returns to the mine tab, settle() lets queued work
 * run, and opensEach() feeds every row of a RecyclerView through opens(). Two further tests check
 * that a user-switch broadcast leaves only the home page on tab 0, and that the tools pages start
 * web screens with the expected URL endings.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constant.IntentKeys;
import com.valrifen.R;
import com.valrifen.home.ui.MainTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Each button of the mine tab opens the screen its code routes to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class MineTabTest extends SignedIn {
    /**
     * Advances the main looper in ten steps of 100 ms, one second of looper time in all. A 50 ms
     * real sleep between steps gives work on other threads time to post back.
     */
    void settle() throws Exception {
        for (int t = 0; t < 10; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * Clicks the view and names the activity the app starts, or the page of the main screen it shows (then goes
     * back to the mine tab).
     */
    String opens(View v) throws Exception {
        v.performClick();
        settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Both the application's and the activity's shadows are checked, because a start can be
        // recorded on either; the application's is tried first.
        if (next == null) next = shadowOf(current).getNextStartedActivity();
        // The greedy regex drops everything up to the last dot, so both ".a.FooActivity" and
        // "x.y.FooActivity" give "FooActivity".
        if (next != null) return next.getComponent().getShortClassName().replaceAll(".*\\.", "");
        // "-" is answered when nothing was started and no fragment in fl_page is visible.
        String page = "-";
        // If several fragments in fl_page were visible, the last one in the manager's list would
        // win.
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_page && f.isVisible()) page = f.getClass().getSimpleName();
        }
        ((MainTabLayout) current.findViewById(R.id.tab_main)).getTab(4).performClick();
        settle();
        return page;
    }

    List<String> opensEach(RecyclerView list) throws Exception {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row that is off screen has no view holder, so it is scrolled to and the looper
            // idled for layout before its holder is looked up.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            out.add(opens(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return out;
    }

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        signIn();
        ((MainTabLayout) current.findViewById(R.id.tab_main)).getTab(4).performClick();
        follow();
        List<String> header = new ArrayList<>();
        for (int id : new int[]{R.id.tv_mine2_more_account, R.id.iv_mine2_setting, R.id.iv_mine2_message,
                R.id.iv_mine2_setting_title, R.id.iv_mine2_message_title, R.id.tvMyOrderEntry}) {
            header.add(opens(current.findViewById(id)));
        }
        assertEquals("[AccountBasicInfoActivity, ElsePageActivity, MsgCenterActivity, ElsePageActivity, MsgCenterActivity, "
                + "MineOrderFragment]",
                header.toString());
        assertEquals("[MyVirtualMoneyActivity, CouponMemberActivity, MyRedEnvelopeActivity, MyWealthActivity]",
                opensEach(current.findViewById(R.id.rv_mine2_amount)).toString());
        assertEquals("[MineOrderFragment, MineOrderFragment, MineOrderFragment, RefundOrAfterSalesActivity, InvoiceCenterActivity]",
                opensEach(current.findViewById(R.id.rv_mine2_order)).toString());
        assertEquals("[AddressListActivity, MainActivity, MainActivity, TheInvitationActivity, ConsultantListActivity, "
                + "PersonalHelpActivity, MoreToolActivity, InvoiceCenterActivity, AptitudeManagerActivity]", opensEach(current.findViewById(R.id.rv_common_tools)).toString());
    }

    @Test
    public void aUserSwitchDropsTheOrderPageOpenedBefore() throws Exception {
        signIn();
        MainTabLayout tabs = current.findViewById(R.id.tab_main);
        tabs.getTab(4).performClick();
        follow();
        current.findViewById(R.id.tvMyOrderEntry).performClick();
        settle();
        // The switch-user action is sent as a local broadcast while the order page opened just
        // before is still shown.
        LocalBroadcastManager.getInstance(current).sendBroadcast(new Intent(IntentKeys.switchUserAction));
        settle();
        tabs.getTab(0).performClick();
        settle();
        List<String> shown = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_page && f.isVisible()) shown.add(f.getClass().getSimpleName());
        }
        // After tab 0 is chosen, only the home fragment may be visible in fl_page.
        assertEquals("[HomeSteadyLayoutFragmentV3]", shown.toString());
    }

    @Test
    public void theToolsPagesOpenWhatTheirRowsName() throws Exception {
        signIn();
        open("ybmpage://myConsultant");
        assertEquals("[周晓]", texts(current.findViewById(R.id.rv_list), R.id.tv_name).toString());
        open("ybmpage://moretool");
        current.findViewById(R.id.rl_learn).performClick();
        // Only the URL's ending is compared, so any host or prefix in front of it does not matter.
        assertTrue(AccountSettingsTest.started(current).getStringExtra("url").endsWith("xyyvue/temp/afterTerm.html"));
        current.findViewById(R.id.rl_jilu).performClick();
        assertTrue(AccountSettingsTest.started(current).getStringExtra("url").endsWith("/static/agreement/2.html"));
        open("ybmpage://personalhelp");
        current.findViewById(R.id.tv_order).performClick();
        assertTrue(AccountSettingsTest.started(current).getStringExtra("url").contains("xyyvue/temp/commonproblem-order.html"));
    }
}
