/*
 * Checks ConvertUtils, DensityUtils and ToastUtils against the configured screen, where each dp is
 * 3 px and each sp is 3 × fontScale px, rounded to the nearest whole pixel.
 */
package com.valrifen.common.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.DensityUtils;

/**
 * dp/sp/px conversions on a 360x640 dp screen at xxhdpi (density 3, so 1080x1920 px), with the
 * font scale at 1.3 where sp is tested.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class UnitConversionTest {
    private Context context;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Abase is initialised with the application before each test, since the ConvertUtils and
        // ToastUtils calls take no context.
        Abase.initialize(app);
        context = app;
    }

    @Test
    public void dpBecomesPxByDensityRoundedToNearest() {
        assertEquals(30, ConvertUtils.dp2px(10));
        // 7.5 dp × 3 = 22.5 px rounds up to 23, and 0.5 dp × 3 = 1.5 px rounds up to 2.
        assertEquals(23, ConvertUtils.dp2px(7.5f));
        assertEquals(2, ConvertUtils.dp2px(0.5f));
        assertEquals(0, ConvertUtils.dp2px(0));
        assertEquals(30, DensityUtils.dp2px(context, 10f));
        assertEquals(23, DensityUtils.dpToPx(context, 7.5f));
    }

    @Test
    @Config(fontScale = 1.3f)
    public void spFollowsTheUsersFontScaleAndDpDoesNot() {
        assertEquals(30, ConvertUtils.dp2px(10));
        // 9 sp × 3 × 1.3 = 35.1 px gives 35, and back again 35 / 3.9 ≈ 8.97 gives 9. dp ignores
        // the font scale and stays at 10 × 3 = 30.
        assertEquals(35, ConvertUtils.sp2px(9f));
        assertEquals(9, ConvertUtils.px2sp(35f));
    }

    @Test
    public void screenSizesArePixels() {
        // 360 dp × 3 = 1080 px wide and 640 dp × 3 = 1920 px high.
        assertEquals(1080, ConvertUtils.getScreenWidth());
        assertEquals(1080, DensityUtils.getScreenWidth(context));
        assertEquals(1920, DensityUtils.getScreenHeight(context));
        assertEquals(1920, ToastUtils.getScreenHeight());
    }
}
