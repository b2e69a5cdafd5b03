/*
 * Hosts an AddImage3Fragment inside the item's ll_add_parent container, so convertView binds
 * nothing. On attach, the adapter reuses the activity's existing fragment of that type or creates
 * one, then adds it to the container synchronously. It also registers a callback that copies each
 * loaded preview's v_url into afterSalesUploadImage.imagePathList.
 */
package com.valrifen.activity.afterSales.adapter

import android.widget.FrameLayout
import app.account.fragments.VideoPreviewCallback
import com.chad.library.adapter.base.BaseViewHolder
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.VideoPicPreviewEntity
import com.valrifen.bean.aftersales.AfterSalesUploadImage
import com.valrifen.common.BaseActivity
import com.valrifen.fragments.AddImage3Fragment

class AfterSalesUploadImageAdapter(private val afterSalesUploadImage: AfterSalesUploadImage) :
    YBMSingleViewAdapter<AfterSalesUploadImage>(R.layout.item_after_sales_update_image, afterSalesUploadImage) {
    override fun convertView(holder: YBMBaseHolder, bean: AfterSalesUploadImage) {
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        val addImageView = holder.getView<FrameLayout>(R.id.ll_add_parent)
        val addImage2Fragment = (mContext as BaseActivity).supportFragmentManager.fragments
            .firstOrNull { it is AddImage3Fragment }
        var addImage3Fragment: AddImage3Fragment? = null
        // With no such fragment in the activity yet, a new one is built with its arguments,
        // including allowe_add set to true and an empty hint.
        if (addImage2Fragment == null) {
            addImage3Fragment = AddImage3Fragment()
            val args = AddImage3Fragment.createArguments(
                9, true, false, true
            )
            args.putBoolean("allowe_add", true)
            args.putCharSequence("hint", "")
            addImage3Fragment.arguments = args
        } else {
            // An existing fragment is moved only when the container is empty. It is removed first
            // so it can be added to this container again. If the container already has children,
            // addImage3Fragment stays null and nothing below runs.
            if (addImageView.childCount == 0) {
                (mContext as BaseActivity).supportFragmentManager.beginTransaction()
                    .remove(addImage2Fragment)
                    .commitNowAllowingStateLoss()
                addImage3Fragment = addImage2Fragment as AddImage3Fragment
            }
        }
        if (addImage3Fragment != null) {
            (mContext as BaseActivity).supportFragmentManager.beginTransaction()
                .add(R.id.ll_add_parent, addImage3Fragment)
                .commitNowAllowingStateLoss()
            addImage3Fragment.setUploadListener(object : VideoPreviewCallback {
                override fun onPreviewsLoaded(localPathList: List<VideoPicPreviewEntity>) {
                    // The list is replaced rather than appended to, so it holds exactly the
                    // previews from the latest callback.
                    afterSalesUploadImage.imagePathList = localPathList.map { it.v_url }.toMutableList()
                }
            })
        }
        super.onViewAttachedToWindow(holder)
    }

}
