/*
 * Implemented by SpmBean and ScmBean, whose concat() joins five fields with dots.
 */
package com.valrifen.xyyreport.spm

interface ISpm {

    fun concat(): String

}
