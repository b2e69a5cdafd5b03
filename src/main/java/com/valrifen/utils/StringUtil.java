/*
 * Static string helpers for money, percent and price text, blank and numeric checks, XML character
 * checks, Base64 decoding and span building. The format helpers catch their own errors and fall
 * back to a fixed string or to the input. The span builders split a number at its dot to style
 * either the integer or the decimal part. formatPercent and formatYuan build on isBlank, isNumeric
 * and formatMoney.
 */
package com.valrifen.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.valrifen.common.util.ConvertUtils;

import app.util.ErrorReporter;
import app.util.ScreenUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Locale;

import app.log.Logger;

public class StringUtil {


    /**
     * 绝对格式化金额公用方法，需要四舍五入，保留两位小数
     */
    /** True for null or "", as TextUtils.isEmpty. */
    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Rounds to two decimals using the default locale, so 3.149 gives "3.15" and some locales
     * print a comma; a null Double prints "null", because Formatter writes null arguments that
     * way.
     */
    public static String formatMoney(Double data) {
        try {
            return String.format("%.2f", data);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logError(e);
            return "0.00";
        }
    }

    /**
     * 根据字符串格式化金额公用方法，需要四舍五入，保留两位小数
     */
    public static String formatMoneyFromString(String moneyDouble) {
        try {
            // Null or non-numeric text makes parseDouble throw, which is caught and yields "0.00";
            // "7.5" gives "7.50".
            return String.format("%.2f", Double.parseDouble(moneyDouble));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logError(e);
            return "0.00";
        }
    }

    /**
     * 绝对格式化金额公用方法，需要四舍五入，保留四位小数
     */
    public static String formatPrice4(Double data) {
        try {
            // Same as formatMoney with four places: 2.5 gives "2.5000".
            return String.format(Locale.getDefault(), "%.4f", data);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logError(e);
            return "0.0000";
        }
    }

    /**
     * 检查非法字符
     */
    public static boolean containsIllegalChar(String xml) {
        // Scans left to right and stops at the first illegal char; xml must not be null.
        int i = 0;
        int len = xml.length();
        boolean haveIllegalChar;
        char ch;
        while (i < len) {
            ch = xml.charAt(i);
            haveIllegalChar = isInvalidXmlChar(ch);
            if (haveIllegalChar) {
                return true;
            }
            i++;
        }
        return false;

    }

