/*
 * Runs a full-screen image pager over a fixed list of zoomable views whose URLs are matched by
 * index. An image is loaded only when its page becomes primary, optionally with a watermark
 * transformation, while a shared loading view shows progress. A tap closes the activity and
 * returns the tapped index; a long press opens a reused popup whose primary action saves that
 * page's image. Saving goes through a storage permission check, an explanatory dialog and a
 * permission request, then loads the bitmap, writes it as a JPEG and registers it with the media
 * store.
 */
package com.valrifen.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.valrifen.R;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.view.ActionPopup;
import com.valrifen.view.WatermarkTransformation;
import com.valrifen.view.ZoomImageView;

import image.ImageLoader;

import app.util.PermissionDialogUtils;

import sdk.SdkInitializer;

import permission.PermissionChecker;

import media.MediaStoreUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageSaveAdapter extends PagerAdapter {
    private ArrayList<ZoomImageView> views;
    private String[] urls;
    private View loadingView;
    private Activity activity;
    /**
     * Index of the previously primary page; both position fields use -1 for none yet and are
     * updated only in setPrimaryItem.
     */
    private int lastPosition = -1;
    private int currentPosition = -1;
    /**
     * Created on the first long press and reused for every page afterwards; dismissDialog closes
     * it after a successful save or a denied permission.
     */
    private ActionPopup actionDialog;
    /**
     * Left null by the three-argument constructor, which setPrimaryItem treats the same as false.
     */
    private Boolean useWatermark;

    public ImageSaveAdapter(Activity activity, ArrayList<ZoomImageView> views, String[] urls) {
        this.views = views;
        this.activity = activity;
        this.urls = urls;
        // The activity's layout must contain a view with id loadingView, since setPrimaryItem
        // toggles it without a null check.
        loadingView = activity.findViewById(R.id.loadingView);
        this.activity = activity;
    }

    public ImageSaveAdapter(Activity activity, ArrayList<ZoomImageView> views, String[] urls, Boolean useWatermark) {
        this(activity, views, urls);
        this.useWatermark = useWatermark;
    }

    @Override
    public int getCount() {
        // Page count comes from views; urls must be at least as long, since each page reads
        // urls[position].
        return views.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page is its own key, because instantiateItem returns the very view it adds.
        return view == o;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Each position owns one pre-built view, so the same instance is added back whenever its
        // page is re-instantiated.
        final ZoomImageView view = views.get(position);
        container.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller receives the tapped index under the extra key "pic_postion" with
                // RESULT_OK, and the viewer closes.
                Intent intent = new Intent();
                intent.putExtra("pic_postion",position);
                activity.setResult(Activity.RESULT_OK,intent);
                activity.finish();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener is set again on every long press so onPrimaryClick saves the URL of
                // the page that was pressed, even though the popup instance is shared.
                if (actionDialog == null) actionDialog = new ActionPopup(activity);
                actionDialog.hideSecondary();
                actionDialog.setTexts("保存图片到相册", "");
                actionDialog.show();
                actionDialog.setActionListener(new ActionPopup.ActionListener() {
                    @Override
                    public void onPrimaryClick() {
                        try {
                            // Any exception thrown while starting the save is printed and
                            // otherwise swallowed.
                            saveWithPermissionCheck(urls[position]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSecondaryClick() {
                        actionDialog.dismiss();
                    }

                    @Override
                    public void onTertiaryClick() { }
                });
                // Returns true, so the long press is consumed and no click follows on release.
                return true;
            }
        });
        return view;
    }

    private void saveWithPermissionCheck(final String url) {
        PermissionChecker checker = new PermissionChecker((FragmentActivity) activity);
        // If either storage permission is missing, the user first sees an explanation dialog whose
        // callback leads to retrySave and the permission request; with both granted the image is
        // saved at once.
        if (!checker.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                || !checker.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 先向用户说明用途，再申请权限
            PermissionDialogUtils.showPermissionDialog(activity, "健康通App需要申请存储权限和相机权限，用于存储照片", () -> retrySave(url));
        }else {
            saveImage(url);
        }
    }

    private void saveImage(final String url) {
        // Loads the original image as a bitmap, reusing the disk-cached source, and does the write
        // inside the callback so it runs only once the bitmap is available.
        ImageLoader.with(activity).load(url).asBitmap().placeholder(R.drawable.img_state_loading).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                ToastUtils.showShort("保存到相册失败");
            }

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                String sdCardPath = "";
                // 首先保存图片
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    try {
                        sdCardPath = SdkInitializer.getInstance().getStorageDir().getAbsolutePath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "healthapp";
                }
                File appDir = new File(sdCardPath);
                if (!appDir.exists()) {
                    // mkdir creates only the last path segment, so the parent directory must
                    // already exist.
                    appDir.mkdir();
                }
                // The name is the current millisecond count, so saves made in different
                // milliseconds never share a file name.
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(appDir, fileName);
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    boolean isSuccess;
                    try {
                        // Quality 100 is the highest JPEG setting; the stream is closed in finally
                        // even when compression or flush throws.
                        isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }

                    // The file is inserted into the media store on API 30 and above, or announced
                    // to the media scanner below, so the gallery can list it; this runs whether or
                    // not compression reported success.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        //android 11适配方案 插入媒体库
                        MediaStoreUtils.insertImage(activity, file.getAbsolutePath());
                    } else {
                        Uri uri = Uri.fromFile(file);
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }

                    // The popup is dismissed only on success; after a failure it stays open so the
                    // user can try again.
                    if (isSuccess) {
                        //保存成功
                        dismissDialog();
                        ToastUtils.showShort("保存到相册成功");
                    } else {
                        //保存失败
                        ToastUtils.showShort("保存到相册失败");
                    }
                } catch (IOException e) {
                    // An IOException is logged and the failure toast is shown.
                    e.printStackTrace();
                    ToastUtils.showShort("保存到相册失败");
                }
            }
        });
    }
    private void retrySave(String url){
        requestStoragePermission(url);
    }

    private void requestStoragePermission(String url){
        // Both storage permissions are requested in one call, and the single granted flag it emits
        // is handled by onPermissionResult.
        new PermissionChecker((FragmentActivity) activity)
                .requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(
                        granted -> onPermissionResult(url, granted),
                        error -> ignoreError(error)
                );
    }

    private static void ignoreError(Throwable error) throws Exception {
        // Errors from the permission request are ignored
    }

    private void onPermissionResult(String url, Boolean granted) throws Exception {
        if (granted) {
            // All requested permissions are granted
            saveImage(url);
        } else {
            // At least one permission is denied
            Toast.makeText(activity, "您没有授权该权限，请在设置中打开授权", Toast.LENGTH_LONG).show();
            // On denial a long toast points the user to settings and the popup closes, so no save
            // is attempted.
            dismissDialog();
        }
    }

    private void dismissDialog(){
        if(actionDialog != null){
            actionDialog.dismiss();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // Only detaches the view; it stays in views for reuse when the page comes back.
        container.removeView(views.get(position));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager calls this repeatedly for the same page, so repeat calls return before any
        // reload or position change.
        if (currentPosition == position) return;

        ImageView iv = (ImageView) object;
        // Loads only when the view has no drawable yet, so a page already shown is not fetched
        // again when it becomes primary a second time.
        if (iv.getDrawable() == null) {
            String url = urls[position];
            loadingView.setVisibility(View.VISIBLE);
            BitmapRequestBuilder builder = ImageLoader.with(activity).load(url).asBitmap();
            builder
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            loadingView.setVisibility(View.GONE);
                            ToastUtils.showShort("图片加载失败");
                            // Returning false leaves the result to the default target handling
                            // (the error drawable or the bitmap); the listener only hides the
                            // loading view and reports failure.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            loadingView.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .error(R.drawable.img_carousel_big_error);
            // Boolean.TRUE.equals avoids unboxing a null flag; only an explicit true adds the
            // watermark transformation.
            if (Boolean.TRUE.equals(useWatermark)) {
                builder.transform(new WatermarkTransformation(activity, "仅供健康通资质审核使用", -45f, 30, 30f, 1.2f));
            } else {
                builder.dontTransform();
            }
            builder.into(iv);
        }
        // Example: moving from page 0 to page 1 sets lastPosition to 0 and currentPosition to 1,
        // then resets page 0's zoom matrix so it shows unzoomed when revisited; on the first call
        // lastPosition becomes -1 and nothing is reset.
        lastPosition = currentPosition;
        currentPosition = position;
        if (lastPosition != -1) {
            views.get(lastPosition).resetMatrix();
        }
    }
}
