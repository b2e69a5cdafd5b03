/*
 * Base for dialogs that slide up from the bottom of the screen. The constructor inflates the
 * subclass layout. Unless the subclass opts out through isCustomWindow, it pins the window to the
 * bottom-left at full screen width, with its own enter and exit animation. Subclasses report picks
 * through the shared OnItemSelectListener, passing an ItemData.
 */
package com.valrifen.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.valrifen.R;

import app.util.ScreenUtils;

public abstract class BottomPopupDialog extends Dialog {

    public OnItemSelectListener listener;

    /**
     * getLayoutId and isCustomWindow are called from this constructor before subclass fields are
     * initialized, so their overrides must not depend on instance state.
     */
    public BottomPopupDialog(@NonNull Context context) {
        super(context, R.style.popup_dialog);
        setContentView(getLayoutId());
        setCancelable(true);
        if (!isCustomWindow()) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setWindowAnimations(R.style.popup_win_anim_style);
            lp.width = (ScreenUtils.getScreenWidth());
            window.setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    public boolean isCustomWindow() {
        return false;
    }

    public abstract int getLayoutId();

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void itemSelect(ItemData data);
    }

    public static class ItemData {
        public int index;
        public String text;
        public Object payload;
    }

}
