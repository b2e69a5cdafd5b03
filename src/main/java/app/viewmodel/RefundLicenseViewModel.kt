/*
 * Keeps the business-license and product-credential choices for the confirm-order and order-detail
 * screens, and turns them into display strings and JSON for submission. Payment items come from
 * setPaymentItems, or loadFromOrderDetail builds one from an order. setPaymentItems also fills the
 * map from shop code to company code. Toggle calls change three shared stores: license items keyed
 * by shop code, and two product-ID sets for credential 1 and credential 2. updateLicenseString and
 * both JSON builders read those stores, and filterProducts and updateLicenseString publish results
 * through LiveData.
 */
package app.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.DeliveryDelayReportApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CheckOrderDetailBean
import com.valrifen.bean.CheckOrderDetailRowsBean
import com.valrifen.bean.CompanyLicenseItem
import com.valrifen.bean.DeliveryDelayReportInfoBean
import com.valrifen.bean.PackageListBean
import com.valrifen.bean.PaymentSuiXinPinSkusBean
import com.valrifen.bean.RefundProductListBean
import com.valrifen.bean.payment.PaymentItemBean
import kotlinx.coroutines.launch

class RefundLicenseViewModel : ViewModel() {
    // 店铺编码和企业编码映射
    private val companyCodes: MutableMap<String, String> = mutableMapOf()

    // 店铺支付项
    private var paymentItems: MutableList<PaymentItemBean>? = null

    // 二类证项产品
    private val credential2ProductIds = mutableSetOf<String>()

    // 一类证项产品
    private val credential1ProductIds = mutableSetOf<String>()

    // 企业证照项 key: 企业ID，value: 证照项列表
    val licenseItemsByShop = mutableMapOf<String, MutableList<CompanyLicenseItem>>()

    // 搜索框文本
    var searchText: String = ""

    // 订单详情回显的店铺名
    var shopName: String = ""

    // 产品列表
    private val mutableProductList = MutableLiveData<List<RefundProductListBean>>()
    val productList: LiveData<List<RefundProductListBean>> = mutableProductList

    // 立即刷新信号
    private val mutableRefreshSignal = MutableLiveData<Any?>()
    /**
     * Each post sends a fresh Any(), so observers get a new value every time and just react to it.
     */
    val refreshSignal: LiveData<Any?> = mutableRefreshSignal

    //空状态
    private val mutableEmptyState = MutableLiveData<Boolean>()
    val emptyState: MutableLiveData<Boolean> = mutableEmptyState


    /**
     * Null shop code or null item is ignored. The list for a shop is created on first add. Through
     * toggleLicenseItem an item is only added when it is absent.
     */
    private fun addLicenseItem(orgId: String?, item: CompanyLicenseItem?) {
        if (orgId != null && item != null) {
            if (!licenseItemsByShop.containsKey(orgId)) {
                licenseItemsByShop[orgId] = mutableListOf()
            }
            licenseItemsByShop[orgId]?.add(item)
        }
    }

    /**
     * remove() and contains() use CompanyLicenseItem equality and remove only the first match.
     */
    private fun removeLicenseItem(orgId: String?, item: CompanyLicenseItem?) {
        if (orgId != null && item != null) {
            if (!licenseItemsByShop.containsKey(orgId)) return
            licenseItemsByShop[orgId]?.remove(item)
        }
    }

    /**
     * Returns false when either argument is null or the shop has no list yet.
     */
    fun hasLicenseItem(orgId: String?, item: CompanyLicenseItem?): Boolean {
        return item != null && orgId != null && licenseItemsByShop[orgId]?.contains(item) == true
    }

