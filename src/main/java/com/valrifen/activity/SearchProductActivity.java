/*
 * Runs the product search screen. Before a search it shows hot, recommended and history keyword
 * tags fetched from the server; after a search it shows a paged product list with category, sort,
 * shop-filter and view-mode controls. A search can start from intent extras, the keyboard's search
 * action, the right button, a tag or a filter choice. Each of these sets shared fields such as
 * keyword, categoryId, sortProperty and manufacturer and then calls doSearch. doSearch and
 * loadMore both build their request with buildParams from those fields: doSearch replaces the list
 * with the first page, and loadMore appends later pages while pageIndex and hasMore track
 * progress.
 */
package com.valrifen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.WrapGridLayoutManager;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.adapter.ProductAdapter;
import app.constant.ApiUrls;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.BrandBean;
import com.valrifen.bean.HotSearchListBean;
import com.valrifen.bean.ProductListBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.SearchListBean;
import app.net.HttpClient;
import com.valrifen.common.RequestParams;
import com.valrifen.common.ResponseCallback;
import com.valrifen.fragments.LoadMoreFooter;
import com.valrifen.utils.PageRouter;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.FilterView;
import com.valrifen.view.LoadingView;
import com.valrifen.view.MyFastScrollView;
import com.valrifen.view.MyScrollView;
import com.valrifen.view.SortPopup;
import com.valrifen.view.TagGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchProductActivity extends BaseActivity {


    /**
     * Static, so every instance shares it. It is filled from a string resource in initViews and
     * used as the shop button's label when no shop filter is set.
     */
    static String defaultHint = "";

    private SortPopup sortPopup;

    LoadMoreFooter loadMoreFooter;

    private String emptyText;
    /**
     * True when the launching intent carried any non-empty goback extra; the back arrow then
     * always finishes instead of first clearing the results.
     */
    private boolean isGoBack;
    /**
     * Set when the category page is opened and not reset anywhere in this class.
     */
    boolean isCategoryOpened;

    protected FilterView shopFilterPopup;

    @Bind(R.id.iv_fast)
    MyFastScrollView mIvFastScrollSearch;

    @Bind(R.id.title_left)
    ImageView titleLeft;

    @Bind(R.id.et_search)
    EditText titleEt;

    @Bind(R.id.rel_search)
    RelativeLayout relSearch;

    @Bind(R.id.tv_right_btn)
    TextView titleRightBtn;

    @Bind(R.id.search_product_list_view)
    CommonRecyclerView searchProductListView;

    @Bind(R.id.tgs_hot)
    TagGroup tagHot;
    @Bind(R.id.tgs_history)
    TagGroup tagHistory;
    @Bind(R.id.tgs_recommend)
    TagGroup tagRecommend;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;
    @Bind(R.id.ll_history)
    LinearLayout llHistory;
    @Bind(R.id.tv_history)
    TextView tv_history;

    @Bind(R.id.msv_tag)
    MyScrollView msvTag;

    @Bind(R.id.iv_clear)
    ImageView ivClear;

    @Bind(R.id.iv_voice)
    ImageView ivVoice;

    @Bind(R.id.tv_category)
    TextView btnCategory;
    @Bind(R.id.ll_category)
    LinearLayout llCategory;
    @Bind(R.id.tv_sort)
    TextView btnSort;
    @Bind(R.id.tv_shop)
    TextView btnShop;
    @Bind(R.id.tv_view)
    TextView btnView;
    @Bind(R.id.ll_filter)
    LinearLayout llFilter;


    @Bind(R.id.iv_cart)
    ImageView ivCart;

    @Bind(R.id.tv_num)
    TextView tvNum;

    @Bind(R.id.rl_cart)
    RelativeLayout rlCart;

    @Bind(R.id.ll_search)
    LinearLayout llSearch;

    ProductAdapter productAdapter;
    LoadingView loadingView;

    /**
     * The list the adapter shows; doSearch clears and refills it, and loadMore appends to it.
     */
    List<RowsBean> products = new ArrayList<>();
    String searchQuery = "";
    /**
     * Whether the last page came back full. It is passed to the adapter again when the view mode
     * changes, so the load-more footer keeps its state.
     */
    boolean hasMore = true;
    Handler handler = null;
    /**
     * Count of pages loaded: set to 1 after a non-empty first page and raised by one for each
     * further full page. buildParams sends it as the offset for load-more requests.
     */
    int pageIndex = 0;
    /**
     * Current search text. It can become null, either from an intent extra or after a category
     * choice, and the TextUtils checks treat null as empty.
     */
    String keyword = "";
    private String showHint = "";//搜索框显示的提示词
    private String voiceKeyword = "";

    private String categoryId = "";
    private String categoryName = "";
    String manufacturer = "";//厂家
    String drugClassification = "";//类别
    /**
     * An empty value means no sort parameters are sent.
     */
    String sortProperty = "";
    private String lastSearchKey = "";//上次搜索条件，用以判断搜索条件是否变化，变化时重置商家筛选

    // 1：列表浏览，3：大图浏览
    protected int viewMode = 1;

    /**
     * Sent as limit. A response with fewer rows than this marks the end of the results.
     */
    int pageSize = 10;

    List<String> hotKeywords = new ArrayList<>();
    private List<String> recommendKeywords = new ArrayList<>();

    List<String> historyKeywords = new ArrayList<>();
    /**
     * Keywords from the hot search list that carry a url. When the keyword matches, doSearch opens
     * that url instead of searching. Entries are added on every list load and never removed here.
     */
    private HashMap<String, String> keywordUrls = new HashMap<>();

    /**
     * Values of HotSearchListBean.type that sort each entry into the hot, recommended or history
     * tag group; any other value puts the entry in no group.
     */
    public int TYPE_HOT = 1;
    public int TYPE_RECOMMEND = 2;
    public int TYPE_HISTORY = 3;


    /**
     * Reads the id, voice and goback extras and sets the soft-input mode before super.onCreate
     * runs, so the window is set up first. The keyboard opens at start only when neither a
     * category id nor a voice keyword was passed, because handleIntent starts a search for a voice
     * keyword or a named category.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        categoryId = getIntent().getStringExtra("id");
        voiceKeyword = getIntent().getStringExtra("voice");
        String goBack = getIntent().getStringExtra("goback");
        if (TextUtils.isEmpty(goBack)) {
            isGoBack = false;
        } else {
            isGoBack = true;
        }

        if (TextUtils.isEmpty(categoryId) && TextUtils.isEmpty(voiceKeyword)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up views, adapter and listeners. handleIntent is called last because it may call
     * doSearch, which needs loadingView, productAdapter and the filter popup to exist already.
     */
    @Override
    protected void initViews() {
        super.initViews();
        defaultHint = getResources().getString(R.string.default_hint);
        handler = new Handler();
        rlCart.setVisibility(View.GONE);
        // The loading overlay covers llSearch. Its retry action reloads the keyword tags rather
        // than repeating a product search.
        loadingView = new LoadingView(this, ApiUrls.SEARCH_PAGE, new RequestParams(), findViewById(R.id.ll_search));

        loadingView.setRetryListener(new LoadingView.LoadingRetryListener() {
            @Override
            public void onLoadingRetryClick() {
                requestSearchList();
            }
        });

        // The caps-characters and no-suggestions flags make the keyboard offer upper-case input
        // and skip autocomplete for the search text.
        titleEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, final int count) {
                // An empty box shows the voice icon and the right button and hides the cart; any
                // text swaps the voice icon for the clear icon. The right button and cart are
                // switched back only in the empty case, because a successful search is what hides
                // the button and shows the cart.
                if (TextUtils.isEmpty(s)) {
                    ivVoice.setVisibility(View.VISIBLE);
                    ivClear.setVisibility(View.GONE);
                    titleRightBtn.setVisibility(View.VISIBLE);
                    rlCart.setVisibility(View.GONE);

                } else {
                    ivVoice.setVisibility(View.GONE);
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        titleEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed by returning true; other actions
                // fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = titleEt.getText().toString().trim();
                    doSearch();
                    hideSoftInput(titleEt);
                    return true;
                }
                return false;
            }
        });
        titleEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSearch.setVisibility(View.VISIBLE);
            }
        });
        emptyText = "啊哦...\n没有找到相关的商品";
        productAdapter = new ProductListAdapter(this, R.layout.item_product_listview, products, false, false);
        searchProductListView.setAdapter(productAdapter, new WrapLinearLayoutManager(this));
        // Load-more is enabled from the start with pageSize; doSearch and loadMore later report
        // through notifyLoadMoreComplete whether more pages remain.
        productAdapter.openLoadMore(pageSize, true);
        searchProductListView.setEnabled(false);
        searchProductListView.setShowAutoRefresh(false);
        searchProductListView.setEmptyView(R.layout.my_loadmore_view, R.drawable.icon_empty, emptyText);

        loadMoreFooter = new LoadMoreFooter();
        loadMoreFooter.setState(1);
        searchProductListView.setLoadMoreFooter(loadMoreFooter);
        searchProductListView.setListener(new CommonRecyclerView.CommonRecyclerViewListener() {
            @Override
            public void onRefresh() {
                doSearch();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }


            // After a failed page load, the footer's loading flag is cleared and the same page is
            // requested again 300 ms later.
            @Override
            public void onLoadFail() {
                searchProductListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchProductListView.setLoadingMore(false);
                        loadMore();
                    }
                }, 300);

            }
        });
        productAdapter.setOnItemClickListener(new ProductItemClickListener() {
            @Override
            public void onItemClick(String path, int position) {
                PageRouter.open(SearchProductActivity.this, path);
            }
        });

        searchProductListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll passes the recycler to the fast-scroll view so it can follow the
                // position.
                mIvFastScrollSearch.updateScroll(recyclerView);
            }
        });


        // The shop filter is created here so that buildParams can pass search terms to it from the
        // very first search.
        initShopFilter();
        handleIntent(getIntent());
    }

    /**
     * Fetches the hot, recommended and history keywords for the current merchant and rebuilds the
     * tag groups from them. An unsuccessful response only shows its error message, and a null
     * response does nothing beyond closing the progress indicator.
     */
    public void requestSearchList() {
        showProgress();
        RequestParams requestParams = new RequestParams();
        requestParams.put("merchantId", merchantId);
        HttpClient.getInstance().request(ApiUrls.HOT_SEARCH_LIST, requestParams, new ResponseCallback<SearchListBean>() {
            @Override
            public void onSuccess(String url, SearchListBean searchListBean) {
                dismissProgress();
                if (searchListBean != null && searchListBean.isSuccess()) {
                    applyHotSearchList(searchListBean);
                } else if (searchListBean != null) {
                    ToastUtils.show(searchListBean.errorMsg);
                }
            }
        });
    }

    /**
     * The keyword lists are cleared first, then filled again. Entries with a
     * null keyword are left out of the tag lists.
     */
    private void applyHotSearchList(SearchListBean searchListBean) {
        List<HotSearchListBean> hotSearchlist = searchListBean.hotSearchlist;
        if (hotSearchlist != null) {
            hotKeywords.clear();
            recommendKeywords.clear();
            historyKeywords.clear();
            // Example: entries (type 1, A), (type 3, B) and (type 2, C) give hot [A], history [B]
            // and recommended [C].
            for (HotSearchListBean hotSearchListBean : hotSearchlist) {
                if (hotSearchListBean.keyword != null) {
                    if (hotSearchListBean.type == TYPE_HOT) {
                        hotKeywords.add(hotSearchListBean.keyword);
                    } else if (hotSearchListBean.type == TYPE_RECOMMEND) {
                        recommendKeywords.add(hotSearchListBean.keyword);
                    } else if (hotSearchListBean.type == TYPE_HISTORY) {
                        historyKeywords.add(hotSearchListBean.keyword);
                    }
                }
                // An entry flagged with bz "1" supplies the search box hint, but only when the
                // intent gave no show hint. If several entries are flagged, the last one wins.
                if (TextUtils.isEmpty(showHint) && !TextUtils.isEmpty(hotSearchListBean.bz) && hotSearchListBean.bz.equals("1")) {
                    titleEt.setHint(hotSearchListBean.keyword);
                }
                // The url map is keyed by keyword, so a later entry with the same keyword replaces
                // the earlier url.
                if (hotSearchListBean.url != null && !TextUtils.isEmpty(hotSearchListBean.url)) {
                    keywordUrls.put(hotSearchListBean.keyword, hotSearchListBean.url);
                }
            }
            // INVISIBLE rather than GONE keeps the history block's space in the layout when the
            // block is empty.
            llHistory.setVisibility(historyKeywords.size() == 0 ? View.INVISIBLE : View.VISIBLE);
            tagHot.setTags(hotKeywords);
            // All three tag groups handle a tap the same way: the tag becomes both the keyword and
            // the box text, then doSearch runs, which may open a url from keywordUrls instead of
            // searching.
            tagHot.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    keyword = tag;
                    titleEt.setText(tag);
                    doSearch();
                }
            });
            tagHistory.setTags(historyKeywords);
            tagHistory.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    keyword = tag;
                    titleEt.setText(tag);
                    doSearch();
                }
            });
            tagRecommend.setTags(recommendKeywords);
            tagRecommend.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    keyword = tag;
                    titleEt.setText(tag);
                    doSearch();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    categoryId = data.getStringExtra("id");
                    categoryName = data.getStringExtra("name");
                    keyword = null;
                    titleEt.setText("");
                    btnCategory.setText(categoryName);
                    doSearch();
                    break;
            }
        }
    }

    @Override
    protected String getPageUrl() {
        return "ybmpage://searchproduct/";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_product;
    }

    /**
     * Creates the sort popup once and keeps it. Despite its name, this method does not display the
     * popup, so clickTab calls show right after it. A choice sets the button label and
     * sortProperty, then reruns the search from the first page.
     */
    private void showSortPopup() {
        if (sortPopup == null) {
            sortPopup = new SortPopup();
            sortPopup.setData(SortPopup.getDefaultList());
            sortPopup.setOnSelectListener(new SortPopupListener() {

                @Override
                public void onSelect(String text, String property) {
                    btnSort.setText(text);
                    sortProperty = property;
                    doSearch();
                }
            });
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Applies a launching or new intent. It overwrites keyword, showHint, voiceKeyword, categoryId
     * and categoryName from the extras, so a missing extra resets its field to null, and a voice
     * keyword replaces any keyword. With no keyword, a category with both id and name starts a
     * category search; otherwise the tag page is shown and its data requested. With a keyword, the
     * box is filled, the cursor moved to the end and the search run. The show hint is applied
     * last.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            keyword = intent.getStringExtra("keyword");
            showHint = intent.getStringExtra("show");

            voiceKeyword = intent.getStringExtra("voice");

            if (!TextUtils.isEmpty(voiceKeyword)) {
                keyword = voiceKeyword;
            }
            categoryId = intent.getStringExtra("id");
            categoryName = intent.getStringExtra("name");
            // Both id and name are needed to show the category in the filter bar; without them the
            // filter bar stays hidden until a search succeeds.
            if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryName)) {
                btnCategory.setText(categoryName);
                llCategory.setActivated(true);
                msvTag.setVisibility(View.GONE);
            } else {
                llFilter.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(keyword)) {
                if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryName)) {
                    doSearch();
                } else {
                    if (msvTag != null) {
                        msvTag.setVisibility(View.VISIBLE);
                    }
                    requestSearchList();
                }
            } else {
                titleEt.setText(keyword);
                titleEt.setSelection(keyword.length());
                doSearch();
            }
            if (!TextUtils.isEmpty(showHint)) {
                titleEt.setHint(showHint);
            }
        }
    }


    /**
     * Dispatches every bound click by view id. Example for the right button: with an empty box and
     * a hint taken from the hot list, the hint text becomes the keyword. With the placeholder hint
     * or with typed text, the typed text is used, and an empty result makes doSearch show its
     * empty-input toast unless a category is set.
     */
    @OnClick({R.id.title_left, R.id.tv_right_btn, R.id.tv_history, R.id.iv_clear, R.id.iv_voice, R.id.ll_category, R.id.tv_sort, R.id.tv_view, R.id.tv_shop})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // 清空输入框内容
                titleEt.setText("");
                titleRightBtn.setVisibility(View.VISIBLE);
                rlCart.setVisibility(View.GONE);
                showKeyboard();
                break;
            case R.id.title_left:
                // When products are shown, a keyword is set and there was no goback extra, back
                // first clears the list and returns to the empty search box; in every other case
                // it closes the screen.
                if (products != null && products.size() > 0 && !isGoBack && !TextUtils.isEmpty(keyword)) {
                    products.clear();
                    productAdapter.notifyDataSetChanged();
                    searchProductListView.setVisibility(View.GONE);
                    titleRightBtn.setVisibility(View.VISIBLE);
                    rlCart.setVisibility(View.GONE);
                    titleEt.setText("");
                } else {
                    hideKeyboard();
                    finish();
                }

                break;
            case R.id.iv_voice:
                // The voice page replaces this screen: the page is opened and this activity
                // finished.
                hideSoftInput(titleEt);
                PageRouter.open(SearchProductActivity.this, "ybmpage://searchvoiceactivity");
                finish();
                break;
            case R.id.tv_right_btn:
                String searchWord = titleEt.getText().toString().trim();
                String titleHint = titleEt.getHint().toString().trim();
                if (TextUtils.isEmpty(searchWord) && !TextUtils.isEmpty(titleHint) && !"输入关键字搜索商品".equals(titleEt.getHint().toString())) {
                    keyword = titleHint;
                } else {
                    keyword = searchWord;
                }
                // The hint is reset to the placeholder so that a later press with an empty box
                // does not reuse the suggested keyword.
                titleEt.setHint("输入关键字搜索商品");
                titleEt.setText(keyword);
                titleEt.setSelection(keyword.length());
                doSearch();
                break;
            case R.id.ll_category:
                hideKeyboard();
                openCategoryPage();
                llCategory.setActivated(true);
                break;
            case R.id.tv_sort:
                hideKeyboard();
                // showSortPopup only creates the popup, so show has to follow it here.
                showSortPopup();
                sortPopup.show(btnSort);
                btnSort.setActivated(true);
                break;
            case R.id.tv_shop:
                hideKeyboard();
                // initShopFilter does nothing if the popup already exists, so any filter chosen
                // earlier is kept.
                initShopFilter();
                shopFilterPopup.show();
                btnShop.setActivated(true);
                break;
            case R.id.tv_view:
                hideKeyboard();
                // The modes alternate between 1 and 3. The button text names the mode the next tap
                // will switch to, and activated marks grid mode.
                if (viewMode == 1) {
                    setViewMode(3);
                    btnView.setText("列表浏览");
                    btnView.setActivated(true);
                } else if (viewMode == 3) {
                    setViewMode(1);
                    btnView.setText("大图浏览");
                    btnView.setActivated(false);
                }
                break;
            case R.id.tv_history:
                clearHistory();
                break;
        }
    }

    /**
     * Creates the shop filter popup once. A selection stores manufacturer and drugClassification
     * and marks the button active if either is set. The button is labelled with the manufacturer
     * first, else the classification, else defaultHint, and the search is then rerun.
     */
    private void initShopFilter() {
        if (shopFilterPopup == null) {
            shopFilterPopup = new FilterView();
            shopFilterPopup.setData(FilterView.getDefaultList());
            shopFilterPopup.setOnSelectListener(new ShopFilterListener() {

                @Override
                public void onSelect(String manufacturer, String drugClassification) {
                    SearchProductActivity.this.manufacturer = (manufacturer);
                    SearchProductActivity.this.drugClassification = (drugClassification);
                    btnShop.setActivated(!TextUtils.isEmpty(manufacturer) || !TextUtils.isEmpty(drugClassification));
                    btnShop.setText(!TextUtils.isEmpty(manufacturer) ? manufacturer : (!TextUtils.isEmpty(drugClassification) ? drugClassification : defaultHint));
                    doSearch();
                }
            });
        }
    }

    /**
     * Clears both shop filter values and the button state; it does nothing until the popup exists.
     * The null values are skipped by buildParams, which tests them with TextUtils.isEmpty.
     */
    final void resetShopFilter() {
        if (shopFilterPopup != null) {
            shopFilterPopup.reset();
            manufacturer = null;
            drugClassification = null;
            btnShop.setActivated(false);
            btnShop.setText(defaultHint);
        }
    }

    /**
     * Switches between the list layout (1) and the two-column grid (3). Scrolling is stopped
     * first, and the adapter view type and layout manager are swapped 200 ms later. viewMode
     * itself changes only when that delayed step runs. Reopening load-more with hasMore keeps the
     * footer in line with whether more pages remain.
     */
    private void setViewMode(final int mode) {
        if (viewMode != mode) {
            searchProductListView.getRecyclerView().stopScroll();
            searchProductListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    productAdapter.setViewType(mode, products);
                    searchProductListView.setLayoutManager(mode == 3 ? new WrapGridLayoutManager(SearchProductActivity.this, 2) : new WrapLinearLayoutManager(SearchProductActivity.this));
                    searchProductListView.getRecyclerView().invalidateItemDecorations();
                    productAdapter.openLoadMore(pageSize, hasMore);
                    viewMode = mode;
                }
            }, 200);
        }
    }


    /**
     * Asks the server to clear the merchant's search history. Only on success is the local history
     * list emptied and its block hidden.
     */
    private void clearHistory() {
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        HttpClient.getInstance().request(ApiUrls.CLEAR_SEARCH_HISTORY, params, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(String url, BaseBean baseBean) {
                if (baseBean != null && baseBean.isSuccess()) {
                    historyKeywords.clear();
                    llHistory.setVisibility(historyKeywords.size() == 0 ? View.INVISIBLE : View.VISIBLE);
                } else if (baseBean != null) {
                    ToastUtils.show(baseBean.errorMsg);
                }
            }
        });

    }

    /**
     * Runs a new first-page search from keyword and categoryId. With neither set it only shows a
     * toast, and a keyword listed in keywordUrls opens that page instead of searching. Otherwise a
     * keyword search drops any category, while an empty keyword keeps the current category.
     */
    public void doSearch() {
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(categoryId)) {
            ToastUtils.show("搜索内容不能为空");
        }
        else if(!TextUtils.isEmpty(keyword)&& keywordUrls.containsKey(keyword)){
            PageRouter.open(SearchProductActivity.this,keywordUrls.get(keyword));
        } else {
            hideLoading();
            loadingView.show(true);
            if (!TextUtils.isEmpty(categoryId) && TextUtils.isEmpty(keyword)) {
            } else {
                btnCategory.setText("全部分类");
                categoryId = "";
                llCategory.setActivated(false);
            }
            // The combined key detects a change of search terms. For example, key abc followed by
            // keyword abd gives a different key and resets the shop filter, while repeating abc
            // with a new sort keeps the filter. The first search never resets, because
            // lastSearchKey starts empty.
            String searchKey = categoryId + keyword;
            if (!TextUtils.isEmpty(lastSearchKey) && !TextUtils.equals(searchKey, lastSearchKey)) {
                resetShopFilter();
            }
            lastSearchKey = searchKey;
            hideKeyboard();
            showProgress();
            HttpClient.getInstance().request(ApiUrls.SEARCH_PRODUCT, buildParams(false), new ResponseCallback<BrandBean>() {
                @Override
                public void onSuccess(String url, BrandBean productBean) {
                    stopRefresh();
                    dismissProgress();
                    hideKeyboard();
                    // Any reply that reaches onSuccess, even an error, swaps the right button for
                    // the cart icon.
                    titleRightBtn.setVisibility(View.INVISIBLE);
                    rlCart.setVisibility(View.VISIBLE);
                    if (productBean != null) {
                        if (productBean.isSuccess() && productBean.getProductList() != null) {
                            if (products != null) {
                                products.clear();
                            } else {
                                products = new ArrayList<>();
                            }
                            // pageIndex is set to 1 only when rows came back; an empty first page
                            // leaves it unchanged.
                            if (productBean.getProductList().getRows() != null && productBean.getProductList().getRows().size() > 0) {
                                pageIndex = 1;
                                products.addAll(productBean.getProductList().getRows());
                            }
                            llTag.setVisibility(View.GONE);
                            msvTag.setVisibility(View.GONE);
                            llFilter.setVisibility(View.VISIBLE);
                            searchProductListView.setVisibility(View.VISIBLE);
                            // Example with pageSize 10: 10 rows give hasMore true and call
                            // setNewData, while 7 rows give hasMore false and close load-more.
                            hasMore = products.size() >= pageSize;
                            if (products.size() < pageSize) {
                                productAdapter.notifyLoadMoreComplete(false);
                            } else {
                                productAdapter.setNewData(products);
                            }
                            hideLoading();
                        } else {
                            ToastUtils.show(productBean.getErrMsg());
                        }
                    }
                    hideLoading();
                }

                @Override
                public void onFailure(NetError error) {
                    // A failed request leaves the previous list and filter bar as they were and
                    // only closes the progress and loading indicators.
                    dismissProgress();
                    stopRefresh();
                    hideLoading();
                }
            });
        }
    }

    /**
     * Ends the pull-to-refresh animation. Any Throwable from the view is printed and swallowed, so
     * a response callback cannot fail on it.
     */
    final void stopRefresh() {
        try {
            if (searchProductListView != null) {
                searchProductListView.setRefreshing(false);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    final void hideLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    /**
     * Builds the request from the shared search fields. The merchant id here is read from
     * UserUtils, not taken from the merchantId used by the tag requests. A keyword is sent as
     * commonName and takes precedence over categoryId. The same value is also passed to the shop
     * filter popup, so its options follow the current search.
     */
    private RequestParams buildParams(boolean loadMore) {
        String merchantId = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantId);
        params.put("limit", "" + pageSize);

        if (!TextUtils.isEmpty(sortProperty)) {
            params.put("property", sortProperty);
            // Sorting always asks for descending order on the chosen property.
            params.put("direction", "desc");
        }
        if (!TextUtils.isEmpty(manufacturer)) {
            params.put("manufacturer", manufacturer);
        }
        if (!TextUtils.isEmpty(drugClassification)) {
            params.put("drugClassification", drugClassification);
        }

        if (TextUtils.isEmpty(keyword)) {
            if (!TextUtils.isEmpty(categoryId)) {
                params.put("categoryId", "" + categoryId);
                if (shopFilterPopup != null) {
                    shopFilterPopup.setParam("categoryId", "" + categoryId);
                }
            }
        } else {
            params.put("commonName", keyword);
            if (shopFilterPopup != null) {
                shopFilterPopup.setParam("commonName", keyword);
            }
        }

        // The offset is pageIndex, a count of pages rather than rows: after one full page, the
        // next request sends offset 1.
        if (loadMore) {
            params.put("offset", "" + pageIndex);
        } else {
            params.put("offset", "0");
        }
        return params;
    }

    /**
     * Requests the next page and appends it. Existing rows that equal incoming rows are removed
     * first, so a repeated product moves to the end instead of appearing twice. Example with
     * pageSize 10: 10 new rows raise pageIndex from 1 to 2 and keep load-more on, while 4 rows
     * leave pageIndex as it was and end load-more.
     */
    public void loadMore() {

        HttpClient.getInstance().request(ApiUrls.SEARCH_PRODUCT, buildParams(true), new ResponseCallback<BrandBean>() {
            @Override
            public void onSuccess(String url, BrandBean productBean) {
                stopRefresh();
                if (productBean != null) {
                    if (productBean.isSuccess()) {
                        ProductListBean productCacheBean = productBean.getProductList();
                        if (productCacheBean != null && productCacheBean.getRows() != null && productCacheBean.getRows().size() > 0) {
                            int size = productCacheBean.getRows().size();
                            for (RowsBean m : productCacheBean.getRows()) {
                                products.remove(m);
                            }
                            products.addAll(productCacheBean.getRows());
                            if (size >= pageSize) {
                                pageIndex += 1;
                            }
                            hasMore = size >= pageSize;
                            productAdapter.notifyLoadMoreComplete(size >= pageSize);
                        } else {
                            hasMore = false;
                            productAdapter.notifyLoadMoreComplete(false);
                        }
                    } else {
                        ToastUtils.show(productBean.getErrMsg());
                        productAdapter.notifyLoadMoreComplete(false);
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                // Each failure schedules another loadMore 300 ms later while titleLeft is still
                // bound, with no limit on the number of attempts.
                stopRefresh();
                if (titleLeft != null) {
                    titleLeft.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            searchProductListView.setLoadingMore(false);
                            loadMore();
                        }
                    }, 300);
                }
            }
        });
    }


    /**
     * Closes an open shop filter popup when the screen leaves the foreground.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (shopFilterPopup != null && shopFilterPopup.isShowing()) {
            shopFilterPopup.dismiss();
        }
    }

    /**
     * Hides the tag page and starts the category page with request code 1000, which
     * onActivityResult handles. The second argument is true when no categoryId is set.
     */
    private void openCategoryPage() {
        if (msvTag != null) {
            msvTag.setVisibility(View.GONE);
        }
        isCategoryOpened = true;
        Intent serviceIntent = ProductCategoryActivity.getStartIntent(true, TextUtils.isEmpty(categoryId));
        startActivityForResult(serviceIntent, 1000);
    }


}
