/*
 * Draws one red-envelope row in a list, with one binder object per state: active, expired and
 * otherwise unavailable. Each bindStyle first fills the shared fields through bindCommonFields and
 * then applies its own colors, backgrounds and overlay. The expired binder reuses the unavailable
 * one and only swaps the overlay image afterwards.
 */
package app.account.fragments

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RedEnvelopeSubItem
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.StringUtil

/**
 * 红包条目的UI绘制
 */
sealed class RedEnvelopeItemBinder {

    abstract fun bindStyle(holder: YBMBaseHolder, bean: RedEnvelopeSubItem)

    /**
     * 通用绘制
     */
    fun bindCommonFields(holder: YBMBaseHolder, bean: RedEnvelopeSubItem) {
        holder.setText(R.id.tvRedEnvelopeName, bean.templateName)
        //红包有效期提示
        holder.setText(R.id.tvRedEnvelopeDateRange, bean.validDateStr + "-" + bean.expireDateStr)
        //红包结余提示
        holder.setText(R.id.tvRedEnvelopeLeftToast, "剩余￥${bean.canUseMoney}")
        // The remaining-balance text is hidden by default, and only the active binder turns it
        // back on when its condition holds.
        holder.setVisible(R.id.tvRedEnvelopeLeftToast, false)
        //红包金额
        val amountText = SpannableStringBuilder("￥")
        // The 12dp size span covers just the currency sign. The amount appended afterwards lies
        // outside the exclusive span, so it keeps the view's own text size.
        amountText.setSpan(AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tvRedEnvelopeValue, amountText.append(StringUtil.trimTrailingZeros(CommonUtils.formatPriceString(bean.originMoney))))
    }

    /**
     * 可用，三种：支持线上线下使用，只可线上使用，只可线下使用
     */
    object ActiveRedEnvelopeBinder : RedEnvelopeItemBinder() {

        override fun bindStyle(holder: YBMBaseHolder, bean: RedEnvelopeSubItem) {
            bindCommonFields(holder, bean)
            holder.setTextColor(R.id.tvRedEnvelopeName, Color.parseColor("#B54A02"));
            holder.setTextColor(R.id.tvRedEnvelopeDateRange, Color.parseColor("#D47F47"));
            holder.setTextColor(R.id.tvRedEnvelopeValue, Color.parseColor("#FF0803"));

            holder.setVisible(R.id.btnRedEnvelopeGotoUse, true);
            //可用区域盖住不可用区域
            holder.setVisibleSafe(R.id.ivRedEnvelopeExpired, false);
            holder.itemView.setBackgroundResource(R.drawable.bg_my_red_envelope_active);
            holder.setImageResource(R.id.ivRedEnvelopeBg, R.drawable.bg_red_envelope);
            //剩余结存金额不为0 且 已使用金额大于0 才显示
            holder.setVisible(R.id.tvRedEnvelopeLeftToast, bean.canUseMoney != 0f && bean.usedMoney > 0f);
            holder.setTextColor(R.id.tvRedEnvelopeLeftToast, Color.parseColor("#C34F02"));
        }
    }

    /**
     * 已过期
     */
    object ExpiredRedEnvelopeBinder : RedEnvelopeItemBinder() {

        override fun bindStyle(holder: YBMBaseHolder, bean: RedEnvelopeSubItem) {
            // This must run first: the unavailable styling sets the overlay to the generic image,
            // and the next line replaces it with the expired icon.
            UnavailableRedEnvelopeBinder.bindStyle(holder, bean)
            holder.setImageResource(R.id.ivRedEnvelopeExpired, R.drawable.ic_expired_red_envolope);
        }
    }

    /**
     * 其它不可用状态
     */
    object UnavailableRedEnvelopeBinder : RedEnvelopeItemBinder() {

        override fun bindStyle(holder: YBMBaseHolder, bean: RedEnvelopeSubItem) {
            bindCommonFields(holder, bean);
            holder.setTextColor(R.id.tvRedEnvelopeName, Color.parseColor("#B1B1B1"));
            holder.setTextColor(R.id.tvRedEnvelopeDateRange, Color.parseColor("#B1B1B1"));
            holder.setTextColor(R.id.tvRedEnvelopeValue, Color.parseColor("#9E9E9E"));
            holder.setVisible(R.id.btnRedEnvelopeGotoUse, false);
            //不可用区域盖在可用区域上面
            holder.setVisibleSafe(R.id.ivRedEnvelopeExpired, true);
            holder.setImageResource(R.id.ivRedEnvelopeExpired, R.drawable.others);
            holder.itemView.setBackgroundResource(R.drawable.bg_my_red_envelope_not_active);
            holder.setImageResource(R.id.ivRedEnvelopeBg, R.drawable.bg_red_envelope_not_active);
        }
    }
}
