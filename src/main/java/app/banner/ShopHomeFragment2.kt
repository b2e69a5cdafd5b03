/*
 * Shows a shop's header (logo, tagged name, freight and property tags, service-quality text, shelf
 * and sales counts) above a tab strip and a pager of child fragments. onDataReceived reads the
 * shop ids from the arguments and the anchor and action flags from the activity intent. It then
 * observes the view model and asks it to load basic info by orgId and/or base info by shopCode.
 * Each result handler fills the header, passes values to host callbacks and then builds the pager
 * adapter in setupTabs. Page selection and refreshCurrentTab both go through refreshTabFragment,
 * which refreshes only the first two tabs.
 */
package app.banner

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import app.account.fragments.ShopSwitchFragment
import app.account.fragments.TypedParams
import app.analytics.AppTracker
import app.crypto.appendTags
import app.ui.binding.ShopHomeBinding
import app.viewmodel.ShopInfoViewModel
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.flexbox.FlexWrap
import com.valrifen.R
import com.valrifen.bean.ImPackUrlBean
import com.valrifen.bean.ShopBasicInfoBean
import com.valrifen.bean.ShopTab
import com.valrifen.bean.TagBean
import com.valrifen.business.shop.ui.ShopGoodsTabFragment
import com.valrifen.business.shop.ui.ShopHomeTabFragment
import com.valrifen.common.RequestParams
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.fenterio.bean.ShopBaseInfo
import com.flyco.tablayout.listener.OnTabSelectListener
import org.json.JSONObject
import shop.pager.ShopPagerAdapter

class ShopHomeFragment2 : ShopReportFragment() {
    private var _binding: ShopHomeBinding? = null
    /**
     * Throws if read before createContentView or after onDestroyView, so code that may run later,
     * such as posted callbacks and refreshCurrentTab, reads _binding instead.
     */
    private val binding get() = _binding!!
    private val viewModel: ShopInfoViewModel by viewModels()
    /**
     * The "0" defaults are overwritten in onDataReceived and become null when the argument key is
     * absent.
     */
    private var source: String? = "0"
    private var isFilterUnableAddCart: String? = "0"
    private var orgId: String? = null
    private var shopCode: String? = null
    private var shopName: String? = null
    private var shopPatternCode: String? = null
    private var pagerAdapter: ShopPagerAdapter? = null
    private var tabsCallback: ((List<ShopTab>?, String?, String?) -> Unit)? = null
    private var shopCodeCallback: ((String?) -> Unit)? = null
    private var shareCallback: ((String?, String?, String?, String?, String?, String?) -> Unit)? = null
    /**
     * Set only from basic info and handed to shopCodeCallback; shopCode keeps the argument value,
     * which is what share, tracking and setupTabs use.
     */
    private var resolvedShopCode: String? = null
    private var qualityCallback: ((String?, Boolean) -> Unit)? = null
    private var anchorCsuId: String? = null
    private var isActionProduct: String? = null

    @SuppressLint("RestrictedApi")
    override fun onDataReceived(data: String?) {
        // Needs the view to exist: the observers use viewLifecycleOwner and
        // registerPageChangeListener reads binding.
        val activity = activity
        val result = activity?.intent
        orgId = arguments?.getString("orgId");
        shopCode = arguments?.getString("shopCode")
        source = arguments?.getString("source");
        isFilterUnableAddCart = arguments?.getString("isFilterUnableAddCart")
        anchorCsuId = result?.getStringExtra("anchorCsuId");
        isActionProduct = result?.getStringExtra("isActionProduct")
        viewModel.mutableShopBasicInfo.observe(viewLifecycleOwner) { bean: ShopBasicInfoBean ->
            onShopBasicInfo(
                bean
            )
        }
        // The IM pack observer is registered only when an orgId was passed, so the chat entry for
        // base-info shops comes from onShopBaseInfo instead.
        if (orgId != null) {
            viewModel.mutableImPackUrl.observe(viewLifecycleOwner) { bean: ImPackUrlBean? ->
                onImPackBean(bean) }
        }
        viewModel.mutableShopBaseInfo.observe(viewLifecycleOwner) { bean: ShopBaseInfo ->
            onShopBaseInfo(
                bean
            )
        }
        // If both ids are present, both loads run, and each handler later calls setupTabs, so the
        // adapter is rebuilt by whichever result arrives last.
        if (orgId != null) {
            viewModel.loadShopBasicInfo(UserUtils.getMerchantid(), orgId!!)
        }
        if (shopCode != null) {
            viewModel.loadShopBaseInfo(UserUtils.getMerchantid(), shopCode!!)
        }
        registerPageChangeListener()
    }

