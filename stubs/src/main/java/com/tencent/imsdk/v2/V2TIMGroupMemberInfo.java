package com.tencent.imsdk.v2;

/** Stand-in for the Tencent Cloud IM SDK (imsdk v2): no IM server is reached here. */
public class V2TIMGroupMemberInfo {
    String userID;
    String nickName;
    String faceUrl;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
