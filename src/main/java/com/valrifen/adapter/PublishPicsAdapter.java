/*
 * Backs a thumbnail list for an AddImageFragment with picture and video cells and an optional
 * trailing add cell whose click opens a camera-or-album sheet. getCount derives the cell count
 * from the shared items list and maxCount and updates the empty-state view on each call. getView
 * binds cells and stores each position as the view id. A shared listener reads that id to show
 * either a picture preview or the sheet. Preview deletions remove items from the caller's list and
 * then call notifyDataSetChanged.
 */
package com.valrifen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.R;
import com.valrifen.bean.VideoPicPreviewEntity;
import com.valrifen.common.ActionSheetDialog;
import com.valrifen.common.BaseActivity;
import com.valrifen.fragments.AddImageFragment;
import com.valrifen.utils.ImageUtils;
import com.valrifen.view.PicturePreviewDialog;

import java.io.File;
import java.util.List;

import image.ImageLoader;
import app.log.Logger;

public class PublishPicsAdapter extends BaseAdapter {
    private AddImageFragment fragment;
    /**
     * The caller's list, held by reference; deletions from previews change it in place.
     */
    List<VideoPicPreviewEntity> items;
    private int maxCount;
    private boolean allowCamera;
    private boolean allowDelete;
    private boolean allowPreview;
    private boolean showAddButton;
    ViewHolder viewHolder;
    private TextView emptyView;
    /**
     * Shared by all picture cells. Its last constructor argument, showAddButton, becomes its
     * deletable flag.
     */
    private PublishImageViewOnClickListener clickListener;
    /**
     * When false, the add cell gets a fixed icon and no click listener.
     */
    private boolean addPlaceholderEnabled;

