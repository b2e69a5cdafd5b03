/*
 * Shows a fixed list of label strings in the same item layout as the comment labels, every row
 * always in the checked colour pair and with no click handler.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrifen.R;

import java.util.List;

/**
 * Shows label texts, each in its own label box, as picked labels (not tappable).
 */
public class LabelTextAdapter extends RecyclerView.Adapter<LabelTextAdapter.TextHolder> {

    private final Context context;
    private final List<String> labels;

    /**
     * The list is stored by reference and may be null; a null list yields zero rows, so
     * onBindViewHolder is never called with it.
     */
    public LabelTextAdapter(Context context, List<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_label, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, int position) {
        holder.label.setText(labels.get(position));
        // Same text and background pair that CommentLabelAdapter uses for a checked label, so
        // these rows look picked.
        holder.label.setTextColor(0xFF00B377);
        holder.label.setBackgroundColor(0xFFE5F7F1);
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView label;

        TextHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_label);
        }
    }
}
