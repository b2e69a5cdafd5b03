/*
 * Runs the add-shop form: shop name, license number, picked area, detailed address, customer type
 * and one uploaded license photo. When the keyboard hides or focus moves between text fields, the
 * active LicenseTypeStrategy builds a lookup from the last focused field, and ShopAuthViewModel
 * answers through addShopLiveData, which may fill and lock the form. A picked photo is checked on
 * disk and uploaded, and its returned URL is sent for OCR. Submitting posts the form with the view
 * model's serialized state, then either starts pollSubmitStatus or routes to manual review. A
 * passing registerShopLiveData result leads to login through LoginViewModel.
 */
package com.valrifen.activity

import picker.AddressPickerCallback
import picker.AddressPickerDialog
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import butterknife.OnClick
import app.util.ListUtils
import com.github.mzule.activityrouter.annotation.Router
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.PictureSelector
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.adapter.LicensePicListAdapter
import com.valrifen.bean.AddShopInfoBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CustomerTypeBean
import com.valrifen.bean.LoginInfo
import com.valrifen.bean.LoginMerchantInfo
import com.valrifen.bean.Province
import com.valrifen.bean.RegisterAddShopBean
import com.valrifen.bean.RegisterAddressBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.CommonDialog2
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundConstraintLayout
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.BottomActionBar
import com.valrifen.view.ButtonObserver
import com.valrifen.view.LoadingDialogHelper
import com.valrifen.view.jdaddressselector.AddressSelectorProvider
import com.fenterio.activity.LoginVertificationActivity
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.util.PermissionDialogUtils
import app.lifecycle.ContentViewProvider
import app.net.HttpClient
import permission.PermissionChecker
import picker.CustomerTypePicker
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import app.account.fragments.RefreshBroadcaster
import app.viewmodel.BaseViewModel
import app.viewmodel.LoginViewModel
import app.viewmodel.ShopAuthViewModel
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedList

/**
 * 添加店铺
 */
@Router(value = ["registeraddshop"])
class RegisterAddShopActivity : BaseActivity(), AddressPickerCallback {
    /**
     * Field that last reported a focus change, whether it gained or lost focus. Strategies compare
     * it by identity with the name and number inputs to decide which value a lookup uses, so the
     * focus listener must update it after the lookup, not before.
     */
    private var focusedView: View? = null
    private var loadingDialogHelper: LoadingDialogHelper? = null
    /**
     * Mirrors soft keyboard visibility from the keyboard listener. While true, taps on the area
     * title and the add-image button only hide the keyboard, and a focus gain may trigger a
     * lookup.
     */
    private var isEditingEnabled = false
    /**
     * Set just before the focus listener hides the keyboard, so the keyboard-hidden callback does
     * not send the same lookup a second time. That callback clears it on every hide, so it
     * suppresses only one.
     */
    private var skipFocusRefresh = false
    private var addressPickerDialog: AddressPickerDialog? = null
    /**
     * Stays zero unless assigned elsewhere. While zero, any picked customer type is applied at
     * once; otherwise, picking a type with a different id first asks to confirm replacing the
     * qualification.
     */
    private var initialCustomerTypeId = 0
    /**
     * Picker position preselected on the next open; set by a match in findCustomerTypeIndex or by
     * the applied choice.
     */
    private var selectedCustomerIndex = 0
    /**
     * Id of the applied customer type, sent as the type in lookups, OCR and the final submission.
     * submitShop sends it even when hasCustomerType is false.
     */
    private var customerTypeId = 0
    /**
     * Lookups and OCR include the type only after one has been applied.
     */
    private var hasCustomerType = false
    /**
     * Remote URL returned by the license upload. It is null until an upload succeeds and is reset
     * to null whenever the image area is cleared. The submit button stays disabled while it is
     * empty, and the preview tap does nothing while it is null.
     */
    var imageUrl: String? = null
    /**
     * Area names and codes come from the incoming address bean, a successful lookup or the address
     * picker. An empty value means unset, and submitShop leaves empty ones out of the request.
     */
    private var provinceName: String = ""
    private var provinceCode: String = ""
    private var cityName: String = ""
    private var cityCode: String = ""
    private var districtName: String = ""
    private var districtCode: String = ""
    /**
     * Customer types fetched once and reused for later picker opens; replaced as a whole on each
     * successful load.
     */
    private val customerTypes: MutableList<CustomerTypeBean> = ArrayList()

