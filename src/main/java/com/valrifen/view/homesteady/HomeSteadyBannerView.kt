/*
 * A carousel that shows banner beans and acts as its own adapter and its own click listener.
 * setData hides the view when the list is empty. Otherwise it wraps each bean in a BannerItem and
 * passes the list to the banner. loadBanner loads each bean's image into its slide. onItemClick
 * opens the bean's action link and then reports the bean and its position to the callback from
 * setBannerAnalysisCallback.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.stx.xhb.xbanner.XBanner
import com.valrifen.R
import com.valrifen.bean.homesteady.BaseBannerBean
import com.valrifen.utils.RoutersUtils
import image.ImageLoader

class HomeSteadyBannerView @JvmOverloads constructor(context: Context, attr: AttributeSet) :
    XBanner(context, attr), XBanner.XBannerAdapter, XBanner.OnItemClickListener {

    /**
     * Registering itself here means every instance draws and handles its slides without outside
     * setup.
     */
    init {
        loadImage(this)
        setOnItemClickListener(this)
    }

    /**
     * Items arrive wrapped by wrapBanners. The casts fail for anything that is not an
     * BannerItem holding a BaseBannerBean. The tag is cleared because item views are reused
     * across positions.
     */
    override fun loadBanner(banner: XBanner?, item: Any?, view: View?, position: Int) {
        //重置tag
        view?.tag = null
        item?.let {
            if (view is ImageView) {
                val bean = (item as BannerItem).xBannerUrl as BaseBannerBean
                ImageLoader.with(context)
                    .load(bean.getImageUrl())
                    .placeholder(R.drawable.shape_default_place_holder_rect_r6)
                    .error(R.drawable.shape_default_place_holder_rect_r6)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(view)
            }
        }
    }

    override fun onItemClick(banner: XBanner?, item: Any?, view: View?, position: Int) {
        item?.let {
            val bean = (item as BannerItem).xBannerUrl as BaseBannerBean
            // A null action link becomes an empty string, which is passed to the router as it is.
            // The analysis callback runs after the route is opened.
            RoutersUtils.open(bean.getActionLink() ?: "")
            dispatchItemClick(bean, position)
        }
    }

    /**
     * 设置数据
     */
    fun <T : BaseBannerBean> setData(bannerList: List<T>?) {
        // 无数据时不显示控件
        if (bannerList.isNullOrEmpty()) {
            // Returning early leaves the previously set slides in place; they are only hidden.
            visibility = GONE
            return
        }
        visibility = VISIBLE
        //轮播条设置数据
        setBannerData(wrapBanners(bannerList))
    }

    /**
     * Each bean is wrapped once, in list order, so slide positions match list indexes.
     */
    private fun <T : BaseBannerBean> wrapBanners(bannerList: List<T>?): List<BannerItem> {
        val banners = mutableListOf<BannerItem>()
        bannerList?.forEach { item ->
            banners.add(BannerItem(item))
        }
        return banners
    }

    /**
     * 轮播条点击回调
     */
    private var callback: ((bean: BaseBannerBean, position: Int) -> Unit)? = null

    private fun dispatchItemClick(bean: BaseBannerBean, position: Int) {
        callback?.invoke(bean, position)
    }

    fun setBannerAnalysisCallback(callback: (bean: BaseBannerBean, position: Int) -> Unit) {
        this.callback = callback
    }

    /**
     * A single bean with default values, so loadDefaultData shows exactly one slide and does not
     * hide the view.
     */
    private fun createDefaultBanners(): List<BaseBannerBean> {
        val banners = mutableListOf<BaseBannerBean>()
        banners.add(BaseBannerBean())
        return banners
    }

    /**
     * 加载默认数据
     */
    fun loadDefaultData() {
        setData(createDefaultBanners())
    }

    /** One slide of the banner: the bean it shows. */
    class BannerItem(val xBannerUrl: Any)
}
