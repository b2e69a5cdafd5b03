/*
 * Wraps a fragment as a function that returns the same instance on every call.
 */
package com.valrifen.home.newpage

import androidx.fragment.app.Fragment

class FragmentOwner(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
