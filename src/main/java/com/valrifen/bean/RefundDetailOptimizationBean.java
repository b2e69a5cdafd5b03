/*
 * Carries the list of current refund progress steps.
 */
package com.valrifen.bean;

import java.util.List;

public class RefundDetailOptimizationBean {
    public List<RefundDetailCurrentBean> current;
}
