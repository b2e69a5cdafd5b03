/*
 * Shows one to four images in nested rows, laid out by a two-digit style code: the tens digit is
 * the image count and the units digit picks the arrangement. setStyle resets visibility, sets the
 * orientation of mainRow, subRowA and subRowB, chooses a tracking event name from the host
 * activity, and fills visibleImages in the order items are bound. setItemData derives a style from
 * the item count when the module has none in range. It then loads each item into the matching
 * visible image with click tags, and preloads item images while the view has no usable height.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrifen.R;
import com.valrifen.bean.ModuleViewItem;

import app.analytics.AppTracker;

import java.util.ArrayList;
import java.util.List;

public class DynamicImageLayout extends BaseDynamicLayout<ModuleViewItem> {
    /**
     * Value returned by getDefHeigth. It is public and mutable, so a caller can change it per
     * instance.
     */
    public int defHeight3 = 150;
    private LinearLayout mainRow;
    private LinearLayout subRowA;
    private LinearLayout subRowB;

    private ImageView firstImage;

    private ImageView secondImage;

    private ImageView thirdImage;

    private ImageView fourthImage;

    /**
     * Chosen in setStyle from the host activity and stored on each image as the view_update_id
     * tag. It keeps its previous value when the host matches neither activity.
     */
    private String eventName;

    /**
     * Images in binding order: item i goes to visibleImages.get(i). Null until the first setStyle
     * with a positive style.
     */
    private List<ImageView> visibleImages;


    public DynamicImageLayout(Context context) {
        super(context);
    }

    public DynamicImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_image_module_3;
    }

    @Override
    public void bindViews() {
        mainRow = findViewById(R.id.main_row);
        subRowA = findViewById(R.id.sub_row_a);
        subRowB = findViewById(R.id.sub_row_b);
        firstImage = findViewById(R.id.iv_1);
        secondImage = findViewById(R.id.iv_2);
        thirdImage = findViewById(R.id.iv_3);
        fourthImage = findViewById(R.id.iv_4);
    }

    @Override
    public void setItemData(List<ModuleViewItem> list) {
        // Module styles from 10 to 49 are taken as given. Any other value is replaced by ten times
        // the item count, with the count capped at 4. Example: style 0 with 3 items gives 30, and
        // 6 items give 40.
        int styleTensPlace = module.style;
        if(styleTensPlace < 10 || styleTensPlace >= 50){
            int count = list.size();
            int style;
            if(count >= 4){
                style = 4;
            } else {
                style = count;
            }
            style *= 10;
            // For an empty list the derived style is 0, which setStyle ignores, so visibleImages
            // stays as it was.
            setStyle(style);
        }

        // When the module style was in range, visibleImages is left as an earlier setStyle call
        // set it.
        for(int i = 0; visibleImages != null && i < visibleImages.size(); i++){
            try {
                ImageView imageView = visibleImages.get(i);
                // The action, position and event name are stored as tags on the image, and the
                // shared clickListener is attached.
                loadImage(imageView, list.get(i));
                //设置图片的点击事件
                imageView.setTag(R.id.view_holder, list.get(i).action);
                imageView.setTag(R.id.view_position, i);
                imageView.setTag(R.id.view_update_id, eventName);
                imageView.setOnClickListener(clickListener);
            } catch (IndexOutOfBoundsException ex) {
                break;
            }
        }
        // Preloading is skipped only when the module has a height and the view has already been
        // measured with a positive content height. With height 0, or a view not yet laid out,
        // every item is preloaded, including items with no visible image.
        boolean needPreload = true;
        if (module.height > 0 && getHeight() != 0) {
            int canvasHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            if (canvasHeight > 0) {
                needPreload = false;
            }
        }
        if (needPreload) {
            for (ModuleViewItem item : list) {
                preloadImage(item);
            }
        }
    }

    @Override
    public int getDefHeigth() {
        return defHeight3;
    }

    @Override
    public boolean isFixedHeight() {
        return true;
    }

    @Override
    public void setStyle(int style) {
        // Non-positive styles are ignored entirely, keeping the previous visibility, orientations
        // and visibleImages.
        if(style <= 0){
            return;
        }
        Context context = getContext();
        // The event name depends on the host class name: ClinicActivity and MainActivity each have
        // their own set, and any other host keeps the previous eventName.
        if (context.getClass().getName().contains("ClinicActivity")){
            clinicEventName(style);
        } else if (context.getClass().getName().contains("MainActivity")){
            mainEventName(style);
        }
        // Starts with all images and subRowB visible and an empty list. Each branch below then
        // hides what its style does not use.
        visibleImages = new ArrayList<>();
        firstImage.setVisibility(View.VISIBLE);
        secondImage.setVisibility(View.VISIBLE);
        thirdImage.setVisibility(View.VISIBLE);
        fourthImage.setVisibility(View.VISIBLE);
        subRowB.setVisibility(View.VISIBLE);
        // Tens digit 1: one image, every row vertical and subRowB hidden.
        if(style >= 10 && style < 20) {
            //最小10。一行，一张
            mainRow.setOrientation(LinearLayout.VERTICAL);
            subRowA.setOrientation(LinearLayout.VERTICAL);
            subRowB.setOrientation(LinearLayout.VERTICAL);

            secondImage.setVisibility(View.GONE);
            thirdImage.setVisibility(View.GONE);
            fourthImage.setVisibility(View.GONE);
            subRowB.setVisibility(View.GONE);


            visibleImages.add(firstImage);
        } else if(style >= 20 && style < 30){
            secondImage.setVisibility(View.GONE);
            fourthImage.setVisibility(View.GONE);


            visibleImages.add(firstImage);
            visibleImages.add(thirdImage);

            if((style % 10) == 1) {//上下
                mainRow.setOrientation(LinearLayout.VERTICAL);
            } else {//左右
                mainRow.setOrientation(LinearLayout.HORIZONTAL);
            }
        } else if(style >= 30 && style < 40){
            // Styles 31 to 34 use a horizontal mainRow, and 30 falls through to the 31 case. 32
            // and 34 show images 1, 2 and 3, while 31 and 33 show 1, 3 and 4. The sub rows are
            // vertical for 31 and 32 and horizontal for 33 and 34.
            if(style < 35) {//左右
                mainRow.setOrientation(LinearLayout.HORIZONTAL);
                switch (style) {
                    case 32:
                        subRowB.setOrientation(LinearLayout.VERTICAL);
                        subRowA.setOrientation(LinearLayout.VERTICAL);

                        fourthImage.setVisibility(View.GONE);

                        visibleImages.add(firstImage);
                        visibleImages.add(secondImage);
                        visibleImages.add(thirdImage);
                        break;
                    case 33:
                        subRowB.setOrientation(LinearLayout.HORIZONTAL);
                        subRowA.setOrientation(LinearLayout.HORIZONTAL);

                        secondImage.setVisibility(View.GONE);

                        visibleImages.add(firstImage);
                        visibleImages.add(thirdImage);
                        visibleImages.add(fourthImage);
                        break;
                    case 34:
                        subRowB.setOrientation(LinearLayout.HORIZONTAL);
                        subRowA.setOrientation(LinearLayout.HORIZONTAL);

                        fourthImage.setVisibility(View.GONE);

                        visibleImages.add(firstImage);
                        visibleImages.add(secondImage);
                        visibleImages.add(thirdImage);
                        break;
                    case 31:
                    default:
                        subRowB.setOrientation(LinearLayout.VERTICAL);
                        subRowA.setOrientation(LinearLayout.VERTICAL);

                        secondImage.setVisibility(View.GONE);

                        visibleImages.add(firstImage);
                        visibleImages.add(thirdImage);
                        visibleImages.add(fourthImage);
                        break;
                }
            } else {//上下
                // Styles 35 to 39 stack mainRow vertically. 36 and 37 show images 1, 3 and 4,
                // while 35 and 38 show 1, 2 and 3. The sub rows are horizontal for 35 and 36 and
                // vertical for 37 and 38, and 39 falls through to the 35 case.
                mainRow.setOrientation(LinearLayout.VERTICAL);
                switch (style) {
                    case 36:
                        subRowB.setOrientation(LinearLayout.HORIZONTAL);
                        subRowA.setOrientation(LinearLayout.HORIZONTAL);

                        secondImage.setVisibility(View.GONE);

                        visibleImages.add(firstImage);
                        visibleImages.add(thirdImage);
                        visibleImages.add(fourthImage);
                        break;
                    case 37:
                        subRowB.setOrientation(LinearLayout.VERTICAL);
                        subRowA.setOrientation(LinearLayout.VERTICAL);

                        secondImage.setVisibility(View.GONE);

                        visibleImages.add(firstImage);
                        visibleImages.add(thirdImage);
                        visibleImages.add(fourthImage);
                        break;
                    case 38:
                        subRowB.setOrientation(LinearLayout.VERTICAL);
                        subRowA.setOrientation(LinearLayout.VERTICAL);

                        fourthImage.setVisibility(View.GONE);

                        visibleImages.add(firstImage);
                        visibleImages.add(secondImage);
                        visibleImages.add(thirdImage);
                        break;
                    case 35:
                    default:
                        subRowB.setOrientation(LinearLayout.HORIZONTAL);
                        subRowA.setOrientation(LinearLayout.HORIZONTAL);

                        fourthImage.setVisibility(View.GONE);

                        visibleImages.add(firstImage);
                        visibleImages.add(secondImage);
                        visibleImages.add(thirdImage);
                        break;
                }
            }
        } else if(style >= 40){
            visibleImages.add(firstImage);
            visibleImages.add(secondImage);
            visibleImages.add(thirdImage);
            visibleImages.add(fourthImage);

            // 42 sets all three rows horizontal and 43 sets them all vertical. Every other value
            // from 40 up, such as 40, 41 or 44, gets the grid: a horizontal mainRow with vertical
            // sub rows.
            if(style > 41 && style <= 43){//四张自由模式
                if((style % 10) == 2){
                    mainRow.setOrientation(LinearLayout.HORIZONTAL);
                    subRowA.setOrientation(LinearLayout.HORIZONTAL);
                    subRowB.setOrientation(LinearLayout.HORIZONTAL);
                } else if((style % 10) == 3){
                    mainRow.setOrientation(LinearLayout.VERTICAL);
                    subRowA.setOrientation(LinearLayout.VERTICAL);
                    subRowB.setOrientation(LinearLayout.VERTICAL);
                }
            } else {//四张方格
                mainRow.setOrientation(LinearLayout.HORIZONTAL);
                subRowA.setOrientation(LinearLayout.VERTICAL);
                subRowB.setOrientation(LinearLayout.VERTICAL);
            }
        }
    }

    /**
     * Follows the same branches as setStyle, picking the ClinicActivity constant for each style.
     * setStyle ignores the returned value and relies on the field. A style below 10 leaves
     * eventName unchanged.
     */
    private String clinicEventName(int style){
        if(style >= 10 && style < 20) {
            eventName = AppTracker.actionClinicImage;
        } else if(style >= 20 && style < 30){
            if((style % 10) == 1) {//上下
                eventName = AppTracker.actionClinicImage2TopOneBottomOne;
            } else {//左右
                eventName = AppTracker.actionClinicImage2LeftOneRightOne;
            }
        } else if(style >= 30 && style < 40){
            if(style < 35) {//左右
                switch (style) {
                    case 32:
                        eventName = AppTracker.actionClinicImage3LeftOneRightTwoUd;
                        break;
                    case 33:
                        eventName = AppTracker.actionClinicImage3LeftOneRightTwoLr;
                        break;
                    case 34:
                        eventName = AppTracker.actionClinicImage3LeftTwoRightOneLr;
                        break;
                    case 31:
                    default:
                        eventName = AppTracker.actionClinicImage3LeftTwoRightOneUd;
                        break;
                }
            } else {//上下
                switch (style) {
                    case 36:
                        eventName = AppTracker.actionClinicImage3TopOneBottomTwoLr;
                        break;
                    case 37:
                        eventName = AppTracker.actionClinicImage3TopOneBottomTwoUd;
                        break;
                    case 38:
                        eventName = AppTracker.actionClinicImage3TopTwoBottomOneUd;
                        break;
                    case 35:
                    default:
                        eventName = AppTracker.actionClinicImage3TopTwoBottomOneLr;
                        break;
                }
            }
        } else if(style >= 40){
            if(style > 41 && style <= 43){//四张自由模式
                if(style == 42){
                    eventName = AppTracker.actionClinicImage4HorizontalRows;
                } else if(style == 43){
                    eventName = AppTracker.actionClinicImage4VerticalRows;
                }
            } else {//四张方格
                eventName = AppTracker.actionClinicImage4Square;
            }
        }
        return eventName;
    }

    /**
     * Same mapping as clinicEventName but with the home constants. Keep both in step with
     * setStyle's branches when a style is added.
     */
    private String mainEventName(int style){
        if(style >= 10 && style < 20) {
            eventName = AppTracker.actionHomeImage;
        } else if(style >= 20 && style < 30){
            if((style % 10) == 1) {//上下
                eventName = AppTracker.actionHomeImage2TopOneBottomOne;
            } else {//左右
                eventName = AppTracker.actionHomeImage2LeftOneRightOne;
            }
        } else if(style >= 30 && style < 40){
            if(style < 35) {//左右
                switch (style) {
                    case 32:
                        eventName = AppTracker.actionHomeImage3LeftOneRightTwoUd;
                        break;
                    case 33:
                        eventName = AppTracker.actionHomeImage3LeftOneRightTwoLr;
                        break;
                    case 34:
                        eventName = AppTracker.actionHomeImage3LeftTwoRightOneLr;
                        break;
                    case 31:
                    default:
                        eventName = AppTracker.actionHomeImage3LeftTwoRightOneUd;
                        break;
                }
            } else {//上下
                switch (style) {
                    case 36:
                        eventName = AppTracker.actionHomeImage3TopOneBottomTwoLr;
                        break;
                    case 37:
                        eventName = AppTracker.actionHomeImage3TopOneBottomTwoUd;
                        break;
                    case 38:
                        eventName = AppTracker.actionHomeImage3TopTwoBottomOneUd;
                        break;
                    case 35:
                    default:
                        eventName = AppTracker.actionHomeImage3TopTwoBottomOneLr;
                        break;
                }
            }
        } else if(style >= 40){
            if(style > 41 && style <= 43){//四张自由模式
                if(style == 42){
                    eventName = AppTracker.actionHomeImage4Lr;
                } else if(style == 43){
                    eventName = AppTracker.actionHomeImage4Ud;
                }
            } else {//四张方格
                eventName = AppTracker.actionHomeImage4Square;
            }
        }
        return eventName;
    }
}
