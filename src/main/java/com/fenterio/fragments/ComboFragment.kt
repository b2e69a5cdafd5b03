/*
 * Shows the items of a bundled package with a combined price line, a horizontal product list and
 * an add-to-cart bar. It supplies no request parameters, and onDataReceived ignores its content.
 * Instead it reads skuList, packageId, packagePrice, subtotalPrice and skuNum from the arguments.
 * It then calls showComboPrice, initRecyclerView and initEditLayout in that order, all working on
 * the views of fragment_combo. Any item with a restricted price type hides the package's shared
 * add-to-cart bar.
 */
package com.fenterio.fragments

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constant.ApiUrls
import app.constant.IntentKeys
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.common.LoadingFragment
import com.valrifen.common.RequestParams
import com.valrifen.utils.DecimalMath
import image.ImageLoader
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.formatYuanPrice
import com.valrifen.view.ProductEditLayout
import com.valrifen.view.ProductEditLayout3
import com.fenterio.bean.ComboRowsBean
import kotlinx.android.synthetic.main.fragment_combo.*

/**
 * @description: 套餐的商品
 */
class ComboFragment : LoadingFragment() {

    // These fields are filled from the arguments in onDataReceived; until then they hold empty
    // defaults.
    private var skuList: ArrayList<ComboRowsBean> = arrayListOf()
    private var skuNum=""
    private var subtotalPrice=""
    private var packageId=""
    private var packagePrice=""

    override fun getLayoutId(): Int {
        return R.layout.fragment_combo
    }

    // All view setup waits until onDataReceived, after the arguments are read.
    override fun initViews() {
    }

    override fun getRequestUrl(): String? {
        return ""
    }

    override fun getRequestParams(): RequestParams? {
        return null
    }

    override fun onDataReceived(content: String) {
        arguments?.let{ bundle ->
            skuList=bundle.getParcelableArrayList<ComboRowsBean>("skuList") ?: arrayListOf()
            // A missing key defaults to an empty string, and initEditLayout cannot parse that for
            // packageId.
            packageId=bundle.getString("packageId","")
            packagePrice=bundle.getString("packagePrice","")
            subtotalPrice=bundle.getString("subtotalPrice","")
            skuNum=bundle.getString("skuNum","")
        }
        showComboPrice()
        initRecyclerView()
        initEditLayout()
    }

