/*
 * Holds the detail data of one product: identity, pricing and tiers, stock and purchase limits,
 * control-sale rules, promotion and tag lists, media and shop fields. Helper methods turn int
 * codes and strings into booleans and parse text prices into doubles. It also implements
 * IRowsBeanInfo for reporting, where most methods return fixed values and only getShopCode,
 * getSpmProductId, getSpmProductName and isSmallPurchase read fields.
 */
package com.valrifen.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.valrifen.xyyreport.paramsInfo.GroupGoodsPlaceInfo;
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo;
import com.valrifen.xyyreport.paramsInfo.OPRowsBeanInfo;
import com.valrifen.xyyreport.paramsInfo.ShopTabInfo;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 商品详情
 */
public class ProductDetailBean implements IRowsBeanInfo {

    public ActPtBean actPtBean;
    public int merchantStatus;
    @Deprecated
    public String nearEffect;
    @Deprecated
    public String farEffect;
    public String barcode;
    public String tracingCode;
    public String cnProductCode;
    public int id;// 商品id代码
    public double reducePrice;// 适量减价金额,若大于0 则 在商品名称后进行标签展示“适量无忧省￥xx.xx”
    public String productUnit;// 单位
    public int productType;// 商品类型 1正常商品 2OTC商品
    public String grossMargin;// 商品毛利
    public String categorySecondName;       //商品二级类目名称
    public String categoryFirstId;       //商品一级类目id
    /**
     * Code 2 means stepped pricing, whose tiers sit in skuPriceRangeList.
     */
    public int priceType; //商品sku价格类型(1:固定价，2:阶梯价，3:限时价)
    public int highGrossGroupBuying;   //01-不是高毛拼团商品 02-是高毛拼团商品
    public int nearEffectiveFlag;   //01-临期1个月商品 02-临期2个月商品

    public double prescriptionPrice;
    public String descriptionUrl;// 长描述链接
    public String description;

    /**
     * Tiers for a stepped price; getSkuPriceRangeList returns this same list.
     */
    public List<PriceRangeListBean> skuPriceRangeList;// 价格阶梯列表

    public int availableQty;// 可购买数量
    public int leastPurchaseNum;
    public boolean isPurchase;//是否可以购买
    /**
     * Base price that ProductDetailBeanWrapper.getShowPrice returns when no group buy, seckill or
     * hospital group price is chosen, and also when an active seckill price is 0.
     */
    public double fob;// 原价（原销价）
    public String productName;// 商品名称
    public String freightAmount;// 运费 任意金额 免运费
    public String pricePrefix;// 价格前缀如：会员价 is null不展示
    public String spec;
    public String producer;
    public String manufacturer;// 生产厂家
    public String manufactureDate;
    public String approvalNumber;// 批准文号
    public String shelfLife;// 保质期
    public String validity;
    public String shopCode;//商家编码
    public TagsWrapperBean tags;
    public List<ProductDetailKeyAttr> keyAttributeList;//禁忌、注意等
    public String descriptions;//用法用量 服用方法

    public String suggestPriceStr;
    public String traceCodePrinting;

    public String markerUrl;//服务标志图片

    public boolean isShowVoucher;//是否展示商品代金券标签
    public String[] voucherTagList;// 商品代金券优惠标签
    public List<LabelIconBean> cxTagList;
    public List<LabelIconBean> firstTagList;
    public List<LabelIconBean> tagList;
    public int isEphedrine;// 价格是否为麻黄碱类商品类型：0否1是;

    public ActivityTagBean activityTag;
    public int businessType;// 支持的合同类型 0-OTC类 1-处方类

    public List<PromiseListBean> promiseList;//承诺
    public int showAgree;// 是否有药品经营协议 0无 1有协议未通过 2有协议并且审核通过
    public int isGive;   // 是否赠品: 0-否，1-是
    public int isControlAgreement; //排除购买商品自动跳转签署协议商品

    /**
     * Text form of the suggested price; getSuggestPrice parses it with 0 as the fallback.
     */
    public String suggestPrice;

    public List<ProductDetailKeyAttr> skuExtAttrDTOS;
    public long distanceEndTime;
    public int listStatus;
    public int mediumPackageNum;  //中包装数量

    public String effectStr;  //有效性
    public String mediumPackage;  //中包装
    public String promotionTag;
    public String productActivityType;

    /**
     * 补货
     */
    public String qtListData;

    public String seckillEndTimeStr;
    /*可否加购*/
    public boolean canAddToCart;
    /**
     * 控销信息
     */
    public int controlType; // 控销类型 0：不控销;1：特殊管制类商品(不允许销售);2：处方药(不允许网上销售); 3:医疗器械二类; 4:麻黄碱类商品（中包装、小包装单独限制）; 5:不可售卖;
    public String controlTitle; // 控销标题
    public String controlNotes; // 控销详细说明;
    public String controlPurchaseButton; // 控销文案 与立即购买 按钮展示一致

    public String pieceLoading;//是否支持拼车 01-不支持 02-支持
    public int isControl;//是否控销商品，1是，0否

