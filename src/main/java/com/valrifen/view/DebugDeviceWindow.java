/*
 * Builds a white text view of the device's fields on each show call and drops it below the anchor
 * in a focusable, full-width popup. The popup is kept in a field so that the text's own click can
 * dismiss it.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvaria.app.bean.DeviceEntity;

/**
 * Debug popup under a view listing the phone's system, model, brand, CPU cores, memory and screen width.
 * Tapping it closes it.
 */
public class DebugDeviceWindow {

    private PopupWindow popupWindow;

    public void show(View anchor, DeviceEntity device) {
        Context context = anchor.getContext();
        // Converts 12dp to pixels by screen density. For example, density 3 gives 36px of padding
        // on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView text = new TextView(context);
        text.setPadding(padding, padding, padding, padding);
        text.setBackgroundColor(Color.WHITE);
        text.setTextColor(0xFF292933);
        text.setTextSize(13);
        // Memory is divided by 1048576 and labelled MB, so 4294967296 shows as 4096MB.
        text.setText("系统：" + device.os
                + "\n型号：" + device.model
                + "\n品牌：" + device.device
                + "\nCPU核数：" + device.cpu_core
                + "\n内存：" + device.sysMemory / (1024 * 1024) + "MB"
                + "\n屏幕宽度：" + device.width + "px");
        text.setOnClickListener(v -> popupWindow.dismiss());
        popupWindow = new PopupWindow(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }
}
