/*
 * Shows and edits the mailing proof for one order. initData reads the order number from the
 * intent, and loadCertificate fetches a MailCertificateBean that showCertificate stores in the
 * certificate field and renders. Until that response arrives, certificate is null and
 * onViewClicked ignores every click. The user picks a logistics way from a popup filled by a
 * network fetch and types a tracking number that a TextWatcher copies into the bean. The user may
 * also pick, view or delete a picture, which is uploaded and kept as a URL. submitCertificate
 * checks the way and the number, posts the bean's fields with the order number, and closes the
 * screen on success.
 */
package com.valrifen.activity.mailcertificate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvaria.app.bean.NetError;
import com.valrifen.activity.BaseSelectPictureActivity;
import com.valrifen.activity.BigPicActivity;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.CommentUploadPicBean;
import com.valrifen.bean.EmptyBean;
import com.valrifen.bean.LogisticsWayBean;
import com.valrifen.bean.MailCertificateBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.CommonDialog2;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;
import com.valrifen.utils.UserUtils;
import com.valrifen.view.LogisticsWayPopup;
import com.valrifen.xyyreport.R;

import java.io.File;
import java.util.List;

import image.ImageLoader;

import app.net.HttpClient;

import app.constant.ApiUrls;
import app.constant.IntentKeys;

/**
 * 邮寄凭证
 */
public class MailCertificateActivity extends BaseSelectPictureActivity {
    /**
     * Assigned by the generated binder's bind and set back to null by its unbind.
     */
    @Bind(R.id.tv_company_name)
    TextView mCompanyNameTv;
    @Bind(R.id.tv_receiver)
    TextView mReceiverTv;
    @Bind(R.id.tv_phone)
    TextView mPhoneTv;
    @Bind(R.id.tv_address)
    TextView mAddressTv;
    @Bind(R.id.tv_remarks)
    TextView mRemarksTv;
    @Bind(R.id.tv_mail_way)
    TextView mMailWayTv;
    @Bind(R.id.et_code)
    EditText mCodeEt;
    @Bind(R.id.iv_pic)
    ImageView mPicIv;
    @Bind(R.id.iv_delete_pic)
    ImageView mDeletePicIv;
    @Bind(R.id.layout_root)
    View mRootLayout;

    /**
     * Read from the launching intent and sent on both load and submit; when it is empty, the load
     * request goes out with no parameters.
     */
    private String orderNo;
    /**
     * Stays null until a fetch returns a non-empty list; later clicks reuse this popup instead of
     * fetching again.
     */
    private LogisticsWayPopup logisticsPopup;
    /**
     * Holds the form state. It is null until a load succeeds with a body. The chosen way, the
     * typed number and the picture URL are all written into it, and submit reads every field from
     * it.
     */
    private MailCertificateBean certificate;