    public List<ProductDetailImageBean> skuInstructionImageList; //商品说明书
    public List<ImagesVideosListBean> imagesVideosList; //主体结构

    public LimitFullDiscountActInfo limitFullDiscountActInfo; //是否是优惠券商品

    public ArrayList<NextDayServiceTagListBean> nextDayServiceTagList;
    public int activityType;//知心药伴优选商品 属于营销商品

    /**
     * Mapped from the JSON key pid through Gson's SerializedName.
     */
    @SerializedName("pid")
    public String pId;
    public int status;
    public int agent; //是否可参与商品代理 0-不可参与 1-可参与
    public int oemType;// oem类型 0-非oem , 1- 份量定制，2-自研品牌
    public boolean needUploadQualification; //是否上传合同 包含处方类商品 OTC-新增解药品外追码产品
    public int agreementEffective; //合同是否生效 0 - 未生效 1 - 生效中
    /**
     * Text form; getUniformPrice parses it the same way as suggestPrice.
     */
    public String uniformPrice;   //一致性评价统一价
    public String deliveryDelayReasonText;//延迟发货文案
    public String deliveryDelayExpectedShipTimeStr;//延迟发货预计发货时间
    public boolean gift;//是否赠品
    public String drugClassificationImage; // 0-不展示， null-展示,登录不展示
    public String showName;//app 展示的商品名称
    /**
     * Boxed Long, so an absent value stays null instead of 0; unboxing a null here throws.
     */
    public Long promoType;//营销活动类型
    public String priceDesc;//促销原因
    public int activityClassification;   // 活动分类 1:小包场:2-普通营销商品 3-订货会
    public int isSplit;   // 是否支持拆零 0-不支持  1-支持
    public String isSplitTitle;   // 是否支持拆零 不支持拆零 支持拆零
    public String freightTips;   // 有优惠券展示 全场优惠券满800可用
    public String smallBuyFreeShippingAmount;
    public int licenseStatus; //用户资质状态
    public double retailPrice;//建议零售价
    public int isUsableMedicalStr;//是否支持医保支付 1是，其余不是
    public String medicalPayTypeStr;//医保支付方式描述
    public String buyTip;// 购买提示 后端控制提示内容
    public String actPurchaseTip;//注意，购买后，收货周期会延长，确认收货、售后周期将后延
    public int isThirdCompany;//是否第三方低毛利0不是，1店铺，2商品

    public int categoryId;
    public String medicalInsuranceCode;

    public boolean isOEM; //是否是oem商品

    public boolean isVirtualSupplier;

    public int favoriteStatus;
    public int favoriteFlag;
    public String orgId;
    public String companyName;

    public int signStatus;   // 大宗商品签署协议标签，3-未签署

    /**
     * Boxed like promoType; null when unset, so check before unboxing.
     */
    public Long promoId;
    /**
     * Filled from the JSON key levelPriceDTO.
     */
    @SerializedName("levelPriceDTO")
    public RangePriceBean rangePriceBean;


    public String unitPrice;//参考样式 「单价」8.00元/瓶

    public String imageUrl;

    public String sellingProposition1;
    public String sellingProposition2;
    public String sellingProposition3;

    /**
     * True for either near-expiry code, 1 or 2; 0 or any other value reads as not near expiry.
     */
    public boolean isNearEffectiveFlag() {
        return (nearEffectiveFlag == 1 || nearEffectiveFlag == 2);
    }

    /**
     * Builds the id as text by string concatenation, so id 1024 gives "1024" and an unset id gives
     * "0", never null.
     */
    public String getProductId() {
        return "" + id;
    }

    /**
     * True only when listStatus is exactly 1; every other code reads as false.
     */
    public boolean isListStatus() {
        return listStatus == 1;
    }

    public String getProductUnit() {
        return productUnit;
    }

