/*
 * A compact cart-quantity stepper: a FrameLayout with minus, count and plus controls that folds to
 * a lone plus button when the count is zero and expands when the count rises. bindProduct reads
 * the current amount from CartManager, picks the folded or expanded layout and wires the click
 * handlers. Taps go through changeNumber, and typed values from the count's input dialog go
 * through applyTypedNumber. Both end in addToCart, which posts the new amount to the server and
 * hands amounts of zero or less to removeFromCart. Successful replies update CartManager, the
 * shown count and local broadcasts chosen by scene, and additions can play a fly-to-cart animation
 * drawn over the window's decor view. Request parameters live in one static field shared by all
 * instances.
 */
package com.valrifen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cartcount.CartManager;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CartDataBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.ProductEditLayoutSuccessParams;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.Abase;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.BigTextUtils;
import com.valrifen.utils.BlankHandler;
import com.valrifen.utils.CartAnimationHelper;
import com.valrifen.utils.ControlSaleDialogHelper;
import com.valrifen.utils.DialogUtils;
import com.valrifen.xyyreport.page.order.ChangeCartUtil;

import app.util.ErrorReporter;
import app.util.ScreenUtils;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

/**
 * 描述：条目点菜界面
 */
public class ProductEditLayoutNew extends FrameLayout {
    /**
     * Shared by every instance and kept static, so all cart buttons on screen fill the same
     * parameter object. addToCart replaces the object with a fresh one on every call, so no key
     * carries over from an earlier call.
     */
    protected static RequestParams sharedParams;
    /**
     * 0：优惠券页面加入 1:购物车里面加入 3:商品详情
     */
    protected int scene;
    /**
     * 当前的id
     */
    private long productId;
    /**
     * 当前点菜数量
     */
    protected int quantity;
    /**
     * 是否为套餐
     */
    private boolean isPackage;
    /**
     * 点菜步进
     */
    private int stepSize = 10;
    /**
     * 减少时是否每次只减1份
     */
    private boolean oneStepOnly = true;
    /**
     * 数量为0时是否隐藏
     */
    private boolean hideWhenZero = true;
    /**
     * 是否保持+号展开
     */
    private boolean keepIcon = false;
    /**
     * 是否开启动画
     */
    private boolean animationEnabled = true;
    /**
     * Found in initViews. The plus button stays visible in both states, while minus and the count
     * are hidden whenever the stepper is folded.
     */
    protected ImageView minusView, plusView;
    /**
     * 数量
     */
    protected TextView numberView;
    /**
     * Decor view of the current activity, filled lazily by getWindowRootView and used as the
     * parent of every fly-animation overlay.
     */
    protected ViewGroup windowRootView;
    /**
     * Inner layout whose width bindProduct and showControls set directly to 25 dp when folded or
     * 75 dp when expanded. collapse and expand animate the width of this view itself instead.
     */
    protected FrameLayout container;
    private OnFoldingListener foldingListener;
    private OnDelProductListener delProductListener;
    private OnAddCartListener addCartListener;
    private OnNumberListener numberListener;
    /**
     * When true, plus opens a ProductCartItemView popup, and the number picked there replaces the
     * count instead of adding stepSize. Success and failure handling also clear pending cart
     * animations in this mode.
     */
    public boolean useNumberDialog;
    /**
     * Source of the start position, drawable and size for the scene 0 spin animation. Only
     * bindProductWithImage sets it, so without that call scene 0 plays no animation.
     */
    private ImageView anchorImage;
    public int position;
    /**
     * Cached lazily in playArcFlyAnimation; any value of 10 or less is treated as not yet read.
     */
    private int screenHeight;
    /**
     * Defaults to an empty anonymous implementation, so the click handlers call it without a null
     * check. Callers may replace it.
     */
    public ProductEditTracker tracker = new ProductEditTracker() {
    };
    /**
     * When true the stepper stays folded: expand and showControls return at once, and bindProduct
     * always takes the folded branch.
     */
    public boolean keepMin = false;
    /**
     * One reusable runnable per view. setPending overwrites its values, so only the latest change
     * waits to run.
     */
    private DelayedCartUpdater delayedUpdater = new DelayedCartUpdater();
    /**
     * Time of the latest direct request, reset to 0 after a successful add. DelayedCartUpdater
     * skips its run while this is under 400 ms old.
     */
    private long lastRequestTime;
    /**
     * Sent with the add request only when non-empty. index, by contrast, is put on every add
     * request.
     */
    public String source;
    public String index;
    public String trackingPage;
    public String trackingSource;
    /**
     * Handed to the popup through setSid; trackingSource and trackingPage go in through setSptype
     * and setSpid.
     */
    public String dialogHint;
    /**
     * Last number picked in the popup. changeNumber uses it as the new count when useNumberDialog
     * is set.
     */
    private int dialogNumber;
    /**
     * Read for tracking, qtdata, searchSortStrategyCode and directModule. bindProduct does not
     * assign it, so it must be set before plus is tapped, because the plus handler calls
     * product.isControlGoods().
     */
    public RowsBean product;

