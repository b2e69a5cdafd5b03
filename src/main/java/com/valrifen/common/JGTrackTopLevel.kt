/*
 * Top-level Context extensions that turn product, coupon, search and button data into String-keyed
 * property maps for analytics events, plus string helpers for entrance labels, underscore-tagged
 * id strings and tracked URLs. Each builder copies values from beans or plain parameters and
 * replaces null with "", 0 or 1. Most builders turn a 0-based list position into a 1-based "rank".
 * The add-to-cart and coupon builders hand their map to the shared JgTracker.instance together
 * with an event name. reportAddToCart and jgReport send an object to the ReportCenter singleton
 * instead, and splicingUrlWithParams reads the tracker's distinctId.
 */
package com.valrifen.common

import android.content.Context
import com.valrifen.bean.CouponRowBean
import com.valrifen.bean.ProductDetailBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchRowsBean
import com.valrifen.home.CartFragmentV3
import com.valrifen.home.newpage.HomeSteadyLayoutFragmentV3
import com.valrifen.search.SearchProductOPActivity
import ue.ReportCenter
import vc.TrackPageInfo



@Deprecated(message = "改用reportAddToCart")
@JvmOverloads
fun Context.addToCartJGTrack(
    rowsBean: RowsBean?,
    jgTrackBean: JgTrackBean?,
    productDetail: ProductDetailBean?= null,
    position: Int?=0,
    addNumber: String?=""
) {
    // The map is typed Any because its values mix Long, String, Double and Int.
    var map: MutableMap<String, Any> = HashMap<String, Any>()
    var productId=0L//string
    var productName=""//string 展示名
    var productPricePresent=0.0//float
    // addNumber is parsed as an Int. The default "", a non-numeric value or a value such as "2.5"
    // throws NumberFormatException, which is caught and gives 0. A null value also gives 0, and
    // "3" gives 3.
    val productNumber=if (addNumber != null) {
        try {
             addNumber.toInt()
        }catch (e:Exception){
            e.printStackTrace()
            0
        }
    }else 0

    var activityEntrance = ""

    // rowsBean wins when both beans are given. The productDetail id is widened with toLong.
    if (rowsBean!=null){
        productId=rowsBean.id
        productName=rowsBean.productName?:""
        productPricePresent=rowsBean.fob
    }else if (productDetail!=null){
        productId=productDetail.id.toLong()
        productName=productDetail.showName?:""
        productPricePresent=productDetail.fob
    }

    activityEntrance = jgTrackBean?.activityEntrance ?: ""

    map["page_id"] = jgTrackBean?.pageId ?: ""
    map["\$title"] = jgTrackBean?.pageTitle ?: ""
    map["module"] = jgTrackBean?.module ?: ""
    // The time the event is built, in epoch milliseconds.
    map["addcarttime"] = System.currentTimeMillis()
    map["product_id"] = productId
    map["product_name"] = productName
    map["product_number"] = productNumber
    map["product_present_price"] = productPricePresent
    map["entrance"] = jgTrackBean?.entrance ?: ""
    // position counts from 0 and rank from 1, so 4 gives 5, and null counts as 0 and gives 1.
    map["rank"] = (position?:0)+1
    // Every call reports the same fixed operate_type label.
    map["operate_type"] = "点击加购按钮"

    map["activity_entrance"] = activityEntrance


    // The event goes to the shared tracker under the name "add_to_cart", with this Context as the
    // first argument.
    JgTracker.instance.track(this, "add_to_cart", map)
}




/**
 * 获取优惠券 "coupons_get"
 */
