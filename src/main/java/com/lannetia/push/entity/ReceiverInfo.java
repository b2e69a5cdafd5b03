/*
 * Carries one push event from a brand receiver to the upper layer. It is Serializable, so it can
 * travel as the "receiverInfo" Intent extra that BasePushReceiver reads back. Each brand converter
 * fills the fields its SDK supplies and leaves the rest at their defaults. sourceData keeps the
 * raw SDK message's toString() text.
 */
package com.lannetia.push.entity;

import java.io.Serializable;

public class ReceiverInfo implements Serializable {

    /**
     * Defaults to JPUSH, but each convert2ReceiverInfo and createReceiverInfo in the impl package
     * overwrites it with its own brand.
     */
    private PushClientEnum pushClient = PushClientEnum.JPUSH;

    /**
     * title, content, extra and type start as empty strings, so a converter that skips one leaves
     * "" there; the setters and the five-argument constructor can still store null.
     */
    private String title = "";
    private String content = "";
    private String extra = "";
    private String type = "";

    /**
     * 注册ID
     */
    private String RegistrationID;

    /**
     * Like RegistrationID, msgId and sourceData, description has no default and stays null until
     * its setter runs.
     */
    private String description;
    /**
     * 消息Id
     */
    private String msgId;

    private String sourceData;

    public ReceiverInfo() {
    }

    /**
     * Replaces all five defaulted fields, including pushClient, with the arguments, even when they
     * are null.
     */
    public ReceiverInfo(PushClientEnum pushClient, String title, String content, String extra, String type) {
        super();
        this.pushClient = pushClient;
        this.title = title;
        this.content = content;
        this.extra = extra;
        this.type = type;

    }


    public String getContent() {
        return content;
    }


    public String getDescription() {
        return description;
    }


    public String getExtra() {
        return extra;
    }


    public String getMsgId() {
        return msgId;
    }

    public PushClientEnum getPushClient() {
        return pushClient;
    }

    public String getRegistrationID() {
        return RegistrationID;
    }

    public String getSourceData() {
        return sourceData;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setPushClient(PushClientEnum pushClient) {
        this.pushClient = pushClient;
    }

    public void setRegistrationID(String registrationID) {
        RegistrationID = registrationID;
    }

    public void setSourceData(String sourceData) {
        this.sourceData = sourceData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints all nine fields in declaration order, and a null field appears as the word null
        // inside the quotes, e.g. msgId='null'.
        return "ReceiverInfo{" +
                "pushClient=" + pushClient +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", extra='" + extra + '\'' +
                ", type='" + type + '\'' +
                ", RegistrationID='" + RegistrationID + '\'' +
                ", description='" + description + '\'' +
                ", msgId='" + msgId + '\'' +
                ", sourceData='" + sourceData + '\'' +
                '}';
    }
}
