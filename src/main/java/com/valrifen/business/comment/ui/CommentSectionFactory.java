/*
 * Builds the editable review block for one service type and turns the user's input into a
 * CommentPayload. The CommentSection constructor appends an editable "other" label to each level's
 * list, inflates and wires the item layout, and sets the title and icon for type 1, 2 or 3.
 * Choosing a level in the radio group swaps in that level's labels, records the level code and
 * notifies the change listener. buildPayload later reads the checked labels, the uploaded photo
 * urls and the remark. The parent's context must be a CommentActivity.
 */
package com.valrifen.business.comment.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.pabrlib.R;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.bean.CommentLabelBean;
import com.valrifen.business.comment.adapter.PicAdapter;

import java.util.List;

import adapter.CommentLabelAdapter;

/**
 * 服务质量展示 销售服务质量、客服服务质量、物流服务质量
 */

public class CommentSectionFactory {
    /**
     * labels holds one list per level, in the order bad, middle, good, and the constructor
     * modifies those lists in place.
     */
    public static CommentSection createSection(int type, List<List<CommentLabelBean>> labels, ViewGroup parent) {
        return new CommentSection(parent, type, labels);
    }

    public static class CommentSection {

        public int type; // 服务类型 1 销售服务质量  2 客服服务质量 3 物流服务质量
        public TextView titleView; // 标题
        public ImageView iconView; // 标题图标
        private CommentLabelAdapter labelAdapter; // 标签的adapter
        public PicAdapter picAdapter; // 图片列表的adapter
        public LinearLayout rootLayout;
        public EditText remarkEdit;
        public RecyclerView labelRecycler;
        public RecyclerView picRecycler;
        public RelativeLayout labelContainer;
        public TextView tipView;
        public RadioGroup radioGroup; // 评价等级选择 组
        public CommentActivity activity;

        /**
         * This stays zero until a level with label data is chosen, and buildPayload treats zero as
         * not filled in; otherwise it holds 21, 22 or 23.
         */
        private int selectedType; // 当前选择的评价等级
        private OnChangeListener changeListener; // 事件监听
        private List<List<CommentLabelBean>> labels; // 标签数据
        private ViewGroup parent;

        /**
         * A null parent returns at once and leaves every view field null, so such an instance must
         * not be used further. initViews must run before setTitleByType, which writes to the views
         * that initViews looks up.
         */
        public CommentSection(ViewGroup parent, int type, List<List<CommentLabelBean>> labels) {
            if (parent == null) {
                return;
            }
            // The cast throws ClassCastException unless the context is a CommentActivity; activity
            // is needed later for its myTreeObserver.
            this.activity = (CommentActivity) parent.getContext();
            this.labels = labels;
            this.type = type;
            fillDefaultLabel();
            initViews(parent);
            setTitleByType();
        }

        /**
         * Appends one editable label to the end of every level list, so after one call each list
         * ends with a single isEditLabel entry; calling it again on the same lists would add a
         * second. labels must not be null.
         */
        private void fillDefaultLabel() {
            for (List<CommentLabelBean> list : labels) {
                CommentLabelBean bean = new CommentLabelBean();
                bean.evaluateLabelName = "其他评价";
                bean.isEditLabel = true;
                list.add(bean);
            }
        }

        private void setTitleByType() {
            switch (this.type) {
                case 1:
                    iconView.setImageResource(R.drawable.icon_comment_bd);
                    titleView.setText("销售服务质量");
                    break;
                case 2:
                    iconView.setImageResource(R.drawable.icon_comment_service);
                    titleView.setText("客服服务质量");
                    break;
                case 3:
                    iconView.setImageResource(R.drawable.icon_comment_express);
                    titleView.setText("物流服务质量");
                    break;
            }
        }

        /**
         * 初始化view, 初始化监听
         */
        private void initViews(ViewGroup parent) {
            this.parent = parent;
            rootLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_comment, parent, false);
            remarkEdit = rootLayout.findViewById(R.id.remarkEdit);
            labelRecycler = rootLayout.findViewById(R.id.labelList);
            picRecycler = rootLayout.findViewById(R.id.uploadPicList);
            radioGroup = rootLayout.findViewById(R.id.radioGroup);
            titleView = rootLayout.findViewById(R.id.tv_title);
            iconView = rootLayout.findViewById(R.id.iv_title_icon);
            tipView = rootLayout.findViewById(R.id.tipView);
            labelContainer = rootLayout.findViewById(R.id.labelContainer);

            picAdapter = new PicAdapter(activity);
            // The label grid gets its adapter lazily, on the first level change, while the photo
            // row gets its PicAdapter at once.
            labelRecycler.setLayoutManager(new GridLayoutManager(activity, 3));

