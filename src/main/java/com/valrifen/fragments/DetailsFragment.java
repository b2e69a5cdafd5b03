/*
 * A deprecated fragment that inflates fragment_details and gets its three views bound by its view
 * binder. It supplies no request parameters or URL and does nothing in onDataReceived or
 * initViews.
 */
package com.valrifen.fragments;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.valrifen.common.LoadingFragment;
import com.valrifen.common.RequestParams;
import com.valrifen.view.ImageLayout;
import com.valrifen.xyyreport.R;

@Deprecated
public class DetailsFragment extends LoadingFragment {

    @Bind(R.id.il_specification)
    ImageLayout ilSpecification;

    @Bind(R.id.il_about)
    ImageView ilAbout;

    @Bind(R.id.ll_specification)
    LinearLayout llSpecification;


    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return null;
    }

    @Override
    protected void onDataReceived(String json) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_details;
    }
}
