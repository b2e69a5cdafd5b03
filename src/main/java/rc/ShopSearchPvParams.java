package rc;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The page view of a shop's search results, with the scm_g of the search.
 */
public class ShopSearchPvParams extends PvTrackParams {
    private String scmG;

    public void setScmG(String scmG) { this.scmG = scmG; }

    @NotNull
    @Override
    public Map<String, Object> getReportParamsMap() {
        Map<String, Object> map = super.getReportParamsMap();
        if (scmG != null) map.put("scm_g", scmG);
        return map;
    }
}
