/*
 * Screen titled 控销商城 that shows a layout view loaded from a fixed API address. initData points the
 * view at that address and turns loading on, and onAdapterRefreshed turns it off. The lifecycle
 * callbacks pause, resume or restart the view's dynamic content. The product id is the raw routed
 * URL taken from the intent.
 */
package com.valrifen.activity;

import butterknife.Bind;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.valrifen.R;
import com.valrifen.view.ClinicHomeLayout;

import app.constant.ApiUrls;

@Router("controlmall")
public class ControlMallActivity extends BaseProductActivity {
    @Bind(2131296997)
    ClinicHomeLayout mall;
    private String rawUrl;

    /**
     * The null check keeps calls that arrive after unbind has cleared the field from failing.
     */
    private void setMallLoading(boolean loading) {
        if (mall == null) {
            return;
        }
        mall.loadData(loading);
    }

    @Override
    protected void onAdapterRefreshed() {
        super.onAdapterRefreshed();
        setMallLoading(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // The router stores the URL that opened this screen under KEY_RAW_URL. If that extra is
        // absent, rawUrl stays null and getProductId returns null.
        rawUrl = getIntent().getStringExtra(Routers.KEY_RAW_URL);
        mall.setApi(ApiUrls.controlMallLayoutUrl);
        setTitle("控销商城");
        setMallLoading(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mall!=null){
            mall.pauseDynamic();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mall!=null){
            mall.pauseDynamic();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mall!=null){
            mall.resumeDynamic();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mall!=null){
            mall.restartDynamic();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_control_mall;
    }

    @Override
    protected String getProductId() {
        return rawUrl;
    }
}
