package app.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.constant.IntentKeys
import app.home.adapter.ShopPopularAdapter
import com.valrifen.activity.ProductDetailActivity
import com.valrifen.bean.RowsBean
import com.valrifen.bean.homesteady.FastEntry
import com.valrifen.bean.homesteady.FastEntryItem
import com.valrifen.bean.homesteady.FeedComponentBean
import com.valrifen.common.EventTracker
import app.ui.binding.FragmentHomeTabCommonBinding
import com.valrifen.home.newpage.GalsaRixListActivity
import com.valrifen.home.newpage.bean.Affordable
import com.valrifen.home.newpage.bean.AffordableFloorContent
import com.valrifen.home.newpage.bean.AtmosphereImage
import com.valrifen.home.newpage.bean.AtmosphereImageContentListBean
import com.valrifen.home.newpage.bean.Capsule
import com.valrifen.home.newpage.bean.CapsuleAdvertisementItemBean
import com.valrifen.home.newpage.bean.GalsaRix
import com.valrifen.home.newpage.bean.RecommendCommodity
import com.valrifen.home.newpage.bean.RecommendCommodityItemBean
import com.valrifen.utils.RoutersUtils

open class HomeFeedFragment : BaseHomeFragment() {

    private object HomeTabBindingInflater {
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): FragmentHomeTabCommonBinding =
            FragmentHomeTabCommonBinding.inflate(inflater, parent, attachToParent)
    }

    private var pageId = 0

    private inner class FastEntryClickHandler {
        fun onFastEntryClick(
            fastEntry: FastEntry?,
            position: Int,
            offset: String,
            url: String,
            item: FastEntryItem
        ) {
            onIconClickBridge(position, offset, url)
        }
    }

    private inner class ProductFeedClickHandler {
        fun onProductFeedClick(
            position: Int,
            imageUrl: String,
            floorType: Int,
            item: RowsBean?,
            bean: FeedComponentBean?
        ) {
            // Maps the floor type to the module id sent with the click: 1001 gives 5, 1002 and
            // 1003 give 7, and any other type gives 0.
            val module = when (floorType) {
                1001 -> 5
                1002, 1003 -> 7
                else -> 0
            }

            // The click is reported before navigating, for every floor type, so tracking happens
            // whichever branch runs below.
            onFeedItemClickBridge(floorType, position, imageUrl, item)
            // Floor type 1003 opens the product detail page directly instead of routing the url
            if (floorType == 1003) {
                val bundle = Bundle().apply {
                    putString(IntentKeys.productId, item?.id.toString())
                    putInt("pageId", pageId)
                    putInt("module", module)
                    // Offset is 1-based here: position 0 is sent as "1". The same shift is applied
                    // in the routed URL below.
                    putString("offset", (position + 1).toString())
                    // A missing item or source type becomes an empty string rather than being left
                    // out.
                    putString("sourceType", item?.sourceType ?: "")
                }
                val intent = Intent(context, ProductDetailActivity::class.java).apply {
                    putExtras(bundle)
                }
                context?.startActivity(intent)
            } else {
                RoutersUtils.open(
                    buildHomeUrl(
                        imageUrl,
                        pageId,
                        module,
                        (position + 1).toString(),
                        item?.sourceType ?: ""
                    )
                )
            }
        }
    }
    private inner class GalsaRixTitleClickHandler {
        fun onGalsaRixTitleClick(
            component: GalsaRix,
            position: Int,
            routeContent: String,
            floorType: Int
        ) {
            // Uses the first floor's main title; a null or empty floor list gives an empty title.
            val title = component.galsaRixContent?.galsaRixFloorList
                ?.let { if (it.size > 0) it[0].mainTitleText else "" }
                ?: ""
            // requireActivity throws if the fragment is not attached when the click arrives.
            GalsaRixListActivity.Companion.start(requireActivity(), title)
            onTitleClickBridge(floorType, position, routeContent)
        }
    }

    private inner class GalsaRixItemClickHandler {
        fun onGalsaRixItemClick(
            component: GalsaRix,
            rowBean: RowsBean,
            floorType: Int
        ) {
            // Same lookup as the title click but reads activityName, and passes the clicked
            // product id along.
            val title = component.galsaRixContent?.galsaRixFloorList
                ?.let { if (it.size > 0) it[0].activityName else "" }
                ?: ""
            GalsaRixListActivity.Companion.start(requireActivity(), title, rowBean.productId)
            onSkuClickBridge(floorType, rowBean)
        }
    }

    /**
     * A single shared factory; each call builds a fresh adapter. Its callbacks route links as
     * given, without pageId or module parameters and without reporting the click.
     */
    private object ShopPopularDelegateFactory : () -> ShopPopularAdapter {
        override fun invoke(): ShopPopularAdapter = ShopPopularAdapter().apply {
            setTitleClickCallback { component, floorContent, position, routeContent, floorType ->
                floorContent.hrefUrl?.let { RoutersUtils.open(it) }
            }
            setItemClickCallback { component, floorContent, item, floorType ->
                RoutersUtils.open(item.indexLink)
            }
        }
    }

    class FragmentOwnerProvider(
        private val fragment: Fragment
    ) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    class ViewModelStoreProvider(
        private val ownerProducer: () -> ViewModelStoreOwner
    ) : () -> ViewModelStore {
        /**
         * The owner is resolved on every call, so the store comes from whatever owner the producer
         * returns at that moment.
         */
        override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
    }

    private inner class RecommendCommodityClickHandler {
        fun onRecommendCommodityClick(
            component: RecommendCommodity?,
            bean: RecommendCommodityItemBean,
            position: Int,
            itemPosition: Int,
            routeContent: String,
            floorType: Int
        ) {
            // Module 2 with an empty offset; the module click is reported even when hrefUrl is
            // null.
            bean.hrefUrl?.let { RoutersUtils.open(buildHomeUrl(it, pageId, 2, "")) }
            reportModule1ClickBridge(floorType, position, itemPosition, routeContent)
        }
    }

    private inner class RecommendRowClickHandler {
        fun onRecommendRowClick(
            component: RecommendCommodity?,
            bean: RecommendCommodityItemBean,
            rowBean: RowsBean,
            rowIndex: Int,
            position: Int
        ) {
            // Navigation only happens when the floor has a link, but the product click below is
            // reported either way. The offset here is the position unshifted.
            bean.hrefUrl?.let {
                // Empty when the row has no actPt or no assemble status.
                val activityStatus = rowBean.actPt?.assembleStatus?.toString() ?: ""
                RoutersUtils.open(
                    buildHomeUrl(
                        it,
                        pageId,
                        2,
                        position.toString(),
                        commodityId = rowBean.productId.orEmpty(),
                        activityStatus = activityStatus
                    )
                )
            }
            reportModule1ProductBridge(rowIndex, position, rowBean)
        }
    }

    private inner class AffordableFloorClickHandler {
        fun onAffordableFloorClick(
            component: Affordable?,
            floorContent: AffordableFloorContent,
            position: Int,
            moduleLink: String,
            floorType: Int
        ) {
            floorContent.hrefUrl?.let {
                // Module 4 with an empty offset, matching the row clicks of the same floor.
                RoutersUtils.open(buildHomeUrl(it, pageId, 4, ""))
            }
            reportSectionClickBridge(floorType, position, moduleLink)
        }
    }

    private inner class AffordableRowClickHandler {
        fun onAffordableRowClick(
            component: Affordable?,
            floorContent: AffordableFloorContent,
            rowBean: RowsBean,
            rowIndex: Int
        ) {
            // Uses rowIndex unshifted as the offset. The SKU click is still reported when hrefUrl
            // is null.
            floorContent.hrefUrl?.let {
                val activityStatus = rowBean.actPt?.assembleStatus?.toString() ?: ""
                RoutersUtils.open(
                    buildHomeUrl(
                        it,
                        pageId,
                        4,
                        rowIndex.toString(),
                        commodityId = rowBean.productId.orEmpty(),
                        activityStatus = activityStatus
                    )
                )
            }
            reportSkuClick3Bridge(rowIndex, rowBean)
        }
    }

    private inner class AtmosphereImageClickHandler {
        fun onAtmosphereImageClick(
            component: AtmosphereImage?,
            bean: AtmosphereImageContentListBean
        ) {
            bean.hrefUrl?.let { RoutersUtils.open(it) }
            // Fires even without a link, in which case url is sent as an empty string.
            EventTracker.instance.track("action_head_picture_click", hashMapOf<String, Any>().apply {
                put("url", bean.hrefUrl ?: "")
                put("page_id", pageId)
            })
        }
    }

    private inner class CapsuleClickHandler {
        fun onCapsuleClick(
            component: Capsule?,
            bean: CapsuleAdvertisementItemBean,
            position: Int,
            floorType: Int
        ) {
            // Opens the raw link without buildHomeUrl, so no page or module parameters are added.
            bean.hrefUrl?.let { RoutersUtils.open(it) }
            onCarouselBannerClickBridge(position, floorType, bean)
        }
    }
}
