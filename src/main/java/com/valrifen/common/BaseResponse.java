/*
 * Turns a raw HTTP success into a typed BaseBean<T> and routes it on the main thread to the
 * three-argument onSuccess hook or to the onFailure hook, both of which subclasses override. The
 * JSON is parsed on the calling thread through json(content, getType()), where getType wraps the
 * class's first generic argument as BaseBean<that argument>. The final entry points,
 * onSuccess(HttpResponse) and onFailure(NetError, Request), catch exceptions thrown by subclass
 * hooks. They report those exceptions and rethrow them only in debug builds. Before the failure
 * hook runs, failures also get a status toast chosen by error code.
 */
package com.valrifen.common;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.arch.core.executor.ArchTaskExecutor;

import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseCallback;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.bean.BaseBean;
import com.valrifen.utils.DialogUtils;
import com.valrifen.view.CommonDialogLayout;

import logging.LibLog;
import app.net.DialogHandler;
import app.util.ErrorReporter;
import app.util.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 响应回调，将data字段解析为泛型T
 */
public class BaseResponse<T> extends BaseCallback {
    /**
     * Hook for subclasses that runs on the main thread only after DialogHandler accepts the parsed
     * bean; data is taken from bean.getData().
     */
    public void onSuccess(String content, BaseBean<T> bean, T data) {
    }

    /**
     * 获取泛型Type
     */
    private Type getGenericType(int index, Class<?> sClass) {
        // Reads the type arguments of the runtime class's direct superclass, so for a subclass
        // declared as extends BaseResponse<Foo>, index 0 yields Foo. If the superclass isn't
        // parameterized, Object.class is returned and the parse target becomes BaseBean<Object>.
        Type type = sClass.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            // An index outside the argument array fails fast rather than returning an unrelated
            // type.
            if (index >= types.length || index < 0) {
                throw new RuntimeException("Index outof bounds");
            }
            return types[index];
        }
        return Object.class;
    }

    private Type getType() {
        return type(getGenericType(0, getClass()));
    }

    /**
     * Builds a synthetic ParameterizedType with raw type BaseBean, the given arguments and no
     * owner, so the parser receives BaseBean<T> rather than the bare T.
     */
    private ParameterizedType type(final Type... types) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return types;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public Type getRawType() {
                return BaseBean.class;
            }
        };
    }

    /**
     * Overridable parse step, which RefreshFragment and RefreshFragmentV2 replace with their own
     * getResponseType. The parser result is cast to BaseBean without a check.
     */
    public BaseBean json(String content, Type type) {
        return (BaseBean) JsonUtils.fromJson(content, type);
    }

    @Override
    public boolean needCancel(Object act) {
        // Cancels delivery only when the target is a framework Fragment that is also a
        // LoadingFragment with isDestroyed set; for any other object this returns false.
        return (act instanceof Fragment && act instanceof LoadingFragment)
                ? ((LoadingFragment) act).isDestroyed
                : false;
    }

    @Override
    public void onResponse(Call call, Response response) {
        super.onResponse(call, response);
    }

    @Override
    public final void onSuccess(HttpResponse response) {
        // A cancelled callback, a null response or null content ends silently, and no hook is
        // called.
        if (needCancel()) {
            return;
        }
        if (response == null) {
            return;
        }
        String content = response.content;
        if (content == null) {
            return;
        }
        final BaseBean<T> bean = json(content, getType());
        if (bean != null) {
            // Copies the cache flag onto the bean so hooks can tell cached replies from network
            // ones.
            bean.isFromCache = response.isFromCache;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // DialogHandler decides whether the bean reaches onSuccess. A rejected bean
                // becomes an errorCode 1 failure, carrying a JSON-parse message when parsing
                // returned null and a different message otherwise, so the failure hook also covers
                // parse errors.
                if (DialogHandler.INSTANCE.handleResponse(bean)) {
                    try {
                        onSuccess(content, bean, bean.getData());
                    } catch (Throwable e) {
                        ErrorReporter.report(e);
                        if (BaseYBMApp.getApp().isDebug()) {
                            // Rethrowing in debug builds makes hook exceptions crash during
                            // development; release builds only report them.
                            throw e;
                        }
                    }
                } else {
                    //判断拦截失败的结果————正常情况
                    if (bean == null) {
                        LibLog.logError("exception parse Json " + response.request.url() + "Json解析异常");
                        BaseResponse.this.onFailure(new NetError(1, 200, "Json解析异常"), null);
                    } else {
                        BaseResponse.this.onFailure(new NetError(1, 200, "代码执行异常了"), null);
                    }
                }
            }
        });
    }

    @SuppressLint("RestrictedApi")
    private void handlerFailure(NetError error) {
        if (null == error) {
            return;
        }
        String errorMsg = null;
        CommonDialogLayout.DialogStatus status = null;
        // Maps errorCode to toast text and status. Code 2 means no network, 5 a timeout and 4 a
        // server error with the failed status; any other code gets a generic failure text. Code 1
        // shows its message only in debug, and the empty text it gets in release suppresses the
        // toast.
        switch (error.errorCode) {
            case 2:
                errorMsg = "网络无法连接";
                status = CommonDialogLayout.DialogStatus.noNet;
                break;
            case 1://走到失败回调说明是未知错误
                errorMsg = BaseYBMApp.getApp().isDebug() ? error.message : "";
                LibLog.e(error.message);
                break;
            case 5:
                errorMsg = "请求超时";
                status = CommonDialogLayout.DialogStatus.noNet;
                break;
            default://走到失败回调说明是未知错误
                errorMsg = "请求失败";
                status = CommonDialogLayout.DialogStatus.noNet;
                break;
            case 4:
                errorMsg = "服务器异常";
                status = CommonDialogLayout.DialogStatus.failed;
                break;
        }
        // The toast is posted to the main thread, so handlerFailure can be reached from any
        // thread.
        if (!TextUtils.isEmpty(errorMsg)) {
            final String finalErrorMsg = errorMsg;
            final CommonDialogLayout.DialogStatus finalStatus = status;
            ArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showStatusToast(finalStatus, finalErrorMsg);
                }
            });
        }
    }

    @Override
    public final void onFailure(NetError error, Request request) {
        // The toast is requested before the subclass hook runs, so it still appears when the hook
        // throws.
        handlerFailure(error);

        try {
            onFailure(error);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            if (BaseYBMApp.getApp().isDebug()) {
                throw e;
            }
        }
    }

    /**
     * Subclass failure hook, called for transport failures and for replies that DialogHandler
     * rejected.
     */
    public void onFailure(NetError error) {
    }
}
