package com.valrifen.bean;

import java.util.List;

public class MsgList{
    /**
     * offset : null
     * limit : null
     * unReadCount : 0
     * rows : []
     */
    public int unReadCount;
    /**
     * The sample sends null for limit and offset; as int fields they stay 0 when no number
     * arrives.
     */
    public int limit;
    public int offset;
    public List<MsgBean> rows;

}
