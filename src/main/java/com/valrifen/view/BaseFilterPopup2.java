/*
 * Base class for a full-width drop-down filter popup. The constructor inflates view_popup_window2,
 * puts the subclass layout at index 0, makes alpha_view dismiss on tap, and then calls initViews.
 * The PopupWindow itself is created lazily, on the first showDropDown or showAt call. Its width is
 * the screen width, and its height is what ScreenUtils derives from that first anchor. Every
 * dismissal goes through the window's dismiss listener into notifyCallback, which runs
 * onPopupDismiss and reports inputText through onTextConfirmed. Subclasses supply the layout and
 * views, and may change the weight, the background and the dismiss hook.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

import app.util.ScreenUtils;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.SearchFilterBean;

public abstract class BaseFilterPopup2 {

    /**
     * Receives the popup's results. onTextChanged and onRangeSelected default to doing nothing, so
     * implementers only have to supply onTextConfirmed and onFilterSelected.
     */
    public interface FilterCallback {
        /** The popup closed with this text. */
        void onTextConfirmed(String text);

        default void onTextChanged(String text) {
        }

        void onFilterSelected(SearchFilterBean searchFilterBean);

        default void onRangeSelected(String type, String cut_type) {
        }
    }

    /**
     * A FilterCallback for popups that only report a choice and their closing: the close
     * (notifyCallback's onTextConfirmed) is handed on as onPopupHidden.
     */
    public abstract static class SimpleFilterCallback implements FilterCallback {
        @Override
        public void onTextConfirmed(String text) {
            onPopupHidden(text);
        }

        public void onPopupHidden(String value) {
        }
    }

    /**
     * Stays null when there was no current activity at construction. initViews is still called in
     * that case, so subclasses then see a null container and a null contentView.
     */
    protected LinearLayout container;

    protected PopupWindow popupWindow;
    /**
     * 具体布局
     */
    protected View contentView;

    protected FilterCallback callback;

    /**
     * Text reported when the popup closes. Subclasses fill it; while it is null, an empty string
     * is reported instead.
     */
    protected StringBuilder inputText;

    /**
     * initViews runs inside this constructor, before any subclass field initialisers or
     * constructor body run, so it must not rely on them.
     */
    public BaseFilterPopup2() {
        initContainer();
        initViews();
    }

    private void initContainer() {
        // With no activity to inflate from, the container and content are never built.
        if (BaseYBMApp.getApp().getCurrActivity() == null) {
            return;
        }
        final LayoutInflater inflater = (LayoutInflater) BaseYBMApp.getApp().getCurrActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (LinearLayout) inflater.inflate(R.layout.view_popup_window2, null, false);
        container.findViewById(R.id.alpha_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Index 0 puts the subclass content ahead of the children view_popup_window2 already
        // holds.
        contentView = inflater.inflate(getLayoutId(), null, false);
        // By default the content gets zero height with weight 6 and shares the container's height
        // by weight. With useWeightLayout returning false, it gets the container's default params
        // instead.
        if (useWeightLayout()) {
            container.addView(contentView, 0, createLayoutParams());
        } else {
            container.addView(contentView, 0);
        }
    }

    private void initPopup(View alignView) {
        // initPopup runs only once, so the anchor passed to the first show call fixes the window
        // height for the popup's whole life.
        int height = ScreenUtils.getAvailableHeight(alignView);
        popupWindow = new PopupWindow(container,
                ScreenUtils.getScreenWidth(), height, true);
        popupWindow.setBackgroundDrawable(createBackground());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Taps outside, alpha_view taps and dismiss() all close the window, so each of them
        // reaches notifyCallback through this listener.
        popupWindow.setOnDismissListener(() -> {
            notifyCallback();
        });
        // ADJUST_NOTHING keeps the popup from being resized or moved when a soft keyboard opens.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * With no callback, onPopupDismiss is skipped too. Otherwise the hook runs first, then
     * onTextConfirmed gets inputText, or an empty string while inputText is null.
     */
    private void notifyCallback() {
        if (callback != null) {
            onPopupDismiss();
            if (inputText != null) {
                callback.onTextConfirmed(inputText.toString());
            } else {
                callback.onTextConfirmed("");
            }
        }
    }

    /**
     * Does nothing before the window exists; any exception thrown by PopupWindow.dismiss is
     * swallowed.
     */
    public void dismiss() {
        if (popupWindow != null) {
            try {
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

    /**
     * Non-positive heights are ignored. The new params carry no weight, so the content switches to
     * this fixed height.
     */
    public void setContentHeight(int height) {
        if (height <= 0) {
            return;
        }
        if (contentView != null) {
            contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
    }

    public void setContentParams(LinearLayout.LayoutParams params) {
        if (contentView != null) {
            contentView.setLayoutParams(params);
        }
    }

    public void showDropDown(View alignView) {
        if (popupWindow == null) {
            initPopup(alignView);
        }
        if (popupWindow == null) {
            return;
        }
        try {
            // Dismissing a showing window first fires the dismiss listener, so the callback hears
            // onTextConfirmed before the reshow.
            if (isShowing()) {
                popupWindow.dismiss();
            }
            // With offsets 0,0, the window's top-left sits at the anchor's bottom-left. If an
            // exception is thrown, the method returns before update.
            popupWindow.showAsDropDown(alignView, 0, 0);
        } catch (Exception e) {
            return;
        }
        // Applies the window's current settings to the popup now on screen.
        popupWindow.update();
    }

    /**
     * Gravity 0 makes x and y plain offsets from the top-left of the anchor's window. Apart from
     * that, this follows the same dismiss-then-show order as showDropDown.
     */
    public void showAt(View alignView, int x, int y) {
        if (popupWindow == null) {
            initPopup(alignView);
        }
        if (popupWindow == null) {
            return;
        }
        try {
            if (isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow.showAtLocation(alignView, 0, x, y);
        } catch (Exception e) {
            return;
        }
        popupWindow.update();
    }

    /**
     * Places the popup at the left edge, directly under the anchor. For example, an anchor at
     * screen y 300 that is 120 px tall gives y = 420.
     */
    public void showBelowAnchor(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = 0;
        int y = location[1] + anchor.getHeight();
        showAt(anchor, x, y);
    }

    /**
     * popUp弹出LayoutId
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Zero height with weight 6 means the content takes 6 parts of the container's total weight.
     * Next to a sibling of weight 4, that gives it 60% of the height.
     */
    protected LinearLayout.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 6);
    }

    protected boolean useWeightLayout() {
        return true;
    }

    /**
     * The drawable set as the PopupWindow's background; override this to change it.
     */
    protected Drawable createBackground() {
        return new ColorDrawable(Color.parseColor("#99222222"));
    }

    /**
     * Called just before onTextConfirmed, and only when a callback is set.
     */
    protected void onPopupDismiss() {
    }

    /**
     * 初始化view。
     * 获取组件对象
     */
    protected abstract void initViews();

    /**
     * Must be set before the popup closes. While it is null, closing reports nothing and
     * onPopupDismiss is skipped.
     */
    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }
}
