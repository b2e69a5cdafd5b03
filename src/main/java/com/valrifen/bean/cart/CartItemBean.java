/*
 * Holds one row of the cart list as read from JSON with Gson, and the same class also models the
 * header and footer rows that frame shops, combos and discount groups. The int constants name the
 * row kinds a list can show. A shop-level row can carry its member rows in shopItemList, so a flat
 * list and a nested shop view can share this model. Prices, balances, quantities, labels and jump
 * links are plain fields with no logic; isCompanyType is the only method that derives a value. Two
 * fields are read under JSON keys that differ from their names.
 */
package com.valrifen.bean.cart;

import com.google.gson.annotations.SerializedName;
import com.calvaria.app.bean.AbstractMutiItemEntity;
import com.valrifen.bean.CartActivityBean;
import com.valrifen.bean.LabelIconBean;
import com.valrifen.bean.OemModelRespBean;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.bean.RangePriceBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.SpecialtyCouponTag;

import java.util.List;

/**
 * No field is computed from another, so setting one never updates the rest: calling setAmount(3)
 * leaves subtotal, normalQty and promoQty at whatever they held before.
 */
public class CartItemBean extends AbstractMutiItemEntity {

    /**
     * Fixed stream version id for Java serialization; changing it makes instances serialized under
     * the old id fail to read back.
     */
    private static final long serialVersionUID = 2851867974535496989L;

    /**
     * Row-kind codes are not contiguous: 4, 6 and 16 are not defined. A kind therefore cannot be
     * found by counting from a neighbour, and code that switches on kinds has to name each value
     * it handles.
     */
    public static final int content_normal = 0;      //普通商品item
    public static final int content_combo = 1; // 组合商品item
    public static final int content_end = 2; // 组合商品末行数据item
    public static final int content_commodity = 3; // (失效)组合商品中商品item
    public static final int content_invalid_commodity_end = 5; //含有失效商品的组合末行数据item
    public static final int content_preferential_combo = 7; //优惠商品首行或者末行的数据
    public static final int content_preferential_combo_end = 8; //优惠商品组合末行数据item
    public static final int content_preferential_end = 9; //优惠商品末行数据item
    /**
     * Codes 10 to 19 carry the header_ prefix and 0 to 9 the content_ prefix, but 20 and 21 do not
     * follow this split. A range test such as kind >= 10 would wrongly count content_recommend
     * (21) as a header.
     */
    public static final int header_lose_efficacy = 10; //含有失效商品的组合 提示
    public static final int header_money_off = 11; //页头 满减或者支付尾款价格 标记
    public static final int header_combo_head = 12; //组合 header 使用商品和规格描述
    public static final int header_combo_end = 13; //组合 没有规格商品的组合header
    public static final int header_lose_combo_head = 14; //含有失效商品的组合页头
    public static final int header_proprietary_head = 15; //自营页头
    public static final int header_shop_head = 17; //店铺头
    public static final int header_combo_lose_end = 18; //失效商品组合页头
    public static final int header_return_ticket_head = 19; //返券提示页头
    public static final int header_recommend = 20; //购物车空页面推荐组合
    public static final int content_recommend = 21; //购物车空页面推荐组合下的列表

    private String markerUrl; // 标记品图片
    private String promotionTag; // 标记品标签内容
    private String appLinkUrl; // 跳转链接
    /**
     * Public field with no accessors; callers read and write it directly.
     */
    public String activityTypeText; // 活动信息主标签

    /**
     * An int, so a missing JSON value arrives as 0.
     */
    private int packageId; //当前商品组合id
    private int amount;
    private int skuId;
    private String imageUrl;
    /**
     * Public and separate from tagList; filling one leaves the other null.
     */
    public List<LabelIconBean> dataTagList;
    private String titleUrl;// 标题URL
    private String titleUrlText;// 标题URL文字
    private String title;
    private int id;
    private String name;
    private String spec;
    /**
     * The amounts below are binary doubles, so 0.1 + 0.2 yields 0.30000000000000004. Round to two
     * decimals before showing or comparing them.
     */
    private double purchasePrice;
    private double discount;
    private double subtotal;
    private double price;

    /**
     * Gson fills this from the JSON key preferentialPrice, not from the field name. The field can
     * be renamed freely, but the annotation value must match the payload or the price stays null.
     * It is kept as text, not a number.
     */
    @SerializedName("preferentialPrice")
    public String showPriceAfterDiscount; // 优惠后当前展示的价格
    /**
     * Read from the JSON key levelPriceDTO; null when the payload has no such object.
     */
    @SerializedName("levelPriceDTO")
    public RangePriceBean rangePriceBean; // 阶梯价格信息
    public String priceDesc; // 价格描述
    public String nearEffect; // 近效期商品标签文案

