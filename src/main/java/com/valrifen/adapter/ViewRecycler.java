/*
 * Keeps detached views in per-type SparseArrays keyed by the position they last showed, so a pager
 * can hand them back for reuse. setViewTypeCount must run before any other call because it creates
 * the scrap arrays. With one type, all scrap goes to untypedScrap, which is the same array as
 * typedScrap[0]. getScrapView prefers the view last used at the asked-for position, and otherwise
 * takes the one with the highest key. scrapActiveViews moves entries from activeViews into scrap,
 * then trims each type's scrap to at most activeViews.length.
 */
package com.valrifen.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps detached views per view type, keyed by position, so they can be reused.
 */
public class ViewRecycler {

    @SuppressWarnings("unchecked")
    private SparseArray<View>[] typedScrap;

    private SparseArray<View> untypedScrap;

    private View[] activeViews = new View[0];

    private int[] activeViewTypes = new int[0];

    private int viewTypeCount;

    /**
     * Negative types, such as Adapter.IGNORE_ITEM_VIEW_TYPE, are not recycled.
     */
    protected boolean shouldRecycleViewType(int viewType) {
        return viewType >= 0;
    }

    /**
     * SparseArray keeps keys in ascending order, so the highest positions are dropped first. With
     * 5 scrap views and 2 active, extras is 3 and the entries at indices 4, 3 and 2 are removed,
     * leaving 2.
     */
    private void trimScrapViews() {
        final int activeViewCount = activeViews.length;
        final int typeCount = viewTypeCount;
        final SparseArray<View>[] typedScrap = this.typedScrap;

        for (int i = 0; i < typeCount; i++) {
            final SparseArray<View> scrap = typedScrap[i];
            final int scrapCount = scrap.size();
            final int extras = scrapCount - activeViewCount;
            int index = scrapCount - 1;
            int j = 0;
            while (j < extras) {
                scrap.remove(scrap.keyAt(index));
                index--;
                j++;
            }
        }
    }

    /**
     * An exact position match comes first, so a page gets back its own view. Otherwise the last
     * entry is taken. With keys {1, 4, 7}, position 4 returns the view at 4, position 5 returns
     * the view at 7, and an empty array returns null.
     */
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            int index = size - 1;
            View scrapView = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return scrapView;
        } else {
            return null;
        }
    }

    void addScrapView(View scrap, int position, int viewTypeCount) {
        // In single-type mode every view goes to untypedScrap, and otherwise the third argument
        // picks the typed array.
        if (this.viewTypeCount == 1) {
            untypedScrap.put(position, scrap);
        } else {
            typedScrap[viewTypeCount].put(position, scrap);
        }
        // Clears any accessibility delegate so a reused view does not keep one set for its old
        // page.
        scrap.setAccessibilityDelegate(null);
    }

    View getScrapView(int position, int type) {
        if (viewTypeCount == 1) {
            return retrieveFromScrap(untypedScrap, position);
        } else if (type >= 0 && type < typedScrap.length) {
            return retrieveFromScrap(typedScrap[type], position);
        }
        return null;
    }

    void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScraps = viewTypeCount > 1;
        SparseArray<View> scrapViews = untypedScrap;
        final int count = activeViews.length;
        // Each non-null active slot is cleared even if its type isn't recycled. Recycled views are
        // keyed by their index in activeViews.
        for (int i = count - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activeViewTypes[i];
                activeViews[i] = null;
                activeViewTypes[i] = -1;
                if (!shouldRecycleViewType(whichScrap)) {
                    continue;
                }
                if (multipleScraps) {
                    scrapViews = typedScrap[whichScrap];
                }
                scrapViews.put(i, victim);
                victim.setAccessibilityDelegate(null);
            }
        }
        trimScrapViews();
    }

    public void setViewTypeCount(int viewTypeCount) {
        // Zero or negative counts are rejected before any arrays are built.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        SparseArray<View>[] scrap = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrap[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        // untypedScrap aliases typedScrap[0], so the single-type and typed paths share storage.
        this.untypedScrap = scrap[0];
        this.typedScrap = scrap;
    }
}
