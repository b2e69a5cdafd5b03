// Stand-in for XPopup: a popup laid over the activity's window. show() adds it to the decor
// view over a dim background, inflates getImplLayoutId() into its container (sized by
// getMaxWidth/getMaxHeight/getPopupHeight, 0 = no limit) and runs onCreate() once; dismiss()
// removes it. Back and a touch outside the content dismiss it unless the Builder said otherwise.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout {
    private static final int ANIMATION_DURATION = 300;
    private static final int STATE_DISMISSED = 0;
    private static final int STATE_SHOWING = 1;
    private static final int STATE_DISMISSING = 2;

    public PopupInfo popupInfo = new PopupInfo();
    private FrameLayout container;
    private int state = STATE_DISMISSED;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
        setOnKeyListener(this::onKey);
    }

    /** The layout shown in the popup. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    /** A fixed height for the content, or 0 to wrap it. */
    protected int getPopupHeight() {
        return 0;
    }

    /** Runs once the layout is inflated, before the popup first shows. */
    protected void onCreate() {
    }

    /** Where the content sits and how wide it is laid out. */
    protected abstract FrameLayout.LayoutParams getContainerLayoutParams();

    public boolean isShow() {
        return state == STATE_SHOWING;
    }

    public BasePopupView show() {
        if (state != STATE_DISMISSED) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return this;
        }
        if (container == null) {
            container = new ContentContainer(getContext());
            container.setClickable(true);
            addView(container, getContainerLayoutParams());
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
            }
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? Color.parseColor("#7F000000") : Color.TRANSPARENT);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        state = STATE_SHOWING;
        requestFocus();
        if (popupInfo.customAnimator != null) {
            popupInfo.customAnimator.initAnimator();
            popupInfo.customAnimator.animateShow();
        } else if (popupInfo.popupAnimation != PopupAnimation.NoAnimation) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
        }
        return this;
    }

    /** Starts the dismiss animation; a second call while it runs removes the popup at once. */
    public void dismiss() {
        if (state == STATE_DISMISSING) {
            removeFromWindow();
        } else if (state == STATE_SHOWING) {
            state = STATE_DISMISSING;
            if (popupInfo.customAnimator != null) {
                popupInfo.customAnimator.animateDismiss();
            } else if (popupInfo.popupAnimation != PopupAnimation.NoAnimation) {
                animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(this::removeFromWindow).start();
            } else {
                removeFromWindow();
            }
        }
    }

    private void removeFromWindow() {
        if (state == STATE_DISMISSED) {
            return;
        }
        state = STATE_DISMISSED;
        animate().cancel();
        setAlpha(1f);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            container = null;
        }
    }

    private boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || !isShow()) {
            return keyCode == KeyEvent.KEYCODE_BACK && isShow();
        }
        if (popupInfo.dismissOnBackPressed
                && (popupInfo.callback == null || !popupInfo.callback.onBackPressed(this))) {
            dismiss();
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Holds the inflated layout within the popup's size limits. */
    private final class ContentContainer extends FrameLayout {
        ContentContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(limit(widthMeasureSpec, getMaxWidth(), 0), limit(heightMeasureSpec, getMaxHeight(), getPopupHeight()));
        }

        private int limit(int spec, int max, int exact) {
            int size = MeasureSpec.getSize(spec);
            if (exact > 0) {
                return MeasureSpec.makeMeasureSpec(exact, MeasureSpec.EXACTLY);
            }
            if (max > 0 && (MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED || size > max)) {
                return MeasureSpec.makeMeasureSpec(max, MeasureSpec.getMode(spec) == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            return spec;
        }
    }
}
