/*
 * Shows and edits one product's cart quantity with minus and plus buttons around a number field,
 * folding to the plus button alone when the count is zero and the view is foldable. Taps update
 * the shown number at once and pass through a debounce before submitCartChange sends the amount,
 * or deleteCartItem removes the item at zero. A successful reply writes the server count back to
 * the view and CartManager, plays a fly-to-cart animation and sends local broadcasts picked by
 * type. Numbers typed into the dialog skip the debounce. bindProduct must run first, since it
 * installs the click listeners and the starting count.
 */
package com.valrifen.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CartDataBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.DialogUtils;

import app.util.ErrorReporter;
import app.util.ScreenUtils;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

import cartcount.CartManager;

public class ProductEditLayout extends RelativeLayout {

    /**
     * Holds the quantity text. Its tag under key 2131299384 is a Boolean flag: it is set true when
     * a change starts from zero, and the success handler reads it to decide whether to send the
     * shop-number broadcast.
     */
    protected TextView numberText;
    protected ImageView minusButton;
    protected ImageView plusButton;

    /**
     * Product or package id the view is bound to. Replies for another id leave the text alone, and
     * the debounce path needs it above zero.
     */
    private long productId;
    /**
     * Screen kind code that picks the broadcasts, the animation target and the expanded width.
     * Codes 3 and 8 also keep the buttons visible while a deletion is pending.
     */
    protected int type;
    private boolean animationEnabled = true;
    /**
     * Amount each plus tap adds, and each minus tap removes when singleStep is false. bindProduct
     * turns zero or negative into 1.
     */
    private int step = 10;
    private boolean singleStep = true;
    /**
     * When true, a count of zero collapses the control.
     */
    private boolean foldable = true;

    protected FrameLayout numberContainer;

    /**
     * A single reusable runnable. removeCallbacks runs before each post, so at most one submit is
     * pending.
     */
    private DelayedCartUpdater cartUpdater = new DelayedCartUpdater();
    /**
     * Static, so it is shared by every instance. It is created anew on every submit and dropped
     * 400 ms after any instance detaches, so no key carries over to a later request.
     */
    protected static RequestParams sharedParams;

    /**
     * Last number this view showed and sent. A reply whose number differs is stale and does not
     * overwrite the text.
     */
    protected int currentNumber;
    /**
     * Wall-clock time of the last debounced tap. It is 0 after a successful reply, so the next tap
     * waits for the delayed runnable instead of submitting at once.
     */
    private long lastClickTime;

    /**
     * Set by setCustomStyle so bindProduct keeps the custom plus icon.
     */
    private boolean hasCustomStyle = false;
    private ImageView sourceImage;
    /**
     * Filled lazily in flyToTarget; values of 10 or below count as unset.
     */
    private int screenHeight;

    private AddCartListener addCartListener;
    private FoldingListener foldingListener;

    protected ViewGroup windowRootView;

    /**
     * Set true by bindPackage and bindSku and not reset here. Selects the packageId request key
     * and the package lookup in CartManager.
     */
    private boolean isPackage;

    public ProductEditLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Deferred submit for button taps. Holds the latest id, amount and direction, and each
     * setPending overwrites the previous values.
     */
    private class DelayedCartUpdater implements Runnable {
        private long pendingId;
        private boolean pendingIsAdd;
        private int pendingNumber;

        public void setPending(long pendingId, int pendingNumber, boolean pendingIsAdd) {
            this.pendingId = pendingId;
            this.pendingIsAdd = pendingIsAdd;
            this.pendingNumber = pendingNumber;
        }

        @Override
        public void run() {
            if (numberText == null) {
                return;
            }
            // Skips when a tap came less than 400 ms ago. The runnable runs 480 ms after its last
            // repost, so normally this gap has already passed.
            if (System.currentTimeMillis() - lastClickTime < 400) {
                return;
            }
            // Sends the latest pending values with the button add-type code.
            submitCartChange(pendingId, pendingIsAdd, isPackage, pendingNumber, numberText,
                    addTypeOf(pendingIsAdd));
        }
    }

