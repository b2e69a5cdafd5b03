/*
 * Hosts the shop page for both routes by placing ShopHomeFragment2 instances into
 * R.id.fragmentView and keeping the title bar, tab bar and theme in step with whichever one is
 * shown. Intent extras pick the starting mode, and a single-fragment page can later switch itself
 * to tabbed mode when its fragment reports more than one org tab. Fragments push share data and
 * quality flags back through callbacks into two maps keyed by buildKey strings. Search, scan,
 * voice, share and theme then read those maps for the org currently selected.
 */
package com.valrifen.business.shop.ui

import app.analytics.AppTracker
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.mzule.activityrouter.annotation.Router
import com.gyf.immersionbar.ImmersionBar
import com.valrifen.R
import com.valrifen.activity.BaseProductActivity
import com.valrifen.bean.BaseBean
import com.valrifen.bean.ShopTab
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.ShareUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.valrifen.xyyreport.page.shop.ShopTabReport
import app.ui.binding.ShopSearchBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.banner.ShopHomeFragment2
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import app.viewmodel.ShopInfoViewModel
import image.ImageLoader

/**
 * 店铺容器页，覆盖 shopactivity 与 searchresult。
 *   - 普通店铺：单个 ShopHomeFragment2；
 *   - 专控店铺（isControlShop=1）：顶部 tab，每个 tab 一个独立的 ShopHomeFragment2
 *     实例，切换走 show/hide。
 */
@Router(value = arrayOf("shopactivity", "searchresult"))
class ShopAllActvity : BaseProductActivity() {

    private lateinit var binding: ShopSearchBinding
    /**
     * From the intent; when non-empty it takes priority over any orgId in searchUrl, openSearch,
     * shareKey and getProductId.
     */
    private var shopCode: String? = null
    /**
     * Starts as the intent value, but switchTab overwrites it with the selected tab's orgId, or ""
     * when the tab is missing.
     */
    private var orgId: String? = null
    /**
     * Set only by an exact "1" extra, and can later turn true in applyShopTabs; it decides whether
     * currentOrgAndShopCode reads the tab bar.
     */
    private var isControlShop: Boolean = false
    /**
     * The "0" defaults are replaced in initData by the raw extras, which may be null.
     */
    private var source: String? = "0"
    private var filterUnableAddCart: String? = "0"
    /**
     * "1" or "0" forces isShopMode to true or false; any other value lets shopCode decide.
     */
    private var thirdCompany: String? = null
    /**
     * Last theme applied; it starts null, so the first refreshTheme always draws.
     */
    private var shopPattern: ShopBadgeType? = null

    /**
     * Maps tab index to fragment; the single-mode fragment is stored at 0 so it can become tab 0
     * after an upgrade.
     */
    private val fragmentCache = SparseArray<Fragment>()
    private var currentFragment: Fragment? = null
    /**
     * Indexes line up with tab bar positions.
     */
    private var shopTabs: List<ShopTab>? = null
    /**
     * Reported by the single-mode fragment and read only outside control mode.
     */
    private var selectedShopCode: String? = null
    /**
     * Keyed by buildKey, so a shopCode entry and an orgId entry for the same shop are separate.
     */
    private val shareInfoMap = mutableMapOf<String, ShopShareInfo>()
    /**
     * Keys are always of the "orgId:" form, because setPopQuality passes no shopCode.
     */
    private val popQualityMap = mutableMapOf<String, Boolean>()

    /**
     * Tabs show text only; an icon id of 0 means no icon.
     */
    private class OrgTabItem(private val orgName: String) : CustomTabEntity {
        override fun getTabTitle(): String = orgName
        override fun getTabSelectedIcon(): Int = 0
        override fun getTabUnselectedIcon(): Int = 0
    }
    /**
     * Returns null outside shop mode, so the quality theme can only apply there.
     */
    private fun currentOrgKey(): String? {
        if (!isShopMode()) return null
        val (orgId, _) = currentOrgAndShopCode()
        return buildKey(null, orgId)
    }

