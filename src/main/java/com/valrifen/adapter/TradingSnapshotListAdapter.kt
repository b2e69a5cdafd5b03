/*
 * Shows a trading snapshot as a multi-type list: title rows with name and quantity, price rows
 * with final and discount prices, and product rows. Two item types share one product layout. The
 * init block maps each item type to a layout, and convertItem dispatches on the same types, so a
 * new type needs both a layout entry and a branch. Tapping a product row opens the snapshot detail
 * screen for that item's id.
 */
package com.valrifen.adapter

import android.content.Intent
import android.text.SpannableString
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.product.ProductItem
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.LabelIconBean
import com.valrifen.business.snapshot.ui.TradingSnapshotDetailActivity
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.StringUtil
import com.valrifen.view.TradingSnapshotTagView
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import span.normalizeSpannable

/**
 * 类说明：交易快照里面的适配器
 */
class TradingSnapshotListAdapter(defData: ArrayList<ProductItem>) : YBMBaseMultiItemAdapter<ProductItem>(defData) {

    /**
     * Types two and four reuse the product layout; types one and three each get their own.
     */
    init {
        addItemType(ProductItem.getTypeOne(), R.layout.adapter_trading_snapshot_item_title)
        addItemType(ProductItem.getTypeThree(), R.layout.adapter_trading_snapshot_item_price)
        addItemType(ProductItem.getTypeTwo(), R.layout.adapter_trading_snapshot_product_item)
        addItemType(ProductItem.getTypeFour(), R.layout.adapter_trading_snapshot_product_item)
    }

    override fun convertItem(baseViewHolder: YBMBaseHolder, bean: ProductItem) {
        when (bean.itemType) {
            ProductItem.getTypeOne() -> bindTitleItem(baseViewHolder, bean)

            ProductItem.getTypeThree() -> bindPriceItem(baseViewHolder, bean)

            ProductItem.getTypeTwo(), ProductItem.getTypeFour() -> bindProductItem(baseViewHolder, bean)
        }
    }


    // 商品信息item 处理
    private fun bindProductItem(holder: YBMBaseHolder, bean: ProductItem) {
        // Loads the product image from the image base URL, with the 210x210 placeholder drawable.
        holder.loadImageWithPlaceholder(
            R.id.product_item_trading_snapshot_image,
            ApiUrls.imageBaseUrl + bean.imageUrl,
            R.drawable.ic_placeholder_210x210
        )
        holder.setText(R.id.product_item_trading_snapshot_product_name, bean.productName)
        // Each price is passed through CommonUtils.transform in string form before being formatted
        // into its resource string.
        holder.setText(
            R.id.product_item_trading_snapshot_price,
            mContext.resources.getString(
                R.string.trading_snapshot_product_price,
                CommonUtils.transform(bean.price.toString())
            )
        )
        holder.setText(
            R.id.product_item_trading_snapshot_specs,
            mContext.resources.getString(R.string.trading_snapshot_product_spec, bean.spec)
        )
        holder.setText(
            R.id.product_item_trading_snapshot_count,
            mContext.resources.getString(R.string.trading_snapshot_product_num, bean.productAmount.toString())
        )
        holder.setText(
            R.id.product_item_trading_snapshot_original_price,
            SpannableString(
                mContext.resources.getString(
                    R.string.trading_snapshot_product_original_price,
                    CommonUtils.transform(bean.originalPrice.toString())
                )
            ).normalizeSpannable()
        )
        val tagView = holder.getView<TradingSnapshotTagView>(R.id.product_item_trading_snapshot_tag)
        // Each tag's name and uiType are copied into a LabelIconBean for the tag view; an empty
        // list hides the view.
        if (bean.tagList!!.isNotEmpty()) {
            val tags = ArrayList<LabelIconBean>()
            for (i in bean.tagList!!.indices) {
                val labelIconBean = LabelIconBean()
                labelIconBean.name = bean.tagList!![i].name
                labelIconBean.uiType = bean.tagList!![i].uiType
                tags.add(labelIconBean)
            }
            tagView.visibility = View.VISIBLE
            tagView.setTags(tags)
        } else {
            tagView.visibility = View.GONE
        }
        // The detail screen receives the item id as a string under IntentKeys.snapshotId.
        holder.setOnClickListener(R.id.parentLayout, View.OnClickListener {
            val intent = Intent(mContext, TradingSnapshotDetailActivity::class.java)
            intent.putExtra(IntentKeys.snapshotId, bean.id.toString())
            mContext.startActivity(intent)
        })
        // Both dates must be present and not "-" to show "near/far". If either is empty or "-",
        // the row shows a single "-".
        if (StringUtil.isEmpty(bean.nearEffect)
            || bean.nearEffect == "-"
            || StringUtil.isEmpty(bean.farEffect)
            || bean.farEffect == "-"
        ) {
            holder.setText(
                R.id.product_item_trading_snapshot_nearEndDate_farEndDate,
                "-"
            )
        } else {
            holder.setText(
                R.id.product_item_trading_snapshot_nearEndDate_farEndDate,
                "${bean.nearEffect}/${bean.farEffect}"
            )
        }


        // The drug filings view is hidden on every product row.
        holder.setGone(R.id.product_item_trading_snapshot_drugsFilings, true)
    }

    /**
     * 价格
     */
    private fun bindPriceItem(holder: YBMBaseHolder, bean: ProductItem) {
        // tv_one shows finalPrice with the fob string. tv_two shows discountPrice, reusing the
        // original-price string.
        holder.setText(R.id.tv_one, SpannableString(mContext.resources
            .getString(R.string.trading_snapshot_product_fob, CommonUtils.transform(bean.finalPrice.toString())))
            .normalizeSpannable())
        holder.setText(R.id.tv_two, SpannableString(mContext.resources
            .getString(R.string.trading_snapshot_product_original_price, CommonUtils.transform(bean.discountPrice.toString())))
            .normalizeSpannable())
    }

    /**
     * 抬头/商品数量
     */
    private fun bindTitleItem(holder: YBMBaseHolder, bean: ProductItem) {
        // Title rows use productName as the title and take the count from quantity, not
        // productAmount.
        val textView = holder.getView<AppCompatTextView>(R.id.product_item_trading_snapshot_title)
        textView.text = bean.productName
        holder.setText(R.id.product_item_trading_snapshot_title, bean.productName)
        holder.setText(
            R.id.product_item_trading_snapshot_total,
            mContext.resources.getString(R.string.trading_snapshot_product_num, bean.quantity.toString())
        )
    }

}
