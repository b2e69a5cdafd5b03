/*
 * Manages a list of license pictures with an optional trailing placeholder item tagged
 * "#add_item#", which shows the add icon and asks the ImageAddListener for more images. addItems
 * inserts new pictures before the placeholder and drops the placeholder once the list reaches
 * maxCount + 1 entries; a confirmed delete brings it back. Real pictures load from
 * PicItem.getImageUrl and open a preview through PicClickListener, which in editable mode can
 * route back into confirmDelete. displayMode only affects the expiry label on the first row.
 */
package com.valrifen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.xyyreport.R;
import com.valrifen.common.CommonDialog2;
import image.ImageLoader;
import com.valrifen.view.WrapContentLinearLayoutManager;

import app.constant.ApiUrls;
import app.util.ScreenUtils;

import click.FastClickUtils;

import java.util.List;

/**
 * 证照图片展示界面
 */

public class LicensePicListAdapter extends YBMBaseAdapter<LicensePicListAdapter.PicItem> {

    /**
     * One picture slot. The tag serves both as the marker for the add placeholder and as a direct
     * image URL.
     */
    public static class PicItem {
        public String tag;
        public String imageUrl;
        public String relativePath;

        /**
         * 构建相对路径 +root 的全路径
         */
        public String buildFullPath() {
            StringBuilder buffer = new StringBuilder(ApiUrls.getCdnUrl());
            if (!TextUtils.isEmpty(relativePath) && relativePath.startsWith("/")) {
                buffer.append(relativePath);
            } else if (!TextUtils.isEmpty(relativePath)) {
                if (relativePath.startsWith("http")) {
                    return relativePath;
                } else {
                    buffer.append('/').append(relativePath);
                }
            } else {
                return "";
            }
            return buffer.toString();
        }

        public String getImageUrl() {
            // A non-empty tag takes priority over relativePath, so the placeholder returns its
            // marker text here.
            if (TextUtils.isEmpty(tag)) {
                return buildFullPath();
            }
            return tag;
        }
    }

    public LicensePicListAdapter(int layoutResId, @Nullable List<PicItem> data, boolean editable, String imageDirectory, WrapContentLinearLayoutManager layoutManager) {
        super(layoutResId, data);
        this.editable = editable;
        this.imageDirectory = imageDirectory;
        this.layoutManager = layoutManager;
    }

    public LicensePicListAdapter(int layoutResId, @Nullable List<PicItem> data, boolean editable, WrapContentLinearLayoutManager layoutManager) {
        super(layoutResId, data);
        this.editable = editable;
        this.layoutManager = layoutManager;
    }

    private int addIconRes = com.valrifen.xyyreport.R.drawable.pic_upload_icon;
    public boolean editable = false;
    public String imageDirectory = "";

    // 最大显示上限，不算"加"按钮
    public int maxCount = 3;
    public WrapContentLinearLayoutManager layoutManager;

    /**
     * Values 1 and 2 put a label on the first row; any other value shows none.
     */
    public int displayMode = 0;

    /**
     * Null until set; while it is null, tapping the placeholder does nothing.
     */
    private ImageAddListener imageAddListener;

