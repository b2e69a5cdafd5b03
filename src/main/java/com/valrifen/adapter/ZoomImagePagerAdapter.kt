/*
 * Pages through a list of image URLs in a ViewPager, with one ZoomImageView created up front for
 * each URL. instantiateItem starts a bitmap load into that page's view through ImageLoader, using
 * the avatar drawable as both placeholder and error image, and then attaches the view. destroyItem
 * detaches the same preallocated view. Views are therefore reused across page visits rather than
 * recreated, and each revisit starts a fresh load.
 */
package com.valrifen.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import image.ImageLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.valrifen.R
import com.valrifen.view.ZoomImageView

class ZoomImagePagerAdapter(private val context: Context, private val imageUrls: List<String>) : PagerAdapter() {

    private var views: List<ImageView> = mutableListOf()

    init {
        // One view per URL, indexed by position, so the list size matches getCount.
        views = imageUrls.map { ZoomImageView(context) }.toMutableList()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        ImageLoader.with(context)
                .load(imageUrls[position])
                .asBitmap()
                .placeholder(R.drawable.default_icon_avatar).error(R.drawable.default_icon_avatar)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform()
                .into(ZoomImageTarget(view))
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(views[position])
    }

    override fun getCount(): Int = imageUrls.size

    /**
     * instantiateItem returns the view itself as the page key, so a plain equality check is
     * enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj


    /**
     * 针对图片放大的Target
     * 默认是700宽高
     */
    class ZoomImageTarget(private val view: ImageView) : SimpleTarget<Bitmap>(700, 700) {

        /**
         * A null bitmap clears the view's image.
         */
        override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
            view.setImageBitmap(resource)
        }
    }

}
