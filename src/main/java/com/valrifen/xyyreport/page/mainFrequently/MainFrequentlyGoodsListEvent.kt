/*
 * Declares an empty class with no members or behaviour.
 */
package com.valrifen.xyyreport.page.mainFrequently

class MainFrequentlyGoodsListEvent