    var licenseImageUrl: String = ""
    /**
     * Resolved on first access and tied to this activity's view model store, so the strategies and
     * observers all share one ShopAuthViewModel.
     */
    private val shopViewModelLazy = ViewModelLazy(
        ShopAuthViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras }
    )
    /**
     * Starts as the enterprise strategy and is replaced in applyCustomerType. Every lookup, reset
     * and layout step goes through the current value.
     */
    private var licenseStrategy: LicenseTypeStrategy = EnterpriseLicenseStrategy()

    private val loginViewModelLazy = ViewModelLazy(
        LoginViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras }
    )

    /**
     * Feeds the address picker level by level. Every level asks the same area endpoint with the
     * parent's id, and the first level uses parent id 0. The receiver is called only for a
     * successful response, so a failed or unsuccessful request leaves that level without data.
     */
    private val addressListener: AddressSelectorProvider = object : AddressSelectorProvider {
        override fun provideProvinces(addressReceiver: AddressSelectorProvider.AddressReceiver<Province>) {
            val params = RequestParams.newBuilder()
                .url(ApiUrls.findAreaByParentIdNewUrl)
                .addParam("parentId", "0")
                .build()
            HttpClient.instance().get(params, object : BaseResponse<List<Province>>() {
                override fun onSuccess(s: String?, bean: BaseBean<List<Province>>?, list: List<Province>?) {
                    if (bean != null && bean.isSuccess) {
                        addressReceiver.onReceive(bean.data)
                    }
                }
            })
        }

        // The id of the picked province becomes the parent for its cities. Counties and streets
        // below follow the same pattern with the city and county ids.
        override fun provideCitiesWith(provinceId: String, addressReceiver: AddressSelectorProvider.AddressReceiver<Province>) {
            val params = RequestParams.newBuilder()
                .url(ApiUrls.findAreaByParentIdNewUrl)
                .addParam("parentId", "" + provinceId)
                .build()
            HttpClient.instance().get(params, object : BaseResponse<List<Province>>() {
                override fun onSuccess(s: String?, bean: BaseBean<List<Province>>?, list: List<Province>?) {
                    if (bean != null && bean.isSuccess) {
                        addressReceiver.onReceive(bean.data)
                    }
                }
            })
        }

        override fun provideCountiesWith(cityId: String, addressReceiver: AddressSelectorProvider.AddressReceiver<Province>) {
            val params = RequestParams.newBuilder()
                .url(ApiUrls.findAreaByParentIdNewUrl)
                .addParam("parentId", "" + cityId)
                .build()
            HttpClient.instance().get(params, object : BaseResponse<List<Province>>() {
                override fun onSuccess(s: String?, bean: BaseBean<List<Province>>?, list: List<Province>?) {
                    if (bean != null && bean.isSuccess) {
                        addressReceiver.onReceive(bean.data)
                    }
                }
            })
        }

        override fun provideStreetsWith(countyId: String, addressReceiver: AddressSelectorProvider.AddressReceiver<Province>) {
            val params = RequestParams.newBuilder()
                .url(ApiUrls.findAreaByParentIdNewUrl)
                .addParam("parentId", "" + countyId)
                .build()
            HttpClient.instance().get(params, object : BaseResponse<List<Province>>() {
                override fun onSuccess(s: String?, bean: BaseBean<List<Province>>?, list: List<Province>?) {
                    if (bean != null && bean.isSuccess) {
                        addressReceiver.onReceive(bean.data)
                    }
                }
            })
        }
    }

    /**
     * Registered as a field initializer, before the activity starts, as the activity result API
     * requires. Only a true verification result broadcasts a refresh, routes to the main page and
     * closes this screen. A missing intent or a false result leaves the user here.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback { result: ActivityResult ->
        if (result.getData() != null) {
            val booleanExtra = result.getData()!!.getBooleanExtra(IntentKeys.loginVerificationResult, false)
            if (booleanExtra) {
                RefreshBroadcaster.sendRefreshAndRoute(this, "ybmpage://main")
                finish()
            }
        }
    })

    override fun getContentViewId(): Int {
        return R.layout.activity_register_add_shop
    }

    /**
     * Binds the submit-button inputs and prefills from the optional address bean before installing
     * the keyboard listener, focus listeners and view model observers.
     */
    override fun initData() {
        setTitle("添加店铺")
        bindInputs()
        val intent = getIntent()
        // May be absent. A null bean skips the prefill, but the reset and preview click handlers
        // are still bound.
        val addressBean = intent.getSerializableExtra("intent_data_add_shop_address") as RegisterAddressBean?
        applyAddressBean(addressBean)
        setLeft(View.OnClickListener { v: View? -> finish() })

        // 软键盘收起时按当前焦点输入框的内容查询店铺信息
        ContentViewProvider.setKeyboardListener(this) { visible: Boolean ->
            visible.toString()
            // On hide, a lookup is sent only when the strategy returns parameters and the hide did
            // not come from the focus listener, which already sent one. The flag is cleared
            // afterwards on every hide.
            isEditingEnabled = visible
            if (!visible) {
                val submitParams = licenseStrategy.collectParams()
                if (submitParams != null && !skipFocusRefresh) {
                    showProgress()
                    getMViewModel().submitAddShop(submitParams)
                }
                skipFocusRefresh = false
            }
        }
        bindFocusListeners()
        initObserver()
    }

    /**
     * Installs three observers, all tied to this activity's lifecycle: the login result, the
     * lookup result and the registration result.
     */
    private fun initObserver() {
        // An isCrawler merchant must pass the verification screen, whose result arrives in
        // resultLauncher. Otherwise the app is refreshed, routed to the main page and this screen
        // closes. The bean must carry data.
        getLoginViewModel().loginMerchantResult.observe(this, Observer<BaseBean<LoginMerchantInfo>> { bean: BaseBean<LoginMerchantInfo> ->
            if (bean.data!!.isCrawler) {
                //需要验证码验证
                resultLauncher.launch(LoginVertificationActivity.createIntent(this, UserUtils.getLoginPhone(), UserUtils.getMerchantid()))
            } else {
                //不需要验证码验证，直接进入APP
                RefreshBroadcaster.sendRefreshAndRoute(this, "ybmpage://main")
                finish()
            }
        })

        // Answers a lookup; dismissProgress also closes any loading helper. A baseRegStatus of 2
        // shows the not-in-existence dialog and stops without filling anything. A successFlag of 1
        // copies the six area values, turning null into an empty string, and fills name, credit
        // code, area title and address before the strategy's showLayout runs.
        getMViewModel().addShopLiveData.observe(this, Observer { bean: BaseBean<AddShopInfoBean>? ->
            dismissProgress()
            if (bean!!.isSuccess) {
                val addShopInfoBean: AddShopInfoBean? = bean.data
                if (addShopInfoBean!!.baseRegStatus == 2) {
                    CommonDialog2(this).setTitle("店铺非存续状态")
                        .setMessage("工商系统查询门店经营状态已注销，请核实药店名称是否正确，如有问题可联系专属销售")
                        .addPositiveButton("确定") { dialog: CommonDialog2?, which: Int -> dialog!!.dismiss() }
                        .show()
                    return@Observer
                }
                if (addShopInfoBean.successFlag == 1) {
                    provinceName = if (addShopInfoBean.positionProvince != null) addShopInfoBean.positionProvince!! else ""
                    provinceCode = if (addShopInfoBean.positionProvinceCode != null) addShopInfoBean.positionProvinceCode!! else ""
                    cityName = if (addShopInfoBean.positionCity != null) addShopInfoBean.positionCity!! else ""
                    cityCode = if (addShopInfoBean.positionCityCode != null) addShopInfoBean.positionCityCode!! else ""
                    districtName = if (addShopInfoBean.positionDistrict != null) addShopInfoBean.positionDistrict!! else ""
                    districtCode = if (addShopInfoBean.positionDistrictCode != null) addShopInfoBean.positionDistrictCode!! else ""
                    findViewById<AppCompatEditText>(R.id.register_shop)!!.setText(addShopInfoBean.baseName)
                    findViewById<AppCompatEditText>(R.id.etNumber)!!.setText(addShopInfoBean.baseCreditCode)
                    // Example: province A, city B and a null district give the title A/B/ with a
                    // trailing slash.
                    findViewById<AppCompatEditText>(R.id.register_tv_address_title)!!.setText(provinceName + "/" + cityName + "/" + districtName)
                    findViewById<AppCompatEditText>(R.id.register_et_address)!!.setText(addShopInfoBean.positionRegLocation)
                    // Enterprise locks the filled fields and shows the reset link; medical hides
                    // the link and clears the number field.
                    licenseStrategy.showLayout()
                }
            }
        })

        // A successful result with realAutoProcess shows a dialog that back and outside touches
        // cannot dismiss. Its button logs in the returned merchant, and the login outcome comes
        // back through loginMerchantResult. Any other successful result goes to manual review;
        // unsuccessful results are ignored here.
        getMViewModel().registerShopLiveData.observe(this, Observer { bean: BaseBean<RegisterAddShopBean>? ->
            if (bean!!.isSuccess) {
                if (bean.data!!.realAutoProcess) {
                    CommonDialog2(this).setTitle("审核通过").setMessage("店铺信息核对通过，可以跳转登录了")
                        .setKeyDismissEnabled(false).setCanceledOnTouchOutside2(false)
                        .addPositiveButton("跳转登录") { dialog: CommonDialog2?, which: Int ->
                            dialog!!.dismiss()
                            showProgress()
                            val loginInfo: LoginInfo? = UserUtils.getLoginInfo()
                            // Falls back to an empty mobile number when no login info is stored.
                            var mobile = loginInfo?.mobileNo ?: ""
                            getLoginViewModel().loginMerchantWithJump(bean.data!!.merchantId ?: "", mobile, "ybmpage://main")
                        }
                        .show()
                } else {
                    showReviewFailed(bean.data)
                }
            }
        })
    }

    /**
     * Asks for storage and camera together. A true emission opens the source picker, false shows a
     * long toast pointing to settings, and errors are swallowed.
     */
    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        PermissionChecker(this).request(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ).subscribe({ aBoolean: Boolean -> if (aBoolean) selectPics() else Toast.makeText(this, "您没有授权该权限，请在设置中打开授权", Toast.LENGTH_LONG).show() },
            { throwable: Throwable? -> })
    }

    /**
     * Shows a dialog that cannot be dismissed; its button routes to the processing page. Example:
     * otherMerchantCount 0 and merchant id m1 route with status 1 and merchant id m1. A null bean
     * routes with status 2 and an empty merchant id.
     */
    private fun showReviewFailed(bean: RegisterAddShopBean?) {
        CommonDialog2(this).setTitle("核对不通过").setMessage("店铺信息核对不通过，将进入人工审核")
            .setKeyDismissEnabled(false)
            .setCanceledOnTouchOutside2(false)
            .addPositiveButton("返回") { dialog: CommonDialog2?, which: Int ->
                dialog!!.dismiss()
                // 没有其他店铺时 status=1，否则 status=2
                val url = if (bean != null && bean.otherMerchantCount == 0) {
                    "ybmpage://shopinfoauthenticationprocessing?status=1&merchantId=" + (bean.merchantId ?: "")
                } else {
                    "ybmpage://shopinfoauthenticationprocessing?status=2&merchantId=" + (bean?.merchantId ?: "")
                }
                RoutersUtils.open(url)
            }
            .show()
    }

    /**
     * The detailed address field takes part only as a focus target: neither strategy builds a
     * lookup when it was the last focused field.
     */
    private fun bindFocusListeners() {
        val fields = ListUtils.asList(
            findViewById<AppCompatEditText>(R.id.register_shop),
            findViewById<AppCompatEditText>(R.id.etNumber),
            findViewById<AppCompatEditText>(R.id.register_et_address)
        )
        for (editText in fields) {
            // 键盘弹出时切换焦点，按上一个输入框的内容查询店铺信息
            editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus && isEditingEnabled) {
                    val submitParams = licenseStrategy.collectParams()
                    submitParams?.let {
                        // Hiding the keyboard 100 ms later goes through hideKeyboardAfterDelay,
                        // which sets skipFocusRefresh so the keyboard listener does not repeat
                        // this lookup.
                        v.postDelayed({ this@RegisterAddShopActivity.hideKeyboardAfterDelay() }, 100)
                        showProgress()
                        getMViewModel().submitAddShop(it)
                    }
                }
                // Runs for losing and gaining focus alike.
                focusedView = editText
            }
        }
    }

    /**
     * The delay comes from the caller's postDelayed. The flag must be set before hideSoftInput so
     * it is already true when the keyboard-hidden callback runs.
     */
    private fun hideKeyboardAfterDelay() {
        skipFocusRefresh = true
        hideSoftInput()
    }

    /**
     * Fills name, address, area title and the six area values from the bean via toString. It then
     * binds the reset link and the photo preview tap, whether or not a bean was given.
     */
    private fun applyAddressBean(bean: RegisterAddressBean?) {
        if (bean != null) {
            findViewById<AppCompatEditText>(R.id.register_shop)!!.setText(bean.shopName)
            findViewById<AppCompatEditText>(R.id.register_et_address)!!.setText(bean.address)
            findViewById<AppCompatEditText>(R.id.register_tv_address_title)!!.setText("${bean.province}/${bean.city}/${bean.district}")
            provinceName = bean.province.toString()
            provinceCode = bean.provinceCode.toString()
            cityName = bean.city.toString()
            cityCode = bean.cityCode.toString()
            districtName = bean.district.toString()
            districtCode = bean.districtCode.toString()
        }
        findViewById<LinearLayout>(R.id.llAddShopReset)!!.setOnClickListener { v -> resetForm() }
        // Opens the full-size viewer with the uploaded URL as the only image, at index 0. Before
        // any upload succeeds, the tap does nothing.
        findViewById<ImageView>(R.id.ivUpdate)!!.setOnClickListener { v ->
            val url = imageUrl
            if (url != null) {
                startActivity(BigPicActivity.getIntent(this, arrayOf(url), 0, null, "大图"))
            }
        }
    }

    /**
     * One handler for the six bound views; the numeric ids are matched as they stand.
     */
    @OnClick(R.id.vRegisterTitleClick, R.id.register_btn_ensure, 2131297927, 2131297049, R.id.clAddImageBtn, 2131297596)
    fun onClick(v: View?) {
        when (v?.getId()) {
            // 选择地址
            R.id.vRegisterTitleClick -> {
                // With the keyboard up, the first tap only hides it, which lets the
                // keyboard-hidden lookup run; the picker opens on a later tap.
                if (isEditingEnabled) {
                    hideSoftInput()
                    return
                }
                // A new dialog is created per tap and kept so onAddressSelected can dismiss it.
                // The callback and data source are attached after show.
                addressPickerDialog = AddressPickerDialog(this, false)
                addressPickerDialog!!.show()
                addressPickerDialog!!.setCallback(this)
                addressPickerDialog!!.setDataSource(addressListener)
            }

            // 提交前确认
            R.id.register_btn_ensure -> CommonDialog2(this).setTitle("提示")
                .setMessage("请核对上传证照是否清晰完整，是否与申请店铺信息一致，避免审核被驳回或流程延长。")
                .addNegativeButton("取消") { dialog: CommonDialog2?, which: Int -> dialog!!.dismiss() }
                .addPositiveButton("确认提交") { dialog: CommonDialog2?, which: Int ->
                    dialog!!.dismiss()
                    submitShop()
                }.show()

            // Both numeric ids hide the keyboard and open the customer type picker, loading the
            // types first when none are cached.
            2131297927 -> {
                hideSoftInput()
                onCustomerTypeClick()
            }

            2131297049 -> {
                hideSoftInput()
                onCustomerTypeClick()
            }

            // 上传证照图片
            R.id.clAddImageBtn -> {
                // Hides the keyboard after 100 ms and ignores this tap, as the area title does.
                if (isEditingEnabled) {
                    v!!.postDelayed({ hideSoftInput() }, 100)
                    return
                }
                // Explains why storage and camera are needed before the system request is made.
                PermissionDialogUtils.showPermissionDialog(this, "示例商城App需要申请存储权限和相机权限，用于拍照并存储照片") {
                    this@RegisterAddShopActivity.requestPermissions()
                }
            }

            // Clears the photo: the preview is hidden, the add button shown, imageUrl set to null
            // and the submit button re-evaluated.
            2131297596 -> updateImageArea(false, null)
        }
    }

    /**
     * Uses the cached list when non-empty. Otherwise loadCustomerTypes fetches it and opens the
     * picker itself on success.
     */
    private fun onCustomerTypeClick() {
        if (customerTypes.isNotEmpty()) {
            showCustomerTypePicker(customerTypes)
        } else {
            loadCustomerTypes()
        }
    }

    /**
     * Progress closes on both success and failure. Only a successful, non-empty list replaces the
     * cache, picks the index of initialCustomerTypeId and opens the picker. An empty list shows a
     * toast; an unsuccessful or failed request opens nothing.
     */
    private fun loadCustomerTypes() {
        showProgress()
        val params = RequestParams()
        HttpClient.instance().post(ApiUrls.merchantCustomerTypeUrl, params, object : BaseResponse<List<CustomerTypeBean>>() {
            override fun onFailure(e: NetError?) {
                super.onFailure(e)
                dismissProgress()
            }

            override fun onSuccess(s: String?, baseBean: BaseBean<List<CustomerTypeBean>>, data: List<CustomerTypeBean>?) {
                super.onSuccess(s, baseBean, data)
                dismissProgress()
                if (baseBean.isSuccess) {
                    if (data != null && data.isNotEmpty()) {
                        customerTypes.clear()
                        customerTypes.addAll(data)
                        findCustomerTypeIndex(initialCustomerTypeId)
                        showCustomerTypePicker(customerTypes)
                    } else {
                        ToastUtils.showShort("获取客户类型数据为空")
                    }
                }
            }
        })
    }

    /**
     * Opens at selectedCustomerIndex and labels rows by name, with an empty label for a null item.
     * A null selection is ignored. Otherwise the type is applied at once when
     * initialCustomerTypeId is 0 or equals the picked id, and needs confirmation when it differs.
     */
    private fun showCustomerTypePicker(list: List<CustomerTypeBean>) {
        CustomerTypePicker.showPicker(mySelf,"企业类型", list, selectedCustomerIndex,
            { index, item ->
                if (initialCustomerTypeId == 0 || (item != null && item.id == initialCustomerTypeId)) {
                    item?.let { applyCustomerType(index, it) }
                } else {
                    item?.let { confirmCustomerTypeChange(index, it) }
                }
            }, object : CustomerTypePicker.PickerItemFormatter<CustomerTypeBean?>() {
                override fun format(item: CustomerTypeBean?): String {
                    return item?.name ?: ""
                }
            })
    }

    /**
     * Cancel leaves everything as it was; replace applies the type, which resets the whole form.
     */
    private fun confirmCustomerTypeChange(index: Int, customerType: CustomerTypeBean) {
        CommonDialog2(this).setTitle("").setMessage("变更资质类型将覆盖原资质，\n是否替换？")
            .addNegativeButton("取消") { dialog: CommonDialog2?, which: Int -> }
            .addPositiveButton("替换") { dialog: CommonDialog2?, which: Int ->
                applyCustomerType(index, customerType)
            }.show()
    }

    /**
     * A true remark picks the enterprise strategy, false the medical one. The strategy is swapped
     * before resetForm so that the reset re-enables inputs and clears view model state through the
     * new strategy. Its layout is applied only after the type fields are set. Example: a type with
     * remark false limits the number field to 23 characters.
     */
    private fun applyCustomerType(index: Int, customerType: CustomerTypeBean) {
        licenseStrategy = if (customerType.remark) EnterpriseLicenseStrategy() else MedicalLicenseStrategy()
        resetForm()

        selectedCustomerIndex = index
        customerTypeId = customerType.id
        hasCustomerType = true
        findViewById<AppCompatEditText>(R.id.etCompanyType)!!.setText(customerType.name)

        licenseStrategy.applyLayout()
        updateImageArea(false, null)
    }

    /**
     * Scans the whole list, so the last match wins; no match leaves the previous index unchanged.
     */
    private fun findCustomerTypeIndex(customerTypeId: Int) {
        if (customerTypes.isNotEmpty()) {
            for (i in customerTypes.indices) {
                if (customerTypes[i].id == customerTypeId) {
                    selectedCustomerIndex = i
                }
            }
        }
    }

    /**
     * Shows either the preview or the add button. With an image, the local file is decoded into
     * the preview; without one, imageUrl is cleared. The submit button is notified last, after
     * imageUrl changes, because its enabled rule in bindInputs reads imageUrl.
     */
    private fun updateImageArea(hasImage: Boolean, absolutePath: String?) {
        findViewById<ConstraintLayout>(R.id.clImageUpdate)!!.visibility = if (hasImage) View.VISIBLE else View.GONE
        findViewById<RoundConstraintLayout>(R.id.clAddImageBtn)!!.visibility = if (hasImage) View.GONE else View.VISIBLE
        if (hasImage) {
            absolutePath?.let {
                findViewById<ImageView>(R.id.ivUpdate)!!.setImageBitmap(BitmapFactory.decodeFile(it))
            }
        } else {
            imageUrl = null
        }
        findViewById<ButtonObserver>(R.id.register_btn_ensure)!!.notifyListener()
    }

    /**
     * Clears the six area values and the name, number, area title and address fields. It also
     * shows the area arrow, hides the reset link and clears the photo. The strategy then
     * re-enables inputs and calls the view model's clear methods for lookup and OCR state.
     */
    private fun resetForm() {
        provinceName = ""
        cityName = provinceName
        districtName = cityName
        provinceCode = districtName
        cityCode = provinceCode
        districtCode = cityCode
        findViewById<AppCompatEditText>(R.id.register_shop)!!.setText(districtCode)
        findViewById<AppCompatEditText>(R.id.etNumber)!!.setText(districtCode)
        findViewById<AppCompatEditText>(R.id.register_tv_address_title)!!.setText(districtCode)
        findViewById<AppCompatEditText>(R.id.register_et_address)!!.setText(districtCode)
        findViewById<ImageView>(R.id.ivAddressTitle)!!.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llAddShopReset)!!.visibility = View.GONE
        updateImageArea(false, null)
        licenseStrategy.setInputsEnabled(true)
        licenseStrategy.clearViewModelState()
    }

    /**
     * Offers three actions: right dismisses, centre opens the gallery and left opens the camera.
     * Both pickers ask for exactly one compressed image and return to onActivityResult under
     * CHOOSE_REQUEST.
     */
    private fun selectPics() {
        val dialog = BottomActionBar(mySelf)
        dialog.setRightOnClickListener { v -> dialog.dismiss() }
        dialog.setCenterOnClickListener { v ->
            PictureSelector.create(mySelf).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).minSelectNum(1).imageSpanCount(4).isCompress(true).selectionMode(PictureConfig.MULTIPLE).forResult(PictureConfig.CHOOSE_REQUEST)
            dialog.dismiss()
        }
        dialog.setLeftOnClickListener { v ->
            PictureSelector.create(mySelf).openCamera(PictureMimeType.ofImage()).maxSelectNum(1).minSelectNum(1).isCompress(true).forResult(PictureConfig.CHOOSE_REQUEST)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Only request code CHOOSE_REQUEST is handled, the same code selectPics passes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Each picked item's compressed path becomes a PicItem tag for upload. An empty or
            // missing result shows a not-found toast.
            val localMediaList = PictureSelector.obtainMultipleResult(data)
            if (localMediaList != null && localMediaList.isNotEmpty()) {
                val selectedPaths = ArrayList<LocalMedia>(3)
                selectedPaths.addAll(localMediaList)
                val picList = ArrayList<LicensePicListAdapter.PicItem>()
                for (media in selectedPaths) {
                    val item = LicensePicListAdapter.PicItem()
                    item.tag = media.compressPath
                    picList.add(item)
                }
                uploadImage(picList)
            } else {
                ToastUtils.showShort("未找到图片")
            }
        }
    }

    /**
     * Checks every path before any upload: the first null tag or missing file shows a toast and
     * nothing is uploaded. Then progress is shown and the items go to uploadCircle as a queue.
     */
    private fun uploadImage(picList: List<LicensePicListAdapter.PicItem>) {
        for (item in picList) {
            val absolutePath = item.tag
            if (absolutePath == null) {
                ToastUtils.showShort("图片未找到：" + item.tag, 1)
                return
            }
            val file = File(absolutePath)
            if (!file.exists()) {
                ToastUtils.showShort("图片未找到：" + item.tag, 1)
                return
            }
        }
        showProgress(false)
        uploadCircle(LinkedList(picList))
    }

    /**
     * Uploads only the head of the queue, which with the single-image pickers is the whole
     * selection. An empty queue does nothing, and a file that has vanished shows a toast.
     */
    private fun uploadCircle(uploadList: LinkedList<LicensePicListAdapter.PicItem>) {
        if (uploadList.isEmpty()) {
            return
        }
        val item = uploadList[0]
        val file = File(item.tag)
        if (!file.exists()) {
            ToastUtils.showShort("上传文件不存在")
            return
        }
        val params = RequestParams()
        params.putFile("file", file)
        HttpClient.instance().post(ApiUrls.uploadLicenseAuditAccountImgUrl, params, object : BaseResponse<List<String>>() {
            override fun onFailure(e: NetError?) {
                super.onFailure(e)
                dismissProgress()
            }

            // Progress is dismissed first, which closes the previous loading helper before a new
            // one is created for the OCR check. A non-empty first URL becomes imageUrl, clears the
            // old OCR status, sends the type (when chosen) plus imgUrl for OCR, and shows the
            // local file as the preview. An empty first URL clears the image area; no URLs at all
            // only shows a toast.
            override fun onSuccess(s: String?, bean: BaseBean<List<String>>?, ossUrls: List<String>?) {
                super.onSuccess(s, bean, ossUrls)
                dismissProgress()
                if (ossUrls != null && ossUrls.isNotEmpty()) {
                    imageUrl = ossUrls[0]
                    if (!imageUrl.isNullOrEmpty()) {
                        loadingDialogHelper = LoadingDialogHelper()
                        loadingDialogHelper!!.showLoading(this@RegisterAddShopActivity, "资质信息核验中，请稍等")

                        getMViewModel().clearOcrStatus()
                        val mViewModel: ShopAuthViewModel = getMViewModel()
                        val map: MutableMap<String, String> = LinkedHashMap()
                        if (hasCustomerType) {
                            map.put("type", customerTypeId.toString())
                        }
                        val imgUrl = imageUrl!!
                        map.put("imgUrl", imgUrl)
                        mViewModel.submitOcr(map)
                        updateImageArea(true, file.absolutePath)
                    } else {
                        ToastUtils.showShort("上传失败")
                        updateImageArea(false, null)
                    }
                } else {
                    ToastUtils.showShort("上传失败")
                }
            }
        })
    }

    /**
     * Closes the picker, swallowing any exception from dismiss. Nothing changes unless both
     * province and city are given, and the street is ignored. Example: province A, city B and no
     * county give the title A/B/ with an empty district name and code.
     */
    override fun onAddressSelected(province: Province?, city: Province?, county: Province?, street: Province?) {
        if (addressPickerDialog != null) {
            try {
                addressPickerDialog!!.dismiss()
            } catch (ignored: Exception) {
            }
        }
        if (province != null && city != null) {
            val text = "${province.areaName}/${city.areaName}/${county?.areaName ?: ""}"
            findViewById<AppCompatEditText>(R.id.register_tv_address_title)!!.setText(text)
            provinceName = province.areaName
            cityName = city.areaName
            districtName = if (county != null) county.areaName else ""
            provinceCode = province.areaCode
            cityCode = city.areaCode
            districtCode = county?.areaCode ?: ""
        }
    }

    /**
     * Closes the screen directly instead of using the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Spaces are blocked in the detailed address. The submit button watches five fields and, when
     * it reports them ready, is enabled only if a license image URL is also set. Example: all five
     * filled but no upload keeps it disabled.
     */
    private fun bindInputs() {
        PriceUtils.disableSpaceInput(findViewById<AppCompatEditText>(R.id.register_et_address))
        findViewById<ButtonObserver>(R.id.register_btn_ensure)!!.watchAll(
            findViewById<AppCompatEditText>(R.id.register_et_address),
            findViewById<AppCompatEditText>(R.id.register_shop),
            findViewById<AppCompatEditText>(R.id.register_tv_address_title),
            findViewById<AppCompatEditText>(R.id.etCompanyType),
            findViewById<AppCompatEditText>(R.id.etNumber)
        )
        findViewById<ButtonObserver>(R.id.register_btn_ensure)!!.setOnItemClickListener { enable ->
            findViewById<ButtonObserver>(R.id.register_btn_ensure)!!.isEnabled = enable && !TextUtils.isEmpty(imageUrl)
        }
    }

    private fun submitShop() {
        // Trimming with it <= ' ' strips spaces and also control characters.
        val shopName: String = findViewById<AppCompatEditText>(R.id.register_shop)!!.text.toString().trim { it <= ' ' }
        val provinceName: String = this.provinceName
        val cityName: String = this.cityName
        val districtName: String = this.districtName
        val address: String = findViewById<AppCompatEditText>(R.id.register_et_address)!!.text.toString().trim { it <= ' ' }
        // Checks run in order and stop at the first failure, each with its own toast: name
        // present, valid by PriceUtils, at least 5 characters, area picked, address, customer
        // type, number, image. Example: a 4-character name fails the length check. Only the
        // province name is checked for the area.
        if (TextUtils.isEmpty(shopName)) {
            ToastUtils.showShort("请输入店名")
            return
        }
        if (!PriceUtils.isValidName(shopName)) {
            ToastUtils.showShort("店名请使用汉字哦")
            return
        }
        if (shopName.length < 5) {
            ToastUtils.showShort("店名不能少于5个字哦")
            return
        }
        if (TextUtils.isEmpty(provinceName)) {
            ToastUtils.showShort("请选择地址")
            return
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort("请输入详细地址")
            return
        }
        if (findViewById<AppCompatEditText>(R.id.etCompanyType)!!.text.toString().isEmpty()) {
            ToastUtils.showShort("请选择企业类型")
            return
        }
        if (findViewById<AppCompatEditText>(R.id.etNumber)!!.text.toString().isEmpty()) {
            ToastUtils.showShort(licenseStrategy.getEmptyNumberMessage())
            return
        }
        if (imageUrl?.isEmpty() == true) {
            ToastUtils.showShort(licenseStrategy.getUploadMessage())
            return
        }

        showProgress()
        // The button stays disabled during the request and is re-enabled in both callbacks.
        findViewById<ButtonObserver>(R.id.register_btn_ensure)!!.setEnabled(false)

        val params = RequestParams()
        params.putEncodedParam("name", shopName)
        // poiId is always sent as 0. Empty area names and codes are left out, and the district
        // code goes out as areaCode.
        params.putEncodedParam("poiId", "0")
        params.putEncodedParam("address", address)
        if (!TextUtils.isEmpty(cityName)) {
            params.putEncodedParam("city", cityName)
        }
        if (!TextUtils.isEmpty(provinceName)) {
            params.putEncodedParam("province", provinceName)
        }
        if (!TextUtils.isEmpty(districtName)) {
            params.putEncodedParam("district", districtName)
        }
        if (!provinceCode.isEmpty()) {
            params.putEncodedParam("provinceCode", "" + provinceCode)
        }
        if (!cityCode.isEmpty()) {
            params.putEncodedParam("cityCode", "" + cityCode)
        }
        if (!districtCode.isEmpty()) {
            params.putEncodedParam("areaCode", "" + districtCode)
        }
        params.putEncodedParam("customerType", customerTypeId.toString())
        params.putEncodedParam("licenseNo", findViewById<AppCompatEditText>(R.id.etNumber)!!.text.toString())
        params.putEncodedParam("licenseImageUrl", imageUrl)
        // The view model's two serialized values are sent as tycBasicDataDto and ocrParseDTO, each
        // only when non-null.
        val pair = getMViewModel().getSerializedState()
        if (pair.first != null) {
            params.putEncodedParam("tycBasicDataDto", pair.first)
        }
        if (pair.second != null) {
            params.putEncodedParam("ocrParseDTO", pair.second)
        }

        HttpClient.instance().post(ApiUrls.merchantAddUrl, params, object : BaseResponse<RegisterAddShopBean>() {
            override fun onSuccess(s: String?, baseBean: BaseBean<RegisterAddShopBean>?, bean: RegisterAddShopBean?) {
                findViewById<ButtonObserver>(R.id.register_btn_ensure)!!.setEnabled(true)
                dismissProgress()
                // Only a successful response with a merchant id continues. With realAutoProcess, a
                // waiting dialog opens and pollSubmitStatus starts; otherwise the manual review
                // dialog shows. Any other response just ends the request.
                if (baseBean?.isSuccess == true && bean?.merchantId != null) {
                    if (bean.realAutoProcess) {
                        loadingDialogHelper = LoadingDialogHelper()
                        loadingDialogHelper!!.showLoading(this@RegisterAddShopActivity, "店铺信息核对中，请等待片刻…")
                        getMViewModel().pollSubmitStatus(bean)
                    } else {
                        showReviewFailed(bean)
                    }
                }
            }

            override fun onFailure(e: NetError?) {
                findViewById<ButtonObserver>(R.id.register_btn_ensure)!!.setEnabled(true)
                dismissProgress()
            }
        })
    }

    /**
     * Also closes the loading helper, so each dismissProgress call ends both the base progress and
     * the current waiting dialog.
     */
    override fun dismissProgress() {
        super.dismissProgress()
        loadingDialogHelper?.dismissLoading()
    }

    /**
     * The base class's loading view model is the shop view model.
     */
    override fun getLoadingViewModel(): BaseViewModel {
        return getMViewModel()
    }

    /**
     * Public so the inner strategies and observers share the one ShopAuthViewModel.
     */
    fun getMViewModel(): ShopAuthViewModel {
        return shopViewModelLazy.value
    }

    private fun getLoginViewModel(): LoginViewModel {
        return loginViewModelLazy.value
    }

    /**
     * Varies the form by license kind: layout and length limit, lookup keys, post-lookup layout,
     * input locking and validation messages. The activity holds one instance at a time in
     * licenseStrategy.
     */
    interface LicenseTypeStrategy {
        fun applyLayout()

        /**
         * Returns the lookup parameters derived from focusedView, or null when no lookup should be
         * sent.
         */
        fun collectParams(): Map<String, String>?

        fun showLayout()

        /**
         * Drops the view model's lookup info and OCR status; called from resetForm.
         */
        fun clearViewModelState()

        fun setInputsEnabled(enabled: Boolean)

        fun getEmptyNumberMessage(): String

        fun getUploadMessage(): String
    }

    /**
     * Used for types whose remark is true: the number is limited to 18 characters, lookups use the
     * name or the number, and a successful lookup locks the form until reset.
     */
    inner class EnterpriseLicenseStrategy : LicenseTypeStrategy {
        override fun applyLayout() {
            findViewById<AppCompatEditText>(R.id.etNumber)!!.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(18)))
            findViewById<AppCompatEditText>(R.id.etNumber)!!.setHint("请输入")
            findViewById<TextView>(R.id.tvNumber)!!.setText("营业执照编码")
            findViewById<TextView>(R.id.tvImageTitle)!!.setText("营业执照电子版")
        }

        override fun clearViewModelState() {
            getMViewModel().clearAddShopInfo()
            getMViewModel().clearOcrStatus()
        }

        // 按当前焦点所在的店名或编码输入框组装查询参数
        override fun collectParams(): Map<String, String>? {
            // Null unless the last focused field is the name or number input.
            if (focusedView != findViewById<AppCompatEditText>(R.id.register_shop) && focusedView != findViewById<AppCompatEditText>(R.id.etNumber)) return null

            val name = findViewById<AppCompatEditText>(R.id.register_shop)!!.text.toString()
            val number = findViewById<AppCompatEditText>(R.id.etNumber)!!.text.toString()
            val map: MutableMap<String, String> = LinkedHashMap()
            if (hasCustomerType) {
                map.put("customerType", customerTypeId.toString())
            }
            // Only the focused field's value is added, and an empty one cancels the lookup.
            // Example: with the name focused, text ABC and type 3 applied, the map holds
            // customerType 3 and name ABC.
            if (focusedView == findViewById<AppCompatEditText>(R.id.register_shop)) {
                if (name.isEmpty()) return null
                map["name"] = name
            }
            if (focusedView == findViewById<AppCompatEditText>(R.id.etNumber)) {
                if (number.isEmpty()) return null
                map["licenseNo"] = number
            }
            return map
        }

        /**
         * After a successful lookup, shows the reset link and locks the filled fields; resetForm
         * unlocks them.
         */
        override fun showLayout() {
            findViewById<LinearLayout>(R.id.llAddShopReset)!!.visibility = View.VISIBLE
            setInputsEnabled(false)
        }

        /**
         * Toggles name, number, address and the area tap together; the area arrow is hidden while
         * they are locked.
         */
        override fun setInputsEnabled(enabled: Boolean) {
            findViewById<AppCompatEditText>(R.id.register_shop)!!.setEnabled(enabled)
            findViewById<AppCompatEditText>(R.id.etNumber)!!.setEnabled(enabled)
            findViewById<AppCompatEditText>(R.id.register_et_address)!!.setEnabled(enabled)
            findViewById<View>(R.id.vRegisterTitleClick)!!.setEnabled(enabled)
            findViewById<ImageView>(R.id.ivAddressTitle)!!.setVisibility(if (enabled) View.VISIBLE else View.GONE)
        }

        override fun getEmptyNumberMessage(): String {
            return "请输入营业执照编码"
        }

        override fun getUploadMessage(): String {
            return "请上传营业执照照片"
        }
    }

    /**
     * Used for types whose remark is false: the number is limited to 23 characters and lookups use
     * the shop name only.
     */
    inner class MedicalLicenseStrategy : LicenseTypeStrategy {
        override fun applyLayout() {
            findViewById<AppCompatEditText>(R.id.etNumber)!!.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(23)))
            findViewById<AppCompatEditText>(R.id.etNumber)!!.setHint("请输入")
            findViewById<TextView>(R.id.tvNumber)!!.setText("医疗机构执业许可证编码")
            findViewById<TextView>(R.id.tvImageTitle)!!.setText("医疗机构执业许可证电子版")
        }

        override fun clearViewModelState() {
            getMViewModel().clearAddShopInfo()
            getMViewModel().clearOcrStatus()
        }

        // 只在店名输入框有焦点时组装查询参数
        override fun collectParams(): Map<String, String>? {
            // Null unless the name input was the last focused field; here the number never starts
            // a lookup.
            if (focusedView != findViewById<AppCompatEditText>(R.id.register_shop)) return null

            val name = findViewById<AppCompatEditText>(R.id.register_shop)!!.text.toString()
            val params: MutableMap<String, String> = LinkedHashMap()
            if (hasCustomerType) {
                params.put("customerType", customerTypeId.toString())
            }
            if (focusedView == findViewById<AppCompatEditText>(R.id.register_shop)) {
                if (name.isEmpty()) return null
                params["name"] = name
            }

            return params
        }

        /**
         * After a successful lookup, hides the reset link and clears the number field, whatever
         * the lookup returned, leaving the form editable.
         */
        override fun showLayout() {
            findViewById<LinearLayout>(R.id.llAddShopReset)!!.visibility = View.GONE
            findViewById<AppCompatEditText>(R.id.etNumber)!!.setText("")
        }

        /**
         * Enables every input and shows the area arrow whatever the argument, so this strategy
         * never locks the form.
         */
        override fun setInputsEnabled(enabled: Boolean) {
            findViewById<AppCompatEditText>(R.id.register_shop)!!.setEnabled(true)
            findViewById<AppCompatEditText>(R.id.etNumber)!!.setEnabled(true)
            findViewById<AppCompatEditText>(R.id.register_et_address)!!.setEnabled(true)
            findViewById<View>(R.id.vRegisterTitleClick)!!.setEnabled(true)
            findViewById<ImageView>(R.id.ivAddressTitle)!!.setVisibility(View.VISIBLE)
        }

        override fun getEmptyNumberMessage(): String {
            return "请输入医疗机构执业许可证编码"
        }

        override fun getUploadMessage(): String {
            return "请上传医疗机构执业许可证照片"
        }
    }
}
