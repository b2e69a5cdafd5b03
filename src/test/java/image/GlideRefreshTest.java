/*
 * Starts the stub backend, points the app's API host at it and opens GalsaRixListActivity, which
 * pulls its list to refresh on opening. Meanwhile Glide is asked to load a bundled image into one
 * of the screen's ImageViews. The test then pumps the main looper until the image is drawn, the
 * refresh has finished and the view model holds a page, and checks that the requested page was the
 * first.
 */
package image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valrifen.R;
import com.valrifen.home.newpage.GalsaRixListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.constant.ApiUrls;
import kotlin.Pair;
import stubs.backend.BackendServer;

/**
 * Glide 3.7.0 and SmartRefreshLayout 2.0.5, relocated to androidx by the build, at work in a list screen of the app:
 * the screen pulls its list to refresh as it opens, and its refresh listener asks for the first page.
 */
@RunWith(RobolectricTestRunner.class)
public class GlideRefreshTest {

    @Test
    public void listScreenRefreshesOnOpenAndGlideLoadsAnImage() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            // The host is set and the URL table reloaded before the activity is built, so the
            // screen's first request reaches this server.
            ApiUrls.setApiHost(server.baseUrl());
            ApiUrls.reload();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalsaRixListActivity.class)
                    .putExtra("intent_title", "list");
            GalsaRixListActivity activity = Robolectric.buildActivity(GalsaRixListActivity.class, intent).setup().get();
            ImageView image = activity.getBinding().imageClose;
            // DiskCacheStrategy.NONE keeps the image out of Glide's disk cache.
            ImageLoader.loadResourceImage(activity, image, R.mipmap.product_default_icon, DiskCacheStrategy.NONE);

            // Glide and the network reply run on other threads, so each round idles the main
            // looper for 100 ms of virtual time and sleeps 50 ms of real time. The loop stops
            // early once all three conditions hold, and otherwise after 100 rounds, about 5 s of
            // real time.
            for (int i = 0; i < 100 && (image.getDrawable() == null
                    || activity.getBinding().refreshLayout.getState() != RefreshState.None
                    || activity.getViewModel().getProducts().getValue() == null); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            Pair<Boolean, ?> page = activity.getViewModel().getProducts().getValue();
            assertNotNull("the refresh listener asked for no page", page);
            assertEquals("a refresh asks for the first page", true, page.getFirst());
            assertEquals(RefreshState.None, activity.getBinding().refreshLayout.getState());
            assertNotNull(image.getDrawable());
        } finally {
            // The server is stopped in finally so it is released even when an assertion fails.
            server.stop();
        }
    }
}
