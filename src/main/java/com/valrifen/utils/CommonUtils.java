/*
 * Static helpers for screens and views (window and display height, navigation bar detection,
 * colors by status code, larger touch areas, scrolling), for text (price and amount formatting,
 * price spans, input filtering, and checks for email, name, phone and length), and for image URLs
 * and video frames. Most methods stand alone. hasNavigationBar reads the private getSystemProperty
 * override, and getNavigationBarHeight depends on it. getPriceText builds on formatPrice. The
 * transform overloads route through BigDecimal formatting in formatPriceString. Work for the main
 * thread goes through the application's shared handler returned by getHandler.
 */
package com.valrifen.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.bean.PriceRangeListBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.util.ConvertUtils;

import app.constant.ApiUrls;
import app.util.ErrorReporter;
import app.util.ScreenUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.log.Logger;

/**
 * describe:通用工具汇总类
 */
public class CommonUtils extends ScreenUtils {
    @NonNull
    private static volatile Point[] cachedScreenSizes = new Point[2];

    /**
     * 获得屏幕高度（px）
     */
    public static int getWindowHeight() {
        // Returns -1 when the window service is unavailable. The height comes from Display.getSize
        // on the default display, while getDisplayHeight reads display metrics instead.
        WindowManager wm = (WindowManager) BaseYBMApp.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.y;
    }


    /**
     * 根据状态返回审核结果颜色
     */
    public static int getColorByStatus(String checkStatus) {
        // Null and empty both become "" because a switch on a null String throws. Either way the
        // result is the default base color.
        if (TextUtils.isEmpty(checkStatus)) {
            checkStatus = "";
        }
        switch (checkStatus) {
            case "0":
                return ScreenUtils.getColor(R.color.color_text_status_red);
            case "1":
                return ScreenUtils.getColor(R.color.color_theme_base_color);
            default:
                return ScreenUtils.getColor(R.color.color_text_base_color);
        }
    }


