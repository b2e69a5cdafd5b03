/*
 * Does double arithmetic through BigDecimal values built from Double.toString, and formats numbers
 * as two-decimal strings.
 */
package com.valrifen.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DecimalMath {

    public static double divide(double v1, double v2){
        return  divideWithScale(v1,v2,10);
    }

    public static double add2(double v1,double v2){
        // Double.toString gives the short decimal form, so add2(0.1, 0.2) returns 0.3 instead of
        // 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static double divideWithScale(double v1, double v2, int scale){
        if (scale < 0)
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds half up at scale digits, so divideWithScale(3, 1, 2) computes 1/3 as 0.33. A zero
        // v1 makes BigDecimal throw ArithmeticException.
        return b2.divide(b1,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String format2(double v1) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(v1);
    }

    public static String formatYuan(String v1) {
        DecimalFormat decimalFormat = new DecimalFormat("\u00a50.00");
        // "3.5" gives "¥3.50"; parseDouble throws on text that is not a number.
        return decimalFormat.format(Double.parseDouble(v1));
    }
}
