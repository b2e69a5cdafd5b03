/*
 * Binds each row of a wealth list by choosing a WealthItemView subclass from the item's
 * wealthItemType, then lets that object both style the row and handle its click. convertItem
 * builds a fresh view object on every bind and calls its bind to fill the icon, the title and the
 * ivDes badge from the holder. It then replaces the row's click listener with one that forwards to
 * that same object's onItemClick. Bank card, virtual money and merchant rows open a fixed or
 * item-supplied route and log an AppTracker event. The Ping An loan row routes when the item has a
 * url and otherwise calls its callback; the other rows only pass the item to one of the optional
 * constructor callbacks, so a null callback makes that row's click do nothing.
 */
package com.valrifen.activity.jdpay.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import app.analytics.AppTracker
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.bean.MyWealthItem
import com.valrifen.utils.RoutersUtils
import text.bindItem
import app.common.DensityUtils

/**
 * Each nullable callback is a lambda with MyWealthItem as receiver and goes to the WealthItemView
 * of one type code only: pingAnCallback to 4, jdCallback to 5, nongCallback to 6, xydCallback to
 * 7, jinDieCallback to 8 and duXiaoManCallback to 9. The list goes straight to YBMBaseAdapter with
 * the row layout item_wealth_my.
 */
class MyWealthAdapter(
    list: MutableList<MyWealthItem>,
    private val pingAnCallback: (MyWealthItem.() -> Unit)? = null,
    private val jdCallback: (MyWealthItem.() -> Unit)? = null,
    private val nongCallback: (MyWealthItem.() -> Unit)? = null,
    private val xydCallback: (MyWealthItem.() -> Unit)? = null,
    private val jinDieCallback: (MyWealthItem.() -> Unit)? = null,
    private val duXiaoManCallback: (MyWealthItem.() -> Unit)? = null
) : YBMBaseAdapter<MyWealthItem>(R.layout.item_wealth_my, list) {
    override fun convertItem(helper: YBMBaseHolder?, item: MyWealthItem?) {
        // helper and item arrive nullable and go to bindItem as they are; inside its block the
        // holder is the receiver, passed on as this to bind, and bean is used as a non-null
        // MyWealthItem.
        helper.bindItem(item) { bean ->
            var itemView: WealthItemView? = null
            // Maps the type code to a row kind, for example wealthItemType 5 gives a JdItem
            // holding jdCallback; codes 4 to 9 carry their constructor callback, codes 1 to 3 need
            // none.
            when (bean.wealthItemType) {
                1 -> { //银行卡
                    itemView = WealthItemView.BankCardItem()
                }
                2 -> { //购物金
                    itemView = WealthItemView.VirtualMoneyItem()
                }
                3 -> { //商家收款码
                    itemView = WealthItemView.MerchantItem()
                }
                4 -> { //平安借款
                    itemView = WealthItemView.PingAnLoanItem(pingAnCallback)
                }
                5 -> { //京东支付
                    itemView = WealthItemView.JdItem(jdCallback)
                }
                6 -> { //农行易购金
                    itemView = WealthItemView.NongItem(nongCallback)
                }
                7 -> { //小赢贷
                    itemView = WealthItemView.XydItem(xydCallback)
                }
                8 -> { //金蝶电子支票
                    itemView = WealthItemView.JinDieItem(jinDieCallback)
                }
                9 -> {
                    itemView = WealthItemView.DuXiaoManItem(duXiaoManCallback)
                }
                else -> {
                }
            }
            // For an unmatched type code the safe call skips binding, so nothing in the row is set
            // on this pass.
            itemView?.bind(this, bean)
            // this.itemView is the holder's root view, not the local itemView above; each bind
            // replaces the previous listener, and for an unmatched code the click runs nothing.
            this.itemView.setOnClickListener {
                itemView?.onItemClick(bean)
            }
        }
    }

    /**
     * bind has to run before a subclass touches icon, title or ivDes, since those fields are
     * filled only there; onItemClick reads only the bean and the constructor callback.
     */
    sealed class WealthItemView {

        /**
         * Looked up from the holder on each bind; reading any of these three before bind has run
         * throws UninitializedPropertyAccessException.
         */
        lateinit var icon: ImageView
        lateinit var title: TextView
        lateinit var ivDes: TextView

        /**
         * Resets the shared badge view on every bind, because holders are recycled: white
         * background, no padding, bold, text from tips. Subclasses run this first and then override. Text
         * color is not reset here, so every subclass must set it itself.
         */
        open fun bind(holder: YBMBaseHolder, bean: MyWealthItem) {
            // These lookups need item_wealth_my to contain views with the ids ivIcon, tvTitle and
            // ivDes.
            icon = holder.getView<ImageView>(R.id.ivIcon)
            title = holder.getView<TextView>(R.id.tvTitle)
            ivDes = holder.getView<TextView>(R.id.ivDes)
            ivDes.setBackgroundResource(com.pingan.pabrlib.R.color.white)
            ivDes.setPadding(0, 0, 0, 0)
            ivDes.typeface = (Typeface.defaultFromStyle(Typeface.BOLD))
            ivDes.text = (bean.tips)
        }

        /**
         * Called from the row's click listener with the bean that was bound.
         */
        abstract fun onItemClick(bean: MyWealthItem)

        /**
         * Type 1; it is the only row that switches the badge back to normal weight.
         */
        class BankCardItem : WealthItemView() {
            override fun bind(holder: YBMBaseHolder, bean: MyWealthItem) {
                super.bind(holder, bean)
                icon.setImageResource(R.drawable.icon_sub_wealth_bankcard)
                title.text = bean.title
                ivDes.typeface = (Typeface.defaultFromStyle(Typeface.NORMAL))
                ivDes.setTextColor(Color.parseColor("#9494A6"))
            }

            // Ignores the bean: the route is fixed, and the tracking event is sent after opening
            // it.
            override fun onItemClick(bean: MyWealthItem) {
                RoutersUtils.open("ybmpage://bankcard")
                AppTracker.trackEvent("my_bank_card_click")
            }
        }

        /**
         * Type 2, with plain #676773 badge text like MerchantItem and NongItem.
         */
        class VirtualMoneyItem : WealthItemView() {
            override fun bind(holder: YBMBaseHolder, bean: MyWealthItem) {
                super.bind(holder, bean)
                icon.setImageResource(R.drawable.icon_sub_wealth_my_prepayment_new)
                title.text = bean.title
                ivDes.setTextColor(Color.parseColor("#676773"))
            }

            override fun onItemClick(bean: MyWealthItem) {
                RoutersUtils.open("ybmpage://myvirtualmoney")
                AppTracker.trackEvent("my_shopping_gold_click")
            }
        }

        /**
         * Type 3; unlike the fixed routes of types 1 and 2, its click target comes from
         * bean.reqUrl.
         */
        class MerchantItem : WealthItemView() {
            override fun bind(holder: YBMBaseHolder, bean: MyWealthItem) {
                super.bind(holder, bean)
                icon.setImageResource(R.drawable.icon_sub_wealth_persion_pa_qr_code)
                title.text = bean.title
                ivDes.setTextColor(Color.parseColor("#676773"))
            }

            override fun onItemClick(bean: MyWealthItem) {
                RoutersUtils.open(bean.reqUrl)
                AppTracker.trackEvent("my_ping_an_merchant_click")
            }
        }

        /**
         * Type 4; the badge is drawn as a pill with the bg_loan background, white text and 8 dp
         * side and 2 dp top and bottom padding, the same look as JdItem and the state 0 case of
         * JinDieItem and DuXiaoManItem.
         */
        class PingAnLoanItem(private val pingAnCallback: (MyWealthItem.() -> Unit)?) : WealthItemView() {
            override fun bind(holder: YBMBaseHolder, bean: MyWealthItem) {
                super.bind(holder, bean)
                icon.setImageResource(R.drawable.icon_sub_wealth_persion_pa_loan)
                title.text = bean.title
                ivDes.setBackgroundResource(R.drawable.bg_loan)
                ivDes.setTextColor(Color.parseColor("#ffffff"))
                // The dp values are converted through BaseYBMApp's current activity on each bind;
                // the argument order is left, top, right, bottom.
                ivDes.setPadding(
                    DensityUtils.dp2px(BaseYBMApp.getApp().currActivity, 8f),
                    DensityUtils.dp2px(BaseYBMApp.getApp().currActivity, 2f),
                    DensityUtils.dp2px(BaseYBMApp.getApp().currActivity, 8f),
                    DensityUtils.dp2px(BaseYBMApp.getApp().currActivity, 2f)
                )
            }

            override fun onItemClick(bean: MyWealthItem) {
                // Without a url the loan entry is handled by the caller
                if (bean.reqUrl.isNullOrEmpty()) {
                    pingAnCallback?.invoke(bean)
                } else {
                    RoutersUtils.open(bean.reqUrl)
                }
                // The event is logged on both paths, including when pingAnCallback is null and the
                // click otherwise does nothing.
                AppTracker.trackEvent("my_ping_an_loan_click")
            }
        }

        /**
         * Type 5, with the same pill badge as PingAnLoanItem.
         */
        class JdItem(private val jdCallback: (MyWealthItem.() -> Unit)?) : WealthItemView() {
            override fun bind(holder: YBMBaseHolder, bean: MyWealthItem) {
                super.bind(holder, bean)
                icon.setImageResource(R.drawable.icon_sub_wealth_bind_jd)
                title.text = bean.title
                ivDes.setBackgroundResource(R.drawable.bg_loan)
                ivDes.setTextColor(Color.parseColor("#ffffff"))
                ivDes.setPadding(
                    DensityUtils.dp2px(BaseYBMApp.getApp().currActivity, 8f),
                    DensityUtils.dp2px(BaseYBMApp.getApp().currActivity, 2f),
                    DensityUtils.dp2px(BaseYBMApp.getApp().currActivity, 8f),
                    DensityUtils.dp2px(BaseYBMApp.getApp().currActivity, 2f)
                )
            }

            /**
             * Only forwards to jdCallback: no route is opened and no event is logged.
             */
            override fun onItemClick(bean: MyWealthItem) {
                jdCallback?.invoke(bean)
            }
        }

        /**
         * Type 6; the click does nothing when nongCallback is null.
         */
        class NongItem(private val nongCallback: (MyWealthItem.() -> Unit)?) : WealthItemView() {
            override fun bind(holder: YBMBaseHolder, bean: MyWealthItem) {
                super.bind(holder, bean)
                icon.setImageResource(R.drawable.icon_sub_wealth_bind_nong_new)
                title.text = bean.title
                ivDes.setTextColor(Color.parseColor("#676773"))
            }

            override fun onItemClick(bean: MyWealthItem) {
                nongCallback?.invoke(bean)
            }
        }

        /**
         * Type 7; plain #676773 badge text in bold, with the click forwarded to xydCallback.
         */
        class XydItem(private val xydCallback: (MyWealthItem.() -> Unit)?) : WealthItemView() {
            override fun bind(holder: YBMBaseHolder, bean: MyWealthItem) {
                super.bind(holder, bean)
                icon.setImageResource(R.drawable.icon_sub_wealth_bind_xyd_new)
                title.text = bean.title
                ivDes.setTextColor(Color.parseColor("#676773"))
                ivDes.typeface = (Typeface.defaultFromStyle(Typeface.BOLD))
            }

            override fun onItemClick(bean: MyWealthItem) {
                xydCallback?.invoke(bean)
            }
        }

        /**
         * Type 8; the badge look depends on bean.state, while its text stays bean.tips from the
         * base bind.
         */
        class JinDieItem(private val jinDieCallback: (MyWealthItem.() -> Unit)?) : WealthItemView() {
            override fun bind(holder: YBMBaseHolder, bean: MyWealthItem) {
                super.bind(holder, bean)
                icon.setImageResource(R.drawable.icon_sub_wealth_bind_eep)
                // For example state 0 gives the white pill, states 4 and 9 bold #FF2A00 text,
                // state 3 bold #333333 text, and any other state, such as 1, plain #676773 text;
                // the base bind has already reset background and padding, so only state 0 changes
                // them.
                when (bean.state) {
                    0 -> {
                        ivDes.setBackgroundResource(R.drawable.bg_loan)
                        ivDes.setTextColor(Color.parseColor("#ffffff"))
                        ivDes.setPadding(
                            DensityUtils.dp2px(BaseYBMApp.getApp().currActivity, 8f),
                            DensityUtils.dp2px(BaseYBMApp.getApp().currActivity, 2f),
                            DensityUtils.dp2px(BaseYBMApp.getApp().currActivity, 8f),
                            DensityUtils.dp2px(BaseYBMApp.getApp().currActivity, 2f)
                        )
                    }

                    3 -> {
                        ivDes.setTextColor(Color.parseColor("#333333"))
                        ivDes.typeface = (Typeface.defaultFromStyle(Typeface.BOLD))
                    }

                    9 -> {
                        ivDes.setTextColor(Color.parseColor("#FF2A00"))
                        ivDes.typeface = (Typeface.defaultFromStyle(Typeface.BOLD))
                    }

                    4 -> {
                        ivDes.setTextColor(Color.parseColor("#FF2A00"))
                        ivDes.typeface = (Typeface.defaultFromStyle(Typeface.BOLD))
                    }
                    else -> {
                        ivDes.setTextColor(Color.parseColor("#676773"))
                    }
                }
                // Set after the state branch here but before it in DuXiaoManItem; the order has no
                // effect because no branch touches title.
                title.text = bean.title
            }


            override fun onItemClick(bean: MyWealthItem) {
                jinDieCallback?.invoke(bean)
            }
        }

        /**
         * Type 9; its badge follows the same state table as JinDieItem.
         */
        class DuXiaoManItem(private val duXiaoManCallback: (MyWealthItem.() -> Unit)?) : WealthItemView() {
            override fun bind(holder: YBMBaseHolder, bean: MyWealthItem) {
                super.bind(holder, bean)
                icon.setImageResource(R.drawable.icon_sub_wealth_bind_dxm)
                title.text = bean.title
                // This when is a separate copy of the one in JinDieItem, so a change to one
                // state's look there does not reach this row.
                when (bean.state) {
                    0 -> {
                        ivDes.setBackgroundResource(R.drawable.bg_loan)
                        ivDes.setTextColor(Color.parseColor("#ffffff"))
                        ivDes.setPadding(
                            DensityUtils.dp2px(BaseYBMApp.getApp().currActivity, 8f),
                            DensityUtils.dp2px(BaseYBMApp.getApp().currActivity, 2f),
                            DensityUtils.dp2px(BaseYBMApp.getApp().currActivity, 8f),
                            DensityUtils.dp2px(BaseYBMApp.getApp().currActivity, 2f)
                        )
                    }

                    3 -> {
                        ivDes.setTextColor(Color.parseColor("#333333"))
                        ivDes.typeface = (Typeface.defaultFromStyle(Typeface.BOLD))
                    }

                    9 -> {
                        ivDes.setTextColor(Color.parseColor("#FF2A00"))
                        ivDes.typeface = (Typeface.defaultFromStyle(Typeface.BOLD))
                    }

                    4 -> {
                        ivDes.setTextColor(Color.parseColor("#FF2A00"))
                        ivDes.typeface = (Typeface.defaultFromStyle(Typeface.BOLD))
                    }
                    else -> {
                        ivDes.setTextColor(Color.parseColor("#676773"))
                    }
                }
            }

            /**
             * Only forwards to duXiaoManCallback; nothing is logged.
             */
            override fun onItemClick(bean: MyWealthItem) {
                duXiaoManCallback?.invoke(bean)
            }
        }
    }
}
