/*
 * Binds product rows to card-style item views for an AdapterView. For each row it loads the marker
 * and product images, fills the name and spec text, and picks the price text and color from the
 * row's status, control and purchase fields. It also toggles the agent and medical badges and
 * shows up to two tags. Each inflated card keeps its child views in a ProductViewHolder stored as
 * the view tag. Taps go to an optional RowClickListener, and the public rows list is read on every
 * bind, so whoever changes it should call notifyDataSetChanged.
 */
package com.valrifen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrifen.R;
import com.valrifen.bean.RowsBean;
import com.valrifen.utils.CommonUtils;
import com.valrifen.view.TagView;

import image.ImageLoader;
import app.util.ScreenUtils;
import app.constant.ApiUrls;

import java.util.List;

public class ProductCardAdapter extends BaseAdapter {
    private Context context;

    /**
     * Read directly by getCount, getItem and getView, so its contents decide what the AdapterView
     * shows.
     */
    public List<RowsBean> rows;

    private int selectedPosition = 0;
    /**
     * Stays null until setOnRowClickListener is called, and taps are ignored while it is null.
     */
    private RowClickListener listener = null;

    public ProductCardAdapter(Context context, List<RowsBean> rows) {
        super();
        this.context = context;
        this.rows = rows;
    }

    private final class ProductViewHolder {
        public ImageView imageView;
        public TextView nameText;
        public TextView priceText;
        public TextView specText;
        public ImageView checkIcon;
        public ImageView markerIcon;
        public TextView agentText;
        public TextView medicalText;
        public TagView tagView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RowsBean row = rows.get(position);
        ProductViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.new_product_card_item, parent, false);

            holder = new ProductViewHolder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.iv_product_image);
            holder.nameText = (TextView) convertView
                    .findViewById(com.pingan.pabrlib.R.id.tv_name);
            holder.priceText = (TextView) convertView
                    .findViewById(R.id.priceText);
            holder.specText = (TextView) convertView
                    .findViewById(R.id.specText);
            holder.checkIcon = (ImageView) convertView
                    .findViewById(R.id.iv_select);
            holder.markerIcon = (ImageView) convertView
                    .findViewById(R.id.markerIcon);
            holder.markerIcon = (ImageView) convertView
                    .findViewById(R.id.markerIcon);
            holder.tagView =  convertView.findViewById(R.id.tv_tags);
            holder.agentText = (TextView) convertView.findViewById(R.id.tv_agent);
            holder.medicalText = (TextView) convertView.findViewById(R.id.tv_medical);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        // Picks the marker source. A URL starting with "http" loads as given, a null or empty
        // value loads the placeholder drawable, and any other value is treated as a path under
        // ApiUrls.cdnRootUrl, so "m/a.png" loads cdnRootUrl + "m/a.png".
        if (row.getMarkerUrl() != null && row.getMarkerUrl().startsWith("http")) {
            ImageLoader.with(context).load(row.getMarkerUrl()).placeholder(R.drawable.new_goods_empty_image).error(R.drawable.new_goods_empty_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform()
                    .into(holder.markerIcon);
        } else {
            // Also reached for null, since the http check above failed. TextUtils.isEmpty covers
            // both null and "".
            if (TextUtils.isEmpty(row.getMarkerUrl())) {
                ImageLoader.with(context).load(R.drawable.new_goods_empty_image).into(holder.markerIcon);
            } else {
                ImageLoader.with(context).load(ApiUrls.cdnRootUrl + row.getMarkerUrl()).placeholder(R.drawable.new_goods_empty_image).error(R.drawable.new_goods_empty_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform()
                        .into(holder.markerIcon);
            }
        }

        // The product image path is always appended to minProductImageBaseUrl, and empty2 shows
        // while it loads.
        ImageLoader.with(context).load(ApiUrls.minProductImageBaseUrl + row.getImageUrl()).placeholder(
                R.drawable.empty2).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().dontTransform().into(holder.imageView);
        holder.nameText.setText(row.getShowName());
        holder.specText.setText(row.getSpec());
        // Default price text, which the branches below may overwrite.
        holder.priceText.setText(CommonUtils.getPriceText(row));

        // Status 3 or 5 always shows the fob price. Otherwise only controlled rows (isControl 1)
        // change the text: purchasable rows with priceType 1 show fob, other price types use
        // getPriceText, and rows that can't be bought show the no-permission message. Uncontrolled
        // rows keep the default.
        if (row.getStatus() == 3 || row.getStatus() == 5) {
            holder.priceText.setText("\u00a5" + CommonUtils.formatPrice(row.getFob()));
        } else {
            if (row.getIsControl() == 1) {
                if (row.isPurchase()) {
                    if (row.getPriceType() == 1) {
                        holder.priceText.setText("\u00a5" + CommonUtils.formatPrice(row.getFob()));
                    } else {
                        holder.priceText.setText(CommonUtils.getPriceText(row));
                    }
                } else {
                    holder.priceText.setText("暂无购买权限");
                }

            }
        }
        // Status 2 or 4 shows the check icon with the c_ff730b price color. Any other status hides
        // the icon as INVISIBLE, so it keeps its space, and uses c_22437b. Both branches set both
        // values because a recycled card keeps its old state.
        if (row.getStatus() == 2 || row.getStatus() == 4) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.priceText.setTextColor(ScreenUtils.getColor(R.color.c_ff730b));
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
            holder.priceText.setTextColor(ScreenUtils.getColor(R.color.c_22437b));
        }
        // A new listener is set on every bind and captures this row, so a recycled card reports
        // the row it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onRowClick(row);
            }
        });
        holder.agentText.setVisibility(row.getAgent() == 1 ? View.VISIBLE : View.GONE);
        holder.medicalText.setVisibility(row.getIsUsableMedicalStr() == 1 ? View.VISIBLE : View.GONE);
        // At most two tags are shown.
        holder.tagView.setTagsWithLimit(row.getTagList(), 2);
        return convertView;
    }

    public interface RowClickListener {
        void onRowClick(RowsBean selectedRow);
    }

    public void setOnRowClickListener(RowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still call rows.get directly.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when rows are inserted or removed.
        return position;
    }
}
