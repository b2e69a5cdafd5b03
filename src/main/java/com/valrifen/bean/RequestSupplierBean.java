package com.valrifen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the merchant's suppliers: the suppliers, the page the server returned and the
 * total count.
 */
public class RequestSupplierBean {
    private int currentPage;
    private int total;
    private List<SupplierBean> rows;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotal() {
        return total;
    }

    public List<SupplierBean> getRows() {
        return rows;
    }

    /** One supplier (a shop): its org id, company name and logo. */
    public static class SupplierBean implements Serializable {
        private String orgId;
        private String companyName;
        private String logoUrl;

        public String getOrgId() {
            return orgId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }
    }
}
