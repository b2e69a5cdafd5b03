/*
 * Shows an order's service-review page. It loads label lists, builds three comment sections into
 * the container, and enables commit only while all three sections yield a payload. Commit checks
 * remark lengths, posts the evaluation with optional contact details, broadcasts an order-list
 * refresh and closes. Picker results are forwarded to the PicAdapter that last opened a picker.
 * KeyboardListener shows a bar above the soft keyboard that opens a larger text editor.
 */
package com.valrifen.business.comment.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CommentLabelBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.business.comment.adapter.PicAdapter;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.BottomPopupDialog;

import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.net.HttpClient;
import app.util.ScreenUtils;

import java.util.List;

import dialog.TextEditDialog;

/**
 * 服务评价页
 */
public class CommentActivity extends BaseActivity {

    /**
     * Comes from the "orderNo" extra set by launch and is sent as orderNo when committing.
     */
    private String orderNo;
    @Bind(R.id.content)
    public LinearLayout container;
    @Bind(R.id.iv_back)
    public ImageView ivBack;
    @Bind(R.id.bt_commit)
    public Button btCommit;
    @Bind(R.id.cb_advice)
    public CheckBox cbAdvice;
    @Bind(R.id.sc)
    public ScrollView sc;
    @Bind(R.id.error_view)
    public LinearLayout errorView;
    /**
     * These three stay null until the label request succeeds; the commit handler and
     * updateCommitState dereference them.
     */
    private CommentSectionFactory.CommentSection bdLabelGroup;
    private CommentSectionFactory.CommentSection serviceLabelGroup;
    private CommentSectionFactory.CommentSection expressLabelGroup;
    /**
     * Shared by all three sections, so any change re-checks whether commit may be pressed.
     */
    private CommentSectionFactory.CommentSection.OnChangeListener labelChangeListener = () -> updateCommitState();

    /**
     * Set by PicAdapter when its add tile is tapped, so the adapter whose tile was tapped last
     * gets the next activity result.
     */
    private PicAdapter picAdapter;
    private ContactDialog contactDialog;
    /**
     * bindEditText attaches this one instance to an input's layout observer and text watcher.
     */
    public KeyboardListener myTreeObserver = new KeyboardListener();
    /**
     * Kept from the contact dialog even after the checkbox is unchecked; onClick sends it only
     * while cbAdvice is checked.
     */
    private ContactDialog.ContactInfo contactInfo;

