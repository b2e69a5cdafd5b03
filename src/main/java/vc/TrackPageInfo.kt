package vc

/**
 * The page a report belongs to, named by its class.
 */
class TrackPageInfo(val className: String?)
