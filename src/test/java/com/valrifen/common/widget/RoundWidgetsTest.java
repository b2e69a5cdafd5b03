/*
 * Builds the round widgets inside a plain Robolectric activity and sets their corner, stroke and
 * colour. It then reads back, through Robolectric's shadow, the GradientDrawable each one uses as
 * its background. A second test shows CustomerTypePicker's dialog and clicks an item to check what
 * reaches the callback.
 */
package com.valrifen.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGradientDrawable;

import java.util.Arrays;
import java.util.List;

import picker.CustomerTypePicker;

import static org.robolectric.Shadows.shadowOf;

/** The Round* widgets draw what their callers set, and a picker's choice reaches its caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoundWidgetsTest {

    @Test
    public void roundViewsDrawCornerStrokeAndColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        RoundTextView label = new RoundTextView(activity);
        RoundLinearLayout card = new RoundLinearLayout(activity);
        screen.addView(label);
        screen.addView(card);
        // The widgets are attached to a shown screen before any setter runs.
        activity.setContentView(screen);

        label.setCornerRadius(12);
        label.setStrokeWidth(2);
        label.setStrokeColor(Color.BLUE);
        // The background colour must become the fill of the same GradientDrawable rather than
        // replace it, which the cast below depends on.
        label.setBackgroundColor(Color.RED);
        card.setCornerRadius(7, 7, 0, 0);

        GradientDrawable drawn = (GradientDrawable) label.getBackground();
        ShadowGradientDrawable shadow = shadowOf(drawn);
        assertEquals(Color.RED, drawn.getColor().getDefaultColor());
        assertEquals(2, shadow.getStrokeWidth());
        assertEquals(Color.BLUE, shadow.getStrokeColor());
        // A single radius fills all eight corner values; index 0 is the top-left x radius.
        assertEquals(12f, drawn.getCornerRadii()[0], 0f);
        float[] cardRadii = ((GradientDrawable) card.getBackground()).getCornerRadii();
        // GradientDrawable keeps radii as x/y pairs in the order top-left, top-right,
        // bottom-right, bottom-left. Index 0 therefore checks the top-left 7 and index 4 the
        // bottom-right 0.
        assertEquals(7f, cardRadii[0], 0f);
        assertEquals(0f, cardRadii[4], 0f);
    }

    @Test
    public void pickedTypeReachesTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> types = Arrays.asList("单体药店", "诊所", "连锁药店");
        // The array's cells carry the callback's index and item out of the lambda, which can only
        // capture an effectively final variable.
        final Object[] picked = new Object[2];
        // The picker starts with item 0 selected, and the formatter shows each item as its own
        // text.
        CustomerTypePicker.show(activity, "企业类型", types, 0, (index, type) -> {
            picked[0] = index;
            picked[1] = type;
        }, new CustomerTypePicker.PickerItemFormatter<String>() {
            @Override
            public String format(String item) {
                return item;
            }
        });

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking list item 1 must report index 1 and "诊所" and dismiss the dialog.
        shadowOf(dialog).clickOnItem(1);

        assertEquals(1, picked[0]);
        assertEquals("诊所", picked[1]);
        assertFalse(dialog.isShowing());
    }
}
