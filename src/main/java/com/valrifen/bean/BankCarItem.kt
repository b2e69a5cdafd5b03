/*
 * Declares four distinct package-level integer constants, numbered one to four.
 */
package com.valrifen.bean

const val ADD_BANK_CARD_HEADER = 1
const val ADD_BANK_CARD_FOOTER = 2
const val ADD_BANK_CARD_TYPE = 3
const val ADD_BANK_CARD_INPUT_NUM = 4
