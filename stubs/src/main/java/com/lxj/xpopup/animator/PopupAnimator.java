// Stand-in for XPopup: a custom show/dismiss animation of a popup's view. initAnimator sets the
// start state, animateShow runs when the popup shows, animateDismiss when it is dismissed; the
// dismiss animation ends by calling the popup's dismiss() again, which removes it.
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    public View targetView;

    public PopupAnimator(View target) {
        this.targetView = target;
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