    /**
     * Example: shop S1 holds items with itemType "A", "" and "B", so its credential is "A,B". A
     * shop whose items all have empty itemType still gives an entry with an empty credential.
     */
    fun toEnterpriseCredentialJson(): String? {
        // 过滤掉没有证照项的企业
        val licenseItems = licenseItemsByShop
            .filter { it.value.isNotEmpty() }
            .map { (orgId, items) ->
                // 提取有效字符串并拼接
                val credential = items
                    .filter { !it.itemType.isNullOrEmpty() }
                    .joinToString(",") { it.itemType.toString() }

                // orgId is looked up in companyCodes, so a shop code that setPaymentItems never
                // saw gives a null value here.
                mapOf(
                    "orgId" to (companyCodes[orgId]),
                    "enterpriseCredential" to credential
                )
            }

        // Returns null, not "[]", when no shop has any selected item.
        if (licenseItems.isEmpty()) return null

        // 使用 Gson 序列化
        return Gson().toJson(licenseItems, EnterpriseCredentialTypeToken().type).toString()
    }


    /**
     * Builds one entry per type-4 or type-2 product across every payment item, not only one shop.
     */
    fun buildProductCredentialJson(): String? {
        // 将一类证和二类证内容，拼接到产品信息里
        val allProducts = mutableListOf<RefundProductListBean>()

        // The product objects are reused, not copied, and a null detailList adds nothing.
        paymentItems?.forEach { allProducts.addAll(it.detailList ?: emptyList()) }

        // 过滤条件：itemType=4 或 itemType=2
        val filteredList = allProducts.filter { it.itemType == 4 || it.itemType == 2 }

        val result = filteredList.map { product ->
            val hasCredential2 = isCredential2Product(product.productId)
            val hasCredential1 = isCredential1Product(product.productId)

            // Credential 1 always comes before 2. A product in both sets gives "1,2", one only in
            // set 2 gives "2", and one in neither is dropped by the filter below.
            val credentials = mutableListOf<String>().apply {
                if (hasCredential1) add("1")
                if (hasCredential2) add("2")
            }

            mapOf(
                "skuId" to product.productId,
                "productCredential" to credentials.joinToString(",")
            )
        }.filter { it["productCredential"]?.isNotEmpty() == true }

        return if (result.isEmpty()) null
        else Gson().toJson(result, ProductCredentialTypeToken().type).toString()
    }

    /**
     * 切换企业证项
     */
    fun toggleLicenseItem(orgId: String?, item: CompanyLicenseItem?) {
        if (hasLicenseItem(orgId, item)) {
            removeLicenseItem(orgId, item)
        } else {
            addLicenseItem(orgId, item)
        }
    }

    /**
     * 获取涉及企业证照项的产品列表
     */
    fun filterProducts(orgId: String?, keyword: String? = null) {
        // Before filtering, each product is stamped with the flags of the payment item that owns
        // it, so the products published below carry them.
        paymentItems?.forEach {
            it.detailList?.forEach { sku ->
                sku.companyType = it.getIsThirdCompany()
                sku.isFbpShop = it.isFbpShop
            }
        }

        // Only the payment item whose shopCode equals orgId is used. The keyword test is a
        // case-sensitive substring match, and a blank keyword keeps all products.
        val products = paymentItems?.find { orgId == it.shopCode }
            ?.detailList
            ?.filter { item ->
                // 1. 过滤条件：类型为 4或2
                item.itemType == 4 || item.itemType == 2
            }
            ?.filter { item ->
                // 2. 搜索文本过滤
                keyword.isNullOrEmpty() || item.productName.contains(keyword)
            }

        // When no shop matches, an empty list is posted. postValue delivers later on the main
        // thread, and only the last of several quick posts arrives.
        mutableProductList.postValue(products ?: arrayListOf())
    }

    /**
     * 切换二类证产品选中状态
     */
    fun toggleCredential2Product(productId: String?) {
        // A null ID is ignored.
        productId ?: return
        if (isCredential2Product(productId)) {
            credential2ProductIds.remove(productId)
        } else {
            credential2ProductIds.add(productId)
        }
    }

    /**
     * 切换一类证产品选中状态
     */
    fun toggleCredential1Product(productId: String?) {
        productId ?: return
        if (isCredential1Product(productId)) {
            credential1ProductIds.remove(productId)
        } else {
            credential1ProductIds.add(productId)
        }
    }

