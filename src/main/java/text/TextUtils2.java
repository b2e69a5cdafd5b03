package text;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Red marks in the tips of the correction forms: the required-field stars, or a range given.
 */
public class TextUtils2 {
    private static final int HIGHLIGHT = Color.parseColor("#FF0000");

    /** Colours every '*' of the text red: "*原因" shows a red star before the label. */
    public static SpannableString format(SpannableString text) {
        String s = text.toString();
        for (int i = s.indexOf('*'); i >= 0; i = s.indexOf('*', i + 1)) {
            highlightRange(text, i, i + 1);
        }
        return text;
    }

    public static SpannableString formatSpannable(SpannableString text) {
        return format(text);
    }

    public static SpannableString highlightTips(SpannableString text) {
        return format(text);
    }

    /** Colours start (inclusive) to end (exclusive) red. */
    public static SpannableString highlightRange(SpannableString text, int start, int end) {
        text.setSpan(new ForegroundColorSpan(HIGHLIGHT), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
