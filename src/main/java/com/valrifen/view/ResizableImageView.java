/*
 * ImageView that keeps the drawable's aspect ratio by taking the offered width and deriving its
 * height from the drawable's intrinsic size.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {
    public ResizableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Uses the spec size whatever the mode; e.g. width 1080 with a 750x500 drawable gives
            // ceil(1080*500/750) = 720.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // 按图片宽高比计算高度
            int height = (int) Math.ceil((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            // Without a drawable, the normal ImageView measurement applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
