// Stand-in for XPopup: callbacks from a shown popup.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    /** Return true to keep the popup open when back is pressed. */
    public boolean onBackPressed(BasePopupView popupView) {
        return false;
    }
}
