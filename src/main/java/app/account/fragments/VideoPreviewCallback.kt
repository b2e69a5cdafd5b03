/*
 * Callback that receives a list of preview entities once they are loaded.
 */
package app.account.fragments

import com.valrifen.bean.VideoPicPreviewEntity

interface VideoPreviewCallback {
    fun onPreviewsLoaded(previews: List<VideoPicPreviewEntity>)
}
