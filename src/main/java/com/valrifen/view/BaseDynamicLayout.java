/*
 * Abstract vertical LinearLayout that renders one configurable page module described by a
 * ModuleView. bindModule applies background, padding, title styling, size and margins, then binds
 * the module's inline items or fetches them from apiBase + api, choosing the response bean by
 * moduleId. Subclasses supply the layout, view lookup, fixed-height mode, style and item binding,
 * while this class owns network loading, image and background loading through ImageLoader, and
 * click handling. The view stays GONE until a non-empty item list is bound. Clicks pass through
 * TagClickListener, which sends tracking events and then calls dispatchAction, where intercept
 * predicates can stop RoutersUtils.open.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.ComboBean;
import com.valrifen.bean.ModuleView;
import com.valrifen.bean.ModuleViewComboBean;
import com.valrifen.bean.ModuleViewItem;
import com.valrifen.bean.ModuleViewItemBean;
import com.valrifen.bean.ModuleViewProductItemBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.SeckillGroupBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.RoutersUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AppTracker;
import app.constant.ApiUrls;
import image.ImageLoader;
import app.net.HttpClient;

/**
 * 基础首页自定义装修View
 */

public abstract class BaseDynamicLayout<T> extends LinearLayout {
    /**
     * Passed to the update listener with each fetched module; nothing shown here assigns it, so it
     * stays 0 unless a subclass sets it.
     */
    private int position;
    /**
     * One listener instance shared by the title and the whole layout; it reads the action from the
     * clicked view's tags, so the same object serves every view.
     */
    protected TagClickListener clickListener = new TagClickListener();
    /**
     * Current module; bindModule sets it before any load, and refreshBackgrounds and the load
     * callbacks read it, so they need bindModule or updateModule to have run first.
     */
    public ModuleView<T> module;
    public TextView titleView;
    private ModuleUpdateListener listener;
    /**
     * Shared by every loadModule call on this view and never reset, so the view retries a failed
     * load at most once in its lifetime.
     */
    private boolean retried = false;
    /**
     * Fallback height in dp for fixed-height modules whose height is negative; it is 0 unless a
     * subclass sets it.
     */
    public int defHeight;
    public int defTitleHeight = 30;
    /**
     * Static, so changing defBg or defTitleBg changes the fallback background for every instance
     * of every subclass.
     */
    public static int defBg = R.color.white;
    public static int defTitleBg = R.color.transparent;
    /**
     * Prefix put in front of relative image paths by resolveUrl and applyBackgroundRes.
     */
    protected String imgBaseUrl = ApiUrls.cdnUrl;
    /**
     * Prefix for module API paths; a module whose api equals this value alone is treated as having
     * no API.
     */
    private String apiBase = ApiUrls.apiBaseUrl;
    private int itemOffset = 0;

    /**
     * Predicates checked by dispatchAction; a match blocks routing for that action.
     */
    private List<UriPredicate> intercepts = new ArrayList<>();

    public BaseDynamicLayout(Context context) {
        this(context, null);
    }


