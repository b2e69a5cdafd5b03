/*
 * Gives web-page activities a shared set of click reporters. Each track method prints a log line
 * through SpmLogUtil, then runs a JavaScript function in the page returned by getX5WebView. Top
 * navigation clicks call clickOnTheTopOfTheApp with a 'btn@' code from 1 to 4. Bottom share-sheet
 * clicks call clickOnTheBottomOfTheApp with 'ftFloatShare@Z_btn@' and a code from 1 to 3. Both
 * pass a label text. When the web view is null, the log line is still printed but no script runs.
 */
package com.valrifen.activity

import com.valrifen.view.X5WebView
import com.valrifen.xyyreport.SpmLogUtil

abstract class CommonH5AnalysisActivity:BaseProductActivity() {
    /**
     * Navigation codes and share codes are separate numbering sets. The same value, such as "1",
     * means back or the first share target depending on which JS function receives it.
     */
    companion object {
        /**返回*/
        const val COMMON_H5_NAVIGATE_CLICK_BACK = "1"
        /**关闭*/
        const val COMMON_H5_NAVIGATE_CLICK_CLOSE = "2"
        /**分享*/
        const val COMMON_H5_NAVIGATE_CLICK_SHARE = "3"
        /**购物车*/
        const val COMMON_H5_NAVIGATE_CLICK_CART = "4"
        /**微信*/
        const val COMMON_H5_BOTTOM_SHARE_CLICK_WECHAT = "1"
        /**微信朋友圈*/
        const val COMMON_H5_BOTTOM_SHARE_CLICK_WECHAT_MOMENT = "2"
        /**企业微信*/
        const val COMMON_H5_BOTTOM_SHARE_CLICK_WECOM = "3"
    }
    /**上报点击之后触发的事件 start*/
    /**点击上方导航栏返回*/
    fun trackBack(){
        SpmLogUtil.print("CommonH5-点击-返回")
        // For example, this builds clickOnTheTopOfTheApp('btn@1', 'text-返回'). The arguments sit
        // inside single quotes, so a label containing one would break the script.
        getX5WebView()?.loadUrl("javascript:clickOnTheTopOfTheApp('btn@${COMMON_H5_NAVIGATE_CLICK_BACK}', 'text-返回')")
    }
    /**点击上方导航栏关闭*/
    fun trackClose(){
        SpmLogUtil.print("CommonH5-点击-关闭")
        getX5WebView()?.loadUrl("javascript:clickOnTheTopOfTheApp('btn@${COMMON_H5_NAVIGATE_CLICK_CLOSE}', 'text-关闭')")
    }
    /**点击上方导航栏分享点击*/
    fun trackShare(){
        SpmLogUtil.print("CommonH5-点击-分享")
        getX5WebView()?.loadUrl("javascript:clickOnTheTopOfTheApp('btn@${COMMON_H5_NAVIGATE_CLICK_SHARE}', 'text-分享')")
    }

    /**点击上方导航栏购物车*/
    fun trackCart(){
        SpmLogUtil.print("CommonH5-点击-购物车")
        getX5WebView()?.loadUrl("javascript:clickOnTheTopOfTheApp('btn@${COMMON_H5_NAVIGATE_CLICK_CART}', 'text-购物车')")
    }
    /**点击分享-微信好友*/
    fun trackShareWechatClick(){
        SpmLogUtil.print("CommonH5-底部弹窗点击-微信好友")
        getX5WebView()?.loadUrl("javascript:clickOnTheBottomOfTheApp('ftFloatShare@Z_btn@${COMMON_H5_BOTTOM_SHARE_CLICK_WECHAT}', 'text-微信好友')")
    }
    /**点击分享-微信朋友圈*/
    fun trackShareWechatMomentClick(){
        SpmLogUtil.print("CommonH5-底部弹窗点击-微信朋友圈")
        getX5WebView()?.loadUrl("javascript:clickOnTheBottomOfTheApp('ftFloatShare@Z_btn@${COMMON_H5_BOTTOM_SHARE_CLICK_WECHAT_MOMENT}', 'text-微信朋友圈')")
    }
    /**点击分享-企业微信*/
    fun trackShareWeComClick(){
        SpmLogUtil.print("CommonH5-底部弹窗点击-企业微信")
        getX5WebView()?.loadUrl("javascript:clickOnTheBottomOfTheApp('ftFloatShare@Z_btn@${COMMON_H5_BOTTOM_SHARE_CLICK_WECOM}', 'text-企业微信')")
    }
    /**上报点击之后触发的事件 end*/
    abstract fun getX5WebView():X5WebView?
}
