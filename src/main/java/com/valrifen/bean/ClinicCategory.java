/*
 * Data holder that pairs a default URL string with a list of ClinicTypeViewItem entries.
 */
package com.valrifen.bean;

import java.util.List;

public class ClinicCategory {
    /**
     * defUrl
     */
    public String defUrl;
    /**
     * category
     */
    public List<ClinicTypeViewItem> category;
}
