package com.valrifen.bean;

/**
 * One customer (shop) type from merchantCustomerTypeUrl. remark is true when the type registers with a business
 * licence, false when it registers with a medical institution licence.
 */
public class CustomerTypeBean {

    public int id;
    public String name;
    public boolean remark;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
