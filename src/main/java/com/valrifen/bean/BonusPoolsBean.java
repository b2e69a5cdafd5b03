/*
 * Wraps a list of BonusPoolsListBean entries under a data field.
 */
package com.valrifen.bean;

import java.util.List;

public class BonusPoolsBean {

    public List<BonusPoolsListBean> data;
}
