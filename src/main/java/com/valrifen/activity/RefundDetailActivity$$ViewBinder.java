/*
 * Connects the refund detail screen's layout to the fields of RefundDetailActivity and sends
 * clicks from several of its views to the activity's single onClick method. bind looks up each
 * view by its id in source, casts it to the field's type and stores it on the target. Views that
 * also handle clicks get a debouncing listener that forwards the clicked view. unbind sets the
 * same fields back to null. bind has to run after the content layout exists and before the
 * activity reads any of these fields.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.bank.kyb_sdk.R;

/**
 * T is bound to RefundDetailActivity or a subclass, so the binder can write the activity's
 * package-level fields directly; this only works because the binder is in the same package.
 */
public class RefundDetailActivity$$ViewBinder<T extends RefundDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single View variable is reused for every lookup. Each castView call narrows it to the type
    // of the field being assigned, so the field types declared in the activity must match the real
    // view classes in the layout.
    View view;
    // findRequiredView throws when the id is not found in source and puts the quoted description
    // in the message. Every id here must therefore exist in the content layout; none of these
    // bindings is optional.
    view = finder.findRequiredView(source, 2131301063, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, 2131301063, "field 'tvStatus'");
    // The description names both the field and onClick because this view also gets a click
    // listener below; one lookup serves both.
    view = finder.findRequiredView(source, 2131300128, "field 'tvCheckSalesCommodity' and method 'onClick'");
    target.tvCheckSalesCommodity = finder.castView(view, 2131300128, "field 'tvCheckSalesCommodity'");
    // DebouncingOnClickListener drops a second click that arrives before its reset has run on the
    // main thread, so a quick double tap reaches onClick only once. The clicked view is passed
    // through so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This id comes from the imported R class rather than a raw number; it is the same constant
    // the activity's @Bind names for tvResultTitle.
    view = finder.findRequiredView(source, R.id.tv_result_title, "field 'tvResultTitle'");
    target.tvResultTitle = finder.castView(view, R.id.tv_result_title, "field 'tvResultTitle'");
    view = finder.findRequiredView(source, 2131300574, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, 2131300574, "field 'tvMoney'");
    view = finder.findRequiredView(source, 2131300046, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, 2131300046, "field 'tvBalance'");
    view = finder.findRequiredView(source, 2131300880, "field 'tvRefundRoute'");
    target.tvRefundRoute = finder.castView(view, 2131300880, "field 'tvRefundRoute'");
    view = finder.findRequiredView(source, 2131300881, "field 'tvRefundTime'");
    target.tvRefundTime = finder.castView(view, 2131300881, "field 'tvRefundTime'");
    view = finder.findRequiredView(source, 2131300136, "field 'tvCloseReason'");
    target.tvCloseReason = finder.castView(view, 2131300136, "field 'tvCloseReason'");
    view = finder.findRequiredView(source, 2131298221, "field 'llRefundResult'");
    target.llRefundResult = finder.castView(view, 2131298221, "field 'llRefundResult'");
    view = finder.findRequiredView(source, 2131300004, "field 'tvApplyMoney'");
    target.tvApplyMoney = finder.castView(view, 2131300004, "field 'tvApplyMoney'");
    view = finder.findRequiredView(source, 2131301015, "field 'tvSmallPaymentApply'");
    target.tvSmallPaymentApply = finder.castView(view, 2131301015, "field 'tvSmallPaymentApply'");
    view = finder.findRequiredView(source, 2131300005, "field 'tvApplyTime'");
    target.tvApplyTime = finder.castView(view, 2131300005, "field 'tvApplyTime'");
    view = finder.findRequiredView(source, 2131300813, "field 'tvReason'");
    target.tvReason = finder.castView(view, 2131300813, "field 'tvReason'");
    // tvInfo and tvAddress are looked up through a second library's R id constants, the same ones
    // the activity's R import resolves to.
    view = finder.findRequiredView(source, com.pingan.pabrlib.R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, com.pingan.pabrlib.R.id.tv_info, "field 'tvInfo'");
    // Clicks on btnKefu go to onClick, which dials only after a contact number has been loaded.
    view = finder.findRequiredView(source, 2131296527, "field 'btnKefu' and method 'onClick'");
    target.btnKefu = finder.castView(view, 2131296527, "field 'btnKefu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // fragment is the container that the activity replaces with an image fragment showing the
    // refund pictures.
    view = finder.findRequiredView(source, 2131297210, "field 'fragment'");
    target.fragment = finder.castView(view, 2131297210, "field 'fragment'");
    view = finder.findRequiredView(source, 2131298024, "field 'llCardRefundInfo'");
    target.llCardRefundInfo = finder.castView(view, 2131298024, "field 'llCardRefundInfo'");
    view = finder.findRequiredView(source, 2131299949, "field 'tvAddressName'");
    target.tvAddressName = finder.castView(view, 2131299949, "field 'tvAddressName'");
    view = finder.findRequiredView(source, 2131299950, "field 'tvAddressPhone'");
    target.tvAddressPhone = finder.castView(view, 2131299950, "field 'tvAddressPhone'");
    view = finder.findRequiredView(source, com.pingan.pabrlib.R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, com.pingan.pabrlib.R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, 2131299951, "field 'tvAddressTitle'");
    target.tvAddressTitle = finder.castView(view, 2131299951, "field 'tvAddressTitle'");
    view = finder.findRequiredView(source, 2131300248, "field 'tvDeliveryInstructions'");
    target.tvDeliveryInstructions = finder.castView(view, 2131300248, "field 'tvDeliveryInstructions'");
    view = finder.findRequiredView(source, 2131298219, "field 'llRefundAddress'");
    target.llRefundAddress = finder.castView(view, 2131298219, "field 'llRefundAddress'");
    view = finder.findRequiredView(source, 2131298750, "field 'rdol'");
    target.rdol = finder.castView(view, 2131298750, "field 'rdol'");
    view = finder.findRequiredView(source, 2131299268, "field 'space'");
    target.space = finder.castView(view, 2131299268, "field 'space'");
    view = finder.findRequiredView(source, 2131301014, "field 'tvSmallDetail'");
    target.tvSmallDetail = finder.castView(view, 2131301014, "field 'tvSmallDetail'");
    // tvEditGatheringId, btnPlatformin, btnCancelTheRefund and tvFillInReturnLogistics each get
    // their own listener instance, but all of them call the same target.onClick, which tells them
    // apart by view id.
    view = finder.findRequiredView(source, 2131300299, "field 'tvEditGatheringId' and method 'onClick'");
    target.tvEditGatheringId = finder.castView(view, 2131300299, "field 'tvEditGatheringId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131296539, "field 'btnPlatformin' and method 'onClick'");
    target.btnPlatformin = finder.castView(view, 2131296539, "field 'btnPlatformin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131296513, "field 'btnCancelTheRefund' and method 'onClick'");
    target.btnCancelTheRefund = finder.castView(view, 2131296513, "field 'btnCancelTheRefund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131300641, "field 'tvOpeningBank'");
    target.tvOpeningBank = finder.castView(view, 2131300641, "field 'tvOpeningBank'");
    view = finder.findRequiredView(source, 2131300230, "field 'tvCreditCardNumbers'");
    target.tvCreditCardNumbers = finder.castView(view, 2131300230, "field 'tvCreditCardNumbers'");
    view = finder.findRequiredView(source, 2131299927, "field 'tvAccountHolder'");
    target.tvAccountHolder = finder.castView(view, 2131299927, "field 'tvAccountHolder'");
    view = finder.findRequiredView(source, 2131300738, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, 2131300738, "field 'tvPhone'");
    view = finder.findRequiredView(source, 2131298007, "field 'llBank'");
    target.llBank = finder.castView(view, 2131298007, "field 'llBank'");
    view = finder.findRequiredView(source, 2131300331, "field 'tvFillInReturnLogistics' and method 'onClick'");
    target.tvFillInReturnLogistics = finder.castView(view, 2131300331, "field 'tvFillInReturnLogistics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131298080, "field 'llExpressage'");
    target.llExpressage = finder.castView(view, 2131298080, "field 'llExpressage'");
    view = finder.findRequiredView(source, 2131300323, "field 'tvExpressageName'");
    target.tvExpressageName = finder.castView(view, 2131300323, "field 'tvExpressageName'");
    view = finder.findRequiredView(source, 2131300324, "field 'tvExpressageNumber'");
    target.tvExpressageNumber = finder.castView(view, 2131300324, "field 'tvExpressageNumber'");
    view = finder.findRequiredView(source, 2131300867, "field 'tvRefundChannel'");
    target.tvRefundChannel = finder.castView(view, 2131300867, "field 'tvRefundChannel'");
    view = finder.findRequiredView(source, 2131297722, "field 'ivPayCredential'");
    target.ivPayCredential = finder.castView(view, 2131297722, "field 'ivPayCredential'");
    view = finder.findRequiredView(source, 2131300321, "field 'tvExpressType'");
    target.tvExpressType = finder.castView(view, 2131300321, "field 'tvExpressType'");
    view = finder.findRequiredView(source, 2131298104, "field 'llInvoiceExpress'");
    target.llInvoiceExpress = finder.castView(view, 2131298104, "field 'llInvoiceExpress'");
    view = finder.findRequiredView(source, 2131298186, "field 'llPayCredential'");
    target.llPayCredential = finder.castView(view, 2131298186, "field 'llPayCredential'");
    view = finder.findRequiredView(source, 2131300322, "field 'tvExpressTypeCopyBtn'");
    target.tvExpressTypeCopyBtn = finder.castView(view, 2131300322, "field 'tvExpressTypeCopyBtn'");
    view = finder.findRequiredView(source, 2131297723, "field 'ivPayCredentialSymbol'");
    target.ivPayCredentialSymbol = finder.castView(view, 2131297723, "field 'ivPayCredentialSymbol'");
    view = finder.findRequiredView(source, 2131301235, "field 'tvVirtualMoney'");
    target.tvVirtualMoney = finder.castView(view, 2131301235, "field 'tvVirtualMoney'");
    view = finder.findRequiredView(source, 2131300451, "field 'tvIndemnityMoney'");
    target.tvIndemnityMoney = finder.castView(view, 2131300451, "field 'tvIndemnityMoney'");
    view = finder.findRequiredView(source, 2131300452, "field 'tvIndemnityMoney2'");
    target.tvIndemnityMoney2 = finder.castView(view, 2131300452, "field 'tvIndemnityMoney2'");
    view = finder.findRequiredView(source, 2131297960, "field 'llRefundCertificate'");
    target.llRefundCertificate = finder.castView(view, 2131297960, "field 'llRefundCertificate'");
    // This view is looked up only to attach its click listener and is not stored in any field, so
    // unbind has nothing to clear for it. onClick treats its id the same way as
    // tv_check_sales_commodity.
    view = finder.findRequiredView(source, 2131298222, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears every field assigned in bind so the activity no longer holds the views. The click
   * listeners set in bind are not removed and stay on the views. After this call the activity's
   * view fields are null, so any late callback that touches them has to check first.
   */
  @Override
  public void unbind(T target) {
    target.tvStatus = null;
    target.tvCheckSalesCommodity = null;
    target.tvResultTitle = null;
    target.tvMoney = null;
    target.tvBalance = null;
    target.tvRefundRoute = null;
    target.tvRefundTime = null;
    target.tvCloseReason = null;
    target.llRefundResult = null;
    target.tvApplyMoney = null;
    target.tvSmallPaymentApply = null;
    target.tvApplyTime = null;
    target.tvReason = null;
    target.tvInfo = null;
    target.btnKefu = null;
    target.fragment = null;
    target.llCardRefundInfo = null;
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddress = null;
    target.tvAddressTitle = null;
    target.tvDeliveryInstructions = null;
    target.llRefundAddress = null;
    target.rdol = null;
    target.space = null;
    target.tvSmallDetail = null;
    target.tvEditGatheringId = null;
    target.btnPlatformin = null;
    target.btnCancelTheRefund = null;
    target.tvOpeningBank = null;
    target.tvCreditCardNumbers = null;
    target.tvAccountHolder = null;
    target.tvPhone = null;
    target.llBank = null;
    target.tvFillInReturnLogistics = null;
    target.llExpressage = null;
    target.tvExpressageName = null;
    target.tvExpressageNumber = null;
    target.tvRefundChannel = null;
    target.ivPayCredential = null;
    target.tvExpressType = null;
    target.llInvoiceExpress = null;
    target.llPayCredential = null;
    target.tvExpressTypeCopyBtn = null;
    target.ivPayCredentialSymbol = null;
    target.tvVirtualMoney = null;
    target.tvIndemnityMoney = null;
    target.tvIndemnityMoney2 = null;
    target.llRefundCertificate = null;
  }
}
