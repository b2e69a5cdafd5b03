/*
 * Declares ShopTagViewSelf, a ShopTagView subclass with no behavior of its own.
 */
package com.valrifen.view

import android.content.Context
import android.util.AttributeSet

class ShopTagViewSelf(context: Context?, attrs: AttributeSet?) : ShopTagView(context, attrs)
