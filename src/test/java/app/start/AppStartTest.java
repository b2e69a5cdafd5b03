/*
 * Runs the app from its launcher under Robolectric and follows it until it rests. run builds
 * SplashActivity from the launch intent, then loops on a fixed budget of steps. Each step settles,
 * dismisses a dialog, builds the next started activity, or acts on the guide, sign-in, shop-list
 * or main screen. show records each activity in passed and makes it current; routedAt marks where
 * a route was opened. The tests then check the resting screen, each tab, or a refused password.
 * The first test also prints the activities passed and saves a PNG.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.restock.OftenBuyTabFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valrifen.R;
import com.valrifen.activity.GuidePageActivity;
import com.valrifen.activity.LinkShopActivity;
import com.valrifen.activity.LoginActivity;
import com.valrifen.activity.SelectLoginShopActivity;
import com.valrifen.activity.SplashActivity;
import com.valrifen.business.order.ui.MineOrderFragment;
import com.valrifen.home.CartFragmentV3;
import com.valrifen.home.MainActivity;
import com.valrifen.home.MainOneClickRestockingFragment;
import com.valrifen.home.mine.MineFragment2;
import com.valrifen.home.newpage.HomeSteadyLayoutFragmentV3;
import com.valrifen.home.ui.MainTabLayout;
import com.valrifen.utils.RoutersUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * The start command (see README): the app under Robolectric, its host here, against the replacement backend that
 * StartApp starts and points the app's setting at before the manifest's Application runs. The launcher runs; the sign-in screen gets the account of -Dstart.account and
 * -Dstart.password; the activities passed are printed and the screen is saved as a PNG to -Dstart.png. With
 * -Dstart.route=<uri> the route is opened once the main screen is up, and that screen is saved instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApp.class)
public class AppStartTest extends SignedIn {
    /**
     * Class names of the activities built by show, in order. They are printed, and compared
     * against routedAt.
     */
    private final List<String> passed = new ArrayList<>();
    /** How many activities had passed when the route was opened (-1: not opened). */
    private int routedAt = -1;

    @Test
    public void startsAndSignsInToTheMainScreen() throws Exception {
        // Falls back to the seeded account, its password and no route when the properties are
        // unset.
        Activity shown = run(System.getProperty("start.account", "13800000001"),
                System.getProperty("start.password", "Pass1001"), System.getProperty("start.route", ""));
        System.out.println("activities passed: " + String.join(" -> ", passed));
        save(shown, System.getProperty("start.png", "target/start.png"));
        // Without a route, the test checks where sign-in ends. With a route, it only checks that a
        // screen opened after the route.
        if (System.getProperty("start.route", "").isEmpty()) {
            // An empty merchant list means the account has no shop.
            if (ask("account/merchantList").getAsJsonObject().getAsJsonArray("list").size() == 0) {
                // an account with no shop yet is sent to link one
                assertEquals(LinkShopActivity.class, shown.getClass());
                return;
            }
            assertEquals(MainActivity.class, shown.getClass());
            // the home tab's feed shows products of the backend's seed (its product cards name each in tv_title)
            List<String> names = new ArrayList<>();
            // The seed file is taken from backend.seed; the showName of each product is a name the
            // feed may show.
            Path seed = Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"));
            for (JsonElement p : JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("products")) {
                names.add(p.getAsJsonObject().get("showName").getAsString());
            }
            View home = null;
            // Picks the visible home fragment. If none is visible, home stays null, the scroll
            // loop does not run, and the assertion fails.
            for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeSteadyLayoutFragmentV3 && f.isVisible()) home = f.getView();
            }
            // the floors above the goods may fill the screen: scroll the feed down until a product shows
            boolean shows = false;
            // Up to 8 rounds. Each round checks the titles, scrolls every RecyclerView that can
            // still scroll down by 600 px, then settles for 300 ms.
            for (int i = 0; home != null && i < 8 && !shows; i++) {
                // A card title counts when it contains any seed name, so extra text around the
                // name still matches.
                shows = texts(home, R.id.tv_title).stream().anyMatch(t -> names.stream().anyMatch(t::contains));
                for (View v : HomeTabTest.all(home)) if (v instanceof RecyclerView && v.canScrollVertically(1)) v.scrollBy(0, 600);
                settle(300);
            }
            assertTrue("the home feed shows a product of the seed", shows);
        } else {
            // routedAt is set only when RoutersUtils.open returned true. At least one activity
            // must then have been built after that point.
            assertTrue("the route opens its screen", routedAt >= 0 && passed.size() > routedAt);
        }
    }

    @Test
    public void eachTabOpensWhenItsButtonIsPressed() throws Exception {
        Activity shown = run("13800000001", "Pass1001", "");
        assertEquals(MainActivity.class, shown.getClass());
        MainTabLayout tabs = shown.findViewById(R.id.tab_main);
        // Allowed fragment classes for each tab index; tab 1 accepts either of two classes.
        Class<?>[][] expected = {{HomeSteadyLayoutFragmentV3.class},
                {MainOneClickRestockingFragment.class, OftenBuyTabFragment.class}, {CartFragmentV3.class},
                {MineOrderFragment.class}, {MineFragment2.class}};
        // Walks the tabs from the last index down to 0, waiting 2 s after each click. The fragment
        // visible in fl_page must be one of that index's classes; the last visible match wins.
        for (int i = expected.length - 1; i >= 0; i--) {
            tabs.getTab(i).performClick();
            settle(2000);
            Fragment page = null;
            for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fl_page && f.isVisible()) page = f;
            }
            assertTrue("tab " + i + " shows " + page, page != null && Arrays.asList(expected[i]).contains(page.getClass()));
        }
    }

    @Test
    public void wrongPasswordStaysOnSignInWithTheServersMessage() throws Exception {
        Activity shown = run("13800000001", "wrong", "");
        assertEquals(LoginActivity.class, shown.getClass());
        // Only checks that the latest toast contains this word; a null toast text becomes "null"
        // and fails.
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).contains("密码"));
    }

    /** Follows the app from its launcher until it rests, signing in when it asks. */
    private Activity run(String account, String password, String route) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lets pending main-looper work and worker threads run before the launcher activity is
        // built.
        settle(1000);
        // The package's launch intent both selects the launcher activity and is passed to it.
        show(Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        boolean signedIn = false;
        boolean picked = false;
        boolean routed = route.isEmpty();
        // At most 60 steps, each settling for about 1 s. Every branch does one thing and
        // continues, so the next step re-reads the state. If nothing ends the loop, whatever is
        // current is returned.
        for (int step = 0; step < 60; step++) {
            settle(1000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // The tv_cancel view of a showing latest dialog is clicked. If the dialog is still
                // showing at the next step, it is clicked again.
                View agree = dialog.findViewById(R.id.tv_cancel);
                if (agree != null) {
                    agree.performClick();
                    continue;
                }
            }
            // Started activities are taken from the application's shadow first, then from the
            // current activity's. The intent is built into a real activity of the class named in
            // its component.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && current != null) next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                show(Robolectric.buildActivity(classOf(next), next));
                continue;
            }
            if (current instanceof GuidePageActivity) {
                // the first-launch guide: page through to its last page and press its button
                ViewPager pager = current.findViewById(R.id.guide_view_pager);
                // Jumps straight to the guide's last page, whose button leaves the guide.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                current.findViewById(R.id.guide_button).performClick();
                continue;
            }
            // The signedIn flag means the form is filled and submitted once; a LoginActivity that
            // returns after a refused password is not retried.
            if (current instanceof LoginActivity && !signedIn) {
                signedIn = true;
                ((TextView) current.findViewById(R.id.et_login1)).setText(account);
                ((TextView) current.findViewById(R.id.et_login2)).setText(password);
                View privacy = current.findViewById(R.id.cb_check_privacy);
                // The privacy box is ticked only when it is a CompoundButton.
                if (privacy instanceof CompoundButton) ((CompoundButton) privacy).setChecked(true);
                current.findViewById(R.id.btn_login).performClick();
                continue;
            }
            if (current instanceof SelectLoginShopActivity && !picked) {
                // the shop list of an account with several shops: pick the first, as a user does
                picked = true;
                RecyclerView shops = current.findViewById(R.id.rv);
                // The list has no layout here, so it is measured and laid out at 1080x1920. This
                // makes the view holder for position 0 exist before it is clicked.
                shops.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                shops.layout(0, 0, 1080, 1920);
                shops.findViewHolderForAdapterPosition(0).itemView.performClick();
                continue;
            }
            if (current instanceof MainActivity && !routed) {
                routed = true;
                if (RoutersUtils.open(route)) routedAt = passed.size();
                continue;
            }
            // Stops on the main screen or the link-shop screen. It also stops on LoginActivity
            // once sign-in was tried and more than 10 steps have passed, which leaves time for the
            // refusal toast. A final 2 s settle follows.
            if (current instanceof MainActivity || current instanceof LinkShopActivity || (signedIn && current instanceof LoginActivity && step > 10)) {
                settle(2000);
                break;
            }
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, so only explicit intents can be followed.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private void show(ActivityController<? extends Activity> controller) {
        // setup drives the new activity through its lifecycle to a resumed, visible state. The
        // activity is then recorded as the current one.
        current = controller.setup().get();
        passed.add(current.getClass().getName());
    }

    /** Lets the main looper and the app's worker threads (network, disk) run for about the given time. */
    private static void settle(long millis) throws InterruptedException {
        // Works in 100 ms slices: the main looper's clock advances 100 ms, then the thread really
        // sleeps so background threads move forward. For example, 300 gives three slices, and
        // anything from 1 to 100 gives one.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void save(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses at least 1x1 pixels, because a bitmap cannot have zero size; the decor view is then
        // drawn into it.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        // Creates the missing parent folders, such as target for the default path.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + file.getAbsolutePath());
    }
}
