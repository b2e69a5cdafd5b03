/*
 * Groups a review log: a code, an audit status, the audited license and the list of log nodes.
 */
package com.valrifen.bean;

import java.util.List;

public class AptitudeLogDataBean {

    public String code;
    public int auditStatus;
    public LicenseListBean.License licenseAudit;
    public List<AptitudeLogListBean> list;
}