fun Context.jgGetCouponsTrack (jgTrackBean: JgTrackBean?, bean: CouponRowBean?)  {
    // The locals start empty, so a null bean gives four empty strings.
    var couponType=""//String
    var couponPrice=""//string优惠券金额
    var useStartTime=""//string使用开始时间
    var useEndTime=""//string使用结束时间过期时间

    couponType=bean?.voucherTypeDesc?:""
    // A positive discount marks a discount voucher, so a moneyInVoucher of 8.5 shows as "8.5折".
    // Any other voucher shows its amount with a currency sign, so 20 shows as "¥20".
    couponPrice= if (bean == null) "" else if (bean.discount > 0.0) "${bean.moneyInVoucher}折" else "¥${bean.moneyInVoucher}"
    useStartTime = bean?.validDateToString ?:""
    useEndTime = bean?.expireDateToString ?: ""

    // The String parameters select the overload below, which adds the page fields and fires
    // "coupons_get".
    jgGetCouponsTrack(
        jgTrackBean,
        couponType,
        couponPrice,
        useStartTime,
        useEndTime
    )
}

/**
 * 点击店铺主营资源位
 */
fun Context.jgShopMainResourceClickTrack (jgTrackBean: JgTrackBean?,
                                          activityId:String?="",//	string	资源位id
                                          activityName:String?="",//	string	资源位名称
                                          shopId:String?="",//	string	店铺的id
                                          shopName:String?="",//	string	店铺的名称
                                          locationUrl:String?=""//	string	跳转链接

)  {
    // Page fields come from jgTrackBean, and both $url and $url_domain take its url.
    var map = HashMap<String, Any>()
    map["page_id"] = jgTrackBean?.pageId ?: ""
    map["\$title"] = jgTrackBean?.pageTitle ?: ""
    map["\$url"] = jgTrackBean?.url ?: ""
    map["\$url_domain"] = jgTrackBean?.url ?: ""
    map["module"] = jgTrackBean?.module ?: ""


    // Defaults only cover omitted arguments, so an explicit null for any of these is stored as "".
    map["activity_id"] = activityId?:""
    map["activity_name"] = activityName?:""
    map["shop_id"] = shopId?:""
    map["shop_name"] = shopName?:""
    map["location_url"] = locationUrl?:""

}

/**
 * Cuts mJgspid at the first place mPrefix occurs and appends mReplaceContent, or appends it to the
 * end when mPrefix is not found. For example "_a1_b2_g3" with prefix "_g" and content "_g9" gives
 * "_a1_b2" + "_g9" = "_a1_b2_g9". Because indexOf finds the first match, everything after that
 * point is dropped, including later segments.
 */
fun replacePartJgspid(
    mJgspid: String? = "",
    mPrefix: String? = "",
    mReplaceContent: String? = "",
): String {
    // A null or empty input returns "" whatever the prefix is.
    if (mJgspid.isNullOrEmpty()) {
        return ""
    }

    // The isNullOrEmpty check above lets mJgspid be used here as a non-null String.
    var now: String = mJgspid

    // A null or empty prefix skips all replacement, so the input comes back unchanged.
    if (mPrefix?.isNotEmpty() == true) {
        val prefixStartIndex = mJgspid.indexOf(mPrefix)
        if (prefixStartIndex == -1) {
            //未找到 就直接加在后面
            now = mJgspid + mReplaceContent
        } else {
            val lastPart = mJgspid.substring(0, prefixStartIndex)
            now = lastPart + mReplaceContent
        }

        if (mReplaceContent?.isNotEmpty() == true && !now.endsWith(mReplaceContent)) {
            now += mReplaceContent
        }

    }

    return now
}


/**
 * 加购上报，购物车页面不上报
 */
fun reportAddToCart(
    pageInfo: TrackPageInfo?
) {
    // A null page info reports nothing.
    if (pageInfo == null) {
        return
    }

    // The check compares fully qualified class names, so pages whose className is CartFragmentV3
    // are never passed on.
    if (pageInfo.className == CartFragmentV3::class.java.name) {
        return
    }

    // Every other page info goes to the ReportCenter singleton.
    ReportCenter.instance().report(pageInfo)
}

/**
 * 搜索页面列表商品点击
 * [position]从0开始
 */
