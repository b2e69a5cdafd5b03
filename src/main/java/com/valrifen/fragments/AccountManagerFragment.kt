/*
 * Shows the saved accounts in a searchable list, and lets the user switch to one of them, delete
 * one, or go to the add-account page. The accounts read from AccountDao are kept in allAccounts,
 * and filterAccounts copies the entries that match the search text into displayedAccounts, which
 * is the list the adapter draws. Tapping a row calls LoginViewModel.loginWithMerchant, and the
 * answer arrives in observeViewModel. When the merchant is flagged as a crawler, the login is held
 * in currentLogin and a verification screen is started. Only a true verification result reaches
 * finishLogin, which stores the session and closes the host activity.
 */
package com.valrifen.fragments

import app.account.db.AccountDao
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import butterknife.Bind
import butterknife.OnClick
import com.pingan.pabrlib.R
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.view.CommonRecyclerView
import com.valrifen.bean.AccountBean
import com.valrifen.bean.Login
import com.valrifen.common.CommonDialog2
import com.valrifen.common.LoadingFragment
import com.valrifen.common.RequestParams
import com.valrifen.common.YBMAppLike
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.LicenseManager
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.utils.YbmCommand
import com.valrifen.utils.YbmPushUtil
import com.valrifen.view.EditTextWithDel
import com.valrifen.view.SimpleDividerDecoration
import com.valrifen.xyyreport.session.SessionManager
import com.fenterio.activity.LoginVertificationActivity
import app.constant.IntentKeys
import app.common.DensityUtils
import app.account.fragments.RefreshBroadcaster
import app.util.ErrorReporter
import app.util.SpUtils
import app.viewmodel.LoginViewModel

class AccountManagerFragment : LoadingFragment() {

    override fun initViews() {}

    override fun getRequestUrl(): String? = null

    override fun getRequestParams(): RequestParams? = null

    @Bind(R.id.tv_edit_account)
    lateinit var tvEditAccount: TextView

    @Bind(R.id.tv_tip)
    lateinit var tvTip: TextView

    @Bind(R.id.rv_account_list)
    lateinit var rvAccountList: CommonRecyclerView

    @Bind(R.id.tv_add_account)
    lateinit var tvAddAccount: TextView

    @Bind(R.id.title_et)
    lateinit var titleEt: EditTextWithDel

    /**
     * When true, rows stop taking taps and their icons act as delete buttons; onViewClicked turns
     * it on and off.
     */
    private var editMode = false
    private var accountLoginLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Phone of the account being switched to, set by switchAccount and later handed to finishLogin
     * to store as the session phone.
     */
    private var pendingLoginPhone: String? = null
    /**
     * Login built from a crawler-flagged success; the verification result callback uses it and
     * does nothing while it is null.
     */
    private var currentLogin: Login? = null

    private val viewModel: LoginViewModel by viewModels()
    /**
     * The exact list the adapter holds, so changes must be made by clearing and refilling it,
     * never by replacing it.
     */
    private val displayedAccounts = ArrayList<AccountBean>()
    /**
     * The full set read from AccountDao; searches always filter this list, never
     * displayedAccounts.
     */
    private val allAccounts = ArrayList<AccountBean>()

