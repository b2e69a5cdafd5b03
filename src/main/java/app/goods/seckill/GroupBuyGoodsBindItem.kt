/*
 * Renders group-buy product cards by overriding the base bind item's hooks. Most overrides call
 * the base version first and then hide views this card does not use, such as favorites, spec,
 * manufacturer, tags and retail price. onViewDetached switches the card into an upcoming-group
 * state: it shows the add-cart layout, hides the quantity editor and sets the label. On search
 * pages it also shows the start time and a text tag. setPageTracker stores the flow data that
 * openGoodsDetail appends to the detail URL, so a click before that call routes without tracker
 * data.
 */
package app.goods.seckill

import android.content.Context
import android.os.CountDownTimer
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.analytics.BaseFlowData
import app.analytics.appendFlowParamsAndRoute
import app.constant.IntentKeys

import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.valrifen.common.widget.RoundTextView
import com.valrifen.view.ProductEditLayoutNew
import com.valrifen.view.ShopNameWithTagView
import com.valrifen.xyyreport.page.search.SearchProductReport
import com.fenterio.adapter.goodslist.AbstractGoodsListAdapterNewBindItem

import java.text.SimpleDateFormat

/**
 * Group-Buy list item renderer.
 */
open class GroupBuyGoodsBindItem(
    mContext: Context,
    baseViewHolder: YBMBaseHolder,
    rowsBean: RowsBean,
    countDownTimerMap: SparseArray<CountDownTimer>,
) :
    AbstractGoodsListAdapterNewBindItem(
        mContext,
        baseViewHolder,
        rowsBean,
        countDownTimerMap
    ) {

    /**
     * Null until setPageTracker is called; it is handed to appendFlowParamsAndRoute each time a
     * detail page is opened.
     */
    private var pageTracker: BaseFlowData? = null

    /**
     * Acts only on search pages and returns unchanged if the view's params are not
     * ConstraintLayout params.
     */
    private fun alignToParentCenter(tvAssembleBtn: TextView) {
        if (!isSearchProduct) {
            return
        }
        // Align the start-time text vertically with the price view.
        val lp = tvAssembleBtn.layoutParams as? androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
            ?: return

        // Clear any baseline alignment
        lp.baselineToBaseline = ConstraintLayout.LayoutParams.UNSET

        // Center vertically on the price view
        lp.topToTop = R.id.tvPrice
        // Pinning both top and bottom to the same view, with a 0.5 bias, centres this text
        // vertically on the price.
        lp.bottomToBottom = R.id.tvPrice

        // Remove chain constraints that might move it off-center
        lp.topToBottom = ConstraintLayout.LayoutParams.UNSET
        lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET

        // Ensure no extra offsets
        lp.verticalBias = 0.5f
        lp.topMargin = 0
        lp.bottomMargin = 0

        // Assigning the params back is what makes the view lay out again with the changed
        // constraints.
        tvAssembleBtn.layoutParams = lp
    }

    private fun showAssembleStartTime() {
        // Both a thrown lookup and a missing view end the method without changes.
        val tvAssembleBtn = try {
            baseViewHolder.getView<TextView>(R.id.tvAssembleBtn)
        } catch (e: Exception) {
            null
        } ?: return
        // A missing actPt or start time becomes 0, which is always in the past, so the button is
        // hidden.
        val assembleStartTime = goodsBean.actPt?.assembleStartTime ?: 0L
        // Example: a start two hours ahead gives a positive difference, so the formatted month,
        // day and time are shown followed by 开抢.
        if (assembleStartTime - System.currentTimeMillis() > 0) {
            // SimpleDateFormat here uses the device's default locale and time zone.
            val dateFormat = SimpleDateFormat("MM月dd日 HH:mm")
            val dateStr = dateFormat.format(assembleStartTime)
            tvAssembleBtn.visibility = View.VISIBLE
            tvAssembleBtn.text = "$dateStr" + "开抢"
            tvAssembleBtn.setTextColor(ContextCompat.getColor(context, R.color.orange_ec6c00))
            tvAssembleBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
            alignToParentCenter(tvAssembleBtn)
        } else {
            // The text is cleared as well as hidden, so no earlier value stays on the view.
            tvAssembleBtn.visibility = View.GONE
            tvAssembleBtn.text = ""
        }
    }

    private fun openGoodsDetail() {
        // Reports the click with the holder's current adapter position before routing.
        SearchProductReport.trackSearchGoodsClick(
            context,
            baseViewHolder.bindingAdapterPosition,
            goodsBean
        )
        // A null nsid or sdata becomes an empty query value, and the values are inserted without
        // encoding.
        val url = "ybmpage://productdetail?${IntentKeys.productId}=${goodsBean.id}&nsid=${goodsBean.nsid ?: ""}&sdata=${goodsBean.sdata ?: ""}"
        url.appendFlowParamsAndRoute(pageTracker)
        // Afterwards notifies numberChangeListener, if one is set, with the goods, position, true
        // and the label text 立即参团.
        numberChangeListener?.invoke(goodsBean, baseViewHolder.bindingAdapterPosition, true, "立即参团", null)
    }

    override fun onViewDetached() {
        super.onViewDetached()
        baseViewHolder.getView<androidx.constraintlayout.widget.ConstraintLayout>(R.id.addCartLayout)?.visibility = View.VISIBLE
        baseViewHolder.getView<ProductEditLayoutNew>(R.id.productEdit)?.visibility = View.GONE
        // Goes through the open method, so subclasses can change how the label is drawn.
        showUpcomingGroupLabel()
        // 如果是搜索页面则要重载部分，保留部分。
        if (isSearchProduct) {
            showAssembleStartTime()
            val tvGroupLabel = try {
                baseViewHolder.getView<TextView>(R.id.tv_group_purchasing_price_label)
            } catch (e: Exception) {
                null
            }
            // INVISIBLE keeps the label's space in the layout, unlike GONE.
            tvGroupLabel?.visibility = View.INVISIBLE
            // Clicking this tag opens the detail page through the same path as the label.
            bindTextTag(R.id.tv_content_tags, 3, text = "即将开团") {
                openGoodsDetail()
            }
            showTagView(R.id.tv_content_tags)
        }

    }

    override fun bindFavoriteButton(adapter: RecyclerView.Adapter<*>) {
        super.bindFavoriteButton(adapter)
        // 拼团卡片不显示收藏
        baseViewHolder.getView<LinearLayout>(R.id.ll_like)?.visibility = View.GONE

    }

    override fun bindPromotionMore() {
        super.bindPromotionMore()
        baseViewHolder.getView<ImageView>(R.id.btnPromotionMore)?.visibility = View.GONE
    }

    override fun hideDataTagList() {
        super.hideDataTagList()
        // 拼团不需要标签
        baseViewHolder.getView<ShopNameWithTagView>(R.id.shopNameWithTag)?.visibility = View.GONE
    }

    override fun bindEffectText() {
        super.bindEffectText()
        baseViewHolder.getView<TextView>(R.id.tvEffectText)?.visibility = View.GONE
    }

    override fun bindDiscountPrice() {
        super.bindDiscountPrice()
        // 隐藏包邮提示
        baseViewHolder.getView<TextView>(R.id.tv_tip_package)?.visibility = View.GONE
        // 隐藏满赠标签
        baseViewHolder.getView<RelativeLayout>(R.id.rl_promotions)?.visibility = View.GONE

        // 控销且不可购买或无库存时，不显示折后价
        val tvDiscriptionPrice = baseViewHolder.getView<TextView>(R.id.tv_groupPrice)
        // && binds tighter than ||, so zero or negative stock alone hides the price. Example:
        // controlled stock with controlType 3 and no qualification needed hides it; controlType 5
        // with stock falls through to the else branch.
        if (goodsBean.isControlTitle && goodsBean.controlType != 5 && !goodsBean.needUploadQualification || goodsBean.availableQty <= 0) {
            tvDiscriptionPrice.visibility = View.GONE
        } else {
            if(!goodsBean.showPriceAfterDiscount.isNullOrEmpty()){
                tvDiscriptionPrice.visibility = View.VISIBLE
                tvDiscriptionPrice.text = goodsBean.showPriceAfterDiscount
            }else{
                tvDiscriptionPrice.visibility = View.GONE
            }
        }
        // The title margin follows whether the discount price ended up visible.
        setTitleMargin(tvDiscriptionPrice.visibility == View.VISIBLE)
    }

    override fun bindGoodsName() {
        super.bindGoodsName()
        baseViewHolder.getView<TextView>(R.id.tv_good_name).maxLines = 2
    }

    override fun bindPrice(isFamous: Boolean, isCurrAreaProduct: Boolean) {
        super.bindPrice(isFamous, isCurrAreaProduct)
        // The price is overwritten only for group-buy goods; otherwise the base text stays.
        if (goodsBean.actPt != null) {
            baseViewHolder.getView<TextView>(R.id.tvPrice).text = goodsBean.getShowPriceStrNew(isFamous)
        }
    }

    override fun bindSpec() {
        super.bindSpec()
        // 拼团不需要规格
        baseViewHolder.getView<TextView>(R.id.tv_spec)?.visibility = View.GONE
        baseViewHolder.getView<ImageView>(R.id.iv_group_leader_success)?.visibility = View.GONE
    }

    /**
     * Open hook: gives the label a red background and the text 即将开团, and returns if the view is
     * absent or the lookup throws.
     */
    open fun showUpcomingGroupLabel() {
        val tvGroupLabel = try {
            baseViewHolder.getView<RoundTextView>(R.id.tv_group_purchasing_price_label)
        } catch (e: Exception) {
            null
        } ?: return
        tvGroupLabel.setBackgroundColor(ContextCompat.getColor(context, R.color.red_e31436))
        tvGroupLabel.text = "即将开团"
    }

    /**
     * The tracker is stored before the view lookup, so it is kept even when the label view is
     * missing.
     */
    fun setPageTracker(pageTracker: BaseFlowData?) {
        this.pageTracker = pageTracker
        val tvGroupLabel = try {
            baseViewHolder.getView<TextView>(R.id.tv_group_purchasing_price_label)
        } catch (e: Exception) {
            null
        } ?: return
        tvGroupLabel.setOnClickListener { openGoodsDetail() }
    }

    override fun bindManufacturer(){
        super.bindManufacturer()
        baseViewHolder.getView<TextView>(R.id.tv_goods_manufacturer)?.visibility = View.GONE
    }

    override fun bindIconTypeTags() {
        super.bindIconTypeTags()
        baseViewHolder.getView<TextView>(R.id.tv_retail_price)?.visibility = View.GONE
        // Hides the start-time button on every bind; onViewDetached on search pages may show it
        // again.
        val tvAssembleBtn = baseViewHolder.getView<TextView>(R.id.tvAssembleBtn)
        tvAssembleBtn.visibility = View.GONE
    }

    override fun bindMediumPackage() {
        super.bindMediumPackage()
        baseViewHolder.getView<TextView>(R.id.tv_medium_package)?.visibility = View.GONE
    }

    /**
     * Only delegates to the base icon binding.
     */
    override fun bindIcon() {
        super.bindIcon()
    }

}
