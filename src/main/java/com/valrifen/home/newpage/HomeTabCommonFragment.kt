package com.valrifen.home.newpage

/**
 * The home tab page (fragment_home_tab_common) is app.home.HomeFeedFragment; the click and loading
 * helpers of this package name it by its older name.
 */
typealias HomeTabCommonFragment = app.home.HomeFeedFragment
