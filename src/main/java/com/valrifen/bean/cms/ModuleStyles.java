package com.valrifen.bean.cms;

import java.util.List;

/**
 * Size of a CMS module: height in dp, and margin and padding in dp as top, right, bottom, left.
 */
public class ModuleStyles {
    public int height;
    public List<Integer> margin;
    public List<Integer> padding;
}
