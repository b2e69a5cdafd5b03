/*
 * Shows amount entries as one row in a grid RecyclerView and a two-colour recharge tip above it.
 * The base constructor inflates the layout and calls initViews, which adds the spacing decoration
 * once. setData then builds the grid and a fresh adapter. The adapter binds each bean's text and
 * attaches a click listener keyed by amountType; the listener opens a route, fires tracking and
 * calls the host callback for the PINGAN type. showDivider is shared by the per-item spacing view
 * and the decoration, and setShoppingGoldData drives the tip separately from the grid.
 */
package com.valrifen.home.mine

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ShoppingGoldRechargeBean
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.RoutersUtils
import com.valrifen.xyyreport.page.mine.MineReport
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import mine2.bean.Mine2AmountBean
import mine2.bean.Mine2HeaderItemContainer
import text.HolderBinder
import app.analytics.AppTracker
import app.common.DensityUtils

class Mine2AmountView(context: Context, val attr: AttributeSet?) :
    AbsMine2BaseView<MutableList<Mine2AmountBean>>(context, attr) {

    /**
     * Read when items are bound and when offsets are computed; the setter neither rebinds nor
     * requests layout, so a change shows only on the next bind or layout pass.
     */
    private var showDivider = true

    fun isShowDivider() = showDivider

    fun setShowDivider(show: Boolean) {
        showDivider = show
    }

    /**
     * Only the PINGAN click invokes this; while it is null that click does nothing.
     */
    private var pingAnClickListener: (() -> Unit)? = null

    // Looks a view up once and keeps it for later calls
    fun findCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        // A miss is not stored, so an id that is absent now is looked up again on the next call.
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Runs from the base constructor after inflation, so the RecyclerView exists; adding the
     * decoration here rather than in setData keeps repeated setData calls from stacking
     * decorations.
     */
    override fun initViews() {
        super.initViews()
        (findCachedView(R.id.rv_mine2_amount) as RecyclerView).addItemDecoration(
            AmountItemDecoration(
                context
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.item_mine2_amount
    }

    override fun setData(container: Mine2HeaderItemContainer<MutableList<Mine2AmountBean>>) {
        val entry = container.entry
        // A null or empty entry leaves the previous layout manager and adapter in place.
        if (!entry.isNullOrEmpty()) {
            val rv =
                findCachedView(R.id.rv_mine2_amount) as RecyclerView
            // The span count equals the entry count, so every entry sits in a single row, e.g. 4
            // entries give 4 equal columns.
            rv.layoutManager = GridLayoutManager(context, entry.size, GridLayoutManager.VERTICAL, false)
            rv.adapter = Mine2AmountAdapter(entry)
        }
    }

    inner class Mine2AmountAdapter(list: MutableList<Mine2AmountBean>) :
        YBMBaseMultiItemAdapter<Mine2AmountBean>(list) {

        private val items: MutableList<Mine2AmountBean> = list

        init {
            // Maps the NORMAL item type to the item layout; no other type is registered here.
            addItemType(AmountItemType.NORMAL, R.layout.item_mine2_amount_item)
        }

        override fun convertItem(holder: YBMBaseHolder?, bean: Mine2AmountBean?) {
            // Text is bound only for NORMAL beans, but every bean gets a click listener built from
            // its amountType at bind time.
            HolderBinder.bindItem(holder, bean) { bindHolder: YBMBaseHolder, itemBean: Mine2AmountBean ->
                when (itemBean.itemType) {
                    AmountItemType.NORMAL -> {
                        bindItem(bindHolder, itemBean)
                    }
                }
                bindHolder.itemView.setOnClickListener(
                    AmountClickListener(
                        itemBean.amountType
                    )
                )
            }
        }

        private fun bindItem(
            holder: YBMBaseHolder,
            itemBean: Mine2AmountBean
        ) {
            val tvCount: TextView =
                holder.getView(R.id.tv_amount) as TextView
            holder.getView<TextView>(R.id.tv_desc).text = itemBean.des
            tvCount.text = itemBean.amount
            // ALL_CAPTAL amounts use 14dp, and all others use 20dp.
            tvCount.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                if (itemBean.amountType == AmountType.ALL_CAPTAL) 14f else 20f
            )
            // GOLD amounts also auto-size from 10 to 20dp in 2dp steps on API 26 and up, so long
            // values shrink to fit; older devices keep the fixed 20dp.
            if (itemBean.amountType == AmountType.GOLD) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tvCount.setAutoSizeTextTypeUniformWithConfiguration(
                        10, 20, 2,
                        TypedValue.COMPLEX_UNIT_DIP
                    )
                }
            }
            // The spacing view follows the same flag as the decoration's right gap.
            holder.setVisible(R.id.view_spacing, isShowDivider())
        }
    }

    /**
     * The first switch opens a route and tracks the click; the second sends a page report for
     * GOLD, RED, COUPON and ALL_CAPTAL only.
     */
    inner class AmountClickListener(private val amountType: Int) : View.OnClickListener {

        override fun onClick(v: View?) {
            when (amountType) {
                AmountType.GOLD -> {
                    //购物金
                    RoutersUtils.open("ybmpage://myvirtualmoney")
                    AppTracker.trackMapEvent(
                        "action_virtualGold_Click",
                        hashMapOf(
                            "text" to "购物金"
                        )
                    )
                }
                AmountType.RED -> {
                    //红包
                    RoutersUtils.open("ybmpage://myredenvelope")
                    AppTracker.trackMapEvent(
                        "action_Me_RedPacket",
                        hashMapOf(
                            "name" to "红包",
                            "action" to "ybmpage://myredenvelope"
                        )
                    )
                }
                AmountType.COUPON -> {
                    //优惠券
                    RoutersUtils.open("ybmpage://couponmeber")
                    AppTracker.trackMapEvent(
                        "action_Me_Coupons",
                        hashMapOf(
                            "name" to "优惠券",
                            "action" to "ybmpage://couponmeber"
                        )
                    )
                }
                // Handled by the host through the callback, with no route or tracking here.
                AmountType.PINGAN -> {
                    //票安
                    pingAnClickListener?.invoke()
                }
                AmountType.ALL_CAPTAL -> {
                    //全部资金
                    RoutersUtils.open("ybmpage://mywealth")
                    AppTracker.trackEvent("my_wealth_click")
                }
                AmountType.QUALIFICATION -> {
                    RoutersUtils.open("ybmpage://aptitude")
                }
            }
            // PINGAN and QUALIFICATION clicks send no page report.
            context?.run {
                when (amountType) {
                    AmountType.GOLD -> MineReport.clickSubModuleMyWealthShoppingGold(this)
                    AmountType.RED -> MineReport.clickSubModuleMyWealthRedEnvelope(this)
                    AmountType.COUPON -> MineReport.clickSubModuleMyWealthCoupon(this)
                    AmountType.ALL_CAPTAL -> MineReport.clickSubModuleMyWealthMyWealth(this)
                }
            }
        }
    }

    /**
     * The 1dp gap in pixels is computed once, when the decoration is built in initViews.
     */
    inner class AmountItemDecoration(private val context: Context?) :
        RecyclerView.ItemDecoration() {
        private val spacing = DensityUtils.dp2px(context, 1F)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // While showDivider is on, every item but the last gets a 1dp right gap, e.g. with three
            // items, positions 0 and 1 get it.
            val adapterPosition = parent.getChildLayoutPosition(view)
            val adapter = parent.adapter
            // Index of the last item; with no adapter this is -1, which no child position equals.
            val adapterN = (adapter?.itemCount ?: 0) - 1
            if (isShowDivider() && adapterPosition != adapterN) {
                // Only the right offset is set, so left, top and bottom stay 0.
                outRect.set(0, 0, spacing * 1, 0)
            }
        }
    }

    object AmountItemType {
        /**
         * Must equal the itemType carried by the beans for their text to be bound.
         */
        const val NORMAL = 2
    }

    /**
     * Compared with Mine2AmountBean.amountType to choose the text size, the click route and the
     * page report.
     */
    object AmountType {
        const val GOLD = 0 //购物金
        const val RED = 1 //红包
        const val COUPON = 2 //优惠券
        const val PINGAN = 3 //票安优信
        const val ALL_CAPTAL = 4 //全部资金
        const val QUALIFICATION = 5 //资质中心
    }

    /**
     * Each call replaces the previous callback; passing null disables the PINGAN click.
     */
    fun setOnPingAnClickListener(listener: (() -> Unit)?) {
        pingAnClickListener = listener
    }


    //做一个图片红包的功能
    fun setShoppingGoldData(bean: ShoppingGoldRechargeBean?) {
        // Without a bean, both the tip background and the red-pack container are hidden.
        if (bean == null) {
            (findCachedView(R.id.iv_bg_tip) as ImageView).visibility = View.GONE
            (findCachedView(R.id.cl_red_pack) as ConstraintLayout).visibility = View.GONE
        } else {
            // A null half becomes empty, so that half is neither appended nor spanned.
            val upperHighLevelStr = bean.highLevelRedPacketMsgUpperHalf ?: ""
            val lowerHighLevelStr = bean.highLevelRedPacketMsgLowerHalf ?: ""
            val ssb = SpannableStringBuilder()
            if (upperHighLevelStr.isNotEmpty()) {
                ssb.append(upperHighLevelStr)
                // The upper half comes first, so its black span covers 0 to its length.
                ssb.setSpan(
                    ForegroundColorSpan(Color.BLACK),
                    0,
                    upperHighLevelStr.length,
                    0
                )
            }
            if (lowerHighLevelStr.isNotEmpty()) {
                ssb.append(lowerHighLevelStr)
                // The lower span starts where the upper text ends, e.g. a 5-char upper and 3-char
                // lower give red over 5..8; with no upper half it starts at 0.
                ssb.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.C_DF3348)),
                    upperHighLevelStr.length,
                    upperHighLevelStr.length + lowerHighLevelStr.length,
                    0
                )
            }
            (findCachedView(R.id.tv_tips) as TextView).text =
                ssb
            // The tip shows only when at least one half had text.
            if ((findCachedView(R.id.tv_tips) as TextView).text.isNotEmpty()) {
                (findCachedView(R.id.iv_bg_tip) as ImageView).visibility = View.VISIBLE
                (findCachedView(R.id.cl_red_pack) as ConstraintLayout).visibility = View.VISIBLE
            } else {
                (findCachedView(R.id.iv_bg_tip) as ImageView).visibility = View.GONE
                (findCachedView(R.id.cl_red_pack) as ConstraintLayout).visibility = View.GONE
            }
            (findCachedView(R.id.tv_go_top_up) as RoundTextView).setOnClickListener {
                //直接去充值
                RoutersUtils.open("ybmpage://myvirtualmoney?showRechargeDialog=1")
                // The recharge route carries a flag that asks for the recharge dialog; this
                // listener is replaced on every non-null call.
                context.run {
                    MineReport.clickSubModuleMyWealthGoRecharge(this)
                }
            }
        }
    }
}
