/*
 * Copies the spType, spId and sId flow values into request parameters, a hash map or a URL query,
 * and reads them back from an Activity's intent. Every writer turns a missing spType into "0" and
 * missing ids into empty strings, and calls AppTracker.checkSearchParams with false. Parameters
 * and maps use lowercase keys, while URLs use camel-case ones, which the intent reader accepts
 * along with lowercase spellings.
 */
@file:JvmName("FlowDataKt")

package app.analytics

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.valrifen.common.RequestParams
import com.valrifen.utils.RoutersUtils
import java.util.HashMap

fun RequestParams?.fillParamsSimple(baseFlowData: BaseFlowData?) {
    fillParams(baseFlowData, null)
}

/**
 * Does nothing on a null receiver, including the checkSearchParams call; a null baseFlowData still
 * sends sptype "0" with empty spid and sid.
 */
fun RequestParams?.fillParams(baseFlowData: BaseFlowData?, direct: String?) {
    if (this != null) {
        putEncodedParam("sptype", baseFlowData?.spType ?: "0")
        putEncodedParam("spid", baseFlowData?.spId ?: "")
        putEncodedParam("sid", baseFlowData?.sId ?: "")
        // nsid and sdata are only sent when nsid is set
        if (baseFlowData?.nsid != null) {
            putEncodedParam("nsid", baseFlowData?.nsid ?: "")
            putEncodedParam("sdata", baseFlowData?.sdata ?: "")
        }
        if (direct != null) {
            putEncodedParam("direct", direct)
        }
        AppTracker.checkSearchParams(baseFlowData, false)
    }
}


fun HashMap<String, String>?.fillMap(baseFlowData: BaseFlowData?, direct: String?) {
    if (this != null) {
        put("sptype", baseFlowData?.spType ?: "0")
        put("spid", baseFlowData?.spId ?: "")
        put("sid", baseFlowData?.sId ?: "")
        if (baseFlowData?.nsid != null) {
            put("nsid", baseFlowData?.nsid ?: "")
            put("sdata", baseFlowData?.sdata ?: "")
        }
        if (direct != null) {
            put("direct", direct)
        }
        AppTracker.checkSearchParams(baseFlowData, false)
    }
}

/**
 * nsid is null here, so fillParams and fillMap leave out both nsid and sdata for this default.
 */
fun createDefault(): BaseFlowData = BaseFlowData("0", "", "", null, "")

fun String?.appendFlowParams(baseFlowData: BaseFlowData?): String? {
    var url = this
    if (url != null) {
        try {
            AppTracker.checkSearchParams(baseFlowData, false)
            // For example "page?x=1" with spId "7" and null spType and sId becomes
            // "page?x=1&spType=0&spId=7&sId="; if any step throws, the input URL is returned
            // unchanged.
            url = Uri.parse(url).buildUpon()
                .appendQueryParameter("spType", (baseFlowData?.spType ?: "0"))
                .appendQueryParameter("spId", (baseFlowData?.spId ?: ""))
                .appendQueryParameter("sId", (baseFlowData?.sId ?: ""))
                .build().toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return url
}

/**
 * Appends the same three query values as appendFlowParams, opens the result through RoutersUtils
 * and returns what was opened; a null URL opens nothing.
 */
fun String?.appendFlowParamsAndRoute(baseFlowData: BaseFlowData?): String? {
    var url = this
    if (url != null) {
        try {
            AppTracker.checkSearchParams(baseFlowData, false)
            val flowUrl = Uri.parse(url).buildUpon()
                .appendQueryParameter("spType", (baseFlowData?.spType ?: "0"))
                .appendQueryParameter("spId", (baseFlowData?.spId ?: ""))
                .appendQueryParameter("sId", (baseFlowData?.sId ?: ""))
                .build().toString()
            RoutersUtils.open(flowUrl)
            url = flowUrl
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including one thrown by the first open call, opens the original URL
            // without flow values.
            RoutersUtils.open(url)
        }
    }
    return url
}

/**
 * Overwrites all three values even when the extras are absent or activity is null, resetting them
 * to "0", "" and ""; nsid and sdata are left untouched.
 */
private fun readFlowFromIntent(activity: Activity?, baseFlowData: BaseFlowData?) {
    val intent = activity?.intent
    if (baseFlowData != null) {
        baseFlowData.spType =
            intent?.getStringExtra("spType") ?: intent?.getStringExtra("sptype") ?: "0"
        baseFlowData.spId = intent?.getStringExtra("spId") ?: intent?.getStringExtra("spid") ?: ""
        baseFlowData.sId = intent?.getStringExtra("sId") ?: intent?.getStringExtra("sid") ?: ""
    }
}

/**
 * A Context that is not an Activity casts to null, so the values are reset to their defaults.
 */
fun Context?.readFlowFromContext(baseFlowData: BaseFlowData?) {
    readFlowFromIntent(this@readFlowFromContext as? Activity, baseFlowData)
}

fun BaseFlowData?.setFlowData(spType: String?, spId: String?, sId: String?, nsid: String? = null) {
    if (this != null) {
        this.spType = spType ?: "0"
        this.spId = spId ?: ""
        this.sId = sId ?: ""
        // nsid is stored as given, so a null here makes fillParams and fillMap skip both nsid and
        // sdata.
        this.nsid = nsid
    }
}
