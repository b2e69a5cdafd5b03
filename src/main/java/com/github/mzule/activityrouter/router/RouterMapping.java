/*
 * Registers the app's route table: each Routers.map call pairs a path pattern with the Activity
 * class that the pattern opens, so that a route string or link can be turned into a screen. Most
 * patterns are bare paths such as "orderdetail/:order_id", and a few are full URLs with a scheme
 * and host. A segment that starts with a colon is a placeholder, named by the text after the
 * colon, that takes the value at the same position of the incoming path. Any other segment is a
 * literal and must appear exactly as written, spelling included. The calls are grouped by target
 * Activity, and each group builds its own ExtraTypes object that all of that group's patterns
 * share.
 */
package com.github.mzule.activityrouter.router;

import com.calvaria.activity.ad.AdActivity;
import com.valrifen.activity.AboutActivity;
import com.valrifen.activity.AccountBasicInfoActivity;
import com.valrifen.activity.AccountRelaActivity;
import com.valrifen.activity.AddAccountActivity;
import com.valrifen.activity.AddAptitudeBasicInfoActivity;
import com.valrifen.activity.AddWishActivity;
import com.valrifen.activity.AddressEditActivity;
import com.valrifen.activity.AddressListActivity;
import com.valrifen.activity.AgentOrderActivity;
import com.valrifen.activity.AgentOrderListDetailActivity;
import com.valrifen.activity.AlterPasswordActivity;
import com.valrifen.activity.ApplyForConvoyActivity;
import com.valrifen.activity.ApplyForRecordDetailsActivity;
import com.valrifen.activity.ApplyRefundActivity;
import com.valrifen.activity.AptitudeActivity;
import com.valrifen.activity.AptitudeAuditActivity;
import com.valrifen.activity.AptitudeDetailActivity;
import com.valrifen.activity.AptitudeEditActivity;
import com.valrifen.activity.AptitudeLogActivity;
import com.valrifen.activity.AptitudeManagerActivity;
import com.valrifen.activity.AptitudeXyyActivity;
import com.valrifen.activity.AptitudeXyyEmailActivity;
import com.valrifen.activity.AptitudeXyyPdfActivity;
import com.valrifen.activity.AssociatedShopAuthenticationProcessingActivity;
import com.valrifen.activity.AuthorizationActivity;
import com.valrifen.activity.AuthorizationDetailActivity;
import com.valrifen.activity.BalanceActivity;
import com.valrifen.activity.BalanceOtherTypeActivity;
import com.valrifen.activity.BigPicActivity;
import com.valrifen.activity.BindWXActivity;
import com.valrifen.activity.BonusPoolsActivity;
import com.valrifen.activity.BrowsePDFActivity;
import com.valrifen.activity.ChannelActivity;
import com.valrifen.activity.ChoiceProductActivity;
import com.valrifen.activity.ClerkAptitudeAuthenticationActivity;
import com.valrifen.activity.ClerkInfoActivity;
import com.valrifen.activity.ClinicActivity;
import com.valrifen.activity.CommonH5Activity;
import com.valrifen.activity.CommonProcureActivity;
import com.valrifen.activity.CommonWebviewActivity;
import com.valrifen.activity.ConsultantListActivity;
import com.valrifen.activity.ControlMallActivity;
import com.valrifen.activity.ControlMarketActivity;
import com.valrifen.activity.CouponMemberActivity;
import com.valrifen.activity.CouponRelatedGoodsActivity;
import com.valrifen.activity.CouponToUseActivity;
import com.valrifen.activity.CouponToUseV2Activity;
import com.valrifen.activity.CrmRecommendActivity;
import com.valrifen.activity.CrmRecommendHistoryActivity;
import com.valrifen.activity.DataUpdateActivity;
import com.valrifen.activity.DebugActivity;
import com.valrifen.activity.DepreciateInformActivity;
import com.valrifen.activity.DispatchActivity;
import com.valrifen.activity.DownloadRecordActivity;
import com.valrifen.activity.DownloadRelatedAptitudeActivity;
import com.valrifen.activity.EditGatheringActivity;
import com.valrifen.activity.EditInVoiceActivity;
import com.valrifen.activity.EditInvoiceHistoryActivity;
import com.valrifen.activity.EditInvoiceInfoActivity;
import com.valrifen.activity.ElectronicPlanDetailActivity;
import com.valrifen.activity.ElectronicPlanListActivity;
import com.valrifen.activity.ElsePageActivity;
import com.valrifen.activity.FillReturnLogisticsActivity;
import com.valrifen.activity.FindSameGoodsActivity;
import com.valrifen.activity.ForgetpwdActivity;
import com.valrifen.activity.GiftSelectGoodsActivity;
import com.valrifen.activity.GuidePageActivity;
import com.valrifen.activity.ImageCartDetailActivity;
import com.valrifen.activity.InterestSubsidyActivity;
import com.valrifen.activity.InvoiceInformationActivity;
import com.valrifen.activity.InvoiceListActivity;
import com.valrifen.activity.InvoiceListPopActivity;
import com.valrifen.activity.LinkShopActivity;
import com.valrifen.activity.LoginActivity;
import com.valrifen.activity.LogisticsActivity;
import com.valrifen.activity.MedicineIousActivity;
import com.valrifen.activity.MemberSignActivity;
import com.valrifen.activity.MineVipGiftActivity;
import com.valrifen.activity.MoreToolActivity;
import com.valrifen.activity.MsgCenterActivity;
import com.valrifen.activity.MsgDetailActivity;
import com.valrifen.activity.MsgSettingActivity;
import com.valrifen.activity.MyBankingActivity;
import com.valrifen.activity.MyBankingForWishListActivity;
import com.valrifen.activity.MyRedEnvelopeActivity;
import com.valrifen.activity.MySupplierActivity;
import com.valrifen.activity.MyVirtualMoneyActivity;
import com.valrifen.activity.NewPasswordActivity;
import com.valrifen.activity.NongWebviewActivity;
import com.valrifen.activity.OrderDetailActivity;
import com.valrifen.activity.OrderDetailProductListActivity;
import com.valrifen.activity.OverlayTicketActivity;
import com.valrifen.activity.POPActivity;
import com.valrifen.activity.PayResultActivity;
import com.valrifen.activity.PaymentActivity;
import com.valrifen.activity.PaywayForDrugSchollActivity;
import com.valrifen.activity.PersonalHelpActivity;
import com.valrifen.activity.PlayerActivity;
import com.valrifen.activity.PopMerchantsActivity;
import com.valrifen.activity.ProductCategoryActivity;
import com.valrifen.activity.ProductDetailActivity;
import com.valrifen.activity.ProtectPriceRecordActivity;
import com.valrifen.activity.PurchaseReconciliationActivity;
import com.valrifen.activity.QualificationAndAfterSaleActivity;
import com.valrifen.activity.RealNameAuthenticationActivity;
import com.valrifen.activity.RecommendManagerActivity;
import com.valrifen.activity.RefundDetailActivity;
import com.valrifen.activity.RefundDetailProductListActivity;
import com.valrifen.activity.RefundListActivity;
import com.valrifen.activity.RegisterAddShopActivity;
import com.valrifen.activity.RegisterV2Activity;
import com.valrifen.activity.RejectRefundActivity;
import com.valrifen.activity.ReplenishProductActivity;
import com.valrifen.activity.ReplenishmentProgramActivity;
import com.valrifen.activity.SameGoodsForShopActivity;
import com.valrifen.activity.SearchOrderActivity;
import com.valrifen.activity.SearchSpellGroupRecommendGoodsActivity;
import com.valrifen.activity.SearchVoiceActivity;
import com.valrifen.activity.SelectApplyForOrderActivity;
import com.valrifen.activity.SelectApplyForOrderSearchActivity;
import com.valrifen.activity.SelectLoginShopActivity;
import com.valrifen.activity.SelectServiceTypeActivity;
import com.valrifen.activity.SendInvoiceByEmailActivity;
import com.valrifen.activity.SetNotificationActivity;
import com.valrifen.activity.ShopInfoAuthenticationProcessingActivity;
import com.valrifen.activity.ShoppingGoldRechargeResultActivity;
import com.valrifen.activity.SmsInvitationActivity;
import com.valrifen.activity.SpecificationActivity;
import com.valrifen.activity.SpellGroupRecommendSelectedGoodsActivity;
import com.valrifen.activity.SplashActivity;
import com.valrifen.activity.SubjectActivity;
import com.valrifen.activity.TVLiveActivity;
import com.valrifen.activity.TbsPdfDisplayActivity;
import com.valrifen.activity.TheInvitationActivity;
import com.valrifen.activity.TransactionDetailsActivity;
import com.valrifen.activity.UploadImageCartDetailActivity;
import com.valrifen.activity.VideoPlayerActivity;
import com.valrifen.activity.VoucherAvailableActivity;
import com.valrifen.activity.VoucherDispatchActivity;
import com.valrifen.activity.WishActivity;
import com.valrifen.activity.afterSales.activity.AfterSalesDetailActivity;
import com.valrifen.activity.afterSales.activity.CompanyAfterSalesTipsActivity;
import com.valrifen.activity.afterSales.activity.InvoiceAfterSalesServiceActivity;
import com.valrifen.activity.afterSales.activity.LicenseAfterSalesServiceActivity;
import com.valrifen.activity.afterSales.activity.LicenseRequirementWithOrderEditActivity;
import com.valrifen.activity.afterSales.activity.LicenseRequirementWithOrderStaticActivity;
import com.valrifen.activity.afterSales.activity.RefundOrAfterSalesActivity;
import com.valrifen.activity.jdpay.AddBankCardActivity;
import com.valrifen.activity.jdpay.AddBankCardDetailActivity;
import com.valrifen.activity.jdpay.AddBankCardDetailWithNumActivity;
import com.valrifen.activity.jdpay.AddBankCardFailResultActivity;
import com.valrifen.activity.jdpay.BankCardActivity;
import com.valrifen.activity.jdpay.CheckReservePhoneNumActivity;
import com.valrifen.activity.jdpay.EnableFingerprintCheckActivity;
import com.valrifen.activity.jdpay.MyBankCardActivity;
import com.valrifen.activity.jdpay.MyWealthActivity;
import com.valrifen.activity.jdpay.PaySettingActivity;
import com.valrifen.activity.jdpay.PayWayV2Activity;
import com.valrifen.activity.jdpay.SetPayPwActivity;
import com.valrifen.activity.selectApplyForGoodsActivity;
import com.valrifen.business.invoice.ui.BatchInvoiceApplyActivity;
import com.valrifen.business.invoice.ui.BatchInvoiceDownloadActivity;
import com.valrifen.business.invoice.ui.InvoiceCenterActivity;
import com.valrifen.business.invoice.ui.InvoiceDownloadRecordsActivity;
import com.valrifen.business.invoice.ui.SearchOrderCentralActivity;
import com.valrifen.business.shop.ui.SearchResultActivity;
import com.valrifen.business.shop.ui.ShopAllActvity;
import com.valrifen.business.snapshot.ui.TradingSnapshotListActivity;
import com.valrifen.home.CartActivity;
import com.valrifen.home.MainActivity;
import com.valrifen.more_account.ui.AccountManageActivity;
import com.valrifen.search.SearchProductOPActivity;
import com.valrifen.search.SearchProductOrderBundlingActivity;
import com.valrifen.search.SearchProductSectionActivity;
import com.fenterio.activity.AddOnItemShopActivity;
import com.fenterio.activity.FreightAddOnItemActivity;
import com.fenterio.activity.FreightOverWeightGoodsActivity;
import com.fenterio.activity.LoginVertificationActivity;
import com.fenterio.activity.OftenBuyActivity;
import com.fenterio.activity.PayForAnotherActivity;
import com.fenterio.activity.PushRecommendProductActiviy;
import com.fenterio.activity.UnregisterAccountActivity;
import com.fenterio.feature.collect.CollectActivity;
import com.zxing.activity.CaptureActivity;

