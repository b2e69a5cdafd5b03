/*
 * Wraps the unread message count in a nested static Data object; both are Serializable, and
 * readers must check data for null before reading unReadCount.
 */
package com.valrifen.bean;

import java.io.Serializable;

public class UnreadMsgCountBean implements Serializable {

    /**
     * data : {"unReadCount":1}
     */

    public Data data;

    public static class Data implements Serializable {
        /**
         * unReadCount : 1
         */

        public int unReadCount;
    }
}
