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
    private boolean isSelf;
    private String shopCode;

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
}
