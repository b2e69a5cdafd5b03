/*
 * A product list for one clinic category type, with a ClinicHeaderLayout grid of sub-categories as
 * its header. loadCategories fetches the sub-categories, fills the header, picks the selected one
 * (or a fallback built from defUrl) and then runs loadGoods as a refresh. Choosing a different
 * sub-category in the header reloads the goods. Load-more asks for further pages of 10 using the
 * offset field. selectedIndex and selectedItem are shared across these steps, and loadGoods needs
 * selectedItem to be set before it runs.
 */
package com.valrifen.view;

import android.content.Context;

import com.calvaria.app.bean.NetError;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.WrapLinearLayoutManager;
import com.valrifen.R;
import com.valrifen.adapter.GoodsListAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.ClinicCategory;
import com.valrifen.bean.ClinicTypeViewItem;
import com.valrifen.bean.RowsBean;
import com.valrifen.bean.RowsListBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.utils.RoutersUtils;

import java.util.ArrayList;
import java.util.List;

import app.constant.ApiUrls;
import app.net.HttpClient;

public class ClinicLayout extends CommonRecyclerView {
    private final ClinicHeaderLayout headerLayout;
    private int categoryType;
    private final GoodsListAdapter goodsAdapter;
    private int selectedIndex;
    private ClinicTypeViewItem selectedItem;
    /**
     * A page counter sent as "offset" on load-more only. Each refresh resets it to 1, and it grows
     * by one after each full page of 10. After a refresh, the first load-more sends 1 and, if it
     * gets 10 rows, the next one sends 2.
     */
    private int offset = 1;

