/*
 * Holds one goods event and turns it into the parameter map it is reported with. A subclass fixes
 * only the event name, through the protected constructor. Each alias setter writes one of four
 * shared fields, so whichever alias ran last decides the sent value. getReportParamsMap reads
 * those fields at call time.
 */
package rc;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import report.Reportable;

/**
 * One goods event for com.valrifen.xyyreport.ReportUtil: the product, its list data and sku data
 * under the keys of the page beans (product_id, product_name, qt_list_data, qt_sku_data). The
 * pages name the same values differently (spmProductId, prodId, longSkuId, ...); each name sets
 * the one value. Unset values are not sent.
 */
public abstract class GoodsTrackParams implements Reportable {
    /**
     * Set once by the subclass constructor and returned unchanged by getReportName.
     */
    private final String reportName;
    private Long productId;
    private String productName;
    private String qtListData;
    private String qtSkuData;

    protected GoodsTrackParams(String reportName) {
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
        // A new map is built on each call, and a null field leaves its key out rather than sending
        // a null value. For example, with only productId 42 and qtSkuData set, the map holds
        // exactly product_id and qt_sku_data.
        Map<String, Object> map = new HashMap<>();
        if (productId != null) map.put("product_id", productId);
        if (productName != null) map.put("product_name", productName);
        if (qtListData != null) map.put("qt_list_data", qtListData);
        if (qtSkuData != null) map.put("qt_sku_data", qtSkuData);
        return map;
    }

    /**
     * All four Long pairs read and write productId: setProdId(7L) followed by setLongSkuId(9L)
     * sends 9 under product_id.
     */
    public Long getProductId() { return productId; }
    public void setProductId(Long productId) { this.productId = productId; }
    public Long getSpmProductId() { return productId; }
    public void setSpmProductId(Long productId) { this.productId = productId; }
    public Long getProdId() { return productId; }
    public void setProdId(Long productId) { this.productId = productId; }
    public Long getLongSkuId() { return productId; }
    public void setLongSkuId(Long productId) { this.productId = productId; }

    /**
     * The four String pairs share productName, so passing null through any of them drops
     * product_name from the map.
     */
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getSpmProductName() { return productName; }
    public void setSpmProductName(String productName) { this.productName = productName; }
    public String getShowName() { return productName; }
    public void setShowName(String productName) { this.productName = productName; }
    public String getSkuName() { return productName; }
    public void setSkuName(String productName) { this.productName = productName; }

    /**
     * Both pairs share qtListData.
     */
    public String getQtListData() { return qtListData; }
    public void setQtListData(String qtListData) { this.qtListData = qtListData; }
    public String getSuiXinPinQtListData() { return qtListData; }
    public void setSuiXinPinQtListData(String qtListData) { this.qtListData = qtListData; }

    /**
     * All three pairs share qtSkuData.
     */
    public String getQtSkuData() { return qtSkuData; }
    public void setQtSkuData(String qtSkuData) { this.qtSkuData = qtSkuData; }
    public String getSpmQtSkuData() { return qtSkuData; }
    public void setSpmQtSkuData(String qtSkuData) { this.qtSkuData = qtSkuData; }
    public String getSkuData() { return qtSkuData; }
    public void setSkuData(String qtSkuData) { this.qtSkuData = qtSkuData; }
}