    /**
     * Add-type code for button taps: "3" for plus and "1" for minus. Typed input sends "2"
     * instead.
     */
    private String addTypeOf(boolean isAdd) {
        return isAdd ? "3" : "1";
    }


    /**
     * Restores the text from CartManager after a failed change, clamping negatives to 0 and
     * collapsing at zero. Does nothing when the view is now bound to another id.
     */
    private void refreshNumber(long id) {
        if ((productId == id) && (numberText != null)) {
            int count = CartManager.getInstance().getProductAmount(productId, isPackage);
            if (count < 0) {
                count = 0;
            }
            numberText.setText(String.valueOf(count));
            if ((count == 0) && foldable) {
                collapse();
            }
        }
    }

    /**
     * A count of 0 or less is routed to deletion rather than an amount change. Other counts
     * rebuild the static params with the merchant id and URL on every call.
     */
    private void submitCartChange(final long id, final boolean isAdd, final boolean isPackage, final int number,
                                  final TextView tv_number, String addType) {
        if (number <= 0) {
            deleteCartItem(id, isAdd, number, tv_number);
            return;
        }
        clearSharedParams();
        if (sharedParams == null) {
            sharedParams = new RequestParams();
            sharedParams.putEncodedParam("merchantId", HttpClient.getInstance().getMerchantId());
            sharedParams.setUrl(ApiUrls.changeCartUrl);
        }
        // id key differs for package or goods
        sharedParams.putEncodedParam(isPackage ? "packageId" : "skuId", "" + id);
        sharedParams.putEncodedParam("amount", String.valueOf(number));
        sharedParams.putEncodedParam("addType", addType);

        // The listener may add or change keys on the shared params before they are sent; its
        // return value is not used.
        if (addCartListener != null && sharedParams != null) {
            addCartListener.onBeforeAddCart(sharedParams);
        }

        HttpClient.getInstance().sendRequest(sharedParams, new BaseResponse<CartDataBean>() {

            @Override
            public void onSuccess(String message, BaseBean<CartDataBean> baseBean,
                                  CartDataBean cartData) {
                lastClickTime = 0;
                if (null != baseBean && baseBean.isSuccess()) {
                    if (isAdd) {
                        startAddAnimation();
                    }

                    // A null body counts as 0, so both the view and CartManager drop to zero.
                    int serviceCount = cartData != null ? cartData.qty : 0;
                    if (cartData != null) {
                        if (addCartListener != null && cartData.qty != 0)  {
                            addCartListener.onAddCartSuccess();
                        }
                    }

                    // Writes the text only if the view still shows this product and no newer
                    // amount was set after the request. For example, taps to 20 and then 30 make
                    // the reply for 20 skip the text.
                    if ((id == productId) && (tv_number != null) && (currentNumber == number)) {
                        tv_number.setText(serviceCount + "");
                        // At zero with folding on, the hide animation's end calls collapse.
                        if (serviceCount == 0 && foldable && minusButton != null && minusButton
                                .getVisibility() == View.VISIBLE) {
                            minusButton.setAnimation(buildHideAnimation());
                        }
                    }
                    // CartManager is updated even when the view has moved on to another product.
                    CartManager.getInstance().updateQty(id, serviceCount, isPackage);

                    boolean isChanged = false;
                    // A missing or non-Boolean tag throws here; the error is reported and
                    // isChanged stays false.
                    try {
                        isChanged = (Boolean) tv_number.getTag(2131299384);
                    } catch (Throwable e) {
                        ErrorReporter.report(e);
                        e.printStackTrace();
                    }

                    sendCartBroadcasts(isAdd, isChanged);
                } else {
                    // An unsuccessful reply restores the text from CartManager.
                    refreshNumber(id);
                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                // A network failure restores the text the same way.
                refreshNumber(id);
            }
        });
    }


    /**
     * Sends the shop-number broadcast only when the change began from zero, then clears that flag.
     * After that it sends one broadcast by type: type 0 sends product-add with isAdd, type 1 sends
     * cart refresh, type 3 sends detail refresh plus a coupon broadcast carrying currentNumber and
     * productId as a string, and type 5 sends the cart-fragment action. Other types send none.
     */
    private void sendCartBroadcasts(boolean isAdd, boolean isChanged) {
        if (isChanged) {
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
                    .sendBroadcast(new Intent(IntentKeys.shopNumberAction));
            if (numberText != null) {
                numberText.setTag(2131299384, false);
            }
        }
        // 产品列表通知刷新UI
        if (type == 0) {
            Intent intent = new Intent(IntentKeys.addProductAction);
            intent.putExtra("isAdd", isAdd);
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(intent);
        } else if (type == 1) {
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
                    .sendBroadcast(new Intent(IntentKeys.cartRefreshAction));
        } else if (type == 3) {
            // 通知产品详细刷新UI
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
                    .sendBroadcast(new Intent(IntentKeys.addProductFromDetailAction));
            Intent intent = new Intent(IntentKeys.addProductFromDetailToCouponAction);
            intent.putExtra("addNum", currentNumber);
            intent.putExtra("productId", productId + "");
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(intent);
        } else if (type == 5) {
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext())
                    .sendBroadcast(new Intent(IntentKeys.cartFragmentGoodAction));
        }

    }


