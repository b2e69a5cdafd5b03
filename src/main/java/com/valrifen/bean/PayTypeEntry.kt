/*
 * Base for pay-type list entries, carrying an optional device status.
 */
package com.valrifen.bean

import com.calvaria.app.bean.AbstractMutiItemEntity

abstract class PayTypeEntry : AbstractMutiItemEntity(){

    var deviceStatusOnPay: DeviceStatusOnPayBean? = null

}
