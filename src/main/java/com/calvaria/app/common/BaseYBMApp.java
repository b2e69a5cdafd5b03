/*
 * Publishes the application through static getters as soon as attachBaseContext runs. In the main
 * process only, it then runs startup: a main-looper handler, activity lifecycle tracking, debug
 * hooks, logger and device setup on a disk IO thread, deferred hooks and an app-wide density
 * rescale. Lifecycle callbacks count started activities to derive foreground state, send local
 * broadcasts on each switch between foreground and background, and remember the current and
 * previous activity. Subclasses supply the privacy, debug and push answers and may override the
 * init hooks.
 */
package com.calvaria.app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calvaria.app.bean.DeviceEntity;
import com.calvaria.app.bean.PushBean;

import app.util.AppInfoUtils;
import app.util.ErrorReporter;
import app.util.JsonUtils;
import app.util.SpUtils;

import app.log.Logger;

/**
 * 
 * @Description:扩展拓展应用程序数据类
 */
public abstract class BaseYBMApp extends Application {

	/**
	 * Set in attachBaseContext, which runs before onCreate, so getApp and getAppContext work from
	 * onCreate on, in every process.
	 */
	private static BaseYBMApp app;
	public static Handler handler;
	private boolean firstLaunch = false;
	public static final String APPISFOREGROUND = "INTENT_ACTION_APPISFOREGROUND";
	public static final String APPISBACKGROUND = "INTENT_ACTION_APPISBACKGROUND";
	/**
	 * Stamped on each background switch and on each foreground broadcast, so it holds the time of
	 * the last switch.
	 */
	public static long appBgTime;
	private static Application appContext;
	private DeviceEntity deviceEntity;
	public static final String KEY_DEVICEENTITY = "key_deviceentity";
	/**
	 * 判断是否调整过
	 */
	private static boolean dpiAdjusted = false;

	/**
	 * Restores the entity from the JSON stored by initDeviceEntity, and builds a fresh one when
	 * nothing is stored or parsing fails; that fallback is not written back.
	 */
	public DeviceEntity getDeviceEntity(){
		if(deviceEntity == null){
			String json = SpUtils.getString(KEY_DEVICEENTITY, null);
			if(json != null){
				try {
					deviceEntity = JsonUtils.fromJson(json, DeviceEntity.class);
				} catch (Exception e) {
					deviceEntity = new DeviceEntity(BaseYBMApp.getAppContext());
				}
			}else{
				deviceEntity = new DeviceEntity(BaseYBMApp.getAppContext());
			}
		}
		return deviceEntity;
	}

	/**
	 * 手机是否为低端手机
	 */
	public  boolean isLowDevice(){
		getDeviceEntity();
		// Low-end means at most two cores together with sysMemory up to 1,073,741,824, or a width
		// under 720. Four cores with a 1080 width is not low-end, but any 640 width is.
		if((deviceEntity.cpu_core <= 2 && deviceEntity.sysMemory <= 1 * 1024 * 1024 * 1024) || deviceEntity.width < 720){
			return true;
		}
		return false;
	}
	/**
	 * 手机里面的该包当前Activity数
	 */
	private int activityCount = 0;
	/**
	 * 最近一个Activity的完整类名
	 */
	private String lastActivityClassName = "";
	/**
	 * 目前处于前台还是后台
	 */
	private boolean foreground = false;

	private final void initDebugTools(){
		if(isDebug()){
			onDebugInit();
		}
	}
	private final void initDeviceEntity(Context context){
		deviceEntity = new DeviceEntity(context);
		Logger.log("手机系统：" + deviceEntity.os);
		SpUtils.putString(KEY_DEVICEENTITY, JsonUtils.toJson(deviceEntity));
	}
	/**
	 * 通知初始化，不能阻塞，不能操作IO
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		if(isMainProcess()){
			handler = new Handler(Looper.getMainLooper());
			getAppContext().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
			initDebugTools();
			//第一次要做的操作，比如SP资源放到initDeferred那里
			//商业宣传的SDK放到Deferred那里
			initOnDiskIo();
			initDeferred();
			firstLaunch = true;
			if(shouldAdjustDpi()){
				setAppDpi();
			}
		}
	}

	protected boolean shouldAdjustDpi(){
		return true;
	}

	/**
	 * Acts only after a successful setAppDpi, refilling the shared metrics from the default
	 * display; it returns false on every path and leaves dpiAdjusted set.
	 */
	public static boolean resetAppDpi() {
		if (getAppContext() == null) return false;
		if (getAppContext().getResources() == null) return false;
		if (getAppContext().getResources().getDisplayMetrics() == null) return false;
		if (!dpiAdjusted) return false;

		try {
			DisplayMetrics dm = getAppContext().getResources().getDisplayMetrics();
			WindowManager wm = (WindowManager) getAppContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			display.getMetrics(dm);
		}catch (Throwable e){
			ErrorReporter.report(e);
		}
		return false;
	}

