/*
 * Keeps a list of at most four entries: picked photos, plus a trailing add tile while there is
 * room. Tapping the add tile registers this adapter with CommentActivity and offers camera or
 * album. The activity passes the picker result back to handlePicResult, which compresses the image
 * into a timestamped cache file, inserts a PicInfo for it and calls uploadPic. A successful upload
 * fills remoteUrl, and a failed one removes the entry again. photoFile holds the camera's target
 * file between the tap and the result callback.
 */
package com.valrifen.business.comment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CommentUploadPicBean;
import com.valrifen.business.comment.ui.CommentActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.BitmapUtils;
import com.valrifen.utils.FileUtils;
import com.valrifen.utils.UriUtils;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.BottomPopupDialog;
import com.valrifen.view.ImagePopupWindow;

import image.ImageLoader;

import app.constant.ApiUrls;
import app.net.HttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.dialog.PhotoPickDialog;

import app.log.Logger;

public class PicAdapter extends RecyclerView.Adapter<PicAdapter.PicViewHolder> {
    /**
     * handlePicResult takes the camera branch for this request code and the album branch for
     * RESULT_REQUEST_ALBUM.
     */
    private static final int RESULT_REQUEST_CAMERA = 100;
    private static final int RESULT_REQUEST_ALBUM = 200;

    private CommentActivity activity;
    /**
     * Entry order is the display order, and the add tile is always the last entry while it is
     * present; handlePicResult inserts new photos just before it.
     */
    public List<PicInfo> picInfos;
    /**
     * Set by createPhotoFile when the camera is chosen; read in handlePicResult when the camera
     * returns no Intent, and cleared on cancel.
     */
    private File photoFile;
    private PhotoPickDialog photoDialog;
    /**
     * Single sentinel instance. The delete and upload-failure paths re-append it with a contains
     * check, so it never appears twice.
     */
    public PicAdapter.PicInfo addInfo;

    /**
     * The list starts as just the add tile, so the grid always shows at least one item.
     */
    public PicAdapter(CommentActivity activity){
        this.activity = activity;
        picInfos = new ArrayList<>();
        addInfo = new PicInfo();
        addInfo.isAddButton = true;
        picInfos.add(addInfo);

    }

