/*
 * A ProgressDialog that, with or without an explicit theme, ignores touches outside its window
 * instead of dismissing.
 */
package app.update2;

import android.app.ProgressDialog;
import android.content.Context;

public class NonCancelableProgressDialog extends ProgressDialog {

    public NonCancelableProgressDialog(Context context) {
        this(context, 0);
    }

    public NonCancelableProgressDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(false);
    }
}
