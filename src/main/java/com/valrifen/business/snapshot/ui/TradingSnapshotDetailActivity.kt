/*
 * Shows a saved order snapshot of a product. initData reads the snapshot id from the intent and
 * requests its detail from the server, and bindDetail then fills the banner, the promotion tag
 * list and the text rows. The product name is built asynchronously: loadClassificationIcon may
 * fetch a classification icon, whose DrawableTarget calls back into addIconsAndShowName, which may
 * append a supply-chain logo before showGoodsName draws the icons with the name. cxTags is shared
 * with the promotion adapter, so it is filled in place and the adapter is notified. skuId is set
 * only once a detail is bound, and until then the go-to-goods click does nothing.
 */
package com.valrifen.business.snapshot.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.decoration.VerticalImageSpan
import image.ImageLoader
import app.net.HttpClient
import app.promotion.ui.PromotionTagAdapter
import app.tag.icon.withBaseUrl
import app.util.ScreenUtils
import app.view.ViewUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.calvaria.app.bean.NetError
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.activity.ProductDetailActivity
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CxTag
import com.valrifen.bean.ImagesVideos
import com.valrifen.bean.ImagesVideosListBean
import com.valrifen.bean.TradingSnapshotDetail
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import kotlinx.android.synthetic.main.activity_trading_snapshot_detail.*

class TradingSnapshotDetailActivity : BaseActivity(), View.OnClickListener {
    // Backing list handed to PromotionTagAdapter in initData; bindDetail appends to this same
    // instance so the adapter sees the new tags after notifyDataSetChanged.
    private val cxTags = ArrayList<CxTag>()
    private lateinit var adapter: PromotionTagAdapter
    // Assigned only in bindDetail; onClick checks isInitialized so a click before the response
    // arrives is ignored.
    private lateinit var skuId: String

    // Glide target for the classification icon: once the image is ready it is added to the shared
    // icon list, and the name is rebuilt, so this icon comes before any supply-chain logo appended
    // by addIconsAndShowName.
    class DrawableTarget(
        private val list: ArrayList<Drawable>,
        private val activity: TradingSnapshotDetailActivity,
        private val detail: TradingSnapshotDetail
    ) : SimpleTarget<GlideDrawable>() {
        override fun onResourceReady(
            resource: GlideDrawable,
            glideAnimation: GlideAnimation<in GlideDrawable>
        ) {
            list.add(resource)
            activity.addIconsAndShowName(detail, list)
        }
    }

