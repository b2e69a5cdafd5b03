/*
 * Limits typed text to digits and one decimal point, with no leading zero and a value no greater
 * than 100000000. Each edit passes through filter, which either refuses it by returning an empty
 * string or rewrites it, as when a leading point becomes "0.".
 */
package app.input

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Pattern

/**
 * 两位小数，最大一亿
 */
class DecimalInputFilter : InputFilter {
    /**
     * Requires a full match, so a paste like "1.2.3" passes this check and is then refused when it
     * fails to parse as a number.
     */
    private var pattern: Pattern =
        Pattern.compile("([0-9]|\\.)*")//[0-9]表示数字0-9，|表示或者.表示小数点

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        val oldStr = source.toString()//新改变的字符串
        val destStr = dest.toString()//原来的字符串
        //非空判断
        if (TextUtils.isEmpty(oldStr)) {
            // For a deletion: removing the 5 from "5.2" would leave ".2", so the removed range is
            // replaced with "0", which gives "0.2".
            return if (dstart == 0 && destStr.indexOf(".") == 1) {
                "0"
            } else {
                ""
            }
        }

        //正则表达式
        val matcher = pattern.matcher(source)

        //如果已经包含小数点
        if (destStr.contains(".")) {
            //不符合正则表达式，输入无效
            if (!matcher.matches()) {
                return ""
            }
            //已经输入的，新输入点无效
            if ("." == source) {
                return ""
            }
            val index = destStr.indexOf(".")
            //如果大于2位小数，光标在小数点右边时无效，在左边时可以输入
            if (destStr.trim { it <= ' ' }.length - index > 2 && dstart > index) {
                return ""
            }
        } else {
            if (!matcher.matches()) {
                return ""
            } else if ("." == source && dstart == 0) {//没有包含小数点，正则表达式是正确的，现在要输入的是第一个位置为"."的情况需要转化为0.的形式。
                return "0."
            }
            if ("0" == source && dstart == 0) {//第一位为0.
                return ""
            }
        }
        // Builds the resulting text by inserting the input at dstart; the range up to dend is not
        // removed in this preview.
        val newStr = destStr.substring(0, dstart) + oldStr + destStr.substring(dstart)
        val newValue = newStr.toDoubleOrNull() ?: return ""
        // With "99999999" and a "9" typed at the end, 999999999 is over the limit, and the empty
        // range returned inserts nothing.
        if (newValue > 100000000.toDouble()) {
            //超过一亿，不改变输出内容
            return dest.subSequence(dstart, dend);
        } else {
            // Keeps the text from dstart to dend and appends the input; for a plain insertion that
            // range is empty, so the input goes in as typed.
            return dest.subSequence(dstart, dend).toString() + oldStr
        }
    }

    companion object
}
