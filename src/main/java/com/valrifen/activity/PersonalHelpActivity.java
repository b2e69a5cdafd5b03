/*
 * Shows a help screen with five topic entries. A click on any of them opens the in-app web page
 * route with that topic's URL. Before the URL is appended to the route, getGotoH5Url turns a
 * leading "http:" into "https:". The title is set in initData, and the layout comes from
 * getContentViewId.
 */
package com.valrifen.activity;

import android.view.View;

import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.valrifen.xyyreport.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.utils.RoutersUtils;

import app.constant.ApiUrls;

/**
 * @des 常见问题
 */
@Router("personalhelp")
public class PersonalHelpActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal_help;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @OnClick({R.id.tv_account, R.id.tv_qualification, R.id.tv_order, R.id.tv_aftermarket, R.id.tv_otherproblem})
    public void clickTab(View view) {
        // Each topic id maps to its own ApiUrls constant, and all five take the same route. Ids
        // not listed fall to default and do nothing.
        switch (view.getId()) {
            case R.id.tv_account:
                // The URL is appended to the route string as it is, after the "url=" key.
                RoutersUtils.open("ybmpage://commonh5activity?url=" + getGotoH5Url(ApiUrls.commonProblemAccountUrl));
                break;
            case R.id.tv_qualification:
                RoutersUtils.open("ybmpage://commonh5activity?url=" + getGotoH5Url(ApiUrls.commonProblemQualificationUrl));
                break;
            case R.id.tv_order:
                RoutersUtils.open("ybmpage://commonh5activity?url=" + getGotoH5Url(ApiUrls.commonProblemOrderUrl));
                break;
            case R.id.tv_aftermarket:
                RoutersUtils.open("ybmpage://commonh5activity?url=" + getGotoH5Url(ApiUrls.commonProblemAftermarketUrl));
                break;
            case R.id.tv_otherproblem:
                RoutersUtils.open("ybmpage://commonh5activity?url=" + getGotoH5Url(ApiUrls.commonProblemOtherUrl));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        setTitle("常见问题");
    }
    public String getGotoH5Url(String url) {
        if (url.startsWith("http:")) {
            url = url.replace("http", "https");
        }
        return url;
    }
}
