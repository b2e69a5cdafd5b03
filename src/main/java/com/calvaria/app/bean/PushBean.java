/*
 * Plain public fields, with the message-specific payload typed as T in extra.
 */
package com.calvaria.app.bean;

/**
 * 后台推送数据格式的载体（也可做后端通用JSON 格式）
 */
public class PushBean<T> {
    public String msgId;
    public String pageUrl;
    public String action;
    public T extra;
    public String pushMsgId;
    public int type;
}
