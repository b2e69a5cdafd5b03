/*
 * Lists coupons for one state tab. The base refresh fragment requests pages from the voucher
 * endpoint starting at page 0 and sends the tab's status argument as the state parameter. Replies
 * are parsed through the captured generic type, and the rows feed one lazily built adapter that
 * also receives this fragment.
 */
package app.account.fragments

import app.constant.ApiUrls
import app.coupon.CouponEntry
import com.google.gson.reflect.TypeToken
import com.calvaria.app.adapter.YBMBaseAdapter
import com.valrifen.xyyreport.R
import com.valrifen.adapter.CouponAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CouponBean
import com.valrifen.bean.CouponRowBean
import com.valrifen.common.RefreshFragment
import com.valrifen.common.RequestParams
import java.lang.reflect.Type

class CouponListFragment : RefreshFragment<CouponRowBean, CouponBean<CouponRowBean>>(), CouponEntry {
    private var couponAdapter: CouponAdapter? = null

    override fun createAdapter(rows: MutableList<CouponRowBean>): YBMBaseAdapter<CouponRowBean> {
        // Built once; later calls ignore rows and return the same adapter.
        if (couponAdapter == null) {
            couponAdapter = CouponAdapter(this, R.layout.vw_coupon_item, rows)
        }
        return couponAdapter as CouponAdapter
    }

    override fun getRequestUrl(): String = ApiUrls.VOUCHER_FINDALLVOUCHER_WITH_SHOP

    override fun getResponseType(): Type {
        val token = object : TypeToken<BaseBean<CouponBean<CouponRowBean>>>() {

        }.type
        return token
    }

    override fun getTitle(): String {
        return when (arguments?.getInt("status")) {
            2 -> "未使用"
            3 -> "已使用"
            else -> "已失效"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.frg_coupon_list
    }

    /**
     * Paging for this endpoint starts at zero.
     */
    override fun getFirstPage(): Int {
        return 0
    }

    /**
     * Fixed code that the CouponEntry contract exposes for this list.
     */
    override fun getCouponEntryType(): String = "4107"

    override fun buildRequestParams(): RequestParams {
        val params = RequestParams()
        // A missing status key sends 0; with no arguments at all, the value becomes the text null.
        params.putEncodedParam("state", arguments?.getInt("status").toString())
        return params
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getEmptyImageRes(): Int {
        return R.drawable.no_coupon
    }

    override fun getEmptyText(): String {
        return getString(R.string.no_coupon)
    }

    override fun onRefresh() {
        super.onRefresh()
    }

}
