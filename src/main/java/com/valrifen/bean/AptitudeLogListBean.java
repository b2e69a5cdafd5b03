/*
 * One review-log node, holding node and handler ids, the handler, the status as a code and as
 * text, a detail and a numeric time.
 */
package com.valrifen.bean;

public class AptitudeLogListBean {
    public String nodeName;
    public String nodeId;
    public String handlerId;
    public String handStatus;
    public String handStatusStr;
    public String handDetail;
    public String handler;
    public long handTime;
}
