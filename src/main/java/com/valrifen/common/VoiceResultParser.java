package com.valrifen.common;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the text out of one dictation result of the speech SDK: the result's "ws" array holds the
 * words in order, each with its candidates in "cw"; the first candidate's "w" is the word.
 */
public final class VoiceResultParser {

    private VoiceResultParser() {
    }

    /** The words joined in order; "" for a result that is not such JSON. */
    public static String parseResultText(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
