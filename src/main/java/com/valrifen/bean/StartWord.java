/*
 * Holds the data shown when search starts: a list of history keywords and a list of recommended
 * keywords.
 */
package com.valrifen.bean;

import java.util.List;

public class StartWord {
    public List<HistoryKeyWord> historyList;
    public List<RecommendKeyWord> keywordList;
}
