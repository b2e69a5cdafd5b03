/*
 * Base class for a full-screen, centred popup that dims the activity behind it. The constructor
 * inflates view_popup_window, appends the subclass layout with createLayoutParams, makes
 * alpha_view dismiss on tap, and then calls initViews. The PopupWindow is built only on the first
 * show. show lowers the activity window's alpha to 0.3. Every dismissal sets the alpha back to 1
 * and then tells dismissListener.
 */
package com.valrifen.view;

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

import androidx.annotation.LayoutRes;

import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.common.BaseActivity;

/**
 * 提供统一的PopupWindow基础结构，把通用事件大包大揽。
 * popupWindow采用全屏的形式，container中添加商品自己分的内容。
 */

public abstract class BasePopup {

    /**
     * Called after each dismissal, once the window alpha is back at 1.
     */
    public interface DismissListener {
        void onDismissed();
    }

    protected LinearLayout container;

    protected PopupWindow popupWindow;
    /**
     * 具体布局
     */
    protected View contentView;
    /**
     * Has no setter here; it is read at each dismissal, so changes made between shows take effect.
     */
    protected DismissListener dismissListener;

    public BasePopup() {
        initContainer();
        initViews();
    }

    private void initContainer() {
        // With no current activity, the container and content stay null, and show later returns
        // without showing.
        if(BaseYBMApp.getApp().getCurrActivity()==null){
            return;
        }
        final LayoutInflater inflater = (LayoutInflater) BaseYBMApp.getApp().getCurrActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (LinearLayout) inflater.inflate(R.layout.view_popup_window, null, false);
        container.findViewById(R.id.alpha_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView = inflater.inflate(getLayoutId(), null, false);
        // The content is appended after the layout's existing children.
        container.addView(contentView, createLayoutParams());
    }

    private void initPopup(View alignView) {
        //匹配父布局。
        popupWindow = new PopupWindow(container,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // This drawable is fully transparent; the dimming comes from setWindowAlpha, not from the
        // popup background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity for dismissals that bypass dismiss(), such as back presses
                // or outside touches.
                setWindowAlpha(1f);
                DismissListener dismissListener = BasePopup.this.dismissListener;
                if (dismissListener != null) {
                    dismissListener.onDismissed();
                }
            }
        });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Keeps alpha and dimAmount summing to 1. For example, 0.3 gives a 30%-opaque activity window
     * with 0.7 dim behind it, and 1 gives no dim at all. The container's context must be a
     * BaseActivity, or the cast throws.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = ((BaseActivity) container.getContext()).getWindow().getAttributes();
        params.alpha = alpha;
        params.dimAmount = 1 - alpha;
        ((BaseActivity) container.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((BaseActivity) container.getContext()).getWindow().setAttributes(params);
    }

    /**
     * Restores the alpha before dismissing; the dismiss listener then sets it to 1 again.
     */
    public void dismiss() {
        if (popupWindow != null) {
            try {
                setWindowAlpha(1f);
                popupWindow.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 在popupWindow的container中查找指定控件
     *
     * @param id 控件ID
     * @return 指定ID对应的控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        if (container == null) {
            return null;
        }
        try {
            return (T) container.findViewById(id);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 弹出是否正在显示
     */
    public boolean isShowing() {
        if (popupWindow == null) {
            return false;
        }
        return popupWindow.isShowing();
    }

    public void show(View alignView) {
        if (popupWindow == null) {
            initPopup(alignView);
        }
        // A null container means no activity existed at construction, so there is nothing to show.
        if (popupWindow == null || container == null) {
            return;
        }
        try {
            if (isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow.showAtLocation(alignView, Gravity.CENTER, 0, 0);
            // Because this is set after showAtLocation, PopupWindow applies the style on the
            // update call below or on the next show.
            popupWindow.setAnimationStyle(R.style.Animations_PopDownMenuCenter);
        } catch (Exception e) {
            return;
        }
        // The dim is applied only after a successful show; a failure returns before the window
        // alpha is touched.
        setWindowAlpha(.3f);
        popupWindow.update();
    }

    /**
     * popUp弹出LayoutId
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * contentView在container中的布局参数。
     * 例如：使用linearLayout在布局时可以使用weight来确定contentView的高度。
     * eg: return new LinearLayout.LayoutParams(-1, 0, 6);
     */
    protected abstract LinearLayout.LayoutParams createLayoutParams();

    /**
     * 初始化view。
     * 获取组件对象
     */
    protected abstract void initViews();
}
