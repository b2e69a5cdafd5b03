/*
 * Holds the data for a shop's home page: banner and picture ad lists, a notice string, a
 * structured notice object, and product floors. Each Floor records beginIndex, the position where
 * its products start in a combined sequence. getEndIndex adds the floor's product count to that
 * start, giving the exclusive end of the floor's range.
 */
package com.valrifen.bean;

import java.util.List;

public class ShopHomeIndexBean {

    /**
     * adrVOS : [{}]
     * floorVOS : [{}]
     * picAdrVOS : [{}] //门店图列表
     * shopNotice : string  //门店公告
     */

    public List<BannerInfo> adrVOS;
    public List<Floor> floorVOS;
    public List<PicAdrVOS> picAdrVOS;
    public String shopNotice;
    /**
     * BannerInfo, PicAdrVOS and ShopNoticeVo are inner, non-static classes, so building one
     * directly needs an enclosing ShopHomeIndexBean; Floor is static and does not.
     */
    public class BannerInfo {
        public String imgUrl;
        public String remark;
        public String type;
        public String url;

    }

    /**
     * isSelect 是否选中
     * floorId 楼层ID
     * floorName 楼层名称
     * floorType 楼层类型
     * beginIndex 楼层起始位置
     */
    public static class Floor {
        public boolean isSelect;
        public String floorId;
        public String floorName;
        public String floorType;
        public int beginIndex;
        /**
         * A new Floor starts with the filter shown; only an explicit assignment turns it off.
         */
        public boolean isShowFilter = true;
        public List<RowsBean> skuVOS;

        /**
         * Example: beginIndex 4 with 3 products returns 7, one past the last product; a null
         * skuVOS throws NullPointerException.
         */
        public int getEndIndex() {
            return beginIndex + skuVOS.size();
        }

    }
    public class PicAdrVOS {

        /**
         * hotSpots : 0
         * imgUrl : string
         * urls : ["string"]
         */

        public int hotSpots;
        public String imgUrl;
        public List<String> urls;
    }

    /**
     * Kept alongside the plain shopNotice string; the two are separate fields and neither is
     * filled from the other.
     */
    public ShopNoticeVo shopNoticeVo;

    public class ShopNoticeVo {

        /**
         * content : 啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊
         * deliveryCityName : 全国
         * deliveryHandleTime : 长链接健康大使萨克
         * deliveryProvinceName : 北京
         * expressTypeTags : [{"appUrl":"","bgColor":"","borderColor":"","description":"脆弱商品","needUnderline":true,"text":"脆弱商品"}]
         * orderHandleTime : sk手机京东健康
         */

        public String content;
        public String deliveryCityName;
        public String deliveryHandleTime;
        public String deliveryProvinceName;
        public List<TagBean> expressTypeTags;
        public String orderHandleTime;

        public String expressRemarks;
    }
}
