package com.valrifen.bean;

import com.fenterio.bean.CommodityComboBean;

import java.util.List;

/**
 * 商品详情
 */
public class ProductDetailBeanWrapper {

    public ProductDetailBean rows;

    public String qtSkuData;

    /**
     * Each of these three getters is true only for the value 1.
     */
    public boolean getIsWholeSale() {
        return isWholesale == 1;
    }

    public boolean getIsAssemble() {
        return isAssemble == 1;
    }

    public boolean getIsShowShop() {
        return isShowShop == 1;
    }

    public int isWholesale;//成套商品
    public int isAssemble;//是否拼购
    public int isShowShop; //是否展示全部商品
    public DeliveryInfoBean deliveryInfo;
    public List<CommodityComboBean> productPrckagelList;

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public ShopInfo shopInfo;

    public ActPtBean actPt;//拼购
    public ActPtBean actPgby;//拼购医院
    public SeckillBean actSk; //秒杀
    public int licenseStatus;//证照状态0-失败，1-成功,2-营业执照，3-法人委托书，4-采购人委托书，5-有效期，18-二三方证照

    /**
     * When actPt is null, the first call copies actPgby into actPt. After that, actPt reads as the
     * hospital group buy everywhere, except that getShowPrice still ranks it after the seckill.
     */
    public ActPtBean getAct() {
        if (actPt == null) {
            if (actPgby != null) {
                actPt = actPgby;
            }
        }
        return actPt;
    }

    //优先层级为 拼购-秒杀-拼购医院-现价
    public double getShowPrice() {
        // An actPt with assembleStatus 0 or 1 wins first. Next comes a seckill with status 1,
        // using skPrice, or rows.fob when skPrice is 0 (skPrice 0 with fob 9.9 gives 9.9). Then
        // actPgby, and otherwise fob, which is 0 when rows is null.
        try {
            double price;
            if (actPt != null && actPt != actPgby && (actPt.assembleStatus == 1 || actPt.assembleStatus == 0)) {
                price = actPt.assemblePrice;
            } else if (actSk != null && actSk.status == 1) {
                price = actSk.skPrice != 0 ? actSk.skPrice : rows.fob;
            } else if (actPgby != null) {
                price = actPgby.assemblePrice;
            } else {
                price = rows == null ? 0 : rows.fob;
            }
            return price;
        } catch (Exception e) {
            e.printStackTrace();
            return rows == null ? 0 : rows.fob;
        }

    }

    public static class ShopInfo {
        public String shopUrl;
        public String shopName;// 商品名称
        public String shopLogoUrl;// 商品logo
        public List<TagBean> shopPropTags;
        public List<String> shopTag; // 标签：经营+品牌
        public String shopHomeUrl;//店铺首页
        public String salesVolumeTag;//销量展示
        public String shelvesTag;//在售商品数
    }
}