    override fun initData() {
        title = resources.getString(R.string.title_trading_snapshot_detail)
        // A missing extra becomes an empty id, and the request is still sent with it.
        val snapshotId = intent.getStringExtra(IntentKeys.snapshotId) ?: ""
        loadDetail(snapshotId)
        snapshotGoGoodsDetail.setOnClickListener(this)
        adapter = PromotionTagAdapter(cxTags)
        promotionRv.adapter = adapter
        promotionRv.layoutManager = WrapLinearLayoutManager(this)
        // The list is disabled and kept out of nested scrolling, and change animations are turned
        // off so notifyDataSetChanged does not animate the tags.
        promotionRv.isEnabled = false
        promotionRv.isNestedScrollingEnabled = false
        (promotionRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_trading_snapshot_detail
    }

    // Only a non-empty classification whose integer value is 1, 2 or 3 triggers an image load; any
    // other value goes straight to addIconsAndShowName with an empty list. A non-empty value is
    // expected to be decimal digits, since toInt is applied to it.
    private fun loadClassificationIcon(detail: TradingSnapshotDetail) {
        val list : ArrayList<Drawable> = ArrayList()
        if(!detail.drugClassification.isNullOrEmpty() && detail.drugClassification?.toInt() in 1..3){
            // For classifications 1 to 3 the image path is asserted non-null and resolved against
            // the base URL.
            val url = detail.drugClassificationImage!!.withBaseUrl()
            // The plain name is shown right away so the view has text while the icon loads;
            // showGoodsName later replaces it with the version carrying icons.
            if (!TextUtils.isEmpty(detail.showName)) {
                snapshotDetailGoodsNameTv.text = detail.showName
            }
            //加载图片网址
            ImageLoader.with(this)
                .load(url)
                .placeholder(R.drawable.bg_default_category)
                //SOURCE:缓存源资源
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                //禁止图片加载动画
                .dontAnimate()
                .dontTransform()
                //添加加载成功监听
                .into(DrawableTarget(list, this, detail));
        }else{
            addIconsAndShowName(detail, list)
        }
    }

    // Returns null for a null or empty icon list so the caller keeps whatever text is already
    // shown. Otherwise each icon is sized to 35 by 18 dp and gets one placeholder character
    // inserted at the front of the name, and its image span is attached at position 0 to 1 at that
    // moment.
    private fun buildNameWithIcons(shopName: String, icons: List<Drawable>?): SpannableStringBuilder? {
        if (icons.isNullOrEmpty()) {
            return null
        }
        val spannableStringBuilder = SpannableStringBuilder(shopName)
        for (icon in icons!!) {
            // The span draws the drawable at its bounds, so they must be set before the span is
            // created.
            icon.setBounds(0, 0, ScreenUtils.dpToPx(35), ScreenUtils.dpToPx(18))
            val span = VerticalImageSpan(this, icon, 4, 2)
            spannableStringBuilder.insert(0, "-")
            spannableStringBuilder.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannableStringBuilder
    }

    // Shows progress, then requests the snapshot by id. Progress is dismissed on both success and
    // failure; the detail is bound only when the response reports success and carries a non-null
    // body, otherwise the screen stays unfilled.
    private fun loadDetail(snapshotId: String) {
        showProgress()
        val params = RequestParams()
        params.putEncodedParam("id", snapshotId)
        HttpClient.getInstance().request(ApiUrls.getOrderSnapshotByIdUrl, params, object : BaseResponse<TradingSnapshotDetail>() {
            override fun onSuccess(
                msg: String?,
                response: BaseBean<TradingSnapshotDetail>?,
                tradingSnapshot: TradingSnapshotDetail?
            ) {
                dismissProgress()
                if(response!=null && response.isSuccess && tradingSnapshot!=null){
                    bindDetail(tradingSnapshot)
                }
            }

            override fun onFailure(error: NetError?) {
                dismissProgress()
                // After dismissing progress, failure handling falls through to the base response
                // class.
                super.onFailure(error)
            }
        })
    }

    // Appends the supply-chain logo to the end of the icon list when isThirdCompany is the integer
    // 0, then renders the name. A null or empty flag adds nothing.
    private fun addIconsAndShowName(detail: TradingSnapshotDetail, list:ArrayList<Drawable>) {
        if(!detail.isThirdCompany.isNullOrEmpty()){
            if(detail.isThirdCompany?.toInt() == 0){
                val drawable = resources.getDrawable(R.mipmap.supply_chain_logo)
                list.add(drawable)
            }
        }

        // A null name becomes an empty string, so the spanned text may hold only the icons.
        val shopName = detail.showName ?: ""
        showGoodsName(shopName, list)
    }

    // Maps each image or video entry to a banner item. Type 2 marks a video: its videoUrl is used
    // as both imageUrl and videoUrl if present; any other or missing type uses imageUrl. For
    // example, entries of type 2 with video v and type 1 with image i give items (imageUrl v,
    // videoUrl v, type 2) and (imageUrl i, type 1), with the play icon shown.
    private fun setupBanner(list: List<ImagesVideos>?) {
        val newList = ArrayList<ImagesVideosListBean>()
        // A null or empty list returns before the banner and play icon are touched, so they keep
        // their layout state.
        if(list.isNullOrEmpty()){
            return
        }

        // Becomes true for any type 2 entry, even one whose videoUrl is empty.
        var isShowVideoIv = false
        for (total in list) {
            val imagesVideosListBean = ImagesVideosListBean()
            if (!total.type.isNullOrEmpty()) {
                if (total.type?.toInt() == 2) {
                    isShowVideoIv = true
                    if (!total.videoUrl.isNullOrEmpty()) {
                        imagesVideosListBean.imageUrl = total.videoUrl
                        imagesVideosListBean.videoUrl = total.videoUrl
                    }
                } else {
                    imagesVideosListBean.imageUrl = total.imageUrl
                }
            } else {
                imagesVideosListBean.imageUrl = total.imageUrl
            }
            if (!total.type.isNullOrEmpty()) {
                imagesVideosListBean.type = total.type!!.toInt()
            }
            newList.add(imagesVideosListBean)
        }
        snapshotBannerView.setItemDataInVideo(newList)
        if (isShowVideoIv) {
            videoPlayIv.visibility = View.VISIBLE
        } else {
            videoPlayIv.visibility = View.GONE
        }
        // On later page changes the play icon is visible only when the banner passes flag true and
        // position 0; in every other case it is hidden.
        snapshotBannerView.setOnPageChangeListener { position, flag ->
            if (flag) {
                if (position == 0) {
                    videoPlayIv.visibility = View.VISIBLE
                } else {
                    videoPlayIv.visibility = View.GONE
                }
            } else {
                videoPlayIv.visibility = View.GONE
            }
        }
    }

    private fun showGoodsName(name: String, icons: List<Drawable>?) {
        // The local name shadows the parameter; a null result from buildNameWithIcons leaves the
        // view's current text untouched.
        val name = buildNameWithIcons(name, icons)
        if (!TextUtils.isEmpty(name)) {
            snapshotDetailGoodsNameTv.text = name
        }

    }

    @SuppressLint("SetTextI18n", "CheckResult")
    private fun bindDetail(detail: TradingSnapshotDetail) {
        skuId = detail.skuId.toString()

        setupBanner(detail.imagesVideosList)

        // The name with icons may be set later, once the image load completes.
        loadClassificationIcon(detail)

        if (TextUtils.isEmpty(detail.orderNo)) {
            tvOrderNo.visibility = View.GONE
        } else {
            tvOrderNo.visibility = View.VISIBLE
            tvOrderNo.text = "订单编号：${detail.orderNo}"
        }

        tv_traceable_tips.text = detail.tracingCodeDesc

        tv_do_traceable_tips.text = detail.outboundScanCodeDesc

        // The agent label shows when agent is 1 and also when agent is null or empty; any other
        // integer hides it.
        if(!detail.agent.isNullOrEmpty()){
            if(detail.agent?.toInt() == 1){
                agentTv.visibility = View.VISIBLE
            }else{
                agentTv.visibility = View.GONE
            }
        }else{
            agentTv.visibility = View.VISIBLE
        }

        // INVISIBLE rather than GONE keeps the promotion area's space in the layout.
        if (detail.cxTagList == null || detail.cxTagList.isEmpty()) {
            promotionTv.visibility = View.INVISIBLE
            promotionRv.visibility = View.INVISIBLE
        } else {
            cxTags.addAll(detail.cxTagList)
            adapter.notifyDataSetChanged()
        }

        if(!detail.nearEffect.isNullOrEmpty()){
            // Each hyphen in the date text is replaced by a dot; an empty value clears the view.
            validityTv.text = detail.nearEffect?.replace("-",".")
        }else{
            validityTv.text = ""
        }

        // Package count and unit are concatenated without a separator.
        casingTv.text = detail.mediumPackageNum + detail.productUnit

        // The not-splittable label shows only when isSplit is the integer 0; any other value, null
        // or empty hides it.
        if(!detail.isSplit.isNullOrEmpty()){
            if(detail.isSplit?.toInt() == 0){
                splitTv.visibility = View.VISIBLE
                splitTv.text = "不可拆零"
            }else{
                splitTv.visibility = View.GONE
            }
        }else{
            splitTv.visibility = View.GONE
        }

        // Each optional field hides both its title view and its value view when empty; the views
        // are looked up by id and asserted present.
        if(detail.showName.isNullOrEmpty()){
            val nameView = ArrayList<View>()
            nameView.add(findViewById(R.id.nameTitleTv)!!)
            nameView.add(findViewById(R.id.nameTv)!!)
            ViewUtils.setVisibility(View.GONE, *nameView.toTypedArray())
        }else{
            nameTv.text = detail.showName
        }

        if(detail.spec.isNullOrEmpty()){
            val nameView = ArrayList<View>()
            nameView.add(findViewById(R.id.specTitleTv)!!)
            nameView.add(findViewById(R.id.specTv)!!)
            ViewUtils.setVisibility(View.GONE, *nameView.toTypedArray())
        }else{
            specTv.text = detail.spec
        }

        if(detail.approvalNumber.isNullOrEmpty()){
            val nameView = ArrayList<View>()
            nameView.add(findViewById(R.id.approvalNumberTitleTv)!!)
            nameView.add(findViewById(R.id.approvalNumberTv)!!)
            ViewUtils.setVisibility(View.GONE, *nameView.toTypedArray())
        }else{
            approvalNumberTv.text = detail.approvalNumber
            //获取一级分类id
            val categoryFirstId = detail.categoryFirstId
            // For this category the title and value pair is hidden again after being filled, and
            // the number is shown in approvalNumberTv2 instead, which is made visible only here.
            if ("100005" == categoryFirstId) {
                //医疗器械隐藏批准文号显示医疗器械注册证或备案凭证编号
                val nameView = ArrayList<View>()
                nameView.add(findViewById(R.id.approvalNumberTitleTv)!!)
                nameView.add(findViewById(R.id.approvalNumberTv)!!)
                ViewUtils.setVisibility(View.GONE, *nameView.toTypedArray())
                approvalNumberTv2.text = "医疗器械注册证或备案凭证编号: ${detail.approvalNumber}"
                approvalNumberTv2.visibility = View.VISIBLE
            }
        }

        if(detail.manufacturer.isNullOrEmpty()){
            val nameView = ArrayList<View>()
            nameView.add(findViewById(R.id.manufacturerTitleTV)!!)
            nameView.add(findViewById(R.id.manufacturerTV)!!)
            ViewUtils.setVisibility(View.GONE, *nameView.toTypedArray())
        }else{
            manufacturerTV.text = detail.manufacturer
        }

        if(detail.storageCondition.isNullOrEmpty()){
            val nameView = ArrayList<View>()
            nameView.add(findViewById(R.id.storageConditionTitleTv)!!)
            nameView.add(findViewById(R.id.storageConditionTv)!!)
            ViewUtils.setVisibility(View.GONE, *nameView.toTypedArray())
        }else{
            storageConditionTv.text = detail.storageCondition
        }

        // Classification 1 to 3 maps to a fixed label; any other integer, or an empty value, hides
        // the title and value pair.
        if(!detail.drugClassification.isNullOrEmpty()){
            when(detail.drugClassification?.toInt()){
                1 -> drugClassificationTv.text = "甲类OTC"
                2 -> drugClassificationTv.text = "乙类OTC"
                3 -> drugClassificationTv.text = "RX处方药"
                else -> {
                    val nameView = ArrayList<View>()
                    nameView.add(findViewById(R.id.drugClassificationTitleTv)!!)
                    nameView.add(findViewById(R.id.drugClassificationTv)!!)
                    ViewUtils.setVisibility(View.GONE, *nameView.toTypedArray())
                }
            }
        }else{
            val nameView = ArrayList<View>()
            nameView.add(findViewById(R.id.drugClassificationTitleTv)!!)
            nameView.add(findViewById(R.id.drugClassificationTv)!!)
            ViewUtils.setVisibility(View.GONE, *nameView.toTypedArray())
        }

        if(detail.shelfLife.isNullOrEmpty()){
            val nameView = ArrayList<View>()
            nameView.add(findViewById(R.id.shelfLifeTitleTv)!!)
            nameView.add(findViewById(R.id.shelfLifeTv)!!)
            ViewUtils.setVisibility(View.GONE, *nameView.toTypedArray())
        }else{
            shelfLifeTv.text = detail.shelfLife
        }

        if(detail.indication.isNullOrEmpty()){
            indicationTitleTv.visibility = View.GONE
            indicationTv.visibility = View.GONE
        }else{
            // Unlike the other rows, visibility is set explicitly in both branches here.
            indicationTitleTv.visibility = View.VISIBLE
            indicationTv.visibility = View.VISIBLE
            indicationTv.text = detail.indication
        }

        // The tip shows if either flag is set; when both are set the near-effective text wins
        // because it is assigned last.
        tv_tips.visibility = if (detail.isActivityType || detail.isNearEffectiveFlag) View.VISIBLE else View.GONE
        if (detail.isActivityType) { //是否活动独特tip
            tv_tips.text = getString(R.string.tv_order_goods_coupon_detail_price_activity_tips)
        }
        if (detail.isNearEffectiveFlag) {//是否近期现货tip
            tv_tips.text = getString(R.string.tv_order_goods_coupon_detail_price_near_tips)
        }
    }

    // Registered only on snapshotGoGoodsDetail, so the clicked view is not inspected; it opens the
    // product page with the snapshot's skuId as the product id.
    override fun onClick(v: View?) {
        if (!::skuId.isInitialized) {
            return
        }
        val intent = Intent(this, ProductDetailActivity::class.java)
        intent.putExtra(IntentKeys.productId, skuId)
        startActivity(intent)
    }

}
