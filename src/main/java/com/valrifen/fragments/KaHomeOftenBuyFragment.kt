/*
 * Shows a list of often-bought products for the current merchant, optionally narrowed by the
 * device's location. The product request sends the merchant id plus latitude and longitude, which
 * stay empty until a location fix arrives, and each fix triggers loadNextPage. The location path
 * starts only after the user taps tv_local: that tap clears isFirst, and every later onResume
 * checks permissions, then location service state, then starts a single-fix location request. The
 * first successful response seeds the tracker with flow data, which later requests send back and
 * the adapter uses as source info.
 */
package com.valrifen.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.AppTracker
import app.analytics.fillParamsSimple
import app.analytics.setFlowData
import app.analytics.trackCommodityList
import app.account.fragments.LicenseAwareHomeFragment
import butterknife.Bind
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.calvaria.app.bean.NetError
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.SearchResultBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.PermissionUtils
import com.valrifen.utils.UserSessionStore
import app.constant.ApiUrls
import app.net.HttpClient
import org.json.JSONException
import org.json.JSONObject
import permission.PermissionChecker
import app.util.PermissionDialogUtils

class KaHomeOftenBuyFragment : LicenseAwareHomeFragment() {
    /**
     * Read and written only through the pageNumber property.
     */
    private var page: Int = 0
    /**
     * Cleared by the first successful response, so the tracker flow data is set only once per
     * fragment instance.
     */
    private var isFirstPage = true

    @Bind(R.id.tv_local)
    lateinit var tv_local: TextView

    @Bind(R.id.empty_view)
    lateinit var empty_view: LinearLayout
    /**
     * Whether system location service was on at the last checkLocationPermission call; it starts
     * false, so a tap on tv_local before any check opens the location source settings rather than
     * the app details page.
     */
    private var isEnable = false
    private var longitude: String = ""
    private var latitude: String = ""

    /**
     * Stays true until tv_local is tapped, so onResume leaves location permissions alone on the
     * first visit; once false it stays false.
     */
    private var isFirst = true

    /**
     * Kept so stopLocation can unregister the listener and stop the client before a new request or
     * on destroy.
     */
    private var locationClient: LocationClient? = null
    private var locationListener: LocationReceiver? = null

    override var pageNumber: Int
        get() = page
        set(page) {
            this.page = page
        }