    public static Drawable getDrawableSafe(Context context, int id) {
        Drawable drawable = null;
        try {
            // Uses the theme-less Resources.getDrawable(int). An unknown id is printed and yields
            // null instead of an exception.
            drawable = context.getResources().getDrawable(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }


    public static String completeImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Only the prefixes "http" and "Http" count as absolute, and those prefixes also cover
        // https.
        if (url.startsWith("http") || url.startsWith("Http")) {
            return url;
        }
        // The name before the last dot picks the host. "12345.jpg" gives "12345", which is all
        // digits, so imageBaseUrl is prefixed; "img/a.jpg" gives "img/a", so the CDN url is used.
        // A url with no dot makes lastIndexOf return -1 and substring throw.
        String sub = url.substring(0, url.lastIndexOf(".")).trim();
        boolean isNum = TextUtils.isDigitsOnly(sub);
        if (isNum) {
            return ApiUrls.imageBaseUrl + url;
        } else {
            return ApiUrls.getCdnUrl() + url;
        }
    }

    /**
     * 读取系统属性 qemu.hw.mainkeys，用于辅助判断是否有底部导航栏；
     * 读取失败或未设置时返回 null
     */
    private static String getSystemProperty() {
        String ret = null;
        try {
            // SystemProperties is hidden from the public SDK, so it is reached by reflection. Any
            // failure, such as a missing class or method, is swallowed and leaves null.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getString = systemProperties.getDeclaredMethod("get", String.class);
            getString.setAccessible(true);
            ret = (String) getString.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable e) {
        }
        return ret;
    }

    public static int getNavigationBarHeight(Context context) {
        // Returns 0 when hasNavigationBar says no or the platform dimen navigation_bar_height
        // cannot be found. Otherwise it returns that dimen in pixels.
        if (hasNavigationBar(context)) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    public static String formatTenThousand(String priceStr) {
        try {
            // The double parse only decides the branch. The division works on the original string
            // as a BigDecimal, so "123456" becomes 12.3456, is rounded HALF_UP to "12.35" and gets
            // 万 appended. Values below 10000 and unparseable text come back unchanged.
            double price = Double.parseDouble(priceStr);
            if (price >= 10000) {
                BigDecimal divide = new BigDecimal(priceStr).divide(new BigDecimal("10000"));
                DecimalFormat df = new DecimalFormat("0.00");
                df.setRoundingMode(RoundingMode.HALF_UP);
                priceStr = df.format(divide) + "万";
            }
        } catch (Exception e) {

        }

        return priceStr;
    }

    /**
     * 设置金额首字符及小数部分的字体大小
     */
    public static SpannableStringBuilder buildPriceSpan(String price, int normalTextSize) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(price);//构建一个SpannableStringBuilder 对象
        if (price == null)
            return spannableStringBuilder;
        // A whole number gets ".00" so that the dot search below always succeeds: "¥12" becomes
        // "¥12.00" with the dot at index 3.
        if (!price.contains(".")) {
            spannableStringBuilder.append(".00");
        }
        int index = spannableStringBuilder.toString().indexOf(".");
        // Both spans use the same size, normalTextSize converted by ConvertUtils.dp2px. One span
        // covers the first character, and the other covers the dot through the end, so "¥12.5"
        // sizes "¥" and ".5".
        AbsoluteSizeSpan ndigit = new AbsoluteSizeSpan(ConvertUtils.dp2px(normalTextSize));
        AbsoluteSizeSpan big = new AbsoluteSizeSpan(ConvertUtils.dp2px(normalTextSize));

        spannableStringBuilder.setSpan(ndigit, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置指定位置textView的字体大小
        spannableStringBuilder.setSpan(big, index, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置指定位置textView的字体大小
        return spannableStringBuilder;

    }


    /**
     * 拼接网络图片地址，若已是网址则不进行拼接。
     */
    public static String prefixImageHost(String originalURL) {
        if (TextUtils.isEmpty(originalURL)) {
            return originalURL;
        }
        // Unlike completeImageUrl, a relative path here always gets imageBaseUrl and never the CDN
        // url.
        if (originalURL.startsWith("http") || originalURL.startsWith("Http")) {
            return originalURL;
        } else {
            return ApiUrls.imageBaseUrl + originalURL;
        }
    }

    /**
     * 获取视频第一帧图片
     */
    public static Bitmap getVideoFrame(String url) {
        // The overload of setDataSource that takes a header map is the one for network urls. A
        // failure is printed and reported, and null is returned. release runs in the finally block
        // on every path, so the native retriever is freed.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            mmr.setDataSource(url, new HashMap<String, String>());
            // Time 0 with OPTION_NEXT_SYNC selects the first sync frame at or after the start.
            bitmap = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException(e);
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @TargetApi(14)
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // The framework bool config_showNavigationBar gives the default. The qemu.hw.mainkeys
        // property overrides it: "1" forces false, "0" forces true, and any other value, including
        // null, keeps the default.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNav = resources.getBoolean(id);
            // check override flag
            String sNavBarOverride = getSystemProperty();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Without that resource, a device with no permanent menu key is taken to have a
            // navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    public static boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-.]+)@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    public static boolean isValidName(String name) {
        // Each character is matched alone against ASCII letters and digits, CJK ideographs U+4E00
        // to U+9FA5, underscore, and ASCII or full-width parentheses. An empty name has no
        // characters and is therefore valid.
        String reg = "^[0-9a-zA-Z\u4E00-\u9FA5_（）()]+$";
        boolean valid = true;
        Pattern p = Pattern.compile(reg);
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            Matcher m = p.matcher(String.valueOf(chars[i]));
            if (!m.matches())
                valid = false;
        }
        return valid;
    }


    /**
     * 运行主线程
     */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this method returns. From any
        // other thread it is queued on the shared handler and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            Handler handler = getHandler();
            handler.post(runnable);
        }
    }

    /**
     * 禁止空格输入
     */
    public static void disableSpaceInput(EditText etName) {
        final InputFilter topFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a source that equals exactly one space is dropped, so pasted text such as
                // "a b" keeps its spaces. Returning null accepts the input unchanged.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces every filter already set on the field, including any length limit.
        etName.setFilters(new InputFilter[]{topFilter});
    }

