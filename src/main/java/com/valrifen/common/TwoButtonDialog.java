/*
 * Wraps a plain Dialog holding a title, a message and confirm and cancel text buttons whose clicks
 * go to a DialogActionListener, each receiving the Dialog itself. Neither the back key nor an
 * outside tap closes it, so the listener's callbacks must dismiss it when needed. The title and
 * message are set through the setters and show() displays the dialog.
 */
package com.valrifen.common;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.valrifen.R;

public class TwoButtonDialog {
    private final TextView titleView;
    private final TextView messageView;
    private final TextView confirmView;
    private final TextView cancelView;
    private final View contentView;
    private DialogActionListener listener;
    private Dialog dialog;

    public TwoButtonDialog(Context context, DialogActionListener listener) {
        this.dialog = new Dialog(context, R.style.dialog_custom_theme);
        this.contentView = View.inflate(context, R.layout.view_sz_dialog, null);
        // Must be non-null, since both button clicks call it without a check.
        this.listener = listener;
        titleView = contentView.findViewById(R.id.tv_title);
        messageView = contentView.findViewById(R.id.tv_msg);
        confirmView = contentView.findViewById(R.id.tv_confirm);
        cancelView = contentView.findViewById(R.id.tv_cancel);

        // Lets clickable spans in a message passed to setMessage respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        dialog.setContentView(contentView);
        // Only the listener can close it, by dismissing the Dialog it receives.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        cancelView.setOnClickListener(this::onCancelClicked);
        confirmView.setOnClickListener(this::onConfirmClicked);
    }

    private void onCancelClicked(View view) {
        listener.onCancel(dialog);
    }

    private void onConfirmClicked(View view) {
        listener.onConfirm(dialog);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void show() {
        dialog.show();
    }

    public interface DialogActionListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