fun Context.searchResourceClickJGTrack(
    searchBean: SearchRowsBean?,
    position: Int?,
    resourceName: String?,
    module: String?,
    entrance: String?,
    operationId: String? = "",
    operationRank: Int? = 1,
    listPositionType: Int?=0,
    listPositionTypeName: String? = "",
) {
    // Any exception thrown while reading the nested beans is printed and swallowed, so the caller
    // never sees it.
    try {
        /**
         * operation_id 不为空时上报 operation_id 与 operation_rank
         */
        val productBean = searchBean?.productInfo
        // cardType 2 marks an operation card. Only those cards fill shop_id and shop_name from
        // operationInfo.
        val isOperation = searchBean?.cardType == 2
        val operationInfo = searchBean?.operationInfo

        val productType = productBean?.jgProductType ?: ""
        var productLabel: String = ""
        // Tag texts are joined with a full-width comma and no trailing separator, so the tags A, B
        // and C give "A，B，C".
        productBean?.tags?.productTags?.forEachIndexed { index, tagBean ->
            if (index != productBean.tags.productTags.lastIndex) {
                productLabel += tagBean?.text + "，"
            } else {
                productLabel += tagBean?.text
            }
        }

        val map = HashMap<String, Any>()
        // The page identity is fixed to the search result page, and $url, $url_domain and
        // $referrer all use the SearchProductOPActivity class name.
        map["page_id"] = "sousuojieguoye"
        map["\$url"] = SearchProductOPActivity::class.java.name
        map["\$url_domain"] = SearchProductOPActivity::class.java.name
        map["\$title"] = "搜索结果页"
        map["\$referrer"] = SearchProductOPActivity::class.java.name

        map["module"] = module ?: ""
        map["resource_name"] = resourceName ?: ""
        map["resource_type"] = "内容卡片"
        // A 0-based position of 2 gives rank 3, and null gives 1.
        map["rank"] = if (position != null) position + 1 else 1
        // A missing product gives id 0L and price 0.0, so these keys are always present.
        map["product_id"] = productBean?.id ?: 0L
        map["product_name"] = productBean?.productName ?: ""
        map["product_type"] = productType
        map["product_present_price"] = productBean?.jgProductPrice ?: 0.0
        //产品标签
        map["product_label"] = productLabel
        //运营位时为店铺id
        map["shop_id"] = (if (isOperation && operationInfo != null) operationInfo.shopCode else "") ?: ""
        //运营位时为店铺name
        map["shop_name"] = (if (isOperation && operationInfo != null) operationInfo.shopName else "") ?: ""

        //搜索关键字
        map["key_word"] = searchBean?.keyword ?: ""
        map["entrance"] = entrance ?: ""
        //列表类型
        map["list_position_type"] = listPositionType?.toString() ?: "0"
        map["list_position_typename"] = listPositionTypeName ?: ""

        // The operation keys are added only for a non-empty operationId. Its rank is reported as
        // given, with no +1, and defaults to 1.
        if (!operationId.isNullOrEmpty()) {
            map["operation_id"] = operationId
            map["operation_rank"] = operationRank ?: 1
        }

    }catch (e:Exception){
        e.printStackTrace()
    }

}


/**
 * @param position 从0开始 上报的时候会转换成 从1开始的顺序
 * @param productName 商品name
 * @param productLabel 商品标签
 */
fun Context.jgTrackResourceProductClick (
    url: String?,
    module: String?,
    referrer: String?,
    pageId: String?,
    title: String?,
    resourceId: String?,
    resourceName: String?,
    resourceType: String?,
    position: Int?,
    productId: String?,// 商品ID
    productName: String?,// 商品标题
    productType: String?,//商品类型
    productPrice: Double?,//产品价格
    productLabel: String?,//产品标签
    entrance: String?,
    navigation: String? = "",
    keyword: String? = "",//搜索关键字

){
    // productId is parsed to a Long. Null keeps 0, and a non-numeric value such as "abc" throws,
    // is printed and also keeps 0.
    var docProductId = 0L
    try {
        if (productId != null) {
            docProductId = productId.toLong()
        }
    }catch (e:Exception){
        e.printStackTrace()
    }

    val map = HashMap<String, Any>()
    // Both $url and $url_domain take the same url.
    map["\$url"] = url ?: ""
    map["\$url_domain"] = url ?: ""
    map["\$referrer"] = referrer ?: ""

    map["page_id"] = pageId ?: ""
    map["\$title"] = title ?: ""
    map["module"] = module ?: ""
    map["navigation_1"] = navigation ?: ""
    map["resource_id"] = resourceId ?: ""
    map["resource_name"] = resourceName ?: ""
    map["resource_type"] = resourceType ?: ""

    // This rank is 1-based, as in the other list-click builders.
    map["rank"] = if (position != null) position + 1 else 1
    map["product_id"] = docProductId
    map["product_name"] = productName ?: ""
    map["product_type"] = productType ?: ""
    map["product_present_price"] = productPrice ?: 0
    map["product_label"] = productLabel ?: ""
    map["entrance"] = entrance ?: ""

    map["key_word"] = keyword ?: ""
}


