package rc;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import report.Reportable;

/**
 * One sub-module event (a click or an exposure of a list's goods or shop) for
 * com.valrifen.xyyreport.ReportUtil: the list data, SPU data and shop data under the keys of the
 * page beans (qt_list_data, qt_spu_data, qt_shop_data). paramA is the list data and paramB or
 * storeId the shop data, as some pages name them. Unset values are not sent.
 */
public abstract class SubModuleParams implements Reportable {
    private final String reportName;
    private String qtListData;
    private String qtSpuData;
    private String qtShopData;

    protected SubModuleParams(String reportName) {
        this.reportName = reportName;
    }

    @NotNull
    @Override
    public String getReportName() {
        return reportName;
    }

    @NotNull
    @Override
    public Map<String, Object> getReportParamsMap() {
        Map<String, Object> map = new HashMap<>();
        if (qtListData != null) map.put("qt_list_data", qtListData);
        if (qtSpuData != null) map.put("qt_spu_data", qtSpuData);
        if (qtShopData != null) map.put("qt_shop_data", qtShopData);
        return map;
    }

    public String getQtListData() { return qtListData; }
    public void setQtListData(String qtListData) { this.qtListData = qtListData; }
    public String getParamA() { return qtListData; }
    public void setParamA(String qtListData) { this.qtListData = qtListData; }

    public String getQtSpuData() { return qtSpuData; }
    public void setQtSpuData(String qtSpuData) { this.qtSpuData = qtSpuData; }

    public String getQtShopData() { return qtShopData; }
    public void setQtShopData(String qtShopData) { this.qtShopData = qtShopData; }
    public String getParamB() { return qtShopData; }
    public void setParamB(String qtShopData) { this.qtShopData = qtShopData; }
    public String getStoreId() { return qtShopData; }
    public void setStoreId(String qtShopData) { this.qtShopData = qtShopData; }
}