    private val accountAdapter = object : YBMBaseAdapter<AccountBean>(
        R.layout.item_account_manage, displayedAccounts
    ) {
        // The active account is the one whose phone equals the decrypted session phone, and it can
        // be neither switched to nor deleted.
        override fun convertItem(holder: YBMBaseHolder, bean: AccountBean) {
            holder.setText(R.id.tv_shop_name, bean.shopName)
            holder.setText(R.id.tv_phone, "电话：${maskPhone(bean.phone)}")
            holder.setText(R.id.tv_address, "地址：${abbreviateAddress(bean.address)}")

            val rlContent = holder.convertView
            val ivDelete = holder.getView<ImageView>(R.id.iv_delete)
            val activeMerchantId = UserSessionStore.getMerchantId()
            val activeAccountId = UserSessionStore.getAccountId()
            val activePhone = UserSessionStore.getDecryptedPhone()
            val isActive = TextUtils.equals(bean.phone, activePhone)

            // There are four icons: edit mode with the active row, edit mode with another row, and
            // the same two cases outside edit mode.
            ivDelete.setImageResource(
                if (editMode) {
                    if (isActive) R.drawable.account_manage_default_icon
                    else R.drawable.account_manage_delete_icon
                } else {
                    if (isActive) R.drawable.account_manage_current_directions_icon
                    else R.drawable.account_manage_directions_icon
                }
            )

            // Only one of the two views takes clicks at a time, so in edit mode a tap on the row
            // cannot start a switch.
            rlContent.isEnabled = !editMode
            ivDelete.isEnabled = editMode

            // The position is read when the click happens, not when the row is bound, so a list
            // that changed since then still gives the right item; positions outside mData are
            // ignored.
            rlContent.setOnClickListener {
                val position = holder.adapterPosition
                if (position < 0 || position >= mData.size) return@setOnClickListener
                if (isActive) return@setOnClickListener
                val item = mData[position] as AccountBean
                switchAccount(item)
                (baseActivity.application as YBMAppLike).saasOrderSourcePath = null
            }

            ivDelete.setOnClickListener {
                // The active check comes before the position lookup, so the current account never
                // opens the delete dialog.
                if (isActive) return@setOnClickListener
                val position = holder.adapterPosition
                if (position < 0 || position >= mData.size) return@setOnClickListener
                val item = mData[position]
                confirmDelete(if (item != null) item.phone else "")
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_account_manager

    override fun onCreate(savedInstanceState: Bundle?) {
        // The launcher is registered in onCreate, before the fragment starts, because the Activity
        // Result API rejects registration after that point.
        accountLoginLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val data = result.data
            // The login is finished only when the extra is explicitly true; a missing extra,
            // missing data, or a cancelled result leaves the session unchanged.
            if (data?.getBooleanExtra(IntentKeys.loginVerificationResult, false) == true) {
                currentLogin?.let { finishLogin(it, pendingLoginPhone) }
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDataReceived(content: String) {
        // Builds the list: pull-to-refresh and load-more are turned off, a 1px divider is added,
        // the adapter is attached, the search field is wired up, and the login results are
        // observed.
        rvAccountList.setRefreshEnable(false)
        rvAccountList.setShowAutoRefresh(false)
        rvAccountList.setLoadMoreEnable(false)
        
        // 添加分割线
        val decoration = SimpleDividerDecoration(1)
        decoration.setSize(1)
        decoration.setColor(0xFFF1F1F1.toInt())
        rvAccountList.addItemDecoration(decoration)
        
        rvAccountList.setAdapter(accountAdapter)

        // 设置搜索框文本变化监听
        titleEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // The list is filtered again after every edit, using the whole current text of the
            // field.
            override fun afterTextChanged(s: Editable) {
                val searchText = s.toString()
                filterAccounts(searchText)
            }
        })

        // 观察登录ViewModel的结果
        observeViewModel()
    }
    /**
     * 掩码电话号码，将中间调整为****
     */
    private fun maskPhone(phone: String?): String {
        // Worked example: "13812345678" gives "138****5678". Strings that already contain '*' and
        // numbers shorter than 11 characters are returned unchanged, and null gives "".
        if (phone == null) {
            return ""
        }
        
        if (phone.contains("*")) {
            return phone
        }
        
        // 11位及以上的号码，保留前3位和第8位起的内容，中间用****代替
        if (phone.length >= 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7, phone.length)
        }
        
        return phone
    }
    
    /**
     * 根据搜索文本过滤账号列表
     */
    private fun filterAccounts(searchText: String) {
        // Matching is a case-sensitive substring test on shopName only, and accounts with an empty
        // or null shopName never match. An empty search shows the whole of allAccounts.
        val filteredList = if (TextUtils.isEmpty(searchText)) {
            // 如果搜索框为空，显示所有账号
            allAccounts
        } else {
            allAccounts.filter { account ->
                // 通过shopName字段来筛查
                if (!TextUtils.isEmpty(account.shopName)) {
                    account.shopName!!.contains(searchText)
                } else {
                    false
                }
            }
        }
        updateAccountList(filteredList)
    }
    
    /**
     * 更新账号列表显示
     */
    private fun updateAccountList(accounts: List<AccountBean>?) {
        if (titleEt == null) {
            return
        }

        // 处理null情况
        val accountList = accounts ?: ArrayList()

        // 更新显示的账号列表
        displayedAccounts.clear()
        // Copying into displayedAccounts before setNewData keeps allAccounts untouched when
        // filteredList is allAccounts itself.
        displayedAccounts.addAll(accountList)

        // 通知Adapter刷新
        accountAdapter.setNewData(displayedAccounts)
    }
    
    override fun onResume() {
        super.onResume()
        // 每次 Fragment 恢复时重新加载账号列表
        val accounts = AccountDao.getAllAccounts(baseActivity)
        // If the DAO returns null, both lists stay as they were. Otherwise the search text that is
        // still in the field is applied again to the fresh data.
        if (accounts != null) {
            // 更新adapter数据并刷新显示
            displayedAccounts.clear()
            displayedAccounts.addAll(accounts)

            // 保存原始账号列表用于搜索过滤
            allAccounts.clear()
            allAccounts.addAll(accounts)
            filterAccounts(titleEt.text.toString())

        }
    }

    @OnClick(R.id.tv_add_account, R.id.tv_edit_account)
    fun onViewClicked(v: View) {
        // The add button also serves as the "done" button while in edit mode, so the same view
        // either ends editing or opens the add-account page.
        when (v.id) {
            R.id.tv_edit_account -> {
                // 进入编辑模式
                editMode = true
                tvEditAccount.visibility = View.GONE
                tvAddAccount.text = "完成"
                tvTip.visibility = View.GONE
                // 通知Adapter刷新，显示删除按钮
                accountAdapter.notifyDataSetChanged()
            }
            R.id.tv_add_account -> {
                if (editMode) {
                    // 退出编辑模式
                    editMode = false
                    tvEditAccount.visibility = View.VISIBLE
                    tvAddAccount.text = "添加新账号"
                    tvTip.visibility = View.VISIBLE
                    // 通知Adapter刷新，隐藏删除按钮
                    accountAdapter.notifyDataSetChanged()
                } else {
                    // 非编辑模式，正常跳转
                    RoutersUtils.open("ybmpage://addaccount")
                }
            }
        }
    }

    /**
     * 观察登录ViewModel的结果
     */
    private fun observeViewModel() {
        // 观察账号登录结果
        viewModel.merchantLoginResult.observe(this) { result ->
            this@AccountManagerFragment.dismissHostProgress()
            // Success has two paths: crawler-flagged merchants go through verification first, and
            // everyone else triggers a refresh broadcast and goes to the main page.
            if (result.isSuccess) {
                val merchantInfo = result.data.loginMerchantInfo
                if (merchantInfo != null && merchantInfo.isCrawler) {
                    // Kept for finishLogin, which runs once verification returns true.
                    currentLogin = Login().apply {
                        // The merchant id is read back from UserSessionStore when the result
                        // arrives, rather than taken from the account row.
                        merchantId = UserSessionStore.getMerchantId()
                        token = result.data.loginInfo?.token
                        licenseStatus = merchantInfo.licenseStatus
                        validity = merchantInfo.validity
                    }
                    accountLoginLauncher?.launch(
                        LoginVertificationActivity.createIntent(
                            baseActivity,
                            UserSessionStore.getDecryptedPhone(),
                            UserSessionStore.getMerchantId()
                        )
                    )
                } else {
                    RefreshBroadcaster.sendRefreshAndRoute(baseActivity, "ybmpage://main")
                }
            } else {
                // On failure, needUpdatePassword equal to 1 opens a dialog whose button leads to
                // password reset. Any other failure sends the user to the add-account page with
                // the argument 1, which is the same route switchAccount uses for incomplete
                // accounts.
                val loginErrorInfo = result.data.loginInfo
                if (loginErrorInfo != null && loginErrorInfo.needUpdatePassword == 1) {
                    // 显示需要更新密码的提示
                    CommonDialog2(requireContext())
                        .setTitle("提示")
                        .setTitleDrawables(
                            null, resources.getDrawable(R.drawable.dialog_warning_icon).apply {
                                // The warning icon is given fixed 35dp bounds, because a drawable
                                // passed as a compound drawable shows only when its bounds are
                                // set.
                                setBounds(
                                    0,
                                    0,
                                    DensityUtils.dp2px(requireContext(), 35f),
                                    DensityUtils.dp2px(requireContext(), 35f)
                                )
                            }, null, null
                        )
                        .setMessage(
                            result.data.loginInfo?.msg
                                ?: "系统检测到您的账号存在数据泄露风险，请更改密码后重新登录。"
                        )
                        .addPositiveButton("立即更改") { _, _ ->
                            RoutersUtils.open("ybmpage://forgetpwd/true")
                        }
                        .setMessageGravity(Gravity.CENTER)
                        .setKeyDismissEnabled(true)
                        .setCanceledOnTouchOutside2(true)
                        .show()
                } else {
                    // The same route as the incomplete-account case in switchAccount.
                    RoutersUtils.open("ybmpage://addaccount/${1}")
                }
            }
        }
    }
    /**
     * 完成登录流程，保存登录信息并关闭页面
     */
    private fun finishLogin(login: Login, phone: String?) {
        // The license, validity and phone are stored before saveLoginInfo. After that, preferences
        // are reset, the cart cache is refreshed, and the push token is uploaded. The host
        // activity is finished last, once all of this state is in place.
        LicenseManager.getInstance().saveLicenseStatus(login.licenseStatus)
        UserSessionStore.saveValidity(login.validity)
        UserSessionStore.saveEncryptedPhone(phone)
        // When the merchant id is missing or not positive, only the token and id are skipped; the
        // other values are still written.
        saveLoginInfo(login)
        SpUtils.putString("phone", "")
        SpUtils.putInt("show_ad_collect_pop", 1)
        SpUtils.putInt("show_dialog_in_pay_result", 0)
        SpUtils.putBoolean("spKeyLoginIsKa", login.isKa)
        SpUtils.putBoolean("already_mention", false)

        YbmCommand.refreshCartCache()
        YbmPushUtil.uploadPushToken()
        baseActivity.finish()
    }

    /**
     * 切换账号
     */
    private fun switchAccount(account: AccountBean) {
        // An account needs both a phone and a password to log in again; if either is empty, the
        // user is sent to add it once more.
        val phone = account.phone
        val merchantId = account.merchantId
        val password = account.password
        val loginType = account.loginType  // 获取保存的登录类型
        
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            // 如果手机号或密码为空，跳转到添加账号页
            RoutersUtils.open("ybmpage://addaccount/${1}")
            return
        }
        
        // 显示加载对话框
        showProgressMessage("正在切换账号")
        // The phone is saved before the request so that a later verification result can still
        // reach it.
        pendingLoginPhone = phone
        
        // The result is delivered to the merchantLoginResult observer, which also closes the
        // progress message shown above.
        viewModel.loginWithMerchant(phone, password, merchantId, loginType)
    }
    
    private fun confirmDelete(phone: String) {
        // An empty phone or a destroyed fragment gives the same failure toast, and no dialog is
        // opened.
        if (TextUtils.isEmpty(phone) || isDestroyed) {
            ToastUtils.showShort("删除失败")
            return
        }
        val dialog = CommonDialog2(baseActivity)
        dialog.setTitle("删除")
        dialog.setMessage("是否删除该账号？")
        dialog.addNegativeButton("取消", null)
        dialog.addPositiveButton("确定") { _, _ ->
            if (AccountDao.deleteAccount(baseActivity.applicationContext, phone)) {
                ToastUtils.showShort("删除成功")
                val accounts = AccountDao.getAllAccounts(baseActivity.applicationContext)
                displayedAccounts.clear()
                if (accounts != null) {
                    displayedAccounts.addAll(accounts)
                }
                allAccounts.clear()
                if (accounts != null) {
                    allAccounts.addAll(accounts)
                }
                filterAccounts(titleEt.text.toString())
            } else {
                ToastUtils.showShort("删除失败")
            }
        }
        dialog.show()
    }

    /**
     * 保存登录信息
     */
    fun saveLoginInfo(login: Login?) {
        // A new session is started, then the merchant id is stored, then the error reporter is
        // tagged with the id it reads back, and finally the token is saved; this happens only when
        // the id is greater than 0.
        if (login == null) return
        val merchantid = login.merchantId
        if (merchantid != null && merchantid.toLong() > 0) {
            SessionManager.get().newSession()
            UserSessionStore.saveMerchantId("" + merchantid)
            ErrorReporter.setUserId(UserSessionStore.getMerchantId())
            UserSessionStore.saveToken(login.token)
        }
    }
    /**
     * 简化地址，只显示地市级别及以上
     */
    private fun abbreviateAddress(address: String?): String {
        // The first "市" takes priority and "区" is only the fallback. Worked example: in a
        // 12-character address with "市" at index 5, the first 6 characters are kept and the other
        // 6 are replaced by '*', so the length stays the same.
        if (address == null) return ""
        
        // 查找第一个"市"的位置
        val cityIndex = address.indexOf("市")
        if (cityIndex != -1) {
            // 只显示到"市"为止，并将后续内容替换为相同长度的*号
            val prefix = address.substring(0, cityIndex + 1)
            return prefix + "*".repeat(address.length - prefix.length)
        }
        
        // 如果没有找到"市"，则查找"区"
        val districtIndex = address.indexOf("区")
        if (districtIndex != -1) {
            // 只显示到"区"为止，并将后续内容替换为相同长度的*号
            val prefix = address.substring(0, districtIndex + 1)
            return prefix + "*".repeat(address.length - prefix.length)
        }
        
        // 如果都没有找到，则显示前10个字符，其余内容替换为相同长度的*号
        return if (address.length > 10) {
            val prefix = address.substring(0, 10)
            prefix + "*".repeat(address.length - prefix.length)
        } else {
            address
        }
    }
}
