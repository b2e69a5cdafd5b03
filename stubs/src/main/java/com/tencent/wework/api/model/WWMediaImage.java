package com.tencent.wework.api.model;

/** Stand-in for the WeCom (WeChat Work) Open SDK's image message. */
public class WWMediaImage extends WWBaseMessage {
    public byte[] fileData;
    public String fileName;

    public WWMediaImage(byte[] fileData) {
        this.fileData = fileData;
    }
}
