/*
 * Holds one voucher record: its amounts, validity times, shop and template links, and selection
 * flags. Most fields are public and can be written directly or through the setters shown. Identity
 * rests on id alone, so equals and hashCode let collections treat two copies of a voucher with the
 * same id as one entry. Two getters turn a null text into an empty string and store that result
 * back in the field.
 */
package com.valrifen.bean;

import com.calvaria.app.bean.AbstractMutiItemEntity;

import java.io.Serializable;
import java.util.List;

public class VoucherListBean extends AbstractMutiItemEntity implements Serializable{
    /**
     * An explicit version id keeps serialized instances readable across builds that add fields;
     * changing it makes older serialized data unreadable.
     */
    private static final long serialVersionUID = -5173747428627465718L;

    /**
     * These values match the state field's comment: 1 means not yet claimed, 2 means claimed.
     */
    public static final int COUPON_STATUS_UNRECEIVE = 1;
    public static final int COUPON_STATUS_RECEIVED = 2;
    /**
     * Query type codes are strings, unlike the int state codes above, so compare them with equals
     * rather than ==.
     */
    public static final String QUERY_COUPON_TYPE_SHOP = "1";
    public static final String QUERY_COUPON_TYPE_PLATFORM = "2";
    public int id;//      优惠券id
    public String title;//      优惠券标题
    public String appUrl;//      领券中心跳转链接
    public String remark;//      使用说明
    public String voucherScope; //适用范围
    public int templateId;//      优惠券模板id
    public int manufacturerId;//      生产商id
    public String shopCode;//      商家编号
    public String shopName;//商家展示名
    public String shopPatternCode;//      商家模式（水泊A、实体B、速达C）
    public String merchantId;
    public String merchantName;
    public String minMoneyToEnableDesc; //最低消费单位
    public double moneyInVoucher; //抵扣的钱
    public String maxMoneyInVoucher; //抵扣的钱
    public String maxMoneyInVoucherDesc; //抵扣的钱单位
    /**
     * Each entry is a CartCouponGoods item; the field stays null until something assigns a list.
     */
    public List<CartCouponGoods> cartProductList;//		购物车商品列表
    /**
     * Starts as an empty string, so it reads non-null until something assigns null.
     */
    public String skuListTips = "";//		商品列表文案提示
    /**
     * Holds several template ids in one string, joined by commas, for example "12,15".
     */
    public String djVoucherIds;//		电金券模板id，多个以逗号","分隔
    public long expireDate;
    public long validDate;
    public String expireDateToString;
    public String validDateToString;
    public int voucherState;
    public int voucherType;
    public String voucherText;//		抵扣数目描述
    public String voucherTypeDesc;//		优惠券类型描述
    public String voucherUsageWay;//		使用方式
    public String voucherInstructions;//		描述
    public String discount;//     	抵扣数目（金额、商品数量、折扣）
    public String discountRatio;//  	抵扣的比例
    public double sourceMoneyInVoucher;//	优惠券原始抵扣的钱(没有核算是否使用的时候显示的)
    /**
     * The deprecated flag is still read and written by isChecked and setChecked below; isSelected
     * and choosen are separate fields and are not kept in step with it.
     */
    @Deprecated
    public boolean isChecked;//	优惠券选中
    public String voucherDesc;//优惠券描述
    public String voucherDemo;//优惠券凭证
    public long createTime;//      创建时间
    public String creator;//      创建者
    public long updateTime;//      更新时间
    public String updator;//      更新者
    public String packageId;//      运营商包ID
    public int isUse;
    public int activityState;//是否参加活动或秒杀(0:不参加，1:参加)
    public boolean canSelected;
    public String discountDesc;//单品优惠显示优惠的金额
    public String voucherTemplateName;// 优惠券模板名称(驼峰命名)
    public String voucherTitle;//优惠券标题
    public String validDays;//优惠券有效天数
    public int state;//1-未领取，2-已领取
    public int resultType;
    public String canNotUseReason;
    public boolean isSelected;
    public int voucherTemplateId;
    //用作首页商家优惠券领取个数
    public int flag;
    public boolean choosen;
    public double noEnoughMoney;
    public double selectSkuAmount;
    public int isSelectSkuNum;
    public boolean isMutualExclusion;

    /**
     * Replaces a null name with "" and keeps it, so after the first call the field itself is
     * non-null; a later setShopName(null) brings the null back until the next get.
     */
    public String getShopName() {
        if (shopName == null) {
            shopName = "";
        }
        return shopName;
    }

    /**
     * Same lazy defaulting as getShopName: a null description becomes "" and is written back to
     * the field.
     */
    public String getVoucherTypeDesc() {
        if (voucherTypeDesc == null) {
            voucherTypeDesc = "";
        }
        return voucherTypeDesc;
    }

    public int getId() {
        return id;
    }

    public String getMinMoneyToEnableDesc() {
        return minMoneyToEnableDesc;
    }

    public double getMoneyInVoucher() {
        return moneyInVoucher;
    }

    public int getState() {
        return state;
    }

    public String getVoucherScope() {
        return voucherScope;
    }

    public int getVoucherTemplateId() {
        return voucherTemplateId;
    }

    public String getVoucherTitle() {
        return voucherTitle;
    }

    public int getVoucherType() {
        return voucherType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VoucherListBean listBean = (VoucherListBean) obj;
        return id == listBean.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDjVoucherIds(String djVoucherIds) {
        this.djVoucherIds = djVoucherIds;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMinMoneyToEnableDesc(String minMoneyToEnableDesc) {
        this.minMoneyToEnableDesc = minMoneyToEnableDesc;
    }

    public void setMoneyInVoucher(double moneyInVoucher) {
        this.moneyInVoucher = moneyInVoucher;
    }

    /**
     * There is no getter for this flag; callers read the public isMutualExclusion field directly.
     */
    public void setMutualExclusion(boolean mutualExclusion) {
        isMutualExclusion = mutualExclusion;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setVoucherDemo(String voucherDemo) {
        this.voucherDemo = voucherDemo;
    }

    public void setVoucherDesc(String voucherDesc) {
        this.voucherDesc = voucherDesc;
    }

    public void setVoucherScope(String voucherScope) {
        this.voucherScope = voucherScope;
    }

    public void setVoucherTemplateId(int voucherTemplateId) {
        this.voucherTemplateId = voucherTemplateId;
    }

    public void setVoucherTitle(String voucherTitle) {
        this.voucherTitle = voucherTitle;
    }

    public void setVoucherType(int voucherType) {
        this.voucherType = voucherType;
    }

    public void setVoucherTypeDesc(String voucherTypeDesc) {
        this.voucherTypeDesc = voucherTypeDesc;
    }
}
