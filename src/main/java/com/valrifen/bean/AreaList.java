/*
 * Response holding the public list of Province entries named areaList.
 */
package com.valrifen.bean;

import java.util.List;

public class AreaList extends BaseBean {
    public List<Province> areaList;
}