/**
 * 搜索 按钮点击
 * [btnName]
 * [module]
 * [referer]来源
 */
fun Context.jgTrackSearchBtnClick(btnName: String?,module: String?,referer: String?){
    // The page identity is fixed to the search middle page, and $url and $url_domain use the
    // SearchProductOPActivity class name.
    val map = HashMap<String, Any>()
    map["\$url"] = SearchProductOPActivity::class.java.name
    map["\$url_domain"] = SearchProductOPActivity::class.java.name
    map["\$referrer"] = referer ?: ""

    map["page_id"] = "sousuozhongjianye"
    map["\$title"] = "搜索中间页"
    map["module"] = module ?: ""

    // btn_name and btn_desc both take btnName.
    map["btn_name"] = btnName ?: ""
    map["btn_desc"] = btnName ?: ""

}


/**
 * Same page identity as jgTrackSearchBtnClick, but for a clicked list entry.
 */
fun Context.jgTrackSearchResourceClick(content:String?,position: Int?,searchModule: String?,referrer: String?){
    val map = HashMap<String, Any>()
    map["\$url"] = SearchProductOPActivity::class.java.name
    map["\$url_domain"] = SearchProductOPActivity::class.java.name
    map["\$referrer"] = referrer ?: ""

    map["page_id"] = "sousuozhongjianye"
    map["\$title"] = "搜索中间页"

    map["module"] = searchModule ?: ""
    map["resource_name"] = content ?: ""
    map["rank"] = if (position != null) position + 1 else 1 //position从0开始，上报时+1
}


/**
 * 首页
 * 按钮点击
 */
fun Context.jgTrackHomeBtnClick(url:String?,module:String?,button_name:String?){
    // The home page builders fix $referrer to the HomeSteadyLayoutFragmentV3 class name, and the
    // caller supplies the url.
    val map = HashMap<String, Any>()
    map["\$url"] = url ?: ""
    map["\$url_domain"] = url ?: ""
    map["\$referrer"] = HomeSteadyLayoutFragmentV3::class.java.name

    map["page_id"] = "shouye"
    map["\$title"] = "首页"
    map["module"] = module ?: ""
    map["btn_name"] = button_name ?: ""
}

/**
 * 资源位点击
 */
fun Context.jgTrackHomeResourceClick(url: String?, module: String?, navigation1: String?){
    // Like jgTrackHomeBtnClick, but records navigation_1 instead of btn_name.
    val map = HashMap<String, Any>()
    map["\$url"] = url ?: ""
    map["\$url_domain"] = url ?: ""
    map["\$referrer"] = HomeSteadyLayoutFragmentV3::class.java.name

    map["page_id"] = "shouye"
    map["\$title"] = "首页"
    map["module"] = module ?: ""
    map["navigation_1"] = navigation1 ?: ""
}


/**
 * 资质认证 按钮点击
 */
fun Context.jgTrackAptitudeBtnClick(btnName: String?){
    // $url, $url_domain and $referrer all get the same literal class-name string, and module is
    // always "功能".
    val map = HashMap<String, Any>()
    map["\$url"] = "com.valrifen.activity.AptitudeActivity"
    map["\$url_domain"] = "com.valrifen.activity.AptitudeActivity"
    map["\$referrer"] = "com.valrifen.activity.AptitudeActivity"

    map["page_id"] = "zizhirenzheng"
    map["\$title"] = "我的-资质认证"
    map["btn_name"] = btnName ?: ""
    map["module"] = "功能"
}

