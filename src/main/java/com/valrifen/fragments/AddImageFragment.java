/*
 * Shows a grid of image previews that the user adds to by taking a photo or picking one from the
 * gallery. Each new image is compressed, uploaded, and appended to the shared pics list once the
 * server reports success. onCreate reads the options from the arguments Bundle, turns any
 * already-uploaded URLs into absolute previews, inflates the layout once and builds the
 * PublishPicsAdapter over pics. onActivityResult turns a camera or gallery result into a
 * compressed local file, which passes through addLocalImage, addEntities, uploadEntities and
 * uploadImage. The camera path reads the file set by setPhotoFile before the result arrives.
 */
package com.valrifen.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.adapter.PublishPicsAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.VideoPicPreviewEntity;
import com.valrifen.common.BaseFragment;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.BitmapUtils;
import com.valrifen.utils.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

import app.log.Logger;

public class AddImageFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout rootView;
    private GridView imageGrid;
    private PublishPicsAdapter adapter;
    /**
     * Shared with the adapter. It holds preloaded server images (url_type 1) and uploaded local
     * images (url_type 0), and the adapter is notified after each addition.
     */
    List<VideoPicPreviewEntity> pics = new ArrayList<>();
    private Activity activity;
    /**
     * A value of 0 or less from the arguments, or the default, is replaced by 3 in onCreate.
     */
    private int allowedSize = 0;
    private boolean allowPhoto = true;
    private boolean allowGallery = true;
    private boolean allowVideo = true;
    private boolean allowAdd = true;
    /**
     * Middle segment of the upload path "ybm/<domain>/<merchantId>/". An empty argument falls back
     * to "order".
     */
    private String domain = "order";
    /**
     * Camera capture target supplied through setPhotoFile. It is cleared when a result is
     * cancelled.
     */
    private File photoFile;
    private String hint;
    private TextView hintView;
    private boolean dragEnabled = true;

    /**
     * Keys must match what onCreate reads, including "allowe_video". onCreate also reads hint,
     * domain, allowe_add and net_data, which this method does not put, so those take onCreate's
     * fallbacks unless added to the Bundle.
     */
    public static Bundle createArguments(int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery) {
        Bundle bundle = new Bundle();
        bundle.putInt("allowedSize", allowedSize);
        bundle.putBoolean("allow_photo", allowPhoto);
        bundle.putBoolean("allowe_video", allowVideo);
        bundle.putBoolean("allow_gallery", allowGallery);
        return bundle;
    }

    /**
     * Runs from onCreate after rootView is inflated and the options and pics are loaded, so the
     * adapter gets the final values. The adapter also receives hintView.
     */
    private void initViews() {
        hintView = rootView.findViewById(R.id.title_tv);
        if(!TextUtils.isEmpty(hint))
            hintView.setText(hint);
        adapter = new PublishPicsAdapter(this, pics, allowedSize, allowVideo, allowGallery, allowPhoto, allowAdd, hintView);
        adapter.setAddPlaceholderEnabled(dragEnabled);
        imageGrid = rootView.findViewById(R.id.publish_value_content);
        imageGrid.setAdapter(adapter);
    }

    /**
     * The entity only routes the path into the upload step as file type 0. It is not put in pics;
     * a fresh entity is added when the upload succeeds.
     */
    private void addLocalImage(String imagePath) {
        VideoPicPreviewEntity addImgObj = new VideoPicPreviewEntity();
        addImgObj.setFile_type(0);
        addImgObj.setUrl_type(0);
        addImgObj.setPre_url(imagePath);
        List<VideoPicPreviewEntity> list = new ArrayList<>(4);
        list.add(addImgObj);
        addEntities(list);
    }

    private void addEntities(List<VideoPicPreviewEntity> entities) {
        if (entities == null || entities.size() <= 0) {
            return;
        }
        uploadEntities(entities);
    }

    /**
     * Each file-type-0 entity increments uploadingCount and starts its own request. Other types
     * only refresh the adapter and are not added to pics.
     */
    public void uploadEntities(List<VideoPicPreviewEntity> entities) {
        for (VideoPicPreviewEntity entity : entities) {
            if (entity.getFile_type() == 0) {
                uploadingCount++;
                uploadImage(entity.getPre_url());
            } else {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Counts upload requests in flight. It is incremented before uploadImage and decremented in
     * both response callbacks.
     */
    int uploadingCount;

    /**
     * An empty path or a missing or zero-length file shows a toast and sends nothing. Otherwise a
     * progress indicator is shown and the file is posted as a multipart field.
     */
    public void uploadImage(final String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showShort("请选择图片在上传");
            return;
        }
        final String merchantid = HttpClient.getInstance().getMerchantId();
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            showHostProgress();
            // Takes the text between the last "/" and the last ".", for example
            // "/cache/ybm_123.png" gives "ybm_123". Paths built in onActivityResult end in ".png",
            // so both indexes exist; a path with no dot would make substring throw.
            final String fileName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
            RequestParams params = new RequestParams();
            params.putEncodedParam("uploadPath", "ybm/" + domain + "/" + merchantid + "/");
            params.putEncodedParam("targetFileName", fileName);
            params.putFile("file", file);
            HttpClient.getInstance().request(ApiUrls.uploadFileInvokeUrl, params, new BaseResponse<EmptyBean>() {

                @Override
                public void onSuccess(String responseString, BaseBean<EmptyBean> baseBean, EmptyBean emptyBean) {
                    dismissHostProgress();
                    uploadingCount--;
                    if (baseBean != null && baseBean.isSuccess()) {
                        Logger.log("上传完成，开始更新");
                        VideoPicPreviewEntity addImgObj = new VideoPicPreviewEntity();
                        addImgObj.setPre_url(path);
                        // Rebuilds the server path from the same parts as uploadPath and
                        // targetFileName, adding a leading slash and a fixed ".png" suffix
                        // whatever the source extension.
                        addImgObj.setV_url("/ybm/" + domain + "/" + merchantid + "/" + fileName + ".png");
                        addImgObj.setFile_type(0);
                        addImgObj.setUrl_type(0);
                        // Added only after a successful response. The local path is kept as the
                        // preview.
                        pics.add(addImgObj);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort("上传失败");
                    }
                }

                @Override
                public void onFailure(NetError error) {
                    dismissHostProgress();
                    uploadingCount--;
                    super.onFailure(error);
                    ToastUtils.showShort("图片添加失败");
                }
            });
        } else {
            ToastUtils.showShort("文件不存在");
        }

    }

    /**
     * A cancelled result clears photoFile and stops here. requestCode 100 is the camera and 200
     * the gallery. compressFile gets a unique name from the current time, in the external cache
     * dir or, if that is null, the internal one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            photoFile = null;
            return;
        } else imageGrid.setVisibility(View.VISIBLE);
        File photo = null;
        String compressFile = (activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir()).getAbsolutePath() + "/ybm_" + System.currentTimeMillis() + ".png";
        if (requestCode == 100) {
            // A null intent means the camera wrote straight to photoFile. If compressing it fails,
            // the uncompressed photoFile is used as is.
            if (data == null) {
                //由拍照产生返回
                photo = photoFile;
                if (photo != null && photo.exists() && BitmapUtils.compressImageFile(photo.getAbsolutePath(), compressFile)) {
                    photo = new File(compressFile);
                }
            } else {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // A result whose extras are non-null is handled here: the bitmap under "data"
                    // in the extras is compressed to compressFile. Only when the extras are null
                    // is the data Uri resolved to a path and compressed instead.
                    photo = BitmapUtils.compressBitmapToFile((Bitmap) extras.get("data"), compressFile);
                } else if (data.getData() != null && !TextUtils.isEmpty(UriUtils.getPath(activity, data.getData()))) {
                    if (BitmapUtils.compressImageFile(UriUtils.getPath(activity, data.getData()), compressFile)) {
                        photo = new File(compressFile);
                    }
                }
            }
            // Any branch that failed leaves photo null or missing, which ends in a toast with
            // nothing uploaded.
            if (photo == null || !photo.exists()) {
                ToastUtils.showShort("没有找到图片");
                return;
            }
            addLocalImage(photo.getAbsolutePath());
        } else if (requestCode == 200 && resultCode == -1 && null != data) {
            //由相册产生的返回
            Uri selectImageUri = data.getData();
            // This branch needs resultCode -1 (RESULT_OK) and a non-null intent. Only the
            // compressed copy is uploaded, never the original gallery file.
            String path = UriUtils.getRealPath(activity, selectImageUri);
            if (!TextUtils.isEmpty(path) && BitmapUtils.compressImageFile(path, compressFile)) {
                addLocalImage(compressFile);
            } else {
                ToastUtils.showShort("没有找到图片");
            }
        }
    }


    /**
     * While the adapter count is below allowedSize, forwards the click to the grid's last child,
     * so the result is whatever that cell's own click handler does. It does nothing on an empty
     * grid or at the limit.
     */
    @Override
    public void onClick(View v) {
        if (adapter.getCount() < allowedSize) {
            if (imageGrid != null && imageGrid.getChildCount() > 0) {
                View view = imageGrid.getChildAt(imageGrid.getChildCount() - 1);
                if (view != null)
                    view.performClick();
            }
        }
    }

    /**
     * The view is built here rather than in onCreateView, so one rootView instance is reused each
     * time the fragment's view is recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getBaseActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When a Bundle exists but lacks a boolean key, getBoolean returns false, overriding
            // the field's true default.
            allowedSize = bundle.getInt("allowedSize");
            allowPhoto = bundle.getBoolean("allow_photo");
            allowGallery = bundle.getBoolean("allow_gallery");
            allowVideo = bundle.getBoolean("allowe_video");
            hint = bundle.getString("hint");
            domain = bundle.getString("domain");
            if (TextUtils.isEmpty(domain))
                domain = "order";
            // Unlike the other flags, allowe_add falls back to true when the key is absent.
            allowAdd = bundle.getBoolean("allowe_add",true);
            List<String> imageUrls = bundle.getStringArrayList("net_data");
            if (imageUrls != null && imageUrls.size() > 0) {
                VideoPicPreviewEntity video = new VideoPicPreviewEntity();
                for (String url : imageUrls) {
                    VideoPicPreviewEntity preview = new VideoPicPreviewEntity();
                    if (TextUtils.isEmpty(url))
                        continue;
                    //相对路径补全为完整地址
                    if (!(url.startsWith("http") || url.startsWith("Http"))) {
                        // Anything not starting with "http" or "Http" (which includes https) gets
                        // the CDN prefix. Both "a/b.png" and "/a/b.png" become CDN + "/a/b.png".
                        if (url.startsWith("/"))
                            url = ApiUrls.getCdnUrl() + url;
                        else
                            url = ApiUrls.getCdnUrl() + "/" + url;
                    }
                    preview.setV_url(url);

                    preview.setPre_url(url);
                    preview.setFile_type(0);
                    // url_type 1 marks server images. Preview and view URLs are both the full
                    // address.
                    preview.setUrl_type(1);
                    pics.add(preview);
                }
            }
        }
        rootView = (RelativeLayout) LayoutInflater.from(getBaseActivity())
                .inflate(R.layout.activity_publish_value_information, null);
        // Checked before initViews so the adapter receives the final limit.
        if (allowedSize <= 0)
            allowedSize = 3;
        initViews();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same inflated view is returned every time, and a view can have only one parent, so
        // it is detached from any earlier container first.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * Must be set to the capture target before a camera result with requestCode 100 arrives
     * without an intent.
     */
    public void setPhotoFile(File photoFile) {
        this.photoFile = photoFile;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
