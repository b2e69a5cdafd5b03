/*
 * Renders a product combo: its price, a struck-through original price, a two-column grid of the
 * included products, and either an edit control or a live countdown to the sale start. setItemData
 * reads only the first ComboBean and shows the countdown when the start time is after server time.
 * The countdown is a Runnable on the static handler. Its first tick loads the remaining days,
 * hours, minutes and seconds from the start time, and each later tick decrements them once per
 * second. The running flag, switched through setAutoRoll by setItemData, onShow, onHide and
 * onRefresh, stops it. At zero it swaps in the edit control and broadcasts a page refresh.
 */
package com.valrifen.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constant.IntentKeys;
import com.calvaria.app.view.WrapGridLayoutManager;
import com.valrifen.R;
import com.valrifen.adapter.GoodsListAdapter;
import com.valrifen.adapter.ProductGrid3Adapter;
import com.valrifen.bean.ComboBean;
import com.valrifen.bean.ComboItemBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.utils.DateUtils;
import com.valrifen.utils.RoutersUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicComboLayout extends BaseDynamicLayout<ComboBean> {
    /**
     * Static, so it is shared by all instances. onShow removes only this instance's pending
     * countdown task.
     */
    private static Handler handler = new Handler();
    private RecyclerView recyclerView;
    private GoodsListAdapter adapter;
    private TextView priceView;
    private TextView originPriceView;
    private LinearLayout countdownLayout;
    private TextView dayView;
    private TextView dayUnitView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    /**
     * A null value means the next tick reloads the remaining time from saleStartTime.
     */
    private int[] countdown;           //天，时，分，秒
    private String saleStartTime;      //预售时间
    private ProductEditLayout editLayout;

    public DynamicComboLayout(Context context) {
        super(context);
    }

    public DynamicComboLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicComboLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_dynamic_combo;
    }


    @Override
    public void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Disabling nested scrolling leaves scrolling to the containing page.
        recyclerView.setNestedScrollingEnabled(false);
        priceView = (TextView) findViewById(R.id.priceView);
        originPriceView = (TextView) findViewById(R.id.originPriceView);
        countdownLayout = (LinearLayout) findViewById(R.id.countdownLayout);
        dayView = (TextView) findViewById(R.id.dayView);
        dayUnitView = (TextView) findViewById(R.id.dayUnitView);
        hourView = (TextView) findViewById(R.id.hourView);
        minuteView = (TextView) findViewById(R.id.minuteView);
        secondView = (TextView) findViewById(R.id.secondView);
        editLayout = (ProductEditLayout) findViewById(R.id.editLayout);
        // Tapping a single product opens the product detail route with that product's id.
        adapter = new ProductGrid3Adapter(1);
        adapter.setItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RowsBean bean) {
                RoutersUtils.open("ybmpage://productdetail/" + bean.getId());
            }
        });
        recyclerView.setLayoutManager(new WrapGridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(false);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Stops ticking whenever the layout is shown; the countdown restarts only through
        // onRefresh or setItemData.
        setAutoRoll(false);
        //移除本实例的倒计时任务
        handler.removeCallbacks(countdownTask);
    }


    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }
            if (editLayout == null && handler != null) {
                handler.removeCallbacks(countdownTask);
            }
            // Once the start time is no longer after server time, the tick stops without
            // rescheduling.
            if (!DateUtils.isAfterServerTime(saleStartTime)) {
                handler.removeCallbacks(countdownTask);
                return;
            }
            // A cleared running flag ends the chain of ticks.
            if (!running) {
                handler.removeCallbacks(countdownTask);
                return;
            }
            //拿到秒
            if (countdown == null) {
                // The first tick after a reset reads the full remaining time.
                countdown = DateUtils.getCountdownFromString(saleStartTime);
            } else {
                // Decrements the seconds and borrows upward, so {1,0,0,0} becomes {0,23,59,59}.
                // Decrementing {0,0,0,0} runs past the days and resets to all zeros.
                countdown[3]--;
                if (countdown[3] == -1) {
                    countdown[2] -= 1;
                    countdown[3] = 59;
                    if (countdown[2] == -1) {
                        countdown[1] -= 1;
                        countdown[2] = 59;
                        if (countdown[1] == -1) {
                            countdown[0] -= 1;
                            countdown[1] = 23;
                            if (countdown[0] == -1) {
                                countdown = new int[]{0, 0, 0, 0};
                            }
                        }
                    }
                }
            }
            // When every field is zero or below, the sale has started: show the edit control, hide
            // the countdown, ask the page to refresh, and do not reschedule.
            if (countdown[0] <= 0 && countdown[1] <= 0 && countdown[2] <= 0 && countdown[3] <= 0) {
                editLayout.setVisibility(VISIBLE);
                countdownLayout.setVisibility(GONE);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(IntentKeys.refreshPageAction));
            } else {
                // Day digits and their unit are hidden when less than one day remains.
                if (countdown[0] <= 0) {
                    dayView.setVisibility(GONE);
                    dayUnitView.setVisibility(GONE);
                } else {
                    dayView.setVisibility(VISIBLE);
                    dayUnitView.setVisibility(VISIBLE);
                }
                dayView.setText(countdown[0] + "");
                // Pads hours, minutes and seconds to two digits, so 7 becomes 07.
                hourView.setText((countdown[1] > 9 ? "" : "0") + countdown[1]);
                minuteView.setText((countdown[2] > 9 ? "" : "0") + countdown[2]);
                secondView.setText((countdown[3] > 9 ? "" : "0") + countdown[3]);
                handler.postDelayed(countdownTask, 1000);
            }
        }
    };

    /**
     * Clears any queued tick before posting one, so only one countdown runs per instance. Nothing
     * is posted once the start time has passed.
     */
    private void startCountdown() {
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
        if (!DateUtils.isAfterServerTime(saleStartTime)) {
            return;
        }
        handler.post(countdownTask);
    }

    @Override
    public void onHide() {
        super.onHide();
        setAutoRoll(false);
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        setAutoRoll(true);
    }

    private boolean running;

    /**
     * The field is forced false when the start time is not after server time, but the reset and
     * restart depend on the argument; in that case startCountdown returns without posting.
     */
    public void setAutoRoll(boolean running) {
        this.running = running;
        if (!DateUtils.isAfterServerTime(saleStartTime)) {
            this.running = false;
        }
        if (running) {
            // Clearing countdown makes the next tick reload the remaining time from saleStartTime
            // instead of continuing the old count.
            countdown = null;
            startCountdown();
        }
    }

    @Override
    public void setItemData(final List<ComboBean> data) {
        // Only the first bean is shown, so data must hold at least one.
        ComboBean comboBean = data.get(0);
        priceView.setText("¥" + comboBean.totalPrice);
        originPriceView.setText("原价:¥" + (comboBean.totalPrice + comboBean.discountPrice));
        saleStartTime = comboBean.startSaleTime;
        // An empty or already-passed start time shows the edit control and stops the countdown; a
        // future start time shows the countdown and starts it.
        if (TextUtils.isEmpty(saleStartTime) || !DateUtils.isAfterServerTime(saleStartTime)) {
            countdownLayout.setVisibility(GONE);
            editLayout.setVisibility(VISIBLE);
            setAutoRoll(false);
        } else {
            countdownLayout.setVisibility(VISIBLE);
            editLayout.setVisibility(GONE);
            setAutoRoll(true);
        }
        editLayout.bindPackage(comboBean.id, comboBean.status, 0);
        originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        List<ComboItemBean> skuList = comboBean.skuList;
        // Without products the whole layout hides, after the prices and countdown state have
        // already been set.
        if (skuList == null || skuList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        List<RowsBean> tempList = new ArrayList<>();
        for (ComboItemBean itemBean : comboBean.skuList) {
            RowsBean skuBean = itemBean.sku;
            if (skuBean != null) {
                // Copies the combo's quantity onto each product bean; entries with a null sku are
                // skipped.
                skuBean.setProductNumber(itemBean.productNumber);
                tempList.add(itemBean.sku);
            }
        }
        adapter.setNewData(tempList);
    }

    @Override
    public void setStyle(int style) {

    }

    @Override
    public int getDefBg() {
        // The combo layout uses a plain white background.
        return Color.WHITE;
    }


    @Override
    public boolean isFixedHeight() {
        return false;
    }
}
