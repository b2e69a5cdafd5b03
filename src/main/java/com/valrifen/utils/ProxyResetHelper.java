/*
 * Clears or refreshes the process's HTTP proxy settings. A reset removes the JVM proxy properties
 * and installs NoProxySelector. A refresh finds a registered receiver whose class name contains
 * ProxyChangeListener and calls its onReceive directly with a PROXY_CHANGE intent. Errors go to
 * ErrorReporter and are not rethrown.
 */
package com.valrifen.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;

import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.common.YBMAppLike;

import app.util.ErrorReporter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ProxySelector;
import java.util.Iterator;
import java.util.Properties;

import app.common.support.TaskExecutor;

/**
 * 用于手动清除代理设置
 */
public class ProxyResetHelper {

    /**
     * Set only by a successful notify with apply true, and never cleared here. Once it is true,
     * every later refreshProxy call resets instead.
     */
    private static boolean proxyApplied = false;

    public static boolean resetProxy() {
        boolean success = true;
        try {
            Properties properties = System.getProperties();
            properties.remove("http.proxyHost");
            properties.remove("http.proxyPort");
            properties.remove("https.proxyHost");
            properties.remove("https.proxyPort");
            ProxySelector defaultSelector = NoProxySelector.getInstance();
            ProxySelector.setDefault(defaultSelector);

        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
        }

        return success;
    }

    public static void refreshProxy(boolean apply) {
        if (proxyApplied) {
            resetProxy();

        } else {
            if (apply) {
                proxyApplied = notifyProxyChangeListener();

            } else {
                // With apply false the listener is still notified, but the outcome is ignored.
                notifyProxyChangeListener();
            }
        }
    }

    private static boolean notifyProxyChangeListener() {
        try {
            Application context = BaseYBMApp.getAppContext();

            Field loadApkField = YBMAppLike.class.getField("mLoadedApk");
            loadApkField.setAccessible(true);
            // getField returns only public fields, including inherited ones. The value is read
            // from the running Application object.
            Object loadedApk = loadApkField.get(context);//mLoadApk
            Class loadedApkClass = Class.forName("android.app.LoadedApk");
            //注册进来的广播，记录在LoadedApk的内部变量mReceivers里。这是个ArrayMap类型
            Field mReceiversField = loadedApkClass.getDeclaredField("mReceivers");
            mReceiversField.setAccessible(true);
            // Each value is itself an ArrayMap whose keys are the registered receiver objects
            // searched below.
            ArrayMap ressiverMaps = (ArrayMap) mReceiversField.get(loadedApk);
            Iterator iterator = ressiverMaps.values().iterator();
            while (iterator.hasNext()) {
                ArrayMap arrayMap = (ArrayMap) iterator.next();
                for (Object b : arrayMap.keySet()) {
                    Class intentReceiverClass = b.getClass();
                    if (intentReceiverClass.getName().contains("ProxyChangeListener")) {
                        // getDeclaredMethod sees only methods declared on the receiver's own
                        // class. An inherited onReceive therefore throws, is reported, and the
                        // method returns false.
                        Method onReceiveMethod = intentReceiverClass.getDeclaredMethod("onReceive",
                                Context.class, Intent.class);
                        onReceiveMethod.invoke(b, context, new Intent("android.intent.action.PROXY_CHANGE"));
                        // Stops at the first match, so later matching receivers are not called.
                        return true;
                    }
                }
            }

        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);

        }
        return false;
    }

    public static void refreshProxyAsync(final boolean apply) {
        // Same work as refreshProxy, but handed to TaskExecutor.getInstance() rather than done
        // inline by the caller.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                refreshProxy(apply);
            }
        });
    }
}