    fun refreshCurrentTab() {
         // Does nothing once the view is destroyed; otherwise it refreshes the tab the pager
         // currently shows.
         _binding?.vp?.let{ refreshTabFragment(it.currentItem) }
    }

    override fun getRequestParams(): RequestParams = RequestParams()

    override fun getRequestUrl(): String = ""

    override fun initViews() {

    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // attachToRoot is false because the caller adds the returned root itself.
        _binding = ShopHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onImPackBean(bean: ImPackUrlBean?) {
        // shopName is read when the chat text is clicked, so the H5 link uses the name from the
        // latest info result.
        bindImPackUrl(bean?.IM_PACK_URL) { url ->
            RoutersUtils.open(RoutersUtils.buildPopMerchantH5Url(url, orgId, "", shopName))

            AppTracker.trackMapEvent(
                "shopHome_customerService",
                mapOf(
                    "shop_code" to orgId ,
                )
            )
            // If the fragment is detached, the return skips only onOnlineClick; routing and
            // tracking have already happened.
            onOnlineClick(context ?: return@bindImPackUrl)
        }
    }
    fun setTabsCallback(callback: ((List<ShopTab>?, String?, String?) -> Unit)?) {
        tabsCallback = callback
    }

    fun setShopCodeCallback(callback: ((String?) -> Unit)?) {
        shopCodeCallback = callback
    }

    fun setQualityCallback(callback: ((String?, Boolean) -> Unit)?) {
        qualityCallback = callback
    }

    fun setShareCallback(callback: ((String?, String?, String?, String?, String?, String?) -> Unit)?) {
        shareCallback = callback
    }

    private fun registerPageChangeListener() {
        binding.vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                refreshTabFragment(position)
            }
        })
    }

    /**
     * Position 0 is expected to hold the home tab and position 1 the goods tab; any other
     * position, a null adapter or a failed cast does nothing.
     */
    private fun refreshTabFragment(position: Int) {
        if (position == 0) {
            val fragment: ShopHomeTabFragment? = pagerAdapter?.getItem(position) as? ShopHomeTabFragment
            fragment?.let { it.refreshShopTab() }
            return
        }
        if (position == 1) {
            val fragment: ShopGoodsTabFragment? = pagerAdapter?.getItem(position) as? ShopGoodsTabFragment
            fragment?.let { it.refreshShopTab() }
            return
        }
    }

    /**
     * The ids and tab list go to the host first; setupTabs runs last so the new adapter sees the
     * shopName and shopPatternCode set here.
     */
    private fun onShopBasicInfo(bean: ShopBasicInfoBean) {
        tabsCallback?.invoke(bean.shopTabList, null, orgId)
        resolvedShopCode = bean.shopCode;
        shopCodeCallback?.invoke(resolvedShopCode)

        activity?.let { GlideImageUtils.loadImage(it, bean.orgLogo, binding.ivShopIcon) }

        shopPatternCode = bean.shopPatternCode
        shopName = bean.orgName
        // On the first result pagerAdapter is still null, so this only updates an adapter built by
        // an earlier result.
        pagerAdapter?.updateHomeShopName(shopName)
        onShopReady()

        val tags = buildFreightTags(bean.freightInfo, bean.shopPropTags)
        bindServiceTags(tags, bean.shopServiceQualityTags)
        bindLicenseClick()
        bindShopName(bean.orgName, bean.nameTags)

        // For example, shelvesDesc "xxx items" with shelves 12 and salesVolumeDesc "xxx sold" with
        // salesVolume "40" gives "12 items | 40 sold".
        binding.shelvesText.visibility =
                 if (bean.shelvesDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
        if(!bean.shelvesDesc.isNullOrEmpty()){
            val mtext = buildShelfText(bean.shelvesDesc, "${bean.shelves}")
            binding.shelvesText.text = mtext
            binding.shelvesText.append(" | ")
            binding.shelvesText.append(buildShelfText(bean.salesVolumeDesc, bean.salesVolume ?: ""))
        }
        shareCallback?.invoke(
            shopCode,
            orgId,
            bean.orgLogo,
            bean.orgName,
            bean.shareLink,
            bean.shareDesc
        )
        // The Boolean tells the host whether a quality tag exists at all.
        qualityCallback?.invoke(orgId, bean.qualityTag != null)
        setupTabs()
    }

    private fun bindShopName(shopName: String?, tags: List<TagBean>?) {

        // A null tag list becomes an empty copy, so the name is still shown.
        binding.tvShopName.appendTags(copyTagList(tags), shopName, Integer.MAX_VALUE)
    }

    private fun onShopReady() {
    }

    private fun setupTabs() {
        val tabLayout: SlidingTabLayout = binding.tabLayout
        val pager: ViewPager = binding.vp
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        pager.offscreenPageLimit = 4
        // A null shopName is passed as an empty string; mFlowData comes from the superclass.
        pagerAdapter = ShopPagerAdapter(
            childFragmentManager,
            orgId,
            shopCode,
            shopPatternCode,
            source,isFilterUnableAddCart,mFlowData ,
            shopName ?: "", anchorCsuId
        )
        pager.adapter = pagerAdapter
        tabLayout.setViewPager(pager)
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                val json = JSONObject()
                val title: String =
                    pagerAdapter?.titles?.get(position)  ?: ""
                json.put("title", title)

                json.put("text", shopName)
                // Reports shopCode when present, otherwise orgId.
                json.put("shop_code", shopCode ?:  orgId)
                AppTracker.trackWithProps(
                    AppTracker.shopHomeMenuClick,
                    json
                )
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Must follow pager.adapter assignment because it reads the adapter back from the pager.
        sendIdsToFragment()
        try {
            // Either the action flag or a non-empty anchor product id opens tab 1, the goods tab;
            // any exception is printed and the default tab stays.
            if (isActionProduct == "1") {
                tabLayout.currentTab = 1
            }
            if(!anchorCsuId.isNullOrEmpty()){
                tabLayout.currentTab = 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }
    private fun bindLicenseClick() {
        // Virtual shops get no click action; bindServiceTags has also hidden the button for them.
        if (shopPatternCode == "virtual") {
            binding.chatButton.setOnClickListener(null)
        } else {
            binding.chatButton.setOnClickListener {
                RoutersUtils.open(
                    "ybmpage://qualificationandaftersale?shopCode=${shopCode ?: orgId ?: ""}&isSelf=${if (shopCode != null) 1 else 0}"
                )
                AppTracker.trackMapEvent(
                    "shopHome_licenseAfterSale_Click",
                    mapOf("shop_code" to (shopCode ?: orgId))
                )
                onQualificationAfterSaleClick(context ?: return@setOnClickListener)
            }
        }
    }

    private fun bindServiceTags(
        tags: List<TagBean>?,
        serviceTags: List<TagBean>?
    ) {
        // Every view starts hidden so that a second call with fewer tags does not leave stale
        // views visible.
        binding.snwtvShopTag1.flexWrap = FlexWrap.NOWRAP
        binding.tagScroll.visibility = View.GONE
        binding.snwtvShopTag1.visibility = View.GONE
        binding.chatButton.visibility = View.GONE
        binding.badgeImage.visibility = View.GONE
        var hasLeft = false
        var hasRight = false
        if (!tags.isNullOrEmpty()) {
            hasLeft = true
            binding.tagScroll.visibility = View.VISIBLE
            binding.snwtvShopTag1.visibility = View.VISIBLE
            binding.snwtvShopTag1.setTagsWithTextSize(tags, "", Integer.MAX_VALUE, false, 11f)
            disableTagEllipsize()
            binding.tagScroll.scrollTo(0, 0)
            // Posted so the width is computed after the tags are added and the scroll view has a
            // width.
            binding.snwtvShopTag1.post { adjustTagWidth() }
        }
        if (!serviceTags.isNullOrEmpty() && shopPatternCode != "virtual") {
            hasRight = true
            binding.chatButton.visibility = View.VISIBLE
            binding.badgeImage.visibility = View.VISIBLE
            val sb = SpannableStringBuilder("")
            // Tags A, B, C give "A ·  B ·  C"; the separator plus the extra space leaves two
            // spaces after each dot, and none follows the last tag.
            for ((index, item) in serviceTags.withIndex()) {
                val span = HtmlCompat.fromHtml(
                    item.htmlText ?: item.text,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                sb.append(span)
                if (index != serviceTags.size - 1) {
                    sb.append(SpannableStringBuilder(" · ")).append(" ")
                }
            }
            binding.chatButton.text = sb


        }
        // For virtual shops the method returns before the spacer line, so the spacer keeps its
        // previous visibility.
        if (shopPatternCode == "virtual") {
            binding.badgeImage.visibility = View.GONE
            return
        }

        // The spacer shows when either the left tags or the right service text is shown.
        binding.spacer.visibility = if (hasLeft || hasRight) View.VISIBLE else View.GONE
    }

    // Widens the tag row to the full width of its tags so the scroll view can scroll it.
    private fun adjustTagWidth() {
        // Both views are read through _binding because this runs posted and may run after
        // onDestroyView.
        val scroll = _binding?.tagScroll ?: return
        val layout = _binding?.snwtvShopTag1 ?: return
        val paddingX = layout.paddingLeft + layout.paddingRight
        var totalWidth = paddingX
        // UNSPECIFIED lets each child report its natural width, not one clipped to the row.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            child.measure(spec, spec)
            val params = child.layoutParams as? ViewGroup.MarginLayoutParams
            val marginX = (params?.leftMargin ?: 0) + (params?.rightMargin ?: 0)
            totalWidth += child.measuredWidth + marginX
        }
        // For example, padding 8+8 and two children 60 and 70 wide with 4px margins on each side
        // give 162; with a 300px scroll view the target is 300, so the row never gets narrower
        // than the viewport.
        val targetWidth = maxOf(totalWidth, scroll.width)
        // Zero means nothing is measured or laid out yet, so the width is left alone.
        if (targetWidth <= 0) return
        val layoutParams = layout.layoutParams
        // Assigning layoutParams requests a layout, so it is done only when the width changes.
        if (layoutParams.width != targetWidth) {
            layoutParams.width = targetWidth
            layout.layoutParams = layoutParams
        }
    }

    /**
     * Turning off ellipsizing and shrinking keeps each tag at full width; together with NOWRAP the
     * row can grow past the screen and scroll.
     */
    private fun disableTagEllipsize() {
        val layout = binding.snwtvShopTag1
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            (child as? TextView)?.ellipsize = null
            val params = child.layoutParams as? com.google.android.flexbox.FlexboxLayout.LayoutParams
            if (params != null) {
                params.flexShrink = 0f
                child.layoutParams = params
            }
        }
    }

    /**
     * A blank freightInfo returns shopPropTags as is, which may be null; otherwise, for example,
     * freight "X" with props [a, b] gives [X, a, b].
     */
    private fun buildFreightTags(freightInfo: String?, shopPropTags: List<TagBean>?): List<TagBean>? {
        if (freightInfo.isNullOrBlank()) return shopPropTags
        val list = ArrayList<TagBean>()
        val bean = TagBean()
        bean.appIconResource = R.mipmap.ic_package
        bean.text = freightInfo
        bean.uiStyle = 1
        bean.bgColor = "#00000000"
        bean.borderColor = "#F1AB44"
        bean.textColor = "#8A3500"
        list.add(bean)
        list.addAll(shopPropTags ?: emptyList())
        return list
    }

    private fun buildShelfText(desc: String?, value: String): CharSequence {
        val sb = SpannableStringBuilder()
        try {
            // The match ignores case, so "XXX" is replaced too; a null desc gives empty text, and
            // any failure leaves the builder empty.
            sb.append(desc?.replaceFirst("xxx", value, true) ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sb
    }

    private fun bindImPackUrl(url: String?, onClick: (String) -> Unit) {
        // A blank URL hides the chat entry and drops any old listener.
        if (url.isNullOrBlank()) {
            binding.chatText.visibility = View.GONE
            binding.chatText.setOnClickListener(null)
            return
        }
        binding.chatText.visibility = View.VISIBLE
        // url is known to be non-null here and is passed to onClick when the view is clicked.
        binding.chatText.setOnClickListener { onClick(url) }
    }

    private fun copyTagList(nameTags: List<TagBean>?): List<TagBean> {
        // Builds a new list, so the tag view never holds the bean's own list.
        val bean = ArrayList<TagBean>()
        bean.addAll(nameTags ?: emptyList())
        return bean
    }

    private fun onShopBaseInfo(bean: ShopBaseInfo) {
        activity?.let { GlideImageUtils.loadImage(it, bean.shopLogoUrl, binding.ivShopIcon) }

        shopPatternCode = bean.shopPatternCode
        shopName = bean.shopName
        pagerAdapter?.updateHomeShopName(bean.shopName)
        onShopReady()
        // Same header flow as onShopBasicInfo, but with the base-info field names.
        val tags = buildFreightTags(bean.freightTips, bean.shopPropTags)
        bindServiceTags(tags, bean.shopServiceQualityTags)
        bindLicenseClick()
        bindShopName(bean.shopName, bean.nameTags)
        // Unlike basic info, the line also shows when only freightTips is present; its text is set
        // only when shelvesDesc is non-empty.
        binding.shelvesText.visibility =
             if(bean.freightTips.isNullOrBlank()&&bean.shelvesDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
        if(!bean.shelvesDesc.isNullOrEmpty()) {
            val mtext = buildShelfText(bean.shelvesDesc, "${bean.shelves}")
            binding.shelvesText.text = mtext
            binding.shelvesText.append(" | ")
            binding.shelvesText.append(buildShelfText(bean.salesVolumeDesc, bean.salesVolume ?: ""))
        }
        shareCallback?.invoke(
            shopCode,
            orgId,
            bean.shopLogoUrl,
            bean.shopName,
            bean.shareLink,
            bean.shareDesc
        )

        // Base-info shops open the IM URL directly, with no tracking event.
        bindImPackUrl(bean.iMPackUrl) { url ->
            RoutersUtils.open(url)
            onOnlineClick(context ?: return@bindImPackUrl)
        }
        setupTabs()
    }


    private fun sendIdsToFragment() {
        try {

            // The cast fails if the pager has no FragmentPagerAdapter; that failure, like a
            // missing item at index 2, is caught and printed.
            val item = binding.vp.adapter as FragmentPagerAdapter
            val fragment: Fragment? = item.getItem(2)
            if (fragment is ShopSwitchFragment) {
                // When both ids are set, the fragment receives shopCode as TextParams first, then
                // orgId as KeywordParams.
                shopCode?.let {
                    fragment.setInitStateAndSwitch(TypedParams.TextParams(it))
                }
                orgId?.let {
                    fragment.setInitStateAndSwitch(TypedParams.KeywordParams(it))
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
