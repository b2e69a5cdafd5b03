/*
 * Holds one display tag: text and HTML text, colors, an app icon and URL, a style code, a
 * description and a gift type. initCsuList copies the tag's giveSkuType into every CSU in csuList,
 * so it must run after both fields are filled.
 */
package com.valrifen.bean;

import java.io.Serializable;
import java.util.List;

public class TagBean implements Serializable {
    public String text;
    public String htmlText;
    public int hover;
    public String bgColor;
    public String textColor;
    public String borderColor;
    public String appIcon;
    public String appUrl;
    //详情顶部标签样式使用
    public int uiStyle;
    public String description;
    //特权赠商品使用
    public String name;
    //无样式
    public boolean needUnderline;
    public int giveSkuType;
    //团批专享签协使用
    public int appIconResource;
    public List<CSUDetailBean> csuList;

    /**
     * Does nothing when csuList is null; calling it again overwrites each CSU with the current
     * giveSkuType.
     */
    public void initCsuList() {
        if (csuList != null) {
            for (CSUDetailBean detailBean : csuList) {
                detailBean.setGiveSkuType(giveSkuType);
            }
        }
    }
}
