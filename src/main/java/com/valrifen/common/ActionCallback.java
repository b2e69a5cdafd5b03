package com.valrifen.common;

/**
 * Told the outcome of an action taken on a model (for example an order action): onResult once it ends, onRefresh
 * when the list holding the model should reload.
 */
public interface ActionCallback<T> {

    void onResult(boolean isSuccess, T model);

    void onRefresh(T model);
}