    /**
     * Puts orderNo under IntentKeys.orderNo, the same key initData reads back.
     */
    public static void jumpTo(Context context, String orderNo) {
        Intent intent = new Intent(context, MailCertificateActivity.class);
        intent.putExtra(IntentKeys.orderNo, orderNo);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_pic, R.id.tv_mail_way, R.id.btn_mail_way, R.id.tv_save, R.id.iv_delete_pic})
    public void onViewClicked(View view) {
        // Every branch below dereferences certificate, so a click before a successful load, or
        // after a failed one, does nothing.
        if (certificate == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_pic:
                // With no image yet, the picker dialog is offered. Otherwise the viewer opens at
                // index 0 of a one-element array, with the URL made absolute by getImageUrl.
                if (TextUtils.isEmpty(certificate.getImageUrl())) {
                    showSelectImgDialog();
                } else {
                    String imageUrl = certificate.getImageUrl();
                    startActivity(BigPicActivity.getIntent(this, new String[]{getImageUrl(imageUrl)}, 0, certificate.getImageUrl(), getString(R.string.mail_certificate_title)));
                }
                break;
            case R.id.iv_delete_pic:
                showDeletePicDialog();
                break;
            case R.id.tv_mail_way:
            case R.id.btn_mail_way:
                // The first click fetches the ways and shows the popup when they arrive; if the
                // list comes back empty, the next click fetches again.
                if (logisticsPopup == null) {
                    fetchLogisticsWays();
                } else {
                    logisticsPopup.showPopup(mRootLayout);
                }
                break;
            case R.id.tv_save:
                submitCertificate();
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mail_certificate;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.mail_certificate_title));
        orderNo = getIntent().getStringExtra(IntentKeys.orderNo);
        // Keeps certificate.orderno equal to the trimmed field text. Text typed before the load
        // finishes is not copied, because certificate is still null. showCertificate sets
        // certificate before writing a saved number into the field, so that write also passes
        // through here.
        mCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (certificate != null) {
                    certificate.setOrderno(editable.toString().trim());
                }
            }
        });
        loadCertificate(orderNo);
    }

    /**
     * Clears the stored URL, so the next tap on the picture opens the picker again; it also resets
     * the view to the add icon and dismisses the dialog.
     */
    private void removePicture(CommonDialog2 dialog, CommonDialog2 clickedDialog, int i) {
        certificate.setImageUrl(null);
        showPicture("");
        dialog.dismiss();
    }

    private void onLogisticsWaySelected(int position, LogisticsWayBean bean) {
        selectLogisticsWay(bean);
    }

    /**
     * The selected name is set only here, from the bean at creation time; later openings reuse
     * this popup without resetting it.
     */
    private void showLogisticsWays(List<LogisticsWayBean> list) {
        logisticsPopup = new LogisticsWayPopup();
        logisticsPopup.setSelectedName(certificate.getPostName());
        logisticsPopup.setWayList(list);
        logisticsPopup.setOnWaySelectListener(this::onLogisticsWaySelected);
        logisticsPopup.showPopup(mRootLayout);
    }

    private void showCertificate(MailCertificateBean certificate) {
        this.certificate = certificate;
        mCompanyNameTv.setText(certificate.getCorporationName());
        mReceiverTv.setText(certificate.getContactUser());
        mPhoneTv.setText(certificate.getMobile());
        mAddressTv.setText(certificate.getAddress());
        mRemarksTv.setText(certificate.getRemark());
        showPostName(certificate.getPostName());
        // An empty saved number leaves the field untouched, so any text already typed stays.
        if (!TextUtils.isEmpty(certificate.getOrderno())) {
            mCodeEt.setText(certificate.getOrderno());
        }
        showPicture(certificate.getImageUrl());
    }

    /**
     * The name is used for display and by checkInput; the id becomes a string in postType for the
     * submit request, so id 3 is sent as "3".
     */
    private void selectLogisticsWay(LogisticsWayBean bean) {
        certificate.setPostName(bean.getName());
        certificate.setPostType(String.valueOf(bean.getId()));
        mMailWayTv.setText(bean.getName());
    }

    /**
     * An empty name shows the grey prompt and a set name shows in the darker colour.
     * selectLogisticsWay changes only the text, not the colour set here.
     */
    private void showPostName(String postName) {
        if (TextUtils.isEmpty(postName)) {
            mMailWayTv.setTextColor(getResources().getColor(R.color.text_9494A6));
            mMailWayTv.setText("请选择");
        } else {
            mMailWayTv.setText(postName);
            mMailWayTv.setTextColor(getResources().getColor(R.color.text_292933));
        }
    }

    /**
     * An empty URL shows the add icon and hides the delete button. Otherwise the image loads with
     * a placeholder, source disk caching and no transform or animation, and the delete button is
     * shown.
     */
    private void showPicture(String pictureUrl) {
        if (TextUtils.isEmpty(pictureUrl)) {
            mPicIv.setImageResource(R.drawable.ic_add_pic);
            mDeletePicIv.setVisibility(View.GONE);
        } else {
            ImageLoader.with(this)
                    .load(pictureUrl)
                    .placeholder(R.drawable.jiazaitu_min)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontTransform()
                    .dontAnimate()
                    .into(mPicIv);
            mDeletePicIv.setVisibility(View.VISIBLE);
        }
    }

    private void showDeletePicDialog() {
        CommonDialog2 dialog = new CommonDialog2(this);
        dialog.setTitle("提示");
        dialog.setMessage("确认删除此照片吗？");
        dialog.addNegativeButton("取消", null);
        dialog.findButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.text_9494A6));
        // The lambda captures the outer dialog so that removePicture can dismiss it after clearing
        // the picture.
        dialog.addPositiveButton("删除", (d, i) -> removePicture(dialog, d, i));
        dialog.show();
    }

    @Override
    protected void onImagePicked(String imagePath) {
        // Each picked image is uploaded at once; the bean changes only after the upload returns a
        // URL.
        uploadFile(imagePath, ApiUrls.uploadEvaluatePictureUrl);
    }

    /*------------------- interface -------------------*/
    private void fetchLogisticsWays() {
        showProgress();
        // Sent with no parameters. Progress is dismissed on both outcomes, and a null or empty
        // list leaves logisticsPopup null.
        HttpClient.getInstance().request(ApiUrls.getLogisticsInfoUrl, null, new BaseResponse<List<LogisticsWayBean>>() {
            @Override
            public void onSuccess(String m, BaseBean<List<LogisticsWayBean>> response, List<LogisticsWayBean> list) {
                dismissProgress();
                if (list != null && list.size() > 0) {
                    showLogisticsWays(list);
                } else {
                    ToastUtils.showShort("无物流方式信息");
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }

    private void submitCertificate() {
        // Validation runs before the progress indicator, so a rejected form shows only its toast.
        if (!checkInput()) {
            return;
        }
        showProgress();
        RequestParams param = new RequestParams();
        // orderNo is the order from the intent, while orderno is the tracking number the user
        // typed; both keys are sent.
        param.putEncodedParam("orderNo", orderNo);
        param.putEncodedParam("address", certificate.getAddress());
        param.putEncodedParam("contactUser", certificate.getContactUser());
        param.putEncodedParam("corporationName", certificate.getCorporationName());
        param.putEncodedParam("icon", certificate.getIcon());
        param.putEncodedParam("mobile", certificate.getMobile());
        param.putEncodedParam("remark", certificate.getRemark());
        param.putEncodedParam("areaOrgId", certificate.getAreaOrgId());
        param.putEncodedParam("imageUrl", certificate.getImageUrl());
        param.putEncodedParam("merchantCode", certificate.getMerchantCode());
        param.putEncodedParam("merchantId", certificate.getMerchantId());
        param.putEncodedParam("orderno", certificate.getOrderno());
        param.putEncodedParam("postName", certificate.getPostName());
        param.putEncodedParam("postType", certificate.getPostType());
        param.putEncodedParam("type", certificate.getType());
        // The screen finishes only when the callback succeeds and response.isSuccess() holds;
        // otherwise the form stays filled for another try.
        HttpClient.getInstance().request(ApiUrls.addPostMailInfoUrl, param, new BaseResponse<EmptyBean>() {
            @Override
            public void onFailure(NetError error) {
                ToastUtils.showShort("保存失败");
                dismissProgress();
            }

            @Override
            public void onSuccess(String i, BaseBean<EmptyBean> response, EmptyBean s) {
                dismissProgress();
                if (response != null && response.isSuccess()) {
                    ToastUtils.showShort("保存成功");
                    finish();
                } else {
                    ToastUtils.showShort("保存失败");
                }
            }
        });
    }

    /**
     * Only the logistics way and the tracking number are required. The way is checked first, so a
     * form missing both reports the way.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(certificate.getPostName())) {
            ToastUtils.showShort("请选择物流方式");
            return false;
        }
        if (TextUtils.isEmpty(certificate.getOrderno())) {
            ToastUtils.showShort("请输入正确的运单号");
            return false;
        }
        return true;
    }

    /**
     * 获取邮寄证明
     */
    private void loadCertificate(String orderNo) {
        showProgress();
        RequestParams params = new RequestParams();
        // The load sends the key orderNO, while the submit sends orderNo.
        if (!TextUtils.isEmpty(orderNo)) {
            params.putEncodedParam("orderNO", orderNo);
        }
        HttpClient.getInstance().request(ApiUrls.getPostMailInfoUrl, params, new BaseResponse<MailCertificateBean>() {
            @Override
            public void onSuccess(String m, BaseBean<MailCertificateBean> response, MailCertificateBean certificate) {
                dismissProgress();
                // A null body leaves certificate null, which keeps every click handler inactive.
                if (certificate != null) {
                    showCertificate(certificate);
                }
            }

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
            }
        });
    }

    /**
     * A value that starts with http passes through unchanged; anything else gets the CDN prefix,
     * so "/a/b.jpg" becomes ApiUrls.cdnUrl + "/a/b.jpg" and an empty value gives the prefix alone.
     */
    private String getImageUrl(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("http")) {
            return imgUrl;
        }
        return ApiUrls.cdnUrl + imgUrl;
    }

    public void uploadFile(String filePath, String url) {
        // An empty path returns before any progress appears, while a missing or zero-length file
        // dismisses the progress just shown.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        showProgress("上传中");
        File file = new File(filePath);
        if (!file.exists() || file.length() <= 0) {
            dismissProgress();
            ToastUtils.showShort("文件不存在");
            return;
        }
        // The text between the last "/" and the last "." after it is taken as the name, or the
        // whole name when it has no ".": "/sdcard/x/photo.jpg" gives "photo".
        int nameStart = filePath.lastIndexOf("/") + 1;
        // A path with no slash gives nameStart 0. A dot that lies only in a folder name falls
        // before nameStart and is ignored, so "/a.b/photo" gives "photo".
        int nameEnd = filePath.lastIndexOf(".");
        String targetFileName = filePath.substring(nameStart, nameEnd < nameStart ? filePath.length() : nameEnd);
        RequestParams param = new RequestParams();
        param.putEncodedParam("targetFileName", targetFileName);
        param.putFile("file", file);
        param.putEncodedParam("merchantId", UserUtils.getMerchantId());
        showProgress("图片上传中...", true, false);
        HttpClient.getInstance().request(url, param, new BaseResponse<CommentUploadPicBean>() {
            @Override
            public void onFailure(NetError error) {
                ToastUtils.showShort("上传失败");
                dismissProgress();
            }

            @Override
            public void onSuccess(String i, BaseBean<CommentUploadPicBean> response, CommentUploadPicBean bean) {
                // The returned fileUrl is made absolute before it is stored, so both the picture
                // and the submit use the full URL; progress is dismissed after either outcome.
                if (response != null && response.isSuccess() && bean != null && !TextUtils.isEmpty(bean.fileUrl)) {
                    ToastUtils.showShort("上传完成");
                    String imageUrl = getImageUrl(bean.fileUrl);
                    certificate.setImageUrl(imageUrl);
                    showPicture(imageUrl);
                } else {
                    ToastUtils.showShort("上传失败");
                }
                dismissProgress();
            }
        });
    }

}
