/*
 * Search-result base that fixes the feed row type to RowsBean and adds search metadata such as
 * keyword hits and activity tag titles. Subclasses still implement getDataList.
 */
package com.valrifen.bean;

import java.util.List;

public abstract class BaseSearchResultBean extends BaseFeedBean<RowsBean> {
    public int count;
    public int type;
    public String expId;
    public List<String> wordList;
    public String spType;
    public String spId;

    public String searchRecPurchaseStrategyCode;
    public String keyWord;
    public String keyWordHitWord;
    public String keyWordHitType;

    public String activityScreenTagId;
    public String selectActivityScreenTagTitle;
    public String unSelectActivityScreenTagTitle;

}
