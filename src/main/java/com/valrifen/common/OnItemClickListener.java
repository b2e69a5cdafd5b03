/*
 * Callback given the CommonDialog2 and the position of the chosen item.
 */
package com.valrifen.common;

public interface OnItemClickListener {
    void onClick(CommonDialog2 dialog, int position);
}
