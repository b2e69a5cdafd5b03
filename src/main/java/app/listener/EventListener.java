/*
 * Callback that receives an event id with a map of string parameters.
 */
package app.listener;

import java.util.HashMap;

public interface EventListener {
    void onEvent(String eventId, HashMap<String, String> map);
}
