/*
 * Connects a CommodityFragment to the views of an already inflated hierarchy. bind resolves each
 * view by resource id from the source object, casts it to the type of the matching fragment field
 * and stores it there. For the views meant to react to taps it also installs a debouncing click
 * listener, and all of those listeners forward the tapped view to the fragment's single
 * clickTab(View) method. unbind writes null back into the view fields. The binder keeps no state
 * of its own: all results live in the target, the fields are valid only from a completed bind
 * until unbind runs, and bind must come before any code that reads them.
 */
package com.valrifen.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.pabrlib.R;

/**
 * The type bound lets bind and unbind assign the fragment's view fields directly, which works only
 * while those fields are not private. ButterKnife locates a binder by appending $$ViewBinder to
 * the target's class name, and walks up to superclasses when a subclass has no binder of its own.
 * This class therefore has to keep its name and package in step with the fragment.
 */
public class CommodityFragment$$ViewBinder<T extends com.valrifen.fragments.CommodityFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * bind makes one pass from top to bottom. For each entry it resolves the view, casts and stores
   * it, and for tappable entries attaches a listener to that same view before moving on. Nothing
   * is returned. If a lookup or cast throws, the pass stops there: fields bound earlier stay
   * assigned, later ones keep their old values, and no later listener is attached. Calling bind a
   * second time reassigns the fields and replaces the listeners, because setOnClickListener keeps
   * only one listener per view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reused for every entry. Each setOnClickListener call must directly
    // follow its own lookup, before view is reassigned. Moved further down, a listener would be
    // attached to whichever view the local holds at that moment.
    View view;
    // findRequiredView asks the Finder to resolve the id within source and throws an
    // IllegalStateException when nothing matches. The description string only serves that message,
    // which is why it names the field. A layout that lacks this id therefore stops bind on its
    // first lookup, before brandIv or any other field is set.
    view = finder.findRequiredView(source, 2131296474, "field 'brandIv'");
    // castView hands back the view typed as the declared type of brandIv, inferred from the
    // assignment target. If the found view's class does not fit that declaration, this statement
    // throws instead of storing a mistyped reference. The id is passed again only so the failure
    // can report which id was involved.
    target.brandIv = finder.castView(view, 2131296474, "field 'brandIv'");
    view = finder.findRequiredView(source, 2131297553, "field 'ivBrandMark'");
    target.ivBrandMark = finder.castView(view, 2131297553, "field 'ivBrandMark'");
    // Every lookup searches the whole source, not the inside of the view found just before it.
    // Entries are therefore independent of one another, and their order only decides which field
    // is named when a failure ends the pass.
    view = finder.findRequiredView(source, 2131299934, "field 'tvActivityPrice'");
    target.tvActivityPrice = finder.castView(view, 2131299934, "field 'tvActivityPrice'");
    view = finder.findRequiredView(source, 2131301025, "field 'tvSoldOut'");
    target.tvSoldOut = finder.castView(view, 2131301025, "field 'tvSoldOut'");
    view = finder.findRequiredView(source, 2131301114, "field 'tvTaxAmountTime'");
    target.tvTaxAmountTime = finder.castView(view, 2131301114, "field 'tvTaxAmountTime'");
    // When one view is bound both to a field and to clickTab, the lookup description names both,
    // while the cast that follows names only the field. A missing view thus reports that the click
    // binding is lost as well, whereas a wrong type is reported against the field alone.
    view = finder.findRequiredView(source, 2131301115, "field 'tvTaxDiscountPrice' and method 'clickTab'");
    target.tvTaxDiscountPrice = finder.castView(view, 2131301115, "field 'tvTaxDiscountPrice'");
    // DebouncingOnClickListener receives onClick and calls doClick only while its shared enabled
    // flag is set. On a delivered click it clears the flag and posts a task to the view that sets
    // the flag again. Because all such listeners share the flag, a second tap on any debounced
    // view before that task runs is dropped. For example, tapping tvTaxDiscountPrice and then
    // llShare within the same frame reaches clickTab once. setOnClickListener also makes the view
    // clickable if it was not.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The argument is the tapped view itself, the same instance now stored in
        // tvTaxDiscountPrice. All listeners in bind call this one method, so clickTab must tell
        // callers apart on its own, for instance by view id. Adding a new tappable view here also
        // means handling it there.
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, 2131301125, "field 'tvTime'");
    target.tvTime = finder.castView(view, 2131301125, "field 'tvTime'");
    // tvDay through tvSecond, together with tvDotDay and tvDotHour, are stored as plain
    // references. bind writes no text and changes no visibility on any of them, so what they
    // display depends entirely on later writes through these fields.
    view = finder.findRequiredView(source, 2131300243, "field 'tvDay'");
    target.tvDay = finder.castView(view, 2131300243, "field 'tvDay'");
    view = finder.findRequiredView(source, 2131300284, "field 'tvDotDay'");
    target.tvDotDay = finder.castView(view, 2131300284, "field 'tvDotDay'");
    view = finder.findRequiredView(source, 2131300285, "field 'tvDotHour'");
    target.tvDotHour = finder.castView(view, 2131300285, "field 'tvDotHour'");
    view = finder.findRequiredView(source, 2131300440, "field 'tvHour'");
    target.tvHour = finder.castView(view, 2131300440, "field 'tvHour'");
    view = finder.findRequiredView(source, 2131300570, "field 'tvMinute'");
    target.tvMinute = finder.castView(view, 2131300570, "field 'tvMinute'");
    view = finder.findRequiredView(source, 2131300953, "field 'tvSecond'");
    target.tvSecond = finder.castView(view, 2131300953, "field 'tvSecond'");
    // llTime and rlTiming are resolved against source directly, just like their neighbours. bind
    // checks nothing about nesting, so the layout alone decides whether the fields above sit
    // inside these containers. Restructuring the layout does not affect binding as long as each id
    // stays present with a fitting type.
    view = finder.findRequiredView(source, 2131298290, "field 'llTime'");
    target.llTime = finder.castView(view, 2131298290, "field 'llTime'");
    view = finder.findRequiredView(source, 2131298901, "field 'rlTiming'");
    target.rlTiming = finder.castView(view, 2131298901, "field 'rlTiming'");
    view = finder.findRequiredView(source, 2131297613, "field 'ivExclusive'");
    target.ivExclusive = finder.castView(view, 2131297613, "field 'ivExclusive'");
    view = finder.findRequiredView(source, 2131300420, "field 'tvHealthInsurance'");
    target.tvHealthInsurance = finder.castView(view, 2131300420, "field 'tvHealthInsurance'");
    view = finder.findRequiredView(source, 2131298844, "field 'rlHealthInsurance'");
    target.rlHealthInsurance = finder.castView(view, 2131298844, "field 'rlHealthInsurance'");
    // This entry passes the symbolic constant from the imported R class, while the rest pass
    // literal ints. The Finder treats both the same way; all that matters is that the int equals
    // the id the view carries in the hierarchy given as source.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, 2131298329, "field 'lvOtcName'");
    target.lvOtcName = finder.castView(view, 2131298329, "field 'lvOtcName'");
    view = finder.findRequiredView(source, 2131301080, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, 2131301080, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, 2131301113, "field 'tvTaxAmount'");
    target.tvTaxAmount = finder.castView(view, 2131301113, "field 'tvTaxAmount'");
    // tvOriginalPrice is stored and made tappable in one step. Its listener is a separate
    // anonymous instance, yet it shares the debounce flag with every other debouncing listener and
    // reaches the same clickTab handler, which receives this view as its argument.
    view = finder.findRequiredView(source, 2131300705, "field 'tvOriginalPrice' and method 'clickTab'");
    target.tvOriginalPrice = finder.castView(view, 2131300705, "field 'tvOriginalPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, 2131300170, "field 'tvControl'");
    target.tvControl = finder.castView(view, 2131300170, "field 'tvControl'");
    view = finder.findRequiredView(source, 2131300515, "field 'tvList'");
    target.tvList = finder.castView(view, 2131300515, "field 'tvList'");
    // Container fields such as rlPriceLayout and the text fields near them point into the same
    // hierarchy. Changing a container's visibility also hides or shows whatever is drawn inside
    // it, while the child fields keep referring to the same objects.
    view = finder.findRequiredView(source, 2131298871, "field 'rlPriceLayout'");
    target.rlPriceLayout = finder.castView(view, 2131298871, "field 'rlPriceLayout'");
    view = finder.findRequiredView(source, 2131301205, "field 'tvUnitPriceDetail'");
    target.tvUnitPriceDetail = finder.castView(view, 2131301205, "field 'tvUnitPriceDetail'");
    view = finder.findRequiredView(source, 2131298843, "field 'rlHealthCareCode'");
    target.rlHealthCareCode = finder.castView(view, 2131298843, "field 'rlHealthCareCode'");
    view = finder.findRequiredView(source, 2131300418, "field 'tvHealthCareCode'");
    target.tvHealthCareCode = finder.castView(view, 2131300418, "field 'tvHealthCareCode'");
    // tvLayout08 and the later tvLayout08Gone are distinct ids and distinct fields, both required.
    // Binding one has no bearing on the other.
    view = finder.findRequiredView(source, 2131300492, "field 'tvLayout08'");
    target.tvLayout08 = finder.castView(view, 2131300492, "field 'tvLayout08'");
    view = finder.findRequiredView(source, 2131301223, "field 'tvValidity'");
    target.tvValidity = finder.castView(view, 2131301223, "field 'tvValidity'");
    view = finder.findRequiredView(source, 2131298911, "field 'rlValidity'");
    target.rlValidity = finder.castView(view, 2131298911, "field 'rlValidity'");
    view = finder.findRequiredView(source, 2131298913, "field 'rlValidityLayout'");
    target.rlValidityLayout = finder.castView(view, 2131298913, "field 'rlValidityLayout'");
    view = finder.findRequiredView(source, 2131298830, "field 'rlDateOfManufacture'");
    target.rlDateOfManufacture = finder.castView(view, 2131298830, "field 'rlDateOfManufacture'");
    view = finder.findRequiredView(source, 2131300241, "field 'tvDateOfManufactureContent'");
    target.tvDateOfManufactureContent = finder.castView(view, 2131300241, "field 'tvDateOfManufactureContent'");
    // Each stored reference keeps its view reachable for as long as the fragment holds the field,
    // and with the view its Context and parent hierarchy. Releasing those references is what
    // unbind does.
    view = finder.findRequiredView(source, 2131300898, "field 'tvRepertory'");
    target.tvRepertory = finder.castView(view, 2131300898, "field 'tvRepertory'");
    view = finder.findRequiredView(source, 2131300507, "field 'tvLimit'");
    target.tvLimit = finder.castView(view, 2131300507, "field 'tvLimit'");
    view = finder.findRequiredView(source, 2131300508, "field 'tvLimit2'");
    target.tvLimit2 = finder.castView(view, 2131300508, "field 'tvLimit2'");
    view = finder.findRequiredView(source, 2131298852, "field 'rlLimitPrice'");
    target.rlLimitPrice = finder.castView(view, 2131298852, "field 'rlLimitPrice'");
    // The description text passed to each lookup only feeds error messages and is not used to find
    // the field. A mismatch between that text and the assigned field would mislead the message
    // without changing what gets bound.
    view = finder.findRequiredView(source, 2131300639, "field 'tvOntrolMarket'");
    target.tvOntrolMarket = finder.castView(view, 2131300639, "field 'tvOntrolMarket'");
    view = finder.findRequiredView(source, 2131300795, "field 'tvProductPriceKxj'");
    target.tvProductPriceKxj = finder.castView(view, 2131300795, "field 'tvProductPriceKxj'");
    view = finder.findRequiredView(source, 2131300796, "field 'tvProductPriceMl'");
    target.tvProductPriceMl = finder.castView(view, 2131300796, "field 'tvProductPriceMl'");
    view = finder.findRequiredView(source, 2131299204, "field 'shopPriceLayout'");
    target.shopPriceLayout = finder.castView(view, 2131299204, "field 'shopPriceLayout'");
    view = finder.findRequiredView(source, 2131298351, "field 'lyProductPriceKxjMl'");
    target.lyProductPriceKxjMl = finder.castView(view, 2131298351, "field 'lyProductPriceKxjMl'");
    view = finder.findRequiredView(source, 2131301124, "field 'tvThirdParty'");
    target.tvThirdParty = finder.castView(view, 2131301124, "field 'tvThirdParty'");
    view = finder.findRequiredView(source, 2131298802, "field 'rl2ThirdParty'");
    target.rl2ThirdParty = finder.castView(view, 2131298802, "field 'rl2ThirdParty'");
    view = finder.findRequiredView(source, 2131300538, "field 'tvManufacturers'");
    target.tvManufacturers = finder.castView(view, 2131300538, "field 'tvManufacturers'");
    // rlThirdParty gets a listener, while tvThirdParty, rl2ThirdParty and tvManufacturers above
    // are stored without one. Under normal Android touch dispatch, a tap on a non-clickable child
    // falls through to the nearest clickable ancestor. If those children sit inside this view,
    // such taps reach clickTab with rlThirdParty as the argument.
    view = finder.findRequiredView(source, 2131298900, "field 'rlThirdParty' and method 'clickTab'");
    target.rlThirdParty = finder.castView(view, 2131298900, "field 'rlThirdParty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    // viewCouponOrPromotionShop and viewCouponOrPromotionPlatform may be custom classes. castView
    // imposes no particular widget type, only that the found object fits the field's declaration.
    // Changing a field's type in the fragment therefore requires the layout to supply a matching
    // class under this id.
    view = finder.findRequiredView(source, 2131298826, "field 'viewCouponOrPromotionShop'");
    target.viewCouponOrPromotionShop = finder.castView(view, 2131298826, "field 'viewCouponOrPromotionShop'");
    view = finder.findRequiredView(source, 2131298827, "field 'viewCouponOrPromotionPlatform'");
    target.viewCouponOrPromotionPlatform = finder.castView(view, 2131298827, "field 'viewCouponOrPromotionPlatform'");
    view = finder.findRequiredView(source, 2131298603, "field 'plService'");
    target.plService = finder.castView(view, 2131298603, "field 'plService'");
    // ivService is tappable, while plService just above is stored without a listener. Taps on
    // plService reach clickTab only through an enclosing clickable view, if the layout gives it
    // one.
    view = finder.findRequiredView(source, 2131297779, "field 'ivService' and method 'clickTab'");
    target.ivService = finder.castView(view, 2131297779, "field 'ivService'");
    // Because bind calls setOnClickListener and other methods on views, it has to run on the
    // thread that created the hierarchy, which on Android is normally the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, 2131300485, "field 'tvLayout01'");
    target.tvLayout01 = finder.castView(view, 2131300485, "field 'tvLayout01'");
    view = finder.findRequiredView(source, 2131301026, "field 'tvSpec'");
    target.tvSpec = finder.castView(view, 2131301026, "field 'tvSpec'");
    view = finder.findRequiredView(source, 2131298892, "field 'rlSpec'");
    target.rlSpec = finder.castView(view, 2131298892, "field 'rlSpec'");
    view = finder.findRequiredView(source, 2131301079, "field 'tvSubtags'");
    target.tvSubtags = finder.castView(view, 2131301079, "field 'tvSubtags'");
    // fyCnAttr, rlvCnAttr, ivCnAttrArrow and lyCnMedineSkuExt are bound as four unrelated fields.
    // bind configures none of them, so content or state must be applied through these references
    // after bind returns.
    view = finder.findRequiredView(source, 2131297223, "field 'fyCnAttr'");
    target.fyCnAttr = finder.castView(view, 2131297223, "field 'fyCnAttr'");
    view = finder.findRequiredView(source, 2131298920, "field 'rlvCnAttr'");
    target.rlvCnAttr = finder.castView(view, 2131298920, "field 'rlvCnAttr'");
    view = finder.findRequiredView(source, 2131297426, "field 'ivCnAttrArrow'");
    target.ivCnAttrArrow = finder.castView(view, 2131297426, "field 'ivCnAttrArrow'");
    view = finder.findRequiredView(source, 2131298332, "field 'lyCnMedineSkuExt'");
    target.lyCnMedineSkuExt = finder.castView(view, 2131298332, "field 'lyCnMedineSkuExt'");
    view = finder.findRequiredView(source, 2131300486, "field 'tvLayout02'");
    target.tvLayout02 = finder.castView(view, 2131300486, "field 'tvLayout02'");
    // bind never reads text, visibility or size from any view. Its result depends only on which
    // ids exist under source and which classes the views there have.
    view = finder.findRequiredView(source, 2131300546, "field 'tvMediumPackage'");
    target.tvMediumPackage = finder.castView(view, 2131300546, "field 'tvMediumPackage'");
    view = finder.findRequiredView(source, 2131298806, "field 'rlTraceCodePrinting'");
    target.rlTraceCodePrinting = finder.castView(view, 2131298806, "field 'rlTraceCodePrinting'");
    view = finder.findRequiredView(source, 2131299898, "field 'tvTraceCodePrinting'");
    target.tvTraceCodePrinting = finder.castView(view, 2131299898, "field 'tvTraceCodePrinting'");
    view = finder.findRequiredView(source, 2131300756, "field 'tvPossibleToDisassemble'");
    target.tvPossibleToDisassemble = finder.castView(view, 2131300756, "field 'tvPossibleToDisassemble'");
    view = finder.findRequiredView(source, 2131298856, "field 'rlMediumPackage'");
    target.rlMediumPackage = finder.castView(view, 2131298856, "field 'rlMediumPackage'");
    view = finder.findRequiredView(source, 2131300487, "field 'tvLayout03'");
    target.tvLayout03 = finder.castView(view, 2131300487, "field 'tvLayout03'");
    view = finder.findRequiredView(source, 2131300504, "field 'tvLetterPackage'");
    target.tvLetterPackage = finder.castView(view, 2131300504, "field 'tvLetterPackage'");
    view = finder.findRequiredView(source, 2131298851, "field 'rlLetterPackage'");
    target.rlLetterPackage = finder.castView(view, 2131298851, "field 'rlLetterPackage'");
    view = finder.findRequiredView(source, 2131300172, "field 'tvControlLayout03'");
    target.tvControlLayout03 = finder.castView(view, 2131300172, "field 'tvControlLayout03'");
    view = finder.findRequiredView(source, 2131300173, "field 'tvControlPrice'");
    target.tvControlPrice = finder.castView(view, 2131300173, "field 'tvControlPrice'");
    view = finder.findRequiredView(source, 2131298824, "field 'rlControl'");
    target.rlControl = finder.castView(view, 2131298824, "field 'rlControl'");
    view = finder.findRequiredView(source, 2131300488, "field 'tvLayout04'");
    target.tvLayout04 = finder.castView(view, 2131300488, "field 'tvLayout04'");
    view = finder.findRequiredView(source, 2131301089, "field 'tvSuggestedRetailPrice'");
    target.tvSuggestedRetailPrice = finder.castView(view, 2131301089, "field 'tvSuggestedRetailPrice'");
    view = finder.findRequiredView(source, 2131301090, "field 'tvSuggestedRetailPrice02'");
    target.tvSuggestedRetailPrice02 = finder.castView(view, 2131301090, "field 'tvSuggestedRetailPrice02'");
    view = finder.findRequiredView(source, 2131298896, "field 'rlSuggestedRetailPrice02'");
    target.rlSuggestedRetailPrice02 = finder.castView(view, 2131298896, "field 'rlSuggestedRetailPrice02'");
    view = finder.findRequiredView(source, 2131298895, "field 'rlSuggestedRetailPrice'");
    target.rlSuggestedRetailPrice = finder.castView(view, 2131298895, "field 'rlSuggestedRetailPrice'");
    view = finder.findRequiredView(source, 2131300489, "field 'tvLayout05'");
    target.tvLayout05 = finder.castView(view, 2131300489, "field 'tvLayout05'");
    view = finder.findRequiredView(source, 2131300537, "field 'tvManufacturer'");
    target.tvManufacturer = finder.castView(view, 2131300537, "field 'tvManufacturer'");
    view = finder.findRequiredView(source, 2131298853, "field 'rlManufacturer'");
    target.rlManufacturer = finder.castView(view, 2131298853, "field 'rlManufacturer'");
    view = finder.findRequiredView(source, 2131300490, "field 'tvLayout06'");
    target.tvLayout06 = finder.castView(view, 2131300490, "field 'tvLayout06'");
    view = finder.findRequiredView(source, 2131300006, "field 'tvApprovalNumber'");
    target.tvApprovalNumber = finder.castView(view, 2131300006, "field 'tvApprovalNumber'");
    view = finder.findRequiredView(source, 2131300007, "field 'tvApprovalNumber2'");
    target.tvApprovalNumber2 = finder.castView(view, 2131300007, "field 'tvApprovalNumber2'");
    // A field's name prefix decides nothing about its type. tvMedicalInsuranceCode receives
    // whatever type the fragment declares for it, and the cast succeeds only if the view under
    // this id fits that type.
    view = finder.findRequiredView(source, 2131298854, "field 'tvMedicalInsuranceCode'");
    target.tvMedicalInsuranceCode = finder.castView(view, 2131298854, "field 'tvMedicalInsuranceCode'");
    view = finder.findRequiredView(source, 2131298421, "field 'medicalInsuranceCodeContent'");
    target.medicalInsuranceCodeContent = finder.castView(view, 2131298421, "field 'medicalInsuranceCodeContent'");
    view = finder.findRequiredView(source, 2131298855, "field 'rvMedicalInsuranceType'");
    target.rvMedicalInsuranceType = finder.castView(view, 2131298855, "field 'rvMedicalInsuranceType'");
    view = finder.findRequiredView(source, 2131300545, "field 'tvMedicalInsuranceType'");
    target.tvMedicalInsuranceType = finder.castView(view, 2131300545, "field 'tvMedicalInsuranceType'");
    view = finder.findRequiredView(source, 2131298874, "field 'rlProducer'");
    target.rlProducer = finder.castView(view, 2131298874, "field 'rlProducer'");
    view = finder.findRequiredView(source, 2131300782, "field 'tvProducer'");
    target.tvProducer = finder.castView(view, 2131300782, "field 'tvProducer'");
    view = finder.findRequiredView(source, 2131300544, "field 'tvMiCopy'");
    target.tvMiCopy = finder.castView(view, 2131300544, "field 'tvMiCopy'");
    view = finder.findRequiredView(source, 2131300783, "field 'tvProducerContent'");
    target.tvProducerContent = finder.castView(view, 2131300783, "field 'tvProducerContent'");
    view = finder.findRequiredView(source, 2131298810, "field 'rlApprovalNumber'");
    target.rlApprovalNumber = finder.castView(view, 2131298810, "field 'rlApprovalNumber'");
    // A view whose visibility is GONE is still part of the hierarchy, so lookups like this one
    // succeed for it exactly as for a visible view. Only removing the view or its id from the
    // layout makes findRequiredView throw.
    view = finder.findRequiredView(source, 2131300493, "field 'tvLayout08Gone'");
    target.tvLayout08Gone = finder.castView(view, 2131300493, "field 'tvLayout08Gone'");
    view = finder.findRequiredView(source, 2131301226, "field 'tvValidityGone'");
    target.tvValidityGone = finder.castView(view, 2131301226, "field 'tvValidityGone'");
    view = finder.findRequiredView(source, 2131298912, "field 'rlValidityGone'");
    target.rlValidityGone = finder.castView(view, 2131298912, "field 'rlValidityGone'");
    view = finder.findRequiredView(source, 2131300494, "field 'tvLayout09'");
    target.tvLayout09 = finder.castView(view, 2131300494, "field 'tvLayout09'");
    view = finder.findRequiredView(source, 2131300400, "field 'tvGrossMargin'");
    target.tvGrossMargin = finder.castView(view, 2131300400, "field 'tvGrossMargin'");
    view = finder.findRequiredView(source, 2131298842, "field 'rlGrossMargin'");
    target.rlGrossMargin = finder.castView(view, 2131298842, "field 'rlGrossMargin'");
    view = finder.findRequiredView(source, 2131300838, "field 'tvRecommend'");
    target.tvRecommend = finder.castView(view, 2131300838, "field 'tvRecommend'");
    view = finder.findRequiredView(source, 2131298759, "field 'recommendLayout'");
    target.recommendLayout = finder.castView(view, 2131298759, "field 'recommendLayout'");
    view = finder.findRequiredView(source, 2131298881, "field 'rlRecommend'");
    target.rlRecommend = finder.castView(view, 2131298881, "field 'rlRecommend'");
    // ivImage through tvSelfPutAway are stored without listeners. Among this group's neighbours,
    // only llCompanyName below becomes tappable, so clickTab sees taps here through that one view.
    view = finder.findRequiredView(source, 2131297660, "field 'ivImage'");
    target.ivImage = finder.castView(view, 2131297660, "field 'ivImage'");
    view = finder.findRequiredView(source, 2131300154, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, 2131300154, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, 2131300636, "field 'tvOnShop'");
    target.tvOnShop = finder.castView(view, 2131300636, "field 'tvOnShop'");
    view = finder.findRequiredView(source, 2131300755, "field 'tvPutPopAway'");
    target.tvPutPopAway = finder.castView(view, 2131300755, "field 'tvPutPopAway'");
    view = finder.findRequiredView(source, 2131300962, "field 'tvSelfPutAway'");
    target.tvSelfPutAway = finder.castView(view, 2131300962, "field 'tvSelfPutAway'");
    view = finder.findRequiredView(source, 2131298036, "field 'llCompanyName' and method 'clickTab'");
    target.llCompanyName = finder.castView(view, 2131298036, "field 'llCompanyName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    // The fields one, two and, further down, three are plain view references. Nothing in bind
    // treats them differently from the other entries.
    view = finder.findRequiredView(source, 2131298530, "field 'one'");
    target.one = finder.castView(view, 2131298530, "field 'one'");
    view = finder.findRequiredView(source, 2131301250, "field 'two'");
    target.two = finder.castView(view, 2131301250, "field 'two'");
    view = finder.findRequiredView(source, 2131299262, "field 'snwtvCommodityPopShop'");
    target.snwtvCommodityPopShop = finder.castView(view, 2131299262, "field 'snwtvCommodityPopShop'");
    view = finder.findRequiredView(source, 2131299263, "field 'snwtvCommoditySelfShop'");
    target.snwtvCommoditySelfShop = finder.castView(view, 2131299263, "field 'snwtvCommoditySelfShop'");
    view = finder.findRequiredView(source, 2131300769, "field 'tvPricePrefix'");
    target.tvPricePrefix = finder.castView(view, 2131300769, "field 'tvPricePrefix'");
    view = finder.findRequiredView(source, 2131298270, "field 'llSpecificationTv'");
    target.llSpecificationTv = finder.castView(view, 2131298270, "field 'llSpecificationTv'");
    view = finder.findRequiredView(source, 2131298269, "field 'llSpecification'");
    target.llSpecification = finder.castView(view, 2131298269, "field 'llSpecification'");
    // If a layout contains the same id more than once, a lookup from a View source returns the
    // first match in depth-first order. In that case each field here receives whichever matching
    // view comes first under source.
    view = finder.findRequiredView(source, 2131297355, "field 'ilSpecification'");
    target.ilSpecification = finder.castView(view, 2131297355, "field 'ilSpecification'");
    view = finder.findRequiredView(source, 2131297354, "field 'ilAbout'");
    target.ilAbout = finder.castView(view, 2131297354, "field 'ilAbout'");
    view = finder.findRequiredView(source, 2131299478, "field 'three'");
    target.three = finder.castView(view, 2131299478, "field 'three'");
    // detailLlCart is tappable, while llDetailTv, llDetailRl and llDetailFl below are stored only.
    // When it is tapped, clickTab receives detailLlCart itself as its argument.
    view = finder.findRequiredView(source, 2131296958, "field 'detailLlCart' and method 'clickTab'");
    target.detailLlCart = finder.castView(view, 2131296958, "field 'detailLlCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, 2131298064, "field 'llDetailTv'");
    target.llDetailTv = finder.castView(view, 2131298064, "field 'llDetailTv'");
    view = finder.findRequiredView(source, 2131298063, "field 'llDetailRl'");
    target.llDetailRl = finder.castView(view, 2131298063, "field 'llDetailRl'");
    view = finder.findRequiredView(source, 2131298062, "field 'llDetailFl'");
    target.llDetailFl = finder.castView(view, 2131298062, "field 'llDetailFl'");
    view = finder.findRequiredView(source, 2131297023, "field 'elEdit'");
    target.elEdit = finder.castView(view, 2131297023, "field 'elEdit'");
    // addRemind receives a listener here, but addCart two entries later is stored without one.
    // bind gives addCart no click handling at all: it never calls setOnClickListener on that view,
    // so it neither sets nor clears a listener there.
    view = finder.findRequiredView(source, 2131296367, "field 'addRemind' and method 'clickTab'");
    target.addRemind = finder.castView(view, 2131296367, "field 'addRemind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, 2131298227, "field 'llRemind'");
    target.llRemind = finder.castView(view, 2131298227, "field 'llRemind'");
    view = finder.findRequiredView(source, 2131296366, "field 'addCart'");
    target.addCart = finder.castView(view, 2131296366, "field 'addCart'");
    // If the layout declares an onClick attribute for this view, the listener set here replaces
    // the one created at inflation, because a view holds only one click listener.
    view = finder.findRequiredView(source, 2131298948, "field 'rtvAptitudeEnter' and method 'clickTab'");
    target.rtvAptitudeEnter = finder.castView(view, 2131298948, "field 'rtvAptitudeEnter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, 2131300951, "field 'tvSeckillPre'");
    target.tvSeckillPre = finder.castView(view, 2131300951, "field 'tvSeckillPre'");
    view = finder.findRequiredView(source, 2131299281, "field 'mSpecificationList'");
    target.mSpecificationList = finder.castView(view, 2131299281, "field 'mSpecificationList'");
    view = finder.findRequiredView(source, 2131297397, "field 'inventoryCb'");
    target.inventoryCb = finder.castView(view, 2131297397, "field 'inventoryCb'");
    view = finder.findRequiredView(source, 2131300495, "field 'tvLayout11'");
    target.tvLayout11 = finder.castView(view, 2131300495, "field 'tvLayout11'");
    view = finder.findRequiredView(source, 2131300463, "field 'tvInventory'");
    target.tvInventory = finder.castView(view, 2131300463, "field 'tvInventory'");
    view = finder.findRequiredView(source, 2131300496, "field 'tvLayout1102'");
    target.tvLayout1102 = finder.castView(view, 2131300496, "field 'tvLayout1102'");
    view = finder.findRequiredView(source, 2131300497, "field 'tvLayout110202'");
    target.tvLayout110202 = finder.castView(view, 2131300497, "field 'tvLayout110202'");
    view = finder.findRequiredView(source, 2131301091, "field 'tvSuggestedRetailPrice03'");
    target.tvSuggestedRetailPrice03 = finder.castView(view, 2131301091, "field 'tvSuggestedRetailPrice03'");
    view = finder.findRequiredView(source, 2131301092, "field 'tvSuggestedRetailPrice0302'");
    target.tvSuggestedRetailPrice0302 = finder.castView(view, 2131301092, "field 'tvSuggestedRetailPrice0302'");
    view = finder.findRequiredView(source, 2131298897, "field 'rlSuggestedRetailPrice03'");
    target.rlSuggestedRetailPrice03 = finder.castView(view, 2131298897, "field 'rlSuggestedRetailPrice03'");
    view = finder.findRequiredView(source, 2131298898, "field 'rlSuggestedRetailPrice0302'");
    target.rlSuggestedRetailPrice0302 = finder.castView(view, 2131298898, "field 'rlSuggestedRetailPrice0302'");
    view = finder.findRequiredView(source, 2131300421, "field 'tvHealthInsurancePrice'");
    target.tvHealthInsurancePrice = finder.castView(view, 2131300421, "field 'tvHealthInsurancePrice'");
    view = finder.findRequiredView(source, 2131300502, "field 'tvLayoutWarmPrompt'");
    target.tvLayoutWarmPrompt = finder.castView(view, 2131300502, "field 'tvLayoutWarmPrompt'");
    view = finder.findRequiredView(source, 2131298121, "field 'llLabel'");
    target.llLabel = finder.castView(view, 2131298121, "field 'llLabel'");
    view = finder.findRequiredView(source, 2131298876, "field 'rlProductBjpTip'");
    target.rlProductBjpTip = finder.castView(view, 2131298876, "field 'rlProductBjpTip'");
    view = finder.findRequiredView(source, 2131300022, "field 'tvAuditPassedVisible'");
    target.tvAuditPassedVisible = finder.castView(view, 2131300022, "field 'tvAuditPassedVisible'");
    // tvAuditNoPassed is tappable, while tvAuditPassedVisible above and clAuditNoPassed below are
    // stored without listeners. The container itself therefore has no click handling from bind.
    view = finder.findRequiredView(source, 2131300021, "field 'tvAuditNoPassed' and method 'clickTab'");
    target.tvAuditNoPassed = finder.castView(view, 2131300021, "field 'tvAuditNoPassed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296699, "field 'clAuditNoPassed'");
    target.clAuditNoPassed = finder.castView(view, 2131296699, "field 'clAuditNoPassed'");
    view = finder.findRequiredView(source, 2131297874, "field 'layoutCombined'");
    target.layoutCombined = finder.castView(view, 2131297874, "field 'layoutCombined'");
    view = finder.findRequiredView(source, 2131298861, "field 'rlNextDay'");
    target.rlNextDay = finder.castView(view, 2131298861, "field 'rlNextDay'");
    view = finder.findRequiredView(source, 2131300607, "field 'tvNextLabel'");
    target.tvNextLabel = finder.castView(view, 2131300607, "field 'tvNextLabel'");
    view = finder.findRequiredView(source, 2131300606, "field 'tvNextDes'");
    target.tvNextDes = finder.castView(view, 2131300606, "field 'tvNextDes'");
    view = finder.findRequiredView(source, 2131298835, "field 'rlDetailParent'");
    target.rlDetailParent = finder.castView(view, 2131298835, "field 'rlDetailParent'");
    view = finder.findRequiredView(source, 2131298888, "field 'rlSelfShop'");
    target.rlSelfShop = finder.castView(view, 2131298888, "field 'rlSelfShop'");
    view = finder.findRequiredView(source, 2131297778, "field 'ivSelfShopLogo'");
    target.ivSelfShopLogo = finder.castView(view, 2131297778, "field 'ivSelfShopLogo'");
    view = finder.findRequiredView(source, 2131300964, "field 'tvSelfShopName'");
    target.tvSelfShopName = finder.castView(view, 2131300964, "field 'tvSelfShopName'");
    // llSelfShop gets a listener, while rlSelfShop, ivSelfShopLogo and tvSelfShopName are plain
    // fields. When both a child and an enclosing view are clickable, Android delivers the tap to
    // the innermost clickable one, so clickTab's argument is the view actually hit.
    view = finder.findRequiredView(source, 2131296961, "field 'llSelfShop' and method 'clickTab'");
    target.llSelfShop = finder.castView(view, 2131296961, "field 'llSelfShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, 2131298394, "field 'marqueeView'");
    target.marqueeView = finder.castView(view, 2131298394, "field 'marqueeView'");
    view = finder.findRequiredView(source, 2131298272, "field 'llSpellGroupLimitedTimePremium'");
    target.llSpellGroupLimitedTimePremium = finder.castView(view, 2131298272, "field 'llSpellGroupLimitedTimePremium'");
    view = finder.findRequiredView(source, 2131301129, "field 'tvMs'");
    target.tvMs = finder.castView(view, 2131301129, "field 'tvMs'");
    view = finder.findRequiredView(source, 2131301132, "field 'tvS'");
    target.tvS = finder.castView(view, 2131301132, "field 'tvS'");
    view = finder.findRequiredView(source, 2131301130, "field 'tvMin'");
    target.tvMin = finder.castView(view, 2131301130, "field 'tvMin'");
    view = finder.findRequiredView(source, 2131301128, "field 'tvH'");
    target.tvH = finder.castView(view, 2131301128, "field 'tvH'");
    view = finder.findRequiredView(source, 2131301057, "field 'tvSpellLimitTimePrice'");
    target.tvSpellLimitTimePrice = finder.castView(view, 2131301057, "field 'tvSpellLimitTimePrice'");
    view = finder.findRequiredView(source, 2131301039, "field 'tvSpellGroupLimitContent'");
    target.tvSpellGroupLimitContent = finder.castView(view, 2131301039, "field 'tvSpellGroupLimitContent'");
    view = finder.findRequiredView(source, 2131298273, "field 'llSpellGroupRoot'");
    target.llSpellGroupRoot = finder.castView(view, 2131298273, "field 'llSpellGroupRoot'");
    view = finder.findRequiredView(source, 2131298149, "field 'llNoStartSpellGroupRoot'");
    target.llNoStartSpellGroupRoot = finder.castView(view, 2131298149, "field 'llNoStartSpellGroupRoot'");
    view = finder.findRequiredView(source, 2131301049, "field 'tvSpellGroupPrice'");
    target.tvSpellGroupPrice = finder.castView(view, 2131301049, "field 'tvSpellGroupPrice'");
    view = finder.findRequiredView(source, 2131300613, "field 'tvNoStartSpellGroupPrice'");
    target.tvNoStartSpellGroupPrice = finder.castView(view, 2131300613, "field 'tvNoStartSpellGroupPrice'");
    view = finder.findRequiredView(source, 2131300614, "field 'tvNoStartSpellGroupTime'");
    target.tvNoStartSpellGroupTime = finder.castView(view, 2131300614, "field 'tvNoStartSpellGroupTime'");
    // tvSpellGroupOriginalPrice is a tappable entry, and tvSpellLimitTimeOriginPrice right after
    // it is not. clickTab is reached from this entry with this view itself, which
    // setOnClickListener has marked clickable.
    view = finder.findRequiredView(source, 2131301041, "field 'tvSpellGroupOriginalPrice' and method 'clickTab'");
    target.tvSpellGroupOriginalPrice = finder.castView(view, 2131301041, "field 'tvSpellGroupOriginalPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, 2131301056, "field 'tvSpellLimitTimeOriginPrice'");
    target.tvSpellLimitTimeOriginPrice = finder.castView(view, 2131301056, "field 'tvSpellLimitTimeOriginPrice'");
    view = finder.findRequiredView(source, 2131301030, "field 'tvSpellGroupAlready'");
    target.tvSpellGroupAlready = finder.castView(view, 2131301030, "field 'tvSpellGroupAlready'");
    view = finder.findRequiredView(source, 2131298274, "field 'llSpellGroupSubTitle'");
    target.llSpellGroupSubTitle = finder.castView(view, 2131298274, "field 'llSpellGroupSubTitle'");
    view = finder.findRequiredView(source, 2131301054, "field 'tvSpellGroupSubTitle'");
    target.tvSpellGroupSubTitle = finder.castView(view, 2131301054, "field 'tvSpellGroupSubTitle'");
    // addSpellGroup is another entry point into clickTab. As with every debounced view, a tap here
    // is ignored if another debounced click was just delivered and its re-enable task has not yet
    // run.
    view = finder.findRequiredView(source, 2131296368, "field 'addSpellGroup' and method 'clickTab'");
    target.addSpellGroup = finder.castView(view, 2131296368, "field 'addSpellGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, 2131298346, "field 'lySpellGroupTimeContent'");
    target.lySpellGroupTimeContent = finder.castView(view, 2131298346, "field 'lySpellGroupTimeContent'");
    view = finder.findRequiredView(source, 2131301037, "field 'tvSpellGroupHour'");
    target.tvSpellGroupHour = finder.castView(view, 2131301037, "field 'tvSpellGroupHour'");
    view = finder.findRequiredView(source, 2131301040, "field 'tvSpellGroupMinute'");
    target.tvSpellGroupMinute = finder.castView(view, 2131301040, "field 'tvSpellGroupMinute'");
    view = finder.findRequiredView(source, 2131301053, "field 'tvSpellGroupSecond'");
    target.tvSpellGroupSecond = finder.castView(view, 2131301053, "field 'tvSpellGroupSecond'");
    view = finder.findRequiredView(source, 2131301143, "field 'tvTipOptimize'");
    target.tvTipOptimize = finder.castView(view, 2131301143, "field 'tvTipOptimize'");
    view = finder.findRequiredView(source, 2131300509, "field 'tvLimited'");
    target.tvLimited = finder.castView(view, 2131300509, "field 'tvLimited'");
    // nsvProductDetail is stored like any other view. bind attaches no scroll listener or other
    // callback to it; the only callbacks bind installs anywhere are the click listeners.
    view = finder.findRequiredView(source, 2131298520, "field 'nsvProductDetail'");
    target.nsvProductDetail = finder.castView(view, 2131298520, "field 'nsvProductDetail'");
    view = finder.findRequiredView(source, 2131298101, "field 'llInstructions'");
    target.llInstructions = finder.castView(view, 2131298101, "field 'llInstructions'");
    view = finder.findRequiredView(source, 2131298139, "field 'llModuleRecommend'");
    target.llModuleRecommend = finder.castView(view, 2131298139, "field 'llModuleRecommend'");
    view = finder.findRequiredView(source, 2131300847, "field 'tvRecommendTips'");
    target.tvRecommendTips = finder.castView(view, 2131300847, "field 'tvRecommendTips'");
    view = finder.findRequiredView(source, 2131296893, "field 'crvRecommend'");
    target.crvRecommend = finder.castView(view, 2131296893, "field 'crvRecommend'");
    view = finder.findRequiredView(source, 2131298841, "field 'rlFreightTips'");
    target.rlFreightTips = finder.castView(view, 2131298841, "field 'rlFreightTips'");
    view = finder.findRequiredView(source, 2131300356, "field 'tvFreightTips'");
    target.tvFreightTips = finder.castView(view, 2131300356, "field 'tvFreightTips'");
    view = finder.findRequiredView(source, 2131298907, "field 'rlTraceableTips'");
    target.rlTraceableTips = finder.castView(view, 2131298907, "field 'rlTraceableTips'");
    view = finder.findRequiredView(source, 2131301195, "field 'tvTraceableTips'");
    target.tvTraceableTips = finder.castView(view, 2131301195, "field 'tvTraceableTips'");
    view = finder.findRequiredView(source, 2131300308, "field 'tvEphedrine'");
    target.tvEphedrine = finder.castView(view, 2131300308, "field 'tvEphedrine'");
    // llCombo, stlCombo, tvComboMore and vpsCombo are stored as separate fields. bind creates no
    // link between them; any connection has to be made through these references afterward.
    view = finder.findRequiredView(source, 2131298035, "field 'llCombo'");
    target.llCombo = finder.castView(view, 2131298035, "field 'llCombo'");
    view = finder.findRequiredView(source, 2131299338, "field 'stlCombo'");
    target.stlCombo = finder.castView(view, 2131299338, "field 'stlCombo'");
    view = finder.findRequiredView(source, 2131300142, "field 'tvComboMore'");
    target.tvComboMore = finder.castView(view, 2131300142, "field 'tvComboMore'");
    view = finder.findRequiredView(source, 2131301402, "field 'vpsCombo'");
    target.vpsCombo = finder.castView(view, 2131301402, "field 'vpsCombo'");
    view = finder.findRequiredView(source, 2131298212, "field 'llRecommendWord'");
    target.llRecommendWord = finder.castView(view, 2131298212, "field 'llRecommendWord'");
    view = finder.findRequiredView(source, 2131300852, "field 'tvRecomendWordZan'");
    target.tvRecomendWordZan = finder.castView(view, 2131300852, "field 'tvRecomendWordZan'");
    view = finder.findRequiredView(source, 2131300851, "field 'tvRecomendWordStar'");
    target.tvRecomendWordStar = finder.castView(view, 2131300851, "field 'tvRecomendWordStar'");
    view = finder.findRequiredView(source, 2131300850, "field 'tvRecomendWordCheck'");
    target.tvRecomendWordCheck = finder.castView(view, 2131300850, "field 'tvRecomendWordCheck'");
    view = finder.findRequiredView(source, 2131300239, "field 'tvCustomerService'");
    target.tvCustomerService = finder.castView(view, 2131300239, "field 'tvCustomerService'");
    view = finder.findRequiredView(source, 2131298245, "field 'llServiceTag'");
    target.llServiceTag = finder.castView(view, 2131298245, "field 'llServiceTag'");
    // llShare is the last field entry with a listener. After it, only plain fields follow, until
    // the two lookups at the end of bind that exist solely for clickTab.
    view = finder.findRequiredView(source, 2131298250, "field 'llShare' and method 'clickTab'");
    target.llShare = finder.castView(view, 2131298250, "field 'llShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = finder.findRequiredView(source, 2131301031, "field 'tvSpellGroupAptitude'");
    target.tvSpellGroupAptitude = finder.castView(view, 2131301031, "field 'tvSpellGroupAptitude'");
    view = finder.findRequiredView(source, 2131297277, "field 'groupSpellGroupPrice'");
    target.groupSpellGroupPrice = finder.castView(view, 2131297277, "field 'groupSpellGroupPrice'");
    view = finder.findRequiredView(source, 2131301055, "field 'tvCountDownDes'");
    target.tvCountDownDes = finder.castView(view, 2131301055, "field 'tvCountDownDes'");
    view = finder.findRequiredView(source, 2131298018, "field 'llBottomBtn'");
    target.llBottomBtn = finder.castView(view, 2131298018, "field 'llBottomBtn'");
    view = finder.findRequiredView(source, 2131301033, "field 'tvSpellGroupControl'");
    target.tvSpellGroupControl = finder.castView(view, 2131301033, "field 'tvSpellGroupControl'");
    // vAboutDivider is assigned the found view without castView. This compiles because the field
    // is declared as View or a supertype of it, so no cast can fail here and only a missing id can
    // stop bind at this entry.
    view = finder.findRequiredView(source, 2131301280, "field 'vAboutDivider'");
    target.vAboutDivider = view;
    view = finder.findRequiredView(source, 2131297987, "field 'llAbout'");
    target.llAbout = finder.castView(view, 2131297987, "field 'llAbout'");
    view = finder.findRequiredView(source, 2131299284, "field 'spellGroupView'");
    target.spellGroupView = finder.castView(view, 2131299284, "field 'spellGroupView'");
    view = finder.findRequiredView(source, 2131296793, "field 'clSpellGroup2'");
    target.clSpellGroup2 = finder.castView(view, 2131296793, "field 'clSpellGroup2'");
    view = finder.findRequiredView(source, 2131296792, "field 'clSpellGroup1'");
    target.clSpellGroup1 = finder.castView(view, 2131296792, "field 'clSpellGroup1'");
    view = finder.findRequiredView(source, 2131301050, "field 'tvSpellGroupPriceGross'");
    target.tvSpellGroupPriceGross = finder.castView(view, 2131301050, "field 'tvSpellGroupPriceGross'");
    view = finder.findRequiredView(source, 2131301036, "field 'tvSpellGroupGrossDes'");
    target.tvSpellGroupGrossDes = finder.castView(view, 2131301036, "field 'tvSpellGroupGrossDes'");
    view = finder.findRequiredView(source, 2131301204, "field 'tvUnitPriceBottom'");
    target.tvUnitPriceBottom = finder.castView(view, 2131301204, "field 'tvUnitPriceBottom'");
    // viewDivider1 is assigned the same way, straight from the lookup, because its field type
    // already accepts a View.
    view = finder.findRequiredView(source, 2131301352, "field 'viewDivider1'");
    target.viewDivider1 = view;
    view = finder.findRequiredView(source, 2131301210, "field 'tvUnitPriceSimple'");
    target.tvUnitPriceSimple = finder.castView(view, 2131301210, "field 'tvUnitPriceSimple'");
    view = finder.findRequiredView(source, 2131301367, "field 'viewProductDetailControl'");
    target.viewProductDetailControl = finder.castView(view, 2131301367, "field 'viewProductDetailControl'");
    view = finder.findRequiredView(source, 2131301051, "field 'tvSpellGroupPriceGrossOrigin'");
    target.tvSpellGroupPriceGrossOrigin = finder.castView(view, 2131301051, "field 'tvSpellGroupPriceGrossOrigin'");
    view = finder.findRequiredView(source, 2131296962, "field 'detailOperationToolRecommendGoodsView'");
    target.detailOperationToolRecommendGoodsView = finder.castView(view, 2131296962, "field 'detailOperationToolRecommendGoodsView'");
    view = finder.findRequiredView(source, 2131296963, "field 'detailOperationToolRoot'");
    target.detailOperationToolRoot = finder.castView(view, 2131296963, "field 'detailOperationToolRoot'");
    view = finder.findRequiredView(source, 2131297504, "field 'ivZengPinTip'");
    target.ivZengPinTip = finder.castView(view, 2131297504, "field 'ivZengPinTip'");
    view = finder.findRequiredView(source, 2131301268, "field 'priceUnit'");
    target.priceUnit = finder.castView(view, 2131301268, "field 'priceUnit'");
    // The views from llDeliveryInstructions onward are stored without listeners. Taps inside them
    // are not routed to clickTab by this binder unless an enclosing view is one of the tappable
    // ones.
    view = finder.findRequiredView(source, 2131298060, "field 'llDeliveryInstructions'");
    target.llDeliveryInstructions = finder.castView(view, 2131298060, "field 'llDeliveryInstructions'");
    view = finder.findRequiredView(source, 2131298831, "field 'rlDeliveryMethodLayout'");
    target.rlDeliveryMethodLayout = finder.castView(view, 2131298831, "field 'rlDeliveryMethodLayout'");
    view = finder.findRequiredView(source, 2131300249, "field 'tvDeliveryMethod'");
    target.tvDeliveryMethod = finder.castView(view, 2131300249, "field 'tvDeliveryMethod'");
    view = finder.findRequiredView(source, 2131298865, "field 'rlParcelLayout'");
    target.rlParcelLayout = finder.castView(view, 2131298865, "field 'rlParcelLayout'");
    view = finder.findRequiredView(source, 2131300720, "field 'tvParcel'");
    target.tvParcel = finder.castView(view, 2131300720, "field 'tvParcel'");
    view = finder.findRequiredView(source, 2131298890, "field 'rlShippingProvinceCityLayout'");
    target.rlShippingProvinceCityLayout = finder.castView(view, 2131298890, "field 'rlShippingProvinceCityLayout'");
    view = finder.findRequiredView(source, 2131300981, "field 'tvShippingProvinceCity'");
    target.tvShippingProvinceCity = finder.castView(view, 2131300981, "field 'tvShippingProvinceCity'");
    view = finder.findRequiredView(source, 2131298832, "field 'rlDeliveryTimeLayout'");
    target.rlDeliveryTimeLayout = finder.castView(view, 2131298832, "field 'rlDeliveryTimeLayout'");
    view = finder.findRequiredView(source, 2131300253, "field 'tvDeliveryTips'");
    target.tvDeliveryTips = finder.castView(view, 2131300253, "field 'tvDeliveryTips'");
    view = finder.findRequiredView(source, 2131300251, "field 'tvDeliveryTime'");
    target.tvDeliveryTime = finder.castView(view, 2131300251, "field 'tvDeliveryTime'");
    // sameSpecificationListView is the last field bound. Once this line completes, all field
    // assignments in bind are done.
    view = finder.findRequiredView(source, 2131299107, "field 'sameSpecificationListView'");
    target.sameSpecificationListView = finder.castView(view, 2131299107, "field 'sameSpecificationListView'");
    // This view and the next are looked up only for clickTab; no field stores them, so the
    // description names just the method. They are still required lookups, so a source without
    // either id makes bind throw. They are the only lookups whose result is not assigned to a
    // field.
    view = finder.findRequiredView(source, 2131298156, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    // As the final statement, this listener is attached only if every earlier lookup and cast
    // succeeded. An exception anywhere above leaves this view with whatever click listener it had
    // before.
    view = finder.findRequiredView(source, 2131298937, "method 'clickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
  }

  /**
   * unbind writes null into the fragment's view fields so the fragment stops holding the views. It
   * touches only fields, not the views. Listeners installed by bind stay on their views, and each
   * of them captured target, so a click dispatched after unbind still reaches clickTab while these
   * fields are already null.
   */
  @Override
  public void unbind(T target) {
    // The nulling order follows bind's order but carries no meaning. Assignments to null cannot
    // fail, so unbind clears the full list even if bind had stopped partway.
    target.brandIv = null;
    target.ivBrandMark = null;
    target.tvActivityPrice = null;
    target.tvSoldOut = null;
    target.tvTaxAmountTime = null;
    target.tvTaxDiscountPrice = null;
    target.tvTime = null;
    target.tvDay = null;
    target.tvDotDay = null;
    target.tvDotHour = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.llTime = null;
    target.rlTiming = null;
    target.ivExclusive = null;
    target.tvHealthInsurance = null;
    target.rlHealthInsurance = null;
    // tvName is cleared like the rest. Its symbolic id in bind makes no difference here, since
    // unbind never looks views up.
    target.tvName = null;
    target.lvOtcName = null;
    target.tvSubtitle = null;
    target.tvTaxAmount = null;
    target.tvOriginalPrice = null;
    target.tvControl = null;
    target.tvList = null;
    target.rlPriceLayout = null;
    target.tvUnitPriceDetail = null;
    target.rlHealthCareCode = null;
    target.tvHealthCareCode = null;
    target.tvLayout08 = null;
    target.tvValidity = null;
    target.rlValidity = null;
    target.rlValidityLayout = null;
    target.rlDateOfManufacture = null;
    target.tvDateOfManufactureContent = null;
    target.tvRepertory = null;
    target.tvLimit = null;
    target.tvLimit2 = null;
    target.rlLimitPrice = null;
    target.tvOntrolMarket = null;
    target.tvProductPriceKxj = null;
    target.tvProductPriceMl = null;
    target.shopPriceLayout = null;
    target.lyProductPriceKxjMl = null;
    target.tvThirdParty = null;
    target.rl2ThirdParty = null;
    target.tvManufacturers = null;
    target.rlThirdParty = null;
    target.viewCouponOrPromotionShop = null;
    target.viewCouponOrPromotionPlatform = null;
    target.plService = null;
    target.ivService = null;
    target.tvLayout01 = null;
    target.tvSpec = null;
    target.rlSpec = null;
    target.tvSubtags = null;
    target.fyCnAttr = null;
    target.rlvCnAttr = null;
    target.ivCnAttrArrow = null;
    target.lyCnMedineSkuExt = null;
    target.tvLayout02 = null;
    target.tvMediumPackage = null;
    target.rlTraceCodePrinting = null;
    target.tvTraceCodePrinting = null;
    target.tvPossibleToDisassemble = null;
    target.rlMediumPackage = null;
    target.tvLayout03 = null;
    target.tvLetterPackage = null;
    target.rlLetterPackage = null;
    target.tvControlLayout03 = null;
    target.tvControlPrice = null;
    target.rlControl = null;
    target.tvLayout04 = null;
    target.tvSuggestedRetailPrice = null;
    target.tvSuggestedRetailPrice02 = null;
    target.rlSuggestedRetailPrice02 = null;
    target.rlSuggestedRetailPrice = null;
    target.tvLayout05 = null;
    target.tvManufacturer = null;
    target.rlManufacturer = null;
    target.tvLayout06 = null;
    target.tvApprovalNumber = null;
    target.tvApprovalNumber2 = null;
    target.tvMedicalInsuranceCode = null;
    target.medicalInsuranceCodeContent = null;
    target.rvMedicalInsuranceType = null;
    target.tvMedicalInsuranceType = null;
    target.rlProducer = null;
    target.tvProducer = null;
    target.tvMiCopy = null;
    target.tvProducerContent = null;
    target.rlApprovalNumber = null;
    target.tvLayout08Gone = null;
    target.tvValidityGone = null;
    target.rlValidityGone = null;
    target.tvLayout09 = null;
    target.tvGrossMargin = null;
    target.rlGrossMargin = null;
    target.tvRecommend = null;
    target.recommendLayout = null;
    target.rlRecommend = null;
    target.ivImage = null;
    target.tvCompanyName = null;
    target.tvOnShop = null;
    target.tvPutPopAway = null;
    target.tvSelfPutAway = null;
    target.llCompanyName = null;
    target.one = null;
    target.two = null;
    target.snwtvCommodityPopShop = null;
    target.snwtvCommoditySelfShop = null;
    target.tvPricePrefix = null;
    target.llSpecificationTv = null;
    target.llSpecification = null;
    target.ilSpecification = null;
    target.ilAbout = null;
    target.three = null;
    target.detailLlCart = null;
    target.llDetailTv = null;
    target.llDetailRl = null;
    target.llDetailFl = null;
    target.elEdit = null;
    target.addRemind = null;
    target.llRemind = null;
    target.addCart = null;
    target.rtvAptitudeEnter = null;
    target.tvSeckillPre = null;
    target.mSpecificationList = null;
    target.inventoryCb = null;
    target.tvLayout11 = null;
    target.tvInventory = null;
    target.tvLayout1102 = null;
    target.tvLayout110202 = null;
    target.tvSuggestedRetailPrice03 = null;
    target.tvSuggestedRetailPrice0302 = null;
    target.rlSuggestedRetailPrice03 = null;
    target.rlSuggestedRetailPrice0302 = null;
    target.tvHealthInsurancePrice = null;
    target.tvLayoutWarmPrompt = null;
    target.llLabel = null;
    target.rlProductBjpTip = null;
    target.tvAuditPassedVisible = null;
    target.tvAuditNoPassed = null;
    target.clAuditNoPassed = null;
    target.layoutCombined = null;
    target.rlNextDay = null;
    target.tvNextLabel = null;
    target.tvNextDes = null;
    target.rlDetailParent = null;
    target.rlSelfShop = null;
    target.ivSelfShopLogo = null;
    target.tvSelfShopName = null;
    // bind may be called again after unbind. It then reassigns the fields from the new source and
    // sets listeners on the newly found views.
    target.llSelfShop = null;
    target.marqueeView = null;
    target.llSpellGroupLimitedTimePremium = null;
    target.tvMs = null;
    target.tvS = null;
    target.tvMin = null;
    target.tvH = null;
    target.tvSpellLimitTimePrice = null;
    target.tvSpellGroupLimitContent = null;
    target.llSpellGroupRoot = null;
    target.llNoStartSpellGroupRoot = null;
    target.tvSpellGroupPrice = null;
    target.tvNoStartSpellGroupPrice = null;
    target.tvNoStartSpellGroupTime = null;
    target.tvSpellGroupOriginalPrice = null;
    target.tvSpellLimitTimeOriginPrice = null;
    target.tvSpellGroupAlready = null;
    target.llSpellGroupSubTitle = null;
    target.tvSpellGroupSubTitle = null;
    target.addSpellGroup = null;
    target.lySpellGroupTimeContent = null;
    target.tvSpellGroupHour = null;
    target.tvSpellGroupMinute = null;
    target.tvSpellGroupSecond = null;
    target.tvTipOptimize = null;
    target.tvLimited = null;
    target.nsvProductDetail = null;
    target.llInstructions = null;
    target.llModuleRecommend = null;
    target.tvRecommendTips = null;
    target.crvRecommend = null;
    target.rlFreightTips = null;
    target.tvFreightTips = null;
    target.rlTraceableTips = null;
    target.tvTraceableTips = null;
    target.tvEphedrine = null;
    target.llCombo = null;
    target.stlCombo = null;
    target.tvComboMore = null;
    target.vpsCombo = null;
    target.llRecommendWord = null;
    target.tvRecomendWordZan = null;
    target.tvRecomendWordStar = null;
    target.tvRecomendWordCheck = null;
    target.tvCustomerService = null;
    target.llServiceTag = null;
    target.llShare = null;
    target.tvSpellGroupAptitude = null;
    target.groupSpellGroupPrice = null;
    target.tvCountDownDes = null;
    target.llBottomBtn = null;
    target.tvSpellGroupControl = null;
    // vAboutDivider and viewDivider1, which bind assigned without a cast, are cleared in exactly
    // the same way as the cast fields.
    target.vAboutDivider = null;
    target.llAbout = null;
    target.spellGroupView = null;
    target.clSpellGroup2 = null;
    target.clSpellGroup1 = null;
    target.tvSpellGroupPriceGross = null;
    target.tvSpellGroupGrossDes = null;
    target.tvUnitPriceBottom = null;
    target.viewDivider1 = null;
    target.tvUnitPriceSimple = null;
    target.viewProductDetailControl = null;
    target.tvSpellGroupPriceGrossOrigin = null;
    target.detailOperationToolRecommendGoodsView = null;
    target.detailOperationToolRoot = null;
    target.ivZengPinTip = null;
    target.priceUnit = null;
    target.llDeliveryInstructions = null;
    target.rlDeliveryMethodLayout = null;
    target.tvDeliveryMethod = null;
    target.rlParcelLayout = null;
    target.tvParcel = null;
    target.rlShippingProvinceCityLayout = null;
    target.tvShippingProvinceCity = null;
    target.rlDeliveryTimeLayout = null;
    target.tvDeliveryTips = null;
    target.tvDeliveryTime = null;
    // This is the final field cleared. Once unbind returns, reading any of these view fields
    // yields null until bind runs again.
    target.sameSpecificationListView = null;
  }
}
