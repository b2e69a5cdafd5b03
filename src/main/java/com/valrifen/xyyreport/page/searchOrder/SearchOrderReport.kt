/*
 * Declares a reporting object for order search that has no members.
 */
package com.valrifen.xyyreport.page.searchOrder

object SearchOrderReport {
}
