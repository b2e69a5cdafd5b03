/*
 * Builds the data for a product share dialog and publishes it through `shareData`. `startShare`
 * starts background work that runs several jobs at once: it loads the main image or a video frame,
 * loads the tag image and draws a QR code. It also fetches price discounts and builds a styled
 * price string from `resolvePrice` and `buildPriceSpan`. It then waits for all results and posts
 * one result bean. `loadBitmap` turns the image loader's callbacks into a suspend call, so the
 * jobs can be awaited in sequence.
 */
package app.viewmodel

import image.ImageLoader
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.valrifen.R
import com.valrifen.bean.ProductDetailBeanWrapper
import com.valrifen.bean.isStep
import com.valrifen.common.util.Abase
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.PriceFormatUtils
import com.valrifen.utils.QrCodeGenerator
import com.valrifen.view.GoodsDetailShareDialog
import app.constant.ApiUrls
import app.net.MerchantApi
import app.common.support.TaskExecutor
import app.common.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class GoodsShareViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Written only by `startShare` with `postValue`, because that work runs on the IO dispatcher,
     * not the main thread.
     */
    private val mutableShareData = MutableLiveData<GoodsDetailShareDialog.GoodsDetailShareDialogResultBean>()
    val shareData: LiveData<GoodsDetailShareDialog.GoodsDetailShareDialogResultBean> = mutableShareData

    private fun buildStyledText(content: String, size: Int, color: String = "#F6FC50"): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(content)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor(color)),
            0,
            content.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            AbsoluteSizeSpan(size, true),
            0,
            content.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Suspends until exactly one bitmap or null is handed back. Video URLs are decoded to a frame
     * on a `TaskExecutor` thread. Image URLs go through `ImageLoader` with source disk caching.
     * `isPlace` only affects the load-failed case, where it picks the placeholder drawable over
     * null.
     */
    private suspend fun loadBitmap(url: String, isPlace: Boolean = true, isVideo: Boolean = false): Bitmap? {
        return suspendCancellableCoroutine { continuation ->
            if (isVideo) {
                TaskExecutor.getInstance().execute {
                    val bitmapHezi = CommonUtils.getVideoFrame(url)
                    continuation.resume(bitmapHezi)
                }
            } else {
                ImageLoader.with(getApplication<Application>())
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                            val bitmap = if (isPlace) {
                                BitmapFactory.decodeResource(Abase.getResources(), R.drawable.ic_product_place)
                            } else {
                                null
                            }
                            continuation.resume(bitmap)
                        }

                        // A null bitmap here always gets the placeholder, even when `isPlace` is
                        // false.
                        override fun onResourceReady(bitmap: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                            if (bitmap == null) {
                                val defaultBitmap = BitmapFactory.decodeResource(Abase.getResources(), R.drawable.ic_product_place)
                                continuation.resume(defaultBitmap)
                            } else {
                                // Resuming a continuation that has already resumed throws
                                // `IllegalStateException`; that exception is caught and printed
                                // here.
                                try {
                                    continuation.resume(bitmap)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Picks the share price in this order: assemble with step price gives `minSkuPrice` or "";
     * assemble otherwise gives `assemblePrice`, or `fob` if reading it throws; `productType` 2
     * gives `fob`; a non-null `actPgby` gives its `assemblePrice`; anything else gives `fob`. A
     * null result becomes the text "null" through `toString`.
     */
    private fun resolvePrice(detailBean: ProductDetailBeanWrapper): String {
        val price: Any? = if (detailBean.getIsAssemble()) {
            if (detailBean.actPt.isStepPrice()) {
                detailBean.actPt.minSkuPrice ?: ""
            } else {
                // a failed lookup falls back to fob
                try {
                    detailBean.rows.actPtBean.assemblePrice
                } catch (e: Exception) {
                    e.printStackTrace()
                    detailBean.rows.fob
                }
            }
        } else if (detailBean.rows.productType == 2) {
            detailBean.rows.fob
        } else if (detailBean.actPgby != null) {
            detailBean.actPgby.assemblePrice
        } else {
            detailBean.rows.fob
        }
        return price.toString()
    }

    private fun buildPriceSpan(price: String, unit: String, isStepPrice: Boolean): SpannableStringBuilder {
        val subPrice = CommonUtils.formatPriceString(price)
        val priceString = buildStyledText("\u00a5", 11)
            .append(buildStyledText(subPrice.split(".")[0] + ".", 23))
            .append(buildStyledText(subPrice.split(".")[1], 14))
            .append(buildStyledText(PriceFormatUtils.formatUnitSuffix(unit, isStepPrice), 13, "#ffffff"))
        return priceString
    }

    /**
     * The image jobs run on Main because the loader is started from there. The QR and price jobs
     * run on IO. Each run posts one result; calling again starts a separate run that posts its own
     * result.
     */
    fun startShare(detailBean: GoodsDetailShareDialog.ShareRequestBean, size: Int = 100, refresh: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            val shopName = detailBean.shopName

            // Uses only the first media entry: type 1 is an image URL, and any other type is a
            // video URL. An empty list leaves the path empty and takes the video branch.
            val mainImageDeferred = async(Dispatchers.Main) {
                var imagePath = ""
                var isVideo = true
                if (detailBean.productDetail.rows.imagesVideosList.isNotEmpty()) {
                    val imagesVideosListBean = detailBean.productDetail.rows.imagesVideosList[0]
                    if (imagesVideosListBean.type == 1) {
                        imagePath = ApiUrls.productImageBaseUrl + imagesVideosListBean.imageUrl
                        isVideo = false
                    } else {
                        imagePath = ApiUrls.productVideoBaseUrl + imagesVideosListBean.videoUrl
                        isVideo = true
                    }
                }
                loadBitmap(imagePath, isPlace = true, isVideo = isVideo)
            }

            // `isPlace` is false, so a failed tag load gives null, not a placeholder.
            val bitmapDeferred = async(Dispatchers.Main) {
                loadBitmap(ApiUrls.cdnRootUrl + detailBean.tagUrl, isPlace = false, isVideo = false)
            }

            // The QR size is 70dp converted to pixels for the current display density.
            val qrDeferred = async {
                QrCodeGenerator.createQrBitmap(
                    appendMerchantParams(detailBean.shareUrl ?: "", "2"),
                    DensityUtils.dpToPx(getApplication<Application>(), 70f)
                )
            }

            // Computed before the price job starts, because that job compares against it.
            val shareFullActPrice = resolvePrice(detailBean.productDetail)
            // Returns the discounted `price` only when `inHandPrice` is below the reference price.
            // For example, an in-hand price of 8.5 against "10.00" returns `rowsPrice[0].price`.
            // `rowsPrice[0]` is read before the `isNotEmpty` check, so an empty list throws and is
            // caught. That case, parse errors and no discount all give null.
            val priceDeferred = async {
                val rowsPrice = MerchantApi.getInstance().fetchPriceDiscounts(detailBean.id).data
                var inHandPrice = 0.0
                try {
                    inHandPrice = rowsPrice[0].inHandPrice
                    if (rowsPrice.isNotEmpty()) {
                        if (detailBean.rangeStepPrice.isStep()) {
                            val minPrice = (detailBean.rangeStepPrice?.minSkuPrice ?: "0.00").toDouble()
                            if (inHandPrice < minPrice) {
                                return@async rowsPrice[0].price
                            }
                        } else {
                            if (inHandPrice < shareFullActPrice.toDouble()) {
                                return@async rowsPrice[0].price
                            }
                        }
                    }
                } catch (e: Exception) {
                    // ignore
                }
                return@async null
            }
            // Awaited first; the image and QR jobs keep running meanwhile.
            val batchPrice = priceDeferred.await()

            val priceString: SpannableStringBuilder
            val priceValue: String

            // A step range shows its minimum SKU price, defaulting to "0.00", with step-style
            // units. Otherwise it shows the resolved full price and uses the request's own
            // `isStepPrice` flag.
            if (detailBean.rangeStepPrice.isStep()) {
                priceValue = detailBean.rangeStepPrice?.minSkuPrice ?: "0.00"
                priceString = buildPriceSpan(priceValue, detailBean.productDetail.rows.productUnit, true)
            } else {
                priceValue = shareFullActPrice
                priceString = buildPriceSpan(priceValue, detailBean.productDetail.rows.productUnit, detailBean.isStepPrice)
            }

            // The await order does not change the result, since the jobs were all started earlier
            // and run at the same time.
            val mainImage = mainImageDeferred.await()
            val qrBitmap = qrDeferred.await()
            val shareTitle = detailBean.shareTitle ?: ""
            val isAssemble = detailBean.productDetail.getIsAssemble()
            val shareTag = bitmapDeferred.await()
            val isShowPrice = detailBean.isShowPrice
            val controlType = detailBean.controlType

            // `postValue` hands the bean to observers on the main thread.
            mutableShareData.postValue(
                GoodsDetailShareDialog.GoodsDetailShareDialogResultBean(
                    shopName,
                    mainImage,
                    qrBitmap,
                    shareTitle,
                    priceString,
                    batchPrice,
                    isAssemble,
                    shareTag,
                    isShowPrice,
                    controlType
                )
            )
        }
    }
}
