/*
 * A quantity stepper for one plan product, with minus and plus buttons and a tappable number that
 * opens a quantity dialog. bind loads the bean's purchase number and wires the listeners, so it
 * must run before any tap. Taps go through changeNumber to submitNumber, which either sends at
 * once or leaves a DelayedRequest posted on the number view's handler, paced by lastRequestTime
 * against a 400 ms window. sendPurchaseNumber writes into the class-wide static sharedParams and
 * posts the edit request. On success it stores the number in the bean and broadcasts it locally;
 * on refusal or failure it restores the bean's stored number. Typed numbers skip the pacing and
 * are sent at once.
 */
package com.valrifen.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.PlanProductInfoBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.DialogUtils;
import com.valrifen.utils.BlankHandler;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

public class ProductEditLayout2 extends RelativeLayout {
    protected ImageView minusButton;
    protected ImageView plusButton;
    protected TextView numberText;
    /**
     * Count on screen; changeNumber reads it back from the text, and a server reply is applied
     * only while this still equals the number that was sent.
     */
    protected int currentNumber;
    private PlanProductInfoBean bean;
    private ViewGroup rootView;
    /**
     * Amount added or removed per tap; bind forces it to at least 1.
     */
    private int step = 1;
    /**
     * One reusable runnable, so rescheduling replaces the pending send instead of queueing a
     * second one.
     */
    private DelayedRequest delayedRequest = new DelayedRequest();
    /**
     * Millisecond stamp of the last tap or immediate send, reset to 0 by a successful reply so the
     * next tap only defers its send.
     */
    private long lastRequestTime;
    private String code;
    private String planningScheduleId;
    /**
     * Static, so one object serves every instance; merchantId and URL are set when it is created,
     * and the other parameters are overwritten on each send.
     */
    protected static RequestParams sharedParams;
    private boolean hasPlaceOrder = false;

    public ProductEditLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductEditLayout2(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The argument is true when no background is set; initViews clears the number's margins
        // only when it receives false, that is when a background exists.
        initViews(getBackground() == null);
    }


    public void bindDefault(PlanProductInfoBean bean) {
        bind(bean, false, 1);
    }

    public int getLayoutId() {
        return R.layout.product_edit_layout2;
    }

