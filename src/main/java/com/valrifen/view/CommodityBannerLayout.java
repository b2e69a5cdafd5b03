/*
 * Shows the top banner of a product detail screen as a ViewPager over a list of image and video
 * entries, with a page counter, a promotion tag and optional group-buy price overlays. setData
 * stores the mark image URL and the product detail, then setItemDataInVideo installs a fresh
 * BannerAdapter2 and resets the counter. The adapter builds video pages around CommodityVideoView,
 * using a BannerItemView from createImageItem as the thumbnail, and builds image pages from a pool
 * of BannerItemView. loadImage and the click listener both turn relative URLs into full ones using
 * the entry's position and hasLeadingVideo. fullContainerBg, fullContainer, productId,
 * commodityName and the page listener are read when pages are built, so they need to be set before
 * setData.
 */
package com.valrifen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pingan.pabrlib.R;
import com.valrifen.activity.BigPicActivity;
import com.valrifen.bean.ActPtBean;
import com.valrifen.bean.ActivityTagBean;
import com.valrifen.bean.ImagesVideosListBean;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.common.CommonExtKt;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.CommonUtils;

import app.analytics.AppTracker;
import app.common.support.TaskExecutor;
import app.util.NetworkUtils;
import app.util.ScreenUtils;

import image.ImageLoader;

import app.constant.ApiUrls;

import app.common.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Description: 商品详情页头部banner
 */

public class CommodityBannerLayout extends RelativeLayout {


    /**
     * viewPager
     */
    private ViewPager viewPager;
    /**
     * 指示器容器
     */
    private LinearLayout indicatorContainer;
    /**
     * 页码容器
     */
    private LinearLayout pageNumberContainer;
    /**
     * 当前页码
     */
    private TextView currentPageText;
    /**
     * 总页码
     */
    private TextView totalPageText;
    /**
     * 图片列表
     */
    private List<ImagesVideosListBean> imageList;
    /**
     * adapter
     */
    private BannerAdapter2 adapter;

    /**
     * Found in initViews and used only as a guard in setData: a layout without iv_thum makes
     * setData do nothing.
     */
    private ImageView thumbImage;
    private String defaultText;

    /**
     * 图片点击监听器，给viewPager的子项设置使用
     */
    private ImageClickListener imageClickListener;
    /**
     * productId and commodityName go into every analytics map sent by the video pages. The
     * autoplay event reads them when the page is built, while the full-screen and play events read
     * them when they fire.
     */
    public String productId;
    public String commodityName;
    /**
     * Every video page built by any adapter is appended here, and hasPlayingVideo walks this list.
     */
    public List<CommodityVideoView> videoViews = new ArrayList<>();
    /**
     * 页面滑动监听
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // ViewPager positions start at 0 but the counter and the outer listener use 1-based
            // numbers, so page 0 shows "1".
            int playPosition = position + 1;
            currentPageText.setText("" + playPosition);
            if (pageSelectedListener != null) {
                pageSelectedListener.onBannerPageSelected(playPosition, hasLeadingVideo);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    private OnBannerPageChangeListener pageSelectedListener = null;

    /**
     * True when entry 0 is a video and a product detail was set. It makes entry 1's relative URL
     * use productImageBaseUrl instead of productPicBaseUrl.
     */
    private boolean hasLeadingVideo;

    private PromotionTagView promotionTag;
    private String markImageUrl;
    private ProductDetailBean productDetail;
    /**
     * Both containers are passed to each video view when its page is built, so they must be
     * assigned before setData.
     */
    public ViewGroup fullContainerBg;
    public ViewGroup fullContainer;


