/*
 * Process-wide holder of a license status code. The status is stored under "license_status"
 * through SpUtils and cached in a field, and registered listeners hear about changes.
 * dispatchLicenseStatus is the only path that notifies; saveLicenseStatus stores the value
 * silently. A status counts as valid unless it is 1, 5 or -1.
 */
package com.valrifen.utils;

import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class LicenseManager {

    private static final LicenseManager INSTANCE = new LicenseManager();
    /**
     * -1 means unset. getLicenseStatus reloads this field from storage on every call.
     */
    private int licenseStatus = -1;

    //存列表
    private List<LicenseListener> listeners = new ArrayList<>();

    private LicenseManager() {
    }

    public static LicenseManager getInstance() {
        return INSTANCE;
    }

    // 注册监听器
    public void addListener(LicenseListener listener) {
        // Duplicates are kept, so a listener added twice is called twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    // 移除监听器
    public void removeListener(LicenseListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public int getLicenseStatus() {
        licenseStatus = SpUtils.getInt("license_status", -1);
        return licenseStatus;
    }

    // 设置新值并通知所有监听器
    public void setLicenseStatusAndNotify(int newValue) {
        notifyLicenseStatus(newValue, null);
    }

    /**
     * 分发license状态，并按当前状态是否变化决定是否通知所有窗口
     *
     * @param newLisencStatus 新的证照状态
     * @param excludeListener 不想被通知的监听器
     */
    public void notifyLicenseStatus(int newLisencStatus, LicenseListener excludeListener) {
        dispatchLicenseStatus(newLisencStatus, excludeListener, false);
    }


    /**
     * 配置最新证照状态, 按以下规则判断是否通知界面刷新：<br/>
     * 1、-1代表未赋值，不通知<br/>
     * 2、值一旦发生变化，保存新值到sp，并通知已注册的监听器<br/>
     *
     * @param newLicenseStatus 最新的证照状态
     * @param exclude 不想被通知的界面
     * @param jumpToCertification 为true时即使证照有效也通知
     */
    public void dispatchLicenseStatus(int newLicenseStatus, LicenseListener exclude, boolean jumpToCertification) {
        // -1 表示未赋值
        if (newLicenseStatus == -1) {
            return;
        }

        // The comparison is against the cached field, so a value already saved or dispatched is
        // not sent again: dispatching 5 twice notifies only once.
        if (newLicenseStatus == licenseStatus) {
            return;
        }
        licenseStatus = newLicenseStatus;
        SpUtils.putInt("license_status", newLicenseStatus);

        // 证照有效不需要通知刷新界面
        if (isLicenseValid() && !jumpToCertification) {
            return;
        }

        for (int i = 0; i < listeners.size(); i++) {
            LicenseListener listener = listeners.get(i);
            if (exclude != null && exclude == listener) {
                continue;
            }
            if (listener != null) {
                listener.onLicenseStatusChanged(newLicenseStatus);
            }
        }
    }


    public boolean isLicenseValid() {
       return getLicenseStatus()!=1 && getLicenseStatus()!=5 && getLicenseStatus()!=-1;
    }

    public void saveLicenseStatus(int i) {
        licenseStatus = i;
        SpUtils.putInt("license_status", i);
    }

    public interface LicenseListener {
        void onLicenseStatusChanged(int newValue);
    }
}
