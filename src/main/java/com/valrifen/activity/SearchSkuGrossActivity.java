/*
 * Runs a product search screen whose results list the products a search request returns under
 * grossProducts, followed by recommended rows. Before a search it shows history and hot keyword
 * tags loaded from the server, and typing fills a suggestion popup. Every entry point ends in
 * search(): a route or intent, the search button or IME action, a tag, a suggestion, or a sort or
 * filter tab. search() builds its request from state held in the activity's fields (keyword,
 * categoryId, sort fields, filter flags, price bounds, manufacturers) and replaces the list
 * through renderFirstPage. loadMore then requests the next pages with pageOffset and appendPage. A
 * floating cart slides partly off screen while the user drags and slides back a second after the
 * finger lifts. setupViews must build the adapter, suggestion pop and filter pops before
 * handleIntent can trigger the first search.
 */
package com.valrifen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.android.material.appbar.AppBarLayout;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.adapter.SearchSkuGrossGoodsListAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.HotSearchListBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.RowsListBean;
import com.valrifen.bean.SearchFilterBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.YBMAppLike;
import event.EventMessage;
import com.valrifen.common.util.ToastUtils;
import app.constant.ApiUrls;
import com.valrifen.constant.BroadcastActions;
import com.valrifen.home.BrandFragment;
import app.net.HttpClient;
import com.valrifen.utils.PriceUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.TrackUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.CategoryPop;
import com.valrifen.view.Manufacturers2Pop;
import com.valrifen.view.MyFastScrollView;
import com.valrifen.view.MyScrollView;
import com.valrifen.view.PopListener;
import com.valrifen.view.PopWindowBase;
import com.valrifen.view.SearchFilterPop;
import com.valrifen.view.SuggestPopWindow;
import com.valrifen.view.TagGroup;
import com.valrifen.view.taggroupview.TagContainerLayout;
import com.valrifen.view.taggroupview.TagContainerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索页面
 */
@Deprecated
@Router({"searchskugross",
        "searchskugross/:keyword",
        "searchskugross/:show",
        "searchskugross/:voice",
        "searchskugross/:id/:name"})
public class SearchSkuGrossActivity extends BaseGrossActivity {


    @Bind(R.id.title_left)
    ImageView titleLeft;
    @Bind(R.id.title_et)
    EditText titleEt;
    @Bind(R.id.rel_search)
    RelativeLayout relSearch;
    @Bind(R.id.title_right_btn)
    TextView titleRightBtn;
    @Bind(R.id.search_product_list_view)
    CommonRecyclerView searchProductListView;
    @Bind(R.id.tag_history)
    TagGroup tagHistory;
    @Bind(R.id.tag_recommend)
    TagGroup tagRecommend;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;
    @Bind(R.id.ll_history)
    LinearLayout llHistory;
    @Bind(R.id.tv_history)
    TextView tv_history;
    // Backing list shared with goodsAdapter. renderFirstPage clears and refills it, and appendPage
    // extends it, so the adapter keeps reading the same instance across pages.
    private List<RowsBean> goodsList = new ArrayList<>();
    // Selected manufacturer names. applyManufacturer replaces the contents and joins them into
    // manufacturerStr. A non-empty list marks the manufacturer and shop tabs active.
    private List<String> manufacturerNames = new ArrayList<>();
    @Bind(R.id.msv_tag)
    MyScrollView msvTag;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    private SearchSkuGrossGoodsListAdapter goodsAdapter;
    private String emptyText;
    // Last non-blank text typed into the box that started a suggestion lookup. It is reported with
    // the search result only when searchSource is 4.
    private String lenovoWord = "";
    // While true, one text change that starts no suggestion lookup is passed over without
    // switching panels, and the flag then clears itself.
    private boolean skipTextWatch;
    // True while text changes come from the keyboard. Paths that set the text in code clear it
    // first, so afterTextChanged skips the suggestion lookup and sets it back to true.
    private boolean fromTextInput = true;
    @Bind(R.id.iv_cart)
    ImageView ivCart;
    @Bind(R.id.tv_num)
    TextView tvNum;