    /**
     * Provides the single camera output file, in the external cache dir or the internal one if the
     * external one is null. Its fixed name means each call deletes and recreates an existing file,
     * while a missing one is not created. Failures are only logged.
     */
    public File createImageFile() {
        File cacheDir = fragment.getActivity().getExternalCacheDir();
        File file = new File(cacheDir != null ? cacheDir : fragment.getActivity().getCacheDir(), "xyy.jpg");
        if (file.exists()) {
            try {
                file.delete();
                file.createNewFile();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        Logger.log(file.getAbsolutePath());


        return file;
    }

    public PublishPicsAdapter(AddImageFragment addImageFragment, List<VideoPicPreviewEntity> list, int maxCount, boolean allowPreview, boolean allowCamera, boolean allowDelete, boolean showAddButton, TextView emptyView) {
        fragment = addImageFragment;
        this.maxCount = maxCount;
        this.allowCamera = allowCamera;
        this.allowDelete = allowDelete;
        this.allowPreview = allowPreview;
        this.showAddButton = showAddButton;
        this.emptyView = emptyView;
        this.items = list;
        int addCount = maxCount - list.size();
        // After addCount come allowPreview, allowCamera, allowDelete and showAddButton. Only the
        // last is kept, as deletable, so previews offer deletion when the add cell is enabled.
        clickListener = new PublishImageViewOnClickListener(this, addCount, allowPreview, allowCamera, allowDelete, showAddButton);
    }

    @Override
    public int getCount() {
        // With maxCount 3 and the add cell on: 0 items give 1 cell (the add cell alone), 1 item
        // gives 2, and 2 or 3 items give 3.
        int count = showAddButton ? (items.size() + 1 < maxCount ? items.size() + 1 : maxCount) : items.size();
        // Shows the empty view when nothing at all is listed, or when exactly one cell exists.
        if ((count == 0 && !showAddButton) || (count == 1)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // One picture with maxCount 1 also counts as one cell; this hides the empty view for that
        // case.
        if (items.size() == 1 && maxCount == 1) {
            emptyView.setVisibility(View.GONE);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // The holder is kept as the view's tag for reuse when the view is recycled.
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_add_bank_card_header, null);
            convertView.setTag(viewHolder = new ViewHolder());
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The listener reads v.getId() to find the tapped item, so every bind must overwrite the
        // id a recycled view carried.
        convertView.setId(position);
        viewHolder.imageView = (ImageView) convertView.findViewById(2131297706);
        viewHolder.deleteIcon = (ImageView) convertView.findViewById(2131297707);
        // Cleared up front so a recycled cell does not keep an earlier item's delete icon.
        viewHolder.deleteIcon.setVisibility(View.GONE);

        // the cell after the last picture is the "add" cell
        if (items.size() == position && showAddButton) {
            // Remaining slots, e.g. maxCount 3 with 1 item gives 2.
            int addCount = maxCount - items.size();

            viewHolder.deleteIcon.setVisibility(View.GONE);
            if (addPlaceholderEnabled) {

                ImageLoader.with(BaseYBMApp.getApp().getCurrActivity()).load(R.drawable.add_image_false).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().dontTransform().into(viewHolder.imageView);
                // A new listener and sheet are created on each bind. With this cell's id equal to
                // items.size(), a click shows the sheet.
                convertView.setOnClickListener(new PublishImageViewOnClickListener(this, addCount, allowPreview, allowCamera, allowDelete, showAddButton));
            } else {
                // Removes a picture listener left on a recycled view.
                convertView.setOnClickListener(null);
                viewHolder.imageView.setImageResource(R.drawable.add_cart_clipboard_header_icon);

                ImageLoader.with(BaseYBMApp.getApp().getCurrActivity()).load(R.drawable.add_cart_clipboard_header_icon).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().dontTransform().into(viewHolder.imageView);
            }

            // The add cell is hidden when the list is full.
            if (items.size() == maxCount) {
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }

        } else {
            // All picture cells share this listener, which relies on the view id.
            convertView.setOnClickListener(clickListener);
            // url_type 1 loads pre_url as given with source disk caching. Otherwise pre_url is
            // read as a local file with both caches skipped, so a rewrite of the same path is
            // shown fresh.
            if (items.get(position).getUrl_type() == 1) {
                ImageLoader.with(BaseYBMApp.getApp().getCurrActivity()).load(items.get(position).getPre_url()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(viewHolder.imageView);
            } else {
                ImageLoader.with(BaseYBMApp.getApp().getCurrActivity()).load(new File(items.get(position).getPre_url())).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().dontTransform().into(viewHolder.imageView);
            }
            // Only file_type 1 shows the delete icon; any other value keeps it hidden.
            if (items.get(position).getFile_type() == 0) {
                viewHolder.deleteIcon.setVisibility(View.GONE);
            } else if (items.get(position).getFile_type() == 1) {
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * This holder caches only the thumbnail and delete icon.
     */
    class ViewHolder {
        ImageView imageView;
        ImageView deleteIcon;
    }

    /**
     * Handles picture cells and the add cell, with one camera-or-album sheet per listener.
     */
    public class PublishImageViewOnClickListener implements View.OnClickListener {

        private int position;
        private boolean deletable;
        protected final ActionSheetDialog dialog;

        /**
         * Only count and deletable are kept. The sheet is built once and reused by every click on
         * this listener.
         */
        public PublishImageViewOnClickListener(PublishPicsAdapter adapter, int count, boolean preview, boolean capture, boolean clip, boolean deletable) {
            position = count;
            this.deletable = deletable;
            dialog = new ActionSheetDialog(fragment.getActivity());
            dialog.setTitle("选择图片来源").setMessage("从相册还是拍照").setPositiveButton("拍照", new ActionSheetDialog.OnSheetItemClickListener() {

                @Override
                public void onClick(ActionSheetDialog dialog1, int which) {
                    // The fragment is given the same fixed path the camera writes to, so it can
                    // pick up the capture. Each createImageFile call resets any existing file
                    // there.
                    fragment.setPhotoFile(createImageFile());
                    ImageUtils.openCamera(fragment, createImageFile().getAbsolutePath());
                }
            }).setNegativeButton("相册", new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(ActionSheetDialog dialog12, int which) {
                    ImageUtils.openAlbum(fragment);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The cast below requires fragment.getActivity() to be a BaseActivity.
            int id = v.getId();
            ((BaseActivity) fragment.getActivity()).hideSoftInput();
            // Picture cells have ids below items.size(); the add cell's id equals it.
            if (id < items.size()) {
                items.get(id).getUrl_type();
                int fileType = items.get(id).getFile_type();
                items.get(id).getV_url();
                items.get(id).getPre_url();
                // file type 1 is a video, only pictures get a preview
                if (fileType != 1)
                    if (deletable) {
                        // The index is range-checked since the list may have changed while the
                        // preview was open. Removal edits the caller's list and rebinds all cells.
                        new PicturePreviewDialog(items.get(id).getPre_url(), id, new PicturePreviewDialog.OnPictureDeleteListener() {
                            @Override
                            public void onDelete(int index) {
                                if (items != null && items.size() > index) {
                                    items.remove(index);
                                    notifyDataSetChanged();
                                }
                            }
                        }).show(v);
                    } else {
                        // With no delete listener, the preview cannot remove the item.
                        new PicturePreviewDialog(items.get(id).getPre_url(), id, null).show(v);
                    }

            } else {
                // Reached from the add cell, whose id is items.size().
                dialog.show();
            }
        }
    }

    /**
     * Only getView reads this flag, so the add cell changes on its next bind.
     */
    public void setAddPlaceholderEnabled(boolean addPlaceholderEnabled) {
        this.addPlaceholderEnabled = addPlaceholderEnabled;
    }
}
