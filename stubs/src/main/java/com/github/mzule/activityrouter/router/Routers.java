// Stand-in for the ActivityRouter runtime: opens the activity that RouterMapping maps a URI to.
// A pattern's ":name" segments and the URI's query parameters become extras (see ExtraTypes) and
// the whole URI goes under KEY_RAW_URL. http(s) patterns need an http(s) URI; any other pattern
// ignores the scheme. Both match host + path segments as written (case counts).
// open/openForResult return false when no pattern matches.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Routers {
    public static final String KEY_RAW_URL = "com.github.mzule.activityrouter.router.KeyRawUrl";

    private static final List<Mapping> mappings = new ArrayList<>();

    static void map(String format, Class<?> activity, MethodInvoker method, ExtraTypes extraTypes) {
        mappings.add(new Mapping(format, activity, method, extraTypes));
    }

    /** Loads the route table now rather than on the first open. */
    public static void init() {
        initIfNeed();
    }

    /** Fills the table from the app's RouterMapping (found by name, as it lives in the app). */
    private static synchronized void initIfNeed() {
        if (!mappings.isEmpty()) {
            return;
        }
        try {
            Class.forName(Routers.class.getPackage().getName() + ".RouterMapping").getMethod("map").invoke(null);
        } catch (ReflectiveOperationException e) {
            Log.w("Routers", "no route table: " + e);
        }
    }

    public static boolean open(Context context, Uri uri) {
        return open(context, uri, -1);
    }

    public static boolean openForResult(Activity activity, Uri uri, int requestCode) {
        return open(activity, uri, requestCode);
    }

    private static boolean open(Context context, Uri uri, int requestCode) {
        initIfNeed();
        if (context == null || uri == null) {
            return false;
        }
        for (Mapping mapping : mappings) {
            Bundle extras = mapping.match(uri);
            if (extras == null) {
                continue;
            }
            if (mapping.method != null) {
                mapping.method.invoke(context, extras);
                return true;
            }
            Intent intent = new Intent(context, mapping.activity);
            intent.putExtras(extras);
            intent.putExtra(KEY_RAW_URL, uri.toString());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return true;
        }
        return false;
    }

    private static final class Mapping {
        final Class<?> activity;
        final MethodInvoker method;
        final ExtraTypes extraTypes;
        /** The scheme of an http(s) pattern, else null (any scheme). */
        final String scheme;
        /** Host followed by the path segments. */
        final List<String> segments;

        Mapping(String format, Class<?> activity, MethodInvoker method, ExtraTypes extraTypes) {
            this.activity = activity;
            this.method = method;
            this.extraTypes = extraTypes == null ? new ExtraTypes() : extraTypes;
            String path = format;
            int schemeEnd = format.indexOf("://");
            String formatScheme = null;
            if (schemeEnd >= 0) {
                formatScheme = format.substring(0, schemeEnd);
                path = format.substring(schemeEnd + 3);
            }
            this.scheme = isHttp(formatScheme) ? formatScheme : null;
            List<String> parts = new ArrayList<>();
            for (String part : path.split("/")) {
                if (!part.isEmpty()) {
                    parts.add(part);
                }
            }
            this.segments = parts;
        }

        private static boolean isHttp(String scheme) {
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }

        /** The extras when the URI fits this pattern, else null. */
        Bundle match(Uri uri) {
            if (scheme != null && !isHttp(uri.getScheme())) {
                return null;
            }
            List<String> given = new ArrayList<>();
            if (uri.getHost() != null) {
                given.add(uri.getHost());
            }
            given.addAll(uri.getPathSegments());
            if (given.size() != segments.size()) {
                return null;
            }
            Bundle extras = new Bundle();
            for (int i = 0; i < segments.size(); i++) {
                String part = segments.get(i);
                if (part.startsWith(":")) {
                    extraTypes.put(extras, part.substring(1), given.get(i));
                } else if (!part.equals(given.get(i))) {
                    return null;
                }
            }
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    extraTypes.put(extras, name, uri.getQueryParameter(name));
                }
            }
            return extras;
        }
    }
}
