/*
 * Full-screen image viewer loaded with Glide into a PhotoView. The two launch overloads put either
 * a "url" or a "resourceId" extra. When a source view is given, they use a shared-element
 * transition named by R.string.trans; otherwise they start the activity plainly. initData prefers
 * the resource id and falls back to the URL.
 */
package com.valrifen.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.valrifen.xyyreport.R;
import com.valrifen.common.BaseActivity;

public class YbmPhotoViewActivity extends BaseActivity {
    private PhotoView photoView;
    /**
     * -1 marks "no resource", so a launch that passes -1 as resourceId is treated as a URL launch.
     */
    private int resourceId = -1;
    private String url;

    public static void launch(Activity activity,String url,View view){
        Intent intent = new Intent(activity,YbmPhotoViewActivity.class);
        intent.putExtra("url",url);
        if(view==null){
            activity.startActivity(intent);
        }else {
            // The shared element's transition name comes from R.string.trans, so the animation
            // links only views that use that same name.
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,view,activity.getResources().getString(R.string.trans));
            activity.startActivity(intent,compat.toBundle());
        }
    }

    public static void launch(Activity activity,int resourceId,View view){
        Intent intent = new Intent(activity,YbmPhotoViewActivity.class);
        intent.putExtra("resourceId",resourceId);
        if(view == null){
            activity.startActivity(intent);
        }else {
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,view,activity.getResources().getString(R.string.trans));
            activity.startActivity(intent,compat.toBundle());
        }
    }

    @Override
    protected void initData() {
        photoView = findViewById(R.id.ybm_photo_view);
        resourceId = getIntent().getIntExtra("resourceId",-1);
        url = getIntent().getStringExtra("url");
        // A resource id other than -1 wins; otherwise the url extra is loaded, and it is null
        // after a resource-only launch.
        if(resourceId!=-1){
            Glide.with(this).load(resourceId).into(photoView);
        }else {
            Glide.with(this).load(url).into(photoView);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_photo_view;
    }
}