    /**
     * Removes the item by id through the batch-remove URL, using its own params rather than the
     * shared ones. Hides minus and number right away except for types 3 and 8. An unsuccessful
     * reply or a network failure expands the control again with the show animations.
     */
    private void deleteCartItem(final long id, final boolean isAdd, final int number, final TextView tv_number) {
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", HttpClient.getInstance().getMerchantId());
        params.setUrl(ApiUrls.batchRemoveProductFromCartUrl);
        params.putEncodedParam("ids", id + "");
        if (type != 3 && type != 8) {
            minusButton.setVisibility(View.GONE);
            tv_number.setVisibility(View.INVISIBLE);
            minusButton.setAnimation(buildHideAnimation());
        }
        HttpClient.getInstance().sendRequest(params, new BaseResponse<EmptyBean>() {

            @Override
            public void onSuccess(String msg, BaseBean<EmptyBean> baseBean, EmptyBean emptyBean) {
                if (null != baseBean && baseBean.isSuccess()) {
                    if ((id == productId) && (tv_number != null) && (currentNumber == number)) {
                        tv_number.setText("0");
                    }
                    // Passes isChanged true, so the shop-number broadcast always follows a
                    // deletion.
                    sendCartBroadcasts(false, true);
                    CartManager.getInstance().updateQty(id, 0, false);
                } else {
                    expand();
                    minusButton.setAnimation(buildShowAnimation());
                    tv_number.setAnimation(buildSlideAnimation());
                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                expand();
                minusButton.setAnimation(buildShowAnimation());
                tv_number.setAnimation(buildSlideAnimation());
            }

        });
    }


    /**
     * Status 2 shows the sold-out toast and status 4 the delisted toast, and both return false;
     * every other status is purchasable. NumberInputListener also checks this on confirm.
     */
    final boolean isPurchasable(int status) {
        if (status == 2) {
            com.valrifen.common.util.ToastUtils.showShort("产品已经售罄");
            return false;
        } else if (status == 4) {
            com.valrifen.common.util.ToastUtils.showShort("产品已经下架不能购买");
            return false;
        }
        return true;
    }

    /**
     * Always reposts the delayed updater first. If an earlier tap is recorded and 400 ms or more
     * have passed since it, the post is cancelled and the change is sent now; otherwise the tap
     * time is recorded and the post stays. Example: with no earlier tap, taps at 0, 200 and 350 ms
     * submit once at 830 ms with the last amount. Returns true only when the submit was deferred.
     */
    private boolean scheduleOrSubmit(long id, boolean isAdd, int number) {
        // Nothing is sent unless the text view exists and a positive productId is bound.
        if (numberText != null && productId > 0) {
            scheduleOrSubmitUpdate(id, number, isAdd);
            if (lastClickTime > 0 && System.currentTimeMillis() - lastClickTime >= 400) {
                numberText.getHandler().removeCallbacks(cartUpdater);
                lastClickTime = System.currentTimeMillis();
                submitCartChange(id, isAdd, isPackage, number, numberText, addTypeOf(isAdd));
                return false;
            }
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Replaces any queued update with one scheduled 480 ms out on the number view's handler. The
     * 80 ms margin over the 400 ms gap lets the runnable's own check pass.
     */
    private void scheduleOrSubmitUpdate(long id, int number, boolean isAdd) {
        if (numberText != null && id > 0) {
            if (cartUpdater == null) {
                return;
            }
            numberText.getHandler().removeCallbacks(cartUpdater);
            cartUpdater.setPending(id, number, isAdd);
            numberText.getHandler().postDelayed(cartUpdater, 480);
        }
    }

    /**
     * Reveals the minus button by spinning it twice about its centre while sliding it in from two
     * widths to the right over 500 ms. At the end it restores the plus icon, except for types 3
     * and 8.
     */
    private AnimationSet buildShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(rotate);

        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translate.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (type != 3 && type != 8) {
                    if (plusButton != null) {
                        plusButton.setImageResource(R.drawable.add_product_list_bg);
                    }
                }
            }
        });
        set.addAnimation(translate);
        set.setDuration(500);
        return set;
    }

    /** 返回数量文字的滑入动画 */
    private Animation buildSlideAnimation() {
        // Slides in from one own width to the right over 500 ms.
        Animation mMoveToRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mMoveToRight.setDuration(500);
        return mMoveToRight;
    }

    /**
     * Mirror of the show animation: spins the button and slides it out two widths to the right. At
     * the end it resets the plus icon and collapses the control.
     */
    private AnimationSet buildHideAnimation() {
        AnimationSet set = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(rotate);

        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 2.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translate.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (plusButton != null) {
                    plusButton.setImageResource(R.drawable.add_product_list_bg);
                }
                collapse();
            }
        });
        set.addAnimation(translate);
        set.setDuration(500);
        return set;
    }


    /**
     * Animates only types 0, 1 and 3, and only when animationEnabled is set. Type 0 flies the
     * source image toward the coupon end point; types 1 and 3 drop a cart icon from the plus
     * button along a curve.
     */
    private void startAddAnimation() {
        if (!animationEnabled) {
            return;
        }
        if (type == 0) {
            // 加入购物车动画
            flyToCartIcon(YBMAppLike.endLocationInCoupon);
        } else if (type == 1) {
            flyToTarget(YBMAppLike.endLocation);
        } else if (type == 3) {
            flyToTarget(YBMAppLike.endLocationInCommodity);
        }
    }

    /**
     * 飞到某个点
     */
    private void flyToTarget(final int[] endLocation) {
        if (plusButton == null) {
            return;
        }
        try {
            int[] startLocation = new int[2];
            plusButton.getLocationInWindow(startLocation);
            View flyingImageView = createFlyingImage(startLocation, null);

            int startX = startLocation[0];
            int startY = startLocation[1];
            int endX = endLocation[0];
            int endY = endLocation[1];
            // The apex lies half the horizontal distance toward the screen's other side. With
            // screen width 1080, startX 900 and endX 100, 540 <= 900, so middleX is 900 - 400 =
            // 500.
            int middleX = (ScreenUtils.getScreenWidth() / 2) <= startX ? (startX - Math.abs(endX - startX) / 2) : ((Math.abs(endX - startX)/ 2) + startX);
            if(screenHeight <= 10){
                screenHeight = ScreenUtils.getScreenHeight();
            }

            // The apex rises by half of startY in the upper half of the screen and by a third in
            // the lower half. With height 2000 and startY 1500, it is 1500 - 500 = 1000.
            int middleY = startY - (startY < (screenHeight/2)?startY/2:startY/3);

            AnimationSet animSet = buildDropAnimation(startX, startY, middleX, middleY, endX, endY);
            animSet.setAnimationListener(new AnimationEndRemover(flyingImageView));
            flyingImageView.startAnimation(animSet);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }


    /**
     * Ties a flying image's lifetime to its animation: shows the image on start and hides it on
     * end. About 50 ms later it clears the animation and removes the overlay LinearLayout, or the
     * view itself, from the window root. Nulling anchorView makes the removal happen only once.
     */
    private class AnimationEndRemover implements Animation.AnimationListener {
        private View anchorView;

        public AnimationEndRemover(View anchorView) {
            this.anchorView = anchorView;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            anchorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            try {
                anchorView.setVisibility(View.GONE);
                if (anchorView == null) {
                    return;
                } else {
                    anchorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (anchorView != null) {
                                anchorView.clearAnimation();
                                if (anchorView.getParent() instanceof LinearLayout) {
                                    getWindowRootView().removeView((LinearLayout) anchorView.getParent());
                                } else {
                                    getWindowRootView().removeView(anchorView);
                                }
                                anchorView = null;
                            }
                        }
                    }, 50);
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * 飞到购物车中
     */
    private void flyToCartIcon(final int[] endLocation) {
        // Without a source image there is no type-0 animation; setProductData supplies it.
        if (sourceImage == null) {
            return;
        }
        try {
            int[] startLocation = new int[2];
            sourceImage.getLocationInWindow(startLocation);
            View flyingImageView = createFlyingImage(startLocation, sourceImage);

            int width = sourceImage.getWidth();
            int height = sourceImage.getHeight();
            // Aims at an offset of a third of the icon's size when it is wider than tall,
            // otherwise a quarter.
            int xOffset = width > height ? width/3 : width/4;
            int yOffset = width > height ? height/3 : height/4;

            // The flying copy already sits at the start through its margins, so the translation
            // starts at 0 and ends relative to it. Width 300, height 200, start (50, 400) and end
            // (900, 100) give offsets 100 and 66 and deltas 750 and -366.
            int startX = 0;
            int startY = 0;
            int endX = endLocation[0] - startLocation[0] - xOffset;
            int endY = endLocation[1] - startLocation[1] - yOffset;
            AnimationSet animSet = buildFlyToCartAnimation(startX, startY, endX, endY);
            animSet.setAnimationListener(new AnimationEndRemover(flyingImageView));
            flyingImageView.startAnimation(animSet);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 飞到购物车图标的中心
     */
    private AnimationSet buildFlyToCartAnimation(int fromXDelta, int fromYDelta, int toXDelta, int toYDelta) {
        // Combines a 50-degree tip about the bottom-right corner, a shrink from 0.8 to 0.08 about
        // the centre, a spin to 180 degrees and the translation. Each part keeps its own
        // interpolator because the set is built with false.
        AnimationSet animSet = new AnimationSet(false);

        float degree = 50;
        long duration = 90;
        RotateAnimation rotateAnimation = new RotateAnimation(0, degree, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimation.setRepeatCount(0);
        animSet.addAnimation(rotateAnimation);

        float scale = 0.8f;
        float endScale = 0.08f;
        ScaleAnimation scaleAnimation = new ScaleAnimation(scale, endScale, scale, endScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.addAnimation(scaleAnimation);

        RotateAnimation selfAnimation = new RotateAnimation(degree, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        selfAnimation.setStartTime(140);
        selfAnimation.setRepeatCount(0);
        animSet.addAnimation(selfAnimation);

        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        translateAnimation.setStartTime(duration);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setRepeatCount(0);
        translateAnimation.setFillAfter(false);
        animSet.addAnimation(translateAnimation);

        animSet.setFillAfter(false);
        // Setting the set's duration pushes 450 ms to every child, replacing the 90 ms given to
        // the first rotation.
        animSet.setDuration(450);
        return animSet;
    }



    /**
     * 抛物线动画
     *
     * @param beginX
     *            抛物线起始点的x坐标
     * @param beginY
     *            抛物线起始点的y坐标
     * @param middleX
     *            抛物线转折点的x坐标
     * @param middleY
     *            抛物线转折点的y坐标
     * @param endX
     *            抛物线结束点的x坐标
     * @param endY
     *            抛物线结束点的y坐标
     */
    private AnimationSet buildDropAnimation(int beginX, int beginY, int middleX, int middleY, int endX, int endY) {

        // Both translations start at 0 and share the 450 ms duration, so they run together and
        // their offsets add up to end minus begin. The decelerating first part and the
        // accelerating second part bend the path into a curve. Example: begin (900, 1500), middle
        // (500, 1000) and end (100, 200) give deltas (-400, -500) and (-400, -800), which sum to
        // (-800, -1300).
        AnimationSet animSet = new AnimationSet(false);

        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, middleX - beginX, 0, middleY - beginY);
        translateAnimation1.setInterpolator(new DecelerateInterpolator());
        translateAnimation1.setRepeatCount(0);
        translateAnimation1.setFillAfter(false);
        animSet.addAnimation(translateAnimation1);

        TranslateAnimation translateAnimation2 = new TranslateAnimation(0, endX - middleX, 0, endY - middleY);
        translateAnimation2.setInterpolator(new AccelerateInterpolator());
        translateAnimation2.setRepeatCount(0);
        translateAnimation2.setFillAfter(false);
        animSet.addAnimation(translateAnimation2);

        animSet.setFillAfter(false);
        animSet.setDuration(450);
        return animSet;
    }

    /**
     * Each call adds a new full-window transparent LinearLayout to the decor view and places the
     * image in it at the start point through margins. AnimationEndRemover removes that layout
     * afterwards. Without an icon it shows the cart drawable at its natural size; with one it
     * copies the icon's drawable at the icon's size.
     */
    private View createFlyingImage(int[] startLocation, ImageView icon) {
        ViewGroup group = getAnimLayout();

        ImageView flyingImageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams;
        if (icon == null) {
            flyingImageView.setImageDrawable(getResources().getDrawable(R.drawable.bg_car_shop_2));
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            flyingImageView.setImageDrawable(icon.getDrawable());
            layoutParams = new LinearLayout.LayoutParams(icon.getWidth(), icon.getHeight());
        }
        layoutParams.leftMargin = startLocation[0];
        layoutParams.topMargin = startLocation[1];
        flyingImageView.setLayoutParams(layoutParams);
        group.addView(flyingImageView);
        return flyingImageView;
    }

    /**
     * 伪装数量输入框
     */
    public void initView() {
        // Inflates into this layout with attach set, so the child lookups search this view.
        View view = View.inflate(getContext(), R.layout.product_edit_number_layout, this);
        minusButton = view.findViewById(R.id.minusButton);
        plusButton = view.findViewById(R.id.plusButton);
        numberText = view.findViewById(R.id.numberText);
        numberContainer = view.findViewById(R.id.numberContainer);

        numberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    if (s.length() <= 3) {
                        numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    }
                    if (s.length() >= 4) {
                        numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Arguments are resource ids; zero or negative leaves that part unchanged. Does nothing until
     * the child views exist, and marks the style so bindProduct will not replace the plus icon.
     */
    public void setCustomStyle(int numberTextBg,int numberTextPlusIcon,int numberTextMinusIcon,int numberTextTextColor,int numberContainerBg) {
        if (minusButton != null && plusButton != null && numberText != null) {
            hasCustomStyle = true;
            if (numberTextBg > 0)
                numberText.setBackgroundResource(numberTextBg);
            if (numberTextTextColor > 0)
                numberText.setTextColor(getResources().getColor(numberTextTextColor));
            if (numberTextPlusIcon > 0)
                plusButton.setImageResource(numberTextPlusIcon);
            if (numberTextMinusIcon > 0)
                minusButton.setImageResource(numberTextMinusIcon);
            if (numberContainerBg > 0 )
                numberContainer.setBackgroundResource(numberContainerBg);
        }
    }

    /**
     * Reads the current count back from the text. Minus removes 1 when singleStep is set and step
     * otherwise, stopping at 0; plus always adds step. Example: with step 10, singleStep true and
     * text 25, minus gives 24 and plus gives 35.
     */
    public void changeQuantity(long id, int status, boolean add) {
        if (!isPurchasable(status)) {
            return;
        }
        currentNumber = Integer.valueOf(numberText.getText().toString());
        if (!add) {
            if (singleStep) {
                currentNumber -= 1;
            } else {
                currentNumber -= step;
            }
            if (currentNumber < 1) {
                currentNumber = 0;
            }
        } else {
            // Going up from zero unfolds the control and sets the first-add flag for the
            // shop-number broadcast.
            if (currentNumber <= 0) {
                expand();
                minusButton.setAnimation(buildShowAnimation());
                numberText.setAnimation(buildSlideAnimation());
                numberText.setTag(2131299384, true);
            }
            currentNumber += step;
        }
        // The text updates before the request, so the reply only needs to correct it.
        numberText.setText(currentNumber + "");
        if (add) {
            scheduleOrSubmit(id, true, currentNumber);
        } else {
            scheduleOrSubmit(id, false, currentNumber);
        }
    }

    /**
     * 设置数量
     */
    public void setQuantityFromInput(long id, String inputString) {
        // Non-numeric, empty or negative input becomes 0, which submitCartChange turns into a
        // deletion.
        int inputNumber = 0;
        try {
            inputNumber = Integer.parseInt(inputString);
        } catch (Exception e) {
        }
        if (inputNumber <= 0) {
            inputNumber = 0;
        }

        if (currentNumber <= 0 && inputNumber > 0) {
            numberText.setTag(2131299384, true);
        }

        // Equal input counts as not adding; the direction drives the add animation and the
        // broadcast extra.
        boolean add = inputNumber > currentNumber;
        currentNumber = inputNumber;

        numberText.setText(String.valueOf(inputNumber));
        // Sends at once with add-type "2", bypassing the debounce.
        submitCartChange(id, add, isPackage, currentNumber, numberText, "2");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                clearSharedParams();
            }
        }, 400);
    }

    private void clearSharedParams() {
        sharedParams = null;
    }

    /**
     * Sets only the text, leaving currentNumber, the cart and the folding state untouched.
     */
    public void setNumOnly(int num) {
        TextView numberText = findViewById(R.id.numberText);
        numberText.setText(String.valueOf(num));
    }

    /**
     * Expanded width is 200 dp for type 3, 100 dp for type 8 and 75 dp otherwise. The listener
     * gets false for unfolded.
     */
    private void expand() {
        if (type == 3) {
            numberContainer.getLayoutParams().width = ConvertUtils.dp2px(200);
        } else if (type == 8) {
            numberContainer.getLayoutParams().width = ConvertUtils.dp2px(100);
        } else {
            numberContainer.getLayoutParams().width = ConvertUtils.dp2px(75);
        }

        minusButton.setVisibility(View.VISIBLE);
        numberText.setVisibility(View.VISIBLE);

        if (foldingListener != null) {
            foldingListener.onFoldingChanged(false);
        }
    }

    /**
     * Hides minus and number and shrinks the container to its content. The listener gets true for
     * folded.
     */
    private void collapse() {
        minusButton.setVisibility(View.GONE);
        numberText.setVisibility(View.GONE);
        numberContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        if (foldingListener != null) {
            foldingListener.onFoldingChanged(true);
        }
    }

    /**
     * Works like bindProduct, then keeps the image that the type-0 animation copies and flies.
     */
    public void setProductData(long productId, int status, boolean isCurrentTag, int type, ImageView sourceImage, boolean foldable, int step,
                               boolean singleStep) {
        bindProduct(productId, status, isCurrentTag, type, foldable, step, singleStep);
        this.sourceImage = sourceImage;
    }

    /**
     * Always stores type, id, step and the fold settings. Only with isCurrentTag does it reset the
     * field, read the cart count and install the click listeners; other calls just update the
     * stored settings.
     */
    public void bindProduct(long productId, final int status, boolean isCurrentTag, int type, boolean foldable, int step,
                            boolean singleStep) {
        this.type = type;
        this.productId = productId;
        this.singleStep = singleStep;
        this.foldable = foldable;
        this.step = step <= 0 ? 1 : step;

        if (isCurrentTag) {
            // Typing is off; a click opens the quantity dialog instead.
            numberText.setInputType(InputType.TYPE_NULL);
            numberText.setTag(2131299384, false);
            numberText.setText(String.valueOf(0));
            numberText.setTextColor(getResources().getColor(R.color.black111));
            numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            numberText.setOnClickListener(view -> showNumberInputDialog(singleStep, status, productId, view));

            // The starting count comes from CartManager, with negatives clamped to 0, and it also
            // seeds currentNumber.
            int productCountInCart = CartManager.getInstance().getProductAmount(productId, isPackage);
            if (productCountInCart < 0) {
                productCountInCart = 0;
            }
            currentNumber = productCountInCart;

            // Zero with folding on starts collapsed; a view that is not foldable stays expanded at
            // 0.
            boolean collapsed = productCountInCart <= 0 && foldable;

            if (collapsed) {
                collapse();
            } else {
                expand();
            }

            if (!hasCustomStyle) {
                if (collapsed) {
                    plusButton.setImageResource(R.drawable.add_product_list_bg);
                } else {
                    plusButton.setImageResource(R.drawable.add_product_list_bg);
                }
            }

            if (productCountInCart >= 0) {
                numberText.setText(String.valueOf(productCountInCart));
            }

            // The click listeners capture this call's id and status.
            minusButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeQuantity(productId, status, false);
                }
            });

            plusButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeQuantity(productId, status, true);
                }
            });
        }
    }

    /**
     * Binds a package that is not foldable, with step 1 and singleStep false, so both buttons move
     * by 1.
     */
    public void bindPackage(int productId, int status, int type) {
        isPackage = true;
        bindProduct(productId, status, true, type, false, 1, false);
    }

    /**
     * Uses the same flags and fixed settings as bindPackage.
     */
    public void bindSku(long skuId, int status, int type) {
        isPackage = true;
        bindProduct(skuId, status, true, type, false, 1, false);
    }

    /**
     * Hides the activity's keyboard and opens the quantity dialog, prefilled with the shown text
     * and this view's step. NumberInputListener routes a confirm through isPurchasable to
     * setQuantityFromInput. Does nothing when there is no BaseActivity.
     */
    private void showNumberInputDialog(boolean singleStep, int status, long id, View view) {
        BaseActivity activity = baseActivityOf(view.getContext());
        if (activity == null) {
            return;
        }
        activity.hideSoftInput();
        TextView tv = (TextView) view;
        DialogUtils.showQuantityDialog(activity, InputType.TYPE_CLASS_NUMBER, tv.getText().toString(), step, singleStep, true, new NumberInputListener(this, status, id));
    }

    /**
     * The BaseActivity under a view's context, which may be a wrapper around it (a themed or
     * dialog context); null when there is none.
     */
    static BaseActivity baseActivityOf(Context ctx) {
        while (!(ctx instanceof BaseActivity) && ctx instanceof ContextWrapper) {
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return ctx instanceof BaseActivity ? (BaseActivity) ctx : null;
    }

    public void setAnimationEnable(boolean flag) {
        this.animationEnabled = flag;
    }

    public void setOnAddCartListener(AddCartListener listener) {
        this.addCartListener = listener;
    }

    public void setOnFoldingListener(FoldingListener listener) {
        this.foldingListener = listener;
    }


    /**
     * Called with true on collapse and false on expand.
     */
    public interface FoldingListener {
        void onFoldingChanged(Boolean folding);
    }

    /**
     * onBeforeAddCart can edit the params before each amount-change request; onAddCartSuccess
     * fires after a successful reply that has a non-zero count.
     */
    public interface AddCartListener {
        RequestParams onBeforeAddCart(RequestParams param);

        void onAddCartSuccess();
    }

    /**
     * Caches the decor view of the app's current activity on first use; later calls reuse it even
     * if the current activity changes.
     */
    private ViewGroup getWindowRootView() {
        if (windowRootView == null){
            windowRootView = (ViewGroup) BaseYBMApp.getApp().getCurrActivity().getWindow().getDecorView();
        }
        return windowRootView;
    }

    /**
     * Builds a new transparent full-size LinearLayout on each call and adds it to the window root
     * as an overlay for one flying image.
     */
    private LinearLayout getAnimLayout() {
        ViewGroup rootView = getWindowRootView();
        LinearLayout animLayout = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }
}