    /**
     * 显示价格区间/天下价
     */
    public static String getPriceText(RowsBean rowsBean) {
        // Without a range list the text is ¥ plus the fob price. With a list, only its first and
        // last prices are read and they are ordered low to high: 9.5 first and 8 last give
        // "¥\t8.00-9.50". The range form has a tab after ¥ and the single price does not.
        String priceText = "¥" + CommonUtils.formatPrice(rowsBean.getFob());
        if (rowsBean.getSkuPriceRangeList() != null && rowsBean.getSkuPriceRangeList().size() > 0) {
            double f_price = rowsBean.getSkuPriceRangeList().get(0).price;
            double l_price = rowsBean.getSkuPriceRangeList().get(rowsBean.getSkuPriceRangeList().size() - 1).price;
            if (f_price > l_price) {
                double temp = f_price;
                f_price = l_price;
                l_price = temp;
            }
            priceText = "¥\t" + CommonUtils.formatPrice(f_price) + "-" + CommonUtils.formatPrice(l_price);
        }
        return priceText;
    }

    /**
     * 格式化为2位小数
     */
    public static String formatPrice(double price) {
        try {
            // String.format uses the default locale, so the decimal separator follows that locale.
            // Any throwable is logged and turned into "0.00".
            return String.format("%.2f", price);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logThrowable(e);
            return "0.00";
        }
    }

    /**
     * 格式化为2位小数
     */
    public static String formatPrice(float price) {
        // Same output rules as the double overload. The float is widened to double before
        // formatting.
        try {
            return String.format("%.2f", price);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logThrowable(e);
            return "0.00";
        }
    }

    /**
     * 格式化为2位小数
     */
    public static String formatPrice(String price) {
        try {
            // Null or non-numeric text such as "abc" is logged and gives "0.00", while "3" gives
            // "3.00".
            double priceDouble = Double.parseDouble(price);
            return formatPrice(priceDouble);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logThrowable(e);
            return "0.00";
        }
    }

    /**
     * 格式化为保留1位小数
     */
    public static String formatOneDecimal(double value) {
        try {
            // 12.34 gives "12.3". Failures give "0.0" and, unlike formatPrice, are not passed to
            // Logger.
            return String.format("%.1f", value);
        } catch (Throwable e) {
            e.printStackTrace();
            return "0.0";
        }
    }

    /**
     * 判断values是否大于等于basics，解析失败时返回true
     */
    public static boolean isNotLessThan(String basics, String values) {
        // Any parse failure, including null, leaves the result true. For example, values "9.99"
        // against basics "10" compares to -1, so the result is false. "10.00" against "10"
        // compares to 0, because compareTo ignores scale, so the result is true.
        BigDecimal basicsValue;
        boolean notLessThan = true;
        try {
            basicsValue = new BigDecimal(basics);
            BigDecimal valuesDecimal = new BigDecimal(values);
            int num = valuesDecimal.compareTo(basicsValue);
            //-1 表示values小于basics，0是相等，1是大于
            if (num != 1 && num != 0) {
                notLessThan = false;
            }
        } catch (Exception e) {
        }

        return notLessThan;
    }


    /**
     * 根据类型返回颜色
     */
    public static int getColorByType(int status) {
        // Codes 2, 3 and 6 share the theme color and 7 is red. Every other code, including
        // negatives, uses the base text color.
        switch (status) {
            case 2:
            case 3:
            case 6:
                return ScreenUtils.getColor(R.color.color_theme_base_color);
            case 7:
                return ScreenUtils.getColor(R.color.color_text_status_red);
            default:
                return ScreenUtils.getColor(R.color.color_text_base_color);
        }
    }


    /**
     * 获取mainHandler
     */
    public static Handler getHandler() {
        return BaseYBMApp.handler;
    }

    /**
     * 获取屏幕高度px
     */
    public static int getDisplayHeight(@Nullable Context context) {
        // A null context gives 0 instead of throwing.
        int displayHeight = 0;
        if (context != null) {
            displayHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        return displayHeight;
    }

    /**
     * 判断字符串是否非空
     */
    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }


    /**
     * 判断长度是否在 5~13
     */
    public static boolean isPasswordLengthInRange(String password) {
        // A null or empty password fails. The bounds are inclusive, so lengths of 5 and 13 pass.
        return !TextUtils.isEmpty(password) && password.length() >= 5 && password.length() <= 13;
    }


    /**
     * 判断长度是否5~13
     */
    public static boolean isPasswordLength(String editable) {
        // Same check as isPasswordLengthInRange. Length counts UTF-16 chars.
        return !TextUtils.isEmpty(editable) && editable.length() >= 5 && editable.length()<=13;
    }

