package com.tencent.wework.api;

import com.tencent.wework.api.model.WWBaseMessage;

/** Stand-in for the WeCom (WeChat Work) Open SDK's API handle. */
public interface IWWAPI {
    boolean registerApp(String schema);

    boolean isWWAppInstalled();

    boolean sendMessage(WWBaseMessage message);
}
