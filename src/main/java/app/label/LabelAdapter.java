/*
 * Shows a fixed list of correction labels as checkboxes in a RecyclerView and tracks which ones
 * are checked. The constructor parses an embedded JSON list into label beans. onBindViewHolder
 * copies each bean's checked state and name onto its checkbox. A user toggle goes through
 * onItemChecked, which updates the bean and the checkedIds set and then notifies the registered
 * listener.
 */
package app.label;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valrifen.R;
import com.valrifen.bean.Lable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {
    /**
     * Built once in the constructor and never replaced, so positions and getItemCount stay fixed
     * for the adapter's lifetime.
     */
    private List<Lable.DataBean> labels;
    /**
     * Mirrors the beans' checked flags by id, and starts empty because every parsed label starts
     * unchecked.
     */
    private Set<Integer> checkedIds = new HashSet<>();
    private CheckChangeListener listener;

    public LabelAdapter() {
        loadLabels();
    }

    private void loadLabels() {
        // Eight labels with ids 0 to 7, each id equal to its list position, all unchecked.
        String json = "{\n" +
                "\n" +
                "\t\"data\": [{\n" +
                "\t\t\"name\": \"图片有误\",\n" +
                "\t\t\"id\": 0,\n" +
                "\"isChecked\":false\n" +
                "\t}, {\n" +
                "\t\t\"name\": \"规格有误\",\n" +
                "\t\t\"id\": 1,\n" +
                "\"isChecked\":false\n" +
                "\t}, {\n" +
                "\t\t\"name\": \"生产厂家有误\",\n" +
                "\t\t\"id\": 2,\n" +
                "\"isChecked\":false\n" +
                "\t}, {\n" +
                "\t\t\"name\": \"中包装有误\",\n" +
                "\t\t\"id\": 3,\n" +
                "\"isChecked\":false\n" +
                "\t}, {\n" +
                "\t\t\"name\": \"处方类型有误\",\n" +
                "\t\t\"id\": 4,\n" +
                "\"isChecked\":false\n" +
                "\t}, {\n" +
                "\t\t\"name\": \"批准文号有误\",\n" +
                "\t\t\"id\": 5,\n" +
                "\"isChecked\":false\n" +
                "\t}, {\n" +
                "\t\t\"name\": \"说明书有误\",\n" +
                "\t\t\"id\": 6,\n" +
                "\"isChecked\":false\n" +
                "\t}, {\n" +
                "\t\t\"name\": \"其他\",\n" +
                "\t\t\"id\": 7,\n" +
                "\"isChecked\":false\n" +
                "\t}]\n" +
                "}";
        // Parsed on every construction, so each adapter gets its own beans and their checked state
        // is not shared between adapters.
        Lable lable = new Gson().fromJson(json, Lable.class);
        labels = lable.getData();
    }

    private void onItemChecked(int position, CompoundButton buttonView, boolean isChecked) {
        // The id, not the position, goes into checkedIds, though here the two coincide.
        int id = labels.get(position).getId();
        labels.get(position).setChecked(isChecked);
        if (isChecked) {
            checkedIds.add(id);
        } else {
            checkedIds.remove(id);
        }

        // listener is dereferenced without a null check, so setCheckChangeListener must be called
        // before the user can toggle a box.
        listener.onCheckChange(labels.get(position));
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        // Cleared first so setChecked below does not fire the listener left over from an earlier
        // binding of this recycled view, which would report the old position's label.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(labels.get(position).isChecked());
        holder.checkBox.setText(labels.get(position).getName());
        // The lambda captures the bind-time position, which stays correct only because the list
        // never changes after construction.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onItemChecked(position, buttonView, isChecked));
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_correction_label, parent, false);
        return new LabelViewHolder(view);
    }

    public Set<Integer> getCheckedIds() {
        // Returns the live set, so later toggles show up in it and edits by the caller change the
        // adapter's state.
        return checkedIds;
    }

    public void setCheckChangeListener(CheckChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        public LabelViewHolder(View itemView) {
            super(itemView);

            // The item layout must contain a CheckBox with id box, or checkBox stays null and
            // binding throws.
            checkBox = itemView.findViewById(R.id.box);
        }
    }

    public interface CheckChangeListener {
        void onCheckChange(Lable.DataBean immutableEntity);
    }

}
