/*
 * Drives a filter popup for product search: it binds the popup's views, keeps the filter choices
 * in fields, and on confirm packs them into a SearchFilterBean for the registered ResultCallback.
 * Callers feed list data in through the restore methods and bindDataSource, then call show(),
 * which rebuilds the spec, shop and manufacturer grids from those fields. Toggle clicks flip a
 * view's activated state and copy it into a flag, while the public setters change a flag and post
 * a message so the handler re-applies it to its view. Manufacturer labels are picked in a separate
 * ManufacturersPop whose result comes back through the handler, and category picks come from a
 * CategoryFilterDialog that submits at once. bindDataSource must run before show(), reset or the
 * confirm buttons, since each of them uses the view model it stores.
 */
package com.valrifen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.adapter.FiltrateClassManufacturerAdapter;
import com.valrifen.adapter.FiltrateClassShopAdapter;
import com.valrifen.adapter.FiltrateClassSpecAdapter;
import com.valrifen.bean.CatStatsBean;
import com.valrifen.bean.ManufacturersBean;
import com.valrifen.bean.SearchDynamicLabelConfig;
import com.valrifen.bean.SearchFilterBean;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.search.BaseSearchProductActivity;
import com.valrifen.utils.DeepCopyKt;
import com.valrifen.utils.DrawableTouchListener;
import com.valrifen.view.searchFilter.view.SearchDynamicLabelExtView;
import com.valrifen.view.searchFilter.view.SearchDynamicLabelView;
import com.valrifen.view.searchFilter.view.SearchFilterNearEffectiveView;

import app.analytics.AppTracker;
import app.common.DensityUtils;
import app.util.ScreenUtils;
import app.util.JsonUtils;
import app.viewmodel.SearchHomeViewModel;

import kotlin.Unit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.log.Logger;

public class SearchFilterView2 {
    private Context context;
    /**
     * Six toggle flags, each flipped by its own view's click listener and re-applied to that view
     * by handler codes 20 to 70. They are passed in order into the SearchFilterBean and to
     * ManufacturersPop.applyFilters, and reset clears them.
     */
    private boolean filterFlagA = false;
    private boolean filterFlagB = false;
    private boolean filterFlagC = false;
    private boolean filterFlagD = false;
    private boolean filterFlagE = false;
    private boolean filterFlagF = false;
    /**
     * 是否有可用代金券
     */
    private boolean voucherFlag = false;
    /**
     * 是否是团购
     */
    private boolean groupBuyFlag = false;

    /**
     * Set together with groupBuyFlag by the free-shipping view and by setGroupBuyFlags; handler
     * code 110 re-applies both flags to their views.
     */
    private boolean groupBuyFreeShippingFlag = false;
    /**
     * Flipped by toggleFirstOption and toggleSecondOption and re-applied together by handler code
     * 80.
     */
    private boolean optionOneFlag = false;
    private boolean optionTwoFlag = false;
    /**
     * 是否展示团购
     */
    private boolean groupBuyEnabled;
    /**
     * Forwarded only to ManufacturersPop.applyFilters; setKeywords sets them and reset(true)
     * empties them.
     */
    private String keywordA = "";
    private String keywordB = "";
    /**
     * Set through their setters and forwarded to ManufacturersPop.applyFilters; reset replaces
     * them with empty strings.
     */
    private String extraFilterA;
    private String extraFilterB;

    /**
     * Placeholder label seeded into selectedLabels before the manufacturers popup opens;
     * clearIfDefault treats a list holding it as no selection and empties the list.
     */
    protected String defaultManufacturerName = "全部厂家";
    /**
     * Labels chosen in ManufacturersPop and drawn into the chip views by showSelectedLabels;
     * handler code 10 replaces its contents.
     */
    private List<String> selectedLabels;

    /**
     * Spec options come in through restoreSpecFilters; selectedSpecs holds the chosen keys and
     * becomes a comma-joined string in the submitted bean. specExpanded decides whether a list of
     * more than nine options is shown in full.
     */
    private List<SearchFilterBean> specFilterList;
    private List<String> selectedSpecs;
    private boolean specExpanded = false;

    /**
     * selectedShopNames and selectedShopIds are kept in parallel: the grid listener adds or
     * removes one entry from each, and submitFilter joins each into its own string field.
     */
    private List<SearchFilterBean> shopFilterList;
    private List<String> selectedShopNames;
    private List<String> selectedShopIds;
    private boolean shopExpanded = false;

    /**
     * Manufacturer entries and chosen names; restoreManufacturers fills both, and
     * manufacturerExpanded is handed to the adapter's setCollapsed.
     */
    private List<ManufacturersBean> manufacturers;
    private List<String> selectedManufacturers;
    private boolean manufacturerExpanded = false;
    /**
     * Near-effective choice from SearchFilterNearEffectiveView; null means none selected, though
     * reset writes empty strings instead.
     */
    private String nearEffectiveId = null;
    private String nearEffectiveName = null;
    private SearchHomeViewModel dynamicLabelViewModel;
    /**
     * Dynamic label parameters keyed by paramKey; values are plain strings or JsonUtils output
     * depending on the label type (see onDynamicLabelSelected). They are pushed to the view model
     * before each submit and passed into the bean.
     */
    private Map<String, String> selectedParams;
    private int pageType;
    /**
     * pendingDynamicLabelConfigs is promoted to dynamicLabelConfigs by show(), and submitFilter
     * copies dynamicLabelConfigs into the bean.
     */
    private List<SearchDynamicLabelConfig> dynamicLabelConfigs;
    private List<SearchDynamicLabelConfig> pendingDynamicLabelConfigs;
    /**
     * Category selection: ids arrive comma-joined from CategoryFilterDialog, and categoryStats
     * supplies the default text from its first entry when no name is chosen.
     */
    private String selectedCategoryIds;
    private String selectedCategoryName;
    private List<CatStatsBean> categoryStats;
    private CategoryFilterDialog categoryDialog;
    /**
     * Collapse state per dynamic label key, kept so refreshDynamicLabels can rebuild the extension
     * views without losing it.
     */
    private Map<String, Boolean> collapsedStates;
    /**
     * Chooses which ManufacturersPop constructor ensureManufacturersPop uses.
     */
    private boolean hasPresetManufacturer;
    private String presetManufacturer;
    private BasePopupWindow popupBase;
    /**
     * Touch tracking for onTouchDetect: the slop is fetched lazily, and lastRawY and
     * lastTouchAction describe only the previous event.
     */
    private int touchSlop;
    private float lastRawY;
    private int lastTouchAction;
    private InputMethodManager inputMethodManager;
    /**
     * Created lazily by ensureManufacturersPop the first time the price range container is tapped;
     * null until then.
     */
    private ManufacturersPop manufacturersPopup;
    private BasePopupWindow.ResultCallback<SearchFilterBean> resultCallback;
    /**
     * The view fields below are assigned in initContent and stay null until it runs.
     */
    private RelativeLayout priceRangeContainer;
    private LinearLayout searchHeaderLayout;
    /**
     * The four price chip views hold manufacturer labels, not prices: showSelectedLabels fills
     * them and a tap on a chip's right drawable removes its label.
     */
    private TextView priceChipTextOne;
    private TextView titleView;
    private TextView priceChipTextTwo;
    private TextView priceChipTextThree;
    private TextView priceChipTextFour;
    private LinearLayout priceChipOne;
    private LinearLayout priceChipTwo;
    private LinearLayout priceChipThree;
    private LinearLayout priceChipFour;
    private TextView filterOptionTextView;
    private TextView filterOptionTwoTextView;
    private EditText minPriceInput;
    private EditText maxPriceInput;
    private TextView minPriceHint;
    private TextView maxPriceHint;
    private TextView groupBuyView;
    private TextView groupBuyFreeShippingView;
    private TextView summaryView;
    private LinearLayout sectionLayoutA;
    private LinearLayout sectionLayoutB;
    private View dividerViewA;
    private View dividerViewB;
    private TextView optionOneTextView;
    private TextView optionTwoTextView;
    private TextView categoryHeaderView;
    private FlexboxLayout categoryFlexbox;
    private TextView groupBuyTextView;
    private TextView categorySelectTextView;
    private TextView specHeaderView;
    private TextView specExpandView;
    private RecyclerView specRecyclerView;
    private ConstraintLayout specContainer;
    private TextView manufacturerHeaderView;
    private TextView manufacturerExpandView;
    private RecyclerView manufacturerRecyclerView;
    private ConstraintLayout manufacturerContainer;
    private TextView shopHeaderView;
    private TextView shopExpandView;
    private RecyclerView shopRecyclerView;
    private ConstraintLayout shopContainer;
    private TextView voucherTextView;
    private SearchFilterNearEffectiveView nearEffectiveView;
    private SearchDynamicLabelView dynamicLabelView;
    private LinearLayout dynamicLabelContainer;
    private TextView tagOneView;
    private TextView tagTwoView;
    private TextView tagThreeView;
    private TextView tagFourView;

