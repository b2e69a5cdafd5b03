/*
 * Builds a bottom-sheet dialog whose body is a shared wrapper layout with a subclass-supplied
 * header view inserted at the top. The constructor inflates both views and then calls initContent,
 * so subclasses see contentLayout and headerView filled while their own field initializers have
 * not yet run. The dialog is created on the first show and reused after that. listener is only
 * stored here, for subclasses to call.
 */
package com.valrifen.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.SearchFilterBean;
import com.valrifen.home.MainActivity;

public abstract class BaseBottomDialog {
    public Context context;
    private PeekBottomSheetDialog dialog;
    protected LinearLayout contentLayout;
    protected View headerView;
    protected OnFilterSelectedListener listener;

    public BaseBottomDialog(Context context) {
        this.context = context;
        inflateLayout();
        initContent();
    }

    protected abstract int getLayoutId();

    protected abstract void initContent();

    private void inflateLayout() {
        LayoutInflater inflater;
        // Prefers the app's current activity for the inflater and falls back to the main activity
        // when none is tracked.
        if (BaseYBMApp.getApp().getCurrActivity() == null) {
            inflater = (LayoutInflater) MainActivity.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } else {
            inflater = (LayoutInflater) BaseYBMApp.getApp().getCurrActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        contentLayout = (LinearLayout) inflater.inflate(R.layout.popup_window_wrapper, null, false);
        headerView = inflater.inflate(getLayoutId(), null, false);
        // Index 0 puts the header above whatever the wrapper already holds. With the params below
        // it gets zero height and weight 6, so it takes a weighted share of the leftover vertical
        // space.
        contentLayout.addView(headerView, 0, createLayoutParams());
    }

    /**
     * 创建布局参数
     */
    protected LinearLayout.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 6);
    }

    public void dismiss() {
        if (dialog != null) {
            // Exceptions from dismissing are swallowed, and nothing happens before the first show
            // because dialog is still null.
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        if (contentLayout == null) {
            return null;
        }
        // Yields null instead of throwing if the lookup fails, just as it does when no layout was
        // inflated.
        try {
            return (T) contentLayout.findViewById(id);
        } catch (Throwable e) {
            return null;
        }
    }

    public void show() {
        // Only the first call builds the dialog and attaches contentLayout as its content. Later
        // calls just show the same dialog again, so the content view is never attached twice.
        if (dialog == null) {
            dialog = new PeekBottomSheetDialog(context);
            dialog.setContentView(contentLayout);
            ((CoordinatorLayout.LayoutParams) ((View) contentLayout.getParent())
                    .getLayoutParams()).getBehavior();
            ((View) contentLayout.getParent()).setBackgroundColor(contentLayout.getResources().getColor(R.color.colorDark));
        }
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(SearchFilterBean bean);
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }
}
