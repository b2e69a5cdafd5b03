/*
 * Response holding a MsgList named messageInfo and an int unread count.
 */
package com.valrifen.bean;

public class MsgListBean extends BaseBean {
    public MsgList messageInfo;
    public int unReadCount;
}