    public void bind(PlanProductInfoBean bean, boolean hasPlaceOrder, int step) {
        this.code = bean.code;
        this.planningScheduleId = "" + bean.planningScheduleId;
        this.bean = bean;
        currentNumber = bean.purchaseNumber;
        this.hasPlaceOrder = hasPlaceOrder;
        // A step of 0 or less becomes 1, so a tap never adds zero.
        this.step = step > 0 ? step : 1;

        // TYPE_NULL keeps the keyboard off the number; edits go through the dialog instead.
        numberText.setInputType(InputType.TYPE_NULL);
        numberText.setTag(R.id.tag_first_tag, false);
        // Placeholder only; after the clamp below currentNumber is at least 0, so the later
        // setText always replaces it.
        numberText.setText(String.valueOf(0));
        numberText.setTextColor(getResources().getColor(R.color.gray663));
        numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        numberText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A null activity means no dialog is shown.
                BaseActivity activity = ProductEditLayout.baseActivityOf(v.getContext());
                if (activity == null) {
                    return;
                }
                activity.hideSoftInput();
                TextView nv = (TextView) v;
                // The dialog starts from the shown text and this view's step; confirm hands the
                // typed string to applyInputNumber.
                DialogUtils.showQuantityDialog(activity, InputType.TYPE_CLASS_NUMBER, nv.getText().toString(),
                        ProductEditLayout2.this.step, true, true, new DialogUtils.InputDialogCallback() {
                            private InputMethodManager inputMethodManager;

                            @Override
                            public void confirm(String number) {
                                applyInputNumber(number);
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
        });
        if (currentNumber < 0) {
            currentNumber = 0;
        }

        // With hasPlaceOrder set, a count of 0 leaves only the plus button, e.g. purchaseNumber 0
        // hides minus and number while 3 shows both.
        boolean hide = currentNumber <= 0 && hasPlaceOrder;
        minusButton.setVisibility(hide ? View.GONE : View.VISIBLE);
        numberText.setVisibility(hide ? View.GONE : View.VISIBLE);
        if (currentNumber >= 0) {
            numberText.setText("" + currentNumber);
        }

        minusButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeNumber(false);
            }
        });

        plusButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeNumber(true);
            }
        });
    }

    /**
     * 初始化相关View
     */
    public void initViews(boolean hasBackground) {
        View root = View.inflate(getContext(), getLayoutId(), this);
        minusButton = root.findViewById(R.id.ib_minus);
        plusButton = root.findViewById(R.id.ib_plus);
        numberText = root.findViewById(R.id.tv_buy_number);
        if (!hasBackground) {
            ((RelativeLayout.LayoutParams) numberText.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    public void changeNumber(boolean isPlus) {
        // Integer.valueOf throws NumberFormatException if the text is not a plain integer.
        currentNumber = Integer.valueOf(numberText.getText().toString());
        if (!isPlus) {
            // Minus does nothing at 0 or below; otherwise the floor is 1, e.g. 3 with step 5 gives
            // -2, clamped to 1.
            if (currentNumber <= 0) {
                return;
            }
            currentNumber -= step;
            if (currentNumber < 1) {
                currentNumber = 1;
            }
        } else {
            // The first plus from 0 reveals minus and number with animations and tags this as the
            // first change.
            if (currentNumber <= 0) {
                minusButton.setVisibility(View.VISIBLE);
                numberText.setVisibility(View.VISIBLE);
                minusButton.setAnimation(buildShowAnimation());
                numberText.setAnimation(buildHideAnimation());
                numberText.setTag(R.id.tag_first_tag, true);
            }
            // e.g. 0 with step 5 becomes 5.
            currentNumber += step;
        }
        numberText.setText(currentNumber + "");
        if (!isPlus) {
            submitNumber(false, currentNumber);
        } else {
            submitNumber(true, currentNumber);
        }

    }

    /**
     * Holds the latest scheduled code, count and direction until the handler runs it.
     */
    private class DelayedRequest implements Runnable {
        private String code;
        private boolean increase;
        private int number;

        public void setRequest(String code, int number, boolean increase) {
            this.code = code;
            this.increase = increase;
            this.number = number;
        }

        @Override
        public void run() {
            if (numberText == null) {
                return;
            }
            // Every tap stamps lastRequestTime and reschedules this 480 ms later, so the check
            // normally passes; it skips only when a newer stamp is under 400 ms old.
            if (System.currentTimeMillis() - lastRequestTime < 400) {
                return;
            }
            sendPurchaseNumber(code, increase, number, numberText);
        }
    }

    /**
     * Looks up the current activity's decor view once and caches it in rootView.
     */
    private ViewGroup getWindowRootView() {
        if (rootView == null) {
            rootView = (ViewGroup) BaseYBMApp.getApp().getCurrActivity().getWindow().getDecorView();
        }
        return rootView;
    }


    private void scheduleRequest(int number, boolean increase) {
        if (numberText == null || TextUtils.isEmpty(code)) {
            return;
        }
        if (delayedRequest == null) {
            return;
        }
        numberText.getHandler().removeCallbacks(delayedRequest);
        delayedRequest.setRequest(code, number, increase);
        // 480 ms is longer than the 400 ms window, so the deferred send passes run()'s time check.
        numberText.getHandler().postDelayed(delayedRequest, 480);
    }

    /**
     * A deferred send is always scheduled first. If the stamp is nonzero and at least 400 ms old,
     * that send is cancelled and the request goes out now (returns false). Otherwise the stamp is
     * updated and the deferred send stands (returns true). e.g. taps 100 ms apart keep
     * rescheduling and send once, 480 ms after the last; a tap 1 s after the previous one sends at
     * once.
     */
    private boolean submitNumber(boolean increase, int number) {
        if (numberText == null || TextUtils.isEmpty(code)) {
            return false;
        }
        scheduleRequest(number, increase);
        if (lastRequestTime > 0 && System.currentTimeMillis() - lastRequestTime >= 400) {
            numberText.getHandler().removeCallbacks(delayedRequest);
            lastRequestTime = System.currentTimeMillis();
            sendPurchaseNumber(code, increase, number, numberText);
            return false;
        }
        lastRequestTime = System.currentTimeMillis();
        return true;
    }

    private void sendPurchaseNumber(final String code, boolean increase, final int number, final TextView numberView) {
        // Counts of 0 or less are never sent, so typing 0 changes only the screen.
        if (number <= 0) return;
        // The first send after a reset rebuilds the shared object with merchant id and URL.
        if (sharedParams == null) {
            sharedParams = new RequestParams();
            sharedParams.putEncodedParam("merchantId", HttpClient.getInstance().getMerchantId());
            sharedParams.setUrl(ApiUrls.editPlanningScheduleProductNumUrl);
        }

        // These overwrite the values left by the previous send from any instance.
        sharedParams.putEncodedParam("purchaseNumber", String.valueOf(number));
        sharedParams.putEncodedParam("code", code);
        sharedParams.putEncodedParam("planningScheduleId", planningScheduleId);

        HttpClient.getInstance().sendRequest(sharedParams, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String content, BaseBean<EmptyBean> bean, EmptyBean data) {
                // A zero stamp makes the next tap defer its send instead of sending at once.
                lastRequestTime = 0;
                if (bean == null) {
                    return;
                }
                if (bean.isSuccess()) {
                    // Drops the result if the view was rebound to another code meanwhile. This
                    // compares string contents.
                    if (!TextUtils.equals(code, ProductEditLayout2.this.code)) {
                        return;
                    }
                    if (numberView == null) {
                        return;
                    }
                    // A tap made while this request was in flight has changed currentNumber, so
                    // this older reply is ignored.
                    if (currentNumber != number) {
                        return;
                    }
                    numberView.setText(number + "");
                    // Stored as the confirmed count, which later refusals and failures restore.
                    ProductEditLayout2.this.bean.purchaseNumber = number;
                    // Local listeners receive the code, the new num and from=2.
                    Intent intent = new Intent(IntentKeys.planEditProductNumAction);
                    intent.putExtra("code", ProductEditLayout2.this.code);
                    intent.putExtra("num", number);
                    intent.putExtra("from", 2);
                    LocalBroadcastManager.getInstance(ProductEditLayout2.this.getContext()).sendBroadcast(intent);
                } else {
                    if (!TextUtils.equals(code, ProductEditLayout2.this.code)) {
                        return;
                    }
                    if (numberView == null) {
                        return;
                    }
                    // Server refused: show the last confirmed count again.
                    numberView.setText(ProductEditLayout2.this.bean.purchaseNumber + "");
                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                if (!TextUtils.equals(code, ProductEditLayout2.this.code)) {
                    return;
                }
                if (numberView == null) {
                    return;
                }
                // Network failure: likewise restore the confirmed count.
                numberView.setText(bean.purchaseNumber + "");
            }
        });
    }

    /**
     * 动画集合
     */
    private AnimationSet buildShowAnimation() {
        // Two full turns while sliding in from two widths to the right, over 500 ms; when the
        // slide ends the plus button gets its new image.
        AnimationSet set = new AnimationSet(true);
        RotateAnimation inAnimation = new RotateAnimation(0, 720,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 2.0f, Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (plusButton != null) {
                    plusButton.setImageResource(R.drawable.shape_blue_circle_with_stroke);
                }
            }
        });
        set.addAnimation(inAnimation);
        set.addAnimation(animation);
        set.setDuration(500);
        return set;
    }

    /**
     * 动画
     */
    private Animation buildHideAnimation() {
        // Slides in from one width to the right over 500 ms; changeNumber uses it on the number's
        // first reveal.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        return animation;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the static params 400 ms after detaching, so the next send from any instance
        // rebuilds them.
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
     * 手动输入数量回调
     */
    public void applyInputNumber(String number) {
        // Unparseable or non-positive input becomes 0.
        int n = 0;
        try {
            n = Integer.parseInt(number);
        } catch (Exception e) {
        }
        if (n <= 0) {
            n = 0;
        }
        if (currentNumber <= 0 && n > 0) {
            numberText.setTag(R.id.tag_first_tag, true);
        }
        // Direction compares against the old count, e.g. 3 to 10 is an increase.
        boolean isIncrease = currentNumber < n;
        currentNumber = n;
        numberText.setText("" + currentNumber);
        // Sent straight away, with no deferral and no stamp update.
        sendPurchaseNumber(code, isIncrease, currentNumber, numberText);
    }
}
