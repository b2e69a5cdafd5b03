/*
 * Pairs optional scm and spm entities, both null when not supplied.
 */
package com.valrifen.bean.homesteady

data class TrackData( val scmEntity: ScmEntity? = null,
                      val spmEntity: SpmEntity? = null
)
