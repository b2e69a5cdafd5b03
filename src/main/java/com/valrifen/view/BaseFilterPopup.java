package com.valrifen.view;

import android.view.View;

import androidx.annotation.IdRes;

/**
 * Bottom popup of the cart, payment, share and refund screens: the BasePopupFragment shell (tap
 * outside to close, the window dimmed while shown) under the name those screens use.
 */
public abstract class BaseFilterPopup extends BasePopupFragment {

    /** Told of a choice (onFilter) and of every dismiss (onDismiss). */
    public interface OnFilterListener extends BasePopupFragment.OnFilterListener {
    }

    /** Same as findView: the view with this id in the popup, or null. */
    public <T extends View> T getView(@IdRes int viewId) {
        return findView(viewId);
    }
}