/**
 * 优惠券弹出页 按钮点击
 */
fun Context.jgTrackCartCouponBtnClick(btnName: String?, url: String?){
    // The one url argument fills $url, $url_domain and $referrer.
    val map = HashMap<String, Any>()
    map["\$url"] = url ?: ""
    map["\$url_domain"] = url ?: ""
    map["\$referrer"] = url ?: ""

    map["page_id"] = "youhuiquantanchuye"
    map["\$title"] = "优惠券弹出页"
    map["btn_name"] = btnName ?: ""
    map["module"] = "功能"
}

/**
 * 我的收藏 按钮点击
 */
fun Context.jgTrackCollectBtnClick(btnName: String?, module: String?){
    // The class names are written as literals, so renaming the activity does not change these
    // values.
    val map = HashMap<String, Any>()
    map["\$url"] = "com.fenterio.feature.collect.CollectActivity"
    map["\$url_domain"] = "com.fenterio.feature.collect.CollectActivity"
    map["\$referrer"] = "com.fenterio.feature.collect.CollectActivity"

    map["page_id"] = "wodeshoucang"
    map["\$title"] = "我的收藏"
    map["btn_name"] = btnName ?: ""
    map["module"] = module ?: ""
}

/**
 * 活动页 按钮点击
 */
fun Context.jgTrackCommonBtnClick(btnName: String?, referrer: String?){
    // Only $referrer comes from the caller. The page identity and module are fixed.
    val map = HashMap<String, Any>()
    map["\$url"] = "com.valrifen.activity.CommonH5Activity"
    map["\$url_domain"] = "com.valrifen.activity.CommonH5Activity"
    map["\$referrer"] = referrer ?: ""

    map["page_id"] = "activity"
    map["\$title"] = "活动页面标题"
    map["btn_name"] = btnName ?: ""
    map["module"] = "功能"
}

/**
 * 登录页 按钮点击
 */
fun Context.jgTrackLoginBtnClick(btnName: String?){
    // Uses the same page_id and $title as jgTrackRegisterBtnClick, and adds no module key.
    val map = HashMap<String, Any>()
    map["\$url"] = "com.valrifen.activity.LoginActivity"
    map["\$url_domain"] = "com.valrifen.activity.LoginActivity"
    map["\$referrer"] = "com.valrifen.activity.LoginActivity"

    map["page_id"] = "register"
    map["\$title"] = "注册页"
    map["btn_name"] = btnName ?: ""
}

/**
 * 常购清单 按钮点击
 */
fun Context.jgTrackOftenBuyBtnClick(btnName: String?, module: String?){
    val map = HashMap<String, Any>()
    map["\$url"] = "com.fenterio.activity.OftenBuyActivity"
    map["\$url_domain"] = "com.fenterio.activity.OftenBuyActivity"
    map["\$referrer"] = "com.fenterio.activity.OftenBuyActivity"

    map["page_id"] = "changgouqingdan"
    map["\$title"] = "常购清单"
    map["btn_name"] = btnName ?: ""
    map["module"] = module ?: ""
}

/**
 * 我的订单 按钮点击
 */
fun Context.jgTrackOrderListBtnClick(btnName: String?, module: String?){
    val map = HashMap<String, Any>()
    map["\$url"] = "com.valrifen.business.order.ui.OrderListActivity"
    map["\$url_domain"] = "com.valrifen.business.order.ui.OrderListActivity"
    map["\$referrer"] = "com.valrifen.business.order.ui.OrderListActivity"

    map["page_id"] = "wodedingdan"
    map["\$title"] = "我的-订单页"
    map["btn_name"] = btnName ?: ""
    map["module"] = module ?: ""
}

/**
 * 商品详情页 按钮点击
 */
