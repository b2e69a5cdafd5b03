/*
 * Checks the start ad on a relaunch. After signing in, the helper marks the guide and permission
 * prompts in SpUtils, builds SplashActivity from the package's launch intent and follows it to
 * MainActivity, where the fragment tagged "adTag" sits in fl_ad. The tests then tap the ad, let
 * its countdown run out on the main looper, or press back on the launcher before it moves on. The
 * last one opens the ad route directly.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calvaria.activity.ad.AdFragment;
import com.valrifen.R;
import com.valrifen.activity.ProductDetailActivity;
import com.valrifen.activity.SplashActivity;
import com.valrifen.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.constant.IntentKeys;
import app.util.SpUtils;

/** The start ad of the backend's start page: the launcher hands it to the main screen, which shows it over the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class StartAdTest extends SignedIn {

    /** Signs in, then starts the app again from its launcher, as on a phone where it ran before today. */
    private AdFragment startWithAd() throws Exception {
        // The relaunch below reuses the session that this sign-in stores.
        signIn();
        SpUtils.putInt(IntentKeys.mention, 1);
        SpUtils.putInt(IntentKeys.guideRun, IntentKeys.hideOrderBubbleCode);
        SpUtils.putString("splash_permission_date", new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date()));
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent, so SplashActivity receives what a start from the home
        // screen would give it.
        current = Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
                .setup().get();
        follow();
        assertEquals(MainActivity.class, current.getClass());
        assertEquals(View.VISIBLE, current.findViewById(R.id.fl_ad).getVisibility());
        AdFragment ad = (AdFragment) ((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag("adTag");
        assertNotNull("the ad shows over the main screen", ad);
        return ad;
    }

    @Test
    public void theAdShowsItsPictureAndATapOpensItsRoute() throws Exception {
        AdFragment ad = startWithAd();
        assertNotNull("the ad's picture", ((android.widget.ImageView) ad.requireView().findViewById(R.id.iv_ad)).getBackground());
        // The skip label begins with a digit from 0 to 4, so the countdown has started and has not
        // yet ended.
        assertTrue(((TextView) ad.requireView().findViewById(R.id.tv_skip)).getText().toString().matches("[0-4]S跳过"));
        MainActivity main = (MainActivity) current;
        // The tap area over the ad; main is kept to check afterwards that its ad layer was hidden
        // by the jump.
        ad.requireView().findViewById(R.id.touch_scope_view).performClick();
        follow();
        // the seed's jumpUrl: the detail of product 1001
        assertEquals(ProductDetailActivity.class, current.getClass());
        assertEquals("1001", current.getIntent().getStringExtra("product_id"));
        // The main screen behind the product page no longer shows the ad layer.
        assertEquals(View.GONE, main.findViewById(R.id.fl_ad).getVisibility());
    }

    @Test
    public void theSkipCountdownEndsTheAd() throws Exception {
        AdFragment ad = startWithAd();
        // 70 rounds of 100 ms idle give 7 s of looper time, more than a countdown whose label
        // starts at 4 at most; the short sleeps give work on other threads time to post back.
        for (int i = 0; i < 70; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.GONE, current.findViewById(R.id.fl_ad).getVisibility());
        assertNull(((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag("adTag"));
        // The fragment is either being removed or already detached.
        assertTrue(ad.isRemoving() || !ad.isAdded());
    }

    @Test
    public void backOnTheLauncherWhileItsAdLoadsOpensNoPageLater() throws Exception {
        // No sign-in here, and no permission date is stored.
        SpUtils.putInt(IntentKeys.mention, 1);
        SpUtils.putInt(IntentKeys.guideRun, IntentKeys.hideOrderBubbleCode);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Back is pressed, then the controller takes the activity through pause, stop and destroy,
        // as happens when it is left.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // The destroyed splash becomes current, so follow() reports anything it still starts; with
        // nothing started, current stays SplashActivity.
        current = splash.get();
        follow();
        assertEquals("the user left: no sign-in screen opens later", SplashActivity.class, current.getClass());
    }

    @Test
    public void theAdRouteWithoutAnAdGoesOnToTheMainScreen() throws Exception {
        signIn();
        android.app.Activity main = current;
        open("ybmpage://adactivity");
        assertEquals(MainActivity.class, current.getClass());
        // The ad route starts a new MainActivity instance instead of returning to the one the
        // sign-in reached.
        assertNotSame("the ad screen starts the main screen anew", main, current);
    }
}
