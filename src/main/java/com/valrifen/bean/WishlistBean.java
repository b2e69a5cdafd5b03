/*
 * Response holding one public WishListResult named wishListResult.
 */
package com.valrifen.bean;

public class WishlistBean extends BaseBean {

    public WishListResult wishListResult;
}
