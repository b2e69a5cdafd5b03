/*
 * Wraps one nullable StreamerContent and extends BaseModule, so it can be handled as a module.
 */
package com.valrifen.bean.homesteady

data class Streamer(
    var content: StreamerContent?,
) : BaseModule()
