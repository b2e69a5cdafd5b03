/*
 * unpackToJson puts the three constructor values under fixed keys, and a null string value leaves
 * its key out of the JSON.
 */
package com.vivo.push.model;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the vivo push SDK's pass-through (unvarnished) message. */
public class UnvarnishedMessage {
    private final int targetType;
    private final String targetContent;
    private final String message;

    public UnvarnishedMessage(int targetType, String targetContent, String message) {
        this.targetType = targetType;
        this.targetContent = targetContent;
        this.message = message;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTragetContent() {
        return targetContent;
    }

    public String getMessage() {
        return message;
    }

    public String unpackToJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("targetType", targetType).put("targetContent", targetContent).put("message", message);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
