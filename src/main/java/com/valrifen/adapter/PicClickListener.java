/*
 * Handles a tap on a real picture in LicensePicListAdapter by opening a preview popup of its image
 * URL. In editable mode the popup also gets a PicPreviewCallback, which turns a selection in the
 * preview into the adapter's delete confirmation for this holder's row.
 */
package com.valrifen.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.view.ImagePreviewPopup;

class PicClickListener implements View.OnClickListener {
    final LicensePicListAdapter adapter;
    final LicensePicListAdapter.PicItem item;
    /**
     * Kept so the row position can be read when the preview callback fires, not when this listener
     * is created.
     */
    final YBMBaseHolder holder;
    final ImageView imageView;

    @Override
    public void onClick(View v) {
        // A picture with neither a tag nor a path has an empty URL, so the tap opens nothing.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            return;
        }
        if (adapter.editable) {
            new ImagePreviewPopup(item.getImageUrl(), 0, new PicPreviewCallback(this)).togglePopup(imageView);
        } else {
            new ImagePreviewPopup(item.getImageUrl()).togglePopup(imageView);
        }
    }

    PicClickListener(LicensePicListAdapter adapter, LicensePicListAdapter.PicItem item, YBMBaseHolder
            holder, ImageView imageView) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.imageView = imageView;
    }
}