    /**
     * Built fresh on each call; with no fix yet, longitude and latitude are sent as empty strings.
     */
    override fun getRequestParams(): RequestParams? {
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId())
        params.putEncodedParam("longitude", longitude)
        params.putEncodedParam("latitude", latitude)
        params.putEncodedParam("spFrom", "1")
        return params
    }

    /**
     * Acts only after at least one successful load: the list is emptied and redrawn at once so
     * stale rows vanish, then reloaded with the current params. Before any data has loaded it does
     * nothing.
     */
    override fun handleLicenseStatusChange(result: Int) {
        if (goodsAdapter != null && dataLoaded) {
            goodsList.clear()
            goodsAdapter?.notifyDataSetChanged()
            loadNextPage()
        }
    }

    override fun loadNextPage() {
        val params = requestParams
        // The first request omits paging fields. Later requests carry the tracker, which holds the
        // flow data taken from the first response.
        if (!isFirstPage) {
            params.fillParamsSimple(tracker)
        }
        // On failure the adapter is told no more pages follow, so load-more stops until another
        // load is triggered.
        HttpClient.getInstance().requestWithFirmParam(
            ApiUrls.kaOftenBuyProductListUrl,
            params,
            object : BaseResponse<SearchResultBean?>() {

                override fun onFailure(error: NetError?) {
                    super.onFailure(error)
                    goodsAdapter?.notifyLoadMore(false)
                }

                override fun onSuccess(jsonData: String?, bean: BaseBean<SearchResultBean?>?, data: SearchResultBean?) {
                    // A null bean, null rows or an unsuccessful bean leaves the list, load-more
                    // state and dataLoaded untouched.
                    if (bean == null || data?.rows == null || !bean.isSuccess) return
                    dataLoaded = true
                    // With isLoadingMore set, this response replaces the current rows instead of
                    // appending, and the flag is cleared so later pages append.
                    if (isLoadingMore) {
                        goodsList.clear()
                        isLoadingMore = false
                    }
                    if (isFirstPage) {
                        tracker.setFlowData(data.sptype, data.spid, data.sid)
                        tracker.trackCommodityList()
                        goodsAdapter?.setSourceInfo(tracker)
                        isFirstPage = false
                    }
                    // Exactly 10 rows counts as a full page, so load-more stays on; fewer,
                    // including 0, marks the end. For example 10 rows then 4 rows leaves 14 items
                    // with load-more off. Both branches ask AdapterUtils for discounted prices of
                    // only the new rows.
                    if (data.rows.size == 10) {
                        goodsList.addAll(data.rows)
                        goodsAdapter?.run {
                            AdapterUtils.fetchAfterDiscountPrice(data.rows, this)
                            notifyLoadMore(true)
                        }
                    } else if (data.rows.size < 10) {
                        goodsList.addAll(data.rows)
                        goodsAdapter?.run {
                            AdapterUtils.fetchAfterDiscountPrice(data.rows, this)
                            notifyLoadMore(false)
                        }
                    }
                }
            },
        )
    }

    /**
     * Set by the first successful response; handleLicenseStatusChange checks it so nothing is
     * reloaded before a first load.
     */
    private var dataLoaded = false

    override fun onDataReceived(data: String?) {
        // The listener is attached here, so tv_local does nothing until onDataReceived has run.
        tv_local.setOnClickListener { v -> onSettingsClicked(v) }
    }

    override fun onLicenseStatusEnable(): Boolean = true

    private fun onSettingsClicked(v: View) {
        isFirst = false
        // Needs the fragment's context to be an Activity; the cast throws otherwise, including
        // when the fragment is detached.
        val activity = context as Activity
        openLocationSettings(activity)
    }

    @SuppressLint("CheckResult")
    private fun checkLocationPermission() {
        // Read once at call time; the subscribe block combines this value with the permission
        // result.
        isEnable = PermissionUtils.isLocationServiceEnabled(BaseYBMApp.getAppContext())
        PermissionChecker(requireActivity())
            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .subscribe { isSuccess ->
                val permission = isSuccess
                // The empty view shows whenever location service is off or the permission request
                // is refused; only when both succeed is it hidden and locating started.
                if (isEnable) {
                    if (permission) {
                        empty_view.visibility = View.GONE
                        startLocation()
                    } else {
                        empty_view.visibility = View.VISIBLE
                    }
                } else {
                    empty_view.visibility = View.VISIBLE
                }
            }
    }

    // 已授权时直接定位，否则先说明用途再申请权限
    private fun requestLocationPermission() {
        // Fine and coarse must both be granted already to skip the rationale dialog; confirming
        // the dialog leads to the same check.
        val permissionChecker = PermissionChecker(requireActivity())
        if (permissionChecker.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
            permissionChecker.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            checkLocationPermission()
        } else {
            PermissionDialogUtils.showPermissionDialog(
                baseActivity,
                "示例App需要申请定位权限，用于获取您当前所在地，为您展示当前所在地的商品数据",
            ) { onLocationRationaleConfirmed() }
        }
    }

    override fun getLayoutId(): Int = R.layout.kahome_fragment_ofen_buy

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // Each tap logs the product id and records that product's detail route; a null bean still
        // sends the event, with a null id.
        goodsAdapter?.setItemClickListener { bean ->
            val param = JSONObject()
            try {
                param.put("id", bean?.id)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppTracker.trackRowsWithProps(AppTracker.actionHomePhProduct, param, bean)
            recordEvent("ybmpage://productdetail/${bean?.id}")
        }

        // Inflated without a parent, so the layout params are set by hand to fill the list area.
        val emptyView = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.layout_not_data, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        goodsAdapter?.setEmptyView(emptyView)
    }

    private fun onLocationRationaleConfirmed() {
        checkLocationPermission()
    }

    private fun startLocation() {
        val option: LocationClientOption

        // Any earlier client and listener are released first, so repeated resumes do not leave two
        // clients reporting fixes.
        stopLocation()
        val mLocationClient = LocationClient(context?.applicationContext)

        val mLocationListener = LocationReceiver()
        locationClient = mLocationClient
        locationListener = mLocationListener
        //注册监听函数
        mLocationClient.registerLocationListener(mLocationListener)
        option = LocationClientOption()
        // 设置定位模式为高精度模式
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        // 设置坐标系为国测局坐标系（gcj02）
        option.coorType = "gcj02"
        // 设置单次定位
        option.setScanSpan(0)
        // 设置是否返回地址信息
        option.setIsNeedAddress(true)
        // 设置是否返回位置语义信息
        option.setIsNeedLocationDescribe(true)
        // 设置是否返回设备方向
        option.setNeedDeviceDirect(false)
        // 设置是否在GPS有效时输出GPS结果
        option.setLocationNotify(false)
        // 设置是否在停止定位时杀死定位服务进程
        option.setIgnoreKillProcess(true)
        // 设置是否需要位置语义化结果
        option.setIsNeedLocationDescribe(false)
        // 设置是否需要POI结果
        option.setIsNeedLocationPoiList(true)
        // 设置是否忽略缓存异常
        option.SetIgnoreCacheException(false)
        // 设置是否打开gps进行定位
        option.isOpenGps = true
        // 设置是否需要海拔信息
        option.setIsNeedAltitude(false)
        //将option传入LocationClient对象中
        mLocationClient.setLocOption(option)
        // 开启定位
        mLocationClient.start()
    }

    inner class LocationReceiver : BDAbstractLocationListener() {
        override fun onReceiveLocation(bdLocation: BDLocation) {
            latitude = bdLocation.latitude.toString() + ""
            longitude = bdLocation.longitude.toString() + ""
            // Each received fix updates the coordinates and loads another page with them; the
            // client is set up for one fix per start.
            loadNextPage()
        }
    }

    private fun openLocationSettings(activity: Activity) {
        val intent = Intent()
        // With service off the user goes to system location settings; with service on, to this
        // app's details page where permissions can be granted.
        if (!isEnable) {
            intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:" + activity.packageName)
        }
        try {
            // Returning from the settings screen resumes the fragment, and onResume rechecks
            // permissions because isFirst is now false. A failure to launch, such as no matching
            // settings screen, is only printed.
            activity.startActivityForResult(intent, 1002)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isFirst) requestLocationPermission()
    }

    private fun stopLocation() {
        locationClient?.let { client ->
            locationListener?.let { client.unRegisterLocationListener(it) }
            client.stop()
        }
        locationClient = null
        locationListener = null
    }

    override fun onDestroy() {
        // Location stops before the base teardown so the listener, an inner class holding this
        // fragment, no longer receives fixes.
        stopLocation()
        super.onDestroy()
    }
}
