/*
 * Carries the parsed moduleList of RowsBean entries as one public field.
 */
package com.valrifen.bean;

import java.util.List;

/**
 * 统一的解析成功品种模块的实体类
 */

public class ModuleViewProductItemBean {

    public List<RowsBean> moduleList;

}
