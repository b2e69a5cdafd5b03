/*
 * Builds its one-row layout in code when the dialog is first created. The trimmed text is sent
 * from either the button or the keyboard's send action, and both paths go through send.
 */
package com.valrifen.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The live room's message input at the bottom of the screen: a text field and a send button. A
 * non-empty message goes to the send listener, and the dialog closes.
 */
public class InputTextMsgDialog extends Dialog {

    /** Receives the typed message. */
    public interface OnSendListener {
        void onSend(String message);
    }

    private OnSendListener sendListener;
    /**
     * Created in onCreate, so send can run only after the dialog has been shown.
     */
    private EditText input;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setOnSendListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(getContext());
        input.setSingleLine(true);
        // Works with the listener below: only the send action is consumed, and other editor
        // actions return false and keep their default handling.
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        // A zero width with weight 1 lets the field take all the width the button leaves.
        root.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button sendButton = new Button(getContext());
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> send());
        root.addView(sendButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void send() {
        String text = input.getText().toString().trim();
        // Blank or whitespace-only input does nothing and leaves the dialog open.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (sendListener != null) {
            sendListener.onSend(text);
        }
        // Cleared before dismissing so the next show starts with an empty field; the listener
        // already has the text.
        input.setText("");
        dismiss();
    }
}
