/*
 * Holds account data for a live room: a LiveInfo with audience count, live status, room id, name
 * and text, the creator, an avatar, a mixed play URL, and the IM user and signature strings.
 */
package com.valrifen.bean;

public class TVLiveAccountInfo {


    /**
     * liveInfo : {"audienceCount":1,"liveStatus":2,"roomID":"9","roomInfo":"des","roomName":"naikg","txImSig":"oakndfn","txImUser":"af232jl"}
     */

    public LiveInfo liveInfo;


    /**
     * Inner, non-static class, so building one directly needs an enclosing TVLiveAccountInfo
     * instance.
     */
    public class LiveInfo {
        /**
         * audienceCount : 1
         * liveStatus : 2
         * roomID : 9
         * roomInfo : des
         * roomName : naikg
         * txImSig : oakndfn
         * txImUser : af232jl
         */

        public int audienceCount;
        public String avatar;
        public int liveStatus;
        public String mixedPlayURL;
        public String roomCreator;
        public String roomID;
        public String roomInfo;
        public String roomName;
        public String txImSig;
        public String txImUser;


    }
}
