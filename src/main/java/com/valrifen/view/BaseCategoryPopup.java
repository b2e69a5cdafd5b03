package com.valrifen.view;

import com.valrifen.bean.SearchFilterBean;

/**
 * Drop-down category and sort panels of the search and plan screens: the BaseFilterPopup2 window
 * (screen-wide below the anchor, closing reports the text to the callback).
 */
public abstract class BaseCategoryPopup extends BaseFilterPopup2 {

    /** A callback that needs only the choice and the confirmed text. */
    public interface FilterCallback extends BaseFilterPopup2.FilterCallback {
        @Override
        void onFilterSelected(SearchFilterBean searchFilterBean);

        @Override
        void onTextConfirmed(String text);

        @Override
        default void onTextChanged(String text) {
        }

        @Override
        default void onRangeSelected(String type, String cut_type) {
        }
    }
}
