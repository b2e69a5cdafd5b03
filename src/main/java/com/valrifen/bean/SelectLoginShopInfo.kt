/*
 * Describes one shop record parsed by Gson, where the JSON key "status" fills associateStatus
 * through @SerializedName and merchantStatus and merchantAvailableStatus use different code sets.
 */
package com.valrifen.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is a var and the Int codes are non-null, so only the String and TagBean fields need
 * null checks.
 */
data class SelectLoginShopInfo(
    var name: String?,
    var address: String?,//仓库地址
    var province: String?,
    var city: String?,
    var district: String?,
    var street: String?,
    var merchantId: String?,
    var customerType: String?,
    var businessLicenseNo: String?,
    var id: String?,
    var merchantStatus: Int,
    @SerializedName("status")
    var associateStatus: Int,//状态：0-待处理；1-同意；2-拒绝;3- 生效 4 失效',
    var role: Int,//17-仅开通地采，1-采购员，2-业务员等，其它角色默认为采购员
    var tagBean: TagBean?,
    var routerUrl: String?,
    var editStatus: Int,
    var merchantAvailableStatus: Int//可用状态 1 可用 ；2 审核 ；3 黑名单 ；0 失效' 与上方的merchantStatus状态值不一致
)