fun Context.jgTrackProductDetailBtnClick(btnName: String?, referrer: String?){
    // Only btn_name and $referrer vary, and no module key is added.
    val map = HashMap<String, Any>()
    map["\$url"] = "com.valrifen.activity.ProductDetailActivity"
    map["\$url_domain"] = "com.valrifen.activity.ProductDetailActivity"
    map["\$referrer"] = referrer ?: ""

    map["page_id"] = "productDetail"
    map["\$title"] = "商品详情页"
    map["btn_name"] = btnName ?: ""
}

/**
 * 商品详情页 按钮点击
 * [rank] 直接上报，不做+1
 */
fun Context.jgTrackProductDetailNewBtnClick(
    url: String?,
    pageId: String?,
    title: String?,
    btnName: String?,
    btnDesc: String? = "底部弹窗",
    jgReferrer: String?,
    rank: Int? = 1,
    productId: String?,
    productType: String?,
    operationId: String? = "",
    operationRank: Int? = 1,
    module: String?,
    navigation1: String? = "",
    navigation2: String? = "",
){
    // Same parsing as above: a null or non-numeric productId keeps 0.
    var docProductId = 0L
    try {
        if (productId != null) {
            docProductId = productId.toLong()
        }
    }catch (e:Exception){
        e.printStackTrace()
    }

    val map = HashMap<String, Any>()
    map["\$url"] = url ?: ""
    map["\$url_domain"] = url ?: ""
    map["\$referrer"] = jgReferrer ?: ""
    map["page_id"] = pageId ?: ""
    map["\$title"] = title ?: ""
    map["btn_name"] = btnName ?: ""
    map["btn_desc"] = btnDesc ?: ""
    // rank is reported exactly as given, unlike the position-based builders, and null becomes 1.
    map["rank"] = rank ?: 1
    map["product_id"] = docProductId
    map["product_type"] = productType ?: ""
    // The operation keys appear only when operationId is non-empty.
    if (!operationId.isNullOrEmpty()) {
        map["operation_id"] = operationId
        map["operation_rank"] = operationRank ?: 1
    }
    map["module"] = module ?: ""
    map["navigation_1"] = navigation1 ?: ""
    map["navigation_2"] = navigation2 ?: ""
}

/**
 * 商品详情页 按钮曝光
 */
fun Context.jgTrackProductDetailNewBtnExposure(
    url: String?,
    pageId: String?,
    title: String?,
    btnName: String?,
    btnDesc: String?,
    jgReferrer: String?,
    rank: Int?,
    productId: String?,
    productType: String?,
    operationId: String? = "",
    operationRank: Int? = 1,
    module: String?,
    navigation1: String?,
    navigation2: String?,
){
    // Builds the same keys as jgTrackProductDetailNewBtnClick. Here btnDesc, rank and the
    // navigation values have no defaults, so callers must pass them, and a null rank still becomes
    // 1.
    var docProductId = 0L
    try {
        if (productId != null) {
            docProductId = productId.toLong()
        }
    }catch (e:Exception){
        e.printStackTrace()
    }

    val map = HashMap<String, Any>()
    map["\$url"] = url ?: ""
    map["\$url_domain"] = url ?: ""
    map["\$referrer"] = jgReferrer ?: ""
    map["page_id"] = pageId ?: ""
    map["\$title"] = title ?: ""
    map["btn_name"] = btnName ?: ""
    map["btn_desc"] = btnDesc ?: ""
    map["rank"] = rank ?: 1
    map["product_id"] = docProductId
    map["product_type"] = productType ?: ""
    if (!operationId.isNullOrEmpty()) {
        map["operation_id"] = operationId
        map["operation_rank"] = operationRank ?: 1
    }
    map["module"] = module ?: ""
    map["navigation_1"] = navigation1 ?: ""
    map["navigation_2"] = navigation2 ?: ""
}

/**
 * 商家资质页 按钮点击
 */
