/*
 * Describes a dialog by title, message, link, action, style and a list of buttons, plus close
 * flags, a page id, coupon data and a scene type that defaults to "99". Equality and hashing use
 * only title, msg, wph, action, style and btnActions, so two dialogs that differ only in the other
 * fields count as equal.
 */
package com.valrifen.bean;

import com.fenterio.bean.CouponDialogData;

import java.util.List;

public class CommonDialog {
    /**
     * 标题
     */
    public String title;
    /**
     * 描述
     */
    public String msg;
    /**
     * 跳转链接
     */
    public String wph;
    /**
     * 跳转动作
     */
    public String action;
    /**
     * 弹框样式 1.三个按钮，2只有确定按
     */
    public int style;
    public int isClosePage;
    public int isCancelDialog;

    /**
     * 页面ID
     */
    public String pageId;

    public List<ModuleViewItem> btnActions;
    public CouponDialogData couponDialogData;

    /**
     * 决策引擎 场景类型字段
     */
    public String sceneType = "99";

    public CommonDialog() {
    }

    /**
     * Compares by exact class rather than instanceof, so a subclass instance never equals a plain
     * CommonDialog; a null field matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommonDialog that = (CommonDialog) o;

        if (style != that.style) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (msg != null ? !msg.equals(that.msg) : that.msg != null) return false;
        if (wph != null ? !wph.equals(that.wph) : that.wph != null) return false;
        if (action != null ? !action.equals(that.action) : that.action != null) return false;
        return btnActions != null ? btnActions.equals(that.btnActions) : that.btnActions == null;
    }

    /**
     * Combines the same six fields as equals with the usual 31 multiplier, counting a null field
     * as 0, so equal dialogs always get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (msg != null ? msg.hashCode() : 0);
        result = 31 * result + (wph != null ? wph.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + style;
        result = 31 * result + (btnActions != null ? btnActions.hashCode() : 0);
        return result;
    }
}
