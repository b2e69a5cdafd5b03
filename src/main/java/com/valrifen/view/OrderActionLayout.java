/*
 * Shows the action buttons under an order, either as a compact list row or as a detail view, and
 * picks which buttons appear, what they say and how they look from the order's status, pay type
 * and flags. Callers pass a CheckOrderRowsBean to setOrderData, which converts it to an
 * OrderActionBean, or pass an OrderActionBean to setOrderAction. Both end in bindOrderAction,
 * which first resets every button and then turns on only what the status needs. Two timers can
 * run: a CountDownTimer writes a pay or upload countdown into a list-row button, and a
 * Handler-posted Runnable writes the remaining pay time into tipText in detail mode, restarting on
 * attach and pausing on detach. In list mode, surplus actions are folded into a popup opened from
 * tipText, and clicks on the order buttons all go to one shared OrderActionLayoutListener that
 * receives the current order on each bind.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.pabrlib.R;
import com.valrifen.bean.CheckOrderRowsBean;
import com.valrifen.bean.OrderActionBean;
import com.valrifen.business.comment.event.OrderActionLayoutListener;
import com.valrifen.common.CommonExtKt;
import com.valrifen.utils.DateUtils;

import java.util.ArrayList;

/**
 * Only AttributeSet constructors exist, so the view is built by layout inflation, and each
 * constructor inflates its own child layout before wiring the buttons.
 */
public class OrderActionLayout extends LinearLayout {
    /**
     * Pay deadline handed to DateUtils.getCountdownFromServerTime whenever the runnable starts
     * from scratch; bindOrderAction resets it to 0 when no detail countdown should run.
     */
    private long countDownPayTime;
    /**
     * Holds {days, hours, minutes, seconds}, as the borrow limits of 23 and 59 and the
     * days*24+hours display show; null tells the next tick to recompute it from countDownPayTime.
     */
    private int[] remainingTime; //剩余支付时间信息
    /**
     * Stays set across detach, which is how onAttachedToWindow knows it must restart the ticking.
     */
    protected boolean isCountingDown; //是否正在倒计时
    /**
     * Created with the no-argument Handler constructor, so it posts to the Looper of the thread
     * that constructs the view.
     */
    private Handler handler = new Handler();
    private boolean repositoryPrice = false;

    private Button buyAgainButton;
    private Button applyRefundButton;
    private Button confirmReceiptButton;
    private Button stockPriceButton;
    private Button reminderButton;
    private Button receiveMoneyAccountButton;
    private Button invoiceButton;

    private TextView tipText;
    private String placeholderText;
    private boolean canOperate = true;
    /**
     * At most one list-row timer is kept; setOrderAction cancels it before each bind so a recycled
     * row does not keep writing an earlier order's countdown.
     */
    private CountDownTimer countDownTimer;
    /**
     * Order last bound; onTick and the hidden-actions popup read it at the time they run, so they
     * see whichever order was bound most recently.
     */
    private OrderActionBean orderAction;