    /**
     * 价格的样式
     */
    private fun showComboPrice(){
        val label = SpannableString(" 套餐价 ")
        val sizeSpan = RelativeSizeSpan(0.75f)
        // The label " 套餐价 " has five characters; the span from 1 to 4 shrinks only the three
        // characters, so the padding spaces stay at full size.
        label.setSpan(sizeSpan, 1, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val filedFallStyle = StyleSpan(Typeface.BOLD)
        val packagePriceText=formatYuanPrice(packagePrice)
        // The whole formatted package price is made bold.
        packagePriceText.setSpan(filedFallStyle, 0, packagePriceText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // For skuNum "3" this reads "（共3种） ", shrunk to 68% across its full length.
        val tagNumSpannableString = SpannableString("（共${skuNum}种） ")
        val tagNumRelativeSizeSpan = RelativeSizeSpan(0.68f)
        tagNumSpannableString.setSpan(tagNumRelativeSizeSpan, 0, tagNumSpannableString.length,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // The subtotal is shown as the original price, shrunk and struck through so it reads as
        // crossed out.
        val struckSpannable = SpannableString("原价" + DecimalMath.formatYuan(subtotalPrice))
        val priceRelativeSize = RelativeSizeSpan(0.68F)
        val strikePriceSpan = StrikethroughSpan()
        struckSpannable.setSpan(priceRelativeSize, 0, struckSpannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        struckSpannable.setSpan(strikePriceSpan, 0, struckSpannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val ssb = SpannableStringBuilder()
        // The pieces appear in this order: label, bold price, item count, struck original price.
        ssb.append(label).append(packagePriceText).append(tagNumSpannableString).append(struckSpannable)
        tv_combo_price.text = ssb
    }

    /**
     * 套餐商品列表
     */
    private fun initRecyclerView(){

        val adapter=object :YBMBaseAdapter<ComboRowsBean>(R.layout.item_product_combo,skuList) {
            override fun convertItem(ybmBaseHolder: YBMBaseHolder, bean: ComboRowsBean) {
                ybmBaseHolder.setText(R.id.tv_name,bean.commonName)
                    .setText(R.id.tv_specification,bean.spec)
                    .setText(R.id.tv_quantity,"X${bean.productNumber}")
                    .setText(R.id.tv_combo_price,bean.fob?.let { formatYuanPrice(it) })
                val tvPrice=ybmBaseHolder.getView<TextView>(R.id.tv_combo_price)
                val ivImage = ybmBaseHolder.getView<ImageView>(R.id.iv_image)
                var url = bean.imageUrl ?: ""
                // Relative paths get the base URL in front, so "a/b.jpg" becomes the base URL plus
                // "a/b.jpg". An empty or null path becomes the base URL alone.
                if (!url.startsWith("http")) {
                    url = ApiUrls.minProductImageBaseUrl + url
                }
                ImageLoader.loadImageWithPlaceholder(mContext,ivImage,url,R.drawable.image_default)
                // This may replace the price set above with a restriction message.
                bindPriceView(tvPrice,bean)
                ybmBaseHolder.convertView.setOnClickListener {
                    RoutersUtils.open("ybmpage://productdetail?${IntentKeys.productId}=${bean.skuId}")
                }
            }
        }
        val inflater = requireActivity().layoutInflater
        rv_combo.parent.let {
            // The empty view is inflated against the list's parent for its layout params but is
            // not attached to it.
            val emptyView = inflater.inflate(R.layout.common_empty_view,it as ViewGroup, false)
            emptyView.findViewById<TextView>(R.id.tv_empty).text="暂无套餐数据"
            adapter.setEmptyView(emptyView)
        }
        rv_combo.isNestedScrollingEnabled=false
        rv_combo.adapter=adapter
        val manager =WrapLinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rv_combo.layoutManager=manager

        rv_combo.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Every scroll of the list is passed to riv_combo.
                riv_combo.setRvOnScrolledListener(recyclerView)
            }
        })
        // riv_combo is shown only when there are three or more items.
        riv_combo.visibility= if(skuList.size <=2)View.GONE else View.VISIBLE
    }

    /**
     * 加购的样式
     */
    private fun initEditLayout(){
        el_edit.run {
            setOnAddCartListener(ComboAddCartListener())
            // packageId must be a numeric string here, since toLong throws otherwise.
            bindSku(packageId.toLong(),0,8)
            setCustomStyle(
                R.color.white,
                R.drawable.bg_edit_bar,
                R.drawable.bg_btn_edit_red_def,
                R.color.black_31,
                R.drawable.bg_btn_edit_red4navigation
            )
            setAnimationEnable(false)
        }
    }

    /**
     * 设置价格
     */
    private fun setPriceText(string:String,priceType:TextView,editLayout:ProductEditLayout3){
        priceType.text=string
        priceType.textSize=10f
        // el_edit is the fragment's single add-to-cart bar, so one restricted item hides it for
        // the whole package. INVISIBLE keeps its space in the layout.
        editLayout.visibility=View.INVISIBLE
    }

    /**
     * 价格的展示
     */
    private fun bindPriceView(priceType:TextView,bean:ComboRowsBean) {
        // Any other value leaves the fob price and the bar unchanged.
        when (bean.showPriceType()) {
            1 ->setPriceText("暂无购买权限",priceType,el_edit)

            2 ->setPriceText("价格签署协议可见",priceType,el_edit)

            3 ->setPriceText("价格认证资质可见",priceType,el_edit)
        }
    }

    // Passes the request params through unchanged and does nothing after a successful add.
    class ComboAddCartListener : ProductEditLayout.AddCartListener {
        override fun onBeforeAddCart(params: RequestParams): RequestParams {
            return params
        }

        override fun onAddCartSuccess() {

        }

    }
}
