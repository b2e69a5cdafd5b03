/*
 * Shows coupon lists in three tabs. Each tab is a CouponListFragment whose arguments carry status
 * 2, 3 or 4, in that order. Swiping between pages is turned off through setScroll(false). The tab
 * strip is bound to the pager only after the pager's adapter is set.
 */
package com.valrifen.activity

import android.os.Bundle
import app.account.fragments.CouponListFragment
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.adapter.FragmentTabPagerAdapter
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseFragment2
import kotlinx.android.synthetic.main.activity_coupon_member.*

@Router("couponmeber")
class CouponMemberActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_coupon_member
    }

    override fun initData() {
        val fragments = mutableListOf<BaseFragment2>()
        fragments.add(createCouponFragment(2))
        fragments.add(createCouponFragment(3))
        fragments.add(createCouponFragment(4))
        val pagerAdapter = FragmentTabPagerAdapter(supportFragmentManager, fragments)
        // With three pages, a limit of 3 keeps every page alive when tabs change.
        nvp_my_coupon_list.offscreenPageLimit = 3
        nvp_my_coupon_list.adapter = pagerAdapter
        nvp_my_coupon_list.setScroll(false)
        stl_my_coupon_list.setViewPager(nvp_my_coupon_list)
        stl_my_coupon_list.setIndicatorWidthEqualTitleHalf(true)
    }

    /**
     * 创建优惠券列表Fragment
     * @param status Int 优惠券状态值
     * @return BaseFragment2 Fragment
     */
    private fun createCouponFragment(status: Int): BaseFragment2 {
        val fragment = CouponListFragment()
        val bundle = Bundle()
        // The status goes into the arguments Bundle under the key "status", so it survives the
        // fragment being recreated.
        bundle.putInt("status", status)
        fragment.arguments = bundle
        return fragment
    }
}
