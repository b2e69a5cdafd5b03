/*
 * Shows a bottom-sheet gift picker whose content depends on mType: 1 shows a built-in list with
 * single selection, 2 hosts one child gift fragment for a promotion, and 4 builds one tab and
 * child fragment per activity in actList. The secondary constructors set mType and copy their
 * arguments into fields, which onViewCreated later reads when it picks the layout, title, content
 * and window size. Confirm and close clicks run the matching listener and then dismiss. In type 4,
 * status events from the event bus repaint the tag on the tab they name.
 */
package com.valrifen.view

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.account.fragments.GiftSelectFragment
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.GiftSelectContentBean
import com.valrifen.bean.GiftSelectStatus
import com.valrifen.bean.GiftSelectTabBean
import com.valrifen.bean.GiftSelectTabStatus
import com.valrifen.bean.cart.CartBean
import com.valrifen.common.dpToPx
import com.valrifen.common.setupFragmentPager
import event.EventBus2

class GiftSelectDialogFragment(
    private val mContext: FragmentActivity,
    private val mType: Int
) : DialogFragment() {

    /**
     * Run by the confirm and close clicks just before dismiss; when null, the click only
     * dismisses.
     */
    private var confirmListener: (() -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null
    private var title: String? = "选择赠品"
    private var fragments = java.util.ArrayList<GiftSelectFragment>()
    private var tabs = java.util.ArrayList<GiftSelectTabBean>()
    private var promoId: String = ""
    private var bizSource: Int = 0
    /**
     * Read only by the type-4 setup; null or empty yields no tabs and no pages.
     */
    private var actList: java.util.ArrayList<CartBean.NeedToBePerfectedActBean>? = java.util.ArrayList()
    /**
     * Passed to the type-2 child fragment as its selection limit.
     */
    private var canSelectNumber: Int = 0

    /**
     * Type 4: one tab per activity in the list, all sharing bizSource.
     */
    constructor(
        mContext: FragmentActivity,
        needToBePerfectedActList: java.util.ArrayList<CartBean.NeedToBePerfectedActBean>?,
        bizSource: Int
    ) : this(mContext, mType = 4) {
        this.actList = needToBePerfectedActList
        this.bizSource = bizSource
    }

    /**
     * Type 2: a single child fragment for one promotion.
     */
    constructor(
        mContext: FragmentActivity,
        canSelectNumber: Int,
        promoId: String,
        bizSource: Int
    ) : this(mContext, mType = 2) {
        this.canSelectNumber = canSelectNumber
        this.promoId = promoId
        this.bizSource = bizSource
    }

    private fun setupContent() {
        // Type 1 is reachable only through the primary constructor; any other value sets up no
        // content but still gets the default layout.
        when (mType) {
            1 -> {
                setupGiftList()
            }
            2 -> {
                setupPromoFragment()
            }
            4 -> {
                setupActTabs()
            }
        }
    }

    private fun setupGiftList() {
        val contentBeans = arrayListOf(GiftSelectContentBean("1", "已购满10件，下单即可获取赠品"),
                GiftSelectContentBean("2", "放弃当前赠品"),
                GiftSelectContentBean("3", "测试不可以选择", MutableLiveData(GiftSelectStatus.CANT_SELECT)))
        // Stops quietly if the layout has no list, as in the type-2 and type-4 layouts.
        val contentList = dialog?.findViewById<RecyclerView>(R.id.rv_content_list) ?: return
        contentList.layoutManager = LinearLayoutManager(mContext)
        contentList.adapter = GiftSelectAdapter2(contentBeans)
        val confirmTv = dialog?.findViewById<TextView>(com.pingan.bank.kyb_sdk.R.id.tv_confirm)
        confirmTv?.setOnClickListener { onConfirmClick(it) }
    }

    private fun onConfirmClick(it: View) {
        confirmListener?.invoke()
        dismiss()
    }

    private fun setupPromoFragment() {
        val transaction = childFragmentManager.beginTransaction()
        //促销赠品选择
        val giftSelectFragment = GiftSelectFragment()
        val giftListBundle = Bundle()
        giftListBundle.putInt("canSelectNumber", canSelectNumber)
        giftListBundle.putString("promoId", promoId)
        giftListBundle.putInt("bizSource", bizSource)
        giftSelectFragment.arguments = giftListBundle
        // Places the child in fl_container of the type-2 layout; commit runs asynchronously, so
        // the child is not yet attached when this returns.
        transaction.add(R.id.fl_container, giftSelectFragment).commit()
        val confirmTv = dialog?.findViewById<TextView>(com.pingan.bank.kyb_sdk.R.id.tv_confirm)
        confirmTv?.setOnClickListener { onPromoConfirmClick(it) }
    }

    private fun onPromoConfirmClick(it: View) {
        confirmListener?.invoke()
        dismiss()
    }

    private fun setupActTabs() {
        val giftTabs = ArrayList<GiftSelectTabBean>()
        // Fragments and tabs are added in the same order, so a page index equals its tab index.
        actList?.forEachIndexed { index: Int, actBean: CartBean.NeedToBePerfectedActBean ->
            val giftSelectFragment = GiftSelectFragment()
            val giftListBundle = Bundle()
            // Each tab's limit comes from its own activity, not from canSelectNumber; a null
            // promoId becomes an empty string in the bundle, while the tab bean keeps the raw
            // value.
            giftListBundle.putInt("canSelectNumber", actBean.giftPoolActTotalSelectedNum)
            giftListBundle.putString("promoId", actBean.promoId ?: "")
            giftListBundle.putInt("bizSource", bizSource)
            // Gives each child the index that onTabStatusChanged reads back as the first element
            // of a status pair.
            giftListBundle.putInt("tabTagPosition", index)
            giftSelectFragment.arguments = giftListBundle
            fragments.add(giftSelectFragment)
            giftTabs.add(GiftSelectTabBean(actBean.promoId, actBean.labTitle))
        }
        tabs = giftTabs
        setupViewPager()
        val confirmTv = dialog?.findViewById<TextView>(com.pingan.bank.kyb_sdk.R.id.tv_confirm)
        confirmTv?.setOnClickListener { onActConfirmClick(it) }
    }

    private fun onActConfirmClick(it: View) {
        confirmListener?.invoke()
        dismiss()
    }

    private fun setupViewPager() {
        // Uses requireView, so this must run once the view exists, which is why setupContent is
        // called from onViewCreated.
        val viewPager2 = requireView().findViewById<ViewPager2>(R.id.viewpager)
        viewPager2.setupFragmentPager(this, fragments)
        // Swiping is off, so pages change only through tab clicks.
        viewPager2.isUserInputEnabled = false
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_layout)
        val tabLayoutPagerMediator = TabLayoutMediator(tabLayout, viewPager2, true, false) { tab, position ->
            updateTabView(tab, position)
        }
        // Added before the mediator is attached, so it is in place when attach fills in the tabs
        // and selects one.
        tabLayout.addOnTabSelectedListener(TabTypefaceListener())
        viewPager2.adapter?.notifyDataSetChanged()
        // Attaching runs updateTabView for each page, which needs tabs to already match fragments.
        tabLayoutPagerMediator.attach()

        tabLayout.setSelectedTabIndicator(R.drawable.gift_select_tab_line)
        tabLayout.setSelectedTabIndicatorHeight(4.dpToPx())
        // The observer uses this dialog's view lifecycle as its owner.
        EventBus2.get("tab_tag_gift_select", Pair::class.java).observe(viewLifecycleOwner) {
            onTabStatusChanged(it as Pair<Int, Int>)
        }
    }

    @Suppress("DEPRECATION")
    private fun updateTabView(tab: TabLayout.Tab, position: Int) {
        // Inflated with the tab layout as parent but not attached, so it gets layout params from
        // that parent before becoming the tab's custom view.
        val item = LayoutInflater.from(dialog?.context).inflate(R.layout.item_tab_gift_select,
                view?.findViewById<TabLayout>(R.id.tab_layout), false)
        val tvTitle = item.findViewById<TextView>(R.id.tv_gift_select_tab_title)
        val tvStatus = item.findViewById<TextView>(R.id.tv_gift_select_status)
        tvTitle.text = tabs[position].title ?: ""
        // The initial tag comes from each tab bean's status; null or any unlisted status hides the
        // tag.
        when (tabs[position].selectStatus.value) {
            GiftSelectTabStatus.NO_SELECT -> {
                tvStatus.visibility = View.VISIBLE
                tvStatus.text = "未选"
                tvStatus.setBackgroundResource(R.drawable.tab_tag_bg_not_selected)
            }
            GiftSelectTabStatus.PART_SELECT -> {
                tvStatus.visibility = View.VISIBLE
                tvStatus.text = "部分选"
                tvStatus.setBackgroundResource(R.drawable.tab_tag_bg_part_selected)
            }
            GiftSelectTabStatus.SELECTED -> {
                tvStatus.visibility = View.VISIBLE
                tvStatus.text = "已选"
                tvStatus.setBackgroundResource(R.drawable.tab_tag_bg_select_finish)
            }
            else -> {
                tvStatus.visibility = View.GONE
            }
        }
        tab.customView = item
    }

    @Suppress("DEPRECATION")
    private fun onTabStatusChanged(n: Pair<Int, Int>) {
        // first: tab position, second: status
        val position = n.first
        // Out-of-range positions return early; getTabAt also yields null past the end.
        if (position < 0) return
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_layout)
        if (position > tabLayout.tabCount) return
        val tab = tabLayout.getTabAt(position) ?: return
        // Only tabs already given a custom view by updateTabView can be updated.
        val customView = tab.customView ?: return
        val tvStatus = customView.findViewById<TextView>(R.id.tv_gift_select_status) ?: return
        // Codes are 1 unselected, 2 selected, 3 partly selected, anything else hides the tag; for
        // example Pair(0, 2) shows the selected tag on the first tab.
        when (n.second) {
            1 -> {
                tvStatus.visibility = View.VISIBLE
                tvStatus.text = "未选"
                tvStatus.setBackgroundResource(R.drawable.tab_tag_bg_not_selected)
            }
            2 -> {
                tvStatus.visibility = View.VISIBLE
                tvStatus.text = "已选"
                tvStatus.setBackgroundResource(R.drawable.tab_tag_bg_select_finish)
            }
            3 -> {
                tvStatus.visibility = View.VISIBLE
                tvStatus.text = "部分选"
                tvStatus.setBackgroundResource(R.drawable.tab_tag_bg_part_selected)
            }
            else -> tvStatus.visibility = View.GONE
        }
    }

    fun setTitle(title: String?) {
        // Goes through the dialog, so before the dialog exists this does nothing; onViewCreated
        // calls it with the stored title.
        val titleTv = dialog?.findViewById<TextView>(com.pingan.pabrlib.R.id.tv_title)
        titleTv?.text = title ?: ""
    }

    fun showGiftSelectDialog() {
        // Any dialog left under the same tag is removed first, so only this instance is shown
        // under that tag.
        val exitFragment =
            mContext.supportFragmentManager.findFragmentByTag("GiftSelectBottomDialogFragment") as? DialogFragment
        if (exitFragment != null) {
            mContext.supportFragmentManager.beginTransaction().apply {
                remove(exitFragment)
            }.commit()
        }
        this.show(mContext.supportFragmentManager, "GiftSelectBottomDialogFragment")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside touches no longer dismiss; only the close and confirm clicks do.
        isCancelable = false
        setupCloseButton()
        setTitle(title)
        setupContent()
        val window = dialog?.window
        window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            // Types 2 and 4 get a fixed 452 dp height for their pager or fragment; all other types
            // wrap their content.
            height = when (mType) {
                2, 4 -> 452.dpToPx()
                1 -> WindowManager.LayoutParams.WRAP_CONTENT
                else -> WindowManager.LayoutParams.WRAP_CONTENT
            }
            // Writing the attributes back is needed for the window to apply the new gravity and
            // size.
            window?.attributes = this
        }
    }

    private fun setupCloseButton() {
        val iconCloseIv = dialog?.findViewById<ImageView>(R.id.iv_icon_close)
        iconCloseIv?.setOnClickListener { onCancelClick(it) }
    }

    private fun onCancelClick(it: View) {
        cancelListener?.invoke()
        dismiss()
    }

    fun setCancelListener(cancelListener: (() -> Unit)?) {
        this.cancelListener = cancelListener
    }

    fun setConfirmListener(confirmListener: (() -> Unit)?) {
        this.confirmListener = confirmListener
    }

    fun getLayoutId(): Int {
        // Types 2 and 4 have their own layouts; type 1 and any other value use the default one.
        return when (mType) {
            2 -> {
                R.layout.dialog_fragment_gift_select2
            }
            4 -> {
                R.layout.dialog_fragment_gift_select3
            }
            else -> {
                R.layout.dialog_fragment_gift_select
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the activity and no parent, so the supplied inflater and container are not
        // used.
        return View.inflate(mContext, getLayoutId(), null)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each row shows its text and an icon for its status; clicking the icon changes the selection
     * through updateStatus.
     */
    private class GiftSelectAdapter2(dataList: ArrayList<GiftSelectContentBean>) :
        YBMBaseAdapter<GiftSelectContentBean>(R.layout.rv_item_gift_select2, dataList) {

        @Suppress("DEPRECATION")
        override fun convertItem(holder: YBMBaseHolder?, bean: GiftSelectContentBean?) {
            bean ?: return
            holder ?: return
            val titleTv = holder.itemView.findViewById<TextView>(R.id.tv_gift_select_title)
            val titleIv = holder.itemView.findViewById<ImageView>(R.id.iv_gift_select_iv)
            titleTv.text = bean.mContent
            // Each bind sets a new listener or clears it, so a recycled row never keeps the click
            // action of its earlier status.
            when (bean.selectStatus.value) {
                GiftSelectStatus.NO_SELECT -> {
                    Glide.with(mContext).load(R.drawable.icon_select_gift_gray).into(titleIv)
                    titleIv.setOnClickListener { onSelectClick(holder, it) }
                }
                GiftSelectStatus.SELECTED -> {
                    Glide.with(mContext).load(R.drawable.icon_select_gift).into(titleIv)
                    titleIv.setOnClickListener { onCancelSelectClick(holder, it) }
                }
                GiftSelectStatus.CANT_SELECT -> {
                    Glide.with(mContext).load(R.drawable.icon_select_gift_cant).into(titleIv)
                    titleIv.setOnClickListener(null)
                }
                null -> Unit
            }

        }

        /**
         * Enforces a single selection: the given row takes targetStatus and every other selectable
         * row is reset. For example, with rows 0 and 1 selectable and row 2 CANT_SELECT,
         * updateStatus(0, SELECTED) leaves 0 selected, 1 unselected and 2 unchanged.
         */
        fun updateStatus(position: Int, targetStatus: GiftSelectStatus) {
            mData?.forEachIndexed { index, bean ->
                if (index == position) {
                    bean.selectStatus.value = targetStatus
                } else if (bean.selectStatus.value != GiftSelectStatus.CANT_SELECT) {
                    bean.selectStatus.value = GiftSelectStatus.NO_SELECT
                }
            }
            // Rebinds every row so icons and click actions follow the new statuses.
            notifyDataSetChanged()
        }

        private fun onSelectClick(holder: YBMBaseHolder, it: View) {
            // adapterPosition is read at click time, so it follows the row even after the list has
            // shifted.
            updateStatus(holder.adapterPosition, GiftSelectStatus.SELECTED)
        }

        private fun onCancelSelectClick(holder: YBMBaseHolder, it: View) {
            updateStatus(holder.adapterPosition, GiftSelectStatus.NO_SELECT)
        }
    }

    /**
     * Shows the selected tab's title in bold and returns the others to the normal weight;
     * reselecting a tab changes nothing.
     */
    private class TabTypefaceListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            @Suppress("DEPRECATION")
            val tvTitle = tab.customView?.findViewById<TextView>(R.id.tv_gift_select_tab_title)
            tvTitle?.typeface = Typeface.DEFAULT_BOLD
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            @Suppress("DEPRECATION")
            val tvTitle = tab.customView?.findViewById<TextView>(R.id.tv_gift_select_tab_title)
            tvTitle?.typeface = Typeface.DEFAULT
        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }

    }
}
