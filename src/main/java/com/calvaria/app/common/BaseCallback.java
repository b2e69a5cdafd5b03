/*
 * Adapts OkHttp's callback to two app-level results: onSuccess with an HttpResponse, and onFailure
 * with a NetError and the Request. Only status 200 reaches handlerResponse, which reads the body,
 * may store it in HttpCacheStore as the request's TimeLog tag directs, and then calls succ. Other
 * statuses, a null response and transport exceptions go through handlerError, which builds a
 * NetError and posts onFailure to the main looper. Before either result is delivered,
 * setOuterObject finds the instance that encloses an inner or anonymous subclass, and needCancel
 * drops the result when that instance is a finishing Activity or a detached Fragment.
 */
package com.calvaria.app.common;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cache.HttpCacheStore;

import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.bean.TimeLog;

import app.util.NetworkUtils;

import app.log.Logger;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseCallback implements Callback {

    @Override
    public final void onFailure(Call call, final IOException e) {
        handlerError(call, null, e);
    }

    @Override
    public void onResponse(Call call, final Response response) {
        if (response == null) {
            handlerError(call, null, new NullPointerException());
        } else {
            // Any status other than exactly 200, including other 2xx codes, counts as an error;
            // the body is closed here because this path never reads it.
            if (response.code() != 200) {
                if (response.body() != null) {
                    response.body().close();
                }
                handlerError(call, response, null);
            } else {
                handlerResponse(response);
            }
        }
    }


    public abstract void onSuccess(HttpResponse response);

    public abstract void onFailure(NetError error, Request request);

    /**
     * Without an exception only the status matters: 503 gives type 4 and 404 gives type -1, each
     * keeping its code. With an exception the checks run in order, so a NullPointerException,
     * which onResponse passes for a null response, beats everything, and an offline device beats
     * the exception's own class.
     */
    private NetError parseNetException(int httpCode, Exception e) {
        if (e == null) {
            if (httpCode >= 500 && httpCode <= 550) {
                return new NetError(4, httpCode, "没有定义");
            } else {
                return new NetError(-1, httpCode, "没有定义");
            }
        } else {
            int networkType = NetworkUtils.getNetworkType(BaseYBMApp.getAppContext());
            String exception;
            int netExceptionType;
            if (e instanceof NullPointerException) {
                exception = "Requset is null";
                netExceptionType = 6;
            } else if (networkType == 0) {
                exception = "Network_None";
                netExceptionType = 2;
            } else if (e instanceof SocketException) {
                exception = "SocketException";
                netExceptionType = 7;
            } else if (e instanceof UnknownHostException) {
                exception = "UnknownHostException";
                netExceptionType = 8;
            } else if (e instanceof ProtocolException) {
                exception = "ProtocolException";
                netExceptionType = 9;
            } else if (e instanceof SocketTimeoutException) {
                exception = "SocketTimeoutException";
                netExceptionType = 5;
            } else {
                exception = "没有定义";
                netExceptionType = 1;
            }
            if (BaseYBMApp.getApp().isDebug()) {
                e.printStackTrace();
            }
            return new NetError(netExceptionType, httpCode, exception);
        }
    }

    /**
     * When a response is present its status decides the error and the exception is dropped, so a
     * body read failure from handlerResponse arrives as code 200 with type -1. The request comes
     * from the call, or from the response when the call is null.
     */
    public void handlerError(Call call, final Response response, Exception exception) {
        final NetError error;
        if (response == null) {
            error = parseNetException(-1, exception);
        } else {
            error = parseNetException(response.code(), null);
        }

        Request temp = null;
        if (call != null) {
            temp = call.request();
        } else if (response != null) {
            temp = response.request();
        }
        final Request req = temp;
        setOuterObject(this);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (needCancel()) {
                    return;
                }
                onFailure(error, req);
            }
        });
    }

    /**
     * 请求是否需要取消这些操作
     * 回收引用内存对象
     */
    public final boolean needCancel() {
        if (outObj == null) {
            return false;
        }
        boolean val = false;
        // Only an Activity or Fragment owner can cancel; for any other owner the
        // needCancel(Object) hook is never consulted.
        if (outObj instanceof Activity || outObj instanceof Fragment) {
            if (outObj instanceof Activity) {
                val = ((Activity) outObj).isFinishing();
            } else {
                Fragment fragment = (Fragment) outObj;
                val = fragment.isDetached();
            }
            if (!val) {
                val = needCancel(outObj);
            }
        }
        if (val) {
            Logger.log(outObj.getClass().getSimpleName() + " 取消网络请求了");
            // Dropping the reference releases the owner; setOuterObject finds it again before the
            // next check.
            outObj = null;
        }
        return val;
    }

    public boolean needCancel(Object outObj) {
        return false;
    }

    /**
     * 是否缓存cache
     */
    public boolean isNeedCache(String string, Response response, TimeLog cacheContainer) {
        return true;
    }

    private void handlerResponse(Response response) {
        String res = null;
        boolean isHandler = false;
        if (response.body() != null) {
            try {
                // string() consumes the body, so it is read once and the same text is both cached
                // and delivered.
                res = response.body().string();
                if (!TextUtils.isEmpty(res) && response.request() != null && response.request().tag() != null && response.request().tag() instanceof TimeLog) {
                    TimeLog temp = (TimeLog) response.request().tag();
                    if (temp.isStoreNetData && isNeedCache(res, response, temp)) {
                        // When isEmptyCache returns true the body is neither stored nor delivered,
                        // because isHandler makes the method return before succ.
                        isHandler = temp.isEmptyCache(res);
                        if (!isHandler) {
                            HttpCacheStore.getInstance().put(temp.getCacheKey(), res);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A read failure is delivered through the error path.
                response.body().close();
                handlerError(null, response, e);
                return;
            }
            response.body().close();
        }
        if (isHandler) {
            return;
        }
        // Unlike failures, success is not posted to the main looper: onSuccess runs on the thread
        // calling succ, here OkHttp's callback thread.
        succ(new HttpResponse(response.request(), false, response.code(), res));
    }

    protected Object outObj;

    /**
     * Walks fields whose names contain this$, the hidden references an inner or anonymous class
     * keeps to its enclosing instance. A this$0 field ends the walk; any other such field recurses
     * into the object it holds, so a callback nested inside another inner class reaches the
     * instance behind that class's this$0. A class with no such field leaves outObj as it was, and
     * reflection errors are swallowed.
     */
    public void setOuterObject(Object outObject) {
        Field[] fields = outObject.getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                if (field.getName().contains("this$")) {
                    field.setAccessible(true);
                    outObj = field.get(outObject);
                    if (field.getName().equals("this$0")) {
                        return;
                    } else {
                        setOuterObject(outObj);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 成功后回调
     */
    public void succ(HttpResponse response) {
        setOuterObject(this);
        if (needCancel()) {
            return;
        }
        onSuccess(response);
    }
}
