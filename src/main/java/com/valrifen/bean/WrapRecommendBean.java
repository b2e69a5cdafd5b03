/*
 * Wraps either a normal product row or a brand item for a multi-item list, with two content type
 * codes.
 */
package com.valrifen.bean;

import com.calvaria.app.bean.AbstractMutiItemEntity;

public class WrapRecommendBean extends AbstractMutiItemEntity {
    /**普通商品*/
    public static final int CONTENT_NORMAL =  0;

    /**组合包*/
    public static final int CONTENT_COMBO =  1;



    /**
     * The brand flag is stored apart from the two payloads below; nothing here checks it against
     * which payload is set.
     */
    public boolean brand;
    public boolean isBrand() {
        return brand;
    }

    public RowsBean rowsBean;

    public BrandItem brandBean;

    @Override
    public int getItemType() {
        if(itemType<=0){
            itemType = CONTENT_NORMAL;
        }
        return super.getItemType();
    }

    public BrandItem getBrandBean() {
        return brandBean;

    }

    public RowsBean getRowsBean() {
        return rowsBean;
    }

    public void setBrand(boolean brand) {
        this.brand = brand;
    }

    public void setBrandBean(BrandItem brandBean) {
        this.brandBean = brandBean;
    }

    public void setRowsBean(RowsBean rowsBean) {
        this.rowsBean = rowsBean;
    }
}
