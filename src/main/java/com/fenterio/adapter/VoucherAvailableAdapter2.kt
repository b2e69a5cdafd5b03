/*
 * Draws one voucher card per list item and keeps track of which vouchers the user has picked,
 * reporting the picks to the Handler passed in. convertItem styles each card by the tab fixed at
 * construction, fills in the amount, limits, reason and tip text, then calls bindSelectClick to
 * wire the card click. On tab 0 a click flips the bean's isSelected and calls
 * sendSelectedVouchers, which scans every row and posts the selection as JSON. The owner must set
 * payableAmount and selectedVoucherTotal before clicks happen, because this class reads them but
 * never assigns them.
 */
package com.fenterio.adapter

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.pingan.pabrlib.R
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.VoucherListBean
import com.valrifen.common.CommonDialog2
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.DateUtils
import com.valrifen.utils.DecimalMath
import com.valrifen.utils.setCouponTagByType
import com.valrifen.utils.setShopTagLarge

/**
 * Cards are styled from tabType, and selection messages go to handler with what set to
 * selectMessageWhat.
 */
class VoucherAvailableAdapter2(layoutResId: Int, listData: List<VoucherListBean>, _mTab: Int, private val handler: Handler) : YBMBaseAdapter<VoucherListBean>(layoutResId, listData) {
    //应付
    var payableAmount = 0.0
    //已选优惠券总和
    var selectedVoucherTotal = 0.0
    private val cancelMessageWhat = 10
    /**
     * The what code on every selection message, so the receiving handler must check for 20.
     */
    private val selectMessageWhat = 20
    /**
     * 堆叠提示
     */
    var stackHint = "请先取消同类型叠加券"
    /**
     * Only 0 and 1 are handled. With any other value both styling branches are skipped, so colours
     * and checkbox visibility keep whatever the layout or a recycled view already had.
     */
    private val tabType = _mTab
    /**
     * Called for each bound row. Every styling branch sets all the colours again, because recycled
     * holders keep the previous row's colours.
     */
    override fun convertItem(helper: YBMBaseHolder, item: VoucherListBean) {
        val tvRmb = helper.getView<TextView>(R.id.tv_PriceUnit)
        val tvDiscount = helper.getView<TextView>(R.id.tv_discount_unit)
        val tvPrice = helper.getView<TextView>(R.id.tv_coupon_amount)
        val tvLimitPrice = helper.getView<TextView>(R.id.tv_coupon_full_reduce)
        val vLeft = helper.getView<ConstraintLayout>(R.id.cl_goods_coupon_bg_left)
        val tvTypeTitle = helper.getView<TextView>(R.id.tv_coupon_title)
        val tvVoucherTitle = helper.getView<TextView>(R.id.tv_coupon_subtitle)
        val tvVoucherDesc = helper.getView<TextView>(R.id.tv_coupon_limit)
        val tvCutPrice = helper.getView<TextView>(R.id.tv_coupon_full_reduce_max)
        val vDivider = helper.getView<View>(R.id.coupon_divider)
        //优惠券标题
        tvVoucherTitle.text = item.voucherTitle
        //优惠券优惠说明
        tvVoucherDesc.text = item.voucherScope
        // On tab 1 every card is greyed and its checkbox is hidden. A click listener is still
        // attached, but it does nothing unless tabType is 0.
        if (tabType == 1) {
            tvTypeTitle.setTextColor(ContextCompat.getColor(mContext, R.color.c_c6c6cd))
            tvVoucherTitle.setTextColor(ContextCompat.getColor(mContext, R.color.c_c6c6cd))
            tvVoucherDesc.setTextColor(ContextCompat.getColor(mContext, R.color.c_c6c6cd))
            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.c_c6c6cd))
            tvRmb.setTextColor(ContextCompat.getColor(mContext, R.color.c_c6c6cd))
            tvDiscount.setTextColor(ContextCompat.getColor(mContext, R.color.c_c6c6cd))
            tvLimitPrice.setTextColor(ContextCompat.getColor(mContext, R.color.c_c6c6cd))
            tvCutPrice.setTextColor(ContextCompat.getColor(mContext, R.color.c_c6c6cd))
            val checkBox = helper.getView<CheckBox>(R.id.cb_box)
            checkBox.visibility = View.GONE
            //店铺券标签
            setShopTagLarge(mContext, tvTypeTitle, R.drawable.shape_label_coupon_shop,
                    R.color.white, item.getShopName(), item.voucherTypeDesc)
            //分割线
            vDivider.background = mContext.resources.getDrawable(R.drawable.bg_dash_voucher)
            vLeft.background = mContext.resources.getDrawable(R.drawable.shape_voucher_shop_unavailable)
        }
        //可用券
        else if (tabType == 0) {
            // On tab 0 the bean's canSelected picks between the red styling with a type tag and
            // the grey shop styling.
            if (item.canSelected) {
                tvTypeTitle.setTextColor(ContextCompat.getColor(mContext, com.valrifen.xyyreport.R.color.text_292933))
                tvVoucherTitle.setTextColor(ContextCompat.getColor(mContext, com.valrifen.xyyreport.R.color.text_292933))
                tvVoucherDesc.setTextColor(ContextCompat.getColor(mContext, R.color.text_9c9ca6))
                tvPrice.setTextColor(mContext.resources.getColor(R.color.c_ee2a3b))
                tvRmb.setTextColor(mContext.resources.getColor(R.color.c_ee2a3b))
                tvDiscount.setTextColor(mContext.resources.getColor(R.color.c_ee2a3b))
                tvLimitPrice.setTextColor(mContext.resources.getColor(R.color.c_ee2a3b))
                tvCutPrice.setTextColor(mContext.resources.getColor(R.color.c_ee2a3b))
                //通用标签
                setCouponTagByType(mContext, item.voucherType, item.shopName, item.voucherTypeDesc, tvTypeTitle)
                //分割线
                vDivider.background = mContext.resources.getDrawable(R.drawable.bg_dash_voucher_shap)
                vLeft.background = mContext.resources.getDrawable(R.drawable.shape_voucher_shop_available)
            } else {
                tvTypeTitle.setTextColor(ContextCompat.getColor(mContext, R.color.c_c6c6cd))
                tvVoucherTitle.setTextColor(ContextCompat.getColor(mContext, R.color.c_c6c6cd))
                tvVoucherDesc.setTextColor(ContextCompat.getColor(mContext, R.color.c_c6c6cd))
                tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.c_c6c6cd))
                tvRmb.setTextColor(ContextCompat.getColor(mContext, R.color.c_c6c6cd))
                tvDiscount.setTextColor(ContextCompat.getColor(mContext, R.color.c_c6c6cd))
                tvLimitPrice.setTextColor(ContextCompat.getColor(mContext, R.color.c_c6c6cd))
                tvCutPrice.setTextColor(ContextCompat.getColor(mContext, R.color.c_c6c6cd))
                //店铺券标签
                setShopTagLarge(mContext, tvTypeTitle, R.drawable.shape_label_coupon_shop,
                        R.color.white, item.getShopName(), item.voucherTypeDesc)
                //分割线
                vDivider.background = mContext.resources.getDrawable(R.drawable.bg_dash_voucher)
                vLeft.background = mContext.resources.getDrawable(R.drawable.shape_voucher_shop_unavailable)
            }
            // The checkbox is shown on tab 0 whether or not the item can be picked. Whether it can
            // be ticked is set later in bindSelectClick.
            val checkBox = helper.getView<CheckBox>(R.id.cb_box)
            checkBox.visibility = View.VISIBLE
        }

        //优惠券不可用原因
        val tvUnusableReason = helper.getView<TextView>(R.id.tv_unusable_reason)
        // The reason row is shown only when the reason is non-empty, so both null and "" hide it.
        helper.setVisible(R.id.tv_unusable_reason,!TextUtils.isEmpty(item.canNotUseReason))
        // A null reason becomes "", so the TextView never receives null.
        var userReason: String? = ""
        if (item.canNotUseReason != null) {
            userReason = item.canNotUseReason
        }
        //不可用原因
        tvUnusableReason.text = userReason


        //现金券和折扣券
        if (item.voucherState == 1) {
            // When voucherState is 1 the card shows the discount text with the discount unit. Any
            // other state shows moneyInVoucher with the currency unit.
            tvRmb.visibility = View.GONE
            tvDiscount.visibility = View.VISIBLE
            // A null discount is shown as empty text.
            var discount: String? = ""
            if (item.discount != null) {
                discount = item.discount
            }
            tvPrice.text = discount
        } else {
            tvRmb.visibility = View.VISIBLE
            tvDiscount.visibility = View.GONE
            tvPrice.text = CommonUtils.formatInteger(item.moneyInVoucher)
        }
        //example :可满足多张/周期内仅可用1张
        val isExample = !TextUtils.isEmpty(item.voucherDemo)
        //最高优惠金额说明是否为空
        val isFullReduce = item.maxMoneyInVoucherDesc == null || item.maxMoneyInVoucherDesc.isEmpty()
        /**
         * 没有券的使用说明就拿有效期显示
         * 最高优惠金额说明为空则不显示
         */
        if (!isFullReduce) {
            // The maximum-discount line appears only when its description is non-empty.
            tvCutPrice.visibility = View.VISIBLE
            tvCutPrice.text = item.maxMoneyInVoucherDesc
        } else {
            tvCutPrice.visibility = View.GONE
        }
        // voucherDemo is used as the tip when present. Otherwise the tip is the validity range,
        // made of the two formatDotDate results joined by a hyphen.
        if (isExample) {
            helper.setText(R.id.tv_biz_tip, item.voucherDemo)
        } else {
            helper.setText(R.id.tv_biz_tip, DateUtils.formatDotDate(item.validDate) + "-" + DateUtils.formatDotDate(item.expireDate))
        }
        //满多少可用/等多少以下可用
        helper.setText(R.id.tv_coupon_full_reduce, item.minMoneyToEnableDesc)
        //点击choose选择优惠券
        bindSelectClick(helper, item)
    }

    /**
     * 选中点击事件
     */
    private fun bindSelectClick(helper: YBMBaseHolder, itemBean: VoucherListBean) {
        // The checkbox is never toggled by this code. Its checked state reflects isSelected from
        // the last bind and stands for the state before the click.
        val layoutItem = helper.getView<ConstraintLayout>(R.id.card_view)
        val checkBox = helper.getView<CheckBox>(R.id.cb_box)
        // A bean that can't be picked gets a disabled checkbox, but the card click still runs and
        // shows stackHint.
        checkBox.isEnabled = itemBean.canSelected
        checkBox.isChecked = itemBean.isSelected
        // The listener is replaced on every bind, so it always holds this row's bean and checkbox
        // rather than a recycled row's.
        layoutItem.setOnClickListener {
            if (tabType == 0) {
                if (!itemBean.canSelected) {
                    ToastUtils.showShort(stackHint)
                    return@setOnClickListener
                }
                //叠加券且未选中
                if (itemBean.voucherType == 6) {
                    // The payable check runs only when a type 6 voucher is being added, not when
                    // it is removed. For example, with a total of 80 and a payable of 100, adding
                    // 30 gives 110, so the dialog appears. Adding 20 gives exactly 100, which is
                    // not greater, so the voucher is selected without a prompt.
                    if (!checkBox.isChecked) {
                        //总额是否大于应付
                        val isTotalGtPayable = DecimalMath.add2(selectedVoucherTotal, itemBean.moneyInVoucher) > payableAmount
                        // Marked selected only when the total stays within the payable amount.
                        // Otherwise the positive button marks it and sends the list.
                        itemBean.isSelected = !isTotalGtPayable
                        // When the total goes over, isSelected stays false and nothing is sent
                        // until the user picks a dialog button.
                        if (isTotalGtPayable) {
                            val dialog = CommonDialog2(mContext)
                            // Giving up clears both the checkbox and the bean and sends nothing,
                            // so the reported selection is unchanged.
                            dialog.addNegativeButton("放弃使用") { dialog, which ->
                                checkBox.isChecked = false
                                //取消选中
                                itemBean.isSelected = false
                                dialog?.dismiss()
                            }
                            // Confirming marks the bean and reports the full selection, so a total
                            // above the payable amount is allowed.
                            dialog.addPositiveButton("确定使用") { dialog, which ->
                                itemBean.isSelected = true
                                //发送优惠券列表
                                sendSelectedVouchers()
                                dialog?.dismiss()
                            }
                            dialog.setMessage("选中的叠加券优惠金额已超过应付总额，是否确认使用")
                            // Touching outside the dialog doesn't dismiss it.
                            dialog.setCanceledOnTouchOutside2(false)
                            //消息框标题
                            dialog.setTitle(null)
                            dialog.show()
                            // Returning here skips the toggle below. Otherwise the bean would be
                            // flipped and sent before the user has answered.
                            return@setOnClickListener
                        }
                    }
                }
                // Flips the bean relative to the displayed state. For a type 6 voucher that passed
                // the check, isSelected was already set true above, and this line sets it true
                // again.
                itemBean.isSelected = !checkBox.isChecked
                //发送优惠券列表
                sendSelectedVouchers()
            }
        }
    }

    /**
     * 发送优惠券列表
     */
    fun sendSelectedVouchers() {
        // The map is rebuilt from every row on each call, so it holds the whole current selection
        // rather than the change. Each entry maps the voucher id as a string to
        // "shopCode:shopPatternCode", and if two beans share an id the later one wins. With
        // nothing selected the JSON is {}.
        val selectMaps = HashMap<String, String>()
        // Assumes the adapter's data can be cast to a MutableList. The list is only read here.
        val list = data as MutableList<VoucherListBean>
        for (bean in list) {
            if (bean.isSelected) {
                selectMaps[bean.id.toString()] = bean.shopCode + ":" + bean.shopPatternCode
            }
        }
        val selectMapsParam = Gson().toJson(selectMaps)
        // The JSON string travels as the message obj, so the receiver must cast obj to String.
        handler.sendMessage(handler.obtainMessage(selectMessageWhat, selectMapsParam))
    }

}
