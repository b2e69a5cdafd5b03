/*
 * Response holding a public list of DrugClassificationNameBean entries named data.
 */
package com.valrifen.bean;

import java.util.List;

public class DrugClassificationName extends BaseBean {
    public List<DrugClassificationNameBean> data;
}
