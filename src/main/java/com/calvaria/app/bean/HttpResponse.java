/*
 * Plain holder for one HTTP result: the okhttp3 Request sent, whether the content came from cache,
 * the status code and the body text.
 */
package com.calvaria.app.bean;

import okhttp3.Request;

/**
 * 网络请求返回的数据
 */
public class HttpResponse {
    
	/**
	 * Request 请求参数
	 */
	public Request request;
	/**
	 * 是否来自缓存
	 */
	public boolean isFromCache;
	/** http 状态码*/
	public int code;
	/** http 返回结果*/
	public String content;

	public HttpResponse() {
		
	}

	public HttpResponse(Request request, boolean isFromCache, int code, String content) {
		this.request = request;
		this.isFromCache = isFromCache;
		this.code = code;
		this.content = content;
	}

}
