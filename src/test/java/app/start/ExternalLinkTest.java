/*
 * Tests that hand Android intents to the app's entry points and check which screen ends up
 * current. click builds a browser's VIEW intent, asserts that the package manager resolves it to
 * the router activity, starts that activity with it and follows twice so the routed screen opens.
 * Other tests relaunch the launcher with a second router extra, drive the dispatch page through
 * leaving and returning, and query the device id provider as installed packages with chosen names
 * and signatures. askDeviceId gives the app's own package the "0a" signature on each call, so each
 * caller's match depends only on the key passed in.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.valrifen.activity.DispatchActivity;
import com.valrifen.activity.LoginActivity;
import com.valrifen.activity.ProductDetailActivity;
import com.valrifen.activity.SplashActivity;
import com.valrifen.common.YBMRouterActivity;
import com.valrifen.content.DidContentProvider;
import com.valrifen.home.MainActivity;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserSessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The app's external links (sampleapp://shop.example/<path>?<Base64 query>) open the screen of the link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class ExternalLinkTest extends SignedIn {
    /**
     * The query is Base64-encoded without line wrapping, so the encoded text has no line breaks
     * inside the URI.
     */
    private static final String LINK = "sampleapp://shop.example/productdetail?"
            + Base64.encodeToString("product_id=1001".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

    /** A browser's VIEW intent of the link, delivered to the activity the manifest resolves it to. */
    private void click(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The BROWSABLE category is added because a browser sends it with the link.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        // The manifest must route the link to the router activity; the rest of click relies on
        // that.
        assertEquals(YBMRouterActivity.class.getName(), target.activityInfo.name);
        // The resolved class is loaded by name and built with the same intent; setup takes it
        // through create, start and resume.
        current = Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), view).setup().get();
        follow();
        // the launcher opens the link's route after its 2 s start
        follow();
    }

    @Test
    public void aLinkOpensItsScreenWhenSignedIn() throws Exception {
        signIn();
        click(LINK);
        assertEquals(ProductDetailActivity.class, current.getClass());
        // The product id decoded from the Base64 query reaches the detail page as the product_id
        // extra.
        assertEquals("1001", current.getIntent().getStringExtra("product_id"));
    }

    @Test
    public void aLinkWhileSignedOutGoesToTheSignInScreen() throws Exception {
        click(LINK);
        // Signed out, the link lands on the sign-in screen instead of its route.
        assertEquals(LoginActivity.class, current.getClass());
    }

    @Test
    public void aLinkWithAStrayPercentSignOnlyClosesTheRouterPage() throws Exception {
        // The stray percent sign comes after the encoded query; the router stays the current page
        // and is finishing, and no other screen opens.
        click(LINK + "&from=100%");
        assertEquals(YBMRouterActivity.class, current.getClass());
        assertTrue(current.isFinishing());
    }

    @Test
    public void aLinkHandedToTheOpenLauncherOpensThatLink() throws Exception {
        signIn();
        // The launcher is started for the main route, then handed the detail route through
        // newIntent while it is open.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("router", "ybmpage://main")).setup();
        splash.newIntent(new Intent().putExtra("router", "ybmpage://productdetail/1001"));
        // the launcher opens the links' routes after its 2 s start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        boolean opened = false;
        // Every started intent is drained, because the detail need not be the last one started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened |= ProductDetailActivity.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue("the second link opens its screen", opened);
    }

    @Test
    public void theDispatchLinkGoesBackToTheMainScreenOnReturn() throws Exception {
        signIn();
        RoutersUtils.open("ybmpage://dispatch/scene_kill");
        Application app = RuntimeEnvironment.getApplication();
        // The dispatch page is built from the intent the route started.
        ActivityController<DispatchActivity> page = Robolectric.buildActivity(DispatchActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // the page sends the app to the home screen; coming back to it opens the main screen
        assertEquals(Intent.CATEGORY_HOME, shadowOf(app).getNextStartedActivity().getCategories().iterator().next());
        // Pausing, stopping and then restarting and resuming stands for leaving the page and
        // coming back to it.
        page.pause().stop().restart().start().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The device id provider, asked by an installed app signed with the given key (the app's own is "0a"). */
    private Cursor askDeviceId(String caller, String signature) {
        Application app = RuntimeEnvironment.getApplication();
        // The app's own package is given the "0a" signature to compare callers against.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0a")};
        PackageInfo info = new PackageInfo();
        info.packageName = caller;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = caller;
        info.signatures = new Signature[]{new Signature(signature)};
        // The caller is installed with its own package name and signature, so the provider can
        // look it up.
        shadowOf(app.getPackageManager()).installPackage(info);
        DidContentProvider provider = Robolectric.setupContentProvider(DidContentProvider.class, "com.valrifen.did");
        // The calling package is set on the provider, so the query is made as that caller.
        shadowOf(provider).setCallingPackage(caller);
        return provider.query(Uri.parse("content://com.valrifen.did"), null, null, null, null);
    }

    @Test
    public void theDeviceIdProviderAnswersOnlyTheAllowedApps() throws Exception {
        signIn();
        // This listed name signed with the app's own key gets one row whose ybm_uuid column holds
        // the device id.
        try (Cursor c = askDeviceId("com.normeno.app.crm", "0a")) {
            c.moveToFirst();
            assertEquals(UserSessionStore.getGgDeviceId(), c.getString(c.getColumnIndex("ybm_uuid")));
        }
        // The same key with an unlisted name gets an empty cursor.
        try (Cursor c = askDeviceId("com.example.other", "0a")) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void theDeviceIdProviderRefusesAListedNameSignedByAnotherKey() throws Exception {
        signIn();
        // This name is signed with the key "0b" rather than the app's "0a", and the cursor comes
        // back empty.
        try (Cursor c = askDeviceId("com.normeno.app.crm.debug", "0b")) {
            assertEquals(0, c.getCount());
        }
    }
}
