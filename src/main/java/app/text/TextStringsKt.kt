/*
 * Exposes string helpers as static methods, each a single call into one backing helper object:
 * JvmStringsKt, CommonStringsKt, StringFunctionBase, StringCaseKt, StringNumberKt, StringIntKt or
 * AppendHelper. No method keeps state or changes its arguments before forwarding, so behaviour on
 * empty text, missing delimiters or out-of-range indexes is whatever the target does. The
 * @JvmStatic marks let Java callers reach each method on the class itself rather than through
 * Companion. Several names are overloaded, and overloads of one name may forward to different
 * helper objects.
 */
package app.text

import java.io.IOException
import java.math.BigDecimal

/**
 * Static entry points for the string helpers, each forwarding to the part that implements it.
 */
class TextStringsKt : StringFunctionBase() {
    /**
     * Every entry point sits in the companion, so callers never need an instance of the class.
     */
    companion object {
        /**
         * mask and marker are handed on untouched and in the same order, as they are in every
         * forwarder below that takes them.
         */
        @JvmStatic
        fun replace(text: String, oldValue: String, newValue: String, ignoreCase: Boolean, mask: Int, marker: Any?): String =
            JvmStringsKt.replace(text, oldValue, newValue, ignoreCase, mask, marker)

        /**
         * This overload takes an explicit startIndex and no mask or marker; the startsWith
         * overload further down, without startIndex, is the one that carries them.
         */
        @JvmStatic
        fun startsWith(text: String, prefix: String, startIndex: Int, ignoreCase: Boolean): Boolean =
            JvmStringsKt.startsWith(text, prefix, startIndex, ignoreCase)

        /**
         * The delimiter here is a single Char, unlike replaceAfter below, which takes a String.
         */
        @JvmStatic
        fun replaceAfterLast(text: String, delimiter: Char, replacement: String, mask: Int, marker: Any?): String =
            CommonStringsKt.replaceAfterLast(text, delimiter, replacement, mask, marker)

        /**
         * Three-argument form; the endsWith overload further down adds mask and marker, and both
         * go to JvmStringsKt.
         */
        @JvmStatic
        fun endsWith(text: String, suffix: String, ignoreCase: Boolean): Boolean =
            JvmStringsKt.endsWith(text, suffix, ignoreCase)

        /**
         * This form takes one offset into text; the eight-argument overload further down names a
         * start index in each string plus a length.
         */
        @JvmStatic
        fun regionMatches(
            text: String,
            other: String,
            offset: Int,
            ignoreCase: Boolean,
            mask: Int,
            marker: Any?
        ): Boolean =
            JvmStringsKt.regionMatches(text, other, offset, ignoreCase, mask, marker)

        @JvmStatic
        fun startsWith(text: String, prefix: String, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean =
            JvmStringsKt.startsWith(text, prefix, ignoreCase, mask, marker)

        /**
         * Char-delimiter counterpart of replaceAfterLast, forwarding to the same CommonStringsKt
         * helper object.
         */
        @JvmStatic
        fun replaceBeforeLast(text: String, delimiter: Char, replacement: String, mask: Int, marker: Any?): String =
            CommonStringsKt.replaceBeforeLast(text, delimiter, replacement, mask, marker)

        @JvmStatic
        fun replaceAfter(text: String, delimiter: String, replacement: String, mask: Int, marker: Any?): String =
            CommonStringsKt.replaceAfter(text, delimiter, replacement, mask, marker)

        /**
         * Only trim keeps CharSequence in and out; trimStart and trimEnd take a String plus the
         * characters to strip.
         */
        @JvmStatic
        fun trim(sequence: CharSequence): CharSequence = CommonStringsKt.trim(sequence)

        /**
         * The spread operator passes the received array on as the target's own vararg elements.
         */
        @JvmStatic
        fun trimStart(text: String, vararg chars: Char): String =
            CommonStringsKt.trimStart(text, *chars)

        /**
         * The Char form of contains; the next overload matches a whole CharSequence instead.
         */
        @JvmStatic
        fun contains(sequence: CharSequence, char: Char, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean =
            CommonStringsKt.contains(sequence, char, ignoreCase, mask, marker)

        @JvmStatic
        fun trimEnd(text: String, vararg chars: Char): String =
            CommonStringsKt.trimEnd(text, *chars)

        @JvmStatic
        fun contains(sequence: CharSequence, other: CharSequence, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean =
            CommonStringsKt.contains(sequence, other, ignoreCase, mask, marker)

        /**
         * first and last call StringFunctionBase by name rather than through the inherited class.
         */
        @JvmStatic
        fun last(sequence: CharSequence): Char = StringFunctionBase.last(sequence)

        /**
         * Same parameter list as the CharSequence contains above, but forwards to a separate
         * containsAny helper.
         */
        @JvmStatic
        fun containsAny(sequence: CharSequence, other: CharSequence, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean =
            CommonStringsKt.containsAny(sequence, other, ignoreCase, mask, marker)

        @JvmStatic
        fun first(sequence: CharSequence): Char = StringFunctionBase.first(sequence)

        /**
         * take on a String goes to StringFunctionBase, while the CharSequence overload further
         * down goes to JvmStringsKt; for a String argument Kotlin picks this one as the more
         * specific type.
         */
        @JvmStatic
        fun take(text: String, n: Int): String = StringFunctionBase.take(text, n)

        @JvmStatic
        fun lastIndex(sequence: CharSequence): Int = CommonStringsKt.lastIndex(sequence)

        /**
         * indexOf and lastIndexOf each come as a Char and a String overload, all forwarding to
         * CommonStringsKt with startIndex passed unchecked.
         */
        @JvmStatic
        fun indexOf(sequence: CharSequence, char: Char, startIndex: Int, ignoreCase: Boolean, mask: Int, marker: Any?): Int =
            CommonStringsKt.indexOf(sequence, char, startIndex, ignoreCase, mask, marker)

        @JvmStatic
        fun indexOf(sequence: CharSequence, string: String, startIndex: Int, ignoreCase: Boolean, mask: Int, marker: Any?): Int =
            CommonStringsKt.indexOf(sequence, string, startIndex, ignoreCase, mask, marker)

        @JvmStatic
        fun lastIndexOf(sequence: CharSequence, char: Char, startIndex: Int, ignoreCase: Boolean, mask: Int, marker: Any?): Int =
            CommonStringsKt.lastIndexOf(sequence, char, startIndex, ignoreCase, mask, marker)

        @JvmStatic
        fun lastIndexOf(
            sequence: CharSequence,
            string: String,
            startIndex: Int,
            ignoreCase: Boolean,
            mask: Int,
            marker: Any?
        ): Int =
            CommonStringsKt.lastIndexOf(sequence, string, startIndex, ignoreCase, mask, marker)

        @JvmStatic
        @Throws(IOException::class)
        fun <T> append(appendable: Appendable, value: T, transform: ((T) -> CharSequence)?) =
            AppendHelper.appendTo(appendable, value, transform)

        @JvmStatic
        fun transformText(text: String): String = StringCaseKt.transformText(text)

        @JvmStatic
        fun transformTextWithPrefix(text: String, prefix: String, mask: Int, marker: Any?): String =
            StringCaseKt.transformTextWithPrefix(text, prefix, mask, marker)

        @SinceKotlin("1.2")
        @JvmStatic
        fun parseBigDecimal(text: String): BigDecimal? = StringNumberKt.parseBigDecimal(text)

        @JvmStatic
        fun removeSuffix(text: String, suffix: CharSequence): String =
            CommonStringsKt.removeSuffix(text, suffix)

        @SinceKotlin("1.1")
        @JvmStatic
        fun parseDouble(text: String): Double? = StringNumberKt.parseDouble(text)

        @JvmStatic
        fun removePrefix(text: String, prefix: CharSequence): String =
            CommonStringsKt.removePrefix(text, prefix)

        @SinceKotlin("1.1")
        @JvmStatic
        fun parseInt(text: String): Int? = StringIntKt.parseInt(text)

        @JvmStatic
        fun removeSurrounding(text: String, delimiter: CharSequence): String =
            CommonStringsKt.removeSurrounding(text, delimiter)

        @SinceKotlin("1.1")
        @JvmStatic
        fun parseLong(text: String): Long? = StringIntKt.parseLong(text)

        /**
         * The range indexes are not checked here and reach CommonStringsKt exactly as given.
         */
        @JvmStatic
        fun replaceRange(sequence: CharSequence, startIndex: Int, endIndex: Int, replacement: CharSequence):
                CharSequence = CommonStringsKt.replaceRange(sequence, startIndex, endIndex, replacement)

        @JvmStatic
        fun sameText(text: String, other: String, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean =
            JvmStringsKt.sameText(text, other, ignoreCase, mask, marker)

        /**
         * Unlike sameText above, this accepts null for either string and takes no mask or marker.
         */
        @JvmStatic
        fun areEqual(text: String?, other: String?, ignoreCase: Boolean): Boolean =
            JvmStringsKt.areEqual(text, other, ignoreCase)

        @JvmStatic
        fun endsWith(text: String, suffix: String, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean =
            JvmStringsKt.endsWith(text, suffix, ignoreCase, mask, marker)

        /**
         * No declared return type, so the result type is inferred from
         * CommonStringsKt.splitByChars, and the same holds for splitByStrings.
         */
        @JvmStatic
        fun splitByChars(
            sequence: CharSequence,
            delimiters: CharArray,
            ignoreCase: Boolean,
            limit: Int,
            mask: Int,
            marker: Any?
        ) = CommonStringsKt.splitByChars(sequence, delimiters, ignoreCase, limit, mask, marker)

        /**
         * The argument is String.Companion, which Kotlin callers write as just String; the return
         * type is inferred from JvmStringsKt.
         */
        @JvmStatic
        fun comparator(companion: String.Companion) = JvmStringsKt.comparator(companion)

        @JvmStatic
        fun splitByStrings(
            sequence: CharSequence,
            delimiters: Array<String>,
            ignoreCase: Boolean,
            limit: Int,
            mask: Int,
            marker: Any?
        ) = CommonStringsKt.splitByStrings(sequence, delimiters, ignoreCase, limit, mask, marker)

        @JvmStatic
        fun checkText(sequence: CharSequence): Boolean = JvmStringsKt.checkText(sequence)

        @JvmStatic
        fun regionMatches(
            text: String,
            index: Int,
            other: String,
            otherIndex: Int,
            length: Int,
            ignoreCase: Boolean,
            mask: Int,
            marker: Any?
        ): Boolean = JvmStringsKt.regionMatches(text, index, other, otherIndex, length, ignoreCase, mask, marker)

        /**
         * CharSequence overload of take, sent to JvmStringsKt rather than StringFunctionBase.
         */
        @JvmStatic
        fun take(sequence: CharSequence, n: Int): String = JvmStringsKt.take(sequence, n)

        @JvmStatic
        fun replaceText(
            text: String,
            old: String,
            new: String,
            ignoreCase: Boolean
        ): String = JvmStringsKt.replaceText(text, old, new, ignoreCase)

        /**
         * Char replacement goes to JvmStringsKt, while replaceText above handles String
         * replacement without mask or marker.
         */
        @JvmStatic
        fun replaceChar(
            text: String,
            old: Char,
            new: Char,
            ignoreCase: Boolean,
            mask: Int,
            marker: Any?
        ): String = JvmStringsKt.replaceChar(text, old, new, ignoreCase, mask, marker)

        @JvmStatic
        fun replaceBefore(
            text: String,
            delimiter: String,
            replacement: String,
            mask: Int,
            marker: Any?
        ): String = CommonStringsKt.replaceBefore(text, delimiter, replacement, mask, marker)
    }
}
