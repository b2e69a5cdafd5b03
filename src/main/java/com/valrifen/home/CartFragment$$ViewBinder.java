/*
 * Attaches the cart screen's views to a CartFragment through ButterKnife's finder. bind looks up
 * each view by resource id in the source object, casts it to the type of the matching field and
 * stores it on the target. It also gives six of those views click listeners that all call the
 * fragment's single clickTab method. unbind sets the same thirty-six fields back to null, so
 * fragment code that reads them after unbind and before the next bind gets null.
 */
package com.valrifen.home;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.common.widget.RoundTextView;
import com.valrifen.view.CartViewLayout;
import com.valrifen.view.MyFastScrollView;

/**
 * The type parameter lets the binder serve CartFragment or any subclass, since only the inherited
 * fields and clickTab are touched.
 */
public class CartFragment$$ViewBinder<T extends CartFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * obj is whatever the finder searches (an activity, dialog or view, depending on the Finder
     * passed in). Every lookup uses findRequiredView, so a layout missing any of these ids makes
     * bind throw, and the description string names the field in that error. No view is optional
     * here.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object obj) {
        // Each binding takes two steps: findRequiredView fetches the view, then castView checks it
        // against the field type, so an id pointing at a view of the wrong class fails with the
        // same field name in its message.
        View view = (View) finder.findRequiredView(obj, 2131298293, "field 'llTitle'");
        target.llTitle = (LinearLayout) finder.castView(view, 2131298293, "field 'llTitle'");
        View view2 = (View) finder.findRequiredView(obj, 2131299493, "field 'titleLeft'");
        target.titleLeft = (RelativeLayout) finder.castView(view2, 2131299493, "field 'titleLeft'");
        View view3 = (View) finder.findRequiredView(obj, 2131300503, "field 'tvLeft'");
        target.tvLeft = (TextView) finder.castView(view3, 2131300503, "field 'tvLeft'");
        // This id is read from the imported R class rather than written as a number, so the layout
        // must contain the view under that constant's value.
        View view4 = (View) finder.findRequiredView(obj, R.id.title_tv, "field 'titleTv'");
        target.titleTv = (TextView) finder.castView(view4, R.id.title_tv, "field 'titleTv'");
        // The description names both the field and clickTab because this one view serves both
        // purposes; if it is missing, the error mentions the handler too.
        View view5 = (View) finder.findRequiredView(obj, 2131299497, "field 'titleRight' and method 'clickTab'");
        target.titleRight = (TextView) finder.castView(view5, 2131299497, "field 'titleRight'");
        // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick. Because
        // six different views share clickTab, that method has to tell them apart by the View it
        // receives.
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        // The platform coupon label is the second view that is both a field and a clickTab
        // trigger.
        View view6 = (View) finder.findRequiredView(obj, 2131300749, "field 'tvPlatformCoupon' and method 'clickTab'");
        target.tvPlatformCoupon = (TextView) finder.castView(view6, 2131300749, "field 'tvPlatformCoupon'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        // The cart list is a CommonRecyclerView, so the id must belong to that custom class or
        // castView throws.
        View view7 = (View) finder.findRequiredView(obj, 2131296585, "field 'cartListLv'");
        target.cartListLv = (CommonRecyclerView) finder.castView(view7, 2131296585, "field 'cartListLv'");
        View view8 = (View) finder.findRequiredView(obj, 2131296587, "field 'cartLl2Tv1'");
        target.cartLl2Tv1 = (TextView) finder.castView(view8, 2131296587, "field 'cartLl2Tv1'");
        View view9 = (View) finder.findRequiredView(obj, 2131296588, "field 'cartLl2Tv2'");
        target.cartLl2Tv2 = (TextView) finder.castView(view9, 2131296588, "field 'cartLl2Tv2'");
        View view10 = (View) finder.findRequiredView(obj, 2131296589, "field 'cartLl2Tv4'");
        target.cartLl2Tv4 = (TextView) finder.castView(view10, 2131296589, "field 'cartLl2Tv4'");
        View view11 = (View) finder.findRequiredView(obj, 2131296590, "field 'cartLl2Tv5'");
        target.cartLl2Tv5 = (TextView) finder.castView(view11, 2131296590, "field 'cartLl2Tv5'");
        View view12 = (View) finder.findRequiredView(obj, 2131296596, "field 'cartRl2'");
        target.cartRl2 = (RelativeLayout) finder.castView(view12, 2131296596, "field 'cartRl2'");
        // shopCheck is bound as a plain CheckBox with no listener here, so any check-state
        // handling has to be set up by the fragment itself.
        View view13 = (View) finder.findRequiredView(obj, 2131299190, "field 'shopCheck'");
        target.shopCheck = (CheckBox) finder.castView(view13, 2131299190, "field 'shopCheck'");
        // The cart button is a Button, not a TextView, and is the third clickTab source.
        View view14 = (View) finder.findRequiredView(obj, 2131296577, "field 'cartBt' and method 'clickTab'");
        target.cartBt = (Button) finder.castView(view14, 2131296577, "field 'cartBt'");
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        // ivCartAction and ivCartNotice (next) are both CartViewLayout, despite their image-view
        // style names, and castView enforces that type.
        View view15 = (View) finder.findRequiredView(obj, 2131297561, "field 'ivCartAction'");
        target.ivCartAction = (CartViewLayout) finder.castView(view15, 2131297561, "field 'ivCartAction'");
        View view16 = (View) finder.findRequiredView(obj, 2131297566, "field 'ivCartNotice'");
        target.ivCartNotice = (CartViewLayout) finder.castView(view16, 2131297566, "field 'ivCartNotice'");
        View view17 = (View) finder.findRequiredView(obj, 2131296601, "field 'cartTvEdit'");
        target.cartTvEdit = (TextView) finder.castView(view17, 2131296601, "field 'cartTvEdit'");
        View view18 = (View) finder.findRequiredView(obj, 2131296602, "field 'mCartTvSelect'");
        target.mCartTvSelect = (TextView) finder.castView(view18, 2131296602, "field 'mCartTvSelect'");
        View view19 = (View) finder.findRequiredView(obj, 2131297624, "field 'mFastscroll'");
        target.mFastscroll = (MyFastScrollView) finder.castView(view19, 2131297624, "field 'mFastscroll'");
        // The floating ad image is the fourth view routed to clickTab.
        View view20 = (View) finder.findRequiredView(obj, 2131297520, "field 'adSuspension' and method 'clickTab'");
        target.adSuspension = (ImageView) finder.castView(view20, 2131297520, "field 'adSuspension'");
        view20.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        View view21 = (View) finder.findRequiredView(obj, 2131296466, "field 'mBottomBar'");
        target.mBottomBar = (LinearLayout) finder.castView(view21, 2131296466, "field 'mBottomBar'");
        View view22 = (View) finder.findRequiredView(obj, 2131296580, "field 'cartHeadBg'");
        target.cartHeadBg = (LinearLayout) finder.castView(view22, 2131296580, "field 'cartHeadBg'");
        View view23 = (View) finder.findRequiredView(obj, 2131296583, "field 'cartHeadTvProprietary'");
        target.cartHeadTvProprietary = (TextView) finder.castView(view23, 2131296583, "field 'cartHeadTvProprietary'");
        // cartHeadCheck is a separate CheckBox from shopCheck above; each is bound to its own id.
        View view24 = (View) finder.findRequiredView(obj, 2131296581, "field 'cartHeadCheck'");
        target.cartHeadCheck = (CheckBox) finder.castView(view24, 2131296581, "field 'cartHeadCheck'");
        View view25 = (View) finder.findRequiredView(obj, 2131296582, "field 'cartHeadLl'");
        target.cartHeadLl = (LinearLayout) finder.castView(view25, 2131296582, "field 'cartHeadLl'");
        View view26 = (View) finder.findRequiredView(obj, 2131298050, "field 'llCouponWrapper'");
        target.llCouponWrapper = (LinearLayout) finder.castView(view26, 2131298050, "field 'llCouponWrapper'");
        View view27 = (View) finder.findRequiredView(obj, 2131298840, "field 'rlFreightAddOnItemHead'");
        target.rlFreightAddOnItemHead = (RelativeLayout) finder.castView(view27, 2131298840, "field 'rlFreightAddOnItemHead'");
        View view28 = (View) finder.findRequiredView(obj, 2131300353, "field 'tvFreightAddOnItemTips'");
        target.tvFreightAddOnItemTips = (TextView) finder.castView(view28, 2131300353, "field 'tvFreightAddOnItemTips'");
        View view29 = (View) finder.findRequiredView(obj, 2131296595, "field 'tvFreightToAddOnItem'");
        target.tvFreightToAddOnItem = (TextView) finder.castView(view29, 2131296595, "field 'tvFreightToAddOnItem'");
        View view30 = (View) finder.findRequiredView(obj, 2131298084, "field 'llFreightOverWeightTips'");
        target.llFreightOverWeightTips = (LinearLayout) finder.castView(view30, 2131298084, "field 'llFreightOverWeightTips'");
        View view31 = (View) finder.findRequiredView(obj, 2131300710, "field 'tvOverWeightTips'");
        target.tvOverWeightTips = (TextView) finder.castView(view31, 2131300710, "field 'tvOverWeightTips'");
        // The over-weight "look" button is a RoundTextView and is the fifth clickTab source.
        View view32 = (View) finder.findRequiredView(obj, 2131298977, "field 'rtvOverWeightLook' and method 'clickTab'");
        target.rtvOverWeightLook = (RoundTextView) finder.castView(view32, 2131298977, "field 'rtvOverWeightLook'");
        view32.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        // The discount detail text is the sixth and last view routed to clickTab.
        View view33 = (View) finder.findRequiredView(obj, 2131296578, "field 'tvCartDiscountShowDetail' and method 'clickTab'");
        target.tvCartDiscountShowDetail = (TextView) finder.castView(view33, 2131296578, "field 'tvCartDiscountShowDetail'");
        view33.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        // flCartDiscount and layoutAptitudeTip (next) are ConstraintLayouts; a layout that uses
        // another container type for these ids fails the cast.
        View view34 = (View) finder.findRequiredView(obj, 2131297170, "field 'flCartDiscount'");
        target.flCartDiscount = (ConstraintLayout) finder.castView(view34, 2131297170, "field 'flCartDiscount'");
        View view35 = (View) finder.findRequiredView(obj, 2131297877, "field 'layoutAptitudeTip'");
        target.layoutAptitudeTip = (ConstraintLayout) finder.castView(view35, 2131297877, "field 'layoutAptitudeTip'");
        View view36 = (View) finder.findRequiredView(obj, 2131300015, "field 'tvAptitudeTip'");
        target.tvAptitudeTip = (TextView) finder.castView(view36, 2131300015, "field 'tvAptitudeTip'");
    }

    /**
     * Only the fields are cleared. The views keep the listeners added in bind, and each listener
     * keeps its reference to target.
     */
    @Override
    public void unbind(T target) {
        target.llTitle = null;
        target.titleLeft = null;
        target.tvLeft = null;
        target.titleTv = null;
        target.titleRight = null;
        target.tvPlatformCoupon = null;
        target.cartListLv = null;
        target.cartLl2Tv1 = null;
        target.cartLl2Tv2 = null;
        target.cartLl2Tv4 = null;
        target.cartLl2Tv5 = null;
        target.cartRl2 = null;
        target.shopCheck = null;
        target.cartBt = null;
        target.ivCartAction = null;
        target.ivCartNotice = null;
        target.cartTvEdit = null;
        target.mCartTvSelect = null;
        target.mFastscroll = null;
        target.adSuspension = null;
        target.mBottomBar = null;
        target.cartHeadBg = null;
        target.cartHeadTvProprietary = null;
        target.cartHeadCheck = null;
        target.cartHeadLl = null;
        target.llCouponWrapper = null;
        target.rlFreightAddOnItemHead = null;
        target.tvFreightAddOnItemTips = null;
        target.tvFreightToAddOnItem = null;
        target.llFreightOverWeightTips = null;
        target.tvOverWeightTips = null;
        target.rtvOverWeightLook = null;
        target.tvCartDiscountShowDetail = null;
        target.flCartDiscount = null;
        target.layoutAptitudeTip = null;
        target.tvAptitudeTip = null;
    }
}