    /**
     * Passes the order number under the key that initData reads back.
     */
    public static void launch(Context context, String orderNo){
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("orderNo",orderNo);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initBackButton() {
        super.initBackButton();
        ivBack.setImageResource(R.drawable.icon_close_black);
        ivBack.setOnClickListener(v -> showExitDialog(v));

    }

    @Override
    protected void initData() {
        setTitle("服务评价");
        orderNo = this.getIntent().getStringExtra("orderNo");
        showProgress();
        HttpClient.getInstance().post(ApiUrls.evaluateLabelUrl, null, new BaseResponse<List<CommentLabelBean>>() {

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String content, BaseBean<List<CommentLabelBean>> baseBean, List<CommentLabelBean> bean) {
                if(baseBean.isSuccess()){
                    dismissProgress();
                    // Splits the flat label list into the three lists consumed below.
                    CommentLabelBean.CommentLabelResponse labelResponse = new CommentLabelBean.CommentLabelResponse(bean);
                    bdLabelGroup = CommentSectionFactory.createSection(1,labelResponse.bdLabelList,container);
                    serviceLabelGroup = CommentSectionFactory.createSection(2,labelResponse.serviceLabelList,container);
                    expressLabelGroup = CommentSectionFactory.createSection(3,labelResponse.expressLabelList,container);
                    bdLabelGroup.setChangeListener(labelChangeListener);
                    serviceLabelGroup.setChangeListener(labelChangeListener);
                    expressLabelGroup.setChangeListener(labelChangeListener);
                    // Positions 0, 1 and 2 put the sections above whatever the layout already
                    // holds in container, in this order.
                    container.addView(bdLabelGroup.getView(),0);
                    container.addView(serviceLabelGroup.getView(),1);
                    container.addView(expressLabelGroup.getView(),2);

                    cbAdvice.setVisibility(View.VISIBLE);
                    btCommit.setVisibility(View.VISIBLE);
                }else {
                    dismissProgress();
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void exitPage(CommonDialog2 dialog, int which) {
        dialog.dismiss();
        finish();
    }


    /**
     * The positive button finishes the page and the negative one only dismisses, so the review
     * input survives.
     */
    private void showExitDialog(View v) {
        CommonDialog2 dialog = new CommonDialog2(this);
        dialog.setTitle("确认取消评价?");
        dialog.setMessage("取消后当前评价信息不会保留");
        dialog.addPositiveButton("确认取消", (dialog1, which) -> exitPage(dialog1, which)).addNegativeButton("再想想", (dialog1, which) -> dismissDialog(dialog1, which));
        dialog.show();
    }

    private static void dismissDialog(CommonDialog2 d, int w) {
        d.dismiss();
    }

    @OnClick({R.id.cb_advice,R.id.bt_commit})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.cb_advice:

                // The contact dialog opens only when the box becomes checked. It is built once and
                // reused, and its listener is set just at creation.
                if (cbAdvice.isChecked()){
                    if(contactDialog == null) {
                        contactDialog = new ContactDialog(this);
                        contactDialog.setOnItemSelectListener(item -> onContactSelected(item));
                    }
                    contactDialog.show();
                }
                break;
            case R.id.bt_commit:
                // A remark over 150 characters in any of the three sections blocks the request,
                // e.g. 151 characters in one section shows the toast and nothing is sent. This
                // matches the 150 limit shown by KeyboardListener's counter.
                CommentSectionFactory.CommentPayload bdLabels = bdLabelGroup.buildPayload();
                CommentSectionFactory.CommentPayload serviceLabels = serviceLabelGroup.buildPayload();
                CommentSectionFactory.CommentPayload expressLabels = expressLabelGroup.buildPayload();

                if(bdLabels.remark.length() > 150 || serviceLabels.remark.length() > 150 || expressLabels.remark.length() > 150){
                    ToastUtils.showShort("评论字数超过了最大限制~");
                    return;
                }

                // Contact details go into the request only if the box is still checked.
                RequestParams params = buildCommentParams(bdLabels,serviceLabels,expressLabels,cbAdvice.isChecked() ? contactInfo : null);
                HttpClient.getInstance().post(ApiUrls.saveEvaluateUrl, params, new BaseResponse<EmptyBean>(){

                    @Override
                    public void onSuccess(String content, BaseBean<EmptyBean> baseBean, EmptyBean bean) {
                        super.onSuccess(content, baseBean, bean);
                        // Only on success: a toast delayed by 500 ms, the order-list refresh
                        // broadcast, then finish. A non-success response leaves the page open.
                        if(baseBean.isSuccess()){
                            CommonUtils.showDelayedToast(CommentActivity.this,"提交成功！",500);
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(IntentKeys.orderListRefreshAction));
                            CommentActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFailure(NetError error) {
                        super.onFailure(error);
                    }
                });

                break;
        }
    }

    /**
     * For each non-null payload, label ids, photo URLs and remark are added only when non-empty,
     * but the type property is always sent. The three sections share one pattern under the
     * prefixes saleService, clientService and transportService. Contact data adds needContact "1"
     * plus name, number and serviceType under the key "sex".
     */
    private RequestParams buildCommentParams(CommentSectionFactory.CommentPayload bdLabels,
                                             CommentSectionFactory.CommentPayload serviceLabels,
                                             CommentSectionFactory.CommentPayload expressLabels,
                                             ContactDialog.ContactInfo contactInfo){
        RequestParams params = new RequestParams();
        //订单号
        params.putEncodedParam("orderNo",orderNo);
        //商家ID
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        if(bdLabels != null){
            if(!TextUtils.isEmpty(bdLabels.labelIds)) {
                params.putEncodedParam("saleServiceLabelIds",bdLabels.labelIds);
            }
            if(!TextUtils.isEmpty(bdLabels.picUrls)) {
                params.putEncodedParam("saleServicePhotoUrlStr",bdLabels.picUrls);
            }
            if(!TextUtils.isEmpty(bdLabels.remark)){
                params.putEncodedParam("saleServiceText",bdLabels.remark);
            }
            params.putEncodedParam("saleServiceLabelProperty",""+bdLabels.type);
        }
        if(serviceLabels != null){
            if(!TextUtils.isEmpty(serviceLabels.labelIds)) {
                params.putEncodedParam("clientServiceLabelIds",serviceLabels.labelIds);
            }
            if(!TextUtils.isEmpty(serviceLabels.picUrls)) {
                params.putEncodedParam("clientServicePhotoUrlStr",serviceLabels.picUrls);
            }
            if(!TextUtils.isEmpty(serviceLabels.remark)){
                params.putEncodedParam("clientServiceText",serviceLabels.remark);
            }
            params.putEncodedParam("clientServiceLabelProperty",""+serviceLabels.type);
        }
        if(expressLabels != null){
            if(!TextUtils.isEmpty(expressLabels.labelIds)) {
                params.putEncodedParam("transportServiceLabelIds",expressLabels.labelIds);
            }
            if(!TextUtils.isEmpty(expressLabels.picUrls)) {
                params.putEncodedParam("transportServicePhotoUrlStr",expressLabels.picUrls);
            }
            if(!TextUtils.isEmpty(expressLabels.remark)){
                params.putEncodedParam("transportServiceText",expressLabels.remark);
            }
            params.putEncodedParam("transportServiceLabelProperty",""+expressLabels.type);
        }


        if(contactInfo!=null){
            params.putEncodedParam("needContact","1");
            params.putEncodedParam("appellation",contactInfo.name);
            params.putEncodedParam("contactNo",contactInfo.phone);
            params.putEncodedParam("sex",""+contactInfo.serviceType);

        }

        return params;
    }

    /**
     * Every result is passed on, and PicAdapter filters by request code; results arriving before
     * any add tile was tapped are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (picAdapter != null) {
            picAdapter.handlePicResult(requestCode, resultCode, data);
        }

    }

    public void setPicAdapter(PicAdapter picAdapter) {
        this.picAdapter = picAdapter;
    }
    /**
     * Builds each section's payload just to test it; a null from any one of them disables commit.
     */
    private void updateCommitState(){
        if(bdLabelGroup.buildPayload() != null && serviceLabelGroup.buildPayload() != null && expressLabelGroup.buildPayload() != null){
            btCommit.setEnabled(true);
        }else {
            btCommit.setEnabled(false);
        }
    }

    /**
     * A null item means nothing was chosen, so the checkbox is reverted to match the missing
     * contact.
     */
    private void onContactSelected(BottomPopupDialog.ItemData obj){
        if (obj == null) {
            cbAdvice.setChecked(false);
            return;
        }else {
            contactInfo = (ContactDialog.ContactInfo) obj.payload;
        }
    }


    /**
     * Treats a global layout where the window's visible frame has shrunk by more than a third of
     * the screen as the soft keyboard being open. While it is open, a bar is shown above the
     * keyboard, and tapping the bar hides the keyboard and opens TextEditDialog on the focused
     * input. The bar is disabled once the text reaches 150 characters.
     */
    public class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener{

        private PopupWindow popupWindow;
        private View popupView;
        private TextView countView;
        private EditText editText;
        /**
         * Closes the bar and the keyboard before the dialog opens, so the dialog is not covered by
         * the keyboard.
         */
        private View.OnClickListener popupClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                TextEditDialog dialog = new TextEditDialog(outerActivity(), editText);
                dialog.show();
            }
        };

        /**
         * Each bound input gets its own watcher and updates its own countText. The counter shows
         * "n/150", with n in red from 150 up; for example 149 gives a plain "149/150" and a
         * clickable bar, while 150 gives a red count and a bar with no click action.
         */
        public void bindEditText(EditText input,TextView countText){
            editText = input;
            countView = countText;
            input.getViewTreeObserver().addOnGlobalLayoutListener(this);

            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int count1 = s.toString().length();
                    String text;
                    if (count1 >= 150) {
                        text = "<font color='#FF0000'>"+count1+"</font>/150";
                        if(popupWindow !=null){
                            View contentView = popupWindow.getContentView();
                            ((ImageView)popupWindow.getContentView().findViewById(R.id.iv_bg)).setImageResource(R.drawable.edit);
                            contentView.setOnClickListener(null);
                        }

                    } else {
                        text = String.valueOf(count1) +"/150";

                        if(popupWindow !=null){
                            View contentView = popupWindow.getContentView();
                            ((ImageView)popupWindow.getContentView().findViewById(R.id.iv_bg)).setImageResource(R.drawable.edit_bottom);
                            contentView.setOnClickListener(popupClickListener);
                        }
                    }
                    countText.setText(Html.fromHtml(text));
                }
            });

        }