    /**
     * In control mode the key is always orgId-based; otherwise the intent shopCode wins, e.g.
     * shopCode "A1" gives "shopCode:A1" even when an org is known.
     */
    private fun shareKey(): String? {
        val (orgId, _) = currentOrgAndShopCode()
        return if (isControlShop) {
            buildKey(null, orgId)
        } else {
            buildKey(this.shopCode, orgId)
        }
    }

    /**
     * Returns "" when there is neither an intent shopCode nor a current orgId, and callers then
     * open their page without a follow-up URL.
     */
    private fun searchUrl(): String {
        this.shopCode?.takeIf { it.isNotEmpty() }?.let {
            return "ybmpage://shop_search_result?shopCode=$it&&searchKey="
        }
        val (orgId, shopCode) = currentOrgAndShopCode()
        if (!orgId.isNullOrEmpty()) {
            return "ybmpage://shop_search_result?orgId=$orgId&orgId_shopCode=$shopCode&&searchKey="
        }
        return ""
    }

    /**
     * Control mode turns a missing tab or field into "", while single mode can return nulls.
     */
    private fun currentOrgAndShopCode(): Pair<String?, String?> {
        if (!isControlShop) return orgId to selectedShopCode
        val tab = shopTabs?.getOrNull(binding.tabLayout.currentTab)
        return tab?.orgId.orEmpty() to tab?.shopCode.orEmpty()
    }

    /**
     * shopCode takes precedence: (null, "12") gives "orgId:12" and ("", "") gives null, which
     * makes callers drop the value.
     */
    private fun buildKey(shopCode: String?, orgId: String?): String? {
        return when {
            !shopCode.isNullOrEmpty() -> "shopCode:$shopCode"
            !orgId.isNullOrEmpty() -> "orgId:$orgId"
            else -> null
        }
    }

    private val viewModel: ShopInfoViewModel by viewModels()

