/*
 * Drives a page of merchant account data: it fills the bound views from a set of independent
 * network requests and sends taps on 27 views to new screens, in-app routes, dialogs and analytics
 * events. initData registers a local broadcast receiver and a message-count listener, sets up the
 * tool grid and the recommendation list, and starts the pay-notice and recommendation view models.
 * onResume and onHiddenChanged then call refreshAll, which reissues the other loads. Shared fields
 * carry state between steps: pendingRefresh marks the first resume, requestParam and loadState
 * drive paging of recommended goods from the scroll listener, and the merchant-info reply caches
 * credit and profile values for later taps. onDestroyView unbinds the views and detaches the
 * receiver and listener, which is why many callbacks test a bound view for null first.
 */
package com.valrifen.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pingan.bank.kyb_sdk.R;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.activity.CouponMemberActivity;
import com.valrifen.activity.ElsePageActivity;
import com.valrifen.activity.MemberSignActivity;
import com.valrifen.activity.PersonalHelpActivity;
import com.valrifen.adapter.CommonToolsAdapter;
import com.valrifen.bean.BannerDto;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.BoothData;
import com.valrifen.bean.BoothDetail;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.GiftSkulistBean;
import com.valrifen.bean.ImPackUrlBean;
import com.valrifen.bean.InfoByMerchantIdBean;
import com.valrifen.bean.MerchantInfo;
import com.valrifen.bean.OnlinServiceInfoBean;
import com.valrifen.bean.OrderStatusNumber;
import com.valrifen.bean.RefreshWrapperPagerBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.SalesInfoBean;
import com.valrifen.bean.UseToolsBean;
import com.valrifen.bean.homesteady.StreamerItem;
import com.valrifen.business.order.ui.OrderListActivity;
import com.valrifen.common.AdDialog3;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseFragment;
import com.valrifen.common.BaseResponse;
import app.dialog.ConfirmDialog;
import com.valrifen.common.RequestParams;
import com.valrifen.common.YBMAppLike;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.common.util.TextColorChangeUtils;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.message.Message;
import com.valrifen.utils.AdapterUtils;
import com.valrifen.utils.DisplayUtils;
import com.valrifen.utils.RoutersUtils;
import app.util.ScreenUtils;
import com.valrifen.utils.TagUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.cms.MarqueeViewCms;
import com.valrifen.view.homesteady.HomeSteadyBannerView;
import com.valrifen.view.homesteady.HomeSteadyStreamerView;
import com.fenterio.adapter.GoodListAdapterNew;

import analytics.Analytics;
import analytics.FlowDataReporter;

import app.constant.ApiUrls;
import constants.IntentExtras;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import marquee.MarqueeViewFactory;

import app.net.HttpClient;

import notice.PayNoticeViewModel;

import app.util.SpUtils;

import recommend.RecommendViewModel;

/**
 * 我的Fragment
 */
public class MineFragment extends BaseFragment {

    /*==================以下代码为控件声明================================*/
    @Bind(R.id.title_tv)
    TextView tvTitle;

    /**
     * Title bar: initTitleBar adds the status bar height to it, the scroll listener toggles its
     * background, and the gift callbacks treat it being null as a sign the view has been unbound.
     */
    @Bind(2131298026)
    RelativeLayout llTitle;
    @Bind(2131297789)
    RelativeLayout llBaseInfo;

    @Bind(2131298549)
    RelativeLayout rlOrderForm;
    /**
     * Shown only when the merchant reply has licenseDownStatus 1; otherwise it is set INVISIBLE,
     * so it keeps its space in the layout.
     */
    @Bind(2131297781)
    LinearLayout llAptitudeDownload;

    /**
     * Tapping it hides promptPopup before opening ElsePageActivity.
     */
    @Bind(2131299104)
    ImageView titleRight;

    /**
     * 商家名称
     */
    @Bind(2131299069)
    TextView textViewShop;
    /**
     * Its tap opens account info only when textViewShop already holds a name, which happens only
     * after a successful merchant-info reply.
     */
    @Bind(2131299392)
    TextView tvAccountInfo;
    /**
     * Verification prompt. Only loadVerificationPrompt makes it visible; it is hidden by its close
     * button, by a titleRight tap, or by a failed or non-matching reply.
     */
    @Bind(2131298347)
    View promptPopup;

    /**
     * Its scroll position drives both the title fade and the loading of further recommendation
     * pages.
     */
    @Bind(2131298761)
    NestedScrollView sc;
    @Bind(2131297053)
    TextView favorableTv;
    @Bind(2131297052)
    ImageView favorableIv;

    @Bind(2131296360)
    ImageView activityCommonShoucangIv;


    @Bind(2131296897)
    LinearLayout detailWaitLl;

    @Bind(2131296894)
    LinearLayout detailProcessLl;

    @Bind(2131296887)
    LinearLayout detailFinishLl;

    @Bind(2131297883)
    ImageView llKefuIv;
    /**
     * Its text is reset to the customer service phone each time the fragment is shown again.
     */
    @Bind(2131297884)
    TextView llKefuTv1;

    @Bind(2131297882)
    RelativeLayout llKefu;
    @Bind(2131298159)
    RelativeLayout moreLl;

    /**余额*/
    @Bind(2131296426)
    TextView balance_tv;
    /**优惠券*/
    @Bind(2131296824)
    TextView coupon_tv;
    /**消息数*/
    @Bind(2131300399)
    TextView tvSmgNum;
    /**
     * Paired with tvSmgNum; both are passed to Message.showCount whenever the unread count
     * changes.
     */
    @Bind(2131300400)
    TextView tvSmgNumMore;
    /**待支付数*/
    @Bind(2131300403)
    TextView tvSmgWaitPay;
    /**待配送数*/
    @Bind(2131300402)
    TextView tvSmgWaitDeliver;
    /**待收货数*/
    @Bind(2131300404)
    TextView tvSmgWaitReceive;
    /**待评价数*/
    @Bind(2131300401)
    TextView tvSmgWaitBalance;
    /**退款/售后数*/
    @Bind(2131300405)
    TextView tvSmgWaitService;
    /**活动事项*/
    @Bind(2131299397)
    TextView tvActivityMatter;
    /**待领取余额提示*/
    @Bind(2131299510)
    TextView tvBalance;
    /**礼品*/
    @Bind(2131297657)
    ImageView ivVipGift;
    /**
     * Closing reports the gift id to the server through closeGiftPop and hides the popup without
     * waiting for the reply.
     */
    @Bind(2131297658)
    ImageView ivVipGiftClose;
    /**
     * Made visible only when a gift list reply is non-empty. It is hidden on failure, on an empty
     * list, and after either gift icon is tapped.
     */
    @Bind(2131298544)
    RelativeLayout rlMineGiftPop;

