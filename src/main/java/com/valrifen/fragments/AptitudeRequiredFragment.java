/*
 * Shows the merchant's required qualification licences, each with its expiry date, first
 * attachment image and a status line, plus customer-service phone numbers and an optional reject
 * reason. onDataReceived reads the arguments, builds the adapter over licenseList and calls
 * loadData. loadData posts the merchant id, refills licenseList in place and switches between the
 * content and error layouts. Every click, including the empty-state icon, goes through clickTab.
 * Bus events either trigger loadData again or show and hide the download button.
 */
package com.valrifen.fragments;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.activity.AptitudeActivity;
import com.valrifen.bean.AptitudeDetailBean;
import com.valrifen.bean.AptitudeDetailListBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.LoadingFragment;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.GlideImageUtils;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.ImagePreviewPopup;
import com.valrifen.view.ListDividerDecoration;

import app.util.ScreenUtils;
import app.net.HttpClient;
import app.constant.ApiUrls;
import app.constant.IntentKeys;
import app.analytics.AppTracker;

import event.EventBus2;
import event.EventMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AptitudeRequiredFragment extends LoadingFragment {

    @Bind(R.id.recyclerView)
    RecyclerView mList;
    @Bind(R.id.tv_bottom_tips)
    TextView tvBottomTips;
    private YBMBaseAdapter adapter;

    @Bind(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @Bind(R.id.tv_customer_phone2)
    TextView tvCustomerPhone2;
    @Bind(R.id.tv_top_hint)
    TextView tvTopHint;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.layout_load_error)
    ViewGroup layout_load_error;
    @Bind(R.id.tv_download_more)
    TextView tvDownloadMore;
    @Bind(R.id.llRejectReason)
    LinearLayout llRejectReason;
    @Bind(R.id.tvRejectReason)
    TextView tvRejectReason;
    @Bind(R.id.tvRejectTitle)
    TextView tvRejectTitle;


    private SimpleDateFormat dateFormat;
    /**
     * The adapter holds this same list, so loadData clears and refills it rather than assigning a
     * new one; a new list would not be the one the adapter draws.
     */
    private List<AptitudeDetailListBean> licenseList = new ArrayList<>();

    private int tabIndex;
    private TextView emptyTextView;
    private ImageView emptyIcon;
    private View emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aptitude_list;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
    }

    /**
     * No request is described here; the licence list is fetched by loadData instead.
     */
    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return null;
    }

    /**
     * The data argument is not read, and getArguments must be non-null or the first line throws.
     * initAdapter has to run before loadData, because the success callback calls
     * adapter.notifyDataSetChanged.
     */
    @Override
    protected void onDataReceived(String data) {
        tabIndex = getArguments().getInt(AptitudeActivity.EXTRA_APTITUDE_TABINDEX);
        int type = AptitudeActivity.TYPE_APTITUDE_REQUIRED;
        initAdapter();
        loadData();
    }

    /**
     * Each call adds one more divider decoration to mList. The empty view handed to the adapter is
     * shown while licenseList has no rows.
     */
    private void initAdapter() {
        dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        adapter = new YBMBaseAdapter<AptitudeDetailListBean>(R.layout.item_aptitude_business, licenseList) {
            @Override
            protected void convertItem(YBMBaseHolder holder, AptitudeDetailListBean item) {
                // validUntil is read as epoch milliseconds and formatted in the device zone; for
                // example 86400000 gives 1970.01.02 when that zone is UTC.
                String validUntil = dateFormat.format(new Date(item.validUntil));
                holder.setText(R.id.tvTitle, item.credentialName).
                        setText(R.id.tvTime, "有效期至：" + validUntil);
                ImageView imageView = holder.getView(R.id.ivIcon);
                // Only the first attachment is shown and previewed. With a null or empty list the
                // image and click listener are cleared.
                if (item.enclosureList != null && item.enclosureList.size() > 0) {
                    GlideImageUtils.loadImage(AptitudeRequiredFragment.this.getContext(), item.enclosureList.get(0).url, imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImagePreviewPopup avatarPopup = new ImagePreviewPopup(item.enclosureList.get(0).url);
                            avatarPopup.togglePopup(imageView);
                        }
                    });
                } else {
                    // Holders are reused for other rows, so without clearing here a row with no
                    // attachment would keep the previous row's image and preview.
                    imageView.setImageDrawable(null);
                    imageView.setOnClickListener(null);
                }
                TextView tvStatus = holder.getView(R.id.tvStatus);
                updateStatusView(item.status, item.tips, tvStatus);
            }
        };
        // Inflating against mList's parent without attaching gives the empty view that parent's
        // layout params, while the adapter decides where it is placed.
        emptyView = getBaseActivity().getLayoutInflater().inflate(R.layout.layout_empty_aptitude, (ViewGroup) mList.getParent(), false);
        emptyTextView = emptyView.findViewById(R.id.tvEmptyTip);
        emptyIcon = emptyView.findViewById(R.id.ivEmpty);
        emptyTextView.setText("您还未添加首营资质");
        emptyView.setBackgroundColor(ScreenUtils.getColor(com.pingan.pabrlib.R.color.white));
        emptyView.setPadding(0, 0, 0, ScreenUtils.dp2px(20));
        // The icon's id is R.id.ivEmpty, which clickTab maps to a reload, so tapping the empty
        // state retries the request.
        emptyIcon.setOnClickListener(this::clickTab);
        adapter.setEmptyView(emptyView);
        ListDividerDecoration listDividerDecoration = new ListDividerDecoration(getContext(), ScreenUtils.dp2px(1));
        listDividerDecoration.setDividerColor(R.color.c_eeeeee);
        mList.addItemDecoration(listDividerDecoration);
        mList.setAdapter(adapter);
        mList.setLayoutManager(new WrapLinearLayoutManager(getContext()));
        mList.setNestedScrollingEnabled(false);
    }

    /**
     * status sets only the text colour: 1 and 2 each have their own colour, and anything else is
     * black. Visibility and text are then decided by tips alone, overriding what the switch set.
     * For example, status 1 with empty tips ends coloured but hidden, while status 5 with
     * non-empty tips is shown in black.
     */
    private void updateStatusView(int status, String tips, TextView tvStatus) {
        int color = R.color.black;
        switch (status) {
            case 1:
                color = R.color.c_33c974;
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(tips);
                break;
            case 2:
                color = R.color.c_ff6523;
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(tips);
                break;
            default:
                tvStatus.setVisibility(View.GONE);
        }
        tvStatus.setTextColor(getResources().getColor(color));
        if (!TextUtils.isEmpty(tips)) {
            tvStatus.setText(tips);
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Single dispatcher for every click on this screen, keyed by view id. A phone number is taken
     * from the text shown in its view and trimmed; if nothing is left, a toast appears instead of
     * a dial. Only the second number records a tracking event.
     */
    @OnClick({R.id.tv_customer_phone, R.id.tv_customer_phone2, R.id.tv_download_more, R.id.tv_reload})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.tv_customer_phone:
                String phone = tvCustomerPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ScreenUtils.showToast("电话为空");
                } else {
                    RoutersUtils.callTel(true, phone);
                }
                break;
            case R.id.tv_customer_phone2:
                String phone2 = tvCustomerPhone2.getText().toString().trim();
                if (TextUtils.isEmpty(phone2)) {
                    ScreenUtils.showToast("电话为空");
                } else {
                    RoutersUtils.callTel(true, phone2);
                    AppTracker.trackEvent(AppTracker.actionMeCustomerServiceTelephone);
                }
                break;
            case R.id.tv_download_more:
                RoutersUtils.open("ybmpage://aptitudexyy");

                break;

            // Reached only through the empty view's icon, whose listener is set in initAdapter.
            case R.id.ivEmpty:
                loadData();
                break;
            case R.id.tv_reload:
                loadData();
                break;
        }

    }

    /**
     * The casts assume the payload type: an overlayTicketListCode message must carry a Boolean and
     * a skuIdCode message an Integer, otherwise the cast or unboxing throws. A payload of 1 shows
     * the download button; any other number hides it.
     */
    @Override
    protected void onEventReceived(EventMessage msg) {
        if (msg.getCode() == IntentKeys.overlayTicketListCode) {
            if ((boolean) msg.getData()) {
                loadData();
            }
        } else if (msg.getCode() == IntentKeys.skuIdCode) {
            if ((int) msg.getData() == 1) {
                tvDownloadMore.setVisibility(View.VISIBLE);
            } else {
                tvDownloadMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns without a request once the views are unbound, since the callbacks write to them.
     * Both callbacks dismiss the progress indicator.
     */
    public void loadData() {
        if (tvCustomerPhone == null) {
            return;
        }
        showHostProgress();
        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("merchantId", UserUtils.getMerchantId());
        HttpClient.getInstance().request(ApiUrls.findLicenseListAuditUrl, requestParams, new BaseResponse<AptitudeDetailBean>() {
            @Override
            public void onSuccess(String url, BaseBean<AptitudeDetailBean> baseBean, AptitudeDetailBean data) {
                dismissHostProgress();
                // If the response is not a success or has no data, only the progress is dismissed:
                // the layouts stay as they are and no event is sent.
                if (baseBean != null && baseBean.isSuccess() && data != null) {
                    // An empty phone keeps whatever text the view already has.
                    if (tvCustomerPhone != null && !TextUtils.isEmpty(data.phone)) {
                        tvCustomerPhone.setText(data.phone);
                    }
                    // A null or empty licence list from the server leaves the current rows
                    // unchanged; only a non-empty list replaces them.
                    if (data.licenseList != null && data.licenseList.size() > 0) {
                        if (licenseList == null) {
                            licenseList = new ArrayList<>();
                        }
                        licenseList.clear();
                        licenseList.addAll(data.licenseList);
                        adapter.notifyDataSetChanged();
                    }

                    if (ll_content != null) {
                        ll_content.setVisibility(View.VISIBLE);
                    }
                    if (layout_load_error != null) {
                        layout_load_error.setVisibility(View.GONE);
                    }
                    // The snapshotRequestCode event carries false after a successful load and true
                    // after a failure.
                    EventBus2.sendEvent(new EventMessage<>(IntentKeys.snapshotRequestCode, false));
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissHostProgress();
                if (ll_content != null) {
                    ll_content.setVisibility(View.GONE);
                }
                if (layout_load_error != null) {
                    layout_load_error.setVisibility(View.VISIBLE);
                }
                EventBus2.sendEvent(new EventMessage<>(IntentKeys.snapshotRequestCode, true));
            }
        });
    }

    /**
     * Both title and reason must be non-empty; otherwise nothing changes, and a reason already
     * shown stays visible. The views are used without null checks, so this must be called while
     * they are bound.
     */
    public void showRejectReason(String title, String rejectReason) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(rejectReason)) {
            return;
        }
        llRejectReason.setVisibility(View.VISIBLE);
        tvRejectReason.setText(rejectReason);
        tvRejectTitle.setText(title);
    }

    public void hideRejectReason() {
        llRejectReason.setVisibility(View.GONE);
    }
}
