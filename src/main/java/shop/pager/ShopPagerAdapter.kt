/*
 * Supplies the pages of a shop screen to a ViewPager: a home tab, a goods tab and, unless the shop
 * pattern code is "virtual", a qualification tab. Each page is created once in init with its own
 * argument Bundle carrying the org, shop code, source and filter values, and the flow-tracking ids
 * are then added to every Bundle. The fragments and titles lists are filled in step. getCount
 * reads titles while getItem reads fragments, so the two lists must keep the same length.
 */
package shop.pager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.account.fragments.ShopSwitchFragment
import app.analytics.BaseFlowData
import com.valrifen.business.shop.ui.ShopGoodsTabFragment
import com.valrifen.business.shop.ui.ShopHomeTabFragment

class ShopPagerAdapter(
    fm: FragmentManager?,
    orgId: String?,
    shopCode: String?,
    shopPatternCode: String?,
    source: String?,
    isFilterUnableAddCart: String?,
    private val mFlowData: BaseFlowData,
    private val shopName: String,
    private val mAnchorCsuId: String?
) :
    FragmentPagerAdapter(fm!!) {

    private val source: String?

    private val filterUnableAddCart: String?

    private val fragments: MutableList<Fragment> = ArrayList()

    val titles: MutableList<String?> = ArrayList()

    init {
        this.source = source
        this.filterUnableAddCart = isFilterUnableAddCart
        titles.add("首页")
        titles.add("商品")
        updateHomeShopName(shopName)
        //首页
        val shopHomeTabFragment = ShopHomeTabFragment()
        val homeBundle = Bundle()
        homeBundle.putString("orgId", orgId)
        homeBundle.putString("shopCode", shopCode)
        homeBundle.putString("shopName", shopName)
        homeBundle.putString("source", source)
        homeBundle.putString("isFilterUnableAddCart", isFilterUnableAddCart)
        shopHomeTabFragment.arguments = homeBundle
        fragments.add(shopHomeTabFragment)

        //商品二级页
        val shopGoodsTabFragment = ShopGoodsTabFragment()
        val goodsBundle = Bundle()
        goodsBundle.putString("orgId", orgId)
        goodsBundle.putString("shopCode", shopCode)
        goodsBundle.putString("anchorCsuId", mAnchorCsuId)
        goodsBundle.putString("source", source)
        goodsBundle.putString("isFilterUnableAddCart", isFilterUnableAddCart)
        shopGoodsTabFragment.arguments = goodsBundle
        fragments.add(shopGoodsTabFragment)

        // A null pattern code also differs from "virtual", so it still yields the third page.
        if (shopPatternCode != "virtual") {
            val shopSwitchFragment = ShopSwitchFragment()
            val switchBundle = Bundle()
            switchBundle.putString("orgId", orgId)
            switchBundle.putString("shopCode", shopCode)
            switchBundle.putString("source", source)
            switchBundle.putString("isFilterUnableAddCart", isFilterUnableAddCart)
            shopSwitchFragment.arguments = switchBundle
            fragments.add(shopSwitchFragment)
            titles.add("资质")
        }
        // Every page above was given a Bundle, so args is not null here; these keys are added
        // after the page-specific ones.
        fragments.forEach {
            val args = it.arguments
            args?.putString("spType", mFlowData.spType)
            args?.putString("spId", mFlowData.spId)
            args?.putString("sId", mFlowData.sId)
        }
    }

    /**
     * Only acts when the first page is the home fragment; on an empty list it does nothing.
     */
    fun updateHomeShopName(shopName: String?) {
        if (fragments.isNotEmpty()){
            if (fragments[0] is ShopHomeTabFragment) {
                (fragments[0] as ShopHomeTabFragment).shopName = shopName
            }
        }
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

}
