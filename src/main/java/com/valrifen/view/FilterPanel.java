/*
 * Drives a search filter popup made of option toggles, a price range, two sort toggles and up to
 * three manufacturer tags, and reports the combined choice as a SearchFilterBean. initPanel builds
 * the popup and wires every view. Clicks flip each view's activated state and the matching boolean
 * field, and submitFilter reads those fields. Manufacturers are picked in a lazily created
 * ManufacturersPop whose results come back through uiHandler, which copies them into selectedTags
 * and redraws the tag rows. reset and setOptionOFlag change fields first, then post handler
 * messages so the views are refreshed from those fields.
 */
package com.valrifen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.SearchFilterBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.utils.DrawableTouchListener;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

/**
 * 筛选面板
 */
public class FilterPanel {
    /**
     * Popup built in initPanel; every show, hide and enable call goes through it.
     */
    private BasePopupWindow filterDialog;
    /**
     * Created on the first tap of the confirm row and kept afterwards; it is null until then,
     * which the tag removal, reset and resetAndDismiss paths check.
     */
    private ManufacturersPop manufacturersPop;
    private BasePopupWindow.ResultCallback<SearchFilterBean> filterCallback;

    /**
     * Each flag mirrors the activated state of one option or sort view. Click handlers keep each
     * pair in step, and handler messages 20 to 80 copy the flags back to the views.
     */
    private boolean flagN = false,
            flagO = false,
            flagD = false,
            flagE = false,
            flagF = false,
            flagG = false,
            flagSortA = false,
            flagSortB = false;
    /**
     * Written only by setPriceRange and cleared by reset(true). They are passed to
     * ManufacturersPop beside the values read from the inputs and are never filled from the
     * inputs.
     */
    private String minPrice = "", maxPrice = "";

