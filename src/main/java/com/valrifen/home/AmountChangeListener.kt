/*
 * Handles the quantity callback for one cart row. When a refresh is requested, it asks the cart to
 * reload through a RefreshCartAction. Otherwise it copies the shared amount into the row's
 * wrapper, recomputes the subtotal text for rows without step pricing, and redraws only that row.
 */
package com.valrifen.home

import android.text.SpannableStringBuilder
import com.valrifen.bean.cart.Level1ItemGoodsBeanAbs
import com.valrifen.bean.cart.Level1ItemGroupFooterBean
import com.valrifen.bean.cart.Level1ItemWrapper
import com.valrifen.bean.isStep
import com.valrifen.utils.PriceUtils
import kotlin.jvm.internal.Ref

internal class AmountChangeListener(
    private val params: HashMap<String, String>,
    private val adapter: CartItemAdapter3,
    private val amountRef: Ref.IntRef,
    private val wrapper: Level1ItemWrapper,
    private val position: Int
) : (Int?, Boolean) -> Unit {
    override fun invoke(count: Int?, needRefresh: Boolean) {
        if (needRefresh) {
            params["entrance"] = "购物车"
            // The entrance key is written into the caller's params map itself, so the same map,
            // now carrying that key, is handed to the reload.
            adapter.cartRequester.submit(RefreshCartAction(adapter, params))
        } else {
            // 只有当 amount > 0 时才处理
            if (amountRef.element > 0) {
                // The new amount is read from amountRef, which the caller shares, not from count;
                // a zero or negative value leaves the wrapper untouched and skips the redraw.
                wrapper.amount = amountRef.element.toString()

                // 更新小计价格
                if (wrapper is Level1ItemGroupFooterBean && !wrapper.rangePriceBean.isStep()) {
                    // Example: realPrice 12.5 and amount "3" give 37.5, shown as "小计 ¥" plus the
                    // formatted price; a null amount counts as 0.
                    val subtotal = wrapper.realPrice * (wrapper.amount?.toInt() ?: 0)
                    val subtotalSpannable = SpannableStringBuilder("小计 ¥" + PriceUtils.formatPriceString(subtotal.toString()))
                    wrapper.subtotal = subtotalSpannable.toString()
                } else if (wrapper is Level1ItemGoodsBeanAbs && !wrapper.rangePriceBean.isStep()) {
                    val subtotal = wrapper.unitPrice * (wrapper.amount?.toInt() ?: 0)
                    val subtotalSpannable = SpannableStringBuilder("小计 ¥" + PriceUtils.formatPriceString(subtotal.toString()))
                    // Goods rows keep the SpannableStringBuilder itself, while footer rows above
                    // store only its plain string.
                    wrapper.subtotal = subtotalSpannable
                }

                // 通知适配器更新当前 item
                adapter.notifyItemChanged(position)
            }
        }
    }
}
