// Stand-in for XPopup: the built-in show/dismiss animations a popup may be given.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /** Shows and removes the popup at once. */
    NoAnimation
}
