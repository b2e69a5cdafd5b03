/*
 * Fetches recommended products from the server, turns each returned group into display items and
 * keeps them in one list that is handed to a listener. loadRecommend posts the request, and the
 * response callback converts each group's products into type-0 items and its optional brand block
 * into a single type-1 item. It then merges the new items into the kept list according to the
 * refresh argument and the constructor flag. The same list instance is passed to onRecommendLoaded
 * on each successful response, while failed requests and unsuccessful results go to
 * onRecommendError with the refresh flag.
 */
package com.valrifen.repertory;

import com.calvaria.app.bean.NetError;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.RecommendResultBean;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.WrapRecommendBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.analytics.AppTracker;

import app.constant.ApiUrls;

public class RecommendRepertory {
    private OnRecommendListener listener;
    /**
     * Never reassigned, only cleared or added to, so a reference the listener keeps will show
     * later merges.
     */
    private List<WrapRecommendBean> recommendList = new ArrayList<>();
    /**
     * When true, a refresh swaps the list's contents for the new items; when false, a refresh puts
     * the new items ahead of the existing ones.
     */
    private boolean replaceOnRefresh;

    public RecommendRepertory(boolean replaceOnRefresh, OnRecommendListener listener) {
        this.replaceOnRefresh = replaceOnRefresh;
        this.listener = listener;
    }

    /**
     * With refresh true the new items replace or are prepended to the list; with false they are
     * appended, as for loading the next page.
     */
    public void loadRecommend(final boolean refresh) {
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserUtils.getMerchantId());
        params.putEncodedParam("downFreshCount", "1");
        params.putEncodedParam("upFreshCount", "1");
        HttpClient.getInstance().postRequest(ApiUrls.RECOMMENDED_SKU_FOR_FRONT_URL, params, new BaseResponse<RecommendResultBean>() {

            @Override
            public void onFailure(NetError error) {
                if (listener != null) {
                    listener.onRecommendError(refresh);
                }
            }

            @Override
            public void onSuccess(String url, BaseBean<RecommendResultBean> baseBean, RecommendResultBean bean) {
                // A response that arrives but reports no success is treated the same as a network
                // failure.
                if (null == baseBean || !baseBean.isSuccess()) {
                    if (listener != null) {
                        listener.onRecommendError(refresh);
                    }
                    return;
                }
                if (null != bean) {
                    if (null != bean.rows && bean.rows.size() > 0) {
                        List<WrapRecommendBean> recommendData = new ArrayList<>();
                        for (RecommendResultBean.RecommendListBean recommendListBean : bean.rows) {
                            if (null == recommendListBean) {
                                continue;
                            }
                            // Groups with no products are skipped entirely, including their brand
                            // block, because the brand check sits inside this branch.
                            if (recommendListBean.skuDtoList != null && recommendListBean.skuDtoList.size() > 0) {
                                for (RowsBean rowsBean : recommendListBean.skuDtoList) {
                                    if (rowsBean != null) {
                                        rowsBean.zhugeEventName = AppTracker.actionHomeRProduct;
                                        WrapRecommendBean wrapBean = new WrapRecommendBean();
                                        wrapBean.setItemType(0);
                                        wrapBean.setRowsBean(rowsBean);
                                        recommendData.add(wrapBean);
                                    }

                                }
                                // A group with three products and a brand block yields four items:
                                // three of type 0, then one of type 1.
                                if (recommendListBean.preferredBrandBuineseDto != null) {
                                    WrapRecommendBean wrapBean = new WrapRecommendBean();
                                    wrapBean.setItemType(1);
                                    wrapBean.setBrand(true);
                                    List<RowsBean> rowsBeanList = recommendListBean.preferredBrandBuineseDto.skuVOList;
                                    // A missing list is replaced by an empty one and stored back
                                    // on the brand bean, so the trailing row added below stays
                                    // attached to that bean.
                                    if (rowsBeanList == null) {
                                        rowsBeanList = new ArrayList<>();
                                        recommendListBean.preferredBrandBuineseDto.skuVOList = rowsBeanList;
                                    }
                                    // Each brand product is tagged with the tracking event and
                                    // item type 31.
                                    for (RowsBean rowsBean : rowsBeanList) {

                                        rowsBean.zhugeEventName = AppTracker.actionHomeRProduct;
                                        rowsBean.setItemType(31);
                                    }
                                    // A trailing row of type 32 is appended after the brand's
                                    // products, carrying only the brand's appUrl.
                                    RowsBean rowsBean = new RowsBean();
                                    rowsBean.appUrl = recommendListBean.preferredBrandBuineseDto.appUrl;
                                    rowsBean.setItemType(32);
                                    rowsBeanList.add(rowsBean);
                                    wrapBean.setBrandBean(recommendListBean.preferredBrandBuineseDto);
                                    recommendData.add(wrapBean);
                                }
                            }
                        }

                        // If no usable item was built, the list is left unchanged, but the
                        // listener below is still notified.
                        if (recommendData.size() > 0)
                            if (refresh) {
                                if (replaceOnRefresh) {
                                    recommendList.clear();
                                    recommendList.addAll(recommendData);
                                } else {
                                    recommendList.addAll(0, recommendData);
                                }
                            } else {
                                recommendList.addAll(recommendData);
                            }
                    }
                }
                // Also reached when the bean or its rows are null or empty, so an empty result
                // arrives as a load of the unchanged list rather than as an error.
                if (listener != null) {
                    listener.onRecommendLoaded(recommendList);
                }
            }
        });
    }

    public interface OnRecommendListener {
        void onRecommendLoaded(List<WrapRecommendBean> recommendData);

        void onRecommendError(boolean refresh);
    }
}
