package com.valrifen.bean;

import com.calvaria.app.bean.AbstractMutiItemEntity;

import java.util.List;
import java.util.Map;

/**
 * One product category of the category tree: id, code and names, its product counts (with and
 * without fragile goods), its sub-categories (rows, or children in the newer tree) and, once the
 * tree is linked, its parent and selection state.
 */
public class OneRowsBean extends AbstractMutiItemEntity {
    public int id;
    public String code;
    public String name;
    public String nickname;
    public int level;
    public int productNum;
    public int skuContainFragileNum;
    public int skuNotContainFragileNum;
    private List<OneRowsBean> rows;
    public List<OneRowsBean> children;

    public transient OneRowsBean parent;
    public transient Map<Integer, OneRowsBean> childrenMap;
    public transient boolean isSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCode() {
        return code;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public List<OneRowsBean> getRows() {
        return rows;
    }
}
