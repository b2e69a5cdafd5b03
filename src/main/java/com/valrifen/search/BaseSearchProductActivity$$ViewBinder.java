/*
 * Connects the search activity's fields to views found by resource id and adds click handling,
 * through ButterKnife's ViewBinder contract. bind looks up each view through the finder and checks
 * its type before storing it in a field of the target. For some of those views, and for six more
 * that get no field, it also sets a debouncing listener that passes the tapped view to
 * target.clickTab. unbind later nulls the same fields so the target stops holding the view tree.
 * bind needs the layout to be in place first, because every lookup is required.
 */
package com.valrifen.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.pingan.pabrlib.R;
import com.valrifen.common.widget.RoundConstraintLayout;
import com.valrifen.view.BottomLocationTipsView;
import com.valrifen.view.MyFastScrollViewKt;
import com.valrifen.view.SearchFindView;
import com.valrifen.view.cms.SearchStartRecommendView;
import com.valrifen.view.searchFilter.view.SearchDynamicLabelView;
import com.valrifen.view.taggroupview.TagContainerLayout;
import com.fenterio.views.FlexBoxLayoutMaxLines;

/**
 * The type parameter T lets a subclass of BaseSearchProductActivity be bound by the same code.
 * Every field written here is assigned directly, so each must be non-private and reachable from
 * this package.
 */
