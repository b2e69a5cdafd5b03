/*
 * Bundles three nullable parts, any of which may be absent, into one mutable record.
 */
package com.valrifen.bean

data class OpenAccount(
    var corporationVo: CorporationVo?,
    var clientAccountVo: ClientAccountVo?,
    var clientResourcesVO: MutableList<ClientResourcesList>?
)
