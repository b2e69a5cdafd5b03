package widget;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Puts one compound drawable on a TextView: position 0 left, 1 top, 2 right, 3 bottom; the other
 * sides are cleared. A drawable without bounds gets its intrinsic size.
 */
public class DrawableCompat2 {

    public static void setDrawable(TextView textView, Drawable drawable, int position) {
        if (textView == null) {
            return;
        }
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(position == 0 ? drawable : null, position == 1 ? drawable : null,
                position == 2 ? drawable : null, position == 3 ? drawable : null);
    }

    public static void setTextViewDrawable(TextView textView, Drawable drawable, int position) {
        setDrawable(textView, drawable, position);
    }

    public static void applyCompoundDrawable(TextView textView, Drawable drawable, int position) {
        setDrawable(textView, drawable, position);
    }
}
