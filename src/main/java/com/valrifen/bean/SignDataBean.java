/*
 * Holds the sign-in summary: today's state as an int, consecutive and monthly day counts, a level
 * image URL, remaining points and the list of sign-in records.
 */
package com.valrifen.bean;

import java.util.List;

public class SignDataBean {
    public int signInStateToday;
    public int continuityDays;//连续签到
    public String signInLevelImageUrl;//等级图片
    public int remainingPoints;//剩余积分

    public int signInDaysThisMonth;//本月签到
    public List<MemberSign> signInRecordList;
}
