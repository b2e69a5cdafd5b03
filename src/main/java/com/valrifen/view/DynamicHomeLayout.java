/*
 * Loads the home module list into the inherited stack from two sources. One is a Base64-encoded
 * JSON copy kept in SpUtils, read on a background task when the view is constructed. The other is
 * a network request through HttpClient. Each successful response is written back to that store and
 * then applied with updateModules, so a cached screen is diffed rather than rebuilt. Module JSON
 * is parsed by a Gson whose ModuleView adapter picks the item type from moduleId, and an optional
 * second layout receives the drop-down module list from both sources.
 */
package com.valrifen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.calvaria.app.bean.NetError;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.ModuleView;
import com.valrifen.bean.ModuleViewBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.DataLoadCallback;

import app.util.SpUtils;

import java.lang.reflect.Type;

import app.constant.ApiUrls;

import app.log.Logger;

import app.common.support.TaskExecutor;

import codec.Base64Util;

import app.net.HttpClient;

public class DynamicHomeLayout extends DynamicCommonLayout {
    private String zhugeEventName;
    /**
     * Combined with the host context's class name in getKey, so each hosting screen has its own
     * cache entry.
     */
    private String cacheKeyPrefix = "homelayout_cache";
    private String apiUrl;
    private Gson gson;
    private Gson gson2;
    /**
     * Set once the single retry has been issued. Nothing in this class resets it, so each instance
     * retries at most once.
     */
    private boolean hasRetried = false;
    /**
     * Receives noFollowDropDownModuleCategory. It must be set before the cached data is posted or
     * a response arrives, since both paths skip it while it is null.
     */
    private DynamicCommonLayout noFollowLayout;

    public DynamicHomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHomeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Built lazily. The type hierarchy adapter sends every ModuleView, including those nested in
     * ModuleViewBean's lists, through deserializeModule.
     */
    private Gson getGson() {
        if (null == gson) {
            gson = (new GsonBuilder()).registerTypeHierarchyAdapter(ModuleView.class, (JsonDeserializer<ModuleView>) (json, typeOfT, context) -> {
                return deserializeModule(json, typeOfT, context);
            }).create();
        }
        return gson;
    }

    /**
     * Plain Gson without the adapter. deserializeModule needs it because parsing a ModuleView with
     * getGson would call the adapter again.
     */
    private Gson getGson2() {
        if (gson2 == null) {
            gson2 = new Gson();
        }
        return gson2;
    }

    /**
     * Chooses the generic item type by moduleId: 2037 reads TabProductBean items, other ids of
     * 2000 or more read RowsBean, and lower ids read ModuleViewItem. Non-object JSON yields an
     * empty ModuleView. An object without moduleId throws, and both callers catch that.
     */
    private ModuleView deserializeModule(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ModuleView module = new ModuleView();

        if (json.isJsonObject()) {
            JsonObject rootObj = json.getAsJsonObject();
            int moduleId = rootObj.get("moduleId").getAsInt();
            if (moduleId >= 2000) {
                if (moduleId == 2037) {
                    module = getGson2().fromJson(json, new TabProductModuleToken().getType());
                } else {
                    module = getGson2().fromJson(json, new RowsModuleToken().getType());
                }
            } else {
                module = getGson2().fromJson(json, new ModuleItemToken().getType());
            }
        }

        return module;
    }

    @Override
    protected void clearCache() {
        Logger.log("clean cache");
        // Writes an empty string rather than removing the key, and getCache treats an empty value
        // as no cache.
        SpUtils.putString(getKey(), "");
    }