    /**
     * 清空信息
     */
    fun clearAll() {
        // The list held here is emptied. companyCodes, searchText and shopName keep their values.
        paymentItems?.clear()
        credential2ProductIds.clear()
        credential1ProductIds.clear()
        licenseItemsByShop.clear()
        clearProductList()
    }

    /**
     * 将随心拼商品加入第一个支付项的商品列表，并更新证照信息
     */
    fun addSuiXinPinProducts(paymentSuiXinPinSkusBean: PaymentSuiXinPinSkusBean, shopCode: String?) {
        // An empty paymentItems list makes get(0) throw. The exception is printed, and then no
        // license update or refresh happens.
        try {
            val products = paymentSuiXinPinSkusBean.items
                ?.filter { it.qty > 0 }
                ?.map {
                    RefundProductListBean().apply {
                        productId = it.skuId
                        productName = it.name
                        spec = it.spec
                        imageUrl = it.imageUrl
                    }
                }
            paymentItems?.get(0)?.setDetailListOrigin()
            paymentItems?.get(0)?.detailList?.addAll(products ?: emptyList())
            // The products go into the first payment item, but the string is rebuilt for the item
            // matching shopCode.
            updateLicenseString(shopCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新编辑后的证照
     */
    fun updateLicenseString(shopCode: String?) {
        // 企业证照项
        val licenseItems = licenseItemsByShop[shopCode] ?: listOf()
        // The display string uses itemName, while the JSON uses itemType.
        val itemStrings = licenseItems.map { it.itemName }

        // 二类证和一类证商品
        val skuItems = paymentItems?.find { shopCode == it.shopCode }
            ?.detailList
            ?.filter { item -> !item.productName.isNullOrEmpty() }
            ?.filter { item -> isCredential1Product(item.productId) || isCredential2Product(item.productId) }
            ?.map { item -> item.productName }

        // 合并证项和商品
        val finalList = (itemStrings + (skuItems ?: listOfNotNull())).joinToString(",")

        // If no payment item has this shop code, nothing is stored, but the refresh is still
        // posted.
        paymentItems?.find { shopCode == it.shopCode }?.apply {
            licenseStr = finalList
        }

        // 立即刷新
        mutableRefreshSignal.postValue(Any())
    }

    /**
     * 判断是否二类证产品
     */
    fun isCredential2Product(productId: String): Boolean {
        return credential2ProductIds.contains(productId)
    }

    /**
     * 判断是否一类证产品
     */
    fun isCredential1Product(productId: String): Boolean {
        return credential1ProductIds.contains(productId)
    }

    /**
     * 查询延迟发货报备信息，orgIds 为空时直接返回空结果
     */
    fun getDeliveryDelayReportInfo(orgIds: String?): LiveData<BaseBean<Map<String, DeliveryDelayReportInfoBean>>> {
        val data = MutableLiveData<BaseBean<Map<String, DeliveryDelayReportInfoBean>>>()
        // A null or blank ID string returns a success result with an empty map at once. It uses
        // setValue, so the call must run on the main thread.
        val ids = orgIds?.trim() ?: ""
        if (ids.isEmpty()) {
            data.value = BaseBean.newSuccessBaseBean(emptyMap())
            return data
        }
        // The request runs in viewModelScope, so clearing the ViewModel cancels it and nothing is
        // posted. A null data field is replaced by an empty map.
        viewModelScope.launch {
            val result = DeliveryDelayReportApi().getDeliveryDelayReports(ids)
            data.postValue(BaseBean<Map<String, DeliveryDelayReportInfoBean>>(result, result.data ?: emptyMap()))
        }
        return data
    }

    // region 确认订单页
    /**
     * 经营证照信息回显
     */
    fun setPaymentItems(newItems: List<PaymentItemBean>) {
        val oldItems = paymentItems
        // Items that are both expanded and a group are dropped. Each item with a non-empty shop
        // code records its company code, and a later item with the same code overwrites an earlier
        // one.
        this.paymentItems = newItems.filter { !it.isExpanded || !it.isGroup }.map { new ->
            // 店铺编码为空时不更新
            if (TextUtils.isEmpty(new.shopCode)) return@map new
            companyCodes[new.shopCode] = new.companyCode
            new
        }.toMutableList()
        // On the first load there are no earlier strings or remarks to carry over.
        if (oldItems.isNullOrEmpty()) {
            return
        }
        // 遍历新的 paymentItems，取回旧项中同一店铺的证照和备注
        paymentItems?.forEach { new ->
            oldItems.forEach { old ->
                if (!old.licenseStr.isNullOrEmpty() && old.shopCode == new.shopCode) {
                    new.licenseStr = old.licenseStr
                }
                if (!old.remarks.isNullOrEmpty() && old.shopCode == new.shopCode) {
                    new.remarks = old.remarks
                }
            }
        }

    }

    // endregion

    // region 订单详情页
    /**
     * 订单详情页经营证照信息回显
     */
    fun loadFromOrderDetail(orderDetailBean: CheckOrderDetailBean) {
        // 经营证信息
        val listTemp = arrayListOf<CheckOrderDetailRowsBean>()
        // Rows from all packages are flattened in package order. The order's loose detail rows are
        // appended after them.
        val realList = orderDetailBean.packageList
            // 将数据展开
            ?.fold(arrayListOf()) { acc: ArrayList<CheckOrderDetailRowsBean>, packageListBean: PackageListBean ->
                return@fold acc.apply {
                    addAll(packageListBean.orderDetailList)
                }
            } ?: arrayListOf()
        listTemp.addAll(realList)

        val notPackageList =
            orderDetailBean.detailList ?: arrayListOf()
        listTemp.addAll(notPackageList)

        // 一类证和二类证信息
        val productList = arrayListOf<RefundProductListBean>()

        listTemp
            // 过滤二类证或者一类证产品
            .filter {
                // This is a substring test, so a credential such as "1,2" counts as both kinds.
                it.productCredential?.contains("1") == true || it.productCredential?.contains("2") == true
            }
            .forEach { detail ->
                productList.add(RefundProductListBean().apply {
                    productId = detail.productId.toString()
                    productName = detail.productName
                    spec = detail.spec
                    imageUrl = detail.imageUrl
                })
            }
        // 更新产品列表是否为空
        mutableEmptyState.postValue(productList.isEmpty())
        shopName = orderDetailBean.origName ?: ""

        // This single item replaces any earlier payment items, and its shopCode is the order's
        // orgId so filterProducts can find it. companyCodes is not updated here.
        with(PaymentItemBean()) {
            detailList = productList
            this.shopCode = orderDetailBean.orgId
            paymentItems = mutableListOf(this)
        }
        // 执行过滤
        filterProducts(orderDetailBean.orgId)

        // The same substring tests fill the two sets. That makes the rows shown above appear as
        // selected.
        listTemp.forEach { detail ->
            if (detail.productCredential?.contains("1") == true) {
                credential1ProductIds.add(detail.productId.toString())
            }

            if (detail.productCredential?.contains("2") == true) {
                credential2ProductIds.add(detail.productId.toString())
            }
        }


        // Example: "A,B" becomes CompanyLicenseItem("A", "0") and CompanyLicenseItem("B", "1"). A
        // null orgId uses the key "", a null corpCredential gives an empty list, and any earlier
        // list for that key is replaced.
        licenseItemsByShop[orderDetailBean.orgId ?: ""] = orderDetailBean.corpCredential?.split(",")
            ?.mapIndexed { index, s -> CompanyLicenseItem(s, index.toString()) }
            ?.toMutableList() ?: arrayListOf()

    }

    // endregion



    /**
     * Gson 序列化使用的类型
     */
    class EnterpriseCredentialTypeToken : TypeToken<List<Map<String, String>>>()

    /**
     * Like the token above, this subclass keeps the full generic type List<Map<String, String>> so
     * Gson can serialize with it.
     */
    class ProductCredentialTypeToken : TypeToken<List<Map<String, String>>>()

    /**
     * Posts an empty list through postValue, so observers see it only after delivery on the main
     * thread.
     */
    fun clearProductList() {
        mutableProductList.postValue(arrayListOf())
    }
}
