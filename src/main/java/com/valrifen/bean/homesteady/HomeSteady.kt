/*
 * Top-level home response: license status, nullable modules and a nullable sid.
 */
package com.valrifen.bean.homesteady

data class HomeSteady(var licenseStatus: Int, var modules: HomeSteadyModules?, var sid: String?
) {
}
