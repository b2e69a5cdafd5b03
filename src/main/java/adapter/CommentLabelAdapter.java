/*
 * Shows comment labels as tappable chips whose checked state lives on each CommentLabelBean.
 * setLabels replaces the list and redraws; onBindViewHolder colours each chip by its bean's
 * isChecked flag; a tap flips that flag, redraws every row and then passes the bean to the
 * listener. getData returns the very list the adapter holds, so a caller can read the picked
 * labels from the beans' flags.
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
import com.valrifen.bean.CommentLabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of one comment level; tapping a label checks or unchecks it (the check is kept on the bean) and
 * tells the listener.
 */
public class CommentLabelAdapter extends RecyclerView.Adapter<CommentLabelAdapter.LabelHolder> {

    public interface OnLabelCheckListener {
        void onLabelChecked(CommentLabelBean data);
    }

    private final Context context;
    private List<CommentLabelBean> labels = new ArrayList<>();
    private OnLabelCheckListener onLabelCheckListener;

    public CommentLabelAdapter(Context context) {
        this.context = context;
    }

    public void setOnLabelCheckListener(OnLabelCheckListener listener) {
        this.onLabelCheckListener = listener;
    }

    public void setLabels(List<CommentLabelBean> labels) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null; a
        // non-null list is stored by reference, so the caller's later changes show on the next
        // redraw.
        this.labels = labels != null ? labels : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<CommentLabelBean> getData() {
        return labels;
    }

    @NonNull
    @Override
    public LabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LabelHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_label, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LabelHolder holder, int position) {
        CommentLabelBean bean = labels.get(position);
        holder.label.setText(bean.evaluateLabelName);
        holder.label.setTextColor(bean.isChecked ? 0xFF00B377 : 0xFF676773);
        holder.label.setBackgroundColor(bean.isChecked ? 0xFFE5F7F1 : 0xFFF7F7F8);
        // The lambda captures this bean rather than the position, so a tap toggles the label that
        // this row showed when it was bound.
        holder.label.setOnClickListener(v -> onLabelClick(bean));
    }

    private void onLabelClick(CommentLabelBean bean) {
        bean.isChecked = !bean.isChecked;
        // The whole list is redrawn so each row rebinds its colours from the new flag. The
        // listener runs afterwards with the flag already flipped, so an unchecked label arrives
        // with isChecked true.
        notifyDataSetChanged();
        if (onLabelCheckListener != null) {
            onLabelCheckListener.onLabelChecked(bean);
        }
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    static class LabelHolder extends RecyclerView.ViewHolder {
        final TextView label;

        LabelHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_label);
        }
    }
}
