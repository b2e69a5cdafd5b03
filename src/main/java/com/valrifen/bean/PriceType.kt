/*
 * Holds a product's pricing flags and works out whether its price may be shown. The IPriceType
 * overrides turn the Int flags into booleans, treating only the value 1 as true. isShowPrice then
 * combines those booleans. The no-arg constructor starts every flag at false or 0, and any setter
 * changes what later isShowPrice calls return.
 */
package com.valrifen.bean

open class PriceType(): IPriceType {
    private var isOEM = false
    private var isControlAgreement = 0
    private var signStatus = 0
    private var showAgree = 0
    private var isControl = 0
    private var isPurchase = false

    constructor(
        isOEM: Boolean,
        isControlAgreement: Int,
        signStatus: Int,
        showAgree: Int,
        isControl: Int,
        isPurchase: Boolean
    ) : this() {
        this.isOEM = isOEM
        this.isControlAgreement = isControlAgreement
        this.signStatus = signStatus
        this.showAgree = showAgree
        this.isControl = isControl
        this.isPurchase = isPurchase
    }

    fun isOEM(): Boolean {
        return isOEM
    }

    fun setOEM(OEM: Boolean) {
        isOEM = OEM
    }

    fun getControlAgreement(): Int {
        return isControlAgreement
    }

    fun setControlAgreement(controlAgreement: Int) {
        isControlAgreement = controlAgreement
    }

    fun getSignStatus(): Int {
        return signStatus
    }

    fun setSignStatus(signStatus: Int) {
        this.signStatus = signStatus
    }

    fun getShowAgree(): Int {
        return showAgree
    }

    fun setShowAgree(showAgree: Int) {
        this.showAgree = showAgree
    }

    /**
     * Returns the raw Int. isControlGoods counts the goods as controlled only when this equals 1.
     */
    fun isControl(): Int {
        return isControl
    }

    fun setControl(control: Int) {
        isControl = control
    }

    fun isPurchase(): Boolean {
        return isPurchase
    }

    fun setPurchase(purchase: Boolean) {
        isPurchase = purchase
    }


    override fun isOEMGoods():Boolean {
        return isOEM()
    }

    override fun isOEMSign() :Boolean{
        return getSignStatus() == 1
    }

    override fun isControlGoods():Boolean {
        return isControl() == 1
    }

    override fun isControlSign() :Boolean{
        return getShowAgree() == 1
    }

    override fun isPurchaseGoods():Boolean {
        return isPurchase()
    }

    /**
     * Hides the price in three cases. The first is OEM goods without an OEM sign and without a
     * control agreement. The second is non-OEM goods with a control agreement but no control sign.
     * The third is OEM goods without an OEM sign, with a control agreement and no control sign.
     * For example, isOEM=true, signStatus=0 and isControlAgreement=0 give false, and changing
     * signStatus to 1 gives true.
     */
    override fun isShowPrice(): Boolean {
        return !(isOEMGoods()&&!isOEMSign()&&!isControlAgreement())  && !(!isOEMGoods()&&isControlAgreement()&&!isControlSign()) && !(isOEMGoods()&&!isOEMSign()&&isControlAgreement()&&!isControlSign())

    }

    override fun isControlAgreement(): Boolean {
        return  getControlAgreement()==1
    }
}