    @Override
    protected void init() {
        super.init();

        // The cache is read and parsed off the main thread. setData is posted back to the main
        // thread because it changes child views.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final ModuleViewBean cache = getCache();
                if (cache == null) {
                    Logger.log("获取缓存不成功");
                    return;
                } else {
                    TaskExecutor.getInstance().postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (cache != null && cache.moduleCategory != null) {
                                setData(cache.moduleCategory);
                            } else {
                                Logger.log("内容部分数据解析异常了-----");
                            }
                            if (cache != null && cache.noFollowDropDownModuleCategory != null && noFollowLayout != null) {
                                noFollowLayout.setData(cache.noFollowDropDownModuleCategory);
                            }
                        }
                    });
                }
            }
        });

    }

    public String getZhugeEventName() {
        return zhugeEventName;
    }

    public void setZhugeEventName(String zhugeEventName) {
        this.zhugeEventName = zhugeEventName;
    }

    /**
     * Falls back to ApiUrls.moduleCategoryLayoutUrl whenever no non-empty api has been set, and
     * keeps that value.
     */
    public String getApi() {
        if (TextUtils.isEmpty(apiUrl)) {
            apiUrl = ApiUrls.moduleCategoryLayoutUrl;
        }
        return apiUrl;
    }

    public void setApi(String api) {
        this.apiUrl = api;
    }

    /**
     * Returns null when nothing is stored. A stored value that fails to decode or parse is wiped
     * with clearCache, so the next read starts empty.
     */
    public ModuleViewBean getCache() {
        String js = SpUtils.getString(getKey(), "");
        if (TextUtils.isEmpty(js)) {
            return null;
        } else {
            ModuleViewBean bean;
            try {
                bean = getGson().fromJson(new String(Base64Util.decode(js)), ModuleViewBean.class);
            } catch (Throwable throwable1) {
                throwable1.printStackTrace();
                clearCache();
                return null;
            }
            return bean;
        }
    }

    public void loadModules(DataLoadCallback<Integer> callback) {
        requestModules(getApi(), callback);
    }

    /**
     * Example: in a host whose context class is MainActivity, the key is
     * homelayout_cache_MainActivity.
     */
    private String getKey() {
        return cacheKeyPrefix + "_" + getContext().getClass().getSimpleName();
    }

    /**
     * Same request as loadModules but without a callback. onFailure uses it for the retry.
     */
    public void getNewData() {
        requestModules(getApi(), null);
    }

    public void requestModules(String api, DataLoadCallback<Integer> callback) {
        // An empty api returns at once, without calling the callback.
        if (TextUtils.isEmpty(api)) {
            return;
        }

        HttpClient.getInstance().request(api, new BaseResponse<ModuleViewBean>() {
            @Override
            public BaseBean json(String s, Type type) {
                BaseBean object;
                try {
                    object = getGson().fromJson(s, type);
                    if (object != null && object.isSuccess() && object.getData() != null) {
                        saveCache(getGson().toJson(object.getData()));
                    }
                    return object;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onSuccess(String res, BaseBean<ModuleViewBean> object, ModuleViewBean data) {
                // The callback is told first, then the shown modules are diffed against
                // data.moduleCategory.
                if (object != null && object.isSuccess()) {
                    if (callback != null) {
                        callback.onResult(true, null, 0);
                    }
                    if (data != null) {
                        updateModules(data.moduleCategory);
                    } else {
                        Logger.log("内容部分数据解析异常了-----");
                    }
                    if (data != null && data.noFollowDropDownModuleCategory != null && noFollowLayout != null) {
                        noFollowLayout.updateModules(data.noFollowDropDownModuleCategory);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(true, null, 0);
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                if (callback != null) {
                    callback.onResult(false, null, 0);
                }
                // Only error code 5 triggers a retry, at most once per instance. The retry has no
                // callback, so the original caller sees only this failure.
                if (null != error && error.errorCode == 5 && !hasRetried) {
                    getNewData();
                    hasRetried = true;
                }
            }
        });
    }

    /**
     * Empty input is ignored. The JSON is Base64-encoded from default-charset bytes, which
     * getCache reverses by building a String from the decoded bytes.
     */
    protected void saveCache(String json) {
        if (!TextUtils.isEmpty(json)) {
            String js = Base64Util.encode(json.getBytes());
            SpUtils.putString(getKey(), js);
        }
    }

    public void setNoFollowLayout(DynamicCommonLayout noFollowLayout) {
        this.noFollowLayout = noFollowLayout;
    }
}
