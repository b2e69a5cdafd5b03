/*
 * Shows one API call's address, parameters and response in a popup, with the response laid out as
 * a collapsible tree of JSON rows. show() rebuilds the tree through bindDebugBean only when the
 * response text differs from the last one, then places the window at the bottom of the given
 * parent view. bindDebugBean parses the response and passes it to addObjectEntries. That method
 * and addArrayItems call createJsonNode for each child, and createJsonNode calls back into them
 * for nested objects and arrays, so the whole tree is built at once with deeper rows hidden until
 * their parent's name is tapped.
 */
package com.valrifen.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.pabrlib.R;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.bean.DebugAPIBean;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebugApiPopup {

    private final TextView urlView;
    private final TextView paramsView;
    private final TextView resultView;
    private final LinearLayout responseContainer;
    private final Button cancelButton;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Response text of the tree now on screen. Because it starts empty, the first show() with any
     * non-empty response builds the tree.
     */
    private String lastResponse = "";
    private int yOffset;

    public DebugApiPopup() {
        // Inflated with the application context and no parent; these views are kept in fields and
        // reused by every later show() call.
        contentView = LayoutInflater.from(BaseYBMApp.getAppContext()).inflate(R.layout.debug_api_pop, null);

        responseContainer = contentView.findViewById(2131298228);
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        urlView = contentView.findViewById(2131301219);
        paramsView = contentView.findViewById(2131300719);
        resultView = contentView.findViewById(2131300902);
        // Focusable, so the popup takes input while open; it fills the screen width and is as tall
        // as its content.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setupPopup();
    }

    /**
     * Builds one row for a key and value, and for arrays and objects appends child rows into that
     * same row view, so nesting depth follows JSON depth. Each row gets a 30-pixel left margin
     * inside whatever it is added to, so every nested level sits another 30 pixels in from its
     * parent row.
     */
    private LinearLayout createJsonNode(Object jsonValue, String jsonKey, ViewGroup parent, boolean visible) {
        LinearLayout jsonNodeView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.debug_api_list_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(30, 0, 0, 0);
        jsonNodeView.setLayoutParams(layoutParams);

        if (visible) {
            jsonNodeView.setVisibility(View.VISIBLE);
        } else {
            jsonNodeView.setVisibility(View.GONE);
        }

        TextView nameView = jsonNodeView.findViewById(2131298482);
        TextView typeView = jsonNodeView.findViewById(2131301252);
        TextView valueView = jsonNodeView.findViewById(2131301318);

        nameView.setText(jsonKey);
        // A null value and any value whose text is "null" in any letter case both show as type
        // Null; org.json's JSONObject.NULL prints as "null", so a JSON null ends up here.
        if (jsonValue == null||jsonValue.toString().equalsIgnoreCase("NULL")) {
            typeView.setText("Null");
            valueView.setText("null");
        } else {
            /**
             * JSONArray是List类型的JSON对象
             */
            if (jsonValue instanceof JSONArray) {
                typeView.setText("Array");
                JSONArray jsonArray = ((JSONArray) jsonValue);
                int length = jsonArray.length();
                // Array rows show the element count, for example an array of three elements shows
                // "长度：3".
                String valueString = "长度：" + length;
                valueView.setText(valueString);
                // Tapping the name toggles the children. The tag holds whether they are shown;
                // every child of the view two levels above the name except the first is hidden or
                // shown, and the marker switches between "+" and "-".
                nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewGroup rootView = (ViewGroup) v.getParent().getParent();
                        boolean checked = (boolean) v.getTag();
                        if (checked) {
                            for (int i = 1; i < rootView.getChildCount(); i++) {
                                rootView.getChildAt(i).setVisibility(View.GONE);
                            }
                            TextView toggleButton = rootView.findViewById(2131299317);
                            toggleButton.setText("+");
                        } else {
                            for (int i = 1; i < rootView.getChildCount(); i++) {
                                rootView.getChildAt(i).setVisibility(View.VISIBLE);
                            }
                            TextView toggleButton = rootView.findViewById(2131299317);
                            toggleButton.setText("-");
                        }
                        v.setTag(!checked);
                    }
                });
                // Starts collapsed: the tag says not expanded, the marker shows "+", and the
                // children are added with visible false to match, so the first tap expands them.
                nameView.setTag(false);
                TextView toggleButton = jsonNodeView.findViewById(2131299317);
                toggleButton.setText("+");
                addArrayItems(jsonArray, jsonNodeView, false);
            } else if (jsonValue instanceof JSONObject) {
                typeView.setText("Object");
                String valueString = "";
                valueView.setText(valueString);
                nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewGroup rootView = (ViewGroup) v.getParent().getParent();
                        boolean checked = (boolean) v.getTag();
                        if (checked) {
                            for (int i = 1; i < rootView.getChildCount(); i++) {
                                rootView.getChildAt(i).setVisibility(View.GONE);
                            }
                            TextView toggleButton = rootView.findViewById(2131299317);
                            toggleButton.setText("+");
                        } else {
                            for (int i = 1; i < rootView.getChildCount(); i++) {
                                rootView.getChildAt(i).setVisibility(View.VISIBLE);
                            }
                            TextView toggleButton = rootView.findViewById(2131299317);
                            toggleButton.setText("-");
                        }
                        v.setTag(!checked);
                    }
                });
                nameView.setTag(false);
                TextView toggleButton = jsonNodeView.findViewById(2131299317);
                toggleButton.setText("+");
                addObjectEntries((JSONObject) jsonValue, jsonNodeView, false);
            } else if (jsonValue instanceof String) {
                String valueString = jsonValue.toString();
                typeView.setText("String");
                valueView.setText("" + valueString);
            } else if (jsonValue instanceof Boolean) {
                String valueString = jsonValue.toString();
                typeView.setText("Boolean");
                valueView.setText("" + valueString);
            } else if (jsonValue instanceof Integer) {
                String valueString = jsonValue.toString();
                typeView.setText("Integer");
                valueView.setText("" + valueString);
            } else if (jsonValue instanceof Long) {
                String valueString = jsonValue.toString();
                typeView.setText("Long");
                valueView.setText("" + valueString);
            } else if (jsonValue instanceof Double ) {
                String valueString = jsonValue.toString();
                typeView.setText("Double");
                valueView.setText("" + valueString);
            } else {
                String valueString = jsonValue.toString();
                typeView.setText("其它");
                valueView.setText("" + valueString);
            }
        }

        return jsonNodeView;
    }

    private void setupPopup() {
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);// 设置动画
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
    }

    private void bindDebugBean(DebugAPIBean bean){
        // Clears the previous tree first; without this, rebinding would append a second copy below
        // the first.
        responseContainer.removeAllViews();

        // 解析API返回结果
        JSONObject data;
        try {
            // Text that is not a JSON object fails to parse here and is shown instead as a single
            // entry named "response" holding the raw text. For example, "[1,2]" appears as one
            // String row, not as an array.
            data = new JSONObject(bean.response);
        }catch (Exception e){
            data = new JSONObject();
            try {
                data.put("response", bean.response);
            }catch(Exception ex){

            }
        }

        urlView.setText("地址: " + bean.url);
        paramsView.setText("参数："+bean.params);
        resultView.setText("返回结果：");
        // Top-level entries are added visible, so the first level is open while deeper levels
        // start collapsed.
        addObjectEntries(data, responseContainer, true);
    }

    private void addArrayItems(JSONArray arrayValue, ViewGroup container, boolean visible) {
        // Rows are labelled by index as "[0]", "[1]" and so on. An element that fails to read is
        // logged and skipped, leaving a gap in the numbering instead of stopping the loop.
        for (int i = 0; i < arrayValue.length(); i++) {
            try {
                Object childObject = arrayValue.get(i);
                LinearLayout childNode = createJsonNode(childObject, "[" + i + "]", container, visible);
                container.addView(childNode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addObjectEntries(JSONObject objectValue, ViewGroup container, boolean visible) {
        // Rows follow the object's key iteration order and are labelled with the key plus " : ";
        // an entry that fails to read is logged and skipped.
        Iterator<String> iterator = objectValue.keys();
        while (iterator.hasNext()) {
            Object key = iterator.next();

            try {
                Object childObject = objectValue.get(key.toString());
                LinearLayout childNode = createJsonNode(childObject, key.toString() + " : ", container, visible);
                container.addView(childNode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 消失
     */
    public void dismissPopup() {
        if (null != popupWindow) {
            // Any exception from dismiss is swallowed, so closing does not throw to the caller.
            try {
                popupWindow.dismiss();
            }catch(Exception e){

            }
        }
    }

    /***
     * 弹出窗口
     * @param bean
     */
    public void show(View parentView, DebugAPIBean bean) {
        if (popupWindow == null) return;

        // The tree is rebuilt only when the response text changes; address and parameters are
        // rebound on every call.
        if(!lastResponse.equals(bean.response)) {
            bindDebugBean(bean);
            lastResponse = bean.response;
        }
        urlView.setText("地址: " + bean.url);
        paramsView.setText("参数："+bean.params);
        try {
            // Dismissing first lets a call made while the popup is open re-position it, since
            // PopupWindow ignores showAtLocation on a window that is already showing.
            if (popupWindow.isShowing())
                popupWindow.dismiss();
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, yOffset, 0);
        }catch(Exception e){
            // If showing fails, the method returns without calling update().
            return;
        }
        popupWindow.update();
    }

}
