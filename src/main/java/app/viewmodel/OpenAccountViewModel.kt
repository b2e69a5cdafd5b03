/*
 * Loads open-account details for the current merchant on the IO dispatcher and turns them into a
 * display mapping posted through mappingResult. loadParams should run before loadOpenAccount,
 * because the request sends the params string read from the arguments bundle; without it an empty
 * string is sent. buildMapping flattens company and account fields, using empty-string or zero
 * defaults. It also gives each resource its own group and builds the account-mode rows only for
 * nonzero types.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.MerchantApi
import com.valrifen.bean.BaseBean
import com.valrifen.bean.ClientResourcesList
import com.valrifen.bean.OpenAccount
import com.valrifen.bean.OpenAccountMapping
import com.valrifen.utils.UserUtils
import com.valrifen.view.GroupItemData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OpenAccountViewModel : ViewModel() {
	val mappingResult = MutableLiveData<BaseBean<OpenAccountMapping>>()
	/**
	 * Set only by loadParams; it stays empty until then.
	 */
	var params: String = ""
		private set

	// Wraps each resource in its own group entry that holds it as the only sub item.
	private fun groupResources(clientResourcesVOs: List<ClientResourcesList>): MutableList<ClientResourcesList> {
		return clientResourcesVOs.map { resource ->
			ClientResourcesList().apply {
				subItems.clear()
				resourceName = resource.resourceName
				subItems.add(resource)
				isGroup = true
			}
		}.toMutableList()
	}

	/**
	 * Code and status are copied whatever the outcome; on failure or null data, the returned data
	 * is a blank OpenAccountMapping with its defaults untouched.
	 */
	private fun buildMapping(src: BaseBean<OpenAccount>): BaseBean<OpenAccountMapping> {
		val mapping = OpenAccountMapping()
		if (src.isSuccess) {
			src.data?.let { data ->
				mapping.companyName = data.corporationVo?.name ?: ""
				mapping.customerServiceNumber = data.corporationVo?.phone ?: ""
				mapping.operatingRange = data.corporationVo?.businessScope ?: ""

				mapping.electronicType = data.clientAccountVo?.electronicType ?: 0
				mapping.pagerType = data.clientAccountVo?.pagerType ?: 0
				mapping.electronicExplain = data.clientAccountVo?.electronicExplain ?: ""
				mapping.pagerExplain = data.clientAccountVo?.pagerExplain ?: ""
				mapping.receiver = data.clientAccountVo?.receiver ?: ""
				mapping.receiverPhone = data.clientAccountVo?.phone ?: ""
				mapping.address = data.clientAccountVo?.address ?: ""
				mapping.remark = data.clientAccountVo?.remark ?: ""
				mapping.openAccountInstruction = data.clientAccountVo?.explanationContent ?: ""

				// A missing resource list gives an empty group list rather than null.
				mapping.openAccountData = groupResources(data.clientResourcesVO ?: ArrayList())
				mapping.openAccountModeList = ArrayList()
				// A nonzero electronicType adds two rows: a heading and an explanation.
				if (mapping.electronicType != 0) {
					val electronicAccountMode = listOf(
						GroupItemData(
							title = "电子版开户",
						),
						GroupItemData(
							desc = mapping.electronicExplain,
						),
					)
					mapping.openAccountModeList!!.addAll(electronicAccountMode)
				}
				// A nonzero pagerType appends six rows after any electronic rows: a heading, an
				// explanation, then receiver, phone, address and remark label-value pairs. If both
				// types are zero, the list stays empty.
				if (mapping.pagerType != 0) {
					val paperAccountMode = listOf(
						GroupItemData(
							title = "纸质版开户",
						),
						GroupItemData(
							desc = mapping.pagerExplain,
						),
						GroupItemData(
							title = "收件人: ",
							desc = mapping.receiver,
						),
						GroupItemData(
							title = "电话: ",
							desc = mapping.receiverPhone,
						),
						GroupItemData(
							title = "收件地址: ",
							desc = mapping.address,
						),
						GroupItemData(
							title = "备注: ",
							desc = mapping.remark,
						),
					)
					mapping.openAccountModeList!!.addAll(paperAccountMode)
				}
			}
		}
		return BaseBean<OpenAccountMapping>().apply {
			code = src.code
			status = src.status
			data = mapping
		}
	}

	fun loadOpenAccount() {
		viewModelScope.launch(Dispatchers.IO) {
			val res = MerchantApi.getInstance2().fetchOpenAccount(UserUtils.getMerchantid(), params)
			// postValue is required here because this coroutine runs on the IO dispatcher rather
			// than the main thread.
			mappingResult.postValue(buildMapping(res))
		}
	}

	fun loadParams(arguments: Bundle?) {
		params = arguments?.getString("params") ?: ""
	}
}
