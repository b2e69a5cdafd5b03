/*
 * Carries a single planningScheduleId on top of whatever BaseBean provides.
 */
package com.valrifen.bean;

public class PlanAddBean extends BaseBean {

    private int planningScheduleId;

    public int getPlanningScheduleId() {
        return planningScheduleId;
    }

    public void setPlanningScheduleId(int planningScheduleId) {
        this.planningScheduleId = planningScheduleId;
    }
}
