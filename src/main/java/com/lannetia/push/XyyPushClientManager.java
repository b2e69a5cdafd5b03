/*
 * Singleton that picks one vendor push client for the device and forwards push operations to it.
 * init asks getPhoneType for the vendor, which checks Xiaomi, Huawei, OPPO and vivo ROMs and then
 * Honor support, each gated by an enable flag. The matching client is stored in mPushClient. When
 * nothing matches, the type is JPUSH and no client is built, so the forwarding methods do nothing.
 * Enable flags must be set before init to affect the choice; the six-argument init sets them all
 * and then runs the plain init.
 */
package com.lannetia.push;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lannetia.push.client.BasePushClient;
import com.lannetia.push.client.impl.HiHonorPushClient;
import com.lannetia.push.client.impl.HuaweiPushClient;
import com.lannetia.push.client.impl.OppoPushClient;
import com.lannetia.push.client.impl.VivoPushClient;
import com.lannetia.push.client.impl.XiaomiPushClient;
import com.lannetia.push.utils.PushLogUtil;
import com.lannetia.push.utils.PushTokenCache;
import com.lannetia.push.utils.RomUtils;

import com.hihonor.push.sdk.HonorPushClient;

public class XyyPushClientManager {

    /**
     * getPhoneType returns one of these codes, JPUSH being the fallback; the numbering is not the
     * check order.
     */
    public final static int HUAWEI = 1;
    public final static int OPPO = 2;
    public final static int XIAOMI = 3;
    public final static int VIVO = 4;
    public final static int HONOR=6;
    public final static int JPUSH = 5;

//标识符
    private boolean enableVivoPush = true;
    /**
     * Every enable flag starts true and is read only by getPhoneType, so a change matters only to
     * the next init.
     */
    private boolean enableOppoPush = true;
    private boolean enableHWPush = true;//初始化为true
    private boolean enableXIAOMIPush = true;

    private boolean enableHonorPush = true;//荣耀厂商推送

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile XyyPushClientManager instance = null;
    /**
     * Null until init picks a vendor; every forwarding method below does nothing while it is null.
     */
    private BasePushClient mPushClient;

    public static XyyPushClientManager getInstance() {
        if (instance == null) {
            synchronized (XyyPushClientManager.class){
                if(instance == null){
                    instance = new XyyPushClientManager();
                }
            }

        }
        return instance;
    }

    /**
     * 注册推送,启动消息推送
     */
    public void init(Application application) {

        PushLogUtil.i("推送平台类型======" + getPhoneType(application.getApplicationContext()));

        // getPhoneType runs again here, repeating the ROM checks logged above.
        switch (getPhoneType(application.getApplicationContext())) {
            case HUAWEI:
                mPushClient = new HuaweiPushClient(application);
                PushLogUtil.i("推送平台华为初始化");
                break;
            case OPPO:
                mPushClient = new OppoPushClient(application);
                PushLogUtil.i("推送平台OPPO初始化");
                break;
            case XIAOMI:
//                  小米推送
                mPushClient = new XiaomiPushClient(application);
                PushLogUtil.i("推送平台小米初始化");
                break;
            case VIVO:
                mPushClient = new VivoPushClient(application);
                PushLogUtil.i("推送平台vivo初始化");

                break;
            case HONOR:
                mPushClient = new HiHonorPushClient(application);
                PushLogUtil.i("推送平台荣耀初始化");

                break;
            // JPUSH leaves mPushClient untouched, so a client from an earlier init call stays in
            // use.
            default:
                //极光推送

                break;
        }
    }

    /**
     *     获取当前平台所属的推送类型(仅支持华为、小米、vivo、OPPO、荣耀等)
     * @param context
     * @return
     */
    public int getPhoneType(Context context) {
        // Checks run in this fixed order and the first match wins; disabling a vendor lets the
        // device fall through to later checks, ending at JPUSH.
        if (RomUtils.isMiuiRom() && enableXIAOMIPush) {
            return XIAOMI;
        } else if (RomUtils.isHuaweiRom() && enableHWPush) {
            return HUAWEI;
        }else if (RomUtils.isOPPORom() && enableOppoPush) {
            return OPPO;
        } else if (RomUtils.isVivoRom() && enableVivoPush) {
            return VIVO;
        }else if(HonorPushClient.getInstance().isSupported(context)&&enableHonorPush){
            return HONOR;
        } else {
            return JPUSH;
        }

    }

    /**
     * 获取设备token
     * @param context
     * @return String
     */
    public String getRegistrationID(Context context) {
        // A cached token wins; when it is null or empty and there is no client, that empty value
        // is returned as is.
        String token = PushTokenCache.getToken(context);
        if (TextUtils.isEmpty(token)) {
            if (mPushClient != null) {
                return mPushClient.getRegistrationID(context);
            } else {
                return token;
            }
        } else {
            return token;
        }
    }

    /**
     *     登出别名
     */
    public void loginOut() {
        if (mPushClient != null) {
            mPushClient.loginOut();
        }
    }

    /**
     *     请求通知权限
     * @param context
     */
    public void requestNotificationPermission(Context context) {
        if (mPushClient != null) {
            mPushClient.requestNotificationPermission(context);
        }
    }

    /**
     *     启动推送
     * @param context
     */
    public void resumePush(Context context) {
        if (mPushClient != null) {
            mPushClient.resumePush(context);
        }
    }

    /**
     *     停止推送
     * @param context
     */
    public void pausePush(Context context) {
        if (mPushClient != null) {
            mPushClient.pausePush(context);
        }
    }

    /**
     *     设置别名
     * @param alias
     */
    public void setAlias(String alias) {
        if (mPushClient != null) {
            mPushClient.setAlias(alias);
        }
    }

    /**
     *     设置调试
     * @param isDebug
     */
    public void setDebug(boolean isDebug) {
        // Only sets the log flag, so it works before init.
        PushLogUtil.setDebug(isDebug);
    }

    /**
     * Like the other enable setters, takes effect only on the next init.
     */
    public void setEnableHWPush(boolean enableHWPush) {
        this.enableHWPush = enableHWPush;

    }

    public void setEnableOppoPush(boolean enableOppoPush) {
        this.enableOppoPush = enableOppoPush;
    }

    public void setEnableVivoPush(boolean enableVivoPush) {
        this.enableVivoPush = enableVivoPush;
    }

    public void setEnableXIAOMIPush(boolean enableXIAOMIPush) {
        this.enableXIAOMIPush = enableXIAOMIPush;

    }

    /**
     *     设置启用荣耀
     * @param enableHonorPush
     */
    public void setEnableHonorPush(boolean enableHonorPush) {
        this.enableHonorPush = enableHonorPush;

    }

    /**
     *     设置各厂商推送开关后注册推送
     * @param application
     * @param enableHuawei
     * @param enableOppo
     * @param enableVivo
     * @param enableXiaoMi
     * @param enableHonor
     */
    public void init(Application application,boolean enableHuawei,boolean enableOppo,boolean enableVivo,boolean enableXiaoMi,boolean enableHonor) {
        // Flags are stored before init(application) because getPhoneType reads them there.
        this.enableVivoPush = enableVivo;
        this.enableXIAOMIPush = enableXiaoMi;
        this.enableOppoPush = enableOppo;
        this.enableHWPush = enableHuawei;
        this.enableHonorPush=enableHonor;

        init(application);
    }
}
