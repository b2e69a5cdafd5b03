/*
 * Adapts a raw HTTP success into a typed result delivered on the main thread. The constructor
 * captures the subclass's generic argument once, the final onSuccess parses the response content
 * with it through JsonUtils, and the abstract onSuccess then receives that result together with
 * the original response.
 */
package com.calvaria.app.common;

import android.os.Handler;
import android.os.Looper;

import com.calvaria.app.bean.HttpResponse;
import app.util.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 返回实体型接口
 */
public abstract class BeanCallback<T> extends BaseCallback {

    protected Type type;

    public BeanCallback() {
        // getClass() is the concrete subclass, so the type comes from its direct superclass's type
        // argument.
        this.type = getGenericType(0, getClass());
    }

    public T json(String content, Type type) {
        return JsonUtils.fromJson(content, type);
    }

    @Override
    public final void onSuccess(HttpResponse response) {
        T resp = null;
        if (response != null && response.content != null) {
            try {
                resp = json(response.content, type);
            } catch (Throwable e) {
                // 解析失败时以空数据回调
            }
        }
        // 拿到UI线程执行
        final T data = resp;
        new Handler(Looper.getMainLooper()).post(() -> onSuccess(data, response));
    }

    public abstract void onSuccess(T data, HttpResponse resp);

    // 拿到泛型类型
    private Type getGenericType(int index, Class<?> clazz) {
        Type genType = clazz.getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (index >= params.length || index < 0) {
            throw new RuntimeException("Index outof bounds");
        }
        // A nested generic such as List<Foo> is a ParameterizedType, not a Class, so it falls back
        // to Object.class.
        if (!(params[index] instanceof Class)) {
            return Object.class;
        }
        return params[index];
    }

}
