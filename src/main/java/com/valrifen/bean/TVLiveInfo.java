/*
 * Wraps live-room info reached only through getters and setters. LiveInfoBean holds the audience
 * count and a raw audience list, a custom string, the live status, room id, name, info and
 * creator, a mixed play URL, and a list of pushers with user id, name and avatar. Every class here
 * is static nested, so each can be built alone. Setters store the given reference with no copy or
 * null check, and getters return the stored reference, so a list changed through a getter also
 * changes inside the bean.
 */
package com.valrifen.bean;

import java.util.List;

public class TVLiveInfo {
    /**
     * liveInfo : {"audienceCount":1,"audiences":["string"],"custom":"string","liveStatus":-1,"pushers":[{"userAvatar":"string","userID":"string","userName":"string"}],"roomCreator":"string","roomInfo":"string","roomName":"string"}
     */

    private LiveInfoBean liveInfo;

    public LiveInfoBean getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveInfoBean liveInfo) {
        this.liveInfo = liveInfo;
    }

    /**
     * A new instance has null strings and lists and 0 counts until its setters or a JSON mapper
     * fill it.
     */
    public static class LiveInfoBean {
        /**
         * audienceCount : 1
         * audiences : ["string"]
         * custom : string
         * liveStatus : -1
         * pushers : [{"userAvatar":"string","userID":"string","userName":"string"}]
         * roomCreator : string
         * roomInfo : string
         * roomName : string
         */

        private int audienceCount;
        private String custom;
        private int liveStatus;
        private List<PushersBean> pushers;
        private String roomCreator;
        private String roomInfo;
        private String roomName;
        private String mixedPlayURL;
        private String roomID;
        /**
         * Declared as List<?>, so the element type is not known at compile time: readers must cast
         * each element, and setAudiences accepts a list of any type.
         */
        private List<?> audiences;

        public int getAudienceCount() {
            return audienceCount;
        }

        /**
         * Returns the stored list itself; it is null when no audiences were set.
         */
        public List<?> getAudiences() {
            return audiences;
        }

        public String getCustom() {
            return custom;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public String getMixedPlayURL() {
            return mixedPlayURL;
        }

        /**
         * Returns the stored pushers list; callers should check for null before looping, since
         * nothing here creates an empty list.
         */
        public List<PushersBean> getPushers() {
            return pushers;
        }

        public String getRoomCreator() {
            return roomCreator;
        }

        public String getRoomID() {
            return roomID;
        }

        public String getRoomInfo() {
            return roomInfo;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setAudienceCount(int audienceCount) {
            this.audienceCount = audienceCount;
        }

        public void setAudiences(List<?> audiences) {
            this.audiences = audiences;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public void setMixedPlayURL(String mixedPlayURL) {
            this.mixedPlayURL = mixedPlayURL;
        }

        /**
         * Replaces the whole list reference; passing null clears the pushers.
         */
        public void setPushers(List<PushersBean> pushers) {
            this.pushers = pushers;
        }

        public void setRoomCreator(String roomCreator) {
            this.roomCreator = roomCreator;
        }

        public void setRoomID(String roomID) {
            this.roomID = roomID;
        }

        public void setRoomInfo(String roomInfo) {
            this.roomInfo = roomInfo;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        /**
         * One pusher in the room, with its user id, name and avatar, each a plain string with a
         * getter and a setter.
         */
        public static class PushersBean {
            /**
             * userAvatar : string
             * userID : string
             * userName : string
             */

            private String userAvatar;
            private String userID;
            private String userName;

            public String getUserAvatar() {
                return userAvatar;
            }

            public String getUserID() {
                return userID;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserAvatar(String userAvatar) {
                this.userAvatar = userAvatar;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