    public void setImageAddListener(ImageAddListener imageAddListener) {
        this.imageAddListener = imageAddListener;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setAddIconRes(int addIconRes) {
        this.addIconRes = addIconRes;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    private void showDeleteDialog(Context context, String title, String msg, String positive, String negative,
                                  CommonDialog2.SimpleDialogListener positiveListener, CommonDialog2.SimpleDialogListener negativeListener) {
        CommonDialog2 dialog = new CommonDialog2(context);
        dialog.setTitle(title)
                .setMessage(msg)
                .addNegativeButton(negative, negativeListener)
                .addPositiveButton(positive, positiveListener)
                .show();
    }

    @Override
    protected void convertItem(YBMBaseHolder helper, PicItem item) {
        if(helper==null||item==null){
            return;
        }
        ImageView imageView = (ImageView) helper.getView(R.id.iv);
        ImageView deleteView = (ImageView) helper.getView(R.id.iv_delete);
        LinearLayout deleteViewOuter = (LinearLayout) helper.getView(R.id.deleteViewOuter);
        TextView expiredFlag = (TextView) helper.getView(R.id.expiredFlag);
        // Clearing first keeps a recycled view from briefly showing the previous row's picture
        // while the new one loads.
        imageView.setImageDrawable(null);
        // With only one item there is no label, even in modes 1 and 2. A list of [picture,
        // placeholder] still labels position 0.
        if (getItemCount() > 1) {
            // 证照提示日期
            boolean needExpiredFlag = (displayMode == 1 || displayMode == 2) && helper.getAdapterPosition() == 0;
            if (needExpiredFlag) {
                expiredFlag.setVisibility(View.VISIBLE);
                if (displayMode == 1) {
                    expiredFlag.setText("已过期");
                    expiredFlag.setBackgroundColor(ScreenUtils.getColor(R.color.text_e66363));
                } else if (displayMode == 2) {
                    expiredFlag.setText("即将过期");
                    expiredFlag.setBackgroundColor(ScreenUtils.getColor(R.color.text_FFBC7F));
                }
            } else {
                expiredFlag.setVisibility(View.GONE);
            }
        } else {
            expiredFlag.setVisibility(View.GONE);
        }

        // 是否显示删除按钮
        if (!editable || getItemCount() <= 1 || "#add_item#".equals(item.tag)) {
            deleteViewOuter.setVisibility(View.GONE);
        } else {
            deleteViewOuter.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtils.isFastClick()) {
                        // The position is read at click time rather than bind time, so removals
                        // made after this row was bound do not change which item gets deleted.
                        confirmDelete(helper.getAdapterPosition());
                    }
                }
            });
        }

        if ("#add_item#".equals(item.tag)) {
            imageView.setImageResource(addIconRes);
            // Clears a long-click listener that an earlier bind may have left on this recycled
            // view.
            imageView.setOnLongClickListener(null);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageAddListener != null) {
                        imageAddListener.addImage(LicensePicListAdapter.this, imageDirectory);
                    }
                }
            });
        } else {
            ImageLoader.loadImage(mContext, imageView, item.getImageUrl());
            // The preview listener keeps this holder, so a delete started from the preview also
            // uses the row's current position.
            imageView.setOnClickListener(new PicClickListener(this, item, helper, imageView));
        }
    }

    public interface ImageAddListener {
        void addImage(LicensePicListAdapter adapter, String imageUrl);
    }

    /**
     * 移除 "添加" item位置
     */
    public void removeAddItem() {
        // Needs a non-empty list. Only the tail is checked, so a placeholder anywhere else stays
        // in place.
        boolean hasAddItem = "#add_item#".equals(getItem(getItemCount() - 1).tag);
        if (hasAddItem) {
            remove(getItemCount() - 1);
        }
    }

    /**
     * 追加"添加"item
     */
    public void appendAddItem() {
        PicItem picItem = new PicItem();
        picItem.tag = "#add_item#";
        // Within this adapter it is called only by confirmDelete, after it finds that the tail is
        // not the placeholder.
        add(getItemCount(), picItem);
    }

    public void confirmDelete(int adapterPosition) {
        showDeleteDialog(mContext, null, "确认删除照片?", "确定", "取消", new CommonDialog2.SimpleDialogListener() {
            @Override
            public void onClick(CommonDialog2 dialog, int which) {
                try {
                    // Any exception from removing the item or reading the tail is printed, and the
                    // dialog action ends without further change.
                    remove(adapterPosition);
                    // 删除后末尾不是"添加"项时补上
                    PicItem tailItem = getItem(getItemCount() - 1);
                    if (tailItem != null && !"#add_item#".equals(tailItem.tag)) {
                        appendAddItem();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * 批量增加
     */
    public void addItems(List<PicItem> list) {
        // Each item goes at getItemCount() - 1, just before the current last item, which is
        // expected to be the placeholder.
        for (PicItem item : list) {
            add(getItemCount() - 1, item);
        }
        // For example, with maxCount 3, a list of [placeholder] plus three new items has four
        // entries, equal to maxCount + 1, so the placeholder is removed. Only exact equality is
        // checked.
        if (getItemCount() == (maxCount + 1)) {
            removeAddItem();
        }
    }


    /**
     * 计算剩余的可添加数量
     */
    public int remainingCount() {
        // The placeholder counts as the one slot beyond maxCount. With maxCount 3, [a,
        // placeholder] gives 2 and [a, b, placeholder] gives 1.
        return (maxCount + 1) - getItemCount();
    }
}
