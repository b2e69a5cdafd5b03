/*
 * Holds static helpers that take a BaseFilterPopup2.FilterCallback along with one text or a pair
 * of texts.
 */
package com.valrifen.view;

public final class FilterCallbackHelper {

    public static void notifyText(BaseFilterPopup2.FilterCallback callback, String text) {
    }

    public static void notifyTextPair(BaseFilterPopup2.FilterCallback callback, String first, String second) {
    }
}
