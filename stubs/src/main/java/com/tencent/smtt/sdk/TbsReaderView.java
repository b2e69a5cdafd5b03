package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 (TBS) SDK's TbsReaderView (the X5 document reader); only its
 * callback type is used by the app.
 */
public class TbsReaderView {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object arg1, Object arg2);
    }
}