fun Context.jgTrackQualificationAndAfterSaleBtnClick(btnName: String?){
    // The page identity is fixed, and there is no module key.
    val map = HashMap<String, Any>()
    map["\$url"] = "com.valrifen.activity.QualificationAndAfterSaleActivity"
    map["\$url_domain"] = "com.valrifen.activity.QualificationAndAfterSaleActivity"
    map["\$referrer"] = "com.valrifen.activity.QualificationAndAfterSaleActivity"

    map["page_id"] = "shangjiazizhiye"
    map["\$title"] = "资质/配送"
    map["btn_name"] = btnName ?: ""
}

/**
 * 注册页 按钮点击
 */
fun Context.jgTrackRegisterBtnClick(btnName: String?){
    // $referrer is fixed to the LoginActivity class name, while $url names RegisterV2Activity.
    val map = HashMap<String, Any>()
    map["\$url"] = "com.valrifen.activity.RegisterV2Activity"
    map["\$url_domain"] = "com.valrifen.activity.RegisterV2Activity"
    map["\$referrer"] = "com.valrifen.activity.LoginActivity"

    map["page_id"] = "register"
    map["\$title"] = "注册页"
    map["btn_name"] = btnName ?: ""
}

/**
 * 随心拼 按钮点击
 */
fun Context.jgTrackSpellGroupRecommendSelectedGoodsBtnClick(btnName: String?){
    // All three URL keys share one literal class-name string, and module is always "功能".
    val map = HashMap<String, Any>()
    map["\$url"] = "com.valrifen.activity.SpellGroupRecommendSelectedGoodsActivity"
    map["\$url_domain"] = "com.valrifen.activity.SpellGroupRecommendSelectedGoodsActivity"
    map["\$referrer"] = "com.valrifen.activity.SpellGroupRecommendSelectedGoodsActivity"

    map["page_id"] = "suixinpai"
    map["\$title"] = "随心拼"
    map["btn_name"] = btnName ?: ""
    map["module"] = "功能"
}


/***  字符衔接 *********************/

fun splicingModule2Entrance(entrance:String?, module:String?):String{
    // A null or empty entrance always gives "", even when module is set. An empty module gives the
    // entrance alone, and both together give "entrance(module)", so "Home" and "Banner" give
    // "Home(Banner)".
    var ordn =  entrance ?: ""

    if (entrance.isNullOrEmpty()){
        ordn = ""
    }else if(!module.isNullOrEmpty()){
        ordn = "$entrance($module)"
    }

    return ordn
}

/**
 * An empty entrance falls back to pageTitle, and a null title then gives "". Both together give
 * "entrance-pageTitle", so "Search" and "Results" give "Search-Results".
 */
fun splicingPageTitle2Entrance(entrance:String?, pageTitle:String?):String{
    var ordn =  entrance

    if (entrance.isNullOrEmpty()){
        ordn = pageTitle
    }else if(!pageTitle.isNullOrEmpty()){
        ordn = "$entrance-$pageTitle"
    }

    return ordn?:""
}


/**
 * 获取url 并添加键值对参数
  */
fun splicingUrlWithParams(url: String?,params: Map<String,Any>? = emptyMap()):String{

    // A null or empty url gives "".
    if(url == null) return ""

    try {

        if (url.isEmpty()) {
            return ""
        }

        // With no params the url is returned untouched, and no distinctId is added.
        if(params.isNullOrEmpty()){
            return url
        }

        // trim is used only in the checks below. Text is always appended to the untrimmed url.
        var temp:String = url

        // 如果没有 ? 添加 ?
        if(!temp.trim().contains('?')){
            temp += "?"
        }

        // 结尾是html 的情况 添加 ？
        if(temp.trim().endsWith("html")){
            // This fires only when the url already held a "?" and still ends in "html". For
            // example "x?p=1#/a.html" becomes "x?p=1#/a.html?", because a url without "?" has just
            // gained one and no longer ends in "html".
            temp += "?"
        }

       params.forEach {
           if (temp.endsWith('?')) {
               temp += ("${it.key}=${it.value}")
           } else {
               temp += ("&${it.key}=${it.value}")
           }
       }

        //添加distinctId
        if(temp.endsWith('?')){
            // The tracker's distinctId is always added last, so any url that reaches here ends
            // with a distinctId pair.
            temp += ("distinctId=${JgTracker.instance.distinctId()}")
        }else{
            temp += ("&distinctId=${JgTracker.instance.distinctId()}")
        }

        return temp
    }catch (e:Exception){
        e.printStackTrace()
    }

    // Any exception above falls back to the original url.
    return  url
}