    /**我的授信*/
    @Bind(2131300011)
    TextView tvMyBanking;
    /**
     * 常用工具
     */
    @Bind(2131298512)
    RecyclerView rl_common_tools;


    /**
     * Nested scrolling is turned off for this list, so it scrolls as part of sc, and its paging is
     * started from sc's scroll listener.
     */
    @Bind(2131296834)
    RecyclerView crvRecommend;

    /**线上服务，线上服务数目*/
    @Bind(2131300013)
    TextView tvMyServiceNum;


    /**banner*/
    @Bind(2131297206)
    HomeSteadyBannerView mineBanner;
    /**横幅*/
    @Bind(2131297211)
    HomeSteadyStreamerView mineStreamer;

    /**付款跑马灯布局*/
    @Bind(2131297895)
    LinearLayout llMarqueuePayNotice;
    /**付款跑马灯*/
    @Bind(2131298103)
    MarqueeViewCms marqueePayNotice;
    /**工具适配器*/
    private CommonToolsAdapter toolsAdapter;
    /**
     * Backing list shared by reference with toolsAdapter; loadUseTools clears and refills it in
     * place and then notifies the adapter.
     */
    private ArrayList<UseToolsBean> useTools = new ArrayList<>();
    /**红包余额*/
    @Bind(2131300252)
    TextView tvRedEnvelope;

    /**购物金*/
    @Bind(2131298039)
    LinearLayout llVirtualMoney;
    @Bind(2131300587)
    TextView tvVirtualMoney;
    /**红包余额*/
    private String redPacketBalance;

    /**
     * 推荐商品
     */

    private View footerView;
    /**
     * Created in initData. Its observers are removed before a reinit so that initData can observe
     * again.
     */
    private RecommendViewModel recommendViewModel;
    /**
     * Shared with recommendAdapter. Each page is appended to it, and only a reinit broadcast
     * clears it.
     */
    private List<RowsBean> goodsRows = new ArrayList<>();
    private GoodListAdapterNew recommendAdapter = new GoodListAdapterNew(2131493516, goodsRows, false);


    /**
     * iousOpen, blackState and the strings below stay at 0 or null until a merchant-info reply
     * arrives, so a credit tap before then takes the trial-dialog branch.
     */
    private int iousOpen;
    private int blackState;
    /**
     * Profile values cached for the credit wish-list route; they are URL-encoded when that route
     * is built.
     */
    private String creditUrl, realName, nickname, mobile;
    /**
     * Paging parameters returned with the last page. It is null until the first page arrives, so
     * scroll paging sends nothing before then.
     */
    private Map<String, String> requestParam;
    /**
     * Set once the first page has reported flow data. A reinit does not reset it, so later pages
     * and reloads do not report again.
     */
    private boolean skuReported;
    /**
     * The scroll listener requests a page only in state 0; onRecommendLoaded sets 2 when the
     * server marks the last page and 0 otherwise.
     */
    private int loadState = 0;// 0等待加载,1加载中,2加载完成
    /**
     * Handles three local broadcast actions; an intent without an action is ignored.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (IntentExtras.ACTION_INIT_MINE.equals(action)) {
                // Before initData runs again, the receiver, the message listener and both LiveData
                // observers are detached, because initData registers and observes all of them
                // again.
                LocalBroadcastManager.getInstance(getNotNullActivity().getApplicationContext()).unregisterReceiver(refreshReceiver);
                com.valrifen.message.Message.instance.removeListener(messageListener);
                if (recommendViewModel != null) recommendViewModel.getRecommendLiveData().removeObservers(MineFragment.this);
                if (authViewModel != null) authViewModel.getNoticeLiveData().removeObservers(MineFragment.this);
                // Cleared so the first page of the reloaded recommendations replaces the old rows
                // instead of being appended after them.
                goodsRows.clear();
                initData(null);
            } else if (IntentExtras.ACTION_REFRESH_ORDER_COUNT.equals(action)) {
                // Reloads the order badges and pay notices only, not the full page.
                loadOrderCounts();
            } else if(IntentExtras.ACTION_REFRESH_MINE.equals(action)){
                refreshAll();
            }

        }

    };

    /**
     * Holds the last gift list that had at least one item; an empty or failed reload leaves the
     * previous value in place. Its id is sent when the popup is closed.
     */
    GiftSkulistBean giftBean;
    /**
     * Null until initViewModel runs, which is why loadPendingAuth and the reinit branch check it.
     */
    PayNoticeViewModel authViewModel = null;

    @Override
    protected RequestParams buildParams() {
        return new RequestParams();
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return 2131493341;
    }

    /**
     * A value of 0 means not yet measured; the scroll listener reads the title height on its first
     * call, after layout has run.
     */
    private int titleHeight;
    /**
     * With scrollThreshold 120, scrollScale 3 and a 200 px title, alpha = (scrollY - 120) * 3 /
     * 200. So scrollY 100 gives -0.3 (title hidden, no background), and scrollY 160 gives 0.6.
     */
    private int scrollThreshold = 120;
    private float scrollScale = 3f;
    private int initialPage = 1;
    private int pageSize = 10;

    /**
     * True from initData until the end of the next onResume. That first refreshAll therefore shows
     * a progress dialog and may reload the verification prompt; later resumes refresh silently.
     */
    private boolean pendingRefresh;

    /**
     * Registered in initData and removed in onDestroyView and on reinit, so badge updates stop
     * once the view is destroyed.
     */
    private Message.OnCountChangeListener messageListener= new Message.OnCountChangeListener() {
        @Override
        public void onCountChanged(int count) {
            Message.showCount(count, tvSmgNum, tvSmgNumMore);
        }
    };

