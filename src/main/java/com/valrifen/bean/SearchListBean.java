/*
 * Response holding a public list of HotSearchListBean named hotSearchlist.
 */
package com.valrifen.bean;

import java.util.List;

public class   SearchListBean extends BaseBean  {
    public List<HotSearchListBean> hotSearchlist ;
}
