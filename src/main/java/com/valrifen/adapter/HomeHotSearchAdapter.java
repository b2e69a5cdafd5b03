/*
 * Shows hot-search keywords as text rows in one shared color. A tap on a row records an analytics
 * event and then navigates. The event carries the keyword; navigation opens the entry's Android
 * route when one is present, or otherwise a product search for the keyword.
 */
package com.valrifen.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.xyyreport.R;
import com.valrifen.bean.cms.ModuleContent;
import com.valrifen.utils.RoutersUtils;

import app.analytics.AppTracker;
import app.util.ErrorReporter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热搜词
 */
public class HomeHotSearchAdapter extends YBMBaseAdapter<ModuleContent.HotSearch> {

    /**
     * Applied to every row in convertItem; only setColor changes it, and only with a value that
     * setColor accepts.
     */
    private String textColor = "#000000";

    public HomeHotSearchAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    private static void openSearch(ModuleContent.HotSearch hotSearch, View view) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If building the JSON fails, the error is only printed, and the event is still
            // tracked with whatever the object holds.
            jsonObject.put("word", hotSearch.getKeyword());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppTracker.trackWithProps(AppTracker.actionHomeHotSearchWord, jsonObject);
        String android_url = hotSearch.getAndroidUrl();
        if (!TextUtils.isEmpty(android_url)) {
            RoutersUtils.open(android_url);
        } else {
            // The keyword is URI-encoded so that spaces or symbols cannot break the query string.
            RoutersUtils.open("ybmpage://searchproduct?keyword=" +
                    Uri.encode(hotSearch.getKeyword()));
        }
    }

    @Override
    protected void convertItem(YBMBaseHolder holder, ModuleContent.HotSearch item) {
        TextView tvWord = holder.getView(R.id.tvWord);

        // A color that Color.parseColor rejects is caught here and reported instead of stopping
        // the bind.
        try {
            tvWord.setText(item.getKeyword());
            tvWord.setTextColor(Color.parseColor(textColor));
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException(e);
        }

        holder.getConvertView().setOnClickListener(view -> openSearch(item, view));
    }


    public void setColor(String colorString) {
        if (TextUtils.isEmpty(colorString)) return;
        // Only seven-character strings starting with '#' are kept, e.g. "#FF6600"; "#F60" or
        // "#80FF6600" leave the old color. Nothing is refreshed here, so rows already bound keep
        // their color until they are bound again.
        if (!colorString.startsWith("#") || colorString.length() != 7) {
            return;
        }
        textColor = colorString;
    }
}
