/*
 * Renders one CMS-described page module as a vertical LinearLayout. bindModule stores the module's
 * content and styles and applies padding, background, height and margins. When there is no title
 * it makes the whole view clickable. It then either fetches seckill items over HTTP or hands the
 * module's list to the subclass's bindItems. The view starts hidden and becomes visible only when
 * updateList or updateModule finds something to show. Clicks go through ModuleClickListener, which
 * reads link data from view tags, sends tracking events and routes the link unless a predicate in
 * intercepts matches it.
 */
package com.valrifen.view.cms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.SeckillGroupBean;
import com.valrifen.bean.cms.ModuleBeanCms;
import com.valrifen.bean.cms.ModuleContent;
import com.valrifen.bean.cms.ModuleStyles;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.view.UriPredicate;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AppTracker;

import app.constant.ApiUrls;

import image.ImageLoader;

import app.util.ErrorReporter;

public abstract class BaseDynamicLayoutCms<T> extends LinearLayout {

    public ModuleBeanCms<T> module;
    public ModuleContent content;
    public ModuleStyles styles;
    public TextView titleView;
    /**
     * A single listener instance serves every clickable view of this module and reads all its data
     * from tags on the clicked view.
     */
    protected BaseDynamicLayoutCms<T>.ModuleClickListener clickListener = new ModuleClickListener();
    /**
     * These are static, so changing either default changes the fallback background of every module
     * view at once. applyBackground uses them only when they are positive.
     */
    public static int defaultBg = com.pingan.pabrlib.R.color.white;
    public static int defaultTitleBg = com.pingan.pabrlib.R.color.transparent;
    public int defHeight;
    /**
     * Set after the first retry of a failed seckill load and not cleared in this class, so each
     * view retries at most once.
     */
    private boolean seckillRetried = false;
    public int defTitleHeight = 30;

    /**
     * Prefix for relative image paths, used by resolveUrl and setBackgroundFromString.
     */
    private String imageBaseUrl = ApiUrls.cdnUrl;
    /**
     * Prefix for seckill API paths. bindModule skips loading when the configured api equals this
     * value.
     */
    private String apiBaseUrl = ApiUrls.apiBaseUrl;
    private int itemIndex = 0;
    /**
     * Links matching any predicate here are not routed by onLinkClick. An empty list lets every
     * link through.
     */
    private List<UriPredicate> intercepts = new ArrayList<>();


    public BaseDynamicLayoutCms(Context context) {
        this(context, null);
    }