    public ClinicLayout(Context context, int categoryType) {
        super(context);
        this.categoryType = categoryType;
        goodsAdapter = new GoodsListAdapter(R.layout.product_item_layout_normal, new ArrayList<RowsBean>(), false, false);
        goodsAdapter.setItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RowsBean rowsBean) {
                RoutersUtils.open("ybmpage://productdetail/" + rowsBean.getId());
            }
        });
        setAdapterWithLayoutManager(goodsAdapter, new WrapLinearLayoutManager(getContext()));
        // The 10 here matches the "limit" of 10 that loadGoods sends and the full-page test it
        // applies.
        goodsAdapter.setLoadMoreEnabled(10, true);

        headerLayout = new ClinicHeaderLayout(context);
        headerLayout.setItemClick(new ClinicHeaderLayout.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, ClinicTypeViewItem category) {
                selectedIndex = position;

                // The index is stored before the check, so picking a cell with the same apiType as
                // the current item moves the selection without reloading goods. selectedItem is
                // null before the first category load, so the first pick always loads.
                if (null != selectedItem && selectedItem.apiType.equals(category.apiType)) {
                    return;
                }
                selectedItem = category;
                loadGoods(true);
            }
        });
        goodsAdapter.addHeaderView(headerLayout);

        // Pulling to refresh reloads the categories and not only the goods, and the goods then
        // follow from loadCategories.
        setListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                loadGoods(false);
            }

            @Override
            public void onRefresh() {
                loadCategories(true);
            }
        });
    }



    /**
     * Reads selectedItem.apiType as the exhibitionId. A refresh sends no offset and replaces the
     * list, while load-more sends the current offset and appends.
     */
    private void loadGoods(final boolean isRefresh) {
        RequestParams params = RequestParams.builder().url(ApiUrls.apiBaseUrl + "layout/initExhibitionModulePage")
                .put("sort", "1")
                .put("exhibitionId", selectedItem.apiType)
                .put("merchantId", HttpClient.getInstance().getMerchantId())
                .build();
        params.putEncodedParam("limit", "10");
        if (!isRefresh) {
            params.putEncodedParam("offset", "" + offset);
        }
        HttpClient.getInstance().post(params, new BaseResponse<RowsListBean>() {

            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                // Only load-more reports failure to the adapter, with true, so the load-more
                // footer can be tried again.
                if (!isRefresh) {
                    goodsAdapter.notifyLoadMore(true);
                }
            }

            @Override
            public void onSuccess(String url, BaseBean<RowsListBean> baseBean, RowsListBean rowsListBean) {
                // A missing body, an unsuccessful response or no data counts like a failure. On a
                // refresh the existing rows stay as they were.
                if (null == baseBean || !baseBean.isSuccess() || rowsListBean == null) {
                    if (!isRefresh) {
                        goodsAdapter.notifyLoadMore(true);
                    }
                    return;
                }
                List<RowsBean> goodsList = rowsListBean.rows;
                if (goodsList == null) {
                    goodsList = new ArrayList<>();
                }
                int dataSize = goodsList.size();
                // An empty page stops load-more. On a refresh it also clears the previous rows.
                if (dataSize <= 0) {
                    if (isRefresh) {
                        offset = 1;
                        goodsAdapter.setNewData(goodsList);
                    }
                    goodsAdapter.notifyLoadMore(false);
                } else {
                    // A refresh always replaces the rows. A short page of fewer than 10 also stops
                    // load-more, since it is taken as the last page.
                    if (isRefresh) {
                        offset = 1;
                        if (goodsList.size() >= 10) {
                            goodsAdapter.setNewData(goodsList);
                        } else {
                            goodsAdapter.setNewData(goodsList);
                            goodsAdapter.notifyLoadMore(false);
                        }
                    } else {
                        // List.remove uses equals, so any loaded row equal to an incoming row is
                        // dropped first and the incoming copy is added at the end, instead of
                        // showing twice.
                        for (RowsBean rowsBean : goodsList) {
                            goodsAdapter.getData().remove(rowsBean);
                        }
                        // Only a full page of 10 moves the offset on. A short page leaves it
                        // unchanged and turns load-more off below.
                        if (goodsList.size() >= 10) {
                            if(offset <= 0){
                                offset = 1;
                            }
                            offset++;
                        }
                        goodsAdapter.getData().addAll(goodsList);
                        goodsAdapter.notifyLoadMore(goodsList.size() >= 10);
                    }
                }
            }
        });

    }

    private void loadCategories(boolean refresh) {
        setRefreshing(refresh);
        // The categories are posted to findClinicCategoryItemUrl with the category type this view
        // was built for. When refresh is false the indicator stays off, as when selectCategory
        // runs.
        RequestParams params = RequestParams.builder().put("categoryType", "" + categoryType).put("merchantId", HttpClient.getInstance().getMerchantId()).url(ApiUrls.findClinicCategoryItemUrl).build();
        HttpClient.getInstance().post(params, new BaseResponse<ClinicCategory>() {
            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                setRefreshing(false);
            }

            @Override
            public void onSuccess(String url, BaseBean<ClinicCategory> baseBean, ClinicCategory clinicDeptData) {

                // Without data the header keeps its old items and no goods request is made.
                if (null == clinicDeptData || null == baseBean) {
                    setRefreshing(false);
                    return;
                }
                headerLayout.setData(clinicDeptData.category);
                setRefreshing(false);

                if (null == clinicDeptData.category || clinicDeptData.category.size() <= 0) {
                    selectedItem = new ClinicTypeViewItem();
                    selectedItem.apiType = clinicDeptData.defUrl;
                } else {
                    if (selectedIndex >= clinicDeptData.category.size()) {
                        selectedIndex = 0;
                    }
                    selectedItem = clinicDeptData.category.get(selectedIndex);
                }
                loadGoods(true);
            }
        });
    }

    /**
     * type is used as a header position. The header shows it at once, and the reload keeps it when
     * it is in range for the fetched list.
     */
    public void selectCategory(int type) {
        this.selectedIndex = type;
        if (null != headerLayout) {
            headerLayout.setSelectedPosition(type);
        }
        loadCategories(false);
    }
}
