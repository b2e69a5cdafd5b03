/*
 * Models one product row that Gson fills, that travels between Android components as a Parcelable,
 * and that several reporting and display interfaces read. Its main job is to turn price, activity
 * and control-sale fields into styled price text. Each getShowPrice* entry point first chooses
 * between the controlTitle text and a price. The price path calls generatePrefixStr, then a
 * generateGroupPrice overload, then an underline helper, all appending to one
 * SpannableStringBuilder, so each later step's span offsets depend on the text earlier steps left.
 * The price is picked from actPt, actSk, actPgby and finally fob in a fixed order, and
 * showPriceType and isGroupBookingRow classify the row from the same fields. Only part of the
 * state goes through the Parcel; none of the activity objects do.
 */
package com.valrifen.bean;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.calvaria.app.bean.AbstractMutiItemEntity;
import com.valrifen.R;
import com.valrifen.utils.CommonUtils;
import com.valrifen.xyyreport.page.payment.IPaymentSuiXinPinGoods;
import com.valrifen.xyyreport.paramsInfo.GroupGoodsPlaceInfo;
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo;
import com.valrifen.xyyreport.paramsInfo.OPRowsBeanInfo;
import com.valrifen.xyyreport.paramsInfo.ShopTabInfo;
import com.valrifen.xyyreport.spm.TrackData;

import app.util.ScreenUtils;
import app.analytics.BaseFlowData;

import java.util.List;
import java.util.Objects;

import app.goods.seckill.GoodsItemType;

import org.jetbrains.annotations.NotNull;

@Keep
public class RowsBean extends AbstractMutiItemEntity implements Parcelable, HomeProduct, IRowsBeanInfo, IPaymentSuiXinPinGoods {
    public static final int NO_SPELL_GROUP_STATUS = 2;
    /**
     * Compared against productCategoryScene by isChineseMedicineScene; no other value of that
     * field is named here.
     */
    public static final int PRODUCT_CATEGORY_SCENE_CHINESE_MEDICINE = 1;
    public static final int SPELL_GROUP_STATUS_ACTIVE = 1;
    public static final int SPELL_GROUP_STATUS_PRE_HOT = 0;

    public String qtSpuData;
    public String sdata;
    public String shopUrl;
    public String shopName;
    public String shopCode;  // 店铺码
    public String controlPurchaseButton;
    public String controlNotes;
    /**
     * Value 5 makes showPriceType return 2 even when controlTitle is also set, and makes the
     * four-argument getShowPriceStrNew build a price instead of showing controlTitle.
     */
    public int controlType; // 5 - 控销但显示价格
    /**
     * Non-empty makes showPriceType return -1 unless controlType is 5. The price builders that
     * test TextUtils.isEmpty(controlTitle) directly show this text in the color_ff982c color
     * whatever controlType is.
     */
    public String controlTitle; // 控销文案，非空时替代价格显示
    public int isControlAgreement;//是否签订协议
    public int rank;//商品位置
    public String directModule; //资源位来源
    public String activityPageId;
    public String oPSingleGoodsActName;//独享价活动名称
    public String opSingleGoodsActJumpUrl;//独享价页面链接
    public String  freeShippingText;//包邮文案
    /**
     *   下单页结算时需要传递的公用参数
     *    freightAmount 运费总金额
     *    acptUrl 协议链接
     */
    public String freightAmount;
    public String acptUrl;
    public int showAgree; // 是否需要展示协议复选框
    /**
     * generatePrefixStr may overwrite this field with an empty string. Once a price string has
     * been built, later reads can therefore see a different value than the one Gson set.
     */
    public String pricePrefix;//售价前缀
    public String masterStandardProductId;
    public String jumpUrl;
    public String sourceType; //来源
    public String buyedCountStr; // 已购数量
    public TagsWrapperBean tags;

    public String showPriceAfterDiscount;
    public TrackData trackData;

    public String listExpId; // 结果集合实验id
    public String scmId;

    public int favoriteStatus;//商品收藏状态 0：未收藏 1：已收藏
    public boolean isSingleCombinationPurchase;//单品组合购 true 开启， false 关闭
    public boolean isMultipleCombinationPurchase;//多品组合购 true 开启， false 关闭
    public int oftenBuyType;//常购分类type
    public int hasSimilarGoods;//是否有相似商品

    /**
     * Written first by writeToParcel and read first by the Parcel constructor, so it fixes the
     * start of the parcel layout.
     */
    public int spanSize;
    public int positionType;
    public String positionTypeName;

    public String nsid;//feeds流需要
    public int productType;
    public BaseFlowData rowsFlow;

    /*商品displayUI类型，活动主题页商品列表展示*/
    public static final int header0 = 1;
    public static final int header1 = 2;
    public static final int header2 = 3;
    public static final int header3 = 4;
    public static final int header4 = 5;
    public static final int header_41 = 41;
    public static final int header_42 = 42;
    public static final int content_11 = 11;
    public static final int content_12 = 12;
    public static final int content_13 = 13;
    public static final int content_21 = 21;
    public static final int content_22 = 22;
    public static final int content_31 = 31;
    public static final int content_32 = 32;
    public static final int content_43 = 43;
    public static final int content_44 = 44;

    public static final int CONTENT_11_SPAN_SIZE = 3;
    public static final int CONTENT_31_TEXT_SPAN_SIZE = 1;

    public String searchKeyword; //首页商品列表 点击需要上传
    public List<LabelIconBean> dataTagList;
    @Deprecated
    public String zhugeEventName; //诸葛埋点统计用

    @Deprecated
    private List<LabelIconBean> tagList;

    private String producer;

    private String showName;
    private String originalShowName;

    private String unitPrice;

    private String manufacturer;

    private String spec;

    /**
     * Compared directly with System.currentTimeMillis in isStart, so it is on the
     * epoch-millisecond scale. The default 0 makes isStart true.
     */
    private long seckillStartTime;

    /**
     * Status 2 or 4 makes isSoldOut true. Status 2 alone, together with an actPt whose
     * assembleStatus is 1, also selects the Compact item type in isGroupBookingRow.
     */
    private int status;

    private String retailPrice;

    /**
     * Last-resort price in getShowPrice and generateGroupPrice, base for the struck-through price
     * in generatePgbyUnderlinePrice, and the value reported by getProductPrice and
     * getJgProductPrice.
     */
    public double fob;

    public boolean isNormalGoods;

    public boolean canAddToCart;

    private int availableQty;

    private String imageUrl;

    /**
     * Gson fills this field from the JSON key levelPriceDTO rather than from the field name.
     */
    @SerializedName("levelPriceDTO")
    public RangePriceBean rangePriceBean;

    private int isControl;

    private boolean isPurchase;

    private String markerUrl;

    public int mediumPackageNum; // 阶梯价包装数

    public String productUnit; // 单位

    public int isSplit;//是否拆零

    private String isSplitTitle;

    private String mediumPackageTitle;

    private String grossMargin;

    private String uniformPrice; // 控销价格

    private String suggestPrice; // 建议零售价

    private String blackBGTextDes;

