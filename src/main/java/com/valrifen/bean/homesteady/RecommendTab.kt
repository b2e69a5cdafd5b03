/*
 * Wraps optional RecommendTabContent and extends BaseModule, so it can serve as a module.
 */
package com.valrifen.bean.homesteady

class RecommendTab(var content: RecommendTabContent?) : BaseModule()
