/*
 * Lets the user attach an image to one licence record and save it. The record and its list
 * position arrive in the launching intent. The user picks a photo from the album or takes one with
 * the camera, and the image is compressed into a cache file and previewed. Submitting uploads that
 * file; only when the upload succeeds is a second request sent to store the licence details, and
 * its success hands the updated record and position back through setResult and closes the screen.
 * tempImagePath carries the chosen image from onActivityResult to the upload.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mzule.activityrouter.annotation.Router;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.AptitudeLicenseBean;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.UpLoadLicenseBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.BitmapUtils;
import com.valrifen.utils.UriUtils;
import com.valrifen.utils.UserUtils;

import java.io.File;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

import app.log.Logger;

import image.ImageLoader;

/**
 * 资料上传
 */
@Router("dataupdateactivity")
public class DataUpdateActivity extends BaseActivity {

    /**
     * Filled in by the view binder; clicks on the photo and shoot rows and on both buttons all go
     * to clickTab.
     */
    @Bind(R.id.dataupdate_photo) RelativeLayout dataupdatePhoto;
    @Bind(R.id.dataupdate_shoot) RelativeLayout dataupdateShoot;
    @Bind(R.id.dataupdate_iv) ImageView dataupdateIv;
    @Bind(R.id.dataupdate_submit_btn) Button dataupdateSubmitBtn;
    @Bind(R.id.dataupdate_btn) Button dataupdateBtn;
    @Bind(R.id.dataupdate_name_tv) TextView nameTv;

    /**
     * File the camera is told to write its full-size picture into; read back in onActivityResult
     * when the camera returns no intent.
     */
    private File photoFile;
    private File imageFile;
    /**
     * Directory for camera shots, chosen once by createPicDir and then reused.
     */
    private String picDir;
    /**
     * Path the upload reads; null or empty means nothing usable was picked, and submit then only
     * shows a prompt.
     */
    private String tempImagePath;
    private AptitudeLicenseBean license;
    /**
     * Index of the record in the caller's list, returned unchanged with the result; -1 when the
     * intent carried none.
     */
    private int position;

    @Override
    public int getContentViewId() {
        return R.layout.activity_dataupdate;
    }

    @Override
    protected void initData() {
        setTitle("资料上传");
        // The second button is hidden, so dataupdateSubmitBtn is the one the user taps, though
        // clickTab treats both ids the same way.
        dataupdateBtn.setVisibility(View.GONE);
        license = getIntent().getParcelableExtra(IntentKeys.aptitudeUpdate);
        position = getIntent().getIntExtra(IntentKeys.aptitudePosition, -1);
        // license is read straight from the intent, so this screen expects to be started with an
        // AptitudeLicenseBean under that key.
        nameTv.setText(license.name);
    }