    override fun initContentView() {
        binding = ShopSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    @SuppressLint("RestrictedApi", "NewApi")
    override fun initData() {
        super.initData()
        orgId = intent?.getStringExtra("orgId")
        shopCode = intent?.getStringExtra("shopCode")
        // Any value other than "1", including a missing extra, leaves the page in single mode.
        isControlShop = intent?.getStringExtra("isControlShop") == "1"
        source = intent?.getStringExtra("source")
        filterUnableAddCart = intent?.getStringExtra("isFilterUnableAddCart")
        thirdCompany = intent?.getStringExtra("isThirdCompany")

        // The bar must be transparent before its height is used as the search bar inset;
        // initStatusBarInset also applies the first theme.
        initStatusBar()
        initStatusBarInset()

        // Control mode waits for the tab result, which the observer below passes to
        // onShopTabsLoaded.
        if (isControlShop) {
            viewModel.loadShopTabs()
        } else {
            addProductFragment(orgId, shopCode)
        }
        bindTitleBarActions()

        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // currentTab must be updated before switchTab, because refreshTheme reads the org
                // through the tab bar's current position.
                binding.tabLayout.currentTab = position
                switchTab(position)
            }

            // Reselecting the active tab does nothing.
            override fun onTabReselect(position: Int) {
            }
        })

        viewModel.shopTabs.observe(this) { bean ->
            onShopTabsLoaded(bean)
        }
    }

    override fun openCart() {
        super.openCart()
    }

    private fun initStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
    }

    private fun initStatusBarInset() {
        binding.searchBarView.setStatusBarInset(ImmersionBar.getStatusBarHeight(this))
        refreshTheme()
    }

    private fun bindTitleBarActions() {
        binding.searchBarView.onSearchClickListener = {
            openSearch()
        }
        binding.searchBarView.onScanClickListener = {
            openScan()
        }
        binding.searchBarView.onVoiceClickListener = {
            openVoiceSearch()
        }
        binding.searchBarView.onShareClickListener = {
            ShopTabReport.trackShareClick(this)
            shareShop()
        }
    }

    /**
     * The encoded search URL lets the scanner continue into this shop's search results.
     */
    private fun openScan() {
        val openNextPageUrl = searchUrl()
        if (openNextPageUrl.isEmpty()) {
            RoutersUtils.open("ybmpage://captureactivity")
        } else {
            RoutersUtils.open("ybmpage://captureactivity?openNextPageUrl=${RoutersUtils.urlEncode(openNextPageUrl)}")
        }
    }

    /**
     * Unlike searchUrl, this adds showSearchHome=1, and it opens nothing when both shopCode and
     * orgId are empty.
     */
    private fun openSearch() {
        val (orgId, shopCode) = currentOrgAndShopCode()
        if (!this.shopCode.isNullOrEmpty()) {
            RoutersUtils.open("ybmpage://shop_search_result?shopCode=${this.shopCode}&showSearchHome=1")
            return
        }
        if (!orgId.isNullOrEmpty()) {
            RoutersUtils.open("ybmpage://shop_search_result?orgId=$orgId&orgId_shopCode=$shopCode&showSearchHome=1")
        }
    }

    private fun openVoiceSearch() {
        AppTracker.trackMapEvent(
            AppTracker.actionVoiceClick,
            hashMapOf(
                "entry" to "search_shop_home",
                "merchantId" to UserUtils.getMerchantId()
            )
        )
        val openNextPageUrl = searchUrl()
        if (openNextPageUrl.isEmpty()) {
            RoutersUtils.open("ybmpage://searchvoiceactivity")
        } else {
            RoutersUtils.open("ybmpage://searchvoiceactivity?openNextPageUrl=${RoutersUtils.urlEncode(openNextPageUrl)}")
        }
    }

    /**
     * Shares only what a fragment has already reported for the current key; a missing entry or
     * empty link shows the failure toast instead.
     */
    private fun shareShop() {
        val key = shareKey()
        val shareInfo = key?.let { shareInfoMap[it] }
        if (shareInfo == null) {
            ToastUtils.showShort("分享失败，请重试！")
            return
        }
        if (shareInfo.shareLink.isNullOrEmpty()) {
            ToastUtils.showShort("分享失败，请重试！")
            return
        }

        // The bitmap is loaded on IO because loadShareBitmap blocks, and the share call then runs
        // back on the main dispatcher, with any exception it throws caught and shown as the toast.
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                loadShareBitmap(this@ShopAllActvity, shareInfo)
            }
            runCatching {
                ShareUtils.shareWebPageToWeChatWithScene(
                    0,
                    shareInfo.name,
                    shareInfo.shareLink,
                    shareInfo.shareDesc,
                    bitmap
                )
            }.onFailure {
                it.printStackTrace()
                ToastUtils.showShort("分享失败，请重试！")
            }
        }
    }

    /**
     * Given only to the single-mode fragment, so just that fragment can trigger the upgrade to
     * tabs.
     */
    private fun tabsCallback(): (List<ShopTab>?, String?, String?) -> Unit =
        { tabs, isThirdCompany, requestOrgId ->
            applyShopTabs(tabs, isThirdCompany, requestOrgId)
        }

    private fun shareCallback(): ((String?, String?, String?, String?, String?, String?) -> Unit) =
        { shopCode, orgId, shareImg, name, shareDesc, shareLink ->
            putShareInfo(shopCode, orgId, shareImg, name, shareDesc, shareLink)
        }

    private fun qualityCallback(): ((String?, Boolean) -> Unit) =
        { orgId, tag ->
            setPopQuality(orgId, tag)
        }

    /**
     * Behaves the same as shareCallback; both store through putShareInfo.
     */
    private fun tabShareCallback(): ((String?, String?, String?, String?, String?, String?) -> Unit) =
        { shopCode, orgId, shareImg, name, shareDesc, shareLink ->
            putShareInfo(shopCode, orgId, shareImg, name, shareDesc, shareLink)
        }

    /**
     * A null flag counts as false.
     */
    private fun tabQualityCallback(): ((String?, Boolean?) -> Unit) =
        { orgId, isPopQuality ->
            setPopQuality(orgId, isPopQuality == true)
        }

    /**
     * Example: thirdCompany null and shopCode "" gives true; shopCode "A1" gives false.
     */
    private fun isShopMode(): Boolean = when (thirdCompany) {
        "1" -> true
        "0" -> false
        else -> shopCode.isNullOrEmpty()
    }

    /**
     * Picks SELF outside shop mode, POP_QUALITY when the current org is flagged true, and WHITE
     * otherwise, e.g. shop mode with popQualityMap["orgId:7"] = true on org 7 gives POP_QUALITY.
     */
    private fun refreshTheme() {
        val pattern = when {
            !isShopMode() -> ShopBadgeType.SELF
            currentOrgKey()?.let { popQualityMap[it] } == true -> ShopBadgeType.POP_QUALITY
            else -> ShopBadgeType.WHITE
        }
        // Skips redrawing when the theme is unchanged, since quality reports and tab switches call
        // this often.
        if (shopPattern == pattern) return
        shopPattern = pattern
        binding.root.setBackgroundColor(android.graphics.Color.WHITE)
        binding.imageView.setBackgroundColor(android.graphics.Color.WHITE)
        when (pattern) {
            ShopBadgeType.SELF -> binding.imageView.setImageResource(R.drawable.bg_pop_self_shop)
            ShopBadgeType.POP_QUALITY -> binding.imageView.setImageResource(R.drawable.bg_pop_shop)
            ShopBadgeType.WHITE -> binding.imageView.setImageDrawable(null)
            else -> {}
        }
    }
    var shopPatternCode: String? = null

    override fun getProductId(): String {
        val targetOrgId = if (isControlShop) {
            shopTabs?.getOrNull(binding.tabLayout.currentTab)?.orgId.orEmpty()
        } else {
            orgId
        }
        return buildString {
            shopCode?.takeIf { it.isNotEmpty() }?.let { append("ybmpage://searchresult?isThirdCompany=0&shopCode=$it") }
            if (isEmpty()) targetOrgId?.takeIf { it.isNotEmpty() }?.let { append("ybmpage://shopactivity?orgId=$it") }
        }
    }

    override fun onEnableAnalysis(): Boolean = true


    // ----- 单 Fragment 形态 -----
    private fun addProductFragment(orgId: String?, shopCode: String?): Fragment {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val fragment = ShopHomeFragment2()
        val argument = Bundle()
        argument.putString(KEY_ORGID, orgId)
        argument.putString(KEY_SHOPCODE, shopCode)
        argument.putString("source", source)
        argument.putString("isFilterUnableAddCart", filterUnableAddCart)
        fragment.arguments = argument
        fragment.setTabsCallback(tabsCallback())
        fragment.setShopCodeCallback { selectedShopCode = it }
        fragment.setShareCallback(shareCallback())
        fragment.setQualityCallback(qualityCallback())
        fragmentTransaction.add(R.id.fragmentView, fragment)
        currentFragment = fragment
        fragmentCache.put(0, fragment)
        // Allows the commit even after state has been saved, so this add may be lost if it comes
        // too late.
        fragmentTransaction.commitAllowingStateLoss()
        return fragment
    }

    // ----- 专控店铺形态：tabs + 各 tab view 切换 -----
    private fun onShopTabsLoaded(bean: BaseBean<*>) {
        if (bean.isSuccess) {
            @Suppress("UNCHECKED_CAST")
            val tabs: List<ShopTab>? = bean.data as List<ShopTab>?
            val items = toTabItems(tabs)
            if (items.size > 1) {
                binding.tabLayout.visibility = View.VISIBLE
                binding.dividerView.visibility = View.VISIBLE
                binding.tabLayout.setTabData(ArrayList(items))
            } else {
                binding.tabLayout.visibility = View.GONE
                binding.dividerView.visibility = View.GONE
            }
            shopTabs = tabs
            switchTab(0)
        }
    }

    /**
     * Acts only on tabs for the intent orgId while still in single mode. The existing fragment
     * becomes tab 0, and the shown fragment stays until the user picks another tab.
     */
    private fun applyShopTabs(tabs: List<ShopTab>?, isThirdCompany: String?, requestOrgId: String?) {
        if (requestOrgId == this.orgId && !isControlShop && !tabs.isNullOrEmpty()) {
            shopTabs = tabs
            isControlShop = true
            fragmentCache.put(0, currentFragment)
            when {
                tabs.size > 1 -> {
                    binding.tabLayout.visibility = View.VISIBLE
                    binding.dividerView.visibility = View.VISIBLE
                }
                else -> {
                    binding.tabLayout.visibility = View.GONE
                    binding.dividerView.visibility = View.GONE
                }
            }
            binding.tabLayout.setTabData(ArrayList(toTabItems(tabs)))
        }
    }

    /**
     * A null list gives no tabs, and a null orgName gives an empty title.
     */
    private fun toTabItems(tabList: List<ShopTab>?): ArrayList<CustomTabEntity> =
        ArrayList(
            tabList?.map { OrgTabItem(it.orgName.orEmpty()) } ?: emptyList()
        )

    @SuppressLint("CommitTransaction")
    private fun switchTab(i: Int) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val hasCache = fragmentCache.get(i) != null
        val tabOrgId = shopTabs?.getOrNull(i)?.orgId.orEmpty()
        orgId = tabOrgId
        val getFragment: Fragment? = when {
            hasCache -> fragmentCache.get(i)
            else -> {
                ShopHomeFragment2().also {
                    fragmentCache.put(i, it)
                    val arg = Bundle()
                    arg.putString(KEY_ORGID, tabOrgId)
                    arg.putString(KEY_SHOPCODE, null)
                    arg.putString(KEY_SOURCE, source)
                    arg.putString("isFilterUnableAddCart", filterUnableAddCart)
                    it.arguments = arg
                    it.setShareCallback(tabShareCallback())
                    it.setQualityCallback(tabQualityCallback())
                }
            }
        }
        getFragment ?: return
        currentFragment?.takeIf {
            it != getFragment
        }?.also {
            if (!getFragment.isAdded) {
                fragmentTransaction.hide(it).add(R.id.fragmentView, getFragment).commit()
            } else {
                fragmentTransaction.hide(it).show(getFragment).commit()
            }
            currentFragment = getFragment
        } ?: run {
            // Reached with no current fragment only on the first switch in control mode.
            if (currentFragment == null) {
                currentFragment = getFragment
                if (!getFragment.isAdded) {
                    fragmentTransaction.add(R.id.fragmentView, getFragment).commit()
                } else {
                    fragmentTransaction.show(getFragment).commit()
                }
            }
        }
        // Theme and fragment refresh run on every call, including when the same tab is chosen
        // again.
        refreshTheme()
        (currentFragment as? ShopHomeFragment2)?.refreshCurrentTab()
    }

    /**
     * Takes an orgId and redraws only when it is the org shown now; flags for other tabs wait
     * until switchTab refreshes.
     */
    internal fun setPopQuality(key: String?, value: Boolean) {
        val mapKey = buildKey(null, key) ?: return
        popQualityMap[mapKey] = value
        if (mapKey == currentOrgKey()) refreshTheme()
    }

    internal fun putShareInfo(
        shopCode: String?,
        orgId: String?,
        shareImg: String?,
        name: String?,
        shareDesc: String?,
        shareLink: String?
    ) {
        // A later report for the same key replaces the earlier one; a report with neither code is
        // dropped.
        val mapKey = buildKey(shopCode, orgId) ?: return
        shareInfoMap[mapKey] = ShopShareInfo(shareImg, name, shareDesc = shareDesc, shareLink = shareLink)
    }

    /**
     * The shop logo as the share thumbnail; the app icon when it cannot be loaded. Blocks, so call
     * it off the main thread.
     */
    private fun loadShareBitmap(context: Context, shareInfo: ShopShareInfo): Bitmap =
        try {
            // get() blocks until a 100x100 bitmap is ready, and any exception falls back to the
            // app icon.
            ImageLoader.with(context)
                .load(shareInfo.logoUrl)
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(100, 100).get()
        } catch (e: Exception) {
            e.printStackTrace()
            BitmapFactory.decodeResource(context.resources, R.mipmap.icon)
        }

    companion object {
        /**
         * Argument keys written into each fragment's Bundle; single mode writes the same "source"
         * key as a literal.
         */
        private const val KEY_ORGID = "orgId"
        private const val KEY_SHOPCODE = "shopCode"
        private const val KEY_SOURCE = "source"
    }
}
