package com.valrifen.activity

import com.valrifen.bean.RefreshWrapperPagerBean

/***
 * 上下拉-具体的page也具体的实现类的父类
 */
abstract class RefreshWrapperActivity<T> : RefreshActivity<T, RefreshWrapperPagerBean<T>>() {
}
