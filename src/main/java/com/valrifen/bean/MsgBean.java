/*
 * Serializable message record whose state feeds a read flag.
 */
package com.valrifen.bean;

import java.io.Serializable;

public class MsgBean implements Serializable {

    /**
     * id : 29
     * sendTime : 1510317742000
     * state : 0
     * title : 平台消息
     * action : ybmpage://huodong
     * content : 1111
     */

    public int id;
    public String sendTime;
    public int state;
    public String title;
    public String imgUrl;
    public String action;
    public String content;

    /**
     * Only state 1 counts as unread; 0, the sample value, and any other number return true.
     */
    public boolean isReaded() {
        return state != 1;
    }
}
