/*
 * Lets a user attach images from the camera or gallery, uploads each one, and shows the results in
 * a grid with optional hint text. onCreate reads its settings and any earlier image URLs from the
 * arguments, builds the view once and sets up the adapter. onActivityResult compresses the chosen
 * image into the cache and passes it through addPictureByPath and uploadPictures to uploadPicture.
 * uploadingCount goes up for each upload and down when it ends, and checkAllUploaded uses it to
 * decide when to gather the stored names into uploadedUrls for getUploadedUrls.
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
import com.valrifen.adapter.PublishPics2Adapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.VideoPicPreviewEntity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.common.BaseFragment;
import com.valrifen.utils.BitmapUtils;
import com.valrifen.utils.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

import app.log.Logger;

public class AddImage2Fragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the images shown in the grid: those passed in through the arguments and those whose
     * upload the server accepted. An image picked here is added only after that acceptance.
     */
    List<VideoPicPreviewEntity> pictures = new ArrayList<VideoPicPreviewEntity>();
    private GridView gridView;
    private PublishPics2Adapter adapter;
    private Activity activity;
    private File cameraFile;
    /**
     * Zero until onCreate, where any value not above zero becomes 3.
     */
    private int maxCount = 0;
    private boolean allowPhoto = true;//允许拍照
    private boolean allowGallery = true;//允许从相册选择图片
    private boolean allowVideo = true;//允许从相册选择视频
    private boolean allowAdd = true;//允许从添加视频和图片到预览中

    private String domain = "order";
    private boolean multiSelect = true;

    private RelativeLayout rootView;
    private TextView hintView;
    private String hintText;


    /**
     * Needs rootView already inflated, so it runs at the end of onCreate. The adapter gets the
     * limit and flags read from the arguments, plus the hint view.
     */
    private void initViews() {
        hintView = rootView.findViewById(R.id.tv_hint);
        if (!TextUtils.isEmpty(hintText))
            hintView.setText(hintText);
        adapter = new PublishPics2Adapter(this, pictures, maxCount, allowVideo, allowGallery, allowPhoto, allowAdd, hintView);
        adapter.setAddPlaceholderEnabled(multiSelect);
        gridView = rootView.findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
    }

    private void addPictureByPath(String path) {
        // 增加图片.
        VideoPicPreviewEntity entity = new VideoPicPreviewEntity();
        entity.setFile_type(0);
        entity.setUrl_type(0);
        entity.setPre_url(path);
        List<VideoPicPreviewEntity> entities = new ArrayList<>(4);
        entities.add(entity);
        addPictures(entities);
    }

    /**
     * 添加图片的方法
     *
     */
    private void addPictures(List<VideoPicPreviewEntity> entities) {
        if (entities != null && entities.size() > 0)
            uploadPictures(entities);

    }

    /**
     * Stays null until checkAllUploaded first returns true, so getUploadedUrls returns null before
     * that.
     */
    protected ArrayList<String> uploadedUrls;

    private void collectUploadedUrls() {
        uploadedUrls = new ArrayList<>();
        // Takes every file type 0 entry, so the list mixes full CDN URLs from the arguments with
        // bare names such as "ybm_1.png" from uploads made here.
        for (VideoPicPreviewEntity entity : pictures) {
            if (entity.getFile_type() == 0) {
                uploadedUrls.add(entity.getV_url());
            }
        }
    }

    /**
     * Counts uploads started but not yet finished. It is raised in uploadPictures and lowered on a
     * missing file, a failed request or any server reply.
     */
    int uploadingCount;

    /**
     * Returns true and rebuilds uploadedUrls only when no upload is pending; otherwise it shows a
     * toast and leaves uploadedUrls as it was.
     */
    public boolean checkAllUploaded() {
        if (uploadingCount == 0) {
            collectUploadedUrls();
            return true;
        }
        ToastUtils.showShort("还有图片没有上传完成");
        return false;

    }

    /**
     * 上传图片的接口
     */
    public void uploadPictures(List<VideoPicPreviewEntity> entities) {
        for (VideoPicPreviewEntity entity : entities) {
            if (entity.getFile_type() == 0) {
                uploadingCount++;
                uploadPicture(entity.getPre_url());
            } else {
                // Entries of any other file type are neither uploaded nor added to pictures; the
                // grid is only redrawn.
                adapter.notifyDataSetChanged();
            }
        }

    }

    public void uploadPicture(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showShort("请选择图片在上传");
        }
        HttpClient.getInstance().getMerchantId();
        File file = new File(path);
        // The caller already raised the counter, so this early exit lowers it again; otherwise
        // checkAllUploaded could never return true.
        if (!file.exists() || file.length() <= 0) {
            ToastUtils.showShort("文件不存在");
            uploadingCount--;
            return;
        }
        //显示进度条
        showHostProgress();
        //通过接口上传
        RequestParams params = new RequestParams();
        // Takes the text between the last slash and the last dot, so "/data/cache/ybm_1700.png"
        // gives "ybm_1700".
        String fileName = path.substring(path.lastIndexOf("/") + 1,
                path.lastIndexOf("."));
        params.putParam("targetFileName", fileName);
        params.putFile("file", file);
        HttpClient.getInstance().request(ApiUrls.uploadPlanningSchedulePictureUrl, params, new BaseResponse<EmptyBean>() {
            @Override
            public void onFailure(NetError error) {
                dismissHostProgress();
                uploadingCount--;
                super.onFailure(error);
                ToastUtils.showShort("图片添加失败");
            }

            @Override
            public void onSuccess(String result, BaseBean<EmptyBean> baseBean, EmptyBean emptyBean) {
                //关闭进度条
                dismissHostProgress();
                // Lowered before the reply is checked, so a rejected upload also counts as
                // finished.
                uploadingCount--;
                if (baseBean == null || !baseBean.isSuccess()) {
                    ToastUtils.showShort("上传失败");
                    return;
                }
                //上传成功，开始更新
                Logger.log("上传完成，开始更新");
                VideoPicPreviewEntity entity = new VideoPicPreviewEntity();
                entity.setPre_url(path);
                // Stores only the file name plus ".png" as the uploaded name, whatever the source
                // extension was.
                entity.setV_url(fileName + ".png");
                entity.setFile_type(0);
                entity.setUrl_type(0);
                pictures.add(entity);
                adapter.notifyDataSetChanged();
            }

        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result drops the pending camera file so a later result cannot reuse it.
        if (resultCode == Activity.RESULT_CANCELED) {
            cameraFile = null;
            return;
        }
        File file = null;
        gridView.setVisibility(View.VISIBLE);
        // Each result gets a fresh file in the internal cache, named by the current time in
        // milliseconds, so a new image does not overwrite an earlier one.
        String cachePath = activity.getCacheDir().getAbsolutePath() + "/ybm_"+System.currentTimeMillis()+".png";
        // Request code 100 is handled as the camera result and 200 as the gallery result; a
        // gallery result also needs RESULT_OK and an Intent.
        if (requestCode == 100) {
            // 相机
            if (data == null) {
                // 相机拍照无返回.
                file = cameraFile;
                if(file != null && file.exists() ) {
                    if (BitmapUtils.compressImageFile(file.getAbsolutePath(), cachePath)) {
                        file =new File(cachePath);
                    }
                }
            } else {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // When extras exist, the bitmap under the "data" key is compressed into
                    // cachePath; otherwise the Intent's URI is resolved to a path and compressed.
                    file = BitmapUtils.compressBitmapToFile((Bitmap) bundle.get("data"), cachePath);
                } else if (data.getData() != null && !TextUtils.isEmpty(UriUtils.getPath(activity, data.getData()))){
                    if (BitmapUtils.compressImageFile(UriUtils.getPath(activity, data.getData()), cachePath))
                        file = new File(cachePath);
                }
            }
            if (file == null || !file.exists()) {
                ToastUtils.showShort("没有找到图片");
                return;
            }
            addPictureByPath(file.getAbsolutePath());
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            // 相册
            Uri uri = data.getData();
            String pathResult = UriUtils.getPath(activity, uri);
            // Uploads only when the URI resolved to a path and compression succeeded, and sends
            // the compressed copy rather than the picked file.
            if (!TextUtils.isEmpty(pathResult) && BitmapUtils.compressImageFile(pathResult, cachePath)) {
                addPictureByPath(cachePath);
            } else {
                ToastUtils.showShort("没有找到图片");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Passes the click to the last child the grid currently shows, and only while the adapter
        // holds fewer items than maxCount.
        if (adapter.getCount() < maxCount && gridView != null && gridView.getChildCount() > 0) {
            View lastView = gridView.getChildAt(gridView.getChildCount() - 1);
            if (lastView != null) {
                lastView.performClick();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getBaseActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getBoolean returns false for a missing key, so once any arguments exist, a flag
            // absent from them turns off. Only allowe_add keeps true as its default.
            maxCount = bundle.getInt("allowedSize");
            allowPhoto = bundle.getBoolean("allow_photo");
            allowGallery = bundle.getBoolean("allow_gallery");
            allowVideo = bundle.getBoolean("allowe_video");
            hintText = bundle.getString("hint");
            domain = bundle.getString("domain");
            if (TextUtils.isEmpty(domain)) domain = "order";
            allowAdd = bundle.getBoolean("allowe_add", true);
            List<String> lastPics = bundle.getStringArrayList("net_data");
            if (lastPics != null && lastPics.size() > 0) {
                VideoPicPreviewEntity entity = new VideoPicPreviewEntity();
                for (String pic : lastPics) {
                    entity = new VideoPicPreviewEntity();
                    if (!TextUtils.isEmpty(pic)) {
                        // Relative paths get the CDN base prepended, with a slash added when
                        // missing: "a/b.png" and "/a/b.png" both become base + "/a/b.png". Values
                        // starting with "http" or "Http" stay unchanged, and all are marked url
                        // type 1.
                        if (!(pic.startsWith("http") || pic.startsWith("Http"))) {
                            if (pic.startsWith("/")) {
                                pic = ApiUrls.getCdnUrl() + pic;
                            } else {
                                pic = ApiUrls.getCdnUrl() + '/' + pic;
                            }
                        }
                        entity.setV_url(pic);
                        entity.setPre_url(pic);
                        entity.setFile_type(0);
                        entity.setUrl_type(1);
                        pictures.add(entity);
                    }
                }
            }
        }
        // Inflated once here rather than in onCreateView, so the same view and its grid outlive
        // view recreation.
        rootView = (RelativeLayout) LayoutInflater.from(getBaseActivity()).inflate(R.layout.publish_pics, null);
        if (maxCount <= 0)
            maxCount = 3;
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches the kept rootView from any earlier parent, since a view can have only one
        // parent when it is returned again.
        if (rootView.getParent() != null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        return rootView;
    }


    public List<String> getUploadedUrls() {
        return uploadedUrls;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Supplies the file that onActivityResult reads when a camera result comes back without an
     * Intent.
     */
    public void setCameraFile(File cameraFile) {
        this.cameraFile = cameraFile;
    }
}
