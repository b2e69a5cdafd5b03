/*
 * Holds one evaluation label as plain fields, while the nested CommentLabelResponse sorts a flat
 * list of labels into three category groups with three property levels each. Category 11 feeds the
 * bd lists, 12 the service lists and 13 the express lists. Within a group, property 21, 22 or 23
 * picks level 1, 2 or 3. A label with any other category or property is dropped.
 */
package com.valrifen.bean;

import java.util.ArrayList;
import java.util.List;

public class CommentLabelBean {

    public int id;
    public int evaluateLabelProperty;
    public String evaluateLabelName;
    public int evaluateLabelCategory; // 11 采购服务，12 销售服务， 13 配送服务
    public String sequenceNo;
    public String creator;
    public String updator;
    public long createTime;
    public long updateTime;
    public String isDelete;
    public String isDisplay;
    public boolean isChecked; // 是否选中,默认未选中
    public boolean isEditLabel;//区分标签可编辑（包含修改和删除）,即true

    /**
     * 按分类(11/12/13)和星级(21/22/23)把标签分组
     */
    public static class CommentLabelResponse {
        /**
         * Buckets for each group and level, filled by the constructor; callers reach them only
         * through the three public outer lists.
         */
        private List<CommentLabelBean> bdLevel1 = new ArrayList<>();
        private List<CommentLabelBean> bdLevel2 = new ArrayList<>();
        private List<CommentLabelBean> bdLevel3 = new ArrayList<>();
        private List<CommentLabelBean> expressLevel1 = new ArrayList<>();
        private List<CommentLabelBean> expressLevel2 = new ArrayList<>();
        private List<CommentLabelBean> expressLevel3 = new ArrayList<>();
        private List<CommentLabelBean> serviceLevel1 = new ArrayList<>();
        private List<CommentLabelBean> serviceLevel2 = new ArrayList<>();
        private List<CommentLabelBean> serviceLevel3 = new ArrayList<>();

        /**
         * Once the input is non-empty, each outer list gets exactly three inner lists in level
         * order, so index 0 holds property 21 and index 2 holds property 23.
         */
        public List<List<CommentLabelBean>> bdLabelList  = new ArrayList<>();
        public List<List<CommentLabelBean>> expressLabelList  = new ArrayList<>();
        public List<List<CommentLabelBean>> serviceLabelList  = new ArrayList<>();

        public CommentLabelResponse(List<CommentLabelBean> data) {
            // On null or empty input the constructor returns before adding anything, so all three
            // outer lists stay empty instead of holding three empty inner lists; callers must
            // check the size before calling get(0).
            if(data == null || data.size() == 0)
                return;
            for (CommentLabelBean labelBean: data) {
                // Example: a label with category 12 and property 22 lands in serviceLevel2 and
                // shows up at serviceLabelList.get(1); category 11 with property 20 matches no
                // branch and is not stored.
                switch (labelBean.evaluateLabelCategory) {
                    case 11:
                        if (labelBean.evaluateLabelProperty == 21) {
                            bdLevel1.add(labelBean);
                        } else if (labelBean.evaluateLabelProperty == 22) {
                            bdLevel2.add(labelBean);
                        } else if (labelBean.evaluateLabelProperty == 23) {
                            bdLevel3.add(labelBean);
                        }
                        break;
                    case 12:
                        if (labelBean.evaluateLabelProperty == 21) {
                            serviceLevel1.add(labelBean);
                        } else if (labelBean.evaluateLabelProperty == 22) {
                            serviceLevel2.add(labelBean);
                        } else if (labelBean.evaluateLabelProperty == 23) {
                            serviceLevel3.add(labelBean);
                        }
                        break;
                    case 13:
                        if (labelBean.evaluateLabelProperty == 21) {
                            expressLevel1.add(labelBean);
                        } else if (labelBean.evaluateLabelProperty == 22) {
                            expressLevel2.add(labelBean);
                        } else if (labelBean.evaluateLabelProperty == 23) {
                            expressLevel3.add(labelBean);
                        }
                        break;
                    default:
                        break;
                }


            }
            // The inner lists are added after the loop and are the same objects as the private
            // buckets, so a change made through either one is seen by both.
            bdLabelList.add(bdLevel1);
            bdLabelList.add(bdLevel2);
            bdLabelList.add(bdLevel3);
            expressLabelList.add(expressLevel1);
            expressLabelList.add(expressLevel2);
            expressLabelList.add(expressLevel3);
            serviceLabelList.add(serviceLevel1);
            serviceLabelList.add(serviceLevel2);
            serviceLabelList.add(serviceLevel3);
        }

    }
}
