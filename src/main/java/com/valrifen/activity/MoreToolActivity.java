/*
 * Extra-tools screen reached through the "moretool" route. initData creates the page's view model
 * and sets the title. Of the two tabs, one asks the view model to open a policy page and the other
 * opens an H5 page through the router.
 */
package com.valrifen.activity;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.valrifen.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.viewmodel.ElsePageViewModel;

import app.constant.ApiUrls;

@Router("moretool")
public class MoreToolActivity extends BaseActivity {


    private ElsePageViewModel viewModel;

    /**
     * Dispatches on the tapped view's id and relies on viewModel having been created in initData.
     */
    @OnClick({R.id.rl_jilu, R.id.rl_learn})
    public void clickTab(View v) {
        switch (v.getId()) {
            case R.id.rl_jilu:
                viewModel.openPrivacyPolicy(2);
                break;
            case R.id.rl_learn:
                // Opens the shared web-view route and passes the page address as the url query
                // parameter.
                RoutersUtils.open("ybmpage://commonh5activity?url=" + ApiUrls.afterTermHtmlUrl);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // A ViewModelProvider scoped to this activity returns the same ElsePageViewModel instance
        // across configuration changes.
        viewModel = new ViewModelProvider(this).get(ElsePageViewModel.class);
        setTitle("更多工具");
    }

    /**
     * 获取当前Activity绑定的视图ID
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_moretool;
    }


}
