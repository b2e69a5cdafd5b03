/*
 * Connects the preview popup back to the adapter: the selected position is ignored, and the delete
 * confirmation is shown for the holder's current adapter position.
 */
package com.valrifen.adapter;

import com.valrifen.view.ImagePreviewPopup;

class PicPreviewCallback implements ImagePreviewPopup.OnPositionSelectedListener {
    final PicClickListener clickListener;

    PicPreviewCallback(PicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPositionSelected(int position) {
        clickListener.adapter.confirmDelete(clickListener.holder.getAdapterPosition());
    }
}
