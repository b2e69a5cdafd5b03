/*
 * Describes one gift offer with its time window, amounts and GiftSkulist items, and bases equality
 * and hashing on giftId alone.
 */
package com.valrifen.bean;

import java.util.List;

public class GiftSkulistBean {
    public String appUrl;
    public long endTime;
    public int giftId;
    public List<GiftSkulist> giftSkulist;
    public int id;
    public double orderAmout;
    public long startTime;
    public int status;
    public String title;
    public double useAmount;

    public GiftSkulistBean() {
    }

    /**
     * Beans with the same giftId are equal even when id, title or times differ, so a HashSet keeps
     * one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftSkulistBean that = (GiftSkulistBean) o;

        return giftId == that.giftId;
    }

    @Override
    public int hashCode() {
        return giftId;
    }

    /**
     * True only when status is 1.
     */
    public boolean isStatus() {
        return status == 1;
    }
}
