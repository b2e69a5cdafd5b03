/*
 * A single shared entry point for HTTP requests. The many public overloads differ only in how the
 * address is given, the cache mode, and whether the request is forced to POST. All except get end
 * in the private send. send resolves a relative address against ApiUrls.apiBaseUrl and merges
 * login headers from UserSessionStore unless the caller opts out. It adds the timestamp parameter
 * to POST requests and then hands everything to OkHttpManager. get builds the query string itself
 * and then passes a parameter-less request to send.
 */
package app.net;

import android.text.TextUtils;

import com.calvaria.app.common.BaseCallback;
import com.calvaria.app.common.OkHttpManager;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.UserSessionStore;

import app.constant.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

/**
 * 统一的网络请求入口：RequestParams 描述请求，OkHttpManager 发送，回调（BaseResponse 等）解析并切回主线程。
 * 请求头带上登录信息，表单/文件请求带上公共参数。
 */
public class HttpClient {

    /**
     * 网络请求模式：只走网络，不读写缓存（见 OkHttpManager.send）
     */
    private static final int MODE_NETWORK = 1;

    /**
     * The one instance; the constructor is private, and both static accessors return this same
     * object.
     */
    public static final HttpClient instance = new HttpClient();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return instance;
    }

    public static HttpClient instance() {
        return instance;
    }

    public String getMerchantId() {
        return UserSessionStore.getMerchantId();
    }

    public String getAccountId() {
        return UserSessionStore.getAccountId();
    }

    public String getToken() {
        return UserSessionStore.getToken();
    }

    /**
     * 每个请求都带的登录信息头；请求头 Remove-TOKEN 表示不带（见 BaseParamsInterceptor）
     */
    public Map<String, String> createBaseHeader() {
        // Missing session values become empty strings, so each of the three login headers is
        // always present in the map.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", nonNull(UserSessionStore.getToken()));
        headers.put("merchantId", nonNull(UserSessionStore.getMerchantId()));
        headers.put("accountId", nonNull(UserSessionStore.getAccountId()));
        return headers;
    }

    /**
     * 表单与文件请求的公共参数，时间戳不参与缓存 key（见 OKHttpRequestParams.TIMESTAMP）
     */
    public Map<String, String> createBaseParams() {
        Map<String, String> params = new HashMap<>();
        // Read at call time, so every request carries a fresh millisecond timestamp.
        params.put(RequestParams.TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        return params;
    }

    // ---------------------------------------------------------------- 请求：参数里已带地址

    public void request(RequestParams params, BaseCallback callback) {
        // Mode 1 with no forced POST, so the method depends on whether params carry fields or
        // files.
        send(MODE_NETWORK, null, params, callback, false);
    }

    /** As request(params, callback), with one of OkHttpManager's modes (1 network only .. 4 cache first). */
    public void request(int mode, RequestParams params, BaseCallback callback) {
        send(mode, null, params, callback, false);
    }

    public void send(RequestParams params, BaseCallback callback) {
        request(params, callback);
    }

    public void sendRequest(RequestParams params, BaseCallback callback) {
        request(params, callback);
    }

    public void requestWithParams(RequestParams params, BaseCallback callback) {
        request(params, callback);
    }

    public void get(RequestParams params, BaseCallback callback) {
        get(null, params, callback);
    }

    public void post(RequestParams params, BaseCallback callback) {
        // forcePost makes send add the common parameters even when params have no fields or files.
        send(MODE_NETWORK, null, params, callback, true);
    }

    public void postParams(RequestParams params, BaseCallback callback) {
        post(params, callback);
    }

    public void postRequest(RequestParams params, BaseCallback callback) {
        post(params, callback);
    }

    /**
     * @param mode 缓存模式 1-4，见 OkHttpManager.send
     */
    public void postWithMode(int mode, RequestParams params, BaseCallback callback) {
        send(mode, null, params, callback, true);
    }

    // ---------------------------------------------------------------- 请求：只有地址

    public void request(String url, BaseCallback callback) {
        send(MODE_NETWORK, url, null, callback, false);
    }

    public void requestUrl(String url, BaseCallback callback) {
        request(url, callback);
    }

    // ---------------------------------------------------------------- 请求：地址 + 参数

    public void request(String url, RequestParams params, BaseCallback callback) {
        send(MODE_NETWORK, url, params, callback, false);
    }

    public void sendRequest(String url, RequestParams params, BaseCallback callback) {
        request(url, params, callback);
    }

    public void requestUrl(String url, RequestParams params, BaseCallback callback) {
        request(url, params, callback);
    }

    public void requestWithUrl(String url, RequestParams params, BaseCallback callback) {
        request(url, params, callback);
    }

    public void requestWithFirmParam(String url, RequestParams params, BaseCallback callback) {
        request(url, params, callback);
    }

    public void sendTo(String url, RequestParams params, BaseCallback callback) {
        request(url, params, callback);
    }

    public void post(String url, RequestParams params, BaseCallback callback) {
        send(MODE_NETWORK, url, params, callback, true);
    }

    public void postWithUrl(String url, RequestParams params, BaseCallback callback) {
        post(url, params, callback);
    }

    public void postRequest(String url, RequestParams params, BaseCallback callback) {
        post(url, params, callback);
    }

    /**
     * 上传文件：params 中的文件以 multipart 发送
     */
    public void upload(String url, RequestParams params, BaseCallback callback) {
        post(url, params, callback);
    }

    public void uploadFile(String url, RequestParams params, BaseCallback callback) {
        upload(url, params, callback);
    }

    /**
     * GET 请求：参数（与表单一样按已编码处理）拼到地址的查询串上
     */
    public void get(String url, RequestParams params, BaseCallback callback) {
        RequestParams getParams = new RequestParams();
        // An explicit url takes precedence over the address stored in params.
        String target = url != null ? url : (params != null ? params.getUrl() : null);
        Map<String, String> query = params != null ? params.getUrlParams() : null;
        if (target != null && !target.startsWith("http")) {
            // A relative path is resolved against the API root with one leading slash dropped, so
            // "/user/info" and "user/info" both give apiBaseUrl + "user/info".
            target = ApiUrls.apiBaseUrl + (target.startsWith("/") ? target.substring(1) : target);
        }
        // HttpUrl.parse returns null for an address it cannot parse; the target is then sent as it
        // is, without the query.
        HttpUrl httpUrl = target == null ? null : HttpUrl.parse(target);
        if (httpUrl != null && query != null && !query.isEmpty()) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : query.entrySet()) {
                // Encoded as a form's field is, so a JSON value's braces reach the server escaped.
                builder.addEncodedQueryParameter(entry.getKey(), new FormBody.Builder().addEncoded(entry.getKey(), entry.getValue()).build().encodedValue(0));
            }
            target = builder.build().toString();
        }
        // getParams carries only the address and the caller's headers, with no url params or
        // files. send therefore adds no common parameters and issues a plain request.
        getParams.setUrl(target);
        if (params != null) {
            getParams.setHeaders(params.getHeaders());
        }
        send(MODE_NETWORK, null, getParams, callback, false);
    }

    /**
     * 补齐地址、登录头和公共参数后交给 OkHttpManager。
     * 有参数（或 forcePost）的请求以 POST 表单/文件发送并带公共参数；无参数的请求为 GET。
     */
    private void send(int mode, String url, RequestParams params, BaseCallback callback, boolean forcePost) {
        // A null params is replaced by an empty one, so the steps below can read and set its
        // fields.
        if (params == null) {
            params = new RequestParams();
        }
        // A non-null url overwrites any address already in params; params are modified in place.
        if (url != null) {
            params.setUrl(url);
        }
        // A path without a host (an ybmapi://host/<path> link) is under the API root.
        String target = params.getUrl();
        if (target != null && !target.startsWith("http")) {
            params.setUrl(ApiUrls.apiBaseUrl + (target.startsWith("/") ? target.substring(1) : target));
        }
        // Headers are merged into a new map, so the caller's own header map is not altered by the
        // removals below.
        Map<String, String> headers = new HashMap<>();
        if (params.getHeaders() != null) {
            headers.putAll(params.getHeaders());
        }
        // Any non-empty Remove-TOKEN value opts out of the login headers. Removing it here also
        // keeps the marker itself out of the request.
        if (TextUtils.isEmpty(headers.remove("Remove-TOKEN"))) {
            for (Map.Entry<String, String> entry : createBaseHeader().entrySet()) {
                // A header the caller set explicitly is kept, and only missing login headers are
                // filled in.
                if (!headers.containsKey(entry.getKey())) {
                    headers.put(entry.getKey(), entry.getValue());
                }
            }
        } else {
            // When opting out, login headers the caller put in params are stripped too.
            headers.remove("accountId");
            headers.remove("merchantId");
            headers.remove("token");
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Null values become empty strings, so no header is passed on with a null value.
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        params.setHeaders(headers);
        // Fields or files make the request carry a body, and only then, or with forcePost, are the
        // common parameters added.
        boolean hasParams = (params.getUrlParams() != null && !params.getUrlParams().isEmpty()) || params.hasFiles();
        if (hasParams || forcePost) {
            for (Map.Entry<String, String> entry : createBaseParams().entrySet()) {
                params.putParam(entry.getKey(), entry.getValue());
            }
        }
        // The mode decides how OkHttpManager treats the cache; every overload here except
        // request(int…) and postWithMode passes 1.
        OkHttpManager.getInstance().send(mode, params, callback);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
