/*
 * Shows the submitted review for one order. launch passes the order number as an extra, and
 * initData posts it with the merchant id to the evaluate-detail endpoint. The success callback
 * appends one inflated section per rated service to the container. Each section is built by the
 * inner ServiceQualityView, which inflates an item layout, maps a level code of 21, 22 or 23 to a
 * text and a face icon, and fills the optional label, text and photo areas. A failed request or an
 * unsuccessful response only reveals errorView.
 */
package com.valrifen.business.comment.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.rs.permission.R;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CommentDetailBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.UserSessionStore;

import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

import adapter.LabelTextAdapter;
import adapter.PhotoUrlAdapter;

/**
 * The bound fields are public because the generated view binder assigns and clears them directly
 * from outside the class.
 */
public class CommentDetailActivity extends BaseActivity {
    @Bind(R.id.content)
    public LinearLayout container;
    @Bind(com.pingan.bank.kyb_sdk.R.id.iv_back)
    public ImageView ivBack;
    @Bind(R.id.error_view)
    public LinearLayout errorView;

    /**
     * Stores orderId under the extra key "orderNo", the same key initData reads back; a null
     * orderId is passed along unchanged.
     */
    public static void launch(Context context, String orderId) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("orderNo", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        setTitle("评价详情");
        // This is null when the activity is started without going through launch.
        String orderNo = getIntent().getStringExtra("orderNo");

        ivBack.setImageResource(R.drawable.icon_comment_dialog_delete);
        RequestParams params = new RequestParams();
        params.putEncodedParam("orderNo", orderNo);
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        // The callback drives the whole screen: nothing is added to container until onSuccess
        // runs, and both failure paths only make errorView visible.
        HttpClient.getInstance().request(ApiUrls.evaluateDetailUrl, params, new BaseResponse<CommentDetailBean>() {
            @Override
            public void onSuccess(String msg, BaseBean<CommentDetailBean> bb, CommentDetailBean bean) {
                if (bb.isSuccess()) {
                    // Only levels 21 to 23 produce a section, so a zero or unknown level skips
                    // that service and bind's switch always finds a case. Sections are appended in
                    // the order sales, customer service, logistics.
                    if (bean.saleServiceLabelProperty >= 21 && bean.saleServiceLabelProperty <= 23) {
                        ServiceQualityView view = new ServiceQualityView(container);
                        view.bind("销售服务质量", bean.saleServiceLabelProperty, bean.saleServiceText, bean.saleServicePhotoUrl, bean.saleServiceLabelList);
                        container.addView(view.getView());
                    }
                    if (bean.clientServiceLabelProperty >= 21 && bean.clientServiceLabelProperty <= 23) {
                        ServiceQualityView view = new ServiceQualityView(container);
                        view.bind("客服服务质量", bean.clientServiceLabelProperty, bean.clientServiceText, bean.clientServicePhotoUrl, bean.clientServiceLabelList);
                        container.addView(view.getView());
                    }
                    if (bean.transportServiceLabelProperty >= 21 && bean.transportServiceLabelProperty <= 23) {
                        ServiceQualityView view = new ServiceQualityView(container);
                        view.bind("物流服务质量", bean.transportServiceLabelProperty, bean.transportServiceText, bean.transportServicePhotoUrl, bean.transportServiceLabelList);
                        container.addView(view.getView());
                    }
                } else {
                    errorView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(NetError error) {
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_comment_detail;
    }

    /**
     * It is an inner, non-static class so that bind can use CommentDetailActivity.this as the
     * Context for its adapters and layout managers.
     */
    public class ServiceQualityView {

        private View rootView;
        private TextView titleView;
        private TextView levelView;
        private ImageView iconView;
        private TextView contentView;
        private View divider;
        private RecyclerView picList;
        private RecyclerView labelList;

        public ServiceQualityView(ViewGroup parent) {
            // Inflates with attachToRoot false, so parent only supplies layout params; the caller
            // adds getView() to the container itself.
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_detail, parent, false);
            titleView = rootView.findViewById(R.id.tv_service_title);
            levelView = rootView.findViewById(R.id.tv_level);
            iconView = rootView.findViewById(R.id.iv_icon);
            contentView = rootView.findViewById(R.id.contentView);
            divider = rootView.findViewById(com.lannetia.push.R.id.divider);
            picList = rootView.findViewById(R.id.picList);
            labelList = rootView.findViewById(R.id.labelList);
        }

        /**
         * The picList and labelList parameters shadow the RecyclerView fields, hence the this.
         * prefix on the views. Example: level 22 with two labels and empty content sets the
         * satisfied text and the level-2 face, shows the divider and a 3-column label grid, and
         * leaves contentView and the photo row as the layout defines them.
         */
        public void bind(String title, int level, String content, List<String> picList, List<String> labelList) {
            titleView.setText(title);
            // A level outside 21–23 sets neither the text nor the icon; the activity filters out
            // such values before calling.
            switch (level) {
                case 21:
                    levelView.setText("吐槽");
                    iconView.setImageResource(R.drawable.icon_comment_face_level1);
                    break;
                case 22:
                    levelView.setText("满意");
                    iconView.setImageResource(R.drawable.icon_comment_face_level2);
                    break;
                case 23:
                    levelView.setText("超赞");
                    iconView.setImageResource(R.drawable.icon_comment_face_level3);
                    break;
            }
            if (labelList != null && labelList.size() > 0) {
                divider.setVisibility(View.VISIBLE);
                this.labelList.setVisibility(View.VISIBLE);
                LabelTextAdapter adapter = new LabelTextAdapter(CommentDetailActivity.this, labelList);
                GridLayoutManager manager = new GridLayoutManager(CommentDetailActivity.this, 3);
                this.labelList.setLayoutManager(manager);
                this.labelList.setAdapter(adapter);
            }

            if (!TextUtils.isEmpty(content)) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(content);
            }

            // Photos scroll in one horizontal row using the wrap-content linear layout manager.
            if (picList != null && picList.size() > 0) {
                this.picList.setVisibility(View.VISIBLE);
                PhotoUrlAdapter adapter = new PhotoUrlAdapter(CommentDetailActivity.this, picList);
                WrapLinearLayoutManager manager = new WrapLinearLayoutManager(CommentDetailActivity.this);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                this.picList.setLayoutManager(manager);
                this.picList.setAdapter(adapter);
            }
        }

        public View getView() {
            return rootView;
        }
    }
}
