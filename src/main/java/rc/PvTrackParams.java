package rc;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import report.Reportable;

/**
 * A page view for com.valrifen.xyyreport.ReportUtil: the event "page_exposure"; its spm/scm travel with the call.
 */
public class PvTrackParams implements Reportable {
    @NotNull
    @Override
    public String getReportName() {
        return "page_exposure";
    }

    @NotNull
    @Override
    public Map<String, Object> getReportParamsMap() {
        return new HashMap<>();
    }
}
