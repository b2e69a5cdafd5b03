/*
 * Gives every hook of BaseFragment2 an empty default: layout -1, an empty URL, blank request
 * params, and callbacks for views, requests and data that do nothing, so subclasses override only
 * what they need.
 */
package app.account.fragments

import com.valrifen.common.BaseFragment2
import com.valrifen.common.RequestParams

open class BaseMapFragment : BaseFragment2() {
    override fun getLayoutId(): Int {
        return -1
    }

    override fun getRequestUrl(): String {
        return ""
    }

    override fun getRequestParams(): RequestParams {
        return RequestParams()
    }


    override fun initViews() {

    }

    override fun requestData() {
    }

    override fun onDataReceived(result: String?) {

    }

    open fun clearViewCache() {
    }

}