    @OnClick({R.id.dataupdate_photo, R.id.dataupdate_shoot, R.id.dataupdate_btn,R.id.dataupdate_submit_btn })
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.dataupdate_photo:
                Intent photoAlbum = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoAlbum.setType("image/*");
                // Request code 200 marks an album pick and 100 a camera shot; onActivityResult
                // branches on these same numbers.
                startActivityForResult(photoAlbum, 200);
                break;
            case R.id.dataupdate_shoot:
                Intent takePicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                photoFile = getPhotoFile();
                // Passing a file URI as EXTRA_OUTPUT asks the camera to save the full picture
                // there instead of returning only a small bitmap in the result extras.
                takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(takePicIntent, 100);
                break;
            case R.id.dataupdate_submit_btn:
            case R.id.dataupdate_btn:
                // Disabled before the upload starts so repeated taps cannot send the file twice;
                // every failure path in uploadFile and submitLicenseInfo turns it back on.
                dataupdateSubmitBtn.setEnabled(false);
                try {
                    uploadFile(tempImagePath, ApiUrls.uploadFileInvokeUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("图片上传失败");
                    dataupdateSubmitBtn.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns before tempImagePath is reset, so an image chosen earlier is
        // still the one that will be uploaded.
        if(resultCode == RESULT_CANCELED){
            return;
        }
        // Both sources write into this one cache file, so a new pick overwrites the last one, and
        // the upload reads this path unless a shot could not be compressed.
        tempImagePath = getCacheDir().getAbsolutePath() + "/tx.png";
        if (requestCode == 100) {
            File file = null;
            // With no result intent, the picture is read from photoFile, where EXTRA_OUTPUT told
            // the camera to write it.
            if (data == null) {
                // 压缩失败时仍显示原始拍照文件
                file = photoFile;
                if (photoFile != null && photoFile.exists()) {
                    if (BitmapUtils.compressImage(photoFile.getAbsolutePath(), tempImagePath)) {
                        file = new File(tempImagePath);
                    } else {
                        // The upload then falls back to the uncompressed original file.
                        tempImagePath = photoFile.getAbsolutePath();
                    }
                }
            } else {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The extras hold a bitmap under the key data; it is written to tempImagePath
                    // and that file becomes the preview.
                    Bitmap bitmap = (Bitmap) bundle.get("data");
                    file = BitmapUtils.saveBitmap(bitmap, tempImagePath);
                } else {
                    // Last fallback: compress from the returned URI's file path.
                    if (data.getData() != null && !TextUtils.isEmpty(UriUtils.getPath(this, data.getData()))) {
                        if (BitmapUtils.compressImage(UriUtils.getPath(this, data.getData()), tempImagePath)) {
                            file = new File(tempImagePath);
                        }
                    }
                }
            }
            // When no source produced an existing file, tempImagePath is cleared so a later submit
            // stops at the empty-path check instead of sending an older tx.png.
            if (file != null && file.exists()) {
                // Memory and disk caching are off because each new image reuses the same path, and
                // a cached entry for that URI would show the previous picture.
                ImageLoader.with(this).load(Uri.fromFile(file)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(dataupdateIv);
            } else {
                tempImagePath = null;
                dataupdateIv.setImageBitmap(null);
                ToastUtils.showShort("没有找到图片");
            }

        } else if (requestCode == 200) {
            // The gallery URI is turned into a file path and then compressed into tempImagePath;
            // if either step fails, the path is cleared just as in the camera branch.
            if (resultCode == RESULT_OK && data != null) {
                String path = UriUtils.getPath(this, data.getData());
                if (!TextUtils.isEmpty(path) && BitmapUtils.compressImage(path, tempImagePath)) {
                    ImageLoader.with(this).load(Uri.fromFile(new File(tempImagePath))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(dataupdateIv);
                } else {
                    tempImagePath = null;
                    dataupdateIv.setImageBitmap(null);
                    ToastUtils.showShort("没有找到图片");
                }
            }
        }
    }

    /**
     * 读取拍照图片文件
     *
     * @return
     */
    public File getPhotoFile() {
        // picDir is set lazily on the first shot and kept for the life of the activity.
        if (TextUtils.isEmpty(picDir)) {
            createPicDir();
        }
        // Every shot uses the same name, so an existing file is deleted and recreated empty before
        // the camera writes into it; an error there is only logged.
        File file = new File(picDir, "xyy.jpg");
        if (file.exists()) {
            try {
                file.delete();
                file.createNewFile();
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        Logger.log(file.getAbsolutePath());
        return file;
    }

    // 判断是否存在sdcard, 创建pics目录
    private void createPicDir() {
        // With no mounted external storage, pictures go to a pics folder in the app cache;
        // otherwise they go to the shared DCIM/Camera folder.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 用手机内存
            picDir = getCacheDir().getAbsolutePath() + File.separator + "pics" + File.separator;
        } else {
            // 用sdcard中的内存
            picDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
        }
        File file = new File(picDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 上传文件到文件服务器
     *
     * @param filereadPath 本地文件路径
     * @param actionUrl    文件上传接口地址
     * @throws Exception
     */
    public void uploadFile(final String filereadPath, final String actionUrl) throws Exception {
        // Each early return re-enables the submit button, since clickTab disabled it before
        // calling.
        if (TextUtils.isEmpty(filereadPath)) {
            ToastUtils.showShort("请选择图片在上传");
            dataupdateSubmitBtn.setEnabled(true);
            return;
        }
        final String merchantId = UserUtils.getMerchantId();
        imageFile = new File(filereadPath);
        // A zero-length file counts as missing, which also covers a camera target that was created
        // but never written.
        if (!imageFile.exists() || imageFile.length() <= 0) {
            ToastUtils.showShort("文件不存在");
            dataupdateSubmitBtn.setEnabled(true);
        } else {
            RequestParams params = new RequestParams();
            // The server folder is keyed by merchant, e.g. merchant id m1 gives ybm/license/m1/,
            // and the target name is the licence name, so uploads for the same licence get the
            // same name.
            params.put("uploadPath", "ybm/license/" + merchantId + "/");
            params.put("targetFileName", license.name);
            params.putFile("file", imageFile);
            // The progress dialog stays open when the upload succeeds and is closed only in
            // submitLicenseInfo's callbacks, so it covers both requests.
            showProgress("图片上传中...", true, false);
            HttpClient.getInstance().post(actionUrl, params, new BaseResponse<EmptyBean>() {
                @Override
                public void onFailure(NetError error) {
                    ToastUtils.showShort("上传失败");
                    dismissProgress();
                    dataupdateSubmitBtn.setEnabled(true);
                }

                @Override
                public void onSuccess(String url, BaseBean<EmptyBean> bean, EmptyBean emptyBean) {
                    // A response can arrive yet report failure; only bean.isSuccess() moves on to
                    // storing the licence details.
                    if (bean != null && bean.isSuccess()) {
                        Logger.log("上传完成，开始更新");
                        submitLicenseInfo();
                    } else {
                        ToastUtils.showShort("上传失败");
                        dismissProgress();
                        dataupdateSubmitBtn.setEnabled(true);
                    }
                }
            });

        }
    }


    /**
     * Stores the licence record that points at the uploaded file. The url sent is the licence name
     * plus .png, matching the targetFileName given in uploadFile; e.g. the name permit gives
     * permit.png. The status is set to 1.
     */
    private void submitLicenseInfo() {
        final int categoryId = license.categoryId;
        final String merchantid = UserUtils.getMerchantId();
        RequestParams params = new RequestParams();
        params.put("merchantId", merchantid);
        params.put("categoryId", String.valueOf(categoryId));
        params.put("name", license.name);
        params.put("url", license.name+".png");
        params.put("status", String.valueOf(1));
        final int id = license.id;
        // A positive id means the record already exists, so the id is sent and the update endpoint
        // is used; with an id of 0 or less, no id is sent and the save endpoint is called instead.
        if(id>0){
            params.put("id", String.valueOf(id));
        }
        String url = license.id > 0 ? ApiUrls.updateLicenseInfoUrl : ApiUrls.saveLicenseInfoUrl;
        HttpClient.getInstance().post(url, params, new BaseResponse<UpLoadLicenseBean>(){
            @Override
            public void onSuccess(String url, BaseBean<UpLoadLicenseBean> bean, UpLoadLicenseBean upLoadLicenseBean) {
                dismissProgress();
                // The returned bean must be present too, because a new record takes its id from
                // it.
                if(bean!=null && bean.isSuccess() && upLoadLicenseBean!=null){
                    Intent intent = new Intent();
                    intent.putExtra(IntentKeys.aptitudePosition,position);

                    Bundle bundle = new Bundle();
                    // The local copy is given the same values that were sent, so the caller can
                    // show the new state without another request.
                    license.setUrl(license.name+".png");
                    license.setStatus(1);
                    if(license.id<=0){
                        license.setId(upLoadLicenseBean.id);
                    }
                    license.setMerchantId(merchantid);
                    license.setCategoryId(categoryId);
                    bundle.putParcelable(IntentKeys.aptitudeUpdate, license);

                    intent.putExtras(bundle);
                    // RESULT_OK with the position and the updated licence lets the caller replace
                    // the entry at that index.
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    ToastUtils.showShort("上传资质失败，请重试");
                    dataupdateSubmitBtn.setEnabled(true);
                }
            }
            @Override
            public void onFailure(NetError error) {
                dismissProgress();
                dataupdateSubmitBtn.setEnabled(true);
            }
        });

    }


}
