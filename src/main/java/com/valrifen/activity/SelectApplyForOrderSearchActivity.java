/*
 * Searches the merchant's orders by product name and lists them with SelectApplyForOrderAdapter. A
 * keyword comes from a picked suggestion, from typed text, or from the hint when the keyboard's
 * search or send action fires. getSearchData posts it together with the merchant id, page size and
 * a page counter, then fills or extends the shared orders list that the adapter displays. The page
 * field and the orders list are shared by first searches (isScroll 0) and load-more calls. The
 * suggestEnabled flag decides whether a text change queries the suggestion popup. A layout
 * listener estimates the keyboard height to show a voice-search entry just above the keyboard.
 */
package com.valrifen.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.xyyreport.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CheckOrderListBean;
import com.valrifen.bean.CheckOrderRowsBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.SuggestPopWindow;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

@Router("selectapplyforordersearch")
public class SelectApplyForOrderSearchActivity extends BaseActivity {

    @Bind(R.id.title_left_search)
    ImageView titleLeftSearch;
    @Bind(R.id.title_et)
    EditText titleEt;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.rel_search)
    RelativeLayout relSearch;
    @Bind(R.id.title_right_btn)
    TextView titleRightBtn;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.search_product_list_view)
    CommonRecyclerView searchProductListView;
    @Bind(R.id.brandCtl)
    CoordinatorLayout brandCtl;
    @Bind(R.id.ly_search)
    LinearLayout lySearch;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    View voiceEntryView;

    private SuggestPopWindow suggestPopWindow;
    private String keyword = "";
    private boolean skipTextWatch;
    //联想词接口
    private boolean suggestEnabled = true;
    private String lastInput = "";
    /**
     * Counter sent as offset. It is 0 for a new search, becomes 1 after a first page that has
     * rows, and goes up by one after each non-empty load-more page.
     */
    private int page = 0;
    private int pageSize = 10;
    private List<CheckOrderRowsBean> orders = new ArrayList<>();
    private SelectApplyForOrderAdapter adapter;
    /**
     * Six dp converted to pixels, used as the gap under each list row.
     */
    private int itemSpacing = ScreenUtils.dp2px(6);



    /**
     * Any Throwable from the list is printed rather than rethrown, so a late network callback
     * cannot crash the activity.
     */
    private void hideRefresh() {
        try {
            if (searchProductListView != null) {
                searchProductListView.setRefreshing(false);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * isScroll is sent under the offset key, and limit is always pageSize (10). productName is
     * added only for a non-empty keyword, which getSearchData already ensures.
     */
    private RequestParams buildParams(int isScroll) {
        String providerId = UserSessionStore.getMerchantId();

        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", providerId);
        params.putEncodedParam("limit", "" + pageSize);
        if (!TextUtils.isEmpty(keyword)) {
            params.putEncodedParam("productName", keyword);
        }
        params.putEncodedParam("offset", "" + isScroll);
        return params;
    }


    /**
     * Searches first and only then puts the text into the field. Because suggestEnabled is false
     * at that point, the resulting afterTextChanged skips the suggestion request and falls to its
     * last branch, which sets suggestEnabled back to true.
     */
    private void onSuggestSelected(String text, int position, int total) {
        if (titleEt == null) return;
        hideSoftInput();
        keyword = text;
        //直接触发搜索
        page = 0;
        getSearchData(page);
        suggestEnabled = false;
        titleEt.setText(text);
        titleEt.setSelection(text.length());

    }

    private void dismissSuggest() {
        if (suggestPopWindow != null) {
            suggestPopWindow.dismiss();
        }

    }

    /**
     * Back hides the keyboard and closes the screen. Clear empties the field, which makes
     * afterTextChanged hide ivClear, and then reopens the keyboard.
     */
    @OnClick({R.id.title_left_search, R.id.iv_clear})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.title_left_search:
                //返回
                hideSoftInput();
                finish();
                break;
            case R.id.iv_clear:
                //清除输入框
                titleEt.setText("");
                titleRightBtn.setVisibility(View.VISIBLE);
                showSoftInput();
                break;
        }
    }

    /**
     * Returns without a request when the views are unbound (rlRoot null) or the keyword is empty;
     * the empty case shows a toast. Both a new search and load-more pass through here, told apart
     * by isScroll.
     */
    public void getSearchData(int isScroll) {
        if (rlRoot == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort("搜索内容不能为空");
            return;
        }

        // Suppressing and closing the popup here overrides the unsuppress that a preceding setText
        // may have caused in afterTextChanged. Typing or tapping the field sets the flag to false
        // again.
        suggestPopWindow.setSuppressed(true);
        dismissSuggest();
        hideSoftInput();
        showProgress();
        HttpClient.getInstance().post(ApiUrls.orderDetailEscortUrl, buildParams(isScroll), new BaseResponse<CheckOrderListBean>() {
            @Override
            public void onFailure(NetError error) {
                // On failure the list keeps its previous rows and page is unchanged, so the next
                // load-more retries the same offset.
                dismissProgress();
                hideRefresh();
                dismissSuggest();
            }

            @Override
            public void onSuccess(String content, BaseBean<CheckOrderListBean> baseBean, CheckOrderListBean bean) {
                hideRefresh();
                dismissProgress();
                // A null view means the activity was unbound before the response arrived, so
                // nothing else is touched.
                if (titleRightBtn == null) {
                    return;
                }
                hideSoftInput();
                titleRightBtn.setVisibility(View.VISIBLE);
                if (baseBean != null && baseBean.isSuccess()) {
                    if (bean != null) {
                        // page only moves when rows came back. For example, a new search with 10
                        // rows sets page to 1; a load-more sent with offset 1 that returns rows
                        // sets it to 2; an empty reply leaves it where it was.
                        if (bean.getRows() != null && bean.getRows().size() > 0) {
                            if (isScroll <= 0) {
                                page = 1;
                            } else {
                                page++;
                            }
                        }
                        // A new search replaces the list. Because orders was just cleared, the
                        // first branch always applies and appends the rows.
                        if (isScroll <= 0) {
                            if (orders == null) {
                                orders = new ArrayList<>();
                            }
                            orders.clear();
                            if (orders.size() <= 0 && bean.getRows() != null) {
                                orders.addAll(bean.getRows());
                            } else if (bean.getRows() != null && !bean.getRows().isEmpty()) {
                                orders.addAll(0, bean.getRows());
                            }
                            adapter.setNewData(orders);
                            // More pages are offered only when a full page arrived. With pageSize
                            // 10, 10 rows enable load-more and 7 rows disable it.
                            adapter.notifyLoadMore(orders.size() >= pageSize);
                        } else {
                            // Load-more appends to the same list. An empty page turns load-more
                            // off without touching the rows.
                            if (bean.getRows() != null && bean.getRows().size() > 0) {
                                orders.addAll(bean.getRows());
                                adapter.setNewData(orders);
                                adapter.notifyLoadMore(bean.getRows().size() >= pageSize);
                            } else {
                                adapter.notifyLoadMore(false);
                            }
                        }
                    }
                    dismissSuggest();
                }
                dismissSuggest();
            }

        });
    }

    /**
     * Creates the suggestion popup and the adapter that getSearchData depends on, and wires the
     * text field, the keyboard action, the layout listener and the list's load-more.
     */
    @Override
    protected void initData() {
        //初始化联想词
        suggestPopWindow = new SuggestPopWindow(this, ApiUrls.findSkuNameListUrl, new RequestParams(), findViewById(R.id.ll_title));
        suggestPopWindow.setOnSuggestionClickListener((text, position, total) -> {
            onSuggestSelected(text, position, total);
        });
        // Returning false lets the touch continue to the popup after hideKeyboardOnScroll sees it.
        suggestPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboardOnScroll(event);
                return false;
            }
        });
        // Typed letters are upper-cased and the keyboard's own word suggestions are turned off.
        titleEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // ivClear is visible only for non-blank text. Non-blank text with suggestEnabled
            // requests suggestions. Otherwise skipTextWatch is consumed if set; if not,
            // suggestEnabled is restored and the list is shown.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    ivClear.setVisibility(View.VISIBLE);

                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
                if (suggestEnabled && !TextUtils.isEmpty(s.toString().trim())) {
                    lastInput = s.toString();
                    suggestPopWindow.setSuppressed(false);
                    suggestPopWindow.requestSuggestions(lastInput);
                } else if (skipTextWatch) {
                    skipTextWatch = false;
                } else {
                    suggestEnabled = true;
                    searchProductListView.setVisibility(View.VISIBLE);
                }
            }
        });
        titleEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search and send actions are handled; others return false so the system
                // processes them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND) {
                    String text = titleEt.getText().toString().trim();
                    String hint = titleEt.getHint().toString().trim();
                    // An empty field searches the hint instead, unless the hint is the default
                    // search hint. For example, an empty field with a different hint searches that
                    // hint text, while an empty field with the default hint leaves keyword empty
                    // and getSearchData shows the toast.
                    if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(hint) && !getResources().getString(R.string.home_select_apply_for_search_et_hint).equals(titleEt.getHint().toString())) {
                        keyword = hint;
                    } else {
                        keyword = text;
                    }
                    // Restoring the default hint means a later empty search cannot reuse the old
                    // hint.
                    titleEt.setHint(R.string.home_select_apply_for_search_et_hint);
                    titleEt.setText(keyword);
                    titleEt.setSelection(keyword.length());
                    //直接触发搜索
                    page = 0;
                    getSearchData(page);

                } else {
                    return false;
                }
                return true;
            }
        });
        //监听可视区域高度变化，按键盘高度显示或隐藏语音搜索入口
        titleEt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The estimate is screen height minus the bottom of the visible frame minus the
            // navigation bar height. For example, 2340 − 1500 − 120 = 720, a positive value that
            // shows the voice entry; 0 or less hides it.
            @Override
            public void onGlobalLayout() {
                //获取导航栏高度
                int statusHeight = CommonUtils.getNavigationBarHeight(SelectApplyForOrderSearchActivity.this);
                Rect rect = new Rect();
                //获取当前界面可视部分
                SelectApplyForOrderSearchActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                //获取屏幕的高度
                int screenHeight = SelectApplyForOrderSearchActivity.this.getWindow().getDecorView().getRootView().getHeight();
                //屏幕高度减去可视部分底部和导航栏高度即为键盘高度
                int heightDifference = screenHeight - rect.bottom - statusHeight;
                adjustVoiceEntry(heightDifference);
            }
        });

        // Tapping a field that already has text reopens suggestions for the trimmed text.
        titleEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(titleEt.getText())) {
                    suggestPopWindow.setSuppressed(false);
                    suggestPopWindow.requestSuggestions(titleEt.getText().toString().trim());
                }
                titleRightBtn.setVisibility(View.VISIBLE);
            }
        });

        adapter = new SelectApplyForOrderAdapter(R.layout.item_select_apply_for_order_by_search, orders);
        searchProductListView.setEnabled(false);
        searchProductListView.setAdapter(adapter);
        searchProductListView.setEmptyViewContent(R.layout.common_recyclerview_empty, com.valrifen.xyyreport.R.drawable.icon_empty, "暂无相关订单");
        // Load-more uses the same page size as the request's limit.
        adapter.setLoadMoreEnabled(pageSize, true);

        searchProductListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = itemSpacing;
            }
        });
        // Pull-to-refresh does nothing; load-more requests the next page using the current counter
        // as the offset.
        searchProductListView.setListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                getSearchData(page);
            }
        });

    }

    /**
     * The voice entry is inflated once, with its bottom margin set from the first positive height.
     * Later calls only switch its visibility, so the margin is not updated if the keyboard height
     * changes.
     */
    private void adjustVoiceEntry(int height) {
        if (rlRoot == null) {
            return;
        }
        if (height > 0) {
            if (voiceEntryView == null) {
                voiceEntryView = View.inflate(this, com.valrifen.xyyreport.R.layout.item_search_voice, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = height;
                rlRoot.addView(voiceEntryView, layoutParams);
                // Tapping the entry hides the keyboard, opens the voice search page and closes
                // this screen.
                voiceEntryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSoftInput(titleEt);
                        RoutersUtils.open("ybmpage://searchvoiceactivity");
                        SelectApplyForOrderSearchActivity.this.finish();
                    }
                });
            }
            voiceEntryView.setVisibility(View.VISIBLE);
        } else if (voiceEntryView != null) {
            voiceEntryView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_apply_for_order_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are applied before super.onCreate runs: the keyboard is shown when the
        // screen opens, and the window pans instead of resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }
}