/**
 * Appends each non-empty value as "_" plus its letter plus the value, in the fixed order a, b, c,
 * e, g, h, i, l, m, n, s. For example, a "1" with g "3" gives "_a1_g3", and all-empty input gives
 * "". replacePartJgspid can later cut such a string at a tag prefix such as "_g".
 */
fun splitJointJgspid(
    a_page_type: String?="",
    b_page_id: String?="",
    c_page_name: String?="",
    e_page_main_tab: String?="",
    g_component_position: String?="",
    h_component_name: String?="",
    i_component_title: String?="",
    l_sub_module_type: String?="",
    m_sub_module_position: String?="",
    n_sub_module_name: String?="",
    s_search_type: String?="",
):String{
    var splitJointResult=""

    if (!a_page_type.isNullOrEmpty()) {
        splitJointResult += "_a$a_page_type"
    }
    if (!b_page_id.isNullOrEmpty()) {
        splitJointResult += "_b$b_page_id"
    }
    if (!c_page_name.isNullOrEmpty()) {
        splitJointResult += "_c$c_page_name"
    }
    if (!e_page_main_tab.isNullOrEmpty()) {
        splitJointResult += "_e$e_page_main_tab"
    }
    if (!g_component_position.isNullOrEmpty()) {
        splitJointResult += "_g$g_component_position"
    }
    if (!h_component_name.isNullOrEmpty()) {
        splitJointResult += "_h$h_component_name"
    }
    if (!i_component_title.isNullOrEmpty()) {
        splitJointResult += "_i$i_component_title"
    }
    if (!l_sub_module_type.isNullOrEmpty()) {
        splitJointResult += "_l$l_sub_module_type"
    }
    if (!m_sub_module_position.isNullOrEmpty()) {
        splitJointResult += "_m$m_sub_module_position"
    }
    if (!n_sub_module_name.isNullOrEmpty()) {
        splitJointResult += "_n$n_sub_module_name"
    }
    if (!s_search_type.isNullOrEmpty()) {
        splitJointResult += "_s$s_search_type"
    }

    return splitJointResult
}



/**
 * 获取优惠券 "coupons_get"
 */
fun Context.jgGetCouponsTrack(
    jgTrackBean: JgTrackBean?,
    couponType:String?,//	string 优惠券类型
    couponPrice:String?,//	string优惠券金额
    useStartTime:String?,//	string使用开始时间
    useEndTime:String?//	string	使用结束时间过期时间
) {
    // Page fields come from jgTrackBean, with url filling both $url and $url_domain and referrer
    // taken from the bean.
    val map = HashMap<String, Any>()
    map["page_id"] = jgTrackBean?.pageId ?: ""
    map["\$title"] = jgTrackBean?.pageTitle ?: ""
    map["\$url"] = jgTrackBean?.url ?: ""
    map["\$url_domain"] = jgTrackBean?.url ?: ""
    map["\$referrer"] = jgTrackBean?.referrer ?: ""

    map["coupon_type"] = couponType ?:""//优惠券类型
    map["coupon_price"] = couponPrice ?:""//string 优惠券金额
    map["use_start_time"] = useStartTime ?:""//	string使用开始时间
    map["use_end_time"] = useEndTime ?: ""//	string	使用结束时间过期时间

    // The event is sent under the name "coupons_get".
    JgTracker.instance.track(this, "coupons_get", map)
}



fun Context.jgReport(bean:Any) {
    // Any bean is passed straight to the ReportCenter singleton, with none of the null or
    // cart-page filtering that reportAddToCart applies.
    ReportCenter.instance().report(bean)
}
