/*
 * Renders a flash-sale module: a header with an HTML title and a day/hour/minute/second countdown,
 * above a horizontal product list. bindItems splits the configured title on a separator into a
 * display title and a time string, then calls setAutoRoll. setAutoRoll checks that time against
 * network time on a TaskExecutor worker thread and posts the result back to the main thread. The
 * result either starts a once-per-second tick or shows an ended label. The tick runs on a Handler
 * held in a static field, so every instance shares one Handler, but each instance posts and
 * removes only its own tickRunnable. setStyle must run before bindItems, because it creates the
 * adapter that bindItems fills.
 */
package com.valrifen.view.cms;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppTracker;
import app.common.support.TaskExecutor;
import app.constant.IntentKeys;

import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.adapter.SeckillProductAdapter;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.cms.ModuleBeanCms;
import com.valrifen.home.BrandFragment;
import com.valrifen.utils.DateUtils;

import java.util.List;

public class DynamicSeckillLayoutCms extends BaseDynamicLayoutCms<RowsBean> {

    //title布局
    private LinearLayout topContainer;

    //title文字
    private TextView titleText;

    //刷新倒计时
    private static Handler timerHandler = new Handler();

    //倒计时的布局外层
    private LinearLayout countdownLayout;

    /**
     * Whether the countdown should keep ticking. The tick reads it on every run, and
     * onAttachedToWindow reads it to restart the countdown.
     */
    private boolean autoRoll;

    private String titleValue = "";

    /**
     * A full-width number sign, not the ASCII '#'. A title without it is shown as plain HTML with
     * no countdown.
     */
    private String separator = "＃";

    private String statusText;

    /**
     * Remaining time as {days, hours, minutes, seconds}, with hours wrapping at 23 and minutes and
     * seconds at 59. It stays null until the background network-time check fills it.
     */
    private int[] remainingParts;

    private TextView dayText;

    private TextView dayLabel;

    private TextView hourText;

    private TextView minuteText;

    private TextView secondText;

    private SeckillProductAdapter productAdapter;

    private RecyclerView recyclerView;

    /**
     * The second separator-delimited part of the title. It is handed as-is to the DateUtils time
     * and countdown helpers.
     */
    private String timeRange;

    /**
     * Only its sign is used. A value of zero or less blocks the countdown in setAutoRoll,
     * refreshCountdown and the tick.
     */
    private long remainingMillis;

    private BrandFragment.SpaceItemDecoration itemDecoration;


    public DynamicSeckillLayoutCms(Context context) {
        super(context);
    }

