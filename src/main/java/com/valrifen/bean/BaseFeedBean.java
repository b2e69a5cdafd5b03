/*
 * Base for paged feed responses, holding paging counters, sort and tracking keys, and a raw JSON
 * object of request parameters. getRequestMap turns that object into a string map and
 * getRequestParams turns it into RequestParams; both skip array entries and both return an empty
 * result when the object is absent. Subclasses supply the rows through getDataList.
 */
package com.valrifen.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.valrifen.common.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFeedBean <T>{
    public int totalCount;
    public int pageNo;
    public int pageSize;
    public int totalPage;
    public int licenseStatus;
    /**
     * Defaults to "post" unless the response sets another value.
     */
    public String requestType = "post";
    private JsonObject requestParam;

    public boolean isFirst;
    public boolean isEnd;

    public String spid;//AI排序key，类似token值
    public String sptype;//AI排序策率
    public String sid;//AI排序对应的key

    public String nsid;//绑定信息工具键值,用于查询绑定信息

    public String searchSortStrategyCode;

    /**
     * Gson reads this value from qtListData, qt_list_data or qtListdata, and writes it back as
     * qtListData.
     */
    public  @SerializedName(alternate = { "qt_list_data", "qtListdata" }, value = "qtListData")
    String qtListData;

    public String scmId;

    public String listoffset;

    /**
     * Builds a new map each call; with no requestParam the map is empty, not null.
     * Array-valued entries are skipped.
     */
    public Map<String,String> getRequestMap() {
        if (requestParam == null) {
            return new HashMap<>();
        }
        Map<String, String> map = new HashMap<>();
        for (String key : requestParam.keySet()) {
            if (requestParam.get(key).isJsonArray()) {
                continue;
            }
            // A JSON null becomes a null map value instead of being skipped.
            map.put(key, requestParam.get(key).isJsonNull() ? null : requestParam.get(key).getAsString());
        }
        return map;
    }

    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        if (requestParam == null) {
            return params;
        }
        for (String key : requestParam.keySet()) {
            if (requestParam.get(key).isJsonArray()) {
                continue;
            }
            // Unlike getRequestMap, values are added with putEncodedParam rather than put into a
            // plain map.
            params.putEncodedParam(key, requestParam.get(key).getAsString());
        }
        return params;
    }

    public abstract List<T> getDataList();

}
