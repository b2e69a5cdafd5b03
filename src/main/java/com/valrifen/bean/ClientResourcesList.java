/*
 * One client resource, a name and a description, added to what ExpandableItem holds.
 */
package com.valrifen.bean;

/**
 * 客户二维码 客户资料
 */
public class ClientResourcesList extends ExpandableItem{

    public String resourceDescription;
    public String resourceName;
}
