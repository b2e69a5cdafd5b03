/*
 * Holds one request's URL, string parameters, file parameters, headers and TimeLog in the fields
 * of OKHttpRequestParams. A request is filled either directly, through put methods that create
 * ConcurrentHashMaps on first use, or through Builder. Builder's build copies its map references
 * into a new instance and then calls initContentType. isSameParam and isAllSameParams compare
 * named parameters between two requests, and several methods are aliases that forward to the same
 * implementation.
 */
package com.valrifen.common;

import android.text.TextUtils;

import com.calvaria.app.bean.OKHttpRequestParams;
import com.calvaria.app.bean.TimeLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestParams extends OKHttpRequestParams {

    public RequestParams() {
        // This path creates a TimeLog only when the superclass left it null.
        if (timeLog == null) {
            timeLog = new TimeLog();
        }
    }

    private RequestParams(Builder builder) {
        // The builder's maps are assigned, not copied, so changing the builder after build also
        // changes this request; initContentType runs last, so it sees every assigned field.
        url = builder.url;
        fileParams = builder.fileParams;
        urlParams = builder.urlParams;
        timeLog = builder.timeLog;
        headers = builder.headers;
        initContentType();
    }

    // 比较两个请求中同名参数的值是否相同
    public boolean isSameParam(RequestParams other, String param) {
        // A null request, a null name or a missing map on either side gives false; otherwise two
        // absent values count as equal. Example: page=1 on both sides gives true, this lacking
        // page while other has page=2 gives false, and both lacking page gives true.
        if (other != null && param != null && getUrlParams() != null && other.getUrlParams() != null) {
            String thisValue = getUrlParams().get(param);
            String otherValue = other.getUrlParams().get(param);
            if (thisValue != null) {
                return thisValue.equals(otherValue);
            } else {
                return otherValue == null;
            }
        }
        return false;
    }

    public boolean isAllSameParams(RequestParams other, String... params) {
        // With no names given, the loop never runs and the result is true.
        for (String param : params) {
            if (!isSameParam(other, param)) {
                return false;
            }
        }
        return true;
    }


    public void putFile(String key, File value) {
        // The map is created before the null-key check, so putFile(null, f) still leaves an empty
        // map and hasFiles stays false.
        if (fileParams == null) {
            fileParams = new ConcurrentHashMap<String, File>();
        }
        if(key == null){
            return;
        }
        fileParams.put(key, value);
    }

    public void putEncodedParam(String key, String value) {
        if (urlParams == null) {
            urlParams = new ConcurrentHashMap<String, String>();
        }
        if(key == null){
            return;
        }
        try {
            // Stores the value already URL-encoded as UTF-8; for example, a b&c becomes a+b%26c.
            // Null becomes an empty string, because ConcurrentHashMap rejects null values.
            urlParams.put(key, value == null?"":URLEncoder.encode(value, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void putParam(String key, String value) {
        if (urlParams == null) {
            urlParams = new ConcurrentHashMap<String, String>();
        }
        if(key == null){
            return;
        }
        urlParams.put(key, value == null?"":value);
    }


    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public TimeLog getTimeLog() {
        return timeLog;
    }

    public String getUrl() {
        return url;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void put(String key, String value) {
        putParam(key, value);
    }

    public void addEncodeParam(String key, String value) {
        putEncodedParam(key, value);
    }

    public void setEncodedParam(String key, String value) {
        putEncodedParam(key, value);
    }

    public boolean equalsByKeys(RequestParams other, String... params) {
        return isAllSameParams(other, params);
    }

    /**
     * The params map itself (null until the first param is put), so changes to it change the request.
     */
    public Map<String, String> getParamsMap() {
        return urlParams;
    }

    public Map<String, String> getParamMap() {
        return urlParams;
    }

    public boolean hasFiles() {
        return fileParams != null && !fileParams.isEmpty();
    }


    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static final class Builder {
        Map<String, String> headers = new HashMap<String, String>();
        TimeLog timeLog = new TimeLog();
        String tag = "";
        String url = "";

        //参数
        ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<String, String>();
        //文件参数
        ConcurrentHashMap<String, File> fileParams = new ConcurrentHashMap<String, File>();

        public Builder() {
            this.timeLog = new TimeLog();
        }

        public Builder addHeader(String name, String value) {
            // Empty or null names are skipped, while a null value is kept, since headers is a
            // HashMap.
            if (!TextUtils.isEmpty(name)) {
                headers.put(name, value);
            }
            return this;
        }

        public Builder addParam(String key, String value) {
            // Unlike putParam, which stores null as an empty string, the builder drops null values
            // and empty keys entirely.
            if (!TextUtils.isEmpty(key) && value != null) {
                urlParams.put(key, value);
            }
            return this;
        }

        public Builder put(String key, String value) {
            return addParam(key, value);
        }

        public Builder add(String key, String value) {
            return addParam(key, value);
        }

        public Builder param(String key, String value) {
            return addParam(key, value);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder url(String url) {
            return setUrl(url);
        }

        public Builder apiUrl(String url) {
            return setUrl(url);
        }

        public RequestParams build() {
            return new RequestParams(this);
        }

    }
}
