/*
 * Carries the parsed moduleList of ModuleViewItem entries as one public field.
 */
package com.valrifen.bean;

import java.util.List;

/**
 * 专用于解析Json格式，满足多种类型并存的模块（新人专享等）
 */

public class ModuleViewItemBean {

    public List<ModuleViewItem> moduleList;

}
