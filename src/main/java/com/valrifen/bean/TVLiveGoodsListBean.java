/*
 * Holds one page of live-room products: paging counters (page number, page size, total count and
 * total pages), a license status and the product list. ProductsBean is a static nested class, so
 * it can be built on its own; TVLivePullMsgBean reuses it to carry a single pushed product.
 */
package com.valrifen.bean;

import java.util.List;

public class TVLiveGoodsListBean {


    /**
     * licenseStatus : 1
     * pageNo : 1
     * pageSize : 1
     * products : [{"agreeSigneStatus":1,"availableQty":1,"barcode":"obduwbr","branchCode":"nvue","code":"qoqb","commonName":"pbdhf","fob":12.3,"id":"uvbe","isControl":1,"isPurchase":false,"isSplit":1,"limitedQty":1,"manufacturer":"tuhfw","productUnit":"mlrk","showName":"ksiw","showtime":1,"signStatus":1,"status":1}]
     * totalCount : 1
     * totalPage : 1
     */

    public int licenseStatus;
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public int totalPage;
    public List<ProductsBean> products;

    /**
     * One product in the list. Prices such as fob are doubles, while voucherReduceAmount and the
     * validity and effect dates are kept as strings, so readers format or parse them themselves.
     */
    public static class ProductsBean {
        /**
         * agreeSigneStatus : 1
         * availableQty : 1
         * barcode : obduwbr
         * branchCode : nvue
         * code : qoqb
         * commonName : pbdhf
         * fob : 12.3
         * id : uvbe
         * isControl : 1
         * isPurchase : false
         * isSplit : 1
         * limitedQty : 1
         * manufacturer : tuhfw
         * productUnit : mlrk
         * showName : ksiw
         * showtime : 1
         * signStatus : 1
         * status : 1
         */

        public int agreeSigneStatus;
        public int availableQty;
        public String barcode;
        public String branchCode;
        public String code;
        public String commonName;
        public double fob;
        public String id;
        public String imageUrl;
        public int isControl;
        public boolean isPurchase;
        public int isSplit;
        public int limitedQty;
        public String manufacturer;
        public String productUnit;
        public String showName;
        public int showtime;
        public int signStatus;
        public int status;
        public String mediumPackage;
        /**
         * Goes with purchaseType and mediumPackageTitle: whether whole-package or loose buying
         * applies decides which quantity step a reader uses.
         */
        public int mediumPackageNum;// 整件每中包装所含单位数量
        public int purchaseType;// 购买类型：1整件购买，2零散购买
        public String farEffect;
        public String nearEffect;
        public int nearEffectiveFlag;
        public boolean isOEM;
        public String mediumPackageTitle;// 复合规格标题
        public String spec;
        public int showAgree;// 是否显示会议服务商协议
        public String validity;//有效期
        /**
         * The flag and voucherTemplateIds are set separately, so they can disagree;
         * voucherTemplateIds holds all ids in one String, not a list, and any splitting is up to
         * the reader.
         */
        public boolean isHaveVoucherTemplate;//该sku 是否包含卷模板缓存
        public String voucherReduceAmount;//商品可减金额
        public String voucherTemplateIds;//该sku 包含卷模板缓存ids
    }
}
