/*
 * Builds one shared Gson whose deserializer turns each CMS module JSON object into a ModuleBeanCms
 * with the right item type, chosen from the object's "name" field. The getGson method creates that
 * Gson on first use and keeps it in a static field, so every later call gets the same instance.
 * The view class itself only passes its constructor arguments and orientation setup to
 * DynamicCommonLayoutCms.
 */
package com.valrifen.view.cms;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.cms.ModuleBeanCms;
import com.valrifen.bean.cms.ModuleItemBannerBean;
import com.valrifen.bean.cms.ModuleItemFastEntryBean;
import com.valrifen.bean.cms.ModuleItemHeadlineBean;
import com.valrifen.bean.cms.ModuleItemTabbarBean;

import app.util.JsonUtils;

import java.lang.reflect.Type;

/**
 * 首页布局
 */
public class DynamicHomeLayoutCms extends DynamicCommonLayoutCms {

    /**
     * The instance is built on the first call, when the static field is still null. Each later
     * call returns the same Gson from that field.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeHierarchyAdapter(
                            ModuleBeanCms.class, new JsonDeserializer<ModuleBeanCms<?>>() {
                                @Override
                                public ModuleBeanCms<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                                    // This empty bean is what comes back when the element is not a
                                    // JSON object or its name matches no case below.
                                    ModuleBeanCms<?> result = new ModuleBeanCms<>();
                                    if (json.isJsonObject()) {
                                        // The module's "name" string picks the generic item type.
                                        // For example, "adTwo" and "streamer" give items of type
                                        // ModuleItemBannerBean, while "seckill" gives RowsBean.
                                        switch (json.getAsJsonObject().get("name").getAsString()) {
                                            case "fastEntry":
                                                // The element is written back to a string and parsed
                                                // again with a full generic TypeToken. This lets the
                                                // items list hold the concrete bean class and not an
                                                // untyped structure.
                                                result = (ModuleBeanCms<?>) JsonUtils.parseJson(json.toString(), new TypeToken<ModuleBeanCms<ModuleItemFastEntryBean>>(){}.getType());
                                                break;
                                            case "onePlusTwo":
                                            case "onePlusThree":
                                            case "onePlusFour":
                                            case "adOne":
                                            case "adTwo":
                                            case "adThree":
                                            case "adFour":
                                            case "twoPlusTwo":
                                            case "searchBox":
                                            case "brand-h":
                                            case "streamer":
                                                result = (ModuleBeanCms<?>) JsonUtils.parseJson(json.toString(), new TypeToken<ModuleBeanCms<ModuleItemBannerBean>>(){}.getType());
                                                break;
                                            case "seckill":
                                            case "recommendList":
                                            case "columnProduct":
                                            case "productExhibition":
                                                result = (ModuleBeanCms<?>) JsonUtils.parseJson(json.toString(), new TypeToken<ModuleBeanCms<RowsBean>>(){}.getType());
                                                break;
                                            case "headline":
                                                result = (ModuleBeanCms<?>) JsonUtils.parseJson(json.toString(), new TypeToken<ModuleBeanCms<ModuleItemHeadlineBean>>(){}.getType());
                                                break;
                                            case "tabbar":
                                                result = (ModuleBeanCms<?>) JsonUtils.parseJson(json.toString(), new TypeToken<ModuleBeanCms<ModuleItemTabbarBean>>(){}.getType());
                                                break;
                                            case "wonderActive":
                                            case "moreActive":
                                            case "floorSpacing":
                                            case "homeTab":
                                                // These names are parsed against the raw
                                                // ModuleBeanCms class with no item type, so their
                                                // items get no specific bean class here.
                                                result = JsonUtils.parseJsonClass(json.toString(), ModuleBeanCms.class);
                                                break;
                                        }


                                    }

                                    return result;
                                }
                            }).create();
        }
        return gson;
    }

    private static Gson gson;

    public DynamicHomeLayoutCms(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHomeLayoutCms(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initOrientation() {
        super.initOrientation();
    }
}
