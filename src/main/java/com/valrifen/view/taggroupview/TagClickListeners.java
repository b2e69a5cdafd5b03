package com.valrifen.view.taggroupview;

/**
 * Listeners of TagContainerLayout's tags.
 */
public final class TagClickListeners {

    private TagClickListeners() {
    }

    /** A tap on a tag; the other events are optional. */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        default void onTagLongClick(int position, String text) {
        }

        default void onTagDrag(int position, String text) {
        }

        default void onSelectedTagDrag(int position, String text) {
        }

        default void onTagDeleteClick(int position, String text) {
        }

        default void onTagCrossClick(int position, String text) {
        }
    }
}