    /**
     * 判断长度是否12以内
     */
    public static boolean isLengthUpTo12(String editable) {
        // Null is rejected but an empty string passes, because only the upper bound is checked.
        return editable != null && editable.length() <= 12;
    }

    /**
     * 判断手机号是否正确
     */
    public static boolean isPhoneNumber(String mobilePhone) {
        // Checks only that the text starts with 1 and is 11 characters long.
        return !TextUtils.isEmpty(mobilePhone) && mobilePhone.startsWith("1") && mobilePhone.length()==11;
    }

    /**
     * 显示Toast，并在delay毫秒后取消
     */
    public static void showDelayedToast(Activity activity,String text,long delay) {
        // The toast is built on the UI thread, so new Handler() there binds to the main looper.
        // cancel after delay milliseconds ends the LENGTH_LONG toast early. Once the toast has
        // already closed, the cancel has no visible effect.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
                toast.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, delay);
            }
        });
    }

    /**
     * 将sp值转换为px值
     */
    public static int spToPx(int sp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 14 sp at scaledDensity 2.75 is
        // 38.5, plus 0.5 is 39.0, giving 39.
        final float scale = ScreenUtils.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static String formatInteger(Object value){
        // %.0f accepts only floating-point arguments such as Double, Float or BigDecimal, and an
        // Integer throws IllegalFormatConversionException. Rounding is HALF_UP, so 2.5 gives "3".
        return String.format("%.0f",value);
    }

    public static boolean isZero(String string) {
        try {
            // Null and unparseable text count as zero, as do "0.00" and "-0".
            return Float.parseFloat(string) == 0;
        } catch (Exception exception) {
            return true;
        }
    }

    public static void scrollToTopGrid(GridLayoutManager layoutManager,int position){
        // Offset 0 places the item at position flush with the start edge of the list.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }
    public static void scrollToTopLinear(WrapLinearLayoutManager layoutManager,int position){
        layoutManager.scrollToPositionWithOffset(position,0);
    }

    /**
     * 扩大View的触摸和点击响应范围,最大不超过其父View范围
     *
     * @param view 需要扩大的View
     * @param top  需要扩大的top大小(px)
     * @param bottom  需要扩大的bottom大小(px)
     * @param left 需要扩大的Left大小(px)
     * @param right 需要扩大的right大小(px)
     */
    public static void expandClickArea(final View view, final int top, final int bottom, final int left, final int right) {

        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                // Enabling the view is a side effect, so a disabled view becomes clickable.
                view.setEnabled(true);
                // The work is posted to the parent so the hit rect is read after layout.
                // getHitRect gives bounds in the parent's coordinates, which is the frame
                // TouchDelegate expects: (10,10,50,50) grown by 20 on every side becomes
                // (-10,-10,70,70).
                view.getHitRect(bounds);
                // 下面这四行代码就是用来增大View的响应区域的
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                // A parent holds only one TouchDelegate, so expanding a second child of the same
                // parent replaces the first child's delegate.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * Two decimals, rounded half-up: "12.5" gives "12.50", "3.456" gives "3.46"; null or
     * unparseable input gives "0.00".
     */
    public static String formatPriceString(String price) {
        try {
            // trim allows surrounding spaces, and exponent text parses too, so "1e3" gives
            // "1000.00".
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    public static String formatAmount(double amount) {
        // String.valueOf can produce exponent text such as "1.0E7", which BigDecimal parses, so
        // this returns "10000000".
        return formatAmount(String.valueOf(amount));
    }

    public static String formatAmount(String amount) {
        try {
            // Trailing zeros are removed after rounding to two places: "12.50" gives "12.5" and
            // "3.456" gives "3.46". toPlainString keeps "100" instead of "1E+2". Failure gives
            // "0", not "0.00".
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 扩大View的触摸和点击响应范围，同 expandClickArea
     */
    public static void expandTouchArea(View view, int top, int bottom, int left, int right) {
        expandClickArea(view, top, bottom, left, right);
    }

    /** A price as text with two decimals, as formatPriceString writes it. */
    public static String transform(String price) {
        return formatPriceString(price);
    }

    public static String transform(double price) {
        // The double passes through String.valueOf, so 2.675 keeps its printed digits and rounds
        // HALF_UP to "2.68".
        return formatPriceString(String.valueOf(price));
    }
}
