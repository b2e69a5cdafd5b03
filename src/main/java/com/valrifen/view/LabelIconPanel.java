/*
 * A popup panel listing label tags, each drawn as a colored text chip or as an image, with a
 * description and an optional forward link. setLabels fills the shared list the adapter was built
 * on, and refreshes the adapter if initViews has already run. convertItem binds each row through
 * bindLabel, which picks colors and backgrounds from the label's uiType. Tapping a row with a
 * non-empty appURL opens it through RoutersUtils and closes the panel; the title bar and close
 * icon also close it.
 */
package com.valrifen.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvaria.app.adapter.YBMBaseAdapter;
import com.calvaria.app.adapter.YBMBaseHolder;
import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.R;
import com.valrifen.bean.LabelIconBean;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.utils.RoutersUtils;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import app.constant.ApiUrls;

public class LabelIconPanel extends BasePopupFragment {

    private CommonRecyclerView labelRecyclerView;
    private YBMBaseAdapter<LabelIconBean> labelAdapter;
    private Context context;
    /**
     * The adapter is created with this same list object, so it is refilled in place and data set
     * before initViews still shows up once the adapter exists.
     */
    private List<LabelIconBean> labels = new ArrayList<>();

    public LabelIconPanel(Context context) {
        this.context = context;
    }

    /**
     * Starts from white text on the default orange background and resets the text to shown and the
     * image to hidden, since a reused row may still hold the state of an earlier label.
     */
    private void bindLabel(LabelIconBean labelIconBean, TextView tv, ImageView iv) {
        int textColor = R.color.white;
        int background = R.drawable.bg_corner_ff995b_16;//橙色UI
        // Padding is 3dp left and right and 1dp top and bottom, converted to pixels.
        int padding = ConvertUtils.dp2px(3.0F);
        tv.setPadding(padding, ConvertUtils.dp2px(1.0F), padding, ConvertUtils.dp2px(1.0F));
        tv.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
        if (labelIconBean != null) {
            tv.setText(labelIconBean.name);
            // uiType 1 and 5 change only the background; 2 and 3 change both text color and
            // background; 999 swaps the chip for an image. Any other value keeps the default
            // background with color_333333 text.
            switch (labelIconBean.uiType) {
                case 1:
                    background = R.drawable.bg_corner_e6faed_16;//绿色UI
                    break;
                case 2:
                    textColor = R.color.color_3E9FDF;
                    background = R.drawable.select_product_label_blue;//蓝色UI
                    break;
                case 3:
                    textColor = R.color.color_EF7F3F;
                    background = R.drawable.bg_corner_f9edde_16;
                    break;
                case 5:
                    background = R.drawable.bg_corner_ff7d31;
                    break;
                case 999:
                    tv.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    // For image labels the name field holds the image path. A value not starting
                    // with "http" is treated as relative and prefixed with the CDN root.
                    String url = labelIconBean.name;
                    if (!labelIconBean.name.startsWith("http")) {
                        url = ApiUrls.cdnRootUrl + labelIconBean.name;
                    }
                    ImageLoader.with(context)
                            .load(url)
                            .placeholder(R.mipmap.img_loading)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .dontTransform()
                            .into(iv);
                // Case 999 has no break and falls into this branch, so its textColor also becomes
                // color_333333 while the text view stays hidden.
                default:
                    textColor = R.color.color_333333;
                    break;
            }
        } else {
            // INVISIBLE keeps the chip's space in the row, unlike GONE.
            tv.setVisibility(View.INVISIBLE);
            textColor = R.color.color_333333;
        }

        // Background and text color are applied in every case, including the null and image cases.
        tv.setBackgroundResource(background);
        tv.setTextColor(ScreenUtils.getColor(textColor));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_spu_license;
    }

    @Override
    protected void initViews() {
        labelRecyclerView = (CommonRecyclerView)findView(R.id.recyclerView);
        View titleBarV = container.findViewById(R.id.title_bar);
        // The whole title bar closes the panel, not only the close icon below.
        titleBarV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        View iv_close = container.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        labelAdapter = new YBMBaseAdapter<LabelIconBean>(R.layout.item_label_icon, labels) {
            @Override
            protected void convertItem(YBMBaseHolder holder, final LabelIconBean item) {
                TextView tvLabel = holder.getView(R.id.tv_label);
                // 仅一口价显示cxtagDescription
                final TextView tvDesc = holder.getView(R.id.tv_desc);
                final ImageView ivForward = holder.getView(R.id.iv_forward);
                final ImageView iconIv = holder.getView(R.id.iv_label);

                bindLabel(item, tvLabel, iconIv);
                if ("一口价".equals(item.name)) {
                    tvDesc.setText(item.cxtagDescription);
                } else {
                    tvDesc.setText(item.description);
                }
                // INVISIBLE keeps the arrow's space in the row when there is no link.
                ivForward.setVisibility(TextUtils.isEmpty(item.appURL) ? View.INVISIBLE : View.VISIBLE);
                View rlContainer = holder.getView(R.id.rl_container);
                rlContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows without a link ignore taps instead of closing the panel.
                        if (!TextUtils.isEmpty(item.appURL)) {
                            RoutersUtils.open(item.appURL);
                            dismissPopup();
                        }
                    }
                });
            }
        };
        labelRecyclerView.setAdapter(labelAdapter);
        labelRecyclerView.setEmptyView(R.layout.layout_empty_view);
        labelRecyclerView.setEnabled(false);
        // Auto refresh and load-more are switched off; the list only changes through setLabels.
        labelRecyclerView.setShowAutoRefresh(false);
        labelAdapter.setEnableLoadMore(false);
    }

    /**
     * A null or empty list is ignored, so the panel keeps showing the previous labels.
     */
    public void setLabels(List<LabelIconBean> labels) {
        if (labels == null || labels.isEmpty()) {
            return;
        }
        if (this.labels == null) {
            this.labels = new ArrayList<>();
        }
        this.labels.clear();
        this.labels.addAll(labels);
        // Before initViews only the list is filled, and the adapter picks it up when created. Each
        // later call also fixes the content height at 320dp.
        if (labelAdapter != null) {
            setContentHeight(ConvertUtils.dp2px(320.0F));
            labelAdapter.setNewData(this.labels);
        }
    }
}
