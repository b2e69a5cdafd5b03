/*
 * Shows each image URL as an item whose root view is the ImageView. Tapping any item opens the
 * network preview activity with the whole URL list and the tapped position, then applies a
 * scale-in enter animation.
 */
package com.valrifen.activity.afterSales.adapter.detail

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.luck.picture.lib.PictureNetPreviewActivity
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.activity.afterSales.adapter.YBMMultiViewAdapter
import com.valrifen.common.BaseActivity
import image.ImageLoader

/**
 * @title: UploadImageAdapter
 */
class UploadImageAdapter(multiData: List<String>) :YBMMultiViewAdapter<String>(R.layout.item_upload_image, multiData){

    /**
     * The full list is kept so each item's click passes every URL, not just its own.
     */
    private val images: List<String> = multiData
    override fun convertView(holder: YBMBaseHolder, bean: String) {
        val ivImg: ImageView = holder.itemView as ImageView
        ImageLoader.loadImage(mContext,ivImg,bean)
        holder.itemView.setOnClickListener {
            //跳转网络版预览图
            val args = Bundle().apply {
                putStringArrayList("urlList", ArrayList(images))
                // bindingAdapterPosition is read at click time, so it reflects the item's current
                // position; tapping the third image passes 2.
                putInt("position", holder.bindingAdapterPosition)
            }

            mContext.startActivity(Intent(
                mContext, PictureNetPreviewActivity::class.java).apply {
                putStringArrayListExtra("urlList", ArrayList(images))
                putExtra("position",holder.bindingAdapterPosition)
            })
            (mContext as BaseActivity).apply {
                // Called right after startActivity so the transition applies to that launch; 0
                // gives this screen no exit animation.
                overridePendingTransition(com.valrifen.R.anim.pre_anim_scale_in, 0);
            }
        }
    }

}
