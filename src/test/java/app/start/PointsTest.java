/*
 * Drives the member sign-in screen after signIn(), tapping its sign-in control twice and reading
 * the total before and after each tap, then opens the points records from IntegralMarketActivity
 * and checks their titles and amounts as exact lists. Every assertion reads from current, and each
 * tap is followed by follow() before the screen is read.
 */
package app.start;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.activity.IntegralMarketActivity;
import com.valrifen.activity.MemberDetailActivity;
import com.valrifen.activity.MemberSignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Points: the day's sign-in, once a day, and the points records it adds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class PointsTest extends SignedIn {

    @Test
    public void signingInForTheDayAddsItsPointsOnceAndShowsInTheRecords() throws Exception {
        signIn();
        open("ybmpage://membersignactivity");
        assertEquals(MemberSignActivity.class, current.getClass());
        // The total starts at 105 and must reach 110 after one accepted sign-in, matching the +5
        // shown on a 每日签到 record below.
        assertEquals("105", text(R.id.n_7f091110));
        current.findViewById(R.id.n_7f09060e).performClick();
        follow();
        assertEquals("已签到", text(R.id.n_7f091291));
        assertEquals("110", text(R.id.n_7f091110));
        // a second sign-in the same day: the backend refuses it and the points stay
        current.findViewById(R.id.n_7f09060e).performClick();
        follow();
        assertEquals("今日已签到", toast());
        assertEquals("110", text(R.id.n_7f091110));

        // IntegralMarketActivity is built directly rather than through open(), so current has to
        // be replaced by hand before its views are used.
        current = Robolectric.buildActivity(IntegralMarketActivity.class).setup().get();
        current.findViewById(R.id.tvIntegralDetail).performClick();
        follow();
        assertEquals(MemberDetailActivity.class, current.getClass());
        assertEquals(List.of("每日签到", "每日签到", "订单YBM20261201000001完成赠送"), texts(current.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals(List.of("+5", "+5", "+100"), texts(current.getWindow().getDecorView(), R.id.tvIntegral));
    }

    /**
     * Turns the view's CharSequence into a String so that it can be compared with string literals
     * in assertEquals.
     */
    private String text(int id) {
        return String.valueOf(((TextView) current.findViewById(id)).getText());
    }
}
