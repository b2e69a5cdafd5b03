/*
 * Fills a product's specification section from two sources: instruction entries fetched from the
 * server and specification images taken from the product detail. updateSpecification is the entry
 * point. It starts loadSpecifications for the product's id, whose success callback passes the list
 * to setSpecificationList, and then calls showSpecificationImages. Each step first checks a bound
 * view for null, so calls made before binding or after onDestroyView unbinds do nothing. The
 * LoadingFragment hooks for its own request return null or are empty here.
 */
package com.valrifen.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvaria.app.bean.NetError;
import com.valrifen.xyyreport.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.ProductDetailBean;
import com.valrifen.bean.ProductDetailImageBean;
import com.valrifen.bean.ProductInstructionBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.LoadingFragment;
import com.valrifen.utils.UserSessionStore;
import com.valrifen.view.CommodityRecyclerLayout;
import com.valrifen.view.ImageLayout;

import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

/**
 商品详情：药品规格说明，包含 "商品在线说明书" 和"商品规格说明"
 */
public class SpecificationFragment extends LoadingFragment {

    /**
     * These fields are set by the binder on bind and cleared on unbind, so any of them may be null
     * outside that window.
     */
    @Bind(R.id.ry_specification)
    CommodityRecyclerLayout mSpecificationList;

    @Bind(R.id.ll_specification_tv)
    TextView llSpecificationTv;

    @Bind(R.id.ll_specification)
    LinearLayout llSpecification;

    @Bind(R.id.il_specification)
    ImageLayout ilSpecification;

    @Bind(R.id.il_about)
    ImageView ilAbout;

    @Bind(R.id.three)
    LinearLayout three;

    @Override
    protected void initViews() {
    }

    @Override
    protected void onDataReceived(String data) {
    }

    /**
     * Returns null here and in getRequestUrl; the list is requested by loadSpecifications instead.
     */
    @Override
    protected RequestParams getRequestParams() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_specification;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, after which the null checks in the other methods return early.
        ButterKnife.unbind(this);
    }

    //设置规格信息
    public void setSpecificationList(List<ProductInstructionBean> list) {
        // A null view means the fragment is not bound, so there is nothing to fill.
        if (mSpecificationList == null)
            return;

        // A null or empty list leaves the items already shown in place rather than clearing them.
        if (list==null || list.isEmpty())
            return;

        mSpecificationList.setItemData(list);
    }

    //请求获取规格信息
    public void loadSpecifications(int spuId) {
        String merchantId = UserSessionStore.getMerchantId();

        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", merchantId);
        // A zero or negative spuId sends no id parameter, so the request carries only merchantId.
        if(spuId>0){
            params.putEncodedParam("id", "" + spuId);
        }

        HttpClient.getInstance().request(ApiUrls.findSkuInstructionUrl, params, new BaseResponse<List<ProductInstructionBean>>() {

            @Override
            public void onSuccess(String result, BaseBean<List<ProductInstructionBean>> baseBean, List<ProductInstructionBean> data) {
                // The response can arrive after onDestroyView; the null view keeps it from
                // touching an unbound fragment.
                if(mSpecificationList == null)
                    return;

                if (baseBean!=null && baseBean.isSuccess()) {
                    // A failed response and an empty list both leave the view as it was.
                    if(data!=null && data.size()>0){
                        setSpecificationList(data);
                    }
                }
            }

            // Failures change nothing; the list keeps whatever it showed before.
            @Override
            public void onFailure(NetError error) {

            }

        });
    }

    //商品基本信息中的规格图片
    private void showSpecificationImages(ProductDetailBean product){
        // Only llSpecification is checked, but ilSpecification and llSpecificationTv come from the
        // same bind and are used as well.
        if (llSpecification == null || product == null) {
            return;
        }

        List<ProductDetailImageBean> images = product.getSkuInstructionImageList();
        // All three views are shown together when at least one image exists and hidden together
        // otherwise; for example, an empty image list hides the heading along with the image
        // block.
        if(images!=null && images.size()>0){
            ilSpecification.setImages(images);
            ilSpecification.setVisibility(View.VISIBLE);
            llSpecificationTv.setVisibility(View.VISIBLE);
            llSpecification.setVisibility(View.VISIBLE);
        }else{
            ilSpecification.setVisibility(View.GONE);
            llSpecificationTv.setVisibility(View.GONE);
            llSpecification.setVisibility(View.GONE);
        }
    }

    //根据商品信息请求规格并展示规格图片
    public void updateSpecification(ProductDetailBean bean){
        // Returns before either step when unbound, so neither the request nor the image update
        // happens.
        if (mSpecificationList == null) {
            return;
        }

        // A null bean skips the request, and showSpecificationImages then returns on the null
        // product too.
        if(bean!=null) {//请求商品规格信息
            loadSpecifications(bean.id);
        }

        showSpecificationImages(bean);
    }

}
