/*
 * Drives the live-room route against the seeded backend in two cases. Room 1 opens the audience
 * screen, whose goods dialog lists three products and whose plus button adds a cart line. Room 2
 * opens the playback screen instead.
 */
package app.start;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.norsazo.ECAudienceActivity;
import com.norsazo.ECPlaybackActivity;
import com.valrifen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A live room opened by its route: the room by the backend's state, its title and its goods, and adding one to the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class LiveRoomTest extends SignedIn {

    @Test
    public void aLiveRoomShowsItsTitleAndGoodsAndAddsOneToTheCart() throws Exception {
        signIn();
        open("ybmpage://applive/1");
        // The class of the current activity is how the test tells which screen the route chose for
        // this room's state.
        assertEquals(ECAudienceActivity.class, current.getClass());
        assertEquals("感冒季专场直播", ((TextView) current.findViewById(R.id.anchor_tv_broadcasting_time)).getText().toString());
        assertEquals("3", ((TextView) current.findViewById(R.id.tv_smg_num)).getText().toString());
        current.findViewById(R.id.n_7f090606).performClick();
        follow();
        // The goods list sits in the audience activity's goods dialog, not in its own layout, so
        // it is looked up through that dialog.
        android.view.View list = ((ECAudienceActivity) current).getGoodsListDialog().findView(R.id.recyclerView);
        assertEquals(List.of("感冒灵颗粒", "板蓝根颗粒", "蒙脱石散"), names(list));
        // The line count is taken before the tap, so the check below holds whatever lines the cart
        // already had.
        int lines = HomeTabTest.cartLines();
        HomeTabTest.find(list, R.id.plusButton).performClick();
        Thread.sleep(500); // the stepper sends the change once 400 ms have passed on the clock since the tap
        follow();
        assertEquals(lines + 1, HomeTabTest.cartLines());
    }

    @Test
    public void aFinishedRoomOpensItsPlayback() throws Exception {
        signIn();
        open("ybmpage://applive/2");
        assertEquals(ECPlaybackActivity.class, current.getClass());
        assertEquals("维矿营养回放", ((TextView) current.findViewById(R.id.anchor_tv_broadcasting_time)).getText().toString());
    }

    private static List<String> names(android.view.View list) {
        List<String> out = new java.util.ArrayList<>();
        // The regex cuts from the first slash to the end and the rest is trimmed, so "A / spec"
        // becomes "A".
        for (String t : texts(list, R.id.tv_title)) out.add(t.replaceAll("/.*", "").trim());
        return out;
    }
}