    public DynamicSeckillLayoutCms(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicSeckillLayoutCms(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns false for an empty background value or for "#feeaea" in any letter case, so that one
     * colour counts the same as no background. The result picks the adapter variant in setStyle.
     */
    private boolean hasBgColor() {
        if (TextUtils.isEmpty(content.bgRes) || ("#feeaea".equals(content.bgRes.toLowerCase()))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true for a null or empty list, and also when no row has a non-empty tag list. A
     * single tagged row makes it false.
     */
    private boolean hasNoTags(List<RowsBean> items){
        boolean hasNoTag=true;
        if(items==null)
            return hasNoTag;

        if(items!=null && items.size()>0){
            for (int i = 0; i <items.size() ; i++) {
                RowsBean entrance=items.get(i);
                if(entrance.getTagList()!=null && entrance.getTagList().size()>0){
                    hasNoTag=false;
                }
            }
        }

        return hasNoTag;
    }

    @Override
    public boolean isFullHeight() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_seckill;
    }

    @Override
    public boolean checkContentChanged(ModuleBeanCms<RowsBean> module, List<RowsBean> items) {
        // Always reports a change, so the module is rebound every time rather than skipping
        // identical data.
        return true;
    }

    @Override
    public void initViews() {
        topContainer = findViewById(R.id.top_container);
        countdownLayout = findViewById(R.id.seckill_title_1);
        titleText = findViewById(R.id.seckill_title);

        dayText = findViewById(R.id.seckill_values_1);
        dayLabel = findViewById(R.id.seckill_day);
        hourText = findViewById(R.id.seckill_values_2);
        minuteText = findViewById(R.id.seckill_values_3);
        secondText = findViewById(R.id.seckill_values_4);

        recyclerView = findViewById(R.id.module_recycler);
        itemDecoration = new BrandFragment.SpaceItemDecoration();
        itemDecoration.setMode(0);
        recyclerView.addItemDecoration(itemDecoration);
    }

    private void applyTitleLayout() {
        ViewGroup.LayoutParams params = topContainer.getLayoutParams();
        LinearLayout.LayoutParams layoutParams = null;
        // If the header has no layout params yet, full-width params with the default title height
        // are created. Existing params are cast to LinearLayout.LayoutParams, so the header must
        // sit inside a LinearLayout.
        if (params == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(getDefTitleHeigth()), 0.0f);
        } else {
            layoutParams = (LinearLayout.LayoutParams) params;
        }
        topContainer.setPadding(dpToPx(90), 0, 0, 0);
        topContainer.setLayoutParams(layoutParams);
        // The header becomes clickable only when the module has an action. The deeplink and
        // tracker tags set here are what the shared clickListener receives from the view.
        if (content != null && !TextUtils.isEmpty(content.action)) {
            topContainer.setTag(R.id.tag_deeplink, content.action);
            topContainer.setTag(R.id.tag_tracker_action, AppTracker.actionHomeSeckill);
            topContainer.setOnClickListener(clickListener);
        }
    }

    @Override
    public void bindItems(ModuleBeanCms module, List<RowsBean> items, boolean header) {
        applyTitleLayout();
        if (content.data != null && !TextUtils.isEmpty(content.data.title)
                && content.data.title.contains(separator)) {

            // For "A＃B＃C", part 0 "A" becomes the title and part 1 "B" the time range. Any extra
            // parts are ignored.
            final String[] titleAry = content.data.title.split(separator);
            if (titleAry != null && titleAry.length >= 2) {
                topContainer.setVisibility(View.VISIBLE);
                titleText.setText("");
                titleValue = content.data.title.split(separator)[0];
                try {
                    if (!TextUtils.isEmpty(titleValue) && titleValue.contains("</font>")) {
                        // Keeps the text up to and including the first closing font tag (7
                        // characters long) and drops whatever follows it. For example,
                        // "<font>X</font>Y" becomes "<font>X</font>".
                        titleValue=titleValue.substring(0, titleValue.indexOf("</font>") +7);
                    }
                    if (!TextUtils.isEmpty(titleValue)) {
                        Spanned spanned = Html.fromHtml(titleValue);
                        titleText.setText(spanned);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                timeRange = content.data.title.split(separator)[1];
                remainingMillis = DateUtils.parseMinuteToMillis(timeRange);

                // Starts the network-time check. A parse result of zero or less still sets
                // autoRoll to false inside setAutoRoll.
                setAutoRoll(true);
            } else {
                topContainer.setVisibility(View.GONE);
                setAutoRoll(false);
            }
        } else {
            setAutoRoll(false);
            // A title without the separator disables the countdown and is shown directly as HTML.
            // It is set once now and again 1100 ms later, and the delayed run reads
            // content.data.title afresh at that moment.
            if (content.data != null && !TextUtils.isEmpty(content.data.title) && titleText != null) {
                if (titleText != null) {
                    titleText.setText(Html.fromHtml(content.data.title));
                }
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (titleText != null) {
                            titleText.setText(Html.fromHtml(content.data.title));
                        }
                    }
                }, 1100);
            }
        }
        // productAdapter is created only in setStyle. Calling bindItems first would fail with a
        // null adapter.
        productAdapter.updateData(items,hasNoTags(items));
    }

    @Override
    public void setStyle(int bgStyle) {
        // Builds a new adapter each time the style is applied and attaches it with a horizontal
        // wrap-content layout manager. Nested scrolling is disabled so the list does not take
        // vertical scroll from its parent.
        productAdapter = new SeckillProductAdapter(hasBgColor());
        productAdapter.setEnableLoadMore(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(productAdapter);
    }

    public void setAutoRoll(boolean roll) {
        autoRoll = roll;
        // Java groups this as (titleText not null and GONE) or remainingMillis <= 0. This only
        // lowers the autoRoll flag; the background check below still starts whenever roll is true.
        if (titleText != null && titleText.getVisibility() == GONE||remainingMillis<=0) {
            autoRoll = false;
        }
        if (roll) {
            // Clearing the parts means a tick that fires before the worker finishes calls
            // setAutoRoll again instead of counting stale values.
            remainingParts = null;
            final TaskExecutor taskExecutor = TaskExecutor.getInstance();
            taskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread. The countdown parts are computed there, and only
                    // the UI updates are posted back to the main thread.
                    if(DateUtils.isAfterNetworkTime(timeRange)){
                        remainingParts = DateUtils.getCountdownFromNetworkString(timeRange);
                        taskExecutor.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                refreshCountdown();
                            }
                        });
                    }else{
                        taskExecutor.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                // Past the end time, the title is replaced with the ended label
                                // and the countdown row becomes INVISIBLE, which keeps its space.
                                // No tick is scheduled in this case.
                                statusText = "已结束";
                                titleText.setText(statusText);
                                countdownLayout.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }
            });

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes the tick but leaves autoRoll set. Reattaching therefore reruns the
        // network check and resumes from freshly computed parts.
        if (autoRoll) {
            setAutoRoll(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timerHandler != null) {
            timerHandler.removeCallbacks(tickRunnable);
        }
    }

    private void refreshCountdown() {
        if (timerHandler != null) {
            // Removing any pending tick first keeps this instance to one running chain, even when
            // refreshCountdown is called repeatedly.
            timerHandler.removeCallbacks(tickRunnable);
        }
        if (titleText.getVisibility() == GONE) {
            return;
        }
        if(remainingMillis>0){
            countdownLayout.setVisibility(View.VISIBLE);
            timerHandler.post(tickRunnable);
        }
    }

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (timerHandler == null)
                return;
            if (titleText == null && timerHandler != null)
                timerHandler.removeCallbacks(tickRunnable);

            // Hiding the title or having no remaining time stops the chain without rescheduling.
            if(titleText.getVisibility() == GONE||remainingMillis<=0){
                timerHandler.removeCallbacks(tickRunnable);
                return;
            }
            if (!autoRoll) {
                timerHandler.removeCallbacks(tickRunnable);
                return;
            }

            // If the network result is not there yet, this restarts the fetch; the new fetch posts
            // its own refreshCountdown.
            if (remainingParts == null) {
                setAutoRoll(true);
                return;
            }

            // The borrow cascades downward. For example, {0,1,0,0} becomes {0,0,59,59}: seconds go
            // to -1 and wrap to 59, minutes go to -1 and wrap to 59, and hours drop from 1 to 0.
            remainingParts[3]--;

            if (remainingParts[3] == -1) {
                remainingParts[2]--;
                remainingParts[3] = 59;
                if (remainingParts[2] == -1) {
                    remainingParts[1]--;
                    remainingParts[2] = 59;
                    if (remainingParts[1] == -1) {
                        remainingParts[0]--;
                        remainingParts[1] = 23;
                        if (remainingParts[0] == -1) {
                            // Borrowing past zero days clamps every part to zero, so the end check
                            // below fires.
                            remainingParts = new int[]{0, 0, 0, 0};
                        }
                    }
                }
            }


            // On reaching zero, this sends a local broadcast with the switchUserAction key and
            // returns without posting again, which ends the countdown.
            if (remainingParts[0] <= 0 && remainingParts[1] <= 0 && remainingParts[2] <= 0 && remainingParts[3] <= 0) {
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                        .getInstance(getContext());
                Intent action = new Intent(IntentKeys.switchUserAction);
                localBroadcastManager.sendBroadcast(action);
                return;
            }


            // The day number and its label are hidden while fewer than one full day remains.
            if (remainingParts[0] <= 0) {
                dayText.setVisibility(View.GONE);
                dayLabel.setVisibility(View.GONE);
            } else {
                dayText.setVisibility(View.VISIBLE);
                dayLabel.setVisibility(View.VISIBLE);
            }
            dayText.setText(remainingParts[0] + "天");
            // Pads with a leading zero below 10, so 7 becomes "07" and 12 stays "12".
            hourText.setText((remainingParts[1] > 9 ? "" : "0") + remainingParts[1]);
            minuteText.setText((remainingParts[2] > 9 ? "" : "0") + remainingParts[2]);
            secondText.setText((remainingParts[3] > 9 ? "" : "0") + remainingParts[3]);


            // Reschedules itself one second later. That delay is what advances the seconds count.
            timerHandler.postDelayed(tickRunnable, 1000);
        }
    };
}
