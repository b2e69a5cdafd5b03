package com.eltedex.report.manager;

import com.calvaria.app.common.BaseYBMApp;
import com.eltedex.report.annotation.ReportEventName;
import com.eltedex.report.annotation.ReportParamsKey;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Sends a report bean as an event: the event name comes from the bean's @ReportEventName, and
 * each field marked @ReportParamsKey goes under that key. Beans without an event name are dropped.
 */
public class ActionTracker {
    private static final ActionTracker INSTANCE = new ActionTracker();

    public static ActionTracker get() {
        return INSTANCE;
    }

    public void report(Object bean) {
        if (bean == null) return;
        ReportEventName event = bean.getClass().getAnnotation(ReportEventName.class);
        if (event == null || event.value().isEmpty()) return;
        HashMap<String, Object> params = new HashMap<>();
        for (Field field : bean.getClass().getDeclaredFields()) {
            ReportParamsKey key = field.getAnnotation(ReportParamsKey.class);
            if (key == null) continue;
            try {
                field.setAccessible(true);
                Object value = field.get(bean);
                if (value != null) params.put(key.value(), value);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        TrackManager.eventTrack(BaseYBMApp.getAppContext(), event.value(), params);
    }
}
