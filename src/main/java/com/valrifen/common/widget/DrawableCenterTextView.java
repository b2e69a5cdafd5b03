/*
 * Before the normal drawing, onDraw shifts the canvas sideways so that the left drawable, its
 * padding and the text form one centred block. Views without a left drawable draw as usual.
 */
package com.valrifen.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that draws its left drawable and its text together in the middle of the view.
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            // The superclass draws the drawable at paddingLeft, so the block is shifted by the
            // centred offset minus paddingLeft. Example: width 300, text 100, drawable 24,
            // drawable padding 6 gives a 130-wide block and an offset of 85; with paddingLeft 10
            // the shift is 75. The measurement treats the text as one line.
            canvas.translate((getWidth() - bodyWidth) / 2 - getPaddingLeft(), 0);
        }
        super.onDraw(canvas);
    }
}
