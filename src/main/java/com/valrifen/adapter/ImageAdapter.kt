/*
 * Shows a list of image URLs with Glide, and a tap on any image opens BigPicActivity over the
 * whole list.
 */
package com.valrifen.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.activity.BigPicActivity

class ImageAdapter(private var imageList: List<String>) :
    YBMBaseListAdapter<String>(R.layout.item_image, imageList) {

    override fun convertItem(holder: YBMBaseHolder, item: String?) {
        // A null or empty URL loads the error drawable instead.
        if (item == null || item.isEmpty()) {
            Glide.with(mContext).load(R.drawable.default_error)
                .into(holder.getView<ImageView>(R.id.iv_image))
        } else {
            Glide.with(mContext).load(item).into(holder.getView<ImageView>(R.id.iv_image))
        }
        // indexOf returns the first match, so duplicate URLs open at the first copy; a null item
        // is not in the list, and its -1 is clamped to 0.
        holder.getView<ImageView>(R.id.iv_image).setOnClickListener {
            // The viewer opens at the image that was tapped.
            BigPicActivity.getIntent(mContext, imageList.toTypedArray(), imageList.indexOf(item).coerceAtLeast(0), null, "大图")
                .apply { mContext.startActivity(this) }
        }
    }

}
