/*
 * Lays out up to eight fixed image slots from one inflated layout in one of eight arrangements,
 * chosen by the CMS module name, and binds banner items to them. bindItems maps the name to a
 * style id. setStyle then shows or hides the top, middle and bottom rows, sets orientations and 5
 * dp gaps, and refills imageViews with the slots in item order. bindItems then pairs
 * imageViews.get(i) with rowsBean.get(i). Each bound slot carries link, position and tracking-name
 * tags for the shared clickListener. setStyle needs initViews to have run first, because it uses
 * the views and the list that initViews creates.
 */
package com.valrifen.view.cms;

import image.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrifen.R;
import com.valrifen.bean.cms.ModuleBeanCms;
import com.valrifen.bean.cms.ModuleItemBannerBean;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AppTracker;

public class DynamicImageLayoutCms extends BaseDynamicLayoutCms<ModuleItemBannerBean> {

    /**
     * These are the slot views from the layout. Which ones are shown, and in what order they
     * receive items, depends on the style.
     */
    private ImageView firstImage, secondImage, thirdImage, fourthImage, fifthImage, sixthImage, seventhImage, eighthImage;
    /**
     * These are the root and its three rows. Each style shows some rows, hides others and switches
     * the root between horizontal and vertical.
     */
    private LinearLayout rootLayout, middleLayout, bottomLayout, topLayout;
    /**
     * Visible slots in item order, rebuilt by setStyle and read by bindItems. Index i in this list
     * receives item i.
     */
    private ArrayList<ImageView> imageViews;

    /**
     * The gap is kept in dp and converted with dpToPx each time a margin is set.
     */
    private int imageGapDp = 5;//图片间隙

    public DynamicImageLayoutCms(Context context) {
        super(context);
    }

