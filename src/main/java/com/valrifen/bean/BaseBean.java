/*
 * Generic response envelope holding status text, message, code, an optional dialog and a typed
 * data payload. The factories build success or failure envelopes. The copy constructor puts
 * another envelope's metadata around new data. isSuccess decides from status alone.
 */
package com.valrifen.bean;

import android.text.TextUtils;

public class BaseBean<T> {
    public String status;
    public String msg;
    public T data;
    public int code;
    public CommonDialog dialog;

    /**
     * 该字段并非后台需要的字段，只在中间件使用。如果为true，则该请求为请求缓存中的数据。
     */
    public boolean isFromCache;

    public static <E> BaseBean<E> newSuccessBaseBean(E data) {
        BaseBean<E> bean = new BaseBean<>();
        bean.status = "success";
        bean.data = data;
        return bean;
    }

    /**
     * Leaves status null, so isSuccess returns false for this envelope.
     */
    public static <E> BaseBean<E> newFailureBaseBean(E data) {
        BaseBean<E> bean = new BaseBean<>();
        bean.data = data;
        return bean;
    }

    /**
     * When the source is null nothing is set, not even data, so the result matches a bare
     * envelope.
     */
    public BaseBean(BaseBean<?> baseBean, T data) {
        if (baseBean != null) {
            this.status = baseBean.status;
            this.msg = baseBean.msg;
            this.code = baseBean.code;
            this.isFromCache = baseBean.isFromCache;
            this.dialog = baseBean.dialog;
            this.data = data;
        }

    }

    public BaseBean() {
    }

    public T getData() {
        return data;
    }

    /** The backend's message (msg), shown when a request fails. */
    public String getErrMsg() {
        return msg;
    }

    public boolean isSuccess() {
        if(TextUtils.isEmpty(status)){
            return false;
        }
        // The comparison ignores case, so "Success" and "SUCCESS" both count; code and msg are
        // never checked.
        return status.toLowerCase().equals("success") ? true : false;
    }
}
