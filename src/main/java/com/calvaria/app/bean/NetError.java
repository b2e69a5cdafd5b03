/*
 * Error value for a failed network request: errorCode takes one of the category constants here,
 * statusCode an HTTP status, and message a readable text; newNoNetwork fills in the no-network
 * case.
 */
package com.calvaria.app.bean;

/**
 * 网络请求错误信息
 */
public class NetError {

	/**
	 * Used as statusCode when there is no HTTP status, as in newNoNetwork.
	 */
	public static final int HTTP_STATUS = -1;

	public static final int GENERIC_ERROR 		= 1;

	public static final int NO_NETWORK_ERROR 	= 2;

	public static final int URL_ERROR 			= 3;

	public static final int SERVICE_ERROR 		= 4;

	public static final int TIME_OUT_ERROR 		= 5;

	public static final int REQUSET_ERROR 		= 6;

	public static final int CONNECT_ERROR 		= 7;

	public static final int UNKNOWNHOST_ERROR 		= 8;

	public static final int PROTOCOL_ERROR 		= 9;

	public static final String NO_ERROR_MSG 	= "No Error";

	public int errorCode;

	public int statusCode;

	public String message;

	public NetError(int errorCode, int statusCode, String msg) {
		this.errorCode = errorCode;
		this.statusCode = statusCode;
		this.message = msg;
	}

	public static NetError newNoNetwork(){
		return new NetError(NO_NETWORK_ERROR, HTTP_STATUS, "没有打开网络");
	}
}
