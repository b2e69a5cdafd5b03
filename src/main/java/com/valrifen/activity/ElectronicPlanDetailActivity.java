/*
 * Shows one plan's products in two tabs, an all fragment and a category fragment, stacked in
 * `content_container`, with a search mode driven by the title edit text. Every text change runs
 * `performSearch`, which filters both fragments. A keyword that returns results on the shown tab
 * is moved to the front of a history list. That list is stored as JSON under "key_" plus the plan
 * id. Entering search mode shows the history and hides the fragments' filter bars; back or the
 * left button leaves search mode before leaving the screen. After the first resume, each resume
 * reloads both fragments with the current text.
 */
package com.valrifen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.reflect.TypeToken;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.fragments.PlanAllFragment;
import com.valrifen.fragments.PlanCategoryFragment;

import app.util.JsonUtils;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Routed both bare and with plan_id and plan_name path segments, the same shape `getProductId`
 * returns.
 */
@Router({"plandetailactivity", "plandetailactivity/:plan_id/:plan_name"})
public class ElectronicPlanDetailActivity extends BaseProductActivity {

    /**
     * 计划单id
     */
    public static final String BUNDLE_PLAN_ID = "plan_id";
    /**
     * 计划单默认选中页 1 代表"全部"页   2代表"分类"页
     */
    public static final String BUNDLE_PLAN_TYPE = "plan_type";
    /**
     * 计划单名称
     */
    public static final String BUNDLE_PLAN_NAME = "plan_name";
    // The bound fields are package-private because the generated binder assigns them directly.
    @Bind(R.id.titleEt)
    EditText titleEt;
    @Bind(R.id.relSearch)
    RelativeLayout relSearch;
    @Bind(R.id.llHistory)
    LinearLayout llHistory;
    @Bind(R.id.tv_history)
    TextView tv_history;
    @Bind(R.id.recyclerView)
    CommonRecyclerView recyclerView;
    // `planId` keys both the stored history entry and the fragment bundles; it is null when the
    // intent has no such extra.
    private String planId;
    private String planName;
    // Set by `showFragment`: 1 means the all tab is shown, any other value the category tab.
    private int planType = 1;
    private PlanAllFragment allPlansFragment;
    private PlanCategoryFragment categoryFragment;
    // Set after `initData` adds the fragments, so the first `onResume` skips the reload.
    private boolean initialResume;
    private boolean searchMode;
    private YBMBaseAdapter historyAdapter;
    // Newest keyword first; `getHistory` may replace this object with a deserialized list before
    // the adapter is built on it.
    private List<String> historyList = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_plan_detail;
    }

    @Override
    protected String getTitleText2() {
        return planName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The left button mirrors `onBackPressed`: in search mode it only leaves search mode.
        setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchMode) {
                    exitSearchMode();
                } else {
                    ElectronicPlanDetailActivity.this.onBackPressed();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        if (getIntent() != null) {
            planId = getIntent().getStringExtra(BUNDLE_PLAN_ID);
            planName = getIntent().getStringExtra(BUNDLE_PLAN_NAME);
            setTitle(planName);
        } else {
            setTitle("电子计划单详情");
        }
        // Adding the category tab first and then the all tab leaves both fragments attached, with
        // only the all tab visible and `planType` ending at 1.
        showFragment(2);
        showFragment(1);
        initialResume = true;

        // Must run before the adapter is created, because it may swap `historyList` for a new list
        // and the adapter takes the current reference.
        getHistory();
        (historyAdapter = new YBMBaseAdapter<String>(R.layout.item_history_text, historyList) {
            @Override
            protected void convertItem(YBMBaseHolder holder, String item) {

                // Picking an entry puts it in the edit text with the cursor at the end; the text
                // watcher then runs `performSearch` on it.
                holder.setText(2131299530, item).setOnClickListener(2131299530, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSoftInput();
                        titleEt.setText(item);
                        titleEt.setSelection(titleEt.getText().length());
                        llHistory.setVisibility(View.GONE);
                    }
                });
            }
        }).setEnableLoadMore(false);
        recyclerView.setAdapter(historyAdapter);
        recyclerView.setRefreshEnable(false);
        recyclerView.setShowAutoRefresh(false);
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // History is hidden only when non-empty text arrives in search mode, while
                // filtering runs on every change, including a change to empty.
                if (!TextUtils.isEmpty(editable)) {
                    if (searchMode) {
                        if (llHistory.getVisibility() == View.VISIBLE) {
                            llHistory.setVisibility(View.GONE);
                        }
                    }
                }
                performSearch(editable.toString());
            }
        });

        // The first tap enters search mode, which turns off clickability; later taps only edit
        // text.
        titleEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchMode) {
                    return;
                }
                showSoftInput();
                enterSearchMode();
            }
        });
    }

    // Each plan keeps its own history because the key includes `planId`.
    public void cacheHistory() {
        SpUtils.putString("key_" + planId, JsonUtils.toJson(historyList));
    }

    public void cacheHistory(String keyword) {
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        // newest keyword first, capped at 20 entries
        if (!historyList.contains(keyword)) {
            historyList.add(0, keyword);
        } else {
            historyList.remove(keyword);
            historyList.add(0, keyword);
        }
        // Example: [a, b, c] with "b" becomes [b, a, c]; with 20 entries, a new keyword makes 21
        // and `remove(20)` drops the oldest. One removal suffices, since each call inserts a
        // single entry.
        if (historyList.size() > 20) {
            historyList.remove(20);
        }
        historyAdapter.setNewData(historyList);

        cacheHistory();
    }

    // The shown tab's fragment must already exist, since only the other one is null-checked.
    private void performSearch(String keyword) {

        // Only the shown tab's match count decides whether the keyword is saved; the other tab is
        // filtered too so both stay in step.
        int result = 0;
        if (planType == 1) {

            result = allPlansFragment.filterByKeyword(keyword);
            if (categoryFragment != null)
                categoryFragment.filterByKeyword(keyword);
        } else {
            result = categoryFragment.filterByKeyword(keyword);
            if (allPlansFragment != null)
                allPlansFragment.filterByKeyword(keyword);
        }
        // Typing "abc" one letter at a time saves "a", "ab" and "abc" as separate entries whenever
        // each one has matches.
        if (result > 0) {

            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            cacheHistory(keyword);
        }
    }

    // Fades in the content, gives the edit text focus, shows history and resets both fragments'
    // filters while hiding their bars.
    private void enterSearchMode() {
        Animation animTranslateIn = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_in);
        findViewById(R.id.content_container).startAnimation(animTranslateIn);
        searchMode = true;
        titleEt.setFocusable(true);
        titleEt.setFocusableInTouchMode(true);
        titleEt.requestFocus();
        titleEt.setClickable(false);
        llHistory.setVisibility(View.VISIBLE);
        if (allPlansFragment != null)
            allPlansFragment.hideFilterAndReset();
        if (categoryFragment != null)
            categoryFragment.hideFilterBarAndReset();

    }

    // `searchMode` is cleared before `setText("")`, so the watcher skips the history branch;
    // `performSearch("")` then clears the filters without saving anything.
    private void exitSearchMode() {
        Animation animTranslateOut = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_out);
        findViewById(R.id.content_container).startAnimation(animTranslateOut);
        hideSoftInput();
        searchMode = false;
        titleEt.clearFocus();
        titleEt.setFocusable(false);
        titleEt.setFocusableInTouchMode(false);
        titleEt.setText("");
        titleEt.setClickable(true);
        llHistory.setVisibility(View.GONE);

        if (allPlansFragment != null)
            allPlansFragment.showFilterBar();

        if (categoryFragment != null)
            categoryFragment.showFilterBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from voice search, reload both tabs with whatever text
        // is in the edit text.
        if (initialResume) {
            initialResume = false;
            return;
        }
        if (allPlansFragment != null) {
            allPlansFragment.loadProducts(titleEt.getText().toString());
        }
        if (categoryFragment != null) {
            categoryFragment.loadProducts(titleEt.getText().toString());
        }

    }

    @Override
    public void onBackPressed() {
        if (searchMode) {
            exitSearchMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void hideSoftInput() {
        hideSoftInput(titleEt);
    }

    @OnClick({R.id.tv_history, R.id.iv_this_clear, R.id.iv_this_search})
    public void onViewClicked(View view) {
        // `iv_this_clear` empties the text, which refilters through the watcher, then reopens the
        // keyboard. `iv_this_search` starts voice search with request code 1001, the code
        // `onActivityResult` checks.
        switch (view.getId()) {
            case R.id.tv_history:
                clearHistory();
                break;
            case R.id.iv_this_clear:
                titleEt.setText("");
                showSoftInput();
                break;
            case R.id.iv_this_search:
                hideSoftInput(titleEt);
                Intent intent = new Intent(ElectronicPlanDetailActivity.this, SearchVoiceActivity.class);
                intent.putExtra("fromPage", "plan");
                startActivityForResult(intent, 1001);
                break;
        }
    }

    private void clearHistory() {
        // Cleared in place, so the adapter's list reference stays the same object.
        historyList.clear();
        cacheHistory();
        historyAdapter.setNewData(historyList);
    }

    public void getHistory() {
        // A missing or empty stored string leaves the current list unchanged.
        String saveHistory = SpUtils.getString("key_" + planId, "");
        if (!TextUtils.isEmpty(saveHistory)) {
            List<String> localHistory = (List<String>) JsonUtils.fromJson(saveHistory, new TypeToken<List<String>>() {
            }.getType());
            historyList = localHistory;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch passes through `hideKeyboardOnScroll` before normal dispatch.
        hideKeyboardOnScroll(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1001 with data is handled: search mode is entered if
        // needed, and setting the returned "key" runs the search through the watcher.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            if (data != null) {
                if (!searchMode) {
                    enterSearchMode();
                }
                String key = data.getStringExtra("key");
                titleEt.setText(key);
                titleEt.setSelection(titleEt.getText().length());
            }
        }
    }

    /**
     * 显示某个计划单tab
     */
    public void showFragment(int type) {
        // Each tab's fragment is created and added only on its first call; later calls hide both
        // and show the chosen one. Any type other than 1 selects the category tab.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // The bundle is built on every call but used only when a fragment is created.
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_PLAN_ID, planId);
        bundle.putInt(BUNDLE_PLAN_TYPE, type);
        bundle.putString(BUNDLE_PLAN_NAME, planName);
        hideFragmentsForTransaction(fragmentTransaction);
        if (type == 1) {
            if (allPlansFragment == null) {
                allPlansFragment = PlanAllFragment.newInstance(bundle);
                fragmentTransaction.add(R.id.content_container, allPlansFragment);
            }
            fragmentTransaction.show(allPlansFragment);
        } else {
            if (categoryFragment == null) {
                categoryFragment = PlanCategoryFragment.newInstance(bundle);
                fragmentTransaction.add(R.id.content_container, categoryFragment);
            }
            fragmentTransaction.show(categoryFragment);
        }
        // `commitAllowingStateLoss` lets the switch go through even after the activity's state has
        // been saved.
        fragmentTransaction.commitAllowingStateLoss();
        // Recorded after the commit so `performSearch` reads the newly shown tab.
        planType = type;
    }

    /**
     * 隐藏所有fragment
     */
    private void hideFragmentsForTransaction(FragmentTransaction transaction) {
        if (categoryFragment != null) {
            transaction.hide(categoryFragment);
        }
        if (allPlansFragment != null) {
            transaction.hide(allPlansFragment);
        }
    }

    @Override
    protected String getProductId() {
        // Builds the same route that `@Router` matches, with `planId` and `planName` as path
        // segments.
        return "ybmpage://plandetailactivity/" + planId + "/" + planName;
    }
}
