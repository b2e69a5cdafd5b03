package app.ui.binding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A layout from res/ loaded by the numeric id that the binding pins, and its view found by id. */
@RunWith(RobolectricTestRunner.class)
public class ShapeImageBindingTest {
    @Test
    public void inflatesPinnedLayoutAndFindsItsImage() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        ShapeImageBinding binding = ShapeImageBinding.inflate(LayoutInflater.from(app), parent, true);
        assertEquals(2131297518, binding.imageView.getId());
        assertEquals("item_feed_stream_ad", app.getResources().getResourceEntryName(2131493563));
        assertEquals(binding.getRoot(), parent.getChildAt(0));
    }
}
