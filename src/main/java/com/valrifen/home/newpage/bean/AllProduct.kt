/*
 * Holds only nullable tracking data for the all-products module.
 */
package com.valrifen.home.newpage.bean

import com.valrifen.xyyreport.spm.TrackData

data class AllProduct(val trackData: TrackData?)
