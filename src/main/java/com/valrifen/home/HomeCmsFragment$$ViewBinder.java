/*
 * Connects HomeCmsFragment's view fields to the views of its inflated layout and wires its click
 * handling. bind looks up each id in source through the finder, which requires the view to exist,
 * casts it to the field's type and stores it on the target. Six of the views also get a debouncing
 * click listener that forwards the tapped view to target.clickTab, which picks the action by id.
 * unbind nulls the same seventeen fields, and the fragment's asynchronous callbacks rely on that
 * when they test titleTv, home or other fields for null before touching views.
 */
package com.valrifen.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrifen.R;
import com.calvaria.app.view.refresh.RecyclerRefreshLayout;
import com.valrifen.view.DialImageView;
import com.valrifen.view.cms.DynamicHomeLayoutCms;
import com.valrifen.view.homeview.SnapNestedSCrollView;

/**
 * T is bounded by HomeCmsFragment so the binder can write the fragment's package-private fields
 * and call its clickTab method directly.
 */
public class HomeCmsFragment$$ViewBinder <T extends HomeCmsFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs every lookup in sequence, so the first missing or wrongly typed view stops binding with
     * an error that carries the quoted description.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a click listener, so such a view is
        // looked up only once.
        View view;
        target.homeBg = (View) finder.findRequiredView(source, R.id.home_bg, "field 'homeBg'");
        target.home = (DynamicHomeLayoutCms) finder.castView((View) finder.findRequiredView(source, R.id.home, "field 'home'"), R.id.home, "field 'home'");
        target.homeScrollview = (SnapNestedSCrollView) finder.castView((View) finder.findRequiredView(source, R.id.home_scrollview, "field 'homeScrollview'"), R.id.home_scrollview, "field 'homeScrollview'");
        target.refreshLayout = (RecyclerRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        // The description names both the field and the method, so a missing-view error says which
        // of the two bindings needed it.
        view = (View) finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'clickTab'");
        target.ivScan = (ImageView) finder.castView(view, R.id.iv_scan, "field 'ivScan'");
        // The debouncing listener filters rapid repeat clicks before forwarding the tapped view to
        // clickTab; the same pattern repeats for each clickable view below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        target.ivMsg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_msg, "field 'ivMsg'"), R.id.iv_msg, "field 'ivMsg'");
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        target.llSearch = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'");
        view = (View) finder.findRequiredView(source, R.id.iv_fast_scroll, "field 'fastScroll' and method 'clickTab'");
        target.fastScroll = (ImageView) finder.castView(view, R.id.iv_fast_scroll, "field 'fastScroll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.msg_layout, "field 'msgLayout' and method 'clickTab'");
        target.msgLayout = (RelativeLayout) finder.castView(view, R.id.msg_layout, "field 'msgLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        target.tvSmg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_smg, "field 'tvSmg'"), R.id.tv_smg, "field 'tvSmg'");
        target.tvSmgMore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_smg_more, "field 'tvSmgMore'"), R.id.tv_smg_more, "field 'tvSmgMore'");
        view = (View) finder.findRequiredView(source, R.id.ad_suspension, "field 'adSuspension' and method 'clickTab'");
        target.adSuspension = (ImageView) finder.castView(view, R.id.ad_suspension, "field 'adSuspension'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        target.tabLayout = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        target.view_shadow = (View) finder.findRequiredView(source, R.id.view_shadow, "field 'view_shadow'");
        target.vpContent = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'"), R.id.vp_content, "field 'vpContent'");
        target.iv_dial_suspension = (DialImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_dial_suspension, "field 'iv_dial_suspension'"), R.id.iv_dial_suspension, "field 'iv_dial_suspension'");
        // home_search and ll_voice get only a click binding and no field, so unbind has nothing to
        // clear for them.
        view = (View) finder.findRequiredView(source, R.id.home_search, "method 'clickTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_voice, "method 'clickTab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields bind assigned; click listeners stay attached to the views
        // themselves, and the fragment uses these nulls to notice that its view is gone.
        target.homeBg = null;
        target.home = null;
        target.homeScrollview = null;
        target.refreshLayout = null;
        target.ivScan = null;
        target.ivMsg = null;
        target.titleTv = null;
        target.llSearch = null;
        target.fastScroll = null;
        target.msgLayout = null;
        target.tvSmg = null;
        target.tvSmgMore = null;
        target.adSuspension = null;
        target.tabLayout = null;
        target.view_shadow = null;
        target.vpContent = null;
        target.iv_dial_suspension = null;
    }
}
