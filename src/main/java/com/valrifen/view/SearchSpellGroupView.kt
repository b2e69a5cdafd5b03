/*
 * Shows a search block of spell-group goods: a header with title and background images and a
 * "more" link, above a three-column grid of goods. At construction the view inflates its layout,
 * gets an activity-scoped SearchSpellViewModel, observes its spellGroup LiveData and asks it to
 * load. Each emitted SearchSpellGroup goes to bindGroup, which builds a new
 * SearchSpellGroupAdapter. The adapter binds each goods cell and reports an exposure event. A cell
 * tap goes through SpellGroupClickTracker, which opens the group's jump URL and reports a click
 * with the page's CMS parameters.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.view.WrapGridLayoutManager
import com.valrifen.R
import com.valrifen.bean.CmsPageParam
import com.valrifen.bean.SearchSpellGroup
import com.valrifen.bean.homesteady.SpellGroupGoods
import com.valrifen.utils.RoutersUtils
import app.analytics.AppTracker
import app.analytics.BaseFlowData
import app.viewmodel.SearchSpellViewModel
import ui.binding.RouterHelper
import ui.binding.addGridSpacing
import ui.binding.bindNameAndSpec
import ui.binding.loadImage
import org.json.JSONObject

class SearchSpellGroupView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Stays null when the context is not a FragmentActivity, and then the attach and detach hooks
     * do nothing.
     */
    private var spellGroupViewModel: SearchSpellViewModel? = null
    /**
     * Kept as one instance so that removeObserver on detach and observe on attach refer to the
     * same observer.
     */
    private val spellGroupObserver = Observer<SearchSpellGroup> { data ->
        bindGroup(data)
    }

    /**
     * Property initializers and init blocks run in declaration order, so spellGroupObserver
     * already exists when setupView registers it.
     */
    init {
        setupView()
    }

    fun setupView() {
        // Without a FragmentActivity the view returns before inflating, so it stays empty and
        // never loads data.
        val activity = context as? FragmentActivity ?: return
        View.inflate(context, R.layout.view_search_spell_group, this)
        // Scoped to the activity, so every view in the same activity shares this view model and
        // its spellGroup data.
        val viewModel = ViewModelProvider(activity)[SearchSpellViewModel::class.java]
        spellGroupViewModel = viewModel
        // The observer follows the activity's lifecycle and is removed while this view is
        // detached. Each emission rebinds the header and builds a fresh adapter.
        viewModel.spellGroup.observe(activity, spellGroupObserver)
        val goodsRecycler = this.findViewById<RecyclerView>(R.id.rv_search_spell_group)
        // Spacing is applied once at setup; bindGroup only swaps the layout manager and adapter on
        // this same RecyclerView.
        addGridSpacing(goodsRecycler, true)
        // Loading is requested once per view, from construction; later updates arrive only through
        // the observer.
        viewModel.loadSpellGroup()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val activity = context as? FragmentActivity ?: return
        // Re-adds the observer removed on detach; LiveData then delivers the current value if one
        // is set and the activity is started, so bindGroup runs again after each reattach.
        spellGroupViewModel?.spellGroup?.observe(activity, spellGroupObserver)
    }

    override fun onDetachedFromWindow() {
        spellGroupViewModel?.spellGroup?.removeObserver(spellGroupObserver)
        super.onDetachedFromWindow()
    }

    /**
     * Rebinds the whole block from one emission: header text and click, three images, then a new
     * three-column layout manager and adapter, so nothing from the previous data stays in the
     * grid.
     */
    private fun bindGroup(data: SearchSpellGroup) {
        this.findViewById<TextView>(R.id.tv_search_spell_group_more).apply {
            text = data.jumpName
            setOnClickListener {
                onMoreClick(data, it)
            }
        }
        loadImage(this.findViewById<ImageView>(R.id.iv_search_spell_group_title), data.titleUrl)
        loadImage(this.findViewById<ImageView>(R.id.iv_search_spell_group_head_bg), data.bgTopUrl)
        loadImage(this.findViewById<ImageView>(R.id.iv_content_bg), data.bgContentUrl)
        this.findViewById<RecyclerView>(R.id.rv_search_spell_group).apply {
            val goodsRecycler = this
            goodsRecycler.layoutManager = WrapGridLayoutManager(context, 3)
            // A null goodsList gives an empty grid and a null jumpUrl an empty string; every cell
            // shares the group's jumpUrl, licenseStatus and cmsPageParam.
            val adapter = SearchSpellGroupAdapter(
                context,
                data.goodsList?.toMutableList() ?: mutableListOf(),
                data.jumpUrl ?: "",
                data.licenseStatus,
                data.cmsPageParam
            )
            goodsRecycler.adapter = adapter
        }
    }

    private fun onMoreClick(data: SearchSpellGroup, view: View) {
        RouterHelper().openRoute(data.jumpUrl)
    }

    inner class SearchSpellGroupAdapter(
        private val context: Context,
        data: MutableList<SpellGroupGoods>,
        private val jumpUrl: String,
        private val licenseStatus: Int,
        private val cmsPageParam: CmsPageParam?
    ) : YBMBaseAdapter<SpellGroupGoods>(R.layout.item_home_spell_group_goods, data) {

        /**
         * When item is null the cell keeps whatever a previous binding left in its views, and no
         * exposure event is sent.
         */
        override fun convertItem(helper: YBMBaseHolder, item: SpellGroupGoods?) {
            with(helper) {
                val ivCover = getView<ImageView>(R.id.iv_item_home_spell_group_cover)
                val tvPrice = getView<TextView>(R.id.tv_item_home_spell_group_price)
                val groupPrice = getView<Group>(R.id.group_item_home_spell_group_price)
                val tvNoPrice = getView<TextView>(R.id.tv_item_home_spell_group_no_price)
                val tvName = getView<TextView>(R.id.tv_item_home_spell_group_name)
                val tvSpec = getView<TextView>(R.id.tv_item_home_spell_group_spec)
                val tvMerchantCount = getView<TextView>(R.id.tv_item_home_spell_group_merchant_count)

                item?.apply {
                    loadImage(ivCover, this.imageUrl)
                    tvPrice.text = this.spellGroupAct?.assemblePrice
                    // Example: licenseStatus 1 or 5 hides the price group and shows the no-price
                    // text; any other value, such as 0, does the reverse. INVISIBLE keeps the
                    // hidden view's space, so the cell keeps its size.
                    groupPrice.visibility = if (isAvailableStatus(licenseStatus)) View.VISIBLE else View.INVISIBLE
                    tvNoPrice.visibility = if (isAvailableStatus(licenseStatus)) View.INVISIBLE else View.VISIBLE
                    bindNameAndSpec(tvName, this.showName ?: "", this.spec ?: "")
                    tvSpec.text = this.spec
                    tvMerchantCount.text = this.spellGroupAct?.merchantCountDesc
                    // Each tap passes this item to onGoodsClick; the exposure event below fires on
                    // every bind, so a cell scrolled back into view reports again, with an empty
                    // productId when id is null.
                    helper.itemView.setOnClickListener { onGoodsClick(this, it) }
                    // 数据上报
                    AppTracker.trackWithProps(
                        "action_SearchStartup_ShopWindow_Exposure",
                        JSONObject().put("productId", this.id ?: "")
                    )
                }
            }
        }

        private fun onGoodsClick(data: SpellGroupGoods, view: View) {
            // The target is the group's jumpUrl, the same for every cell; only the reported
            // productId differs.
            SpellGroupClickTracker().handleClick(jumpUrl, data, cmsPageParam)
        }

        private fun isAvailableStatus(status: Int): Boolean {
            // Statuses 1 and 5 count as unavailable; every other value, including 0 and negatives,
            // counts as available.
            return !(status == 1 || status == 5)
        }
    }

    inner class SpellGroupClickTracker {
        fun handleClick(action: String?, data: SpellGroupGoods?, cmsPageParam: CmsPageParam?) {
            // Navigation is opened first, then the search-parameter check and the click event
            // follow; each missing value is sent as an empty string.
            RoutersUtils.open(action)
            val properties = JSONObject()
                .put("action", action ?: "")
                .put("productId", data?.id ?: "")
                .put("sptype", cmsPageParam?.sptype ?: "")
                .put("spid", cmsPageParam?.spid ?: "")
                .put("sid", cmsPageParam?.sid ?: "")
            val flowData =
                BaseFlowData(cmsPageParam?.sptype, cmsPageParam?.spid, cmsPageParam?.sid, null, null)
            AppTracker.checkSearchParams(flowData, true)
            AppTracker.trackWithProps("action_SearchStartup_ShopWindow_Click", properties)
        }
    }
}
