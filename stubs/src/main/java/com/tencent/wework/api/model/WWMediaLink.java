package com.tencent.wework.api.model;

/** Stand-in for the WeCom (WeChat Work) Open SDK's link message. */
public class WWMediaLink extends WWBaseMessage {
    public byte[] thumbData;
    public String webpageUrl;
    public String title;
    public String description;
}
