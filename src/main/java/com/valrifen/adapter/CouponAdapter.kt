/*
 * Binds coupon rows in a RecyclerView. convertItem fills one row from a CouponRowBean, choosing
 * backgrounds, colors and visible views from the bean's state, voucherType, voucherState and fold
 * flag. Tapping the arrow or the expand text flips the bean's isUnFold and rebinds every row. That
 * swaps the fold-dependent backgrounds and fills or empties the horizontal goods strip, which
 * CouponScopeGoodsAdapter drives. Action views go through CouponClickListener, which resolves a
 * page URL with the constructor's entry type and reports the tap to the optional listener. Holders
 * are recycled, so many views are set in both branches of each check.
 */
package com.valrifen.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.view.CommonRecyclerView
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.bean.CouponRowBean
import com.valrifen.bean.CouponScopeGoods
import com.valrifen.common.util.ConvertUtils
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.DateUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.StringUtil
import com.valrifen.utils.ifBothNotNull
import com.valrifen.utils.setCouponTagByType
import com.valrifen.utils.setShopTagLarge
import com.valrifen.utils.styleCouponTitle
import app.coupon.CouponEntry
import app.coupon.CouponRouter

/**
 * iCouponEntryType supplies the entry type that CouponRouter receives when resolving action URLs,
 * and layoutId is the single row layout used for every item.
 */
