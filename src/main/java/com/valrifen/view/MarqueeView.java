/*
 * Shows a list of ModuleViewItem entries as a flipping marquee of TextViews, one per item,
 * flipping only when there are at least two. XML attributes set the flip interval, animation
 * duration, text size, colour and gravity in initAttributes; showNotices can override the interval
 * by speed and then calls setNotices and buildViews. Item backgrounds are either a colour starting
 * with # or an image URL. Images need the view's size, so buildViews schedules a delayed pass that
 * reads the measured size and hands each URL to MarqueeImageLoader. Clicks are tracked with the
 * item's text and action and then routed by the action.
 */
package com.valrifen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pingan.pabrlib.R;
import com.valrifen.bean.ModuleViewItem;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.RoutersUtils;

import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AppTracker;

import app.common.support.TaskExecutor;

/**
 * 文字跑马灯控件
 */
public class MarqueeView extends ViewFlipper {
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 文字信息数据集
     */
    private List<ModuleViewItem> notices;
    /**
     * 点击事件
     */
    private ItemClickListener clickListener = new ItemClickListener();

    /**
     * notices对应的View集合
     */
    private List<TextView> noticeViews;
    /**
     * 是否设置动画时长
     **/

    private boolean customDuration = false;
    /**
     * 自定义View宽高
     */

    int viewWidth = 0;
    /**
     * Both stay 0 until loadImagesDelayed copies the measured size; while either is 0,
     * loadItemImage only records image URLs, and MarqueeImageLoader decodes to this size.
     */
    int viewHeight = 0;
    /**
     * 文字停留的时长
     */
    private int flipInterval = 2000;


    /**
     * Flip intervals in milliseconds picked by showNotices for speeds 1, 2 and 3; a picked one
     * replaces flipInterval, including a value from XML.
     */
    private int intervalFast = 3000;

    private int intervalMedium = 4500;

    private int intervalSlow = 6000;