    private TextView tagOne, tagTwo, tagThree, tagFour;
    private LinearLayout tagLayoutOne, tagLayoutTwo, tagLayoutThree, tagLayoutFour;
    private EditText priceMinInput, priceMaxInput;
    private TextView tvOptionO;
    private TextView tvOptionN;
    /**
     * Placeholder entry; removeAllManufacturers empties any list that holds it, so it never
     * reaches the submitted bean.
     */
    protected String allManufacturers = "全部厂家";
    /**
     * Chosen manufacturer names; only the first three are shown as tags.
     */
    private List<String> selectedTags = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that builds this panel, so
     * construction needs a thread with a looper, and messages run there in posting order.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Copies the posted list into selectedTags instead of keeping the sender's list,
                // then redraws the tag rows.
                case 10:
                    if (selectedTags == null) {
                        selectedTags = new ArrayList<>();
                    }
                    selectedTags.clear();
                    selectedTags.addAll((List<String>) msg.obj);
                    refreshTags(selectedTags);
                    break;
                // Codes 20 to 70 each copy one option flag to its view; 80 covers both sort views.
                case 20:
                    tvOptionN.setActivated(flagN);
                    break;
                case 30:
                    tvOptionO.setActivated(flagO);
                    break;
                case 40:
                    tvOptionD.setActivated(flagD);
                    break;
                case 50:
                    tvOptionE.setActivated(flagE);
                    break;
                case 60:
                    tvOptionF.setActivated(flagF);
                    break;
                case 70:
                    tvOptionG.setActivated(flagG);
                    break;
                case 80:
                    tvSortB.setActivated(flagSortB);
                    tvSortA.setActivated(flagSortA);
                    break;
            }
        }
    };
    private TextView hintMin;
    private TextView hintMax;
    private TextView tvPromo;
    private LinearLayout promoLayout;
    private TextView tvOptionD;
    private TextView tvOptionE;
    private TextView tvOptionF;
    private TextView tvOptionG;
    private LinearLayout sortLayout;
    private TextView tvHeaderTitle;
    private LinearLayout headerLayout;
    private View viewS, viewT;
    private TextView tvSortA, tvSortB;
    private RelativeLayout confirmLayout;
    /**
     * Passed to ManufacturersPop. firstKey comes from setFirstKey, secondKey has no setter, and
     * reset empties both.
     */
    private String firstKey, secondKey;
    private InputMethodManager inputMethodManager;
    /**
     * Zero until the first touch, when handleTouchMove loads it from ViewConfiguration.
     */
    private int touchSlop;
    /**
     * Action and raw Y of the previous touch event, used to detect two moves in a row.
     */
    private int lastAction;
    private float lastRawY;

    /**
     * this() runs initPanel before initialKey is stored; that order works because initialKey is
     * only read later, in ensureManufacturersPop.
     */
    public FilterPanel(String facName) {
        this();
        initialKey = facName;
        hasInitialKey = true;
    }

    /**
     * Picks which ManufacturersPop constructor is used; set only by the one-argument constructor.
     */
    private String initialKey;
    private boolean hasInitialKey;

    public FilterPanel() {
        initPanel();
    }

    /**
     * Strips the placeholder from selectedTags, normalizes the price inputs, and hands the
     * callback a copy of the tag list, so later edits to selectedTags do not change the delivered
     * bean. The callback's onDismiss follows onResult. setDimBackground is called even when no
     * callback is set.
     */
    private void submitFilter() {
        removeAllManufacturers(selectedTags);
        String[] strArr = readPriceRange();
        if (null != filterCallback) {
            SearchFilterBean searchFilterBean = new SearchFilterBean(flagN, flagO, flagD, flagE, flagF, flagG,
                    strArr[0], strArr[1]
                    , new ArrayList<>(selectedTags), flagSortA, flagSortB, true, true, false,
                    null, null, null);
            filterCallback.onResult(searchFilterBean);
            filterCallback.onDismiss();
        }
        filterDialog.setDimBackground(true);
    }


    /**
     * The assignment sits in parentheses so filterDialog holds the popup itself, whatever
     * setDimOnDismiss returns. View fields are bound inside initContent, so they stay null until
     * it has run.
     */
    private void initPanel() {
        (filterDialog = new BasePopupWindow(R.layout.dialog_search_filter) {

            @Override
            protected void initContent(View contentView) {
                tvHeaderTitle = contentView.findViewById(R.id.tv_header_title);
                headerLayout = contentView.findViewById(R.id.linear_layout_header);
                ImageView iv_back = contentView.findViewById(R.id.iv_back);
                TextView tvTitle = contentView.findViewById(R.id.tv_title);
                Button btResetFileter = contentView.findViewById(R.id.d_bt_resetfilter);
                Button btFileter = contentView.findViewById(R.id.d_bt_filter);
                confirmLayout = contentView.findViewById(R.id.rl_confirm);
                tagOne = contentView.findViewById(R.id.tv_one);
                tagTwo = contentView.findViewById(R.id.tv_two);
                tagThree = contentView.findViewById(R.id.tv_three);
                tagFour = contentView.findViewById(R.id.tv_four);


                tagLayoutOne = contentView.findViewById(R.id.ll_tag_one);
                tagLayoutTwo = contentView.findViewById(R.id.ll_tag_two);
                tagLayoutThree = contentView.findViewById(R.id.ll_tag_three);
                tagLayoutFour = contentView.findViewById(R.id.ll_tag_four);
                tvOptionN = contentView.findViewById(R.id.tv_option_N);
                tvOptionO = contentView.findViewById(R.id.tv_option_O);
                priceMinInput = contentView.findViewById(R.id.d_et_startprice);
                priceMaxInput = contentView.findViewById(R.id.d_et_endprice);
                hintMin = contentView.findViewById(R.id.tv_hint_min);
                hintMax = contentView.findViewById(R.id.tv_hint_max);
                tvPromo = contentView.findViewById(R.id.tv_promo);
                promoLayout = contentView.findViewById(R.id.ll_promo_activity);

                //排序
                sortLayout = contentView.findViewById(R.id.ll_sort);
                viewS = contentView.findViewById(R.id.view_s);
                viewT = contentView.findViewById(R.id.view_t);
                tvSortA = contentView.findViewById(R.id.tv_A);
                tvSortB = contentView.findViewById(R.id.tv_B);

                // The two sort toggles are independent; both can be active at once.
                tvSortA.setOnClickListener(v -> toggleSortA(v));
                tvSortB.setOnClickListener(v -> toggleSortB(v));

                // The hint view acts as a placeholder: it shows while the input is empty and hides
                // as soon as it has text.
                priceMinInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    /**
                     * @param s      数据改变后的所有内容
                     * @param start  数据改变后当前编辑位置
                     * @param before 改变前内容长度
                     * @param count  数据改变的长度
                     */
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (TextUtils.isEmpty(s)) {
                            //如果数据为空
                            hintMin.setVisibility(View.VISIBLE);
                        } else {
                            hintMin.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                // Same hint handling for the upper bound.
                priceMaxInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    /**
                     * @param s      数据改变后的所有内容
                     * @param start  数据改变后当前编辑位置
                     * @param before 改变前内容长度
                     * @param count  数据改变的长度
                     */
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        if (TextUtils.isEmpty(s)) {
                            //如果数据为空
                            hintMax.setVisibility(View.VISIBLE);
                        } else {
                            hintMax.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                tvOptionD = contentView.findViewById(R.id.tv_option_D);
                tvOptionE = contentView.findViewById(R.id.tv_option_E);
                tvOptionF = contentView.findViewById(R.id.tv_option_F);
                tvOptionG = contentView.findViewById(R.id.tv_option_G);
                tvTitle.setText("筛选");
                // Here iv_back shows the clear drawable, and as wired below, tapping it submits
                // the filter.
                iv_back.setImageResource(R.drawable.tag_clear);

                // Tapping the tag's right drawable hides its row and row four, removes the name
                // from ManufacturersPop and from selectedTags, then blanks the text. The text is
                // read before setText("") because both removals use it as the key.
                new DrawableTouchListener(tagOne, new DrawableTouchListener.DrawableTouchCallback() {
                    @Override
                    public void onRightDrawableClick(View view, Drawable drawable) {
                        tagLayoutOne.setVisibility(View.GONE);
                        tagLayoutFour.setVisibility(View.GONE);
                        if (tagOne != null && tagOne.getText() != null) {
                            if (manufacturersPop != null) {
                                manufacturersPop.removeSelected(tagOne.getText().toString());
                            }
                            selectedTags.remove(tagOne.getText().toString());
                            tagOne.setText("");
                        }
                    }

                    @Override
                    public void onLeftDrawableClick(View view, Drawable drawable) {

                    }
                });

                // Same removal for the second tag; it also hides row four.
                new DrawableTouchListener(tagTwo, new DrawableTouchListener.DrawableTouchCallback() {
                    @Override
                    public void onRightDrawableClick(View view, Drawable drawable) {
                        tagLayoutTwo.setVisibility(View.GONE);
                        tagLayoutFour.setVisibility(View.GONE);
                        if (tagTwo != null) {
                            if (manufacturersPop != null) {
                                manufacturersPop.removeSelected(tagTwo.getText().toString());
                            }
                            selectedTags.remove(tagTwo.getText().toString());
                            tagTwo.setText("");
                        }
                    }

                    @Override
                    public void onLeftDrawableClick(View view, Drawable drawable) {

                    }
                });
                // Same removal for the third tag, whose row is the only one that shows row four.
                new DrawableTouchListener(tagThree, new DrawableTouchListener.DrawableTouchCallback() {
                    @Override
                    public void onRightDrawableClick(View view, Drawable drawable) {
                        tagLayoutThree.setVisibility(View.GONE);
                        tagLayoutFour.setVisibility(View.GONE);
                        if (tagThree != null) {
                            if (manufacturersPop != null) {
                                manufacturersPop.removeSelected(tagThree.getText().toString());
                            }
                            selectedTags.remove(tagThree.getText().toString());
                            tagThree.setText("");
                        }
                    }

                    @Override
                    public void onLeftDrawableClick(View view, Drawable drawable) {

                    }
                });
                // The new flag is derived from the view's previous activated state, so clicks
                // cannot make view and field drift apart; the five toggles below work the same
                // way.
                tvOptionN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean flag = v.isActivated();
                        v.setActivated(!flag);
                        flagN = !flag;
                    }
                });
                tvOptionO.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean flag = v.isActivated();
                        v.setActivated(!flag);
                        flagO = !flag;
                    }
                });
                tvOptionD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean flag = v.isActivated();
                        v.setActivated(!flag);
                        flagD = !flag;
                    }
                });
                tvOptionE.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean flag = v.isActivated();
                        v.setActivated(!flag);
                        flagE = !flag;
                    }
                });
                tvOptionF.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean flag = v.isActivated();
                        v.setActivated(!flag);
                        flagF = !flag;
                    }
                });
                tvOptionG.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean flag = v.isActivated();
                        v.setActivated(!flag);
                        flagG = !flag;
                    }
                });
                // Tapping the back icon submits the current selection, the same as the confirm
                // button.
                contentView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (BaseYBMApp.getApp().getCurrActivity() != null
                                && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity) {
                        }
                        submitFilter();
                    }
                });
                // Tapping outside the panel also submits rather than discards.
                contentView.findViewById(R.id.view_outside).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (BaseYBMApp.getApp().getCurrActivity() != null
                                && BaseYBMApp.getApp().getCurrActivity() instanceof BaseActivity) {
                        }
                        submitFilter();
                    }
                });
                btResetFileter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false keeps the minPrice and maxPrice fields, though reset still
                        // clears both inputs.
                        reset(false);
                    }
                });
                btFileter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitFilter();
                    }
                });
                // Opens the manufacturer picker with the current state. When nothing is selected,
                // the placeholder is added to selectedTags itself; submitFilter and the picker's
                // result listener strip it again. readPriceRange also rewrites the inputs in
                // ascending order when needed.
                confirmLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ensureManufacturersPop();
                        String[] strArr = readPriceRange();
                        if (selectedTags == null) {
                            selectedTags = new ArrayList<>();
                        }
                        if (selectedTags.isEmpty()) {
                            selectedTags.add(allManufacturers);
                        }
                        manufacturersPop.applyFilters(minPrice, maxPrice, flagN,
                                flagO, flagD, flagE, flagF, flagG, firstKey, secondKey, strArr[0], strArr[1],
                                selectedTags);
                        manufacturersPop.show();
                    }
                });


            }
        }).setDimOnDismiss(true);

        // Returning false lets every touch go on to normal handling; the interceptor only watches
        // for drags.
        filterDialog.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                handleTouchMove(event);
                return false;
            }
        });

    }

    /**
     * Creates the picker once. Its result listener strips the placeholder from the list in place
     * and posts message 10, so selectedTags and the tag rows update on the handler's thread.
     */
    private void ensureManufacturersPop() {
        if (null == manufacturersPop) {
            if (!hasInitialKey) {
                manufacturersPop = new ManufacturersPop();
            } else {
                manufacturersPop = new ManufacturersPop(initialKey);

            }
            manufacturersPop.setResultListener(new BasePopupWindow.ResultCallback<List<String>>() {
                @Override
                public void onResult(List<String> manufacturerStrs) {
                    removeAllManufacturers(manufacturerStrs);
                    uiHandler.sendMessage(uiHandler.obtainMessage(10, manufacturerStrs));
                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }


    /**
     * Hides the keyboard when two ACTION_MOVE events in a row differ in raw Y by at least the
     * touch slop. With a slop of 8, moves at y 100 then 110 differ by 10 and hide it, while 100
     * then 105 do not. Action and Y are stored on both paths, so the next event is compared with
     * this one.
     */
    private boolean handleTouchMove(MotionEvent event) {
        if (touchSlop <= 0) {
            touchSlop = ViewConfiguration.get(BaseYBMApp.getAppContext()).getScaledTouchSlop();
        }
        Logger.debug("action:" + event.getAction());

        // 连续滑动超过阈值时收起键盘
        if (event.getAction() == MotionEvent.ACTION_MOVE && lastAction == MotionEvent.ACTION_MOVE
                && !(Math.abs(event.getRawY() - lastRawY) < touchSlop)) {
            lastAction = event.getAction();
            lastRawY = event.getRawY();
            Logger.debug("滑动了啊----");
            hideKeyboards(priceMinInput, priceMaxInput);
            return true;
        }
        lastAction = event.getAction();
        lastRawY = event.getRawY();
        return false;
    }

    /**
     * Trims both inputs. When both are non-empty integers they are put in ascending order, so 50
     * and 20 become 20 and 50. When both are filled and either is not an integer, such as 1.5,
     * both are cleared. A single filled input is kept without parsing. The results are written
     * back into the inputs and returned; the fields of the same name are left untouched.
     */
    @NonNull
    private String[] readPriceRange() {
        String minPrice;
        String maxPrice;
        String[] result = new String[2];
        minPrice = priceMinInput.getText().toString().trim();//最低价
        maxPrice = priceMaxInput.getText().toString().trim();//最高价
        try {
            //小的在前，大的在后
            if (!TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice)) {
                int start = Integer.parseInt(minPrice);
                int end = Integer.parseInt(maxPrice);
                if (start > end) {
                    String temp = minPrice;
                    minPrice = maxPrice;
                    maxPrice = temp;
                }
            }
        } catch (NumberFormatException e) {
            minPrice = "";
            maxPrice = "";
        }

        priceMinInput.setText(minPrice);
        priceMaxInput.setText(maxPrice);
        result[0] = minPrice;
        result[1] = maxPrice;
        return result;
    }

    /**
     * Changes the given list in place; a list holding the placeholder becomes empty even if it
     * also holds real names.
     */
    private void removeAllManufacturers(List<String> manufacturerStrs) {
        if (manufacturerStrs.contains(allManufacturers)) {
            manufacturerStrs.clear();
        }
    }

    /**
     * Shows at most three tags; row four appears only together with a third tag. Each step hides
     * the later rows before the next step may show them again. For example, two names show rows
     * one and two and hide three and four, and a fourth name is not shown. An empty first name
     * skips row one's step, so row one keeps its previous visibility.
     */
    private void updateTagViews(List<String> manufacturerStrs) {
        if (null != manufacturerStrs && !manufacturerStrs.isEmpty()) {
            if (manufacturerStrs.size() > 0 && !TextUtils.isEmpty(manufacturerStrs.get(0))) {
                tagLayoutOne.setVisibility(View.VISIBLE);
                tagLayoutTwo.setVisibility(View.GONE);
                tagLayoutThree.setVisibility(View.GONE);
                tagLayoutFour.setVisibility(View.GONE);
                tagOne.setText(manufacturerStrs.get(0));
            }
            if (manufacturerStrs.size() > 1 && !TextUtils.isEmpty(manufacturerStrs.get(1))) {
                tagLayoutTwo.setVisibility(View.VISIBLE);
                tagLayoutThree.setVisibility(View.GONE);
                tagLayoutFour.setVisibility(View.GONE);
                tagTwo.setText(manufacturerStrs.get(1));
            }
            if (manufacturerStrs.size() > 2 && !TextUtils.isEmpty(manufacturerStrs.get(2))) {
                tagLayoutThree.setVisibility(View.VISIBLE);
                tagLayoutFour.setVisibility(View.VISIBLE);
                tagThree.setText(manufacturerStrs.get(2));
            }
        } else {
            tagLayoutOne.setVisibility(View.GONE);
            tagLayoutTwo.setVisibility(View.GONE);
            tagLayoutThree.setVisibility(View.GONE);
            tagLayoutFour.setVisibility(View.GONE);

        }
    }

    /**
     * Same pattern as the option toggles: the flag comes from the view's previous state.
     * toggleSortB below works the same way.
     */
    private void toggleSortA(final View view) {
        boolean tempA = view.isActivated();
        flagSortA = !tempA;
        view.setActivated(!tempA);
    }

    private void toggleSortB(final View view) {
        boolean tempB = view.isActivated();
        flagSortB = !tempB;
        view.setActivated(!tempB);
    }

    /**
     * Dismisses the picker if it exists, then calls hidePanel; the selection is not cleared.
     */
    public void resetAndDismiss() {
        if (null != manufacturersPop) {
            manufacturersPop.dismiss();
        }
        hidePanel();
    }

    public void setPromoVisible(boolean visible) {
        if (visible) {
            tvPromo.setVisibility(View.GONE);
            promoLayout.setVisibility(View.GONE);
        } else {
            tvPromo.setVisibility(View.VISIBLE);
            promoLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setTvOptionOVisible(boolean visible) {
        if (visible) {
            tvOptionO.setVisibility(View.GONE);
        } else {
            tvOptionO.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The popup receives the negation of enable.
     */
    public void setPanelEnabled(boolean enable) {
        if (filterDialog != null) {
            filterDialog.toggleContent(!enable);
        }
    }


    /**
     * The InputMethodManager is fetched once from the application context and reused; failures are
     * printed, not rethrown.
     */
    public void hideKeyboard(View v) {
        if (v == null) {
            return;
        }
        try {
            if (null == inputMethodManager) {
                inputMethodManager = (InputMethodManager) BaseYBMApp.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            }
            inputMethodManager.hideSoftInputFromWindow(
                    v.getWindowToken(), 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void hideKeyboards(View... views) {
        for (View view : views) {
            hideKeyboard(view);
        }
    }

    /**
     * The header views are null until initContent has run, so each is checked before hiding.
     */
    public void hideHeader() {
        if (filterDialog == null) {
            initPanel();
        }
        if (tvHeaderTitle != null) {
            tvHeaderTitle.setVisibility(View.GONE);
        }
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
        }
    }


    public boolean isPanelShowing() {
        if (null != filterDialog) {
            return filterDialog.isPopupShowing();
        }
        return false;
    }

    /**
     * Fields change at once, while view updates are posted as messages 10 to 80 and run later on
     * the handler's thread, in that order. selectedTags is emptied before it is posted, so message
     * 10 leaves it empty. The inputs are cleared whatever clearPrice is; clearPrice only governs
     * the minPrice and maxPrice fields.
     */
    public void reset(boolean clearPrice) {
        if (manufacturersPop != null) {
            manufacturersPop.reset(clearPrice);
        }
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }
        selectedTags.clear();
        if (clearPrice) {
            minPrice = "";
            maxPrice = "";
        }
        flagN = false;
        flagO = false;
        flagD = false;
        flagE = false;
        flagF = false;
        flagG = false;
        firstKey = "";
        secondKey = "";
        priceMinInput.setText("");
        priceMaxInput.setText("");
        flagSortB = false;
        flagSortA = false;

        uiHandler.sendMessage(uiHandler.obtainMessage(10, selectedTags));
        uiHandler.sendMessage(uiHandler.obtainMessage(20));
        uiHandler.sendMessage(uiHandler.obtainMessage(30));
        uiHandler.sendMessage(uiHandler.obtainMessage(40));
        uiHandler.sendMessage(uiHandler.obtainMessage(50));
        uiHandler.sendMessage(uiHandler.obtainMessage(60));
        uiHandler.sendMessage(uiHandler.obtainMessage(70));
        uiHandler.sendMessage(uiHandler.obtainMessage(80));
    }

    /**
     * Assigns both values when either one differs; equal values leave the fields as they are.
     */
    public void setPriceRange(String minPrice, String maxPrice) {
        if (!this.minPrice.equals(minPrice) || !this.maxPrice.equals(maxPrice)) {
            this.minPrice = minPrice;
            this.maxPrice = maxPrice;
        }
    }

    public void setFilterCallback(BasePopupWindow.ResultCallback<SearchFilterBean> callback) {
        if (filterDialog == null) {
            initPanel();
        }
        filterCallback = callback;

    }

    /**
     * Sets the flag now and refreshes tvOptionO later through message 30.
     */
    public void setOptionOFlag(boolean flag) {
        flagO = flag;
        uiHandler.sendMessage(uiHandler.obtainMessage(30));
    }

    public void showPanel() {
        if (filterDialog == null) {
            initPanel();
        }
        filterDialog.showPopup();
    }

    public void hidePanel() {
        if (null != filterDialog) {
            filterDialog.setDimBackground(true);
        }
    }

    /**
     * Posts the list; the handler copies it into selectedTags and redraws the tags.
     */
    public void sendManufacturers(List<String> manufacturerStrs) {
        uiHandler.sendMessage(uiHandler.obtainMessage(10, manufacturerStrs));
    }

    /**
     * Redraws the tag rows directly, without changing selectedTags.
     */
    public void refreshTags(List<String> manufacturerStrs){
        updateTagViews(manufacturerStrs);
    }

    public void setFirstKey(String key){
        this.firstKey = key;
    }

}
