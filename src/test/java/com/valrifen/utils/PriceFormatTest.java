/*
 * Feeds PriceUtils, CommonUtils and the RangePriceBean helpers numbers and texts, including bad
 * input, and checks the strings and spans they return.
 */
package com.valrifen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.valrifen.bean.RangePriceBean;
import com.valrifen.bean.RangePriceBeanKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Prices as the screens show them: "¥12.50", amounts without trailing zeros, step prices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriceFormatTest {

    @Test
    public void pricesHaveTwoDecimalsRoundedHalfUp() {
        assertEquals("12.50", PriceUtils.formatPriceString("12.5"));
        // Rounding is half-up on the written text, so 2.345 becomes 2.35. Null and non-numeric
        // text both fall back to "0.00".
        assertEquals("2.35", PriceUtils.formatPriceString("2.345"));
        assertEquals("1000000.00", PriceUtils.formatPriceString("1000000"));
        assertEquals("0.00", PriceUtils.formatPriceString(null));
        assertEquals("0.00", PriceUtils.formatPriceString("abc"));
        // 0.1 + 0.2 is 0.30000000000000004 as a double; two decimals give "0.30".
        assertEquals("0.30", PriceUtils.formatFloatPrice(0.1 + 0.2));
        assertEquals("0.30", CommonUtils.transform(0.1 + 0.2));
    }

    @Test
    public void amountsAndDiscountsDropTrailingZeros() {
        assertEquals("10", PriceUtils.formatAmount(10.00));
        assertEquals("12.5", PriceUtils.formatAmount("12.50"));
        // Amounts round to two places and then drop trailing zeros: 3.456 gives 3.46, 12.50 gives
        // 12.5 and 10.00 gives 10.
        assertEquals("3.46", PriceUtils.formatAmount(3.456));
        assertEquals("8.5", PriceUtils.formatDiscount(8.5));
        assertEquals("9", PriceUtils.formatDiscount(9.0));
    }

    @Test
    public void priceSpanMakesSignAndDecimalsSmall() {
        // In "¥12.50", the sign (0–1) and ".50" (3–6) get size spans, while the integer part "12"
        // (1–3) keeps the text's own size.
        SpannableStringBuilder text = PriceUtils.getPriceSpanBuilder("¥12.50", 12);
        AbsoluteSizeSpan[] spans = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(1, text.getSpanEnd(spans[0]));
        assertEquals(3, text.getSpanStart(spans[1]));
        assertEquals(6, text.getSpanEnd(spans[1]));
    }

    @Test
    public void stepPricesShowTheirRange() {
        RangePriceBean bean = new RangePriceBean("9.9", "12", null, null);
        // The plain strings keep the numbers as written, while the goods-list text pads each
        // number to two decimals.
        assertEquals("¥9.9~12", RangePriceBeanKt.getDoubleStepPriceStr(bean));
        assertEquals("¥9.9起", RangePriceBeanKt.getSingleStepPriceStr(bean));
        assertEquals("¥9.90~12.00", RangePriceBeanKt.getDoubleStepSpannableForGoodsList(bean).toString());
    }

    @Test
    public void bankCardsAreFifteenToNineteenDigits() {
        // 19 digits pass and 14 fail; spaced text fails even though it holds 16 digits.
        assertTrue(PriceUtils.isBankCard("6222021234567890123"));
        assertFalse(PriceUtils.isBankCard("62220212345678"));
        assertFalse(PriceUtils.isBankCard("6222 0212 3456 7890"));
    }
}