	/**
	 * Rescales the resources' DisplayMetrics so the screen is 360 dp wide: 1080 pixels give scale
	 * 3.0 and 480 dpi, and 720 give 2.0 and 320. A width under 270 gives a dpi under 120 and is
	 * rejected, leaving the metrics untouched.
	 */
	public static boolean setAppDpi() {
		Context context = getAppContext();
		if (context == null) return false;
		if (context.getResources() == null) return false;
		if (context.getResources().getDisplayMetrics() == null) return false;

		try {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			float targetScale;
			int targetDpi;
			float appScale = dm.widthPixels * 1.0F / 360.0F;
			targetDpi = (int) (appScale * 160);

			targetScale = appScale;
			if(targetScale <= 0.5 || targetDpi < 120){
				return false;
			}
			if(Math.abs(targetDpi - dm.densityDpi) > 5 || Math.abs(targetScale - dm.density) > 0.2){
				Logger.log("修改dpi: 原" + dm.densityDpi + " 修改为：" + targetDpi);
			}

			try {
				// These fields live on the object the resources hand out, so later measurements
				// through these resources use the new density.
				dm.density = targetScale;
				dm.densityDpi = targetDpi;
				dm.scaledDensity = targetScale;
				dpiAdjusted = true;
				return true;
			} catch (Throwable e) {
				ErrorReporter.report(e);
				resetAppDpi();
				return false;
			}
		}catch (Throwable e){
			ErrorReporter.report(e);
		}
		return false;
	}

	@SuppressLint("RestrictedApi")
	private final void initOnDiskIo(){
		//IO初始化如果要耗时，另起线程
		ArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
			@Override
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				Logger.getSettings()
						.setDebug(isDebug())//被release版本就不打印错误了
						.setTagPrefix("YBM-")
						.setShowThreadInfo(true)
						.setMethodCount(1);
				// This runs after onCreate has returned, so a getDeviceEntity call made earlier
				// may build its own entity, which this then replaces and persists.
				initDeviceEntity(getAppContext());
				onDiskInit();
			}
		});
	}
	public static BaseYBMApp getApp() {
		return app;
	}
	public static Application getAppContext() {
		return appContext;
	}
	private final void initDeferred(){
		onDeferredInit();
	}
	protected void onDebugInit(){}
	protected void onDiskInit(){}
	protected void onDeferredInit(){}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		appContext = this;
		BaseYBMApp.app = this;
	}
	private Activity currActivity;
	public Activity getCurrActivity() {
		return currActivity;
	}

	/**
	 * 获取上一个Activity名称
	 */
	public String getLastActivityName() {
		String lastActivity = lastActivityClassName == null ? "" : lastActivityClassName;
		return lastActivity;
	}

	public abstract boolean isAgreedPrivacy();
	/**
	 * The main process is named after the package; isAgreedPrivacy only chooses which helper reads
	 * the current process name.
	 */
	private boolean isMainProcess() {
		if(isAgreedPrivacy()){
			return getPackageName().equals(AppInfoUtils.getCurrentProcessName(BaseYBMApp.this));
		}else{
			return getPackageName().equals(AppInfoUtils.getProcessName());
		}
	}
	public abstract boolean isDebug();
	public abstract void handlerPush(String msgId, int pid, int type, PushBean pushBean);


	/**
	 * 监听Activity的启动与停止
	 */
	private ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
		@Override
		public void onActivityStarted(Activity activity) {
			// Starts and stops are counted, not resumes, so moving between two activities keeps
			// the count above zero and sends no background broadcast.
			activityCount++;

		}

		@Override
		public void onActivityStopped(Activity activity) {
			activityCount--;
			if (activityCount <= 0) {
				activityCount = 0;
				foreground = false;
				appBgTime = System.currentTimeMillis();
				LocalBroadcastManager.getInstance(getAppContext())
						.sendBroadcast(new Intent(APPISBACKGROUND));
			}
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			// Only the first created activity is kept here; after that onActivityResumed keeps
			// currActivity current.
			if (currActivity == null) {
				currActivity = activity;
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {
			// Foreground is announced only when exactly one activity is started and the app was in
			// the background; isFirst is true just once, for the first announcement after
			// onCreate.
			if (activityCount == 1) {
				if (!foreground) {
					if (firstLaunch) {
						appBgTime = System.currentTimeMillis();
						Intent intent = new Intent(APPISFOREGROUND);
						intent.putExtra("isFirst", true);
						LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
						firstLaunch = false;
					} else {
						appBgTime = System.currentTimeMillis();
						Intent intent = new Intent(APPISFOREGROUND);
						intent.putExtra("isFirst", false);
						LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
					}
				}
			}

			foreground = true;
			// The replaced activity's name becomes the last name, so getLastActivityName reports
			// the activity resumed before this one.
			if (currActivity != null) {
				lastActivityClassName = currActivity.getClass().getName();
			}
			currActivity = activity;
		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}
	};

	public boolean isForeground() {
		return foreground;
	}
}
