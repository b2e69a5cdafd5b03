/*
 * Sends an analytics event through AppTracker tagged with a category name at one of three levels.
 */
package com.valrifen.view

import app.analytics.AppTracker

sealed class TrackClassification(private val classification: String){
    /**
     * 一级分类
     */
    data class FirstLevel(private val classificationLevel: String): TrackClassification(classificationLevel)
    /**
     * 二级分类
     */
    data class SecondLevel(private val classificationLevel: String): TrackClassification(classificationLevel)
    /**
     * 三级分类
     */
    data class ThirdLevel(private val classificationLevel: String): TrackClassification(classificationLevel)

    /**
     * Every level sends its name under the same key, "classification", so the event does not
     * record which level it came from.
     */
    fun track(trackTitle:String) {
        AppTracker.trackMapEvent(
            trackTitle,
            mapOf("classification" to classification)
        )
    }
}
