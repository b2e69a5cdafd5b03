/*
 * Holds either one filter option or a whole filter state, depending on the constructor used. The
 * short constructors fill a named option with id, nickname, tag or position; the long one copies
 * every flag and range filter. The sort choice lives in selectedSearchOption, limited by the
 * SearchOption IntDef to SYNTHESIZE, SALESVOLUME or PRICE, and the two label getters turn that
 * code into text. Equality and hashing use id alone.
 */
package com.valrifen.bean;

import androidx.annotation.IntDef;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public class SearchFilterBean implements Serializable {

    public String id;
    public String realName;
    public String nickname;
    public String tag;
    public boolean isTopInManufacturerName;
    //厂家名是否置顶
    public boolean isTopInWorking;
    public boolean isAvailable;
    //有货
    public boolean isPromotion;
    //促销
    public boolean isCanUseCoupon;
    //可用优惠券
    public boolean isClassA;
    // A类处方药
    public boolean isClassB;
    // B类处方药
    public boolean isClassRx;
    // 精神处方药
    public boolean isClassElse;
    // 其他处方药
    public String priceRangeFloor;
    public String priceRangeTop;
    public List<String> lastNames;
    public int position;
    //orc识别品名首字母对应列表位置
    //对应的活动标签"tags":"1,9" 药金所的1和信用的9
    public String mustTagList = "";
    public boolean isJD;
    //先用后付
    @SerializedName("isShopCart")
    public boolean isSelected = false;
    //是否当前有序药品
    public String categorySelectedIds;
    //分类筛选
    public String categorySelectedName;
    //分类筛选名字
    public String packageTips;
    public String packagePDTips;
    /**
     * Gson reads the JSON key docCount into specCount, just as it reads isShopCart into isSelected
     * above.
     */
    @SerializedName("docCount")
    public String specCount;
    public String key;//规格、商家筛选项的值
    public String showName;//规格、商家筛选项的展示名
    public boolean isShunfeng;
    public boolean isDpby;//多盘比价
    public boolean isSpellGroupAndPgby;//拼团和跑哥比价
    public String nearEffective;//近效期商品
    public String nearEffectiveStr;//近效期商品描述
    public List<SearchDynamicLabelConfig> dynamicLabelConfig;//动态标签列表
    public Map<String, String> dynamicLabelResultMap;

    /**
     * These three selection strings start empty rather than null, so string operations on them
     * need no null check.
     */
    public String specSelectedStr = "";//规格筛选字符
    public String shopSelectedStr = "";//商家地址筛选字符
    public String shopNameSelectedStr = "";//商家名筛选字符
    /**商家类型(0：未知 1：第三方)**/
    public int isThreadCompany;//判断是否为第三方商家 选了是就跳转真实的第三方店铺
    public int quality; // 质量标志

    /**
     * Defaults to SYNTHESIZE, so both label getters return the default-sort text until another
     * option is set.
     */
    public @SearchOption
    int selectedSearchOption = 0;

    public int accountStatus;

    public SearchFilterBean() {
    }

    public SearchFilterBean(List<String> lastNames) {
        this.lastNames = lastNames;
    }


    /**
     * Takes seventeen values by position, so callers must match this order. tagList is stored in
     * lastNames, and isShunfeng comes before isJD.
     */
    public SearchFilterBean(boolean isAvailable, boolean isPromotion, boolean isClassA, boolean isClassB, boolean isClassRx, boolean isClassElse, String priceRangeFloor, String priceRangeTop, List<String> tagList, boolean isShunfeng, boolean isJD, boolean isCanUseCoupon, boolean isDpby, boolean isSpellGroupAndPgby, String nearEffective, String nearEffectiveStr, Map<String, String> dynamicLabelResultMap) {
        this.isAvailable = isAvailable;
        this.isPromotion = isPromotion;
        this.isCanUseCoupon = isCanUseCoupon;
        this.isClassA = isClassA;
        this.isClassB = isClassB;
        this.isClassRx = isClassRx;
        this.isClassElse = isClassElse;
        this.priceRangeFloor = priceRangeFloor;
        this.priceRangeTop = priceRangeTop;
        lastNames = tagList;
        this.isJD = isJD;
        this.isShunfeng = isShunfeng;
        this.isDpby = isDpby;
        this.isSpellGroupAndPgby = isSpellGroupAndPgby;
        this.nearEffective = nearEffective;
        this.nearEffectiveStr = nearEffectiveStr;
        this.dynamicLabelResultMap = dynamicLabelResultMap;

    }

    /**
     * Sets realName and id plus the two pin flags isTopInManufacturerName and isTopInWorking.
     */
    public SearchFilterBean(String realName, String id, boolean isNameTop, boolean isWorkTop) {
        this.realName = realName;
        this.id = id;
        isTopInManufacturerName = isNameTop;
        isTopInWorking = isWorkTop;
    }

    public SearchFilterBean(String realName, String id, int position) {
        this.realName = realName;
        this.id = id;
        this.position = position;
    }

    public SearchFilterBean(String realName, String id) {
        this.realName = realName;
        this.id = id;
    }

    public SearchFilterBean(String realName) {
        this.realName = realName;
    }

    public SearchFilterBean(String realName, String id, String nickname) {
        this.realName = realName;
        this.id = id;
        this.nickname = nickname;
    }

    public SearchFilterBean(String realName, String id, String nickname, String tag) {
        this.realName = realName;
        this.id = id;
        this.nickname = nickname;
        this.tag = tag;
    }

    /**
     * Maps the sort code to its long label; for example, PRICE (2) gives 按价格由低到高. Any code outside
     * 0 to 2 gives an empty string.
     */
    public String getPopSynthesizeStr() {
        switch (selectedSearchOption) {
            case SYNTHESIZE:
                return "默认";
            case SALESVOLUME:
                return "按销量由高到低";
            case PRICE:
                return "按价格由低到高";
            default:
                return "";
        }
    }

    /**
     * Short label for the same code; SYNTHESIZE gives 排序 rather than 默认, and unknown codes again
     * give "".
     */
    public String getShowSynthesizeStr() {
        switch (selectedSearchOption) {
            case SYNTHESIZE:
                return "排序";
            case SALESVOLUME:
                return "销量";
            case PRICE:
                return "价格";
            default:
                return "";
        }
    }
    /**
     * Filters are equal when their ids match or both are null, whatever their names or flags, so
     * contains and indexOf find an option by id alone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchFilterBean that = (SearchFilterBean) o;
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * The sort codes that selectedSearchOption holds and both switch statements test.
     */
    public static final int SYNTHESIZE = 0;
    public static final int SALESVOLUME = 1;
    public static final int PRICE = 2;

    /**
     * SOURCE retention keeps the annotation only for lint's check of int values; it is dropped
     * from the compiled class.
     */
    @IntDef({SYNTHESIZE, SALESVOLUME, PRICE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchOption {

    }


}
