/*
 * Caches findViewById results per root view in a SparseArray stored as a tag on that root, so
 * repeated lookups of an id skip the view-tree search.
 */
package com.valrifen.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(View rootView, int viewId) {
        int tagId = 2131299384;
        SparseArray<View> viewSparseArray = (SparseArray<View>) rootView.getTag(tagId);
        if (viewSparseArray == null) {
            viewSparseArray = new SparseArray<>();
            rootView.setTag(tagId, viewSparseArray);
        }
        View view = viewSparseArray.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            // A null result is also stored, but get returns null again, so the next call searches
            // afresh.
            viewSparseArray.put(viewId, view);
        }
        return (T) view;
    }
}
