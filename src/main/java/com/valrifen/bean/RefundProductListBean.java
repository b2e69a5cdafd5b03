/*
 * One refund or return product line, used as a multi-type list item. Its itemType takes one of the
 * ITEMTYPE_ constants and falls back to ITEMTYPE_CONTENT, both in the constructor and in
 * getItemType. The amount getters pass an order-line amount and a quantity to DecimalMath. That
 * quantity comes from getSafeProductAmount, which parses productAmount and falls back to 1 on bad
 * or non-positive input. The price getters choose two or four decimal places from the value's own
 * digits. Equality and hashing depend on productId alone.
 */
package com.valrifen.bean;

import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.calvaria.app.bean.AbstractMutiItemEntity;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.DecimalMath;
import com.valrifen.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 退款退货商品
 */
public class RefundProductListBean extends AbstractMutiItemEntity implements Serializable {
    public String imageUrl;
    public String manufacturer;
    public String productId;
    public String productName;
    public String productAmount;
    public String spec;
    public double productPrice;
    /**
     * Starts as "0.00" rather than null; getTotalPriceStringBuilder formats this value.
     */
    public String subtotal = "0.00";
    public String subtotalPrice;
    public double realPayAmount;
    //    退款退货||微信小程序拼团优惠||微信小程序拼团
    public double discountAmount;
    public double useBalanceAmount;
    public double balanceAmount;
    public double rkPrice;
    public String costPrice;//商品成本价|商品成本价的2倍
    public boolean isCheck = false;
    public String priceDes;
    public boolean showDetail = false;
    private String channelCode;

    public int giveSkuType;// 是否是随货赠品商品明细
    public int isSplit;//1：该赠品是有拆分规则赠品 2：销售商品本体
    public int id; //赠品拆分规则记录id
    public int extraGift;
    public int isRandom;//1库房商品 0非库房商品
    public boolean gift;//是否是赠品
    public int extraGiftVariety;//赠送商品种类
    public String giftPromotionId;
    public int type;//订单明细包含商品类型，1：普通商品
    public String orderNo;//订单号
    public String orderDetailId;
    public String skuId;//sku的id
    public String productQuantity;
    public String productUnit;//商品单位
    public String packageId;//促销单id
    public String tagTitle;//标题
    public String tracingCodeDesc, outboundScanCodeDesc;
    public boolean checkGift = false;//赠品选中
    public int nearEffectiveCount;//近效期销售数量
    public String nearEffect;//近效期商品销售数量
    public int nearEffectiveFlag;//商品效期类型标识  1：近效期商品  非1：正常商品
    public int selectStatus;//选中状态(0:未选中，1:选中)
    public int subSize = 0;
    public boolean isGiftSelected;
    public String extraGiftId;//原商品id
    public String fob;
    public String validity;

    public List<LabelIconBean> tagList;
    public List<LabelIconBean> tagWholeOrderList;
    public List<TagBean> afterSaleTags;
    /**
     * 商品明细促销标签
     */
    public ActivityTagBean productActivityTag;
    /**
     * 拆分数量累计值
     */
    public int curSelectedCount;
    public boolean isShow806 = false;
    public int companyType;
    public boolean isFbpShop;
    /**
     * 原黑名单商品
     */
    public String blackProductText;
    /**
     * 中包装数量
     */
    public int mediumPackageNum;

    public RefundProductListBean() {
        itemType = ITEMTYPE_CONTENT;
    }


    /**
     * Only extraGift equal to 1 counts here; the separate gift boolean is not consulted.
     */
    public boolean isGift() {
        return extraGift == 1;
    }

    /**
     * True only for giveSkuType 2.
     */
    public boolean isGiveSkuTypeFullSelected() {
        return giveSkuType == 2;
    }

    /**
     * Item type codes stored in itemType; 4 is the default that the constructor and getItemType
     * fall back to.
     */
    public static final int ITEMTYPE_PACKAGE_TITLE = 1;
    public static final int ITEMTYPE_PACKAGE_CONTENT = 2;
    public static final int ITEMTYPE_PACKAGE_SUBTITLE = 3;
    public static final int ITEMTYPE_CONTENT = 4;
    public static final int ITEMTYPE_REFUND_CONTENT = 5;
    public static final int ITEMTYPE_GIFT_CONTENT = 6;
    public static final int ITEMTYPE_PACKAGE_TITLE_NEAR_EFFECTIVE = 7;
    public static final int ITEMTYPE_PACKAGE_CONTENT_NEAR_EFFECTIVE = 8;
    public static final int ITEMTYPE_REFUND_CONTENT_NEAR_EFFECTIVE = 9;
    public static final int ITEMTYPE_GROUP_TITLE_NEAR_EFFECTIVE = 10;
    public static final int ITEMTYPE_REFUND_CONTENT_GIFT = 11;
    /**
     * 赠品没选中
     **/
    public static final int REFUND_GIFT_UNSELECTED = 0;
    /**
     * 赠品已选中
     **/
    public static final int REFUND_GIFT_SELECTED = 1;
    public static final int ITEMTYPE_REFUND_SELECT_GIFT = 12;
    public int selectGiftAmount;//赠品已选择数量
    public int numberAmount;//平台自有仓已退数量
    public String totalPrice;
    public String subTotal;// 该商品应退金额
    /**
     * True only for type 5; the field comment names 1 as an ordinary product.
     */
    public boolean isType() {

        return type == 5;
    }


