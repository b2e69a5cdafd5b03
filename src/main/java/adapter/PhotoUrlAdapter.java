/*
 * Shows a row of pictures from a list of URLs, reusing the picture item layout of the picking
 * list. Each bind hides that layout's delete view and loads the URL into the image through
 * ImageLoader with the adapter's context.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrifen.R;

import java.util.List;

import image.ImageLoader;

/**
 * Shows pictures by their URLs in a row, without the delete button of the picking list.
 */
public class PhotoUrlAdapter extends RecyclerView.Adapter<PhotoUrlAdapter.PhotoHolder> {

    private final Context context;
    private final List<String> urls;

    /**
     * The URL list is stored by reference, not copied; a null list is allowed and gives zero rows.
     */
    public PhotoUrlAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        // The shared layout carries a delete view, which is hidden on every bind, so no row of
        // this display-only list offers removal.
        holder.delete.setVisibility(View.GONE);
        ImageLoader.with(context).load(urls.get(position)).into(holder.picture);
    }

    @Override
    public int getItemCount() {
        return urls == null ? 0 : urls.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final View delete;

        PhotoHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_pic);
            delete = itemView.findViewById(R.id.iv_del);
        }
    }
}
