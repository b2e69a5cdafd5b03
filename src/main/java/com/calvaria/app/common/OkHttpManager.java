/*
 * Holds one lazily created OkHttpClient, built on its own thread pool with a chain of interceptors
 * and a DNS resolver, and offers send as the entry point for BaseCallback requests. send maps a
 * mode number to a network call, a network call alongside a stored copy, or a stored copy first.
 * When offline it answers from the store or with a no-network error. Store lookups need a TimeLog
 * tag on the request: dispatchCall moves to the main thread, handleCache reads HttpCacheStore on
 * TaskExecutor, and results come back through the callback's succ or onFailure. Two timing
 * interceptors write elapsed-time marks into that same TimeLog.
 */
package com.calvaria.app.common;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.bugly.network.BuglyListenerFactory;
import com.calvaria.app.bean.HttpResponse;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.bean.OKHttpRequestParams;
import com.calvaria.app.bean.TimeLog;

import app.util.ErrorReporter;
import app.util.NetworkUtils;

import cache.HttpCacheStore;

import app.common.support.ErrorReportInterceptor;
import app.common.support.MerchantIdInterceptor;
import app.common.support.TaskExecutor;
import app.common.support.UserAgentInterceptor;
import app.common.support.WafCheckInterceptor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

public class OkHttpManager {

    private static volatile OkHttpManager instance;

    private OkHttpClient client;
    private ExecutorService executor;

    private OkHttpManager() {
        initClient();
    }


