/*
 * Opens the message centre, checks its three titles in list order and the backend's unread count,
 * then taps the second row and checks the detail it opens and that the count drops from 2 to 1.
 */
package app.start;

import static app.start.AccountSettingsTest.text;
import static org.junit.Assert.assertEquals;

import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.activity.MsgDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The message centre lists the merchant's messages, newest first; opening an unread one shows it and marks it read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class MessageCentreTest extends SignedIn {
    @Test
    public void listsTheMessagesAndReadsOne() throws Exception {
        signIn();
        open("ybmpage://msgcenteractivity");
        CommonRecyclerView list = current.findViewById(R.id.rvList);
        assertEquals("[新品上架, 订单已发货, 资质审核通过]", texts(list, R.id.tv_title).toString());
        // The count is read from the backend, not from the screen, so the drop to 1 below shows
        // that opening the message reached the server.
        assertEquals(2, ask("messageCenter/findUnReadCount").getAsJsonObject().get("unReadCount").getAsInt());
        list.getRecyclerView().getChildAt(1).performClick();
        follow();
        assertEquals(MsgDetailActivity.class, current.getClass());
        assertEquals("订单已发货", text(current, R.id.tv_title));
        assertEquals("订单YBM20261208000002已发货", text(current, R.id.tv_content));
        assertEquals(1, ask("messageCenter/findUnReadCount").getAsJsonObject().get("unReadCount").getAsInt());
    }
}
