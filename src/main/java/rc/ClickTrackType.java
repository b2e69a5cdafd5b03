package rc;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import report.Reportable;

/**
 * A click on a page's component for com.valrifen.xyyreport.ReportUtil: the event "action_sub_module_click"; its spm/scm travel with the call.
 */
public class ClickTrackType implements Reportable {
    @NotNull
    @Override
    public String getReportName() {
        return "action_sub_module_click";
    }

    @NotNull
    @Override
    public Map<String, Object> getReportParamsMap() {
        return new HashMap<>();
    }
}
