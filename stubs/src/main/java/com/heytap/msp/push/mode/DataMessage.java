/*
 * Four strings are set only by the constructor, whereas the SDK's DataMessage also has setters.
 */
package com.heytap.msp.push.mode;

/** Stand-in for the OPPO (HeyTap) push SDK's data message. */
public class DataMessage {
    private String messageID;
    private String title;
    private String content;
    private String description;

    public DataMessage(String messageID, String title, String content, String description) {
        this.messageID = messageID;
        this.title = title;
        this.content = content;
        this.description = description;
    }

    public String getMessageID() {
        return messageID;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }
}
