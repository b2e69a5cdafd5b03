/*
 * Turns the fields inherited from RequestParams into an okhttp3 Request. createRequest first lets
 * initContentType fill in a missing content type and method. It then attaches a TimeLog as the
 * request tag, recording when building started and ended and, when isStoreNetData is set, the
 * cacheKey. GET requests carry only the url, while POST bodies are JSON, multipart or form
 * depending on contentType. Every request uses CacheControl.FORCE_NETWORK, so OkHttp's own cache
 * is not consulted.
 */
package com.calvaria.app.bean;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Iterator;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求网络的参数
 */
public class OKHttpRequestParams extends RequestParams {

    // 时间戳参数，不参与缓存key
    public static final String TIMESTAMP = "timestamp";
    /**
     * 传参类型：
     * 1.json ?&json=
     * 2.普通参数 ?&age=14
     * 3.文件
     */
    public Request createRequest(boolean isStoreNetData) throws Exception {
        // Defaults apply only when contentType is empty. A caller-set type leaves method as given,
        // and a null method then takes the POST path.
        if (TextUtils.isEmpty(contentType)) {
            initContentType();
        }

        boolean isGET = GET.equals(method);
        // An existing TimeLog keeps its first start time across repeated builds.
        if (timeLog == null) {
            timeLog = new TimeLog();
            timeLog.start = SystemClock.elapsedRealtime();
        }
        timeLog.isStoreNetData = isStoreNetData;
        Request request;
        if (isGET) {
            if (isStoreNetData) {
                timeLog.cacheKey = url;
            }
            // Headers.of requires headers to be non-null, with non-null names and values.
            request = new Request.Builder().headers(Headers.of(headers))
                    .url(url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .tag(timeLog)
                    .get()
                    .build();
        } else {
            RequestBody body;
            if (CONTENTTYPE_JSON.equals(contentType)) {
                if (isStoreNetData) {
                    // The JSON key is the url, then ?&json=, then the body's hashCode.
                    timeLog.cacheKey = url + "?&json=" + json.hashCode();
                }
                body = RequestBody.create(MediaType.parse(CONTENTTYPE_JSON), json);
            } else if (CONTENTTYPE_MULTIPART.equals(contentType)) {
                // Multipart requests are never stored, whatever isStoreNetData says.
                timeLog.isStoreNetData = false;// 带有文件参数的不缓存
                final MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MediaType.parse(CONTENTTYPE_MULTIPART));
                if (urlParams != null && urlParams.size() > 0) {
                    Iterator keys = urlParams.keySet().iterator();
                    String key;
                    while (keys.hasNext()) {
                        key = (String) keys.next();
                        builder.addFormDataPart(key, urlParams.get(key));
                    }
                }
                // fileParams is read without a null check, so the multipart type needs it set.
                for (String key : fileParams.keySet()) {
                    if (fileParams.get(key) == null) {
                        continue;
                    }
                    RequestBody fileBody = RequestBody.create(MediaType.parse(CONTENTTYPE_FILE), fileParams.get(key));
                    builder.addPart(Headers.of("Content-Disposition", "form-data; name=" + key + "; filename=" + fileParams.get(key).getName()), fileBody);
                }
                body = builder.build();
            } else {
                final FormBody.Builder builder = new FormBody.Builder();
                // Example: url /list with params page=2 and timestamp=123 gives key /list?&page=2;
                // pairs follow the map's iteration order.
                StringBuffer buffer = new StringBuffer(url);
                buffer.append("?");
                if (urlParams != null && urlParams.size() > 0) {
                    Iterator keys = urlParams.keySet().iterator();
                    String key;
                    while (keys.hasNext()) {
                        key = (String) keys.next();
                        if (isStoreNetData && !TIMESTAMP.equals(key)) {//时间戳不参与缓存策略
                            buffer.append("&").append(key).append("=").append(urlParams.get(key));
                        }
                        // addEncoded sends keys and values unchanged, so they must already be
                        // URL-encoded.
                        builder.addEncoded(key, urlParams.get(key));
                    }
                }
                if (isStoreNetData) {
                    timeLog.cacheKey = buffer.toString();
                }
                body = builder.build();
            }
            request = new Request.Builder().headers(Headers.of(headers))
                    .url(url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .tag(timeLog)
                    .post(body)
                    .build();
        }
        // step1 marks the end of request building for TimeLog's timing.
        timeLog.step1 = SystemClock.elapsedRealtime();
        return request;
    }
}
