/*
 * On a click, runs the activity's searchStartPageSubModuleClickFunction, then opens a ybmpage
 * router link. The link's url parameter is the appUrls value of the bean's data, appended
 * unchanged; that data must be a RebateVoucherStartActInfoBean or the cast throws.
 */
package com.valrifen.search;

import android.view.View;

import com.valrifen.bean.BaseBean;
import com.valrifen.bean.RebateVoucherStartActInfoBean;
import com.valrifen.utils.RoutersUtils;

class StartPageSubModuleClickListener implements View.OnClickListener {
    final BaseSearchProductActivity activity;
    final BaseBean bean;

    @Override
    public void onClick(View view) {
        activity.searchStartPageSubModuleClickFunction();
        RoutersUtils.open("ybmpage://commonh5activity?url=" + ((RebateVoucherStartActInfoBean) bean.getData()).getResult().getAppUrls());
    }

    StartPageSubModuleClickListener(BaseSearchProductActivity activity, BaseBean bean) {
        this.activity = activity;
        this.bean = bean;
    }
}