    /**
     * Parses the text suggestPrice: "12.50" gives 12.5, while null, empty or unparsable text such
     * as "n/a" gives 0 and only prints the NumberFormatException, so a missing price and a real
     * zero look the same.
     */
    public double getSuggestPrice() {
        if (!TextUtils.isEmpty(suggestPrice)) {
            try {
                return Double.parseDouble(suggestPrice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Same rule as getSuggestPrice applied to uniformPrice: parseable text gives its value, blank
     * or bad text gives 0.
     */
    public double getUniformPrice() {
        if (!TextUtils.isEmpty(uniformPrice)) {
            try {
                return Double.parseDouble(uniformPrice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    /**
     * Plain accessor pair for canAddToCart; nothing else here gates it.
     */
    public boolean isCanAddToCart() {
        return canAddToCart;
    }

    public void setCanAddToCart(boolean canAddToCart) {
        this.canAddToCart = canAddToCart;
    }

    /**
     * True only when reducePrice is above 0, e.g. 2.5; 0 or a negative amount means no
     * reduced-price label.
     */
    public boolean isReducePrice() {
        return reducePrice > 0;
    }

    public List<ImagesVideosListBean> getImagesVideosList() {
        return imagesVideosList;
    }

    /**
     * True only for activityType 99; the default 0 and every other code give false.
     */
    public boolean isActivityType() {
        return activityType == 99;
    }

    public List<ProductDetailImageBean> getSkuInstructionImageList() {
        return skuInstructionImageList;
    }

    public PromotionDetailBean getPromotionDetail() {
        return promotionDetail;
    }

    public PromotionDetailBean promotionDetail;

    public List<PromiseListBean> getPromiseList() {
        return promiseList;
    }

    public List<PriceRangeListBean> getSkuPriceRangeList() {
        return skuPriceRangeList;
    }

    /**
     * True only for oemType 2; codes 0 and 1 both give false.
     */
    public boolean isOemType() {
        return oemType == 2;//0-非oem , 1- 份量定制，2-自研品牌
    }

    /**
     * From here through getSpmQtSkuData, the IRowsBeanInfo methods return fixed values that ignore
     * the bean, except getShopCode, getSpmProductId and getSpmProductName, which read shopCode, id
     * and showName.
     */
    @NotNull
    @Override
    public String smallPurchaseLabelName() {
        return "";
    }

    @Override
    public int smallPurchaseLabelIndex() {
        return 0;
    }

    @Override
    public int getCombinationSelectedStatus() {
        return 0;
    }

    @Override
    public boolean isShopGoodsTab() {
        return false;
    }

    @Nullable
    @Override
    public ShopTabInfo getShopTabInfo() {
        return null;
    }

    @Nullable
    @Override
    public String getScmId() {
        return "";
    }

    @Override
    public boolean isSingleGroupPurchase() {
        return false;
    }

    @Override
    public boolean isGroupPurchase() {
        return false;
    }

    @Override
    public boolean isMultipleGroupPurchase() {
        return false;
    }

    @Override
    public boolean isReplenish() {
        return false;
    }

    @Override
    public boolean isCart() {
        return false;
    }

    @Override
    public boolean onOpSingleGoods() {
        return false;
    }

    @Override
    public boolean onOpGoods() {
        return false;
    }

    @Override
    public boolean isPayResult() {
        return false;
    }

    @Override
    public boolean isMainFrequently() {
        return false;
    }

    @Nullable
    @Override
    public GroupGoodsPlaceInfo getGroupGoodsPlaceInfo() {
        return null;
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public String getQtSpuData() {
        return null;
    }

    @Nullable
    @Override
    public OPRowsBeanInfo getOPRowsBeanInfo() {
        return null;
    }

    @Override
    public boolean isFromBottomPop() {
        return false;
    }

    @Nullable
    @Override
    public String getQtListData() {
        return null;
    }

    @Override
    public void setQtListData(@Nullable String value) {

    }

    @Override
    public boolean isNormalGoods() {
        return false;
    }

    @Nullable
    @Override
    public String getSearchRecPurchaseStrategyCode() {
        return "";
    }

    @Nullable
    @Override
    public String getSearchSortStrategyCode() {
        return "";
    }

    @Nullable
    @Override
    public String getListExpId() {
        return "";
    }

    @Nullable
    @Override
    public String getShopCode() {
        return shopCode;
    }

    @Override
    public long getSpmProductId() {
        // Widens the int id to long without change, e.g. 1024 becomes 1024L.
        return id;
    }

    @Nullable
    @Override
    public String getSpmProductName() {
        // Reports showName rather than productName, so it is null whenever showName was not set.
        return showName;
    }

    @Override
    public boolean isFromSmallPurchaseMore() {
        return false;
    }

    @Nullable
    @Override
    public String getSpmQtSkuData() {
        return null;
    }

    /**
     * True only when activityClassification is 1; codes 2 and 3 and the default 0 give false.
     */
    @Override
    public boolean isSmallPurchase() {
        return 1 == activityClassification;
    }

    /**
     * True whenever controlTitle has any text, whatever controlType holds; null or empty gives
     * false.
     */
    public boolean isControlUnShowPrice() {
        return !TextUtils.isEmpty(controlTitle);
    }


    /**
     * Stricter than isControlUnShowPrice: needs both a non-empty controlTitle and controlType 5,
     * so a title with controlType 2 gives false.
     */
    public boolean isControlGoods() {
        return !TextUtils.isEmpty(controlTitle) && controlType == 5;
    }

    /**
     * True when isGive is 1 or productType is 4, so productType 4 shows as a gift even with isGive
     * 0.
     */
    public boolean isShowGive() {
        return isGive == 1 || productType == 4;
    }

    /**
     * Checks only favoriteStatus for 1; favoriteFlag plays no part.
     */
    public boolean isFavoriteStatus() {
        return favoriteStatus == 1;
    }

    /**
     * True when markerUrl is neither null nor empty.
     */
    public boolean isMarkerUrl() {
        return !TextUtils.isEmpty(markerUrl);
    }

    public List<LabelIconBean> getFirstTagList() {
        return firstTagList;
    }

    public List<LabelIconBean> getCxTagList() {
        return cxTagList;
    }

    public String[] getVoucherTagList() {
        return voucherTagList;
    }
}
