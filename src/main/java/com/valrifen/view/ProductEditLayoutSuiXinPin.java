/*
 * A quantity stepper that changes the count only locally and hands each change to an
 * AddCartListener, passing a source code, the new text and the previous count. bind parses the
 * schedule id, picks the step size, sets a collapsed or expanded look and wires the listeners, or
 * clears them when clicks are invalid. Every change passes through canBuy first. An optional
 * TrackClickListener receives tracking calls for plus, minus and number taps. sharedParams is
 * static and is only cleared here, 400 ms after detaching.
 */
package com.valrifen.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.bean.ProductEditLayoutSuccessParams;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.BlankHandler;
import com.valrifen.utils.DialogUtils;

import app.util.ScreenUtils;

public class ProductEditLayoutSuiXinPin extends FrameLayout {
    protected ImageView minusButton;
    protected ImageView plusButton;
    protected TextView numberText;
    protected FrameLayout numberContainer;
    protected int currentNumber;
    /**
     * Count from the previous bind; going from 0 or less to above 0 across binds expands the
     * controls again.
     */
    protected int lastNumber;
    private boolean imageFixed = false;
    private AddCartListener addCartListener;
    private TrackClickListener trackListener;
    long planningScheduleId;
    /**
     * Default 10; bind replaces it with priceDecimalNum, or 1 when that is 0 or less.
     */
    private int stepSize = 10;
    private boolean singleStep = true;
    private boolean enabled = true;
    protected static RequestParams sharedParams;
    private boolean quickMode;

    public ProductEditLayoutSuiXinPin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductEditLayoutSuiXinPin(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Status 2 and status 4 each show a toast (sold out, taken off sale) and block the change; any
     * other status passes.
     */
    final boolean canBuy(int status) {

        if (status == 2) {
            ToastUtils.showShort("产品已经售罄");
            return false;
        }
        if (status == 4) {
            ToastUtils.showShort("产品已经下架不能购买");
            return false;
        }
        return true;
    }

    /**
     * Does nothing without a listener; otherwise it passes source, shown text and beforeNum, e.g.
     * plus from 10 with step 10 gives ("3", "20", 10).
     */
    private void reportAddCart(long planningScheduleId, boolean is_add, boolean productIdIsRequested, int num, TextView numberView, String source, int beforeNum) {
        if (addCartListener != null) {
            ProductEditLayoutSuccessParams addCarBean = new ProductEditLayoutSuccessParams(source, numberView.getText().toString(), beforeNum);
            addCartListener.onAddToCart(addCarBean);
        }
    }

    /**
     * Tracks the shown text, then opens the dialog with the step size and single-step flag;
     * confirm checks the status again before applying.
     */
    private void onNumberClick(boolean singleStep, int status, View v) {

        BaseActivity activity = ProductEditLayout.baseActivityOf(v.getContext());
        if (activity == null) {
            return;
        }
        activity.hideSoftInput();
        TextView nv = (TextView) v;
        if (null != trackListener) {
            trackListener.onInputTrack(nv.getText().toString());
        }
        DialogUtils.showQuantityDialog(activity, InputType.TYPE_CLASS_NUMBER,
                nv.getText().toString(), stepSize, singleStep, true, new DialogUtils.InputDialogCallback() {

                    private InputMethodManager inputMethodManager;

                    @Override
                    public void confirm(String number) {
                        if (!canBuy(status)) {
                            return;
                        }
                        applyInputNumber(planningScheduleId, number);
                    }

                    @Override
                    public void showSoftInput(View view) {
                        inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onDismiss() {
                        BlankHandler.handle(this);
                    }
                });
    }

    /**
     * Sets this view's own width to 75 dp, while showControls widens the number container.
     */
    private void setNormalWidth() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = ScreenUtils.dp2px(75);
        setLayoutParams(lp);
        plusButton.setImageResource(R.drawable.plan_add_product_plus);
    }

    private void showControls() {
        ViewGroup.LayoutParams lp = (LayoutParams) numberContainer
                .getLayoutParams();
        lp.width = ConvertUtils.dp2px(75);
        numberContainer.setLayoutParams(lp);
        plusButton.setImageResource(R.drawable.plan_add_product_plus);
        minusButton.setVisibility(View.VISIBLE);
        numberText.setVisibility(View.VISIBLE);
    }

    public void bind(String planningScheduleId, int status, boolean clickValid, boolean buyAmount, int priceDecimalNum, boolean singleStep, String number) {
        try {
            // An id that does not parse becomes 0.
            this.planningScheduleId = Long.parseLong(planningScheduleId);
        } catch (Exception ex) {
            this.planningScheduleId = 0;
        }
        this.singleStep = singleStep;
        this.stepSize = priceDecimalNum > 0 ? priceDecimalNum : 1;
        // Clears the listeners and returns, so a recycled view takes no taps with the state of
        // its earlier bind.
        if (!clickValid) {
            numberText.setOnClickListener(null);
            minusButton.setOnClickListener(null);
            plusButton.setOnClickListener(null);
            return;
        }

        numberText.setInputType(InputType.TYPE_NULL);
        numberText.setTag(R.id.tag_first_tag, false); // 第一次变动
        numberText.setText(String.valueOf(0));
        numberText.setTextColor(getResources().getColor(R.color.gray663));
        numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        numberText.setOnClickListener(v -> onNumberClick(singleStep, status, v));
        // If the text does not parse, currentNumber keeps its value from the last bind or tap
        // before the clamp.
        try {
            currentNumber = Integer.parseInt(number);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (currentNumber < 0) {
            currentNumber = 0;
        }

        // Count 0 with buyAmount collapses to a 25 dp container showing only plus; otherwise it is
        // 75 dp with all three views.
        boolean hide = currentNumber <= 0 && buyAmount;
        if (hide) {
            numberContainer.setBackgroundColor(getResources().getColor(com.pingan.pabrlib.R.color.white));
            minusButton.setVisibility(View.GONE);
            numberText.setVisibility(View.GONE);
            plusButton.setImageResource(R.drawable.plan_add_product_plus_self);
            ViewGroup.LayoutParams lp = numberContainer.getLayoutParams();
            lp.width = ScreenUtils.dp2px(25);
            numberContainer.setLayoutParams(lp);
        } else {
            minusButton.setVisibility(View.VISIBLE);
            numberText.setVisibility(View.VISIBLE);
            plusButton.setImageResource(R.drawable.plan_add_product_plus);
            ViewGroup.LayoutParams lp = numberContainer.getLayoutParams();
            lp.width = ScreenUtils.dp2px(75);
            numberContainer.setLayoutParams(lp);
        }
        // Repeats the plus image choice above whenever imageFixed is false.
        if (!imageFixed) {
            if (hide) {
                plusButton.setImageResource(R.drawable.plan_add_product_plus_self);
            } else {
                plusButton.setImageResource(R.drawable.plan_add_product_plus);
            }
        }
        if (currentNumber >= 0) {
            numberText.setText(String.valueOf(currentNumber));
        }
        // e.g. a count of 0 at the last bind and 5 now expands the controls.
        if (currentNumber > 0 && lastNumber <= 0) {
            showControls();
            setNormalWidth();
        }
        lastNumber = currentNumber;

        minusButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeNumber(ProductEditLayoutSuiXinPin.this.planningScheduleId, status, false);
            }
        });

        plusButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // On the collapsed view a plus tap is tracked as onMinusTrack, otherwise as
                // onPlusTrack.
                if (null != trackListener && !imageFixed) {
                    if (currentNumber <= 0 && buyAmount) {
                        trackListener.onMinusTrack();
                    } else {
                        trackListener.onPlusTrack();
                    }
                }
                changeNumber(ProductEditLayoutSuiXinPin.this.planningScheduleId, status, true);
            }
        });
    }

    /**
     * 初始化相关View
     */
    public void initViews() {
        View root = View.inflate(getContext(),
                R.layout.product_edit_layout_suixinpin, this);
        minusButton = root.findViewById(R.id.ib_minus);
        plusButton = root.findViewById(R.id.ib_plus);
        numberText = root.findViewById(R.id.tv_buy_number);
        numberContainer = root.findViewById(R.id.fl_buy_num);

        // Four or more characters shrink the text to 12 dp, three or fewer use 15 dp, e.g. "1000"
        // is drawn at 12.
        numberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != s) {
                    if (s.length() <= 3) {
                        numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    }
                    if (s.length() >= 4) {
                        numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void changeNumber(long planningScheduleId, int status, boolean isPlus) {
        if (!canBuy(status)) {
            return;
        }
        // Throws NumberFormatException if the shown text is not a plain integer.
        int number = Integer.parseInt(numberText.getText().toString());
        currentNumber = number;
        if (!isPlus) {
            // Minus takes 1 in single-step mode, else stepSize, with a floor of 0, e.g. 5 minus 10
            // gives 0; a minus at 0 is still reported.
            if (singleStep) {
                currentNumber -= 1;
            } else {
                currentNumber -= stepSize;
            }
            if (currentNumber < 1) {
                currentNumber = 0;
            }
        } else {
            // Plus from 0 expands the controls and marks the first change; plus always adds
            // stepSize, whatever singleStep is.
            if (number <= 0) {
                showControls();
                setNormalWidth();
                numberText.setTag(R.id.tag_first_tag, true);// 第一次变动
            }
            currentNumber += stepSize;
        }
        numberText.setText(currentNumber + "");
        // Source is "3" for plus and "1" for minus; number is the count before the change.
        reportAddCart(planningScheduleId, isPlus, false, 0, numberText, getSourceCode(isPlus), number);
    }

    /**
     * 手动输入数量回调
     */
    public void applyInputNumber(long planningScheduleId, String number) {
        // Bad or negative input becomes 0; the change is reported with source "2" and the previous
        // count.
        int n = 0;
        try {
            n = Integer.parseInt(number);
        } catch (Exception e) {
        }
        if (n <= 0) {
            n = 0;
        }
        if (currentNumber <= 0 && n > 0) {
            numberText.setTag(R.id.tag_first_tag, true);// 第一次变动
        }
        int count = currentNumber;
        boolean isIncrease = currentNumber < n;
        currentNumber = n;
        numberText.setText(String.valueOf(currentNumber));
        reportAddCart(planningScheduleId, isIncrease, quickMode, currentNumber, numberText, "2", count);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the static params 400 ms after detaching, for every instance at once.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                resetSharedParams();
            }
        }, 400l);
    }

    private void resetSharedParams() {
        sharedParams = null;
    }


    /**
     * 数量变动来源 type: 1为减少 2为手动输入 3为增加
     */
    private String getSourceCode(boolean isPlus) {
        return isPlus ? "3" : "1";
    }

    /**
     * @return 购买数量
     */
    public int getProductNum() {
        // The last count set locally by bind, a tap or the dialog.
        return currentNumber;
    }

    public void setOnAddCartListener(AddCartListener addCartListener) {
        this.addCartListener = addCartListener;
    }

    public void setOnTrackClickListener(TrackClickListener trackListener) {
        this.trackListener = trackListener;
    }

    public interface AddCartListener {
        void onAddToCart(ProductEditLayoutSuccessParams addCarBean);
    }

    public interface TrackClickListener {
        void onMinusTrack();
        void onPlusTrack();
        void onInputTrack(String text);
    }
}