    // Deletes one history keyword on the server. Only on a successful reply does it remove the
    // keyword from historyKeywords and the tag at position from the container. The early return
    // skips the request when the tag container is not bound.
    public void deleteHistory(final int position, final String text) {
        if (tagcontainerLayout1 == null) {
            return;
        }
        HttpClient.getInstance().post(ApiUrls.DELETE_SEARCH_HISTORY, buildBaseParams(text), new
                BaseResponse<RowsListBean>() {

                    @Override
                    public void onSuccess(String content, BaseBean<RowsListBean>
                            baseBean, RowsListBean data) {
                        stopRefreshing();
                        if (baseBean != null) {
                            if (baseBean.isSuccess()) {
                                historyKeywords.remove(text);
                                // position comes from the container's own callback. Removing by
                                // text from the list and by index from the container stays in step
                                // because showHotSearch fills both in the same order.
                                tagcontainerLayout1.removeTag(position);
                                // Once the last keyword is gone, the history block, its see-more
                                // row and its divider are all hidden.
                                llHistory.setVisibility(historyKeywords.size() == 0 ? View.GONE : View.VISIBLE);
                                if (historyKeywords.size() == 0) {
                                    rlSeeMoreHistory.setVisibility(View.GONE);
                                    view_line.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    @Bind(R.id.rl_cart)
    RelativeLayout rlCart;
    @Bind(R.id.iv_fastScroll_search)
    MyFastScrollView mIvFastScrollSearch;
    @Bind(R.id.rb_all_category)
    TextView mRbAllCategory;
    @Bind(R.id.tv_shop)
    TextView mTvShop;
    @Bind(R.id.brand_rg01)
    RadioGroup mBrandRg01;
    @Bind(R.id.brand_rg02)
    RadioGroup mBrandRg02;
    @Bind(R.id.tv_manufacturer)
    TextView mTvManufacturer;
    @Bind(R.id.rb_available)
    TextView mRbAvailable;
    @Bind(R.id.rb_promotion)
    TextView mRbPromotion;
    @Bind(R.id.brand_browse)
    TextView mBrandBrowse;
    @Bind(R.id.ll_filter)
    LinearLayout llFilter;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.rl_root)
    RelativeLayout rl_root;
    @Bind(R.id.tagcontainerLayout1)
    TagContainerLayout tagcontainerLayout1;
    @Bind(R.id.view_line)
    View view_line;
    @Bind(R.id.tv_default)
    TextView mTvDefault;
    @Bind(R.id.rb_sales)
    TextView mRbSales;
    @Bind(R.id.rb_new)
    TextView mRbNew;
    @Bind(R.id.rb_self_support)
    TextView mRbSelfSupport;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.rb_brand_rg01_new)
    TextView rbBrandRg01New;
    // Created by updateHintView the first time the keyboard leaves a positive bottom margin, then
    // only shown or hidden.
    View cartHintView;

    protected SearchFilterPop filterPop;
    private Manufacturers2Pop manufacturerPop;
    private CategoryPop categoryPop;
    private BrandFragment.BrandHeaderView brandHeader;

    // With the new theme the category tab gets a grey outlined background and the shop tab themed
    // text colours. The first brand group's background is themed in either case.
    private void applyTheme() {
        if (YBMAppLike.isNewTheme) {
            mRbAllCategory.setBackgroundResource(R.drawable.shape_line_hui_4_bg_hui);
            mRbAllCategory.setBackgroundResource(R.drawable.shape_line_hui_4_bg_hui);
            mTvShop.setTextColor(getResources().getColorStateList(R.color.cl_text_tab));
        }
        YBMAppLike.setThemeBackground(R.drawable.category_filter_bg_second, mBrandRg01);
    }

    // bottomMargin is the height covered by the keyboard above the navigation bar, computed by
    // setupViews' layout listener. A positive value shows a hint bar pinned just above the
    // keyboard, and zero or less hides it. Example: root height 2000, visible bottom 1200 and
    // navigation bar 100 give 700, so the bar sits 700 px above the bottom. The margin is applied
    // when the bar is first created; later calls only toggle its visibility.
    private void updateHintView(int bottomMargin) {
        if (rl_root == null) {
            return;
        }
        if (bottomMargin > 0) {
            if (cartHintView == null) {
                cartHintView = View.inflate(SearchSkuGrossActivity.this, R.layout.view_cart_hint, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.bottomMargin = bottomMargin;
                rl_root.addView(cartHintView, params);
                // Tapping the hint hides the keyboard, opens the voice search page and closes this
                // screen.
                cartHintView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSoftInput(titleEt);
                        RoutersUtils.openPage("ybmpage://searchvoiceactivity");
                        finish();
                    }
                });
            }
            cartHintView.setVisibility(View.VISIBLE);
        } else {
            if (cartHintView != null) {
                cartHintView.setVisibility(View.GONE);
            }
        }
    }


    // Hidden with INVISIBLE rather than GONE, so the cart still takes part in layout and
    // measureCart can read its width.
    private void setCartVisible(boolean visible) {
        if (rlCart == null) {
            return;
        }
        if (visible) {
            rlCart.setVisibility(View.VISIBLE);
        } else {
            rlCart.setVisibility(View.INVISIBLE);
        }
    }

    private SuggestPopWindow suggestPop;
    private Timer hideTimer;
    // Two thirds of the cart's width, set once after the first layout. It is how far the cart
    // slides off to the right.
    private int cartSlideDistance;
    // Time of the last finger lift that scheduled a slide-in. A touch down within 1000 ms of it
    // cancels hideTimer, which that lift created.
    private long lastTouchTime;
    private float touchStartY;
    // Sets cartVisible first so dispatchTouchEvent sees the new state. It then moves the cart from
    // distance px to the right back to its place while fading from half to full opacity over 300
    // ms. fillAfter keeps the final frame.
    private void slideCartIn(int distance) {
        cartVisible = true;
        TranslateAnimation ta = new TranslateAnimation(distance, 0, 0, 0);
        ta.setDuration(300);
        AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
        aa.setDuration(300);
        AnimationSet aset = new AnimationSet(true);
        aset.setFillAfter(true);
        aset.addAnimation(ta);
        aset.addAnimation(aa);
        if (rlCart != null) {
            rlCart.startAnimation(aset);
        }
    }
    // Mirror of slideCartIn: it moves the cart distance px right and fades it to half opacity.
    // fillAfter holds it there until the next animation, though the view's layout position is
    // unchanged.
    private void slideCartOut(int distance) {
        cartVisible = false;
        TranslateAnimation ta = new TranslateAnimation(0, distance, 0, 0);
        ta.setDuration(300);
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.5f);
        aa.setDuration(300);
        AnimationSet aset = new AnimationSet(true);
        aset.setFillAfter(true);
        aset.addAnimation(ta);
        aset.addAnimation(aa);
        if (rlCart != null) {
            rlCart.startAnimation(aset);
        }
    }

    // Bounds must be set by hand because setCompoundDrawables draws with the drawable's own
    // bounds, unlike the intrinsic-bounds variant.
    private void setDrawableRight(TextView textView, int drawableResId) {
        Drawable drawable = getResources().getDrawable(drawableResId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    // Searches a keyword returned by the more-history screen. fromTextInput is cleared so setText
    // does not start a suggestion lookup. searchPosition is the keyword's 1-based index in
    // hotKeywords, or 0 when it is absent (indexOf gives -1).
    private void applyHistoryKeyword(String text) {
        fromTextInput = false;
        searchSource = 8;
        searchPosition = hotKeywords.indexOf(text) + 1;
        keyword = text;
        titleEt.setText(text);
        titleEt.setSelection(titleEt.getText().length());
        search();
    }

    // Any error from the list view is printed and swallowed, so the network callbacks that call
    // this keep going.
    private void stopRefreshing() {
        try {
            if (searchProductListView != null) {
                searchProductListView.setRefreshing(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Built once. A selection replaces the manufacturer list and searches. Dismissal re-syncs the
    // tab states through refreshFilterState.
    private void initManufacturerPop() {
        if (manufacturerPop == null) {
            manufacturerPop = new Manufacturers2Pop();
            manufacturerPop.setListener(new PopListener.PopCallback() {
                @Override
                public void onSelect(SearchFilterBean dataBean) {
                    applyManufacturer(dataBean);

                    search();
                }

                @Override
                public void onDismiss(String type) {
                    refreshFilterState();
                }
            });
        }
    }


    // Built once. onSelect only records the category, with null clearing it. The search runs in
    // onDismiss, so closing the pop searches even when nothing new was picked.
    private void initCategoryPop() {
        if (categoryPop == null) {
            categoryPop = new CategoryPop();
            categoryPop.setListener(new PopListener.PopCallback() {
                @Override
                public void onSelect(SearchFilterBean dataBean) {
                    if (dataBean != null) {
                        categoryId = dataBean.id;
                        categoryName = dataBean.realName;
                    } else {
                        categoryId = "";
                        categoryName = "";
                    }
                }

                @Override
                public void onDismiss(String type) {
                    // The label falls back to the default text when no category is set, and only
                    // then is the tab deactivated. A chosen category leaves it activated from the
                    // click.
                    mRbAllCategory.setText(TextUtils.isEmpty(categoryName) ? "分类" : categoryName);
                    if ("分类".equals(mRbAllCategory.getText())) {
                        mRbAllCategory.setActivated(false);
                    }
                    setDrawableRight(mRbAllCategory, R.drawable.red_arrow_down);
                    search();
                }
            });
        }
    }

    private void dismissSuggest() {
        if (suggestPop != null) {
            suggestPop.dismiss();
        }
    }

    // Filter flags mirrored in the tabs and in filterPop. buildSearchParams sends hasStock and
    // isPromotion as "1". The four class flags feed drugClassStr, and hasManufacturer only drives
    // the manufacturer tab state.
    private boolean hasStock = false;
    private boolean isPromotion = false;
    private boolean classA = false;
    private boolean classB = false;
    private boolean classRx = false;
    private boolean classElse = false;
    private boolean hasManufacturer = false;

    // Clears every filter when the search key changes: pop selections, manufacturers, drug
    // classes, stock, promotion and the price bounds. It also resets the related tabs. Category
    // and sort fields are left as they are. Before filterPop exists it does nothing.
    private void resetFilters() {
        if (filterPop == null) {
            return;
        }
        filterPop.resetSelection(true);
        if (manufacturerPop != null) {
            manufacturerPop.resetSelection(true);
        }
        if (manufacturerNames == null) {
            manufacturerNames = new ArrayList<>();
        }
        manufacturerNames.clear();
        manufacturerStr = "";
        classA = false;
        classB = false;
        classRx = false;
        classElse = false;
        hasStock = false;
        isPromotion = false;
        hasManufacturer = false;
        drugClassStr = "";
        minPrice = "";
        maxPrice = "";
        mTvShop.setActivated(false);
        mTvManufacturer.setActivated(hasManufacturer);
        mRbAvailable.setActivated(hasStock);
        mRbPromotion.setActivated(isPromotion);
        setDrawableRight(mTvManufacturer, R.drawable.red_arrow_down);
    }

    // Copies the four class flags, then encodes the set ones as comma-separated codes 1 to 4 in
    // fixed order. Example: A and Rx build "1,3," and the trailing comma is removed to give "1,3".
    // With none set the result is empty, so buildSearchParams omits the parameter.
    private String collectClassFilter(SearchFilterBean dataBean) {
        classA = dataBean.isClassA;
        classB = dataBean.isClassB;
        classRx = dataBean.isClassRx;
        classElse = dataBean.isClassElse;
        StringBuilder classBuilder = new StringBuilder();
        if (classA) {
            classBuilder.append("1");
            classBuilder.append(",");
        }
        if (classB) {
            classBuilder.append("2");
            classBuilder.append(",");
        }
        if (classRx) {
            classBuilder.append("3");
            classBuilder.append(",");
        }
        if (classElse) {
            classBuilder.append("4");
            classBuilder.append(",");
        }
        if (classBuilder.length() > 0) {
            classBuilder.deleteCharAt(classBuilder.length() - 1);
        }
        return classBuilder.toString();

    }


    // True when the latest page carried no recommended rows. appendPage then adds the end tip, and
    // when rows do arrive later it inserts the recommendation title and gives the first row type
    // 44.
    boolean noRecommend = false;
    // 条目类型: 41 提示文字, 42 推荐标题, 43 商品, 44 第一个推荐商品
    private void renderFirstPage(RowsListBean rowsListBean) {
        if (rowsListBean == null) {
            return;
        }
        List<RowsBean> grossProducts = null;
        List<RowsBean> rows = null;
        if (rowsListBean.grossProducts != null || rowsListBean.rows != null) {
            if (goodsList != null) {
                goodsList.clear();
            } else {
                goodsList = new ArrayList<>();
            }
            grossProducts = rowsListBean.grossProducts;
            rows = rowsListBean.rows;
        } else {
            return;
        }
        if (grossProducts != null && grossProducts.size() > 0) {
            // pageOffset counts pages, not items: 1 means the next loadMore asks for the second
            // page.
            pageOffset = 1;
            for (RowsBean item : grossProducts) {
                item.setItemType(43);
            }

            // The list was just cleared, so inserting at index 0 is the same as appending.
            goodsList.addAll(0, grossProducts);
            if (grossProducts.size() < pageSize) {
                RowsBean tip = new RowsBean("没有了，换个词搜搜");
                tip.setItemType(41);
                goodsList.add(tip);
            }
        } else if (rows != null && rows.size() > 0) {
            // No gross products but recommendations exist: a tip saying nothing matched comes
            // before them.
            RowsBean tip = new RowsBean("没有找到相关高毛药品，换个搜索添加试试");
            tip.setItemType(41);
            goodsList.add(tip);
        }
        if (rows != null && rows.size() > 0) {
            pageOffset = 1;
            noRecommend = false;
            RowsBean tip = new RowsBean("为你推荐药品");
            tip.setItemType(42);
            goodsList.add(tip);
            for (int i = 0; i < rows.size(); i++) {
                RowsBean item = rows.get(i);
                item.setItemType(i == 0 ? 44 : 43);
            }
            goodsList.addAll(rows);
        } else {
            noRecommend = true;
        }
        if (rowsListBean.grossProducts != null || rowsListBean.rows != null) {
            llTag.setVisibility(View.GONE);
            msvTag.setVisibility(View.GONE);
            llFilter.setVisibility(View.VISIBLE);
            searchProductListView.setVisibility(View.VISIBLE);
            searchProductListView.setVisibility(View.VISIBLE);
        }
        // Only real products count toward total; tips and the title are excluded, so a full page
        // of products still measures exactly pageSize.
        int total = grossProducts != null && grossProducts.size() > 0 ? grossProducts.size() : 0;
        total += rows != null && rows.size() > 0 ? rows.size() : 0;
        if (total < pageSize) {
            goodsAdapter.setNewData(goodsList);
            goodsAdapter.setEnableLoadMore(false);
        } else {
            goodsAdapter.setNewData(goodsList);
        }
        dismissSuggest();
    }

    // Adds a further page after loadMore. pageOffset advances and load more stays on only when the
    // page holds at least pageSize products. Example with pageSize 10: 10 gross and no rows
    // advance the offset. 4 gross append the end tip and turn load more off.
    private void appendPage(RowsListBean rowsListBean) {
        if (rowsListBean == null) {
            return;
        }
        List<RowsBean> grossProducts = null;
        List<RowsBean> rows = null;
        if (rowsListBean.grossProducts != null || rowsListBean.rows != null) {
            grossProducts = rowsListBean.grossProducts;
            rows = rowsListBean.rows;
        } else {
            return;
        }
        if (grossProducts != null && grossProducts.size() > 0) {

            for (RowsBean item : grossProducts) {
                item.setItemType(43);
            }

            goodsList.addAll(grossProducts);
            if (grossProducts.size() < pageSize) {
                RowsBean tip = new RowsBean("没有了，换个词搜搜");
                tip.setItemType(41);
                goodsList.add(tip);
            }
        } else if (noRecommend) {
            RowsBean tip = new RowsBean("没有了，换个词搜搜");
            tip.setItemType(41);
            goodsList.add(tip);
        }
        if (rows != null && rows.size() > 0) {
            // The title and the type-44 first row are added only the first time recommendations
            // appear. Clearing noRecommend afterwards makes later pages append plain rows.
            if (noRecommend) {
                RowsBean tip = new RowsBean("为你推荐药品");
                tip.setItemType(42);
                goodsList.add(tip);
            }
            for (int i = 0; i < rows.size(); i++) {
                RowsBean item = rows.get(i);
                item.setItemType((noRecommend && i == 0) ? 44 : 43);
            }
            goodsList.addAll(rows);
            noRecommend = false;
        }
        int total = grossProducts != null && grossProducts.size() > 0 ? grossProducts.size() : 0;
        total += rows != null && rows.size() > 0 ? rows.size() : 0;
        if (total >= pageSize) {
            pageOffset++;
        }
        goodsAdapter.setEnableLoadMore(total >= pageSize);
    }


    // Page index sent as offset when loading more. A new search always sends 0 and renderFirstPage
    // sets this to 1.
    private int pageOffset = 0;
    // Used for the limit parameter, handed to the adapter and compared with product counts to
    // decide whether more pages exist.
    private int pageSize = 10;
    // categoryId + keyword of the previous search. A different non-empty key makes search() reset
    // the filters.
    private String lastSearchKey = "";
    // Matched against HotSearchListBean.type in showHotSearch: types 1 and 2 both become hot tags,
    // and type 3 becomes history.
    public int TYPE_HOT_A = 1;
    public int TYPE_HOT_B = 2;
    public int TYPE_HISTORY = 3;
    // Url per hot keyword, filled by showHotSearch for entries that carry a non-empty url.
    private HashMap<String, String> keywordUrls = new HashMap<>();
    // 0 sends isThirdCompany=0 with each search, and -1 sends nothing.
    private int thirdCompanyFilter = -1;
    // Adapter position of the last product opened, so onBusEvent can update that item. -1 until
    // something is opened.
    private int clickedPosition = -1;
    private int searchSource = 1;// 2 最近搜索 3 热门搜索 4 下拉列表 5 Uri 8 历史搜索
    // 1-based position of the clicked keyword or suggestion, reported only for sources 2, 3 and 4.
    private int searchPosition = -1;
    private boolean cartVisible = true;

    private List<String> hotKeywords = new ArrayList<>();
    private List<String> historyKeywords = new ArrayList<>();
    // Taken from the first history entry seen and kept for the activity's lifetime through
    // branchCodeSet. It is sent with history deletions.
    private String branchCode = "";
    private boolean branchCodeSet = false;

    // Message 20 recomputes whether the shop tab is active: it is active when any of
    // manufacturers, stock, promotion, a price bound or a drug class is set. Because it goes
    // through the message queue, the update runs after the current click or dismiss handling
    // returns.
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 20) {
                if (mTvShop == null) {
                    return;
                }
                boolean flag = true;
                if (manufacturerNames.size() > 0) {
                    flag = false;
                } else if (hasStock) {
                    flag = false;
                } else if (isPromotion) {
                    flag = false;
                } else if (!TextUtils.isEmpty(minPrice) ) {
                    flag = false;
                } else if (!TextUtils.isEmpty(maxPrice) ) {
                    flag = false;
                } else if (classA) {
                    flag = false;
                } else if (classB) {
                    flag = false;
                } else if (classRx) {
                    flag = false;
                } else if (classElse) {
                    flag = false;
                }
                mTvShop.setActivated(!flag);
            }
        }
    };


    // One switch handles every clickable view that the binder routes here, keyed by view id.
    @OnClick({R.id.title_left, R.id.title_right_btn, R.id.tv_history, R.id.iv_clear, R.id.rb_all_category, R.id.brand_browse, R.id.tv_shop, R.id.tv_manufacturer, R.id.tv_price, R.id.tv_default, R.id.rb_available, R.id.rb_promotion, R.id.rb_new, R.id.rb_sales, R.id.rb_self_support, R.id.rl_see_more_history, R.id.rb_brand_rg01_new})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                hideLoading();
                finish();
                break;
            case R.id.title_right_btn:
                // When the box is empty and its hint is something other than the default brand
                // hint (for example a keyword showHotSearch put there), the hint is searched. The
                // hint is then reset to the default, so it is used at most once.
                String searchKey = titleEt.getText().toString().trim();
                if (TextUtils.isEmpty(searchKey) &&
                        !TextUtils.isEmpty(titleEt.getHint().toString().trim()) &&
                        !getResources().getString(R.string.tv_search_brand).equals(titleEt.getHint().toString())) {
                    keyword = titleEt.getHint().toString().trim();
                } else {
                    keyword = searchKey;
                }
                titleEt.setHint(R.string.tv_search_brand);
                titleEt.setText(keyword);
                titleEt.setSelection(keyword.length());
                search();
                break;
            case R.id.tv_history:
                clearHistory();
                break;
            case R.id.iv_clear:
                loadHotSearch();
                titleEt.setText("");
                titleRightBtn.setVisibility(View.VISIBLE);
                // Hidden directly and then again through setCartVisible, which leaves it INVISIBLE
                // rather than GONE.
                rlCart.setVisibility(View.GONE);
                setCartVisible(false);
                resetSearchState();
                break;
            case R.id.rb_all_category:
                hideLoading();
                // The arrow flips up while the pop is open, and the pop's onDismiss flips it back
                // and searches.
                mRbAllCategory.setActivated(true);
                setDrawableRight(mRbAllCategory, R.drawable.red_arrow_up);
                initCategoryPop();
                categoryPop.showAsDropDown(mBrandRg01);
                break;
            case R.id.rb_available:
                // Each toggle is mirrored into filterPop so the pop shows the same state the next
                // time it opens.
                boolean available = !mRbAvailable.isActivated();
                mRbAvailable.setActivated(available);
                hasStock = available;
                if (filterPop != null) {
                    filterPop.setAvailable(available);
                }

                uiHandler.sendMessage(uiHandler.obtainMessage(20));
                search();
                break;
            case R.id.rb_promotion:
                boolean promotion = !mRbPromotion.isActivated();
                mRbPromotion.setActivated(promotion);
                isPromotion = promotion;
                if (filterPop != null) {
                    filterPop.setPromotion(promotion);
                }
                uiHandler.sendMessage(uiHandler.obtainMessage(20));

                search();

                break;
            // Restores the defaults: no category, no price sort, all filters cleared,
            // sales/new/self-support toggles off, and sorting by sale_num descending.
            case R.id.tv_default:
                hideLoading();
                mRbAllCategory.setActivated(false);
                categoryId = "";
                categoryName = "";
                mRbAllCategory.setText("分类");
                priceSortState = -1;
                setPriceDrawable(mTvPrice, R.drawable.shop_price_defaultgray);
                mTvPrice.setActivated(false);
                resetFilters();
                mTvPrice.setActivated(false);
                mRbSales.setActivated(false);
                mRbNew.setActivated(false);
                rbBrandRg01New.setActivated(false);
                sortProperty = "smsr.sale_num";
                sortLabel = "";
                sortDirection = "desc";
                mRbSelfSupport.setActivated(false);
                thirdCompanyFilter = -1;
                TrackUtils.TrackEvent.track(TrackUtils.TrackEvent.SORT_DEFAULT);
                search();

                break;
            case R.id.tv_price:
                TrackUtils.TrackEvent.track(TrackUtils.TrackEvent.SORT_PRICE);
                hideLoading();
                // priceSortState cycles from -1 (unsorted) to 1 (high to low), then 2 (low to
                // high), then back to 1. Only the label changes between states; buildSearchParams
                // turns the low-to-high label into asc and all others into desc.
                if (priceSortState == -1) {
                    sortProperty = "fob";
                    sortLabel = "价格从高到低";
                    priceSortState = 1;
                    setPriceDrawable(mTvPrice, R.drawable.shop_price_desc);
                } else if (priceSortState == 1) {
                    sortProperty = "fob";
                    sortLabel = "价格从低到高";
                    priceSortState = 2;
                    setPriceDrawable(mTvPrice, R.drawable.shop_price_asc);
                } else if (priceSortState == 2) {
                    sortProperty = "fob";
                    sortLabel = "价格从高到低";
                    priceSortState = 1;
                    setPriceDrawable(mTvPrice, R.drawable.shop_price_desc);
                }
                mRbNew.setActivated(false);
                rbBrandRg01New.setActivated(false);
                mRbSales.setActivated(false);
                mTvPrice.setActivated(true);
                search();
                break;
            case R.id.rb_sales:
                TrackUtils.TrackEvent.track(TrackUtils.TrackEvent.SORT_SALES);
                // Turning sales off clears sortProperty, so buildSearchParams sends no sort
                // parameters at all.
                boolean selected = !mRbSales.isActivated();
                mRbSales.setActivated(selected);
                if (selected) {
                    sortProperty = "spa.sale_num";
                    sortLabel = "销量从高到低";
                } else {
                    sortProperty = "";
                    sortLabel = "";
                }
                mTvPrice.setActivated(false);
                priceSortState = -1;
                setPriceDrawable(mTvPrice, R.drawable.shop_price_defaultgray);
                mRbNew.setActivated(false);
                rbBrandRg01New.setActivated(false);
                search();
                break;
            case R.id.rb_brand_rg01_new:
            case R.id.rb_new:
                TrackUtils.TrackEvent.track(TrackUtils.TrackEvent.SORT_NEW);
                boolean status;
                //根据样式判断控件
                if (UserUtils.isNewStyle()) {
                    status = mRbNew.isActivated();
                } else {
                    status = rbBrandRg01New.isActivated();
                }
                mRbNew.setActivated(!status);
                rbBrandRg01New.setActivated(!status);
                if (!status) {
                    sortProperty = "s.create_time";
                    sortLabel = "最新上架";
                } else {
                    sortProperty = "";
                    sortLabel = "";
                }
                mRbSales.setActivated(false);
                mTvPrice.setActivated(false);
                priceSortState = -1;
                setPriceDrawable(mTvPrice, R.drawable.shop_price_defaultgray);
                search();
                break;
            case R.id.rb_self_support:
                TrackUtils.TrackEvent.track(TrackUtils.TrackEvent.SELF_SUPPORT);
                boolean s = !mRbSelfSupport.isActivated();
                mRbSelfSupport.setActivated(s);
                // Sets thirdCompanyFilter to 0, which buildSearchParams sends as isThirdCompany=0.
                if (s) {
                    thirdCompanyFilter = 0;//只选择自营标签
                } else {
                    thirdCompanyFilter = -1;
                }
                search();
                break;
            case R.id.rl_see_more_history:
                hideLoading();
                //跳转更多搜索记录页面
                TrackUtils.TrackEvent.track(TrackUtils.TrackEvent.SEE_MORE_HISTORY);
                // Hides the keyboard hint before leaving. The chosen keyword comes back through
                // onActivityResult with request code 3000.
                updateHintView(0);
                Intent intent = new Intent(this, SeeMoreHistoryActivity.class);
                startActivityForResult(intent, 3000);
                break;
            case R.id.tv_manufacturer:
                // 厂商
                hideLoading();
                // The tab is forced active while the pop is open. refreshFilterState recomputes
                // hasManufacturer from the list when the pop is dismissed.
                boolean manufacturer = !mTvManufacturer.isActivated();
                mTvManufacturer.setActivated(true);
                hasManufacturer = manufacturer;
                setDrawableRight(mTvManufacturer, R.drawable.red_arrow_up);
                initManufacturerPop();
                // The pop receives the current category, keyword and filters, so the manufacturers
                // it offers match the search in effect.
                manufacturerPop.showWithFilters(
                        categoryId,
                        keyword,
                        hasStock,
                        isPromotion,
                        classA,
                        classB,
                        classRx,
                        classElse,
                        minPrice,
                        maxPrice,
                        manufacturerNames
                );
                manufacturerPop.showAsDropDown(mTvManufacturer);
                break;
            case R.id.tv_shop:
                // 店铺 更多
                hideLoading();
                // The shop tab stays active while the pop is open. Message 20 sets its final state
                // once the pop is dismissed.
                mTvShop.setActivated(true);
                initFilterPop();
                filterPop.show();
                filterPop.clearSelection();
                break;

            default:
                break;
        }
    }


    // Sees every touch before the child views. While the cart is visible, a move of more than 10
    // px slides it out. Lifting the finger schedules a slide-in 1000 ms later. A new touch down
    // within that second cancels the pending slide-in, so the cart stays out while the user keeps
    // scrolling.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        recordTouch(ev);
        if (rlCart != null && rlCart.getVisibility() == View.VISIBLE) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // lastTouchTime is set only together with hideTimer, so inside this window
                    // hideTimer has been created.
                    if (System.currentTimeMillis() - lastTouchTime < 1000) {
                        hideTimer.cancel();
                    }
                    touchStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(touchStartY - ev.getY()) > 10 && cartVisible) {
                        slideCartOut(cartSlideDistance);
                    }
                    // Updated on every move, so the 10 px threshold compares consecutive events
                    // rather than distance from the touch down.
                    touchStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (!cartVisible) {
                        lastTouchTime = System.currentTimeMillis();
                        final Timer timer = new Timer();
                        hideTimer = timer;
                        // TimerTask runs on the timer's own thread, so the animation is posted to
                        // the UI thread. Cancelling the timer ends that thread after its single
                        // run.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                runOnUiThread(() -> {
                                    slideCartIn(cartSlideDistance);
                                });
                            }

                        }, 1000);
                    }
                    break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The same screen instance takes a new route, and handleIntent reapplies its keyword and
        // category extras.
        handleIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1000:
                // A category picked elsewhere clears the keyword and box, so the next search goes
                // by category alone.
                categoryId = data.getStringExtra("id");
                categoryName = data.getStringExtra("name");
                keyword = null;
                titleEt.setText("");
                mRbAllCategory.setText(categoryName);
                search();
                break;
            case 3000:
                String keywords = data.getStringExtra("keywords");
                // The more-history screen returns "clearAll" after wiping history, so the tags are
                // reloaded. Any other value is searched as a history keyword.
                if (keywords.equals("clearAll")) {
                    loadHotSearch();
                } else {
                    applyHistoryKeyword(keywords);
                }
                break;
        }
    }


    // The cart is made visible first so it takes part in layout. Its width is read once on the
    // first global layout, then the listener removes itself. Example: width 90 px gives a slide
    // distance of 60 px.
    private void measureCart() {
        setCartVisible(true);

        ViewTreeObserver vto = rlCart.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                cartSlideDistance = rlCart.getWidth() * 2 / 3;
                rlCart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    // The adapter, suggestion pop and filter pops are built before handleIntent, which may call
    // search() right away.
    @Override
    protected void setupViews() {
        super.setupViews();
        // The new style hides the second brand group and price tab and shows rbBrandRg01New
        // instead.
        if (UserUtils.isNewStyle()) {
            mBrandRg02.setVisibility(View.GONE);
            mTvPrice.setVisibility(View.GONE);
            rbBrandRg01New.setVisibility(View.VISIBLE);
        } else {
            mBrandRg02.setVisibility(View.VISIBLE);
            mTvPrice.setVisibility(View.VISIBLE);
            rbBrandRg01New.setVisibility(View.GONE);
        }

        mBrandBrowse.setVisibility(View.GONE);

        RequestParams params = new RequestParams();
        suggestPop = new SuggestPopWindow(this, ApiUrls.SEARCH_SUGGEST, params, findViewById(R.id.fl_search));
        // A picked suggestion is searched with source 4 and a 1-based position. fromTextInput is
        // cleared before setText, so filling the box does not start another suggestion lookup.
        suggestPop.setOnSuggestClickListener((content, type, position) -> {
            if (titleEt == null) {
                return;
            }
            hideLoading();
            keyword = content;
            searchSource = 4;
            searchPosition = position + 1;
            search();
            fromTextInput = false;
            titleEt.setText(content);
            titleEt.setSelection(content.length());
        });
        suggestPop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the popup are recorded like touches on the screen itself.
                recordTouch(event);
                return false;
            }
        });

        titleEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        titleEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the clear icon's space, so the box does not shift as text
                // appears.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
                // Typed non-blank text loads suggestions with auto-show turned off. search() turns
                // auto-show back on.
                if (fromTextInput && !TextUtils.isEmpty(s.toString().trim())) {
                    lenovoWord = s.toString();
                    suggestPop.setAutoShow(false);
                    suggestPop.loadSuggest(lenovoWord);
                } else {
                    if (skipTextWatch) {
                        skipTextWatch = false;
                    } else {
                        // Reached for cleared text and for text set in code. A setText before
                        // search() shows the tag panel here, and renderFirstPage switches back to
                        // the list when the reply arrives. With a category already set, the list
                        // stays shown instead.
                        fromTextInput = true;
                        if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryName)) {
                            msvTag.setVisibility(View.GONE);
                            llTag.setVisibility(View.GONE);
                            llFilter.setVisibility(View.VISIBLE);
                            searchProductListView.setVisibility(View.VISIBLE);
                        } else {
                            llTag.setVisibility(View.VISIBLE);
                            msvTag.setVisibility(View.VISIBLE);
                            llFilter.setVisibility(View.GONE);
                            searchProductListView.setVisibility(View.GONE);
                        }
                        tagHistory.refresh();
                        tagRecommend.refresh();
                    }

                }
            }
        });
        titleEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search and send actions take the same path as the search button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND) {
                    String searchKey = titleEt.getText().toString().trim();
                    if (TextUtils.isEmpty(searchKey) &&
                            !TextUtils.isEmpty(titleEt.getHint().toString().trim()) &&
                            !getResources().getString(R.string.tv_search_brand).equals(titleEt.getHint().toString())) {
                        keyword = titleEt.getHint().toString().trim();
                    } else {
                        keyword = searchKey;
                    }
                    titleEt.setHint(R.string.tv_search_brand);
                    titleEt.setText(keyword);
                    titleEt.setSelection(keyword.length());
                    search();
                    return true;
                }
                return false;
            }
        });
        // Runs on every layout pass, so the hint bar follows the keyboard opening and closing.
        titleEt.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int navBarHeight = PriceUtils.getNavBarHeight(SearchSkuGrossActivity.this);
                        Rect r = new Rect();
                        SearchSkuGrossActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        int screenHeight = SearchSkuGrossActivity.this.getWindow().getDecorView().getRootView().getHeight();

                        int hintBottomMargin = screenHeight - (r.bottom) - navBarHeight;
                        updateHintView(hintBottomMargin);
                    }
                });

        // Tapping a non-empty box reloads suggestions for its trimmed text and brings back the
        // search button.
        titleEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(titleEt.getText())) {
                    suggestPop.setAutoShow(false);
                    suggestPop.loadSuggest(titleEt.getText().toString().trim());
                }
                titleRightBtn.setVisibility(View.VISIBLE);
                mBrandBrowse.setVisibility(View.GONE);
            }
        });
        emptyText = "啊哦...\n没有找到相关的商品";

        // Scrolling is stopped before each change of the load-more state.
        goodsAdapter = new SearchSkuGrossGoodsListAdapter(goodsList, false, false, lifecycle) {
            @Override
            public void setEnableLoadMore(boolean enable) {
                if (searchProductListView != null) {
                    searchProductListView.getRecyclerView().stopScroll();
                }
                super.setEnableLoadMore(enable);
            }
        };
        searchProductListView.setAdapter(goodsAdapter, new WrapLinearLayoutManager(this));
        goodsAdapter.setPageSize(pageSize, true);
        searchProductListView.setEnabled(false);
        searchProductListView.setShowAutoRefresh(false);
        searchProductListView.setEmptyView(R.layout.layout_empty_search, R.drawable.no_data, emptyText);
        brandHeader = new BrandFragment.BrandHeaderView();
        brandHeader.setType(1);
        searchProductListView.addHeaderView(brandHeader);
        // Pull to refresh does nothing; only reaching the end triggers loadMore.
        searchProductListView.setListener(new CommonRecyclerView.RefreshListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        goodsAdapter.setOnItemClickListener(new SearchSkuGrossGoodsListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RowsBean entity) {

                if (entity == null) {
                    return;
                }
                // Saved so a later bus event can update the opened product in place.
                clickedPosition = goodsAdapter.getSelectedPosition();
                Intent intent = new Intent(SearchSkuGrossActivity.this, ProductDetailActivity.class);
                intent.putExtra(BroadcastActions.PRODUCT_ID, "" + entity.getId());
                startActivity(intent);
            }

        });
        searchProductListView.setOnScrollListener(new CommonRecyclerView.ScrollListener() {
            @Override
            public void onScrollStateChanged(int scrollState) {
            }

            @Override
            public void onScrolled(int firstVisibleItem, int visibleItemCount) {
                // The fast-scroll button follows the list's first visible item.
                mIvFastScrollSearch.onScroll(searchProductListView, firstVisibleItem, visibleItemCount, appbar);
            }
        });
        measureCart();
        applyTheme();
        initManufacturerPop();
        initFilterPop();
        handleIntent(getIntent());
    }


    // Empty string means no category. The id and name come from the intent, the category pop or a
    // category result.
    private String categoryId = "";
    private String categoryName = "";
    private String manufacturerStr = "";
    private String drugClassStr = "";
    private String sortLabel = "";
    private String minPrice = "";
    private String maxPrice = "";

    // The pop is built once; the shop tab shows it. onResult copies the flags, drug classes,
    // price bounds (empty when unset) and manufacturers, then searches. Dismissing it syncs the
    // tab states.
    private void initFilterPop() {
        if (filterPop == null) {
            filterPop = new SearchFilterPop();
            filterPop.setNewStyle(UserUtils.isNewStyle());
            filterPop.setLifecycle(lifecycle);
            filterPop.setResultCallback(new PopWindowBase.ResultCallback<SearchFilterBean>() {
                @Override
                public void onResult(SearchFilterBean data) {
                    hasStock = data.isAvailable;
                    isPromotion = data.isPromotion;
                    drugClassStr = collectClassFilter(data);
                    minPrice = !TextUtils.isEmpty(data.priceRangeFloor) ? data.priceRangeFloor : "";
                    maxPrice = !TextUtils.isEmpty(data.priceRangeTop) ? data.priceRangeTop : "";
                    applyManufacturer(data);
                    search();
                }

                @Override
                public void onDismiss() {
                    refreshFilterState();
                }
            });
        }
    }


    // May be null after handleIntent or a category result; the TextUtils.isEmpty checks treat null
    // as empty. "all" in any case searches without a showName parameter.
    private String keyword = "";
    private String showHint = "";
    private String voiceKeyword = "";


    // Reads the keyword, show, voice, id and name extras, and marks the source as 5. A voice
    // keyword overrides keyword. Without both a category id and a name, the list, filter bar and
    // cart are hidden. With no keyword it searches by category if there is one, and otherwise
    // shows the hot tags. With a keyword other than "all" the box is filled before searching.
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        keyword = intent.getStringExtra("keyword");
        showHint = intent.getStringExtra("show");
        voiceKeyword = intent.getStringExtra("voice");
        searchSource = 5;

        if (!TextUtils.isEmpty(voiceKeyword)) {
            keyword = voiceKeyword;
        }
        // Overwrites any earlier category, even with null, when the new intent lacks these extras.
        categoryId = intent.getStringExtra("id");
        categoryName = intent.getStringExtra("name");
        if (TextUtils.isEmpty(categoryId) || TextUtils.isEmpty(categoryName)) {
            llFilter.setVisibility(View.GONE);
            searchProductListView.setVisibility(View.GONE);
            setCartVisible(false);
        } else {
            mRbAllCategory.setText(categoryName);
            mRbAllCategory.setActivated(true);
            msvTag.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(keyword)) {

            if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryName)) {
                search();
            } else {
                if (msvTag != null) {
                    msvTag.setVisibility(View.VISIBLE);
                }
                loadHotSearch();
            }

        } else {
            if (!keyword.equalsIgnoreCase("all")) {
                titleEt.setText(keyword);
                titleEt.setSelection(keyword.length());
            }
            search();
        }

        if (!TextUtils.isEmpty(showHint)) {
            titleEt.setHint(showHint);
        }
    }


    // Clears history on the server first. Only a successful reply empties historyKeywords and
    // hides the history block with its see-more row and divider.
    private void clearHistory() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("merchantId", merchantId);
        HttpClient.getInstance().post(ApiUrls.CLEAR_SEARCH_HISTORY, requestParams, new BaseResponse<EmptyBean>() {
            @Override
            public void onSuccess(String content, BaseBean<
                    EmptyBean> baseBean, EmptyBean data) {
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        historyKeywords.clear();
                        llHistory.setVisibility(historyKeywords.size() == 0 ? View.GONE : View.VISIBLE);
                        rlSeeMoreHistory.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);
                    }
                }
            }

        });
    }

    @Bind(R.id.rl_see_more_history)
    RelativeLayout rlSeeMoreHistory;
    //标签管理
    private void showHotSearch(List<HotSearchListBean> entity) {

        if (entity == null) {
            return;
        }

        hotKeywords.clear();
        historyKeywords.clear();

        for (HotSearchListBean hotSearchListBean : entity) {
            if (hotSearchListBean.keyword != null) {
                if (hotSearchListBean.type == TYPE_HOT_A) {
                    hotKeywords.add(hotSearchListBean.keyword);
                } else if (hotSearchListBean.type == TYPE_HOT_B) {
                    hotKeywords.add(hotSearchListBean.keyword);
                } else if (hotSearchListBean.type == TYPE_HISTORY) {
                    historyKeywords.add(hotSearchListBean.keyword);
                    if (!branchCodeSet) {
                        branchCode = hotSearchListBean.branchCode;
                        branchCodeSet = true;
                    }
                }
            }
            if (TextUtils.isEmpty(showHint) && !TextUtils.isEmpty(hotSearchListBean.bz) && hotSearchListBean.bz.equals("1")) {
                titleEt.setHint(hotSearchListBean.keyword);
            }
            if (hotSearchListBean.url != null && !TextUtils.isEmpty(hotSearchListBean.url)) {
                keywordUrls.put(hotSearchListBean.keyword, hotSearchListBean.url);
            }
        }
        //历史搜索记录
        llHistory.setVisibility(historyKeywords.size() == 0 ? View.GONE : View.VISIBLE);
        // Shown history lives in tagcontainerLayout1, which supports deletion; the older tag group
        // stays hidden.
        tagHistory.setVisibility(View.GONE);
        if (historyKeywords.size() == 0) {
            rlSeeMoreHistory.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            rlSeeMoreHistory.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        }
        tagcontainerLayout1.setTags(historyKeywords);
        tagcontainerLayout1.setOnTagClickListener(new TagContainerListener.TagClickCallback() {

            @Override
            public void onTagDelete(int position, String text) {
                deleteHistory(position, text);
            }

            @Override
            public void onTagClick(int position, String text) {
                // A history tag searches with source 2 and its 1-based index in historyKeywords.
                fromTextInput = false;
                keyword = text;
                searchSource = 2;
                searchPosition = historyKeywords.indexOf(text) + 1;
                titleEt.setText(text);
                titleEt.setSelection(titleEt.getText().length());
                search();
            }

            @Override
            public void onTagChange(int position, String text) {

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }


        });
        //热门搜索
        tagRecommend.setTags(hotKeywords);
        tagRecommend.setOnTagClickListener(new TagGroup.TagSelectListener() {

            @Override
            public void onTagSelect(String s) {
                // A hot tag searches with source 3 and its 1-based index in hotKeywords.
                fromTextInput = false;
                searchSource = 3;
                keyword = s;
                searchPosition = hotKeywords.indexOf(s) + 1;
                titleEt.setText(s);
                titleEt.setSelection(titleEt.getText().length());
                search();
            }

        });
    }


    // Copies data.lastNames (it must be non-null for addAll) and writes the list back into
    // filterPop so both pops agree. It then joins the names with "*". Example: ["A","B"] builds
    // "A*B*", and the last character is removed to give "A*B". An empty list gives "", so no
    // manufacturer parameter is sent.
    private void applyManufacturer(SearchFilterBean data) {
        if (manufacturerNames == null) {
            manufacturerNames = new ArrayList<>();
        }
        manufacturerNames.clear();
        manufacturerNames.addAll(data.lastNames);
        if (filterPop != null) {
            filterPop.setManufacturers(manufacturerNames);
        }
        StringBuilder manufacturerBuilder = new StringBuilder();
        if (manufacturerNames != null && manufacturerNames.size() > 0) {

            for (int i = 0; i < manufacturerNames.size(); i++) {
                manufacturerBuilder.append(manufacturerNames.get(i));
                manufacturerBuilder.append("*");
            }

            if (manufacturerBuilder.length() > 0) {
                manufacturerBuilder.deleteCharAt(manufacturerBuilder.length() - 1);
            }
        }
        manufacturerStr = manufacturerBuilder.toString();
    }

    // Derives the manufacturer tab and its arrow from the list. It syncs the stock and promotion
    // tabs with their flags, then queues the shop-tab check.
    private void refreshFilterState() {
        int drawable;
        if (manufacturerNames != null && manufacturerNames.size() > 0) {
            drawable = R.drawable.red_arrow_up;
            hasManufacturer = true;
        } else {
            drawable = R.drawable.red_arrow_down;
            hasManufacturer = false;
        }
        mRbAvailable.setActivated(hasStock);
        mRbPromotion.setActivated(isPromotion);
        mTvManufacturer.setActivated(hasManufacturer);
        setDrawableRight(mTvManufacturer, drawable);
        uiHandler.sendMessage(uiHandler.obtainMessage(20));
    }

    // Shows loading until a reply arrives. The tags are rebuilt only when the server reports
    // success.
    public void loadHotSearch() {
        showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("merchantId", merchantId);
        HttpClient.getInstance().post(ApiUrls.HOT_SEARCH_LIST, requestParams, new BaseResponse<List<HotSearchListBean>>() {
            @Override
            public void onSuccess(String url, BaseBean<List
                    <HotSearchListBean>> bean,
                                  List<HotSearchListBean> entity) {
                stopLoading();
                if (bean != null) {
                    if (bean.isSuccess()) {
                        showHotSearch(entity);
                    }
                }
            }
        });
    }

    // Requests the page at pageOffset with the current filters. A network failure turns load more
    // off 300 ms later, skipped once titleLeft is unbound. A reply the server marks unsuccessful
    // turns it off at once.
    public void loadMore() {
        HttpClient.getInstance().post(ApiUrls.SEARCH_GROSS_SKU, buildSearchParams(true),
                new BaseResponse<RowsListBean>() {
                    @Override
                    public void onFailure(NetError error) {
                        stopRefreshing();
                        if (titleLeft == null) {
                            return;
                        }
                        titleLeft.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (titleLeft != null) {
                                    try {
                                        goodsAdapter.setEnableLoadMore(false);
                                    } catch (Throwable t) {
                                        base.util.app.log.BugReporter.report(t);
                                    }
                                }
                            }
                        }, 300);

                    }

                    @Override
                    public void onSuccess(String url, BaseBean<RowsListBean> baseBean, RowsListBean data) {
                        stopRefreshing();
                        if (baseBean != null) {
                            if (baseBean.isSuccess()) {

                                appendPage(data);
                            } else {
                                goodsAdapter.setEnableLoadMore(false);
                            }
                        }
                    }
                });

    }

    // Same as setDrawableRight; bounds are set so setCompoundDrawables can draw the icon.
    private void setPriceDrawable(TextView mTvPrice, int drawableRes) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvPrice.setCompoundDrawables(null, null, drawable, null);
    }

    // Default sort is sale_num descending. sortDirection is recomputed from sortLabel on every
    // request.
    private String sortProperty = "smsr.sale_num";
    private String sortDirection = "desc";
    private int priceSortState = -1;

    // Needs a keyword or a category, and otherwise shows a toast. Filters are reset when the key
    // differs from a non-empty previous key. Example: a previous key of "" + "a" followed by "b"
    // resets them, while the first search of the screen does not.
    public void search() {
        if (mRbAllCategory == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword) &&
                TextUtils.isEmpty(categoryId)) {
            ToastUtils.showShort("搜索内容不能为空");
            return;
        }
        dismissSuggest();
        suggestPop.setAutoShow(true);
        // Plain concatenation: a null keyword becomes the text "null" in the key, which still
        // works for comparison.
        String searchKey = categoryId + keyword;
        if (!TextUtils.isEmpty(lastSearchKey) && !TextUtils.equals(searchKey, lastSearchKey)) {
            resetFilters();
        }
        lastSearchKey = searchKey;
        hideLoading();
        showLoading();
        HttpClient.getInstance().post(ApiUrls.SEARCH_GROSS_SKU, buildSearchParams(false), new BaseResponse<RowsListBean>() {

            @Override
            public void onFailure(NetError error) {
                stopLoading();
                stopRefreshing();
                dismissSuggest();
            }

            @Override
            public void onSuccess(String url, BaseBean<
                    RowsListBean> baseBean, RowsListBean data) {
                stopRefreshing();
                stopLoading();
                hideLoading();
                // After any reply the search button is hidden and the cart shown, whether or not
                // results came back.
                titleRightBtn.setVisibility(View.INVISIBLE);
                rlCart.setVisibility(View.VISIBLE);
                if (baseBean != null) {
                    if (baseBean.isSuccess()) {
                        noRecommend = false;
                        renderFirstPage(data);
                    }
                }
                dismissSuggest();
                // Tracking always includes the terms and, when data exists, the count. It adds the
                // position only for sources 2 to 4 and the typed word only for suggestions.
                JSONObject params = new JSONObject();
                try {
                    params.put("searchTerms", keyword);
                    if (data != null) {
                        params.put("goodsNumber", data.count);
                    }
                    if (searchSource == 2 || searchSource == 3 || searchSource == 4) {
                        params.put("position", searchPosition);
                    }
                    if (searchSource == 4) {
                        params.put("lenovoWord", lenovoWord);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TrackUtils.TrackEvent.report(TrackUtils.TrackEvent.SEARCH_RESULT, params);
            }
        });
    }

    // Collects the request from the shared fields. Sorting is sent only with a sortProperty. Only
    // the low-to-high price label gives asc; every other label, including empty, gives desc.
    // Category is sent only when there is no keyword. "all" sends neither category nor showName.
    // The same search parameter is also pushed into filterPop.
    private RequestParams buildSearchParams(boolean loadMore) {
        String merchantId = UserUtils.getMerchantId();
        RequestParams requestParams = new RequestParams();
        requestParams.put("merchantId", merchantId);
        requestParams.put("limit", "" + pageSize);
        if (!TextUtils.isEmpty(sortProperty)) {
            switch (sortLabel) {
                case "价格从低到高":
                    sortDirection = "asc";
                    break;
                case "价格从高到低":
                default:
                    sortDirection = "desc";
                    break;
            }
            requestParams.put("property", sortProperty);
            requestParams.put("direction", sortDirection);
        }

        if (thirdCompanyFilter == 0) {
            requestParams.put("isThirdCompany", "0");
        }
        if (!TextUtils.isEmpty(manufacturerStr)) {
            requestParams.put("manufacturer", manufacturerStr);
        }
        if (!TextUtils.isEmpty(drugClassStr)) {
            requestParams.put("drugClassificationStr", drugClassStr);
        }
        if (hasStock) {
            requestParams.put("hasStock", "1");
        }
        if (isPromotion) {
            requestParams.put("isPromotion", "1");
        }

        if (!TextUtils.isEmpty(minPrice)) {
            requestParams.put("minPrice", minPrice);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            requestParams.put("maxPrice", maxPrice);
        }

        if (TextUtils.isEmpty(keyword)) {
            if (!TextUtils.isEmpty(categoryId)) {
                requestParams.put("categoryId", categoryId);
            }
            if (filterPop != null) {
                filterPop.setSearchParam("categoryId", categoryId);
            }
        } else if (!keyword.equalsIgnoreCase("all")) {
            requestParams.put("showName", keyword);
            if (filterPop != null) {
                filterPop.setSearchParam("showName", keyword);
            }
        }

        // A new search always asks for offset 0; loading more uses the page index kept by
        // renderFirstPage and appendPage.
        if (loadMore) {
            requestParams.put("offset", "" + pageOffset);
        } else {
            requestParams.put("offset", "0");
        }

        return requestParams;
    }

    // Parameters for history deletion: merchant id always, branch code and keyword only when
    // non-empty.
    private RequestParams buildBaseParams(String keyword) {
        String merchantId = UserUtils.getMerchantId();
        RequestParams requestParams = new RequestParams();
        requestParams.put("merchantId", merchantId);
        if (!TextUtils.isEmpty(branchCode)) {
            requestParams.put("branchCode", branchCode);
        }
        if (!TextUtils.isEmpty(keyword)) {
            requestParams.put("keyword", keyword);
        }
        return requestParams;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The filter pop is closed whenever the screen stops.
        if (filterPop != null && filterPop.isShowing()) {
            filterPop.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending slide-in, so the timer thread does not outlive the screen.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    @Override
    protected String getRouterUrl() {
        return "ybmpage://searchproduct/";

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        categoryId = getIntent().getStringExtra("id");
        voiceKeyword = getIntent().getStringExtra("voice");
        // The keyboard opens on entry only when neither a category id nor a voice keyword was
        // passed. Both cases pan the window instead of resizing it.
        if (TextUtils.isEmpty(categoryId) && TextUtils.isEmpty(voiceKeyword)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_sku;
    }

    @Override
    protected boolean enableTopBar() {
        return true;
    }


    @Override
    protected void onBusEvent(EventMessage messageEvent) {
        // An event with this code and true data sets businessType 1 on the last opened product and
        // redraws the list. Nothing happens if no product was opened.
        if (messageEvent.getCode() == 1118481 && (boolean) messageEvent.getData()) {
            if (goodsAdapter == null || clickedPosition < 0) {
                return;
            }
            Object item = goodsAdapter.getItem(clickedPosition);
            if (item instanceof RowsBean) {
                ((RowsBean) item).setBusinessType(1);
                goodsAdapter.notifyDataSetChanged();
            }
        }
    }
}
