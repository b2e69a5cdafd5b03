/*
 * Holds the inputs for one network request: method, content type, url, headers, form fields, a
 * JSON body, files and a TimeLog. initContentType settles the content type and method before a
 * request is built.
 */
package com.calvaria.app.bean;

import android.text.TextUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 请求网络的参数
 * 包括地址、传参类型、填补文件
 */
public class RequestParams {

    /**
     * GET / POST
     */
    public static final String GET = "GET";
    public static final String POST = "POST";
    /**
     * 传参类型：
     * 1.json ?&json=
     * 2.普通参数 ?&age=14
     * 3.文件
     */
    public static final String CONTENTTYPE_JSON = "application/json";
    public static final String CONTENTTYPE_FORM = "application/x-www-form-urlencoded";
    public static final String CONTENTTYPE_MULTIPART = "multipart/form-data";
    // 字节流 文件上传
    public static final String CONTENTTYPE_FILE = "application/octet-stream";
    protected String contentType;
    protected String method;
    /**
     * 接口请求的地址
     */
    protected String url;
    /**
     * header
     */
    protected Map<String, String> headers;
    /**
     * 普通参数
     */
    protected ConcurrentHashMap<String, String> urlParams;
    /**
     * JSON 参数
     * CONTENTTYPE_JSON
     */
    protected String json;
    /**
     * 文件上传
     */
    protected ConcurrentHashMap<String, File> fileParams;
    /**
     * 请求时间监控，以及缓存判断等
     */
    protected TimeLog timeLog;

    /**
     * An unset method becomes POST if json, form fields or files are present, and GET otherwise.
     * The final type is JSON when json is set or JSON was chosen; otherwise it is multipart with
     * files and form without. Example: urlParams {a=1} with no json and no type gives form and
     * POST.
     */
    protected void initContentType() {
        if (TextUtils.isEmpty(contentType)) {
            contentType = CONTENTTYPE_FORM;
        }
        if (TextUtils.isEmpty(method)) {
            if (TextUtils.isEmpty(json)) {
                if (urlParams != null && !urlParams.isEmpty()) {
                    method = POST;
                } else if (fileParams != null && !fileParams.isEmpty()) {
                    method = POST;
                } else {
                    method = GET;
                }
            } else {
                method = POST;
            }
        }
        if (TextUtils.isEmpty(json) && !CONTENTTYPE_JSON.equals(contentType)) {
            if (this.fileParams != null && !this.fileParams.isEmpty()) {
                contentType = CONTENTTYPE_MULTIPART;
            } else {
                // A preset multipart type with no files also ends up as form.
                contentType = CONTENTTYPE_FORM;
            }
        } else {
            // A JSON contentType without json builds json from urlParams, keeping any json set
            // earlier; a non-empty json forces the JSON type.
            if (CONTENTTYPE_JSON.equals(contentType) && TextUtils.isEmpty(json) && this.urlParams != null) {
                // Each field becomes a string member, e.g. {a=1} gives {"a":"1"}.
                json = new JSONObject(this.urlParams).toString();
            }
            contentType = CONTENTTYPE_JSON;
        }
    }
}
