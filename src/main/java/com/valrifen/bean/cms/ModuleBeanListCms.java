package com.valrifen.bean.cms;

import java.util.List;

/**
 * The CMS home layout: its modules in order and the licence status of the merchant.
 */
public class ModuleBeanListCms {
    public int licenseStatus;
    public List<ModuleBeanCms> moduleCategory;
}