    /**
     * Both constructors create the click listener before initViews, so pages built later always
     * find it set.
     */
    public CommodityBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageClickListener = new ImageClickListener();
        initViews();

    }

    public CommodityBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageClickListener = new ImageClickListener();
        initViews();
    }

    private void initViews() {
        // Inflates the banner layout into this view itself, so every view lookup below searches
        // the inflated children.
        inflate(getContext(), R.layout.commodity_detail_banner, this);
        viewPager = findViewById(R.id.vp);
        indicatorContainer = findViewById(R.id.indicatorContainer);
        pageNumberContainer = findViewById(R.id.pageNumberContainer);
        currentPageText = findViewById(R.id.currentPage);
        totalPageText = findViewById(R.id.totalPageText);
        thumbImage = this.findViewById(R.id.iv_thum);
        promotionTag = findViewById(R.id.promotion_tag);
        defaultText = getResources().getString(R.string.default_pic);
        // Returning false leaves the event unconsumed, so the ViewPager still handles paging.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });
    }

    /**
     * Opens BigPicActivity on the tapped image. Only image pages set this listener, and a tap
     * whose entry is a video opens nothing.
     */
    private class ImageClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The position was stored under this key by instantiateItem or createImageItem.
            int index = (int) v.getTag(R.id.iv_banner);
            List<String> images = new ArrayList<>(imageList.size());
            for (int i = 0; i < imageList.size(); i++) {
                if (TextUtils.isEmpty(imageList.get(i).imageUrl) || imageList.get(i).type == 2) {
                    //过滤空串或视频
                    continue;
                }
                // Entry 0 always uses productImageBaseUrl. After it, entry 1 uses the same base
                // only when a video leads the list, and every later entry uses productPicBaseUrl.
                // URLs starting with "http" are kept unchanged.
                if (i == 0) {
                    if (!imageList.get(i).imageUrl.startsWith("http")) {
                        images.add(ApiUrls.productImageBaseUrl + imageList.get(i).imageUrl);
                    } else {
                        images.add(imageList.get(i).imageUrl);
                    }
                    continue;
                }
                if (!imageList.get(i).imageUrl.startsWith("http")) {
                    if (hasLeadingVideo && i == 1) {
                        images.add(ApiUrls.productImageBaseUrl + imageList.get(i).imageUrl);
                    } else {
                        images.add(ApiUrls.productPicBaseUrl + imageList.get(i).imageUrl);
                    }
                } else {
                    images.add(imageList.get(i).imageUrl);
                }
            }
            // The big-picture list leaves out videos and empty URLs, but index counts every banner
            // entry. Each left-out entry before the tapped one is subtracted: for [video, img, img],
            // tapping position 2 gives two URLs and index 1.
            if (imageList.get(index).type != 2) {
                int bigPicIndex = index;
                for (int i = 0; i < index; i++) {
                    if (TextUtils.isEmpty(imageList.get(i).imageUrl) || imageList.get(i).type == 2) {
                        bigPicIndex--;
                    }
                }
                getContext().startActivity(BigPicActivity.getIntent(getContext(), images.toArray(new String[0]), bigPicIndex, null, "大图"));
            }
        }
    }

    /**
     * Builds one page per entry. Video entries become CommodityVideoView pages, and everything
     * else becomes a BannerItemView taken from recycledItems.
     */
    private class BannerAdapter2 extends PagerAdapter {
        List<BannerItemView> recycledItems = new ArrayList<>();

        @Override
        public int getCount() {
            // Reports no pages until setItemDataInVideo has stored a list.
            return imageList == null ? 0 : imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed image pages go into the pool, and the next image page reuses one instead of
            // inflating a new view.
            if (object instanceof BannerItemView) {
                recycledItems.add((BannerItemView) object);
            }
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImagesVideosListBean listBean = imageList.get(position);
            // A video entry with no product detail falls through to the image branch and is shown
            // as a plain image page.
            if (listBean.type == 2 && productDetail != null) {
                // This flag changes URL choice for entry 1. It is set from the list in
                // setItemDataInVideo and only a video at position 0 counts.
                if (position == 0) {
                    hasLeadingVideo = true;
                }
                // The FrameLayout wraps the video view, is what the pager holds, and is handed to
                // the video view as its banner container.
                FrameLayout view = new FrameLayout(getContext());
                String videoUrl = ApiUrls.productVideoBaseUrl + listBean.videoUrl;
                CommodityVideoView commodityVideoView = new CommodityVideoView(getContext());
                view.addView(commodityVideoView);
                container.addView(view);
                commodityVideoView.setUp(videoUrl, true, "");
                commodityVideoView.setFullContainerBg(fullContainerBg);
                commodityVideoView.setMFullContainer(fullContainer);
                commodityVideoView.setMBannerContainer(view);
                videoViews.add(commodityVideoView);

                // Group buying counts as active only when actPtBean exists and assembleStatus is
                // 1. Autoplay is then skipped.
                boolean isGroupBuying = productDetail.actPtBean != null && productDetail.actPtBean.assembleStatus == 1;

                // The thumbnail is a separate BannerItemView built by createImageItem. It gets no
                // click listener, so tapping it does not open the big-picture screen.
                commodityVideoView.setThumbImageView(createImageItem(listBean, position));
                commodityVideoView.setThumbPlay(true);
                commodityVideoView.getStartButton().setVisibility(VISIBLE);

                // Autoplay runs only on Wi-Fi and outside group buying, and it is called with
                // setVoiceOpen(false) and logs an autoPlay event. All other cases only call
                // setVoiceOpen(true).
                if (!isGroupBuying && NetworkUtils.isWifiConnected(getContext())) {
                    commodityVideoView.startPlayLogic();
                    commodityVideoView.setVoiceOpen(false);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("commodityName", commodityName);
                    map.put("productId", productId);
                    AppTracker.trackMapEvent("action_CommodityDetails_autoPlay", map);
                } else {
                    commodityVideoView.setVoiceOpen(true);
                }
                // The cast fails when the context is not a FragmentActivity. The exception is
                // printed and the video view gets no lifecycle.
                try {
                    commodityVideoView.setLifeCycle(((FragmentActivity) getContext()).getLifecycle());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                commodityVideoView.setSwitchBlock(switchTo -> {
                    // Only a switch value of 1 is logged, as a full-screen event. Other values are
                    // ignored.
                    if (switchTo == 1) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("commodityName", commodityName);
                        map.put("productId", productId);
                        AppTracker.trackMapEvent("action_CommodityDetails_fullScreen", map);
                    }
                    // The block must return a value, so these callbacks return null.
                    return null;
                });
                commodityVideoView.setStartClickBlock(() -> {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("commodityName", commodityName);
                    map.put("productId", productId);
                    AppTracker.trackMapEvent("action_CommodityDetails_play", map);
                    return null;
                });

                return view;
            } else {
                // If the pool is empty, a new item is added to it first, so the removal below
                // always takes the oldest pooled item.
                if (recycledItems.isEmpty()) {
                    BannerItemView item = new BannerItemView(getContext());
                    recycledItems.add(item);
                }
                BannerItemView cachedView = recycledItems.remove(0);
                loadImage(cachedView.getContentImage(), listBean, position);
                container.addView(cachedView);
                // The tag stores the data position so ImageClickListener can work out which entry
                // was tapped.
                cachedView.setTag(R.id.iv_banner, position);
                cachedView.setOnClickListener(imageClickListener);
                cachedView.setMarkImage(markImageUrl);
                // The price overlay appears only on page 0, for high-gross group buying, and only
                // when isControlUnShowPrice is false.
                if (productDetail != null && productDetail.highGrossGroupBuying == 1 && position == 0 && !productDetail.isControlUnShowPrice()) {
                    cachedView.showGroupBuyPrice(productDetail, cachedView);
                }
                return cachedView;
            }
        }

        /**
         * Builds the still image shown by a video page, with the same URL rules, mark image and
         * price overlay as an image page.
         */
        private BannerItemView createImageItem(ImagesVideosListBean listBean, int position) {
            BannerItemView itemView = new BannerItemView(getContext());

            // lp is the same object the image already holds. Margins set on it further down still
            // take effect when the new, unattached view is first laid out.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemView.getContentImage().getLayoutParams();
            itemView.getContentImage().setLayoutParams(lp);
            itemView.setBackgroundResource(R.color.white);
            loadImage(itemView.getContentImage(), listBean, position);
            itemView.setTag(R.id.iv_banner, position);
            itemView.setMarkImage(markImageUrl);
            if (productDetail != null && productDetail.highGrossGroupBuying == 1 && position == 0 && !productDetail.isControlUnShowPrice()) {
                itemView.showGroupBuyPrice(productDetail, itemView);
                // The 24/24/12/6 dp margins are applied only when group-buy data exists, which is
                // also the only case where showGroupBuyPrice adds its icon.
                if (productDetail.actPtBean != null) {
                    lp.leftMargin = DensityUtils.dip2px(getContext(), 24);
                    lp.rightMargin = DensityUtils.dip2px(getContext(), 24);
                    lp.topMargin = DensityUtils.dip2px(getContext(), 12);
                    lp.bottomMargin = DensityUtils.dip2px(getContext(), 6);
                }
            }
            return itemView;
        }
    }

    /**
     * Returns true at the first video view whose exitFullMode returns true. Views after it are not
     * called.
     */
    public boolean hasPlayingVideo() {
        for (CommodityVideoView videoView : videoViews) {
            if (videoView.exitFullMode()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty image URLs leave the view untouched. Any error during loading is printed and not
     * rethrown.
     */
    public void loadImage(ImageView imageView, ImagesVideosListBean listBean, int indexInDataList) {
        try {
            if (TextUtils.isEmpty(listBean.imageUrl)) {
                return;
            }

            String loadUrl = listBean.imageUrl;

            // Same prefix rules as the click handler. Entry 1 only gets productImageBaseUrl when
            // hasLeadingVideo is set, which setItemDataInVideo does before any page is built.
            if (indexInDataList > 0) {
                if (!loadUrl.startsWith("http")) {
                    if (hasLeadingVideo && indexInDataList == 1) {
                        loadUrl = ApiUrls.productImageBaseUrl + loadUrl;
                    } else {
                        loadUrl = ApiUrls.productPicBaseUrl + loadUrl;
                    }
                }
                // Entries after position 0 always go through ImageLoader, whatever their type,
                // sized to the screen width by 300 dp.
                ImageLoader.with(getContext()).load(loadUrl)
                        .placeholder(R.drawable.default_banner2)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(ScreenUtils.getScreenWidth(), CommonExtKt.dpToPx(300))
                        .dontAnimate()
                        .dontTransform()
                        .into(imageView);
            } else {
                //load封面
                if (listBean.type == 2) {
                    //视频缩略图
                    String finalLoadUrl = loadUrl.startsWith("http") ? loadUrl : ApiUrls.productVideoBaseUrl + loadUrl;
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = CommonUtils.getVideoFrame(finalLoadUrl);
                            TaskExecutor.getInstance().postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (bitmap != null) {
                                        imageView.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // An image at position 0 uses productImageBaseUrl, with the same size and
                    // cache settings as the later entries.
                    ImageLoader.with(getContext()).load(loadUrl.startsWith("http") ? loadUrl : ApiUrls.productImageBaseUrl + loadUrl)
                            .placeholder(R.drawable.default_banner2)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .override(ScreenUtils.getScreenWidth(), CommonExtKt.dpToPx(300))
                            .dontAnimate()
                            .dontTransform()
                            .into(imageView);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void setItemDataInVideo(List<ImagesVideosListBean> datas) {
        // A null or empty list, or a missing pager, leaves the current pages and counter
        // unchanged.
        if (datas == null || datas.size() == 0) {
            return;
        }
        if (viewPager == null) {
            return;
        }
        imageList = datas;
        // Set before the adapter is attached, because attaching builds pages and loadImage reads
        // this flag.
        hasLeadingVideo = datas.get(0).type == 2 && productDetail != null;
        adapter = new BannerAdapter2();
        viewPager.setAdapter(adapter);
        // Removing the listener first keeps it from being registered twice when this method runs
        // again.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);

        int currentPosition = viewPager.getCurrentItem();

        pageNumberContainer.setBackgroundResource(R.drawable.shape_35000000_corners_with_20);
        currentPageText.setText(currentPosition + "");
        totalPageText.setText("/" + datas.size());
        pageNumberContainer.setMinimumHeight(ConvertUtils.dp2px(23));
        pageNumberContainer.setMinimumWidth(ConvertUtils.dp2px(44));

        // The limit is larger than the page count, so the pager keeps every page alive instead of
        // destroying pages as the user swipes.
        viewPager.setOffscreenPageLimit(datas.size() + 1);

        // Calling the listener directly replaces the counter text with "1" and reports page 1 to
        // the outer listener without a swipe.
        pageChangeListener.onPageSelected(0); //init

    }

    public interface OnBannerPageChangeListener {
        void onBannerPageSelected(int pageIndex, boolean hasStartWithVideo);
    }

    /**
     * markImageUrl and productDetail must be stored before setItemDataInVideo, because the new
     * pages read both.
     */
    public void setData(List<ImagesVideosListBean> datas, String markImageUrl, ProductDetailBean productDetail) {
        if (thumbImage == null) {
            return;
        }
        this.markImageUrl = markImageUrl;
        this.productDetail = productDetail;
        setItemDataInVideo(datas);

    }

    public void setOnPageChangeListener(OnBannerPageChangeListener onPageChangeListener) {
        pageSelectedListener = onPageChangeListener;
    }

    public void setTagBg(ActivityTagBean bg) {
        promotionTag.setShowData(bg);
    }


    /**
     * One banner page: the product image fills the view and is centred, and a mark image is laid
     * over it.
     */
    public static class BannerItemView extends RelativeLayout {
        /**
         * 原始商品图片
         */
        private final ImageView contentImage;
        /**
         * 标签图
         */
        private final ImageView backgroundImage;

        public BannerItemView(@NonNull @NotNull Context context) {
            super(context);
            contentImage = new ImageView(context);
            contentImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addView(contentImage, lp);

            // Added after contentImage, so the 225 dp mark image is drawn on top of it, offset 20
            // dp left and 10 dp top.
            backgroundImage = new ImageView(context);
            backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
            lp = new LayoutParams(ConvertUtils.dp2px(225), ConvertUtils.dp2px(225));
            lp.leftMargin = ConvertUtils.dp2px(20);
            lp.topMargin = ConvertUtils.dp2px(10);
            addView(backgroundImage, lp);
        }

        /**
         * Adds an inflated price icon to this item for high-gross group buying. It shows the
         * suggested retail price and terminal gross margin, plus the group-buy price when
         * actPtBean exists.
         */
        public void showGroupBuyPrice(ProductDetailBean productDetail, BannerItemView itemView) {
            if (productDetail != null && productDetail.highGrossGroupBuying == 1) {
                RelativeLayout.LayoutParams lp;
                View groupIcon = View.inflate(getContext(), R.layout.priceinfo_layout_icon4, null);
                TextView tv = groupIcon.findViewById(R.id.price);
                TextView tv1 = groupIcon.findViewById(R.id.text2);
                TextView tv2 = groupIcon.findViewById(R.id.text3);
                View line = groupIcon.findViewById(R.id.line);
                String suggestPrice = productDetail.suggestPrice;
                //终端毛利率
                String grossMargin = productDetail.grossMargin;
                // Pads the price to two decimals: "12" becomes "12.00" and "12.5" becomes "12.50",
                // while "12.345" stays as it is. Null or "" becomes "".
                if (suggestPrice != null && !TextUtils.equals(suggestPrice, "")) {
                    if (!suggestPrice.contains(".")) {
                        suggestPrice = suggestPrice + ".00";
                    } else if (suggestPrice.contains(".") && suggestPrice.split("\\.")[1].length() == 1) {
                        suggestPrice = suggestPrice + "0";
                    }
                } else {
                    suggestPrice = "";
                }
                tv1.setText("建议零售价￥" + suggestPrice);
                tv2.setText("终端毛利率" + grossMargin);
                // If either the suggested price or the gross margin is empty, the divider and both
                // texts are hidden.
                if (TextUtils.isEmpty(suggestPrice) || TextUtils.isEmpty(grossMargin)) {
                    line.setVisibility(GONE);
                    tv1.setVisibility(GONE);
                    tv2.setVisibility(GONE);
                }

                ActPtBean spellGroupActRangePrice = productDetail.actPtBean;
                if (spellGroupActRangePrice == null) {
                    return;
                }
                // A step price shows its lowest SKU price, and any other price shows
                // assemblePrice. Both are padded the same way as above.
                String ptPrice = spellGroupActRangePrice.isStepPrice() ? (spellGroupActRangePrice.getMinSkuPrice()) : ("" + spellGroupActRangePrice.assemblePrice);
                if (!ptPrice.contains(".")) {
                    ptPrice = ptPrice + ".00";
                } else if (ptPrice.contains(".") && ptPrice.split("\\.")[1].length() == 1) {
                    ptPrice = ptPrice + "0";
                }
                // The price is split at the dot into three spans. For 9.9 the texts are "￥", "9."
                // and "90", sized 23/40/23 dp, or 16/26/16 dp with a "起" suffix for step prices.
                String[] p = ptPrice.split("\\.");
                SpannableStringBuilder RMB = new SpannableStringBuilder("￥");
                SpannableStringBuilder price = new SpannableStringBuilder(p[0]);
                price.append(".");
                SpannableStringBuilder price2 = new SpannableStringBuilder(p[1]);
                if (spellGroupActRangePrice.isStepPrice()) {
                    price2.append("起");
                }
                RMB.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(getContext(), spellGroupActRangePrice.isStepPrice() ? 16 : 23)), 0, RMB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                price.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(getContext(), spellGroupActRangePrice.isStepPrice() ? 26 : 40)), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                price2.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(getContext(), spellGroupActRangePrice.isStepPrice() == false ? 23 : 16)), 0, price2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                RMB.append(price).append(price2);
                tv.setText(RMB);
                // The icon is added with no params, so it gets RelativeLayout's default params,
                // which the cast below relies on.
                addView(groupIcon);
                lp = (LayoutParams) groupIcon.getLayoutParams();
                lp.leftMargin = DensityUtils.dip2px(getContext(), 24);
                lp.rightMargin = DensityUtils.dip2px(getContext(), 24);
                lp.topMargin = DensityUtils.dip2px(getContext(), 9);
                lp.bottomMargin = DensityUtils.dip2px(getContext(), 6);
                groupIcon.setLayoutParams(lp);
                // Runs after layout so the icon has a measured height. The content image is then
                // resized to that height minus 10 dp and centred: an icon of 300 px with 10 dp at
                // 30 px gives 270 px.
                post(new Runnable() {
                    @Override
                    public void run() {
                        int height = groupIcon.getHeight();
                        height = height - DensityUtils.dip2px(getContext(), 10);
                        if (height <= 0) {
                            return;
                        }
                        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        itemView.contentImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        itemView.contentImage.setLayoutParams(lp);
                    }
                });
            }

        }

        /**
         * 动态设置标签
         *
         * @param mTagImageUrl
         */
        public void setMarkImage(String mTagImageUrl) {
            // An empty URL shows the bundled mark drawable. Relative URLs are prefixed with
            // cdnRootUrl, and load failures fall back to the same drawable.
            if (TextUtils.isEmpty(mTagImageUrl)) {
                ImageLoader.with(getContext()).load(R.drawable.product_mark_1_1_em)
                        .into(backgroundImage);
            } else {
                String realImageUrl = mTagImageUrl.startsWith("http") ? mTagImageUrl :
                        ApiUrls.cdnRootUrl + mTagImageUrl;
                ImageLoader.with(getContext()).load(realImageUrl)
                        .placeholder(R.drawable.product_mark_1_1_em)
                        .error(R.drawable.product_mark_1_1_em)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .dontTransform()
                        .into(backgroundImage);
            }
        }

        public ImageView getContentImage() {
            return contentImage;
        }
    }
}
