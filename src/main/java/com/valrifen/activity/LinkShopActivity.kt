/*
 * Lets the user link their account to a shop: it locates the device, loads nearby or name-matched
 * shops page by page from the shop search endpoint, lets the user pick one row, and after a
 * confirmation dialog asks AssociatedShopViewModel to associate that shop's poiId. Location flows
 * from requestLocationPermission through startLocating to MyLocationListener, which triggers the
 * first page load. Search, clearing the search box and load-more all feed the same loadShops call,
 * which reads latitude, longitude, searchKeyword and offset from activity state. isSelectedList
 * holds the current choice and drives the confirm button and the adapter's marks. After a
 * successful association the activity either routes to the returned jumpUrl or, for role 1, first
 * logs the merchant in and then broadcasts a refresh with that stored jumpUrl.
 */
package com.valrifen.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.activity.viewModels

import butterknife.OnClick

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.bean.NetError
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.adapter.LinkShopAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RegisterAddressBean
import com.valrifen.bean.RegisterShopBean
import com.valrifen.bean.RegisterShopWrapper
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.CommonDialog2
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ConvertUtils
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.PermissionUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.RecyclerDividerDecoration

import app.analytics.AppTracker
import app.account.fragments.RefreshBroadcaster
import app.constant.ApiUrls
import app.util.PermissionDialogUtils
import app.log.Logger
import app.net.HttpClient
import app.viewmodel.AssociatedShopViewModel
import app.viewmodel.LoginViewModel

import kotlinx.android.synthetic.main.activity_link_shop.*

@Router("linkshop")
class LinkShopActivity : BaseActivity(), BaseQuickAdapter.OnItemClickListener {

    override fun getContentViewId(): Int {
        return R.layout.activity_link_shop
    }

    // Created lazily on the first startLocating call and null until then, so onDestroy uses safe
    // calls.
    var locationClient: LocationClient? = null
    // Page counter for load-more: each load-more increments it and sends the new value as the
    // offset parameter, so the first extra page sends 1, not 30; a successful page-0 load resets
    // it to 0.
    var offset = 0
    var cityName: String? = null
    // True only after a request where location services were on and the permission was granted.
    var hasPermission = false
    var gpsIsOpen = false
    // Address returned by the add-shop page, kept so tv_use_selected_address can reopen that page
    // with it.
    private var selectedAddress: RegisterAddressBean? = null
    var dataList = arrayListOf<RegisterShopBean>()
    // Shared with the adapter and holding zero or one entry: a list position, or -1 for the
    // created-shop card; empty means nothing is selected.
    var isSelectedList = arrayListOf<Int>()
    // The adapter receives these same list instances, so changing them and calling
    // notifyDataSetChanged is enough to redraw.
    var linkShopAdapter =
        LinkShopAdapter(
            R.layout.adapter_register_shop,
            dataList,
            isSelectedList
        )
    // Page size sent with every search request.
    var limit = 30
    // An empty or null coordinate is treated as unknown and left out of search requests.
    var latitude: String? = ""
    var longitude: String? = ""
    // Last submitted search text, reused by load-more and by the reload after a location fix so
    // they keep the same filter.
    private var searchKeyword: String = ""

    private val poiShopViewModel by viewModels<AssociatedShopViewModel>()
    private val merchantBindViewModel by viewModels<LoginViewModel>()
    // Held between the association result and the merchant login result, whose observer routes to
    // it.
    private var jumpUrl: String = ""

