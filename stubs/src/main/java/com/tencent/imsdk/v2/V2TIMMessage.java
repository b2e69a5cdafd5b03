package com.tencent.imsdk.v2;

/** Stand-in for the Tencent Cloud IM SDK (imsdk v2): no IM server is reached here. */
public class V2TIMMessage extends V2TIMGroupMemberInfo {
    String msgID;
    String groupID;
    int status;
    long timestamp;
    boolean self;
    boolean read;

    public String getMsgID() {
        return msgID;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }
}
