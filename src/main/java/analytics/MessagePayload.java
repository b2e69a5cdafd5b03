/*
 * Carries an id string and JSON properties as the obj of an EventWorker message.
 */
package analytics;

import org.json.JSONObject;

public class MessagePayload{
    public MessagePayload(String cuid, JSONObject properties) {
        this.cuid = cuid;
        this.properties = properties;
    }

    public String cuid;
    public JSONObject properties;
}
