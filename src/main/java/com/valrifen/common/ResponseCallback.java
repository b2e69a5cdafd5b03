/*
 * Subclasses must name T directly in their own superclass, e.g. new ResponseCallback<MyBean>() {},
 * because getType() reads only that one level. The network-side onSuccess parses the body on the
 * calling thread and then posts the result to the main thread. The network-side onFailure drops
 * the request and forwards only the error.
 */
package com.valrifen.common;

import android.os.Handler;
import android.os.Looper;

import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseCallback;
import com.valrifen.bean.BaseBean;

import app.net.DialogHandler;
import app.util.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;

/**
 * 响应回调，将整个返回解析为泛型T（通常是 BaseBean 的子类），在主线程回调。
 */
public abstract class ResponseCallback<T> extends BaseCallback {

    /**
     * @param url  请求地址
     * @param bean 解析结果，解析失败为 null
     */
    public abstract void onSuccess(String url, T bean);

    public void onFailure(NetError error) {
    }

    /**
     * A subclass of an unparameterized subclass sees a plain Class here, so the parse target falls
     * back to Object.class.
     */
    private Type getType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    @Override
    public final void onSuccess(HttpResponse response) {
        // A null response calls neither onSuccess nor onFailure.
        if (response == null) {
            return;
        }
        // A missing body is not parsed, and onSuccess still runs with a null bean.
        final T bean = response.content == null ? null : JsonUtils.<T>parseJson(response.content, getType());
        final String url = response.request == null ? null : response.request.url().toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only BaseBean results go through DialogHandler, and that happens before the
                // subclass sees them.
                if (bean instanceof BaseBean) {
                    DialogHandler.INSTANCE.handleResponse((BaseBean<?>) bean);
                }
                onSuccess(url, bean);
            }
        });
    }

    @Override
    public final void onFailure(NetError error, Request request) {
        onFailure(error);
    }
}
