/*
 * Response holding one public PlanCaptureProductBean named data.
 */
package com.valrifen.bean;

public class PlanScheduleSearchProductBean extends BaseBean {

    public PlanCaptureProductBean data;

}
