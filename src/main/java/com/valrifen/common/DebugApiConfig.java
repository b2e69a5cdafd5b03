/*
 * Process-wide holder for two debug switches, saving API records and saving crash records. Both
 * are loaded from SpUtils once, when the single instance is built, and written back whenever a
 * setter runs. The API switch can be on only in a debug build, both when loaded and when set.
 */
package com.valrifen.common;

import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.bean.DebugAPIBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.SpUtils;

public class DebugApiConfig {

    /**
     * Returned directly by getApiList, so callers add to and read this same list.
     */
    private List<DebugAPIBean> apiList = new ArrayList<>();

    private Map<String, String> paramOverrides = new HashMap<>();

    private boolean saveApi = false;
    private boolean saveCrash = false;

    private static volatile DebugApiConfig instance;

    private DebugApiConfig() {
        this.saveApi = BaseYBMApp.getApp().isDebug() && SpUtils.getBoolean("ISSAVEAPI", false);
        this.saveCrash = SpUtils.getBoolean("ISSAVECRASH", false);
    }


    /**
     * Double-checked locking on the volatile field builds the instance at most once across
     * threads.
     */
    public static DebugApiConfig getInstance() {
        if (instance == null) {
            synchronized (DebugApiConfig.class) {
                if (instance == null) {
                    instance = new DebugApiConfig();
                }
            }
        }


        return instance;
    }

    public void setSaveApi(boolean saveApi) {
        // Outside a debug build this stores and persists false even when true is passed.
        this.saveApi = BaseYBMApp.getApp().isDebug() && saveApi;
        SpUtils.putBoolean("ISSAVEAPI", this.saveApi);

    }

    public void setSaveCrash(boolean saveCrash) {
        this.saveCrash = saveCrash;
        SpUtils.putBoolean("ISSAVECRASH", this.saveCrash);

    }

    public List<DebugAPIBean> getApiList() {
        return apiList;
    }

    public boolean isSaveApi() {
        return saveApi;
    }

    public boolean isSaveCrash() {
        return saveCrash;
    }


}