    /**
     * Puts a fixed-name file in the external cache dir, or in the internal cache dir when that is
     * null. An existing file is deleted and recreated so the camera writes into an empty file;
     * errors are only logged.
     */
    public  File createPhotoFile(){
        File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),"acme.jpg");
        if(file.exists()){
            try {
                file.delete();
                file.createNewFile();
            }catch (Exception e){
                Logger.logError(e);
            }
        }
        Logger.log(file.getAbsolutePath());
        return file;
    }

    /**
     * Every accepted image ends up at localPath, a new timestamped .png in the internal cache dir,
     * because PicInfo records only that path. A cancel clears photoFile and adds nothing.
     */
    public void handlePicResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_CANCELED) {
            photoFile = null;
            return;
        }
        File file = null;
        String localPath = activity.getCacheDir().getAbsolutePath()+"/acmeapp_"+System.currentTimeMillis()+".png";
        if(requestCode == RESULT_REQUEST_CAMERA) {
            // With no Intent, the full-size photo the camera wrote to photoFile is compressed into
            // localPath. If compression fails, file becomes null and the toast below fires.
            if(data == null) {
                // 无返回数据时使用拍照写入的文件
                file = photoFile;
                if (photoFile != null && photoFile.exists() && BitmapUtils.compressImageFile(photoFile.getAbsolutePath(), localPath)) {
                    file = new File(localPath);
                } else {
                    file = null;
                }

            }else {
                // If the Intent has extras, the "data" bitmap is compressed to localPath;
                // otherwise the Intent's Uri is resolved to a file path and compressed.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap bitmap = (Bitmap) extras.get("data");
                    file = BitmapUtils.compressBitmapToFile(bitmap, localPath);
                } else if (data.getData() != null && !TextUtils.isEmpty(UriUtils.getPath(activity, data.getData())) && BitmapUtils.compressImageFile(UriUtils.getPath(activity, data.getData()), localPath)) {
                    file = new File(localPath);
                }
            }

            if(file ==null || !file.exists()) {
                ToastUtils.showShort("没有找到图片");
                return;
            }
        }else if(requestCode == RESULT_REQUEST_ALBUM) {
            // The album needs both RESULT_OK and an Intent; any other outcome only shows the
            // not-found toast.
            if(resultCode == Activity.RESULT_OK && data!=null) {
                Uri uri=data.getData();
                String path = UriUtils.getPathFromUri(activity, uri);
                if (TextUtils.isEmpty(path) || !BitmapUtils.compressImageFile(path, localPath)) {
                    ToastUtils.showShort("没有找到图片");
                    return;
                }
            }else {
                ToastUtils.showShort("没有找到图片");
                return;
            }
        }
        PicInfo tempInfo = new PicInfo();
        tempInfo.localPath = localPath;
        // A size of 4 here means three photos plus the add tile at index 3. The tile is replaced
        // by the new photo, so the list becomes four photos with no add tile. Otherwise the photo
        // goes before the tile, e.g. [add] becomes [photo, add].
        if(picInfos.size()==4){
            picInfos.remove(3);
            picInfos.add(tempInfo);
            notifyItemChanged(3);
        }else {
            picInfos.add(picInfos.size()-1,tempInfo);
            notifyItemInserted(picInfos.indexOf(tempInfo));
        }
        // Upload starts after the tile is already shown, so the picture appears even while
        // remoteUrl is still null.
        uploadPic(tempInfo);
    }



    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_comment_pic,parent,false);
        return new PicViewHolder(view);
    }

    /**
     * The file must exist and be non-empty. targetFileName is the file name with no directory and
     * no extension, e.g. ".../x_17.png" gives "x_17". It is posted with the file and the merchant
     * id.
     */
    public void uploadPic(PicInfo picInfo){
        File file = new File(picInfo.localPath);
        if(file.exists() && file.length()>0) {
            RequestParams params = new RequestParams();
            String fileName = picInfo.localPath.substring(picInfo.localPath.lastIndexOf("/")+1,picInfo.localPath.lastIndexOf("."));
            params.putEncodedParam("targetFileName",fileName);
            params.putFile("file",file);
            params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
            HttpClient.getInstance().post(ApiUrls.uploadEvaluatePictureUrl, params, new BaseResponse<CommentUploadPicBean>(){

                @Override
                public void onFailure(NetError error) {
                    super.onFailure(error);
                    ToastUtils.showShort("图片添加失败");
                    // indexOf is used, not a stored position, because deletes or inserts during
                    // the upload may have shifted entries.
                    int position = picInfos.indexOf(picInfo);
                    // 上传期间图片可能已被删除
                    if (position >= 0) {
                        picInfos.remove(position);
                    }
                    // Dropping a photo from a full list of four leaves room, so the add tile is
                    // restored.
                    if(!picInfos.contains(addInfo)) picInfos.add(addInfo);
                    notifyDataSetChanged();
                }

                @Override
                public void onSuccess(String content, BaseBean<CommentUploadPicBean> baseBean, CommentUploadPicBean bean) {
                    // A non-success response shows a toast but keeps the entry in the list with a
                    // null remoteUrl.
                    if(baseBean == null || !baseBean.isSuccess()){
                        ToastUtils.showShort("上传失败");
                        return;
                    }
                    Logger.log("上传完成，开始更新");
                    picInfo.remoteUrl = bean.fileUrl;
                }
            });
        }else {
            ToastUtils.showShort("文件不存在");
        }
    }

    public List<PicInfo> getPicInfos() {
        return picInfos;
    }

    @Override
    public int getItemCount() {
        return picInfos.size();
    }

    @Override
    public void onBindViewHolder(PicViewHolder holder, int position) {
        holder.bind(picInfos.get(position));
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shows either the add icon or the photo; its click acts on whichever entry this holder is
         * currently bound to.
         */
        private ImageView picView;
        private ImageView deleteButton;

        public PicViewHolder(View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.iv_del);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions are read at click time. NO_POSITION, while the item is being
                    // removed or rebound, ignores the tap.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    picInfos.remove(position);
                    // After removing any entry the list can hold at most three photos, so the add
                    // tile is appended if it was gone. A full refresh is used because the tile may
                    // have moved.
                    if(!picInfos.contains(addInfo)) picInfos.add(addInfo);
                    notifyDataSetChanged();
                }
            });
            picView = itemView.findViewById(R.id.iv_pic);
            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    PicInfo picInfo = picInfos.get(position);
                    if(picInfo.isAddButton){
                        //弹出对话框
                        activity.setPicAdapter(PicAdapter.this);
                        photoDialog = new PhotoPickDialog(activity);
                        photoDialog.setOnItemSelectListener(new BottomPopupDialog.OnItemSelectListener() {
                            @Override
                            public void itemSelect(BottomPopupDialog.ItemData obj) {
                                // The selected item's index decides the source. The camera path
                                // stores photoFile first so handlePicResult can read the photo it
                                // wrote.
                                if(obj.index == 2131301111){                                    //相机
                                    photoFile = createPhotoFile();
                                    FileUtils.openCameraWithPermission(activity,photoFile.getAbsolutePath());
                                }
                                if(obj.index == 2131300741){                                    //相册
                                    FileUtils.openAlbum(activity);
                                }
                            }
                        });
                        photoDialog.show();
                    }else {
                        // A photo tile opens a preview of the local file, not the uploaded URL.
                        ImagePopupWindow picPopupWindow = new ImagePopupWindow(picInfo.localPath);
                        picPopupWindow.toggleShowing(picView);
                    }

                }
            });
        }

        /**
         * Sets every view state in both branches (delete visibility, scale type, image) because
         * recycled holders keep the previous entry's state.
         */
        public void bind(PicInfo picInfo){
            if(picInfo.isAddButton){
                deleteButton.setVisibility(View.GONE);
                picView.setScaleType(ImageView.ScaleType.FIT_XY);
                picView.setImageResource(R.drawable.icon_add_pic);
            }else {
                deleteButton.setVisibility(View.VISIBLE);
                picView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageLoader.with(activity)
                        .load(new File(picInfo.localPath))
                        .skipMemoryCache(true)
                        .into(picView);
            }
        }
    }

    /**
     * remoteUrl stays null until an upload succeeds. isAddButton is true only for the sentinel
     * created in the constructor.
     */
    public static class PicInfo{
        public String localPath;
        public String remoteUrl;
        public boolean isAddButton;
    }
}
