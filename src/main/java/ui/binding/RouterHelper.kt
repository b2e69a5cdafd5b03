/*
 * Wraps RoutersUtils.open so that a route string can be opened from an instance.
 */
package ui.binding

import com.valrifen.utils.RoutersUtils

open class RouterHelper {

    fun openRoute(routerString: String?){
        RoutersUtils.open(routerString)
    }
}
