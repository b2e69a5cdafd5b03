package com.valrifen.common;

/**
 * 数据加载结果回调。加载方调用 onResult；只关心加载完成的一方可改写 onLoaded。
 */
public abstract class DataLoadCallback<T> {

    /**
     * @param isSuccess 网络请求是否有返回
     */
    public void onResult(boolean isSuccess, String msg, T data) {
        onLoaded(false, msg, data);
    }

    /**
     * @param fromCache 数据是否来自缓存
     */
    public void onLoaded(boolean fromCache, String msg, T data) {
    }
}
