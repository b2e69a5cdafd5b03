/*
 * Renders a refund progress panel from a list of up to four RefundDetailCurrentBean items. The
 * first three items fill three step columns, and each column's title color, dot icon, icon size
 * and connecting line color are chosen by operateType. The fourth item fills the prompt, the
 * creation time, the countdown and the agree/reject button row. Callers inflate the view from XML,
 * may register the click and countdown listeners, then call setItemData. Button taps report 1 for
 * agree and 0 for reject through RefundClickListener, and countdown expiry goes out through
 * CountDownListener.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrifen.bean.RefundDetailCurrentBean;
import com.valrifen.utils.PriceUtils;
import com.valrifen.xyyreport.R;

import app.util.ScreenUtils;

import app.crypto.TagTextKt;

import kotlin.Unit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RefundDetailsOptimizationLayout extends LinearLayout{
    private TextView tvTitle1, tvTitle2, tvTitle3, tvPrompt, tvCreateTime, tvCountDownDesc, tvCountDown;
    private TextView tvStatusTitle;
    private LinearLayout layoutStatusA, layoutStatusB;
    private ImageView ivStatusIcon1, ivStatusIcon2, ivStatusIcon3;
    private View lineFirst,lineSecond;
    private LinearLayout layoutCountDown;
    private TextView btnAgree, btnReject;
    private LinearLayout layoutRefundActions;
    /**
     * Copy of the last non-empty list passed to setItemData; its items are read by fixed index 0
     * to 3.
     */
    private List<RefundDetailCurrentBean> refundItems = new ArrayList<>();
    /**
     * Built once in initView with the device locale and used only from setItemData;
     * SimpleDateFormat instances are not thread-safe.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Receives the operate type tied to the tapped button: 0 for reject, 1 for agree, as wired in
     * initView.
     */
    public interface RefundClickListener{
        void onItemClick(int operateType);
    }
    /**
     * Click handler bound to one fixed action type; it reads refundClickListener at click time, so
     * a listener set after initView still receives taps.
     */
    public class ActionClickListener implements OnClickListener{
        private int actionType;
        public ActionClickListener(int actionType){
            this.actionType = actionType;
        }
        @Override
        public void onClick(View v) {
            if(refundClickListener != null){
                refundClickListener.onItemClick(actionType);
            }

        }
    }
    private RefundClickListener refundClickListener;

    public void setOnRefundClickListener(RefundClickListener listener){
        this.refundClickListener = listener;
    }

    // 倒计时相关
    private CountDownListener countDownListener;
    /**
     * Called from onCountDownExpired, the completion callback handed to
     * TagTextKt.startCountdownDhms.
     */
    public interface CountDownListener {
        void onCountDownFinished();
    }
    public void setCountDownListener(CountDownListener listener) {
        this.countDownListener = listener;
    }

    /**
     * Only XML-inflation constructors exist, and both end in initView, so the child views are
     * looked up during construction.
     */
    public RefundDetailsOptimizationLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RefundDetailsOptimizationLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates with this view as parent, so the findViewById calls below search the inflated
        // children.
        View.inflate(getContext(), R.layout.layout_refund_details_optimization, this);

        ivStatusIcon1 = findViewById(R.id.iv_status_icon_1);
        ivStatusIcon2 = findViewById(R.id.iv_status_icon_2);
        ivStatusIcon3 = findViewById(R.id.iv_status_icon_3);

        lineFirst = findViewById(R.id.line_first);
        lineSecond = findViewById(R.id.line_second);

        tvTitle1 = findViewById(R.id.tv_title_1);
        tvTitle2 = findViewById(R.id.tv_title_2);
        tvTitle3 = findViewById(R.id.tv_title_3);
        tvPrompt = findViewById(R.id.tv_prompt);

        tvCreateTime = findViewById(R.id.tv_create_time);
        tvCountDownDesc = findViewById(R.id.tv_count_down_desc);
        tvCountDown = findViewById(R.id.tv_count_down);

        layoutCountDown = findViewById(R.id.layout_count_down);

        btnAgree = findViewById(R.id.btn_agree);
        btnReject = findViewById(R.id.btn_reject);
        layoutRefundActions = findViewById(R.id.layout_refund_actions);

        layoutStatusA = findViewById(R.id.layout_refund_details_status_A);
        layoutStatusB = findViewById(R.id.layout_refund_details_status_B);
        tvStatusTitle = findViewById(R.id.tv_refund_details_title);

        // Formats createTime as year-month-day hour:minute:second in the device locale.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Reject reports operate type 0 and agree reports 1; these values reach
        // RefundClickListener.onItemClick unchanged.
        btnReject.setOnClickListener(new ActionClickListener(0));
        btnAgree.setOnClickListener(new ActionClickListener(1));
    }

    public void setRejectText(String text){
        btnReject.setText(text);
    }

    public void setAgreeText(String text){
        btnAgree.setText(text);
    }


    /**
     * A null or empty list returns before anything changes, leaving the previous content on
     * screen. Each slot is updated only when its item exists and its labelTitle (prompt for index
     * 3) is non-empty, so a skipped slot keeps what it showed before.
     */
    public void setItemData(List<RefundDetailCurrentBean> list) {
        // Returns silently if the children were not found, so no view below is touched while null.
        if(ivStatusIcon1 == null) return;

        // 第一步就提前检查数据源是否有效
        if(list == null || list.isEmpty()){
            // 数据源为空，直接返回
            return;
        }
        // refundItems is refilled in place rather than replaced, so it holds the same elements as
        // list from here on.
        if(refundItems == null) refundItems = new ArrayList<>();
        refundItems.clear();
        refundItems.addAll(list);

        if(refundItems == null || refundItems.isEmpty()){
            ivStatusIcon1.setImageDrawable(null);
            ivStatusIcon2.setImageDrawable(null);
            ivStatusIcon3.setImageDrawable(null);
            return;
        }

        // Any exception from a bean or view call is printed and swallowed; slots already filled
        // before it stay updated.
        try {

            // Index 0 drives the first column and the first line. For example, operateType 2 gives
            // the green dot, FD4444 text, the default line color and a 20dp icon, while
            // operateType 0 gives the gray dot, E6E6E6 text and a 10dp icon.
            if(refundItems.size() > 0
                    && !TextUtils.isEmpty(refundItems.get(0).labelTitle)) {
                tvTitle1.setText(refundItems.get(0).labelTitle);
                tvTitle1.setTextColor(getOperateTextColor(refundItems.get(0).operateType));
                ivStatusIcon1.setImageDrawable(getOperateIcon(refundItems.get(0).operateType));
                lineFirst.setBackgroundColor(getOperateColor(refundItems.get(0).operateType));

                setIconSize(ivStatusIcon1,refundItems.get(0).operateType);
            }

            // Index 1 drives the second column and the second line; list and refundItems hold the
            // same elements here, so checking list.size() is equivalent.
            if(list.size() > 1
                    && !TextUtils.isEmpty(refundItems.get(1).labelTitle)) {
                tvTitle2.setText(refundItems.get(1).labelTitle);
                tvTitle2.setTextColor(getOperateTextColor(refundItems.get(1).operateType));
                ivStatusIcon2.setImageDrawable(getOperateIcon(refundItems.get(1).operateType));
                lineSecond.setBackgroundColor(getOperateColor(refundItems.get(1).operateType));

                setIconSize(ivStatusIcon2,refundItems.get(1).operateType);
            }

            // Index 2 is the last column and has no line after it, so only its title, text color,
            // icon and size change.
            if(list.size() > 2
                    && !TextUtils.isEmpty(refundItems.get(2).labelTitle)) {
                tvTitle3.setText(refundItems.get(2).labelTitle);
                tvTitle3.setTextColor(getOperateTextColor(refundItems.get(2).operateType));
                ivStatusIcon3.setImageDrawable(getOperateIcon(refundItems.get(2).operateType));

                setIconSize(ivStatusIcon3,refundItems.get(2).operateType);
            }

            // Index 3 is not a step; it carries the prompt, creation time, countdown and button
            // visibility, all applied only when its prompt is non-empty.
            if(list.size() > 3
                    && !TextUtils.isEmpty(refundItems.get(3).prompt)){

                tvPrompt.setText(refundItems.get(3).prompt);

                // createTime is passed to Date as epoch milliseconds; a value of 0 still formats,
                // but the row is hidden just below.
                final String formattedTime = dateFormat.format(new Date(refundItems.get(3).createTime));
                tvCreateTime.setText(formattedTime);

                // The time row shows only for a non-zero createTime and an operateType other than
                // 13.
                if(refundItems.get(3).createTime != 0L
                        && refundItems.get(3).operateType != 13){
                    tvCreateTime.setVisibility(VISIBLE);
                }else{
                    tvCreateTime.setVisibility(GONE);
                }

                RefundDetailCurrentBean refundDetailCurrentBean = refundItems.get(3);
                tvCountDownDesc.setText(refundDetailCurrentBean.countDownDesc);
                // A countDownTime of 0 hides the countdown row, though the countdown below is
                // still started with 0 milliseconds.
                layoutCountDown.setVisibility(refundDetailCurrentBean.countDownTime == 0 ? GONE : VISIBLE);
                // countDownTime is scaled by 1000 before being passed, e.g. 3600 becomes 3600000,
                // and onCountDownExpired is handed over as the completion callback.
                TagTextKt.startCountdownDhms(
                        tvCountDown, refundDetailCurrentBean.countDownTime * 1000L, null, null,
                        this::onCountDownExpired
                );


                // The agree and reject buttons appear only for operateType 13, and every other
                // type hides them.
                layoutRefundActions.setVisibility(refundItems.get(3).operateType != 13
                        ? GONE : VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Completion callback: it sets the zero-minute text, then forwards to the registered
     * CountDownListener if there is one; the Unit return type fits the Kotlin callback parameter.
     */
    private Unit onCountDownExpired() {
        tvCountDown.setText("0分");
        if (countDownListener != null) {
            countDownListener.onCountDownFinished();
        }
        return null;
    }

    /**
     * 设置图标大小（操作类型为0时10dp，其他20dp）
     * @param icon ImageView对象
     * @param operateType 操作类型
     */
    private void setIconSize(ImageView icon, int operateType) {
        LinearLayout.LayoutParams params;

        if (operateType == 0) {
            // 操作类型为0：10dp
            params = new LinearLayout.LayoutParams(
                    ScreenUtils.dpToPx(10),
                    ScreenUtils.dpToPx(10)
            );
        } else {
            // 其他图标：20dp
            params = new LinearLayout.LayoutParams(
                    ScreenUtils.dpToPx(20),
                    ScreenUtils.dpToPx(20)
            );
        }

        // A new LinearLayout.LayoutParams carries zero margins and no weight, so any margins or
        // weight the icon had from XML are replaced along with its size.
        icon.setLayoutParams(params);
    }

    /**
     * Shows exactly one of the two status containers: A when isA is true, B otherwise.
     */
    public void setStatusLayoutVisible(boolean isA){
        layoutStatusA.setVisibility(isA ? VISIBLE : GONE);
        layoutStatusB.setVisibility(isA ? GONE : VISIBLE);
    }

    public void setStatusTitle(String statusTitle) {
        tvStatusTitle.setText(statusTitle);
        tvStatusTitle.setVisibility(VISIBLE);
    }

    /**
     * Dot per type: 1 is red; 2, 4, 6, 8 and 11 are green; 3, 5, 7, 10 and 12 keep the initial
     * blue; every other value, including 0 and 13, is gray. The drawable is loaded through
     * PriceUtils.getDrawableSafe.
     */
    public Drawable getOperateIcon(int operateTpe){
        //蓝色圆点
        int resId = R.drawable.ic_stroke_blue_point;
        switch (operateTpe){
            case 1:
                //红色圆点
                resId = R.drawable.ic_stroke_red_point;
                break;
            case 2:
            case 4:
            case 6:
            case 8:
            case 11:
                //绿色圆点
                resId = R.drawable.ic_stroke_green_point;
                break;
            case 3:
            case 5:
            case 7:
            case 10:
            case 12:
                break;
            default:
                //其他情况显示灰色圆点
                resId = R.drawable.ic_stroke_gray_point;
                break;
        }
        return PriceUtils.getDrawableSafe(getContext(),resId);
    }

    /**
     * Line color is the 3C8DF3 resource only for types 3, 5 and 7; every other type gets E6E6E6,
     * resolved to a color int through the view's Resources.
     */
    public int getOperateColor(int operateType){
        int lineColor;
        switch (operateType){
            case 3:
            case 5:
            case 7:
                lineColor = R.color.color_3C8DF3;
                break;
            default:
                //默认颜色
                lineColor = R.color.color_E6E6E6;
                break;
        }
        return getResources().getColor(lineColor);
    }

    /**
     * Type 0 uses the E6E6E6 resource, types 2, 4, 6, 8 and 11 use FD4444, and all others use
     * text_292933; the result is a resolved color int ready for setTextColor.
     */
    public int getOperateTextColor(int operateType){
        int color;
        switch (operateType) {
            case 0:
                color = R.color.color_E6E6E6;
                break;
            case 2:
            case 4:
            case 6:
            case 8:
            case 11:
                //红色
                color = R.color.color_FD4444;
                break;
            default:
                //深灰色
                color = R.color.text_292933;
                break;
        }
        return getResources().getColor(color);
    }
}