    /**
     * Bound to the Looper of the thread that constructs this object, so posted messages run later
     * on that thread. Each code re-applies one piece of state to its view or views; code 10 also
     * replaces selectedLabels with msg.obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    if (selectedLabels == null) {
                        selectedLabels = new ArrayList<>();
                    }
                    // When msg.obj is selectedLabels itself, as reset sends it, clear() empties it
                    // first and addAll then adds nothing, leaving the list empty.
                    selectedLabels.clear();
                    selectedLabels.addAll((List<String>) msg.obj);
                    showLabels(selectedLabels);
                    break;
                case 20:
                    filterOptionTextView.setActivated(filterFlagA);
                    break;
                case 30:
                    filterOptionTwoTextView.setActivated(filterFlagB);
                    break;
                case 40:
                    tagOneView.setActivated(filterFlagC);
                    break;
                case 50:
                    tagTwoView.setActivated(filterFlagD);
                    break;
                case 60:
                    tagThreeView.setActivated(filterFlagE);
                    break;
                case 70:
                    tagFourView.setActivated(filterFlagF);
                    break;
                case 80:
                    optionTwoTextView.setActivated(optionTwoFlag);
                    optionOneTextView.setActivated(optionOneFlag);
                    break;
                case 90:
                    voucherTextView.setActivated(voucherFlag);
                    break;
                case 100:
                    groupBuyView.setActivated(groupBuyFlag);
                    break;
                case 110:
                    groupBuyView.setActivated(groupBuyFlag);
                    groupBuyFreeShippingView.setActivated(groupBuyFreeShippingFlag);
                    break;
            }
        }
    };


    /**
     * Starts every selection list empty and builds the popup at once; the view fields are only
     * usable once initContent has run.
     */
    public SearchFilterView2(Context context, boolean groupBuyEnabled, int pageType) {
        selectedLabels = new ArrayList<>();
        selectedSpecs = new ArrayList<>();
        selectedShopNames = new ArrayList<>();
        selectedShopIds = new ArrayList<>();
        shopFilterList = new ArrayList<>();
        specFilterList = new ArrayList<>();
        manufacturers = new ArrayList<>();
        selectedManufacturers = new ArrayList<>();
        selectedParams = new HashMap<>();

        this.pageType = BaseSearchProductActivity.PAGE_TYPE_OP;
        this.groupBuyEnabled = groupBuyEnabled;
        this.context = context;
        this.pageType = pageType;
        initPopup();
    }

    /**
     * Example: a list holding "全部厂家" and "X" becomes empty, because the whole list is cleared, not
     * only the placeholder; null is ignored.
     */
    private void clearIfDefault(List<String> labels) {
        if (labels != null && labels.contains(defaultManufacturerName)) {
            labels.clear();
        }
    }

    /**
     * Rebuilds the manufacturer grid with a fresh adapter on each call; an empty or null list
     * hides the whole section instead.
     */
    private void refreshManufacturers() {
        if (manufacturers != null && !manufacturers.isEmpty()) {
            manufacturerContainer.setVisibility(View.VISIBLE);
            manufacturerRecyclerView.setVisibility(View.VISIBLE);
            manufacturerHeaderView.setText(formatSelectedSummary(selectedManufacturers));
            // The expand control appears only above three entries; INVISIBLE keeps its space in
            // the layout, unlike GONE.
            if (manufacturers.size() > 3) {
                manufacturerExpandView.setVisibility(View.VISIBLE);
            } else {
                manufacturerExpandView.setVisibility(View.INVISIBLE);
            }

            FiltrateClassManufacturerAdapter filtrateClassManufacturerAdapter = new FiltrateClassManufacturerAdapter(R.layout.item_pop_specfication2, manufacturers);
            filtrateClassManufacturerAdapter.setCollapsed(manufacturerExpanded);
            manufacturerRecyclerView.setAdapter(filtrateClassManufacturerAdapter);
            adjustManufacturerHeight(filtrateClassManufacturerAdapter);
            // Checking adds the name and unchecking removes its first match, and the header
            // summary is redrawn from the list; the callback returns a value, hence return null.
            filtrateClassManufacturerAdapter.setCheckedListener((s, aBoolean) -> {
                if (aBoolean) {
                    selectedManufacturers.add(s);
                } else {
                    selectedManufacturers.remove(s);
                }
                manufacturerHeaderView.setText(formatSelectedSummary(selectedManufacturers));
                return null;
            });
            updateExpandArrow(manufacturerExpandView, manufacturerExpanded);
            // Toggling updates this same adapter instead of rebuilding the grid.
            manufacturerExpandView.setOnClickListener(view -> toggleManufacturerExpand(filtrateClassManufacturerAdapter, view));
        } else {
            manufacturerContainer.setVisibility(View.GONE);
            manufacturerRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Normalizes the two inputs and writes them back. Example: "50" and "10" become "10" and "50".
     * Parsing happens only when both are non-empty, so a lone non-numeric value passes through;
     * when both are present but either is not an int, such as "12.5" or a value too large, both
     * are cleared.
     */
    private String[] readPriceRange() {
        String min;
        String max;
        String[] result = new String[2];
        min = minPriceInput.getText().toString().trim();
        max = maxPriceInput.getText().toString().trim();
        try {
            if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max) &&
                    Integer.parseInt(min) > Integer.parseInt(max)) {
                String tmp = min;
                min = max;
                max = tmp;
            }
        } catch (NumberFormatException e) {
            min = "";
            max = min;
        }

        minPriceInput.setText(min);
        maxPriceInput.setText(max);
        result[0] = min;
        result[1] = max;
        return result;
    }

