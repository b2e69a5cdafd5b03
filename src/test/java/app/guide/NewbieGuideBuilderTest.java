/*
 * Robolectric test of the newbie guide on a fragment inside a real activity. It builds a two-page
 * guide under a key and checks that the guide adds one view over the content root. A tap on the
 * first page must advance, with positions 0 and 1 reported. finish must remove the overlay. A
 * second guide with the same key must return null and add nothing.
 */
package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.guide.builder.NewbieGuideBuilder;
import app.guide.controller.GuideController;
import app.guide.page.GuidePage;
import kotlin.Unit;

/** The newbie guide lays its pages over the screen one by one, and shows once per key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewbieGuideBuilderTest {

    @Test
    public void guideStepsThroughItsPagesAndShowsOncePerKey() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so it is in place before the guide is
        // built.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child count before the guide; later checks compare against it, so existing content views
        // do not matter.
        int before = content.getChildCount();
        List<Integer> shown = new ArrayList<>();

        GuideController controller = NewbieGuideBuilder.of(fragment)
                .key("guide_test")
                .onShow(position -> {
                    shown.add(position);
                    return Unit.INSTANCE;
                })
                .addPage(GuidePage.newPage().layout(android.R.layout.simple_list_item_1).dismissOnTouch(true))
                .addPage(GuidePage.newPage().layout(android.R.layout.simple_list_item_2).dismissOnTouch(false))
                .show();

        assertNotNull(controller);
        assertEquals(before + 1, content.getChildCount());
        // a tap on the first page moves on to the second
        content.getChildAt(before).performClick();
        // Position 0 is reported on show and 1 after the tap, because the first page dismisses on
        // touch.
        assertEquals(Arrays.asList(0, 1), shown);

        controller.finish();
        assertEquals(before, content.getChildCount());

        GuideController again = NewbieGuideBuilder.of(fragment)
                .key("guide_test")
                .addPage(GuidePage.newPage().layout(android.R.layout.simple_list_item_1))
                .show();
        // The key has already been shown once, so show gives no controller.
        assertNull(again);
        assertEquals(before, content.getChildCount());
    }
}
