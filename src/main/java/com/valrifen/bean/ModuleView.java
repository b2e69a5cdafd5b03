/*
 * Holds one configurable page module: background, title styling, spacing lists, a click action, a
 * style code, an id, a data endpoint and a typed list of items. There are two equality checks.
 * equals and hashCode read only api, style and moduleId, while isEquals also compares the display
 * fields. Both checks replace null String fields with empty strings on this object and on the
 * argument before comparing, so they write to both objects. isProduct classifies modules by id
 * range.
 */
package com.valrifen.bean;

import java.util.List;

public class ModuleView<T> {

    /**
     * 背景图
     */
    public String bgRes = "";
    /**
     * 标题
     */
    public String title = "";
    /**
     * 标题背景图
     */
    public String titleRes = "";
    /**
     * 标题字体颜色
     */
    public String titleColor = "";
    /**
     * 标题内边距
     */
    public List<Integer> titlePadding;
    /**
     * 标题外边距
     */
    public List<Integer> titleMargin;

    /**
     * 标题高度
     */
    public int titleHeight;
    /**
     * 标题字号
     */
    public int titleSize;
    /**
     * 内容对齐方式
     */
    public int titleGravity;
    /**
     * 标题样式，0表示图文段一，1表示图文段二，默认是0
     */
    public int titleStyle;

    /**
     * 点击链接
     */
    public String action = "";
    /**
     * 背景图高度,单位是dp
     */
    public int height;
    /**
     * 1表示图文模块或者tab二级栏目,2表示图文模块，3表示四栏模块，4表示品种模块，5表示横滑模块;
     */
    public int style;
    /**
     * 模块的id
     */
    public int moduleId;
    /**
     * 背景图边距,类似网页布局（上，右，下，左）
     */
    public List<Integer> padding;
    /**
     * 边界之外的边距(同margin)
     */
    public List<Integer> margin;
    /**
     * 图文模块的内容
     */
    public List<T> items;
    /**
     * 请求数据的接口
     */
    public String api = "";

    /**
     * Identity rests on style, moduleId and api only. A null api on either side is first set to an
     * empty string, so a null api and an empty api compare equal. Items, title and spacing do not
     * affect the result.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModuleView that = (ModuleView) o;

        if (style != that.style) return false;
        if (moduleId != that.moduleId) return false;
        if (api == null) {
            api = "";
        }
        if (that.api == null) {
            that.api = "";
        }
        return api != null ? api.equals(that.api) : that.api == null;

    }

    /**
     * Combines api, style and moduleId with the usual 31 multiplier, matching the fields equals
     * reads. Example: api null, style 2, moduleId 5 gives 0, then 31*0+2 = 2, then 31*2+5 = 67.
     */
    @Override
    public int hashCode() {
        int result = api != null ? api.hashCode() : 0;
        result = 31 * result + style;
        result = 31 * result + moduleId;
        return result;
    }

    /**
     * Compares what shapes the module's look: ints first, then strings, spacing lists and api.
     * Nulls in action, title, bgRes, titleRes and titleColor are first replaced with empty strings
     * on both objects. The lists compare by List.equals, where null matches only null. The items
     * list is not compared, and api is not normalized here, so a null api differs from an empty
     * one.
     */
    public boolean isEquals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModuleView that = (ModuleView) o;
        if (action == null) {
            this.action = "";
        }
        if (that.action == null) {
            that.action = "";
        }
        if (title == null) {
            this.title = "";
        }
        if (that.title == null) {
            that.title = "";
        }
        if (bgRes == null) {
            this.bgRes = "";
        }
        if (that.bgRes == null) {
            that.bgRes = "";
        }
        if (titleRes == null) {
            this.titleRes = "";
        }
        if (that.titleRes == null) {
            that.titleRes = "";
        }
        if (titleColor == null) {
            this.titleColor = "";
        }
        if (that.titleColor == null) {
            that.titleColor = "";
        }
        if (titleHeight != that.titleHeight) return false;
        if (titleSize != that.titleSize) return false;
        if (titleGravity != that.titleGravity) return false;
        if (titleStyle != that.titleStyle) return false;
        if (height != that.height) return false;
        if (style != that.style) return false;
        if (moduleId != that.moduleId) return false;

        if (bgRes != null ? !bgRes.equals(that.bgRes) : that.bgRes != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (titleRes != null ? !titleRes.equals(that.titleRes) : that.titleRes != null) return false;
        if (titleColor != null ? !titleColor.equals(that.titleColor) : that.titleColor != null)
            return false;
        if (padding != null ? !padding.equals(that.padding) : that.padding != null) return false;
        if (margin != null ? !margin.equals(that.margin) : that.margin != null) return false;
        if (titleMargin != null ? !titleMargin.equals(that.titleMargin) : that.titleMargin != null)
            return false;
        if (titlePadding != null ? !titlePadding.equals(that.titlePadding) : that.titlePadding != null)
            return false;
        if (action != null ? !action.equals(that.action) : that.action != null) return false;
        return api != null ? api.equals(that.api) : that.api == null;

    }

    /**
     * Ids of 2000 and above count as product modules: 2000 gives true, 1999 gives false.
     */
    public boolean isProduct() {
        return moduleId >= 2000;
    }
}