    public static String decodeBase64(String input) {
        try {
            // The result is built with the platform default charset, UTF-8 on Android; bad Base64
            // raises IllegalArgumentException, which is not caught here.
            return new String(Base64.decode(input.getBytes("UTF-8"), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 对百分比去掉%显示正确的格式
     */
    public static String formatPercent(String str) {
        try {
            // Trace: " 12.5% " becomes "12.5" and then "12.50%"; "abc%" is not numeric and comes
            // back as "abc" without the sign; blank input gives "0".
            if (isBlank(str)) return "0";
            str = str.trim();
            str = str.replace("%", "");
            if (!isBlank(str) && isNumeric(str)) {
                str = StringUtil.formatMoney(Double.parseDouble(str));
                str = str + "%";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 两种大小的span，一般用于金钱显示字体大小不一
     *
     * @param content
     * @param smallSize
     * @param normalSize
     * @return
     */
    public static SpannableStringBuilder buildTwoSizeSpan(String content, int smallSize, int normalSize) {
        // Null becomes "0.00" and a string without a dot gets ".00", so "12" becomes "12.00"; the
        // integer part "12" takes smallSize and ".00" takes normalSize, both in dip.
        content = (content == null ? "0.00" : content);
        content = !content.contains(".") ? (content + ".00") : content;
        final SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        spannableString.setSpan(new AbsoluteSizeSpan(smallSize, true), 0, content.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(normalSize, true), content.indexOf("."), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 格式化带¥前缀字符串
     */
    public static String formatYuan(String str) {
        try {
            if (isBlank(str)) return "0";
            // E.g. "8" gives "¥8.00"; non-numeric text is returned unchanged and blank text gives
            // "0".
            if (!isBlank(str) && isNumeric(str)) {
                str = "¥" + StringUtil.formatMoney(Double.parseDouble(str));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Only space, tab, CR and LF count as blank, so other whitespace such as a no-break space
     * makes the string non-blank.
     */
    public static boolean isBlank(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char st = str.charAt(i);
            if (st != ' ' && st != '\t' && st != '\r' && st != '\n') {
                return false;
            }
        }
        return true;
    }

    public static String truncate(String target, int maxLen) {
        String s = null;
        if (target == null) {
            return s;
        }
        // A negative maxLen always reaches substring, which throws.
        if (target.length() > maxLen) {
            s = target.substring(0, maxLen);
        } else {
            s = target;
        }
        return s;
    }

    /**
     * 判断字符串是否为数字
     *
     * @param str 字符串
     * @return 是否为数字
     */
    public static boolean isNumeric(String str) {
        try {
            // Anything parseDouble accepts counts, including " 5 ", "1e3", "NaN" and "Infinity";
            // null throws inside and gives false.
            Double.parseDouble(str);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /*删除：去掉字符串末尾的0*/
    public static String trimTrailingZeros(String s) {
        // A null string gives "0". One without a dot, or one starting with a dot, comes back
        // unchanged, so "100" stays "100". Otherwise "12.500" gives "12.5" and "12.00" gives "12".
        if (s == null || s.indexOf(".") <= 0) {
            return s == null ? "0" : s;
        }
        return s.replaceAll("0+?$", "").replaceAll("[.]$", "");
    }

    // '\0' is not counted as illegal here
    private static boolean isInvalidXmlChar(char ch) {
        // A char is at most 0xFFFF, so each UTF-16 surrogate unit, such as either half of an
        // emoji, is reported as illegal, as are 0xFFFE, 0xFFFF and control chars below 0x20 other
        // than tab, LF and CR.
        return ch != 0x0 && ch != 0x9 && ch != 0xA && ch != 0xD
                && (ch < 0x20 || ch > 0xD7FF)
                && (ch < 0xE000 || ch > 0xFFFD)
                && (ch < 0x10000 || ch > 0x10FFFF);
    }

    public static SpannableString createSizedSpan(String str, final int spValue, final int colorValue) {
        if (TextUtils.isEmpty(str) || str.length() == 1) {
            return null;
        }
        try {
            // With no dot, tag is -1 and setSpan throws, which the catch turns into a null result.
            int tag = str.indexOf(".");
            SpannableString spannString = new SpannableString(str);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ScreenUtils.getColor(colorValue)) {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setTextSize(ScreenUtils.spToPx(spValue));
                }
            };
            // The span skips the first character and ends before the dot, so "¥12.50" styles "12";
            // the text size is set in pixels converted from spValue.
            spannString.setSpan(colorSpan, 1, tag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannString;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    public static SpannableString createSizedSpanFromStart(String str, final int spValue, final int colorValue, final int endIndex) {
        if (TextUtils.isEmpty(str) || str.length() == 1) {
            return null;
        }

        try {
            int tag = str.indexOf(".");
            SpannableString spannString = new SpannableString(str);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ScreenUtils.getColor(colorValue)) {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setTextSize(CommonUtils.spToPx(spValue));
                }
            };
            // Unlike createSizedSpan the range starts at 0, so "12.50" styles "12"; a string
            // without a dot gives null in the same way.
            spannString.setSpan(colorSpan, 0, tag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannString;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    public static SpannableStringBuilder createDecimalSpan(String value, int size) {
        value = value == null ? "" : value;
        final SpannableStringBuilder spannableString = new SpannableStringBuilder(value);
        if (value.contains(".")) {
            // Only the digits after the dot get the size, converted from dp to pixels: "3.45"
            // sizes "45"; text without a dot gets no span.
            spannableString.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(size)), value.indexOf(".") + 1, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static String stripZeros(String text) {
        // "12.500" gives "12.5", and toPlainString keeps "100" from turning into "1E+2"; null or
        // non-numeric text throws.
        BigDecimal b = new BigDecimal(text).stripTrailingZeros();
        return b.toPlainString();
    }

    public static boolean equalsSafe(String str1, String str2) {
        boolean tag;
        // Two nulls are equal; one null and one non-null are not.
        if (str1 == str2) {
            tag = true;
        } else if (str1 != null) {
            tag = str1.equals(str2);
        } else {
            tag = str2 == null;
        }
        return tag;
    }
}
