/*
 * Builds a full-screen popup around a layout that a subclass supplies, and dims the host activity
 * while the popup shows. Construction inflates a shared frame from the current activity, adds the
 * subclass content, then calls initViews so the subclass can look up views through findView. The
 * PopupWindow is created on the first showPopup and reused after that. Window alpha is lowered on
 * show and restored on dismiss, and the optional listener hears each dismiss.
 */
package com.valrifen.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.SearchFilterBean;
import com.valrifen.common.BaseActivity;

public abstract class BasePopupFragment {

    /**
     * Frame inflated from the base layout; tapping its outside view dismisses the popup. It stays
     * null when no activity was current at construction.
     */
    protected LinearLayout container;
    protected PopupWindow popupWindow;
    protected OnFilterListener listener;
    protected View contentView;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * Both calls run inside this constructor, before any subclass field initializers or
     * constructor body. initViews still runs when inflation was skipped, and findView then returns
     * null.
     */
    public BasePopupFragment() {
        inflateContent();
        initViews();
    }

    private void inflateContent() {
        Activity currActivity = BaseYBMApp.getApp().getCurrActivity();
        if (null == currActivity) {
            return;
        }
        // The inflater comes from the activity, so container's context is that activity, which
        // setWindowAlpha checks for.
        LayoutInflater inflater = (LayoutInflater) BaseYBMApp.getApp().getCurrActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (LinearLayout) inflater.inflate(R.layout.fragment_popup_base, null, false);
        container.findViewById(R.id.d_v_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        contentView = inflater.inflate(getLayoutId(), null, false);
        container.addView(contentView, createContentLayoutParams());
    }

    protected LinearLayout.LayoutParams createContentLayoutParams() {
        // A zero height with weight 2 lets the container's weighted split, not the content's own
        // measurement, decide its height.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2);
    }


    private void initPopup(View targetView) {
        // MATCH_PARENT in both directions makes the popup cover the screen, so taps outside the
        // content land on the frame's outside view.
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restoring alpha here also covers dismissals that do not go through dismissPopup.
                setWindowAlpha(1f);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    public void setWindowAlpha(float alpha) {
        if (null != container && container.getContext() instanceof BaseActivity) {
            WindowManager.LayoutParams attributes = ((BaseActivity) container.getContext()).getWindow().getAttributes();
            attributes.alpha = alpha;
            // dimAmount is the complement of alpha: 0.5 gives a half-transparent window dimmed by
            // 0.5, and 1 gives an opaque window with no dim.
            attributes.dimAmount = 1 - alpha;
            ((BaseActivity) container.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((BaseActivity) container.getContext()).getWindow().setAttributes(attributes);
        }
    }

    public void showPopup(View targetView) {
        if (null == targetView.getContext()) {
            return;
        }
        if (popupWindow == null) {
            initPopup(targetView);
        }
        if (popupWindow == null) {
            return;
        }
        try {
            // Dismissing here fires onDismiss, which restores alpha and calls onDismiss, before
            // the window is dimmed again below.
            if (isPopupShowing()) {
                popupWindow.dismiss();
            }
            popupWindow.showAtLocation(targetView, Gravity.BOTTOM, 0, 0);
            // The animation style is set after showing; update below pushes settings changed after
            // show to the shown window.
            popupWindow.setAnimationStyle(R.style.FilterShowAnimationStyle);
        } catch (Exception e) {
            // A failed show returns before dimming, so the activity window keeps its alpha.
            return;
        }
        setWindowAlpha(0.5f);
        popupWindow.update();
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            try {
                setWindowAlpha(1f);
                popupWindow.dismiss();
            } catch (Exception e) {

            }
        }
    }

    public boolean isPopupShowing() {
        if (popupWindow == null) {
            return false;
        }
        return popupWindow.isShowing();
    }


    /**
     * The result is cast to whatever T the caller expects; any throwable from the lookup gives
     * null.
     */
    public <T extends View> T findView(@IdRes int viewId) {
        if (null == container) {
            return null;
        }
        try {
            return container.findViewById(viewId);
        } catch (Throwable t) {
            return null;
        }
    }

    // 为内容区设置固定高度，非正数时忽略
    public void setContentHeight(int height) {
        if (height <= 0) {
            return;
        }
        if (null != contentView) {
            // Replacing the params drops the weight from createContentLayoutParams, so the content
            // keeps this fixed pixel height.
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height));
        }
    }

    public void setContentLayoutParams(@NonNull LinearLayout.LayoutParams layoutParams) {
        if (null != contentView) {
            contentView.setLayoutParams(layoutParams);
        }
    }

    public void setFilterListener(OnFilterListener listener) {
        this.listener = listener;
    }

    /**
     * onDismiss is called from the popup's dismiss listener; nothing in this class calls onFilter.
     */
    public interface OnFilterListener {
        void onFilter(SearchFilterBean searchFilterBean);

        void onDismiss();
    }
}
