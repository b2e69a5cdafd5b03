/*
 * Binds a flash-sale (seckill) goods row in a RecyclerView on top of the shared goods-list bind
 * item, whose binding steps call the overridden hooks. releaseCountDown leads to bindSeckillState.
 * That method shows the sale block and progress, cancels any earlier timer stored for this holder
 * and may start a SeckillCountDownTimer. When the timer ends it moves the sale status from 0 to 1
 * or from 1 to 2 and asks the adapter to rebind the row. Much of the output depends on
 * isSearchProduct(): the search layout gets its own cart button, price styling and the full tag
 * list.
 */
package app.goods.seckill

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.pingan.pabrlib.R
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.bean.RowsBean
import com.valrifen.bean.TagBean
import com.valrifen.utils.BigTextUtils
import com.valrifen.view.ProductEditLayoutNew
import com.valrifen.view.ShopNameWithTagView
import com.fenterio.adapter.goodslist.AbstractGoodsListAdapterNewBindItem
import com.fenterio.views.SeckillTimeView

open class SeckillGoodsBindItem(
    mContext: Context,
    baseViewHolder: YBMBaseHolder,
    rowsBean: RowsBean,
    countDownTimerMap: SparseArray<CountDownTimer>,
    adapter: RecyclerView.Adapter<*>,
    isAddCartShowPopupWindow: Boolean
) : AbstractGoodsListAdapterNewBindItem(
    mContext,
    baseViewHolder,
    rowsBean,
    countDownTimerMap,
    isAddCartShowPopupWindow
) {

    /**
     * This is the timer map handed in by the caller, keyed by the holder's hash code, so a later
     * bind of the same holder can find and cancel its running timer.
     */
    private val countDownTimers: SparseArray<CountDownTimer> = countDownTimerMap
    /**
     * It is public so SeckillCountDownTimer can reach the adapter and refresh this row's position
     * when a sale phase ends.
     */
    val recyclerAdapter: RecyclerView.Adapter<*>

    init {
        this.recyclerAdapter = adapter
    }

    /**
     * This only acts in the search layout. The edit layout is hidden and the cart button takes its
     * place. While the status is 1, a tap on the cart button forwards a click to the edit layout's
     * ll_add view, so adding to the cart still goes through that layout.
     */
    private fun refreshActionButton() {
        if (!isSearchProduct()) return
        val editLayout = holder.getView<ProductEditLayoutNew>(R.id.el_layout)
        val actSk = goodsBean.actSk
        val status = actSk?.status
        val targetVisibility = when (status) {
            0 -> 3
            1 -> View.VISIBLE
            else -> View.INVISIBLE
        }
        if (status == 1 && editLayout?.visibility == View.VISIBLE) {
            editLayout.visibility = View.INVISIBLE
        } else {
            editLayout?.visibility = View.GONE
        }
        // A failed lookup counts as an absent view, so layouts without the floating add label are
        // skipped.
        val addFloat = (try {
            holder.getView<View>(R.id.tv_add_float)
        } catch (e: Exception) {
            null
        }) as TextView?
        addFloat?.visibility = View.INVISIBLE
        bindCartView(R.id.tv_goods_cart, targetVisibility) {
            if (status == 1) {
                editLayout?.findViewById<View?>(R.id.ll_add)?.performClick()
            }
        }
        refreshCartView(R.id.tv_goods_cart)
    }

    /**
     * Switches the price view between a wrapping form (one to two lines, wrap-content height, no
     * ellipsis) and a single ellipsized line. Only the search layout gets a fixed single-line
     * height: 34dp when large, otherwise 30dp. The layout params are assigned again so the height
     * change applies.
     */
    private fun applyPriceTextStyle(tvPrice: TextView, multiLine: Boolean, large: Boolean) {
        if (multiLine) {
            tvPrice.setSingleLine(false)
            tvPrice.minLines = 1
            tvPrice.maxLines = 2
            tvPrice.ellipsize = null
            (tvPrice.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                tvPrice.layoutParams = it
            }
        } else {
            tvPrice.setSingleLine(true)
            tvPrice.maxLines = 1
            tvPrice.ellipsize = TextUtils.TruncateAt.END
            if (isSearchProduct()) {
                (tvPrice.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.height = context.resources.getDimensionPixelSize(
                        if (large) R.dimen.pabr_dimen34dp else R.dimen.pabr_dimen30dp
                    )
                    tvPrice.layoutParams = it
                }
            }
        }
    }

    /**
     * lastTime is the surplus time minus the time elapsed since responseLocalTime. For example, a
     * surplus of 60000 ms with a response 10000 ms old leaves 50000 ms. With no actSk, lastTime
     * comes out negative, so no timer starts.
     */
    private fun bindSeckillState(holder: YBMBaseHolder, bean: RowsBean) {
        val timeView: SeckillTimeView? =
            holder.getView<SeckillTimeView>(R.id.spllTimeView)
        holder.getView<ConstraintLayout>(R.id.llSecKill).visibility = View.VISIBLE
        val currentTime = System.currentTimeMillis()
        val actSk = bean.actSk
        val localTime = currentTime - (actSk?.responseLocalTime ?: 0L)
        val lastTime = (actSk?.getSurplusTime() ?: 0L) - localTime

        // Any timer left on this holder from an earlier bind is cancelled and removed first, so it
        // stops updating the reused views.
        val countDownTimer = countDownTimers.get(holder.hashCode())
        if (countDownTimer != null) {
            countDownTimer.cancel()
            countDownTimers.remove(holder.hashCode())
        }

        val shopNameWithTagView = holder.getView<ShopNameWithTagView>(R.id.tvShopName)
        val displayTags = getDisplayTags()
        shopNameWithTagView?.visibility = if (displayTags.isEmpty()) View.GONE else View.VISIBLE
        shopNameWithTagView?.setTags(displayTags)

        // 隐藏特定控件
        shopNameWithTagView.visibility = View.GONE
        holder.getView<ImageView>(R.id.du_infopay)?.visibility = View.GONE
        holder.getView<TextView>(R.id.tv_cut_info)?.visibility = View.GONE
        holder.getView<ProductEditLayoutNew>(R.id.el_layout)?.visibility =
            if (bean.actSk?.status == 1) View.VISIBLE else View.GONE
        holder.getView<TextView>(R.id.tv_month_sale)?.visibility = View.GONE
        if (!isSearchProduct()) {
            holder.getView<TextView>(2131301227)?.visibility = View.GONE
        }
        holder.getView<LinearLayout>(R.id.ll_coupon)?.visibility = View.GONE

        // 进度
        holder.getView<SeekBar>(R.id.pb_progress)?.progress = actSk?.percentage ?: 0
        holder.getView<SeekBar>(R.id.pb_progress)?.isEnabled = false

        // 商品状态为 2、4 或无可售库存时，秒杀状态置为 2
        if (bean.getStatus() == 2 || bean.getStatus() == 4 || bean.getAvailableQty() <= 0) {
            actSk?.status = 2
        }

        // 剩余时间不小于0且状态为0或1时，才进行倒计时
        if (lastTime >= 0 && ((actSk?.status == 0) || (actSk?.status == 1))) {
            val seckillCountDownTimer = SeckillCountDownTimer(
                lastTime,
                timeView,
                bean,
                holder,
                this
            )
            countDownTimers.put(holder.hashCode(), seckillCountDownTimer)
            seckillCountDownTimer.start()
        }

        // 状态为2时刷新倒计时展示
        if (actSk?.status == 2) {
            timeView?.setCountDownData(bean)
        }

        refreshActionButton()
    }

    /**
     * Re-binding the sale state after the parent's release restarts the countdown from the bean's
     * current data.
     */
    override fun releaseCountDown() {
        super.releaseCountDown()
        bindSeckillState(holder, goodsBean)
    }

    /**
     * bindControlState runs first. In search, goods with no control title or with control type 5
     * get the seckill cart button, and other controlled goods go through handleCartAndReminder.
     */
    override fun bindQualificationState() {
        super.bindQualificationState()
        bindControlState()
        if (isSearchProduct()) {
            if (goodsBean.controlTitle.isNullOrEmpty() || goodsBean.controlType == 5) {
                refreshActionButton()
            } else {
                handleCartAndReminder()
            }
        }
    }

    /**
     * The discount price is shown only when no control title blocks it (or the control type is 5,
     * or a qualification upload is needed), stock is above zero and the text is non-empty. For
     * example, availableQty 0 hides it whatever the text says.
     */
    override fun bindDiscountPrice() {
        val tv = holder.getView<TextView>(R.id.tv_price_after_discount)
        val show = (!goodsBean.isControlTitle || goodsBean.controlType == 5 || goodsBean.needUploadQualification) && goodsBean.availableQty > 0 &&
                !goodsBean.showPriceAfterDiscount?.toString().isNullOrEmpty()
        if (show) {
            tv.visibility = View.VISIBLE
            tv.text = goodsBean.showPriceAfterDiscount
        } else {
            tv.visibility = View.GONE
        }
    }

    override fun bindGoodsName() {
        super.bindGoodsName()
        holder.getView<TextView>(R.id.tv_drug_name).setMaxLines(2)
    }

    /**
     * Outside search, this sets the plain price and hides the salesman icon and tv_price_new. In
     * search, big-text mode with a live sale (status 1) lets the price wrap to two lines;
     * otherwise it stays on one line. Big-text mode sets the bean's price sizes to 19 and 15 in
     * both branches.
     */
    override fun bindPrice(priceFlag: Boolean, largeFlag: Boolean) {
        val isBigTextMode = BigTextUtils.isBigTextMode(context)
        goodsBean.useSearchProductOPPriceStyle = isSearchProduct()
        if (!isSearchProduct()) {
            if (isBigTextMode) {
                goodsBean.bigPriceTextSize = 19
                goodsBean.bigPriceEndTextSize = 15
            }
            holder.setText(R.id.tv_product_price, goodsBean.getShowPriceStrNew(priceFlag))
            holder.setVisible(R.id.iv_salesman, false)
            val priceNew = (try {
                holder.getView<View>(R.id.tv_price_new)
            } catch (e: Exception) {
                null
            }) as TextView?
            priceNew?.visibility = View.GONE
            return
        }
        if (isBigTextMode) {
            goodsBean.bigPriceTextSize = 19
            goodsBean.bigPriceEndTextSize = 15
        }
        val isSaleActive =
            isBigTextMode && goodsBean.actSk != null && goodsBean.actSk.status == 1
        val productPriceView =
            holder.getView<TextView>(R.id.tv_product_price)
        applyPriceTextStyle(productPriceView, isSaleActive, isBigTextMode)
        productPriceView.text = goodsBean.getShowPriceStrNew(priceFlag, isSaleActive)
        holder.setVisible(R.id.iv_salesman, false)
        val priceNew = (try {
            holder.getView<View>(R.id.tv_price_new)
        } catch (e: Exception) {
            null
        }) as TextView?
        priceNew?.visibility = View.GONE
    }

    override fun bindSpec() {
        super.bindSpec()
        if (isSearchProduct()) {
            holder.setGone(R.id.iv_special_select_flag, false)
        }
    }

    /**
     * A control title hides the price label, edit layout, sale timer and progress bar. The type-5
     * block runs after it, so for type 5 the timer and progress show again, and outside search the
     * price label and edit layout do too.
     */
    fun bindControlState() {
        if (!TextUtils.isEmpty(goodsBean.controlTitle)) {
            val priceNew = (try {
                holder.getView<View>(R.id.tv_price_new)
            } catch (e: Exception) {
                null
            }) as TextView?
            priceNew?.visibility = View.GONE
            holder.getView<ProductEditLayoutNew>(R.id.el_layout).visibility =
                View.GONE
            holder.getView<SeckillTimeView>(R.id.spllTimeView).visibility = View.GONE
            holder.getView<SeekBar>(R.id.pb_progress).visibility = View.GONE
        }
        if (goodsBean.controlType == 5) {
            val priceNew = (try {
                holder.getView<View>(R.id.tv_price_new)
            } catch (e: Exception) {
                null
            }) as TextView?
            priceNew?.visibility = if (isSearchProduct()) View.GONE else View.VISIBLE
            holder.getView<ProductEditLayoutNew>(R.id.el_layout).visibility =
                if (isSearchProduct()) View.GONE else View.VISIBLE
            holder.getView<SeckillTimeView>(R.id.spllTimeView).visibility =
                View.VISIBLE
            holder.getView<SeekBar>(R.id.pb_progress).visibility = View.VISIBLE
        }
    }

    /**
     * The search layout shows every tag; other layouts take at most the first two, so five tags
     * give tags 0 and 1. subList returns a view backed by the list, not a copy.
     */
    override fun getDisplayTags(): MutableList<TagBean> {
        val list = tagList
        if (isSearchProduct()) return list
        return if (list.size > 2) list.subList(0, 2) else list
    }

    /**
     * Counts down in one-second steps. Each tick redraws the time view from the bean. On finish it
     * moves status 0 to 1 or 1 to 2, leaves other values alone, and then asks the adapter to
     * rebind the row.
     */
    class SeckillCountDownTimer(
        millis: Long,
        private val view: SeckillTimeView?,
        private val bean: RowsBean,
        private val holder: YBMBaseHolder,
        private val outer: SeckillGoodsBindItem
    ) : CountDownTimer(millis, 1000) {
        override fun onFinish() {
            // 状态 0 转为 1，状态 1 转为 2
            val actSk = bean.actSk
            if (actSk != null) {
                if (actSk.status == 0) {
                    actSk.status = 1
                } else if (actSk.status == 1) {
                    actSk.status = 2
                }
            }
            // The adapter notification is posted to the item view's queue rather than made
            // directly inside the timer callback.
            holder.itemView.post {
                notifyHolderChanged(outer, holder)
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            view?.setCountDownData(bean)
        }

        /**
         * A holder no longer bound to an adapter position returns NO_POSITION and is skipped, so a
         * recycled or removed row is not refreshed.
         */
        private fun notifyHolderChanged(outer: SeckillGoodsBindItem, holder: YBMBaseHolder) {
            // 通过适配器刷新当前条目
            val position = holder.getBindingAdapterPosition()
            if (position != RecyclerView.NO_POSITION) {
                outer.recyclerAdapter.notifyItemChanged(position)
            }
        }
    }
}
