/*
 * Shows the qualification images of one supplier in a refreshable list and saves the images the
 * user ticks into the device photo gallery. initData reads the supplier from the intent bundle,
 * wires the select-all box, the adapter and pull-to-refresh, then fetches the images by the
 * supplier's orgId; each refresh repeats that request. The adapter is built over
 * qualificationList, which the request callbacks clear and refill before notifying the adapter.
 * The right title text starts a save: it counts the checked items, loads each as a bitmap and
 * writes it to the media store, and onImageSaved compares the running savedCount with
 * selectedCount to announce completion.
 */
package com.valrifen.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvaria.app.bean.NetError;
import com.calvaria.app.common.BaseYBMApp;
import com.calvaria.app.view.CommonRecyclerView;
import com.calvaria.app.view.refresh.RecyclerRefreshLayout;
import com.valrifen.R;
import com.valrifen.adapter.SupplierQualificationAdapter;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.RequestSupplierBean;
import com.valrifen.bean.SupplierQualificationBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpClient;

import app.constant.ApiUrls;

import image.ImageLoader;

public class LookSupplierQualificationActivity extends BaseActivity implements RecyclerRefreshLayout.OnRefreshListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * 全选CheckBox
     */
    public CheckBox cb_all_select;
    /**
     * Set once in initData from the intent bundle; requestQualifications reads its orgId, so it
     * must be set before the first request.
     */
    private RequestSupplierBean.SupplierBean supplierBean;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<SupplierQualificationBean> qualificationList = new ArrayList<>();
    private SupplierQualificationAdapter adapter;
    private ViewGroup contentLayout;
    private CommonRecyclerView recyclerView;
    /**
     * 选中的数量
     */
    private int selectedCount = 0;
    /**
     * Static, so the count is shared by every instance of this activity; onClick resets it to zero
     * together with selectedCount before each save round.
     */
    private static int savedCount = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_look_supplier_qualifications;
    }

    private void initViews3() {
        cb_all_select = findViewById(R.id.cb_all_select);
        contentLayout = findViewById(R.id.ll_bottom);
        recyclerView = findViewById(R.id.recycle_supplier_qualification);
    }

    /**
     * Both callbacks stop the progress dialog and the refresh spinner, so a pull-to-refresh that
     * fails does not leave the spinner running.
     */
    private void requestQualifications() {
        RequestParams params = new RequestParams();
        params.putEncodedParam("orgId", supplierBean.getOrgId());
        HttpClient.getInstance().request(ApiUrls.supplierAptitudeUrl, params, new BaseResponse<List<SupplierQualificationBean>>() {
            @Override
            public void onFailure(NetError error) {
                super.onFailure(error);
                dismissProgress();
                recyclerView.setRefreshing(false);
            }

            @Override
            public void onSuccess(String content, BaseBean<List<SupplierQualificationBean>> baseBean, List<SupplierQualificationBean> data) {
                dismissProgress();
                recyclerView.setRefreshing(false);
                // An empty or missing payload takes the else branch: the list is cleared, the
                // empty layout is shown and the bottom select-all bar is hidden.
                if (baseBean != null && baseBean.getData() != null && data != null && data.size() > 0) {
                    qualificationList.clear();
                    qualificationList.addAll(data);
                    contentLayout.setVisibility(View.VISIBLE);
                } else {
                    qualificationList.clear();
                    View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_nodata_empty, (ViewGroup) recyclerView.getParent(), false);
                    adapter.setEmptyView(view);
                    contentLayout.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Called once per bitmap written. With three items checked, the toast appears on the third
     * call, when savedCount reaches 3. A load or insert failure does not call this, so in that
     * round the count does not reach selectedCount.
     */
    private synchronized void onImageSaved() {
        savedCount++;
        if (savedCount == selectedCount) {
            dismissProgress();
            Toast.makeText(BaseYBMApp.getAppContext(), "图片已保存到相册", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initData() {
        // Views must be looked up first, because the lines below use cb_all_select, contentLayout
        // and recyclerView.
        initViews3();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        supplierBean = (RequestSupplierBean.SupplierBean) bundle.getSerializable("supplierBean");
        setTitle(supplierBean.getCompanyName());
        setRigthText(this, "保存到相册");
        cb_all_select.setOnCheckedChangeListener(this);

        // The bottom bar stays hidden until a non-empty result arrives.
        contentLayout.setVisibility(View.GONE);
        adapter = new SupplierQualificationAdapter(qualificationList, this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnRefreshListener(this);

        showProgress();
        requestQualifications();
    }

    @Override
    public void onRefresh() {
        requestQualifications();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // isPressed is true only for a user touch, so checked changes made from code are ignored
        // here.
        if (!compoundButton.isPressed()) {
            return;
        }
        if (compoundButton.getId() == R.id.cb_all_select) {
            // Gives every item the new checked value; on an empty list nothing changes.
            if (b) {
                for (int j = 0; j <qualificationList.size() ; j++) {
                    qualificationList.get(j).setChecked(true);
                    adapter.notifyDataSetChanged();
                }
            } else {
                for (int j = 0; j < qualificationList.size(); j++) {
                    qualificationList.get(j).setChecked(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rtv_rigth) {
            // 每次保存重新计数
            selectedCount = 0;
            savedCount = 0;
            // The first pass only counts checked items, so selectedCount is final before any
            // asynchronous save can call onImageSaved.
            for (int i = 0; i <qualificationList.size() ; i++) {
                SupplierQualificationBean bean=qualificationList.get(i);
                if(bean.isChecked()){
                    selectedCount++;
                }
            }
            if(selectedCount==0){
                ToastUtils.showShort("请选择要保存的选项");
                return;
            }
            for (int k = 0; k <qualificationList.size() ; k++) {
                SupplierQualificationBean bean=qualificationList.get(k);
                if(bean.isChecked()){
                    // Each checked item starts its own bitmap load; completion is tracked only
                    // through savedCount.
                    saveImage(bean.getUrl());
                }
            }
        }
    }

    private void saveImage(String url) {

        ImageLoader.with(BaseYBMApp.getAppContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                dismissProgress();
                Toast.makeText(BaseYBMApp.getAppContext(), "图片下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                // A null bitmap ends this item without counting it or showing a message.
                if (resource == null) {
                    dismissProgress();
                    return;
                }
                // insertImage writes the bitmap into the gallery with a fixed title and
                // description, and returns null when the insert fails.
                String savedUri = MediaStore.Images.Media.insertImage(getContentResolver(), resource, "title", "description");
                if (savedUri == null) {
                    dismissProgress();
                    Toast.makeText(BaseYBMApp.getAppContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                onImageSaved();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