    /**
     * Chips fill in order, and each block hides the later chips before the next block turns them
     * back on. Example: ["A","B"] shows chips one and two and hides three and four; a third label
     * also shows chip four, whose text is not set here. An empty label skips its block.
     */
    private void showSelectedLabels(List<String> labels) {
        if (labels != null && !labels.isEmpty()) {
            if (labels.size() > 0 && !TextUtils.isEmpty(labels.get(0))) {
                priceChipOne.setVisibility(View.VISIBLE);
                priceChipTwo.setVisibility(View.GONE);
                priceChipThree.setVisibility(View.GONE);
                priceChipFour.setVisibility(View.GONE);
                priceChipTextOne.setText(labels.get(0));
            }
            if (labels.size() > 1 && !TextUtils.isEmpty(labels.get(1))) {
                priceChipTwo.setVisibility(View.VISIBLE);
                priceChipThree.setVisibility(View.GONE);
                priceChipFour.setVisibility(View.GONE);
                priceChipTextTwo.setText(labels.get(1));
            }
            if (labels.size() > 2 && !TextUtils.isEmpty(labels.get(2))) {
                priceChipThree.setVisibility(View.VISIBLE);
                priceChipFour.setVisibility(View.VISIBLE);
                priceChipTextThree.setText(labels.get(2));
            }
        } else {
            // Null or empty hides all four chips.
            priceChipOne.setVisibility(View.GONE);
            priceChipTwo.setVisibility(View.GONE);
            priceChipThree.setVisibility(View.GONE);
            priceChipFour.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the two-column shop grid with a new adapter on each call. Above six entries the
     * collapsed state shows only the first six; example: eight shops collapsed shows six, expanded
     * shows eight.
     */
    private void refreshShopFilters() {
        if (shopFilterList != null && !shopFilterList.isEmpty()) {
            shopContainer.setVisibility(View.VISIBLE);
            shopRecyclerView.setVisibility(View.VISIBLE);
            shopHeaderView.setText(formatSelectedSummary(selectedShopNames));
            shopRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            List<SearchFilterBean> displayList = new ArrayList<>();
            if (shopFilterList.size() > 6) {
                shopExpandView.setVisibility(View.VISIBLE);
                if (shopExpanded) {
                    displayList.addAll(shopFilterList);
                } else {
                    for (int i = 0; i < 6; ++i) {
                        displayList.add(shopFilterList.get(i));
                    }
                }
            } else {
                shopExpandView.setVisibility(View.INVISIBLE);
                displayList.addAll(shopFilterList);
            }

            FiltrateClassShopAdapter adapter = new FiltrateClassShopAdapter(R.layout.item_pop_shop, displayList);
            shopRecyclerView.setAdapter(adapter);
            // Names and ids are added or removed as a pair, keeping the two lists parallel for
            // submitFilter.
            adapter.setCheckedListener((shopName, shopId, checked) -> {
                if (checked) {
                    selectedShopNames.add(shopName);
                    selectedShopIds.add(shopId);
                } else {
                    selectedShopNames.remove(shopName);
                    selectedShopIds.remove(shopId);
                }
                shopHeaderView.setText(formatSelectedSummary(selectedShopNames));
                return null;
            });
            updateExpandArrow(shopExpandView, shopExpanded);
            // Registered again on every rebuild; the click flips the flag and calls this method to
            // rebuild the grid with the other slice.
            shopExpandView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopExpanded = !shopExpanded;
                    refreshShopFilters();
                    updateExpandArrow(shopExpandView, shopExpanded);
                }
            });
        } else {
            shopContainer.setVisibility(View.GONE);
            shopRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Same scheme as refreshShopFilters with three columns and a nine-entry limit: twelve specs
     * collapsed shows nine, expanded shows twelve.
     */
    private void refreshSpecFilters() {
        if (specFilterList != null && !specFilterList.isEmpty()) {
            specContainer.setVisibility(View.VISIBLE);
            specRecyclerView.setVisibility(View.VISIBLE);
            specHeaderView.setText(formatSelectedSummary(selectedSpecs));
            specRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            List<SearchFilterBean> displayList = new ArrayList<>();
            if (specFilterList.size() > 9) {
                specExpandView.setVisibility(View.VISIBLE);
                if (specExpanded) {
                    displayList.addAll(specFilterList);
                } else {
                    for (int i = 0; i < 9; ++i) {
                        displayList.add(specFilterList.get(i));
                    }
                }
            } else {
                specExpandView.setVisibility(View.INVISIBLE);
                displayList.addAll(specFilterList);
            }

            FiltrateClassSpecAdapter adapter = new FiltrateClassSpecAdapter(R.layout.item_pop_specfication2, displayList);
            specRecyclerView.setAdapter(adapter);
            // Values are spec strings from the adapter; remove drops only the first equal entry.
            adapter.setCheckedListener((value, checked) -> {
                if (checked) {
                    selectedSpecs.add(value);
                } else {
                    selectedSpecs.remove(value);
                }
                specHeaderView.setText(formatSelectedSummary(selectedSpecs));
                return null;
            });
            updateExpandArrow(specExpandView, specExpanded);
            specExpandView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    specExpanded = !specExpanded;
                    refreshSpecFilters();
                    updateExpandArrow(specExpandView, specExpanded);
                }
            });
        } else {
            specContainer.setVisibility(View.GONE);
            specRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * More than twenty items fixes the list height at 500dp converted to pixels; otherwise it
     * wraps its content. The cast needs the list's parent to be a LinearLayout.
     */
    private void adjustManufacturerHeight(FiltrateClassManufacturerAdapter adapter) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) manufacturerRecyclerView.getLayoutParams();
        if (adapter.getItemCount() > 20) {
            params.height = DensityUtils.dp2px(context, 500.0F);
        } else {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        manufacturerRecyclerView.setLayoutParams(params);
    }

    /**
     * 提交
     **/
    private void submitFilter() {
        // Drops a placeholder-only label list so it is not sent as a choice.
        clearIfDefault(selectedLabels);
        String[] priceRange = readPriceRange();
        // A range with only one end is rejected with a toast and nothing is delivered; the popup
        // is left as it is.
        if ((TextUtils.isEmpty(priceRange[0]) && !TextUtils.isEmpty(priceRange[1])) || (!TextUtils.isEmpty(priceRange[0]) && TextUtils.isEmpty(priceRange[1]))) {
            ToastUtils.showShort("请输入完整的价格区间");
            return;
        }

        // Without a callback nothing is delivered, but the dim call at the end still runs.
        if (resultCallback != null) {
            SearchFilterBean bean = new SearchFilterBean(
                    filterFlagA,
                    filterFlagB,
                    filterFlagC,
                    filterFlagD,
                    filterFlagE,
                    filterFlagF,
                    priceRange[0],
                    priceRange[1],
                    new ArrayList<>(),
                    optionOneFlag,
                    optionTwoFlag,
                    voucherFlag,
                    groupBuyFlag,
                    groupBuyFreeShippingFlag,
                    nearEffectiveId,
                    nearEffectiveName,
                    selectedParams
            );
            // Lists travel as comma-joined strings; example: specs ["a","b"] become "a,b".
            bean.specSelectedStr = this.joinWithComma(selectedSpecs);
            bean.shopSelectedStr = this.joinWithComma(selectedShopIds);
            bean.shopNameSelectedStr = this.joinWithComma(selectedShopNames);
            // lastNames is cleared and then receives the selected manufacturer names.
            bean.lastNames.clear();
            bean.lastNames.addAll(this.selectedManufacturers);
            bean.dynamicLabelConfig = dynamicLabelConfigs;
            bean.categorySelectedIds = selectedCategoryIds;
            bean.categorySelectedName = selectedCategoryName;
            // onResult runs before onDismiss, so the receiver has the choices before dismissal.
            resultCallback.onResult(bean);
            resultCallback.onDismiss();
        }
        // The same call dismissPopup makes.
        this.popupBase.setDimBackground(true);
    }

    /**
     * Joins with commas and no trailing separator; an empty list gives "" and a null list throws.
     */
    private String joinWithComma(List<String> items) {
        String result = "";
        for (int i = 0; i < items.size(); ++i) {
            result = result + items.get(i);
            if (i != items.size() - 1) {
                result = result + ",";
            }
        }
        return result;
    }

    /**
     * Example: ["X","Y"] gives "已选: X,Y"; an empty list gives "" so the header text clears.
     */
    private String formatSelectedSummary(List<String> items) {
        String joined = this.joinWithComma(items);
        return TextUtils.isEmpty(joined) ? "" : "已选: " + joined;
    }

    /**
     * Creates the popup from its layout; initContent binds the view fields and wires their
     * listeners, and the touch interceptor hides the keyboard while the user drags.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initPopup() {
        (this.popupBase = new BasePopupWindow(R.layout.pop_filtrate_classify2) {

            protected void initContent(View view) {
                SearchFilterView2.this.titleView = view.findViewById(2131301246);
                SearchFilterView2.this.searchHeaderLayout = view.findViewById(2131298308);
                ImageView backIv = view.findViewById(com.pingan.bank.kyb_sdk.R.id.iv_back);//返回按钮
                TextView moreView = view.findViewById(com.pingan.pabrlib.R.id.tv_title);
                Button btnReset = view.findViewById(2131296544);//重置
                Button btnConfirm = view.findViewById(2131296510);//确定
                SearchFilterView2.this.priceRangeContainer = view.findViewById(2131298809);
                SearchFilterView2.this.priceChipTextOne = view.findViewById(2131300263);//标签1
                SearchFilterView2.this.priceChipTextTwo = view.findViewById(2131300264);//标签2
                SearchFilterView2.this.priceChipTextThree = view.findViewById(2131300265);//标签3
                SearchFilterView2.this.priceChipTextFour = view.findViewById(2131299987);
                SearchFilterView2.this.priceChipOne = view.findViewById(2131297974);//标签1容器
                SearchFilterView2.this.priceChipTwo = view.findViewById(2131297975);//标签2容器
                SearchFilterView2.this.priceChipThree = view.findViewById(2131297976);//标签3容器
                SearchFilterView2.this.priceChipFour = view.findViewById(2131297977);//标签4容器
                SearchFilterView2.this.filterOptionTextView = view.findViewById(2131300044);
                SearchFilterView2.this.filterOptionTwoTextView = view.findViewById(2131300801);
                SearchFilterView2.this.minPriceInput = view.findViewById(2131298632);//价格最小值输入框
                SearchFilterView2.this.maxPriceInput = view.findViewById(2131298633);//价格最大值输入框
                SearchFilterView2.this.minPriceHint = view.findViewById(2131300772);//价格最小值提示
                SearchFilterView2.this.maxPriceHint = view.findViewById(2131300773);//价格最大值提示
                SearchFilterView2.this.groupBuyView = view.findViewById(2131299622);//团购
                SearchFilterView2.this.groupBuyFreeShippingView = view.findViewById(2131299856);//包邮团
                SearchFilterView2.this.summaryView = view.findViewById(2131300771);
                SearchFilterView2.this.sectionLayoutA = view.findViewById(2131298202);
                SearchFilterView2.this.sectionLayoutB = view.findViewById(2131298132);
                SearchFilterView2.this.dividerViewA = view.findViewById(2131299213);
                SearchFilterView2.this.dividerViewB = view.findViewById(2131299212);
                SearchFilterView2.this.optionOneTextView = view.findViewById(2131297130);
                SearchFilterView2.this.optionTwoTextView = view.findViewById(2131297129);
                SearchFilterView2.this.categoryHeaderView = view.findViewById(2131300113);
                SearchFilterView2.this.categoryFlexbox = view.findViewById(2131297196);
                SearchFilterView2.this.groupBuyTextView = view.findViewById(2131299565);
                SearchFilterView2.this.categorySelectTextView = view.findViewById(2131299564);
                SearchFilterView2.this.specHeaderView = view.findViewById(2131299846);//规格
                SearchFilterView2.this.specExpandView = view.findViewById(2131299845);
                SearchFilterView2.this.specRecyclerView = view.findViewById(2131299011);
                SearchFilterView2.this.specContainer = view.findViewById(2131296686);
                SearchFilterView2.this.manufacturerHeaderView = view.findViewById(2131299708);//厂家
                SearchFilterView2.this.manufacturerExpandView = view.findViewById(2131299707);
                SearchFilterView2.this.manufacturerRecyclerView = view.findViewById(2131298995);
                SearchFilterView2.this.manufacturerContainer = view.findViewById(2131296677);
                SearchFilterView2.this.shopHeaderView = view.findViewById(2131299836);
                SearchFilterView2.this.shopExpandView = view.findViewById(2131299833);
                SearchFilterView2.this.shopRecyclerView = view.findViewById(2131299010);
                SearchFilterView2.this.shopContainer = view.findViewById(2131296684);
                SearchFilterView2.this.voucherTextView = view.findViewById(2131299560);
                SearchFilterView2.this.nearEffectiveView = view.findViewById(2131299185);
                SearchFilterView2.this.dynamicLabelView = view.findViewById(2131297012);
                SearchFilterView2.this.dynamicLabelContainer = view.findViewById(2131298335);
                // Its height is set to 17% of the screen height; example: a 2000px screen gives
                // 340px. The same view id receives the dismiss listener further down.
                View leftTopView = view.findViewById(2131301349);
                LinearLayout.LayoutParams leftTopParams = (LinearLayout.LayoutParams) leftTopView.getLayoutParams();
                leftTopParams.height = (int) ((double) ScreenUtils.getScreenHeight() * 0.17D);
                leftTopView.setLayoutParams(leftTopParams);
                // Group-buy is hidden when disabled; the page type then decides which further
                // sections appear.
                if (!groupBuyEnabled) {
                    SearchFilterView2.this.groupBuyView.setVisibility(View.GONE);
                }
                // PAGE_TYPE_OP hides the group-buy controls and one divider; other page types hide
                // the dynamic label view instead.
                if (pageType == BaseSearchProductActivity.PAGE_TYPE_OP) {
                    SearchFilterView2.this.dividerViewB.setVisibility(View.GONE);
                    SearchFilterView2.this.groupBuyView.setVisibility(View.GONE);
                    SearchFilterView2.this.groupBuyFreeShippingView.setVisibility(View.GONE);
                } else {
                    SearchFilterView2.this.dynamicLabelView.setVisibility(View.GONE);
                }
                SearchFilterView2.this.optionOneTextView.setOnClickListener(v -> SearchFilterView2.this.toggleFirstOption(v));
                SearchFilterView2.this.optionTwoTextView.setOnClickListener(v -> SearchFilterView2.this.toggleSecondOption(v));
                // The category text view opens the dialog through resetCategory, and
                // groupBuyTextView opens it through refreshCategory.
                SearchFilterView2.this.categorySelectTextView.setOnClickListener(v -> SearchFilterView2.this.resetCategory(v));
                SearchFilterView2.this.groupBuyTextView.setOnClickListener(v -> SearchFilterView2.this.refreshCategory(v));
                // Each hint is visible only while its input is empty.
                SearchFilterView2.this.minPriceInput.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (TextUtils.isEmpty(s)) {
                            SearchFilterView2.this.minPriceHint.setVisibility(View.VISIBLE);
                        } else {
                            SearchFilterView2.this.minPriceHint.setVisibility(View.GONE);
                        }

                    }

                    public void afterTextChanged(Editable s) {
                    }
                });
                SearchFilterView2.this.maxPriceInput.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (TextUtils.isEmpty(s)) {
                            SearchFilterView2.this.maxPriceHint.setVisibility(View.VISIBLE);
                        } else {
                            SearchFilterView2.this.maxPriceHint.setVisibility(View.GONE);
                        }

                    }

                    public void afterTextChanged(Editable s) {
                    }
                });
                SearchFilterView2.this.tagOneView = view.findViewById(2131296810);
                SearchFilterView2.this.tagTwoView = view.findViewById(2131296811);
                SearchFilterView2.this.tagThreeView = view.findViewById(2131296818);
                SearchFilterView2.this.tagFourView = view.findViewById(2131296815);
                moreView.setText("筛选");
                backIv.setImageResource(R.drawable.icon_close);
                // Tapping a chip's right drawable hides its container and chip four, then removes
                // that label from both ManufacturersPop and selectedLabels and blanks the text.
                // This first chip does the removal only when the popup exists.
                new DrawableTouchListener(priceChipTextOne, new DrawableTouchListener.DrawableTouchCallback() {
                    @Override
                    public void onRightDrawableClick(View view, Drawable drawable) {
                        SearchFilterView2.this.priceChipOne.setVisibility(View.GONE);
                        SearchFilterView2.this.priceChipFour.setVisibility(View.GONE);
                        if (SearchFilterView2.this.priceChipTextOne != null && SearchFilterView2.this.priceChipTextOne.getText() != null) {
                            if (SearchFilterView2.this.manufacturersPopup != null) {
                                SearchFilterView2.this.manufacturersPopup.removeSelected(SearchFilterView2.this.priceChipTextOne.getText().toString());
                                SearchFilterView2.this.selectedLabels.remove(SearchFilterView2.this.priceChipTextOne.getText().toString());
                                SearchFilterView2.this.priceChipTextOne.setText("");
                            }
                        }
                    }

                    @Override
                    public void onLeftDrawableClick(View view, Drawable drawable) {

                    }
                });
                new DrawableTouchListener(priceChipTextTwo, new DrawableTouchListener.DrawableTouchCallback() {
                    @Override
                    public void onRightDrawableClick(View view, Drawable drawable) {
                        SearchFilterView2.this.priceChipTwo.setVisibility(View.GONE);
                        SearchFilterView2.this.priceChipFour.setVisibility(View.GONE);
                        if (SearchFilterView2.this.priceChipTextTwo != null) {
                            SearchFilterView2.this.manufacturersPopup.
                                    removeSelected(SearchFilterView2.this.priceChipTextTwo.getText().toString());
                            SearchFilterView2.this.selectedLabels.remove(SearchFilterView2.this.priceChipTextTwo.getText().toString());
                            SearchFilterView2.this.priceChipTextTwo.setText("");
                        }
                    }

                    @Override
                    public void onLeftDrawableClick(View view, Drawable drawable) {

                    }
                });
                new DrawableTouchListener(priceChipTextThree, new DrawableTouchListener.DrawableTouchCallback() {
                    @Override
                    public void onRightDrawableClick(View view, Drawable drawable) {
                        SearchFilterView2.this.priceChipThree.setVisibility(View.GONE);
                        SearchFilterView2.this.priceChipFour.setVisibility(View.GONE);
                        if (SearchFilterView2.this.priceChipTextThree != null) {
                            SearchFilterView2.this.manufacturersPopup.
                                    removeSelected(SearchFilterView2.this.priceChipTextThree.getText().toString());
                            SearchFilterView2.this.selectedLabels.remove(SearchFilterView2.this.priceChipTextThree.getText().toString());
                            SearchFilterView2.this.priceChipTextThree.setText("");
                        }
                    }

                    @Override
                    public void onLeftDrawableClick(View view, Drawable drawable) {

                    }
                });
                // Each toggle below reads the current activated state, inverts it on the view and
                // stores the new value in its flag, so view and flag stay equal.
                SearchFilterView2.this.filterOptionTextView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        boolean isActivated = v.isActivated();
                        v.setActivated(!isActivated);
                        SearchFilterView2.this.filterFlagA = !isActivated;
                    }
                });
                SearchFilterView2.this.groupBuyView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        boolean isActivated = v.isActivated();
                        v.setActivated(!isActivated);
                        SearchFilterView2.this.groupBuyFlag = !isActivated;
                    }
                });
                // Free shipping drives group-buy too: both views and both flags take the same new
                // value, and each tap is logged.
                SearchFilterView2.this.groupBuyFreeShippingView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AppTracker.trackEvent("action_Search_GroupPurchaseFreeShopping");
                        boolean isActivated = v.isActivated();
                        v.setActivated(!isActivated);
                        SearchFilterView2.this.groupBuyView.setActivated(!isActivated);
                        SearchFilterView2.this.groupBuyFlag = !isActivated;
                        SearchFilterView2.this.groupBuyFreeShippingFlag = !isActivated;
                    }
                });
                SearchFilterView2.this.filterOptionTwoTextView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        boolean isActivated = v.isActivated();
                        v.setActivated(!isActivated);
                        SearchFilterView2.this.filterFlagB = !isActivated;
                    }
                });
                SearchFilterView2.this.voucherTextView.setOnClickListener(v -> SearchFilterView2.this.toggleVoucherFilter(v));
                SearchFilterView2.this.tagOneView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        boolean isActivated = v.isActivated();
                        v.setActivated(!isActivated);
                        SearchFilterView2.this.filterFlagC = !isActivated;
                    }
                });
                SearchFilterView2.this.tagTwoView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        boolean isActivated = v.isActivated();
                        v.setActivated(!isActivated);
                        SearchFilterView2.this.filterFlagD = !isActivated;
                    }
                });
                SearchFilterView2.this.tagThreeView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        boolean isActivated = v.isActivated();
                        v.setActivated(!isActivated);
                        SearchFilterView2.this.filterFlagE = !isActivated;
                    }
                });
                SearchFilterView2.this.tagFourView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        boolean isActivated = v.isActivated();
                        v.setActivated(!isActivated);
                        SearchFilterView2.this.filterFlagF = !isActivated;
                    }
                });
                // The close icon submits the current choices rather than discarding them.
                view.findViewById(com.pingan.bank.kyb_sdk.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SearchFilterView2.this.submitFilter();
                    }
                });
                // These two views dismiss without submitting.
                View.OnClickListener dismissClick = v -> SearchFilterView2.this.dismissFromButton(v);
                view.findViewById(2131301349).setOnClickListener(dismissClick);
                view.findViewById(2131297486).setOnClickListener(dismissClick);
                // Reset clears the choices but keeps the keywords, pushes the cleared params to
                // the view model, then submits at once.
                btnReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchFilterView2.this.reset(false);
                        SearchFilterView2.this.dynamicLabelViewModel.updateSelectedMap(SearchFilterView2.this.selectedParams);
                        SearchFilterView2.this.submitFilter();
                    }
                });
                // Params reach the view model before submitFilter builds the bean.
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchFilterView2.this.dynamicLabelViewModel.updateSelectedMap(SearchFilterView2.this.selectedParams);
                        SearchFilterView2.this.submitFilter();
                    }
                });
                // Opens the manufacturer picker with a snapshot of the current state; prices are
                // normalized first so the picker gets the same values the inputs show.
                SearchFilterView2.this.priceRangeContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchFilterView2.this.ensureManufacturersPop();
                        String[] priceRange = SearchFilterView2.this.readPriceRange();
                        if (SearchFilterView2.this.selectedLabels == null) {
                            SearchFilterView2.this.selectedLabels = new ArrayList<>();
                        }

                        // An empty selection is seeded with the placeholder; clearIfDefault strips
                        // it when results come back or on submit.
                        if (SearchFilterView2.this.selectedLabels.isEmpty()) {
                            SearchFilterView2.this.selectedLabels.add(SearchFilterView2.this.defaultManufacturerName);
                        }

                        SearchFilterView2.this.manufacturersPopup.
                                applyFilters(SearchFilterView2.this.keywordA,
                                        SearchFilterView2.this.keywordB,
                                        SearchFilterView2.this.filterFlagA,
                                        SearchFilterView2.this.filterFlagB,
                                        SearchFilterView2.this.filterFlagC,
                                        SearchFilterView2.this.filterFlagD,
                                        SearchFilterView2.this.filterFlagE,
                                        SearchFilterView2.this.filterFlagF,
                                        SearchFilterView2.this.extraFilterA,
                                        SearchFilterView2.this.extraFilterB,
                                        priceRange[0],
                                        priceRange[1],
                                        SearchFilterView2.this.selectedLabels);
                        SearchFilterView2.this.manufacturersPopup.show();
                    }
                });
                // Dynamic label picks merge into selectedParams; near-effective picks set or clear
                // the stored id and name.
                SearchFilterView2.this.dynamicLabelView.setItemSelectCallback((bean, strings) ->
                        SearchFilterView2.this.mergeParams(bean, strings));
                SearchFilterView2.this.nearEffectiveView.setOnSelectedItemCallback(item ->
                        SearchFilterView2.this.applyNearEffective(item));
            }
        }).setDimOnDismiss(true);
        // Returns false so touches still reach the popup; onTouchDetect only watches for drags.
        this.popupBase.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                SearchFilterView2.this.onTouchDetect(event);
                return false;
            }
        });
    }

    /**
     * Built once and reused. Its results pass through clearIfDefault and are posted as handler
     * code 10, which replaces selectedLabels and redraws the chips.
     */
    private void ensureManufacturersPop() {
        if (this.manufacturersPopup == null) {
            if (!this.hasPresetManufacturer) {
                this.manufacturersPopup = new ManufacturersPop();
            } else {
                this.manufacturersPopup = new ManufacturersPop(this.presetManufacturer);
            }

            this.manufacturersPopup.setResultListener(new BasePopupWindow.ResultCallback<List<String>>() {
                public void onResult(List<String> list) {
                    SearchFilterView2.this.clearIfDefault(list);
                    SearchFilterView2.this.handler.sendMessage(SearchFilterView2.this.handler.obtainMessage(10, list));
                }

                public void onDismiss() {
                }
            });
        }

    }


    /**
     * A new dialog and listener are created on each open. The picked ids are joined with a
     * trailing comma that is then cut; example: {"a","b"} becomes "a,b", in the Set's iteration
     * order.
     */
    private void showCategoryDialog() {
        this.categoryDialog = new CategoryFilterDialog(this.context);
        this.categoryDialog.setListener(new CategoryFilterDialog.OnCategorySelectedListener() {
            public void onCategorySelected(CatStatsBean catsBeanStats, Set<String> manufacturer) {
                // A null bean clears the name; the name only reaches the view when the id set is
                // non-null.
                if (catsBeanStats != null) {
                    SearchFilterView2.this.selectedCategoryName = catsBeanStats.getShowName();
                } else {
                    SearchFilterView2.this.selectedCategoryName = "";
                }

                // Only a non-null id set updates the view, submits and closes the dialog; with a
                // null set the dialog stays open.
                if (manufacturer != null) {
                    StringBuilder ids = new StringBuilder();
                    Iterator stringIterator = manufacturer.iterator();

                    while (stringIterator.hasNext()) {
                        String id = (String) stringIterator.next();
                        ids.append(id);
                        ids.append(",");
                    }

                    SearchFilterView2.this.selectedCategoryIds = ids.toString();
                    if (!TextUtils.isEmpty(SearchFilterView2.this.selectedCategoryIds)) {
                        SearchFilterView2.this.selectedCategoryIds = SearchFilterView2.this.selectedCategoryIds.substring(0, SearchFilterView2.this.selectedCategoryIds.length() - 1);
                    }

                    // With no name, the first category stat's name is shown, so categoryStats must
                    // be non-empty here.
                    SearchFilterView2.this.categorySelectTextView.setText(TextUtils.isEmpty(SearchFilterView2.this.selectedCategoryName) ? SearchFilterView2.this.categoryStats.get(0).getShowName() : SearchFilterView2.this.selectedCategoryName);
                    SearchFilterView2.this.categorySelectTextView.setActivated(!TextUtils.isEmpty(SearchFilterView2.this.selectedCategoryName));
                    SearchFilterView2.this.dynamicLabelViewModel.updateSelectedMap(SearchFilterView2.this.selectedParams);
                    SearchFilterView2.this.submitFilter();
                    SearchFilterView2.this.categoryDialog.dismiss();
                }
            }
        });
    }


    /**
     * Hides both keyboards only on the second consecutive ACTION_MOVE whose raw Y moved at least
     * the touch slop from the previous event. Example: slop 8, previous move at 100 and this one
     * at 110 give 10, which hides them. Position and action are recorded on every event, so the
     * distance is between consecutive events.
     */
    private boolean onTouchDetect(MotionEvent event) {
        if (this.touchSlop <= 0) {
            this.touchSlop = ViewConfiguration.get(BaseYBMApp.getAppContext()).getScaledTouchSlop();
        }

        Logger.debug("action:" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_MOVE && this.lastTouchAction == MotionEvent.ACTION_MOVE && !(Math.abs(event.getRawY() - this.lastRawY) < this.touchSlop)) {
            this.lastTouchAction = event.getAction();
            this.lastRawY = event.getRawY();
            Logger.debug("滑动了啊----");
            this.hideKeyboards(this.minPriceInput, this.maxPriceInput);
            return true;
        } else {
            this.lastTouchAction = event.getAction();
            this.lastRawY = event.getRawY();
            return false;
        }
    }

    /**
     * Notifies onDismiss without onResult, so choices made since the last submit are not
     * delivered.
     */
    private void dismissFromButton(View view) {
        this.popupBase.setDimBackground(true);
        if (this.resultCallback != null) {
            this.resultCallback.onDismiss();
        }
    }

    /**
     * Flips the voucher toggle and logs a tracking event on every tap, whether turning it on or
     * off.
     */
    private void toggleVoucherFilter(View v) {
        boolean isActivated = v.isActivated();
        v.setActivated(!isActivated);
        this.voucherFlag = !isActivated;
        AppTracker.trackEvent("available_voucher_screening_options");
    }

    /**
     * Keeps the existing adapter and only changes its collapse flag, the list height and the
     * arrow.
     */
    private void toggleManufacturerExpand(FiltrateClassManufacturerAdapter adapter, View v) {
        this.manufacturerExpanded = !this.manufacturerExpanded;
        adapter.setCollapsed(this.manufacturerExpanded);
        this.adjustManufacturerHeight(adapter);
        this.updateExpandArrow(this.manufacturerExpandView, this.manufacturerExpanded);
    }

    /**
     * Clears the selection list and each bean's isSelected flag, then rebuilds, so the adapter
     * shows nothing checked; the shop and spec resets below follow the same steps.
     */
    private void resetManufacturers() {
        this.selectedManufacturers.clear();
        Iterator iterator = this.manufacturers.iterator();
        while (iterator.hasNext()) {
            ManufacturersBean manufacturer = (ManufacturersBean) iterator.next();
            manufacturer.isSelected = false;
        }
        this.refreshManufacturers();
    }

    private void resetShopFilters() {
        this.selectedShopNames.clear();
        this.selectedShopIds.clear();
        Iterator iterator = this.shopFilterList.iterator();
        while (iterator.hasNext()) {
            SearchFilterBean shopFilter = (SearchFilterBean) iterator.next();
            shopFilter.isSelected = false;
        }
        this.refreshShopFilters();
    }

    private void resetSpecFilters() {
        this.selectedSpecs.clear();
        Iterator iterator = this.specFilterList.iterator();
        while (iterator.hasNext()) {
            SearchFilterBean specFilter = (SearchFilterBean) iterator.next();
            specFilter.isSelected = false;
        }
        this.refreshSpecFilters();
    }

    /**
     * Collapsed shows a down arrow with "展开", expanded an up arrow with "收起". setCompoundDrawables
     * draws nothing without bounds, hence setBounds first.
     */
    private void updateExpandArrow(TextView textView, boolean expanded) {
        Drawable drawable = this.context.getResources().getDrawable(!expanded ? R.drawable.icon_search_filter_title_arrow_down : R.drawable.icon_search_filter_title_arrow_up);
        String drawableTxt = !expanded ? "展开" : "收起";
        textView.setText(drawableTxt);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
    }

    /**
     * Both option toggles store the inverted state and mirror it on the view.
     */
    private void toggleFirstOption(View v) {
        boolean isActivated = v.isActivated();
        this.optionOneFlag = !isActivated;
        v.setActivated(!isActivated);
    }

    private void toggleSecondOption(View v) {
        boolean isActivated = v.isActivated();
        this.optionTwoFlag = !isActivated;
        v.setActivated(!isActivated);
    }


    /**
     * Hides the keyboards before opening the category dialog with the current name, ids and stats.
     */
    private void refreshCategory(View view) {
        this.hideKeyboards(this.minPriceInput, this.maxPriceInput);
        this.showCategoryDialog();
        this.categoryDialog.showWithData(this.selectedCategoryName, this.selectedCategoryIds, this.categoryStats);
    }

    /**
     * Same steps as refreshCategory.
     */
    private void resetCategory(View view) {
        this.hideKeyboards(this.minPriceInput, this.maxPriceInput);
        this.showCategoryDialog();
        this.categoryDialog.showWithData(this.selectedCategoryName, this.selectedCategoryIds, this.categoryStats);
    }

    /**
     * A non-empty map absorbs the new entries, later keys winning; otherwise the passed map object
     * itself becomes selectedParams, so later clear or put calls act on that object.
     */
    private Unit mergeParams(Map<String, String> map, List<SearchDynamicLabelConfig> dynamicParamKey) {
        if (this.selectedParams != null && !this.selectedParams.isEmpty()) {
            this.selectedParams.putAll(map);
        } else {
            this.selectedParams = map;
        }
        return null;
    }

    /**
     * Stores the item's id and text while it is selected and clears both when it is deselected.
     */
    private Unit applyNearEffective(SearchFilterNearEffectiveView.NearEffectiveItem item) {

        if (item.isSelected()) {
            this.nearEffectiveId = item.getNearEffectiveId();
            this.nearEffectiveName = item.getText();
        } else {
            this.nearEffectiveId = null;
            this.nearEffectiveName = null;
        }

        return null;
    }

    /**
     * Sets the views directly, so it needs the views bound; the refresh variant below also posts
     * code 80, which re-applies the same flags.
     */
    public void setOptionStates(boolean optionTwo, boolean optionOne) {
        this.optionTwoFlag = optionTwo;
        this.optionOneFlag = optionOne;
        this.optionOneTextView.setActivated(optionOne);
        this.optionTwoTextView.setActivated(optionTwo);
    }

    public void setOptionStatesAndRefresh(boolean both) {
        this.optionTwoFlag = both;
        this.optionOneFlag = both;
        this.optionOneTextView.setActivated(both);
        this.optionTwoTextView.setActivated(both);
        this.handler.sendMessage(this.handler.obtainMessage(80));
    }

    /**
     * Held until the next show(), which makes them the configs sent with the bean.
     */
    public void setPendingDynamicLabels(List<SearchDynamicLabelConfig> labels) {
        this.pendingDynamicLabelConfigs = labels;
    }

    /**
     * Ensures the popup exists before the callback is stored.
     */
    public void setResultCallback(BasePopupWindow.ResultCallback<SearchFilterBean> callback) {
        if (this.popupBase == null) {
            this.initPopup();
        }

        this.resultCallback = callback;
    }

    /**
     * Records the latest collapse state for the label key; the map is created on first use.
     */
    private Unit onCollapseChanged(String labelKey, Boolean collapsed) {
        if (this.collapsedStates == null) {
            this.collapsedStates = new HashMap<>();
        }
        this.collapsedStates.put(labelKey, collapsed);
        return null;
    }

    /**
     * Encodes one label's values into selectedParams under its paramKey. Type 4 keeps only the
     * first non-empty value as a plain string, example ["", "x", "y"] gives "x"; dynamic params
     * keep a JSON map from dynamicParamKey to values, merged with the map already stored; other
     * labels store the values list as JSON. A null config changes nothing.
     */
    private Unit onDynamicLabelSelected(SearchDynamicLabelConfig config, List<String> values) {
        if (config != null) {
            if (config.getLabelType() == 4) {
                String firstValue = "";
                for (String value : values) {
                    if (!TextUtils.isEmpty(value)) {
                        firstValue = value;
                        break;
                    }
                }
                this.selectedParams.put(config.getParamKey(), firstValue);
            } else if (1 == config.isDynamicParam()) {
                if (this.selectedParams.containsKey(config.getParamKey())) {
                    String jsonValue = this.selectedParams.get(config.getParamKey());
                    // Other dynamic keys already stored under this paramKey survive; only this
                    // dynamicParamKey's list is replaced.
                    HashMap<String, List<String>> dynamicMap = (HashMap<String, List<String>>) JsonUtils.fromJson(jsonValue, new DynamicParamTypeToken().getType());
                    dynamicMap.put(config.getDynamicParamKey(), values);
                    this.selectedParams.put(config.getParamKey(), JsonUtils.toJson(dynamicMap));
                } else {
                    HashMap<String, List<String>> dynamicMap = new HashMap<>();
                    dynamicMap.put(config.getDynamicParamKey(), values);
                    this.selectedParams.put(config.getParamKey(), JsonUtils.toJson(dynamicMap));
                }
            } else {
                this.selectedParams.put(config.getParamKey(), JsonUtils.toJson(values));
            }
        }

        return null;
    }

    /**
     * Works on deep copies so selection changes do not touch the caller's beans. If copying
     * throws, the trace is printed and the previous lists stay in use. Names not found among the
     * beans are dropped, then each bean's flag is set from membership; example: beans A and B with
     * selected [B, C] leave [B], B checked and A not.
     */
    public void restoreManufacturers(List<ManufacturersBean> manufacturers, List<String> selected) {
        try {
            this.manufacturers = DeepCopyKt.deepCopy(manufacturers);
            this.selectedManufacturers = DeepCopyKt.deepCopy(selected);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        Iterator<String> selectedIterator = this.selectedManufacturers.iterator();

        while (selectedIterator.hasNext()) {
            String s = selectedIterator.next();
            boolean has = false;
            for (ManufacturersBean bean : this.manufacturers) {
                if (TextUtils.equals(bean.manufacturer, s)) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                selectedIterator.remove();
            }
        }
        for (ManufacturersBean bean : this.manufacturers) {
            bean.isSelected = this.selectedManufacturers.contains(bean.manufacturer);
        }
    }

    /**
     * Posts code 30 so the handler re-applies the flag to its view.
     */
    public void setFilterFlagB(boolean filterFlagB) {
        this.filterFlagB = filterFlagB;
        this.handler.sendMessage(this.handler.obtainMessage(30));
    }

    /**
     * Must run before show(), reset or confirm. The context has to be a ComponentActivity for the
     * LiveData observer, which rebuilds the dynamic label views on every emission.
     */
    public void bindDataSource(SearchHomeViewModel viewModel) {
        this.dynamicLabelViewModel = viewModel;
        this.dynamicLabelView.bindViewModel(viewModel, 2);
        this.dynamicLabelViewModel.getLabelConfigs().observe((ComponentActivity) this.context, (labels) ->
                this.refreshDynamicLabels(labels));
    }

    /**
     * Only label types 3 and 4 get an extension view here; others are skipped. Each view restores
     * its collapse state by label key, or false when no state map exists yet.
     */
    private void refreshDynamicLabels(List<SearchDynamicLabelConfig> labels) {
        this.dynamicLabelContainer.removeAllViews();

        for (SearchDynamicLabelConfig config : labels) {
            if (3 == config.getLabelType() || 4 == config.getLabelType()) {
                SearchDynamicLabelExtView view = new SearchDynamicLabelExtView(this.context);
                view.setCollapseListener((key, collapsed) -> SearchFilterView2.this.onCollapseChanged(key, collapsed));
                view.setOnSelectedItemCallback((bean, values) ->
                        SearchFilterView2.this.onDynamicLabelSelected(bean, values));

                if (this.collapsedStates != null) {
                    view.bind(this.dynamicLabelViewModel, config, this.collapsedStates.get(config.getLabelKey()));
                } else {
                    view.bind(this.dynamicLabelViewModel, config, false);
                }

                this.dynamicLabelContainer.addView(view, (ViewGroup.LayoutParams)
                        (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)));
            }
        }
    }

    /**
     * Deep-copies the shop list, falling back to an empty list if copying fails. selected is a
     * comma-separated id string; ids without a matching key are dropped, example "s1,s9" against
     * keys s1 and s2 keeps [s1]. Names are rebuilt from the isSelected flags of the passed-in
     * list. An empty string clears both lists.
     */
    public void restoreShopFilters(List<SearchFilterBean> shopFilters, String selected) {
        try {
            this.shopFilterList = DeepCopyKt.deepCopy(shopFilters);
        } catch (IOException e) {
            this.shopFilterList = new ArrayList<>();
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            this.shopFilterList = new ArrayList<>();
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(selected)) {
            String[] selectedArray = selected.split(",");
            this.selectedShopIds = new ArrayList<>(Arrays.asList(selectedArray));
            Iterator<String> it = this.selectedShopIds.iterator();

            while (it.hasNext()) {
                String id = it.next();
                boolean find = false;

                for (SearchFilterBean shop : this.shopFilterList) {
                    if (TextUtils.equals(shop.key, id)) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    it.remove();
                }
            }

            this.selectedShopNames.clear();
            for (SearchFilterBean filter : shopFilters) {
                if (filter.isSelected) {
                    this.selectedShopNames.add(filter.showName);
                }
            }
        } else {
            this.selectedShopIds.clear();
            this.selectedShopNames.clear();
        }

    }

    /**
     * Same as restoreShopFilters: each selected entry is matched against bean.key.
     */
    public void restoreSpecFilters(List<SearchFilterBean> specFilters, String selected) {
        // A failed copy leaves an empty spec list, so every selected entry is then dropped.
        try {
            this.specFilterList = DeepCopyKt.deepCopy(specFilters);
        } catch (IOException e) {
            this.specFilterList = new ArrayList<>();
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            this.specFilterList = new ArrayList<>();
            e.printStackTrace();
        }

        // Unlike the shop version, no names are kept, so only selectedSpecs is rebuilt.
        if (!TextUtils.isEmpty(selected)) {
            String[] selectedArray = selected.split(",");
            this.selectedSpecs = new ArrayList<>(Arrays.asList(selectedArray));
            Iterator<String> it = this.selectedSpecs.iterator();

            while (it.hasNext()) {
                String spec = it.next();
                boolean find = false;

                for (SearchFilterBean bean : this.specFilterList) {
                    if (TextUtils.equals(bean.key, spec)) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    it.remove();
                }
            }
        } else {
            this.selectedSpecs.clear();
        }
    }

    /**
     * Sets both group-buy flags to the same value and posts code 110 to re-apply them to both
     * views.
     */
    public void setGroupBuyFlags(boolean free) {
        this.groupBuyFreeShippingFlag = free;
        this.groupBuyFlag = free;
        this.handler.sendMessage(this.handler.obtainMessage(110));
    }

    /**
     * Promotes pending label configs, restores the near-effective selection, rebuilds the three
     * grids, shows the popup and has the view model republish its selected map; the view model
     * must already be bound.
     */
    public void show() {
        if (this.popupBase == null) {
            this.initPopup();
        }

        if (this.pendingDynamicLabelConfigs != null) {
            this.dynamicLabelConfigs = this.pendingDynamicLabelConfigs;
            this.pendingDynamicLabelConfigs = null;
        }

        this.nearEffectiveView.setSelectedId(this.nearEffectiveId);
        this.refreshSpecFilters();
        this.refreshShopFilters();
        this.refreshManufacturers();
        this.popupBase.showPopup();
        this.dynamicLabelViewModel.republishSelectedMap();
    }

    /**
     * Clears the view's selection and the stored id; the stored name keeps its old value.
     */
    public void resetNearEffective() {
        this.nearEffectiveView.clearSelection();
        this.nearEffectiveId = null;
    }

    /**
     * Only makes the dim call; no callback is notified.
     */
    public void dismissPopup() {
        if (this.popupBase != null) {
            this.popupBase.setDimBackground(true);
        }

    }

    /**
     * Closes the manufacturer picker too when it has been created.
     */
    public void dismissAll() {
        if (this.manufacturersPopup != null) {
            this.manufacturersPopup.dismiss();
        }

        this.dismissPopup();
    }

    public void hidePriceRange() {
        if (this.priceChipTextFour != null) {
            this.priceRangeContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Lazily fetches the input method service from the app context; any failure is printed and
     * swallowed. Null views are skipped.
     */
    public void hideKeyboard(View edit) {
        if (edit != null) {
            try {
                if (this.inputMethodManager == null) {
                    this.inputMethodManager = (InputMethodManager) BaseYBMApp.getAppContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                this.inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }
    }

    /**
     * Hides the keyboard for each given view in turn.
     */
    public void hideKeyboards(View... edits) {
        View[] toHide = edits;
        int length = edits.length;
        for (int count = 0; count < length; count++) {
            View edit = toHide[count];
            this.hideKeyboard(edit);
        }

    }

    /**
     * False when the popup has not been created.
     */
    public boolean isShowing() {
        return this.popupBase != null ? this.popupBase.isPopupShowing() : false;
    }

    /**
     * Clears the filter choices, and the keywords only when isClearKey is true. One dynamic label
     * survives: the last selected one whose before-value is "1" has its beforeParamKey put back
     * with "1" after the map is cleared, example {k: "1"}. View states are re-applied through
     * posted handler messages, so they update after this method returns.
     */
    public void reset(boolean isClearKey) {
        nearEffectiveView.clearSelection();
        // Empty strings, not null, are stored here.
        nearEffectiveId = "";
        nearEffectiveName = "";
        SearchDynamicLabelConfig dynamicLabelConfig = null;
        // The scan runs before the view is cleared below, so it reads the selection as it was
        // before the reset.
        for (int i = 0; i < dynamicLabelView.getMDataList().size(); i++) {
            SearchDynamicLabelConfig config = dynamicLabelView.getMDataList().get(i);
            if (config == null || TextUtils.isEmpty(config.getBeforeParamKey()) || TextUtils.isEmpty(config.isBeforeValue()))
                continue;
            if ("1".equals(config.isBeforeValue()) && config.getSelectedStatus()) {
                dynamicLabelConfig = config;
            }
        }
        dynamicLabelView.clearSelection();
        int count = dynamicLabelContainer.getChildCount();
        // Children that are not SearchDynamicLabelExtView throw on the cast; the exception is
        // printed and the loop moves on.
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                try {
                    SearchDynamicLabelExtView childExtView = (SearchDynamicLabelExtView) dynamicLabelContainer.getChildAt(i);
                    childExtView.clearSelection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared in place, so a map adopted by mergeParams is emptied as well.
        selectedParams.clear();
        if (null != dynamicLabelConfig) {
            selectedParams.put(dynamicLabelConfig.getBeforeParamKey(), dynamicLabelConfig.isBeforeValue());
        }
        if (this.manufacturersPopup != null) {
            this.manufacturersPopup.reset(isClearKey);
        }

        if (this.selectedLabels == null) {
            this.selectedLabels = new ArrayList<>();
        }

        this.selectedLabels.clear();
        if (isClearKey) {
            this.keywordA = "";
            this.keywordB = "";
        }

        this.filterFlagA = false;
        this.filterFlagB = false;
        this.filterFlagC = false;
        this.filterFlagD = false;
        this.filterFlagE = false;
        this.filterFlagF = false;
        this.voucherFlag = false;
        this.extraFilterA = "";
        this.extraFilterB = "";
        this.minPriceInput.setText("");
        this.maxPriceInput.setText("");
        this.optionTwoFlag = false;
        this.optionOneFlag = false;
        // The grid resets rebuild their sections immediately; the flags reach the views through
        // the messages below.
        this.resetSpecFilters();
        this.resetShopFilters();
        this.resetManufacturers();
        this.resetCategories();
        // Code 10 gets selectedLabels itself, which is already empty, so all four chips end up
        // hidden.
        this.handler.sendMessage(this.handler.obtainMessage(10, this.selectedLabels));
        this.handler.sendMessage(this.handler.obtainMessage(20));
        this.handler.sendMessage(this.handler.obtainMessage(30));
        this.handler.sendMessage(this.handler.obtainMessage(40));
        this.handler.sendMessage(this.handler.obtainMessage(50));
        this.handler.sendMessage(this.handler.obtainMessage(60));
        this.handler.sendMessage(this.handler.obtainMessage(70));
        this.handler.sendMessage(this.handler.obtainMessage(80));
        this.handler.sendMessage(this.handler.obtainMessage(90));
    }

    /**
     * Clears the chosen ids and name but keeps the current stats, so the first entry's name is
     * shown again.
     */
    private void resetCategories() {
        this.restoreCategories("", "", this.categoryStats);
    }

    public void setFilterFlagA(boolean filterFlagA) {
        this.filterFlagA = filterFlagA;
        this.handler.sendMessage(this.handler.obtainMessage(20));
    }

    public void setVoucherFlag(boolean voucherFlag) {
        this.voucherFlag = voucherFlag;
        this.handler.sendMessage(this.handler.obtainMessage(90));
    }

    /**
     * A null or empty stats list hides the category section and leaves the stored ids, name and
     * stats unchanged. Otherwise an empty name shows the first stat's name in normal weight and
     * inactive, and a given name shows in bold and activated.
     */
    public void restoreCategories(String ids, String name, List<CatStatsBean> catStatsBeanBs) {
        if (catStatsBeanBs != null && !catStatsBeanBs.isEmpty()) {
            this.categoryHeaderView.setVisibility(View.VISIBLE);
            this.categoryFlexbox.setVisibility(View.VISIBLE);
            this.selectedCategoryIds = ids;
            this.selectedCategoryName = name;
            this.categoryStats = catStatsBeanBs;
            if (TextUtils.isEmpty(name)) {
                this.categorySelectTextView.setText(catStatsBeanBs.get(0).getShowName());
                this.categorySelectTextView.setTypeface(Typeface.DEFAULT);
                this.categorySelectTextView.setActivated(false);
            } else {
                this.categorySelectTextView.setText(this.selectedCategoryName);
                this.categorySelectTextView.setTypeface(Typeface.DEFAULT_BOLD);
                this.categorySelectTextView.setActivated(true);
            }
        } else {
            this.categoryHeaderView.setVisibility(View.GONE);
            this.categoryFlexbox.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces both keywords whenever either one differs.
     */
    public void setKeywords(String keywordA, String keywordB) {
        if (!this.keywordA.equals(keywordA) || !this.keywordB.equals(keywordB)) {
            this.keywordA = keywordA;
            this.keywordB = keywordB;
        }
    }

    /**
     * Posts code 100, which re-applies only the group-buy view.
     */
    public void setGroupBuyFlag(boolean flag) {
        this.groupBuyFlag = flag;
        this.handler.sendMessage(this.handler.obtainMessage(100));
    }

    /**
     * Copies the given entries into a new map; null leaves it empty.
     */
    public void restoreParams(Map<String, String> params) {
        this.selectedParams = new HashMap<>();
        if (params != null) {
            this.selectedParams.putAll(params);
        }
    }

    public void showLabels(List<String> labels) {
        showSelectedLabels(labels);
    }

    /**
     * Extra filter values are only forwarded to the manufacturer picker.
     */
    public void setExtraFilterB(String extraFilterB) {
        this.extraFilterB = extraFilterB;
    }

    public void setExtraFilterA(String extraFilterA) {
        this.extraFilterA = extraFilterA;
    }

    public void showPriceRange() {
        this.nearEffectiveView.setVisibility(View.VISIBLE);
    }

}
