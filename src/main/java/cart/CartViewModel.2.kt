package cart

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api.CartRemoteSource
import app.api.HomeRepository
import app.constant.IntentKeys
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.bean.RefreshWrapperPagerBean
import com.valrifen.bean.cart.CartBeanWraper
import com.valrifen.bean.cart.CartShopList
import com.valrifen.bean.cart.Level0ItemInvalidBean
import com.valrifen.bean.cart.Level0ItemShopFooterBean
import com.valrifen.bean.cart.Level0ItemShopHeaderBean
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils

class CartViewModel : BaseViewModel() {

    val cartBeanLiveData = MutableLiveData<CartBeanWraper>()

    val pagerLiveData = MutableLiveData<RefreshWrapperPagerBean>()

    val editModeLiveData = MutableLiveData<Boolean?>()

    /**
     * Builds and posts a wrapper even when the response is null: the list is empty, flags are
     * false, and counts and canSettle fall back to 0.
     */
    private suspend fun loadCart(cartId: String) {
        val cartBean = CartRemoteSource().getCart(cartId)
        val cartBeanWraper = CartBeanWraper().apply {
            // Each company adds its header row first and its footer row second. All company rows
            // come before the invalid group.
            cartBean?.data?.company?.forEach { companyBean ->
                cartEntityList.add(Level0ItemShopHeaderBean().apply {
                    shopName = companyBean?.companyName
                    orgId = companyBean?.orgId
                    var findFirst: CartShopList? = null
                    // A self-operated company takes shopCode from mainShopCode but reads voucher
                    // and return-voucher data from its first "ybm" shop. With no such shop, the
                    // voucher flags are false and the related fields are null.
                    if (companyBean.isSelfCompany) {
                        // Self-operated company: use its first "ybm" shop
                        isThirdCompany = false
                        shopCode = companyBean.mainShopCode
                        val findAll = companyBean.shop?.filter { it.shopType == "ybm" }
                        findFirst = findAll?.firstOrNull()
                        originalShopCode = findFirst?.originalShopCode
                        // Comparing a nullable value to 1 gives false when the shop or field is
                        // missing.
                        isHaveVoucher = findFirst?.isHaveVoucher == 1
                        if (isHaveVoucher) {
                            skuids = findFirst.collectSkuIds().toString()
                        }
                        isShowReturnVoucherInfo = findFirst?.returnVoucherInfo?.isMatch == 1
                        returnVoucherTips = findFirst?.returnVoucherInfo?.text
                        returnVoucherJumpUrl = findFirst?.returnVoucherInfo?.action
                        returnVoucherUrlText = "去凑单"
                    } else {
                        isThirdCompany = true
                        // A third-party company takes all shop-level fields from its first shop.
                        findFirst = companyBean.shop.firstOrNull()
                        originalShopCode = findFirst?.originalShopCode
                        shopCode = findFirst?.shopCode
                        isHaveVoucher = findFirst?.isHaveVoucher == 1
                        if (isHaveVoucher) {
                            skuids = findFirst.collectSkuIds().toString()
                        }
                        isShowReturnVoucherInfo = findFirst?.returnVoucherInfo?.isMatch == 1
                        returnVoucherTips = findFirst?.returnVoucherInfo?.text
                        returnVoucherJumpUrl = findFirst?.returnVoucherInfo?.action
                        returnVoucherUrlText = "去凑单"
                    }
                    activityId = companyBean.activityId
                    activityType = companyBean.activityType
                    isSelected = companyBean.selectStatus == 1
                    shopJumpUrl = companyBean.shopJumpUrl
                    isShowFreightIcon = companyBean.freightIconShowStatus == 1
                    isShowFreightTips = companyBean.freightTipsShowStatus == 1
                    freightTips = companyBean.freightTips
                    freightJumpUrl = companyBean.freightJumpUrl
                    freightUrlText = companyBean.freightUrlText ?: ""
                    companyBean.addShopItemsFor(this)
                })
                cartEntityList.add(Level0ItemShopFooterBean().apply {
                    payAmount = companyBean.payAmount
                    productVarietyNum = companyBean.productVarietyNum
                    productTotalNum = companyBean.productTotalNum
                })
            }
            // The invalid section is added only when novalidGroup is present, with its title row
            // before its items.
            cartBean?.data?.novalidGroup?.let {
                cartEntityList.add(Level0ItemInvalidBean().apply {
                    title = it.title
                    productTotalNum = it.productTotalNum
                })
                it.addInvalidItemsFor(cartEntityList)
            }
        }.apply {
            val cartBeanData = cartBean?.data
            discountsStr =
                    "促销减:¥${PriceUtils.formatPriceString(cartBeanData?.rePrice?.toString())} 用券减:¥${PriceUtils.formatPriceString(PriceUtils.formatPriceString(cartBeanData?.voucherDiscountAmount?.toString()))}"
            totalAmount = "总计：¥${PriceUtils.formatPriceString(cartBeanData?.payAmount?.toString())}"
            isSelected = cartBeanData?.selectStatus == 1
            // The commit label changes only when hasVouchersNotReceived is exactly 1.
            commitText =
                    if (cartBeanData?.hasVouchersNotReceived == 1) CartBeanWraper.CLOSE_AN_ACCOUNT_COUPON
                    else CartBeanWraper.CLOSE_AN_ACCOUNT
            selectNum = cartBeanData?.selectNum ?: 0
            varietyNum = cartBeanData?.varietyNum ?: 0
            promoAmountDto = cartBeanData?.promoAmountDto
            crossStoreVoucherDto = cartBeanData?.crossStoreVoucherDto
            canSettle = cartBeanData?.canSettle ?: 0
            unsatisfiedStartPriceList = cartBeanData?.unsatisfiedStartPriceList
            unsatisfiedFreeShippingList = cartBeanData?.unsatisfiedFreeShippingList
            isSpecialTipsShow = cartBeanData?.specialProductTipsShowStatus == 1
        }
        // The shop-number broadcast goes out before the cart is posted, on every load, including
        // when the response is null.
        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
                .sendBroadcast(Intent(IntentKeys.shopNumberAction))
        cartBeanLiveData.postValue(cartBeanWraper)
    }

