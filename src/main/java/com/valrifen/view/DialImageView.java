package com.valrifen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.valrifen.bean.DialInfoBean;
import com.valrifen.utils.RoutersUtils;

import app.track.spm.SpmTrackDataListener;

/**
 * Floating big-wheel (dial) entry of the home page: shows the dial image and opens its page for a
 * result (request code 10010), after which the home alerts are requested again. Showing and
 * tapping it are reported through the analysis callback.
 */
public class DialImageView extends AppCompatImageView implements View.OnClickListener {
    public static final int REQUEST_CODE_DIAL = 10010;

    private DialInfoBean itemData;
    private SpmTrackDataListener analysisCallback;

    public DialImageView(Context context) {
        this(context, null);
    }

    public DialImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setHomeAlertAnalysisCallback(SpmTrackDataListener callback) {
        this.analysisCallback = callback;
    }

    public DialInfoBean getItemData() {
        return itemData;
    }

    /** Shows the dial image of this data and reports the dial as shown. */
    public void setItemData(DialInfoBean data) {
        itemData = data;
        if (data == null || TextUtils.isEmpty(data.appImageUrl)) {
            return;
        }
        Glide.with(getContext()).load(data.appImageUrl).into(this);
        if (analysisCallback != null) {
            analysisCallback.onTrackClick(data.trackData);
        }
    }

    @Override
    public void onClick(View v) {
        if (itemData == null || TextUtils.isEmpty(itemData.appJumpUrl)) {
            return;
        }
        if (analysisCallback != null) {
            analysisCallback.onTrackExpose(itemData.trackData);
        }
        RoutersUtils.openForResult(itemData.appJumpUrl, REQUEST_CODE_DIAL);
    }
}
