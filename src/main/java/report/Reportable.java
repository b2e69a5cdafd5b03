/*
 * Contract for objects that supply a report name and its parameter map, both declared non-null.
 */
package report;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface Reportable {
    @NotNull
    String getReportName();

    @NotNull
    Map<String, Object> getReportParamsMap();
}
