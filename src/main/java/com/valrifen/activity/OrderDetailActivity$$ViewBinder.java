/*
 * Connects OrderDetailActivity's view fields and click handling to an inflated layout. bind goes
 * through a fixed list of resource ids, finds each view under source through the ButterKnife
 * Finder, casts it to the declared field type and stores it on the target. Ten of those views also
 * get a click listener that forwards to target.onViewClicked. unbind clears every field that bind
 * set, which is why the activity's null checks on fields such as tvPayway, tvContent and llBtn
 * tell it the views are gone. bind must run before the activity reads any bound field.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.pabrlib.R;
import com.valrifen.view.OrderActionLayout;
import com.valrifen.view.OrderItemAptitudeView;
import com.valrifen.view.OrderServiceView;

/**
 * Generic over T, so one binder serves OrderDetailActivity and any subclass of it. It writes the
 * activity's package-private fields directly, so it has to stay in the same package as the
 * activity.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any listed id makes bind throw instead
   * of leaving a null field behind. The quoted string names the field or method and is used in
   * that error message. The finder decides how source is searched, for example an activity window
   * or a parent view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener below captures target rather than view,
    // so reassigning view later does not change what an earlier listener calls.
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    // castView checks the found view against the field's declared type, a TextView here, and fails
    // with the same description if the layout holds an incompatible widget under that id.
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState'");
    target.tvOrderState = finder.castView(view, R.id.tv_order_state, "field 'tvOrderState'");
    view = finder.findRequiredView(source, R.id.ll_unpay_layout, "field 'llUnpayLayout'");
    target.llUnpayLayout = finder.castView(view, R.id.ll_unpay_layout, "field 'llUnpayLayout'");
    view = finder.findRequiredView(source, R.id.tv_unpay_time_countdown, "field 'tvUnpayTimeCountdown'");
    target.tvUnpayTimeCountdown = finder.castView(view, R.id.tv_unpay_time_countdown, "field 'tvUnpayTimeCountdown'");
    view = finder.findRequiredView(source, R.id.tv_view_refund, "field 'tvViewRefund'");
    target.tvViewRefund = finder.castView(view, R.id.tv_view_refund, "field 'tvViewRefund'");
    view = finder.findRequiredView(source, R.id.tv_delay_desc, "field 'tvDelayDesc'");
    target.tvDelayDesc = finder.castView(view, R.id.tv_delay_desc, "field 'tvDelayDesc'");
    view = finder.findRequiredView(source, R.id.tv_payway, "field 'tvPayway'");
    target.tvPayway = finder.castView(view, R.id.tv_payway, "field 'tvPayway'");
    view = finder.findRequiredView(source, R.id.tv_payway_desc, "field 'tvPaywayDesc'");
    target.tvPaywayDesc = finder.castView(view, R.id.tv_payway_desc, "field 'tvPaywayDesc'");
    view = finder.findRequiredView(source, R.id.tvBalanceDesc, "field 'tvBalanceDesc'");
    target.tvBalanceDesc = finder.castView(view, R.id.tvBalanceDesc, "field 'tvBalanceDesc'");
    view = finder.findRequiredView(source, R.id.llBalance, "field 'llBalance'");
    target.llBalance = finder.castView(view, R.id.llBalance, "field 'llBalance'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_no, "field 'tvOrderDetailNo'");
    target.tvOrderDetailNo = finder.castView(view, R.id.tv_order_detail_no, "field 'tvOrderDetailNo'");
    view = finder.findRequiredView(source, R.id.tv_order_created_time, "field 'tvOrderCreatedTime'");
    target.tvOrderCreatedTime = finder.castView(view, R.id.tv_order_created_time, "field 'tvOrderCreatedTime'");
    view = finder.findRequiredView(source, R.id.tv_order_pay_time, "field 'tvOrderPayTime'");
    target.tvOrderPayTime = finder.castView(view, R.id.tv_order_pay_time, "field 'tvOrderPayTime'");
    view = finder.findRequiredView(source, R.id.tv_order_end_time, "field 'tvOrderEndTime'");
    target.tvOrderEndTime = finder.castView(view, R.id.tv_order_end_time, "field 'tvOrderEndTime'");
    // tv_kefu is both a field and a click source, so the description names both; a failed lookup
    // reports both uses.
    view = finder.findRequiredView(source, R.id.tv_kefu, "field 'tvKefu' and method 'onViewClicked'");
    target.tvKefu = finder.castView(view, R.id.tv_kefu, "field 'tvKefu'");
    // DebouncingOnClickListener ignores a repeat click that lands before it re-enables itself on
    // the main thread, so a fast double tap normally runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click target routes to the single onViewClicked(View), which switches on the view
        // id. Adding a clickable id here also needs a matching case there, or the tap falls into
        // its default branch and does nothing.
        target.onViewClicked(v);
      }
    });
    // tv_im is bound as a field only; this binder attaches no listener to it.
    view = finder.findRequiredView(source, R.id.tv_im, "field 'tvIm'");
    target.tvIm = finder.castView(view, R.id.tv_im, "field 'tvIm'");
    view = finder.findRequiredView(source, R.id.ll_kufu, "field 'llKufu'");
    target.llKufu = finder.castView(view, R.id.ll_kufu, "field 'llKufu'");
    view = finder.findRequiredView(source, R.id.cl_kufu, "field 'clKufu'");
    target.clKufu = finder.castView(view, R.id.cl_kufu, "field 'clKufu'");
    view = finder.findRequiredView(source, R.id.tv_product_num, "field 'tvProductNum'");
    target.tvProductNum = finder.castView(view, R.id.tv_product_num, "field 'tvProductNum'");
    view = finder.findRequiredView(source, R.id.rv_product, "field 'rvProduct'");
    target.rvProduct = finder.castView(view, R.id.rv_product, "field 'rvProduct'");
    view = finder.findRequiredView(source, R.id.rlvShop, "field 'rlvShop'");
    target.rlvShop = finder.castView(view, R.id.rlvShop, "field 'rlvShop'");
    view = finder.findRequiredView(source, R.id.orderDetailPayNum, "field 'orderDetailPayNum'");
    target.orderDetailPayNum = finder.castView(view, R.id.orderDetailPayNum, "field 'orderDetailPayNum'");
    view = finder.findRequiredView(source, R.id.orderDetailShow, "field 'orderDetailShow'");
    target.orderDetailShow = finder.castView(view, R.id.orderDetailShow, "field 'orderDetailShow'");
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.ll_btn, "field 'llBtn'");
    view = finder.findRequiredView(source, R.id.btnBalance, "field 'btnBalance'");
    target.btnBalance = finder.castView(view, R.id.btnBalance, "field 'btnBalance'");
    // tv_company_name gets both a field and a forwarding listener; onViewClicked treats it exactly
    // like ll_pop and opens the seller's page.
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName' and method 'onViewClicked'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_logistics forwards to onViewClicked. The activity's tvContent click handler also calls
    // performClick on this view, so taps on the logistics text end up here too.
    view = finder.findRequiredView(source, R.id.ll_logistics, "field 'llLogistics' and method 'onViewClicked'");
    target.llLogistics = finder.castView(view, R.id.ll_logistics, "field 'llLogistics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLogisticsCar, "field 'ivLogisticsCar'");
    target.ivLogisticsCar = finder.castView(view, R.id.ivLogisticsCar, "field 'ivLogisticsCar'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    target.tvDeliveryTime = finder.castView(view, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    view = finder.findRequiredView(source, R.id.llOrderPictorial, "field 'llOrderPictorial'");
    target.llOrderPictorial = finder.castView(view, R.id.llOrderPictorial, "field 'llOrderPictorial'");
    // Copy control for the order number. The listener only forwards the tap; onViewClicked does
    // the clipboard write and shows the toast.
    view = finder.findRequiredView(source, R.id.tv_order_detail_no_copy, "field 'tvOrderDetailNoCopy' and method 'onViewClicked'");
    target.tvOrderDetailNoCopy = finder.castView(view, R.id.tv_order_detail_no_copy, "field 'tvOrderDetailNoCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOrderRemark, "field 'tvOrderRemark'");
    target.tvOrderRemark = finder.castView(view, R.id.tvOrderRemark, "field 'tvOrderRemark'");
    view = finder.findRequiredView(source, R.id.order_shop_info, "field 'orderShopInfo'");
    target.orderShopInfo = finder.castView(view, R.id.order_shop_info, "field 'orderShopInfo'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'mStoreName'");
    target.mStoreName = finder.castView(view, R.id.tv_store_name, "field 'mStoreName'");
    view = finder.findRequiredView(source, R.id.ll_open_account, "field 'mOpenAccountLayout'");
    target.mOpenAccountLayout = finder.castView(view, R.id.ll_open_account, "field 'mOpenAccountLayout'");
    view = finder.findRequiredView(source, R.id.tv_open_account_remin, "field 'mOpenAccountRemindTv'");
    target.mOpenAccountRemindTv = finder.castView(view, R.id.tv_open_account_remin, "field 'mOpenAccountRemindTv'");
    view = finder.findRequiredView(source, R.id.ll_order_transaction_snapshot, "field 'mTradingSnapshotLayout'");
    target.mTradingSnapshotLayout = finder.castView(view, R.id.ll_order_transaction_snapshot, "field 'mTradingSnapshotLayout'");
    view = finder.findRequiredView(source, R.id.tv_order_trading_snapshot, "field 'tvOrderTradingSnapshot'");
    target.tvOrderTradingSnapshot = finder.castView(view, R.id.tv_order_trading_snapshot, "field 'tvOrderTradingSnapshot'");
    // The id show_detail_pay_num is stored in llPaymentNum; bindRefundNum in the activity later
    // changes that view's bottom margin.
    view = finder.findRequiredView(source, R.id.show_detail_pay_num, "field 'llPaymentNum'");
    target.llPaymentNum = finder.castView(view, R.id.show_detail_pay_num, "field 'llPaymentNum'");
    view = finder.findRequiredView(source, R.id.ll_refund_num, "field 'llRefundNum'");
    target.llRefundNum = finder.castView(view, R.id.ll_refund_num, "field 'llRefundNum'");
    view = finder.findRequiredView(source, R.id.tv_detail_refund_num, "field 'tvDetailRefundNum'");
    target.tvDetailRefundNum = finder.castView(view, R.id.tv_detail_refund_num, "field 'tvDetailRefundNum'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tv_call_service, "field 'tvCallService'");
    target.tvCallService = finder.castView(view, R.id.tv_call_service, "field 'tvCallService'");
    // cl_call_service gets a forwarding listener here. The activity's bindCustomerService later
    // calls setOnClickListener on the same view, and a View keeps only one click listener, so once
    // order data is bound that later listener replaces this one.
    view = finder.findRequiredView(source, R.id.cl_call_service, "field 'clCallService' and method 'onViewClicked'");
    target.clCallService = finder.castView(view, R.id.cl_call_service, "field 'clCallService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cl_upload_voucher_tips, "field 'clUploadVoucherTips'");
    target.clUploadVoucherTips = finder.castView(view, R.id.cl_upload_voucher_tips, "field 'clUploadVoucherTips'");
    view = finder.findRequiredView(source, R.id.cl_no_upload_voucher_tips, "field 'clNoUploadVoucherTips'");
    target.clNoUploadVoucherTips = finder.castView(view, R.id.cl_no_upload_voucher_tips, "field 'clNoUploadVoucherTips'");
    view = finder.findRequiredView(source, R.id.tv_call_service_bubble, "field 'tvCallServiceBubble'");
    target.tvCallServiceBubble = finder.castView(view, R.id.tv_call_service_bubble, "field 'tvCallServiceBubble'");
    view = finder.findRequiredView(source, R.id.tv_virtual_gold_tips, "field 'tvVirtualGoldTips'");
    target.tvVirtualGoldTips = finder.castView(view, R.id.tv_virtual_gold_tips, "field 'tvVirtualGoldTips'");
    view = finder.findRequiredView(source, R.id.cl_seller_remark, "field 'clSellerRemark'");
    target.clSellerRemark = finder.castView(view, R.id.cl_seller_remark, "field 'clSellerRemark'");
    view = finder.findRequiredView(source, R.id.tv_seller_remark_content, "field 'tvSellerRemarkContent'");
    target.tvSellerRemarkContent = finder.castView(view, R.id.tv_seller_remark_content, "field 'tvSellerRemarkContent'");
    // ll_pop is the company block shown when the order has a company name; its tap takes the same
    // branch as tv_company_name.
    view = finder.findRequiredView(source, R.id.ll_pop, "field 'llPop' and method 'onViewClicked'");
    target.llPop = finder.castView(view, R.id.ll_pop, "field 'llPop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pop, "field 'ivPop'");
    target.ivPop = finder.castView(view, R.id.iv_pop, "field 'ivPop'");
    view = finder.findRequiredView(source, R.id.tv_company_pop_name, "field 'tvCompanyPopName'");
    target.tvCompanyPopName = finder.castView(view, R.id.tv_company_pop_name, "field 'tvCompanyPopName'");
    view = finder.findRequiredView(source, R.id.tv_original_name, "field 'tvOriginalName'");
    target.tvOriginalName = finder.castView(view, R.id.tv_original_name, "field 'tvOriginalName'");
    // aptitudeView, orderServiceView and llBtn are custom view types. castView only checks the
    // type; the activity configures them after the order data arrives.
    view = finder.findRequiredView(source, R.id.aptitudeView, "field 'aptitudeView'");
    target.aptitudeView = finder.castView(view, R.id.aptitudeView, "field 'aptitudeView'");
    view = finder.findRequiredView(source, R.id.cl_system_exception, "field 'clSystemException'");
    target.clSystemException = finder.castView(view, R.id.cl_system_exception, "field 'clSystemException'");
    view = finder.findRequiredView(source, R.id.order_service_view, "field 'orderServiceView'");
    target.orderServiceView = finder.castView(view, R.id.order_service_view, "field 'orderServiceView'");
    view = finder.findRequiredView(source, R.id.order_service_ll, "field 'orderServiceLayout'");
    target.orderServiceLayout = finder.castView(view, R.id.order_service_ll, "field 'orderServiceLayout'");
    view = finder.findRequiredView(source, R.id.cl_after_sales_guide, "field 'afterSalesGuide'");
    target.afterSalesGuide = finder.castView(view, R.id.cl_after_sales_guide, "field 'afterSalesGuide'");
    view = finder.findRequiredView(source, R.id.ll_license, "field 'llLicense'");
    target.llLicense = finder.castView(view, R.id.ll_license, "field 'llLicense'");
    view = finder.findRequiredView(source, R.id.tv_license_arrow, "field 'tvLicenseArrow'");
    target.tvLicenseArrow = finder.castView(view, R.id.tv_license_arrow, "field 'tvLicenseArrow'");
    view = finder.findRequiredView(source, R.id.tv_license_content, "field 'tvLicenseContent'");
    target.tvLicenseContent = finder.castView(view, R.id.tv_license_content, "field 'tvLicenseContent'");
    view = finder.findRequiredView(source, R.id.iv_after_sales_guide, "field 'ivAfterSalesGuide'");
    target.ivAfterSalesGuide = finder.castView(view, R.id.iv_after_sales_guide, "field 'ivAfterSalesGuide'");
    view = finder.findRequiredView(source, R.id.iv_after_sales_guide_2, "field 'ivAfterSalesGuide2'");
    target.ivAfterSalesGuide2 = finder.castView(view, R.id.iv_after_sales_guide_2, "field 'ivAfterSalesGuide2'");
    // From here on the ids are click-only: the activity has no field for them. findRequiredView
    // still requires them in the layout, but nothing is stored on target.
    view = finder.findRequiredView(source, R.id.tv_order_detail_copy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_open_account, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_account_approval, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last of the ten forwarding listeners; together they match the id list in the activity's
    // @OnClick annotation.
    view = finder.findRequiredView(source, R.id.ll_account_product, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order. Click listeners set in bind
   * are not removed here, and the four click-only views have no field to clear.
   */
  @Override public void unbind(T target) {
    // After unbind the activity's fields are null. Its network callbacks check fields like
    // tvPayway and tvContent for null before touching views, because a response can arrive after
    // this runs.
    target.tvName = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvOrderState = null;
    target.llUnpayLayout = null;
    target.tvUnpayTimeCountdown = null;
    target.tvViewRefund = null;
    target.tvDelayDesc = null;
    target.tvPayway = null;
    target.tvPaywayDesc = null;
    target.tvBalanceDesc = null;
    target.llBalance = null;
    target.tvOrderDetailNo = null;
    target.tvOrderCreatedTime = null;
    target.tvOrderPayTime = null;
    target.tvOrderEndTime = null;
    target.tvKefu = null;
    target.tvIm = null;
    target.llKufu = null;
    target.clKufu = null;
    target.tvProductNum = null;
    target.rvProduct = null;
    target.rlvShop = null;
    target.orderDetailPayNum = null;
    target.orderDetailShow = null;
    target.llBtn = null;
    target.btnBalance = null;
    target.tvCompanyName = null;
    target.llLogistics = null;
    target.ivLogisticsCar = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvDeliveryTime = null;
    target.llOrderPictorial = null;
    target.tvOrderDetailNoCopy = null;
    target.tvOrderRemark = null;
    target.orderShopInfo = null;
    target.mStoreName = null;
    target.mOpenAccountLayout = null;
    target.mOpenAccountRemindTv = null;
    target.mTradingSnapshotLayout = null;
    target.tvOrderTradingSnapshot = null;
    target.llPaymentNum = null;
    target.llRefundNum = null;
    target.tvDetailRefundNum = null;
    target.llBottom = null;
    target.tvCallService = null;
    target.clCallService = null;
    target.clUploadVoucherTips = null;
    target.clNoUploadVoucherTips = null;
    target.tvCallServiceBubble = null;
    target.tvVirtualGoldTips = null;
    target.clSellerRemark = null;
    target.tvSellerRemarkContent = null;
    target.llPop = null;
    target.ivPop = null;
    target.tvCompanyPopName = null;
    target.tvOriginalName = null;
    target.aptitudeView = null;
    target.clSystemException = null;
    target.orderServiceView = null;
    target.orderServiceLayout = null;
    target.afterSalesGuide = null;
    target.llLicense = null;
    target.tvLicenseArrow = null;
    target.tvLicenseContent = null;
    target.ivAfterSalesGuide = null;
    // A field added to the activity later must be assigned in bind and cleared here as well, or it
    // keeps a reference to a view after unbind.
    target.ivAfterSalesGuide2 = null;
  }
}
