/*
 * Popup for choosing a refund reason, either a leaf reason or a child under a parent reason, and
 * submitting it. The constructor asks the activity-scoped RefundReasonViewModel to load reasons
 * for the order, merchant and refund type. The first non-null list is flattened into reasons, and
 * only then is the RecyclerView set up. Taps on leaf title rows or child chips go through
 * selectReason, which updates the selection flags, the other-reason field and the chosen strings.
 * Submit then passes those strings to the listener. Dismissal removes the activity's observers
 * from the shared LiveData.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.RefundReason;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.UserUtils;
import com.fenterio.adapter.YBMBaseMultiItemAdapter;

import app.viewmodel.RefundReasonViewModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RefundReasonPopup extends BaseFilterPopup {

    /**
     * reason is a title text, and childReason is null when a leaf title was chosen. otherText and
     * uploadTips are passed as they were last set.
     */
    public interface ReasonSelectListener {
        void onReasonSelected(String reason, String childReason, String otherText, String uploadTips);
    }

    /**
     * Scopes the ViewModel and owns the LiveData observer, so the popup's data lives as long as
     * this activity.
     */
    private ComponentActivity activity;
    private ImageView backButton;
    private TextView submitButton;
    private EditText otherInput;
    //全部数据
    private List<RefundReason> reasons = new ArrayList<>();
    /**
     * Created in setupRecyclerView once reasons arrive, so it is null until the first list is
     * delivered.
     */
    private ReasonAdapter adapter;

    private String orderId;
    private String goodsId;
    private String refundType;

    /**
     * These four hold the current choice. selectReason writes uploadTips, selectedReason and
     * selectedChild together.
     */
    private String uploadTips;
    private String selectedReason;
    private String selectedChild;
    /**
     * Kept in step with otherInput by its TextWatcher, including the clearing done in
     * selectReason.
     */
    private String otherText;
    private ReasonSelectListener listener;

    public RefundReasonPopup(String orderId, String goodsId, ComponentActivity activity, String refundType) {
        this.orderId = orderId;
        this.goodsId = goodsId;
        this.refundType = refundType;
        this.activity = activity;
        initData();
    }

    /**
     * Without a listener, a tap does nothing and the popup stays open. Choosing 其他 also requires
     * non-empty other text; if it is empty, a toast asks for it and the popup stays open. With
     * nothing chosen, the listener receives nulls.
     */
    private void onSubmit(View view) {
        if (listener != null) {
            if (TextUtils.equals(selectedReason, "其他") && TextUtils.isEmpty(otherText)) {
                ToastUtils.showShort("请填写相关信息");
                return;
            }
            listener.onReasonSelected(selectedReason, selectedChild, otherText, uploadTips);
            dismissPopup();
        }
    }

    /**
     * reasons holds title copies and, separately, the original parents that have children. A title
     * with no children becomes selected only if its text equals reason. Every child becomes
     * selected only if its text equals childReason, so a null childReason, as sent by a leaf tap,
     * unchecks all children.
     */
    private void selectReason(String reason, String childReason, String uploadTips) {
        for (RefundReason parent : reasons) {
            if (parent.getChildren() == null || parent.getChildren().isEmpty()) {
                parent.setSelected(TextUtils.equals(reason, parent.getShowText()));
            }
            List<RefundReason> children = parent.getChildren();
            if (children != null) {
                for (RefundReason child : children) {
                    if (childReason == null) {
                        child.setSelected(false);
                    } else {
                        if (TextUtils.equals(childReason, child.getShowText())) {
                            child.setSelected(true);
                        } else {
                            child.setSelected(false);
                        }
                    }
                }
            }
        }
        // Only 其他 shows the input. Any other choice hides and clears it, and through the
        // TextWatcher that also resets otherText to an empty string.
        if (reason != null && TextUtils.equals(reason, "其他")) {
            otherInput.setVisibility(View.VISIBLE);
        } else {
            otherInput.setVisibility(View.GONE);
            otherInput.setText("");
        }
        selectedReason = reason;
        selectedChild = childReason;
        this.uploadTips = uploadTips;
        // One refresh rebinds the title radios and gives each child list a new adapter, so the
        // chips pick up the new flags.
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads reasons by layout position, so it relies on reasons being the same list the adapter
     * shows.
     */
    private class DividerDecoration extends RecyclerView.ItemDecoration {
        private final Paint dividerPaint;

        public DividerDecoration(Context context) {
            dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dividerPaint.setColor(ContextCompat.getColor(context, R.color.line_color));
            dividerPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildLayoutPosition(view);
            if (reasons.get(position).getCanSelected()) {
                if (reasons.size() - 1 != position) {
                    // This leaves a 2dp gap under each selectable row but the last, which onDraw
                    // fills with a 1dp line.
                    outRect.bottom = ConvertUtils.dp2px(2);
                }
            }
        }

        @Override
        public void onDraw(@NonNull @NotNull Canvas c, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
            super.onDraw(c, parent, state);

            // Each line spans the padded width and starts at the child's bottom plus its bottom
            // margin. For example, a bottom of 200 px with no margin at density 3 gives a rect
            // from 200 to 203, inside the 2dp gap.
            final int left = parent.getPaddingLeft();
            final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final int position = parent.getChildLayoutPosition(parent.getChildAt(i));
                if (reasons.get(position).getCanSelected()) {
                    if (reasons.size() - 1 != position) {
                        final View child = parent.getChildAt(i);
                        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                        final int top = child.getBottom() + params.bottomMargin;
                        final int bottom = top + ConvertUtils.dp2px(1);

                        if (dividerPaint != null) {
                            c.drawRect(left, top, right, bottom, dividerPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs once, from buildReasonItems, after the first list has been appended to reasons.
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_reasons);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration(recyclerView.getContext()));
        adapter = new ReasonAdapter(reasons);
        recyclerView.setAdapter(adapter);
    }

    /**
     * This LiveData belongs to the activity-scoped ViewModel, so other popups on the same activity
     * share its value.
     */
    private MutableLiveData<List<RefundReason>> reasonsLiveData;

    private void loadReasons() {
        RefundReasonViewModel refundReasonViewModel = new ViewModelProvider(activity).get(RefundReasonViewModel.class);
        reasonsLiveData = refundReasonViewModel.getRefundReasonsLiveData();
        // LiveData delivers its last value to a new observer, so clearing it keeps a list left
        // over from an earlier popup away. The observer ignores null.
        reasonsLiveData.setValue(null);
        Observer<List<RefundReason>> observer = new Observer<List<RefundReason>>() {
            @Override
            public void onChanged(List<RefundReason> refundReasons) {
                if (refundReasons == null) {
                    return;
                }
                buildReasonItems(refundReasons);
                // Removing itself after the first list stops later loads from appending the same
                // reasons again.
                reasonsLiveData.removeObserver(this);
            }
        };
        reasonsLiveData.observe(activity, observer);
        // The request starts only after the observer is attached.
        refundReasonViewModel.loadRefundReasons(orderId, UserUtils.getMerchantId(), refundType);
    }


    /**
     * Each source reason becomes a type-0 title copy, which is selectable only when it has no
     * children. A reason with children is then also added itself as a type-1 row listing them. For
     * example, [A, B(x, y)] gives [title A (selectable), title B (not selectable), B's child
     * list].
     */
    private void buildReasonItems(List<RefundReason> datas) {
        for (RefundReason bean : datas) {
            RefundReason item = new RefundReason();
            item.setItemType(0);
            item.setShowText(bean.getShowText());
            item.setUploadTips(bean.getUploadTips());
            item.setCanSelected((bean.getChildren() == null || bean.getChildren().isEmpty()));
            reasons.add(item);
            if (bean.getChildren() != null && !bean.getChildren().isEmpty()) {
                bean.setItemType(1);
                reasons.add(bean);
            }
        }
        setupRecyclerView();
    }


    @Override
    protected void initViews() {
        backButton = contentView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this::onBackClick);
        submitButton = contentView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this::onSubmit);
        otherInput = contentView.findViewById(R.id.et_other_reason);
        otherInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores every edit, so otherText matches the field at submit time.
                otherText = s.toString();
            }
        });
    }

    @Override
    public void showPopup(View anchor) {
        super.showPopup(anchor);
        popupWindow.setOnDismissListener(() -> {
            unobserveReasons();
        });
    }

    private void onBackClick(View view) {
        dismissPopup();
    }

    /**
     * removeObservers(activity) drops every observer the activity owns on this LiveData, not only
     * this popup's.
     */
    private void unobserveReasons() {
        reasonsLiveData.removeObservers(activity);
    }

    private void initData() {
        loadReasons();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_popup_reason_list;
    }

    public void setSubmitListener(ReasonSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Maps type 0 to a title row, type 1 to a parent's wrapping child list, and type 2 to a
     * divider layout.
     */
    private class ReasonAdapter extends YBMBaseMultiItemAdapter<RefundReason> {

        public ReasonAdapter(List<RefundReason> data) {
            super(data);
            addItemType(0, R.layout.item_reason_title);
            addItemType(1, R.layout.item_reason_list);
            addItemType(2, R.layout.item_reason_divide);
        }

        @Override
        protected void convertItem(YBMBaseHolder holder, RefundReason item) {
            if (item == null) {
                return;
            }
            switch (item.getItemType()) {
                case 0:
                    bindReason(holder, item);
                    break;
                case 1:
                    bindChildList(holder, item);
                    break;
                case 2:
                    bindDivider(holder, item);
                    break;
            }
        }

        private void bindDivider(YBMBaseHolder holder, RefundReason item) {

        }

        private void bindChildList(YBMBaseHolder holder, RefundReason item) {
            RecyclerView rvChildren = holder.getView(R.id.rv_children);
            // Row direction with wrap mode 1 lays the chips out left to right and wraps them onto
            // new lines.
            rvChildren.setLayoutManager(new FlexboxLayoutManager(rvChildren.getContext(), FlexDirection.ROW,
                    1));
            // Giving the parent's text to the child adapter lets a child tap report both the
            // parent and the child.
            ChildReasonAdapter childAdapter = new ChildReasonAdapter(item.getChildren(), item.getShowText());
            rvChildren.setAdapter(childAdapter);
        }

        private void bindReason(YBMBaseHolder holder, RefundReason item) {
            TextView tvReason = holder.getView(R.id.tv_reason_title);
            RadioButton rbReason = holder.getView(R.id.rb_reason);
            tvReason.setText(item.getShowText());
            // Only leaf rows show a radio button, and only they select their own text with no
            // child when clicked.
            rbReason.setVisibility(item.getCanSelected() ? View.VISIBLE : View.GONE);
            rbReason.setChecked(item.getSelected());
            holder.itemView.setOnClickListener(v -> onReasonClick(item, v));
        }

        private void onReasonClick(RefundReason item, View v) {
            if (!item.getCanSelected()) {
                return;
            }
            selectReason(item.getShowText(), null, item.getUploadTips());
        }
    }

    /**
     * Binds one chip per child. The checked state comes from the flag set by selectReason, and a
     * tap selects this child under parentReason.
     */
    private class ChildReasonAdapter extends YBMBaseAdapter<RefundReason> {

        private final String parentReason;

        public ChildReasonAdapter(List<RefundReason> data, String parentReason) {
            super(R.layout.item_reason_child, data);
            this.parentReason = parentReason;
        }

        @Override
        protected void convertItem(YBMBaseHolder holder, RefundReason item) {
            RadioButton rbReason = holder.getView(R.id.rb_child_reason);
            rbReason.setChecked(item.getSelected());
            rbReason.setText(item.getShowText());
            holder.itemView.setOnClickListener(v -> onChildClick(item, v));
        }

        private void onChildClick(RefundReason item, View v) {
            selectReason(parentReason, item.getShowText(), item.getUploadTips());
        }
    }

    @Override
    protected LinearLayout.LayoutParams createContentLayoutParams() {
        // Full width, with the height wrapping the list.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

}
