/*
 * Shows an order's items as a selectable list for a refund or return request and hands the chosen
 * items to ApplyRefundActivity. initData reads the intent extras, builds the adapter and requests
 * the order detail. setData turns detail and package rows into RefundProductListBean items, puts
 * near-expiry items after the normal ones behind a placeholder, and groups gift-activity rows in
 * giftGroups. Checkbox taps and the select-all box change isCheck, and changes inside a gift
 * activity send that activity's rows to GiftRefundViewModel, whose result replaces the activity's
 * gift rows and rebuilds the groups. countSelected drives both the count text and the submit
 * check, and submitRefund serialises the checked items as JSON for the next screen.
 */
package com.valrifen.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.adapter.OrderDetail2Adapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CheckOrderDetailBean;
import com.valrifen.bean.CheckOrderDetailRowsBean;
import com.valrifen.bean.PackageListBean;
import com.valrifen.bean.QueryGiftRefundNumResult;
import com.valrifen.bean.RefundDetaiItemBean;
import com.valrifen.bean.RefundProductListBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.OnItemClickListener;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.DeepCopyKt;
import com.valrifen.utils.StringUtil;
import com.valrifen.view.GiftRefundSelectDialog;
import com.valrifen.xyyreport.R;

import app.constant.ApiUrls;

import app.net.HttpClient;

import app.viewmodel.GiftRefundViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择商品退货
 */
@Router({
        "choiceproduct/:status/:orderNo/:orderId/:finish",
        "choiceproduct/:status/:orderNo/:orderId/:finish/:refundMode",
        "choiceproduct/:status/:orderNo/:orderId/:refundMode",
        "choiceproduct/:status/:orderNo/:orderId",
        "choiceproduct/:status/:orderNo"
})
public class ChoiceProductActivity extends BaseActivity {

