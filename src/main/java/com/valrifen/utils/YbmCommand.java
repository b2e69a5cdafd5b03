/*
 * Command helpers for sharing text and refreshing the local cart count. share copies the text to
 * the clipboard, opens a ybmaction route for WeChat, QQ or SMS, and records the text and the share
 * state in static fields. refreshCartCache posts the merchant id to the cart endpoint. On a
 * successful reply it walks the company, shop, group and sorted item lists and rebuilds
 * CartManager's counts between beginUpdate and endUpdate, or clears them when the company list is
 * empty.
 */
package com.valrifen.utils;

import android.content.Context;
import android.text.ClipboardManager;

import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.cart.CartBean;
import com.valrifen.bean.cart.CartCompanyBean;
import com.valrifen.bean.cart.CartItemBean;
import com.valrifen.bean.cart.CartShopList;
import com.valrifen.bean.cart.CartShoppingGroupFrontBean;
import com.valrifen.bean.cart.CartSortedNewBean;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;
import com.valrifen.common.util.ToastUtils;

import app.util.AppInstallUtil;

import app.net.HttpClient;

import app.constant.ApiUrls;

import cartcount.CartManager;

import java.net.URLEncoder;
import java.util.List;

public class YbmCommand {
    /**
     * Set to true for types 1 to 3 only; share never resets it to false.
     */
    private static boolean shareInProgress = false;
    private static boolean shareFinished = false;
    private static String pendingShareText;

    /**
     * content 分享的文案
     * type 1微信
     * 2QQ
     * 3短信
     * 其他不支持
     *
     * @param content
     * @param type
     */
    public static void share(String content, int type) {
        if (type >= 1 && type <= 3) {
            shareInProgress = true;
        }
        // shareFinished is cleared and the text saved on every call, even for an unsupported type.
        shareFinished = false;
        pendingShareText = content;
        // The text goes to the clipboard first, for every type, so the clipboard holds it
        // whichever route is taken.
        copyToClipboard(content);
        if (1 == type) {
            // The wx route opens whether or not the app is installed; a missing app only adds a
            // toast, and the QQ branch works the same way.
            if (AppInstallUtil.isAppInstalled(BaseYBMApp.getAppContext(), "com.tencent.mm")) {
                RoutersUtils.open("ybmaction://wx");
            } else {
                RoutersUtils.open("ybmaction://wx");
                ToastUtils.showShort("没有安装微信");
            }
        } else if (2 == type) {
            if (AppInstallUtil.isAppInstalled(BaseYBMApp.getAppContext(), "com.tencent.mobileqq")) {
                RoutersUtils.open("ybmaction://qq");
            } else {
                RoutersUtils.open("ybmaction://qq");
                ToastUtils.showShort("没有安装手机QQ");
            }
        } else if (3 == type) {
            String url;
            try {
                // The one-argument encode uses the platform default charset; if it throws, the raw
                // text goes into the url instead.
                url = "ybmaction://sms?" + "content=" + URLEncoder.encode(content);
            } catch (Throwable throwable) {
                url = "ybmaction://sms?" + "content=" + content;
            }
            RoutersUtils.open(url);
        } else {
            ToastUtils.showShort("不支持的分享平台");
        }
    }


    /**
     * Refreshes the cart count cache from the server for the current merchant id; the reply is
     * handled later in onSuccess.
     */
    public static void refreshCartCache() {
        RequestParams params = new RequestParams();
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId());
        HttpClient.getInstance().post(ApiUrls.CART_V1_URL, params, new BaseResponse<CartBean>() {
            @Override
            public void onSuccess(String content, BaseBean<CartBean> baseBean, CartBean cartBean) {
                // A failed reply, a null cart or a null company list leaves the cache as it was.
                if (baseBean != null && baseBean.isSuccess() && cartBean != null && cartBean.getCompany() != null) {
                    List<CartCompanyBean> cartCompanyList = cartBean.getCompany();
                    CartManager mCartManager;
                    mCartManager = CartManager.getInstance();
                    // A non-empty list rebuilds the counts between beginUpdate and endUpdate.
                    if (cartCompanyList != null && cartCompanyList.size() > 0) {
                        mCartManager.beginUpdate();
                        for (int i = 0; i < cartCompanyList.size(); i++) {
                            CartCompanyBean cartCompanyBean = cartCompanyList.get(i);
                            if (cartCompanyBean != null) {
                                List<CartShopList> shopList = cartCompanyBean.getShop();
                                if (shopList != null && shopList.size() > 0) {
                                    for (int j = 0; j < shopList.size(); j++) {
                                        CartShopList mCartShopList = shopList.get(j);
                                        if (mCartShopList != null) {
                                            List<CartShoppingGroupFrontBean> mShoppingGroupFrontBeanList = mCartShopList.getShoppingGroupFrontDtos();
                                            if (mShoppingGroupFrontBeanList != null && mShoppingGroupFrontBeanList.size() > 0) {
                                                for (int k = 0; k < mShoppingGroupFrontBeanList.size(); k++) {
                                                    CartShoppingGroupFrontBean mCartShoppingGroupFrontBean = mShoppingGroupFrontBeanList.get(k);
                                                    if (mCartShoppingGroupFrontBean != null) {
                                                        List<CartSortedNewBean> sortedList = mCartShoppingGroupFrontBean.getSorted();
                                                        if (sortedList != null && sortedList.size() > 0) {
                                                            for (int l = 0; l < sortedList.size(); l++) {
                                                                if (sortedList.get(l) != null) {
                                                                    CartSortedNewBean cartSortedNewBean = sortedList.get(l);
                                                                    int type = cartSortedNewBean.getItemType();
                                                                    CartItemBean cartItemBean = cartSortedNewBean.getItem();
                                                                    // Type 3 rows are stored by package id with true,
                                                                    // and every other row by sku id with false; e.g.
                                                                    // package 77 with amount 2 calls addItem(77, 2,
                                                                    // true).
                                                                    if (type == 3) {
                                                                        mCartManager.addItem(cartItemBean.getPackageId(), cartItemBean.getAmount(), true);
                                                                    } else {
                                                                        mCartManager.addItem(cartItemBean.getSkuId(), cartItemBean.getAmount(), false);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        mCartManager.endUpdate();
                    } else {
                        // An empty company list means no items, so the cache is emptied.
                        mCartManager.clear();
                    }
                }
            }
        });
    }

    public static void copyToClipboard(String content) {
        // Uses the legacy android.text.ClipboardManager, which sets plain text on the application
        // context's clipboard.
        ClipboardManager clipboard = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(content);
    }

    private static Context getContext() {
        return BaseYBMApp.getAppContext();
    }


}