    /**
     * Unlike the other prices this is a String, so it must be parsed before any arithmetic, and it
     * is null when absent. The nested LimitedTimeSupplement has its own costPrice as a boxed
     * Double.
     */
    private String
            costPrice;//成本价
    private double totalAmount;
    private double useBalanceAmount;//使用余额
    /**
     * The explicit 0 equals the default for a double field; it only makes the starting value
     * visible.
     */
    private double balanceAmount = 0;//可使用余额
    private double realPayAmount;//最终需支付金额

    /**
     * Field name and accessor names differ: setGroup and isGroup() expose a bean property called
     * group, while the field is isGroup. A mapper that goes by fields sees isGroup; one that goes
     * by bean accessors sees group.
     */
    private boolean isGroup = false; // 一次性组合，方便删除判断
    private boolean iscompanyGroup = false; // 厂商组合，方便删除判断
    private double origPrice;//原价
    private double discountAmount;//优惠金额
    private double downPrice;
    private String stockTitle;
    private int status;
    private int skuStatus;
    private String validity;
    private int type;
    private String shopCode;
    private int productVarietyNum;
    private int productTotalNum;
    private String shopJumpUrl;//跳转链接
    /**
     * Rows of the same type nested inside this one. The getter returns the stored list object
     * itself, so a caller that adds to or removes from it changes this bean. It is null when never
     * set.
     */
    private List<CartItemBean> shopItemList;

    //套餐中套餐追加商品时标记
    private int isMatch;
    private String shopType;
    private String channelCode;
    private int agent;//是否代客
    private int companyType;
    private String companyCode;
    private String companyName;
    private String mainShopCode;
    /**
     * Holds 0 or 1 as the inline note says; nothing here checks the range, so any int from the
     * payload is kept as is.
     */
    private int isUsableMedicalStr;//是否可用医保卡支付：0-不可用  1-可用
    /**
     * 用于一个一次性组合中当前商品对应的原始小组合的位置
     */
    private int parentPostPos;

    /**
     * Text only; the bean stores the message and does not check any sku ids itself.
     */
    private String blackSkuText;//提示用户已购买校验黑名单skuids
    private String freightUrlText;// 专享运费标签文字
    private int freightIconShowStatus; //失效标签是否展示冗余起送金额
    private String freightJumpUrl; //专享运费标签跳转链接
    private int isHaveVoucher;// 是否有券商品（1:是；0:否）
    private String voucherUrl;
    /**
     * Public and read directly. CartShoppingGroupFrontBean carries a field of the same name and
     * type.
     */
    public int combinationType; //组合类型

    private String loseTagText;// 失效标签文案
    /**
     * Null until set. Its fields are boxed, so each one can be absent on its own.
     */
    private LimitedTimeSupplement limitedTimeSupplement; //限时补充信息
    private List<LabelIconBean> tagList; //数据标签
    private List<LabelIconBean> tagWholeOrderList; //订单维度优惠标签数据

    private CartActivityBean returnVoucherInfo;// 返券信息
    private String tagTitle; // 标签描述
    /**
     * A primitive long, so it is 0 when missing, whereas LimitedTimeSupplement.remainingTime is a
     * Long that stays null.
     */
    public  long seckillRemainingTime;// 剩余时间

    /**
     * 近效期营销服务费
     * isSplit 文案类型
     * isSplitTitle 文案
     */
    private String isSplitTitle;
    /**
     * Read together with isSplitTitle: this int picks the kind of text and isSplitTitle holds the
     * text itself.
     */
    private int isSplit;
    /**
     * Public, yet it also has getValid and setValid; both paths read and write the same field.
     */
    public int valid;//判断是否失效


    // 0代表自营商品 1代表平台商品
    private int isThirdCompany;

    private SpecialtyCouponTag specialtyCouponTag;

    private String mediumPackageTitle;// 中包装标签
    private int mediumPackageNum;// 中包装数量
    /**
     * Public with no accessors, and separate from mediumPackageNum; setting one does not change
     * the other.
     */
    public int packageProductQty;

    private OemModelRespBean oemModelResp;

    private ProductDetailBean sku;

    /**
     * normalQty and promoQty are stored apart from amount, and no code keeps them in step: with
     * normalQty 2 and promoQty 3, amount keeps whatever value was last set.
     */
    private int normalQty;//普通购买数量
    private int promoQty; //活动购物车数量

    /**
     * Separate from shopCode; both can be set independently and neither is copied into the other.
     */
    public String originalShopCode;

    public String actPurchaseTip;

    /**
     * Public, yet also exposed through getFreightTipsShowStatus and setFreightTipsShowStatus; both
     * paths touch the same field, as with freightTips.
     */
    public int freightTipsShowStatus;
    public String freightTips;

    private boolean newUser;

