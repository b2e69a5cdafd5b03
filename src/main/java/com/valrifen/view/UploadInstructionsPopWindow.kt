/*
 * Bottom sheet that shows an image loaded from imageUrl and the remark text, then hands off to
 * album or camera. onCreate wires the three buttons and fills the views. Album and camera taps
 * dismiss the popup before invoking the caller's callback, while close only dismisses.
 */
package com.valrifen.view

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lxj.xpopup.core.BottomPopupView
import com.valrifen.R
import kotlinx.android.synthetic.main.pop_upload_instructions.view.*
import app.common.DensityUtils

class UploadInstructionsPopWindow(
    var mContext: Context, var imageUrl: String, var remark: String,
    private val albumCallBack: () -> Unit, private val cameraCallBack: () -> Unit,
    private val showBigImage: (type: Int) -> Unit
) : BottomPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()
        tv_album.setOnClickListener { onAlbumClick(it) }
        tv_camera.setOnClickListener { onCameraClick(it) }
        ivClose.setOnClickListener { onCloseClick(it) }
        // With an empty URL no load starts, so iv_certificate keeps what the layout gives it;
        // otherwise a tenth-size thumbnail shows first, and the default image covers both loading
        // and failure.
        if (imageUrl.isNotEmpty()) {
            Glide.with(mContext).load(imageUrl).thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.ic_default_image)
                    .error(R.mipmap.ic_default_image).into(iv_certificate)
        }
        tv_requirements.text = remark
    }

    private fun onAlbumClick(view: View) {
        dismiss()
        albumCallBack.invoke()
    }

    private fun onCameraClick(view: View) {
        dismiss()
        cameraCallBack.invoke()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_upload_instructions
    }

    override fun getMaxWidth(): Int {
        return DensityUtils.getScreenWidth(mContext)
    }

    override fun getPopupHeight(): Int {
        // Height is 80% of the screen, e.g. 2000 px gives 1600 px, while the width may span the
        // full screen.
        return (DensityUtils.getScreenHeight(mContext) * 0.8).toInt()
    }
}
