/*
 * Backs a thumbnail list for an AddImage3Fragment: picture and video cells, plus an optional
 * trailing add cell that opens a bottom picker with album, camera and cancel actions. getCount
 * sizes the list from the shared items list and maxCount and sets the empty-state view as it goes.
 * getView binds each cell, stores its position as the view id, and wires a select icon that asks
 * for confirmation before removing that item. The shared click listener is built with deletable
 * false, so tapping a picture opens a preview without a delete option, and removal goes through
 * the confirmation sheet instead. Removals edit the caller's list directly and then call
 * notifyDataSetChanged.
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
import com.valrifen.fragments.AddImage3Fragment;
import com.valrifen.utils.ImageUtils;
import com.valrifen.view.BottomPickerDialog;
import com.valrifen.view.PicturePreviewDialog;

import java.io.File;
import java.util.List;

import image.ImageLoader;
import app.log.Logger;

public class PublishPics3Adapter extends BaseAdapter {
    private AddImage3Fragment fragment;
    /**
     * Holds the caller's list by reference, so removals by the select-icon handler or a preview
     * are visible to the caller.
     */
    List<VideoPicPreviewEntity> items;
    private int maxCount;
    private boolean allowCamera;
    private boolean allowDelete;
    private boolean allowPreview;
    private boolean showAddButton;
    /**
     * Replaced on every getView call; it only refers to the cell currently being bound.
     */
    ViewHolder viewHolder;
    private TextView emptyView;
    /**
     * Shared by all picture cells. It was built with deletable false, so previews opened from it
     * carry no delete callback.
     */
    private AddPicClickListener clickListener;
    /**
     * When false, the add cell shows a fixed icon and has no click listener, so the picker cannot
     * be opened from it.
     */
    private boolean addPlaceholderEnabled;

    /**
     * Gives the one camera output path, in the external cache dir or the internal cache dir when
     * the former is null. Because the name is fixed, an existing file is deleted and recreated
     * empty on each call, while a missing file is left uncreated. Errors are logged and the File
     * is returned anyway.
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

    public PublishPics3Adapter(AddImage3Fragment addImageFragment, List<VideoPicPreviewEntity> list, int maxCount, boolean allowPreview, boolean allowCamera, boolean allowDelete, boolean showAddButton, TextView emptyView) {
        fragment = addImageFragment;
        this.maxCount = maxCount;
        this.allowCamera = allowCamera;
        this.allowDelete = allowDelete;
        this.allowPreview = allowPreview;
        this.showAddButton = showAddButton;
        this.emptyView = emptyView;
        this.items = list;
        int addCount = maxCount - list.size();
        // The free-slot count is passed, but the final false makes every preview from this
        // listener view-only.
        clickListener = new AddPicClickListener(this, addCount, allowPreview, allowCamera, allowDelete, false);
    }

    @Override
    public int getCount() {
        // With the add cell on, the count is items.size() + 1 capped at maxCount: maxCount 5 with
        // 2 items gives 3 cells, and 4 or 5 items give 5. With it off, the count equals the item
        // count.
        int count = showAddButton ? (items.size() + 1 < maxCount ? items.size() + 1 : maxCount) : items.size();
        // The empty view shows when there are no cells and no add cell, or exactly one cell, which
        // with the add cell on is the add cell alone.
        if ((count == 0 && !showAddButton) || (count == 1)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // Overrides the rule above for one picture with maxCount 1, which also gives a count of 1
        // but should not show the empty view.
        if (items.size() == 1 && maxCount == 1) {
            emptyView.setVisibility(View.GONE);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Yields the position, not an entity; data must be read from items directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // The holder is stored as the tag so later recycling skips creating it.
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_add_bank_card_type, null);
            convertView.setTag(viewHolder = new ViewHolder());
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Read back by the click listener through v.getId() to pick the tapped item, so it must be
        // refreshed on every bind, recycled views included.
        convertView.setId(position);
        viewHolder.imageView = (ImageView) convertView.findViewById(2131297706);
        viewHolder.deleteIcon = (ImageView) convertView.findViewById(2131297707);
        viewHolder.selectIcon = (ImageView) convertView.findViewById(2131297571);
        // Reset first because recycled views may still show an earlier item's delete icon. Only
        // file_type 1 turns it back on below.
        viewHolder.deleteIcon.setVisibility(View.GONE);

        // the cell after the last picture is the "add" cell
        if (items.size() == position && showAddButton) {

            viewHolder.selectIcon.setVisibility(View.GONE);
            // Remaining slots, e.g. maxCount 5 with 2 items gives 3.
            int addCount = maxCount - items.size();

            viewHolder.deleteIcon.setVisibility(View.GONE);
            if (addPlaceholderEnabled) {
                ImageLoader.with(BaseYBMApp.getApp().getCurrActivity()).load(R.drawable.ic_warnings_tip).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().dontTransform().into(viewHolder.imageView);
                // Each bind makes a new listener with its own picker. This cell's id equals
                // items.size(), so a click shows the picker rather than a preview.
                convertView.setOnClickListener(new AddPicClickListener(this, addCount, allowPreview, allowCamera, allowDelete, false));
            } else {
                // Drops any picture listener a recycled view still carries.
                convertView.setOnClickListener(null);
                viewHolder.imageView.setImageResource(R.drawable.add_cart_clipboard_header_icon);
                ImageLoader.with(BaseYBMApp.getApp().getCurrActivity()).load(R.drawable.add_cart_clipboard_header_icon).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().dontTransform().into(viewHolder.imageView);
            }
            // A full list hides the add cell.
            if (items.size() == maxCount) {
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
            // Picture cells share one listener, which identifies the item by view id.
            convertView.setOnClickListener(clickListener);
            // url_type 1 loads pre_url as given and caches the source on disk. Other values load
            // it as a local file with both caches skipped, so a file rewritten at the same path
            // shows its new content.
            if (items.get(position).getUrl_type() == 1) {
                ImageLoader.with(BaseYBMApp.getApp().getCurrActivity()).load(items.get(position).getPre_url()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(viewHolder.imageView);
            } else {
                ImageLoader.with(BaseYBMApp.getApp().getCurrActivity()).load(new File(items.get(position).getPre_url())).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().dontTransform().into(viewHolder.imageView);
            }
            // file_type 0 keeps the delete icon hidden and 1 shows it; other values keep the reset
            // state.
            if (items.get(position).getFile_type() == 0) {
                viewHolder.deleteIcon.setVisibility(View.GONE);
            } else if (items.get(position).getFile_type() == 1) {
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            }
        }

        // Set again on every bind, for the add cell too, where the icon is hidden. This keeps the
        // captured position equal to the cell's current position after notifyDataSetChanged
        // rebinds the cells.
        viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm(new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(ActionSheetDialog dialog, int which) {
                        ((BaseActivity) fragment.getActivity()).hideSoftInput();
                        // The captured position is checked again on confirm because the list may
                        // have shrunk while the sheet was open. Items with file_type 1 are never
                        // removed by this path.
                        if (position < items.size()) {
                            items.get(position).getUrl_type();
                            int fileType = items.get(position).getFile_type();
                            items.get(position).getV_url();
                            items.get(position).getPre_url();
                            if (fileType != 1) {
                                if (items != null && items.size() > position) {
                                    // Removing shifts later items down one place, and the rebind
                                    // gives them new ids and new captured positions.
                                    items.remove(position);
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Builds a new confirmation sheet for each request, set not cancelable and not closed by an
     * outside touch. The negative button dismisses it and the positive button runs the given
     * listener.
     */
    private void showDeleteConfirm(ActionSheetDialog.OnSheetItemClickListener listener) {
        new ActionSheetDialog(fragment.getActivity())
                .setMessage("确认删除当前图片吗？")
                .setNegativeButton("取消", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(ActionSheetDialog dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).setPositiveButton("确定", listener).setCanceledOnTouchOutside(false).setTitle(null).show();
    }

    /**
     * Caches the cell's three image views in the view tag.
     */
    class ViewHolder {
        ImageView imageView;
        ImageView deleteIcon;
        ImageView selectIcon;
    }

    /**
     * Handles picture cells and the add cell. It owns a bottom picker whose album and camera
     * actions both dismiss it after starting, as does cancel.
     */
    public class AddPicClickListener implements View.OnClickListener {

        private int position;
        private boolean deletable;
        BottomPickerDialog bottomDialog;

        /**
         * Only count and deletable are stored. The picker is created once per listener and shown
         * again on each add-cell click.
         */
        public AddPicClickListener(PublishPics3Adapter adapter, int count, boolean preview, boolean capture, boolean clip, boolean deletable) {
            position = count;
            this.deletable = deletable;
            bottomDialog = new BottomPickerDialog(fragment.getActivity());
            bottomDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog.dismiss();
                }
            });
            bottomDialog.setOnAlbumClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtils.openAlbum(fragment);
                    bottomDialog.dismiss();
                }
            });
            bottomDialog.setOnCameraClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera and the fragment both get the fixed path from createImageFile,
                    // and each call resets any existing file there.
                    ImageUtils.openCamera(fragment, createImageFile().getAbsolutePath());
                    fragment.setCameraFile(createImageFile());
                    bottomDialog.dismiss();
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The cast below requires fragment.getActivity() to be a BaseActivity.
            int id = v.getId();
            ((BaseActivity) fragment.getActivity()).hideSoftInput();
            // Ids below items.size() belong to picture cells; the add cell's id equals
            // items.size().
            if (id < items.size()) {
                items.get(id).getUrl_type();
                int fileType = items.get(id).getFile_type();
                items.get(id).getV_url();
                items.get(id).getPre_url();
                // file type 1 is a video, only pictures get a preview
                if (fileType != 1)
                    if (deletable) {
                        // The index is range-checked because the list may have changed since the
                        // preview opened. Removal edits the caller's list and rebinds all cells.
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
                        // Without a delete listener the preview is view-only. This is the branch
                        // the shared listener takes, since it was built with deletable false.
                        new PicturePreviewDialog(items.get(id).getPre_url(), id, null).show(v);
                    }

            } else {
                // Reached for the add cell, whose id equals items.size().
                bottomDialog.show();
            }
        }
    }

    /**
     * Read only in getView, so a change shows once the cells are bound again.
     */
    public void setAddPlaceholderEnabled(boolean addPlaceholderEnabled) {
        this.addPlaceholderEnabled = addPlaceholderEnabled;
    }
}
