/*
 * Wraps one page of gift offers together with a flag saying whether it is the last page.
 */
package com.valrifen.bean;

import java.util.List;

public class GiftListBean {
    public boolean isLastPage;
    public List<GiftSkulistBean> list;
}
