/*
 * A cart quantity stepper for one product, with minus, number and plus views and a separate
 * add-to-cart button. Taps change the shown number at once through changeNumber.
 * throttleCartUpdate and CartUpdateTask then delay and merge rapid taps before addToCart sends the
 * new total, or removeFromCart when it reaches zero. Replies update CartManager and rewrite the
 * number only if no newer tap happened; they also send local broadcasts chosen by sceneType and
 * may start a fly-to-cart animation on the window's decor view. setupCommodity must run before the
 * controls respond, since it stores the id, scene and step and wires the click listeners.
 */
package com.valrifen.view;

import android.content.Context;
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

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CartDataBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.utils.CartAnimationHelper;
import com.valrifen.utils.DialogUtils;
import com.valrifen.xyyreport.page.order.ChangeCartUtil;

import app.util.ErrorReporter;
import app.util.ScreenUtils;

import app.net.HttpClient;

import cartcount.CartManager;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

/**
 * 商品详情步进器自定义控件，支持外部外观配置。
 */
public class ProductEditLayoutCommodity extends RelativeLayout {

    protected RoundTextView addCartButton;
    public ProductDetailBean productDetail;
    protected ImageView subtractView;
    protected ImageView addIcon;
    protected TextView numberView;
    public String limitTip;
    public String unitName;
    public String specDesc;
    public boolean useSkuDialog;
    protected FrameLayout numberContainer;
    /**
     * Selects layout widths, broadcasts, fly animations and hide behaviour; the code distinguishes
     * the values 0, 1, 3, 5 and 8.
     */
    protected int sceneType;
    /**
     * The total last shown and sent; replies compare against it to tell whether a newer change
     * happened after their request.
     */
    protected int currentNum;
    /**
     * One task per view, so each reschedule overwrites the pending arguments and only the latest
     * tap's total is sent.
     */
    private CartUpdateTask cartUpdateTask = new CartUpdateTask();
    /**
     * Quantity chosen in the SKU popup; with useSkuDialog on, an add sets the total to this
     * instead of adding stepSize.
     */
    private int selectedQty;
    private ImageView cartIcon;
    protected ViewGroup windowRoot;
    private int screenHeight;
    /**
     * Time in ms of the last tap that went through throttleCartUpdate; 0 means no tap yet or a
     * cart reply just succeeded, and either forces the delayed path.
     */
    private long lastClickTime;
    public RowsBean product;
    /**
     * Static, so every stepper instance shares one request object; it is also dropped 400 ms after
     * any instance detaches.
     */
    protected static RequestParams cartRequest;
    private OnAddCartListener addCartListener;
    private OnFoldingListener foldingListener;
    /**
     * When true, a count of 0 hides the minus button and the number and narrows the container.
     */
    private boolean foldWhenEmpty = true;
    private boolean isPackage;
    private RtvAddCartClickListener addCartClickListener;
    private boolean customStyle = false;
    private boolean animationEnabled = true;

    private long productId;
    /**
     * Amount added per plus tap unless the SKU popup sets the total; minus uses it only when
     * singleStep is false. setupCommodity turns values below 1 into 1.
     */
    private int stepSize = 10;
    private boolean singleStep = true;

