/*
 * Wraps a nullable headline content object as a module.
 */
package com.valrifen.bean.homesteady

data class HeadLine(var content: HeadLineContent?) : BaseModule() {

}
