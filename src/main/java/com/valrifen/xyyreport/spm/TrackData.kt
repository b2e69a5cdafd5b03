/*
 * Pairs SPM and SCM tracking beans; newTrackData builds new beans from each one's five fields,
 * using nulls when a bean is null.
 */
package com.valrifen.xyyreport.spm

import java.io.Serializable

data class TrackData(val spmEntity: SpmBean?, val scmEntity: ScmBean?) : Serializable {
    fun newTrackData(): TrackData {
        return TrackData(SpmBean(spmEntity?.spmA, spmEntity?.spmB, spmEntity?.spmC, spmEntity?.spmD, spmEntity?.spmE),
                ScmBean(scmEntity?.scmA, scmEntity?.scmB, scmEntity?.scmC, scmEntity?.scmD, scmEntity?.scmE))
    }
}