    public BaseDynamicLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The view starts GONE and becomes visible only when bindItems receives a non-empty list.
     */
    public BaseDynamicLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(GONE);
        // getLayoutId and bindViews run inside this superclass constructor, before any subclass
        // field initializers, so a subclass cannot rely on its own initialized fields there, and
        // values it assigns in them may be overwritten afterwards.
        inflateLayout(!useCustomLayout(), getLayoutId());
    }

    private void inflateLayout(boolean isInflate, int layoutId) {
        if (isInflate) {
            // A non-positive id falls back to the shared base module layout.
            if (layoutId <= 0) {
                layoutId = R.layout.item_view_module_base;
            }
            View.inflate(getContext(), layoutId, this);
            // If the layout has no tv_title, titleView ends up null, and every title step in
            // bindModule checks for that.
            try {
                titleView = findViewById(R.id.tv_title);
            } catch (Exception e) {
                titleView = null;
            }
            bindViews();
        }
    }

    public abstract int getLayoutId();

    public int getDefBg() {
        return defBg;
    }

    public int getDefHeigth() {
        return defHeight;
    }

    public int getDefTitleBg() {
        return defTitleBg;
    }

    public int getDefTitleHeigth() {
        return defTitleHeight;
    }

    /**
     * Converts dp to pixels through ConvertUtils, returning 0 directly for 0 so that zero margins
     * and padding stay exactly zero.
     */
    public int dpToPx(int dp) {
        return dp == 0 ? 0 : ConvertUtils.dp2px(dp);
    }

    /**
     * Returning true skips inflation entirely, so titleView stays null and bindViews is not called
     * from here.
     */
    public boolean useCustomLayout() {
        return false;
    }

    /**
     * Returns the live list, so changes made by the caller affect dispatchAction directly;
     * setIntercepts may pass null, which dispatchAction handles as no intercepts.
     */
    public List<UriPredicate> getIntercepts() {
        return intercepts;
    }

    public void setIntercepts(List<UriPredicate> intercepts) {
        this.intercepts = intercepts;
    }

    public abstract void bindViews();

    /**
     * 创建View的具体方法
     *
     * @param module 模块对象
     */
    public final void bindModule(ModuleView<T> module) {
        // Entry point for rendering a module; the earliest return points leave the view hidden and
        // leave the previous module field untouched.
        if (module == null) {
            setVisibility(GONE);
            return;
        }


        // A module with neither an API path nor inline items has nothing to show, so it stays
        // hidden.
        if (TextUtils.isEmpty(module.api) && (module.items == null || (module.items.isEmpty()))) {
            setVisibility(GONE);
            return;
        }

        this.module = module;

        // Style is applied before backgrounds and title so that the subclass can adjust views that
        // the later steps then configure.
        setStyle(module.style);

        // With a background, padding is applied only when exactly four values (left, top, right,
        // bottom in dp) are given, otherwise it becomes zero; without a background, four or more
        // values are accepted and the first four used. A null background makes applyBackgroundRes
        // fall back to defBg.
        if (!TextUtils.isEmpty(module.bgRes) && module.padding != null && module.padding.size() == 4) {
            applyBackgroundWithPadding(module.bgRes, module.padding.get(0), module.padding.get(1), module.padding.get(2), module.padding.get(3));
        } else {
            if (!TextUtils.isEmpty(module.bgRes)) {
                applyBackgroundWithPadding(module.bgRes, 0, 0, 0, 0);
            } else {
                if (module.padding != null && module.padding.size() >= 4) {
                    applyBackgroundWithPadding(null, module.padding.get(0), module.padding.get(1), module.padding.get(2), module.padding.get(3));
                } else {
                    applyBackgroundWithPadding(null, 0, 0, 0, 0);
                }
            }

        }

        // 样式整理
        boolean showTitle = !TextUtils.isEmpty(module.title) || !TextUtils.isEmpty(module.titleRes);
        // The title is shown when either a title text or a title background is set, so a
        // background-only title gets empty text.
        if (titleView != null && showTitle) {
            // The title is parsed as HTML, so markup in module.title is rendered as formatted
            // text.
            titleView.setText(Html.fromHtml(module.title == null ? "" : module.title));
            titleView.setVisibility(VISIBLE);
            List<Integer> margin = module.titleMargin;
            // Fewer than four margin values means zero margins on every side.
            if (margin == null || margin.size() < 4) {
                margin = new ArrayList<>();
                margin.add(0);
                margin.add(0);
                margin.add(0);
                margin.add(0);
            }
            // Existing params are cast to LinearLayout.LayoutParams, so the title must sit
            // directly in a LinearLayout; new params are created only when none exist.
            LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(getDefTitleHeigth()));
            }
            // A height of 0 or less means the default of 30 dp, e.g. titleHeight -1 gives 30 dp,
            // which dpToPx turns into pixels.
            int titleHeight = module.titleHeight <= 0 ? getDefTitleHeigth() : module.titleHeight;
            if (module.titlePadding != null && module.titlePadding.size() == 4) {
                titleView.setPadding(dpToPx(module.titlePadding.get(0)), dpToPx(module.titlePadding.get(1)), dpToPx(module.titlePadding.get(2)), dpToPx(module.titlePadding.get(3)));
            } else {
                titleView.setPadding(0, 0, 0, 0);
            }
            // Zero is reached only when getDefTitleHeigth also returns 0, in which case the title
            // is hidden and loses its click listener.
            if (titleHeight == 0) {
                titleView.setVisibility(GONE);
                titleView.setOnClickListener(null);
            } else {
                layoutParams.height = dpToPx(titleHeight);
                layoutParams.setMargins(dpToPx(margin.get(0)), dpToPx(margin.get(1)), dpToPx(margin.get(2)), dpToPx(margin.get(3)));
                titleView.setLayoutParams(layoutParams);
            }
            // Called for every shown title, so an empty titleRes resets the title to defTitleBg
            // instead of keeping an earlier background.
            applyBackgroundRes(titleView, module.titleRes);
            if (!TextUtils.isEmpty(module.action)) {
                titleView.setTag(R.id.action, module.action);
                // Only this moduleId tags the title with an action name, which makes
                // TagClickListener send a tracking event for title clicks.
                if (module.moduleId == 2005) {
                    titleView.setTag(R.id.action_name, AppTracker.actionHomeCollectionProductTitleImage);
                }
                titleView.setOnClickListener(clickListener);
            }
            if (module.titleSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, module.titleSize);
            }
            if (!TextUtils.isEmpty(module.titleColor)) {
                titleView.setTextColor(parseColor(module.titleColor));
            }
            // Gravity 1 is left, 3 is right, and 2 or any other value centres the title.
            switch (module.titleGravity) {
                case 1:
                    titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    break;
                case 2:
                    titleView.setGravity(Gravity.CENTER);
                    break;
                case 3:
                    titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    break;
                default:
                    titleView.setGravity(Gravity.CENTER);
                    break;
            }
            TextPaint tp = titleView.getPaint();
            // Each branch sets both bold and skew because the TextPaint keeps earlier values;
            // style 2 skews the text by -0.25 to fake italics.
            switch (module.titleStyle) {
                case 1:
                    tp.setFakeBoldText(true);
                    tp.setTextSkewX(0);
                    break;
                case 2:
                    tp.setTextSkewX(-0.25f);
                    tp.setFakeBoldText(false);
                    break;
                default:
                    tp.setFakeBoldText(false);
                    tp.setTextSkewX(0);
                    break;

            }
        } else {
            // Without a title, the whole layout becomes the click target for module.action; an
            // empty action makes dispatchAction return without routing.
            if (titleView != null) {
                titleView.setVisibility(GONE);
                titleView.setOnClickListener(null);
            }
            setTag(R.id.action, module.action);
            setOnClickListener(clickListener);
        }

        // Fixed-height modules get an explicit height; other modules keep whatever height their
        // existing params have.
        if (isFixedHeight()) {
            // A negative height uses getDefHeigth; 0 stays 0, which collapses the module to zero
            // pixels.
            int height = module.height < 0 ? getDefHeigth() : module.height;
            // The cast requires the parent to hand out LinearLayout.LayoutParams.
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(height));
            }
            layoutParams.height = dpToPx(height);

            List<Integer> margin = module.margin;
            if (margin != null && margin.size() >= 4) {
                layoutParams.setMargins(dpToPx(module.margin.get(0)), dpToPx(module.margin.get(1)), dpToPx(module.margin.get(2)), dpToPx(module.margin.get(3)));
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            setLayoutParams(layoutParams);
        } else {
            // Params are created only when the view has none; in that case width wraps content and
            // height matches the parent.
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            List<Integer> margin = module.margin;
            if (margin != null && margin.size() >= 4) {
                layoutParams.setMargins(dpToPx(module.margin.get(0)), dpToPx(module.margin.get(1)), dpToPx(module.margin.get(2)), dpToPx(module.margin.get(3)));
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            setLayoutParams(layoutParams);
        }


        // Inline items win over the API: they are bound at once without a posted background
        // refresh, and the API is fetched only when no items exist.
        if (module.items != null && module.items.size() > 0) {
            bindItems(module.items, false);
        } else if (!TextUtils.isEmpty(module.api) && !module.api.equals(apiBase)) {
            loadModule(module.api, module.moduleId);
        }

    }

    public abstract boolean isFixedHeight();

    public abstract void setStyle(int mode);

    /**
     * Shows the view and hands items to the subclass; refresh is true only for items that arrive
     * later, so backgrounds are reloaded after the rebind.
     */
    private void bindItems(List<T> items, boolean refresh) {
        if (items != null && items.size() > 0) {
            setVisibility(VISIBLE);

            itemOffset = 0;
            setItemData(items);
            if (refresh) {
                refreshLater();
            }
        } else {
            setVisibility(GONE);
        }
    }

    public abstract void setItemData(List<T> items);

    /**
     * Relative paths get imgBaseUrl in front, e.g. "img/a.png" becomes imgBaseUrl + "img/a.png",
     * while anything starting with "http" or "Http" (so also "https") is kept; empty input gives
     * "".
     */
    private String resolveUrl(String orUrl) {
        if (TextUtils.isEmpty(orUrl)) {
            return "";
        }
        if (!orUrl.startsWith("http") && !orUrl.startsWith("Http")) {
            orUrl = imgBaseUrl + orUrl;
        }
        return orUrl;
    }

    /**
     * 响应Action动作，命中拦截器时不再路由
     *
     * @param action action动作
     */
    public void dispatchAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // The action is parsed as a Uri only when there are predicates; null entries are skipped
        // and the first match stops the scan.
        if (intercepts != null && !intercepts.isEmpty()) {
            Uri uri = Uri.parse(action);
            boolean canContinue = false;
            for (UriPredicate predicate : intercepts) {
                if (predicate == null) {
                    continue;
                }
                if (predicate.matches(uri)) {
                    canContinue = true;
                    break;
                }
            }
            // RoutersUtils.open runs only when no predicate matched.
            if (canContinue == false) {
                RoutersUtils.open(action);
            }

        } else {
            RoutersUtils.open(action);
        }
    }


    /**
     * 预加载图片
     *
     * @param item item
     */
    public void preloadImage(ModuleViewItem item) {
        // Warms the disk cache with the same resolved URL and SOURCE strategy that loadImage uses,
        // so a later loadImage can be served from cache; a null item throws inside the try and is
        // only printed.
        try {
            if (TextUtils.isEmpty(item.imgUrl)) {
                return;
            }

            ImageLoader.with(getContext()).load(resolveUrl(item.imgUrl))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .preload();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Picks the response bean by moduleId range: below 2000 reads ModuleViewItemBean.moduleList,
     * 2000 to 2099 reads ModuleViewProductItemBean.moduleList except 2002 which reads
     * ModuleViewComboBean.moduleList, and 2100 or more reads SeckillGroupBean.details. The
     * unchecked casts to List<T> require the subclass's T to match the list type for that
     * moduleId.
     */
    public void loadModule(final String api, final int moduleId) {
        BaseResponse response;
        if (moduleId < 2000) {
            response = new BaseResponse<ModuleViewItemBean>() {
                @Override
                public void onFailure(NetError error) {
                    super.onFailure(error);
                    // Only errorCode 5 leads to a retry, which goes through this same method and
                    // therefore builds a fresh response object.
                    if (error != null && error.errorCode == 5) {
                        if (!retried) {
                            loadModule(api, moduleId);
                            retried = true;
                        }
                    }
                }

                @Override
                public void onSuccess(String res, BaseBean<ModuleViewItemBean> bean, ModuleViewItemBean data) {
                    if (bean != null && bean.isSuccess() && data != null) {
                        List<ModuleViewItem> items = data.moduleList;
                        if (items != null) {
                            // A successful load replaces module.items in place, tells the listener
                            // if one is set, and rebinds with a background refresh; a null list
                            // leaves the current items and visibility unchanged.
                            module.items = (List<T>) items;
                            if (listener != null) {
                                listener.onModuleUpdated(module, position);
                            }
                            bindItems(module.items, true);
                        }
                    }
                }
            };
        } else if (moduleId < 2100) {

            //组合商品
            if (moduleId == 2002) {
                // Same failure and success handling as the other branches; only the bean type and
                // item class differ.
                response = new BaseResponse<ModuleViewComboBean>() {
                    @Override
                    public void onFailure(NetError error) {
                        super.onFailure(error);
                        if (error != null && error.errorCode == 5) {
                            if (!retried) {
                                loadModule(api, moduleId);
                                retried = true;
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String res, BaseBean<ModuleViewComboBean> bean, ModuleViewComboBean data) {
                        if (bean != null && bean.isSuccess() && data != null) {
                            List<ComboBean> items = data.moduleList;
                            if (items != null) {

                                module.items = (List<T>) items;
                                if (listener != null) {
                                    listener.onModuleUpdated(module, position);
                                }
                                bindItems(module.items, true);
                            }
                        }
                    }
                };
            } else {
                // Covers ids 2000 to 2099 other than 2002.
                response = new BaseResponse<ModuleViewProductItemBean>() {
                    @Override
                    public void onFailure(NetError error) {
                        super.onFailure(error);
                        if (error != null && error.errorCode == 5) {
                            if (!retried) {
                                loadModule(api, moduleId);
                                retried = true;
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String res, BaseBean<ModuleViewProductItemBean> bean, ModuleViewProductItemBean data) {
                        if (bean != null && bean.isSuccess() && data != null) {
                            List<RowsBean> items = data.moduleList;
                            if (items != null) {
                                module.items = (List<T>) items;
                                if (listener != null) {
                                    listener.onModuleUpdated(module, position);
                                }
                                bindItems(module.items, true);
                            }
                        }
                    }
                };
            }

        } else {

            // Items come from details rather than moduleList for this bean.
            response = new BaseResponse<SeckillGroupBean>() {
                @Override
                public void onFailure(NetError error) {
                    super.onFailure(error);
                    if (error != null && error.errorCode == 5) {
                        if (!retried) {
                            loadModule(api, moduleId);
                            retried = true;
                        }
                    }
                }

                @Override
                public void onSuccess(String res, BaseBean<SeckillGroupBean> bean, SeckillGroupBean data) {
                    if (bean != null && bean.isSuccess() && data != null) {
                        List<RowsBean> items = data.details;
                        if (items != null) {
                            module.items = (List<T>) items;
                            if (listener != null) {
                                listener.onModuleUpdated(module, position);
                            }
                            bindItems(module.items, true);
                        }
                    }
                }
            };
        }
        // The request URL is apiBase followed by the module path, e.g. api "goods/list" requests
        // apiBase + "goods/list".
        HttpClient.getInstance().request(apiBase + api, response);


    }

    /**
     * 加载网络图片
     *
     * @param imgView     图片View
     * @param item        图片对象
     */
    public void loadImage(ImageView imgView, ModuleViewItem item) {
        try {
            if (TextUtils.isEmpty(item.imgUrl)) {
                return;
            }

            // No animation or transformation, so the image is shown as fetched; any failure,
            // including a null item, is caught and printed.
            ImageLoader.with(getContext()).load(resolveUrl(item.imgUrl))
                    .dontAnimate()
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imgView)
            ;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the string cannot be parsed, so callers treat 0 as failure; a colour that
     * really is 0, such as "#00000000", is handled the same way.
     */
    protected int parseColor(String colorStr) {
        int color = 0;
        try {
            color = Color.parseColor(colorStr);
        } catch (Exception e) {

        }
        return color;
    }

    /**
     * A null bitmap means a fallback: TextViews get defTitleBg and other views get defBg, and a
     * non-positive resource id clears the background.
     */
    public void applyBackgroundBitmap(View view, Bitmap bitmap) {
        if (bitmap == null) {
            if (view instanceof TextView) {
                if (getDefTitleBg() > 0) {
                    view.setBackgroundResource(getDefTitleBg());
                } else {
                    view.setBackgroundDrawable(null);
                }
            } else {
                if (getDefBg() > 0) {
                    view.setBackgroundResource(getDefBg());
                } else {
                    view.setBackgroundDrawable(null);
                }
            }
        } else {
            // Uses the deprecated constructor without resources, so the bitmap is not scaled for
            // screen density.
            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

    }

    /**
     * Strings starting with "#" are colours, e.g. "#FF0000" gives a red ColorDrawable while "#zz"
     * parses to 0 and falls back to the default background; any other non-empty string is an image
     * path or URL loaded asynchronously.
     */
    protected void applyBackgroundRes(final View view, String bgRes) {
        if (view == null) return;
        if (TextUtils.isEmpty(bgRes)) {
            applyBackgroundBitmap(view, null);
        } else if (bgRes.startsWith("#")) {
            int color = parseColor(bgRes);
            if (color != 0) {
                view.setBackgroundDrawable(new ColorDrawable(color));
            } else {
                applyBackgroundBitmap(view, null);
            }
        } else {
            // Unlike resolveUrl, only a lowercase "http" prefix is treated as absolute here.
            try {
                if (!bgRes.startsWith("http")) {
                    bgRes = imgBaseUrl + bgRes;
                }

                // The ViewTarget sets the loaded drawable as the background instead of an image,
                // and the view may already have another background by the time it arrives.
                ImageLoader.with(getContext()).load(bgRes).dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(new ViewTarget<View, GlideDrawable>(view) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                try {
                                    if (view != null) {
                                        view.setBackground(resource.getCurrent());
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Padding values are in dp and converted here; padding is applied before the background
     * request starts.
     */
    public void applyBackgroundWithPadding(String resId, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        paddingLeft = dpToPx(paddingLeft);
        paddingTop = dpToPx(paddingTop);
        paddingRight = dpToPx(paddingRight);
        paddingBottom = dpToPx(paddingBottom);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setNetBackground(resId);
    }

    public void setNetBackground(String resId) {
        applyBackgroundRes(this, resId);
    }


    /**
     * Posts refreshBackgrounds so that it runs on a later pass of the view's message queue, after
     * the items have been bound.
     */
    private void refreshLater() {
        post(new Runnable() {
            @Override
            public void run() {
                refreshBackgrounds();
            }
        });
    }

    /**
     * Called after each successful load, before the new items are bound.
     */
    public interface ModuleUpdateListener {
        public void onModuleUpdated(ModuleView module, int position);
    }

    /**
     * Reloads only image backgrounds; colour backgrounds are set synchronously and stay in place.
     * Needs module to be non-null when it runs.
     */
    public void refreshBackgrounds() {
        //重新绑定背景图片
        if (!TextUtils.isEmpty(module.bgRes) && !module.bgRes.startsWith("#")) {
            applyBackgroundRes(this, module.bgRes);
        }
        if (!TextUtils.isEmpty(module.titleRes) && titleView != null && !module.titleRes.startsWith("#")) {
            applyBackgroundRes(titleView, module.titleRes);
        }

    }

    /**
     * 检测变化
     */
    public void updateModule(ModuleView vt) {
        // An API path always triggers a reload; otherwise the new items are compared with the
        // current ones element by element using equals, e.g. [a, b] against [a, c] differs at
        // index 1 and rebinds.
        boolean needRefresh = false;
        if (!TextUtils.isEmpty(vt.api) && !vt.api.equals(apiBase)) {
            loadModule(vt.api, vt.moduleId);
        } else if (vt.items != null && module != null && module.items != null) {
            // Equal sizes with equal elements skip the rebind, but module is still replaced by vt
            // below.
            if (vt.items.size() == module.items.size()) {
                for (int i = 0; i < vt.items.size(); i++) {
                    if (!vt.items.get(i).equals(module.items.get(i))) {
                        needRefresh = true;
                        break;
                    }
                }
            } else {
                needRefresh = true;
            }
        } else {
            // If either list is null or there is no current module, the view is rebound; null
            // items then hide the view.
            needRefresh = true;
        }
        if (needRefresh) {
            bindItems((List<T>) vt.items, true);
        }
        // Assigned after loading or binding starts, but the posted refresh and any load callback
        // run later and therefore see vt.
        module = vt;
    }

    /**
     * Lifecycle hooks onHide, onShow, onClear and onRefresh are empty here so that subclasses can
     * override only what they need.
     */
    public void onHide() {

    }

    public void onShow() {

    }

    public void onClear() {

    }


    /**
     * Reads the action and optional tracking tags from the clicked view's tags, so one instance
     * can serve many views.
     */
    public class TagClickListener implements OnClickListener {

        @Override
        public void onClick(final View v) {
            // The view is disabled for 500 ms so that repeated taps do not route twice; the
            // delayed runnable turns it back on.
            v.setEnabled(false);
            String action = (String) v.getTag(R.id.action);
            String actionName = (String) v.getTag(R.id.action_name);

            // For these banner and grid actions the view must carry an act_pos tag, because the
            // int cast fails on a missing tag.
            if (AppTracker.actionHomeBanner.equals(actionName) || AppTracker.actionHomeShortcut.equals(actionName)
                    || AppTracker.actionHomeImage.equals(actionName)
                    || AppTracker.actionHomeImage2LeftOneRightOne.equals(actionName)
                    || AppTracker.actionHomeImage2TopOneBottomOne.equals(actionName)
                    || AppTracker.actionHomeImage3LeftOneRightTwoLr.equals(actionName)
                    || AppTracker.actionHomeImage3LeftTwoRightOneLr.equals(actionName)
                    || AppTracker.actionHomeImage3LeftOneRightTwoUd.equals(actionName)
                    || AppTracker.actionHomeImage3LeftTwoRightOneUd.equals(actionName)
                    || AppTracker.actionHomeImage3TopTwoBottomOneUd.equals(actionName)
                    || AppTracker.actionHomeImage3TopOneBottomTwoUd.equals(actionName)
                    || AppTracker.actionHomeImage3TopOneBottomTwoLr.equals(actionName)
                    || AppTracker.actionHomeImage3TopTwoBottomOneLr.equals(actionName)
                    || AppTracker.actionHomeImage4Square.equals(actionName)
                    || AppTracker.actionHomeImage4Ud.equals(actionName)
                    || AppTracker.actionHomeImage4Lr.equals(actionName)
                    || AppTracker.actionHomeMainAd.equals(actionName)
                    || AppTracker.actionClinicBanner.equals(actionName)
                    || AppTracker.actionClinicImage.equals(actionName)
                    || AppTracker.actionClinicImage2LeftOneRightOne.equals(actionName)
                    || AppTracker.actionClinicImage2TopOneBottomOne.equals(actionName)
                    || AppTracker.actionClinicImage3LeftOneRightTwoLr.equals(actionName)
                    || AppTracker.actionClinicImage3LeftTwoRightOneLr.equals(actionName)
                    || AppTracker.actionClinicImage3LeftOneRightTwoUd.equals(actionName)
                    || AppTracker.actionClinicImage3LeftTwoRightOneUd.equals(actionName)
                    || AppTracker.actionClinicImage3TopTwoBottomOneUd.equals(actionName)
                    || AppTracker.actionClinicImage3TopOneBottomTwoUd.equals(actionName)
                    || AppTracker.actionClinicImage3TopOneBottomTwoLr.equals(actionName)
                    || AppTracker.actionClinicImage3TopTwoBottomOneLr.equals(actionName)
                    || AppTracker.actionClinicImage4Square.equals(actionName)
                    || AppTracker.actionClinicImage4VerticalRows.equals(actionName)
                    || AppTracker.actionClinicImage4HorizontalRows.equals(actionName)
            ) {
                int pos = (int) v.getTag(R.id.act_pos);
                JSONObject js = new JSONObject();
                try {
                    if (AppTracker.actionHomeShortcut.equals(actionName)) {
                        js.put("title", v.getTag(R.id.act_title));
                    }
                    js.put("action", action);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Positions are zero-based in the tag and one-based in the event name, e.g.
                // act_pos 0 sends actionName + "1".
                pos = pos + 1;
                AppTracker.trackWithProps(actionName + pos, js);
            }

            // These two actions are tracked without a position suffix.
            if (AppTracker.actionHomeSeckill.equals(actionName) || AppTracker.actionHomeCollectionProductTitleImage.equals(actionName)) {
                JSONObject js = new JSONObject();
                try {
                    js.put("action", action);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppTracker.trackWithProps(actionName, js);
            }

            // Routing runs after tracking, whether or not a tracking event was sent.
            dispatchAction(action);
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (v != null) {
                        v.setEnabled(true);
                    }
                }
            }, 500L);
        }
    }

    public void onRefresh() {

    }

}
