/*
 * Response holding a reboot flag, three host strings and a path.
 */
package com.valrifen.bean;

public class ApiBean extends BaseBean {
    public boolean reboot;
    public String apiHost;
    public String cdnHost;
    public String staticHost;
    public String path;
}
