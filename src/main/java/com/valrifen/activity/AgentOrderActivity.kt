/*
 * Shows agent orders in four status tabs, with a search entry, a link to authorization, and a
 * badge counting pending authorizations. Tab order and status codes are tied twice: initData
 * builds fragments for statuses -1, 1, 3, 2 in that order, and positionToStatus maps positions
 * back to the same codes, so the two must change together. A shared RefreshFilterCallback is
 * registered with IntervalTaskManager in initData and unregistered in onDestroy; on each tick it
 * refreshes countdowns in the status -1 and 1 fragments. The badge is reloaded on every onResume.
 */
package com.valrifen.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.account.fragments.AgentOrderListFragment
import app.constant.ApiUrls
import app.net.HttpClient
import com.flyco.tablayout.SlidingTabLayout
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.adapter.FragmentTabPagerAdapter
import com.valrifen.bean.AuthorizationDotCount
import com.valrifen.bean.BaseBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.IntervalTaskManager
import com.valrifen.utils.SimpleCallback
import com.valrifen.utils.UserUtils
import com.valrifen.view.NoScrollViewPager

@Router("agentorderactivity")
class AgentOrderActivity : BaseActivity() {
    //当前Tab
    var mCurrentPosition: Int = 0

    val fragments: ArrayList<AgentOrderListFragment> = ArrayList()

    private fun positionToStatus(position: Int): Int {
        // For example, position 3 falls to the else branch and yields 2, matching the fourth
        // fragment created in initData.
        return when (position) {
            0 -> -1
            1 -> 1
            2 -> 3
            else -> 2
        }
    }

    private fun createFragment(agentOrderStatus: Int): AgentOrderListFragment {
        val fragment = AgentOrderListFragment()
        val bundle = Bundle()
        // Each fragment reads its status from arguments under "status"; RefreshFilterCallback
        // later filters on that value.
        bundle.putInt("status", agentOrderStatus)
        fragment.arguments = bundle
        return fragment
    }

    private fun loadAuthorizationDot() {
        val requestParams: RequestParams = RequestParams()
        requestParams.putEncodedParam("merchantId", UserUtils.getMerchantid())
        HttpClient.getInstance().request(ApiUrls.authorizeRedCountUrl, requestParams, object : BaseResponse<AuthorizationDotCount>() {
            override fun onSuccess(content: String, obj: BaseBean<AuthorizationDotCount>, authorizationDotCount: AuthorizationDotCount) {
                super.onSuccess(content, obj, authorizationDotCount)
                // A count of 0 hides the badge, 1 to 9 shows the number, and above 9 shows "9+",
                // so 12 becomes "9+". A negative count is shown as its number.
                if (authorizationDotCount.authorizeCount == 0) {
                    this@AgentOrderActivity.findViewById<TextView>(R.id.tv_agent_order_dot).visibility = View.GONE
                } else {
                    this@AgentOrderActivity.findViewById<TextView>(R.id.tv_agent_order_dot).visibility = View.VISIBLE
                    this@AgentOrderActivity.findViewById<TextView>(R.id.tv_agent_order_dot).text = (if (authorizationDotCount.authorizeCount > 9) "9+" else authorizationDotCount.authorizeCount.toString()).toString()
                }
            }

            override fun onFailure(error: NetError) {
                // On failure the badge keeps whatever state it had before.
                super.onFailure(error)
            }
        })
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_agent_order
    }

    override fun initData() {
        fragments.add(createFragment(-1))
        fragments.add(createFragment(1))
        fragments.add(createFragment(3))
        fragments.add(createFragment(2))
        registerInterval()
        val adapter = FragmentTabPagerAdapter(supportFragmentManager, fragments)
        // With four pages, a limit of 3 keeps every fragment alive, so the interval callback can
        // refresh any of them.
        findViewById<NoScrollViewPager>(R.id.nvp_agent_order_list).offscreenPageLimit = 3
        findViewById<NoScrollViewPager>(R.id.nvp_agent_order_list).adapter = adapter
        findViewById<NoScrollViewPager>(R.id.nvp_agent_order_list).scroll = false
        // This runs after the adapter is set, because the tab layout builds its tabs from the
        // pager's adapter.
        findViewById<SlidingTabLayout>(R.id.stl_agent_order_list).setViewPager(findViewById<NoScrollViewPager>(R.id.nvp_agent_order_list))
        findViewById<SlidingTabLayout>(R.id.stl_agent_order_list).setIndicatorWidthEqualTitleHalf(true)
        findViewById<ImageView>(R.id.iv_agent_order_search).setOnClickListener { v: View? ->
            onSearchClick(this, v)
        }
        findViewById<TextView>(R.id.tv_authorization).setOnClickListener { v: View? ->
            onAuthorizationClick(
                this,
                v
            )
        }
        findViewById<NoScrollViewPager>(R.id.nvp_agent_order_list).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageScrollStateChanged(position)
                // Only the position is recorded here; nothing is reloaded.
                mCurrentPosition = position
            }
        })
    }

    private fun onSearchClick(activity: AgentOrderActivity, v: View?) {
        val intent = Intent(activity, AgentOrderSearchActivity::class.java)
        // The status is sent as a String, so tab 2 sends "3".
        intent.putExtra("status", activity.positionToStatus(activity.mCurrentPosition).toString())
        activity.startActivity(intent)
    }

    private fun onAuthorizationClick(activity: AgentOrderActivity, v: View?) {
        activity.gotoAtivity(AuthorizationAreaActivity::class.java)
        // The activity closes once the authorization screen opens, so returning from there does
        // not land back here.
        activity.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same instance that registerInterval added, so ticks stop reaching fragments
        // of a destroyed activity.
        IntervalTaskManager.unregister(refreshCallback)
    }

    inner class RefreshFilterCallback() : SimpleCallback {
        override fun callback() {
            fragments.filter {
                (it.statusArgument ?: 0) == -1 ||(it.statusArgument ?: 0) == 1
            }.forEach {
                it.refreshCountdowns()
            }
        }

    }

    /**
     * One shared instance, so register and unregister refer to the same object.
     */
    private val refreshCallback = RefreshFilterCallback()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the badge is refreshed after returning from other screens.
        loadAuthorizationDot()
    }

    fun registerInterval() {
        IntervalTaskManager.register(refreshCallback)
    }

}
