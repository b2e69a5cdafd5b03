/*
 * Draws a flash-sale block: a styled title bar with a day, hour, minute and second countdown,
 * above a horizontal product list. setItemData styles the title from module and splits
 * module.title at a full-width separator into an HTML title and a time range. It turns the time
 * range into remainingMillis and then calls setAutoRoll. setAutoRoll checks the time range on a
 * background thread, fills remainingTime, and posts back to the main thread to start
 * countdownTask. countdownTask then ticks once a second on a static Handler. onShow, onHide,
 * onRefresh and the window attach and detach hooks start or stop the ticking. setStyle must run
 * before setItemData, because setItemData uses the adapter that setStyle creates.
 */
package com.valrifen.view;

import image.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.adapter.SeckillProductAdapter;
import com.valrifen.bean.RowsBean;
import com.valrifen.home.BrandFragment;
import com.valrifen.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AppTracker;
import app.constant.IntentKeys;
import app.common.support.TaskExecutor;

public class DynamicSeckillLayout extends BaseDynamicLayout<RowsBean> {

    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;

    /**
     * Static, so every instance shares one Handler. It is bound to the Looper of the thread that
     * initializes this class. Each instance removes only its own countdownTask from it.
     */
    private static Handler handler = new Handler();
    private LinearLayout titleLayout;
    private LinearLayout countdownLayout;
    private RecyclerView productList;
    private BrandFragment.SpaceItemDecoration itemDecoration;
    private SeckillProductAdapter productAdapter;
    private String statusText;
    private String timeRange;
    private TextView titleText;
    /**
     * Milliseconds parsed from the time range in the title. The countdown only starts or keeps
     * ticking while this is above 0.
     */
    private long remainingMillis;
    /**
     * Whether ticking is wanted. setAutoRoll forces it to false when the title is hidden or no
     * time remains.
     */
    private boolean autoRoll;
    /**
     * Holds {days, hours, minutes, seconds}. It is null while a fresh value is being computed in
     * the background.
     */
    private int[] remainingTime;
    private String titleHtml = "";
    /**
     * Full-width separator between the HTML title and the time range in module.title. It is not a
     * regex metacharacter, so String.split treats it literally.
     */
    private String separator = "＃";
    private TextView dayText;

    private TextView daySuffixText;

    public DynamicSeckillLayout(Context context) {
        super(context);
    }