    public ProductEditLayoutNew(Context context, AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }

    public ProductEditLayoutNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating in the constructor makes sure the child views exist before any bindProduct
        // call reads them.
        initViews();
    }

    /**
     * Needs a non-null count view and a positive bound productId, although the productId parameter
     * is the one actually sent. Always returns false.
     */
    private boolean requestCartChange(long productId, boolean bIsAdd, int productNumber) {
        if (numberView == null || this.productId <= 0) {
            return false;
        }
        scheduleCartUpdate(productId, productNumber, bIsAdd);
        numberView.getHandler().removeCallbacks(delayedUpdater);
        // The timestamp is stamped before the request goes out, so a DelayedCartUpdater run that
        // lands within 400 ms finds a recent request and does not send the change a second time.
        lastRequestTime = System.currentTimeMillis();
        // addType is "3" for plus and "1" for minus.
        addToCart(productId, bIsAdd, isPackage, productNumber, numberView, changeTypeCode(bIsAdd));
        return false;
    }

    /**
     * Coalesces changes: any waiting run is removed and a new one is posted with the newest
     * values. Several calls within 480 ms therefore leave only one pending update.
     */
    private void scheduleCartUpdate(long productId, int number, boolean isAdd) {
        if (numberView == null || productId <= 0L || delayedUpdater == null) {
            return;
        }
        numberView.getHandler().removeCallbacks(delayedUpdater);
        delayedUpdater.setPending(productId, number, isAdd);
        numberView.getHandler().postDelayed(delayedUpdater, 480);
    }

    /**
     * Deletes the product through the batch-remove endpoint, sending the id as "ids". Except on
     * scene 3, the controls fold before the reply arrives, and they are restored expanded on a
     * network failure, a null body or an unsuccessful reply.
     */
    private void removeFromCart(final long productId, final boolean bIsAdd, final int productNumber, final TextView tv_number) {
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", HttpClient.getInstance().getMerchantId());
        params.setUrl(ApiUrls.batchRemoveProductFromCartUrl);
        params.putEncodedParam("ids", productId + "");
        if (scene != 3) {
            minusView.setVisibility(View.GONE);
            // INVISIBLE keeps the count's space in the layout while it is hidden; with keepMin the
            // count is removed from layout with GONE.
            if (keepMin) {
                tv_number.setVisibility(View.GONE);
            } else {
                tv_number.setVisibility(View.INVISIBLE);
            }
            collapse();
        }
        String qtData = ChangeCartUtil.getChangeCartParams(getContext(), product);
        if (qtData != null) {
            params.putEncodedParam("qtdata", qtData);
        }
        HttpClient.getInstance().post(params, new BaseResponse<EmptyBean>() {
            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                showControls();
                expand();
            }

            @Override
            public void onSuccess(String result, BaseBean<EmptyBean> baseBean, EmptyBean empty) {
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        // Writes "0" only when this view still shows the same product and the
                        // count has not changed since the request. For example, if the removal
                        // went out for 0 and plus then set quantity to 10, the late success leaves
                        // "10" on screen.
                        if (productId == ProductEditLayoutNew.this.productId && tv_number != null && quantity == productNumber) {
                            tv_number.setText("0");
                        }
                        // refreshNumber is true here, so a removal always sends the shop-number
                        // broadcast.
                        sendCartBroadcast(false, true);
                        // The cart cache is set to 0 with the package flag false.
                        CartManager.getInstance().updateQty(productId, 0, false);
                        if (delProductListener != null) {
                            // The listener receives the amount passed in, which here is 0 or less.
                            delProductListener.onProductDeleted(productNumber);
                        }
                    } else {
                        showControls();
                        expand();
                    }
                } else {
                    showControls();
                    expand();
                }
            }
        });
    }

    private void clearRequestCache() {
        // Runs 400 ms after a detach, via onDetachedFromWindow.
        sharedParams = null;
    }

    /**
     * Builds a change-cart request for the absolute amount. addType codes are 1 for minus, 2 for
     * typed input and 3 for plus. isSetmeal picks "packageId" or "skuId" as the id key.
     */
    private void addToCart(final long productId, final boolean isAdd, boolean isSetmeal, final int productNumber, final TextView tv_number, final String addType) {
        //不能添加小于0的数量
        if (productNumber <= 0) {
            removeFromCart(productId, isAdd, productNumber, tv_number);
            return;
        }
        // Because the field is static, it always holds the most recent request built by any
        // instance.
        sharedParams = new RequestParams();
        sharedParams.putEncodedParam("merchantId", HttpClient.getInstance().getMerchantId());
        sharedParams.setUrl(ApiUrls.changeCartUrl);
        sharedParams.putEncodedParam(isSetmeal ? "packageId" : "skuId", productId + "");
        sharedParams.putEncodedParam("amount", String.valueOf(productNumber));
        sharedParams.putEncodedParam("addType", addType);//加购的入口标识，1-减号 3-加号 2-数量手动输入
        if (!TextUtils.isEmpty(source)){
            sharedParams.putEncodedParam("source", source);
        }
        sharedParams.putEncodedParam("index", index);
        if (product != null && !TextUtils.isEmpty(product.searchSortStrategyCode)) {
            sharedParams.putEncodedParam("searchSortStrategyCode", product.searchSortStrategyCode);
        }
        if (product != null && !TextUtils.isEmpty(product.directModule)) {
            sharedParams.putEncodedParam("directModule", product.directModule);
        }
        // Whatever the listener adds applies to this call only. Its return value
        // is not used.
        if (addCartListener != null && sharedParams != null) {
            addCartListener.decorateParams(sharedParams);
        }
        // qtdata is appended after the listener has decorated the parameters.
        String qtData = ChangeCartUtil.getChangeCartParams(getContext(), product);
        if (qtData != null) {
            sharedParams.putEncodedParam("qtdata", qtData);
        }
        HttpClient.getInstance().post(sharedParams, new BaseResponse<CartDataBean>() {
            @Override
            public void onSuccess(String result, BaseBean<CartDataBean> baseBean, CartDataBean netWork) {
                // Clearing the timestamp lifts the 400 ms hold, so a later delayed update is not
                // skipped.
                lastRequestTime = 0;
                if (baseBean != null && baseBean.isSuccess()) {
                    // The fly animation plays only for additions, and only after the server
                    // confirms the change.
                    if (isAdd) {
                        playFlyAnimation();
                        if (useNumberDialog) {
                            CartAnimationHelper.clearPendingAnim();
                        }
                    }
                    // Stays 0 when the body is null, and a 0 then folds the stepper below.
                    int qty = 0;
                    if (netWork != null) {
                        qty = netWork.qty;
                        // The success listener fires only for a non-zero quantity, with 0 as the
                        // third constructor argument.
                        if (addCartListener != null && netWork.qty != 0) {
                            ProductEditLayoutSuccessParams pessParams = new ProductEditLayoutSuccessParams(addType, qty + "", 0);
                            addCartListener.onAddCartSuccess(pessParams);
                        }
                    }
                    //只改变这个tv 的正确性
                    if (productId == ProductEditLayoutNew.this.productId && tv_number != null && quantity == productNumber) {
                        tv_number.setText(qty + "");
                        // Folds only when the view is currently shown expanded and hideWhenZero is
                        // set.
                        if (qty == 0 && minusView != null && minusView.getVisibility() == VISIBLE && hideWhenZero) {
                            minusView.setVisibility(View.GONE);
                            tv_number.setVisibility(View.GONE);
                            collapse();
                        }
                    }
                    //更新全局的变量
                    CartManager.getInstance().updateQty(productId, qty, isSetmeal);
                    boolean numberClear = false;
                    try {
                        // The click_count tag is true when the count went from zero to positive,
                        // and it decides whether the shop-number broadcast is sent. If the tag was
                        // never set, unboxing null throws, the catch reports it, and numberClear
                        // stays false.
                        numberClear = (boolean) tv_number.getTag(R.id.click_count);
                    } catch (Throwable e) {
                        ErrorReporter.report(e);
                        e.printStackTrace();
                    }
                    sendCartBroadcast(isAdd, numberClear);
                } else {
                    // An unsuccessful reply restores the shown count from the cart cache.
                    refreshCountFromCart(productId);
                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                refreshCountFromCart(productId);
            }
        });
    }

    /**
     * Resets the shown count to the cart-cache amount, using the non-package lookup, with
     * negatives clamped to 0. Nothing happens if the view was rebound to another product. When the
     * amount is zero and hideWhenZero is set, the stepper folds.
     */
    private void refreshCountFromCart(long productId) {
        if (useNumberDialog) {
            CartAnimationHelper.clearPendingAnim();
        }
        if (this.productId != productId || numberView == null) {
            return;
        }
        int currentQuantity = Math.max(CartManager.getInstance().getProductAmount(this.productId, false), 0);
        numberView.setText(String.valueOf(currentQuantity));
        if (currentQuantity == 0 && hideWhenZero) {
            collapse();
            hideControls();
        }
    }

    private String changeTypeCode(boolean bIsAdd) {
        // Used for both direct and delayed requests; typed input uses "2" instead.
        return bIsAdd ? "3" : "1";
    }

    public int getProductNum() {
        return quantity;
    }

    public void setAnimationEnable(boolean animation) {
        animationEnabled = animation;
    }

    public void setOnAddCartListener(OnAddCartListener listener) {
        addCartListener = listener;
    }

    public void setOnDelProductListener(OnDelProductListener listener) {
        delProductListener = listener;
    }

    public void setOnFoldingListener(OnFoldingListener listener) {
        foldingListener = listener;
    }

    public void setOnNumberListener(OnNumberListener listener) {
        this.numberListener = listener;
    }

    /**
     * Inflates product_edit and attaches it to this view, then looks up the children. The watcher
     * sizes the count by its length: up to 3 characters use 15 dip and 4 or more use 12 dip, so
     * "999" shows at 15 and "1000" at 12.
     */
    public void initViews() {
        View view = View.inflate(getContext(), R.layout.product_edit, this);
        minusView = view.findViewById(R.id.minusIV);
        plusView = view.findViewById(R.id.plusIV);
        numberView = view.findViewById(R.id.pd_count);
        container = view.findViewById(R.id.container);
        numberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }

                if (s.length() <= 3) {
                    numberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }
                if (s.length() >= 4) {
                    numberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 延迟清理共享的请求参数
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                clearRequestCache();
            }
        }, 400);
    }


    /**
     * Behaves like bindProduct with useOldModel false, then stores the image that the scene 0 spin
     * animation starts from.
     */
    public void bindProductWithImage(final long id, final int saleStatus, final boolean hasEditCount, final int sc, final ImageView anchorImage, final boolean hideWhenZero, final int stepSize, final boolean oneStepOnly) {
        bindProduct(id, saleStatus, hasEditCount, sc, hideWhenZero, stepSize, oneStepOnly, false);
        this.anchorImage = anchorImage;
    }


    /**
     * Must be called before the controls respond. The layout, listeners and count are set up only
     * when hasEditCount is true; otherwise only scene, id and the step settings are recorded.
     */
    public void bindProduct(final long id, final int saleStatus, boolean hasEditCount, int sc, final boolean hideWhenZero, final int stepSize, final boolean oneStepOnly, final boolean useOldModel) {
        if (BigTextUtils.isBigTextMode(getContext())) {
            BigTextUtils.setSizeAdaptive(minusView, 22, 26, 24, 29);
            BigTextUtils.setSizeAdaptive(plusView, 22, 26, 24, 29);
            BigTextUtils.setSizeAdaptive(numberView, 38, 38, 24, 29);
        }
        scene = sc;
        productId = id;
        this.oneStepOnly = oneStepOnly;
        this.hideWhenZero = hideWhenZero;//默认进入都是隐藏
        // A non-positive step becomes 1, so a step of 0 gives changes of 1.
        this.stepSize = stepSize > 0 ? stepSize : 1;
        if (hasEditCount) {
            // TYPE_NULL stops the keyboard from opening on the count, so tapping it opens the
            // quantity dialog instead. The click_count tag starts as false.
            numberView.setInputType(EditorInfo.TYPE_NULL);
            numberView.setTag(R.id.click_count, false);
            numberView.setText(String.valueOf(0));
            numberView.setTextColor(getResources().getColor(R.color.iea));
            numberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            numberView.setOnClickListener(v -> showNumberInputDialog(oneStepOnly, saleStatus, id, v));
            //获取已加购数量
            int quantity = CartManager.getInstance().getProductAmount(id, isPackage);
            // Negative amounts from CartManager are clamped to 0.
            quantity = quantity < 0 ? 0 : quantity;
            this.quantity = quantity;
            // The stepper folds only when the amount is zero and hideWhenZero is set. For example,
            // amount 0 with hideWhenZero gives a 25 dp container, while amount 3 gives 75 dp
            // either way.
            boolean limit = quantity > 0 ? false : hideWhenZero;

            //数量根据数量是否为0进行展开
            if (limit || keepMin) {
                minusView.setVisibility(View.GONE);
                numberView.setVisibility(View.GONE);
                plusView.setImageResource(R.drawable.icon_add2);
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.width = ScreenUtils.dpToPx(25);
                container.setLayoutParams(params);
                if (foldingListener != null) {
                    foldingListener.onFoldingChanged(true);
                }
            } else {
                minusView.setVisibility(View.VISIBLE);
                numberView.setVisibility(View.VISIBLE);
                plusView.setImageResource(R.drawable.icon_add);
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.width = ScreenUtils.dpToPx(75);
                container.setLayoutParams(params);
                if (foldingListener != null) {
                    foldingListener.onFoldingChanged(false);
                }
            }
            // When keepIcon is false, the plus icon follows the folded state: icon_add2 when
            // folded, icon_add when expanded.
            if (!keepIcon) {
                if (limit || keepMin) {
                    plusView.setImageResource(R.drawable.icon_add2);
                } else {
                    plusView.setImageResource(R.drawable.icon_add);
                }
            }

            if (quantity >= 0) {
                numberView.setText(String.valueOf(quantity));
            }
            minusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the count shown before the decrement.
                    tracker.trackMinusClick(getContext(), product, position);
                    if (numberListener != null) {
                        numberListener.onNumberChanged(minusView, Integer.valueOf(numberView.getText().toString()));
                    }
                    changeNumber(id, saleStatus, false);
                }
            });

            plusView.setOnClickListener(v -> {
                // Tracking tells a first add (cart amount of 0 or less with hideWhenZero) apart
                // from an increase.
                int quantityCartBefore = CartManager.getInstance().getProductAmount(id, isPackage);
                if (quantityCartBefore <= 0 && hideWhenZero) {
                    tracker.trackAddClick(getContext(), product, position);
                } else {
                    tracker.trackIncreaseClick(getContext(), product, position);
                }
                if (numberListener != null) {
                    numberListener.onNumberChanged(plusView, Integer.valueOf(numberView.getText().toString()));
                }


                // Controlled goods open a sale dialog instead of changing the count.
                if (product.isControlGoods()) {
                    ControlSaleDialogHelper.INSTANCE.showControlSaleDialog(getContext(), product);
                } else {
                    if (useNumberDialog) {
                        ProductCartItemView cartItemView = new ProductCartItemView((BaseActivity) getContext())
                                .observeViewModel()
                                .bind(product, ProductEditLayoutNew.this, numberView.getText().toString(), useOldModel, null);
                        // The popup's pick is stored in dialogNumber, and changeNumber then takes
                        // it as the new count.
                        cartItemView.setOnCountChangeListener(number -> {
                            dialogNumber = number;
                            changeNumber(id, saleStatus, true);
                            return null;
                        });
                        cartItemView.setSid(dialogHint);
                        cartItemView.setSptype(trackingSource);
                        cartItemView.setSpid(trackingPage);
                        cartItemView.showPopup(plusView);

                    } else {
                        changeNumber(id, saleStatus, true);
                    }
                }
            });
        }
    }

    /**
     * Reads the count from the text and works out the new amount. A decrease subtracts 1 or
     * stepSize and clamps to 0; an increase adds stepSize or takes dialogNumber. For example, with
     * stepSize 10 and oneStepOnly false, "15" minus gives 5, then minus again gives -5, which
     * becomes 0.
     */
    public void changeNumber(long productId, int saleStatus, boolean isAdd) {
        // Sold-out or delisted products stop here, before any change is made.
        if (!checkSaleStatus(saleStatus)) {
            return;
        }
        int initNumber = Integer.valueOf(numberView.getText().toString());
        quantity = initNumber;
        if (!isAdd) {
            if (oneStepOnly) {
                quantity = initNumber - 1;
            } else {
                quantity = initNumber - stepSize;
            }
            // Anything below 1 becomes 0, and addToCart then routes a 0 to removal.
            quantity = quantity < 1 ? 0 : quantity;
        } else {
            // A first add from 0 expands the controls and sets the tag, so the success handler
            // sends the shop-number broadcast.
            if (initNumber <= 0) {
                showControls();
                expand();

                numberView.setTag(R.id.click_count, true);
            }
            if (!useNumberDialog) {
                quantity += stepSize;
            } else {
                quantity = dialogNumber;
            }
        }
        // The text is updated before the request, and failures restore it from the cart cache.
        numberView.setText(quantity + "");
        if (isAdd) {
            requestCartChange(productId, true, quantity);
        } else {
            requestCartChange(productId, false, quantity);
        }
    }

    /**
     * When refreshNumber is set, sends the shop-number broadcast and resets the tag. The scene
     * then picks the broadcast: 0 sends addProductAction with isAdd; 1 refreshes the cart; 3 sends
     * two broadcasts, the second carrying quantity and productId; 5 goes to the cart fragment; any
     * other scene sends the related-goods action.
     */
    private void sendCartBroadcast(boolean add, boolean refreshNumber) {
        if (refreshNumber) {
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.shopNumberAction));
            if (numberView != null) {
                numberView.setTag(R.id.click_count, false);
            }
        }
        if (scene == 0) {
            Intent intent = new Intent(IntentKeys.addProductAction);
            intent.putExtra("isAdd", add);
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(intent);
        } else if (scene == 1) {
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.cartRefreshAction));
        } else if (scene == 3) {
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.addProductFromDetailAction));
            Intent intent = new Intent(IntentKeys.addProductFromDetailToCouponAction);
            intent.putExtra("addNum", quantity);
            intent.putExtra("productId", productId + "");
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(intent);
        } else if (scene == 5) {
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.cartFragmentGoodAction));
        } else {
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.relatedGoodsAddGoodsAction));
        }
    }

    /**
     * Input that cannot be parsed, and any negative, becomes 0. isAdd compares the typed value
     * with the previous quantity. This path skips requestCartChange, so it sends immediately with
     * addType "2". For example, quantity 5 and input "12" give an add of 12, while "abc" gives 0
     * and a removal.
     */
    public void applyTypedNumber(final long productId, String content) {
        int typedNumber;
        try {
            typedNumber = Integer.parseInt(content);
        } catch (Exception e) {
            typedNumber = 0;
        }
        if (typedNumber <= 0) {
            typedNumber = 0;
        }
        // Going from zero to a positive value sets the tag, as a first add from plus does.
        if (quantity <= 0 && typedNumber > 0) {
            numberView.setTag(R.id.click_count, true);
        }
        boolean isAdd = typedNumber > quantity;
        quantity = typedNumber;
        numberView.setText(String.valueOf(typedNumber));
        addToCart(productId, isAdd, isPackage, quantity, numberView, "2");
    }

    /***
     * 折叠
     */
    private void collapse() {
        // Animates 0 to 100 over 200 ms and shrinks this view's own width from 75 dp to 25 dp. At
        // the final value it hides minus and the count, shows the folded icon and notifies the
        // listener.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 100f);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = ProductEditLayoutNew.this.getLayoutParams();
                // For example, a value of 50 gives 75 - 25 = 50 dp.
                params.width = ScreenUtils.dpToPx(75) - (int) (value * ScreenUtils.dpToPx(50) / 100);
                ProductEditLayoutNew.this.setLayoutParams(params);
                if (value == 100) {
                    plusView.setImageResource(R.drawable.icon_add2);
                    minusView.setVisibility(View.GONE);
                    numberView.setVisibility(View.GONE);
                    plusView.setVisibility(View.VISIBLE);
                    if (foldingListener != null) {
                        foldingListener.onFoldingChanged(true);
                    }
                } else {
                    // While the width is still shrinking, the icon depends on keepMin.
                    if (keepMin) {
                        plusView.setImageResource(R.drawable.icon_add2);
                    } else {
                        plusView.setImageResource(R.drawable.icon_add);
                    }
                }

            }
        });
        valueAnimator.start();
    }

    /***
     * 展开
     */
    private void expand() {
        // Grows the width from 25 dp to 75 dp over 200 ms. Minus and the count appear on the start
        // frame, and the expanded icon and callback follow at the end.
        if (keepMin) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 100f);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = ProductEditLayoutNew.this.getLayoutParams();
                params.width = ScreenUtils.dpToPx(25) + (int) (value * ScreenUtils.dpToPx(50) / 100);
                ProductEditLayoutNew.this.setLayoutParams(params);
                if (value == 0) {
                    minusView.setVisibility(View.VISIBLE);
                    numberView.setVisibility(View.VISIBLE);
                }

                if (value == 100) {
                    plusView.setImageResource(R.drawable.icon_add);
                    if (foldingListener != null) {
                        foldingListener.onFoldingChanged(false);
                    }
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Scene 0 spins the anchor image toward the coupon end location. Scenes 1 and 3 fly an icon in
     * an arc from plus. Other scenes play nothing.
     */
    private void playFlyAnimation() {
        if (!animationEnabled) {
            return;
        }
        if (scene == 0) {//优惠券页面
            playSpinFlyAnimation(YBMAppLike.endLocationInCoupon);
        } else if (scene == 1) {
            playArcFlyAnimation(YBMAppLike.endLocation);
        } else if (scene == 3) {
            playArcFlyAnimation(YBMAppLike.endLocationInCommodity);
        }
    }

    /**
     * The arc starts at the plus button's window location. The midpoint X lies halfway toward the
     * target, counted from the start side. For example, with a 1080-pixel screen, startX 900 and
     * endX 100, middX = 900 - 400 = 500.
     */
    private void playArcFlyAnimation(int[] desLocation) {
        if (plusView == null) {
            return;
        }
        try {
            int[] startLocation = new int[2];
            plusView.getLocationInWindow(startLocation);
            View startView = createFlyView(startLocation, null);

            int startX = startLocation[0];
            int startY = startLocation[1];
            int endX = desLocation[0];
            int endY = desLocation[1];
            int middX = ScreenUtils.getScreenWidth() / 2 <= startX ? startX - Math.abs(endX - startX) / 2 : Math.abs(endX - startX) / 2 + startX;
            if (screenHeight <= 10) {
                screenHeight = ScreenUtils.getScreenHeight();
            }
            // A start in the upper half rises by half its Y and a start in the lower half by a
            // third. For example, startY 1500 on a 2000-pixel screen rises by 500, so the peak is
            // at 1000.
            int middY = startY < screenHeight / 2 ? startY / 2 : startY / 3;

            AnimationSet animationSet = buildArcAnimation(startX, startY, middX, startY - middY, endX, endY);
            animationSet.setAnimationListener(new ViewRemovingListener(startView));
            startView.startAnimation(animationSet);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Copies the anchor's drawable and size into the flying view. The target offset is reduced by
     * a third of the size for wide images and a quarter otherwise; for example, a 300x200 image
     * gives wW 100 and hH 66.
     */
    private void playSpinFlyAnimation(int[] desLocation) {
        if (anchorImage == null) {
            return;
        }
        try {
            int[] startLocation = new int[2];
            anchorImage.getLocationInWindow(startLocation);
            View startView = createFlyView(startLocation, anchorImage);

            int ww = anchorImage.getWidth();
            int hh = anchorImage.getHeight();
            int wW = 0, hH = 0;
            if (ww > hh) {
                wW = ww / 3;
                hH = hh / 3;
            } else {
                wW = ww / 4;
                hH = hh / 4;
            }

            int x = desLocation[0] - startLocation[0] - wW;
            int y = desLocation[1] - startLocation[1] - hH;

            // The translation is relative, starting from the view's own position at 0,0.
            AnimationSet animationSet = buildSpinAnimation(0, 0, x, y);
            animationSet.setAnimationListener(new ViewRemovingListener(startView));
            startView.startAnimation(animationSet);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Each call adds a new full-screen overlay to the decor view and places the image at margins
     * equal to its window location. ViewRemovingListener later removes that overlay.
     */
    private View createFlyView(int[] location, ImageView anchor) {
        LinearLayout animLayout = getAnimLayout();
        ImageView startView = new ImageView(getContext());
        LinearLayout.LayoutParams params;
        if (anchor == null) {
            startView.setImageDrawable(getResources().getDrawable(R.drawable.icon_choose_s));
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            Drawable drawable = anchor.getDrawable();
            startView.setImageDrawable(drawable);
            params = new LinearLayout.LayoutParams(anchor.getWidth(), anchor.getHeight());
        }

        params.leftMargin = location[0];
        params.topMargin = location[1];
        startView.setLayoutParams(params);
        animLayout.addView(startView);
        return startView;
    }

    /**
     * Builds a fresh transparent overlay matching the parent's size on every call.
     */
    private LinearLayout getAnimLayout() {
        ViewGroup rootView = getWindowRootView();
        LinearLayout animLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(layoutParams);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    private ViewGroup getWindowRootView() {
        // Resolved once from the app's current activity and then reused for the life of this view.
        if (windowRootView == null) {
            windowRootView = (ViewGroup) BaseYBMApp.getApp().getCurrActivity().getWindow().getDecorView();
        }
        return windowRootView;
    }

    /**
     * Both pixel translations run together over 450 ms and their displacements add: offset -
     * center plus target - offset equals target - center, so the view ends at the target. One
     * decelerates and the other accelerates, which bends the path into a curve.
     */
    private AnimationSet buildArcAnimation(int centerX, int centerY, int offsetX, int offsetY, int targetX, int targetY) {
        AnimationSet animationSet = new AnimationSet(false);
        Animation tras_1 = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, offsetX - centerX,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, offsetY - centerY);
        tras_1.setInterpolator(new DecelerateInterpolator());
        tras_1.setRepeatCount(0);
        tras_1.setFillAfter(false);
        animationSet.addAnimation(tras_1);

        Animation trasl_2 = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, targetX - offsetX,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, targetY - offsetY);
        trasl_2.setInterpolator(new AccelerateInterpolator());
        trasl_2.setRepeatCount(0);
        trasl_2.setFillAfter(false);
        animationSet.addAnimation(trasl_2);

        animationSet.setDuration(450);
        animationSet.setFillAfter(false);
        return animationSet;
    }

    /**
     * Combines four parts: a 0 to 50 degree rotation about the bottom-right corner, a shrink from
     * 0.8 to 0.08 about the centre, a 50 to 180 degree rotation about the centre offset by 140 ms,
     * and a translation offset by 90 ms. The whole set runs for 450 ms.
     */
    private AnimationSet buildSpinAnimation(int centerX, int centerY, int targetX, int targetY) {
        AnimationSet animationSet = new AnimationSet(false);
        int duration = 90;
        float angle = 50;

        //旋转动画
        RotateAnimation rotateAnimation_0 = new RotateAnimation(0, angle, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
        rotateAnimation_0.setDuration(duration);
        rotateAnimation_0.setFillAfter(false);
        rotateAnimation_0.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimation_0.setRepeatCount(0);
        animationSet.addAnimation(rotateAnimation_0);

        //缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 0.08f, 0.8f, 0.08f, Animation.RELATIVE_TO_SELF
                , 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.addAnimation(scaleAnimation);

        int delay = 140;
        RotateAnimation rotateAnimation_1 = new RotateAnimation(angle, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation_1.setStartOffset(delay);
        rotateAnimation_1.setRepeatCount(0);
        animationSet.addAnimation(rotateAnimation_1);

        Animation trasl_2 = new TranslateAnimation(centerX, targetX, centerY, targetY);
        trasl_2.setStartOffset(duration);
        trasl_2.setInterpolator(new AccelerateDecelerateInterpolator());
        trasl_2.setRepeatCount(0);
        trasl_2.setFillAfter(false);
        animationSet.addAnimation(trasl_2);

        animationSet.setFillAfter(false);
        animationSet.setDuration(450);
        return animationSet;
    }

    /**
     * Shows the flying view when the animation starts. At the end it hides the view and, 50 ms
     * later rather than inside the callback, removes it from the decor view.
     */
    private class ViewRemovingListener implements Animation.AnimationListener {

        private View target;

        public ViewRemovingListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            target.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            try {
                target.setVisibility(View.GONE);
                if (target != null) {
                    target.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (target != null) {
                                target.clearAnimation();
                                // Views from createFlyView sit inside their own LinearLayout
                                // overlay, so the whole overlay is removed; any other view is
                                // removed directly.
                                if (target.getParent() instanceof LinearLayout) {
                                    getWindowRootView().removeView((LinearLayout) target.getParent());
                                } else {
                                    getWindowRootView().removeView(target);
                                }
                                // Clearing the reference makes any further run do nothing.
                                target = null;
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
     * Sends the last pending change unless a direct request was made within the previous 400 ms.
     */
    private class DelayedCartUpdater implements Runnable {
        private long pendingId;
        private int pendingNumber;
        private boolean pendingIsAdd;

        public void setPending(long id, int number, boolean isAdd) {
            pendingId = id;
            pendingIsAdd = isAdd;
            pendingNumber = number;
        }

        @Override
        public void run() {
            if (numberView == null) {
                return;
            }
            // For example, a request at t=1000 and a run at t=1300 give 300, which is under 400,
            // so the run is skipped.
            if (System.currentTimeMillis() - lastRequestTime < 400) {
                return;
            }
            addToCart(pendingId, pendingIsAdd, isPackage, pendingNumber, numberView,
                    changeTypeCode(pendingIsAdd));
        }
    }

    /***
     * 折叠listener
     */
    public interface OnFoldingListener {
        /**
         * Receives true when the stepper folds and false when it expands.
         */
        void onFoldingChanged(Boolean isFolder);
    }


    public interface OnDelProductListener {
        /**
         * prevNumber is the amount that was passed to removeFromCart.
         */
        void onProductDeleted(int prevNumber);
    }

    public interface OnAddCartListener {
        void onAddCartSuccess(ProductEditLayoutSuccessParams successParams);

        /**
         * Receives the shared parameters before qtdata is appended.
         */
        RequestParams decorateParams(RequestParams requestParams);

    }

    public interface OnNumberListener {
        /**
         * number is the count shown before the change.
         */
        void onNumberChanged(View v, int number);

    }

    public void setKeepMin(boolean keepMin) {
        // Setting true folds the stepper immediately. Setting false changes nothing on screen
        // until the next bind or expand.
        this.keepMin = keepMin;
        if (keepMin) {
            hideControls();
        }
    }


    /**
     * Handles the quantity dialog: on confirm it checks the sale status and passes the raw text to
     * applyTypedNumber. Cancelling changes nothing.
     */
    class NumberInputListener implements DialogUtils.InputDialogCallback {
        private final int saleStatus;
        private InputMethodManager inputMethodManager;
        private final long productId;

        NumberInputListener(int saleStatus, long productId) {
            this.saleStatus = saleStatus;
            this.productId = productId;
        }

        @Override
        public void cancel() {

        }

        @Override
        public void confirm(String content) {
            if (!checkSaleStatus(saleStatus)) {
                return;
            }
            applyTypedNumber(productId, content);
        }

        @Override
        public void showSoftInput(View view) {
            inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }

        @Override
        public void onDismiss() {
            BlankHandler.handle(this);
        }
    }

    /**
     * 手动编辑点菜数量弹窗
     */
    private void showNumberInputDialog(boolean oneStepOnly, int saleStatus, long id, View v) {
        // Tracks the tap and hides any soft keyboard. It takes the activity from the view's
        // context, or else from Abase.getCurrentActivity(), and opens the quantity dialog seeded
        // with the current count. Exceptions are only printed.
        tracker.trackNumberInput(getContext(), product, position, numberView.getText().toString());
        if (v.getContext() instanceof BaseActivity) {
            ((BaseActivity) v.getContext()).hideSoftInput();
        }
        TextView num = (TextView) v;
        BaseActivity baseActivity = null;
        try {
            if (v.getContext() instanceof BaseActivity) {
                baseActivity = ((BaseActivity) v.getContext());
            } else {
                if (Abase.getCurrentActivity() instanceof BaseActivity) {
                    baseActivity = (BaseActivity) Abase.getCurrentActivity();
                }
            }
            DialogUtils.showQuantityDialog(baseActivity, InputType.TYPE_CLASS_NUMBER, num.getText().toString()
                    , stepSize, oneStepOnly, true, new NumberInputListener(saleStatus, id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验商品售卖状态，不可购买时给出提示
     */
    final boolean checkSaleStatus(int saleStatus) {
        // Only status 2 (sold out) and status 4 (delisted) block a purchase, each with a toast;
        // every other value passes.
        if (saleStatus == 2) {//已经售罄
            ToastUtils.showShort("产品已经售罄");
            return false;
        }
        if (saleStatus == 4) {
            ToastUtils.showShort("产品已经下架不能购买");
            return false;
        }
        return true;
    }

    /**
     * Expands at once, without animation, by setting the container to 75 dp. It does nothing when
     * keepMin is set.
     */
    private void showControls() {
        if (keepMin) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.width = ConvertUtils.dp2px(75);
        container.setLayoutParams(params);
        plusView.setImageResource(R.drawable.icon_add);
        minusView.setVisibility(View.VISIBLE);
        numberView.setVisibility(View.VISIBLE);
        if (foldingListener != null) {
            foldingListener.onFoldingChanged(false);
        }
    }

    /**
     * Folds at once, without animation, by setting the container width to wrap_content rather than
     * 25 dp. keepMin does not block it.
     */
    private void hideControls() {
        minusView.setVisibility(View.GONE);
        numberView.setVisibility(View.GONE);
        plusView.setImageResource(R.drawable.icon_add2);
        container.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (foldingListener != null) {
            foldingListener.onFoldingChanged(true);
        }
    }
}
