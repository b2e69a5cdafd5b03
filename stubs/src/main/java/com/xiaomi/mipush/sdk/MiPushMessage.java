/*
 * All five values come from the constructor, and getExtra returns the map that was passed in, not
 * a copy.
 */
package com.xiaomi.mipush.sdk;

import java.util.Map;

/** Stand-in for the Xiaomi push SDK's push message. */
public class MiPushMessage {
    private String messageId;
    private String title;
    private String description;
    private String content;
    private Map<String, String> extra;

    public MiPushMessage(String messageId, String title, String description, String content,
                         Map<String, String> extra) {
        this.messageId = messageId;
        this.title = title;
        this.description = description;
        this.content = content;
        this.extra = extra;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
