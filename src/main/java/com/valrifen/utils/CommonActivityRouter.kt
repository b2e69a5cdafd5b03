/*
 * Builds a confirmation-page URL from the current merchant id and the URL-encoded shop name, then
 * opens it in the common H5 page.
 */
package com.valrifen.utils

import app.account.db.AccountDao
import app.constant.ApiUrls
import com.valrifen.common.util.Abase
import java.net.URLEncoder

object CommonActivityRouter {

    fun openMerchantPage() {
        val accounts = AccountDao.getAllAccounts(Abase.getContext())
        // If accounts is null or no account matches the current merchant id, merchantName is sent
        // blank.
        val find = accounts?.find { it.merchantId == UserUtils.getMerchantId() }
        val key = URLEncoder.encode(find?.shopName ?: "", "UTF-8")
        val url = ApiUrls.CUSTOM_CONFIRM_URL +
                "merchantId=${UserUtils.getMerchantId()}" +
                "&merchantName=$key"
        RoutersUtils.open("ybmpage://commonh5activity?url=$url")
    }
}
