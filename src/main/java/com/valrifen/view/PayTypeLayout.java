/*
 * Renders a vertical list of payment-option rows from PayWayBean items and makes them act as a
 * single choice. setData rebuilds the rows, and addPayWayView inflates one row per non-null bean
 * and records the row's CheckBox in a shared list. Tapping a row unchecks every recorded box,
 * checks its own, passes the bean and its index to the registered listener, and may open a message
 * dialog. Payment types 1 and 5 also get an icon on the title, and tapping the title opens a fixed
 * warning dialog.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pingan.bank.kyb_sdk.R;
import com.valrifen.bean.PayWayBean;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.widget.RoundTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式列表布局
 */
public class PayTypeLayout extends LinearLayout {

    private List<PayWayBean> payWayList;

    /**
     * Holds one CheckBox per built row, in build order. The row click handler walks this list to
     * enforce single selection, so it must be emptied whenever rows are rebuilt, which is why
     * setData clears it first.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();

    private OnPayWayClickListener listener;

    public PayTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PayTypeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * index is the bean's position in the list given to setData, not the child index. Null entries
     * are skipped and leave gaps: for [a, null, b] two rows are built, reporting indices 0 and 2.
     */
    private void addPayWayView(PayWayBean payWayBean,int index){

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        LinearLayout item = (LinearLayout) layoutInflater.inflate(R.layout.item_pay_type, this, false);

        CheckBox checkBox = item.findViewById(R.id.id_check);
        TextView payTypeTips = item.findViewById(R.id.tv_tips);
        TextView payTypeTitle = item.findViewById(R.id.tv_type);
        RoundTextView payTypeTipsDesc = item.findViewById(R.id.tv_tips_desc);
        // The initial state comes from the bean, so several beans with checked true show several
        // ticked boxes until the first tap.
        checkBox.setChecked(payWayBean.checked);
        checkBoxes.add(checkBox);
        payTypeTitle.setText(payWayBean.payway);
        // tips is rendered as HTML markup, and a null value becomes empty text.
        payTypeTips.setText(Html.fromHtml(payWayBean.tips == null ? "" : payWayBean.tips));
        int textColor = parseTextColor(payWayBean.color);

        // 0 is parseTextColor's result for a missing or unparsable colour, and in that case the
        // layout's default colour is kept.
        if (textColor != 0) {
            payTypeTips.setTextColor(textColor);
        }
        // The description label is hidden when tipsDesc is null or empty.
        payTypeTipsDesc.setVisibility(TextUtils.isEmpty(payWayBean.tipsDesc) ? GONE : VISIBLE);
        payTypeTipsDesc.setText(payWayBean.tipsDesc);

        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 单选逻辑：先取消所有已选中的 checkbox
                for(CheckBox checkBox:checkBoxes){
                    checkBox.setChecked(false);
                }
                // This is the row's own box captured above, not the loop variable, so after the
                // loop exactly this one box ends up checked.
                checkBox.setChecked(true);

                // The listener runs after the checked state is updated, and a null listener skips
                // the callback.
                if (listener!=null)
                    listener.onPayWayClick(v,payWayBean,index);

                // The dialog opens only when msg has text.
                if (!TextUtils.isEmpty(payWayBean.msg)){
                    showTipsDialog(payWayBean.msg);
                }

            }
        });

        // Only payment types 1 and 5 get the icon and the warning dialog.
        if(payWayBean.payType == 1 || payWayBean.payType == 5){
            Drawable rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.live_icon_service_new);
            if (rightDrawable != null){
                // setCompoundDrawables draws using the drawable's own bounds, so without setBounds
                // the icon would not get this 11dp size.
                rightDrawable.setBounds(0, 0, ConvertUtils.dp2px(11.0F), ConvertUtils.dp2px(11.0F));   // 实际显示的图标的大小
            }
            payTypeTitle.setCompoundDrawables(null, null, rightDrawable,null);
            // The title has its own click listener, so a tap on the title opens the warning and
            // does not run the row's selection handler.
            payTypeTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPayTypeWarning(payWayBean.payType);
                }
            });
        }

        addView(item);
    }

    /**
     * 解析文字颜色
     */
    private int parseTextColor(String payColor) {
        // Both null or empty input and a failed parse give 0, which addPayWayView treats as "keep
        // the default colour".
        if (TextUtils.isEmpty(payColor)) return 0;
        int color = 0;
        try {
            color = Color.parseColor(payColor);
        } catch (Exception e) {
            // 颜色解析失败时忽略
        }
        return color;
    }

    /**
     * 显示提示弹窗
     */
    private void showTipsDialog(String msg) {
        new CommonDialog2(getContext())
                .setMessage(msg)
                .addNegativeButton("我知道了", null)
                .show();
    }

    /**
     * 显示支付方式风险提示
     *
     * @param payType 支付方式类型
     */
    private void showPayTypeWarning(int payType) {
        // Type 1 gets the first message. Any other type gets the account-period text, and
        // addPayWayView only calls this for types 1 and 5.
        String message = (payType == 1)
                ? "建议您选择企业支付宝、企业微信、企业网银进行付款"
                : "1.示例商城自有账期仅支持购买控销及自营仓商品。\n2.还款后需财务核款，会导致额度未及时返还或逾期未清的场景，该类问题可联系专属销售处理。";

        // Key and outside-touch dismissal are switched off through the dialog's setters.
        new CommonDialog2(getContext())
                .setTitle("温馨提示")
                .setMessage(message)
                .addPositiveButton("我知道啦", PayTypeLayout::onWarningConfirmed)
                .setMessageGravity(Gravity.CENTER)
                .setKeyDismissEnabled(false)
                .setCanceledOnTouchOutside2(false)
                .show();
    }

    /**
     * Does nothing. It is passed as the handler of the warning dialog's button.
     */
    private static void onWarningConfirmed(CommonDialog2 dialog, int which) {
    }

    /**
     * For a null or empty list, the view is hidden and returns before removeAllViews, so earlier
     * rows stay as hidden children. Their boxes are no longer in checkBoxes.
     */
    public void setData(List<PayWayBean> payWayList){
        this.payWayList = payWayList;
        checkBoxes.clear();
        if(payWayList == null || payWayList.isEmpty()){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // Old rows must go before new ones are added, otherwise rows would pile up across calls.
        removeAllViews();

        for(int i= 0;i<payWayList.size();i++){
            if(payWayList.get(i) != null){
                addPayWayView(payWayList.get(i),i);
            }
        }

    }

    public void setListener(OnPayWayClickListener listener) {
        this.listener = listener;
    }

    /**
     * position carries the index passed to addPayWayView.
     */
    public interface OnPayWayClickListener{
        void onPayWayClick(View view, PayWayBean payWayBean, int position);
    }
}