    private int priceType;

    private int agent;

    private int productNumber;

    private int isExpire;

    private String favoriterDiffPriceTag;

    private int businessType;

    private int signStatus;

    private boolean isOEM;

    private int agreementEffective;

    private String nearEffect;

    private String farEffect;

    private double reducePrice;

    private boolean gift;

    private String companyName;

    private int isThirdCompany;

    private String orgId;

    private String thirtyDaysAmount;

    private int IsUsableMedicalStr; //是否可以使用医保卡

    private boolean arrivalReminder;//true---到货提醒商品

    private int highGross;

    public String appUrl;//原生页面链接

    /**
     * Gson accepts qtSkuData, qt_sku_data or qtSkudata for this field and writes it back as
     * qtSkuData. getSpmQtSkuData returns this field, while getQtSkuData reads the value held in
     * qtData instead.
     */
    @SerializedName(alternate = {"qt_sku_data", "qtSkudata"}, value = "qtSkuData")
    public String qtSkuData;//策略数据

    @SerializedName(alternate = {"qt_list_data", "qtListdata"}, value = "qtListData")
    public String qtListData;//策略数据

    public boolean isVirtualSupplier;//虚拟商家

    public boolean needUploadQualification;//true时控销需上传资质

    public PGBYItemBean actPgby;

    public SeckillBean actSk;
    /**
     * Filled from the lowercase key actpt, while actPt below is filled from actPt. Only actPt
     * drives the price and item-type logic in this class.
     */
    @SerializedName("actpt")
    public ActPtBean shopListActPt;
    public ActPtBean actPt;

    public ActSuiXinPin actSuiXinPin;

    private ActivityTagBean activityTag;

    @SerializedName("pid")
    public String pId;

    public String deliveryDelayExpectedShipTimeStr;
    public String deliveryDelayReasonText;

    public int enterProductDetailIsShowRecPurchase;
    public int enterProductDetailShowRecPurchaseType;

    public String suggestPriceStr;
    public boolean useSearchProductOPPriceStyle;//是否使用搜索列表产品的op价格样式
    public String smallBuyFreeShippingAmount;
    //活动类型，1 为小额采购
    public int activityClassification;

    private List<PriceRangeListBean> skuPriceRangeList; //商品混合价格列表

    public String smallPurchaseLabelName;//小额采购标签名称
    public int smallPurchaseLabelIndex;//小额采购标签索引

    public String promoTag;//为您精选，热门新品等标签

    //搜索策略标签
    public String searchSortStrategyCode;
    public String searchRecPurchaseStrategyCode;

    public String productActivityType;

    @Override
    public boolean isSmallPurchase() {
        return 1 == activityClassification;
    }

    /**
     * Gson reads this from either id or skuId. It is the identity used by equals, hashCode and
     * every product-id getter.
     */
    @SerializedName(alternate = "skuId", value = "id")
    private long id;

    private int operationRank; // 运营排名
    private int subRank; // 二级排名
    public String operationExhibitionId; // 展位ID
    private String operationCustomerGroupId; // 展位所在人群ID

    @Nullable
    @Override
    public GroupGoodsPlaceInfo getGroupGoodsPlaceInfo() {
        // A new info object is built on every call from the current field values, so later changes
        // to rank or the operation fields are not seen by objects already returned.
        return new GroupGoodsPlaceInfo(rank, subRank, operationCustomerGroupId, operationExhibitionId);
    }

    @Nullable
    @Override
    public OPRowsBeanInfo getOPRowsBeanInfo() {
        // Shares rank, operationCustomerGroupId and operationExhibitionId with
        // getGroupGoodsPlaceInfo but carries operationRank where that one carries subRank.
        return new OPRowsBeanInfo(rank, operationRank, operationCustomerGroupId, operationExhibitionId);
    }