    @Override
    protected void initData(String existLowerAccount) {

        registerRefreshReceiver();
        // The flag defaults to true and is set false once a prompt is shown, so the request is
        // skipped after that.
        if (SpUtils.getBoolean("isVerificationAlert", true)) {
            loadVerificationPrompt();
        }

        if (YBMAppLike.isNewTheme) {
            YBMAppLike.changeThemeBg(2131230902, llTitle);
            llBaseInfo.setBackgroundResource(2131231056);
        }

        pendingRefresh = true;
        com.valrifen.message.Message.instance.addListener(messageListener);



        // The close button inside promptPopup is wired here rather than through the binder.
        promptPopup.findViewById(2131296476).setOnClickListener(this::hidePromptPopup);
        setScrollListener();
        initRecyclerViews();
        initViewModel();
        /**
         * 推荐商品
         */
        recommendViewModel = new ViewModelProvider(this).get(RecommendViewModel.class);
        // Parameters for the first recommendation page; later pages reuse the requestParam map
        // returned by the server.
        Map<String, String> map0 = new HashMap<>();
        map0.put("sptype", "3");
        map0.put("pageType", "7");

        // Observing with the fragment as owner ties delivery to the fragment's lifecycle; each
        // delivered page goes to onRecommendLoaded.
        recommendViewModel.getRecommendLiveData().observe(this, baseBean -> {
            onRecommendLoaded(baseBean);
        });
        recommendViewModel.loadRecommend(map0);
    }

    @Override
    protected void initTitleBar() {
        ViewGroup.LayoutParams layoutParams = llTitle.getLayoutParams();
        layoutParams.height += ScreenUtils.getStatusBarHeight(getNotNullActivity());
        llTitle.setLayoutParams(layoutParams);
        // Binds an empty AccountInfo so each figure shows its fallback text until the
        // merchant-info reply supplies real values. This also sets redPacketBalance before any
        // red-envelope tap.
        bindAccountInfo(new MerchantInfo.AccountInfo());
    }


    private void initViewModel() {

        // The provider is scoped to this fragment, so the same view model instance is returned
        // while the fragment lives.
        authViewModel = new ViewModelProvider(this).get(PayNoticeViewModel.class);
        //公告观察者
        authViewModel.getNoticeLiveData().observe(this, baseBean -> {
            onMarqueeLoaded(baseBean);
        });
        // loadPendingAuth repeats this request on each order-count refresh; results arrive through
        // the observer above.
        authViewModel.loadNotices(UserSessionStore.getMerchantId());

    }


