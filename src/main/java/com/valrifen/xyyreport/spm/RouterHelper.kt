/*
 * Declares an empty singleton object with no members.
 */
package com.valrifen.xyyreport.spm

object RouterHelper