    /**
     * One-second tick for the detail-mode pay countdown shown in tipText, started by
     * bindOrderAction and onAttachedToWindow.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Dropping any queued copy first keeps at most one tick pending after this run reposts
            // itself.
            if (handler != null) {
                handler.removeCallbacks(countDownRunnable);
            }
            // bindOrderAction clears the flag when the order no longer qualifies; returning
            // without reposting ends the loop.
            if (!isCountingDown) {
                handler.removeCallbacks(countDownRunnable);
                return;
            }
            // A fresh start or reattach fetches the value from server time; later ticks only count
            // down locally.
            if (remainingTime == null) {
                remainingTime = DateUtils.getCountdownFromServerTime(countDownPayTime);
            } else {
                // Decrements seconds and borrows upward; e.g. {0,1,0,0} becomes {0,0,59,59} after
                // the minute and hour borrows.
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
                            // Running past zero days clamps the whole value to zeros, which the
                            // check below then treats as finished.
                            if (remainingTime[0] == -1) {
                                remainingTime = new int[]{0, 0, 0, 0};
                            }
                        }
                    }
                }
            }
            // Once every part is zero the loop stops without reposting and tipText keeps the last
            // text it was given.
            if (remainingTime[0] <= 0 && remainingTime[1] <= 0 && remainingTime[2] <= 0 && remainingTime[3] <= 0) {
                return;
            }
            // Hours shown are days*24+hours with no day part, padded to two digits only below 10;
            // e.g. {1,2,5,9} renders as "26:05:09".
            String dateTime = "剩余支付时间\n"
                    + (remainingTime[0] * 24 + remainingTime[1] < 10 ? "0" + (remainingTime[0] * 24 + remainingTime[1]) : "" + (remainingTime[0] * 24 + remainingTime[1])) + ":"
                    + (remainingTime[2] < 10 ? "0" + remainingTime[2] : "" + remainingTime[2]) + ":"
                    + (remainingTime[3] < 10 ? "0" + remainingTime[3] : "" + remainingTime[3]);

            SpannableStringBuilder b = new SpannableStringBuilder(dateTime);
            ForegroundColorSpan red = new ForegroundColorSpan(Color.rgb(255, 0, 0));
            // The span starts at index 7, the six-character label plus the newline, so only the
            // time digits are red.
            b.setSpan(red, 7, dateTime.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tipText.setText(b);
            tipText.setVisibility(VISIBLE);

            // Reposts itself one second later; the local decrement relies on about one second
            // passing between runs.
            handler.postDelayed(countDownRunnable, 1000);
        }
    };

    /**
     * One listener instance per layout, shared by the six order buttons and given the bound order
     * on every bind.
     */
    private OrderActionLayoutListener clickListener =
            new OrderActionLayoutListener();
    private ReceiveMoneyAccountListener receiveMoneyListener;
    /**
     * Labels of actions moved out of the list row into the popup; cleared at the start of every
     * bind.
     */
    private ArrayList<String> hiddenActions = new ArrayList<>();

    public OrderActionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Opens a new popup on each tap with the folded labels and the current order, anchored on
     * tipText with a horizontal offset of dpToPx(-3).
     */
    private void showHiddenActions(View v) {
        OrderActionPopup showPop = new OrderActionPopup(this.getContext());
        showPop.bindData(hiddenActions, orderAction);
        showPop.showAt(tipText, CommonExtKt.dpToPx(-3), 0);
    }