    public boolean isFavoriteStatus() {
        // Only the value 1 counts as favorited; 0, 2 or any other value returns false.
        return favoriteStatus == 1;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public String getSuggestPrice() {
        return suggestPrice;
    }

    public boolean isArrivalReminder() {
        return arrivalReminder;
    }

    public void setArrivalReminder(boolean arrivalReminder) {
        this.arrivalReminder = arrivalReminder;
    }

    public int getHighGross() {
        return highGross;
    }

    public void setHighGross(int highGross) {
        this.highGross = highGross;
    }

    public int getProductCategoryScene() {

        return productCategoryScene;
    }

    public void setProductCategoryScene(int productCategoryScene) {
        this.productCategoryScene = productCategoryScene;
    }
    //是否中药材场景
    public boolean isChineseMedicineScene() {
        // True only when productCategoryScene equals PRODUCT_CATEGORY_SCENE_CHINESE_MEDICINE (1);
        // the default 0 gives false.
        return productCategoryScene == PRODUCT_CATEGORY_SCENE_CHINESE_MEDICINE;
    }
    private int productCategoryScene;

    public int getIsUsableMedicalStr() {
        return IsUsableMedicalStr;
    }

    public void setIsUsableMedicalStr(int usableMedicalStr) {
        IsUsableMedicalStr = usableMedicalStr;
    }

    public boolean getIsExpire() {
        // Returns true for every isExpire value except 1, so the default 0 gives true and 1 gives
        // false.
        return isExpire != 1;
    }

    public String getThirtyDaysAmount() {
        return thirtyDaysAmount;
    }

    public void setThirtyDaysAmount(String thirtyDaysAmount) {
        this.thirtyDaysAmount = thirtyDaysAmount;
    }

    public int getIsThirdCompany() {
        return isThirdCompany;
    }

    public void setIsThirdCompany(int isThirdCompany) {
        this.isThirdCompany = isThirdCompany;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public boolean isPurchase() {
        return isPurchase;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @Override
    public boolean isGift() {
        return gift;
    }

    public double getReducePrice() {
        return reducePrice;
    }

    public void setReducePrice(double reducePrice) {
        this.reducePrice = reducePrice;
    }

    public boolean isReducePrice() {
        // Strictly greater than zero: a reducePrice of 0 or a negative value both report no
        // reduction.
        return reducePrice > 0;
    }

    public int getAgreementEffective() {
        return agreementEffective;
    }

    public void setAgreementEffective(int agreementEffective) {
        this.agreementEffective = agreementEffective;
    }

    public String getNearEffect() {
        return nearEffect;
    }

    public void setNearEffect(String nearEffect) {
        this.nearEffect = nearEffect;
    }

    public String getFarEffect() {
        return farEffect;
    }

    public void setFarEffect(String farEffect) {
        this.farEffect = farEffect;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getFavoriterDiffPriceTag() {
        return favoriterDiffPriceTag;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public int getAgent() {
        return agent;
    }

    public int getPriceType() {
        return priceType;
    }

    public boolean getIsOEM() {
        return isOEM;
    }

    public void setIsOEM(boolean isOEM) {
        this.isOEM = isOEM;
    }

    @Override
    public String getBlackBGTextDes() {
        return blackBGTextDes;
    }

    @Override
    public String getOldPrice() {
        // String concatenation means a null retailPrice yields the four-character text null rather
        // than null.
        return getRetailPrice() + "";
    }

    public int getIsControl() {
        return isControl;
    }

    @Override
    public boolean isMainFrequently() {
        return isMainFrequentlyGoods;
    }

    @NonNull
    @Override
    public int getCombinationSelectedStatus() {
        // Returns a constant 0 whatever the row's combination flags are.
        return 0;
    }

    public int getIsSplit() {
        return isSplit;
    }

    public String getMediumPackageTitle() {
        return mediumPackageTitle;
    }

    public String getGrossMargin() {
        return grossMargin;
    }

    public boolean isMarkerUrl() {
        // True for any non-null, non-empty markerUrl; getMarkerUrl turns the other cases into an
        // empty string.
        return !TextUtils.isEmpty(markerUrl);
    }

    public int getStepNum() {
        return mediumPackageNum;
    }

    public List<PriceRangeListBean> getSkuPriceRangeList() {
        return skuPriceRangeList;
    }

    public ActivityTagBean getActivityTag() {
        return activityTag;
    }

    public void setActivityTag(ActivityTagBean activityTag) {
        this.activityTag = activityTag;
    }

    public boolean isCanAddToCart() {
        return canAddToCart;
    }

    public void setCanAddToCart(boolean canAddToCart) {
        this.canAddToCart = canAddToCart;
    }

    public boolean showAdditinalPurchase() {
        // Both flags must match. With the first flag at 1, type 2 selects this method and type 1
        // selects showGroupPurchase, so the two never return true together.
        return enterProductDetailIsShowRecPurchase == 1 && enterProductDetailShowRecPurchaseType == 2;
    }

    public boolean showGroupPurchase() {
        return enterProductDetailIsShowRecPurchase == 1 && enterProductDetailShowRecPurchaseType == 1;
    }


    // 到手价采购 专用 格式化标签字符串以丰富显示画面的可能性
    public SpannableStringBuilder getShowPriceStr() {
        // Same as getShowPriceStr(true): the underline helper is allowed to append the
        // struck-through retail price.
        return getShowPriceStr(true);
    }

    // 到手价采购 专用 格式化标签字符串以丰富显示画面的可能性
    public SpannableStringBuilder getShowPriceStrNew(boolean isShowUnderLine) {
        // Passes isNewLine false, so any struck-through price follows the main price on the same
        // line after a space.
        return getShowPriceStrNew(isShowUnderLine, false);
    }

    // 一图系列价格显示，需上传资质时不显示控销文案
    public SpannableStringBuilder getShowPriceStrNewForOnePic(boolean isShowUnderLine) {
        // Unlike getShowPriceStrNew, controlTitle is skipped when needUploadQualification is true,
        // and the row falls through to the price path even though controlTitle is set.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(controlTitle) && !needUploadQualification) {
            spannable.append(controlTitle);
            spannable.setSpan(new ForegroundColorSpan(ScreenUtils.getColor(R.color.color_ff982c)), 0, spannable.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            generateGroupPrice(spannable, generatePrefixStr(spannable));
            if (actPt == null && actPgby == null) {
                generateUnderlinePrice(spannable, isShowUnderLine);
            }
        }
        return spannable;
    }

    // 到手价采购 专用 格式化标签字符串以丰富显示画面的可能性
    public SpannableStringBuilder getShowPgbyPriceStrNew(boolean isShowUnderLine) {
        // Builds text only from actPgby: a ¥ sign, the actPgby price, then fob struck through when
        // it is higher. If actPgby or its price is null, the result is just the ¥ sign.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(controlTitle)) {
            spannable.append(controlTitle);
            spannable.setSpan(new ForegroundColorSpan(ScreenUtils.getColor(R.color.color_ff982c)), 0, spannable.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The ¥ sign is sized from bigPriceEndTextSize when that is non-zero, else 11. Its
            // length of 1 is where generatePgbyPrice starts its integer-size span.
            SpannableStringBuilder span = new SpannableStringBuilder("¥");
            span.setSpan(new AbsoluteSizeSpan(getBigPriceEndTextSize(11), true), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.append(span);
            generatePgbyPrice(spannable, span);
            generatePgbyUnderlinePrice(spannable, isShowUnderLine);
        }
        return spannable;
    }

    // 到手价采购 专用 格式化标签字符串以丰富显示画面的可能性
    public SpannableStringBuilder getShowPgbyPriceStrNewNoUnderline(boolean isShowUnderLine) {
        // Same as getShowPgbyPriceStrNew without the struck-through fob; the isShowUnderLine
        // argument is not read here.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(controlTitle)) {
            spannable.append(controlTitle);
            spannable.setSpan(new ForegroundColorSpan(ScreenUtils.getColor(R.color.color_ff982c)), 0, spannable.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            SpannableStringBuilder span = new SpannableStringBuilder("¥");
            span.setSpan(new AbsoluteSizeSpan(getBigPriceEndTextSize(11), true), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.append(span);
            generatePgbyPrice(spannable, span);
        }
        return spannable;
    }

    // 到手价采购 专用 强制显示到手价
    public double getShowPrice() {
        // Uses the same priority as generateGroupPrice: an actPt with assembleStatus 1, then an
        // actSk with status 1, then an actPt with assembleStatus 0 when showPriceType is 0, then
        // the actPgby price, then fob. Unlike generateGroupPrice it ignores
        // limitFullDiscountActInfo and the step-price branch.
        if (actPt != null && actPt.assembleStatus == 1) {
            return actPt.assemblePrice;
        } else if (actSk != null && actSk.status == 1) {
            return actSk.skPrice;
        } else if (actPt != null && (actPt.assembleStatus == 0 && showPriceType() == 0)) {
            return actPt.assemblePrice;
        } else if (actPgby != null && actPgby.getAssemblePrice() != null) {
            return actPgby.getAssemblePrice();
        } else {
            return fob;
        }
    }

    // 到手价采购 专用 格式化标签字符串以丰富显示画面的可能性
    public SpannableStringBuilder getShowPriceStrNoPrefix() {
        // Removes pricePrefix from the start of the text. For example, with pricePrefix AB and
        // text AB ¥12.50, the first two characters go and ¥12.50 is left with its leading space.
        // If generatePrefixStr has just blanked pricePrefix, nothing is removed.
        SpannableStringBuilder spannable = getShowPriceStr(true);
        if (spannable != null && !TextUtils.isEmpty(pricePrefix) && spannable.toString().startsWith(pricePrefix)) {
            spannable.replace(0, pricePrefix.length(), "");
        }
        return spannable;
    }

    // 到手价采购 专用 格式化标签字符串以丰富显示画面的可能性
    public SpannableStringBuilder getShowPriceStr(boolean isShowUnderLine) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // showPriceType 2 (controlType 5) shares the price branch with showPriceType 0.
        switch (showPriceType()) {
            case 0:
            case 2:
                generateGroupPrice(spannable, generatePrefixStr(spannable));
                generateUnderlinePrice(spannable, isShowUnderLine);
                break;
            case -1:
                // Case -1 only occurs when controlTitle is non-empty, so the whole text is the
                // control message in the color_ff982c color.
                spannable.append(controlTitle);
                spannable.setSpan(new ForegroundColorSpan(ScreenUtils.getColor(R.color.color_ff982c)), 0, spannable.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannable;
        }
        return spannable;
    }
    //控销但显示价格
    public boolean isNoAgreeAndShowPrice() {
        // Depends only on controlType; isControlGoods additionally requires a non-empty
        // controlTitle.
        return controlType == 5;
    }
    //控销商品
    public boolean isControlGoods() {
        return isControlTitle() && controlType ==5;
    }
    //isNewLine 为 true 时划线价换行显示
    public SpannableStringBuilder getShowPriceStrNew(boolean isShowUnderLine, boolean isNewLine) {
        // A non-empty controlTitle wins here regardless of controlType. The struck-through price
        // is only added when neither actPt nor actPgby is set, and isNewLine moves it to a new
        // line.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(controlTitle)) {
            spannable.append(controlTitle);
            spannable.setSpan(new ForegroundColorSpan(ScreenUtils.getColor(R.color.color_ff982c)), 0, spannable.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String prefixStr = generatePrefixStr(spannable);
            generateGroupPrice(spannable, prefixStr);
            // 活动商品不显示划线价
            if (actPt == null && actPgby == null) {
                generateUnderlinePrice(spannable, isShowUnderLine, isNewLine);
            }
        }
        return spannable;
    }

    /***
     * 这个是为了区分开来大图，搜索结果上面，而不影响别的地方使用。
     * @param isShowUnderLine
     * @param newLine  true 时生成带前缀文案的价格前缀
     * @param bigPriceTextSize
     * @param bigPriceEndTextSize
     * @return
     */
    public SpannableStringBuilder getShowPriceStrNew(boolean isShowUnderLine, boolean newLine, int bigPriceTextSize,
            int bigPriceEndTextSize) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // controlType 5 takes the price path before controlTitle is checked, so such a row shows a
        // price here even if it also has control text.
        if (controlType == 5) {
            String prefixStr;
            if (newLine) {
                prefixStr= generatePrefixStr(spannable);
            } else {
                // Without newLine the prefix is a fixed space plus ¥, sized with the raw
                // bigPriceTextSize argument. The returned string's length of 2 is where
                // generateGroupPrice starts sizing the digits.
                prefixStr = " ¥";
                spannable.append(prefixStr);
                spannable.setSpan(new AbsoluteSizeSpan(bigPriceTextSize, true), 0, prefixStr.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            generateGroupPrice(spannable, prefixStr, bigPriceTextSize, bigPriceEndTextSize);
            if (actPt == null && actPgby == null) {
                generateUnderlinePrice(spannable, isShowUnderLine);
            }
            return spannable;
        }

        if (!TextUtils.isEmpty(controlTitle)) {
            spannable.append(controlTitle);
            spannable.setSpan(new ForegroundColorSpan(ScreenUtils.getColor(R.color.color_ff982c)), 0, spannable.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String prefixStr;
            if (newLine) {
                prefixStr= generatePrefixStr(spannable);
            } else {
                prefixStr = " ¥";
                spannable.append(prefixStr);
                spannable.setSpan(new AbsoluteSizeSpan(bigPriceTextSize, true), 0, prefixStr.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            generateGroupPrice(spannable, prefixStr, bigPriceTextSize, bigPriceEndTextSize);
            // 活动商品不显示划线价
            if (actPt == null && actPgby == null) {
                generateUnderlinePrice(spannable, isShowUnderLine);
            }
        }
        return spannable;
    }


    public int getBigPriceTextSize(int defSize) {
        // A non-zero bigPriceTextSize field overrides the caller's default. For example, a field
        // of 0 with default 16 gives 16, and a field of 18 gives 18.
        return bigPriceTextSize != 0 ? bigPriceTextSize : defSize;
    }

    public int getBigPriceEndTextSize(int defSize) {
        // Same rule for the smaller text: the field wins when non-zero, else defSize is used.
        return bigPriceEndTextSize != 0 ? bigPriceEndTextSize : defSize;
    }

    /**
     * 用于首页大图商品样式一口（采购）价和起订价统一size
     * @param defSize
     * @return
     */
    private int getOpUnifiedPriceIntSize(int defSize) {
        // With useSearchProductOPPriceStyle set, the integer part of the price is fixed at 20 and
        // both the default and bigPriceTextSize are ignored.
        return useOpUnifiedPriceSize() ? 20 : getBigPriceTextSize(defSize);
    }

    /**
     * 用于首页大图商品样式一口（采购）价和起订价统一size
     * @param defSize
     * @return
     */
    private int getOpUnifiedPricePrefixSize(int defSize) {
        // The OP style fixes the prefix size at 13; otherwise bigPriceEndTextSize or defSize is
        // used.
        return useOpUnifiedPriceSize() ? 13 : getBigPriceEndTextSize(defSize);
    }

    /**
     * 用于首页大图商品样式一口（采购）价和起订价统一size
     * @param defSize
     * @return
     */
    private int getOpUnifiedPriceDecimalSize(int defSize) {
        // The OP style fixes the decimal part at 16; otherwise bigPriceEndTextSize or defSize is
        // used.
        return useOpUnifiedPriceSize() ? 16 : getBigPriceEndTextSize(defSize);
    }

    /**
     * 用于首页大图商品样式一口（采购）价和起订价统一size
     * 是否使用op价格统一样式
     */
    private boolean useOpUnifiedPriceSize() {
        return useSearchProductOPPriceStyle;
    }

    /**
     * 生成划线价
     *
     * @param spannable
     * @param isShowUnderLine
     */
    private void generateUnderlinePrice(SpannableStringBuilder spannable, boolean isShowUnderLine) {
        // Defaults isNewLine to false, so the struck-through price follows after a space.
        generateUnderlinePrice(spannable, isShowUnderLine, false);
    }

    //生成价格后的划线价
    private void generateUnderlinePrice(SpannableStringBuilder spannable, boolean isShowUnderLine, boolean isNewLine) {
        // 阶梯价拼团或秒杀时显示
        if ((actPt != null && (actPt.assembleStatus == 1) && actPt.getStepPriceStatus() == 2) ||
                (actSk != null && isShowUnderLine)
                ) {
            // Runs only when an actPt with assembleStatus 1 has getStepPriceStatus 2, or when any
            // actSk is present and isShowUnderLine is true; the actSk status is not checked. It
            // appends a space or newline, a ¥ sign, then the formatted retailPrice.
            spannable.append(isNewLine ? "\n¥" : " ¥");
            spannable.append(CommonUtils.formatPriceString(retailPrice));
            // The offset points at the ¥ sign, so the separator stays unstyled. For example, with
            // text ¥12.50 (6 characters), appending space ¥ makes 8 and appending 15.00 makes 13;
            // 13 - 5 - 1 = 7, which is the index of that ¥.
            int len = spannable.length() - CommonUtils.formatPriceString(retailPrice).length() - 1;
            spannable.setSpan(new StyleSpan(Typeface.NORMAL), len, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StrikethroughSpan(), len, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new AbsoluteSizeSpan(11, true), len,
                    spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(ScreenUtils.getColor(R.color.color_676773)), len, spannable.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /***
     * 这个是为了区分开来大图，搜索结果上面，而不影响别的地方使用。
     * @param spannable
     */
    private void generatePgbyPrice(SpannableStringBuilder spannable, SpannableStringBuilder span) {
        // Nothing is appended without actPgby or its price, so the callers' output is then only
        // the leading ¥ sign.
        if (actPgby == null) {
            return;
        }
        if (actPgby.getAssemblePrice() == null) {
            return;
        }
        // Integer and decimal sizes come from getOpUnifiedPriceIntSize(16) and
        // getOpUnifiedPriceDecimalSize(11), which honour the OP style and the big-size fields.
        spannable.append(CommonUtils.formatPrice(actPgby.getAssemblePrice()));
        // 大图规划 统一格式
        int intTextSize = getOpUnifiedPriceIntSize(16);
        int endTextSize = getOpUnifiedPriceDecimalSize(11);
        // The integer span runs from the end of the ¥ sign to two characters before the end; the
        // last two characters take the decimal size. If the formatted price were 8.80, then in
        // ¥8.80 the characters 8. would be large and 80 small.
        spannable.setSpan(new AbsoluteSizeSpan(intTextSize, true), span.length(), spannable.length() - 2,
                     Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(endTextSize, true), spannable.length() - 2, spannable.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }



    /***
     * 这个是为了区分开来大图，搜索结果上面，而不影响别的地方使用。
     * @param spannable
     */
    private void generatePgbyUnderlinePrice(SpannableStringBuilder spannable, boolean isShowUnderLine) {
        try {
            // Only strikes fob when actPgby's price is strictly lower than fob; equal prices add
            // nothing.
            if (actPgby != null && isShowUnderLine
                    && actPgby.getAssemblePrice() != null && actPgby.getAssemblePrice() < fob) {

                spannable.append(" ¥");
                spannable.append(CommonUtils.formatPrice(fob));

                // Each span starts at the appended ¥ sign, one character before the formatted fob,
                // leaving the separating space unstyled. The formatted length is recomputed for
                // each span and is assumed to match what was appended.
                spannable.setSpan(new StyleSpan(Typeface.NORMAL),
                        spannable.length() - CommonUtils.formatPrice(fob).length() - 1,
                        spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StrikethroughSpan(),
                        spannable.length() - CommonUtils.formatPrice(fob).length() - 1,
                        spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannable.setSpan(new AbsoluteSizeSpan(11, true),
                        spannable.length() - CommonUtils.formatPrice(fob).length() - 1,
                        spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannable.setSpan(new ForegroundColorSpan(ScreenUtils.getColor(R.color.color_676773)),
                        spannable.length() - CommonUtils.formatPrice(fob).length() - 1,
                        spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // Any exception while building the struck-through price is printed and swallowed, and
            // the text keeps whatever was already appended.
            e.printStackTrace();
        }
    }

    //生成根据活动情况显示的价格
    private void generateGroupPrice(SpannableStringBuilder spannable, String prefixStr) {
        // A null builder returns silently. Every caller in this class passes a new builder that
        // generatePrefixStr has already filled with the prefix.
        if (spannable == null) {
            return;
        }
        // 拼团、秒杀、批购包邮或原价
        if (actPt != null
                && (actPt.assembleStatus == 1)) {
            // With step pricing (status 1), the row shows actPt's minimum SKU price followed by
            // the 起 suffix and returns early, skipping the shared sizing at the end.
            if (actPt.getStepPriceStatus() == 1) {
                // If getMinSkuPrice is empty, nothing is appended and the text stays as only the
                // prefix.
                if (!TextUtils.isEmpty(actPt.getMinSkuPrice()) && prefixStr != null) {
                    spannable.append(CommonUtils.formatPriceString(actPt.getMinSkuPrice()));
                    int intTextSize = getOpUnifiedPriceIntSize(16);
                    int endTextSize = getOpUnifiedPriceDecimalSize(11);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2121")), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The #FF2121 color covers everything from 0, prefix included. For example,
                    // with prefix ¥ and price 9.90, the text ¥9.90 gets digits 9. at the integer
                    // size and 90 at the decimal size, then 起 at 11.
                    spannable.setSpan(new AbsoluteSizeSpan(intTextSize, true),
                            prefixStr.length(),
                            spannable.length() - 2,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new AbsoluteSizeSpan(endTextSize, true), spannable.length() - 2, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("起");
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(11, true),0, 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.append(spannableStringBuilder);
                }
                return;
            } else if (limitFullDiscountActInfo != null && limitFullDiscountActInfo.getLimitFullDiscount() != null) {
                // An active actPt with a limitFullDiscountActInfo price shows that price instead
                // of assemblePrice. This branch exists only in the two-argument overload.
                spannable.append(CommonUtils.formatPrice(limitFullDiscountActInfo.getLimitFullDiscount()));
            } else {
                spannable.append(CommonUtils.formatPrice(actPt.assemblePrice));
            }
        } else if (actSk != null && actSk.status == 1) {
            // actSk only counts here when its status is 1; an actSk with any other status falls
            // through to the later branches.
            spannable.append(CommonUtils.formatPrice(actSk.skPrice));
        } else if (actPt != null && (actPt.assembleStatus == 0 && showPriceType() == 0)) {
            // When actPt's assembleStatus is 0 and preheatShowPrice is 0, a question mark replaces
            // the price. It is sized as an integer and the method returns before the two-character
            // decimal span, which would not fit a one-character value.
            if (actPt.preheatShowPrice == 0) {
                spannable.append("?");
                int intTextSize = getOpUnifiedPriceIntSize(16);
                spannable.setSpan(new AbsoluteSizeSpan(intTextSize, true), prefixStr.length(),
                        spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return;
            } else {
                spannable.append(CommonUtils.formatPrice(actPt.assemblePrice));
            }

        } else if (actPgby != null && actPgby.getAssemblePrice() != null) {
            // actPgby is only used when none of the actPt or actSk conditions above matched.
            spannable.append(CommonUtils.formatPrice(actPgby.getAssemblePrice()));
        } else {
            // Last fallback: the plain fob price.
            spannable.append(CommonUtils.formatPrice(fob));
        }

        int intTextSize = getOpUnifiedPriceIntSize(16);
        int endTextSize = getOpUnifiedPriceDecimalSize(11);
        // Shared sizing for every branch that did not return early. The digits after prefixStr get
        // the integer size and the last two characters the decimal size. For example, with prefix
        // AB and price 12.50, AB ¥12.50 has int span 4 to 7 and decimal span 7 to 9.
        spannable.setSpan(new AbsoluteSizeSpan(intTextSize, true), prefixStr.length(),
                spannable.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(endTextSize, true), spannable.length() - 2, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Follows the same branch order as the two-argument overload but without the
     * limitFullDiscountActInfo branch and without the question-mark preheat case. It takes its
     * sizes from the arguments, which the non-zero size fields or the OP style override.
     */
    private void generateGroupPrice(SpannableStringBuilder spannable, String prefixStr, int bigPriceTextSize,
            int bigPriceEndTextSize) {
        if (spannable == null) {
            return;
        }
        // Computed before branching, so every branch shares them. The OP style gives 20 and 16;
        // otherwise a non-zero field wins over the argument.
        int intTextSize = useOpUnifiedPriceSize() ? 20 : getBigPriceTextSize(bigPriceTextSize);
        int endTextSize = useOpUnifiedPriceSize() ? 16 : getBigPriceEndTextSize(bigPriceEndTextSize);
        // 拼团、秒杀、批购包邮或原价
        if (actPt != null
                && (actPt.assembleStatus == 1)) {
            if (actPt.getStepPriceStatus() == 1) {
                if (!TextUtils.isEmpty(actPt.getMinSkuPrice()) && prefixStr != null) {
                    spannable.append(CommonUtils.formatPriceString(actPt.getMinSkuPrice()));
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2121")), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new AbsoluteSizeSpan(intTextSize, true),
                            prefixStr.length(),
                            spannable.length() - 2,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new AbsoluteSizeSpan(endTextSize, true), spannable.length() - 2, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("起");
                    // The 起 suffix uses the raw bigPriceTextSize argument, not the overridden
                    // intTextSize used for the digits.
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(bigPriceTextSize, true),0, 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.append(spannableStringBuilder);
                }
                return;
            } else {
                // An active actPt without step pricing shows assemblePrice directly.
                spannable.append(CommonUtils.formatPrice(actPt.assemblePrice));
            }
        } else if (actSk != null && actSk.status == 1) {
            spannable.append(CommonUtils.formatPrice(actSk.skPrice));
        } else if (actPt != null && (actPt.assembleStatus == 0 && showPriceType() == 0)) {
            spannable.append(CommonUtils.formatPrice(actPt.assemblePrice));
        } else if (actPgby != null && actPgby.getAssemblePrice() != null) {
            spannable.append(CommonUtils.formatPrice(actPgby.getAssemblePrice()));
        } else {
            spannable.append(CommonUtils.formatPrice(fob));
        }

        spannable.setSpan(new AbsoluteSizeSpan(intTextSize, true), prefixStr.length(),
                spannable.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(endTextSize, true), spannable.length() - 2, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }


    @NotNull
    private String generatePrefixStr(SpannableStringBuilder spannable) {
        String prefixStr;
        // A prefix equal to this literal is blanked on the field itself, not only for this call.
        // It stays empty for every later call and for getShowPriceStrNoPrefix.
        if (Objects.equals(pricePrefix, "拼团价")) { // 拼团价不显示前缀
            pricePrefix = "";
        }
        // The prefix text gets a normal style span over everything appended so far and the
        // color_ff2121 color over the prefix characters only.
        if (!TextUtils.isEmpty(pricePrefix)) {
            prefixStr = pricePrefix + " ¥";
            spannable.append(pricePrefix);
            spannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannable.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ScreenUtils.getColor(R.color.color_ff2121)), 0, pricePrefix.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            prefixStr = " ¥";
        }
        // The space and ¥ sign are always appended, so the returned prefixStr length equals the
        // characters added. This holds only because every caller passes an empty builder.
        spannable.append(" ¥");
        int prefixPriceSize = getOpUnifiedPricePrefixSize(11);
        // The prefix size covers the whole prefix from 0. For example, prefix AB gives AB ¥ with
        // length 4, and generateGroupPrice starts its digit span at 4.
        spannable.setSpan(new AbsoluteSizeSpan(prefixPriceSize, true), 0, prefixStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return prefixStr;
    }






    public boolean isFreeShippingFlag() {
        return freeShippingFlag;
    }

    public void setFreeShippingFlag(boolean freeShippingFlag) {
        this.freeShippingFlag = freeShippingFlag;
    }

    public String getFreeShippingText() {
        return freeShippingText;
    }

    public void setFreeShippingText(String freeShippingText) {
        this.freeShippingText = freeShippingText;
    }

    public boolean freeShippingFlag;//是否包邮


    //显示展示价的2种场景
    public boolean isShowPriceType() {
        // False only for showPriceType -1, which means a non-empty controlTitle with a controlType
        // other than 5.
        return (showPriceType() == 0 || showPriceType()==2);
    }

    // -1 显示控销文案，0 显示价格，2 控销显示价格
    public int showPriceType() {
        // Starts from -1 for a non-empty controlTitle and 0 otherwise; controlType 5 then
        // overrides either to 2. For example, controlTitle set with controlType 5 gives 2.
        int showPriceType = isControlTitle() ? -1 : 0;
        //控销商品需要单独显示控销价格
        if (controlType == 5) {
            showPriceType = 2;
        }
        return showPriceType;
    }

    public GoodsItemType isGroupBookingRow() {
        GoodsItemType itemType;
        // Checked in order and the first match wins. Every branch except Normal also needs
        // isShowPriceType, so a row showing control text always gets Normal.
        if (actPt != null && actPt.assembleStatus == 1 &&
                status == 2 && isShowPriceType()) {
            // 售罄
            itemType = new GoodsItemType.Compact();
        } else if (actPt != null && actPt.assembleStatus == 1 &&
                actPt.surplusTime * 1000L > System.currentTimeMillis() - actPt.responseLocalTime && isShowPriceType()) {
            // An active actPt counts as GroupBuy while surplusTime times 1000 exceeds
            // currentTimeMillis minus responseLocalTime. For example, surplusTime 60 against a
            // difference of 30000 gives 60000 > 30000. Once that fails, an active actPt falls
            // through to the actSk, actPgby and Normal checks.
            itemType = new GoodsItemType.GroupBuy();
        } else if (actPt != null && (actPt.assembleStatus == 0) && isShowPriceType()) {
            itemType = new GoodsItemType.GroupBuySimple();
        } else if (actSk != null && isShowPriceType()) {
            itemType = new GoodsItemType.Seckill();
        } else if (actPgby != null && isShowPriceType()) {
            itemType = new GoodsItemType.Promotion();
        } else {
            // Reached when no activity object matched or control text is shown.
            itemType = new GoodsItemType.Normal();
        }
        return itemType;
    }

    public String getShowSuggestOrGrossMargin() {
        String result = "";
        // Both texts need grossMargin. When suggestPrice and uniformPrice are both set, the
        // uniformPrice branch runs second and its text replaces the first; with neither set the
        // result is empty.
        if (!TextUtils.isEmpty(suggestPrice) && !TextUtils.isEmpty(grossMargin)) {
            result = "零售价" + "¥" + suggestPrice + " " + "毛利率" + grossMargin;
        }
        if (!TextUtils.isEmpty(uniformPrice) && !TextUtils.isEmpty(grossMargin)) {
            result = "控销价" + "¥" + uniformPrice + " " + "毛利率" + grossMargin;
        }
        return result;
    }

    public String getShowSuggestOrGrossMargin2() {
        String result = "";
        // Same selection as getShowSuggestOrGrossMargin; only the separator between price and
        // margin differs.
        if (!TextUtils.isEmpty(suggestPrice) && !TextUtils.isEmpty(grossMargin)) {
            result = "零售价" + "¥" + suggestPrice + " |  " + "毛利率" + grossMargin;
        }
        if (!TextUtils.isEmpty(uniformPrice) && !TextUtils.isEmpty(grossMargin)) {
            result = "控销价" + "¥" + uniformPrice + " |  " + "毛利率" + grossMargin;
        }
        return result;
    }

    public String getUniformPrice() {
        return uniformPrice;
    }

    @Override
    public String getMarkerUrl() {
        // Never returns null: a null or empty markerUrl becomes an empty string.
        if (TextUtils.isEmpty(markerUrl)) {
            return "";
        }
        return markerUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProducer() {
        return producer;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /** Product type as the JG report sends it. */
    public String getJgProductType() {
        // productType converted to its decimal text, so the default 0 reports as 0.
        return String.valueOf(productType);
    }

    /** Present price as the JG report sends it. */
    public double getJgProductPrice() {
        // Reports fob, not the activity price chosen by getShowPrice.
        return getFob();
    }

    public String getOriginalShowName() {
        return originalShowName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    @Override
    public boolean isStart() {
        // True once the current time reaches seckillStartTime, including when the field is left at
        // 0.
        if (System.currentTimeMillis() >= seckillStartTime) {
            return true;
        }
        return false;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean isSoldOut() {
        // Only status values 2 and 4 count as sold out.
        if (getStatus() == 2 || getStatus() == 4) {
            return true;
        } else {
            return false;
        }
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public double getFob() {
        return fob;
    }

    public int getAvailableQty() {
        return availableQty;
    }

    @Override
    public boolean isReplenish() {
        return mIsReplenish;
    }
    @Override
    public boolean isSingleGroupPurchase() {
        return isSingleCombinationPurchase;
    }
    @Override
    public boolean isMultipleGroupPurchase() {
        return isMultipleCombinationPurchase;
    }
    @Override
    public boolean isGroupPurchase() {
        // True if either the single or the multiple combination flag is set.
        return isSingleCombinationPurchase || isMultipleCombinationPurchase;
    }
    @Override
    public boolean isNormalGoods(){
        return isNormalGoods;
    }

    public void setAvailableQty(int availableQty) {
        this.availableQty = availableQty;
    }

    public long getId() {
        return id;
    }

    /**
     * setSkuId keeps the full long value, while setId widens an int argument into the same id
     * field.
     */
    public void setSkuId(long skuId) {
        this.id = skuId;
    }

    public void setId(int id) {
        this.id = id;
    }


    public List<LabelIconBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<LabelIconBean> tagList) {
        this.tagList = tagList;
    }

    public boolean isOPSingleGoods = false;//true --独享活动商品
    public boolean isOpGoods = false;//true --运营商品
    public boolean isControlTitle() {
        // Backs showPriceType and isControlGoods; null and empty strings count as no control
        // title.
        return !TextUtils.isEmpty(controlTitle);
    }

    public String operationId;

    public int reloadTag = 0;

    public boolean mIsFromSmallPurchaseMore = false;
    public boolean mIsFromBottomPop = false;

    public boolean isFromSpurchase = false;  // 是否来自特采

    /**
     * Created for every instance, the Parcel constructor included, so getRank, getExpId,
     * getQtSkuData and the SuiXinPin getters can call into it. Those getters read qtData rather
     * than the similarly named Gson fields.
     */
    public PaymentSuiXinPinQtData qtData = new PaymentSuiXinPinQtData();

    public boolean isCart = false;  //是否是购物车实例
    @Override
    public boolean isShopGoodsTab() {
        return mIsShopGoodsTab;
    }
    public boolean mIsReplenish = false;
    public boolean mIsPayResult = false;
    public boolean mIsShopGoodsTab = false;

    //首页大图样式中 大字体的大小
    public int bigPriceTextSize = 0;
    //首页大图样式中 小字体的大小
    public int bigPriceEndTextSize = 0;


    @Override
    public boolean isFromBottomPop() {
        return mIsFromBottomPop;
    }

    @Override
    public boolean isFromSmallPurchaseMore() {
        return mIsFromSmallPurchaseMore;
    }

    @Override
    public boolean isPayResult() {
        return mIsPayResult;
    }

    public RowsBean(String showName) {
        this.showName = showName;
    }

    public RowsBean() {
    }


    @Override
    public int getItemType() {
        // Every RowsBean reports item type 0 whatever its displayUI fields hold.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality needs the exact same runtime class, so a subclass instance never equals a
        // RowsBean. It then compares id and showName, with two null names counting as equal.
        if (this == obj) return true;

        if ( obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            RowsBean bean = (RowsBean) obj;
            if (this.id != bean.id)
                return false;
            return this.showName != null ? this.showName.equals(bean.showName) : bean.showName == null;
        }
    }

    @Override
    public int hashCode() {
        // Casting the long id to int keeps its low 32 bits, for example 4294967297 becomes 1. Rows
        // equal by equals still get equal hash codes because both use id and showName.
        int result = (int) this.id;
        result = 31 * result + (this.showName != null ? this.showName.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order and the write method used here must match the Parcel constructor
        // exactly. Adding, removing or reordering a field on one side shifts every later read.
        dest.writeInt(this.spanSize);
        dest.writeLong(this.id);
        dest.writeString(this.showName);
        dest.writeString(this.unitPrice);
        dest.writeString(this.manufacturer);
        dest.writeString(this.spec);
        dest.writeLong(this.seckillStartTime);
        dest.writeInt(this.status);
        dest.writeString(this.retailPrice);
        dest.writeDouble(this.fob);
        dest.writeInt(this.availableQty);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.favoriteStatus);
        dest.writeInt(this.isControl);
        dest.writeByte(this.isPurchase ? (byte) 1 : (byte) 0);
        dest.writeString(this.markerUrl);
        dest.writeInt(this.mediumPackageNum);
        dest.writeInt(this.isSplit);
        dest.writeString(this.isSplitTitle);
        dest.writeString(this.mediumPackageTitle);
        dest.writeString(this.grossMargin);
        dest.writeString(this.uniformPrice);
        dest.writeString(this.suggestPrice);
        dest.writeString(this.blackBGTextDes);
        dest.writeInt(this.priceType);
        dest.writeInt(this.agent);
        dest.writeInt(this.productNumber);
        dest.writeInt(this.isExpire);
        dest.writeString(this.favoriterDiffPriceTag);
        dest.writeInt(this.businessType);
        dest.writeInt(this.signStatus);
        dest.writeByte(this.isOEM ? (byte) 1 : (byte) 0);
        dest.writeInt(this.agreementEffective);
        dest.writeString(this.nearEffect);
        dest.writeString(this.farEffect);
        dest.writeDouble(this.reducePrice);
        dest.writeByte(this.gift ? (byte) 1 : (byte) 0);
        dest.writeString(this.companyName);
        dest.writeInt(this.isThirdCompany);
        dest.writeString(this.orgId);
        dest.writeString(this.thirtyDaysAmount);
        dest.writeInt(this.IsUsableMedicalStr);
        dest.writeByte(this.arrivalReminder ? (byte) 1 : (byte) 0);
        dest.writeInt(this.highGross);
        dest.writeString(appUrl);
        dest.writeInt(productCategoryScene);
    }

    protected RowsBean(Parcel in) {
        // Reads back only the fields writeToParcel wrote, in the same order. Other fields, such as
        // controlTitle, controlType, pricePrefix, actPt, actSk and actPgby, keep their declared
        // defaults, so price text built from an unparcelled row can differ.
        this.spanSize = in.readInt();
        this.id = in.readLong();
        this.showName = in.readString();
        this.unitPrice = in.readString();
        this.manufacturer = in.readString();
        this.spec = in.readString();
        this.seckillStartTime = in.readLong();
        this.status = in.readInt();
        this.retailPrice = in.readString();
        this.fob = in.readDouble();
        this.availableQty = in.readInt();
        this.imageUrl = in.readString();
        this.favoriteStatus = in.readInt();
        this.isControl = in.readInt();
        this.isPurchase = in.readByte() != 0;
        this.markerUrl = in.readString();
        this.mediumPackageNum = in.readInt();
        this.isSplit = in.readInt();
        this.isSplitTitle = in.readString();
        this.mediumPackageTitle = in.readString();
        this.grossMargin = in.readString();
        this.uniformPrice = in.readString();
        this.suggestPrice = in.readString();
        this.blackBGTextDes = in.readString();
        this.priceType = in.readInt();
        this.agent = in.readInt();
        this.productNumber = in.readInt();
        this.isExpire = in.readInt();
        this.favoriterDiffPriceTag = in.readString();
        this.businessType = in.readInt();
        this.signStatus = in.readInt();
        this.isOEM = in.readByte() != 0;
        this.agreementEffective = in.readInt();
        this.nearEffect = in.readString();
        this.farEffect = in.readString();
        this.reducePrice = in.readDouble();
        this.gift = in.readByte() != 0;
        this.companyName = in.readString();
        this.isThirdCompany = in.readInt();
        this.orgId = in.readString();
        this.thirtyDaysAmount = in.readString();
        this.IsUsableMedicalStr = in.readInt();
        this.arrivalReminder = in.readByte() != 0;
        this.highGross = in.readInt();
        this.appUrl = in.readString();
        this.productCategoryScene = in.readInt();

    }

    /**
     * Android uses this creator to rebuild rows from a Parcel through the protected constructor
     * and to allocate typed arrays.
     */
    public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
        @Override
        public RowsBean createFromParcel(Parcel source) {
            return new RowsBean(source);
        }

        @Override
        public RowsBean[] newArray(int size) {
            return new RowsBean[size];
        }
    };

    /**
     * An inner, non-static class, so each instance is tied to an enclosing RowsBean.
     */
    public class ActSuiXinPin {
        public String suiXinPinPrice;
    }



    /**
     * 以下为实现oms数据中台，相关埋点准备的参数
     */
    public String categoryFirstId;//一级类目ID
    public String categorySecondName;//二级类目名称
    public String promotionTag;//商品标签
    public boolean isMainFrequentlyGoods;//是否是常购商品 true是
    public String barcode;//商品编码
    public String effectStr;//商品的效期
    public String marketingSlogan;//营销口号
    public String oftenBuyTypeName;//常购分类名称

    //限时全额特价活动信息
    public LimitFullDiscountActInfo limitFullDiscountActInfo;
    //店铺tab信息
    public ShopTabInfo mShopTabInfo;
    @Nullable
    @Override
    public String getSkuName() {
        return showName;
    }
    @Nullable
    @Override
    public String getScmId() {
        return scmId;
    }

    @Nullable
    @Override
    public String getSearchSortStrategyCode() {
        return searchSortStrategyCode;
    }

    @Nullable
    @Override
    public String getSearchRecPurchaseStrategyCode() {
        return searchRecPurchaseStrategyCode;
    }

    @Nullable
    @Override
    public String getRank(){
        // The rank reported here comes from qtData, not from the int field rank used by the
        // placement info objects.
        return qtData.getRank();
    }

    @Nullable
    @Override
    public String getExpId() {
        return qtData.getExpId();
    }

    @Nullable
    @Override
    public String getQtListData() {
        return qtListData;
    }

    @Override
    public void setQtListData(@Nullable String qtListData) {
        this.qtListData = qtListData;
    }

    @Override
    public String getQtSpuData() {
        return qtSpuData;
    }

    public void setQtSpuData(String qtSpuData) {
        this.qtSpuData = qtSpuData;
    }

    @Nullable
    @Override
    public String getListExpId() {
        return listExpId;
    }

    @Nullable
    @Override
    public String getQtSkuData() {
        // Comes from qtData; the Gson-filled qtSkuData field is returned by getSpmQtSkuData
        // instead.
        return qtData.getQtSkuData();
    }

    @Nullable
    @Override
    public ShopTabInfo getShopTabInfo() {
        return mShopTabInfo;
    }

    @Nullable
    @Override
    public String getShopCode() {
        return shopCode;
    }

    @Override
    public long getLongSkuId() {
        return id;
    }

    @Override
    public long getSpmProductId() {
        return id;
    }

    @Nullable
    @Override
    public String getSpmQtSkuData() {
        return qtSkuData;
    }

    @Nullable
    @Override
    public String getSpmProductName() {
        return showName;
    }

    @Override
    public String getSuiXinPinScmId() {
        // Taken from qtData, while getScmId returns the scmId field of the row itself.
        return qtData.getScmId();
    }

    @Nullable
    @Override
    public String getSuiXinPinQtListData() {
        return qtData.getQtListData();
    }

    @Override
    public boolean isCart() {
        return isCart;
    }

    @Override
    public boolean onOpGoods() {
        return isOpGoods;
    }

    @Override
    public boolean onOpSingleGoods() {
        return isOPSingleGoods;
    }

    @Override
    public int smallPurchaseLabelIndex() {
        return smallPurchaseLabelIndex;
    }

    @NotNull
    @Override
    public String smallPurchaseLabelName() {
        return smallPurchaseLabelName;
    }

    @Override
    public String getProductId() {
        // The id as decimal text, the same value getProductSkuSkuId returns.
        return id + "";
    }

    @Override
    public String getProductImg() {
        return imageUrl;
    }

    @Override
    public String getProductName() {
        return showName;
    }

    @Override
    public String getProductPrice() {
        // fob converted with Java's double-to-text rules, so 12.5 gives 12.5 and 12.0 gives 12.0
        // with no fixed decimal count.
        return fob + "";
    }

    @Override
    public String getProductSpec() {
        return spec;
    }

    @Nullable
    @Override
    public String getProductSkuSkuId() {
        return id + "";
    }

}
