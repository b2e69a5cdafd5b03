/*
 * Builds the request body for saving one licence from a LicenceBean being edited. The constructor
 * copies ids and entrust data from the bean and joins the pictures now in its adapter into one
 * comma-separated string. name is not assigned there and stays null.
 */
package com.valrifen.bean;

import android.text.TextUtils;

import com.valrifen.adapter.LicensePicListAdapter;

import java.util.List;

/**
 * 证照新增状态接口 > 数据上传对象
 */
public class LicenseUpload {
    /**
     * "id": "uuid",
     * "name": "", //名称
     * "licenseCode": "", //证照类型代码
     * "licenseImgUrls": "", //接收多个图片路径，中间用逗号分隔
     * "xyyEntrusCode": "", //互联网三证 证照代码
     * "xyyEntrusValidateTime": "", //互联网三证 证照有效日期
     */
    public String id;
    public String name;
    public String licenseCode;
    public String licenseImgUrls;
    public String xyyEntrusCode;
    public long xyyEntrusValidateTime;
    public int isRequired;

    /**
     * Needs bean.adapter set, since it reads the adapter's current data.
     */
    public LicenseUpload(LicenceBean bean) {
        this.id = bean.id;
        this.licenseImgUrls = parseList2Str(bean.adapter.getData());
        this.licenseCode = bean.categoryCode;
        this.xyyEntrusValidateTime = bean.xyyEntrusValidateTime;
        this.xyyEntrusCode = bean.xyyEntrusCode;
        this.isRequired = bean.isRequired;
    }

    /**
     * Returns null for a one-element list. Otherwise each item contributes imageUrl if present, or
     * else relativePath unless that is empty or the "#add_item#" marker. For example, [imageUrl a,
     * relativePath b, relativePath #add_item#] gives "a,b", and a list with no usable items gives
     * null.
     */
    public String parseList2Str(List<LicensePicListAdapter.PicItem> list) {
        if (list.size() == 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (LicensePicListAdapter.PicItem item : list) {
            if (!TextUtils.isEmpty(item.imageUrl)) {
                sb.append(item.imageUrl).append(",");
            } else if (!("#add_item#".equals(item.relativePath)) && !TextUtils.isEmpty(item.relativePath)) {
                sb.append(item.relativePath).append(",");
            }
        }
        if (sb.length() == 0) {
            return null;
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

}
