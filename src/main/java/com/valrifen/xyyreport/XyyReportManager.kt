/*
 * Wraps the QT analytics SDK (QtConfigure, QtTrackAgent and SpmAgent) in static methods for setup,
 * sign-in, global, page and user properties, and WebView binding. Both init and preInit set the
 * report domain, turn SDK logging off and configure the SDK. They also disable automatic activity
 * page views, so page views come only from explicit tracking, and register the app lifecycle
 * watcher. The sign-in helpers sign the merchant ID in and register the account and device IDs as
 * global properties; EventReportManager refills these when it finds them missing. @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.valrifen.xyyreport

import android.content.Context
import android.webkit.WebView
import androidx.annotation.Keep
import com.quick.qt.analytics.QtTrackAgent
import com.quick.qt.commonsdk.QtConfigure
import com.quick.qt.spm.SpmAgent
import com.valrifen.xyyreport.session.WatchAppLifecycle

@Keep
class XyyReportManager {
    companion object {

        /**
         * 初始化
         *
         * @param context 上下文
         */
        @JvmStatic
        fun init(context: Context) {
            QtConfigure.setCustomDomain("https://qt.report.example", null)
            // Logging is forced off on every setup, so an earlier setLogEnabled(true) is
            // overridden.
            setLogEnabled(false)
            QtConfigure.init(context, "YOUR_QT_APP_KEY", "", 1, null)
            //关闭页面activity自动上报
            closeAutoActivityPVAllTrack()
            //注册应用生命周期监听
            WatchAppLifecycle.get().register()
        }

        /**
         * 初始化预采集
         *
         * @param context 上下文
         */
        @JvmStatic
        fun preInit(context: Context) {
            // This is the same setup as init except that QtConfigure.preInit is called. If init
            // runs later, every step, including the WatchAppLifecycle registration, runs a second
            // time.
            QtConfigure.setCustomDomain("https://qt.report.example", null)
            setLogEnabled(false)
            QtConfigure.preInit(context, "YOUR_QT_APP_KEY", "")
            //关闭页面activity自动上报
            closeAutoActivityPVAllTrack()
            //注册应用生命周期监听
            WatchAppLifecycle.get().register()
        }

        /**
         * 全量日志采集
         *
         * @param isEnabled true为采集，false不采集
         */
        fun setLogEnabled(isEnabled: Boolean) {
            // This method is not @JvmStatic, so Java callers reach it through
            // XyyReportManager.Companion.
            QtConfigure.setLogEnabled(isEnabled)
        }

        /**
         * 发送下个页面需要的spm参数
         *
         * @param pageName   当前页面的spm
         * @param properties 下个页面需要的参数
         */
        @JvmStatic
        fun sendNextPageProperties(
            context: Context,
            pageName: String,
            properties: Map<String, Any>
        ) {
            // The current page is set to pageName first, and only then are the properties for the
            // next page handed to SpmAgent.
            SpmAgent.updateCurSpm(context, pageName)
            SpmAgent.updateNextPageProperties(properties)
        }

        /**
         * 登录统计，设置用户ID
         *
         * @param userId 用户ID
         */
        @JvmStatic
        fun signIn(userId: String) {
            QtTrackAgent.onProfileSignIn(userId)
        }

        /**
         * 登出
         */
        @JvmStatic
        fun signOff() {
            QtTrackAgent.onProfileSignOff()
        }

        /**
         * 设置登录信息
         *
         * @param context
         * @param merchantId i端商家ID
         * @param accountId  i端子账号id
         * @param deviceId   安卓设备id
         */

        @JvmStatic
        fun setSignInfo(context: Context, merchantId: String, accountId: String, deviceId: String?) {
            // The merchant ID, not the account ID, is the signed-in user ID; the account ID and
            // the optional device ID go in as global properties.
            signIn(merchantId)
            // 全局参数
            val globalPropertyParams = HashMap<String, String?>()
            globalPropertyParams["account_id"] = accountId
            // A null device ID leaves unify_device_id out of the map rather than registering a
            // null value.
            deviceId?.let {
                globalPropertyParams["unify_device_id"] = deviceId
            }
            setGlobalProperties(context, globalPropertyParams)
        }

        /**
         * 判空处理下
         * iMerchantId 和 accountId 均不为空时才设置登录信息
         *
         * @param context
         * @param iMerchantId i端商家ID
         * @param accountId   i端子账号id
         * @param deviceId    安卓设备id
         */
        @JvmStatic
        fun setSignInfoWithNull(
            context: Context,
            iMerchantId: String?,
            accountId: String?,
            deviceId: String?
        ) {
            // Both IDs must be non-null, otherwise nothing is signed in or registered. This lets
            // EventReportManager pass possibly missing stored values; empty strings still pass the
            // check.
            if (iMerchantId != null && accountId != null) {
                signIn(iMerchantId)
                val globalPropertyParams = java.util.HashMap<String, String?>()
                globalPropertyParams["account_id"] = accountId
                deviceId?.let {
                    globalPropertyParams["unify_device_id"] = deviceId
                }
                setGlobalProperties(context, globalPropertyParams)
            }
        }

        //设置设备id，固定传递
        @JvmStatic
        fun setUnifyDeviceIdWithNull(context: Context, deviceId: String?) {
            // Null and empty IDs are ignored, so no blank unify_device_id is ever registered.
            if (deviceId == null || deviceId.isEmpty()) {
                return
            }
            val globalPropertyParams = HashMap<String, String>()
            globalPropertyParams["unify_device_id"] = deviceId
            setGlobalProperties(context, globalPropertyParams)
        }

        /**
         * 控件是否开启自动上报点击事件
         *
         * @param autoEventEnabled true为开启，false表示不开启
         */
        @JvmStatic
        fun setAutoEventEnabled(autoEventEnabled: Boolean) {
            QtTrackAgent.setAutoEventEnabled(autoEventEnabled)
        }

        /**
         * 关闭当前activity的自动pv上报
         *
         * @param context
         */
        @JvmStatic
        fun closeAutoSingleActivityPVTrack(context: Context) {
            QtTrackAgent.skipMe(context, null);
        }

        /**
         * 关闭所有activity的自动pv上报
         */
        @JvmStatic
        fun closeAutoActivityPVAllTrack() {
            // init and preInit both call this, so automatic activity page views are off after
            // either setup.
            QtTrackAgent.disableActivityPageCollection()
        }

        /**
         * 是否自动上报fragment页面pv
         *
         * @param isEnabled true为开启
         */
        @JvmStatic
        fun setAutoFragmentPVAllTrack(isEnabled: Boolean) {
            QtTrackAgent.enableFragmentPageCollection(isEnabled)
        }

        /**
         * 是否自动上报控件click事件
         *
         * @param isEnabled true为开启
         */
        @JvmStatic
        fun openWidgetClickAllTrack(isEnabled: Boolean) {
            // This calls the same SDK switch as setAutoEventEnabled, so the two methods are
            // interchangeable.
            QtTrackAgent.setAutoEventEnabled(isEnabled)
        }

        /**
         * 设置用户属性
         *
         * @param userProperties
         */
        @JvmStatic
        fun setUserProperties(
            context: Context, userProperties: Map<String, Any?>
        ) {
            // User properties are sent as an ordinary event under the fixed ID "$$_user_profile".
            // This skips EventReportManager's global-property refill and SPM log.
            QtTrackAgent.onEventObject(context, "\$\$_user_profile", userProperties)
        }

        /**
         * 设置页面属性
         *
         * @param pageName       页面名称
         * @param pageProperties 属性参数
         */
        @JvmStatic
        fun setPageProperties(
            context: Context,
            pageName: String,
            pageProperties: Map<String, Any?>
        ) {
            QtTrackAgent.setPageProperty(context, pageName, pageProperties)
        }

        /**
         * 接收前一个页面发送的属性参数
         *
         * @param pageName 当前页面的spm埋点
         */
        @JvmStatic
        fun receivePrePageProperties(pageName: String): Map<String, Any?> {
            return SpmAgent.getPageProperties(pageName)
        }

        /**
         * 设置全局参数
         * 支持入参类型:
         * 1.基础数据类型:Boolean Numbers,String
         * 2.Date类型
         *
         * @param context
         * @param globalProperties 全局参数
         */
        @JvmStatic
        fun setGlobalProperties(
            context: Context,
            globalProperties: Map<String, Any?>
        ) {
            // Per the doc above, values should be Boolean, numbers, String or Date; the map is
            // passed on unchanged, with no type check here.
            QtTrackAgent.registerGlobalProperties(
                context, globalProperties
            )
        }

        /**
         * 获取单个全局参数值
         *
         * @param context
         * @param propertyKey 全局参数Key
         */
        @JvmStatic
        fun getSingleGlobalProperty(context: Context, propertyKey: String): Any? {
            return QtTrackAgent.getGlobalProperty(context, propertyKey)
        }

        /**
         * 获取所有全局参数值
         *
         * @param context
         * @return 全局参数集合
         */
        @JvmStatic
        fun getAllGlobalProperties(context: Context): String? {
            // This returns the SDK's string form of the global properties. EventReportManager
            // treats null or "{}" from the same SDK call as nothing set.
            return QtTrackAgent.getGlobalProperties(context)
        }

        /**
         * 设置WebView关联页面属性
         *
         * @param wv
         */
        @JvmStatic
        fun attachWebView(wv: WebView) {
            SpmAgent.attach(wv)
        }

        /**
         * 设置X5WebView关联页面属性
         *
         * @param x5WebView
         */
        @JvmStatic
        fun attachX5WebView(x5WebView: Any) {
            // The parameter is typed as Any, so no X5 class is referenced here, and the compiler
            // cannot catch a wrong object type.
            SpmAgent.attachX5(x5WebView)
        }

        /**
         * 解绑WebView
         */
        @JvmStatic
        fun detach() {
            // There is no WebView argument, so which view is unbound is left to SpmAgent's own
            // state.
            SpmAgent.detach()
        }
    }
}
