/*
 * Holds a list of Rows2Bean product rows.
 */
package com.valrifen.bean;

import java.util.List;

public class RowsList2Bean {
    public List<Rows2Bean> rows;
}
