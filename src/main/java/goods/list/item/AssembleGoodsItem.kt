/*
 * Binds a group-buy product card in the big-picture goods list on top of the shared big-picture
 * binder. Each bind hook calls the parent first and then hides or rewrites the views this card
 * does not use, so the final state is this class's. bindProductTags builds the joined and
 * starting-quantity label. onUnbind resets the card to an upcoming-group look with a start time,
 * zero progress and a "即将开团" button. setBuyClickListener routes the buy button to the product
 * detail page and reports the tap through the inherited numberCallback.
 */
package goods.list.item

import android.content.Context
import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseFlowData
import app.analytics.appendFlowParamsAndRoute
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.valrifen.view.ProductEditLayoutNew
import com.valrifen.view.ShopNameWithTagView
import com.fenterio.adapter.goodslist.bigpic.AbstractGoodsListAdapterNewBindItemBigPic
import app.constant.IntentKeys
import java.text.SimpleDateFormat

open class AssembleGoodsItem(
    mContext: Context,
    baseViewHolder: YBMBaseHolder,
    rowsBean: RowsBean,
    countDownTimerMap: SparseArray<CountDownTimer>
) : AbstractGoodsListAdapterNewBindItemBigPic(
    mContext,
    baseViewHolder,
    rowsBean,
    countDownTimerMap
) {

    /**
     * Super runs first so the shop tag strip and its image end up hidden whatever the parent bound
     * into them.
     */
    override fun bindPromotionMoreIcon() {
        super.bindPromotionMoreIcon()
        //隐藏更多角标信息
        (baseViewHolder.getView<View>(R.id.stnScss) as ShopNameWithTagView?)?.visibility =
            View.GONE
        (baseViewHolder.getView<View>(R.id.ivScldt) as ImageView?)?.visibility = View.GONE
    }

    override fun bindDataTags() {
        super.bindDataTags()
        (baseViewHolder.getView<View>(R.id.stnScqz) as ShopNameWithTagView?)?.visibility =
            View.GONE
    }

    override fun bindNearEffect() {
        super.bindNearEffect()
        (baseViewHolder.getView<View>(R.id.tvScwm) as TextView?)?.visibility = View.GONE
    }

    /**
     * The goods name is capped at two lines after the parent has set its text.
     */
    override fun bindGoodsName() {
        super.bindGoodsName()
        (baseViewHolder.getView<View>(R.id.tvGoodsName) as TextView).maxLines = 2
    }

    override fun bindPriceText(showNew: Boolean, isNormalPt: Boolean) {
        super.bindPriceText(showNew, isNormalPt)
        // The price text is replaced by getShowPriceStrNew only for group-buy rows; without actPt
        // the parent's price text stays as it was.
        if (rowsBean.actPt != null) {
            (baseViewHolder.getView<View>(R.id.ivProductShop) as TextView).text = rowsBean.getShowPriceStrNew(showNew)
        }
    }

    override fun bindSpec() {
        super.bindSpec()
        (baseViewHolder.getView<View>(R.id.ivScfb) as TextView?)?.visibility = View.GONE
        (baseViewHolder.getView<View>(R.id.view_long) as ImageView?)?.visibility = View.GONE
    }

    override fun bindManufacturer() {
        super.bindManufacturer()
        (baseViewHolder.getView<View>(R.id.tvProductCreator) as TextView?)?.visibility = View.GONE
    }

    override fun bindProductTags() {
        super.bindProductTags()
        (baseViewHolder.getView<View>(R.id.tvScyj) as TextView?)?.visibility = View.GONE
        val tvScAddCart = (baseViewHolder.getView<View>(R.id.tvScAddCart) as TextView?)
        // A missing actPt counts as zero orders, so such rows take the starting-quantity branch.
        val orderNum = rowsBean.actPt?.orderNum ?: 0
        if (orderNum == 0) {
            // Example: skuStartNum 10 and productUnit "盒" give "10盒起拼"; a missing actPt leaves
            // only the unit before 起拼.
            tvScAddCart?.text = "${rowsBean.actPt?.skuStartNum ?: ""}${rowsBean.productUnit}起拼"
        } else {
            // Example: orderNum 3, skuStartNum 10 and unit "盒" give "已拼3盒/10盒起拼".
            tvScAddCart?.text =
                "已拼${rowsBean.actPt?.orderNum}${rowsBean.productUnit}/${rowsBean.actPt?.skuStartNum}${rowsBean.productUnit}起拼"
        }
        // The label is red in both branches.
        tvScAddCart?.setTextColor(ContextCompat.getColor(context, R.color.color_red))
    }

    override fun bindSoldOutState() {
        super.bindSoldOutState()
        (baseViewHolder.getView<View>(R.id.productIsOut) as TextView?)?.visibility = View.GONE
    }

    /**
     * Restores the upcoming-group look: a visible countdown label with an icon, the soldOut
     * container with the seckill background, an empty progress bar, the "即将开团" button and a hidden
     * edit control.
     */
    override fun onUnbind() {
        super.onUnbind()
        val tvAssembleCountDown = baseViewHolder.getView<TextView>(R.id.tvAssembleCountDown)
        tvAssembleCountDown?.visibility = View.VISIBLE
        val constraintLayout = baseViewHolder.getView<ConstraintLayout>(R.id.soldOut)
        constraintLayout?.visibility = View.VISIBLE
        constraintLayout?.setBackgroundResource(R.drawable.seckill_bg)
        // Bounds must be set because setCompoundDrawables draws the drawable at its own bounds;
        // without them the icon would have zero size.
        val countDownIcon = ContextCompat.getDrawable(context, R.mipmap.assemble_count_down)
        countDownIcon?.setBounds(0, 0, countDownIcon.minimumWidth, countDownIcon.minimumHeight)
        tvAssembleCountDown.setCompoundDrawables(countDownIcon, null, null, null)
        tvAssembleCountDown.setTextColor(ContextCompat.getColor(context, R.color.color_00b377))
        // Formats epoch millis as month, day, hour and minute in the device's default time zone.
        val format = SimpleDateFormat("MM月dd日 HH:mm")
        // When actPt is missing the fallback is negative, so the check below fails and the label
        // keeps whatever text it already had.
        val countDownTime = rowsBean.actPt?.assembleStartTime ?: (0L - System.currentTimeMillis())
        if (countDownTime > 0) {
            val countDownTimeStr = format.format(countDownTime)
            tvAssembleCountDown.text = countDownTimeStr+"开抢"
        }
        val pbPtOrderProductCount = baseViewHolder.getView<ProgressBar>(R.id.pbPtOrderProductCount)
        pbPtOrderProductCount.progressDrawable =
            ContextCompat.getDrawable(context, R.drawable.seckill_tvprogress)
        // Progress and the "已拼0%" text are reset to zero regardless of orderNum.
        pbPtOrderProductCount.progress = 0
        val tvPtOrderProductCount = baseViewHolder.getView<TextView>(R.id.tvPtOrderProductCount)
        tvPtOrderProductCount.text = "已拼0%"
        tvPtOrderProductCount.setTextColor(ContextCompat.getColor(context, R.color.color_00b377))
        // The progress bar and its text are shown only when there is at least one order; a missing
        // actPt counts as zero.
        if ((rowsBean.actPt?.orderNum ?: 0) <= 0) {
            tvPtOrderProductCount.visibility = View.GONE
            pbPtOrderProductCount.visibility = View.GONE
        } else {
            tvPtOrderProductCount.visibility = View.VISIBLE
            pbPtOrderProductCount.visibility = View.VISIBLE
        }

        val tvSeckillBuy = baseViewHolder.getView<TextView>(R.id.tvSeckillBuy)
        tvSeckillBuy.text = "即将开团"
        tvSeckillBuy.setTextColor(ContextCompat.getColor(context, R.color.white))
        tvSeckillBuy.setBackgroundResource(R.drawable.seckill_tvbuyleft)
        //隐藏加购控件
        (baseViewHolder.getView<View>(R.id.productEdit) as ProductEditLayoutNew?)?.visibility = View.GONE
    }

    /**
     * The collect layout is hidden after the parent has bound it.
     */
    override fun bindFavoriteButton(adapter: RecyclerView.Adapter<*>) {
        super.bindFavoriteButton(adapter)
        (baseViewHolder.getView<View>(R.id.layCollect) as LinearLayout?)?.visibility = View.GONE
    }

    override fun bindUnitPriceView() {
        super.bindUnitPriceView()
    }

    /**
     * Tapping the buy button opens the product detail route. Null nsid or sdata become empty
     * strings, so the query never contains the text "null".
     */
    fun setBuyClickListener(flowData: BaseFlowData?) {
        baseViewHolder.setOnClickListener(R.id.tvSeckillBuy, View.OnClickListener {
            "ybmpage://productdetail?${IntentKeys.productId}=${rowsBean.id}&nsid=${rowsBean.nsid ?: ""}&sdata=${rowsBean.sdata ?: ""}".appendFlowParamsAndRoute(
                flowData
            )
            // The inherited numberCallback, if set, then gets the row, the holder's current
            // adapter position and null.
            numberCallback?.invoke(rowsBean, baseViewHolder.bindingAdapterPosition, null)
        })
    }

}
