package com.alipay.share.sdk.openapi;

/** Stand-in for the Alipay share SDK: the send-message request. */
public class SendMessageToZFB {
    public static class Req extends BaseReq {
        public APMediaMessage message;
    }
}
