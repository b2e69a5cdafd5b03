/*
 * Holds one row's view for BaseQuickAdapter2, keeping the inflated view as convertView, which
 * getConvertView2 reads back. The adapter back-reference is set when onCreateViewHolder builds the
 * holder.
 */
package app.recycler;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {
    private final HashSet<Integer> childClickIds;
    public View convertView;
    private BaseQuickAdapter2 adapter;
    private final SparseArray<View> views;

    public BaseViewHolder2(View view) {
        super(view);
        views = new SparseArray();
        childClickIds = new HashSet();
        convertView = view;
    }

    /**
     * A found child is stored in the cache and reused. A missing id is stored as null, so it is
     * searched again on each call. The cast to T is unchecked.
     */
    public <T extends View> T getView(@IdRes int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    protected BaseViewHolder2 setAdapter(BaseQuickAdapter2 adapter) {
        this.adapter = adapter;
        return this;
    }

    @Deprecated
    public View getConvertView() {
        return convertView;
    }
}
