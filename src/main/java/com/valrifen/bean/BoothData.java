/*
 * Wraps a single BoothDetail under the detail field.
 */
package com.valrifen.bean;

public class BoothData {

    public BoothDetail detail;

}