    @Bind(R.id.rv_product)
    RecyclerView rvProduct;
    @Bind(R.id.cb_all)
    CheckBox cbAll;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.btn_refund)
    Button btnRefund;
    @Bind(R.id.tv_channel)
    TextView tvChannel;
    // Intent extras read in initData. A status of "91" makes canChoice false and locks item
    // selection, and a non-empty finish switches the title and button to the return wording.
    protected String orderId;
    protected String status;
    protected String orderNo;
    protected String finish;
    protected OrderDetail2Adapter adapter;
    @Bind(R.id.cl_refund_freight)
    ConstraintLayout clRefundFreight;
    @Bind(R.id.tv_refund_freight_price)
    TextView tvRefundFreightPrice;
    @Bind(R.id.cb_refund_freight)
    CheckBox cbRefundFreight;
    // Last detail returned by a successful load; submitRefund reads the payment type, contact,
    // bill type and freight flag from it.
    public CheckOrderDetailBean order;
    // Flat list behind the adapter: normal rows, then a placeholder and the near-expiry rows, with
    // gift rows and gift summary rows placed after their activity's main rows. It is null until
    // setData runs.
    private List<RefundProductListBean> refundList;
    private GiftRefundViewModel viewModel;
    // Not read here; it is passed through unchanged to ApplyRefundActivity.
    private String refundMode;


    /**
     * 在临期商品前插入占位条目
     *
     * @param index 插入位置
     */
    private void insertGiftPlaceholder(List<RefundProductListBean> refundList, int index) {
        // Does nothing unless addDetailRows or addPackageRows added a near-expiry row during the
        // current setData.
        if (!hasGiftRows) {
            return;
        }
        // Type 10 marks the placeholder, which carries giftRowCount in nearEffectiveCount. For
        // example, two near-expiry detail rows plus one near-expiry package add 3, because the
        // package's child rows are not counted.
        RefundProductListBean item = new RefundProductListBean();
        item.setItemType(10);
        item.nearEffectiveCount = giftRowCount;
        refundList.add(index, item);
    }

    // Appends at the end of the list, so the order in which callers run decides the display order.
    private void addDetailRow(List<RefundProductListBean> refundList, CheckOrderDetailRowsBean row, int type) {
        RefundProductListBean item = buildRefundItem(row, type);
        refundList.add(item);
    }

    // Copies one order detail row into a list item of the given type. id, productId and
    // orderDetailId all come from row.id, and subtotal is price times amount passed to
    // formatMoney: a price of 12.5 with an amount of 4 gives formatMoney(50.0).
    private RefundProductListBean buildRefundItem(CheckOrderDetailRowsBean row, int type) {
        if (row == null) {
            return null;
        }
        RefundProductListBean item = new RefundProductListBean();
        item.setItemType(type);
        item.imageUrl = row.imageUrl;
        item.productId = "" + row.id;
        item.productName = row.productName;
        item.productPrice = row.productPrice;
        item.productAmount = "" + row.productAmount;
        item.spec = row.spec;
        item.manufacturer = row.manufacturer;
        item.subtotal = StringUtil.formatMoney((row.productPrice * row.productAmount));
        item.blackProductText = row.blackProductText;
        item.mediumPackageNum = row.mediumPackageNum;
        item.numberAmount = row.productAmount;
        item.isSplit = row.isSplit;
        item.nearEffectiveFlag = row.nearEffectiveFlag;
        item.extraGift = row.extraGift;
        item.extraGiftVariety = row.extraGiftVariety;
        item.extraGiftId = row.extraGiftId;
        item.afterSaleTags = row.afterSaleTags;
        item.giveSkuType = row.giveSkuType;
        item.curSelectedCount = row.curSelectedCount;
        item.isGiftSelected = row.isGiftSelected;
        item.id = (int) row.id;
        item.nearEffect = row.nearEffect;
        item.orderDetailId = "" + row.id;
        // Gift items start with curSelectedCount equal to their whole ordered amount. If the parse
        // fails, the stack trace is printed and the count copied from the row is kept.
        if (item.isGift()) {
            try {
                item.curSelectedCount = Integer.parseInt(item.productAmount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    // Result of countSelected: how many countable rows are checked, out of how many rows count at
    // all.
    private class CheckCount {
        public int checkedCount;
        public int totalCount;
    }

    /**
     * 计算已选择的条目
     **/
    private CheckCount countSelected() {
        // Works in two passes. The first maps the extraGiftId of each non-near-expiry type 5 row
        // to its isCheck. The second counts type 5 and type 1 rows directly, and counts a type 11
        // gift as checked only when its mapped main row is checked. Near-expiry rows and all other
        // types never count, and a null refundList gives 0 of 0.
        CheckCount count = new CheckCount();
        Map<String, Boolean> specifyMap = new HashMap<>();
        if (refundList == null) {
            return count;
        }
        // 第一轮 标记主品所选状态
        for (RefundProductListBean item : refundList) {
            // 临期的不处理
            if (isNearEffective(item.nearEffectiveFlag)) {
                continue;
            }
            // When several main rows share one activity, the last one in list order decides the
            // map entry.
            if (item.getItemType() == 5 && item.extraGiftId != null) {
                specifyMap.put(item.extraGiftId, item.isCheck);
            }
        }
        // 第二轮 计算选中的个数
        for (RefundProductListBean item : refundList) {
            // 临期的不处理
            if (isNearEffective(item.nearEffectiveFlag)) {
                continue;
            }
            // 主品和套装
            if (item.getItemType() == 5 || item.getItemType() == 1) {
                if (item.isCheck) {
                    count.checkedCount++;
                }
                count.totalCount++;
                // 赠品
            } else if (item.getItemType() == 11) {
                // 所属主品已选中时才计入已选
                if (specifyMap.get(item.extraGiftId) != null && specifyMap.get(item.extraGiftId)) {
                    if (item.isGiveSkuTypeFullSelected() && item.isGiftSelected) {
                        count.checkedCount++;
                    } else if (!item.isGiveSkuTypeFullSelected() && item.isCheck) {
                        count.checkedCount++;
                    }
                }
                // Full-selected gifts that are not selected are left out of the total too; these
                // are the same rows that bindProductItem collapses to zero height.
                if (item.isGiveSkuTypeFullSelected()) {
                    if (item.isGiftSelected) {
                        count.totalCount++;
                    }
                } else {
                    count.totalCount++;
                }
            }
        }
        return count;
    }

    @Override
    protected void initData() {
        // Any extra may be absent. Only an empty orderId ends the screen, and that check comes
        // after the title and button text are set.
        orderId = getIntent().getStringExtra("orderId");
        status = getIntent().getStringExtra("status");
        orderNo = getIntent().getStringExtra("orderNo");
        finish = getIntent().getStringExtra("finish");
        refundMode = getIntent().getStringExtra("refundMode");
        viewModel = new ViewModelProvider(this).get(GiftRefundViewModel.class);
        if (!TextUtils.isEmpty(finish)) {
            setTitle("选择退货商品");
            btnRefund.setText("确认退货");
        } else {
            setTitle("选择退款商品");
            btnRefund.setText("确认退款");
        }
        // finish() followed by return stops before the listener, the adapter or any request is set
        // up.
        if (TextUtils.isEmpty(orderId)) {
            finish();
            ToastUtils.showShort("参数错误");
            return;
        }

        // setChecked calls made in code also reach this listener. ignoreSelectAll lets
        // onSelectAllChanged tell those apart from user taps (see onCheckClick).
        cbAll.setOnCheckedChangeListener((compoundButton, b) -> {
            onSelectAllChanged(compoundButton, b);
        });

        // The adapter is created with refundList, which is still null here; setData supplies the
        // real list later through setNewData. The anonymous subclass adds checkbox handling,
        // gift-group spacing, the gift dialog and the hiding of unselected full-selected gifts.
        adapter = new OrderDetail2Adapter(refundList, true, canChoice()) {
            // Shows item.isCheck on the row's checkbox and makes a tap anywhere on the row toggle
            // it. It is called from bindProductView and bindSimpleItem.
            protected void bindCheckState(YBMBaseHolder holder, RefundProductListBean item) {
                CheckBox checkBox = (CheckBox) holder.getView(R.id.checkBox);
                checkBox.setChecked(item.isCheck);
                holder.setOnClickListener(R.id.rootLayout, v -> onCheckClick(checkBox, item, holder, v));
            }

            @Override
            protected void bindProductView(YBMBaseHolder holder, RefundProductListBean item) {
                super.bindProductView(holder, item);
                // Main rows get a 10dp top gap. A row outside any gift activity gets a fully
                // rounded background. Inside an activity every main row gets a top-rounded
                // background, and only the first main row of the group keeps the gap, so the group
                // reads as one block.
                if (item.getItemType() == 5) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    params.topMargin = ConvertUtils.dp2px(10.0F);
                    if (item.extraGiftVariety == 0) {
                        holder.itemView.setBackgroundResource(R.drawable.radius_4_shape_white);
                    } else {
                        GiftGroup group = giftGroups.get(item.extraGiftId);
                        if (group != null && group.indexOfMainRow(item) > 0) {
                            params.topMargin = 0;
                        }
                        holder.itemView.setBackgroundResource(R.drawable.top_4_shape_white);
                    }
                    holder.itemView.setLayoutParams(params);
                }
                bindCheckState(holder, item);
            }

            @Override
            protected void bindSimpleItem(YBMBaseHolder holder, RefundProductListBean refundProductListBean) {
                super.bindSimpleItem(holder, refundProductListBean);
                bindCheckState(holder, refundProductListBean);
            }

            private void onCheckClick(CheckBox checkBox, RefundProductListBean item, YBMBaseHolder holder, View v) {
                // When selection is locked the tap is ignored and the checkbox keeps its state.
                if (!canChoice())
                    return;

                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    item.isCheck = false;
                } else {
                    checkBox.setChecked(true);
                    item.isCheck = true;
                }
                // A package row copies its new state to the subSize rows right after its adapter
                // position, indexing refundList directly. For example, a package at position 3
                // with subSize 2 updates positions 4 and 5.
                if (item.subSize > 0) {
                    for (int i = holder.getAdapterPosition() + 1; i < holder.getAdapterPosition() + item.subSize + 1; i++) {
                        refundList.get(i).isCheck = item.isCheck;
                    }
                }
                // ignoreSelectAll is cleared before setChecked, so the select-all listener only
                // resets the flag and returns instead of changing every row. Select-all turns on
                // only when every counted row is checked.
                CheckCount checkCount = updateCountText();
                if (checkCount.checkedCount < checkCount.totalCount && cbAll.isChecked()) {
                    ignoreSelectAll = false;
                    cbAll.setChecked(false);
                } else if (checkCount.checkedCount == checkCount.totalCount && !cbAll.isChecked()) {
                    ignoreSelectAll = false;
                    cbAll.setChecked(true);
                }
                // For a gift-activity row this then asks the server for new refundable gift
                // amounts.
                editMainSpecificMainGoods(item);
            }

            @Override
            protected void onCountChanged(RefundProductListBean item, String count) {
                super.onCountChanged(item, count);
                editMainSpecificMainGoods(item);
            }

            @Override
            protected void bindPlaceholder(YBMBaseHolder holder, RefundProductListBean item) {
                super.bindPlaceholder(holder, item);
                ((TextView) holder.getView(R.id.tv_gift)).setText("需退还 " + item.selectGiftAmount + "盒 赠品，");
                // A tap opens the gift picker on the copy returned by DeepCopyKt.deepCopy. The
                // list only changes when the dialog's callback passes its result list to
                // handleResultGift.
                holder.itemView.setOnClickListener(v -> {
                    // 打开赠品选择对话框
                    GiftGroup group = giftGroups.get(item.extraGiftId);
                    if (group == null) {
                        return;
                    }
                    // Any exception while copying or building the dialog is printed, and the tap
                    // does nothing.
                    try {
                        List<RefundProductListBean> giftRows = DeepCopyKt.deepCopy(group.giftRows);
                        if (giftRows == null) {
                            return;
                        }
                        // The dialog receives the activity id and the group's selected gift total.
                        // Its callback treats the second argument as the new gift list, then
                        // dismisses the dialog.
                        GiftRefundSelectDialog dialog = new GiftRefundSelectDialog(ChoiceProductActivity.this, giftRows, group.giftId, group.selectedGiftTotal,
                                (d, f, id2) -> {
                                    // 按选择结果更新赠品条目
                                    handleResultGift((List<RefundProductListBean>) f);
                                    d.dismiss();
                                    return null;
                                });
                        dialog.showDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
            }

            @Override
            protected void bindProductItem(YBMBaseHolder holder, RefundProductListBean item) {
                // Shows the selected gift count. Full-selected gifts that are not selected are
                // collapsed to zero height, so they stay in refundList but are not seen.
                super.bindProductItem(holder, item);
                ((TextView) holder.getView(R.id.n_7f09101c)).setText("X" + item.curSelectedCount);
                if (!item.isGiftSelected && item.isGiveSkuTypeFullSelected()) {
                    setItemVisible(holder.itemView, false);
                } else {
                    setItemVisible(holder.itemView, true);
                }
            }
        };
        adapter.setEmptyLayout(this, R.layout.view_empty_order_detail, R.drawable.icon_empty, "没有商品");
        rvProduct.setLayoutManager(new WrapLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvProduct.setAdapter(adapter);
        ((SimpleItemAnimator) rvProduct.getItemAnimator()).setSupportsChangeAnimations(false);

        // handleQueryGiftNum only registers the observer; later queryRefundNum calls report their
        // results to it.
        loadOrderDetail(orderId);
        handleQueryGiftNum();
    }

    // Hides a row by setting its height to 0 and restores it with WRAP_CONTENT. The item's layout
    // params must be RecyclerView.LayoutParams.
    private void setItemVisible(View itemView, boolean visible) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = 0;
        }
        itemView.setLayoutParams(params);
    }

    /**
     * 没有可退商品时弹窗提醒
     */
    private void showNoRefundDialog() {
        // The only button closes the activity, since there is nothing to choose.
        CommonDialog2 dialog = new CommonDialog2(getMySelf()).setMessage("无可退商品").addNegativeButton("我知道了", new OnItemClickListener() {
            @Override
            public void onClick(CommonDialog2 dialog, int which) {
                finish();
            }
        });
        dialog.show();
    }

    private void loadOrderDetail(String orderId) {
        // Requests the detail with sceneType "2". A successful response with data goes to setData,
        // a successful empty one shows the no-items dialog, and an unsuccessful response changes
        // nothing.
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchant_id);
        params.putEncodedParam("id", orderId);
        params.putEncodedParam("sceneType", "2");
        HttpClient.getInstance().request(ApiUrls.orderDetailUrl, params, new BaseResponse<CheckOrderDetailBean>() {
            @Override
            public void onSuccess(String t, BaseBean<CheckOrderDetailBean> baseBean, CheckOrderDetailBean obj) {
                if (baseBean != null && baseBean.isSuccess()) {
                    if (obj != null) {
                        // 设置给界面
                        order = obj;
                        setData(order);
                    } else {
                        showNoRefundDialog();
                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
            }
        });
    }

    @OnClick({R.id.btn_refund})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_refund) {
            // With selection allowed, at least one counted row must be checked. With selection
            // locked, the freight checkbox must be ticked instead.
            CheckCount count = countSelected();
            // 确认按钮做限制
            if ((canChoice() && count.checkedCount <= 0) ||
                    (!canChoice() && !cbRefundFreight.isChecked())) {
                ToastUtils.showShort("请选择退款商品");
                return;
            }
            submitRefund();
        }
    }

    /**
     * 提交退货数据
     */
    private void submitRefund() {
        // Only checkedCount is used here, as the initial capacity of the item list.
        CheckCount count = countSelected();
        List<RefundDetaiItemBean> refundItemList = new ArrayList<>(count.checkedCount);
        // Walks refundList in display order, so the JSON keeps that order.
        for (RefundProductListBean productItem : refundList) {
            // 只有选中的才需要计入
            if (!productItem.isCheck) {
                continue;
            }
            // 套装、主品或满赠中已选的赠品才需要处理
            if (productItem.getItemType() != 1 &&
                    productItem.getItemType() != 5 &&
                    (!productItem.isGiveSkuTypeFullSelected() || !productItem.isGiftSelected)) {
                continue;
            }
            RefundDetaiItemBean refundItem = new RefundDetaiItemBean();
            // Selected full-selected gifts and isGift rows send curSelectedCount; any other row
            // sends its ordered numberAmount. For example, a main row with numberAmount 6 sends
            // "6".
            if (productItem.isGiveSkuTypeFullSelected() && productItem.isGiftSelected) {
                refundItem.productAmount = "" + productItem.curSelectedCount;
            } else if (productItem.isGift()) { //特殊赠品
                refundItem.productAmount = "" + productItem.curSelectedCount;
            } else {
                refundItem.productAmount = "" + productItem.numberAmount;
            }
            // Type 1 package rows send their id as packageId; every other row sends it as
            // productId.
            if (productItem.getItemType() == 1) {
                //套装
                refundItem.packageId = productItem.productId;
            } else {
                //商品
                refundItem.productId = productItem.productId;
            }
            refundItem.productPrice = "" + productItem.productPrice;
            refundItemList.add(refundItem);
        }
        // Freight is requested only when the order allows a freight refund and its box is ticked.
        boolean hasRefundFreight = order.canFreightRefund() && cbRefundFreight.isChecked();
        // The item list travels to ApplyRefundActivity as the JSON string extra "param".
        String post = new Gson().toJson(refundItemList);
        Intent i = new Intent(getMySelf(), ApplyRefundActivity.class);
        i.putExtra("type", "1");
        i.putExtra("orderId", orderId);
        i.putExtra("status", status);
        i.putExtra("orderNo", orderNo);
        i.putExtra("param", post);
        i.putExtra("payType", order.payType + "");
        i.putExtra("contactor", order.contactor + "");
        i.putExtra("mobile", order.mobile + "");
        i.putExtra("refundMode", refundMode);
        i.putExtra("billType", order.billType);
        i.putExtra("hasRefundFreight", hasRefundFreight);
        startActivity(i);
        // This screen closes once the next one has started.
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_choice_product;
    }

    /**
     * 判断是否支持选择商品
     **/
    public boolean canChoice() {
        // status must not be null when this runs. Any value other than "91" allows selection.
        return !status.equals("91");
    }

    /**
     * 设置数据
     */
    public void setData(CheckOrderDetailBean order) {
        if (order == null) {
            return;
        }

        // Resets hasGiftRows and builds a fresh list. normalRowCount, giftRowCount and giftGroups
        // are not reset here, so a second setData call adds to them.
        setHasGiftRows(false);
        refundList = new ArrayList<>();
        // Normal detail and package rows go first, and insertPos records where the near-expiry
        // rows begin, so the placeholder can be inserted there.
        addDetailRows(refundList, order, false);
        addPackageRows(refundList, order, false);

        // 记录临期商品起始位置
        final int insertPos = refundList.size();

        addDetailRows(refundList, order, true);
        addPackageRows(refundList, order, true);

        // The placeholder is inserted before grouping, so the row indexes the groups record
        // already include it.
        insertGiftPlaceholder(refundList, insertPos);
        rebuildGiftGroups(refundList);
        adapter.setNewData(refundList);
        // The no-items dialog only appears when selection is allowed; with status "91" an empty
        // list shows the empty layout instead.
        if (refundList.isEmpty() && canChoice()) {
            showNoRefundDialog();
        }
        updateCountText();
        // The tip shows for a channel code other than "1" on an order that is not third-party, or
        // while the order is under audit. When both apply, the channel text wins because it is
        // assigned second.
        tvChannel.setVisibility(
                (!TextUtils.isEmpty(order.getChannelCode()) && !"1".equals(order.getChannelCode()) && !order.isIsThirdCompany())
                        || order.isAuditStatus() ? View.VISIBLE : View.GONE);
        String tipText = "";
        if (order.isAuditStatus()) {
            tipText = "温馨提示：当前订单审核中，如您提交部分退货可能会影响您剩余商品的发货时效。如有疑问请您咨询客服电话400-0000-001";
        }
        if (!TextUtils.isEmpty(order.getChannelCode()) && !"1".equals(order.getChannelCode()) && !order.isIsThirdCompany()) {
            tipText = "温馨提示：您申请退货的品种为临床渠道控销品种，如对当前商品可退数量存在疑问，可咨询400-0000-002";
        }
        tvChannel.setText(tipText);
        // The freight row and its amount appear only when canFreightRefund is true.
        if (order.canFreightRefund()) {
            clRefundFreight.setVisibility(View.VISIBLE);
            tvRefundFreightPrice.setText(order.refundFreightAmount + "元");
        } else {
            clRefundFreight.setVisibility(View.GONE);
        }
    }

    // When false, the next select-all change counts as coming from code: onSelectAllChanged sets
    // it back to true and returns without touching any rows. It starts true so user taps take
    // effect.
    boolean ignoreSelectAll = true;

    private void onSelectAllChanged(CompoundButton buttonView, boolean b) {
        if (canChoice()) {
            // With no rows there is nothing to toggle, and the box simply keeps its new state.
            if (refundList == null || refundList.isEmpty()) {
                return;
            }
            if (!ignoreSelectAll) {
                ignoreSelectAll = true;
                return;
            }
            if (b) { // 全选
                // Only rows with extraGift 0 change, including near-expiry and package child rows;
                // gift rows keep their own state and are updated by the gift query below.
                for (RefundProductListBean item : refundList) {
                    if (item.extraGift == 0) {
                        item.isCheck = true;
                    }
                }
                adapter.setNewData(refundList);
            } else { // 全不选
                for (RefundProductListBean item : refundList) {
                    if (item.extraGift == 0) {
                        item.isCheck = false;
                    }
                }
                adapter.setNewData(refundList);
            }
            // Sends every gift activity's rows to the server so gift amounts follow the new
            // main-row selection.
            editAllActivitiesMainGoods();
            updateCountText();
        } else { // 不可选商品时，全选与运费勾选保持一致
            // When selection is locked the box mirrors the freight checkbox. performClick toggles
            // the freight box the way a user tap would, which fires its listeners.
            if (cbAll.isChecked() != cbRefundFreight.isChecked()) {
                cbRefundFreight.performClick();
            }
        }
    }

    private CheckCount updateCountText() {
        // Writes checked and total into the refund_item_choice_sign_new format string, or 0 and 0
        // when selection is locked. The count is also returned so onCheckClick can sync the
        // select-all box.
        CheckCount checkCount = countSelected();
        if (canChoice()) {
            tvNum.setText(Html.fromHtml(String.format(getResources().getString(R.string.refund_item_choice_sign_new),
                    checkCount.checkedCount + "", checkCount.totalCount + "")));
        } else {
            tvNum.setText(Html.fromHtml(String.format(getResources().getString(R.string.refund_item_choice_sign_new), "0", "0")));
        }
        return checkCount;
    }

    // Set once a near-expiry row is added during setData; insertGiftPlaceholder needs it to be
    // true before it adds the placeholder.
    private boolean hasGiftRows;
    // Each normal non-gift detail row adds 1 plus its extraGiftVariety, and each normal package
    // adds 1. For example, a main row with extraGiftVariety 2 adds 3.
    private int normalRowCount = 0;
    // Counts near-expiry detail and package header rows; the placeholder shows this number.
    private int giftRowCount = 0;

    /**
     * 判断是否临期商品
     */
    private boolean isNearEffective(int nearEffectiveFlag) {
        // Any non-zero flag counts as near-expiry.
        return nearEffectiveFlag != 0;
    }

    private void setHasGiftRows(boolean hasGiftRows) {
        if (hasGiftRows == this.hasGiftRows) {
            return;
        }
        this.hasGiftRows = hasGiftRows;
    }

    // Rows of one gift activity (one extraGiftId) among the non-near-expiry rows, built by
    // rebuildGiftGroups. It holds the main rows, the gift rows with a map from orderDetailId to
    // gift row, and the running total of selected gift units.
    private class GiftGroup {
        /**
         * 赠品条目
         */
        public List<RefundProductListBean> giftRows;
        /**
         * 主品条目
         */
        public List<RefundProductListBean> mainRows;
        /**
         * Raised only when a gift row has a larger index: to idx + 1 when allSelected is set,
         * otherwise to idx.
         */
        public int lastPosition;
        /**
         * 选购赠品ID
         **/
        public String giftId;
        /**
         * 所属满赠的赠品flag
         **/
        public boolean allSelected;
        /**
         * 已选的赠品个数
         */
        public int selectedGiftTotal;
        /**
         * Set to the first gift row's index when the gift list starts, and to idx + 1 after each
         * main row, so its final value depends on the order of rows.
         */
        public int position;

        /**
         * Rows with extraGift 1 go to the gift lists and all other rows to mainRows. A main row
         * with a full-selected giveSkuType marks the whole group allSelected; later gift rows read
         * that flag, and rebuildGiftGroups requires it before adding a summary row.
         */
        public void addRow(RefundProductListBean item, int idx) {
            // 赠品
            if (item.extraGift == 1) {
                if (giftRows == null) {
                    giftRows = new ArrayList<>();
                    position = idx;
                }
                if (giftRowMap == null) {
                    giftRowMap = new HashMap<>();
                }
                giftRows.add(item);
                giftRowMap.put(item.orderDetailId, item);
                // Only gifts with isGiftSelected add to the total. For example, selected gifts of
                // 2 and 3 units give 5.
                if (item.isGiftSelected) {
                    selectedGiftTotal += item.curSelectedCount;
                }
                if (idx > lastPosition) {
                    if (allSelected) {
                        lastPosition = idx + 1;
                    } else {
                        lastPosition = idx - 1 + 1;
                    }
                }
            } else {
                if (item.isGiveSkuTypeFullSelected()) {
                    // This method only ever sets allSelected to true and never clears it.
                    allSelected = item.isGiveSkuTypeFullSelected();
                }
                if (mainRows == null) {
                    mainRows = new ArrayList<>();
                }
                mainRows.add(item);
                position = idx + 1;
            }
        }

        /**
         * Never returns null; the first call creates an empty list.
         */
        public List<RefundProductListBean> getGiftRows() {
            if (giftRows == null) {
                giftRows = new ArrayList<>();
            }
            return giftRows;
        }

        /**
         * 获取主品在当前组中的下标
         **/
        public int indexOfMainRow(RefundProductListBean item) {
            // Returns -1 for null or for a row that is not in mainRows. mainRows must exist, which
            // means the group must have received at least one main row.
            if (item == null)
                return -1;
            return mainRows.indexOf(item);
        }

        /**
         * 订单明细id:赠品条目
         **/
        public Map<String, RefundProductListBean> giftRowMap;

    }

    // Keyed by extraGiftId. rebuildGiftGroups fills it, and only handleSingleActivityChange clears
    // it, just before rebuilding.
    private final Map<String, GiftGroup> giftGroups = new HashMap<>();

    /**
     * 重建赠品group数据
     */
    private void rebuildGiftGroups(List<RefundProductListBean> rows) {
        // 移除占位项
        for (Iterator<RefundProductListBean> it = rows.iterator(); it.hasNext(); ) {
            RefundProductListBean row = it.next();
            if (row.getItemType() == 12) {
                it.remove();
            }
        }

        // Every non-near-expiry row with an extraGiftId joins its group with its current index.
        // These indexes are taken before any summary rows are inserted.
        for (int i = 0; i < rows.size(); i++) {
            RefundProductListBean row = rows.get(i);
            if (isNearEffective(row.nearEffectiveFlag)) {
                continue;
            }
            // 按选购赠品活动分组
            if (row.extraGiftId != null) {
                if (giftGroups.containsKey(row.extraGiftId)) {
                    GiftGroup group = giftGroups.get(row.extraGiftId);
                    if (group != null) {
                        group.addRow(rows.get(i), i);
                    }
                } else {
                    GiftGroup group = new GiftGroup();
                    group.giftId = row.extraGiftId;
                    group.addRow(rows.get(i), i);
                    giftGroups.put(row.extraGiftId, group);
                }
            }
        }

        for (String giftId : giftGroups.keySet()) {
            GiftGroup group = giftGroups.get(giftId);
            if (group == null) {
                continue;
            }
            // A summary row is added only for an allSelected group with at least one selected gift
            // unit.
            if (!group.allSelected || group.selectedGiftTotal == 0) {
                continue;
            }
            // 在最后一个主品之后添加赠品汇总条目
            RefundProductListBean item = new RefundProductListBean();
            item.setItemType(12);
            item.extraGiftId = group.giftId;
            item.selectGiftAmount = group.selectedGiftTotal;
            final int idx;
            // The summary goes right after the group's last main row, found again with
            // lastIndexOf, or at index 0 when the group has no main rows. For example, a last main
            // row at 4 puts the summary at 5.
            if (group.mainRows != null && !group.mainRows.isEmpty()) {
                RefundProductListBean lastMainRow = group.mainRows.get(group.mainRows.size() - 1);
                int index = rows.lastIndexOf(lastMainRow);
                idx = index + 1;
            } else {
                idx = 0;
            }
            rows.add(idx, item);
        }
    }

    /**
     * 添加条目
     *
     * @param nearEffect true 添加临期条目 false 添加非临期条目
     */
    private void addDetailRows(List<RefundProductListBean> refundList, CheckOrderDetailBean order, boolean nearEffect) {
        // 单品
        if (order.getDetailList() == null) {
            return;
        }
        for (CheckOrderDetailRowsBean row : order.getDetailList()) {
            // 只添加指定区域段的商品 false：非临期，true：临期
            if (nearEffect != isNearEffective(row.nearEffectiveFlag)) {
                continue;
            }
            // Normal gift rows become type 11 and other normal rows type 5; near-expiry rows
            // become type 9 whether they are gifts or not.
            if (row.extraGift == 1 && !nearEffect) {
                addDetailRow(refundList, row, 11);
            } else {
                addDetailRow(refundList, row, nearEffect ? 9 : 5);
            }
            if (nearEffect) {
                setHasGiftRows(true);
            }
            // Each normal non-gift row adds 1 plus its extraGiftVariety to normalRowCount, and
            // each near-expiry row adds 1 to giftRowCount.
            if (!nearEffect) {
                if (row.extraGift == 0) { // 非赠品按正常的处理
                    normalRowCount = normalRowCount + 1 + row.extraGiftVariety;
                }
            } else {
                // 有临效的时候才添加占位条目
                giftRowCount++;
            }
        }
    }

    /**
     * 添加套装条目
     *
     * @param nearEffect true 添加临期条目 false 添加非临期条目
     */
    private void addPackageRows(List<RefundProductListBean> refundList, CheckOrderDetailBean order, boolean nearEffect) {
        if (order.getPackageList() == null) {
            return;
        }
        for (PackageListBean packageRow : order.getPackageList()) {
            // 只添加指定区域段的商品 false：非临期，true：临期
            if (nearEffect != isNearEffective(packageRow.nearEffectiveFlag)) {
                continue;
            }
            // Each package becomes one header row (type 1, or 7 when near-expiry) followed by its
            // detail rows (type 2, or 8). subSize records how many children follow, and
            // onCheckClick uses it to check them together.
            RefundProductListBean group = new RefundProductListBean();
            group.setItemType(nearEffect ? 7 : 1);
            group.productId = packageRow.id;
            group.productName = packageRow.title;
            group.productAmount = "" + packageRow.packageCount;
            group.subtotal = packageRow.subtotalPrice;
            group.productPrice = packageRow.price;
            group.mediumPackageNum = 1;
            group.numberAmount = packageRow.packageCount;
            group.isSplit = 1;
            // subSize is 0 when the package has no detail list, so a tap on it changes no child
            // rows.
            group.subSize = packageRow.orderDetailList == null ? 0 : packageRow.orderDetailList.size();
            group.subtotalPrice = packageRow.subtotalPrice;
            group.totalPrice = "" + packageRow.totalPrice;
            refundList.add(group);
            if (!nearEffect) { // 保存正常商品的条数
                normalRowCount++;
            } else {
                // 有临效的时候才添加占位条目
                giftRowCount++;
            }
            if (nearEffect) {
                setHasGiftRows(true);
            }
            if (packageRow.orderDetailList != null) {
                for (CheckOrderDetailRowsBean row : packageRow.orderDetailList) {
                    addDetailRow(refundList, row, nearEffect ? 8 : 2);
                }
            }
        }
    }


    /**
     * 监听选购赠品查询结果
     */
    @SuppressLint("NotifyDataSetChanged")
    public void handleQueryGiftNum() {
        // Each result hides the progress shown by the edit methods and applies the gift list when
        // the result is successful. The whole list and the counts are redrawn even when the
        // request failed.
        viewModel.getLiveResult().observe(this, baseBean -> {
            dismissProgress();
            if (baseBean != null && baseBean.data != null && baseBean.isSuccess()) {
                handleResultGift(baseBean.data.getGiftList());
            }
            adapter.notifyDataSetChanged();
            updateCountText();
        });
    }

    /**
     * 修改所有选购赠品活动
     */
    public void editAllActivitiesMainGoods() {
        // Builds one request covering every group: each main row's id, amount and isCheck, plus
        // each gift row's id and amount for allSelected groups. No request is sent when nothing
        // was collected.
        List<Map<String, String>> list = new ArrayList<>();
        for (String giftId : giftGroups.keySet()) {
            GiftGroup group = giftGroups.get(giftId);
            if (group == null) {
                continue;
            }
            // 主品
            try {
                for (RefundProductListBean item : group.mainRows) {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderDetailId", item.productId);
                    map.put("productAmount", item.numberAmount + "");
                    map.put("isMainSelected", item.isCheck + "");
                    list.add(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 赠品
            if (group.allSelected) {
                List<RefundProductListBean> giftRows = group.getGiftRows();
                for (RefundProductListBean p : giftRows) {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderDetailId", p.productId);
                    map.put("productAmount", p.numberAmount + "");
                    list.add(map);
                }
            }
        }
        if (list.isEmpty()) {
            return;
        }
        String oddParams = new Gson().toJson(list);
        showProgress();
        // 发起请求
        viewModel.queryRefundNum(oddParams, orderNo);
    }

    /**
     * 修改特定选购品的主品条目的值
     */
    public void editMainSpecificMainGoods(RefundProductListBean item) {
        // Only rows of a gift activity (extraGiftVariety above 0) trigger a query.
        if (item.extraGiftVariety <= 0) {
            return;
        }
        List<Map<String, String>> list = new ArrayList<>();
        GiftGroup group = giftGroups.get(item.extraGiftId);
        if (group == null) {
            return;
        }
        // 主品
        try {
            for (RefundProductListBean main : group.mainRows) {
                Map<String, String> map = new HashMap<>();
                map.put("orderDetailId", main.productId);
                map.put("productAmount", main.numberAmount + "");
                map.put("isMainSelected", main.isCheck + "");
                list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 赠品
        if (item.isGiveSkuTypeFullSelected() && group.giftRows != null) {
            for (RefundProductListBean gift : group.giftRows) {
                Map<String, String> map = new HashMap<>();
                map.put("orderDetailId", gift.productId);
                map.put("productAmount", gift.curSelectedCount + "");
                map.put("isGiftSelected", gift.isGiftSelected + "");
                list.add(map);
            }
        }
        String oddParams = new Gson().toJson(list);
        showProgress();
        // 发起请求
        viewModel.queryRefundNum(oddParams, orderNo);
    }

    /**
     * 解析查询结果
     */
    public void handleResultGift(List<RefundProductListBean> list) {
        if (list == null) {
            return;
        }
        // Splits the returned rows by extraGiftId, keeping server order within each activity, then
        // replaces each activity's rows in turn. A null list changes nothing.
        Map<String, List<RefundProductListBean>> result = new HashMap<>();
        for (RefundProductListBean item : list) {
            if (!result.containsKey(item.extraGiftId)) {
                List<RefundProductListBean> itemList = new ArrayList<>();
                result.put(item.extraGiftId, itemList);
            }
            List<RefundProductListBean> itemList = result.get(item.extraGiftId);
            if (itemList == null) {
                continue;
            }
            itemList.add(item);
        }
        for (Map.Entry<String, List<RefundProductListBean>> entry : result.entrySet()) {
            List<RefundProductListBean> value = entry.getValue();
            String activityId = entry.getKey();
            handleSingleActivityChange(value, activityId);
        }
        updateCountText();
    }

    /**
     * 处理每个单独活动的变化
     *
     * @param list       选购赠品条目
     * @param activityId 所属活动ID
     */
    @SuppressLint("NotifyDataSetChanged")
    public void handleSingleActivityChange(List<RefundProductListBean> list, String activityId) {
        // An activity not found in giftGroups is ignored.
        GiftGroup group = giftGroups.get(activityId);
        if (group == null) {
            return;
        }
        // 先移除之前的赠品
        for (Iterator<RefundProductListBean> it = this.refundList.iterator(); it.hasNext(); ) {
            RefundProductListBean bean = it.next();
            if (bean.isGift() && TextUtils.equals(bean.extraGiftId, activityId)) {
                it.remove();
            }
        }
        for (RefundProductListBean item : list) {
            item.setItemType(11);
            item.productId = "" + item.id;
            if (item.isGiveSkuTypeFullSelected() && !item.isGiftSelected) {
                item.isCheck = false;
            } else {
                item.isCheck = true;
            }
        }
        final int idx;
        // The new rows go right after the group's last main row, or at index 0. For example, a
        // last main row at 7 means the rows are inserted from 8.
        if (group.mainRows != null && !group.mainRows.isEmpty()) {
            RefundProductListBean lastMainRow = group.mainRows.get(group.mainRows.size() - 1);
            int index = refundList.lastIndexOf(lastMainRow);
            idx = index + 1;
        } else {
            idx = 0;
        }
        this.refundList.addAll(idx, list);
        // The groups are rebuilt from scratch because the inserted rows changed indexes and gift
        // membership; the rebuild also places the summary rows again.
        this.giftGroups.clear();
        rebuildGiftGroups(refundList);
        // The whole list is redrawn because rows moved in several places.
        adapter.notifyDataSetChanged();
    }
}
