package com.valrifen.utils;

import android.text.TextUtils;

import com.lannetia.push.XyyPushClientManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.SpUtils;

/**
 * Push alias and tags of the signed-in merchant, for the older screens: the tags last saved are
 * kept and bound again by setTags().
 */
public class TagUtils {
    private static final String KEY_TAGS = "push_tags";

    public static void setAlias(String alias) {
        if (!TextUtils.isEmpty(alias)) {
            XyyPushClientManager.getInstance().setAlias(alias);
        }
    }

    public static void saveTags(List<String> tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        SpUtils.putString(KEY_TAGS, TextUtils.join(",", tags));
        PushSettings.setTags(tags);
    }

    public static void setTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            saveTags(new ArrayList<>(Arrays.asList(tag)));
        }
    }

    /** Binds the tags last saved. */
    public static void setTags() {
        String saved = SpUtils.getString(KEY_TAGS, "");
        if (!TextUtils.isEmpty(saved)) {
            PushSettings.setTags(Arrays.asList(saved.split(",")));
        }
    }
}