    /**
     * Acts only when request and callback are present and the tag is a TimeLog; any other request
     * gets no cache lookup and no callback here.
     */
    private void dispatchCall(final boolean noCallbackOnMiss, final boolean fetchOnMiss, final Request request, final BaseCallback callback) {
        if (request != null && callback != null && request.tag() != null && request.tag() instanceof TimeLog) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                handleCache(noCallbackOnMiss, fetchOnMiss, request, callback);
            } else {
                TaskExecutor.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        handleCache(noCallbackOnMiss, fetchOnMiss, request, callback);
                    }
                });
            }
        }
    }

    /**
     * Double-checked locking; volatile makes a thread that sees a non-null instance also see it
     * fully built.
     */
    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * On failure this reports the error, posts onFailure with a null request to the main thread
     * and returns null, so callers must stop on null. A message containing unexpected url: gives
     * type 3; any other exception gives type 1 with its message.
     */
    private Request createRequest(final OKHttpRequestParams params, final boolean https, final BaseCallback listener) {
        Request request = null;
        try {
            request = params.createRequest(https);
        } catch (final Exception e) {
            ErrorReporter.report(e);

            String msg = e.getMessage();
            final NetError error;
            if (e instanceof IllegalArgumentException && !TextUtils.isEmpty(msg) && msg.contains("unexpected url: ")) {
                error = new NetError(3, 0, "请求地址异常");
            } else {
                error = new NetError(1, 0, msg);
            }
            TaskExecutor.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailure(error, null);
                    }
                }
            });
        }
        return request;
    }

    /**
     * The SynchronousQueue hands each task straight to a thread, so at most 100 run at once and
     * the next one goes to RejectedTaskHandler. Threads above the 8 core ones end after 60 idle
     * seconds.
     */
    private void initClient() {
        //核心线程数8，最大线程数100，SynchronousQueue不缓存任务，线程池满时交给RejectedTaskHandler
        executor = new ThreadPoolExecutor(8, 100, 60, TimeUnit.SECONDS, new SynchronousQueue(),
                Util.threadFactory("OkHttp Dispatcher", false), new RejectedTaskHandler());

        // Application interceptors run in the order added, so TimingInterceptor's marks cover the
        // three added after it and all network work.
        client = new OkHttpClient.Builder()
                .eventListenerFactory(BuglyListenerFactory.getInstance())
                .dispatcher(new Dispatcher(executor))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new MerchantIdInterceptor())
                .addInterceptor(new TimingInterceptor())
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(new ErrorReportInterceptor())
                .addInterceptor(new WafCheckInterceptor())
                .addNetworkInterceptor(new NetworkTimingInterceptor())
                .dns(new SystemDns())
                .build();
        //线程限制管理这块，只对主机限制，也就是说限制单个站点同时访问不超过30；而getMaxRequests()这个则是全局最大并发量，
        // 也就是说用okhttp任务操作，可以开这么多个线程去访问这么多站点，站点是没有限制的。
        client.dispatcher().setMaxRequestsPerHost(30);
    }

    /**
     * Reports the rejection without throwing, so the task is not run.
     */
    class RejectedTaskHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            Throwable ex = new RejectedExecutionException(r.toString() + "线程池已满 rejected");
            ErrorReporter.report(ex);
        }
    }

    /**
     * @param mode     网络的请求方式
     * @param params   网络的url等参数
     * @param listener 请求的结果回调
     */
    public void send(int mode, OKHttpRequestParams params, final BaseCallback listener) {
        // Out-of-range modes, such as 0 or 7, fall back to 1, a plain network request.
        if (mode < 1 || mode > 4) {
            mode = 1;
        }
        //是否读取存储数据，列入这些模式 缓存优先读取
        boolean isReadStore = false;
        //是否保存网络数据
        boolean isSaveNet = false;
        // Modes 3 and 4 get the same two flags; only the branch at the end tells them apart.
        switch (mode) {
            case 1:
                break;
            case 2:
                isSaveNet = true;
                break;
            case 3:
                isReadStore = true;
                isSaveNet = true;
                break;
            case 4:
                isReadStore = true;
                isSaveNet = true;
                break;
        }
        //无网络时，模式3、4从缓存取数据，其他直接返回网络错误
        if (NetworkUtils.getConnectionType(BaseYBMApp.getAppContext()) == 0) {
            // Offline with a listener in mode 3 or 4 falls through to the cache; with no listener
            // even those modes stop here and post nothing.
            if (!isReadStore || listener == null) {
                //模式2 模式1 无网络就直接错误
                TaskExecutor.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(NetError.newNoNetwork(), null);
                        }
                    }
                });
                return;
            }
            //缓存加载
            Request re = createRequest(params, true, listener);
            if (re == null) {
                return;
            }
            // Offline lookup: a hit delivers the stored body, a miss reports no network, and no
            // network fetch follows. The request is built with true for https here, while the
            // online path passes isSaveNet.
            dispatchCall(false, false, re, listener);
        } else {
            Request re = createRequest(params, isSaveNet, listener);
            if (re == null) {
                return;
            }
            if (listener == null) {
                // Without a listener the call still runs with an empty callback, so the body is
                // read and may be stored through BaseCallback's handling.
                client.newCall(re)
                        .enqueue(new BaseCallback() {
                            @Override
                            public void onFailure(NetError error, Request request) {

                            }

                            @Override
                            public void onSuccess(HttpResponse response) {

                            }
                        });
            } else {
                // Modes 1 and 2 take the same network-only branch here and differ only in the
                // isSaveNet passed to createRequest. Mode 4 looks in the cache first: a hit ends
                // there, and a miss goes to the network without reporting a failure first.
                if (mode == 1 || mode == 2){
                    //直接网络优先加载
                    enqueue2(re, listener);
                }else if(mode ==3) {
                    //网络加载，同时读取缓存
                    enqueue2(re, listener);
                    // The cache lookup runs alongside the network call with misses kept silent, so
                    // the listener may get onSuccess twice, cached and fresh, in either order.
                    dispatchCall(true, false, re, listener);
                } else if(mode == 4) {
                    //缓存优先，无缓存再请求网络
                    dispatchCall(true, true, re, listener);
                }
            }
        }
    }


    /**
     * Returns every address the platform resolver finds; a null host fails as an unknown host
     * instead of reaching the resolver.
     */
    public static class SystemDns implements Dns {
        @Override
        public List<InetAddress> lookup(String host) throws UnknownHostException {
            if (host == null) {
                throw new UnknownHostException("host == null");
            }
            return Arrays.asList(InetAddress.getAllByName(host));
        }
    }


    public static class TimingInterceptor implements Interceptor {
        private String label;

        public TimingInterceptor() {
            this.label = "old";
        }
        public TimingInterceptor(String label) {
            this.label = label;
        }
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String httpUrl = request.url().toString();
            // Stamps step2 and records the full URL before the rest of the chain, and step4 once
            // it returns; requests without a TimeLog pass through untouched.
            if (request.tag() != null && request.tag() instanceof TimeLog) {
                ((TimeLog) request.tag()).step2 = SystemClock.elapsedRealtime();
                ((TimeLog) request.tag()).url = httpUrl;
            }
            Response response = chain.proceed(request);
            if (request.tag() != null && request.tag() instanceof TimeLog) {
                ((TimeLog) request.tag()).step4 = SystemClock.elapsedRealtime();
            }
            return response;
        }

    }

    /**
     * As a network interceptor it runs for each network attempt, so after retries or redirects
     * step3 holds the start of the last attempt.
     */
    public static class NetworkTimingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (request != null && request.tag() != null && request.tag() instanceof TimeLog) {
                ((TimeLog) request.tag()).step3 = SystemClock.elapsedRealtime();
            }
            return chain.proceed(chain.request());
        }

    }

    /**
     * 从本地缓存加载数据
     *
     * @param sby   缓存未命中时是否不回调失败
     * @param check 缓存未命中时是否再请求网络
     */
    private void handleCache(final boolean sby, final boolean check, final Request req, final BaseCallback callback) {
        //做本地缓存查找，开启线程池查找，但是在主线程那里同一循环，做了操作之后，才会回调
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String cacheKey = ((TimeLog) req.tag()).getCacheKey();

                String value = HttpCacheStore.getInstance().get(cacheKey);

                // A null or empty stored value is a miss. A hit is passed to setCachMd5 and then
                // to succ straight from this worker thread, so unlike the posted miss failure its
                // onSuccess does not run on the main thread.
                if (TextUtils.isEmpty(value)) {
                    // sby true keeps the miss silent; check true then fetches from the network,
                    // enqueued from this worker thread.
                    if (!sby) {
                        TaskExecutor.getInstance().postToMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(NetError.newNoNetwork(), null);
                            }
                        });
                    }
                    if (check) {
                        enqueue2(req, callback);
                    }
                } else {
                    ((TimeLog) req.tag()).setCachMd5(value);
                    //成功，未加载网络数据
                    callback.succ(new HttpResponse(req, true, 200, value));
                }
            }
        });
    }

    /**
     * Enqueues on the shared client; BaseCallback then gets the outcome on a dispatcher thread.
     */
    private void enqueue2(Request req, BaseCallback callback) {
        client.newCall(req).enqueue(callback);
    }

    public OkHttpClient getClient() {
        return client;
    }
}
