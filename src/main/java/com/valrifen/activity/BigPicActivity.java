/*
 * Full-screen viewer that pages through zoomable images in a ViewPager and shows the position as
 * n/total in the right-hand title text. initData reads the URL list either from a JSON string or
 * from a string array extra. It builds one ZoomImageView per URL and hands the views and URLs to
 * ImageSaveAdapter along with the waterFlag extra. The two getIntent overloads build the launch
 * intent for the array path.
 */
package com.valrifen.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.adapter.ImageSaveAdapter;
import com.valrifen.common.BaseActivity;
import com.valrifen.view.ZoomImageView;

import java.util.ArrayList;

/**
 * 大图展示
 */
@Router("BigPicActivity")
public class BigPicActivity extends BaseActivity {
    @Bind(2131301395)
    ViewPager vpPic;
    @Bind(2131298189)
    LinearLayout llPb;
    private String[] imageUrls;
    protected ArrayList<ZoomImageView> imageViewList;

    public static Intent getIntent(Context context, String[] url, int position, String currentImgUrl, String title) {
        Intent i = new Intent(context, BigPicActivity.class);
        i.putExtra("imageList", url);
        i.putExtra("currentPosition", position);
        i.putExtra("currentImageUrl", currentImgUrl);
        i.putExtra("title", title);
        return i;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_big_pic;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // When isFromWeb is "1", the list comes from a JSON array string; an empty string or
        // invalid JSON yields an empty list.
        if (TextUtils.equals(intent.getStringExtra("isFromWeb"), "1")) {
            String imageListStr = intent.getStringExtra("imageListStr");
            if (TextUtils.isEmpty(imageListStr)) {
                imageUrls = new String[0];
            } else {
                try {
                    imageUrls = new Gson().fromJson(imageListStr, String[].class);
                }catch (Exception e) {
                    e.printStackTrace();
                    imageUrls = new String[0];
                }
            }
        } else {
            imageUrls = intent.getStringArrayExtra("imageList");
        }
        // A missing array extra leaves null, which becomes a single empty URL so the pager still
        // has one page.
        if (null == imageUrls) {
            imageUrls = new String[1];
            imageUrls[0] = "";
        }
        int currentPosition = intent.getIntExtra("currentPosition", 0);
        String currentImgUrl = intent.getStringExtra("currentImageUrl");
        String title = intent.getStringExtra("title");
        Boolean flag = intent.getBooleanExtra("waterFlag", false);
        setTitle(TextUtils.isEmpty(title) ? "图片查看" : title);
        imageViewList = new ArrayList<>();
        // A negative position starts at 0 and is then replaced by the index of the URL equal to
        // currentImageUrl, e.g. position -1 with that URL at index 2 selects 2; with duplicate
        // URLs the last match wins.
        int selectedPosition = Math.max(currentPosition, 0);
        for (int i = 0; i < imageUrls.length; i++) {
            ZoomImageView imgTmp = new ZoomImageView(this);
            imageViewList.add(imgTmp);

            if (currentPosition < 0 && !TextUtils.isEmpty(currentImgUrl)) {
                if (currentImgUrl.equals(imageUrls[i])) {
                    selectedPosition = i;
                }
            }
        }
        ImageSaveAdapter adapter = new ImageSaveAdapter(this, imageViewList, imageUrls, flag);
        // Low-end devices keep at most one page on each side of the current one.
        if (BaseYBMApp.getApp().isLowDevice()) {
            vpPic.setOffscreenPageLimit(1);
        }
        vpPic.setAdapter(adapter);
        vpPic.setCurrentItem(selectedPosition);
        // Labels are 1-based: index 2 of 5 images shows 3/5, and onPageSelected keeps the label
        // current.
        setRigthText((selectedPosition + 1) + "/" + imageUrls.length);
        vpPic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setRigthText((position + 1) + "/" + imageUrls.length);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Same as the other getIntent, plus waterFlag, which initData passes on to ImageSaveAdapter.
     */
    public static Intent getIntent(Context context, String[] url, int position, String currentImgUrl, String title, Boolean waterFlag) {
        Intent i = new Intent(context, BigPicActivity.class);
        i.putExtra("imageList", url);
        i.putExtra("currentPosition", position);
        i.putExtra("currentImageUrl", currentImgUrl);
        i.putExtra("title", title);
        i.putExtra("waterFlag", waterFlag);
        return i;
    }
}
