/*
 * A themed dialog that shows a message, a state line and up to two buttons, all built from one
 * inflated layout. The constructors inflate the layout and look up its views. Chained setters then
 * fill in the text, and show or hide each button along with its click listener. show() picks
 * button backgrounds based on which buttons are visible, then installs the layout at three
 * quarters of the screen width. Button setters should run before show(), because button styling is
 * computed only there.
 */
package app.common.support;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvaria.app.common.BaseYBMApp;

import com.valrifen.R;
import app.util.ScreenUtils;

public class MessageDialog extends Dialog {
    protected TextView tvMessage, tvState;
    protected TextView btnOk;
    protected TextView btnCancel;
    protected View dialogView;
    protected LinearLayout buttonLayout;

    public MessageDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    /**
     * Both buttons visible gives OK a right-side background and Cancel a left-side one. Only OK
     * visible gives OK a bottom background. Neither visible hides the whole button row. If only
     * Cancel is visible, no background is changed.
     */
    private void updateButtonVisibility() {
        buttonLayout.setVisibility(View.VISIBLE);

        if (btnCancel.getVisibility() == View.VISIBLE && btnOk.getVisibility() == View.VISIBLE) {
            btnOk.setBackground(getContext().getResources().getDrawable(R.drawable.common_btn_base_color_rigth_bg));
            btnCancel.setBackground(getContext().getResources().getDrawable(R.drawable.common_btn_gray_color_left_bg));
        } else if (btnCancel.getVisibility() != View.VISIBLE) {
            if (btnOk.getVisibility() == View.VISIBLE) {
                btnOk.setBackground(getContext().getResources().getDrawable(R.drawable.common_btn_base_color_bottom_bg));
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        // Inflates with the app's current activity rather than the dialog's context, and with no
        // parent, so the layout params come from show().
        dialogView = LayoutInflater.from(BaseYBMApp.getApp().getCurrActivity()).inflate(R.layout.dialog, null);
        tvMessage = dialogView.findViewById(R.id.tv_msg);
        tvState = dialogView.findViewById(R.id.tv_state);
        btnOk = dialogView.findViewById(R.id.btn_ok);
        btnCancel = dialogView.findViewById(R.id.btn_cancel);
        buttonLayout = dialogView.findViewById(R.id.ll_btn);
        // The state line shows the app name until setState replaces it.
        tvState.setText(getContext().getResources().getString(R.string.app_name));
    }

    /**
     * A null label hides Cancel and clears its listener. Any non-null label, even an empty one,
     * shows it.
     */
    public MessageDialog setCancelButton(String label, View.OnClickListener listener) {
        if (label != null) {
            btnCancel.setText(label);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setOnClickListener(listener);
        } else {
            btnCancel.setVisibility(View.GONE);
            btnCancel.setOnClickListener(null);
        }
        return this;
    }

    public MessageDialog setOkButton(String lable, View.OnClickListener listener) {
        if (lable != null) {
            btnOk.setText(lable);
            btnOk.setOnClickListener(listener);
            btnOk.setVisibility(View.VISIBLE);
        } else {
            btnOk.setVisibility(View.GONE);
            btnOk.setOnClickListener(null);
        }
        return this;
    }


    public MessageDialog setMessage(String message) {

        if (tvMessage != null) {
            tvMessage.setText(message);
        } else {
            tvMessage.setText("");
        }
        return this;
    }

    public MessageDialog setState(String state) {

        if (tvState != null) {
            tvState.setText(state);
        } else {
            tvState.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void show() {
        super.show();
        updateButtonVisibility();
        // Width is 75% of the screen, so a 1080 px screen gives 810 px, and height wraps the
        // content. The content view is set after super.show() and is set again on every later
        // show().
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (ScreenUtils.getScreenWidth() * 0.75), LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(dialogView, lp);
    }
}
