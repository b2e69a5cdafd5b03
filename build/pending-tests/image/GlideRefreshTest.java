package image;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrifen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.binding.RefreshListBinding;

/** Glide 3.7.0 and SmartRefreshLayout 2.0.5, relocated to androidx by the build, at work in a layout of the app. */
@RunWith(RobolectricTestRunner.class)
public class GlideRefreshTest {

    @Test
    public void glideLoadAndRefreshPullWorkInTheAppsListLayout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshListBinding binding = RefreshListBinding.inflate(activity.getLayoutInflater(), null, false);
        activity.setContentView(binding.getRoot());

        AtomicBoolean refreshed = new AtomicBoolean();
        binding.refreshLayout.setOnRefreshListener(layout -> {
            refreshed.set(true);
            layout.finishRefresh();
        });
        binding.refreshLayout.autoRefresh(0);

        ImageView image = new ImageView(activity);
        binding.refreshLayout.addView(image);
        ImageLoader.loadResourceImage(activity, image, R.mipmap.product_default_icon, DiskCacheStrategy.NONE);

        for (int i = 0; i < 100 && (image.getDrawable() == null || !refreshed.get()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(refreshed.get());
        assertNotNull(image.getDrawable());
    }
}
