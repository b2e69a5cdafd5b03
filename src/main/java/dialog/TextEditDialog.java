/*
 * The constructor copies the target box's text into the dialog's own editor, puts the cursor at
 * the end and shows the count. It then docks the window full width at the bottom with the keyboard
 * up. Only the confirm button writes back, so closing the dialog any other way leaves the target
 * unchanged.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valrifen.R;

/**
 * Full-text editor for a comment box: opens with the box's text, counts up to 150 characters and writes the
 * text back into the box on confirm.
 */
public class TextEditDialog extends Dialog {

    /**
     * Used for the counter's "n/150" text and as the point where the counter turns red.
     */
    private static final int MAX_LENGTH = 150;

    /**
     * The comment box being edited; it is read in the constructor and written only in onConfirm.
     */
    private final EditText target;
    private final EditText contentEdit;
    private final TextView countView;

    public TextEditDialog(Activity activity, EditText target) {
        super(activity);
        this.target = target;
        // This call must come before setContentView, because a window feature can't be requested
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment_recorder);
        contentEdit = findViewById(R.id.et_content);
        countView = findViewById(R.id.tv_count);
        // Only afterTextChanged does work, keeping the counter in step with each edit.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount(s.length());
            }
        });
        contentEdit.setText(target.getText());
        // The cursor is placed at the end so that typing continues the existing text.
        contentEdit.setSelection(contentEdit.getText().length());
        showCount(contentEdit.getText().length());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirm());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private void showCount(int count) {
        countView.setText(count + "/" + MAX_LENGTH);
        // The counter turns red once the count reaches the limit: 150 shows red and 149 stays
        // grey.
        countView.setTextColor(count >= MAX_LENGTH ? 0xFFFF0000 : 0xFF9494A6);
    }

    private void onConfirm() {
        // The editor's text goes into the target, and the target's cursor is also moved to the
        // end.
        target.setText(contentEdit.getText());
        target.setSelection(target.getText().length());
        dismiss();
    }
}
