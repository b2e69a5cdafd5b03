/*
 * Holds recommendation rows, each pairing a brand entry with its SKU list, plus spid, sid and
 * sptype values.
 */
package com.valrifen.bean;

import java.util.List;

public class RecommendResultBean {
    public String spid;
    public String sid;
    public String sptype;
    public List<RecommendListBean> rows;

    public static class RecommendListBean {

        public BrandItem preferredBrandBuineseDto;

        public List<RowsBean> skuDtoList;

    }
}
