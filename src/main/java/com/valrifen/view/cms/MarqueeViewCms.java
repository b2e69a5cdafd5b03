/*
 * Cycles one-line headline texts, or views supplied by the caller, in a ViewFlipper; it advances
 * only when there is more than one child. Attributes read in init set the flip interval, animation
 * duration, text size, colour and gravity. Calling setNoticesWithInterval, or setNotices followed
 * by updateNotices, turns each headline into a TextView. Each view stores its index as its plain
 * tag and its URL under the tracker key. Clicking a headline always sends a tracking event with
 * its text and URL, then opens the URL through the router when it is non-empty.
 */
package com.valrifen.view.cms;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valrifen.R;
import com.valrifen.bean.cms.ModuleItemHeadlineBean;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.RoutersUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AppTracker;

public class MarqueeViewCms extends ViewFlipper {

    private List<TextView> noticeViews;
    private List<ModuleItemHeadlineBean> notices;
    private Context context;
    /**
     * One listener instance shared by every headline view; it reads everything it needs from the
     * clicked view's tags and text.
     */
    private ItemClickListener clickListener = new ItemClickListener();
    private boolean hasCustomDuration = false;
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Flip interval in ms, 2000 unless set by an attribute. The fast, medium and slow presets
     * replace it when interval codes 1, 2 and 3 are passed.
     */
    private int flipInterval = 2000;
    private int fastInterval = 3000;
    private int mediumInterval = 4500;
    private int slowInterval = 6000;
    private int animDuration = 500;

    // text attrs
    private int textSize = 14;
    /**
     * Fallback headline colour, used when a headline's own colour is missing or cannot be parsed.
     */
    private int textColor = 0xffffffff;
    private int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

    public class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tracking event is sent before the empty-URL check, so headlines without a link
            // are still tracked when tapped.
            String tag = (String) v.getTag(R.id.tracker_key_ACTION_URL);
            String content = ((TextView) v).getText().toString();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("title", content);
                jsonObject.put("action", tag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppTracker.trackWithProps(AppTracker.actionHomeHeadline, jsonObject);
            if(TextUtils.isEmpty(tag))return;
            RoutersUtils.open(tag);
        }
    }

    public MarqueeViewCms(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);

    }

    /**
     * Builds one headline view. The index i becomes both the view id and the plain tag, which
     * getPosition reads back. A colour that parses to TRANSPARENT, including a parse failure,
     * falls back to textColor.
     */
    private TextView createItemView(ModuleItemHeadlineBean notice, int i) {
        TextView textView = new TextView(context);
        if (parseColor(notice.color) != Color.TRANSPARENT) {
            textView.setTextColor(parseColor(notice.color));
        } else {
            textView.setTextColor(textColor);
        }
        textView.setGravity(gravity);
        textView.setId(i);
        textView.setText(notice.content);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(textSize);
        textView.setTag(i);
        textView.setTag(R.id.tracker_key_ACTION_URL, notice.url);
        textView.setOnClickListener(clickListener);
        return textView;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        if(notices == null)notices = new ArrayList<>();
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.MarqueeViewStyle, defStyle, 0);
        // Styled attributes are read by index: 2 is the flip interval, 0 the animation duration, 4
        // the text size, 3 the colour and 1 the gravity code.
        flipInterval = a.getInteger(2, flipInterval);
        hasCustomDuration = a.hasValue(0);
        animDuration = a.getInteger(0, animDuration);
        // The size attribute is read as a pixel dimension and converted to sp, because
        // TextView.setTextSize(float) treats its argument as sp.
        if (a.hasValue(4)) {
            textSize = (int) a.getDimension(4,
                    textSize);
            textSize = ConvertUtils.px2sp(textSize);
        }
        textColor = a.getColor(3, textColor);
        int gravityInt = a.getInt(1, 0);
        // Gravity code 1 centres the text and code 2 right-aligns it; any other code keeps the
        // left, vertically centred default.
        switch (gravityInt) {
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
        }
        // The TypedArray is recycled after the last attribute read.
        a.recycle();

        setFlipInterval(flipInterval);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        // Both animations keep the duration from their resource unless the duration attribute at
        // index 0 was present.
        if (hasCustomDuration) {
            anim.setDuration(animDuration);
        }
        setInAnimation(anim);
        Animation anim1 = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        if (hasCustomDuration) {
            anim1.setDuration(animDuration);
        }
        setOutAnimation(anim1);

    }

    /**
     * Records the view's size 300 ms later, giving layout a chance to run first. It does nothing
     * when there are no notices.
     */
    private void measureSize() {
        if (notices != null && notices.size() > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewHeight = getHeight();
                    viewWidth = getWidth();

                }
            }, 300);
        }
    }

    /**
     * 添加新通知
     */
    public boolean updateNotices() {
        boolean flag = false;
        // A null or empty list returns false without touching the current children.
        if (notices == null || notices.size() == 0) {
            return flag;
        }
        removeAllViews();
        noticeViews = new ArrayList<>();
        for (int i = 0; i < notices.size(); i++) {
            TextView textView = createItemView(notices.get(i), i);
            addView(textView);
            noticeViews.add(textView);
        }
        measureSize();
        // A single headline stays static; flipping starts only with two or more.
        if (notices.size() > 1) {
            startFlipping();
        }
        // Returns true after the views have been rebuilt.
        return !flag;
    }

    public void setNoticesWithInterval(List<ModuleItemHeadlineBean> list, int interval) {
        // Interval codes 1, 2 and 3 map to 3000, 4500 and 6000 ms. Any other value, such as 0 or
        // 5, keeps the current interval.
        if (interval > 0 && interval < 4) {
            if (interval == 1) {
                flipInterval = fastInterval;
            } else if (interval == 2) {
                flipInterval = mediumInterval;
            } else if (interval == 3) {
                flipInterval = slowInterval;
            }
            setFlipInterval(flipInterval);
        }
        // The list must be stored before updateNotices rebuilds the views from it.
        setNotices(list);
        updateNotices();
    }

    /**
     * Shows arbitrary views with the same interval codes as headlines. A null or empty list
     * returns before removing anything, so the current children stay.
     */
    public void setCustomViews(List<View> views, int interval) {
        if (views == null || views.size() == 0) {
            return;
        }
        removeAllViews();
        if (interval > 0 && interval < 4) {
            if (interval == 1) {
                flipInterval = fastInterval;
            } else if (interval == 2) {
                flipInterval = mediumInterval;
            } else if (interval == 3) {
                flipInterval = slowInterval;
            }
            setFlipInterval(flipInterval);
        }

        for (int i = 0; i < views.size(); i++) {
            addView(views.get(i));
        }
        if (views.size() > 1) {
            startFlipping();
        }
    }

    /**
     * Any exception from Color.parseColor, such as one caused by malformed text, yields
     * TRANSPARENT, which createItemView treats as having no colour.
     */
    protected int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }

    public List<ModuleItemHeadlineBean> getNotices() {
        return notices;
    }

    /**
     * Casts the current child's plain tag to int, which createItemView sets to the headline's
     * index.
     */
    public int getPosition() {
        return (int) getCurrentView().getTag();
    }

    /**
     * Only stores the list; updateNotices must be called for it to appear.
     */
    public void setNotices(List<ModuleItemHeadlineBean> notices) {
        this.notices = notices;
    }
}
