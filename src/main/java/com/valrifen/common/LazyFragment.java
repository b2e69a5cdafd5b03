/*
 * Runs a subclass's lazyLoadData once, after both the view is created (onActivityCreated) and
 * setUserVisibleHint has passed true, on whichever of the two comes last. For example, a true hint
 * that arrives first is remembered, and the load happens in onActivityCreated.
 */
package com.valrifen.common;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.account.fragments.BaseMapFragment;

/**
 * 懒加载Fragment基类，用于延迟加载数据
 */
public abstract class LazyFragment extends BaseMapFragment {

    /**
     * 标志位，判断View是否已初始化完成
     */
    private boolean isViewCreated;

    /**
     * 标志位，判断数据是否已加载
     */
    private boolean isDataLoaded;

    /**
     * 标志位，判断Fragment对用户是否可见
     */
    private boolean isUserVisible;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // View初始化完成
        isViewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 更新可见状态标志位
        isUserVisible = isVisibleToUser;
        // A later false hint does not undo a load already done, since isDataLoaded is never reset.
        tryLazyLoad();
    }

    /**
     * 尝试进行懒加载的逻辑
     */
    private void tryLazyLoad() {
        // 只有当View已创建、Fragment对用户可见、懒加载开关开启并且数据未加载时才执行加载
        if (isLazyLoadEnabled() && isViewCreated && isUserVisible && !isDataLoaded) {
            onBeforeLazyLoad();
            // 执行懒加载数据操作（由子类实现）
            lazyLoadData();
            // Set only after lazyLoadData returns, so if it throws, the next trigger tries again.
            isDataLoaded = true;

        }

    }


    /**
     * 懒加载数据加载方法，子类实现具体的数据加载逻辑
     */
    public abstract void lazyLoadData();

    public String getPageName() {
        return "";
    }

    /**
     * 可选，懒加载开关
     *
     * @return 是否开启懒加载
     */
    public boolean isLazyLoadEnabled() {
        // Returning false skips the load at each trigger.
        return true;
    }

    /**
     * 可选，数据加载之前的准备工作
     */
    protected void onBeforeLazyLoad() {
    }
}
