/*
 * Static front for crash and diagnostic reporting. Every entry point resolves the application
 * context or instance from BaseYBMApp and forwards to BuglyManager, DiagManager or Bugly. init,
 * start, reportUser, report and reportError only delegate to the record, set and report methods.
 */
package app.util;

import app.diag.BuglyManager;
import app.diag.DiagManager;

import com.tencent.bugly.library.Bugly;
import com.calvaria.app.common.BaseYBMApp;

/**
 * 异常与统计上报
 */
public class ErrorReporter {

    public static void recordEvent(String key, String value) {
        BuglyManager.INSTANCE.initialize(BaseYBMApp.getAppContext(), key, value, null);
    }

    public static void recordStatistic(String page, String ctx) {
        DiagManager.INSTANCE.initialize(BaseYBMApp.getAppContext(), page, ctx);
    }

    /**
     * 统一上报Exception
     */
    public static void reportException(Throwable e) {
        // The second argument is true only when the app is not a debug build and isAgreedPrivacy()
        // holds, so the manager receives that decision with each exception.
        BuglyManager.INSTANCE.reportException(e, !BaseYBMApp.getApp().isDebug() && BaseYBMApp.getApp().isAgreedPrivacy(), null, null);
    }

    /**
     * 上报异常，带log参数
     */
    public static void reportExceptionWithInfo(Throwable e, String key, String value) {
        BuglyManager.INSTANCE.reportException(e, !BaseYBMApp.getApp().isDebug() && BaseYBMApp.getApp().isAgreedPrivacy(), key, value);
    }

    /**
     * 设置bugly用户id
     */
    public static void setUserId(String id) {
        Bugly.updateUserId(BaseYBMApp.getAppContext(), id);
    }

    public static void report(Throwable e) {
        reportException(e);
    }

    /**
     * 初始化 Bugly 异常上报
     */
    public static void init(String appId, String appKey) {
        recordEvent(appId, appKey);
    }

    /**
     * 初始化诊断日志
     */
    public static void start(String appId, String appKey) {
        recordStatistic(appId, appKey);
    }

    public static void reportUser(String id) {
        setUserId(id);
    }

    public static void reportError(Throwable e) {
        reportException(e);
    }

    public static void report(Throwable e, String key, String value) {
        reportExceptionWithInfo(e, key, value);
    }
}
