/*
 * Holds an expedite request's progress: time remaining, whether it may be cancelled, and a history
 * of reminder events used as multi-type items. The text and list item codes are declared on the
 * outer class and used by the nested history entries.
 */
package com.valrifen.bean;

import com.calvaria.app.bean.AbstractMutiItemEntity;

import java.io.Serializable;
import java.util.List;

//加急进度
public class RemindProgressBean implements Serializable {

    private int expireTimeRemain; //距离截至时间
    private int cancelExpedite; //是否可以取消加急 0:否 1:是
    private List<ShippingReminderHistoryBean> shippingReminderHistory;

    public static final int ITEMTYPE_TEXT = 1;
    public static final int ITEMTYPE_LIST = 2;

    /**
     * History entries default to ITEMTYPE_TEXT in the constructor. getItemType also returns
     * ITEMTYPE_TEXT for a zero or negative itemType, but unlike RefundProductListBean it does not
     * store that default.
     */
    public static class ShippingReminderHistoryBean extends AbstractMutiItemEntity implements Serializable {
        private String eventStatusStr;
        private String historyCreateTime;
        // 申诉类别 申诉描述 申诉凭证
        private CustomFieldsBean customFields;


        public ShippingReminderHistoryBean() {
            itemType = ITEMTYPE_TEXT;
        }

        @Override
        public int getItemType() {
            if (itemType <= 0) {
                return ITEMTYPE_TEXT;
            }
            return super.getItemType();
        }

        public static class CustomFieldsBean implements Serializable {
            private String prompt;

            private String appealCategory; //申诉
            private String appealDescription; //描述
            private String appealEvidence; //凭证
        }
    }
}