/**
 * Holds no fields and cannot be subclassed. The single static method is the whole table, and the
 * routes exist only as a side effect of calling that method.
 */
public final class RouterMapping {
  /**
   * Registers every route in one pass from top to bottom. Each Routers.map call gets four
   * arguments: the pattern, the Activity class, null as the third argument, and the current
   * group's ExtraTypes. The method keeps no record that it has already run, so a second call makes
   * all the same Routers.map calls again. To add a route, add a Routers.map call inside the group
   * for its Activity and reuse that group's extras, or start a new group that begins with a fresh
   * ExtraTypes.
   */
  public static void map() {
    // Each group gets a fresh ExtraTypes because the variable is reassigned before every new
    // Activity. A setter added to one group's object therefore cannot alter the object already
    // handed to an earlier group's patterns. Reusing one instance across groups would tie their
    // settings together.
    ExtraTypes extras = new ExtraTypes();
    // setTransfer(null) is the only setter called on any ExtraTypes in this method, and every
    // group calls it. No group sets anything else through its extras.
    extras.setTransfer(null);
    // The ad screen has two names: a two-segment literal path and a single word. Neither has a
    // placeholder, so no value is taken from the path. Both names share the same extras object.
    Routers.map("ybm100/ad", AdActivity.class, null, extras);
    Routers.map("adactivity", AdActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // These two MainActivity patterns are full URLs with a scheme and host rather than bare paths.
    // The http form ends in a tab placeholder after the fixed "app" segment. The xyy form has no
    // placeholder at all. The host and fixed segments are literals, so they have to match as
    // written.
    Routers.map("http://normeno.com/app/:tab", MainActivity.class, null, extras);
    Routers.map("xyy://normeno.com/app", MainActivity.class, null, extras);
    // "main" and "maintab" are separate literal names for the same screen. Neither takes any value
    // from the path.
    Routers.map("main", MainActivity.class, null, extras);
    // "main/:tab" and "main/:tab/:sort" have the same placeholder names as the "maintab" forms.
    // For example, main/2/1 gives tab 2 and sort 1, and main/2 gives tab 2 alone.
    Routers.map("main/:tab", MainActivity.class, null, extras);
    Routers.map("maintab", MainActivity.class, null, extras);
    // The "maintab" family skips the one-value form: it has the bare name, then two values, then
    // three. So maintab/1/0/x gives tab 1, sort 0 and name x. There is no "main" pattern with
    // three values.
    Routers.map("maintab/:tab/:sort", MainActivity.class, null, extras);
    Routers.map("main/:tab/:sort", MainActivity.class, null, extras);
    Routers.map("maintab/:tab/:sort/:name", MainActivity.class, null, extras);
    // "main/:tab" and "main/:routerPath" have the same shape: one literal followed by one
    // placeholder. A path such as main/2 fits both, so the path alone cannot say whether its value
    // is named tab or routerPath. Which of the two applies is left to how Routers chooses between
    // equal shapes.
    Routers.map("main/:routerPath", MainActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // A group with one pattern and no placeholder opens its screen from the exact literal only.
    // Nothing is carried in the path.
    Routers.map("controlmall", ControlMallActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("mysupplier", MySupplierActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // whiteBarDetail is registered bare and with one value. For example, whiteBarDetail/F9 gives
    // finance_code F9, and the bare form gives no finance_code from the path.
    Routers.map("whiteBarDetail", MedicineIousActivity.class, null, extras);
    Routers.map("whiteBarDetail/:finance_code", MedicineIousActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The live screen takes an optional single value named ec_live_id. For example, applive/55
    // gives ec_live_id 55.
    Routers.map("applive", TVLiveActivity.class, null, extras);
    Routers.map("applive/:ec_live_id", TVLiveActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The refund product list accepts zero, one or two values. For example,
    // refunddetailproductlist/R7/1 gives refundOrderId R7 and isSmallPayment 1. A one-value path
    // sets refundOrderId only.
    Routers.map("refunddetailproductlist", RefundDetailProductListActivity.class, null, extras);
    Routers.map("refunddetailproductlist/:refundOrderId", RefundDetailProductListActivity.class, null, extras);
    Routers.map("refunddetailproductlist/:refundOrderId/:isSmallPayment", RefundDetailProductListActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // overlay_ticket_list is a single segment. A list value has to be written without slashes, or
    // it would split into more segments than this two-segment pattern has.
    Routers.map("overlayticket", OverlayTicketActivity.class, null, extras);
    Routers.map("overlayticket/:overlay_ticket_list", OverlayTicketActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // This screen has only the bare name and the form with three values, orderId, amount and
    // payway. A path with one or two values after the name has no pattern of matching length here.
    Routers.map("paywayfordrugschoolactivity/:orderId/:amount/:payway", PaywayForDrugSchollActivity.class, null, extras);
    Routers.map("paywayfordrugschoolactivity", PaywayForDrugSchollActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // addressnew is a second literal name for the address editor. Unlike addressedit/:update, it
    // has no placeholder form, so the update value can only come through the addressedit spelling.
    Routers.map("addressedit", AddressEditActivity.class, null, extras);
    Routers.map("addressedit/:update", AddressEditActivity.class, null, extras);
    Routers.map("addressnew", AddressEditActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("searchvoiceactivity", SearchVoiceActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // ClinicActivity takes either no values or exactly two, tab then index. For example,
    // clinicactivity/1/3 gives tab 1 and index 3.
    Routers.map("clinicactivity", ClinicActivity.class, null, extras);
    Routers.map("clinicactivity/:tab/:index", ClinicActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // plan_name travels as a path segment. A name containing a slash would turn into extra
    // segments and would no longer fit this three-segment pattern.
    Routers.map("plandetailactivity", ElectronicPlanDetailActivity.class, null, extras);
    Routers.map("plandetailactivity/:plan_id/:plan_name", ElectronicPlanDetailActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The PDF screen takes either nothing or all three of title, contractId and shopCode, in that
    // order.
    Routers.map("aptitudexyypdf", AptitudeXyyPdfActivity.class, null, extras);
    Routers.map("aptitudexyypdf/:title/:contractId/:shopCode", AptitudeXyyPdfActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The route name is the literal "guidepagea" as spelled, with no placeholder form.
    Routers.map("guidepagea", GuidePageActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // There are five shapes for this screen, and each needs at least status and orderNo. Two of
    // the shapes have four values each: the one ending in finish and the one ending in refundMode.
    // A path such as choiceproduct/1/N/9/0 fits both of them, so the last value's name depends on
    // how Routers breaks the tie. Only the five-value form carries finish and refundMode together.
    Routers.map("choiceproduct/:status/:orderNo/:orderId/:finish", ChoiceProductActivity.class, null, extras);
    Routers.map("choiceproduct/:status/:orderNo/:orderId/:finish/:refundMode", ChoiceProductActivity.class, null, extras);
    Routers.map("choiceproduct/:status/:orderNo/:orderId/:refundMode", ChoiceProductActivity.class, null, extras);
    Routers.map("choiceproduct/:status/:orderNo/:orderId", ChoiceProductActivity.class, null, extras);
    // This is the shortest ChoiceProduct form. Here choiceproduct/2/N8 gives status 2 and orderNo
    // N8, with no orderId.
    Routers.map("choiceproduct/:status/:orderNo", ChoiceProductActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("membersignactivity", MemberSignActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // This route is registered with no condition around it, like every other Routers.map call in
    // this method.
    Routers.map("debugactivity", DebugActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // price and id come from the second and third segments. For example, depreciateinform/12.5/77
    // gives price 12.5 and id 77, and the bare form gives neither.
    Routers.map("depreciateinform", DepreciateInformActivity.class, null, extras);
    Routers.map("depreciateinform/:price/:id", DepreciateInformActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("elsepage", ElsePageActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("newpassword", NewPasswordActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("uploadimagecartdetail", UploadImageCartDetailActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("balanceactivity", BalanceActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("setnotification", SetNotificationActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("editgathering", EditGatheringActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("specification", SpecificationActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // A url placeholder holds exactly one segment. A raw address contains its own slashes and
    // would split into many segments, so it has to be encoded before it can fit this two-segment
    // form. The same holds for every other url or fileurl placeholder below.
    Routers.map("nongWebviewActivity", NongWebviewActivity.class, null, extras);
    Routers.map("nongWebviewActivity/:url", NongWebviewActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("about", AboutActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("commonprocureactivity", CommonProcureActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // Order detail accepts zero, one or two values. For example, orderdetail/88/A1 has three
    // segments, so it fits only the last pattern, giving order_id 88 and order_no A1.
    Routers.map("orderdetail", OrderDetailActivity.class, null, extras);
    Routers.map("orderdetail/:order_id", OrderDetailActivity.class, null, extras);
    Routers.map("orderdetail/:order_id/:order_no", OrderDetailActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The four payment patterns all differ in segment count, from one to four, so a path's length
    // alone picks the pattern. For example, payment/T1/3 gives tranNo T1 and shopIndex 3.
    // payment/T1/agent/9 instead gives tranNo T1, from "agent" and agentOrderId 9. The
    // registration order here is not sorted by length.
    Routers.map("payment/:tranNo/:shopIndex", PaymentActivity.class, null, extras);
    Routers.map("payment/:tranNo", PaymentActivity.class, null, extras);
    Routers.map("payment", PaymentActivity.class, null, extras);
    Routers.map("payment/:tranNo/:from/:agentOrderId", PaymentActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // Logistics is reachable bare or with one order_id value. For example, logistics/88 gives
    // order_id 88.
    Routers.map("logistics", LogisticsActivity.class, null, extras);
    Routers.map("logistics/:order_id", LogisticsActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // financeCode is the only value this screen can take from the path, and it has to be a single
    // segment.
    Routers.map("transactiondetails", TransactionDetailsActivity.class, null, extras);
    Routers.map("transactiondetails/:financeCode", TransactionDetailsActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("msgcenteractivity", MsgCenterActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The dispatch screen takes an optional scene value. For example, dispatch/login gives scene
    // "login".
    Routers.map("dispatch", DispatchActivity.class, null, extras);
    Routers.map("dispatch/:scene", DispatchActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("msgdetailactivity", MsgDetailActivity.class, null, extras);
    Routers.map("msgdetailactivity/id", MsgDetailActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // updateFlag is the only path value for this screen, and it is optional.
    Routers.map("forgetpwd", ForgetpwdActivity.class, null, extras);
    Routers.map("forgetpwd/:updateFlag", ForgetpwdActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("theinvitation", TheInvitationActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("selectapplyforordersearch", SelectApplyForOrderSearchActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The balance detail screen takes an optional type value as its second segment.
    Routers.map("balanceotherdetail", BalanceOtherTypeActivity.class, null, extras);
    Routers.map("balanceotherdetail/:type", BalanceOtherTypeActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("aptitudexyy", AptitudeXyyActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The player takes its url as one encoded segment. The bare name gives no url from the path.
    Routers.map("playeractivity", PlayerActivity.class, null, extras);
    Routers.map("playeractivity/:url", PlayerActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The interest subsidy screen shares the financeCode placeholder name with transactiondetails,
    // but the first literal decides which screen opens.
    Routers.map("interestsubsidy", InterestSubsidyActivity.class, null, extras);
    Routers.map("interestsubsidy/:financeCode", InterestSubsidyActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("personalhelp", PersonalHelpActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("eplanlist", ElectronicPlanListActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The splash screen has one full http URL pattern and one bare literal name. Neither has a
    // placeholder, and both map to SplashActivity with the same extras.
    Routers.map("http://normeno.com/splash", SplashActivity.class, null, extras);
    Routers.map("splashactivity", SplashActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("searchorder", SearchOrderActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("invoiceinformation", InvoiceInformationActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The invoice list takes either no values or all four of orderid, number, time and paytime. A
    // time value that contains a slash would push the later values out of position and change the
    // segment count.
    Routers.map("invoicelist", InvoiceListActivity.class, null, extras);
    Routers.map("invoicelist/:orderid/:number/:time/:paytime", InvoiceListActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The pattern string is mixed-case and matches the Activity's class name as written.
    Routers.map("BigPicActivity", BigPicActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("bonuspools", BonusPoolsActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // addresslist/:list takes one segment named list. As with other single placeholders, a list
    // has to be written without slashes.
    Routers.map("addresslist", AddressListActivity.class, null, extras);
    Routers.map("addresslist/:list", AddressListActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The log screen has no bare pattern. merchantId, licenseAuditId and type are all needed, for
    // example aptitudelog/5/12/1.
    Routers.map("aptitudelog/:merchantId/:licenseAuditId/:type", AptitudeLogActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("addwishactivity", AddWishActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("fillreturnlogistics", FillReturnLogisticsActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // This screen accepts zero, one or two values. licenseStatus always comes first, and isEdit is
    // present only in the three-segment form.
    Routers.map("aptitudebasicinfo", AddAptitudeBasicInfoActivity.class, null, extras);
    Routers.map("aptitudebasicinfo/:licenseStatus", AddAptitudeBasicInfoActivity.class, null, extras);
    Routers.map("aptitudebasicinfo/:licenseStatus/:isEdit", AddAptitudeBasicInfoActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // commonh5activity and commonproductactivity are two literal names for the same web screen.
    // commonproductactivity stops at one url value. commonh5activity also has a seven-segment
    // form: url, ybm_title, cache, no_head, head_menu and push_notice_flag, in that order. There
    // is no commonh5activity form with two to five values, so all six values must be supplied to
    // use any of them beyond url.
    Routers.map("commonh5activity", CommonH5Activity.class, null, extras);
    Routers.map("commonproductactivity", CommonH5Activity.class, null, extras);
    Routers.map("commonproductactivity/:url", CommonH5Activity.class, null, extras);
    Routers.map("commonh5activity/:url", CommonH5Activity.class, null, extras);
    Routers.map("commonh5activity/:url/:ybm_title/:cache/:no_head/:head_menu/:push_notice_flag", CommonH5Activity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The login screen has the single literal name "login" and takes no path values.
    Routers.map("login", LoginActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("moretool", MoreToolActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("selectapplyfororder", SelectApplyForOrderActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("smsinvitation", SmsInvitationActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The POP screen takes no values or two, title then id. For example, popactivity/Sale/3 gives
    // title Sale and id 3.
    Routers.map("popactivity", POPActivity.class, null, extras);
    Routers.map("popactivity/:title/:id", POPActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // forResult is an optional single value after productcategory.
    Routers.map("productcategory", ProductCategoryActivity.class, null, extras);
    Routers.map("productcategory/:forResult", ProductCategoryActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // This group has two pairs of equal shape. orderId and orderRefundId each follow the literal
    // alone, and each also comes before refundOrderNo. For example, refunddetail/9 fits two
    // patterns, so the path cannot tell whether 9 is an orderId or an orderRefundId. Which name
    // applies is left to how Routers chooses between equal shapes.
    Routers.map("refunddetail", RefundDetailActivity.class, null, extras);
    Routers.map("refunddetail/:orderId", RefundDetailActivity.class, null, extras);
    Routers.map("refunddetail/:orderRefundId", RefundDetailActivity.class, null, extras);
    Routers.map("refunddetail/:orderId/:refundOrderNo", RefundDetailActivity.class, null, extras);
    Routers.map("refunddetail/:orderRefundId/:refundOrderNo", RefundDetailActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // mobile and contactor go in this order. applyforconvoy/139/Li gives mobile 139 and contactor
    // Li.
    Routers.map("applyforconvoy", ApplyForConvoyActivity.class, null, extras);
    Routers.map("applyforconvoy/:mobile/:contactor", ApplyForConvoyActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The single value here is named replenishmentprogram_code, which repeats the literal in its
    // name.
    Routers.map("replenishmentprogram", ReplenishmentProgramActivity.class, null, extras);
    Routers.map("replenishmentprogram/:replenishmentprogram_code", ReplenishmentProgramActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The image cart screen takes an optional id.
    Routers.map("imagecartdetail", ImageCartDetailActivity.class, null, extras);
    Routers.map("imagecartdetail/:id", ImageCartDetailActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("popmerchants", PopMerchantsActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("aptitudexyyemail", AptitudeXyyEmailActivity.class, null, extras);
    // Besides the bare form, the email screen needs both flag and contractId. There is no
    // one-value form.
    Routers.map("aptitudexyyemail/:flag/:contractId", AptitudeXyyEmailActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("mybankingforwishlist", MyBankingForWishListActivity.class, null, extras);
    // The wish-list banking screen takes all three of shop_name, name and phone, or none of them.
    Routers.map("mybankingforwishlist/:shop_name/:name/:phone", MyBankingForWishListActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // There are two families for one screen: productdetail carries product_id, and
    // productdetail_no carries product_no. The first literal decides the name of the value, so
    // productdetail/5 gives product_id 5 while productdetail_no/P5 gives product_no P5.
    Routers.map("productdetail", ProductDetailActivity.class, null, extras);
    Routers.map("productdetail_no", ProductDetailActivity.class, null, extras);
    Routers.map("productdetail_no/:product_no", ProductDetailActivity.class, null, extras);
    Routers.map("productdetail/:product_id", ProductDetailActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The class name begins with a lowercase letter and is used as it stands. The patterns allow
    // zero, one or three values, and there is no two-value form. So selectapplyforgoods/N1/139 has
    // no pattern of matching length here.
    Routers.map("selectapplyforgoods", selectApplyForGoodsActivity.class, null, extras);
    Routers.map("selectapplyforgoods/:orderNo", selectApplyForGoodsActivity.class, null, extras);
    Routers.map("selectapplyforgoods/:orderNo/:mobile/:contactor", selectApplyForGoodsActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("minevipgiftactivity", MineVipGiftActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // fileurl is one encoded segment, and title is optional after it. For example,
    // tbspdfdisplay/F/Report gives fileurl F and title Report.
    Routers.map("tbspdfdisplay", TbsPdfDisplayActivity.class, null, extras);
    Routers.map("tbspdfdisplay/:fileurl", TbsPdfDisplayActivity.class, null, extras);
    Routers.map("tbspdfdisplay/:fileurl/:title", TbsPdfDisplayActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The voucher screen takes no values, three values, or five values, in a fixed order. The
    // five-value form adds isFromAgentOrder and purchaseNo after the three shared ones.
    Routers.map("voucheravailable", VoucherAvailableActivity.class, null, extras);
    Routers.map("voucheravailable/:selectVoucherIds/:skus/:xyyMoneyForVoucherCheck", VoucherAvailableActivity.class, null, extras);
    Routers.map("voucheravailable/:selectVoucherIds/:skus/:xyyMoneyForVoucherCheck/:isFromAgentOrder/:purchaseNo", VoucherAvailableActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The refund list takes an optional order_id. The longer pattern is registered before the bare
    // one.
    Routers.map("refundlist/:order_id", RefundListActivity.class, null, extras);
    Routers.map("refundlist", RefundListActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The generic web view takes no value or a single encoded url.
    Routers.map("commonwebviewactivity", CommonWebviewActivity.class, null, extras);
    Routers.map("commonwebviewactivity/:url", CommonWebviewActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("wishactivity", WishActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // This screen takes zero, one or three values. The one-value form names its value phone, while
    // the three-value form uses the same merchantId, licenseAuditId and type names as aptitudelog.
    Routers.map("aptitudedetail", AptitudeDetailActivity.class, null, extras);
    Routers.map("aptitudedetail/:phone", AptitudeDetailActivity.class, null, extras);
    Routers.map("aptitudedetail/:merchantId/:licenseAuditId/:type", AptitudeDetailActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("msgsetting", MsgSettingActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The refund application accepts zero, two, three or six values, and the lengths never
    // collide. For example, applyrefund/1/77 gives type 1 and orderId 77. The six-value form adds
    // param, payType, contactor and mobile after them. The registration order is 0, 3, 2, 6
    // values.
    Routers.map("applyrefund", ApplyRefundActivity.class, null, extras);
    Routers.map("applyrefund/:type/:orderId/:param", ApplyRefundActivity.class, null, extras);
    Routers.map("applyrefund/:type/:orderId", ApplyRefundActivity.class, null, extras);
    Routers.map("applyrefund/:type/:orderId/:param/:payType/:contactor/:mobile", ApplyRefundActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // aptitudeOld is a separate literal from aptitude, aptitudeEdit and aptitudeAudit, and each of
    // these names opens a different Activity class.
    Routers.map("aptitudeOld", AptitudeActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("replenishproduct", ReplenishProductActivity.class, null, extras);
    // Replenish product takes no values or three: hope_record, plan_id and plan_name, in that
    // order.
    Routers.map("replenishproduct/:hope_record/:plan_id/:plan_name", ReplenishProductActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("alterpassword", AlterPasswordActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("dataupdateactivity", DataUpdateActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("applyforrecorddetails", ApplyForRecordDetailsActivity.class, null, extras);
    // orderEscortId is the only optional value for the record details screen.
    Routers.map("applyforrecorddetails/:orderEscortId", ApplyForRecordDetailsActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("protectpricerecord", ProtectPriceRecordActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("mybanking", MyBankingActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("authorization", AuthorizationActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // All four placeholder patterns have one literal and one placeholder, differing only in the
    // placeholder name: receive_template_id, receive_voucher_id, del_voucher_id or api. A path
    // such as voucherdispatch/42 fits every one of them, so the path alone cannot say which name
    // the value takes.
    Routers.map("voucherdispatch", VoucherDispatchActivity.class, null, extras);
    Routers.map("voucherdispatch/:receive_template_id", VoucherDispatchActivity.class, null, extras);
    Routers.map("voucherdispatch/:receive_voucher_id", VoucherDispatchActivity.class, null, extras);
    Routers.map("voucherdispatch/:del_voucher_id", VoucherDispatchActivity.class, null, extras);
    Routers.map("voucherdispatch/:api", VoucherDispatchActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("controlmarketactivity", ControlMarketActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // currentid is an optional single value for the collect screen.
    Routers.map("collectactivity", CollectActivity.class, null, extras);
    Routers.map("collectactivity/:currentid", CollectActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The scanner has four literal first segments. Each of the three underscore variants owns its
    // own placeholder name, so captureactivity_plan/X gives capture_plan X and
    // captureactivity_refund/X gives capture_refund X. The bare name takes no value.
    Routers.map("captureactivity", CaptureActivity.class, null, extras);
    Routers.map("captureactivity_product/:capture_product", CaptureActivity.class, null, extras);
    Routers.map("captureactivity_plan/:capture_plan", CaptureActivity.class, null, extras);
    Routers.map("captureactivity_refund/:capture_refund", CaptureActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("cartactivity", CartActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // accountbasicinfo1 and accountbasicinfo differ only by the trailing 1, yet they open
    // different Activity classes in separate groups.
    Routers.map("accountbasicinfo1", AccountManageActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("accountbasicinfo", AccountBasicInfoActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("linkshop", LinkShopActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // This is the only pattern for the screen, with seven placeholders in a fixed order from orgId
    // to afterSalesNo. A path must supply all seven values, each as one segment, to fit it.
    Routers.map("downloadrelatedaptitude/:orgId/:orgName/:orderId/:orderNo/:shopCode/:aptitudeStatus/:afterSalesNo", DownloadRelatedAptitudeActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The literal is spelled "coupoinrelatedgoods", and a route must use that exact spelling.
    Routers.map("coupoinrelatedgoods", CouponRelatedGoodsActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("recommendmanageractivity", RecommendManagerActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("authorizeOrderDetail", AuthorizationDetailActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("editInvoiceActivity", EditInVoiceActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("searchspellgrouprecommendgoods", SearchSpellGroupRecommendGoodsActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // This popup variant of the invoice list repeats invoicelist's four-value shape and names
    // under its own literal "invocelistpopactivity".
    Routers.map("invocelistpopactivity", InvoiceListPopActivity.class, null, extras);
    Routers.map("invocelistpopactivity/:orderid/:number/:time/:paytime", InvoiceListPopActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The pay-way screen has five patterns, with two pairs of equal length. The four-value forms
    // differ in their second and third names: orderInfo/amount/payway against
    // amount/orderNo/payRoute. The three-value forms differ only in their last name, payway
    // against payRoute. For example, paywayactivity/9/10.5/1 fits both three-value shapes, so the
    // third value's name depends on how Routers breaks the tie.
    Routers.map("paywayactivity/:orderId/:orderInfo/:amount/:payway", PayWayV2Activity.class, null, extras);
    Routers.map("paywayactivity/:orderId/:amount/:payway", PayWayV2Activity.class, null, extras);
    Routers.map("paywayactivity/:orderId/:amount/:payRoute", PayWayV2Activity.class, null, extras);
    Routers.map("paywayactivity/:orderId/:amount/:orderNo/:payRoute", PayWayV2Activity.class, null, extras);
    Routers.map("paywayactivity", PayWayV2Activity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // Each of the following card and payment-setting screens is a one-pattern group with no
    // placeholder, so none of them takes values from the path.
    Routers.map("paysetting", PaySettingActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("bankcard", BankCardActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("addbankcardfailresult", AddBankCardFailResultActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("setpaypw", SetPayPwActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("checkreservephonenum", CheckReservePhoneNumActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("mybankcardlist", MyBankCardActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("addbankcarddetail", AddBankCardDetailActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("mywealth", MyWealthActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("addbankcarddetailwithnum", AddBankCardDetailWithNumActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("enablefingerprintcheck", EnableFingerprintCheckActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("addbankcard", AddBankCardActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("editInvoiceInfoActivity", EditInvoiceInfoActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("aptitudeEdit", AptitudeEditActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // error is an optional single value for the add-account screen.
    Routers.map("addaccount", AddAccountActivity.class, null, extras);
    Routers.map("addaccount/:error", AddAccountActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // CouponToUseV2Activity is registered with the same set of shapes as couponavailableactivity
    // further down, but under the mixed-case literal "YBMDesignateShopSkuInfo". coupon_id/fromCart
    // and coupon_id/activityType both have two values, so the path cannot say which name the
    // second value takes. Only the four-segment form adds shopCode.
    Routers.map("YBMDesignateShopSkuInfo", CouponToUseV2Activity.class, null, extras);
    Routers.map("YBMDesignateShopSkuInfo/:coupon_id", CouponToUseV2Activity.class, null, extras);
    Routers.map("YBMDesignateShopSkuInfo/:coupon_id/:fromCart", CouponToUseV2Activity.class, null, extras);
    Routers.map("YBMDesignateShopSkuInfo/:coupon_id/:activityType", CouponToUseV2Activity.class, null, extras);
    Routers.map("YBMDesignateShopSkuInfo/:coupon_id/:activityType/:shopCode", CouponToUseV2Activity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("browsepdfactivity", BrowsePDFActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("sendinvoicebyemail", SendInvoiceByEmailActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("clerkinfo", ClerkInfoActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("agentorderactivity", AgentOrderActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // code is an optional single value after bindWX.
    Routers.map("bindWX", BindWXActivity.class, null, extras);
    Routers.map("bindWX/:code", BindWXActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // Registration takes no values or two, accessToken then openId. There is no form with a single
    // value.
    Routers.map("register", RegisterV2Activity.class, null, extras);
    Routers.map("register/:accessToken/:openId", RegisterV2Activity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("videoplayeractivity", VideoPlayerActivity.class, null, extras);
    Routers.map("videoplayeractivity/:url", VideoPlayerActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("account_rela", AccountRelaActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The agent order detail takes an optional order_id. The placeholder form is registered first.
    Routers.map("sproutOrderDetail/:order_id", AgentOrderListDetailActivity.class, null, extras);
    Routers.map("sproutOrderDetail", AgentOrderListDetailActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("registeraddshop", RegisterAddShopActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The only pattern here requires order_no, and the first literal is spelled
    // "orderDeailProductListActivity" as written.
    Routers.map("orderDeailProductListActivity/:order_no", OrderDetailProductListActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("shoppinggoldrechargeresult", ShoppingGoldRechargeResultActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("couponmeber", CouponMemberActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The channel screen takes strategyId then title, or nothing.
    Routers.map("homeSteadyChannel/:strategyId/:title", ChannelActivity.class, null, extras);
    Routers.map("homeSteadyChannel", ChannelActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The service-type screen takes zero, three or four values. origName is added only in the
    // four-value form, after status, orderNo and orderId.
    Routers.map("selectservicetype", SelectServiceTypeActivity.class, null, extras);
    Routers.map("selectservicetype/:status/:orderNo/:orderId", SelectServiceTypeActivity.class, null, extras);
    Routers.map("selectservicetype/:status/:orderNo/:orderId/:origName", SelectServiceTypeActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("realnameauthnetication", RealNameAuthenticationActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // There is no bare form: orderNo must be present, as in downloadrecord/N5.
    Routers.map("downloadrecord/:orderNo", DownloadRecordActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("editInvoiceHistoryActivity", EditInvoiceHistoryActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // homeSubject takes strategyTypeId then subjectType, or nothing.
    Routers.map("homeSubject/:strategyTypeId/:subjectType", SubjectActivity.class, null, extras);
    Routers.map("homeSubject", SubjectActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("shopGiftCollect", GiftSelectGoodsActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // This group has the same five shapes as the YBMDesignateShopSkuInfo group, mapped to
    // CouponToUseActivity. Again the two two-value forms, ending in fromCart and in activityType,
    // cannot be told apart by the path.
    Routers.map("couponavailableactivity", CouponToUseActivity.class, null, extras);
    Routers.map("couponavailableactivity/:coupon_id", CouponToUseActivity.class, null, extras);
    Routers.map("couponavailableactivity/:coupon_id/:fromCart", CouponToUseActivity.class, null, extras);
    Routers.map("couponavailableactivity/:coupon_id/:activityType", CouponToUseActivity.class, null, extras);
    Routers.map("couponavailableactivity/:coupon_id/:activityType/:shopCode", CouponToUseActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("myConsultant", ConsultantListActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("refundoraftersales", RefundOrAfterSalesActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("aftersalesdetail", AfterSalesDetailActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("licenseaftersalesservice", LicenseAfterSalesServiceActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("companyaftersalestips", CompanyAfterSalesTipsActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("invoiceaftersalesservice", InvoiceAfterSalesServiceActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("licenserequirementwithorderstatic", LicenseRequirementWithOrderStaticActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("licenserequirementwithorderEdit", LicenseRequirementWithOrderEditActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("SameGoodsForShopActivity", SameGoodsForShopActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // aptitude opens AptitudeManagerActivity, not AptitudeActivity. The optional value is named
    // type.
    Routers.map("aptitude", AptitudeManagerActivity.class, null, extras);
    Routers.map("aptitude/:type", AptitudeManagerActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("rejectrefund", RejectRefundActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("qualificationandaftersale", QualificationAndAfterSaleActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // recommendDate is one segment, so a date written with slashes would not fit this two-segment
    // pattern.
    Routers.map("crmrecommendactivity", CrmRecommendActivity.class, null, extras);
    Routers.map("crmrecommendactivity/:recommendDate", CrmRecommendActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("purchasereconciliation", PurchaseReconciliationActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("selectloginshop", SelectLoginShopActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("myvirtualmoney", MyVirtualMoneyActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // totalAmount is an optional single value. For example, myredenvelope/30 gives totalAmount 30.
    Routers.map("myredenvelope", MyRedEnvelopeActivity.class, null, extras);
    Routers.map("myredenvelope/:totalAmount", MyRedEnvelopeActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("crmrecommendhistoryactivity", CrmRecommendHistoryActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // skuId is required, and there is no bare findsamegoods pattern.
    Routers.map("findsamegoods/:skuId", FindSameGoodsActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("associatedshopauthenticationprocessing", AssociatedShopAuthenticationProcessingActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The pay result screen takes zero, three or four values: orderId, payway and amount, with
    // orderNo added only in the four-value form. For example, payresultactivity/9/1/10.5 gives
    // orderId 9, payway 1 and amount 10.5.
    Routers.map("payresultactivity/:orderId/:payway/:amount", PayResultActivity.class, null, extras);
    Routers.map("payresultactivity", PayResultActivity.class, null, extras);
    Routers.map("payresultactivity/:orderId/:payway/:amount/:orderNo", PayResultActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("spellgrouprecommendselectedgoodsactivity", SpellGroupRecommendSelectedGoodsActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("clerkaptitudeauthenticationactivity", ClerkAptitudeAuthenticationActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("aptitudeAudit", AptitudeAuditActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("shopinfoauthenticationprocessing", ShopInfoAuthenticationProcessingActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // order_no is an optional single value for the snapshot list.
    Routers.map("tradingSnapshotList", TradingSnapshotListActivity.class, null, extras);
    Routers.map("tradingSnapshotList/:order_no", TradingSnapshotListActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The route "shop_search_result" opens SearchResultActivity, while the literal "searchresult"
    // in the next group opens ShopAllActvity. Callers must go by the pattern string rather than
    // the class name.
    Routers.map("shop_search_result", SearchResultActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // shopactivity and searchresult are two literal names for ShopAllActvity, and neither takes
    // path values.
    Routers.map("shopactivity", ShopAllActvity.class, null, extras);
    Routers.map("searchresult", ShopAllActvity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("searchordercentral", SearchOrderCentralActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("batchinvoicedownload", BatchInvoiceDownloadActivity.class, null, extras);
    // The batch download screen takes no values or three: timeItemId, startTime and endTime. As
    // with other single-segment values, times containing slashes would not fit.
    Routers.map("batchinvoicedownload/:timeItemId/:startTime/:endTime", BatchInvoiceDownloadActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("batchinvoiceapply", BatchInvoiceApplyActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("invoicedownloadrecords", InvoiceDownloadRecordsActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("invoicecenter", InvoiceCenterActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // There are seven patterns for one screen. Four of them have a single value after the literal
    // (keyword, show, voice and tagList), so searchproduct/abc fits all four and the path alone
    // cannot say which name it takes. The two-value forms id/name and tagList/title tie in the
    // same way. Only the bare form stands alone.
    Routers.map("searchproduct", SearchProductSectionActivity.class, null, extras);
    Routers.map("searchproduct/:keyword", SearchProductSectionActivity.class, null, extras);
    Routers.map("searchproduct/:show", SearchProductSectionActivity.class, null, extras);
    Routers.map("searchproduct/:voice", SearchProductSectionActivity.class, null, extras);
    Routers.map("searchproduct/:id/:name", SearchProductSectionActivity.class, null, extras);
    Routers.map("searchproduct/:tagList", SearchProductSectionActivity.class, null, extras);
    Routers.map("searchproduct/:tagList/:title", SearchProductSectionActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("searchproductop", SearchProductOPActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("searchproductorderbundling", SearchProductOrderBundlingActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The unregister screen is a single literal with no values.
    Routers.map("unregister", UnregisterAccountActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    Routers.map("freightoverweightgoods", FreightOverWeightGoodsActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The literal is spelled "login_vertification", and it is distinct from "login", which opens
    // LoginActivity.
    Routers.map("login_vertification", LoginVertificationActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // orderNo is an optional single value for paying on another's behalf.
    Routers.map("payforanother", PayForAnotherActivity.class, null, extras);
    Routers.map("payforanother/:orderNo", PayForAnotherActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The mixed-case literal "YBMCollectOrdersVC" opens AddOnItemShopActivity and takes no path
    // values.
    Routers.map("YBMCollectOrdersVC", AddOnItemShopActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // activityType is an optional single value for the freight add-on screen.
    Routers.map("freightaddonitem", FreightAddOnItemActivity.class, null, extras);
    Routers.map("freightaddonitem/:activityType", FreightAddOnItemActivity.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // The underscores are part of the literal route name.
    Routers.map("push_recommend_product", PushRecommendProductActiviy.class, null, extras);
    extras = new ExtraTypes();
    extras.setTransfer(null);
    // This is the last registration. A new route goes after it as its own group, starting with a
    // fresh ExtraTypes and its setTransfer(null) call like the groups above.
    Routers.map("oftenBuy", OftenBuyActivity.class, null, extras);
  }
}
