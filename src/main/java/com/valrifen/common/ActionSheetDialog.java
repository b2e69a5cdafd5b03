/*
 * Setters only record texts and listeners and return this, so calls can be chained; nothing is
 * built until show(). Each show() lays out a new white column from whatever is stored at that
 * moment, so a setter called while the sheet is up takes effect only on the next show(). Cancel
 * settings go straight to the wrapped Dialog. Item taps go through addText's click handler, which
 * closes the sheet before the listener runs.
 */
package com.valrifen.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sheet at the bottom of the screen: optional title and message, then the positive and negative
 * items. Tapping an item closes the sheet and calls its listener with the item's index (0 for
 * positive, 1 for negative).
 */
public class ActionSheetDialog {

    public interface OnSheetItemClickListener {
        void onClick(ActionSheetDialog dialog, int which);
    }

    private final Context context;
    private final Dialog dialog;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private OnSheetItemClickListener positiveListener;
    private OnSheetItemClickListener negativeListener;

    public ActionSheetDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
        // This window feature has to be requested before any content is set, and show() sets the
        // content only later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public ActionSheetDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public ActionSheetDialog setPositiveButton(CharSequence text, OnSheetItemClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public ActionSheetDialog setNegativeButton(CharSequence text, OnSheetItemClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        // Title and message pass which = -1, so addText gives them no click handler. The items
        // pass 0 and 1, the same indexes their listeners receive.
        addText(sheet, title, 16, Color.parseColor("#292933"), null, -1);
        addText(sheet, message, 14, Color.parseColor("#9494A6"), null, -1);
        addText(sheet, positiveText, 16, Color.parseColor("#00B377"), positiveListener, 0);
        addText(sheet, negativeText, 16, Color.parseColor("#292933"), negativeListener, 1);
        // setContentView replaces the column from any earlier show(), so showing the sheet twice
        // does not stack two copies.
        dialog.setContentView(sheet);
        Window window = dialog.getWindow();
        if (window != null) {
            // Clearing the window's own background leaves only the white column visible. BOTTOM
            // gravity with MATCH_PARENT width pins it full-width to the bottom edge, with a height
            // that follows its rows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        // A sheet that was never shown, or is already closed, is left alone, so calling dismiss()
        // twice is harmless.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void addText(LinearLayout sheet, CharSequence text, int sizeSp, int color,
                         final OnSheetItemClickListener listener, final int which) {
        // A null or empty text adds no row. For example, a sheet with only a negative text set
        // shows a single tappable row.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // 14 dp is converted by screen density, e.g. 42 px at density 3.0, and used on all four
        // sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        if (which >= 0) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the listener is called. An item whose listener is
                    // null still closes it when tapped.
                    dismiss();
                    if (listener != null) {
                        listener.onClick(ActionSheetDialog.this, which);
                    }
                }
            });
        }
        sheet.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
