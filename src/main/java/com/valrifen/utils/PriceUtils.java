package com.valrifen.utils;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.valrifen.bean.RowsBean;

/**
 * Price texts as the screens show them: two decimals for prices ("¥12.50"), trailing zeros
 * dropped for amounts and discounts ("10", "8.5"); plus the checks of the forms that take money.
 */
public class PriceUtils extends CommonUtils {

    public static String formatPriceFloat(float price) {
        return formatPriceString(String.valueOf(price));
    }

    public static String formatFloatPrice(double price) {
        return formatPriceString(String.valueOf(price));
    }

    public static String formatStringPrice(String price) {
        return formatPriceString(price);
    }

    /** 8.5 gives "8.5", 9.0 gives "9"; the screen adds the 折 unit. */
    public static String formatDiscount(double discount) {
        return formatAmount(discount);
    }

    /** The price line of a product: its price, or the low-high range of its price steps. */
    public static String getShowPrice(RowsBean rowsBean) {
        return getPriceText(rowsBean);
    }

    /**
     * The first character (the ¥ sign) and the decimals from '.' on are drawn at smallSize dp, the
     * integer part keeps the view's size: "¥12.50" shows a small ¥, a normal 12 and a small .50.
     */
    public static SpannableStringBuilder getPriceSpanBuilder(String price, int smallSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(price == null ? "" : price);
        if (builder.length() == 0) {
            return builder;
        }
        builder.setSpan(new AbsoluteSizeSpan(smallSize, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int dot = price.indexOf('.');
        if (dot > 0) {
            builder.setSpan(new AbsoluteSizeSpan(smallSize, true), dot, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** A bank card number: 15 to 19 digits. */
    public static boolean isBankCard(String cardNumber) {
        return cardNumber != null && cardNumber.matches("\\d{15,19}");
    }

    public static int getNavBarHeight(Activity activity) {
        return getNavigationBarHeight(activity);
    }
}
