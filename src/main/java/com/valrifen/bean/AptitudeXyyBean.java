package com.valrifen.bean;

import com.valrifen.view.GroupItemData;

import java.util.List;

/**
 * A shop's licence documents: the documents (rows), and the company and service information shown
 * above them.
 */
public class AptitudeXyyBean {
    private List<RowsBean> rows;
    public List<GroupItemData> corporationItemList;
    public List<GroupItemData> shopNoticeItemList;
    public CorporationVo corporation;
    public ShopNotice shopNotice;
    /** Set by the app: whether the self-operated shop's load produced this, and for which shop. */
    public boolean isSelf;
    public String shopCode;

    public List<RowsBean> getRows() {
        return rows;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public String getShopCode() {
        return shopCode;
    }

    /** One licence document: its contract id, its name, its file links and its filing name and code. */
    public static class RowsBean {
        private String id;
        private String name;
        private List<String> links;
        private String qualificationName;
        private String qualificationCode;

        public List<String> getLinks() {
            return links;
        }

        public String getQualificationName() {
            return qualificationName;
        }

        public String getQualificationCode() {
            return qualificationCode;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** The shop's delivery notice shown above the documents. */
    public static class ShopNotice {
        public String expressType;
        public String expressRemarks;
        public String orderHandleTime;
        public String deliveryHandleTime;
    }
}
