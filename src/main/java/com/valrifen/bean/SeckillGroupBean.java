/*
 * Holds the product list of one seckill group as received.
 */
package com.valrifen.bean;

import java.util.List;

public class SeckillGroupBean {

    public List<RowsBean> details;
}
