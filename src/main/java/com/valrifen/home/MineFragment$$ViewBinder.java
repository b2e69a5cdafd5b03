/*
 * Connects MineFragment's view fields to views in an inflated layout and routes taps on 27 views
 * to the fragment's clickTab method. bind looks up each id through the Finder against the given
 * source, casts the result to the field's declared type and stores it on the target. For clickable
 * ids it keeps the looked-up view in a local, so the same object also gets a
 * DebouncingOnClickListener; fourteen ids get only a listener and no field. unbind sets each of
 * the 45 fields back to null, so bind must run before the fragment touches those fields, and they
 * read as null afterwards.
 */
package com.valrifen.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pingan.bank.kyb_sdk.R;
import com.valrifen.view.cms.MarqueeViewCms;
import com.valrifen.view.homesteady.HomeSteadyBannerView;
import com.valrifen.view.homesteady.HomeSteadyStreamerView;

/**
 * T is bounded by MineFragment, so the binder also accepts its subclasses. Every field it writes
 * is reached directly on the target, so those fields cannot be private in MineFragment.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Holds no state; each bind and unbind call works only on the arguments it is given.
     */
    public MineFragment$$ViewBinder() {
    }

    /**
     * Each findRequiredView throws if source has no view with that id, and castView throws if the
     * view is not of the field's type. The quoted description goes into that error message, so a
     * layout change that drops or retypes any of these views fails here rather than later with a
     * null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Views that have a field but no click handler are looked up and cast in one expression,
        // with no local kept.
        target.llTitle = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, 2131298026, "field 'llTitle'"), 2131298026, "field 'llTitle'");
        // The local view is reused for each clickable id, so the same object is both stored in the
        // field and given the listener below.
        View view = (View)finder.findRequiredView(source, 2131297789, "field 'llBaseInfo' and method 'clickTab'");
        target.llBaseInfo = (RelativeLayout) finder.castView(view, 2131297789, "field 'llBaseInfo'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // main-thread turn, so a fast double tap reaches clickTab once and does not start two
        // screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is final so the anonymous listener can capture it; the clicked view is
                // passed on so clickTab can switch on its id.
                target.clickTab(v);
            }
        });
        // Clicks on titleRight, tvAccountInfo and the other clickable fields below all go through
        // the same clickTab entry point, and only the view id tells them apart.
        view = (View)finder.findRequiredView(source, 2131299104, "field 'titleRight' and method 'clickTab'");
        target.titleRight = (ImageView) finder.castView(view, 2131299104, "field 'titleRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        // The fragment reads this view's text to decide whether the account info tap may go ahead,
        // so it must stay a TextView.
        target.textViewShop = (TextView) finder.castView((View)finder.findRequiredView(source, 2131299069, "field 'textViewShop'"), 2131299069, "field 'textViewShop'");
        view = (View)finder.findRequiredView(source, 2131299392, "field 'tvAccountInfo' and method 'clickTab'");
        target.tvAccountInfo = (TextView) finder.castView(view, 2131299392, "field 'tvAccountInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        // promptPopup is declared as View, so it is stored without castView; the fragment finds
        // its children later by id.
        target.promptPopup = (View)finder.findRequiredView(source, 2131298347, "field 'promptPopup'");
        // The cast to NestedScrollView matters because the fragment installs a
        // NestedScrollView.OnScrollChangeListener on this view.
        target.sc = (NestedScrollView) finder.castView((View)finder.findRequiredView(source, 2131298761, "field 'sc'"), 2131298761, "field 'sc'");
        target.favorableTv = (TextView) finder.castView((View)finder.findRequiredView(source, 2131297053, "field 'favorableTv'"), 2131297053, "field 'favorableTv'");
        target.favorableIv = (ImageView) finder.castView((View)finder.findRequiredView(source, 2131297052, "field 'favorableIv'"), 2131297052, "field 'favorableIv'");
        // rlOrderForm follows the field-plus-listener pattern; clickTab starts the order list with
        // status "0" for it.
        view = (View)finder.findRequiredView(source, 2131298549, "field 'rlOrderForm' and method 'clickTab'");
        target.rlOrderForm = (RelativeLayout) finder.castView(view, 2131298549, "field 'rlOrderForm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.activityCommonShoucangIv = (ImageView) finder.castView((View)finder.findRequiredView(source, 2131296360, "field 'activityCommonShoucangIv'"), 2131296360, "field 'activityCommonShoucangIv'");
        // The three order-status entries are bound in the same pattern, and clickTab maps their
        // ids to distinct order-list filters.
        view = (View)finder.findRequiredView(source, 2131296897, "field 'detailWaitLl' and method 'clickTab'");
        target.detailWaitLl = (LinearLayout) finder.castView(view, 2131296897, "field 'detailWaitLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View)finder.findRequiredView(source, 2131296894, "field 'detailProcessLl' and method 'clickTab'");
        target.detailProcessLl = (LinearLayout) finder.castView(view, 2131296894, "field 'detailProcessLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View)finder.findRequiredView(source, 2131296887, "field 'detailFinishLl' and method 'clickTab'");
        target.detailFinishLl = (LinearLayout) finder.castView(view, 2131296887, "field 'detailFinishLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.llKefuIv = (ImageView) finder.castView((View)finder.findRequiredView(source, 2131297883, "field 'llKefuIv'"), 2131297883, "field 'llKefuIv'");
        target.llKefuTv1 = (TextView) finder.castView((View)finder.findRequiredView(source, 2131297884, "field 'llKefuTv1'"), 2131297884, "field 'llKefuTv1'");
        // llKefu is the clickable container, while llKefuTv1 above is bound so the fragment can
        // set its text.
        view = (View)finder.findRequiredView(source, 2131297882, "field 'llKefu' and method 'clickTab'");
        target.llKefu = (RelativeLayout) finder.castView(view, 2131297882, "field 'llKefu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.moreLl = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, 2131298159, "field 'moreLl'"), 2131298159, "field 'moreLl'");
        target.balance_tv = (TextView) finder.castView((View)finder.findRequiredView(source, 2131296426, "field 'balance_tv'"), 2131296426, "field 'balance_tv'");
        target.coupon_tv = (TextView) finder.castView((View)finder.findRequiredView(source, 2131296824, "field 'coupon_tv'"), 2131296824, "field 'coupon_tv'");
        // The badge views from here to tvSmgWaitService are plain TextViews whose visibility and
        // text the fragment sets from count replies.
        target.tvSmgNum = (TextView) finder.castView((View)finder.findRequiredView(source, 2131300399, "field 'tvSmgNum'"), 2131300399, "field 'tvSmgNum'");
        target.tvSmgNumMore = (TextView) finder.castView((View)finder.findRequiredView(source, 2131300400, "field 'tvSmgNumMore'"), 2131300400, "field 'tvSmgNumMore'");
        target.tvSmgWaitPay = (TextView) finder.castView((View)finder.findRequiredView(source, 2131300403, "field 'tvSmgWaitPay'"), 2131300403, "field 'tvSmgWaitPay'");
        target.tvSmgWaitDeliver = (TextView) finder.castView((View)finder.findRequiredView(source, 2131300402, "field 'tvSmgWaitDeliver'"), 2131300402, "field 'tvSmgWaitDeliver'");
        target.tvSmgWaitReceive = (TextView) finder.castView((View)finder.findRequiredView(source, 2131300404, "field 'tvSmgWaitReceive'"), 2131300404, "field 'tvSmgWaitReceive'");
        target.tvSmgWaitBalance = (TextView) finder.castView((View)finder.findRequiredView(source, 2131300401, "field 'tvSmgWaitBalance'"), 2131300401, "field 'tvSmgWaitBalance'");
        target.tvSmgWaitService = (TextView) finder.castView((View)finder.findRequiredView(source, 2131300405, "field 'tvSmgWaitService'"), 2131300405, "field 'tvSmgWaitService'");
        // tvActivityMatter shows text set by the fragment and, through clickTab, opens a reminder
        // dialog.
        view = (View)finder.findRequiredView(source, 2131299397, "field 'tvActivityMatter' and method 'clickTab'");
        target.tvActivityMatter = (TextView) finder.castView(view, 2131299397, "field 'tvActivityMatter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.tvBalance = (TextView) finder.castView((View)finder.findRequiredView(source, 2131299510, "field 'tvBalance'"), 2131299510, "field 'tvBalance'");
        // The gift icon and its close icon both forward to clickTab, which tells them apart by id
        // and then hides rlMineGiftPop.
        view = (View)finder.findRequiredView(source, 2131297657, "field 'ivVipGift' and method 'clickTab'");
        target.ivVipGift = (ImageView) finder.castView(view, 2131297657, "field 'ivVipGift'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = (View)finder.findRequiredView(source, 2131297658, "field 'ivVipGiftClose' and method 'clickTab'");
        target.ivVipGiftClose = (ImageView) finder.castView(view, 2131297658, "field 'ivVipGiftClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        // rlMineGiftPop is only shown or hidden by the fragment and has no click binding of its
        // own.
        target.rlMineGiftPop = (RelativeLayout) finder.castView((View)finder.findRequiredView(source, 2131298544, "field 'rlMineGiftPop'"), 2131298544, "field 'rlMineGiftPop'");
        view = (View)finder.findRequiredView(source, 2131297781, "field 'llAptitudeDownload' and method 'clickTab'");
        target.llAptitudeDownload = (LinearLayout) finder.castView(view, 2131297781, "field 'llAptitudeDownload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.tvMyBanking = (TextView) finder.castView((View)finder.findRequiredView(source, 2131300011, "field 'tvMyBanking'"), 2131300011, "field 'tvMyBanking'");
        // This one id comes from the R.id.title_tv constant rather than a literal, but is bound
        // the same way.
        target.tvTitle = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.title_tv, "field 'tvTitle'"), R.id.title_tv, "field 'tvTitle'");
        // Both RecyclerViews are bound without adapters; the fragment sets their layout managers
        // and adapters after binding.
        target.rl_common_tools = (RecyclerView) finder.castView((View)finder.findRequiredView(source, 2131298512, "field 'rl_common_tools'"), 2131298512, "field 'rl_common_tools'");
        target.crvRecommend = (RecyclerView) finder.castView((View)finder.findRequiredView(source, 2131296834, "field 'crvRecommend'"), 2131296834, "field 'crvRecommend'");
        target.tvMyServiceNum = (TextView) finder.castView((View)finder.findRequiredView(source, 2131300013, "field 'tvMyServiceNum'"), 2131300013, "field 'tvMyServiceNum'");
        // Custom view classes are cast the same way, so the layout must declare exactly these
        // types or subclasses of them.
        target.mineBanner = (HomeSteadyBannerView) finder.castView((View)finder.findRequiredView(source, 2131297206, "field 'mineBanner'"), 2131297206, "field 'mineBanner'");
        target.mineStreamer = (HomeSteadyStreamerView) finder.castView((View)finder.findRequiredView(source, 2131297211, "field 'mineStreamer'"), 2131297211, "field 'mineStreamer'");
        // The pay-notice row and its marquee are bound separately so the fragment can hide the
        // whole row when there are no notices.
        target.llMarqueuePayNotice = (LinearLayout) finder.castView((View)finder.findRequiredView(source, 2131297895, "field 'llMarqueuePayNotice'"), 2131297895, "field 'llMarqueuePayNotice'");
        target.marqueePayNotice = (MarqueeViewCms) finder.castView((View)finder.findRequiredView(source, 2131298103, "field 'marqueePayNotice'"), 2131298103, "field 'marqueePayNotice'");
        target.tvRedEnvelope = (TextView) finder.castView((View)finder.findRequiredView(source, 2131300252, "field 'tvRedEnvelope'"), 2131300252, "field 'tvRedEnvelope'");
        // llVirtualMoney is both clickable and shown or hidden by the fragment, so it needs a
        // field as well as the listener.
        view = (View)finder.findRequiredView(source, 2131298039, "field 'llVirtualMoney' and method 'clickTab'");
        target.llVirtualMoney = (LinearLayout) finder.castView(view, 2131298039, "field 'llVirtualMoney'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        // tvVirtualMoney is the last field. Every lookup after it only attaches a listener and
        // keeps no reference, so the fragment can react to those taps but cannot otherwise reach
        // those views.
        target.tvVirtualMoney = (TextView) finder.castView((View)finder.findRequiredView(source, 2131300587, "field 'tvVirtualMoney'"), 2131300587, "field 'tvVirtualMoney'");
        ((View)finder.findRequiredView(source, 2131296898, "method 'clickTab'")).setOnClickListener(new DebouncingOnClickListener() {
            // These listener-only ids still forward to clickTab; an id that reaches it without a
            // matching case does nothing there.
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        ((View)finder.findRequiredView(source, 2131296895, "method 'clickTab'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        ((View)finder.findRequiredView(source, 2131297822, "method 'clickTab'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        ((View)finder.findRequiredView(source, 2131299099, "method 'clickTab'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        ((View)finder.findRequiredView(source, 2131297786, "method 'clickTab'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        ((View)finder.findRequiredView(source, 2131297765, "method 'clickTab'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        ((View)finder.findRequiredView(source, 2131299100, "method 'clickTab'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        ((View)finder.findRequiredView(source, 2131297977, "method 'clickTab'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        ((View)finder.findRequiredView(source, 2131297904, "method 'clickTab'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        ((View)finder.findRequiredView(source, 2131297848, "method 'clickTab'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        ((View)finder.findRequiredView(source, 2131297944, "method 'clickTab'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        ((View)finder.findRequiredView(source, 2131297903, "method 'clickTab'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        ((View)finder.findRequiredView(source, 2131297851, "method 'clickTab'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        ((View)finder.findRequiredView(source, 2131297964, "method 'clickTab'")).setOnClickListener(new DebouncingOnClickListener() {
            // Last listener; the 27 click ids bound in this method match the 27 ids listed on
            // clickTab's @OnClick annotation.
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
    }

    /**
     * unbind clears only the target's fields. Listeners already set remain on the views, and the
     * views themselves are not touched.
     */
    @Override
    public void unbind(T target) {
        // Nulling the fields lets the fragment drop its references to the destroyed view tree.
        // Fragment code that runs after this must check a field for null before using it.
        target.llTitle = null;
        target.llBaseInfo = null;
        target.titleRight = null;
        target.textViewShop = null;
        target.tvAccountInfo = null;
        target.promptPopup = null;
        target.sc = null;
        target.favorableTv = null;
        target.favorableIv = null;
        target.rlOrderForm = null;
        target.activityCommonShoucangIv = null;
        target.detailWaitLl = null;
        target.detailProcessLl = null;
        target.detailFinishLl = null;
        target.llKefuIv = null;
        target.llKefuTv1 = null;
        target.llKefu = null;
        target.moreLl = null;
        target.balance_tv = null;
        target.coupon_tv = null;
        target.tvSmgNum = null;
        target.tvSmgNumMore = null;
        target.tvSmgWaitPay = null;
        target.tvSmgWaitDeliver = null;
        target.tvSmgWaitReceive = null;
        target.tvSmgWaitBalance = null;
        target.tvSmgWaitService = null;
        target.tvActivityMatter = null;
        target.tvBalance = null;
        target.ivVipGift = null;
        target.ivVipGiftClose = null;
        target.rlMineGiftPop = null;
        target.llAptitudeDownload = null;
        target.tvMyBanking = null;
        target.tvTitle = null;
        target.rl_common_tools = null;
        target.crvRecommend = null;
        target.tvMyServiceNum = null;
        target.mineBanner = null;
        target.mineStreamer = null;
        target.llMarqueuePayNotice = null;
        target.marqueePayNotice = null;
        target.tvRedEnvelope = null;
        target.llVirtualMoney = null;
        // The 45 fields cleared here are exactly those assigned in bind, so adding a bound field
        // means adding it to both methods.
        target.tvVirtualMoney = null;
    }
}