    public ProductEditLayoutCommodity(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductEditLayoutCommodity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void clearCartCache() {
        cartRequest = null;
    }

    private String getAddType(boolean add) {
        return add ? "3" : "1";
    }

    protected void initViews() {
        // Inflates the layout into this view and binds the children; every other method relies on
        // these fields.
        View root = View.inflate(getContext(), R.layout.product_cart_layout_commodity, this);
        subtractView = root.findViewById(R.id.iv_subtract);
        addIcon = root.findViewById(R.id.iv_add);
        numberView = root.findViewById(R.id.rtv_confirm);
        numberContainer = root.findViewById(R.id.rtv_confirm_container);
        addCartButton = root.findViewById(R.id.add_cart);
        numberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                // Shrinks the font for four or more characters so larger counts fit: "999" stays
                // at 15 dp, "1000" drops to 12 dp.
                if (s.length() <= 3) {
                    numberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }
                if (s.length() >= 4) {
                    numberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // no-op
            }
        });
    }

    /**
     * 定制外观与图标。
     */
    public void setCustomStyle(@DrawableRes int numberViewBackground, @DrawableRes int addIconResId, @DrawableRes int subtractIconResId,
            @ColorRes int textColorResId) {
        // Does nothing if the child views were not bound.
        if (subtractView == null || addIcon == null || numberView == null) {
            return;
        }
        // Recorded so setupCommodity leaves the add icon alone afterwards.
        customStyle = true;
        // A resource id of 0 or less keeps the layout's default for that part.
        if (numberViewBackground > 0) {
            numberView.setBackgroundResource(numberViewBackground);
        }
        if (textColorResId > 0) {
            numberView.setTextColor(getResources().getColor(textColorResId));
        }
        if (addIconResId > 0) {
            addIcon.setImageResource(addIconResId);
        }
        if (subtractIconResId > 0) {
            subtractView.setImageResource(subtractIconResId);
        }
    }

    /**
     * 公共加减数量入口。
     */
    public void changeNumber(long id, int status, boolean isAdd) {
        // Blocked statuses stop before the displayed number changes.
        if (!checkProductStatus(status)) {
            return;
        }
        // The current count is read back from the number text, so it must hold an integer; other
        // text throws NumberFormatException.
        int curNum = Integer.valueOf(numberView.getText().toString());

        // Minus subtracts 1, or stepSize when singleStep is false, and clamps at 0: text 5 with
        // stepSize 10 gives -5, which becomes 0 and later leads to removeFromCart.
        if (!isAdd) {
            if (singleStep) {
                currentNum = curNum - 1;
            } else {
                currentNum = curNum - stepSize;
            }
            if (currentNum < 1) {
                currentNum = 0;
            }
        } else {
            // From an empty count the minus and number views are unfolded and animated in. The tag
            // asks the reply handler to send the shop-number refresh broadcast.
            if (curNum <= 0) {
                showNumberView();
                subtractView.setAnimation(createAppearAnimation());
                numberView.setAnimation(createSlideAnimation());
                numberView.setTag(R.id.list_padding_top_tag_id, Boolean.TRUE);
            }
            // Plus always adds stepSize, even when singleStep is true: text 25 with stepSize 10
            // becomes 35. With the SKU popup the chosen quantity replaces the total.
            if (!useSkuDialog) {
                currentNum = curNum + stepSize;
            } else {
                currentNum = selectedQty;
            }
        }
        // The number is shown before any request goes out, so the view runs ahead of the server
        // until the reply arrives.
        numberView.setText("" + currentNum);
        if (isAdd) {
            throttleCartUpdate(id, true, currentNum);
        } else {
            throttleCartUpdate(id, false, currentNum);
        }
    }

    /**
     * Package-private so InputConfirmListener can reuse it; status 2 and status 4 each show a
     * toast and return false, and every other value passes.
     */
    final boolean checkProductStatus(int status) {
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
     * 从购物车缓存刷新展示值。
     */
    public void refreshFromCart() {
        // Looks up the non-package amount; a negative result leaves the text as it is.
        int num = CartManager.getInstance().getProductAmount(productId, false);
        if (num >= 0) {
            numberView.setText(String.valueOf(num));
        }
    }

    /**
     * 执行加车或减车。
     */
    private void addToCart(final long id, final boolean isAdd, final boolean isPackage, final int curNum,
                           final TextView numberView, String addType) {
        // A total of 0 or less is a removal, which uses its own request.
        if (curNum <= 0) {
            removeFromCart(id, isAdd, curNum, numberView);
            return;
        }
        // The request object is static and shared by every instance. It is rebuilt with merchantId
        // and url on every call, and the fields below are put on every call.
        clearCartCache();
        if (cartRequest == null) {
            cartRequest = new RequestParams();
            cartRequest.put("merchantId", HttpClient.getInstance().getMerchantId());
            cartRequest.setUrl(ApiUrls.CHANGE_CART);
        }
        // Packages and single items are sent under different id keys; the amount is the new total,
        // not a difference.
        cartRequest.put(isPackage ? "packageId" : "skuId", "" + id);
        cartRequest.put("amount", String.valueOf(curNum));
        cartRequest.put("addType", addType);
        // The listener sees the shared request before qtdata is added and can put extra fields on
        // it.
        if (addCartListener != null && cartRequest != null) {
            addCartListener.onBeforeCart(cartRequest);
        }
        // qtdata is added only when ChangeCartUtil returns params for the bound product.
        String params = ChangeCartUtil.getChangeCartParams(getContext(), product);
        if (params != null) {
            cartRequest.put("qtdata", params);
        }
        HttpClient.getInstance().sendRequest(cartRequest, new BaseResponse<CartDataBean>() {
            @Override
            public void onSuccess(String success, BaseBean<CartDataBean> baseBean, CartDataBean carBean) {
                // Reset so the next tap after a reply takes the delayed path in
                // throttleCartUpdate.
                lastClickTime = 0;
                // A refused request restores the number from CartManager instead of keeping the
                // value shown ahead of the server.
                if (baseBean == null || !baseBean.isSuccess()) {
                    refreshNumberFromCart(id);
                    return;
                }
                // Only adds animate and show the success toast; decreases go straight to syncing
                // the count.
                if (isAdd) {
                    flyToCart();
                    if (useSkuDialog) {
                        CartAnimationHelper.clearPendingAnim();
                    }
                    ToastUtils.showShort("加入购物车成功");
                }
                // The server's qty replaces the local total; a reply with no body counts as 0.
                int currentCartQty = 0;
                if (carBean != null) {
                    currentCartQty = carBean.qty;
                    // onCartResult is called only when the server reports a non-zero quantity, and
                    // it receives the requested total, not the server's.
                    if (addCartListener != null && carBean.qty != 0) {
                        addCartListener.onCartResult(String.valueOf(curNum), cartRequest);
                    }
                }
                // Stale replies do not touch the display: if 20 was sent and the user tapped on to
                // 30 before the reply, currentNum is 30 and the reply for 20 is not shown.
                if (id == productId && numberView != null && ProductEditLayoutCommodity.this.currentNum == curNum) {
                    numberView.setText("" + currentCartQty);
                    // An empty cart folds the controls through the hide animation, whose end
                    // callback hides them.
                    if (currentCartQty == 0) {
                        if (subtractView != null && subtractView.getVisibility() == VISIBLE && foldWhenEmpty) {
                            subtractView.setAnimation(createHideAnimation());
                        }
                    }
                }
                // The cache is updated on every successful reply, stale or not.
                CartManager.getInstance().updateQty(id, currentCartQty, isPackage);
                boolean needRefresh = false;
                // The tag holds a Boolean set when the count rose from 0. If it was never set,
                // unboxing null throws, the error is reported and only the scene broadcast is
                // sent.
                try {
                    needRefresh = (boolean) numberView.getTag(R.id.list_padding_top_tag_id);
                } catch (Throwable throwable) {
                    ErrorReporter.report(throwable);
                    throwable.printStackTrace();
                }
                sendCartBroadcasts(isAdd, needRefresh);
            }

            @Override
            public void onFailure(NetError e) {
                super.onFailure(e);
                // On network failure the cached amount is shown again.
                refreshNumberFromCart(id);
            }
        });
    }

    /**
     * Removes the item outright by id, using a fresh request instead of the shared static one.
     */
    private void removeFromCart(long id, boolean isAdd, int curNum, TextView numberView) {
        RequestParams params = new RequestParams();
        params.put("merchantId", HttpClient.getInstance().getMerchantId());
        params.setUrl(ApiUrls.REMOVE_CART_ITEMS);
        params.put("ids", "" + id);
        // Outside scenes 3 and 8 the controls are hidden before the reply, and shown again if the
        // server refuses or the call fails.
        if (sceneType != 3 && sceneType != 8) {
            subtractView.setVisibility(GONE);
            numberView.setVisibility(View.INVISIBLE);
            subtractView.setAnimation(createHideAnimation());
        }
        int finalCurNum = curNum;
        HttpClient.getInstance().sendRequest(params, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String success, BaseBean<EmptyBean> baseBean, EmptyBean emptyBean) {
                if (baseBean != null && baseBean.isSuccess()) {
                    // Same stale-reply guard as in addToCart: 0 is written only if no newer total
                    // was set meanwhile.
                    if (id == productId && numberView != null && finalCurNum == currentNum) {
                        numberView.setText("0");
                    }
                    // A removal always asks for the shop-number refresh and records 0 as a
                    // non-package amount.
                    sendCartBroadcasts(false, true);
                    CartManager.getInstance().updateQty(id, 0, false);
                } else {
                    showNumberView();
                    subtractView.setAnimation(createAppearAnimation());
                    numberView.setAnimation(createSlideAnimation());
                }
            }

            @Override
            public void onFailure(NetError e) {
                super.onFailure(e);
                showNumberView();
                subtractView.setAnimation(createAppearAnimation());
                numberView.setAnimation(createSlideAnimation());
            }
        });
    }

    /**
     * Cancels any pending run and reposts the single task 480 ms later, so a burst of taps yields
     * one request carrying the last total. An id of 0 or less is never scheduled.
     */
    private void scheduleCartUpdate(long id, int curNum, boolean isAdd) {
        if (numberView == null) {
            return;
        }
        if (id <= 0 || cartUpdateTask == null) {
            return;
        }
        numberView.getHandler().removeCallbacks(cartUpdateTask);
        cartUpdateTask.setParams(id, curNum, isAdd);
        numberView.getHandler().postDelayed(cartUpdateTask, 480);
    }

    /**
     * Each fly gets its own full-window transparent layout on the decor view, and the image is
     * placed by margins at the start point in window coordinates. Without a source image it uses a
     * default drawable at its natural size; otherwise it uses the source's drawable at the
     * source's size.
     */
    private View createFlyView(int[] startLocation, @Nullable ImageView sourceImg) {
        LinearLayout ll = getAnimLayout();
        ImageView iv = new ImageView(getContext());
        LinearLayout.LayoutParams pm = null;
        if (sourceImg == null) {
            iv.setImageDrawable(getResources().getDrawable(R.drawable.header_bg_coupon_hongbao));
            pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            iv.setImageDrawable(sourceImg.getDrawable());
            pm = new LinearLayout.LayoutParams(sourceImg.getWidth(), sourceImg.getHeight());
        }
        pm.leftMargin = startLocation[0];
        pm.topMargin = startLocation[1];
        iv.setLayoutParams(pm);
        ll.addView(iv);
        return iv;
    }

    /**
     * Both translations run together for 450 ms with no offset, so their shifts add up to end
     * minus start. The first moves fast early and the second fast late, which bends the path
     * toward the control point. Start (100,800), control (300,400) and end (600,100) give shifts
     * (200,-400) and (300,-300), for a total of (500,-700).
     */
    private AnimationSet createFlyAnimation(int startX, int startY, int controlX, int controlY, int endX, int endY) {
        AnimationSet set = new AnimationSet(false);
        TranslateAnimation firstSegment = new TranslateAnimation(0, controlX - startX, 0, controlY - startY);
        firstSegment.setInterpolator(new DecelerateInterpolator());
        firstSegment.setRepeatCount(0);
        firstSegment.setFillAfter(false);
        set.addAnimation(firstSegment);
        TranslateAnimation secondSegment = new TranslateAnimation(0, endX - controlX, 0, endY - controlY);
        secondSegment.setInterpolator(new AccelerateInterpolator());
        secondSegment.setRepeatCount(0);
        secondSegment.setFillAfter(false);
        set.addAnimation(secondSegment);
        set.setDuration(450);
        set.setFillAfter(false);
        return set;
    }

    /**
     * Tilts, shrinks from 0.8 to 0.08 of its size and moves the view by (endX, endY); each part
     * runs for the set's 450 ms, the later ones after a short offset.
     */
    private AnimationSet createBounceAnimation(int xOffset, int yOffset, int endX, int endY) {
        AnimationSet set = new AnimationSet(false);

        // Pivots at the view's bottom-right corner, while the later rotation turns about its
        // centre.
        RotateAnimation rotateUp = new RotateAnimation(0, 50, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
        rotateUp.setDuration(90);
        rotateUp.setFillAfter(false);
        rotateUp.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateUp.setRepeatCount(0);
        set.addAnimation(rotateUp);

        ScaleAnimation shrink = new ScaleAnimation(0.8F, 0.08F, 0.8F, 0.08F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        shrink.setRepeatCount(0);
        shrink.setFillAfter(false);
        shrink.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addAnimation(shrink);

        RotateAnimation rotateDown = new RotateAnimation(50, 180, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateDown.setStartOffset(140);
        rotateDown.setRepeatCount(0);
        set.addAnimation(rotateDown);

        // Starts at the given offset, 0,0 from flyFromIcon, and moves by endX, endY relative to
        // where the view was placed.
        TranslateAnimation move2 = new TranslateAnimation(xOffset, endX, yOffset, endY);
        move2.setStartOffset(90);
        move2.setInterpolator(new AccelerateDecelerateInterpolator());
        move2.setRepeatCount(0);
        move2.setFillAfter(false);
        set.addAnimation(move2);

        set.setFillAfter(false);
        set.setDuration(450);
        return set;
    }

    /**
     * Runs after a failed or refused request, and only for the bound product. It shows the cached
     * amount, clamped so a negative lookup shows 0, and folds the controls at 0 when foldWhenEmpty
     * is set.
     */
    private void refreshNumberFromCart(long id) {
        if (useSkuDialog) {
            CartAnimationHelper.clearPendingAnim();
        }
        if (productId == id && numberView != null) {
            int qty = Math.max(CartManager.getInstance().getProductAmount(productId, false), 0);
            numberView.setText(String.valueOf(qty));
            if (qty == 0 && foldWhenEmpty) {
                hideNumberView();
            }
        }
    }

    /**
     * Spins twice while sliding right by twice its own width over 500 ms. The translation's end
     * callback resets the add icon and folds the controls, so the hiding happens when this
     * animation ends.
     */
    private AnimationSet createHideAnimation() {
        AnimationSet set = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        set.addAnimation(rotate);
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 2,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // no-op
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (addIcon != null) {
                    addIcon.setImageResource(R.drawable.add_bg_icon);
                }
                hideNumberView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // no-op
            }
        });
        set.addAnimation(translate);
        set.setDuration(500);
        return set;
    }

    /**
     * Returns true when the send was left to the delayed task, and false when nothing was done or
     * the send went out now. With taps at 0 and 200 ms, the first only records its time because
     * lastClickTime was 0. The second is under 400 ms later, so it reschedules, and the task runs
     * and sends at 680 ms. A tap 1000 ms after the previous one cancels the task and sends at
     * once.
     */
    private boolean throttleCartUpdate(long id, boolean isAdd, int curNum) {
        if (numberView == null || productId <= 0) {
            return false;
        }
        scheduleCartUpdate(id, curNum, isAdd);
        if (lastClickTime > 0 && System.currentTimeMillis() - lastClickTime >= 400) {
            numberView.getHandler().removeCallbacks(cartUpdateTask);
            lastClickTime = System.currentTimeMillis();
            addToCart(id, isAdd, isPackage, curNum, numberView, getAddType(isAdd));
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Opens the number dialog only when the context resolves to a BaseActivity. It hides any open
     * keyboard first and seeds the dialog with the shown text and stepSize. The confirm comes back
     * through InputConfirmListener to setNumberFromInput.
     */
    private void showInputDialog(final boolean single, final int status, final long id, View view) {
        BaseActivity activity = ProductEditLayout.baseActivityOf(view.getContext());
        if (activity == null) {
            return;
        }
        activity.hideSoftInput();
        TextView tv = (TextView) view;
        DialogUtils.showNumberInputDialog(activity, InputType.TYPE_CLASS_NUMBER, tv.getText().toString(), stepSize, single, true, new InputConfirmListener(this, status, id));
    }

    /**
     * With useSkuDialog the plus icon opens a popup anchored on it, and the context must be a
     * BaseActivity. Each quantity the popup reports becomes selectedQty and is applied as an add,
     * so changeNumber sets the total to it. Otherwise plus is a plain step.
     */
    private void showSkuDialog(final long id, final int status, View v) {
        if (useSkuDialog) {
            ProductCartItemView cartItemView = new ProductCartItemView((BaseActivity) getContext()).observeViewModel().bind(product, this,
                    numberView.getText().toString(), false, productDetail);
            cartItemView.setSid(unitName);
            cartItemView.setSpid(specDesc);
            cartItemView.setSptype(limitTip);
            cartItemView.setOnCountChangeListener(qty -> {
                selectedQty = qty;
                changeNumber(id, status, true);
                if (addCartClickListener != null) {
                    addCartClickListener.onConfirm("确定", qty);
                }
                return null;
            });
            cartItemView.showPopup(addIcon);
        } else {
            changeNumber(id, status, true);
        }
    }

    /**
     * 加入购物车按钮弹出规格弹窗前调用，子类可重写。
     */
    public void prepareSkuDialog() {
    }

    /**
     * needRefresh sends the shop-number broadcast and clears the tag, so it fires once per rise
     * from 0. Then one broadcast is chosen by sceneType: 0 carries isAdd, and 3 sends two, the
     * second with currentNum and the id as text. Scenes other than 0, 1, 3 and 5 send none.
     */
    private void sendCartBroadcasts(boolean isAdd, boolean needRefresh) {
        if (needRefresh) {
            Intent refresh = new Intent(IntentKeys.shopNumberAction);
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(refresh);
            if (numberView != null) {
                numberView.setTag(R.id.list_padding_top_tag_id, false);
            }
        }
        if (sceneType == 0) {
            Intent update = new Intent(IntentKeys.addProductAction);
            update.putExtra("isAdd", isAdd);
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(update);
        } else if (sceneType == 1) {
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.cartRefreshAction));
        } else if (sceneType == 3) {
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.addProductFromDetailAction));
            Intent notify = new Intent(IntentKeys.addProductFromDetailToCouponAction);
            notify.putExtra("addNum", currentNum);
            notify.putExtra("productId", "" + productId);
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(notify);
        } else if (sceneType == 5) {
            LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(new Intent(IntentKeys.cartFragmentGoodAction));
        }
    }

    /**
     * Mirror of the hide animation: spins twice while sliding in from two widths to the right. At
     * the end the add icon is reset except in scenes 3 and 8; visibility was already set by
     * showNumberView.
     */
    private AnimationSet createAppearAnimation() {
        AnimationSet set = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        set.addAnimation(rotate);
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // no-op
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (sceneType != 3 && sceneType != 8 && addIcon != null) {
                    addIcon.setImageResource(R.drawable.add_bg_icon);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // no-op
            }
        });
        set.addAnimation(translate);
        set.setDuration(500);
        return set;
    }

    /**
     * Slides the number in from one width to the right over 500 ms.
     */
    private Animation createSlideAnimation() {
        Animation curAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        curAnim.setDuration(500);
        return curAnim;
    }

    /**
     * Only scenes 0, 1 and 3 animate, and only while setAnimationEnable has not switched it off.
     * Scene 0 flies cartIcon with the bounce; scenes 1 and 3 fly from the plus icon to different
     * end points kept in YBMAppLike.
     */
    private void flyToCart() {
        if (!animationEnabled) {
            return;
        }
        if (sceneType == 0) {
            flyFromIcon(YBMAppLike.endLocationInCoupon);
        } else if (sceneType == 1) {
            flyToCartArea(YBMAppLike.endLocation);
        } else if (sceneType == 3) {
            flyToCartArea(YBMAppLike.endLocationInCommodity);
        }
    }

    private void flyToCartArea(int[] endLocation) {
        if (addIcon == null) {
            return;
        }
        try {
            int[] startLocation = new int[2];
            addIcon.getLocationInWindow(startLocation);
            final View view = createFlyView(startLocation, null);
            int offsetX = 0;
            int startX = startLocation[0];
            int startY = startLocation[1];
            final int endX = endLocation[0];
            final int endY = endLocation[1];
            // The control x lies half the horizontal distance from the start, to the left when the
            // start is in the right half and to the right otherwise. On a 1080-wide screen, start
            // 900 and end 100 give 900 - 400 = 500, and start 200 and end 800 give 200 + 300 =
            // 500.
            int halfScreen = ScreenUtils.getScreenWidth() / 2;
            if (halfScreen <= startX) {
                offsetX = startX - Math.abs(endX - startX) / 2;
            } else {
                offsetX = startX + Math.abs(endX - startX) / 2;
            }
            // Screen height is read once and cached; 10 or less means it has not been read yet.
            if (screenHeight <= 10) {
                screenHeight = ScreenUtils.getScreenHeight();
            }
            // The arc rises above the start by half of startY in the top half of the screen and by
            // a third below it. With height 2000, startY 1500 gives 1000 and startY 600 gives 300.
            int controlY = startY - ((startY < screenHeight / 2) ? startY / 2 : startY / 3);
            AnimationSet set = createFlyAnimation(startX, startY, offsetX, controlY, endX, endY);
            set.setAnimationListener(new AnimationCleanupListener(view));
            view.startAnimation(set);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    private void flyFromIcon(int[] endLocation) {
        if (cartIcon == null) {
            return;
        }
        try {
            int[] iconPos = new int[2];
            cartIcon.getLocationInWindow(iconPos);
            final View view = createFlyView(iconPos, cartIcon);
            int width = cartIcon.getWidth();
            int height = cartIcon.getHeight();
            int dx;
            int dy;
            // The end point is pulled back by a third of the icon's size when it is wider than
            // tall, and by a quarter otherwise. A 90×60 icon at (100,500) flying to (600,100)
            // moves by 600 - 100 - 30 = 470 and 100 - 500 - 20 = -420.
            if (width > height) {
                dx = width / 3;
                dy = height / 3;
            } else {
                dx = width / 4;
                dy = height / 4;
            }
            final int endX = endLocation[0];
            final int endY = endLocation[1];
            int startX = iconPos[0];
            int startY = iconPos[1];
            int deltaX = endX - startX - dx;
            int deltaY = endY - startY - dy;
            AnimationSet set = createBounceAnimation(0, 0, deltaX, deltaY);
            set.setAnimationListener(new AnimationCleanupListener(view));
            view.startAnimation(set);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Widens the container per scene: 200 dp for 3, 100 dp for 8 and 75 dp otherwise. It then
     * shows the minus and number views and reports unfolded to the listener.
     */
    private void showNumberView() {
        if (sceneType == 3) {
            numberContainer.getLayoutParams().width = ConvertUtils.dp2px(200);
        } else if (sceneType == 8) {
            numberContainer.getLayoutParams().width = ConvertUtils.dp2px(100);
        } else {
            numberContainer.getLayoutParams().width = ConvertUtils.dp2px(75);
        }
        subtractView.setVisibility(VISIBLE);
        numberView.setVisibility(VISIBLE);
        if (foldingListener != null) {
            foldingListener.onFolding(false);
        }
    }

    /**
     * Shrinks the container back to wrap content and reports folded.
     */
    private void hideNumberView() {
        subtractView.setVisibility(GONE);
        numberView.setVisibility(View.GONE);
        numberContainer.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        if (foldingListener != null) {
            foldingListener.onFolding(true);
        }
    }

    private LinearLayout getAnimLayout() {
        ViewGroup root = getWindowRootView();
        LinearLayout ll = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lp);
        ll.setBackgroundResource(android.R.color.transparent);
        root.addView(ll);
        return ll;
    }

    /**
     * Caches the decor view of the app's current activity on first use; later calls keep returning
     * that view.
     */
    private ViewGroup getWindowRootView() {
        if (windowRoot == null) {
            windowRoot = (ViewGroup) BaseYBMApp.getApp().getCurrActivity().getWindow().getDecorView();
        }
        return windowRoot;
    }

    /**
     * Stores the scene, product, step and folding settings first. When isPackage is false it
     * returns right after that, without wiring listeners or reading the cart.
     */
    public void setupCommodity(final long id, final int status, boolean isPackage, final int sceneType, boolean foldWhenEmpty,
                               int stepSize, boolean isSingleStep) {
        this.sceneType = sceneType;
        this.productId = id;
        this.singleStep = isSingleStep;
        this.foldWhenEmpty = foldWhenEmpty;
        this.stepSize = stepSize > 0 ? stepSize : 1;
        if (!isPackage) {
            return;
        }
        numberView.setInputType(InputType.TYPE_NULL);
        numberView.setTag(R.id.list_padding_top_tag_id, false);
        numberView.setText(String.valueOf(0));
        numberView.setTextColor(getResources().getColor(R.color.color_E6064A));
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // Tapping the number opens the typed-quantity dialog rather than editing in place, since
        // the input type is none.
        numberView.setOnClickListener(v -> showInputDialog(isSingleStep, status, id, v));

        // Reads the cached amount, clamped to 0, and makes it currentNum so the first tap starts
        // from the cart's value.
        int cartNum = CartManager.getInstance().getProductAmount(id, this.isPackage);
        if (cartNum < 0) {
            cartNum = 0;
        }
        currentNum = cartNum;

        // The controls stay open when the cart holds some, or when foldWhenEmpty is false.
        boolean needHide = cartNum > 0 ? false : foldWhenEmpty;
        if (needHide) {
            hideNumberView();
        } else {
            showNumberView();
        }
        if (!customStyle) {
            if (needHide) {
                addIcon.setImageResource(R.drawable.add_bg_icon);
            } else {
                addIcon.setImageResource(R.drawable.add_bg_icon);
            }
        }
        if (cartNum >= 0) {
            numberView.setText(String.valueOf(cartNum));
        }

        subtractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(id, status, false);
            }
        });

        // The plus icon goes through showSkuDialog, which picks the popup or a plain step.
        addIcon.setOnClickListener(v -> showSkuDialog(id, status, v));

        // The add-to-cart button lets a subclass prepare through prepareSkuDialog and opens the
        // popup. It reports the button itself with quantity 0 right after opening, before any
        // popup choice; without the popup it acts as plus.
        addCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useSkuDialog) {
                    prepareSkuDialog();
                    ProductCartItemView cartItemView = new ProductCartItemView((BaseActivity) getContext()).observeViewModel()
                            .bind(product, ProductEditLayoutCommodity.this, numberView.getText().toString(), false,
                                    productDetail);
                    cartItemView.setSid(unitName);
                    cartItemView.setSpid(specDesc);
                    cartItemView.setSptype(limitTip);
                    cartItemView.setOnCountChangeListener(qty -> {
                        selectedQty = qty;
                        changeNumber(id, status, true);
                        if (addCartClickListener != null) {
                            addCartClickListener.onConfirm("确定", qty);
                        }
                        return null;
                    });
                    cartItemView.showPopup(addIcon);
                    if (addCartClickListener != null) {
                        addCartClickListener.onConfirm("加入购物车", 0);
                    }
                } else {
                    changeNumber(id, status, true);
                }
            }
        });
    }

    public void setOnAddCartListener(OnAddCartListener listener) {
        this.addCartListener = listener;
    }

    public void setOnFoldingListener(OnFoldingListener listener) {
        this.foldingListener = listener;
    }

    public RtvAddCartClickListener getRtvAddCartClickListener() {
        return addCartClickListener;
    }

    public void setRtvAddCartClickListener(RtvAddCartClickListener listener) {
        this.addCartClickListener = listener;
    }

    /**
     * Changes only the shown text; currentNum and the cart are untouched.
     */
    public void setNumOnly(int num) {
        TextView tv_confirm = findViewById(R.id.rtv_confirm);
        tv_confirm.setText(String.valueOf(num));
    }

    public void setAnimationEnable(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    /**
     * Typed totals skip throttling and go out at once with addType 2. Text that does not parse, or
     * is negative, becomes 0 and so a removal. With currentNum 5, input 12 sends an add of total
     * 12 and input 3 sends a decrease to 3.
     */
    public void setNumberFromInput(long id, String input) {
        int value = 0;
        try {
            value = Integer.parseInt(input);
        } catch (Exception ignored) {
        }
        if (value <= 0) {
            value = 0;
        }
        // Rising from 0 flags the reply to send the shop-number refresh broadcast.
        if (currentNum <= 0 && value > 0) {
            numberView.setTag(R.id.list_padding_top_tag_id, true);
        }
        boolean isAdd = value > currentNum;
        currentNum = value;
        numberView.setText(String.valueOf(currentNum));
        addToCart(id, isAdd, isPackage, currentNum, numberView, "2");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the shared static request 400 ms after this view leaves the window, on the
        // current thread's looper; because the request is shared, this drops it for other
        // instances too.
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearCartCache();
            }
        }, 400);
    }

    /**
     * onBeforeCart gets the shared request before it is sent. onCartResult follows a successful
     * reply with a non-zero quantity and gets the requested total as text.
     */
    public interface OnAddCartListener {
        RequestParams onBeforeCart(RequestParams params);

        void onCartResult(String quantity, RequestParams params);
    }

    /**
     * Receives true when the minus and number views are hidden and false when they are shown.
     */
    public interface OnFoldingListener {
        void onFolding(Boolean folding);
    }

    /**
     * Called with the popup's confirm label and the chosen quantity, and with the add-to-cart
     * label and 0 when the button opens the popup.
     */
    public interface RtvAddCartClickListener {
        void onConfirm(String confirm, int num);
    }

    /**
     * Shows the flying view at the start and hides it at the end. 50 ms later it removes the
     * view's wrapper layout, or the view itself, from the window root.
     */
    private class AnimationCleanupListener implements Animation.AnimationListener {

        private View view;

        public AnimationCleanupListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            try {
                view.setVisibility(View.GONE);
                // Removal is posted rather than done inside the end callback, and clearing view
                // afterwards makes a repeated run do nothing.
                if (view != null) {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.clearAnimation();
                                if (view.getParent() instanceof LinearLayout) {
                                    getWindowRootView().removeView((LinearLayout) view.getParent());
                                } else {
                                    getWindowRootView().removeView(view);
                                }
                                view = null;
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
            // no-op
        }
    }

    /**
     * Delayed send for throttleCartUpdate, holding the latest arguments set by scheduleCartUpdate.
     */
    private class CartUpdateTask implements Runnable {

        private long productId;
        private int num;
        private boolean isAdd;

        public void setParams(long productId, int num, boolean isAdd) {
            this.productId = productId;
            this.isAdd = isAdd;
            this.num = num;
        }

        @Override
        public void run() {
            if (numberView == null) {
                return;
            }
            // Skips the send when a tap was recorded less than 400 ms ago.
            if (System.currentTimeMillis() - lastClickTime < 400) {
                return;
            }
            addToCart(productId, isAdd, isPackage, num, numberView, getAddType(isAdd));
        }
    }
}
