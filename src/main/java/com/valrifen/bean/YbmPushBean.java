/*
 * Holds push message data: action type, page URL and two message ids.
 */
package com.valrifen.bean;

public class YbmPushBean {
    public int actionType;
    public String pageUrl;
    public String msgId;
    public String pushMsgId;

}