    /**
     * Amounts at or below 0.0001 are treated as zero and formatted as they are. Larger amounts go
     * through DecimalMath.divide with the quantity, which getSafeProductAmount keeps at 1 or
     * more.
     */
    public String getDiscountAmount() {
        if (discountAmount <= 0.0001) {
            return "" + StringUtil.formatMoney(discountAmount);
        } else {
            return StringUtil.formatMoney(DecimalMath.divide(getSafeProductAmount(), discountAmount));
        }
    }

    /**
     * Same threshold and division as getDiscountAmount, applied to useBalanceAmount. For example,
     * 0.00005 is formatted directly, while 10.0 with productAmount "4" goes to
     * DecimalMath.divide(4, 10.0).
     */
    public String getBalanceAmount() {
        if (useBalanceAmount <= 0.0001) {
            return "" + StringUtil.formatMoney(useBalanceAmount);
        } else {
            return StringUtil.formatMoney(DecimalMath.divide(getSafeProductAmount(), useBalanceAmount));
        }
    }

    /**
     * Same rule again for balanceAmount, which getRkPriceTwo also subtracts.
     */
    public String getBalance2Amount() {
        if (balanceAmount <= 0.0001) {
            return "" + StringUtil.formatMoney(balanceAmount);
        } else {
            return StringUtil.formatMoney(DecimalMath.divide(getSafeProductAmount(), balanceAmount));
        }
    }

    /**
     * Picks the precision from the value's text after StringUtil.stripZeros. No fractional part,
     * or two fraction digits at most (as in 12.5), uses formatMoney. Three or more (as in 12.345)
     * uses formatPrice4.
     */
    public String getRkPrice() {
        String[] split = StringUtil.stripZeros(rkPrice + "").split("\\.");
        if (split.length == 1 || split[1].length() <= 2) {
            return StringUtil.formatMoney(rkPrice);
        } else {
            return StringUtil.formatPrice4(rkPrice);
        }
    }

    public boolean isThirdShop() {
        return companyType == 1;
    }

    /**
     * Parses costPrice and makes the same two-or-four-decimal choice as getRkPrice. A null or
     * non-numeric costPrice throws inside the try, is caught, and ends at "0.00".
     */
    public String getFormatCostPrice() {
        try {
            double costPriceNum = Double.parseDouble(costPrice);
            String[] split = StringUtil.stripZeros(costPriceNum + "").split("\\.");
            if (split.length == 1 || split[1].length() <= 2) {
                return StringUtil.formatMoney(costPriceNum);
            } else {
                return StringUtil.formatPrice4(costPriceNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.00";
    }

    /**
     * Subtracts two shares from productPrice, each computed by DecimalMath with the safe quantity.
     * The discount share uses plain divide; the balance share uses divideWithScale with scale 2.
     * There is no 0.0001 threshold here, so zero amounts also go to DecimalMath.
     */
    public String getRkPriceTwo() {
        return StringUtil.formatMoney((productPrice
                - DecimalMath.divide(getSafeProductAmount(), discountAmount)
                - DecimalMath.divideWithScale(getSafeProductAmount(), balanceAmount, 2)));
    }

    /**
     * Returns 1 when productAmount is null or not an integer, but passes 0 and negatives through
     * unchanged; getSafeProductAmount handles those.
     */
    public int getProductAmount() {
        try {
            return Integer.parseInt(productAmount);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Never below 1, so the divisions above never get a zero quantity; "0" and "-2" both become 1.
     */
    private int getSafeProductAmount() {
        int productAmount=getProductAmount();
        return productAmount<=0?1:productAmount;
    }

    /**
     * Builds "小计: ¥" followed by the formatted subtotal. The three label characters get 14dp and
     * the ¥ at index 4 gets 10dp (index 3 is the space). The price gets 13dp except for its last
     * two characters, which get 10dp. The price text must be at least two characters long, or
     * those span indexes go negative.
     */
    public SpannableStringBuilder getTotalPriceStringBuilder() {
        //小计  23.67
        SpannableStringBuilder spannableStr = new SpannableStringBuilder();
        SpannableStringBuilder spannableStrLabel = new SpannableStringBuilder();
        spannableStrLabel.append("小计:");
        spannableStrLabel.setSpan(new AbsoluteSizeSpan(14, true), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStrLabel.append(" ¥");
        spannableStrLabel.setSpan(new AbsoluteSizeSpan(10, true), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String price = CommonUtils.formatPriceString(subtotal);
        stringBuilder.append(price);
        stringBuilder.setSpan(new AbsoluteSizeSpan(13, true), 0, price.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new AbsoluteSizeSpan(10, true), price.length() - 2, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.append(spannableStrLabel);
        spannableStr.append(stringBuilder);
        return spannableStr;
    }

    /**
     * Reads only these eight fields, in this order, so the Parcel must hold them in exactly that
     * layout; every other field keeps its default.
     */
    protected RefundProductListBean(Parcel in) {
        imageUrl = in.readString();
        manufacturer = in.readString();
        productId = in.readString();
        productName = in.readString();
        productAmount = in.readString();
        spec = in.readString();
        productPrice = in.readDouble();
        subtotal = in.readString();
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * Two items are equal when their productId values match or both are null, whatever their other
     * fields. hashCode uses the same key, so a HashSet holds one entry per productId.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RefundProductListBean that = (RefundProductListBean) o;

        return productId != null ? productId.equals(that.productId) : that.productId == null;
    }

    @Override
    public int hashCode() {
        return productId != null ? productId.hashCode() : 0;
    }

    /**
     * When itemType is zero or negative, stores ITEMTYPE_CONTENT into it, then returns through the
     * parent.
     */
    @Override
    public int getItemType() {
        if (itemType <= 0) {
            itemType = ITEMTYPE_CONTENT;
        }
        return super.getItemType();
    }
}
