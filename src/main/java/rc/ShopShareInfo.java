package rc;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * A page exposure of the goods detail opened from another app: the app that woke it (source_app)
 * and the sku data it came with (qt_sku_data). Unset values are not sent.
 */
public class ShopShareInfo extends PvTrackParams {
    private String sourceApp;
    private String qtSkuData;

    public String getSourceApp() { return sourceApp; }
    public void setSourceApp(String sourceApp) { this.sourceApp = sourceApp; }
    public String getQtSkuData() { return qtSkuData; }
    public void setQtSkuData(String qtSkuData) { this.qtSkuData = qtSkuData; }

    @NotNull
    @Override
    public Map<String, Object> getReportParamsMap() {
        Map<String, Object> map = super.getReportParamsMap();
        if (sourceApp != null) map.put("source_app", sourceApp);
        if (qtSkuData != null) map.put("qt_sku_data", qtSkuData);
        return map;
    }
}
