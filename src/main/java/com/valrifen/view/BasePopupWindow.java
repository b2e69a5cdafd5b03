/*
 * Full-screen popup base that subclasses fill in through initContent, and that reports a typed
 * result and its dismissal through ResultCallback. The constructor builds the PopupWindow, applies
 * the shared settings in setupPopup and then calls initContent, so subclasses bind views that are
 * already inside the window. showPopup closes any showing instance, anchors to the current
 * activity's decor view and dims that activity's window. The dismiss listener undoes the dim when
 * dimBackground is set, then notifies the callback.
 */
package com.valrifen.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util.ErrorReporter;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.common.YBMAppLike;

public abstract class BasePopupWindow<T> {
    /**
     * Shared by notifyResult and the dismiss listener; while null, results and dismissals are
     * dropped.
     */
    private ResultCallback callback;
    private boolean dimBackground;
    private PopupWindow popupWindow;
    private View contentView;
    private View.OnTouchListener touchInterceptor;

    protected abstract void initContent(View view);

    public interface ResultCallback<T> {
        void onResult(T t);

        void onDismiss();
    }

    private void setupPopup() {
        popupWindow.setAnimationStyle(R.style.AddSubAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Alpha 1.0 also sets dimAmount to 0 in setWindowAlpha; when dimBackground is
                // false, the 0.3 dim applied by showPopup stays on the activity window.
                if(dimBackground) setWindowAlpha(1.0f);
                if(callback!=null) callback.onDismiss();
            }
        });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // During construction touchInterceptor is still null, so an interceptor only takes effect
        // through a later setTouchInterceptor call.
        popupWindow.setTouchInterceptor(touchInterceptor);
        YBMAppLike.changeThemeBg(R.drawable.btn_shadows,contentView.findViewById(R.id.ll_popup_bg));

    }

    /**
     * Exceptions from dismiss are swallowed; a successful dismiss fires the listener set in
     * setupPopup, so callback.onDismiss runs.
     */
    public void dismissPopup(){
        if(popupWindow!=null){
            try {
                popupWindow.dismiss();
            }catch (Exception e){

            }

        }
    }

    public void setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        // Closes any showing popup at once, so that dismissal already follows the new flag.
        dismissPopup();
    }

    public void toggleContent(boolean isShowLoading) {
        if(contentView!=null){
            try {
                // The layout must hold llPopupContent as a LinearLayout and llLoading as a
                // TextView; a missing view or another type ends in the catch, which only prints
                // the trace.
                LinearLayout llPopupContent = (LinearLayout) contentView.findViewById(R.id.llPopupContent);
                TextView llLoading = (TextView) contentView.findViewById(R.id.llLoading);
                llPopupContent.setVisibility(isShowLoading ? View.GONE : View.VISIBLE);
                llLoading.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public BasePopupWindow(int layoutResId) {
        // Inflates with no parent, using the current activity, which must not be null at this
        // point.
        this(LayoutInflater.from(BaseYBMApp.getApp().getCurrActivity()).inflate(layoutResId, null));
    }

    public boolean isPopupShowing(){
        if(popupWindow==null){
            return false;
        }else {
            return  popupWindow.isShowing();
        }
    }

    public BasePopupWindow(View contentView) {
        this.contentView = contentView;
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        // setupPopup and initContent both run inside this constructor, so a subclass's own field
        // initializers have not yet run when its initContent is called.
        setupPopup();
        initContent(contentView);
    }

    public void setDimOnDismiss(boolean dimBackground) {
        this.dimBackground = dimBackground;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void notifyResult(T result){
        if(this.callback!=null) this.callback.onResult(result);
    }


    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = BaseYBMApp.getApp().getCurrActivity().getWindow().getAttributes();
        lp.alpha = alpha;              // 设置透明度
        // For example, alpha 0.3 gives dimAmount 0.7, and alpha 1.0 gives 0.
        lp.dimAmount = 1 - alpha;      // 背景黑暗度
        BaseYBMApp.getApp().getCurrActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        BaseYBMApp.getApp().getCurrActivity().getWindow().setAttributes(lp);
    }

    public void setTouchInterceptor(View.OnTouchListener touchInterceptor) {
        this.touchInterceptor = touchInterceptor;
        if(popupWindow!=null) popupWindow.setTouchInterceptor(touchInterceptor);
    }

    public void showPopup(){
        if(popupWindow==null ) return;
        try {
            if(popupWindow.isShowing()){
                // Dismissing a showing popup fires the dismiss listener first; if it throws, the
                // error is reported and nothing is shown.
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            return;
        }

        View decorView=null;
        {
            if(BaseYBMApp.getApp().getCurrActivity()!=null){
                if(BaseYBMApp.getApp().getCurrActivity().getWindow().isActive()) {
                    decorView = BaseYBMApp.getApp().getCurrActivity().getWindow().getDecorView();
                }
            }
        }
        // With no current activity, an inactive window or a detached decor view, nothing is shown
        // and no dim is applied.
        if(decorView!=null &&  decorView.isAttachedToWindow()){
            try {
                popupWindow.showAtLocation(decorView, Gravity.TOP|Gravity.START, 0, 0);
            }catch (Exception e){
                ErrorReporter.report(e);
                return;
            }
            // Runs only after a successful show, whatever dimBackground is set to.
            setWindowAlpha(0.3f);
        }

    }
}