    /**
     * 常用工具与推荐商品列表初始化
     */
    private void initRecyclerViews() {
        // toolsAdapter holds useTools itself, so refilling that list and calling
        // notifyDataSetChanged is enough to redraw the grid.
        toolsAdapter = new CommonToolsAdapter(2131493473, useTools);


        rl_common_tools.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rl_common_tools.setAdapter(toolsAdapter);
        /**
         * 推荐商品
         */
        crvRecommend.setLayoutManager(new WrapLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        crvRecommend.setNestedScrollingEnabled(false);
        crvRecommend.setAdapter(recommendAdapter);
        recommendAdapter.setEnableLoadMore(true);
    }

    /**
     * 监听推荐商品列表数据变化
     */

    private void onRecommendLoaded(BaseBean baseBean) {
        RefreshWrapperPagerBean pagerBean = (RefreshWrapperPagerBean) baseBean.data;
        // A page with no data or no rows is ignored.
        if (pagerBean == null ||pagerBean.getRows()==null) {
            return;
        }
        //重新缓存请求分页参数
        requestParam = pagerBean.getRequestParam();
        // The footer is removed before new rows are added, and one of two footers is re-added: a
        // freshly inflated end footer on the last page, or the reused loading footer otherwise.
        recommendAdapter.removeFooterView(footerView);
        goodsRows.addAll(pagerBean.getRows());
        AdapterUtils.INSTANCE.updateRows(pagerBean.getRows(), recommendAdapter);
        recommendAdapter.notifyDataSetChanged();
        recommendAdapter.setDataLoaded(true);
        // On the last page, loadState 2 stops the scroll listener from asking for more.
        if (pagerBean.isEnd()) {
            recommendAdapter.addFooterView(View.inflate(getContext(), 2131493838, null));
            loadState = 2;
        } else {
            if (footerView == null) {
                footerView = View.inflate(getContext(), 2131494021, null);
            }
            recommendAdapter.addFooterView(footerView);
            loadState = 0;
        }

        //上报数据
        if (!skuReported) {
            this.flowData.setSid(pagerBean.getSid());
            this.flowData.setSpId(pagerBean.getSpId());
            this.flowData.setSpType(pagerBean.getSpType());
            skuReported = true;
            FlowDataReporter.report(this.flowData);
            this.recommendAdapter.setFlowData(flowData);
        }

    }

    /**
     * 监听付款跑马灯数据变化
     */
    private void onMarqueeLoaded(BaseBean baseBean) {
        List datas = (List) baseBean.data;
        // A null or empty notice list hides the whole row. Otherwise item views are built from the
        // data and the marquee restarts with them.
        if (datas != null && datas.size() != 0) {
            llMarqueuePayNotice.setVisibility(View.VISIBLE);
            List<View> marqueeViews = MarqueeViewFactory.createItemViews(marqueePayNotice, datas);
            marqueePayNotice.startWithList(marqueeViews, 1);
        } else {
            llMarqueuePayNotice.setVisibility(View.GONE);
        }

    }

    /**
     * 滑动监听
     */
    private void setScrollListener() {
        sc.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (titleHeight == 0) {
                titleHeight = llTitle.getHeight();
            }
            float alpha = (scrollY - scrollThreshold) * scrollScale / titleHeight;

            // A negative alpha, meaning scrollY is below scrollThreshold, keeps the title text
            // invisible and the bar transparent. From the threshold on, the text fades in and the
            // bar gets its background.
            if (alpha >= 0) {
                tvTitle.setAlpha(alpha);
                llTitle.setBackground(getResources().getDrawable(2131230899));
            } else {
                tvTitle.setAlpha(0);
                llTitle.setBackground(null);
            }

            // Near-bottom test: with content 3000 px, viewport 1800 px and 50 dp equal to 150 px,
            // a page is requested once scrollY exceeds 1050.
            if (!isLoading && scrollY > v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() - ConvertUtils.dp2px(50)) {
                // States 1 and 2 block the request, so scrolling while a page is loading or after
                // the last page sends nothing more.
                if (loadState != 2 && loadState != 1) {
                    loadState = 1;
                    if (requestParam != null) {
                        recommendViewModel.loadRecommend(requestParam);
                    }
                }
            }
        });
    }

    /**
     * Single handler for every clickable id; the binder wraps each one in a debouncing listener
     * before calling this.
     */
    @OnClick({2131297882, 2131299104, 2131298549, 2131296897, 2131296894, 2131296887, 2131296898, 2131296895,
            2131297822, 2131299099, 2131297786, 2131298039, 2131297765, 2131299100, 2131297789, 2131297977, 2131299397,
            2131299392, 2131297904, 2131297848, 2131297944, 2131297657, 2131297658, 2131297781, 2131297903, 2131297851,
            2131297964})
    public void clickTab(View v) {
        Uri uri;
        switch (v.getId()) {
            case 2131297882:
                RoutersUtils.openCustomerService(true);
                Analytics.track(Analytics.ACTION_CUSTOMER_SERVICE);
                break;
            case 2131299104:
                promptPopup.setVisibility(View.GONE);
                ((BaseActivity) getNotNullActivity()).gotoAtivity(ElsePageActivity.class, null);
                break;
            // The order entries open OrderListActivity with different ORDER_STATUS strings: "0"
            // here, then "1", "2", "101", "10" and "90" for the following cases.
            case 2131298549://全部订单
                Intent intent5 = new Intent(getNotNullActivity(), OrderListActivity.class);
                intent5.putExtra(IntentExtras.ORDER_STATUS, "0");
                startActivity(intent5);
                Analytics.track(Analytics.ACTION_ORDER_ALL);
                break;
            case 2131296897:
                Intent waitIntent = new Intent(getNotNullActivity(), OrderListActivity.class);
                waitIntent.putExtra(IntentExtras.ORDER_STATUS, "1");
                startActivity(waitIntent);
                Analytics.track(Analytics.ACTION_ORDER_WAIT_PAY);
                break;
            case 2131296894:
                Intent orderIntent1 = new Intent(getNotNullActivity(), OrderListActivity.class);
                orderIntent1.putExtra(IntentExtras.ORDER_STATUS, "2");
                startActivity(orderIntent1);
                Analytics.track(Analytics.ACTION_ORDER_PROCESS);
                break;
            case 2131296887:
                Intent OrderFilterIntent = new Intent(getNotNullActivity(), OrderListActivity.class);
                String supplierType = "101";
                OrderFilterIntent.putExtra(IntentExtras.ORDER_STATUS, supplierType);
                startActivity(OrderFilterIntent);
                Analytics.track(Analytics.ACTION_ORDER_FINISH);
                break;
            case 2131296898:
                Intent orderFilterIntent = new Intent(getNotNullActivity(), OrderListActivity.class);
                String supplierTypeNew = "10";
                orderFilterIntent.putExtra(IntentExtras.ORDER_STATUS, supplierTypeNew);
                startActivity(orderFilterIntent);
                Analytics.track(Analytics.ACTION_ORDER_APPRAISE);
                break;
            case 2131296895:
                Intent refundIntent = new Intent(getNotNullActivity(), OrderListActivity.class);
                refundIntent.putExtra(IntentExtras.ORDER_STATUS, "90");
                startActivity(refundIntent);
                Analytics.track(Analytics.ACTION_ORDER_REFUND);
                break;
            case 2131297822:
                ((BaseActivity) getNotNullActivity()).gotoAtivity(CouponMemberActivity.class, null);
                break;
            case 2131299099:
                ((BaseActivity) getNotNullActivity()).gotoAtivity(MemberSignActivity.class, null);
                Analytics.track(Analytics.ACTION_MEMBER_SIGN);
                break;
            case 2131299392:
                //账户基本信息
                if (!TextUtils.isEmpty(textViewShop.getText().toString())) {
                    uri = Uri.parse("ybmpage://accountbasicinfo");
                    RoutersUtils.open(uri.toString());
                } else {
                    ToastUtils.showShort("网络未连接，请检查网络");
                }
                break;
            case 2131297851:
                // The merchant id is appended to the loan base URL. If the result starts with
                // http:, String.replace turns every "http" in it into "https".
                String positionLoan = ApiUrls.LOAN_URL + UserSessionStore.getMerchantId();
                if (positionLoan.startsWith("http:")) {
                    positionLoan = positionLoan.replace("http", "https");
                }
                RoutersUtils.open("ybmpage://commonh5activity?url=" + positionLoan);
                Analytics.track(Analytics.ACTION_LOAN);
                break;
            case 2131297977:
                RoutersUtils.open("ybmpage://commonh5activity?url=" + ApiUrls.MARKETING_CENTER_URL);
                Analytics.track(Analytics.ACTION_MARKETING_CENTER);
                break;
            case 2131297765:
                // Same merchant-id append and http-to-https rewrite as the loan entry, here for
                // the banking application page.
                String url = ApiUrls.BANKING_APPLY_URL + UserSessionStore.getMerchantId();
                if (url.startsWith("http:")) {
                    url = url.replace("http", "https");
                }

                uri = Uri.parse("ybmpage://commonh5activity?url=" + url);
                RoutersUtils.open(uri.toString());
                Analytics.track(Analytics.ACTION_BANKING_APPLY);
                break;
            case 2131297903:
                // Credit entry: iousOpen 1 with blackState 1 opens creditUrl, and iousOpen 1
                // otherwise opens the wish-list route with the cached profile values. Any other
                // iousOpen shows the trial dialog.
                if (iousOpen == 1) {
                    if (blackState == 1) {
                        RoutersUtils.open(creditUrl);
                    } else {
                        RoutersUtils.open("ybmpage://mybankingforwishlist?shop_name=" + Uri.encode(realName) + "&name=" + Uri.encode(nickname) + "&phone=" + Uri.encode(mobile));
                    }
                } else {
                    showFinanceTrialDialog();
                }
                break;
            case 2131297904:
                // Both requests are sent without waiting for each other; the IM page opens only
                // when its own reply succeeds.
                openImPack();
                sendMessageType();
                Analytics.track(Analytics.ACTION_IM_PACK);
                break;
            case 2131297657:
                // The gift dialog appears only for a non-empty gift list, but the popup is hidden
                // in every case.
                if (giftBean != null) {
                    if (giftBean.giftSkulist != null && giftBean.giftSkulist.size() > 0) {
                        AdDialog3.showGiftDialog(giftBean);
                    }
                }
                rlMineGiftPop.setVisibility(View.GONE);
                break;
            case 2131297658:
                closeGiftPop();
                rlMineGiftPop.setVisibility(View.GONE);
                break;
            case 2131297781://去资质下载
                RoutersUtils.open("ybmpage://aptitudexyy");
                break;
            case 2131297944:
                openPersonalHelp();
                Analytics.track(Analytics.ACTION_PERSONAL_HELP);
                break;
            case 2131299397:
                ConfirmDialog confirmDialog = new ConfirmDialog(getNotNullActivity());
                confirmDialog.setTitle("提醒");
                confirmDialog.setMessage("因活动火爆，您的订单可能延迟生成，若还未生成，请耐心等候");
                confirmDialog.setConfirmButton("我知道了", new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog, int which) {
                        dialog.dismiss();
                    }
                });
                confirmDialog.show();
                break;
            case 2131297848:
                callSalesPhone();
                Analytics.track(Analytics.ACTION_CALL_SALES);
                break;
            case 2131297964:
                // redPacketBalance is null only until bindAccountInfo first runs, and initTitleBar
                // triggers that run.
                if (redPacketBalance != null) {
                    String positionUrl = "ybmpage://myredenvelope?totalAmount=" + redPacketBalance;
                    RoutersUtils.open(positionUrl);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("name", "红包");
                    map.put("action", positionUrl);
                    Analytics.trackWithParams("action_Me_RedPacket", map);
                }
                break;
            case 2131299100:
                com.valrifen.message.Message.openMessageCenter();
                Analytics.track(Analytics.ACTION_MESSAGE);

                break;
            case 2131298039://购物金
                uri = Uri.parse("ybmpage://myvirtualmoney");
                String positionUrl = uri.toString();
                RoutersUtils.open(positionUrl);
                HashMap<String, String> map = new HashMap<>();
                map.put("text", "购物金");
                Analytics.trackWithParams("action_virtualGold_Click", map);
                break;
            // Ids in the @OnClick list that have no case here, such as llBaseInfo's, end up here
            // and do nothing.
            default:
                break;
        }
    }

    /**
     * 调用销售电话
     */
    private void callSalesPhone() {
        // Fetches the merchant's sales contact. The call dialog appears only for a successful
        // reply with a non-empty phone; otherwise nothing is shown.
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams requestParams = new RequestParams();
        requestParams.put("merchantId", merchantId);
        HttpClient.getInstance().post(ApiUrls.SALES_INFO, requestParams, new BaseResponse<SalesInfoBean>() {
            @Override
            public void onSuccess(String url, BaseBean rootBean, SalesInfoBean salesInfo) {
                if (rootBean != null && rootBean.isSuccess() && salesInfo != null && !TextUtils.isEmpty(salesInfo.phone)) {
                    callSalesPhoneDialog(salesInfo.phone, new ConfirmDialog.ConfirmClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog, int which) {
                            // ACTION_DIAL opens the dialer with the number filled in rather than
                            // placing the call, so no call permission is needed; it is started
                            // from the app's current activity.
                            Intent intent0 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + salesInfo.phone));
                            BaseYBMApp.getApp().getCurrActivity().startActivity(intent0);
                        }
                    });
                }
            }
        });
    }

    /**
     * @param tel 拨打销售电话
     */
    public void callSalesPhoneDialog(String tel, ConfirmDialog.ConfirmClickListener splistener) {
        // Built on the app's current activity rather than this fragment's, with a cancel button
        // that has no listener of its own.
        new ConfirmDialog(BaseYBMApp.getApp().getCurrActivity())
                .setMessage("呼叫专属销售：" + tel)
                .setCancelButton("取消", null)
                .setConfirmButton("呼叫", splistener).show();
    }


    private void openPersonalHelp() {
        ((BaseActivity) getNotNullActivity()).gotoAtivity(PersonalHelpActivity.class, null);
    }

    /**
     * 获取IM链接并打开
     */
    private void openImPack() {
        // Sends an empty request. The returned IM_PACK_URL is extended by withUserParams and
        // opened in the H5 route with cache=0.
        RequestParams requestParams = new RequestParams();
        HttpClient.getInstance().post(ApiUrls.IM_PACK_URL, requestParams, new BaseResponse<ImPackUrlBean>() {
            @Override
            public void onSuccess(String url, BaseBean rootBean, ImPackUrlBean taskInfo) {
                if (rootBean != null && rootBean.isSuccess() && (taskInfo != null)) {
                    String uri = "ybmpage://commonh5activity?cache=0&url=" + withUserParams(taskInfo.IM_PACK_URL);
                    RoutersUtils.open(uri);
                }
            }
        });

    }

    public String withUserParams(String url) {
        // Appends with "&", so url must already contain a query: "X?a=1" becomes
        // "X?a=1&userid=<merchant id>&sc=1003&portalType=1".
        return url + "&userid=" + UserSessionStore.getMerchantId() + "&sc=" + "1003" + "&portalType=" + "1";
    }


    /**
     * 金融产品试运行，该区域未开通此服务，敬请期待！
     */
    private void showFinanceTrialDialog() {
        // Neither a back press nor a touch outside can dismiss this dialog; only a confirm button
        // is offered.
        new ConfirmDialog(getNotNullActivity())
                .setTitle("温馨提示")
                .setMessage("金融产品试运行，该区域未开通此服务，敬请期待！")
                .setConfirmButton("我知道了", (dialog, which) -> dismissDialog(dialog, which))
                .setMessageGravity(Gravity.CENTER)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false).show();
    }

    private static void dismissDialog(ConfirmDialog dialog, int which) {
    }

    /**
     * Fire-and-forget: the reply goes to a plain BaseResponse and nothing on screen changes.
     */
    private void sendMessageType() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("merchantId", UserSessionStore.getMerchantId());
        requestParams.put("messageType", "2");
        HttpClient.getInstance().post(ApiUrls.UPDATE_MESSAGE_STATUS, requestParams, new BaseResponse<>());
    }


    /**
     * Booth request for the banner or streamer. Type 1 shows the banner, type 2 shows the
     * streamer, no data for either hides both, and any other type leaves visibility as it was.
     */
    private void loadBanner() {
        RequestParams boothParams = new RequestParams();
        boothParams.put("sceneType", "3");
        HttpClient.getInstance().post(ApiUrls.BOOTH_DATA, boothParams, new BaseResponse<BoothData>() {
            @Override
            public void onSuccess(String url, BaseBean rootBean, BoothData boothData) {
                super.onSuccess(url, rootBean, boothData);
                if (boothData == null || rootBean == null) {
                    return;
                }
                BoothDetail boothDetail = boothData.detail;

                // mineBanner being null means the view has been unbound, so the reply is dropped.
                if (boothDetail == null || !rootBean.isSuccess() || mineBanner == null) {
                    return;
                }
                // When neither a banner nor a streamer is present, both are hidden before the type
                // is checked.
                if (boothDetail.bannerDto == null && boothDetail.steamerDto == null) {
                    mineBanner.setVisibility(View.GONE);
                    mineStreamer.setVisibility(View.GONE);
                    return;
                }
                if (boothDetail.type == 1) {
                    mineStreamer.setVisibility(View.GONE);
                    mineBanner.setVisibility(View.VISIBLE);
                    BannerDto bannerDto = boothDetail.bannerDto;
                    // The banner is already visible when a missing bannerDto makes this return, so
                    // it stays shown with whatever data it had.
                    if (bannerDto == null) {
                        return;
                    }
                    mineBanner.setData(bannerDto.imageDtos);
                } else if (boothDetail.type == 2) {
                    mineBanner.setVisibility(View.GONE);
                    mineStreamer.setVisibility(View.VISIBLE);
                    StreamerItem streamerItem = boothDetail.steamerDto;
                    if (streamerItem == null) {
                        return;
                    }
                    streamerItem.setHotZone(true);
                    mineStreamer.setStreamer(streamerItem);
                }
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
            }
        });


    }


    /**
     * 关闭礼品弹窗
     */
    private void closeGiftPop(){

        // Only a gift with a positive id is reported; otherwise nothing is sent, while the caller
        // still hides the popup.
        if(giftBean!=null && giftBean.id>0){

            RequestParams params = RequestParams.newBuilder()
                    .url(ApiUrls.CLOSE_GIFT)
                    .addParam("merchantId", HttpClient.getInstance().getMerchantId())
                    .addParam("giftId", giftBean.id+"")
                    .build();

            HttpClient.getInstance().request(params, new BaseResponse<EmptyBean>() {

                @Override
                public void onSuccess(String url, BaseBean rootBean, EmptyBean emptyBean) {

                    if(llTitle ==null) return;

                    // A successful reply only shows its message text, if there is any, as a toast.
                    if (rootBean != null && rootBean.isSuccess()) {
                        if (!TextUtils.isEmpty(rootBean.msg)){
                            ToastUtils.showShort(rootBean.msg);
                        }
                    }

                }

            });

        }

    }
    /**
     * 加载被委托人认证提示
     */
    private void loadVerificationPrompt() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("merchantId", UserSessionStore.getMerchantId());
        // Status is read only when authSwitch is 1. Statuses 2, 0 and 4 show the prompt with their
        // own text, and any other status hides it. A failure also hides it, and a null body
        // changes nothing.
        HttpClient.getInstance().post(ApiUrls.INFO_BY_MERCHANT_ID, requestParams, new BaseResponse<InfoByMerchantIdBean>() {
            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                promptPopup.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String url, BaseBean rootBean, InfoByMerchantIdBean infoByMerchantIdBean) {
                super.onSuccess(url, rootBean, infoByMerchantIdBean);
                View popView;
                int status;

                if (infoByMerchantIdBean != null) {
                    status = infoByMerchantIdBean.status;
                    int authSwitch = infoByMerchantIdBean.authSwitch;
                    if (authSwitch == 1) {
                        if (status == 2 || status == 0 || status == 4) {
                            // Stored before the prompt is shown, so the checks in initData and
                            // onResume skip this request from then on.
                            SpUtils.putBoolean("isVerificationAlert", false);
                            promptPopup.setVisibility(View.VISIBLE);
                            popView = promptPopup.findViewById(2131299706);
                            if (status == 2) {
                                TextColorChangeUtils.setInterTextColor(getContext(), (TextView) popView, "被委托人信息", "认证失败", "", 2131100067);
                            } else if (status == 0) {
                                TextColorChangeUtils.setInterTextColor(getContext(), (TextView) popView, "新增", "“被委托人信息认证”", "功能", 2131099805);
                            } else if (status == 4) {
                                TextColorChangeUtils.setInterTextColor(getContext(), (TextView) popView, "被委托人信息", "已失效", "", 2131100067);
                            }
                        } else {
                            promptPopup.setVisibility(View.GONE);
                        }
                    } else {
                        promptPopup.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 隐藏认证提示
     */
    private void hidePromptPopup(View v) {
        // Takes a View so it can be passed as a click listener method reference in initData.
        promptPopup.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls every bound field, which the network callbacks check before touching
        // views. The receiver and message listener are then detached so they stop reaching this
        // view.
        ButterKnife.unbind(this);

        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getNotNullActivity().getApplicationContext()).unregisterReceiver(refreshReceiver);
        }
        com.valrifen.message.Message.instance.removeListener(messageListener);
    }

    /**
     * fragment展开状态发生变化
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the service phone text is reset and the whole
        // page reloads.
        if (!hidden) {
            String string = "客服电话：" + RoutersUtils.servicePhone;
            llKefuTv1.setText(string);
            refreshAll();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshAll reads pendingRefresh to decide on the progress dialog, so the flag is cleared
        // only after refreshAll has been called.
        if (pendingRefresh && SpUtils.getBoolean("isVerificationAlert", true)) {
            loadVerificationPrompt();
        }
        refreshAll();
        pendingRefresh = false;
    }


    /**
     * 账户基本信息
     */
    public void loadMerchantInfo(boolean full) {
        // full shows a progress dialog. Failure always dismisses it, while success dismisses it
        // only when full was set.
        if (full) {
            showProgress();
        }
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams requestParams = new RequestParams();
        requestParams.put("merchantId", merchantId);
        HttpClient.getInstance().post(ApiUrls.MERCHANT_INFO, requestParams, new BaseResponse<MerchantInfo>() {
            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }

            @Override
            public void onSuccess(String url, BaseBean rootBean, MerchantInfo merchantInfo) {
                if (full) {
                    dismissProgress();
                }
                // textViewShop being null means the view was unbound, so the reply is dropped
                // after the progress dialog is dismissed.
                if (textViewShop == null) {
                    return;
                }

                if (rootBean.isSuccess() && merchantInfo != null) {

                    // Persists isKa under spKeyLoginIsKa and stores validity, so other code can
                    // read them after this reply.
                    SpUtils.putBoolean("spKeyLoginIsKa", merchantInfo.isKa);

                    UserSessionStore.saveValidity(merchantInfo.validity);

                    // An empty notice keeps the text already shown.
                    if (!TextUtils.isEmpty(merchantInfo.notice)) {
                        tvActivityMatter.setText(merchantInfo.notice);
                    }
                    if (merchantInfo.accountInfo != null) {
                        bindAccountInfo(merchantInfo.accountInfo);
                    }
                    //资质下载按钮
                    if (merchantInfo.licenseDownStatus == 1) {
                        llAptitudeDownload.setVisibility(View.VISIBLE);
                    } else {
                        llAptitudeDownload.setVisibility(View.INVISIBLE);
                    }

                    if (merchantInfo.baseInfo != null) {
                        realName = merchantInfo.baseInfo.realName;
                        nickname = merchantInfo.baseInfo.nickname;
                        mobile = merchantInfo.baseInfo.mobile;
                        textViewShop.setText(merchantInfo.baseInfo.realName);
                        if (TextUtils.isEmpty(merchantInfo.baseInfo.address)) {
                        }
                        // Records the shop's name, phone and address with the merchant id, then
                        // saves the province values to preferences.
                        userinfo.UserInfoRecorder.record(getNotNullActivity(), merchantId, merchantInfo.baseInfo.realName, merchantInfo.baseInfo.mobile, merchantInfo.baseInfo.address);
                        SpUtils.putString("provinceCode",merchantInfo.baseInfo.provinceCode);
                        SpUtils.putString("province",merchantInfo.baseInfo.province);
                        Analytics.setUserInfo(merchantId, merchantInfo.baseInfo);
                    }
                    if (merchantInfo.tagList != null && !merchantInfo.tagList.isEmpty()) {
                        TagUtils.saveTags(merchantInfo.tagList);
                    }

                    bindMerchantInfo(merchantInfo);
                }
            }
        });
    }


    /**
     * 绑定用户信息
     */
    private void bindAccountInfo(MerchantInfo.AccountInfo info) {
        // Fallbacks: an empty balance shows "0", a voucherCount of 0 shows "0", and an empty
        // redPacketBalance stores "0". For example, balance "" with voucherCount 3 shows "0" and
        // "3".
        int voucherCount = info.voucherCount;
        String signPointCount = String.valueOf(info.signPointCount);
        String balance = "0";
        String couponNumber = "0";
        if (!TextUtils.isEmpty(info.balance)) {
            balance = info.balance;
        }

        //红包余额
        redPacketBalance = "0";
        if (!TextUtils.isEmpty(info.redPacketBalance)) {
            redPacketBalance = DisplayUtils.formatPrice(info.redPacketBalance);
        }

        if (voucherCount != 0) {
            couponNumber = voucherCount + "";
        }
        // Only balance_tv and coupon_tv are checked as a sign that the views are still bound;
        // redPacketBalance is updated even when they are null.
        if (balance_tv != null && coupon_tv != null) {
            balance_tv.setText(balance);
            coupon_tv.setText(couponNumber);
            tvRedEnvelope.setText(redPacketBalance);
            // 显示购物金
            if (info.virtualGoldShowFlag == 1) {
                llVirtualMoney.setVisibility(View.VISIBLE);
                // An empty virtualGold shows "0.00"; any other value is shown as formatted by
                // DisplayUtils.formatPrice.
                String virtualGold = TextUtils.isEmpty(info.virtualGold) ? "0.00" : DisplayUtils.formatPrice(info.virtualGold);
                tvVirtualMoney.setText(virtualGold);
            } else {
                llVirtualMoney.setVisibility(View.GONE);
            }
        }
    }

    private void loadOrderCounts() {
        // Pay notices are reloaded alongside the order counts.
        loadPendingAuth();
        String merchantId = UserSessionStore.getMerchantId();
        RequestParams requestParams = new RequestParams();
        requestParams.put("merchantId", merchantId);
        HttpClient.getInstance().post(ApiUrls.ORDER_STATUS_NUMBER, requestParams, new BaseResponse<OrderStatusNumber>() {
            @Override
            public void onSuccess(String url, BaseBean rootBean, OrderStatusNumber statusNumberBean) {
                if (rootBean != null && rootBean.isSuccess() && statusNumberBean != null) {
                    if (tvSmgWaitPay == null) {
                        return;
                    }
                    // Each badge is hidden for a count of 0 or less, but its text is always set;
                    // tvBalance only changes visibility and shows no number.
                    tvSmgWaitPay.setVisibility(statusNumberBean.waitPayNum > 0 ? View.VISIBLE : View.GONE);
                    tvSmgWaitPay.setText(String.valueOf(statusNumberBean.waitPayNum));
                    tvSmgWaitDeliver.setVisibility(statusNumberBean.waitShippingNum > 0 ? View.VISIBLE : View.GONE);
                    tvSmgWaitDeliver.setText(String.valueOf(statusNumberBean.waitShippingNum));
                    tvSmgWaitReceive.setVisibility(statusNumberBean.waitReceiveNum > 0 ? View.VISIBLE : View.GONE);
                    tvSmgWaitReceive.setText(String.valueOf(statusNumberBean.waitReceiveNum));

                    tvSmgWaitBalance.setVisibility(statusNumberBean.waitAppraiseNum > 0 ? View.VISIBLE : View.GONE);
                    tvSmgWaitBalance.setText(String.valueOf(statusNumberBean.waitAppraiseNum));

                    tvBalance.setVisibility(statusNumberBean.waitDrawBlanceNum > 0 ? View.VISIBLE : View.GONE);

                    tvSmgWaitService.setVisibility(statusNumberBean.refundNum > 0 ? View.VISIBLE : View.GONE);
                    tvSmgWaitService.setText(String.valueOf(statusNumberBean.refundNum));
                }
            }
        });
    }

    /**
     * 绑定商家信息
     */
    private void bindMerchantInfo(MerchantInfo info) {
        iousOpen = info.iousIsOpen;
        creditUrl = info.creditExtensionUrl;
        String totalQuota = info.totalQuota;
        blackState = info.isBlack;
        // A quota containing "万" is split on it, and the part before the first one is formatted
        // into a string resource as HTML, with "万" as the second argument. For example, "5万" gives
        // "5" and "万". Other values, including empty ones, are shown as they are.
        if (!TextUtils.isEmpty(totalQuota) && totalQuota.contains("万")) {
            String[] split = totalQuota.split("万");
            tvMyBanking.setText(Html.fromHtml(String.format(getResources().getString(2131886971), split[0], "万")));
        } else {
            tvMyBanking.setText(totalQuota);
        }
    }

    /**
     * 刷新常用工具
     */
    private void loadUseTools() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("codemap", "USE_TOOLS");
        requestParams.put("merchantId", UserSessionStore.getMerchantId());
        HttpClient.getInstance().post(ApiUrls.CODE_MAP, requestParams, new BaseResponse<List<UseToolsBean>>() {
            @Override
            public void onSuccess(String url, BaseBean rootBean, List<UseToolsBean> useToolsBeanList) {
                // A null reply keeps the current list. Otherwise the list is rebuilt with a fixed
                // often-buy entry first and the server's tools after it.
                if (rootBean == null || useToolsBeanList == null) {
                    return;
                }
                useTools.clear();
                useTools.add(new UseToolsBean("19", "常购清单", "", "ybmpage://oftenBuy", "action_Me_OftenBuy", null));
                useTools.addAll(useToolsBeanList);
                toolsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 获取礼品弹窗数据
     */
    private void loadGiftPop() {
        RequestParams params = RequestParams.newBuilder()
                .url(ApiUrls.GIFT_SKU_LIST)
                .addParam("merchantId", HttpClient.getInstance().getMerchantId())
                .build();

        HttpClient.getInstance().request(params, new BaseResponse<GiftSkulistBean>() {

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                // Gift callbacks treat llTitle being null as a sign the view has been unbound.
                if(llTitle ==null) return;
                rlMineGiftPop.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String url, BaseBean rootBean, GiftSkulistBean giftSkulistBean) {
                if(llTitle ==null) return;

                if (rootBean != null && rootBean.isSuccess()) {
                    if (giftSkulistBean != null) {
                        if (giftSkulistBean.giftSkulist != null && giftSkulistBean.giftSkulist.size() > 0) {
                            rlMineGiftPop.setVisibility(View.VISIBLE);
                            // giftBean is replaced only here, for a non-empty list, so the gift
                            // tap and close act on the last such list.
                            giftBean = giftSkulistBean;
                            return;
                        }
                    }
                    rlMineGiftPop.setVisibility(View.GONE);
                } else {
                    rlMineGiftPop.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadPendingAuth() {
        if (authViewModel != null) authViewModel.loadNotices(UserSessionStore.getMerchantId());
    }

    /**
     * 刷新首页所有栏目
     */
    private void refreshAll() {
        // These loads are independent requests with no ordering between their replies.
        // loadMerchantInfo receives pendingRefresh, which onResume clears only after this call.
        loadOrderCounts();
        loadGiftPop();
        loadMerchantInfo(pendingRefresh);
        loadUseTools();
        loadOnlineServiceCount();
        com.valrifen.message.Message.instance.refreshCount();
        loadBanner();
    }

    public void loadOnlineServiceCount() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("messageType", "2");
        requestParams.put("merchantId", UserSessionStore.getMerchantId());
        HttpClient.getInstance().post(ApiUrls.ONLINE_SERVICE_INFO, requestParams, new BaseResponse<OnlinServiceInfoBean>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String url, BaseBean rootBean, OnlinServiceInfoBean onlinServiceInfoBean) {
                super.onSuccess(url, rootBean, onlinServiceInfoBean);
                if (onlinServiceInfoBean != null) {
                    int type = onlinServiceInfoBean.getMessageType();
                    if (type == 2 && tvMyServiceNum != null) {
                        int count = onlinServiceInfoBean.getCount();
                        // Badge: a count from 1 to 99 shows the number, a count above 99 (e.g.
                        // 150) shows "99+", and 0 or less hides it. Replies with a messageType
                        // other than 2 are ignored.
                        if (count > 0 && count < 100) {
                            tvMyServiceNum.setVisibility(View.VISIBLE);
                            tvMyServiceNum.setText(onlinServiceInfoBean.getCount() + "");
                        } else if (count > 99) {
                            tvMyServiceNum.setVisibility(View.VISIBLE);
                            tvMyServiceNum.setText("99+");
                        } else {
                            tvMyServiceNum.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(IntentExtras.ACTION_INIT_MINE);
        filter.addAction(IntentExtras.ACTION_REFRESH_ORDER_COUNT);
        filter.addAction(IntentExtras.ACTION_REFRESH_MINE);
        // Registered with LocalBroadcastManager on the application context, so only broadcasts
        // sent through that manager inside the app arrive. onDestroyView and the reinit branch
        // unregister it.
        LocalBroadcastManager.getInstance(getNotNullActivity().getApplicationContext()).registerReceiver(refreshReceiver, filter);
    }

}