    public DynamicSeckillLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicSeckillLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFixedHeight() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_seckill_area;
    }

    @Override
    public void bindViews() {
        titleLayout = findViewById(R.id.ll_title_container);
        countdownLayout = findViewById(R.id.ll_count_down);
        titleText = findViewById(R.id.tv_title);
        dayText = findViewById(R.id.day);
        daySuffixText = findViewById(R.id.day_unit);
        hourText = findViewById(R.id.hour);
        minuteText = findViewById(R.id.minute);
        secondText = findViewById(R.id.second);
        productList = findViewById(R.id.product_list);
        itemDecoration = new BrandFragment.SpaceItemDecoration();
        itemDecoration.setMode(0);
        productList.addItemDecoration(itemDecoration);
    }

    /**
     * 是否有背景设置（颜色或图片）
     */
    private boolean hasBgRes() {
        // True when a background is set and it does not match one specific color string, compared
        // ignoring case. The result is passed to the product adapter in setStyle.
        return !TextUtils.isEmpty(module.bgRes) && !"#feeaea".equals(module.bgRes.toLowerCase());
    }

    @Override
    public int getDefBg() {
        return com.pingan.pabrlib.R.color.transparent;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Becoming visible restarts the countdown from a freshly computed remaining time, rather
        // than resuming the old array.
        setAutoRoll(true);
    }

    @Override
    public void onHide() {
        super.onHide();
        setAutoRoll(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts ticking on re-attach only if this instance had already been rolling and had a
        // computed time.
        if (autoRoll && remainingTime != null && titleText != null) {
            setAutoRoll(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes any pending tick, so a detached view stops updating.
        handler.removeCallbacks(countdownTask);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        setAutoRoll(true);
    }

    /**
     * True when the list is null or empty, or when no item has a non-empty tag list. The adapter
     * receives this flag in setItemData.
     */
    private boolean hasNoTags(List<RowsBean> productList) {
        if (productList != null && productList.size() > 0) {
            for (int i = 0; i < productList.size(); i++) {
                RowsBean bean = productList.get(i);
                if (bean.getTagList() != null && bean.getTagList().size() > 0) return false;
            }
        }
        return true;
    }

    @Override
    public void setStyle(int style) {
        // Builds a new adapter on every call, with the background flag taken from the current
        // module. Data must be bound after this call.
        productAdapter = new SeckillProductAdapter(hasBgRes());
        productAdapter.setEnableLoadMore(false);
        productList.setNestedScrollingEnabled(false);
        productList.setLayoutManager(new WrapLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        productList.setAdapter(productAdapter);
    }

    @Override
    protected void applyBackgroundRes(View view, String bgres) {
        if (view == null) return;
        if (TextUtils.isEmpty(bgres)) {
            applyBackgroundBitmap(view, null);
            return;
        }
        if (bgres.startsWith("#")) {//颜色
            int color = parseColor(bgres);
            // A parsed color of 0 counts as unparseable, so fully transparent black falls back to
            // clearing the bitmap background.
            if (color != 0) {
                view.setBackgroundDrawable(new ColorDrawable(color));
            } else {
                applyBackgroundBitmap(view, null);
            }
        } else {//图片
            try {
                String url = bgres;
                if (!url.startsWith("http")) {
                    // Paths that do not start with "http" are resolved against imgBaseUrl.
                    url = imgBaseUrl + bgres;
                }
                ImageLoader.with(getContext()).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                BitmapDrawable d = new BitmapDrawable(resource);
                                // Bounds are taken from the view's position at the moment the
                                // bitmap arrives.
                                d.setBounds(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                                view.setBackground(d);
                            }
                        });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void applyTitleStyle() {
        List<Integer> mar = module.titleMargin;
        // A margin list with fewer than four entries becomes all zeros. Entries are read in the
        // order left, top, right, bottom.
        if (mar == null || mar.size() < 4) {
            mar = new ArrayList<>();
            mar.add(0);
            mar.add(0);
            mar.add(0);
            mar.add(0);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        // When the title has no layout params yet, it gets full width and the default title
        // height.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(getDefTitleHeigth()));
        }

        // A positive module height wins. Otherwise the default height is used. A resolved height
        // of 0 hides the title.
        int th = module.titleHeight > 0 ? module.titleHeight : getDefTitleHeigth();
        // Padding applies only with exactly four entries. Any other size resets the padding to 0,
        // so padding from an earlier bind does not carry over.
        if (module.titlePadding != null && module.titlePadding.size() == 4) {
            titleLayout.setPadding(dpToPx(module.titlePadding.get(0)), dpToPx(module.titlePadding.get(1)),
                    dpToPx(module.titlePadding.get(2)), dpToPx(module.titlePadding.get(3)));
        } else {
            titleLayout.setPadding(0, 0, 0, 0);
        }

        if (th == 0) {
            titleLayout.setVisibility(View.GONE);
            titleLayout.setOnClickListener(null);
        } else {
            layoutParams.height = dpToPx(th);
            layoutParams.setMargins(dpToPx(mar.get(0)), dpToPx(mar.get(1)), dpToPx(mar.get(2)), dpToPx(mar.get(3)));
            titleLayout.setLayoutParams(layoutParams);
        }

        applyBackgroundRes(titleLayout, module.titleRes);

        // Title clicks go to the shared click listener, with the action and tracking event stored
        // as view tags. When no action is set, this step does not touch the listener.
        if (!TextUtils.isEmpty(module.action)) {
            titleLayout.setTag(R.id.bg_data, module.action);
            titleLayout.setTag(R.id.zhuge_event, AppTracker.actionHomeSeckill);
            titleLayout.setOnClickListener(clickListener);
        }
        if (!TextUtils.isEmpty(module.titleColor)) {
            titleText.setTextColor(parseColor(module.titleColor));
        }
        if (module.titleSize > 0) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, module.titleSize);
        }

        // Gravity value 1 aligns the title left and 3 aligns it right. Any other value, including
        // 2, centers it.
        switch (module.titleGravity) {
            case 1:
                titleLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case 3:
                titleLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
            case 2:
            default:
                titleLayout.setGravity(Gravity.CENTER);
                break;
        }

        TextPaint tp = titleText.getPaint();
        // The paint is reused across binds, so every branch sets both bold and skew. Otherwise a
        // previous style would leak into the next bind.
        switch (module.titleStyle) {
            case 1:
                tp.setFakeBoldText(true);
                tp.setTextSkewX(0);
                break;
            case 2:
                tp.setTextSkewX(-0.25f);
                tp.setFakeBoldText(false);
                break;
            case 0:
            default:
                tp.setFakeBoldText(false);
                tp.setTextSkewX(0);
                break;
        }
    }

    /**
     * One countdown step: while the title is visible and time remains, it takes one second off
     * remainingTime, redraws the digits and schedules itself again after 1000 ms.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }
            if (titleText == null && handler != null) {
                handler.removeCallbacks(countdownTask);
            }
            if ((titleText.getVisibility() != View.GONE && remainingMillis > 0)) {
                if (!autoRoll) {
                    handler.removeCallbacks(countdownTask);
                    return;
                }

                // A tick that arrives while remainingTime is being recomputed starts a new
                // computation instead of counting.
                if (remainingTime == null) {
                    setAutoRoll(true);
                    return;
                }
                // Borrow chain. For example, {0,1,0,0} becomes {0,0,59,59}: seconds and minutes
                // wrap to 59, hours to 23, and a day underflow resets everything to zeros.
                remainingTime[3] = remainingTime[3] - 1;
                if (remainingTime[3] == -1) {
                    remainingTime[2] = remainingTime[2] - 1;
                    remainingTime[3] = 59;
                    if (remainingTime[2] == -1) {
                        remainingTime[1] = remainingTime[1] - 1;
                        remainingTime[2] = 59;
                        if (remainingTime[1] == -1) {
                            remainingTime[0] = remainingTime[0] - 1;
                            remainingTime[1] = 23;
                            if (remainingTime[0] == -1) {
                                remainingTime = new int[]{0, 0, 0, 0};
                            }
                        }
                    }
                }
                // At zero, the countdown sends a local broadcast and stops without scheduling
                // another tick.
                if (remainingTime[0] <= 0 && remainingTime[1] <= 0 && remainingTime[2] <= 0 && remainingTime[3] <= 0) {
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(IntentKeys.switchUserAction));
                    return;
                }
                // The day fields are hidden while fewer than one day remains.
                if (remainingTime[0] <= 0) {
                    dayText.setVisibility(GONE);
                    daySuffixText.setVisibility(GONE);
                } else {
                    dayText.setVisibility(VISIBLE);
                    daySuffixText.setVisibility(VISIBLE);
                }
                dayText.setText(remainingTime[0] + "天");
                // Values below 10 get a leading zero. For example, 7 shows as "07".
                hourText.setText((remainingTime[1] > 9 ? "" : "0") + remainingTime[1]);
                minuteText.setText((remainingTime[2] > 9 ? "" : "0") + remainingTime[2]);
                secondText.setText((remainingTime[3] > 9 ? "" : "0") + remainingTime[3]);
                handler.postDelayed(countdownTask, 1000);
            } else {
                handler.removeCallbacks(countdownTask);
            }
        }
    };

    /**
     * Removes any pending tick first, so repeated calls never run two one-second loops. It then
     * posts one tick right away, so the first second is taken off immediately.
     */
    private void startCountdown() {
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
        if ((titleText.getVisibility() != View.GONE && remainingMillis > 0)) {
            countdownLayout.setVisibility(View.VISIBLE);
            handler.post(countdownTask);
        }
    }

    /**
     * Stores the flag, then clears it if the title is hidden or no time remains. The branch below
     * tests the argument, not the stored field. When the background check runs in that case, the
     * first tick sees the cleared field and stops.
     */
    public void setAutoRoll(boolean autoRoll) {
        this.autoRoll = autoRoll;
        if (((titleText != null && titleText.getVisibility() == View.GONE) || remainingMillis <= 0)) {
            this.autoRoll = false;
        }
        if (autoRoll) {
            // Nulling the array makes any tick that is still queued trigger a recompute instead of
            // counting stale values.
            remainingTime = null;
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // remainingTime is written on the background thread, while startCountdown and
                    // the ticks run on the main thread.
                    if (DateUtils.isAfterNetworkTime(timeRange)) {
                        remainingTime = DateUtils.getCountdownFromNetworkString(timeRange);
                        TaskExecutor.getInstance().postToMain(new Runnable() {
                            @Override
                            public void run() {
                                startCountdown();
                            }
                        });
                    } else {
                        TaskExecutor.getInstance().postToMain(new Runnable() {
                            @Override
                            public void run() {
                                statusText = "已结束";
                                titleText.setText(statusText);
                                // INVISIBLE keeps the countdown's space in the layout while
                                // showing the ended label in the title.
                                countdownLayout.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void setItemData(List<RowsBean> productList) {
        applyTitleStyle();
        if (!TextUtils.isEmpty(module.title) && module.title.contains(separator)) {
            String[] titles_split = module.title.split(separator);
            if (titles_split != null && titles_split.length >= 2) {
                titleLayout.setVisibility(VISIBLE);
                titleText.setText("");
                titleHtml = module.title.split(separator)[0];
                try {
                    if (!TextUtils.isEmpty(titleHtml)) {
                        // 只保留到第一个 </font> 为止的标题内容
                        if (titleHtml != null && titleHtml.contains("</font>")) {
                            int last = titleHtml.indexOf("</font>");
                            // Adding 7, the length of "</font>", keeps the closing tag. Everything
                            // after the first font element is dropped.
                            titleHtml = titleHtml.substring(0, last + 7);
                        }
                    }
                    if (!TextUtils.isEmpty(titleHtml)) {
                        titleText.setText(Html.fromHtml(titleHtml));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                timeRange = module.title.split(separator)[1];
                // The second split part is both the source of remainingMillis and the input to the
                // background check in setAutoRoll.
                remainingMillis = DateUtils.parseMinuteToMillis(timeRange);
                setAutoRoll(true);
            } else {
                titleLayout.setVisibility(View.GONE);
                setAutoRoll(false);
            }
        } else {
            // A title without the separator has no countdown. The same HTML text is set again 1100
            // ms later.
            setAutoRoll(false);
            if (!TextUtils.isEmpty(module.title) && titleText != null) {
                if (titleText != null) {
                    titleText.setText(Html.fromHtml(module.title));
                }
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (titleText != null) {
                            titleText.setText(Html.fromHtml(module.title));
                        }
                    }
                }, 1100);
            }
        }
        productAdapter.updateData(productList, hasNoTags(productList));
    }

    @Override
    public void applyBackgroundWithPadding(String bgres, int leftmargin, int topmargin, int rightmargin, int bottommargin) {
        // Margins are converted from dp, and the bottom gets an extra 20dp. For example, a bottom
        // of 10 becomes 30dp of padding.
        setPadding(dpToPx(leftmargin), dpToPx(topmargin), dpToPx(rightmargin), dpToPx(bottommargin+20));
        setNetBackground(bgres);
    }
}
