/*
 * Sends one page payload through each push entry point (the push handler manager, the Honor
 * receiver service, the deeplink landing activity, a JPush broadcast) and checks that it ends on
 * the product screen or in a posted notification. A last test starts the shortcut notification
 * service, inflates its RemoteViews and checks the activity that each button starts. Notifications
 * are read from the shadow NotificationManager, and follow() is called after each delivery before
 * anything is asserted.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannetia.push.activity.DeeplinkActivity;
import com.lannetia.push.entity.ReceiverInfo;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.lannetia.push.service.impl.HonorMsgReceiver;
import com.lannetia.push.service.impl.PushReceiverHandleManager;
import com.valrifen.R;
import com.valrifen.activity.CommonH5Activity;
import com.valrifen.activity.ProductDetailActivity;
import com.valrifen.business.order.ui.OrderListActivity;
import com.valrifen.home.MainActivity;
import com.valrifen.service.WakeNotificationService;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import app.constant.IntentKeys;
import cn.jpush.android.api.JPushInterface;

/** Pushes: a message is posted as a notification whose click opens its page; the push channels' landings route theirs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class PushTest extends SignedIn {
    /**
     * The payload shared by the first three tests, carrying a message id and a page URL for
     * product 1001.
     */
    private static final String PAGE = "{\"pushMsgId\":\"m-7\",\"pageUrl\":\"ybmpage://productdetail/1001\"}";

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aPushMessageIsNotifiedAndItsClickOpensItsPage() throws Exception {
        signIn();
        ReceiverInfo info = new ReceiverInfo();
        info.setTitle("到货提醒");
        info.setContent("您关注的感冒灵颗粒已到货");
        info.setExtra(PAGE);
        // The manager receives title, content and the PAGE extra, and the assertions below expect
        // it to post a notification under id 1.
        PushReceiverHandleManager.getInstance().onMessageReceived(RuntimeEnvironment.getApplication(), info);
        follow();
        Notification n = shadowOf(notifications()).getNotification(1);
        assertEquals("到货提醒", n.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent stands in for a tap on the notification; the product id 1001
        // must come through from the URL path.
        n.contentIntent.send();
        follow();
        assertEquals(ProductDetailActivity.class, current.getClass());
        assertEquals("1001", current.getIntent().getStringExtra("product_id"));
    }

    @Test
    public void anHonorMessageWithAnObjectExtraIsNotified() throws Exception {
        signIn();
        // Here the extra is embedded as a JSON object inside the message body rather than as a
        // string, and a notification under id 1 must still be posted.
        Robolectric.buildService(HonorMsgReceiver.class).create().get().onMessageReceived(new HonorPushDataMsg(7,
                "{\"msgTitle\":\"到货提醒\",\"msgContent\":\"您关注的感冒灵颗粒已到货\",\"extra\":" + PAGE + "}"));
        follow();
        assertEquals("到货提醒", shadowOf(notifications()).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aPushChannelsLandingRoutesItsPage() throws Exception {
        signIn();
        // the Huawei channel hands the push's extra over Base64-encoded
        current = Robolectric.buildActivity(DeeplinkActivity.class, new Intent().putExtra("extra",
                Base64.encodeToString(PAGE.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))).setup().get();
        follow();
        assertEquals(ProductDetailActivity.class, current.getClass());
    }

    @Test
    public void aJPushMessageRoutesItsAction() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app; the JSON uses an action key instead of
        // pageUrl and points at product 1002.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"action\":\"ybmpage://productdetail/1002\"}"));
        follow();
        assertEquals(ProductDetailActivity.class, current.getClass());
        assertEquals("1002", current.getIntent().getStringExtra("product_id"));
    }

    @Test
    public void theShortcutNotificationsButtonsOpenTheirScreens() throws Exception {
        signIn();
        // Creates the service and delivers one start command, with flags 0 and start id 1, so that
        // it posts its notification.
        Robolectric.buildService(WakeNotificationService.class).create().startCommand(0, 1);
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        // Applying the notification's RemoteViews into a FrameLayout gives real views whose clicks
        // can be performed.
        View bar = n.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("订单", ((TextView) bar.findViewById(R.id.tv_text4)).getText().toString());
        Application app = RuntimeEnvironment.getApplication();
        bar.findViewById(R.id.rl_order).performClick();
        // getNextStartedActivity consumes the recorded starts one at a time, so each click has to
        // be checked before the next one is made.
        assertEquals(OrderListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        bar.findViewById(R.id.rl_main).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        bar.findViewById(R.id.rl_scan).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        bar.findViewById(R.id.rl_chat).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), chat.getComponent().getClassName());
        // The chat button opens the H5 screen, and its URL extra must point at the message center.
        assertTrue(chat.getStringExtra(IntentKeys.url).contains("messagecenter"));
    }
}