class CouponAdapter(
    val iCouponEntryType: CouponEntry,
    layoutId: Int,
    rows: List<CouponRowBean>
) : YBMBaseAdapter<CouponRowBean>(
    layoutId, rows
) {

    /**
     * Toggles the row's fold flag; the click changes nothing when bean is null.
     */
    private class ExpandClickListener(private val bean: CouponRowBean?, private val adapter: CouponAdapter) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            bean?.apply {
                isUnFold = !isUnFold
                // Rebinding the whole list makes convertItem redraw this row's backgrounds, arrow
                // image, unfold group and goods strip from the new isUnFold value.
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Each bind creates fresh instances, so position is the holder's layoutPosition at bind time,
     * not at click time.
     */
    inner class CouponClickListener(
        private val couponId: String,
        private val bean: CouponRowBean,
        private val isUse: Boolean = false,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            var appUrl = bean.appUrl
            if (TextUtils.isEmpty(appUrl)) {
                appUrl = "ybmpage://couponavailableactivity/" + couponId
            }
            // The result is used only when it keeps the ybmpage scheme; any other result is
            // dropped without opening a page or notifying the listener.
            val resultUrl = CouponRouter.resolveCouponUrl(appUrl ?: "", iCouponEntryType.couponEntryType)
            if (resultUrl.startsWith("ybmpage")) {
                RoutersUtils.open(resultUrl)
                // The listener hears about the tap only after the page has been opened, and it
                // receives the resolved URL, not the raw appUrl.
                listener?.onCouponActionClicked(bean, position, "立即使用", resultUrl)
            }
        }
    }

    /**
     * Optional; when it is null, taps still open pages and binds skip onItemBound.
     */
    var listener: CouponActionListener? = null

    /**
     * onCouponActionClicked follows a successful action tap; onItemBound runs on each bind of a
     * state-2 row.
     */
    interface CouponActionListener {
        fun onCouponActionClicked(bean: CouponRowBean?, position: Int, label: String?, url: String?)
        fun onItemBound(bean: CouponRowBean?, position: Int)
    }

    /** 按 dp 设置 View 高度 */
    private fun setViewHeightDp(view: View, heightDp: Int) {
        // The cast requires the view's parent to be a ConstraintLayout; any other parent throws
        // ClassCastException.
        val params = view.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
        // State 2 passes 14 and states 3 and 4 pass 8, so the bottom divider height tracks the row
        // state.
        params.height = ConvertUtils.dp2px(heightDp)
    }

    /** 不可用券的左侧背景与文字色 */
    private fun applyLeftBgAndTextColors(
        unFold: Boolean,
        clGoodsCouponBgLeft: ConstraintLayout,
        tvCouponAmount: TextView,
        tvPriceUnit: TextView,
        tvDiscountUnit: TextView,
        tvCouponFullReduce: TextView,
        tvCouponFullReduceMax: TextView
    ) {
        // Shared by states 3 and 4: the left background depends on the fold flag, and all five
        // amount and condition texts turn black.
        clGoodsCouponBgLeft.background = ContextCompat.getDrawable(
            mContext,
            if (!unFold) R.drawable.icon_coupon_item_bg else R.drawable.icon_use_condition_bg
        )
        tvCouponAmount.setTextColor(ContextCompat.getColor(mContext, R.color.black))
        tvPriceUnit.setTextColor(ContextCompat.getColor(mContext, R.color.black))
        tvDiscountUnit.setTextColor(ContextCompat.getColor(mContext, R.color.black))
        tvCouponFullReduce.setTextColor(ContextCompat.getColor(mContext, R.color.black))
        tvCouponFullReduceMax.setTextColor(ContextCompat.getColor(mContext, R.color.black))
    }

    override fun convertItem(holder: YBMBaseHolder?, bean: CouponRowBean?) {
        // The binding below runs only through ifBothNotNull, which hands the block the holder and
        // bean.
        ifBothNotNull(holder, bean) { holder, bean ->
            val tvPriceUnit = holder.getView<TextView>(R.id.tv_price_unit)
            val tvDiscountUnit = holder.getView<TextView>(R.id.tv_discount_unit)
            val tvCouponAmount = holder.getView<TextView>(R.id.tv_coupon_amount)
            val tvCouponFullReduce = holder.getView<TextView>(R.id.tv_coupon_full_reduce)
            val clGoodsCouponBgLeft = holder.getView<ConstraintLayout>(R.id.cl_goods_coupon_bg_left)
            val tvCouponTitle = holder.getView<TextView>(R.id.tv_coupon_title)
            val tvVoucherTitle = holder.getView<TextView>(R.id.tv_voucher_title)
            val tvVoucherInstructions = holder.getView<TextView>(R.id.tv_voucher_instructions)
            val ivExpandArrow = holder.getView<ImageView>(R.id.iv_expand_arrow)
            val tvExpandText = holder.getView<TextView>(R.id.tv_expand_text)
            val tvCouponFullReduceMax = holder.getView<TextView>(R.id.tv_coupon_full_reduce_max)
            val clCouponBg = holder.getView<ConstraintLayout>(R.id.cl_coupon_bg)
            val vCouponDivider = holder.getView<View>(R.id.v_coupon_divider)
            val vCouponDividerBottom = holder.getView<View>(R.id.v_coupon_divider_bottom)
            val tvDutyDepart = holder.getView<TextView>(R.id.tv_duty_depart)
            val tvInvalidReason = holder.getView<TextView>(R.id.tv_coupon_invalid_reason)
            val tvCouponImmediateUse = holder.getView<TextView>(R.id.tv_coupon_immediate_use)
            val voucherType = bean.voucherType

            styleCouponTitle(voucherType, tvCouponImmediateUse)
            // Hidden on every bind because only state 4 with an invalidFlag other than 1 shows it
            // again; without this reset a recycled holder could keep an earlier row's reason.
            tvInvalidReason.visibility = View.GONE
            tvVoucherTitle.text = bean.voucherTitle
            tvVoucherInstructions.text = bean.voucherInstructions
            // 责任部门标签，为空时不显示
            if (TextUtils.isEmpty(bean.couponDutyDepartLabel)) {
                tvDutyDepart.visibility = View.GONE
            } else {
                tvDutyDepart.text = bean.couponDutyDepartLabel
                tvDutyDepart.visibility = View.VISIBLE
            }
            // 类型 7 直接显示说明，不显示展开按钮
            if (bean.voucherType == 7) {
                tvVoucherInstructions.visibility = View.VISIBLE
                tvExpandText.visibility = View.GONE
                ivExpandArrow.visibility = View.INVISIBLE
            } else {
                tvVoucherInstructions.visibility = View.GONE
                tvExpandText.visibility = View.VISIBLE
                ivExpandArrow.visibility = View.VISIBLE
            }
            holder.setText(R.id.tv_coupon_full_reduce, bean.minMoneyToEnableDesc)
            val maxMoneyDesc = bean.maxMoneyInVoucherDesc
            // A null or empty description hides the cap line, so it takes no space.
            if (maxMoneyDesc != null && maxMoneyDesc.isNotEmpty()) {
                tvCouponFullReduceMax.visibility = View.VISIBLE
                tvCouponFullReduceMax.text = bean.maxMoneyInVoucherDesc
            } else {
                tvCouponFullReduceMax.visibility = View.GONE
            }
            // Shows the range as formatSlashDate(validDate) + "-" + formatSlashDate(expireDate).
            holder.setText(
                R.id.tv_coupon_valid_date,
                DateUtils.formatSlashDate(bean.validDate) + "-" + DateUtils.formatSlashDate(
                    bean.expireDate
                )
            )
            // The flag is true only when minMoneyToEnableDesc has text, so the threshold line
            // follows its content.
            holder.setGone(R.id.tv_coupon_full_reduce, !TextUtils.isEmpty(bean.minMoneyToEnableDesc))
            holder.setText(R.id.tv_coupon_name, bean.voucherInstructions)
            holder.setGone(R.id.group_unfold, !bean.isUnFold)
            // The outer card background has a folded and an unfolded drawable, picked on every
            // bind from isUnFold.
            clCouponBg.background = ContextCompat.getDrawable(
                mContext,
                if (!bean.isUnFold) R.drawable.icon_use_current_coupon_bg else R.drawable.icon_use_current_coupon_open_bg
            )
            // Values other than 2, 3 and 4 match no branch, so the state-specific views keep
            // whatever the holder's previous bind set.
            when (bean.state) {
                2 -> {
                    // This fires each time a state-2 row binds, including rebinds after an expand
                    // or collapse.
                    if (listener != null) {
                        listener!!.onItemBound(bean, holder.layoutPosition)
                    }
                    val drawable = ContextCompat.getDrawable(
                        mContext,
                        if (!bean.isUnFold) R.drawable.icon_normal_coupon_item_bg else R.drawable.icon_normal_coupon_item_open_bg
                    )
                    val drawable1 = ContextCompat.getDrawable(mContext, R.drawable.icon_normal_coupon_item_bl_bg)
                    // voucherType 9 uses one fixed left background whatever the fold state; every
                    // other type picks between the folded and unfolded drawables.
                    clGoodsCouponBgLeft.background = if (bean.voucherType == 9) drawable1 else drawable
                    // One color id is applied to all five amount and condition texts, so they
                    // always match within the row.
                    val useConditionColor =
                        if (bean.voucherType == 9) R.color.colorCF0000 else R.color.print_color
                    tvCouponAmount.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            useConditionColor
                        )
                    )
                    tvPriceUnit.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            useConditionColor
                        )
                    )
                    tvDiscountUnit.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            useConditionColor
                        )
                    )
                    tvCouponFullReduce.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            useConditionColor
                        )
                    )
                    tvCouponFullReduceMax.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            useConditionColor
                        )
                    )
                    // 已到生效时间才显示立即使用
                    if (System.currentTimeMillis() >= bean.validDate) {
                        holder.setGone(R.id.tv_coupon_immediate_use, true)
                    } else {
                        holder.setGone(R.id.tv_coupon_immediate_use, false)
                    }
                    holder.setGone(R.id.tv_status, false)
                    holder.setGone(R.id.iv_invalid, false)
                    // The branches differ only in the flag for gr_coupon_status: type 2 passes
                    // true, type 6 passes true only when some entry has isLast other than 1, and
                    // others pass false. The detail and divider calls are the same in every
                    // branch.
                    if (bean.voucherType == 2) {
                        holder.setGone(R.id.cl_coupon_detail, bean.isUnFold)
                        holder.setGone(R.id.v_coupon_divider, bean.isUnFold)
                        holder.setGone(R.id.gr_coupon_status, true)
                    } else if (bean.voucherType == 6) {
                        // A null list counts as 0. For example, three goods plus a trailing entry
                        // whose isLast is 1 give a count of 3, so the first branch runs.
                        if ((bean.voucherSkuImages?.count { it.isLast != 1 } ?: 0) > 0) {
                            holder.setGone(R.id.cl_coupon_detail, bean.isUnFold)
                            holder.setGone(R.id.v_coupon_divider, bean.isUnFold)
                            holder.setGone(R.id.gr_coupon_status, true)
                        } else {
                            holder.setGone(R.id.gr_coupon_status, false)
                            holder.setGone(R.id.cl_coupon_detail, bean.isUnFold)
                            holder.setGone(R.id.v_coupon_divider, bean.isUnFold)
                        }
                    } else {
                        holder.setGone(R.id.gr_coupon_status, false)
                        holder.setGone(R.id.cl_coupon_detail, bean.isUnFold)
                        holder.setGone(R.id.v_coupon_divider, bean.isUnFold)
                    }
                    setCouponTagByType(
                        mContext,
                        bean.voucherType,
                        bean.shopName ?: "",
                        bean.voucherTypeDesc ?: "",
                        tvCouponTitle
                    )
                    // State 2 uses the normal dashed divider and a 14 dp bottom spacer; states 3
                    // and 4 use the other dashed drawable and 8 dp.
                    vCouponDivider.background = ContextCompat.getDrawable(mContext, R.drawable.icon_line_dashed_normal_bg)
                    setViewHeightDp(vCouponDividerBottom, 14)
                }
                3 -> {
                    // State 3 shows tv_status, hides the invalid image and the immediate-use
                    // button, and draws the shop tag on the used background in white text.
                    applyLeftBgAndTextColors(
                        bean.isUnFold,
                        clGoodsCouponBgLeft,
                        tvCouponAmount,
                        tvPriceUnit,
                        tvDiscountUnit,
                        tvCouponFullReduce,
                        tvCouponFullReduceMax
                    )
                    holder.setGone(R.id.tv_coupon_immediate_use, false)
                    holder.setGone(R.id.tv_status, true)
                    holder.setGone(R.id.iv_invalid, false)
                    setShopTagLarge(
                        mContext,
                        tvCouponTitle,
                        R.drawable.icon_used_bg,
                        com.pingan.pabrlib.R.color.white,
                        bean.shopName ?: "",
                        bean.voucherTypeDesc ?: ""
                    )
                    holder.setGone(R.id.gr_coupon_status, false)
                    holder.setGone(R.id.cl_coupon_detail, bean.isUnFold)
                    holder.setGone(R.id.v_coupon_divider, bean.isUnFold)
                    vCouponDivider.background = ContextCompat.getDrawable(mContext, R.drawable.icon_line_dashed_bg)
                    setViewHeightDp(vCouponDividerBottom, 8)
                }
                4 -> {
                    // State 4 hides tv_status and the immediate-use button and shows the invalid
                    // image; invalidFlag then picks which image appears.
                    applyLeftBgAndTextColors(
                        bean.isUnFold,
                        clGoodsCouponBgLeft,
                        tvCouponAmount,
                        tvPriceUnit,
                        tvDiscountUnit,
                        tvCouponFullReduce,
                        tvCouponFullReduceMax
                    )
                    holder.setGone(R.id.tv_coupon_immediate_use, false)
                    holder.setGone(R.id.tv_status, false)
                    val ivInvalid = holder.getView<ImageView>(R.id.iv_invalid)
                    // invalidFlag 1 keeps the expand controls usable. Any other value shows
                    // invalidReason instead and makes the controls INVISIBLE, so they still hold
                    // their space.
                    if (bean.invalidFlag == 1) {
                        ivInvalid.setImageResource(R.drawable.icon_coupon_expired)
                        tvExpandText.visibility = View.VISIBLE
                        ivExpandArrow.visibility = View.VISIBLE
                    } else {
                        // 其他失效原因：隐藏展开按钮，显示失效原因
                        ivInvalid.setImageResource(R.drawable.icon_coupon_invalid)
                        holder.setText(R.id.tv_coupon_invalid_reason, bean.invalidReason)
                        tvExpandText.visibility = View.INVISIBLE
                        ivExpandArrow.visibility = View.INVISIBLE
                        tvInvalidReason.visibility = View.VISIBLE
                    }
                    holder.setGone(R.id.iv_invalid, true)
                    setShopTagLarge(
                        mContext,
                        tvCouponTitle,
                        R.drawable.icon_used_bg,
                        com.pingan.pabrlib.R.color.white,
                        bean.shopName ?: "",
                        bean.voucherTypeDesc ?: ""
                    )
                    holder.setGone(R.id.gr_coupon_status, false)
                    holder.setGone(R.id.cl_coupon_detail, bean.isUnFold)
                    holder.setGone(R.id.v_coupon_divider, bean.isUnFold)
                    vCouponDivider.background = ContextCompat.getDrawable(mContext, R.drawable.icon_line_dashed_bg)
                    setViewHeightDp(vCouponDividerBottom, 8)
                }
            }

            // The arrow image follows the fold flag that ExpandClickListener flips.
            ivExpandArrow.setImageResource(if (bean.isUnFold) R.drawable.icon_use_current_spread_open else R.drawable.icon_use_current_spread)
            ivExpandArrow.setOnClickListener(ExpandClickListener(bean, this))
            tvExpandText.setOnClickListener(ExpandClickListener(bean, this))
            // The immediate-use button, tv_coupon_go and iv_coupon_mark all open the same resolved
            // page; an empty string stands in for a null voucherTemplateId.
            holder.getView<View>(R.id.tv_coupon_immediate_use)
                .setOnClickListener(CouponClickListener(bean.voucherTemplateId ?: "", bean, true, holder.layoutPosition))
            holder.getView<View>(R.id.tv_coupon_go).setOnClickListener(
                CouponClickListener(
                    bean.voucherTemplateId ?: "",
                    bean,
                    position = holder.layoutPosition
                )
            )
            holder.getView<View>(R.id.iv_coupon_mark).setOnClickListener(
                CouponClickListener(
                    bean.voucherTemplateId ?: "",
                    bean,
                    position = holder.layoutPosition
                )
            )
            // voucherState 为 1 时显示折扣，否则显示金额
            if (bean.voucherState == 1) {
                tvPriceUnit.visibility = View.GONE
                tvDiscountUnit.visibility = View.VISIBLE
                holder.setText(
                    R.id.tv_coupon_amount,
                    StringUtil.createDecimalSpan(CommonUtils.formatOneDecimal(bean.discount), 19)
                )
                tvDiscountUnit.text = "折"
            } else {
                tvPriceUnit.visibility = View.VISIBLE
                tvDiscountUnit.visibility = View.GONE
                holder.setText(
                    R.id.tv_coupon_amount,
                    CommonUtils.formatInteger(bean.moneyInVoucher)
                )
                tvPriceUnit.text = "¥"
            }
            // When unfolded, the strip shows the bean's goods list; when folded, it gets an empty
            // adapter so a recycled holder shows no goods from an earlier row.
            if (bean.isUnFold) {
                var skuList = bean.voucherSkuImages
                if (skuList != null) {
                    // 末尾补一个“更多”条目
                    if (skuList.isEmpty() || skuList.last().isLast != 1) {
                        // itemType 1 makes CouponScopeGoodsAdapter inflate
                        // item_coupon_scope_more_goods for this entry.
                        skuList.add(CouponScopeGoods(null, -1, 1, "").apply { itemType = 1 })
                    }
                }
                val rvVoucherScopeGoods = holder.getView<CommonRecyclerView>(R.id.rv_voucher_scope_goods)
                // A null voucherSkuImages yields a null adapter, so the strip is set to have no
                // adapter.
                val adapter = skuList?.let { skuList ->
                    CouponScopeGoodsAdapter(
                        skuList,
                        bean.voucherTemplateId ?: ""
                    )
                }
                rvVoucherScopeGoods.layoutManager = WrapLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                rvVoucherScopeGoods.setAdapter(adapter)
            } else {
                val adapter = CouponScopeGoodsAdapter(ArrayList(), bean.voucherTemplateId ?: "")
                val rvVoucherScopeGoods = holder.getView<CommonRecyclerView>(R.id.rv_voucher_scope_goods)
                rvVoucherScopeGoods.layoutManager = WrapLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                rvVoucherScopeGoods.setAdapter(adapter)
            }
        }
    }

}