    private suspend fun loadPager(params: MutableMap<String, String>) {
        pagerLiveData.postValue(HomeRepository().getRows(params).data)
    }

    private suspend fun receiveVoucher(voucherTemplateId: String?, jumpUrl: String?) {
        // TextUtils.isEmpty is true for null, so the non-null assertion below cannot fail. This
        // path sends no request and posts nothing to editModeLiveData.
        if (TextUtils.isEmpty(voucherTemplateId)) {
            // Nothing to receive: just follow the jump url
            jumpUrl?.let {
                RoutersUtils.open(it)
                return
            }
            return
        }
        val params = mapOf(
            "merchantId" to UserUtils.getMerchantid(),
            "voucherTemplateId" to voucherTemplateId!!
        )
        val baseBean = CartRemoteSource().updateCart(params)
        // The jump url opens only after a successful receive. The result is posted either way, and
        // it is null when there is no response.
        if (baseBean?.isSuccess == true) {
            jumpUrl?.let {
                RoutersUtils.open(it)
            }
        }
        editModeLiveData.postValue(baseBean?.isSuccess)
    }

    private suspend fun submitOrder(notSubmitOrderOrgIds: String?) {
        val params = mutableMapOf("merchantId" to UserUtils.getMerchantid())
        // The same org ids go into both the settlement request and the payment url, so both
        // exclude the same shops.
        notSubmitOrderOrgIds?.let {
            params["notSubmitOrderOrgIds"] = notSubmitOrderOrgIds
            ToastUtils.showLong("不够起送价的店铺商品将不能参与订单提交，请注意结算页订单金额和优惠变化")
        }
        val baseBean = CartRemoteSource().getSettlementInfo(params)
        // The payment page opens only when settlement data is returned. editModeLiveData still
        // gets the success flag.
        baseBean?.data?.let {
            var url = "ybmpage://payment?tranNo=${it.tranNo}"
            notSubmitOrderOrgIds?.let {
                url += "&&notSubmitOrderOrgIds=$it"
            }
            RoutersUtils.open(url)
        }
        editModeLiveData.postValue(baseBean?.isSuccess)
    }
}
