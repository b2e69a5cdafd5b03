/*
 * Binds one voucher row per VoucherListBean: the amount or discount, the spending threshold, a
 * tag, the validity range, and a look chosen by the voucher state that sets the use button, status
 * image and background. The use button's visibility starts from the showAction flag given at
 * construction, and voucher states 2, 3 and 4 then override it. Taps on the use button go to the
 * CouponClickListener registered through setCouponClickListener, if one is set when the tap
 * happens.
 */
package com.valrifen.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.xyyreport.R;
import com.valrifen.bean.VoucherListBean;
import com.valrifen.utils.CommonUtils;
import com.valrifen.utils.DateUtils;
import com.valrifen.view.SurroundTagView;

import java.util.List;

public class CouponMemberAdapter extends YBMBaseAdapter<VoucherListBean> {
    /**
     * Sets the default visibility of the use button for every row; states 2, 3 and 4 override it
     * in the switch below.
     */
    private boolean showAction;
    /**
     * Null until setCouponClickListener is called; while it is null, taps on the use button do
     * nothing.
     */
    private CouponClickListener clickListener = null;


    public CouponMemberAdapter(int layoutResId, boolean showAction, List<VoucherListBean> data) {
        super(layoutResId, data);
        this.showAction = showAction;
    }

    @Override
    protected void convertItem(YBMBaseHolder holder, VoucherListBean item) {
        LinearLayout llContent = (LinearLayout) holder.getView(R.id.llContent);
        TextView getCouponTips = (TextView) holder.getView(R.id.tv_use_tips);
        TextView useCouponView = (TextView) holder.getView(R.id.tv_use_coupon);
        TextView couponMoney = (TextView) holder.getView(R.id.tv_money);
        TextView couponRate = (TextView) holder.getView(R.id.tv_rate);
        ImageView ivStatus = (ImageView) holder.getView(R.id.iv_status);
        SurroundTagView stvTag = (SurroundTagView) holder.getView(R.id.stv_tag);
        // The flag passed to setGone is true only when voucherUsageWay equals "1"
        // (case-insensitive) and a description exists. A usage way of "2", or an empty
        // description, takes the else branch.
        if("1".equalsIgnoreCase(item.voucherUsageWay)&&!TextUtils.isEmpty(item.maxMoneyInVoucherDesc)){
            holder.setGone(R.id.tv_refund_tips,true);
            holder.setText(R.id.tv_refund_tips,item.maxMoneyInVoucherDesc);
        }else{
            holder.setGone(R.id.tv_refund_tips,false);
        }
        // Both branches set both views, so a recycled row never keeps the other kind's visibility.
        if (item.voucherState == 1) {//1:折扣券
            couponMoney.setVisibility(View.GONE);
            couponRate.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_money_num, item.discount);
        } else {
            couponMoney.setVisibility(View.VISIBLE);
            couponRate.setVisibility(View.GONE);
            holder.setText(R.id.tv_money_num, CommonUtils.formatInteger(item.moneyInVoucher));
        }

        holder.setText(R.id.tv_use_tips, item.getMinMoneyToEnableDesc());
        stvTag.setTagText(item.getVoucherTypeDesc(), item.voucherTitle);
        // Both dates go through the same formatter and are joined with a hyphen into one range
        // string.
        String validDate = DateUtils.formatDotDate(item.validDate);
        String expireDate = DateUtils.formatDotDate(item.expireDate);
        holder.setText(R.id.tv_effective_date, validDate + "-" + expireDate);


        // The tips view is hidden when the threshold description is empty, though its text was
        // still set above.
        getCouponTips.setVisibility((TextUtils.isEmpty(item.getMinMoneyToEnableDesc())) ? View.GONE : View.VISIBLE);
        useCouponView.setVisibility((showAction) ? View.VISIBLE : View.GONE);
        // In state 2 the button depends only on isUse being 0, whatever showAction says. States 3
        // and 4 always hide the button and show a status image. Any other state keeps the
        // showAction result.
        switch (item.state) {
            case 2:
                useCouponView.setVisibility((item.isUse == 0) ? View.VISIBLE : View.GONE);
                ivStatus.setVisibility(View.GONE);
                llContent.setBackgroundResource(R.drawable.coupon_list_shap);
                break;
            case 4:
                useCouponView.setVisibility(View.GONE);
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.coupon_invalid);
                llContent.setBackgroundResource(R.drawable.coupon_list_get_invalid_shap);
                break;
            case 3:
                useCouponView.setVisibility(View.GONE);
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.coupon_get_invalid);
                llContent.setBackgroundResource(R.drawable.coupon_list_get_invalid_shap);
                break;
        }
        // The listener is replaced on every bind, so it always refers to the item this row
        // currently shows. The field is read at click time, so a listener set after binding still
        // applies.
        useCouponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onUseClick(item);
                }
            }
        });
    }


    public interface CouponClickListener {
        void onUseClick(VoucherListBean bean);
    }

    public void setCouponClickListener(CouponClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
