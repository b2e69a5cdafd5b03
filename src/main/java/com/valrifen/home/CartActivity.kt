/*
 * Hosts the cart screen as a routable activity. It reports a cart page view, puts one
 * CartFragmentV3 with a title and finish action into the container, and sets a dark status-bar
 * font on every resume.
 */
package com.valrifen.home

import com.baidu.location.R
import com.github.mzule.activityrouter.annotation.Router
import com.gyf.immersionbar.ImmersionBar
import com.valrifen.common.BaseActivity
import com.valrifen.xyyreport.page.cart.CartReport

@Router("cartactivity")
class CartActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_cart
    }

    override fun initData() {
        CartReport.pvCart(this, false)

        // The fragment is added only when the container is empty, such as after a restore, so two
        // carts are never stacked.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            val fragment = CartFragmentV3().apply {
                setTitle("购物车", "ybmaction://finish")
            }
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        //初始化沉浸式
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            init()
        }
    }


}