public class BaseSearchProductActivity$$ViewBinder<T extends BaseSearchProductActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Binds in source order and stops at the first failure. findRequiredView throws when an id is
     * absent, and castView throws when the view has another type; each puts the quoted description
     * in its message. Fields bound before the failing lookup stay set and later ones stay null.
     * The finder decides how source is searched, for example as an activity or as a root view.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every view that also gets a listener, so each setOnClickListener
        // must follow its own lookup directly or it would attach to the wrong view.
        View view;
        // titleEtMask is stored as a plain View, so castView is not called and any view type at
        // this id is accepted.
        view = (View) finder.findRequiredView(source, 2131299489, "field 'titleEtMask' and method 'clickTab'");
        target.titleEtMask = view;
        // ButterKnife's debouncing listener drops taps that come before the main thread runs the
        // re-enable it posts, so a fast double tap calls clickTab once. The flag is shared by
        // every such listener, so a tap on a second view in that window is dropped as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All 23 listeners in bind forward to the same clickTab, so that method can tell
                // the views apart only through the v it receives, for example by its id.
                target.clickTab(v);
            }
        });
        // The view is looked up once and then used both for the castView check and for the
        // listener, so the field and the click source are always the same object.
        view = (View) finder.findRequiredView(source, 2131299496, "field 'titleLeft' and method 'clickTab'");
        target.titleLeft = (ImageView) finder.castView(view, 2131299496, "field 'titleLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        // Field-only binding: the lookup and the type check sit in one expression, and no listener
        // is attached.
        target.titleEt = (EditText) finder.castView((View) finder.findRequiredView(source, 2131299491, "field 'titleEt'"), 2131299491, "field 'titleEt'");
        view = (View) finder.findRequiredView(source, 2131299498, "field 'titleRightBtn' and method 'clickTab'");
        target.titleRightBtn = (TextView) finder.castView(view, 2131299498, "field 'titleRightBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.relSearch = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131298776, "field 'relSearch'"), 2131298776, "field 'relSearch'");
        // Each lookup is required, so the layout given to bind must contain this view and every
        // other one below, even if some start hidden. A missing id aborts binding with an
        // exception.
        target.clBeforeSearchResult = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, 2131296702, "field 'clBeforeSearchResult'"), 2131296702, "field 'clBeforeSearchResult'");
        target.llHistory = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131298094, "field 'llHistory'"), 2131298094, "field 'llHistory'");
        target.flexBoxHistory = (FlexBoxLayoutMaxLines) finder.castView((View) finder.findRequiredView(source, 2131297198, "field 'flexBoxHistory'"), 2131297198, "field 'flexBoxHistory'");
        target.tv_history_title = (TextView) finder.castView((View) finder.findRequiredView(source, 2131300427, "field 'tv_history_title'"), 2131300427, "field 'tv_history_title'");
        view = (View) finder.findRequiredView(source, 2131300425, "field 'tv_history_clear' and method 'clickTab'");
        target.tv_history_clear = (TextView) finder.castView(view, 2131300425, "field 'tv_history_clear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        // Unlike tv_history_clear above, iv_history_clear gets no listener here, so taps on it do
        // not reach clickTab through this binder.
        target.iv_history_clear = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131297650, "field 'iv_history_clear'"), 2131297650, "field 'iv_history_clear'");
        target.searchProductListView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, 2131299149, "field 'searchProductListView'"), 2131299149, "field 'searchProductListView'");
        view = (View) finder.findRequiredView(source, 2131297570, "field 'ivClear' and method 'clickTab'");
        target.ivClear = (ImageView) finder.castView(view, 2131297570, "field 'ivClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.ivCart = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131297560, "field 'ivCart'"), 2131297560, "field 'ivCart'");
        target.tvNum = (TextView) finder.castView((View) finder.findRequiredView(source, 2131300625, "field 'tvNum'"), 2131300625, "field 'tvNum'");
        target.rlCart = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131298816, "field 'rlCart'"), 2131298816, "field 'rlCart'");
        // castView checks against the declared custom class, so the layout must put a
        // MyFastScrollViewKt, or a subclass, at this id. A plain view there would fail the cast.
        target.mIvFastScrollSearch = (MyFastScrollViewKt) finder.castView((View) finder.findRequiredView(source, 2131297623, "field 'mIvFastScrollSearch'"), 2131297623, "field 'mIvFastScrollSearch'");
        target.viewBottomLocationSPurchase = (BottomLocationTipsView) finder.castView((View) finder.findRequiredView(source, 2131301333, "field 'viewBottomLocationSPurchase'"), 2131301333, "field 'viewBottomLocationSPurchase'");
        // Bound as a RadioGroup field only. No check-change listener is set here, so selection
        // changes are not reported through this binder.
        target.mBrandRg01 = (RadioGroup) finder.castView((View) finder.findRequiredView(source, 2131296475, "field 'mBrandRg01'"), 2131296475, "field 'mBrandRg01'");
        target.tvSynthesize = (TextView) finder.castView((View) finder.findRequiredView(source, 2131301096, "field 'tvSynthesize'"), 2131301096, "field 'tvSynthesize'");
        target.tv_specification = (TextView) finder.castView((View) finder.findRequiredView(source, 2131301028, "field 'tv_specification'"), 2131301028, "field 'tv_specification'");
        target.mTvManufacturer = (TextView) finder.castView((View) finder.findRequiredView(source, 2131300537, "field 'mTvManufacturer'"), 2131300537, "field 'mTvManufacturer'");
        target.tvShopStore = (TextView) finder.castView((View) finder.findRequiredView(source, 2131300984, "field 'tvShopStore'"), 2131300984, "field 'tvShopStore'");
        target.mTvShop = (TextView) finder.castView((View) finder.findRequiredView(source, 2131300983, "field 'mTvShop'"), 2131300983, "field 'mTvShop'");
        target.mBrandRg02 = (RadioGroup) finder.castView((View) finder.findRequiredView(source, 2131296476, "field 'mBrandRg02'"), 2131296476, "field 'mBrandRg02'");
        // From here on, the filter entries are declared as TextView. Any subclass, such as a radio
        // button or a check box, at these ids also passes castView.
        view = (View) finder.findRequiredView(source, 2131298688, "field 'mRbAvailable' and method 'clickTab'");
        target.mRbAvailable = (TextView) finder.castView(view, 2131298688, "field 'mRbAvailable'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View) finder.findRequiredView(source, 2131298706, "field 'mRbDpby' and method 'clickTab'");
        target.mRbDpby = (TextView) finder.castView(view, 2131298706, "field 'mRbDpby'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View) finder.findRequiredView(source, 2131298695, "field 'mRbCanUseCoupon' and method 'clickTab'");
        target.mRbCanUseCoupon = (TextView) finder.castView(view, 2131298695, "field 'mRbCanUseCoupon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View) finder.findRequiredView(source, 2131298722, "field 'mRbPromotion' and method 'clickTab'");
        target.mRbPromotion = (TextView) finder.castView(view, 2131298722, "field 'mRbPromotion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.appbar = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, 2131296397, "field 'appbar'"), 2131296397, "field 'appbar'");
        target.rl_root = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131298885, "field 'rl_root'"), 2131298885, "field 'rl_root'");
        target.search_guid_layout_by_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131299142, "field 'search_guid_layout_by_layout'"), 2131299142, "field 'search_guid_layout_by_layout'");
        view = (View) finder.findRequiredView(source, 2131298731, "field 'mRbSelfSupport' and method 'clickTab'");
        target.mRbSelfSupport = (TextView) finder.castView(view, 2131298731, "field 'mRbSelfSupport'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View) finder.findRequiredView(source, 2131298683, "field 'rbGross' and method 'clickTab'");
        target.rbGross = (TextView) finder.castView(view, 2131298683, "field 'rbGross'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.llHotKey = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131298099, "field 'llHotKey'"), 2131298099, "field 'llHotKey'");
        target.tvHightLightKeyword = (TextView) finder.castView((View) finder.findRequiredView(source, 2131300422, "field 'tvHightLightKeyword'"), 2131300422, "field 'tvHightLightKeyword'");
        target.crvHotKeyword = (TagContainerLayout) finder.castView((View) finder.findRequiredView(source, 2131296889, "field 'crvHotKeyword'"), 2131296889, "field 'crvHotKeyword'");
        target.tv_hot_keyword_list_head = (TextView) finder.castView((View) finder.findRequiredView(source, 2131300438, "field 'tv_hot_keyword_list_head'"), 2131300438, "field 'tv_hot_keyword_list_head'");
        target.clRecommentHeader = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, 2131296772, "field 'clRecommentHeader'"), 2131296772, "field 'clRecommentHeader'");
        target.tvTagTips = (TextView) finder.castView((View) finder.findRequiredView(source, 2131301108, "field 'tvTagTips'"), 2131301108, "field 'tvTagTips'");
        target.llTagNoMore = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131297889, "field 'llTagNoMore'"), 2131297889, "field 'llTagNoMore'");
        target.tvTagSearchNoMore = (TextView) finder.castView((View) finder.findRequiredView(source, 2131301106, "field 'tvTagSearchNoMore'"), 2131301106, "field 'tvTagSearchNoMore'");
        // A CheckBox field with no listener from this binder, so its checked state changes without
        // calling clickTab.
        target.cbActivityTag = (CheckBox) finder.castView((View) finder.findRequiredView(source, 2131296611, "field 'cbActivityTag'"), 2131296611, "field 'cbActivityTag'");
        target.rv_recommed = (RecyclerView) finder.castView((View) finder.findRequiredView(source, 2131299064, "field 'rv_recommed'"), 2131299064, "field 'rv_recommed'");
        target.tv_recommed = (TextView) finder.castView((View) finder.findRequiredView(source, 2131300837, "field 'tv_recommed'"), 2131300837, "field 'tv_recommed'");
        view = (View) finder.findRequiredView(source, 2131298707, "field 'rbExpress' and method 'clickTab'");
        target.rbExpress = (TextView) finder.castView(view, 2131298707, "field 'rbExpress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View) finder.findRequiredView(source, 2131298733, "field 'rbSpellGroup' and method 'clickTab'");
        target.rbSpellGroup = (TextView) finder.castView(view, 2131298733, "field 'rbSpellGroup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View) finder.findRequiredView(source, 2131298697, "field 'rbChineseMedicine' and method 'clickTab'");
        target.rbChineseMedicine = (TextView) finder.castView(view, 2131298697, "field 'rbChineseMedicine'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View) finder.findRequiredView(source, 2131298730, "field 'rbSameProvince' and method 'clickTab'");
        target.rbSameProvince = (TextView) finder.castView(view, 2131298730, "field 'rbSameProvince'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View) finder.findRequiredView(source, 2131298734, "field 'rbSpellGroupAndPgby' and method 'clickTab'");
        target.rbSpellGroupAndPgby = (TextView) finder.castView(view, 2131298734, "field 'rbSpellGroupAndPgby'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.rl_title_from_often = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131298903, "field 'rl_title_from_often'"), 2131298903, "field 'rl_title_from_often'");
        target.ll_title = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131298293, "field 'll_title'"), 2131298293, "field 'll_title'");
        // The id comes from an imported R class rather than a numeric literal, so the lookup
        // follows whatever value that resource has in the build.
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        // ivBack, and rebateTips further down, use ids from a second library's R class. The views
        // must therefore carry ids declared by that library, not by this module's layouts.
        view = (View) finder.findRequiredView(source, com.pingan.bank.kyb_sdk.R.id.iv_back, "field 'ivBack' and method 'clickTab'");
        target.ivBack = (ImageView) finder.castView(view, com.pingan.bank.kyb_sdk.R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        // The same rule as for the fast-scroll view holds for these custom views: the element at
        // each id must be that class or a subclass, or castView throws.
        target.llFromOftenBuy = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131297945, "field 'llFromOftenBuy'"), 2131297945, "field 'llFromOftenBuy'");
        target.searchFindView = (SearchFindView) finder.castView((View) finder.findRequiredView(source, 2131299127, "field 'searchFindView'"), 2131299127, "field 'searchFindView'");
        target.searchStartRecommendView = (SearchStartRecommendView) finder.castView((View) finder.findRequiredView(source, 2131299153, "field 'searchStartRecommendView'"), 2131299153, "field 'searchStartRecommendView'");
        target.dynamicLabelView = (SearchDynamicLabelView) finder.castView((View) finder.findRequiredView(source, 2131297012, "field 'dynamicLabelView'"), 2131297012, "field 'dynamicLabelView'");
        target.rebateRedPack = (RoundConstraintLayout) finder.castView((View) finder.findRequiredView(source, 2131298216, "field 'rebateRedPack'"), 2131298216, "field 'rebateRedPack'");
        target.rebateTips = (TextView) finder.castView((View) finder.findRequiredView(source, com.pingan.bank.kyb_sdk.R.id.tv_tips, "field 'rebateTips'"), com.pingan.bank.kyb_sdk.R.id.tv_tips, "field 'rebateTips'");
        target.tv_go_top_up_history = (TextView) finder.castView((View) finder.findRequiredView(source, 2131300373, "field 'tv_go_top_up_history'"), 2131300373, "field 'tv_go_top_up_history'");
        target.tv_go_top_up = (TextView) finder.castView((View) finder.findRequiredView(source, 2131300372, "field 'tv_go_top_up'"), 2131300372, "field 'tv_go_top_up'");
        target.rebateRedPackHistory = (RoundConstraintLayout) finder.castView((View) finder.findRequiredView(source, 2131298217, "field 'rebateRedPackHistory'"), 2131298217, "field 'rebateRedPackHistory'");
        target.rebateTipsHistory = (TextView) finder.castView((View) finder.findRequiredView(source, 2131301150, "field 'rebateTipsHistory'"), 2131301150, "field 'rebateTipsHistory'");
        // Views that only carry the clickTab handler, without a bound field
        view = (View) finder.findRequiredView(source, 2131298982, "method 'clickTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        // Like the block above, this id has no field, so the view is reachable later only as the v
        // passed to clickTab. All six of these lookups still throw if their ids are absent.
        view = (View) finder.findRequiredView(source, 2131297237, "method 'clickTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View) finder.findRequiredView(source, 2131297235, "method 'clickTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View) finder.findRequiredView(source, 2131297234, "method 'clickTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View) finder.findRequiredView(source, 2131297228, "method 'clickTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View) finder.findRequiredView(source, 2131297233, "method 'clickTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
    }

    /**
     * Nulls each of the 64 fields that bind assigned, in the same order, so the target stops
     * referencing the views. The listeners set in bind stay on the views. Calling this before bind
     * only writes nulls.
     */
    @Override
    public void unbind(T target) {
        // Any field added to bind needs a matching line in this method, or the target keeps
        // referencing that view after unbind.
        target.titleEtMask = null;
        target.titleLeft = null;
        target.titleEt = null;
        target.titleRightBtn = null;
        target.relSearch = null;
        target.clBeforeSearchResult = null;
        target.llHistory = null;
        target.flexBoxHistory = null;
        target.tv_history_title = null;
        target.tv_history_clear = null;
        target.iv_history_clear = null;
        target.searchProductListView = null;
        target.ivClear = null;
        target.ivCart = null;
        target.tvNum = null;
        target.rlCart = null;
        target.mIvFastScrollSearch = null;
        target.viewBottomLocationSPurchase = null;
        target.mBrandRg01 = null;
        target.tvSynthesize = null;
        target.tv_specification = null;
        target.mTvManufacturer = null;
        target.tvShopStore = null;
        target.mTvShop = null;
        target.mBrandRg02 = null;
        target.mRbAvailable = null;
        target.mRbDpby = null;
        target.mRbCanUseCoupon = null;
        target.mRbPromotion = null;
        target.appbar = null;
        target.rl_root = null;
        target.search_guid_layout_by_layout = null;
        target.mRbSelfSupport = null;
        target.rbGross = null;
        target.llHotKey = null;
        target.tvHightLightKeyword = null;
        target.crvHotKeyword = null;
        target.tv_hot_keyword_list_head = null;
        target.clRecommentHeader = null;
        target.tvTagTips = null;
        target.llTagNoMore = null;
        target.tvTagSearchNoMore = null;
        target.cbActivityTag = null;
        target.rv_recommed = null;
        target.tv_recommed = null;
        target.rbExpress = null;
        target.rbSpellGroup = null;
        target.rbChineseMedicine = null;
        target.rbSameProvince = null;
        target.rbSpellGroupAndPgby = null;
        target.rl_title_from_often = null;
        target.ll_title = null;
        target.tv_title = null;
        target.ivBack = null;
        target.llFromOftenBuy = null;
        target.searchFindView = null;
        target.searchStartRecommendView = null;
        target.dynamicLabelView = null;
        target.rebateRedPack = null;
        target.rebateTips = null;
        target.tv_go_top_up_history = null;
        target.tv_go_top_up = null;
        target.rebateRedPackHistory = null;
        target.rebateTipsHistory = null;
    }
}
