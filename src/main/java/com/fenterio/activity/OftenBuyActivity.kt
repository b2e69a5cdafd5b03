/*
 * Opens the frequently bought list by adding a FrequentBuyFragment into fl_content when the
 * activity is created, logging an analytics event at the same moment; initData only sets the
 * title.
 */
package com.fenterio.activity

import android.os.Bundle
import app.analytics.AppTracker
import app.restock.FrequentBuyFragment
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.common.BaseActivity

@Router("oftenBuy")
class OftenBuyActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_normal_buy
    }

    private lateinit var fragment: FrequentBuyFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppTracker.trackEvent("frequently_purchased_list_click")
        fragment = FrequentBuyFragment()
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.add(R.id.fl_content, fragment, "oftenBuy")
        // commitNow adds the fragment synchronously under the "oftenBuy" tag before onCreate
        // returns.
        transaction.commitNow()
        transaction.show(fragment)
    }

    override fun initData() {
        setTitle("常购清单")
    }

}