    /**
     * 动画时长
     */
    private int animDuration = 500;
    /**
     * 文字大小(sp)
     */
    private int textSize = 14;
    /**
     * 文字颜色
     */
    private int textColor = Color.WHITE;
    /**
     * 对齐方式
     */
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    /**
     * 构造方法
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs, 0);

    }

    /**
     * The index becomes both the view id, which buildCacheKey uses, and the plain tag, which
     * getPosition reads.
     */
    private TextView createNoticeView(ModuleViewItem item, int index) {
        TextView result = new TextView(context);
        result.setGravity(gravity);
        result.setId(index);//用来对应隐射关系

        // Runs before the view is attached; with no size known yet this only records the URL, and
        // the delayed pass in buildViews loads it.
        if (!TextUtils.isEmpty(item.imgUrl)) {
            loadItemImage(result, item.imgUrl);
        }

        result.setText(item.text);

        // parseColor returns 0 for a missing or malformed colour, so the XML text colour is used
        // then; #00000000 also parses to 0 and falls back the same way.
        if (parseColor(item.textColor) != 0) {
            result.setTextColor(parseColor(item.textColor));
        } else {
            result.setTextColor(textColor);
        }

        result.setTextSize(textSize);
        result.setTag(index);
        // The action sits under its own tag key so ItemClickListener can route without touching
        // the index tag.
        result.setTag(com.valrifen.R.id.ponit_action_id, item.action);
        result.setOnClickListener(clickListener);
        return result;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        if (notices == null) {
            notices = new ArrayList<>();
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                com.valrifen.R.styleable.MarqueeViewStyle, defStyle, 0);

        // 停留时长
        flipInterval = a.getInteger(2,
                flipInterval);
        // 动画时长
        customDuration = a.hasValue(0);
        // customDuration records whether XML gave a duration; only then are the animation
        // resources' own durations overridden below.
        animDuration = a.getInteger(0,
                animDuration);

        // 文字大小
        if (a.hasValue(4)) {
            // The dimension comes back in pixels and is turned into sp because setTextSize(float)
            // takes sp.
            textSize = (int) a.getDimension(4, textSize);
            textSize = ConvertUtils.px2sp(textSize);
        }

        // 文字颜色
        textColor = a.getColor(3,
                textColor);

        // 对齐方式
        final int N = a.getInt(1, 0);
        // Attribute value 1 centres the text, 2 aligns it right, and anything else, including a
        // missing value, aligns it left.
        switch (N) {
            case 1:
                gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
        }

        a.recycle();

        setFlipInterval(flipInterval);
        Animation animIn = AnimationUtils.loadAnimation(context,
                com.valrifen.R.anim.anim_bottom_in);
        if (customDuration) {
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(context,
                com.valrifen.R.anim.anim_top_out);
        if (customDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);
    }

    /**
     * @param bitmap Background Bitmap
     */
    final void setBackgroundBitmap(View view, Bitmap bitmap) {
        // Reached on the main thread through BackgroundUpdater as well as directly from
        // loadItemImage; a null bitmap clears to transparent.
        if (bitmap == null) {
            //清除背景
            view.setBackgroundResource(R.color.transparent);
            return;
        }
        //设置背景
        view.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    /**
     * A value starting with "#" is used as a background color, not a URL. The chosen value is
     * stored under the view's key; reloadImages() retries from notices once the size is known.
     */
    private void loadItemImage(View textView, String imageUrl) {

        // Keyed by view class and id, so the same position in a rebuilt list overwrites the same
        // stored entry.
        String cacheKey = buildCacheKey(textView);
        if (TextUtils.isEmpty(imageUrl)) {
            SpUtils.putString(cacheKey, "");
            setBackgroundBitmap(textView, null);
        } else if (imageUrl.startsWith("#")) {
            int color = parseColor(imageUrl);
            // A colour string that parses to 0 is treated as invalid: nothing is painted and an
            // empty value is stored.
            if (color != 0) {
                textView.setBackgroundColor(color);
                SpUtils.putString(cacheKey, imageUrl);
            } else {
                SpUtils.putString(cacheKey, "");
            }
        } else {
            // Without a measured size the URL is only recorded; reloadImages calls back here once
            // loadImagesDelayed has read the size.
            if (viewWidth == 0 || viewHeight == 0) {
                SpUtils.putString(cacheKey, imageUrl);
            } else {
                // Handed to TaskExecutor.execute; the bitmap returns to this view through
                // BackgroundUpdater on the main thread.
                TaskExecutor.getInstance().execute(new MarqueeImageLoader(this, imageUrl, cacheKey, textView));
            }
        }
    }

    /**
     * Needs buildViews to have run for the current notices, because notices and noticeViews are
     * paired by index.
     */
    private void reloadImages() {
        if (notices == null || notices.size() <= 0) {
            return;
        }
        for (int i = 0; i < notices.size(); i++) {

            if (TextUtils.isEmpty(notices.get(i).imgUrl)) {
                continue;
            }

            // The URL is read from notices, not from storage, which may still hold the previous
            // list's value for this position.
            String imageUrl = notices.get(i).imgUrl;
            loadItemImage(noticeViews.get(i), imageUrl);
        }
    }


    private void loadImagesDelayed() {
        if (notices == null || notices.size() <= 0) {
            return;
        }

        // The 300 ms delay gives layout a chance to measure the view; if the size is still 0, each
        // item again only records its URL.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHeight = getHeight();
                viewWidth = getWidth();
                reloadImages();
            }
        }, 300);
    }

    /**
     * Returns false for a null or empty list without removing the current children, so the
     * previous notices stay on screen.
     */
    public boolean buildViews() {
        if (notices == null || notices.size() == 0) {
            return false;
        }
        removeAllViews();

        noticeViews = new ArrayList<>();

        for (int i = 0; i < notices.size(); i++) {
            TextView noticeView = createNoticeView(notices.get(i), i);
            addView(noticeView);
            noticeViews.add(noticeView);
        }

        loadImagesDelayed();

        // A single notice is shown without flipping.
        if (notices.size() > 1) {
            startFlipping();
        }
        return true;
    }

    /**
     * @param list
     * @param speed 1,2,3=快，中，慢
     */
    public void showNotices(List<ModuleViewItem> list, int speed) {
        // Speeds outside 1 to 3 keep the current interval.
        if (speed > 0 && speed < 4) {
            if (speed == 1) {
                flipInterval = intervalFast;
            } else if (speed == 2) {
                flipInterval = intervalMedium;
            } else if (speed == 3) {
                flipInterval = intervalSlow;
            }
            setFlipInterval(flipInterval);
        }
        setNotices(list);
        buildViews();
    }

    public List<ModuleViewItem> getNotices() {
        return notices;
    }

    /**
     * 获取当前滚动公告的下标.
     */
    public int getPosition() {
        // Reads the plain tag that createNoticeView set to the item's index.
        int position = (Integer) getCurrentView().getTag();
        return position;
    }

    /**
     * Any exception from Color.parseColor, such as for a malformed or unknown colour, maps to 0,
     * so callers read 0 as no colour.
     */
    protected int parseColor(String value) {
        try {
            return Color.parseColor(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * For a TextView whose id is 2 the key is key_TextView_2.
     */
    protected String buildCacheKey(View view) {
        return new StringBuilder().append("key_").append(view.getClass().getSimpleName()).append("_").append(view.getId()).toString();
    }

    /**
     * 设置文本对象集
     *
     * @param notices
     */
    public void setNotices(List<ModuleViewItem> notices) {
        // Only stores the list; buildViews or showNotices must run to show it.
        this.notices = notices;
    }

    /**
     * TextView的点击事件
     */
    public class ItemClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Every click is tracked with the item's text and action, even when there is no action
            // to open.
            String action = (String) v.getTag(com.valrifen.R.id.ponit_action_id);

            String title = ((TextView) v).getText().toString();
            JSONObject properties = new JSONObject();
            try {
                properties.put("title", title);
                properties.put("action", action);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            AppTracker.trackWithProps(AppTracker.actionHomeHeadline, properties);
            if (TextUtils.isEmpty(action)) {
                return;
            }

            RoutersUtils.open(action);
        }
    }
}
