/*
 * Delegating wrapper that implements IPriceType by forwarding each overridden check unchanged to
 * the wrapped priceType, so its answers always match the wrapped instance.
 */
package com.valrifen.bean

/**
 * The wrapped instance stays exposed as a public read-only property, so callers can still reach
 * the underlying type.
 */
class WrapperPriceType(val priceType: IPriceType):IPriceType{
    override fun isControlGoods(): Boolean {
        return priceType.isControlGoods()
    }

    override fun isControlSign(): Boolean {
        return priceType.isControlSign()
    }

    override fun isShowPrice(): Boolean {
        return priceType.isShowPrice()
    }

    override fun isControlAgreement(): Boolean {
        return priceType.isControlAgreement()
    }

    override fun isOEMSign(): Boolean {
        return priceType.isOEMSign()
    }

    override fun isOEMGoods(): Boolean {
        return priceType.isOEMGoods()
    }

    override fun isPurchaseGoods(): Boolean {
        return priceType.isPurchaseGoods()
    }
}
