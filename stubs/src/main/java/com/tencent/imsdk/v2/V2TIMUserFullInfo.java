package com.tencent.imsdk.v2;

/** Stand-in for the Tencent Cloud IM SDK (imsdk v2): no IM server is reached here. */
public class V2TIMUserFullInfo extends V2TIMGroupMemberInfo {
    int gender;

    public int getGender() {
        return gender;
    }
}
