/*
 * A region node with codes, a level, a parent link and nested child regions.
 */
package com.valrifen.bean;

import java.util.List;

public class Province {
    public int id;
    public String areaName;
    public String areaCode;
    public String parentCode;
    public int parentId;
    public String level;
    public List<Province> childList;

    /**
     * Sets only id and areaName; parentId stays 0 and childList null.
     */
    public Province(int id, String areaName) {
        this.id = id;
        this.areaName = areaName;
    }

    /**
     * Also sets parentId; the codes, level and childList stay null.
     */
    public Province(int id, int parentId, String areaName) {
        this.id = id;
        this.areaName = areaName;
        this.parentId = parentId;
    }

}
