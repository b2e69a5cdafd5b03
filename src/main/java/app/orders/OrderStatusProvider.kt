/*
 * Supplies the numeric order status that BaseOrderFragment uses to pick its report tag.
 */
package app.orders

interface OrderStatusProvider {
    val orderStatus: Int
}