    public DynamicImageLayoutCms(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicImageLayoutCms(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // The inflated layout supplies the eight slots and four rows that initViews looks up.
        return R.layout.item_cms_images_layout;
    }

    /**
     * Maps the current module's name to the tracking action stored on each slot. "streamer" and
     * "adOne" share one action, and any name not listed yields an empty string.
     */
    private String getImageModuleName() {
        if ("streamer".equals(module.name) || module.name.equals("adOne")) {
            return AppTracker.actionHomeImage;
        } else if (module.name.equals("adTwo")) {
            return AppTracker.actionHomeImage2LeftOneRightOne;
        } else if (module.name.equals("adThree")) {
            return AppTracker.actionHomeImage3Lr;
        } else if (module.name.equals("adFour")) {
            return AppTracker.actionHomeImage4Lr;
        } else if (module.name.equals("onePlusTwo")) {
            return AppTracker.actionHomeImage3LeftOneRightTwoUd;
        } else if (module.name.equals("onePlusThree")) {
            return AppTracker.actionHomeImage4LeftOneRightThree;
        } else if (module.name.equals("onePlusFour")) {
            return AppTracker.actionHomeImage5LeftOneRightFour;
        } else if (module.name.equals("twoPlusTwo")) {
            return AppTracker.actionHomeImage4Square;
        }
        return "";
    }

    @Override
    public boolean checkContentChanged(ModuleBeanCms<ModuleItemBannerBean> moduleBeanCms, List<ModuleItemBannerBean> rowsBean) {
        // Every update is reported as changed, so this layout never treats incoming content as
        // unchanged.
        return true;
    }

    @Override
    public boolean isFullHeight() {
        return true;
    }

    @Override
    public void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.layout_root);
        topLayout = (LinearLayout) findViewById(R.id.layout_top);
        middleLayout = (LinearLayout) findViewById(R.id.layout_middle);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);

        firstImage = (ImageView) findViewById(R.id.image_first);
        secondImage = (ImageView) findViewById(R.id.image_second);
        thirdImage = (ImageView) findViewById(R.id.image_third);
        fourthImage = (ImageView) findViewById(R.id.image_fourth);
        fifthImage = (ImageView) findViewById(R.id.image_fifth);
        sixthImage = (ImageView) findViewById(R.id.image_sixth);
        seventhImage = (ImageView) findViewById(R.id.image_seventh);
        eighthImage = (ImageView) findViewById(R.id.image_eighth);
        // The list starts empty and is filled only by setStyle.
        imageViews = new ArrayList<>();
    }

    @Override
    public void bindItems(ModuleBeanCms moduleBeanCms, List<ModuleItemBannerBean> rowsBean, boolean changedStyle) {
        // Names map to style ids: 1 to 4 for a single row of that many images, 12 to 14 for one
        // large left image plus two to four more, and 22 for a two-by-two grid. An unknown name
        // skips setStyle, so imageViews keeps whatever the last style put there.
        if (moduleBeanCms.name.equals("adOne") || "streamer".equals(moduleBeanCms.name)) {
            setStyle(1);
        } else if (moduleBeanCms.name.equals("adTwo")) {
            setStyle(2);
        } else if (moduleBeanCms.name.equals("adThree")) {
            setStyle(3);
        } else if (moduleBeanCms.name.equals("adFour")) {
            setStyle(4);
        } else if (moduleBeanCms.name.equals("onePlusTwo")) {
            setStyle(12);
        } else if (moduleBeanCms.name.equals("onePlusThree")) {
            setStyle(13);
        } else if (moduleBeanCms.name.equals("onePlusFour")) {
            setStyle(14);
        } else if (moduleBeanCms.name.equals("twoPlusTwo")) {
            setStyle(22);
        }

        // stops at the first image without a matching item
        try {
            // Slot i gets item i. With style 3 and two items, slots 0 and 1 bind, then
            // rowsBean.get(2) throws and the catch handles the rest. Items beyond the slot count
            // are ignored.
            for (int i = 0; i < imageViews.size(); i++) {
                loadImage(imageViews.get(i), rowsBean.get(i));
                imageViews.get(i).setTag(R.id.tag_link, rowsBean.get(i).action);
                // The position tag is the slot index, which equals the item index.
                imageViews.get(i).setTag(R.id.tag_position, i);
                // The module tag holds the tracking action from getImageModuleName, which is empty
                // for unlisted names.
                imageViews.get(i).setTag(R.id.tag_module_name, getImageModuleName());
                imageViews.get(i).setOnClickListener(clickListener);
            }
        } catch (IndexOutOfBoundsException e) {
            // Clears image, link and listener on each slot from rowsBean.size() onward, such as
            // slot 2 in the example above, so a slot left over from an earlier bind no longer
            // shows or opens old content.
            for (int i = rowsBean.size(); i < imageViews.size(); i++) {
                imageViews.get(i).setImageDrawable(null);
                imageViews.get(i).setTag(R.id.tag_link, null);
                imageViews.get(i).setOnClickListener(null);
            }
        }
    }

    @Override
    public void setStyle(int styleId) {
        // A non-positive id returns before clearing, which leaves the previous slot list in use.
        if (styleId <= 0) return;
        // The list is rebuilt from scratch so that item order follows only the new style.
        imageViews.clear();
        switch (styleId) {
            case 1:
            case 2:
            case 3:
            case 4:
                // Styles 1 to 4 use only the middle row, laid out horizontally, with slots three
                // to six.
                topLayout.setVisibility(GONE);
                middleLayout.setVisibility(VISIBLE);
                bottomLayout.setVisibility(GONE);
                rootLayout.setOrientation(LinearLayout.HORIZONTAL);

                middleLayout.setOrientation(LinearLayout.HORIZONTAL);
                switch (styleId) {
                    case 1:
                        // One image: only the third slot is bound, and slots four to six are
                        // hidden.
                        fourthImage.setVisibility(GONE);
                        fifthImage.setVisibility(GONE);
                        sixthImage.setVisibility(GONE);
                        imageViews.add(thirdImage);
                        break;

                    case 2:
                        fifthImage.setVisibility(GONE);
                        sixthImage.setVisibility(GONE);
                        // The right margin on the third slot is the gap between it and the fourth.
                        LinearLayout.LayoutParams params21 = (LinearLayout.LayoutParams) thirdImage.getLayoutParams();
                        params21.rightMargin = dpToPx(imageGapDp);
                        thirdImage.setLayoutParams(params21);
                        imageViews.add(thirdImage);
                        imageViews.add(fourthImage);
                        break;

                    case 3:
                        sixthImage.setVisibility(GONE);
                        // Widths are zeroed in place on the shared params objects, the
                        // LinearLayout convention for sizing by weight. The fourth slot gets gaps
                        // on both sides, so three images are separated by two gaps.
                        thirdImage.getLayoutParams().width = 0;
                        fourthImage.getLayoutParams().width = 0;
                        fifthImage.getLayoutParams().width = 0;
                        imageViews.add(thirdImage);
                        LinearLayout.LayoutParams params31 = (LinearLayout.LayoutParams) fourthImage.getLayoutParams();
                        params31.rightMargin = dpToPx(imageGapDp);
                        params31.leftMargin = dpToPx(imageGapDp);
                        fourthImage.setLayoutParams(params31);
                        imageViews.add(fourthImage);
                        imageViews.add(fifthImage);
                        break;

                    case 4:
                        // All four middle slots are bound in left-to-right order, and no margins
                        // are set in this case.
                        imageViews.add(thirdImage);
                        imageViews.add(fourthImage);
                        imageViews.add(fifthImage);
                        imageViews.add(sixthImage);
                        break;
                }
                break;

            case 12:
            case 13:
            case 14:
                // Styles 12 to 14 make the first slot the large left image with a gap on its
                // right, and the remaining slots sit to its right. The first slot receives item 0
                // in each of these styles.
                bottomLayout.setVisibility(GONE);
                topLayout.setVisibility(VISIBLE);
                middleLayout.setVisibility(VISIBLE);
                rootLayout.setOrientation(LinearLayout.HORIZONTAL);
                secondImage.setVisibility(GONE);
                LinearLayout.LayoutParams params11 = (LinearLayout.LayoutParams) firstImage.getLayoutParams();
                params11.rightMargin = dpToPx(imageGapDp);
                firstImage.setLayoutParams(params11);
                imageViews.add(firstImage);

                switch (styleId) {
                    case 12:
                        // Two images on the right: the third slot gets a bottom gap that separates
                        // it from the fourth.
                        fifthImage.setVisibility(GONE);
                        sixthImage.setVisibility(GONE);
                        LinearLayout.LayoutParams params12Third = (LinearLayout.LayoutParams) thirdImage.getLayoutParams();
                        params12Third.bottomMargin = dpToPx(imageGapDp);
                        thirdImage.setLayoutParams(params12Third);
                        imageViews.add(thirdImage);
                        imageViews.add(fourthImage);
                        break;

                    case 13:
                        sixthImage.setVisibility(GONE);
                        // Heights are zeroed and the fourth slot gets gaps above and below, giving
                        // three stacked images with two gaps.
                        thirdImage.getLayoutParams().height = 0;
                        fourthImage.getLayoutParams().height = 0;
                        fifthImage.getLayoutParams().height = 0;
                        imageViews.add(thirdImage);

                        LinearLayout.LayoutParams param13Image = (LinearLayout.LayoutParams) fourthImage.getLayoutParams();
                        param13Image.topMargin = dpToPx(imageGapDp);
                        param13Image.bottomMargin = dpToPx(imageGapDp);
                        fourthImage.setLayoutParams(param13Image);

                        imageViews.add(fourthImage);
                        imageViews.add(fifthImage);

                        break;

                    case 14:
                        bottomLayout.setVisibility(VISIBLE);
                        // Splits the root horizontally by weight: 40% for the top row holding the
                        // large image and 30% each for the middle and bottom rows, with a gap
                        // between those two.
                        LinearLayout.LayoutParams topViewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.4f);
                        topLayout.setLayoutParams(topViewParams);
                        LinearLayout.LayoutParams middleViewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.3f);
                        middleViewParams.rightMargin = dpToPx(imageGapDp);
                        middleLayout.setLayoutParams(middleViewParams);
                        LinearLayout.LayoutParams bottomViewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.3f);
                        bottomLayout.setLayoutParams(bottomViewParams);

                        fifthImage.setVisibility(GONE);
                        sixthImage.setVisibility(GONE);

                        //设置底部间距
                        LinearLayout.LayoutParams param14Third = (LinearLayout.LayoutParams) thirdImage.getLayoutParams();
                        param14Third.bottomMargin = dpToPx(imageGapDp);
                        thirdImage.setLayoutParams(param14Third);
                        LinearLayout.LayoutParams param14Seventh = (LinearLayout.LayoutParams) seventhImage.getLayoutParams();
                        param14Seventh.bottomMargin = dpToPx(imageGapDp);
                        seventhImage.setLayoutParams(param14Seventh);

                        // Item order alternates between the middle and bottom rows: item 1 goes to
                        // the third slot, 2 to the seventh, 3 to the fourth and 4 to the eighth.
                        imageViews.add(thirdImage);
                        imageViews.add(seventhImage);
                        imageViews.add(fourthImage);
                        imageViews.add(eighthImage);
                        break;
                }
                break;

            case 22:
                // Style 22 stacks the top and bottom rows vertically, each full width and
                // horizontal. There is a gap between the rows and between the two images of each
                // row.
                middleLayout.setVisibility(GONE);
                topLayout.setVisibility(VISIBLE);
                bottomLayout.setVisibility(VISIBLE);
                rootLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params22topLayout = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
                params22topLayout.bottomMargin = dpToPx(imageGapDp);
                params22topLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                topLayout.setLayoutParams(params22topLayout);
                bottomLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                topLayout.setOrientation(LinearLayout.HORIZONTAL);
                bottomLayout.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams first = (LinearLayout.LayoutParams) firstImage.getLayoutParams();
                first.rightMargin = dpToPx(imageGapDp);
                firstImage.setLayoutParams(first);

                //重新添加
                imageViews.add(firstImage);
                imageViews.add(secondImage);

                // Items 0 and 1 fill the top row, and items 2 and 3 fill the bottom row.
                LinearLayout.LayoutParams params22Seventh = (LinearLayout.LayoutParams) seventhImage.getLayoutParams();
                params22Seventh.rightMargin = dpToPx(imageGapDp);
                seventhImage.setLayoutParams(params22Seventh);

                imageViews.add(seventhImage);
                imageViews.add(eighthImage);
                break;

        }
    }

    /**
     * The link and click listener are set before the image check, so an item without an image
     * still opens its action while the slot keeps whatever it showed before.
     */
    public void loadImage(ImageView imageView, ModuleItemBannerBean rowsBean) {
        imageView.setTag(R.id.tag_link, rowsBean.action);
        imageView.setOnClickListener(clickListener);
        try {
            if (TextUtils.isEmpty(rowsBean.image)) {
                return;
            }
            // Loads the resolved URL with no animation or transformation and caches the source
            // data on disk. Any failure is only printed, and the slot is left as it was.
            ImageLoader.with(getContext())
                    .load(resolveUrl(rowsBean.image))
                    .dontAnimate()
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
