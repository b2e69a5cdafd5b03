package com.valrifen.bean;

import java.util.List;

/**
 * 专用于解析组合模块Json格式
 */

public class ModuleViewComboBean {

    /**
     * id : 160
     * height : 340.0
     * action : ybmpage://brandstreet
     * padding : [0,0,0,0]
     * area : {"x":0,"y":0,"width":355,"height":170}
     * style : 1
     */

    public List<ComboBean> moduleList;

}
