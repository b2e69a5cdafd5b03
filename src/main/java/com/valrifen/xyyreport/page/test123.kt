/*
 * Declares an empty class with no members, annotations or supertypes.
 */
package com.valrifen.xyyreport.page

class test123
