package com.tencent.imsdk.v2;

import java.util.List;

/** Stand-in for the Tencent Cloud IM SDK (imsdk v2): no IM server is reached here. */
public abstract class V2TIMGroupListener {
    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
    }

    public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
    }

    public void onReceiveRESTCustomData(String groupID, byte[] customData) {
    }
}
