/*
 * Drives the detail page's two bottom buttons: one joins the group right away, and the other
 * either adds to cart or goes to gather more goods, depending on canAddToCart. Each click records
 * a jump type, reports the click and pushes this view's fields plus the jump status into a shared
 * SpellGroupCartViewModel, so callers must set the shop, org, SKU and count fields before any
 * click. Assigning productDetail greys out and disables both buttons for control goods, while the
 * public methods adjust button text and the bubble.
 */
package com.valrifen.view

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider

import com.valrifen.R
import com.valrifen.bean.ProductDetailBean
import com.valrifen.bean.ProductDetailBeanWrapper
import com.valrifen.common.widget.RoundTextView
import com.valrifen.xyyreport.page.commodity.CommodityDetailReport

import app.core.ViewModelStoreHolder
import app.viewmodel.SpellGroupCartViewModel
import kotlinx.android.synthetic.main.layout_detail_spell_group_btn.view.*

/**
 * 详情页底部按钮
 * 包含立即参团、推荐商品
 */
class DetailOperationToolRecommendGoodsView(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {
    //是否是第三方公司
    var thirdCompany: Int = 0
    var mainGoodsPId: String? = null                        //凑单商品的PId
    // The setter styles from the incoming value, so a control-goods bean disables both buttons; a
    // later non-control value does not enable them again.
    var productDetail: ProductDetailBean? = null            //商品详情信息
        set(value) {
            setControlGoodsBtnStyle(value)
            field = value
        }

    var shopInfo: ProductDetailBeanWrapper.ShopInfo? = null
    var onJumpClickCallback: (() -> Unit)? = null
    var SPELL_GROUP_RECOMMEND_TYPE = 0
    var canAddToCart: Boolean = false

    var shopCode: String = ""
    var orgId: String = ""
    var mainGoodsSkuId: String = ""
    var mainGoodsCount: String = ""

    init {
        inflate(context, R.layout.layout_detail_spell_group_btn, this)
        rtv_spell_group_right_now.setOnClickListener {
            onRightNowClick(context, it)
        }
        rtv_spell_group_recommend_goods.setOnClickListener {
            onRecommendGoodsClick(context, it)
        }
    }

    // Records jump type 1 and syncs with the default flag, so onJumpClickCallback runs before the
    // view model is updated; the report gets button index 1 and the button's current text.
    private fun onRightNowClick(context: Context, view: View) {
        //立即参团
        SPELL_GROUP_RECOMMEND_TYPE = 1
        syncToViewModel(1)
        CommodityDetailReport.bottomBtnClickRight(
            context,
            1,
            rtv_spell_group_right_now.text.toString()
        )
    }

    // The branch reads the canAddToCart property, which setCanAddToCart leaves unchanged, so that
    // property has to be assigned on its own.
    private fun onRecommendGoodsClick(context: Context, view: View) {
        //推荐商品
        if (canAddToCart) {
            //推荐商品-加入购物车
            SPELL_GROUP_RECOMMEND_TYPE = 3
            syncToViewModel(3)
        } else {
            //推荐商品-去凑单
            SPELL_GROUP_RECOMMEND_TYPE = 2
            syncToViewModel(2)
        }
        CommodityDetailReport.bottomBtnClickRight(
            context,
            2,
            rtv_spell_group_recommend_goods.text.toString()
        )
    }

    //遴选商品作底部栏处理
    private fun setControlGoodsBtnStyle(productDetail: ProductDetailBean?) {
        if (productDetail?.isControlGoods == true) {
            rtv_spell_group_right_now.isEnabled = false
            rtv_spell_group_recommend_goods.isEnabled = false
            rtv_spell_group_right_now.setTextColor(Color.parseColor("#AAACB9"))
            rtv_spell_group_right_now.setStrokeColor(Color.parseColor("#AAACB9"))
            rtv_spell_group_recommend_goods.setTextColor(Color.parseColor("#FFFFFF"))
            rtv_spell_group_recommend_goods.setBackgroundColor(Color.parseColor("#AAACB9"))
        }
    }

    /**
     * 数据传递给viewModel
     * @param jumpStatus 1：立即参团; 2：凑单商品; 3：加入购物车
     * @param fromWithViewModel 是否先回调onJumpClickCallback
     */
    fun syncToViewModel(jumpStatus: Int, fromWithViewModel: Boolean = true) {
        // Outside a ComponentActivity nothing happens, not even the callback.
        if (context is ComponentActivity) {
            if (fromWithViewModel) {
                onJumpClickCallback?.invoke()
            }
            // The store comes from the ViewModelStoreHolder singleton rather than from the
            // activity, so every caller using that store and class gets the same view model
            // instance.
            val spellGroupCartViewModel =
                ViewModelProvider(
                    ViewModelStoreHolder.getInstance().getViewModelStore(),
                    SavedStateViewModelFactory(
                        (context as ComponentActivity).application,
                        (context as ComponentActivity)
                    )
                ).get(
                    SpellGroupCartViewModel::class.java
                )
            spellGroupCartViewModel.continueUrl = shopCode
            spellGroupCartViewModel.finishUrl = orgId
            spellGroupCartViewModel.paymentUrl = mainGoodsSkuId
            spellGroupCartViewModel.currentPage = thirdCompany
            spellGroupCartViewModel.buySomethingInfo = mainGoodsCount
            spellGroupCartViewModel.selectedSkuId = mainGoodsPId

            // The fields are written before setJumpStatus, so the view model already holds this
            // view's values when the status changes.
            spellGroupCartViewModel.setJumpStatus(jumpStatus)
        }
    }

    /**
     * 更新立即参团按钮文案
     */
    fun updateButtonText(isAddSuccess: Boolean, isSpellSuccess: Boolean) {
        // When both flags are true the second assignment wins and the button reads 去抢购; when both
        // are false the text stays as it was.
        if (isAddSuccess) {
            rtv_spell_group_right_now.text = "立即参团"
        }
        if (isSpellSuccess) {
            rtv_spell_group_right_now.text = "去抢购"
        }
    }


    fun setSuiXinPinBubble(bubbleText: String?) {
        // Null or empty text hides the bubble; the text is assigned either way.
        tvSuiXinPinBubble.visibility = if (bubbleText.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvSuiXinPinBubble.text = bubbleText
    }

    fun setCanAddToCart(productDetail: ProductDetailBean?) {
        // Only a true flag acts; false or null leaves the button text and bubble as they are, and
        // a later setSuiXinPinBubble call can show the bubble again.
        if (productDetail?.canAddToCart == true) {
            rtv_spell_group_recommend_goods.text = "加入购物车"
            tvSuiXinPinBubble.visibility = View.GONE
        }
    }
}
