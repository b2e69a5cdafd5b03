package com.calvaria.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.util.ErrorReporter;
import app.util.SpUtils;
import cn.jpush.android.api.JPushInterface;
import com.calvaria.app.bean.PushBean;
import com.normeno.app.push.PushManager;
import com.valrifen.utils.TbsInitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's SDK start-up (crash reporting, diagnosis log, X5 web core, push) runs through the
 * vendor SDK stand-ins without error, on the app's base Application with privacy consent given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkInitTest.App.class)
public class SdkInitTest {

    public static class App extends BaseYBMApp {
        @Override
        public boolean isAgreedPrivacy() {
            return true;
        }

        @Override
        public boolean isDebug() {
            return false;
        }

        @Override
        public void handlerPush(String msgId, int pid, int type, PushBean pushBean) {
        }
    }

    @Test
    public void sdkStartUpRunsThroughTheStandIns() {
        BaseYBMApp app = BaseYBMApp.getApp();
        assertEquals(RuntimeEnvironment.getApplication(), app);

        ErrorReporter.init("app-id", "app-key");
        ErrorReporter.start("app-id", "app-key");
        TbsInitHelper x5 = TbsInitHelper.factory.getOrCreate(app);
        x5.initSettings();
        x5.registerTbsListener();
        x5.initX5Environment();
        PushManager.setAuth(app, true);
        PushManager.initPush(app);
        ErrorReporter.report(new IllegalStateException("goes to the crash report stand-in"));
        shadowOf(Looper.getMainLooper()).idle();

        // The web view runs on the system core, and no push token is issued.
        assertFalse(SpUtils.getBoolean("tbsInitStateKey", true));
        assertEquals("", JPushInterface.getRegistrationID(app));
    }
}
