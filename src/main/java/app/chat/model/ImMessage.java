/*
 * Holds one chat-group text message as it was built: the eleven-argument constructor fills every
 * field and no field has a setter. A message made with the empty constructor keeps null strings,
 * zeros and false. Getters expose the text, message id, sender id, group id and sender nick name;
 * the other fields are read only by toString.
 */
package app.chat.model;

/**
 * A text message sent to a chat group: its text, ids, sender, state and time.
 */
public class ImMessage {
    private String text;
    private String msgId;
    private String senderId;
    private String groupId;
    private String senderNickName;
    private String senderFaceUrl;
    private int status;
    private long timestamp;
    private boolean isSelf;
    private int priority;
    private boolean isRead;

    public ImMessage() {
    }

    public ImMessage(String text, String msgId, String senderId, String groupId, String senderNickName,
                     String senderFaceUrl, int status, long timestamp, boolean isSelf, int priority, boolean isRead) {
        this.text = text;
        this.msgId = msgId;
        this.senderId = senderId;
        this.groupId = groupId;
        this.senderNickName = senderNickName;
        this.senderFaceUrl = senderFaceUrl;
        this.status = status;
        this.timestamp = timestamp;
        this.isSelf = isSelf;
        this.priority = priority;
        this.isRead = isRead;
    }

    public String getText() {
        return text;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    @Override
    public String toString() {
        // Prints every field, including those without getters; null strings appear as "null".
        return "ImMessage{text=" + text + ", msgId=" + msgId + ", senderId=" + senderId + ", groupId=" + groupId
                + ", senderNickName=" + senderNickName + ", senderFaceUrl=" + senderFaceUrl + ", status=" + status
                + ", timestamp=" + timestamp + ", isSelf=" + isSelf + ", priority=" + priority + ", isRead=" + isRead + "}";
    }
}
