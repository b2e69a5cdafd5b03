package com.alipay.share.sdk.openapi;

/** Stand-in for the Alipay share SDK: a web page to share. */
public class APWebPageObject implements APMediaMessage.IMediaObject {
    public String webpageUrl;
}