        /**
         * height is how far the visible frame falls short of the root view. For example, on a
         * screen 1920 tall the bar appears only when height exceeds 640. The focused EditText
         * becomes the editor target, so one bar serves all bound inputs.
         */
        private void showPopup(int height){
            if(height > ScreenUtils.getScreenHeight()/3){
                View focused = getCurrentFocus();
                if(focused instanceof EditText){
                    editText = (EditText) focused;
                }
                // Created once. It does not take focus, so typing stays in the EditText, and
                // INPUT_METHOD_NEEDED lets it sit above the keyboard.
                if(popupWindow == null){
                     popupView = LayoutInflater.from(CommentActivity.this).inflate(R.layout.comment_pop_author, container, false);
                    popupWindow = new PopupWindow(popupView,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                    popupWindow.setTouchable(true);
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setFocusable(false);
                    popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    popupView.setOnClickListener(popupClickListener);

                }
                // The enabled state is set again each time the bar appears, because the focused
                // input may have changed since the watcher last ran.
                if(!popupWindow.isShowing()){
                    if(editText.getText().length()>=150){
                        popupView.setOnClickListener(null);
                        ((ImageView)popupView.findViewById(R.id.iv_bg)).setImageResource(R.drawable.edit);
                    }else {
                        ((ImageView)popupView.findViewById(R.id.iv_bg)).setImageResource(R.drawable.edit_bottom);
                        popupView.setOnClickListener(popupClickListener);
                    }
                    popupWindow.showAtLocation(container,Gravity.BOTTOM,
                            ScreenUtils.getScreenWidth() /2,
                            height);

                    // Posted so the position is read after the bar is laid out. If the input's top
                    // is lower on screen than height, the scroll view moves it up by the
                    // difference, e.g. a top of 1200 and a height of 800 scroll by 400.
                    editText.post(new Runnable() {
                        @Override
                        public void run() {
                            int location[] = new int[2];
                            editText.getLocationOnScreen(location);
                            if(location[1] > height){
                                sc.scrollBy(0,(location[1]-height));
                            }
                        }
                    });


                }
            }else {
                // A small difference means the keyboard is closed, so the bar is removed.
                if(popupWindow !=null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        }

        @Override
        public void onGlobalLayout() {
            //获取当前根视图在屏幕上显示的大小
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            // For example, a root 1920 tall with a visible frame ending at 1120 gives 800.
            int height = getWindow().getDecorView().getRootView().getHeight();
            final int heightDifference = height - r.bottom;
            showPopup(heightDifference);
        }

        /**
         * Gives the anonymous click listener the activity to use as the dialog's context.
         */
        final CommentActivity outerActivity(){
            return CommentActivity.this;
        }
    }

}