    public BaseDynamicLayoutCms(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDynamicLayoutCms(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // Stays hidden until updateList or updateModule decides the module has something to show.
        setVisibility(GONE);//默认不可展示
        // useCustomLayout, getLayoutId and initViews all run from this constructor, before any
        // subclass field initializers, so overrides must not depend on subclass fields.
        boolean hasCustom = useCustomLayout();
        inflateTitle(!hasCustom, getLayoutId());
    }

    private void inflateTitle(boolean inflateTitle, int customTitleLayoutId) {

        if (inflateTitle) {
            // A layout id of 0 or less falls back to the shared title layout. Either layout is
            // inflated straight into this view.
            int layoutId = customTitleLayoutId > 0 ? customTitleLayoutId : R.layout.base_dynamic_title_layout;
            View.inflate(getContext(), layoutId, this);
            // titleView ends up null when the layout has no view with this id, or when that view
            // is not a TextView.
            try {
                titleView = (TextView) findViewById(com.pingan.pabrlib.R.id.tv_title);
            } catch (Exception e) {
                titleView = null;
            }
            initViews();
        }
    }

    public boolean useCustomLayout() {
        return false;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    //绑定数据，更新背景样式
    public final void bindModule(ModuleBeanCms<T> module) {
        // module, content and styles are assigned first because setTitle reads content and
        // getDefHeigth reads module.name. module, its content and its name must be non-null, since
        // all three are dereferenced directly.
        this.module = module;
        this.content = module.content;
        this.styles = module.styles;

        setStyle(32);

        setModuleBackgroundAndPadding(module);
        setTitle(module);
        setHeightAndMargin(module);

        // Seckill modules fetch their items from content.data.api instead of using the list, and
        // no request is made when the api is empty or equals the base URL. Of the other modules,
        // the four named types are bound even with an empty list, while all others need items.
        if (module.name.equals("seckill")) {
            if (content.data != null && !TextUtils.isEmpty(content.data.api) && !content.data.api.equals(apiBaseUrl)) {
                loadSeckill(content.data.api, module.name);
            }
        } else if (module.name.equals("floorSpacing") || module.name.equals("searchBox") || module.name.equals("moreActive") || module.name.equals("wonderActive") || (module.content.list != null && module.content.list.size() > 0)) {
            List<T> items = module.content.list;
            updateModule(module, items, true);
        }
    }

    private void setTitle(ModuleBeanCms<T> module) {
        // The whole view is made clickable with content.action as its target only when there is no
        // title view, or when both title text and title resource are empty. A visible title leaves
        // click handling to the subclass.
        if (titleView == null || (TextUtils.isEmpty(module.titleText) && TextUtils.isEmpty(module.titleRes))) {
            if (titleView != null) {
                titleView.setVisibility(GONE);
                titleView.setOnClickListener(null);
            }
            // The link is stored under the same tag key that ModuleClickListener reads back as the
            // link.
            setTag(2131299389, content.action);
            setOnClickListener(clickListener);
        }
    }

    /**
     * 是否明确说明了整个view的高度，该模块会设置高度和间距
     */
    public abstract boolean isFullHeight();

    /**
     * 根据模块类型返回默认高度
     */
    public int getDefHeigth() {
        // Names not listed keep whatever defHeight already held, which is 0 on a fresh view. For
        // example, "adFour" yields 100, and setHeightAndMargin then converts that to pixels. A
        // module must already be bound.
        switch (module.name) {
            case "adOne":
            case "adTwo":
            case "brand-h":
            case "streamer":
                defHeight = 90;
                break;
            case "adFour":
                defHeight = 100;
                break;
            case "onePlusTwo":
            case "twoPlusTwo":
                defHeight = 185;
                break;
            case "adThree":
                defHeight = 195;
                break;
            case "onePlusThree":
            case "onePlusFour":
                defHeight = 205;
                break;
            case "headline":
            case "moreActive":
            case "wonderActive":
                defHeight = 44;
                break;
        }
        return defHeight;
    }

    public int getDefTitleHeigth() {

        return defTitleHeight;
    }

    public int getDefBg() {
        return defaultBg;
    }

    public int getDefTitleBg() {
        return defaultTitleBg;
    }

    public abstract void setStyle(int backgroundColor);

    /**
     * 根据 inLink outLink 跳转，被拦截器匹配的链接不跳转
     */
    public void onLinkClick(String index, String linkType) {
        // Empty links are ignored. Otherwise the link is parsed once and routed only if no
        // non-null predicate matches it.
        if (TextUtils.isEmpty(index))
            return;
        if (intercepts != null && !intercepts.isEmpty()) {
            Uri uri = Uri.parse(index);
            boolean matches = false;
            for (UriPredicate predicate : intercepts) {
                if (predicate != null && predicate.matches(uri)) {
                    matches = true;
                    break;
                }
            }
            if (!matches) {
                routeAction(index, linkType);
            }
        } else {
            routeAction(index, linkType);
        }
    }

    private void routeAction(String index, String linkType) {
        // An empty link type and "inLink" both open through the app router, and "outLink" opens
        // externally. Any other type does nothing.
        if (TextUtils.isEmpty(linkType)) {
            RoutersUtils.open(index);
        } else if ("inLink".equals(linkType)) {
            RoutersUtils.open(index);
        } else if ("outLink".equals(linkType)) {
            RoutersUtils.openExternal(getContext(), index);
        }
    }

    //转换16进制颜色
    protected int parseColor(String color) {
        // Unparseable or null colour strings fall back to white instead of throwing.
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.parseColor("#ffffff");
        }
    }

    public String resolveUrl(String urlRes) {
        if (TextUtils.isEmpty(urlRes)) return "";
        // Both "http" and "Http" prefixes count as absolute, which also covers https. Anything
        // else is appended to imageBaseUrl, so "img/a.png" becomes imageBaseUrl + "img/a.png".
        return urlRes.startsWith("http") || urlRes.startsWith("Http") ? urlRes : imageBaseUrl + urlRes;
    }


    public void loadSeckill(final String api, final String name) {
        BaseResponse<SeckillGroupBean> response = new BaseResponse<SeckillGroupBean>() {
            @Override
            public void onSuccess(String msg, BaseBean<SeckillGroupBean> bean, SeckillGroupBean data) {
                // Only a successful response with non-null details replaces the module's items.
                // Anything else leaves the view as it was.
                if (bean != null && bean.isSuccess() && data != null && data.details != null) {
                    // This cast is unchecked, so data.details must actually hold T items.
                    module.content.list = (List<T>) data.details;
                    // The listener is told, with moduleIndex, before the view rebinds.
                    if (updateListener != null) {
                        updateListener.onModuleUpdated(module, moduleIndex);
                    }
                    updateList(module.content.list, true);
                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                // Only error code 5 triggers a retry, and only once per view, because
                // seckillRetried is set right after the repeat request is issued.
                if (error != null && error.errorCode == 5 && !seckillRetried) {
                    loadSeckill(api, name);
                    seckillRetried = true;
                }
            }
        };
        // The api value is a path appended to apiBaseUrl.
        HttpClient.getInstance().request(apiBaseUrl + api, response);
    }

    public void updateList(List<T> contentList, boolean checkChanged) {
        // Uses the same visibility rule as bindModule: the four named types show even with no
        // items, while others need a non-empty list. itemIndex is reset before each rebind, and
        // bindItems receives a null module on this path.
        if (module.name.equals("floorSpacing") || module.name.equals("searchBox") || module.name.equals("moreActive") || module.name.equals("wonderActive") || (contentList != null && contentList.size() > 0)) {
            setVisibility(View.VISIBLE);
            itemIndex = 0;
            bindItems(null, contentList, checkChanged);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void updateModule(ModuleBeanCms module, List<T> contentList, boolean checkChanged) {

        // Follows the same rule as updateList, but passes the module through to bindItems.
        if (module.name.equals("floorSpacing") || module.name.equals("searchBox") || module.name.equals("moreActive") || module.name.equals("wonderActive") || (contentList != null && contentList.size() > 0)) {
            setVisibility(View.VISIBLE);
            itemIndex = 0;
            bindItems(module, contentList, checkChanged);
        } else {
            setVisibility(View.GONE);
        }
    }

    public abstract void bindItems(ModuleBeanCms module, List<T> contentList, boolean checkChanged);

    protected void setBackgroundFromString(final View backView, String url) {
        if (backView == null) {
            return;
        }
        // An empty value applies the default background. A value starting with "#" is treated as a
        // colour, and anything else as an image path.
        if (TextUtils.isEmpty(url)) {
            applyBackground(backView, null);
        } else if (url.startsWith("#")) {
            int color = parseColor(url);
            // A parsed colour of 0, which is fully transparent, is treated as no colour and gets
            // the default background.
            if (color != 0) {
                backView.setBackground(new ColorDrawable(color));
            } else {
                applyBackground(backView, null);
            }
        } else {
            try {
                // Only "http" counts as absolute here, unlike resolveUrl, which also accepts
                // "Http". The image loads asynchronously and is applied in the callback, so the
                // view keeps its previous background until then.
                String newUrl = url.startsWith("http") ? url : imageBaseUrl + url;
                ImageLoader.with(getContext()).load(newUrl)
                        .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable bd = new BitmapDrawable(resource);
                        bd.setBounds(backView.getLeft(), backView.getTop(), backView.getRight(), backView.getBottom());
                        backView.setBackground(bd);
                    }
                });
            } catch (Throwable e) {
                ErrorReporter.report(new Throwable("背景图设置失败"));
            }
        }

    }

    private void applyBackground(View backView, Bitmap resource) {
        if (resource == null) {
            // TextViews get the title default and other views get the module default. A
            // non-positive resource id clears the background instead.
            if (backView instanceof TextView) {
                if (getDefTitleBg() > 0) {
                    backView.setBackgroundResource(getDefTitleBg());
                } else {
                    backView.setBackgroundDrawable(null);
                }
            } else {
                if (getDefBg() > 0) {
                    backView.setBackgroundResource(getDefBg());
                } else {
                    backView.setBackgroundDrawable(null);
                }

            }
        } else {
            BitmapDrawable bd = new BitmapDrawable(resource);
            backView.setBackgroundDrawable(bd);
        }
    }

    public void setHeightAndMargin(ModuleBeanCms<T> module) {
        // Search boxes keep whatever layout params they already have.
        if ("searchBox".equals(module.name)) {
            return;
        }
        // Full-height modules take their height from styles.height when it is positive, otherwise
        // from getDefHeigth. Both values are dp and are converted here.
        if (isFullHeight()) {
            if (module.styles != null) {
                int height = module.styles.height > 0 ? module.styles.height : getDefHeigth();
                LayoutParams params = (LayoutParams) getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(height));
                }
                params.height = dpToPx(height);

                // Margins arrive as top, right, bottom, left. For example, [10, 0, 5, 0] gives
                // left 0, top 10dp, right 0 and bottom 5dp. Fewer than four entries reset all
                // margins to zero.
                if (module.styles.margin == null || module.styles.margin.size() < 4) {
                    params.setMargins(0, 0, 0, 0);
                } else {
                    params.setMargins(dpToPx(module.styles.margin.get(3)), //left
                            dpToPx(module.styles.margin.get(0)), //top
                            dpToPx(module.styles.margin.get(1)), //right
                            dpToPx(module.styles.margin.get(2))//bottom
                    );
                }
                this.setLayoutParams(params);
            } else {
                // Without styles, only the height is set and existing margins are kept.
                LayoutParams params = (LayoutParams) getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(getDefHeigth()));
                }
                params.height = dpToPx(getDefHeigth());
                this.setLayoutParams(params);
            }
        } else {
            LayoutParams params = (LayoutParams) getLayoutParams();
            // Missing params are created with wrap-content height. Without styles, existing
            // margins are left untouched.
            if (params == null) {
                params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (module.styles != null) {
                if (module.styles.margin != null && module.styles.margin.size() >= 4) {
                    params.setMargins(dpToPx(module.styles.margin.get(3)), //left
                            dpToPx(module.styles.margin.get(0)), //top
                            dpToPx(module.styles.margin.get(1)), //right
                            dpToPx(module.styles.margin.get(2))//bottom
                    );
                } else {
                    params.setMargins(0, 0, 0, 0);
                }
            }
            this.setLayoutParams(params);
        }
    }

    public void setModuleBackgroundAndPadding(ModuleBeanCms<T> module) {
        String bg = null;
        if (!TextUtils.isEmpty(module.content.bgRes)) {
            bg = module.content.bgRes;
        }
        // Padding uses the same top, right, bottom, left order as margins and is reordered here
        // into left, top, right, bottom. Fewer than four values mean no padding. A null bg, from
        // an empty bgRes, leads to the default background.
        if (module.styles != null && module.styles.padding != null && module.styles.padding.size() >= 4) {
            setPaddingAndBackground(bg, module.styles.padding.get(3), module.styles.padding.get(0), module.styles.padding.get(1), module.styles.padding.get(2));
        } else {
            setPaddingAndBackground(bg, 0, 0, 0, 0);
        }

    }

    /**
     * @param url 背景图的url
     * @param l   左
     * @param t   上
     * @param r   右
     * @param b   下
     */
    public void setPaddingAndBackground(String url, int l, int t, int r, int b) {
        setPadding(dpToPx(l), dpToPx(t), dpToPx(r), dpToPx(b));
        setNetBackground(url);
    }

    public void setNetBackground(String url) {
        setBackgroundFromString(this, url);
    }

    public int dpToPx(int dp) {
        // Zero short-circuits to 0 without calling the converter.
        if (dp == 0) return 0;
        return ConvertUtils.dp2px(dp);
    }

    //该区域单个模块的点击事件监听
    public class ModuleClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {


            // The view is disabled for 500 ms to absorb repeated taps, then re-enabled by the
            // posted runnable.
            v.setEnabled(false);
            String link = (String) v.getTag(2131299389);
            String actionType = (String) v.getTag(2131299393);
            String linkType = (String) v.getTag(2131299390);
            if (AppTracker.actionHomeBanner.equals(actionType)
                    || AppTracker.actionHomeShortcut.equals(actionType)
                    || AppTracker.actionHomeImage.equals(actionType)
                    || AppTracker.actionHomeImage2LeftOneRightOne.equals(actionType)
                    || AppTracker.actionHomeImage3LeftOneRightTwoUd.equals(actionType)
                    || AppTracker.actionHomeImage3Lr.equals(actionType)
                    || AppTracker.actionHomeImage4Lr.equals(actionType)
                    || AppTracker.actionHomeImage4LeftOneRightThree.equals(actionType)
                    || AppTracker.actionHomeImage5LeftOneRightFour.equals(actionType)
                    || AppTracker.actionHomeImage4Square.equals(actionType)
                    || AppTracker.actionHomeMainAd.equals(actionType)) {
                // These banner and image action types require an integer index tag, because
                // unboxing a missing tag throws. The event name gets the one-based position
                // appended, so index 0 sends actionType + "1".
                int index = (int) v.getTag(2131299383);
                JSONObject jsonObject = new JSONObject();
                try {
                    // Only shortcut clicks add the title tag to the event properties.
                    if (AppTracker.actionHomeShortcut.equals(actionType)) {
                        jsonObject.put("title", v.getTag(2131299404));
                    }
                    jsonObject.put("action", link);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppTracker.trackWithProps(actionType + (index + 1), jsonObject);
            }
            // These action types are tracked under their plain name, with only the link attached.
            if (AppTracker.actionHomeSeckill.equals(actionType) || AppTracker.actionHomeCollectionProductTitleImage.equals(actionType) || AppTracker.actionHomeImageTitle.equals(actionType) || AppTracker.actionHomeTextTitle.equals(actionType)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", link);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppTracker.trackWithProps(actionType, jsonObject);
            }
            // Routing happens after tracking and is still subject to the interceptors.
            onLinkClick(link, linkType);
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (v != null) {
                        v.setEnabled(true);
                    }
                }
            }, 500);

        }
    }

    public void refreshModule(ModuleBeanCms module) {
        // Layout and background are applied from the new module before the stored fields are
        // replaced. checkContentChanged compares the stored content with the incoming one, so the
        // field updates must stay last. The seckill test reads the stored content field, which at
        // this point still holds the previous module's data.
        setHeightAndMargin(module);
        setModuleBackgroundAndPadding(module);
        if (module.name.equals("seckill") && content.data != null && !TextUtils.isEmpty(content.data.api) && !content.data.api.equals(apiBaseUrl)) {
            loadSeckill(content.data.api, module.name);
        } else {
            List contentList = module.content.list;
            updateModule(module, contentList, checkContentChanged(module, contentList));
        }
        //更新数据
        this.module = module;
        this.content = module.content;
        this.styles = module.styles;


    }

    public boolean checkContentChanged(ModuleBeanCms<T> module, List<T> contentList) {
        // Every path ends in true, so callers always receive a change. The pairwise loop over
        // stored and incoming items runs only when both lists exist and have equal size.
        if (this.content != null && module.content != null && this.content.list != null && module.content.list != null) {
            int size = this.content.list.size();
            if (this.content.list.size() == module.content.list.size()) {
                for (int i = 0; i < size; i++) {
                    if (!this.module.content.list.get(i).equals(module.content.list.get(i))) {
                        return true;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Read by the success callback in loadSeckill, which passes moduleIndex along with the updated
     * module.
     */
    private OnModuleUpdateListener updateListener;
    private int moduleIndex;

    public interface OnModuleUpdateListener {
        void onModuleUpdated(ModuleBeanCms module, int index);
    }

    /**
     * Returns the live list, so edits through it change what onLinkClick filters.
     */
    public List<UriPredicate> getIntercepts() {
        return intercepts;
    }

    public void setIntercepts(List<UriPredicate> intercepts) {
        this.intercepts = intercepts;
    }
}