    /**
     * Writes a live countdown into payBt as the label followed by HH:mm:ss; it does nothing
     * outside list mode.
     */
    private void setCountDownText(final TextView payBt, final String localStr, Boolean isOrderList) {
        if (!isOrderList) {
            return;
        }
        // countDownNewTime is taken as seconds and responseLocalTime as a millisecond stamp; e.g.
        // 900 s with 100000 ms already elapsed leaves 800000 ms.
        long nowTime = System.currentTimeMillis();
        long currentCountDowntime = orderAction.countDownNewTime * 1000L;
        long time = nowTime - orderAction.responseLocalTime;
        long countDownLeft = currentCountDowntime - time;
        // If the deadline has already passed the button shows only the label, with no time.
        if (countDownLeft > 0) {
            countDownTimer = new CountDownTimer(countDownLeft, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks are skipped once the bound order's status is no longer 10, leaving the
                    // button text unchanged.
                    if (orderAction.status != 10) {
                        return;
                    }
                    // Hours do not wrap at 24; e.g. 800000 ms gives 0 h, 13 min and 20 s, shown as
                    // "00:13:20".
                    long str_hour = millisUntilFinished / (1000 * 60 * 60);
                    long str_minute = millisUntilFinished % (1000 * 60 * 60) / (1000 * 60);
                    long str_second = millisUntilFinished % (1000 * 60) / 1000;

                    String hour = str_hour < 10 ? "0" + str_hour : str_hour + "";
                    String minute = str_minute < 10 ? "0" + str_minute : str_minute + "";
                    String second = str_second < 10 ? "0" + str_second : str_second + "";

                    payBt.setText(localStr + hour + ":" + minute + ":" + second);
                }

                @Override
                public void onFinish() {
                    // The final text pins the time at zero instead of clearing it.
                    payBt.setText(localStr + "00:00:00");
                }
            };
            countDownTimer.start();
        } else {
            payBt.setText(localStr);
        }
    }

    /**
     * Stops only the list-row timer; the detail-mode runnable is controlled by isCountingDown and
     * the handler.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    /**
     * Every bind returns each button to the normal gray style before the status branch picks green
     * styles.
     */
    private void resetButtonStyle(TextView button) {
        setNormalBtStyle(button);
    }

    /**
     * 绿底白字
     */
    private void setGreenBtStyle(TextView button) {
        button.setTextColor(getResources().getColor(R.color.white));
        button.setBackground(getResources().getDrawable(R.drawable.bt_bg_selector_bt_bg_green_disable));
        button.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void setLightGreen(TextView button) {
        button.setTextColor(getResources().getColor(R.color.color_8FCE5D));
        button.setBackground(getResources().getDrawable(R.drawable.bt_bg_selector_bt_bg_ed_disable));
        button.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void setNormalBtStyle(TextView button) {
        button.setTextColor(getResources().getColor(R.color.new_gray_t1));
        button.setBackground(getResources().getDrawable(R.drawable.bt_bg_selector_bt_bg_white_green_bd));
        button.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Baseline for every bind: the order buttons and tipText are hidden and restyled, so each
     * status case only turns on what it needs; receiveMoneyAccountButton is restyled but keeps its
     * visibility.
     */
    private void hideAllButtons() {
        buyAgainButton.setVisibility(GONE);
        applyRefundButton.setVisibility(GONE);
        confirmReceiptButton.setVisibility(GONE);
        stockPriceButton.setVisibility(GONE);
        reminderButton.setVisibility(GONE);
        invoiceButton.setVisibility(GONE);
        tipText.setVisibility(GONE);
        resetButtonStyle(buyAgainButton);
        resetButtonStyle(applyRefundButton);
        resetButtonStyle(confirmReceiptButton);
        resetButtonStyle(stockPriceButton);
        resetButtonStyle(reminderButton);
        resetButtonStyle(invoiceButton);
        resetButtonStyle(receiveMoneyAccountButton);
    }

    /**
     * 将CheckOrderRowsBean转换为OrderActionBean
     *
     * @param row CheckOrderRowsBean对象
     * @return 转换后的OrderActionBean对象
     */
    private static OrderActionBean convertToOrderAction(CheckOrderRowsBean row) {
        // A null row maps to null, which bindOrderAction handles by leaving everything hidden.
        if (row == null) {
            return null;
        }
        // id and money are turned into strings by string concatenation; the remaining constructor
        // arguments are copied as they are.
        OrderActionBean action = new OrderActionBean(
                "" + row.id,
                "" + row.money,
                row.payType,
                row.status,
                row.balanceStatus,

                row.balanceText,
                row.refundText,
                row.refundCount,
                row.canConfirmReceipt,

                row.appraiseStatus,
                row.appraiseStatusFlag,
                row.orderNo,
                row.isThirdCompany,

                row.isShowRefund,

                row.showOthersPayState,
                row.showUploadEvidenceBtn,
                row.transferInfoUrl,
                row.evidenceVerifyStatus);
        // Fields the constructor does not take are copied one by one afterwards, including the
        // countdown inputs used by setCountDownText.
        action.cashPayAmount = row.cashPayAmount;
        action.refundCount = row.refundCount;
        action.orderImages = row.orderImages;
        action.countDownNewTime = row.countDownNewTime;
        action.responseLocalTime = row.responseLocalTime;
        action.companyName = row.companyName;
        action.invoiceState = row.invoiceState;
        action.applyInvoiceHtmlUrl = row.applyInvoiceHtmlUrl;
        action.applyInvoiceAfterSaleHtmlUrl = row.applyInvoiceAfterSaleHtmlUrl;
        action.orgId = row.orgId;
        action.notFinishedInvoiceCount = row.notFinishedInvoiceCount;
        return action;
    }

    /**
     * 从CheckOrderRowsBean设置订单数据
     * 用于直接传入CheckOrderRowsBean，内部自动转换
     *
     * @param rows CheckOrderRowsBean对象
     * @param position item的position
     * @param isOrderList 是否为订单列表
     */
    public void setOrderData(CheckOrderRowsBean rows, int position, boolean isOrderList) {
        // A null row returns at once, so the row keeps whatever it showed before.
        if (rows == null) {
            return;
        }
        // listItem is set to the raw row here, then replaced by the converted action inside
        // bindOrderAction.
        clickListener.listItem = rows;
        clickListener.position = position;
        canOperate = true;
        // Never null here because rows was checked above; position is carried on the action as
        // well as on the listener.
        OrderActionBean action = convertToOrderAction(rows);
        action.position = position;
        setOrderAction(action, isOrderList);
    }

    /**
     * Cancels the list-row timer first; calling bindOrderAction directly leaves any running timer
     * in place.
     */
    public void setOrderAction(OrderActionBean action, boolean isOrderList) {
        cancelCountDown();
        bindOrderAction(action, isOrderList, false);
    }

    /**
     * isRetail only changes whether the refund or return button shows in the detail branches of
     * statuses 1, 2 and 3.
     */
    public void bindOrderAction(OrderActionBean action, boolean isOrderList, boolean isRetail) {
        this.orderAction = action;
        clickListener.listItem = action;
        hiddenActions.clear();
        clickListener.setOrderBean(action);
        // A static field, so it is shared by every layout and reflects the mode of the last bind
        // on any instance.
        OrderActionLayoutListener.sInitialized = isOrderList;
        hideAllButtons();
        // For a null action everything stays hidden, and the detail countdown state below is not
        // touched.
        if (action == null) {
            return;
        }
        // The invoice entry shows only in list mode and only when refundCount is positive; status
        // 2 and 3 branches may fold it away again.
        if (action.refundCount > 0 && isOrderList) {
            invoiceButton.setVisibility(VISIBLE);
            invoiceButton.setOnClickListener(clickListener);
        }


        // Statuses not listed here fall to default and keep only what was turned on above.
        switch (action.status) {
            case 1:
                buyAgainButton.setVisibility(VISIBLE);
                applyRefundButton.setVisibility(VISIBLE);
                // Pay type 2 turns the refund button into cancel-order.
                if (action.paytype == 2) {
                    applyRefundButton.setText("取消订单");
                } else {
                    applyRefundButton.setText("申请退款");
                }
                buyAgainButton.setText("再次购买");
                setLightGreen(buyAgainButton);
                // In list mode only pay type 2 keeps its cancel button beside buy-again.
                if (isOrderList) {
                    if (action.paytype != 2) {
                        applyRefundButton.setVisibility(GONE);
                    } else {
                        applyRefundButton.setVisibility(VISIBLE);
                    }
                    break;
                }
                // Detail mode adds the stock price entry and hides refund when isShowRefund is 1
                // or the view is retail.
                confirmReceiptButton.setVisibility(VISIBLE);
                confirmReceiptButton.setText("查看入库价");
                if (action.paytype != 2) {
                    if (action.isShowRefund == 1 || isRetail) {
                        applyRefundButton.setVisibility(GONE);
                    } else {
                        applyRefundButton.setVisibility(VISIBLE);
                    }
                }
                break;
            // Status 2: detail mode keeps the labels on their own buttons, while list mode swaps
            // them between buyAgain and confirmReceipt.
            case 2:
                buyAgainButton.setVisibility(VISIBLE);
                applyRefundButton.setVisibility(VISIBLE);
                confirmReceiptButton.setVisibility(VISIBLE);
                buyAgainButton.setText("再次购买");
                setLightGreen(buyAgainButton);
                applyRefundButton.setText("申请退款");
                confirmReceiptButton.setVisibility(VISIBLE);
                if (action.canConfirmReceipt == 1) {
                    confirmReceiptButton.setText("确认收货");
                    setGreenBtStyle(confirmReceiptButton);
                } else {
                    confirmReceiptButton.setVisibility(GONE);
                }

                // In list mode buyAgainButton carries confirm-receipt and confirmReceiptButton
                // carries buy-again, so the button identity and its label differ.
                if (isOrderList) {
                    applyRefundButton.setVisibility(GONE);
                    stockPriceButton.setVisibility(VISIBLE);
                    stockPriceButton.setText(action.showInvoiceText());

                    confirmReceiptButton.setVisibility(VISIBLE);
                    confirmReceiptButton.setText("再次购买");
                    setLightGreen(confirmReceiptButton);
                    if (action.canConfirmReceipt == 1) {
                        buyAgainButton.setText("确认收货");
                        setGreenBtStyle(buyAgainButton);
                    } else {
                        buyAgainButton.setVisibility(GONE);
                    }

                    // When both confirm-receipt and invoice would show, the invoice entry is
                    // folded into the popup under the refund/after-sales label and tipText becomes
                    // the more entry.
                    if (buyAgainButton.getVisibility() == VISIBLE && invoiceButton.getVisibility() == VISIBLE) {
                        tipText.setVisibility(VISIBLE);
                        invoiceButton.setVisibility(GONE);
                        hiddenActions.add("退款/售后");
                    }

                } else {
                    // An order open for after-sales gets that label and skips the isShowRefund and
                    // retail check below.
                    if (action.isApplyForAfterSales()) {
                        applyRefundButton.setText("申请售后");
                        applyRefundButton.setVisibility(VISIBLE);
                        stockPriceButton.setVisibility(VISIBLE);
                        stockPriceButton.setText("查看入库价");
                        break;
                    }
                    if (action.isShowRefund == 1 || isRetail) {
                        applyRefundButton.setVisibility(GONE);
                    } else {
                        applyRefundButton.setVisibility(VISIBLE);
                    }
                    stockPriceButton.setVisibility(VISIBLE);
                    stockPriceButton.setText("查看入库价");
                }
                break;
            case 3:
                buyAgainButton.setVisibility(VISIBLE);
                applyRefundButton.setVisibility(VISIBLE);
                confirmReceiptButton.setVisibility(VISIBLE);
                stockPriceButton.setVisibility(VISIBLE);
                // List mode shows buy-again, the invoice text, review and balance entries, then
                // folds any beyond three visible buttons into the popup.
                if (isOrderList) {
                    buyAgainButton.setText("再次购买");
                    setLightGreen(buyAgainButton);
                    applyRefundButton.setText(action.showInvoiceText());
                    // With appraiseStatusFlag set, only status 1 shows the review entry and every
                    // other value hides it.
                    if (action.appraiseStatusFlag) {
                        if (action.appraiseStatus == 1) {
                            confirmReceiptButton.setVisibility(VISIBLE);
                            confirmReceiptButton.setText("评价");
                        } else {
                            confirmReceiptButton.setVisibility(GONE);
                        }
                    } else {
                        switch (action.appraiseStatus) {
                            case 1:
                                confirmReceiptButton.setVisibility(VISIBLE);
                                confirmReceiptButton.setText("评价");
                                break;
                            case 2:
                                confirmReceiptButton.setVisibility(VISIBLE);
                                confirmReceiptButton.setText("查看评价");
                                break;
                            case 3:
                                confirmReceiptButton.setVisibility(GONE);
                                break;
                        }
                    }
                    // Balance status 0 offers claiming in green, 1 offers viewing, and any other
                    // value hides the entry.
                    switch (action.balanceStatus) {
                        case 0:
                            stockPriceButton.setText("领取余额");
                            setGreenBtStyle(stockPriceButton);
                            break;
                        case 1:
                            stockPriceButton.setText("查看余额");
                            break;
                        default:
                            stockPriceButton.setVisibility(GONE);
                            break;
                    }

                    // 最多显示3个按钮，多出的收进更多
                    int buttonCount = 2;
                    if (invoiceButton.getVisibility() == VISIBLE) {
                        buttonCount = 3;
                    }

                    if (confirmReceiptButton.getVisibility() == VISIBLE) {
                        buttonCount++;
                        if (buttonCount > 3) {
                            hiddenActions.add(confirmReceiptButton.getText().toString());
                            confirmReceiptButton.setVisibility(GONE);
                        }
                    }

                    if (stockPriceButton.getVisibility() == VISIBLE && buttonCount + 1 > 3) {
                        hiddenActions.add(stockPriceButton.getText().toString());
                        stockPriceButton.setVisibility(GONE);
                    }

                    if (!hiddenActions.isEmpty()) {
                        tipText.setVisibility(VISIBLE);
                    }
                    break;
                }
                // Detail mode: applyRefundButton carries buy-again, confirmReceiptButton carries
                // after-sales or return, and buyAgainButton carries the review entry.
                applyRefundButton.setText("再次购买");
                setLightGreen(applyRefundButton);
                if (action.isApplyForAfterSales()) {
                    confirmReceiptButton.setText("申请售后");
                } else {
                    confirmReceiptButton.setText("申请退货");
                }
                switch (action.appraiseStatus) {
                    case 1:
                        buyAgainButton.setVisibility(VISIBLE);
                        buyAgainButton.setText("评价");
                        break;
                    case 2:
                        buyAgainButton.setVisibility(VISIBLE);
                        buyAgainButton.setText("查看评价");
                        break;
                    case 3:
                        buyAgainButton.setVisibility(GONE);
                        break;
                }
                switch (action.balanceStatus) {
                    case 0:
                        stockPriceButton.setText("领取余额");
                        setGreenBtStyle(stockPriceButton);
                        break;
                    case 1:
                        stockPriceButton.setText("查看余额");
                        break;
                    default:
                        stockPriceButton.setVisibility(GONE);
                        break;
                }
                // Return or after-sales shows when refunds are allowed and the view is not retail,
                // or when after-sales is open regardless of those.
                if (action.isShowRefund != 1 && !isRetail) {
                    confirmReceiptButton.setVisibility(VISIBLE);
                } else if (action.isApplyForAfterSales()) {
                    confirmReceiptButton.setVisibility(VISIBLE);
                } else {
                    confirmReceiptButton.setVisibility(GONE);
                }
                // Whatever the balance switch picked, these lines end with stockPriceButton
                // visible as the stock price entry in normal style.
                stockPriceButton.setVisibility(GONE);
                switch (action.appraiseStatus) {
                    case 1:
                        buyAgainButton.setVisibility(VISIBLE);
                        buyAgainButton.setText("评价");
                        break;
                    case 2:
                        buyAgainButton.setVisibility(VISIBLE);
                        buyAgainButton.setText("查看评价");
                        break;
                    case 3:
                        buyAgainButton.setVisibility(GONE);
                        break;
                }
                stockPriceButton.setVisibility(VISIBLE);
                stockPriceButton.setText("查看入库价");
                setNormalBtStyle(stockPriceButton);
                break;
            // Statuses 4, 5 and 6 only offer buy-again.
            case 4:
            case 5:
            case 6:
                buyAgainButton.setVisibility(VISIBLE);
                buyAgainButton.setText("再次购买");
                setLightGreen(buyAgainButton);
                break;
            case 7:
                buyAgainButton.setVisibility(VISIBLE);
                applyRefundButton.setVisibility(VISIBLE);
                buyAgainButton.setText("再次购买");
                setLightGreen(buyAgainButton);
                applyRefundButton.setText("申请退款");
                if (action.isShowRefund == 1) {
                    applyRefundButton.setVisibility(GONE);
                }
                setLightGreen(buyAgainButton);
                // List mode hides refund whatever isShowRefund says, and only detail mode adds the
                // stock price entry.
                if (isOrderList) {
                    applyRefundButton.setVisibility(GONE);
                    break;
                }
                confirmReceiptButton.setVisibility(VISIBLE);
                confirmReceiptButton.setText("查看入库价");
                break;
            case 10:
                buyAgainButton.setVisibility(VISIBLE);
                // Any pay type other than 1 goes the evidence route; pay type 1 goes the
                // online-pay route.
                if (action.paytype != 1) {
                    if (isOrderList) {
                        switch (action.evidenceVerifyStatus) {
                            case 0:
                                // In list mode the upload label carries the live countdown from
                                // setCountDownText.
                                setCountDownText(buyAgainButton, "上传凭证", isOrderList);
                                setGreenBtStyle(buyAgainButton);
                                break;
                            case 1:
                                buyAgainButton.setText("查看凭证");
                                setGreenBtStyle(buyAgainButton);
                                break;
                            default:
                                buyAgainButton.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        switch (action.evidenceVerifyStatus) {
                            case 0:
                                buyAgainButton.setText("上传凭证");
                                setGreenBtStyle(buyAgainButton);
                                break;
                            case 1:
                                buyAgainButton.setText("查看凭证");
                                setGreenBtStyle(buyAgainButton);
                                break;
                            default:
                                buyAgainButton.setVisibility(View.GONE);
                                break;
                        }
                        // Detail mode drops the refund button and shows cancel-order on
                        // stockPriceButton beside confirmReceiptButton.
                        applyRefundButton.setVisibility(View.GONE);
                        confirmReceiptButton.setVisibility(View.VISIBLE);
                        stockPriceButton.setVisibility(View.VISIBLE);
                        stockPriceButton.setText("取消订单");
                        canOperate = false;
                    }
                } else {
                    if (isOrderList) {
                        setCountDownText(buyAgainButton, "去支付", isOrderList);
                        setGreenBtStyle(buyAgainButton);
                        // The literal comes first, so a null showOthersPayState simply hides the
                        // pay-for-me button.
                        applyRefundButton.setVisibility("1".equals(action.showOthersPayState) ? VISIBLE : GONE);
                        applyRefundButton.setText("找人代付");
                    } else {
                        buyAgainButton.setText("立即支付");
                        setGreenBtStyle(buyAgainButton);
                        applyRefundButton.setVisibility(VISIBLE);
                        applyRefundButton.setText("取消订单");
                    }
                }
                break;
            // Status 20 shows confirm-receipt in green in both modes; detail mode adds return,
            // unless isShowRefund is 1, and the stock price entry.
            case 20:
                buyAgainButton.setVisibility(VISIBLE);
                confirmReceiptButton.setVisibility(VISIBLE);
                confirmReceiptButton.setText("确认收货");
                setGreenBtStyle(confirmReceiptButton);
                applyRefundButton.setText("申请退货");
                buyAgainButton.setText("再次购买");
                setLightGreen(buyAgainButton);
                if (!isOrderList) {
                    applyRefundButton.setVisibility(VISIBLE);
                    stockPriceButton.setVisibility(VISIBLE);
                    stockPriceButton.setText("查看入库价");
                    if (action.isShowRefund == 1) {
                        applyRefundButton.setVisibility(GONE);
                    } else {
                        applyRefundButton.setVisibility(VISIBLE);
                    }
                }
                break;
            // Status 21 sets the refund label in both modes but shows it only in detail mode when
            // isShowRefund is not 1.
            case 21:
                buyAgainButton.setVisibility(VISIBLE);
                applyRefundButton.setText("申请退款");
                buyAgainButton.setText("再次购买");
                setLightGreen(buyAgainButton);
                if (!isOrderList) {
                    applyRefundButton.setVisibility(VISIBLE);
                    confirmReceiptButton.setVisibility(VISIBLE);
                    confirmReceiptButton.setText("查看入库价");
                    if (action.isShowRefund == 1) {
                        applyRefundButton.setVisibility(GONE);
                    } else {
                        applyRefundButton.setVisibility(VISIBLE);
                    }
                }
                break;
            // Statuses 90, 91 and 93 share buy-again, plus the stock price entry in detail mode.
            case 90:
            case 91:
            case 93:
                buyAgainButton.setVisibility(VISIBLE);
                buyAgainButton.setText("再次购买");
                setLightGreen(buyAgainButton);
                if (!isOrderList) {
                    applyRefundButton.setVisibility(VISIBLE);
                    applyRefundButton.setText("查看入库价");
                }

                // Only 91 may add a third button: after-sales if open, otherwise a freight refund
                // if allowed, otherwise nothing.
                if (action.status == 91) {
                    confirmReceiptButton.setVisibility(VISIBLE);
                    if (action.isApplyForAfterSales()) {
                        confirmReceiptButton.setText("申请售后");
                    } else if (action.canFreightRefund()) {
                        confirmReceiptButton.setText("申请退款");
                    } else {
                        confirmReceiptButton.setVisibility(GONE);
                    }
                } else {
                    confirmReceiptButton.setVisibility(GONE);
                }

                break;
            default:
                break;
        }
        long countTime = action.payTime;

        // The tipText countdown runs only in detail mode for an unpaid order (status 10) with a
        // positive pay time; any other bind stops it.
        if (countTime > 0 && !isOrderList && action.status == 10) {
            this.countDownPayTime = countTime;
            if (handler != null) {
                handler.removeCallbacks(countDownRunnable);
                isCountingDown = true;
                // Clearing remainingTime makes the first tick recompute it from the new deadline
                // instead of the previous order's value.
                remainingTime = null;
                handler.post(countDownRunnable);
            }
        } else {
            this.countDownPayTime = 0;
            if (handler != null) {
                handler.removeCallbacks(countDownRunnable);
                isCountingDown = false;
            }
        }

        // Runs after the status switch, so a reminder button can join any status's buttons.
        switch (action.reminderStatus) {
            case 1:
                reminderButton.setVisibility(VISIBLE);
                reminderButton.setText("提醒发货");
                canOperate = false;
                break;
            case 2:
                reminderButton.setVisibility(VISIBLE);
                reminderButton.setText("提醒发货进度");
                canOperate = false;
                break;
            default:
                break;
        }
    }

    /**
     * Called from the constructor after inflation, because each findView call looks among the
     * inflated children.
     */
    protected void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        buyAgainButton = findView(R.id.bt_buy_again);
        applyRefundButton = findView(R.id.bt_apply_refund);
        confirmReceiptButton = findView(R.id.bt_confirm_receipt);
        stockPriceButton = findView(R.id.bt_stock_price);
        reminderButton = findView(R.id.bt_reminder);
        invoiceButton = findView(R.id.bt_invoice);
        tipText = findView(R.id.tv_tips);
        receiveMoneyAccountButton = findView(R.id.bt_receive_money_account);
        placeholderText = getResources().getString(R.string.place_holder_con_order);
        buyAgainButton.setOnClickListener(clickListener);
        applyRefundButton.setOnClickListener(clickListener);
        confirmReceiptButton.setOnClickListener(clickListener);
        stockPriceButton.setOnClickListener(clickListener);
        reminderButton.setOnClickListener(clickListener);
        invoiceButton.setOnClickListener(clickListener);
        // This button skips the shared listener and forwards taps to the listener set by
        // setOnReceiveMoneyAccountListener.
        receiveMoneyAccountButton.setOnClickListener(this::onReceiveMoneyAccountClick);

        // tipText acts as the "more" entry and opens the popup of hidden actions. In detail mode
        // it shows the pay countdown.
        tipText.setOnClickListener(this::showHiddenActions);
    }

    /**
     * Shows or hides the stock price entry on confirmReceiptButton; the next bind resets it
     * through hideAllButtons.
     */
    public void setRepositoryPrice(boolean repositoryPrice) {
        this.repositoryPrice = repositoryPrice;
        if (repositoryPrice) {
            confirmReceiptButton.setVisibility(View.VISIBLE);
            confirmReceiptButton.setText("查看入库价");
        } else {
            confirmReceiptButton.setVisibility(View.GONE);
        }
    }

    protected int getLayoutId() {
        return R.layout.layout_order_action_view;
    }

    /**
     * Returns null instead of throwing when the lookup fails, and the result is cast to whatever
     * type the caller assigns.
     */
    public <T extends View> T findView(int id) {
        try {
            return findViewById(id);
        } catch (Throwable throwable) {

        }
        return null;
    }

    public void onBeforeBind() {
    }

    public void onAfterBind() {
    }

    public void onUnbind() {

    }

    /**
     * After reattach the tick recomputes from server time, since no ticks ran while the view was
     * detached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isCountingDown) {
            remainingTime = null;
            handler.removeCallbacks(countDownRunnable);
            handler.post(countDownRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // isCountingDown is left set so that reattaching resumes the countdown.
        handler.removeCallbacks(countDownRunnable);
        super.onDetachedFromWindow();
    }

    public OrderActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A layout id of 0 or below skips inflation; initViews still runs afterwards.
        if (getLayoutId() > 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        }

        initViews();
    }

    /**
     * Callback for taps on receiveMoneyAccountButton; with none set, taps are ignored.
     */
    public interface ReceiveMoneyAccountListener {
        void onAccountClick();
    }

    private void onReceiveMoneyAccountClick(View view) {
        if (receiveMoneyListener != null) {
            receiveMoneyListener.onAccountClick();
        }
    }

    public void setOnReceiveMoneyAccountListener(ReceiveMoneyAccountListener listener) {
        this.receiveMoneyListener = listener;
    }

    /**
     * hideAllButtons does not change this button's visibility, so the value set here persists
     * across binds.
     */
    public void setReceiveMoneyAccountBtnVisibility(boolean show) {
        receiveMoneyAccountButton.setVisibility(show ? VISIBLE : GONE);
    }
}
