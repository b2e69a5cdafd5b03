package app.chat.model;

/**
 * A member of a chat group (the live room): user id, nick name, avatar, gender (-1 unknown), and
 * whether it is the signed-in user.
 */
public class ImGroupMember {
    private String userID;
    private String nickName;
    private String faceUrl;
    private int gender = -1;
    private boolean isSelf;

    public ImGroupMember() {
    }

    public ImGroupMember(String userID, String nickName, String faceUrl, int gender, boolean isSelf) {
        this.userID = userID;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.gender = gender;
        this.isSelf = isSelf;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserId() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /** The name shown in the room: the nick name. */
    public String getName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isSelf() {
        return isSelf;
    }

    @Override
    public String toString() {
        return "ImGroupMember{userID=" + userID + ", nickName=" + nickName + ", faceUrl=" + faceUrl
                + ", gender=" + gender + ", isSelf=" + isSelf + "}";
    }
}