            WrapLinearLayoutManager manager = new WrapLinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            picRecycler.setLayoutManager(manager);
            picRecycler.setAdapter(picAdapter);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The adapter is created on the first check change, so labelAdapter is
                    // non-null whenever selectedType is non-zero, which buildPayload relies on.
                    if (labelAdapter == null) {
                        labelAdapter = new CommentLabelAdapter(activity);
                        labelAdapter.setOnLabelCheckListener(new CommentLabelAdapter.OnLabelCheckListener() {
                            @Override
                            public void onLabelChecked(CommentLabelBean data) {
                                // Toggling the editable label shows or hides both the remark box
                                // and the photo row; other labels do not affect them.
                                if (data.isEditLabel) {
                                    if (data.isChecked) {
                                        labelContainer.setVisibility(View.VISIBLE);
                                        picRecycler.setVisibility(View.VISIBLE);
                                    } else {
                                        labelContainer.setVisibility(View.GONE);
                                        picRecycler.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                        labelRecycler.setAdapter(labelAdapter);
                    }
                    List<CommentLabelBean> labelBeans = null;


                    // Each button maps to an index in labels and a level code: bad to 0 and 21,
                    // middle to 1 and 22, good to 2 and 23. If that list is absent, labelBeans
                    // stays null, visibility is left unchanged and selectedType keeps its previous
                    // value.
                    switch (checkedId) {
                        case R.id.tree_bad:
                            if (labels != null && labels.size() > 0) {
                                labelBeans = labels.get(0);
                                selectedType = 21;
                                remarkEdit.setHint("您的建议会督促我做的更好~");
                            }
                            break;
                        case R.id.tree_middle:
                            if (labels != null && labels.size() > 1) {
                                labelBeans = labels.get(1);
                                remarkEdit.setHint("说说哪里好，鼓励一下我吧~");
                                selectedType = 22;
                            }
                            break;
                        case R.id.tree_good:
                            if (labels != null && labels.size() > 2) {
                                labelBeans = labels.get(2);
                                remarkEdit.setHint("说说哪里好，鼓励一下我吧~");
                                selectedType = 23;
                            }
                            break;
                    }

                    if (labelBeans != null) {
                        labelAdapter.setLabels(labelBeans);
                        // Restores the remark and photo visibility for the newly shown list, so if
                        // its editable label was checked earlier, the box reappears.
                        boolean shouldShow = false;
                        for (CommentLabelBean bean : labelBeans) {
                            if (bean.isEditLabel && bean.isChecked) {
                                shouldShow = true;
                                break;
                            }
                        }

                        if (shouldShow) {
                            labelContainer.setVisibility(View.VISIBLE);
                            picRecycler.setVisibility(View.VISIBLE);
                        } else {
                            labelContainer.setVisibility(View.GONE);
                            picRecycler.setVisibility(View.GONE);
                        }
                    }

                    // The label grid is revealed on the first level choice and then stays visible.
                    if (labelRecycler.getVisibility() != View.VISIBLE) {
                        labelRecycler.setVisibility(View.VISIBLE);
                    }

                    if (changeListener != null) {
                        changeListener.onChanged();
                    }
                }
            });

            remarkEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        activity.myTreeObserver.bindEditText(remarkEdit, tipView);
                    }
                }
            });
        }

        /**
         * Example: level 22 with labels 5 and 9 checked and the editable label unchecked gives
         * type 22, labelIds "5,9", picUrls null and an empty remark. Photos and the remark are
         * read only when the editable label is checked.
         */
        public CommentPayload buildPayload() {
            if (selectedType == 0) { //没有选中的评论等级 计为未填写
                return null;
            }
            CommentPayload payload = new CommentPayload();
            payload.type = selectedType;
            List<CommentLabelBean> data = labelAdapter.getData();
            boolean hasOtherLabel = false;
            if (data != null && data.size() > 0) {
                StringBuilder doLabel = new StringBuilder();
                // Editable labels add no id, and hasOtherLabel ends up as the checked state of the
                // last one met.
                for (CommentLabelBean bean : data) {
                    if (bean.isEditLabel) {
                        hasOtherLabel = bean.isChecked;
                        continue;
                    }
                    if (bean.isChecked) {
                        doLabel.append(bean.id).append(',');
                    }
                }
                // Drops the trailing comma; with no checked labels, labelIds stays null.
                if (doLabel.length() > 0) {
                    payload.labelIds = doLabel.substring(0, doLabel.length() - 1);
                }
            }

            if (hasOtherLabel) {
                List<PicAdapter.PicInfo> picInfos = picAdapter.getPicInfos();
                // A first entry flagged isAddButton counts as an empty photo list. Only photos
                // with a non-empty remoteUrl are joined, separated by commas.
                if (picInfos != null && picInfos.size() > 0 && !picInfos.get(0).isAddButton) {
                    StringBuilder sb = new StringBuilder();
                    for (PicAdapter.PicInfo info : picInfos) {
                        if (!TextUtils.isEmpty(info.remoteUrl)) {
                            sb.append(info.remoteUrl).append(',');
                        }
                    }
                    if (sb.length() > 0) {
                        payload.picUrls = sb.substring(0, sb.length() - 1);
                    }
                }

                payload.remark = remarkEdit.getText().toString().trim();
            }
            return payload;
        }

        public View getView() {
            return rootLayout;
        }

        public void setChangeListener(OnChangeListener changeListener) {
            this.changeListener = changeListener;
        }

        public interface OnChangeListener {
            void onChanged();
        }

    }

    /**
     * The flat result of one section: type is the level code, labelIds and picUrls are
     * comma-joined strings or null, and remark defaults to the empty string.
     */
    public static class CommentPayload {
        public int type;
        public String labelIds;
        public String remark = "";
        public String picUrls;
    }
}
