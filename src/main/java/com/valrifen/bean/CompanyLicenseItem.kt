/*
 * Pairs a license item's name and type with a mutable selection flag.
 */
package com.valrifen.bean

data class CompanyLicenseItem(val itemName: String?, val itemType: String?) {
    /**
     * Declared outside the constructor, so equals and hashCode ignore it; starts false.
     */
    var isSelected = false
}
