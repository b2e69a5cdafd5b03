package com.tencent.wework.api.model;

/** Stand-in for the WeCom (WeChat Work) Open SDK's message base: the sending app. */
public abstract class WWBaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}
