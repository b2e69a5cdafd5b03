/*
 * Connects a PaymentActivity to the views of its already inflated layout. bind looks up each
 * required view by resource id inside source, casts it to the declared type of the matching field
 * and stores it on target. Seven of the views also get a debouncing click listener, and every one
 * of those listeners forwards to the same target.onClick, which must tell them apart by the view
 * it receives. unbind only sets the stored fields back to null. bind has to run once the layout
 * exists and before any of these fields is read.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.pabrlib.R;

/**
 * T may be any subclass of PaymentActivity; the binder writes the fields directly, so none of them
 * can be private to PaymentActivity.
 */
public class PaymentActivity$$ViewBinder<T extends PaymentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Assignments run in a fixed order. A lookup that finds nothing for a required id fails at once
   * with an error carrying the description string. A layout missing one of these ids therefore
   * stops binding partway: earlier fields are set, and later ones keep whatever value they had.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each view that needs both a field and a listener, so that view is looked up once and
    // then reused for setOnClickListener; it is overwritten at each such step.
    View view;
    // Pattern for a field without a listener. findRequiredView returns a plain View, and castView
    // converts it to the field's type, inferred from the assignment. The id and label are passed
    // again so that a type mismatch error can name the view and field.
    target.tvUserName = finder.castView(finder.<View>findRequiredView(source, 2131301222, "field 'tvUserName'"), 2131301222, "field 'tvUserName'");
    // The id is read from the imported R class instead of being written as a literal; the lookup
    // and cast behave the same either way.
    target.tvAddress = finder.castView(finder.<View>findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.payTypeLayout = finder.castView(finder.<View>findRequiredView(source, 2131298652, "field 'payTypeLayout'"), 2131298652, "field 'payTypeLayout'");
    target.tvBill = finder.castView(finder.<View>findRequiredView(source, 2131300070, "field 'tvBill'"), 2131300070, "field 'tvBill'");
    // The description names both the field and the onClick method, so an error for a missing view
    // also reports that the click binding could not be made.
    view = finder.findRequiredView(source, 2131298015, "field 'llBill' and method 'onClick'");
    target.llBill = finder.castView(view, 2131298015, "field 'llBill'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // it after the previous one. That guard is shared by all debouncing listeners, so a fast
    // second tap, on this view or another wired here, never reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final parameter captured by this listener, so the view keeps a reference
        // to the activity for as long as it holds the listener.
        target.onClick(v);
      }
    });
    target.tvCoupon = finder.castView(finder.<View>findRequiredView(source, 2131300184, "field 'tvCoupon'"), 2131300184, "field 'tvCoupon'");
    target.tvCouponNumValue = finder.castView(finder.<View>findRequiredView(source, 2131300205, "field 'tvCouponNumValue'"), 2131300205, "field 'tvCouponNumValue'");
    // Unlike llBill, llCoupon is stored without a listener, so this binder routes no taps on it to
    // onClick.
    target.llCoupon = finder.castView(finder.<View>findRequiredView(source, 2131298046, "field 'llCoupon'"), 2131298046, "field 'llCoupon'");
    // paymentMessage is the second clickable view; its listener is built exactly like llBill's,
    // and onClick receives the paymentMessage view itself as v.
    view = finder.findRequiredView(source, 2131298576, "field 'paymentMessage' and method 'onClick'");
    target.paymentMessage = finder.castView(view, 2131298576, "field 'paymentMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // paymentMessageLeaveEt is a separate view from paymentMessage and gets no listener here.
    target.paymentMessageLeaveEt = finder.castView(finder.<View>findRequiredView(source, 2131298577, "field 'paymentMessageLeaveEt'"), 2131298577, "field 'paymentMessageLeaveEt'");
    target.tvTotal = finder.castView(finder.<View>findRequiredView(source, 2131301184, "field 'tvTotal'"), 2131301184, "field 'tvTotal'");
    target.tvTotalNum = finder.castView(finder.<View>findRequiredView(source, 2131301191, "field 'tvTotalNum'"), 2131301191, "field 'tvTotalNum'");
    target.llOrderTotal = finder.castView(finder.<View>findRequiredView(source, 2131298178, "field 'llOrderTotal'"), 2131298178, "field 'llOrderTotal'");
    target.tvFreight = finder.castView(finder.<View>findRequiredView(source, 2131300351, "field 'tvFreight'"), 2131300351, "field 'tvFreight'");
    target.rebateView = finder.castView(finder.<View>findRequiredView(source, 2131298751, "field 'rebateView'"), 2131298751, "field 'rebateView'");
    target.tvFreightNum = finder.castView(finder.<View>findRequiredView(source, 2131300355, "field 'tvFreightNum'"), 2131300355, "field 'tvFreightNum'");
    target.llOrderFreight = finder.castView(finder.<View>findRequiredView(source, 2131298165, "field 'llOrderFreight'"), 2131298165, "field 'llOrderFreight'");
    target.tvOrderCoupon = finder.castView(finder.<View>findRequiredView(source, 2131300651, "field 'tvOrderCoupon'"), 2131300651, "field 'tvOrderCoupon'");
    target.tvOrderCouponNum = finder.castView(finder.<View>findRequiredView(source, 2131300653, "field 'tvOrderCouponNum'"), 2131300653, "field 'tvOrderCouponNum'");
    // Among the llOrder fields bound here, llOrderCoupon is the only one given a listener;
    // llOrderTotal, llOrderFreight and the rest are stored only.
    view = finder.findRequiredView(source, 2131298161, "field 'llOrderCoupon' and method 'onClick'");
    target.llOrderCoupon = finder.castView(view, 2131298161, "field 'llOrderCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Label, number and row views such as tvOrderFl, tvOrderFlNum and llOrderFl are bound
    // independently with no link between them, so any showing, hiding or filling of them as a
    // group is up to PaymentActivity.
    target.tvOrderFl = finder.castView(finder.<View>findRequiredView(source, 2131300664, "field 'tvOrderFl'"), 2131300664, "field 'tvOrderFl'");
    target.tvOrderFlNum = finder.castView(finder.<View>findRequiredView(source, 2131300665, "field 'tvOrderFlNum'"), 2131300665, "field 'tvOrderFlNum'");
    target.llOrderFl = finder.castView(finder.<View>findRequiredView(source, 2131298164, "field 'llOrderFl'"), 2131298164, "field 'llOrderFl'");
    target.tvOrderRebate = finder.castView(finder.<View>findRequiredView(source, 2131300682, "field 'tvOrderRebate'"), 2131300682, "field 'tvOrderRebate'");
    target.tvOrderRebateNum = finder.castView(finder.<View>findRequiredView(source, 2131300683, "field 'tvOrderRebateNum'"), 2131300683, "field 'tvOrderRebateNum'");
    target.llOrderRebate = finder.castView(finder.<View>findRequiredView(source, 2131298175, "field 'llOrderRebate'"), 2131298175, "field 'llOrderRebate'");
    target.llOrderDetails = finder.castView(finder.<View>findRequiredView(source, 2131298162, "field 'llOrderDetails'"), 2131298162, "field 'llOrderDetails'");
    target.tvPayAmount = finder.castView(finder.<View>findRequiredView(source, 2131300726, "field 'tvPayAmount'"), 2131300726, "field 'tvPayAmount'");
    target.tvSubAmount = finder.castView(finder.<View>findRequiredView(source, 2131299869, "field 'tvSubAmount'"), 2131299869, "field 'tvSubAmount'");
    // btnOk's listener is identical to the others, so onClick has to compare v, or its id, with
    // btnOk to run the matching action.
    view = finder.findRequiredView(source, 2131296533, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, 2131296533, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBillTips = finder.castView(finder.<View>findRequiredView(source, 2131300071, "field 'tvBillTips'"), 2131300071, "field 'tvBillTips'");
    target.mLlBalance = finder.castView(finder.<View>findRequiredView(source, 2131298006, "field 'mLlBalance'"), 2131298006, "field 'mLlBalance'");
    target.mTvBalance = finder.castView(finder.<View>findRequiredView(source, 2131300046, "field 'mTvBalance'"), 2131300046, "field 'mTvBalance'");
    target.mTvBalanceTips = finder.castView(finder.<View>findRequiredView(source, 2131300052, "field 'mTvBalanceTips'"), 2131300052, "field 'mTvBalanceTips'");
    // mBalanceOnOff is only stored; no listener of any kind is attached to it here, so reacting to
    // it is left to PaymentActivity.
    target.mBalanceOnOff = finder.castView(finder.<View>findRequiredView(source, 2131296425, "field 'mBalanceOnOff'"), 2131296425, "field 'mBalanceOnOff'");
    target.mTvOrderBalance = finder.castView(finder.<View>findRequiredView(source, 2131300647, "field 'mTvOrderBalance'"), 2131300647, "field 'mTvOrderBalance'");
    target.mTvOrderBalanceNum = finder.castView(finder.<View>findRequiredView(source, 2131300648, "field 'mTvOrderBalanceNum'"), 2131300648, "field 'mTvOrderBalanceNum'");
    target.mLlOrderBalance = finder.castView(finder.<View>findRequiredView(source, 2131298159, "field 'mLlOrderBalance'"), 2131298159, "field 'mLlOrderBalance'");
    // mIvBalance is clickable, while mLlBalance and mBalanceOnOff are not wired to onClick by this
    // binder.
    view = finder.findRequiredView(source, 2131297545, "field 'mIvBalance' and method 'onClick'");
    target.mIvBalance = finder.castView(view, 2131297545, "field 'mIvBalance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBillType = finder.castView(finder.<View>findRequiredView(source, 2131300072, "field 'mTvBillType'"), 2131300072, "field 'mTvBillType'");
    target.mTvPayBalance = finder.castView(finder.<View>findRequiredView(source, 2131300728, "field 'mTvPayBalance'"), 2131300728, "field 'mTvPayBalance'");
    // rvProduct, and later rvShoppingGold, are only stored; nothing else about them is set up
    // here.
    target.rvProduct = finder.castView(finder.<View>findRequiredView(source, 2131298330, "field 'rvProduct'"), 2131298330, "field 'rvProduct'");
    target.llOrderOnePrice = finder.castView(finder.<View>findRequiredView(source, 2131298171, "field 'llOrderOnePrice'"), 2131298171, "field 'llOrderOnePrice'");
    target.tvOrderOnePriceNum = finder.castView(finder.<View>findRequiredView(source, 2131300676, "field 'tvOrderOnePriceNum'"), 2131300676, "field 'tvOrderOnePriceNum'");
    // btn_reject gets the sixth listener; like btnOk it passes its own view to the shared onClick.
    view = finder.findRequiredView(source, 2131296543, "field 'btn_reject' and method 'onClick'");
    target.btn_reject = finder.castView(view, 2131296543, "field 'btn_reject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutAptitudeTip = finder.castView(finder.<View>findRequiredView(source, 2131297877, "field 'layoutAptitudeTip'"), 2131297877, "field 'layoutAptitudeTip'");
    target.tvAptitudeTip = finder.castView(finder.<View>findRequiredView(source, 2131300015, "field 'tvAptitudeTip'"), 2131300015, "field 'tvAptitudeTip'");
    // From here through nsvPayment every view is only stored. None of them gets a listener,
    // including cbVirtualMoneyOnOff and cbRedEnvelopeOnOff.
    target.clShoppingGold = finder.castView(finder.<View>findRequiredView(source, 2131296788, "field 'clShoppingGold'"), 2131296788, "field 'clShoppingGold'");
    target.clShoppingGoldTips = finder.castView(finder.<View>findRequiredView(source, 2131296790, "field 'clShoppingGoldTips'"), 2131296790, "field 'clShoppingGoldTips'");
    target.ivShoppingGoldTips = finder.castView(finder.<View>findRequiredView(source, 2131297801, "field 'ivShoppingGoldTips'"), 2131297801, "field 'ivShoppingGoldTips'");
    target.tvShoppingGoldTips = finder.castView(finder.<View>findRequiredView(source, 2131301006, "field 'tvShoppingGoldTips'"), 2131301006, "field 'tvShoppingGoldTips'");
    target.tvVirtualMoney = finder.castView(finder.<View>findRequiredView(source, 2131301235, "field 'tvVirtualMoney'"), 2131301235, "field 'tvVirtualMoney'");
    target.tvVirtualMoneyTips = finder.castView(finder.<View>findRequiredView(source, 2131301239, "field 'tvVirtualMoneyTips'"), 2131301239, "field 'tvVirtualMoneyTips'");
    target.rvShoppingGold = finder.castView(finder.<View>findRequiredView(source, 2131299085, "field 'rvShoppingGold'"), 2131299085, "field 'rvShoppingGold'");
    target.clShoppingGoldDetail = finder.castView(finder.<View>findRequiredView(source, 2131296789, "field 'clShoppingGoldDetail'"), 2131296789, "field 'clShoppingGoldDetail'");
    target.tvShoppingGoldDetail = finder.castView(finder.<View>findRequiredView(source, 2131301005, "field 'tvShoppingGoldDetail'"), 2131301005, "field 'tvShoppingGoldDetail'");
    target.ivShoppingGoldDetail = finder.castView(finder.<View>findRequiredView(source, 2131297799, "field 'ivShoppingGoldDetail'"), 2131297799, "field 'ivShoppingGoldDetail'");
    target.cbVirtualMoneyOnOff = finder.castView(finder.<View>findRequiredView(source, 2131296643, "field 'cbVirtualMoneyOnOff'"), 2131296643, "field 'cbVirtualMoneyOnOff'");
    target.llOrderVirtualMoney = finder.castView(finder.<View>findRequiredView(source, 2131298181, "field 'llOrderVirtualMoney'"), 2131298181, "field 'llOrderVirtualMoney'");
    target.llOrderVirtualMoneyRecharge = finder.castView(finder.<View>findRequiredView(source, 2131298182, "field 'llOrderVirtualMoneyRecharge'"), 2131298182, "field 'llOrderVirtualMoneyRecharge'");
    target.tvOrderVirtualMoneyNum = finder.castView(finder.<View>findRequiredView(source, 2131300697, "field 'tvOrderVirtualMoneyNum'"), 2131300697, "field 'tvOrderVirtualMoneyNum'");
    target.tvOrderVirtualMoneyRechargeNum = finder.castView(finder.<View>findRequiredView(source, 2131300699, "field 'tvOrderVirtualMoneyRechargeNum'"), 2131300699, "field 'tvOrderVirtualMoneyRechargeNum'");
    target.llRedEnvelope = finder.castView(finder.<View>findRequiredView(source, 2131298213, "field 'llRedEnvelope'"), 2131298213, "field 'llRedEnvelope'");
    target.tvRedEnvelope = finder.castView(finder.<View>findRequiredView(source, 2131300853, "field 'tvRedEnvelope'"), 2131300853, "field 'tvRedEnvelope'");
    target.tvRedEnvelopeTips = finder.castView(finder.<View>findRequiredView(source, 2131300861, "field 'tvRedEnvelopeTips'"), 2131300861, "field 'tvRedEnvelopeTips'");
    target.ivRedEnvelope = finder.castView(finder.<View>findRequiredView(source, 2131297749, "field 'ivRedEnvelope'"), 2131297749, "field 'ivRedEnvelope'");
    target.cbRedEnvelopeOnOff = finder.castView(finder.<View>findRequiredView(source, 2131296636, "field 'cbRedEnvelopeOnOff'"), 2131296636, "field 'cbRedEnvelopeOnOff'");
    target.llOrderRedEnvelope = finder.castView(finder.<View>findRequiredView(source, 2131298176, "field 'llOrderRedEnvelope'"), 2131298176, "field 'llOrderRedEnvelope'");
    target.tvOrderRedEnvelopeNum = finder.castView(finder.<View>findRequiredView(source, 2131300685, "field 'tvOrderRedEnvelopeNum'"), 2131300685, "field 'tvOrderRedEnvelopeNum'");
    target.llOrderPayDiscount = finder.castView(finder.<View>findRequiredView(source, 2131298172, "field 'llOrderPayDiscount'"), 2131298172, "field 'llOrderPayDiscount'");
    target.tvOrderPayDiscount = finder.castView(finder.<View>findRequiredView(source, 2131300678, "field 'tvOrderPayDiscount'"), 2131300678, "field 'tvOrderPayDiscount'");
    target.tvOrderPayDiscountNum = finder.castView(finder.<View>findRequiredView(source, 2131300679, "field 'tvOrderPayDiscountNum'"), 2131300679, "field 'tvOrderPayDiscountNum'");
    // Each of these lookups is still required. Every id must therefore exist in the layout, even
    // for a view that PaymentActivity keeps hidden.
    target.paymentSpellGroupRecommendGoodsView = finder.castView(finder.<View>findRequiredView(source, 2131299283, "field 'paymentSpellGroupRecommendGoodsView'"), 2131299283, "field 'paymentSpellGroupRecommendGoodsView'");
    target.spellGroupWithoutGoodsView = finder.castView(finder.<View>findRequiredView(source, 2131299285, "field 'spellGroupWithoutGoodsView'"), 2131299285, "field 'spellGroupWithoutGoodsView'");
    target.payTypeV2 = finder.castView(finder.<View>findRequiredView(source, 2131298573, "field 'payTypeV2'"), 2131298573, "field 'payTypeV2'");
    target.bottomView = finder.castView(finder.<View>findRequiredView(source, 2131296469, "field 'bottomView'"), 2131296469, "field 'bottomView'");
    target.nsvPayment = finder.castView(finder.<View>findRequiredView(source, 2131298516, "field 'nsvPayment'"), 2131298516, "field 'nsvPayment'");
    // The last click target has no field: the view is used only to attach the listener. As a
    // result, unbind has nothing to clear for it, and onClick can recognize it only by v's id, not
    // by comparing with a field.
    view = finder.findRequiredView(source, 2131297992, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order. It removes none of the seven
   * listeners, so the views still forward clicks to target.onClick; anything that onClick reaches
   * after unbind sees these fields as null.
   */
  @Override
  public void unbind(T target) {
    // Clearing a field only drops target's reference; the view itself is not detached or changed.
    target.tvUserName = null;
    target.tvAddress = null;
    target.payTypeLayout = null;
    target.tvBill = null;
    target.llBill = null;
    target.tvCoupon = null;
    target.tvCouponNumValue = null;
    target.llCoupon = null;
    target.paymentMessage = null;
    target.paymentMessageLeaveEt = null;
    target.tvTotal = null;
    target.tvTotalNum = null;
    target.llOrderTotal = null;
    target.tvFreight = null;
    target.rebateView = null;
    target.tvFreightNum = null;
    target.llOrderFreight = null;
    target.tvOrderCoupon = null;
    target.tvOrderCouponNum = null;
    target.llOrderCoupon = null;
    target.tvOrderFl = null;
    target.tvOrderFlNum = null;
    target.llOrderFl = null;
    target.tvOrderRebate = null;
    target.tvOrderRebateNum = null;
    target.llOrderRebate = null;
    target.llOrderDetails = null;
    target.tvPayAmount = null;
    target.tvSubAmount = null;
    target.btnOk = null;
    target.tvBillTips = null;
    target.mLlBalance = null;
    target.mTvBalance = null;
    target.mTvBalanceTips = null;
    target.mBalanceOnOff = null;
    target.mTvOrderBalance = null;
    target.mTvOrderBalanceNum = null;
    target.mLlOrderBalance = null;
    target.mIvBalance = null;
    target.mTvBillType = null;
    target.mTvPayBalance = null;
    target.rvProduct = null;
    target.llOrderOnePrice = null;
    target.tvOrderOnePriceNum = null;
    target.btn_reject = null;
    target.layoutAptitudeTip = null;
    target.tvAptitudeTip = null;
    target.clShoppingGold = null;
    target.clShoppingGoldTips = null;
    target.ivShoppingGoldTips = null;
    target.tvShoppingGoldTips = null;
    target.tvVirtualMoney = null;
    target.tvVirtualMoneyTips = null;
    target.rvShoppingGold = null;
    target.clShoppingGoldDetail = null;
    target.tvShoppingGoldDetail = null;
    target.ivShoppingGoldDetail = null;
    target.cbVirtualMoneyOnOff = null;
    target.llOrderVirtualMoney = null;
    target.llOrderVirtualMoneyRecharge = null;
    target.tvOrderVirtualMoneyNum = null;
    target.tvOrderVirtualMoneyRechargeNum = null;
    target.llRedEnvelope = null;
    target.tvRedEnvelope = null;
    target.tvRedEnvelopeTips = null;
    target.ivRedEnvelope = null;
    target.cbRedEnvelopeOnOff = null;
    target.llOrderRedEnvelope = null;
    target.tvOrderRedEnvelopeNum = null;
    target.llOrderPayDiscount = null;
    target.tvOrderPayDiscount = null;
    target.tvOrderPayDiscountNum = null;
    target.paymentSpellGroupRecommendGoodsView = null;
    target.spellGroupWithoutGoodsView = null;
    target.payTypeV2 = null;
    target.bottomView = null;
    // nsvPayment is the last field that bind sets. A field added to bind needs a matching line
    // here, or target keeps that view after unbind.
    target.nsvPayment = null;
  }
}