    // Confirm starts disabled and is only enabled by onItemClick; without a granted permission a
    // prompt card is shown whose button starts the permission request.
    override fun initData() {
        setTitle("关联店铺")
        setRigthText("添加店铺")
        initObserver()
        tv_confirm.isEnabled = false
        rigthText.setTextColor(resources.getColor(R.color.color_FF336F))
        rigthText.setOnClickListener {
            // The added shop comes back through onActivityResult under REQUEST_CODE_ADD_SHOP.
            RoutersUtils.openForResult("ybmpage://registeraddshop", REQUEST_CODE_ADD_SHOP)
            AppTracker.trackMapEvent("action_associatePoi_addPoi_click",
                mapOf(
                "accountId" to UserUtils.getAccountId()
            ))
        }
        setLeft { finish() }
        initShopList()
        // With the permission already granted this goes straight to the request, which also checks
        // whether location services are on and starts locating.
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && rxPermissions.isGranted(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            requestLocationPermission()
        } else {
            rv_shop?.visibility = View.GONE
            cl_dismiss_location_init.visibility = View.VISIBLE
            tvStartLocate.setOnClickListener {
                rv_shop?.visibility = View.VISIBLE
                cl_dismiss_location_init.visibility = View.GONE
                requestLocationPermission()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful add-shop result is kept and shown as the created-shop card.
        if (resultCode == Activity.RESULT_OK
            &&
            requestCode == REQUEST_CODE_ADD_SHOP
        ) {
            selectedAddress =
                data?.getSerializableExtra("intent_data_add_shop_address") as RegisterAddressBean?
            showAddressCard(selectedAddress)
        } else if (requestCode == REQUEST_CODE_OPEN_LOCATION_SETTING) {
            // Returning from system settings re-checks permission, so turning location on there
            // resumes locating.
            checkLocationPermission()
        }
    }

    @OnClick(R.id.tv_confirm, R.id.tv_city, R.id.tv_use_selected_address, R.id.tv_open_location, R.id.rl_shop)
    fun onClick(view: View?) {
        when (view?.id) {
            R.id.rl_shop -> {
                // The created-shop card is stored as -1 so it cannot collide with a list position;
                // tapping it again clears the selection.
                if (isSelectedList.contains(-1)) {
                    isSelectedList.clear()
                    iv_selected.visibility = View.GONE
                } else {
                    isSelectedList.clear()
                    isSelectedList.add(-1)
                    iv_selected.visibility = View.VISIBLE
                    linkShopAdapter.notifyDataSetChanged()
                }
            }
            R.id.tv_use_selected_address -> {
                if (selectedAddress != null) {
                    // Reopens the add-shop page with the saved address; its result comes back
                    // under the same request code and replaces the card.
                    val intent = Intent(this, RegisterAddShopActivity::class.java)
                    intent.putExtra("intent_data_add_shop_address", selectedAddress)
                    startActivityForResult(intent, REQUEST_CODE_ADD_SHOP)
                }
            }
            R.id.tv_open_location -> {
                openLocationSettings(this)
            }
            R.id.tv_city -> {
                checkLocationPermission()
            }
            R.id.tv_confirm -> {
                AppTracker.trackMapEvent("action_associatePoi_confirm_click",
                    mapOf(
                    "accountId" to UserUtils.getAccountId()
                ))
                // The click is tracked even when nothing is selected, but no dialog opens.
                if (isSelectedList.isEmpty()) {
                    return
                }
                CommonDialog2(this)
                    .setTitle(null)
                    .setMessage("确定关联此店铺")
                    .addNegativeButton("取消") { dialog: CommonDialog2?, _: Int -> dialog?.dismiss() }
                    .addPositiveButton("确定") { _: CommonDialog2?, _: Int ->
                        if (isSelectedList.isNotEmpty()) {
                            val positionInShopList = isSelectedList[0]
                            // For the -1 card entry getSelectedShop returns null, and a shop
                            // without a poiId is skipped, so in those cases no request is made.
                            val selected = getSelectedShop()
                            selected?.let {
                                selected.poiId?.let {
                                // This progress indicator is dismissed by the associated observer
                                // in initObserver.
                                showProgress()
                                poiShopViewModel.loadAssociatedShop(it) }
                            }
                        }
                    }.show()
            }
        }
    }

    // Requires a non-empty isSelectedList; for example [3] returns dataList[3], while [-1] returns
    // null.
    private fun getSelectedShop(): RegisterShopBean? {
        val positionInShopList = isSelectedList[0]
        return if (positionInShopList == -1) {
            null
        } else {
            dataList[positionInShopList]
        }
    }

    // Hands the address back to the caller with RESULT_OK and closes this screen.
    private fun backResultForRegister(bean: RegisterAddressBean?) {
        val intent = Intent()
        intent.putExtra("intent_data_add_shop_address", bean)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Copies the selected shop's name, region codes, address and poiId, with four blank fields and
    // the last known coordinates; null when nothing or only the card is selected.
    private fun transformAddressBean(): RegisterAddressBean? {
        val selected = getSelectedShop()
        if (selected != null) {
            return RegisterAddressBean(
                selected.name,
                selected.provinceCode,
                selected.cityCode,
                selected.regionCode,
                selected.streetCode,
                "",
                "",
                "",
                "",
                selected.address,
                poiId = selected.poiId,
                latitude = latitude,
                longitude = longitude
            )
        }
        return null
    }

    // Unregistering and stopping keeps location callbacks from touching views after the activity
    // is gone.
    override fun onDestroy() {
        super.onDestroy()
        locationClient?.unRegisterLocationListener(myLocationListener)
        locationClient?.stop()
    }

    // Single selection: tapping the selected row clears it, tapping another row replaces it and
    // hides the card's checkmark.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (isSelectedList.contains(position)) {
            isSelectedList.clear()
            linkShopAdapter.notifyDataSetChanged()
        } else {
            isSelectedList.clear()
            isSelectedList.add(position)
            iv_selected.visibility = View.GONE
            linkShopAdapter.notifyDataSetChanged()
        }
        tv_confirm.isEnabled = isSelectedList.isNotEmpty()
    }


    // A null address leaves the card unchanged.
    private fun showAddressCard(selectedAddress: RegisterAddressBean?) {
        selectedAddress ?: return
        cl_create_shop.visibility = View.VISIBLE
        tv_shop_name.text = selectedAddress.shopName
        tv_shop_address.text = selectedAddress.fullAddress
    }

    // With location services off this opens the location source settings; otherwise the app
    // details page, where permissions are granted.
    private fun openLocationSettings(activity: Activity) {
        val intent = Intent()
        if (!gpsIsOpen) {
            intent.action = "android.settings.LOCATION_SOURCE_SETTINGS"
        } else {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:" + activity.packageName)
        }
        // The result returns under REQUEST_CODE_OPEN_LOCATION_SETTING; if no activity handles the
        // intent the exception is only printed.
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_OPEN_LOCATION_SETTING)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // gpsIsOpen is read before the request so the subscriber and openLocationSettings use the same
    // value.
    @SuppressLint("CheckResult")
    private fun requestLocationPermission() {
        gpsIsOpen = PermissionUtils.isLocationServiceEnabled(this)

        rxPermissions.request(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).subscribe({
            // Both location services and the permission are needed to locate; otherwise the list
            // is hidden and the coordinates are cleared so later searches are sent without them.
            if (gpsIsOpen && it) {
                hasPermission = true
                startLocating()
                rv_shop?.visibility = View.VISIBLE
                cl_dismiss_location?.visibility = View.GONE
            } else {
                hasPermission = false
                rv_shop?.visibility = View.GONE
                cl_dismiss_location?.visibility = View.VISIBLE
                latitude = ""
                longitude = ""
            }
        }, {
        })
    }

    // The client, its options and the listener are set up once; every call starts locating again,
    // for example from a retry.
    private fun startLocating() {
        if (null == locationClient) {
            locationClient = LocationClient(applicationContext)
            locationOption.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
            // Coordinates are requested in the gcj02 system.
            locationOption.setCoorType("gcj02")
            locationOption.scanSpan = 0
            locationOption.setIsNeedAddress(true)
            locationOption.setIsNeedLocationDescribe(true)
            locationOption.isNeedDeviceDirect = false
            locationOption.isLocationNotify = false
            locationOption.isIgnoreKillProcess = true
            locationOption.setIsNeedLocationDescribe(false)
            locationOption.setIsNeedLocationPoiList(true)
            locationOption.SetIgnoreCacheException(false)
            locationOption.isOpenGps = true
            locationOption.setIsNeedAltitude(false)
            locationClient?.locOption = locationOption
            Logger.d("latitude = 注册一次")
            locationClient?.registerLocationListener(myLocationListener)
        }
        Logger.d("latitude = 调用一次")
        locationClient?.start()
    }

    // Configured only on the first startLocating call.
    val locationOption = LocationClientOption()

    val myLocationListener = MyLocationListener()

    // Stores the fix and city; an empty city turns tv_city into a retry button, otherwise the
    // first page is loaded for these coordinates.
    inner class MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            // String concatenation turns the double into text, e.g. "31.2".
            latitude = "" + location.latitude
            longitude = "" + location.longitude
            cityName = location.city
            Logger.d("latitude = $latitude  longitude = $longitude  cityName = $cityName")
            tv_city.text = cityName
            if (cityName.isNullOrEmpty()) {
                tv_city.text = "重新定位"
                tv_city.isEnabled = true
            } else {
                tv_city.isEnabled = false
                cl_dismiss_location.visibility = View.GONE
                loadShopsByLocation(latitude, longitude, 0)
            }
        }
    }

    private fun initShopList() {
        val emptyView =
            (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.layout_empty,
                null
            )
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        linkShopAdapter.emptyView = emptyView
        linkShopAdapter.setEnableLoadMore(true)
        // offset is incremented before the call, so each load-more asks for the next page.
        linkShopAdapter.setOnLoadMoreListener({
            loadShopsAtOffset(++offset)
        })
        rv_shop.layoutManager = WrapLinearLayoutManager(mySelf)
        rv_shop.addItemDecoration(
            RecyclerDividerDecoration()
                .setDividerPadding(ConvertUtils.dp2px(15f).toFloat()).setDividerHeight(
                ConvertUtils.dp2px(
                    0.5f
                ).toFloat()
            )
        )
        linkShopAdapter.setOnItemClickListener(this)
        rv_shop.adapter = linkShopAdapter
        //edittext监听器会进行搜索
        et_search_shop_name.setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                val text = et_search_shop_name.text.toString().trim()
                searchKeyword = text
                loadShopsByName(text, 0)
                hideSoftInput()
                return@setOnEditorActionListener true
            }
            false
        }
        et_search_shop_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Only clearing the box reloads, unfiltered from page 0; typing other text does
                // not search.
                if (s.isEmpty()) {
                    searchKeyword = s.toString()
                    loadShopsByName(s.toString(), 0)
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })


    }

    // Load-more keeps the current coordinates and keyword.
    private fun loadShopsAtOffset(offset: Int) {
        loadShops(latitude, longitude, searchKeyword, offset)
    }

    // A name search keeps the current coordinates.
    private fun loadShopsByName(name: String, offset: Int) {
        loadShops(latitude, longitude, name, offset)
    }

    // A location reload keeps the current keyword.
    private fun loadShopsByLocation(latitude: String?, longitude: String?, offset: Int) {
        loadShops(latitude, longitude, searchKeyword, offset)
    }


    /**
     * 搜索店铺
     */
    private fun loadShops(latitude: String?, longitude: String?, shopName: String?, offset: Int) {
        // Null or empty coordinates and name are left out, while offset and limit are always sent,
        // e.g. offset=2 and limit=30 for the second load-more.
        showProgress()
        val params = RequestParams()
        if (!latitude.isNullOrEmpty()) {
            params.putEncodedParam("latitude", latitude)
        }
        if (!longitude.isNullOrEmpty()) {
            params.putEncodedParam("longitude", longitude)
        }
        if (!shopName.isNullOrEmpty()) {
            params.putEncodedParam("shopName", shopName)
        }
        params.putEncodedParam("offset", offset.toString())
        params.putEncodedParam("limit", limit.toString())
        params.setUrl(ApiUrls.REGISTER_SHOP_SEARCH)
        HttpClient.getInstance().request(params, object : BaseResponse<RegisterShopWrapper>() {
            override fun onSuccess(
                msg: String?,
                bean: BaseBean<RegisterShopWrapper>?,
                wrapper: RegisterShopWrapper?
            ) {
                dismissProgress()
                // Every successful response drops the selection, since positions refer to a list
                // being replaced or extended.
                isSelectedList.clear()
                // Page 0 replaces the list and resets the page counter.
                if (offset == 0) {
                    this@LinkShopActivity.offset = 0
                    dataList.clear()
                }
                // Without location the list still shows search results, and tv_city becomes a
                // retry button.
                if (!hasPermission) {
                    rv_shop.visibility = View.VISIBLE
                    cl_dismiss_location.visibility = View.GONE
                    tv_city.text = "重新定位"
                    tv_city.isEnabled = true
                }
                if (wrapper != null) {
                    // Empty rows end paging; otherwise paging continues while currentPage <
                    // pageCount, e.g. page 2 of 5 keeps load-more on.
                    if (wrapper.rows?.size == 0) {
                        linkShopAdapter.notifyLoadMore(false)
                        linkShopAdapter.notifyDataSetChanged()
                    } else {
                        wrapper.rows?.let {
                            dataList.addAll(it)
                            linkShopAdapter.notifyLoadMore(wrapper.currentPage < wrapper.pageCount)
                        }
                    }
                } else {
                    // A null wrapper empties the list, showing the empty view.
                    dataList.clear()
                    linkShopAdapter.notifyDataSetChanged()
                }
            }

            override fun onFailure(error: NetError?) {
                dismissProgress()
                ToastUtils.showLong("加载失败")
                // Marks the pending load-more as failed in the adapter.
                linkShopAdapter.loadMoreFail()
            }
        })
    }

    // The two request codes separate the add-shop result from the return from settings in
    // onActivityResult.
    companion object {
        private const val REQUEST_CODE_ADD_SHOP = 1001
        private const val REQUEST_CODE_OPEN_LOCATION_SETTING = 1002
    }

    private fun initObserver() {
        poiShopViewModel.associated.observe(this) {
            dismissProgress()
            if (it.isSuccess) {
                ToastUtils.showLong("关联成功")
                // A null merchantId means there is no merchant to open, so nothing follows the
                // toast.
                if (it.data.merchantId == null) {
                    dismissProgress()
                } else {
                    // For role 1 the jumpUrl is stored and the merchant is logged in first; the
                    // login observer routes afterwards. Other roles route at once, with a null
                    // jumpUrl becoming "".
                    if (it.data.role == 1) {
                        jumpUrl = it.data.jumpUrl ?: ""
                        merchantBindViewModel.loginAndPostMerchant(
                            it.data.merchantId!!,
                            UserUtils.getLoginPhone()
                        )
                    } else {
                        RoutersUtils.open(it.data.jumpUrl ?: "")
                    }
                }
            }
        }
        // Only a successful login dismisses progress and routes with the stored jumpUrl.
        merchantBindViewModel.loginMerchantResult.observe(this) {
            if (it.isSuccess) {
                dismissProgress()
                RefreshBroadcaster.sendRefreshAndRoute(this, jumpUrl)
            }
        }
    }

    override fun onBackPressed() {
        finish()
    }

    // When the permission is missing, an explanation dialog is shown first and the request runs
    // from its callback; otherwise the request runs directly.
    private fun checkLocationPermission() {
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
            || !rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            PermissionDialogUtils.showPermissionDialog(
                this,
                "示例App需要申请定位权限，用于获取当前定位信息展示附近的门店"
            ) {
                requestLocationPermission()
            }
        } else {
            requestLocationPermission()
        }
    }


}
