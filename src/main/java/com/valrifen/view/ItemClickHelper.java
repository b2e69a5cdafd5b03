/*
 * Feeds every touch the list sees into one GestureDetector without consuming it, so list scrolling
 * and child views behave as usual. Horizontal flings open or close rows, single taps go through
 * onTap, and long presses report position and view type. openRow is the shared state that openRow,
 * closeRow and onTap read and change. Opening one row closes another, and any tap first closes the
 * open row.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row clicks for a list whose rows slide left to show a delete button: a left swipe on a row's
 * foreground view opens its background, a tap on the delete view then reports it through
 * OnChildClickListener, and a tap elsewhere on a row reports the row through OnItemClickListener.
 * Taps on the child views given to setChildViewIds are left to those views' own listeners.
 */
public class ItemClickHelper implements RecyclerView.OnItemTouchListener {

    public interface OnChildClickListener {
        void onChildClick(int id, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position, int viewType);
    }

    private final RecyclerView recyclerView;
    private final GestureDetector detector;
    /**
     * Until set, these ids stay View.NO_ID, for which findViewById returns null, so no row slides
     * and no delete is reported.
     */
    private int deleteViewId = View.NO_ID;
    private int[] childViewIds = new int[0];
    private int foregroundId = View.NO_ID;
    private int backgroundId = View.NO_ID;
    private OnChildClickListener childClickListener;
    private OnItemClickListener itemClickListener;
    /** The row whose background is shown, or null. */
    private View openRow;

    public ItemClickHelper(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View row = ItemClickHelper.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (row == null || itemClickListener == null) return;
                int position = ItemClickHelper.this.recyclerView.getChildAdapterPosition(row);
                RecyclerView.Adapter<?> adapter = ItemClickHelper.this.recyclerView.getAdapter();
                // NO_POSITION means the row is no longer bound to adapter data, for example while
                // it is being removed.
                if (position != RecyclerView.NO_POSITION && adapter != null) {
                    itemClickListener.onItemLongClick(position, adapter.getItemViewType(position));
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only flings more horizontal than vertical count. For example, velocityX -1500
                // with velocityY 400 acts on the row under the first touch. e1 can be null on some
                // platform versions.
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) return false;
                View row = ItemClickHelper.this.recyclerView.findChildViewUnder(e1.getX(), e1.getY());
                if (row == null) return false;
                // A left fling opens this row. A right fling closes whichever row is open, not
                // only this one.
                if (velocityX < 0) {
                    openRow(row);
                } else {
                    closeRow();
                }
                return true;
            }
        });
    }

    /** The view inside a row's background that deletes the row. */
    public ItemClickHelper setDeleteViewId(int id) {
        deleteViewId = id;
        return this;
    }

    /** Child views that handle their own clicks; a tap on one is not a row click. */
    public ItemClickHelper setChildViewIds(int... ids) {
        childViewIds = ids == null ? new int[0] : ids;
        return this;
    }

    /** The foreground view that slides and the background it uncovers, and who hears its buttons. */
    public ItemClickHelper setOnChildClickListener(int foregroundId, int backgroundId, OnChildClickListener listener) {
        this.foregroundId = foregroundId;
        this.backgroundId = backgroundId;
        this.childClickListener = listener;
        return this;
    }

    public ItemClickHelper setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Returning false never takes the gesture from the list, so onTouchEvent below receives
        // nothing and children keep their own clicks.
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean onTap(MotionEvent e) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null) {
            closeRow();
            return false;
        }
        int position = recyclerView.getChildAdapterPosition(row);
        if (position == RecyclerView.NO_POSITION) return false;
        // On the open row, a tap closes it whatever it hits. Only a hit on the delete view is
        // reported, and no row click follows.
        if (row == openRow) {
            View delete = row.findViewById(deleteViewId);
            if (delete != null && hit(delete, e) && childClickListener != null) {
                childClickListener.onChildClick(deleteViewId, position);
            }
            closeRow();
            return true;
        }
        // Tapping another row closes the open one first. A visible listed child under the finger
        // then suppresses the row click and leaves the tap to that child.
        closeRow();
        for (int id : childViewIds) {
            View child = row.findViewById(id);
            if (child != null && child.getVisibility() == View.VISIBLE && hit(child, e)) return false;
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
        return true;
    }

    private void openRow(View row) {
        View foreground = row.findViewById(foregroundId);
        View background = row.findViewById(backgroundId);
        if (foreground == null || background == null) return;
        // Opening a second row closes the first, so at most one row is open.
        if (openRow != row) closeRow();
        background.setVisibility(View.VISIBLE);
        // The foreground slides left by the background's width over 150ms; for example, a 180px
        // delete area gives translationX -180.
        foreground.animate().translationX(-background.getWidth()).setDuration(150).start();
        openRow = row;
    }

    private void closeRow() {
        if (openRow == null) return;
        View foreground = openRow.findViewById(foregroundId);
        if (foreground != null) {
            // Closing only animates the foreground back to 0; the background's visibility is left
            // as it is.
            foreground.animate().translationX(0).setDuration(150).start();
        }
        openRow = null;
    }

    private static boolean hit(View view, MotionEvent e) {
        // Compares the visible part of the view, as getGlobalVisibleRect reports it, with the
        // event's raw coordinates rather than its row-relative ones.
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }
}
