/*
 * Styled text is built in one SpannableStringBuilder. append() only stages a piece; setters called
 * after it mark the pending style, and flush() writes the staged piece with its spans and then
 * resets the pending state. Every append, appendImage, appendSpace and create() flushes first. A
 * setter called before the first append, or right after an image or space, is cleared by the next
 * flush and styles nothing.
 */
package com.valrifen.utils;

import com.valrifen.common.util.Abase;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;


/**
 * Builds styled text piece by piece: each setter styles the piece appended last, e.g.
 * {@code new SpanUtils().append("¥").setFontSize(12, true).append("9.90").setBold().create()}.
 */
public class SpanUtils {
    /**
     * Holds all committed output; create() returns this same instance, not a copy.
     */
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * The piece waiting for flush(); empty means nothing is staged.
     */
    private CharSequence text = "";
    private int foregroundColor;
    private boolean hasForegroundColor;
    /**
     * -1 means no size was chosen; flush() adds a size span only for other values.
     */
    private int fontSize = -1;
    private boolean fontSizeIsDp;
    private boolean bold;
    private ClickableSpan clickSpan;

    public SpanUtils append(CharSequence text) {
        // Commits the previous piece with its own style first, so the new piece starts with no
        // style.
        flush();
        this.text = text == null ? "" : text;
        return this;
    }

    public SpanUtils appendLine() {
        return append("\n");
    }

    /** An image from the drawables; align as ImageSpan takes it (0 bottom, 1 baseline, 2 center). */
    public SpanUtils appendImage(int resId, int align) {
        flush();
        // When the drawable is null nothing is appended, but the earlier flush has already
        // committed and reset the pending piece.
        Drawable drawable = ContextCompat.getDrawable(Abase.getContext(), resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            int start = builder.length();
            // A single space holds the image's place; the ImageSpan over it draws the drawable
            // instead. With EXCLUSIVE_EXCLUSIVE, later appends do not widen the span.
            builder.append(" ");
            builder.setSpan(new ImageSpan(drawable, align), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** Blank space of the given width in px. */
    public SpanUtils appendSpace(int sizePx) {
        flush();
        int start = builder.length();
        builder.append(" ");
        // The space is replaced by a SpaceSpan gap of sizePx width.
        builder.setSpan(new SpaceSpan(sizePx), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        foregroundColor = color;
        hasForegroundColor = true;
        return this;
    }

    /** Text size in px. */
    public SpanUtils setFontSize(int size) {
        // Passing false makes AbsoluteSizeSpan read the size as pixels.
        return setFontSize(size, false);
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        fontSize = size;
        fontSizeIsDp = isDp;
        return this;
    }

    public SpanUtils setBold() {
        bold = true;
        return this;
    }

    /** The TextView needs a LinkMovementMethod for the click to arrive. */
    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        this.clickSpan = clickSpan;
        return this;
    }

    public SpannableStringBuilder create() {
        flush();
        return builder;
    }

    private void flush() {
        // An empty piece (before any append, or after append(null)) adds no text and no spans, but
        // the reset below still runs.
        if (text.length() > 0) {
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if (hasForegroundColor) {
                // Each span covers only this piece, from start to end; appending "¥" to an empty
                // builder spans 0 to 1.
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (fontSize != -1) {
                builder.setSpan(new AbsoluteSizeSpan(fontSize, fontSizeIsDp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The reset makes the next piece start with no color, size, bold or click.
        text = "";
        hasForegroundColor = false;
        fontSize = -1;
        fontSizeIsDp = false;
        bold = false;
        clickSpan = null;
    }

    private static class SpaceSpan extends ReplacementSpan {
        private final int width;

        SpaceSpan(int width) {
            this.width = width;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width is fixed whatever the paint. fm is left untouched, so the line height
            // comes from the surrounding text.
            return width;
        }

        /**
         * Drawing nothing leaves the reserved width blank.
         */
        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
        }
    }
}
