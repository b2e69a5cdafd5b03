package rc;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * A page view that names the source it came from (source_id).
 */
public class PageViewData extends PvTrackParams {
    private String sourceId;

    public String getSourceId() { return sourceId; }
    public void setSourceId(String sourceId) { this.sourceId = sourceId; }

    @NotNull
    @Override
    public Map<String, Object> getReportParamsMap() {
        Map<String, Object> map = super.getReportParamsMap();
        if (sourceId != null) map.put("source_id", sourceId);
        return map;
    }
}
