/*
 * Display settings for a cart activity element: size, margin and padding lists, alignment, image,
 * text styling, and a voucher count that isShowVoucher turns into a show flag.
 */
package com.valrifen.bean;

import java.util.List;

public class CartActivityBean {
    public int width;
    public int height;
    public List<Integer> margin;
    public List<Integer> padding;
    public int align;
    public String imgUrl;
    public String action;
    public String color;
    public int fontSize;
    public int isMatch;
    public String text;
    public String backgroundColor;
    public int cartAvailableVoucherNum;
    public int dataType;
    /**
     * True when cartAvailableVoucherNum is 1 or more. A count of 0 gives false.
     */
    public boolean isShowVoucher() {
        return cartAvailableVoucherNum > 0;
    }
}
