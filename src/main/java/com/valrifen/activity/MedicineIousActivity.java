/*
 * Shows the credit details of a merchant's finance account for the finance code passed in by the
 * router. initData reads the code and builds the date format and the hint text; getData then posts
 * merchantId and financeCode and hands a successful response to updateApplyStatus. That method
 * picks a panel by apply status. In review and rejected show the review panel, filled by
 * updateReviewStatus. Approved shows the amounts panel, filled by updateCreditAmounts and
 * updateTransactionViews. The three clickable rows open further pages through onViewClicked and
 * carry financeCode.
 */
package com.valrifen.activity;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.FinancesBean;
import com.valrifen.bean.MedicineIousBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.widget.RoundLinearLayout;
import com.valrifen.common.widget.RoundRelativeLayout;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.common.widget.RoundedImageView;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.utils.SpanUtils;
import com.valrifen.utils.DecimalMath;
import com.valrifen.utils.UserSessionStore;

import app.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 * 白条详情页面
 */
@Router({"whiteBarDetail", "whiteBarDetail/:finance_code"})
public class MedicineIousActivity extends BaseActivity {

    // Each @Bind field is filled when the layout's views are bound and may be null afterwards,
    // which is why the update methods check a field before using the views.
    @Bind(R.id.iv_bg)
    RoundedImageView ivBg;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.tv_lines_info)
    RoundTextView tvLinesInfo;
    @Bind(R.id.tv_account_money)
    RoundTextView tvAccountMoney;
    @Bind(R.id.tv_a_combination_info)
    TextView tvACombinationInfo;
    @Bind(R.id.tv_a_combination_money)
    TextView tvACombinationMoney;
    @Bind(R.id.ll_a_combination)
    RoundLinearLayout llACombination;
    @Bind(R.id.tv_amount_to_be_also_info)
    TextView tvAmountToBeAlsoInfo;
    @Bind(R.id.tv_amount_to_be_also_money)
    TextView tvAmountToBeAlsoMoney;
    @Bind(R.id.ll_amount_to_be_also)
    RoundLinearLayout llAmountToBeAlso;
    @Bind(R.id.ll_bg_info)
    RoundLinearLayout llBgInfo;
    @Bind(R.id.rl_transaction_details)
    RoundRelativeLayout rlTransactionDetails;
    @Bind(R.id.tv_interest_subsidy)
    TextView tvInterestSubsidy;
    @Bind(R.id.iv_interest_subsidy)
    RoundedImageView ivInterestSubsidy;
    @Bind(R.id.tv_transaction_details)
    TextView tvTransactionDetails;
    @Bind(R.id.iv_transaction_details)
    RoundedImageView ivTransactionDetails;
    @Bind(R.id.rl_interest_subsidy)
    RoundRelativeLayout rlInterestSubsidy;
    @Bind(R.id.rl_common_problems)
    RoundRelativeLayout rlCommonProblems;
    @Bind(R.id.apply_status_review_the_rejected)
    RoundRelativeLayout applyStatusReviewTheRejected;
    @Bind(R.id.apply_status_through)
    RoundLinearLayout applyStatusThrough;
    @Bind(R.id.iv_review_rejected)
    RoundedImageView ivReviewRejected;
    @Bind(R.id.tv_review_rejected_info)
    TextView tvReviewRejectedInfo;
    @Bind(R.id.tv_review_rejected_time)
    TextView tvReviewRejectedTime;
    @Bind(R.id.tv_review_rejected_prompt)
    TextView tvReviewRejectedPrompt;
    @Bind(R.id.tv_review_rejected_warm_prompt)
    TextView tvReviewRejectedWarmPrompt;
    // Created in initData and used by updateReviewStatus, so it must exist before the first
    // response arrives.
    private SimpleDateFormat dateFormat;
    // Read from the finance_code extra, which matches the path parameter of the second route. It
    // is sent with the request and appended to the detail page routes.
    private String financeCode;

    /**
     * 审核中
     */
    public final static int APPLY_STATUS_REVIEW = 2;
    /**
     * 审核拒绝
     */
    public final static int APPLY_STATUS_REJECTED = 4;
    /**
     * 审核通过
     */
    public final static int APPLY_STATUS_THROUGH = 3;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_medicine_ious;
    }

    // merchantId comes from the stored user session and financeCode from the intent; both are
    // added as encoded parameters.
    private RequestParams buildRequestParams() {
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        params.putEncodedParam("financeCode", financeCode);
        return params;
    }

    /**
     * 更新交易详情和利息补贴的显示状态
     */
    private void updateTransactionViews(MedicineIousBean mData) {
        // Guards against cleared bindings by checking tvTransactionDetails only; the other views
        // used here are bound and cleared together with it.
        if (tvTransactionDetails == null) return;
        // With a non-empty trans message, the text is shown, the arrow icon is hidden and the row
        // is disabled. With a null or empty message, the text is hidden, the icon is shown and the
        // row stays clickable.
        tvTransactionDetails.setVisibility(!TextUtils.isEmpty(mData.getTransMsg()) ? View.VISIBLE : View.GONE);
        ivTransactionDetails.setVisibility(!TextUtils.isEmpty(mData.getTransMsg()) ? View.GONE : View.VISIBLE);
        // The placeholder text is set even in the case where the view is hidden.
        tvTransactionDetails.setText(!TextUtils.isEmpty(mData.getTransMsg()) ? mData.getTransMsg() : getResources().getString(R.string.db_empty_str));
        tvInterestSubsidy.setVisibility(!TextUtils.isEmpty(mData.getInterestMsg()) ? View.VISIBLE : View.GONE);
        ivInterestSubsidy.setVisibility(!TextUtils.isEmpty(mData.getInterestMsg()) ? View.GONE : View.VISIBLE);
        tvInterestSubsidy.setText(!TextUtils.isEmpty(mData.getInterestMsg()) ? mData.getInterestMsg() : getResources().getString(R.string.db_empty_str));
        // A row is enabled only when its message is empty, so only then do clicks reach
        // onViewClicked.
        rlTransactionDetails.setEnabled(TextUtils.isEmpty(mData.getTransMsg()));
        rlInterestSubsidy.setEnabled(TextUtils.isEmpty(mData.getInterestMsg()));
    }

    /**
     * 更新额度审核中和审核失败的状态
     */
    private void updateReviewStatus(FinancesBean mData) {
        if (ivReviewRejected == null) return;
        // Only statuses 2 and 4 change this panel; any other value leaves its views as they were.
        if (mData.getApplyStatus() == APPLY_STATUS_REVIEW) {
            ivReviewRejected.setImageResource(R.drawable.icon_white_bar_review);
            tvReviewRejectedInfo.setText("额度审核中");
            // createTime is passed to Date as milliseconds since the epoch and shown with the
            // pattern and default locale set in initData.
            tvReviewRejectedTime.setText(dateFormat.format(new Date(mData.getCreateTime())));
            tvReviewRejectedPrompt.setText(getResources().getString(R.string.review_warm_prompt));
            tvReviewRejectedWarmPrompt.setVisibility(View.GONE);
        } else if (mData.getApplyStatus() == APPLY_STATUS_REJECTED) {
            ivReviewRejected.setImageResource(R.drawable.icon_white_bar_rejected);
            tvReviewRejectedInfo.setText("额度审核失败");
            tvReviewRejectedTime.setText(dateFormat.format(new Date(mData.getCreateTime())));
            tvReviewRejectedPrompt.setText(getResources().getString(R.string.rejection_prompt));
            // Only the rejected state shows the extra warm prompt line.
            tvReviewRejectedWarmPrompt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新赊销额度金额
     */
    private void updateCreditAmounts(FinancesBean mData) {
        if (tvAccountMoney == null) return;
        // Available, total and used credit are each formatted by DecimalMath.format2.
        tvAccountMoney.setText(DecimalMath.format2(mData.getCreditAvailable()));
        tvACombinationMoney.setText(DecimalMath.format2(mData.getCreditLine()));
        tvAmountToBeAlsoMoney.setText(DecimalMath.format2(mData.getCreditUsed()));

    }

    /**
     * 更新页面状态和赊销额度金额
     */
    private void updateApplyStatus(MedicineIousBean merchantBean) {
        // Returns without changes when the bindings are cleared or the response has no merchant
        // data.
        if (applyStatusReviewTheRejected == null) return;
        if (merchantBean == null || merchantBean.getMerchantData() == null) return;
        FinancesBean mData = merchantBean.getMerchantData();
        int applyStatus = mData.getApplyStatus();
        // Statuses 2 and 4 share the review panel, and 3 shows the approved panel. Any other
        // status changes no visibility, so the layout keeps its initial state.
        switch (applyStatus) {
            case APPLY_STATUS_REVIEW:
            case APPLY_STATUS_REJECTED:
                applyStatusReviewTheRejected.setVisibility(View.VISIBLE);
                applyStatusThrough.setVisibility(View.GONE);
                updateReviewStatus(mData);
                break;
            case APPLY_STATUS_THROUGH:
                applyStatusReviewTheRejected.setVisibility(View.GONE);
                applyStatusThrough.setVisibility(View.VISIBLE);
                updateCreditAmounts(mData);
                updateTransactionViews(merchantBean);
                break;
        }
    }

    @Override
    protected void initData() {
        setTitle("小药白条");
        financeCode = getIntent().getStringExtra("finance_code");
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
        // The hint text is an image span, then a 2 dp gap converted to pixels, then the interest
        // string.
        SpannableStringBuilder ssb = new SpanUtils().appendImage(R.drawable.ic_n_hint, 1).appendSpace(ScreenUtils.dp2px(2)).append(getResources().getString(R.string.interest_always)).create();
        tvHint.setText(ssb);
        // The request starts only after financeCode and dateFormat are set, because the parameters
        // use the first and the callback uses the second.
        getData();
    }

    @OnClick({R.id.rl_transaction_details, R.id.rl_interest_subsidy, R.id.rl_common_problems})
    public void onViewClicked(View view) {
        // Detail routes are built by appending financeCode; the FAQ row passes ApiUrls.faqUrl as
        // the url parameter of the web page route.
        switch (view.getId()) {
            case R.id.rl_transaction_details:
                RoutersUtils.open("ybmpage://transactiondetails?financeCode=" + financeCode);
                break;
            case R.id.rl_interest_subsidy:
                RoutersUtils.open("ybmpage://interestsubsidy?financeCode=" + financeCode);
                break;
            case R.id.rl_common_problems:
                RoutersUtils.open("ybmpage://commonh5activity?url=" + ApiUrls.faqUrl);
                break;
        }
    }

    private void getData() {
        HttpClient.getInstance().request(ApiUrls.getIousInfoUrl, buildRequestParams(), new BaseResponse<MedicineIousBean>() {
            @Override
            public void onSuccess(String content, BaseBean<MedicineIousBean> baseBean, MedicineIousBean data) {
                // Only onSuccess is overridden here. A missing body, a non-success flag or null
                // data leaves the page as it is.
                if (baseBean == null || !baseBean.isSuccess() || data == null) {
                    return;
                }
                updateApplyStatus(data);
            }
        });
    }
}