    /**
     * 仓key
     */
    private String orgId;

    /**
     * Public with no accessors; null unless a caller assigns it.
     */
    public RowsBean rowsBean;

    public int getAgent() {
        return agent;
    }

    public void setAgent(int agent) {
        this.agent = agent;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Declared after its accessors; the position of a field has no effect in Java.
     */
    private String shopName;

    public String getMainShopCode() {
        return mainShopCode;
    }

    public void setMainShopCode(String mainShopCode) {
        this.mainShopCode = mainShopCode;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getDownPrice() {
        return downPrice;
    }

    public void setDownPrice(double downPrice) {
        this.downPrice = downPrice;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getOrigPrice() {
        return origPrice;
    }

    public void setOrigPrice(double origPrice) {
        this.origPrice = origPrice;
    }

    /**
     * Returns true only when companyType is exactly 0; any other value, such as 1 or -1, gives
     * false. getCompanyType still returns the raw int.
     */
    public boolean isCompanyType() {
        return companyType == 0;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(int skuStatus) {
        this.skuStatus = skuStatus;
    }

    public String getStockTitle() {
        return stockTitle;
    }

    public void setStockTitle(String stockTitle) {
        this.stockTitle = stockTitle;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getUseBalanceAmount() {
        return useBalanceAmount;
    }

    public void setUseBalanceAmount(double useBalanceAmount) {
        this.useBalanceAmount = useBalanceAmount;
    }

    public double getRealPayAmount() {
        return realPayAmount;
    }

    public void setRealPayAmount(double realPayAmount) {
        this.realPayAmount = realPayAmount;
    }

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public ProductDetailBean getSku() {
        return sku;
    }

    public void setSku(ProductDetailBean sku) {
        this.sku = sku;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getTitleUrlText() {
        return titleUrlText;
    }

    public void setTitleUrlText(String titleUrlText) {
        this.titleUrlText = titleUrlText;
    }

    /**
     * Returns the gift field declared just below these accessors; it is false unless set.
     */
    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    private boolean gift;

    public String getFreightUrlText() {
        return freightUrlText;
    }

    public void setFreightUrlText(String freightUrlText) {
        this.freightUrlText = freightUrlText;
    }

    public String getFreightTips() {
        return freightTips;
    }

    public void setFreightTips(String freightTips) {
        this.freightTips = freightTips;
    }

    public int getFreightTipsShowStatus() {
        return freightTipsShowStatus;
    }

    public void setFreightTipsShowStatus(int freightTipsShowStatus) {
        this.freightTipsShowStatus = freightTipsShowStatus;
    }

    /**
     * An inner class that is not static, so code that builds one directly needs an enclosing bean,
     * as in item.new LimitedTimeSupplement(). All fields are boxed and may be null. Unboxing a
     * missing value, as in double d = s.getSubTotal(), throws NullPointerException, so check for
     * null first.
     */
    public class LimitedTimeSupplement {
        private Double subTotal; //总价
        private Double costPrice; // 当前售价
        /**
         * Both times are kept as sent; nothing in this class combines them or counts the remaining
         * time down.
         */
        private Long responseLocalTime; // 接口响应时间
        private Long remainingTime; // 剩余时间

        public Double getSubTotal() {
            return subTotal;
        }

        public void setSubTotal(Double subTotal) {
            this.subTotal = subTotal;
        }

        public Double getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(Double costPrice) {
            this.costPrice = costPrice;
        }

        public Long getResponseLocalTime() {
            return responseLocalTime;
        }

        public void setResponseLocalTime(Long responseLocalTime) {
            this.responseLocalTime = responseLocalTime;
        }

        public Long getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(Long remainingTime) {
            this.remainingTime = remainingTime;
        }
    }

    public CartActivityBean getReturnVoucherInfo() {
        return returnVoucherInfo;
    }

    public void setReturnVoucherInfo(CartActivityBean returnVoucherInfo) {
        this.returnVoucherInfo = returnVoucherInfo;
    }

    public LimitedTimeSupplement getLimitedTimeSupplement() {
        return limitedTimeSupplement;
    }

    public void setLimitedTimeSupplement(LimitedTimeSupplement limitedTimeSupplement) {
        this.limitedTimeSupplement = limitedTimeSupplement;
    }

    public int getNormalQty() {
        return normalQty;
    }

    public void setNormalQty(int normalQty) {
        this.normalQty = normalQty;
    }

    public int getPromoQty() {
        return promoQty;
    }

    public void setPromoQty(int promoQty) {
        this.promoQty = promoQty;
    }

    public boolean isIscompanyGroup() {
        return iscompanyGroup;
    }

    public void setIscompanyGroup(boolean iscompanyGroup) {
        this.iscompanyGroup = iscompanyGroup;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public int getParentPostPos() {
        return parentPostPos;
    }

    public void setParentPostPos(int parentPostPos) {
        this.parentPostPos = parentPostPos;
    }

    public String getIsSplitTitle() {
        return isSplitTitle;
    }

    public void setIsSplitTitle(String isSplitTitle) {
        this.isSplitTitle = isSplitTitle;
    }

    public int getIsSplit() {
        return isSplit;
    }

    public void setIsSplit(int isSplit) {
        this.isSplit = isSplit;
    }

    public OemModelRespBean getOemModelResp() {
        return oemModelResp;
    }

    public void setOemModelResp(OemModelRespBean oemModelResp) {
        this.oemModelResp = oemModelResp;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    /**
     * Returns the live list, not a copy, so iteration while another caller edits it can fail.
     */
    public List<CartItemBean> getShopItemList() {
        return shopItemList;
    }

    public void setShopItemList(List<CartItemBean> shopItemList) {
        this.shopItemList = shopItemList;
    }

    public String getMarkerUrl() {
        return markerUrl;
    }

    public void setMarkerUrl(String markerUrl) {
        this.markerUrl = markerUrl;
    }

    public String getPromotionTag() {
        return promotionTag;
    }

    public void setPromotionTag(String promotionTag) {
        this.promotionTag = promotionTag;
    }

    public String getAppLinkUrl() {
        return appLinkUrl;
    }

    public void setAppLinkUrl(String appLinkUrl) {
        this.appLinkUrl = appLinkUrl;
    }

    public String getBlackSkuText() {
        return blackSkuText;
    }

    public void setBlackSkuText(String blackSkuText) {
        this.blackSkuText = blackSkuText;
    }

    public int getIsMatch() {
        return isMatch;
    }

    public void setIsMatch(int isMatch) {
        this.isMatch = isMatch;
    }

    public int getFreightIconShowStatus() {
        return freightIconShowStatus;
    }

    public void setFreightIconShowStatus(int freightIconShowStatus) {
        this.freightIconShowStatus = freightIconShowStatus;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getFreightJumpUrl() {
        return freightJumpUrl;
    }

    public void setFreightJumpUrl(String freightJumpUrl) {
        this.freightJumpUrl = freightJumpUrl;
    }

    public String getShopJumpUrl() {
        return shopJumpUrl;
    }

    public void setShopJumpUrl(String shopJumpUrl) {
        this.shopJumpUrl = shopJumpUrl;
    }

    public int getProductVarietyNum() {
        return productVarietyNum;
    }

    public void setProductVarietyNum(int productVarietyNum) {
        this.productVarietyNum = productVarietyNum;
    }

    public int getProductTotalNum() {
        return productTotalNum;
    }

    public void setProductTotalNum(int productTotalNum) {
        this.productTotalNum = productTotalNum;
    }

    public int getIsUsableMedicalStr() {
        return isUsableMedicalStr;
    }

    public void setIsUsableMedicalStr(int isUsableMedicalStr) {
        this.isUsableMedicalStr = isUsableMedicalStr;
    }

    public String getLoseTagText() {
        return loseTagText;
    }

    public void setLoseTagText(String loseTagText) {
        this.loseTagText = loseTagText;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public List<LabelIconBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<LabelIconBean> tagList) {
        this.tagList = tagList;
    }

    public List<LabelIconBean> getTagWholeOrderList() {
        return tagWholeOrderList;
    }

    public void setTagWholeOrderList(List<LabelIconBean> tagWholeOrderList) {
        this.tagWholeOrderList = tagWholeOrderList;
    }

    public int getIsThirdCompany() {
        return isThirdCompany;
    }

    public void setIsThirdCompany(int isThirdCompany) {
        this.isThirdCompany = isThirdCompany;
    }

    public int getIsHaveVoucher() {
        return isHaveVoucher;
    }

    public void setIsHaveVoucher(int isHaveVoucher) {
        this.isHaveVoucher = isHaveVoucher;
    }

    public String getVoucherUrl() {
        return voucherUrl;
    }

    public void setVoucherUrl(String voucherUrl) {
        this.voucherUrl = voucherUrl;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public SpecialtyCouponTag getSpecialtyCouponTag() {
        return specialtyCouponTag;
    }

    public void setSpecialtyCouponTag(SpecialtyCouponTag specialtyCouponTag) {
        this.specialtyCouponTag = specialtyCouponTag;
    }

    public int getMediumPackageNum() {
        return mediumPackageNum;
    }

    public void setMediumPackageNum(int mediumPackageNum) {
        this.mediumPackageNum = mediumPackageNum;
    }

    public String getMediumPackageTitle() {
        return mediumPackageTitle;
    }

    public void setMediumPackageTitle(String mediumPackageTitle) {
        this.mediumPackageTitle = mediumPackageTitle;
    }
}
