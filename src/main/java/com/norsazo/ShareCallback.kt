/*
 * Handles the platform picked in ECAudienceActivity's share popup, reading the webcast fields that
 * its loadShareInfo filled. For wx and wxpyq, the room picture is loaded on a TaskExecutor worker
 * as a 100 by 100 bitmap and passed to ShareUtils with scene 0 or 1 respectively. Any exception
 * while loading falls back to the bundled logo. linkurl copies the webcast URL to the clipboard,
 * and any other platform does nothing.
 */
package com.norsazo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pingan.pabrlib.R
import com.valrifen.common.util.Abase
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.ShareUtils
import com.valrifen.utils.YbmCommand
import app.common.support.TaskExecutor
import image.ImageLoader
import app.scroll.SharePopup

class ShareCallback(private val activity: ECAudienceActivity) : SharePopup.ShareListener {

    override fun onShare(platform: String) {
        if (platform == "wx") {
            // Loading runs on a worker because targetS.get() blocks until the bitmap is ready.
            TaskExecutor.getInstance().execute { shareWxBitmap(activity) }
        } else if (platform == "wxpyq") {
            TaskExecutor.getInstance().execute { shareWxpyqBitmap(activity) }
        } else if (platform == "linkurl") {
            // A null webcastUrl, as happens before loadShareInfo has answered, is passed on
            // unchanged.
            YbmCommand.copyToClipboard(activity.webcastUrl)
            ToastUtils.showShort("复制成功")
        }
    }

    private fun shareWxBitmap(activity: ECAudienceActivity) {
        try {
            val targetS = ImageLoader.with(activity)
                .load(activity.roomPicUrl)
                .asBitmap()
                .placeholder(R.color.white)
                .dontAnimate()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(100, 100)
            // On success this share call runs on the worker thread, unlike the wxpyq path, which
            // posts it to the main thread.
            val bitmap: Bitmap = targetS.get()
            ShareUtils.shareWebPageToWeChatWithScene(
                0,
                activity.webcastName,
                activity.webcastUrl,
                activity.webcastDescription,
                bitmap
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including a missing roomPicUrl, shares with the logo instead, still
            // using scene 0.
            val bitmap = BitmapFactory.decodeResource(Abase.getResources(), R.drawable.logo)
            ShareUtils.shareWebPageToWeChatWithScene(
                0,
                activity.webcastName,
                activity.webcastUrl,
                activity.webcastDescription,
                bitmap
            )
        }
    }

    private fun shareWxpyqBitmap(activity: ECAudienceActivity) {
        try {
            val targetS = ImageLoader.with(activity)
                .load(activity.roomPicUrl)
                .asBitmap()
                .placeholder(R.color.white)
                .dontAnimate()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(100, 100)
            val bitmap: Bitmap = targetS.get()
            // Only this success path moves back to the main thread before sharing; the fallback
            // below shares from the worker.
            TaskExecutor.getInstance().postToMain {
                showShareBitmap(
                    activity,
                    bitmap
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val bitmap = BitmapFactory.decodeResource(Abase.getResources(), R.drawable.logo)
            ShareUtils.shareWebPageToWeChatWithScene(
                1,
                activity.webcastName,
                activity.webcastUrl,
                activity.webcastDescription,
                bitmap
            )
        }
    }

    private fun showShareBitmap(activity: ECAudienceActivity, bitmap: Bitmap) {
        ShareUtils.shareWebPageToWeChatWithScene(
            1,
            activity.webcastName,
            activity.webcastUrl,
            activity.webcastDescription,
            bitmap
        )
    }
}
