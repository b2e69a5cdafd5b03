/*
 * Shows a dialog that lists one or more images vertically, each of which can open a route when
 * tapped. The images come from one of two places. If the constructor is given a list (through
 * newInstance), that list is used. If the list is null (through create), the fragment requests the
 * dialog detail from the server using the merchant id and the pageId argument. Both paths clear
 * and refill the shared imageList and then call setNewData. This relies on initRecyclerView having
 * built the adapter earlier in onCreateView. The close button and image taps both dismiss the
 * dialog and report to the trackers.
 */
package com.fenterio.fragments

import app.analytics.AppTracker
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.bean.NetError
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.HomeAlertBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.CouponTracker
import com.valrifen.common.RequestParams
import image.ImageLoader
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.fenterio.bean.CustomDialogBean
import com.fenterio.bean.ImageDialogBean
import app.constant.ApiUrls
import app.net.HttpClient
import app.track.spm.SpmTrackEventListener

/**
 * Description：自定义图片弹框fragment
 */
class CustomImageDialogFragment(
    val alertBean: HomeAlertBean? = null,
    private val imageDtos: MutableList<ImageDialogBean>? = null,
    private val callback: (() -> Unit)? = null,
    val dialogCallback: SpmTrackEventListener? = null
) : DialogFragment() {
    /**
     * Read from arguments in onCreate. It stays empty when the fragment was built by newInstance,
     * which sets no arguments.
     */
    private var pageId: String = ""
    /**
     * Sent to CouponTracker with close and link events. It is empty for fragments built by
     * newInstance.
     */
    private var sceneType: String = ""
    /**
     * The adapter receives this list when it is constructed. Both data paths clear and refill this
     * same list instead of replacing it.
     */
    private val imageList = ArrayList<ImageDialogBean>()
    private var adapter: YBMBaseAdapter<ImageDialogBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageId = arguments?.getString("pageId") ?: ""
        sceneType = arguments?.getString("sceneType") ?: ""
        AppTracker.trackEvent(AppTracker.pageHomePageAdPopup)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.setCanceledOnTouchOutside(false)
        var view = inflater.inflate(R.layout.dialog_fragment_custom, container)
        // The steps run in this order: the dialog is dismissed, then the caller's callback runs,
        // then the close is tracked.
        view.findViewById<ImageView>(R.id.iv_custom_close)!!.setOnClickListener {
            dismiss()
            callback?.invoke()
            CouponTracker.trackCloseAction(sceneType)
        }
        val rvCustomImage = view.findViewById<RecyclerView>(R.id.rv_custom_image)
        // This must run before the branch below, because both data paths push data through
        // adapter?.setNewData.
        initRecyclerView(rvCustomImage)

        val _imageDtos = imageDtos
        // A list that is non-null but empty neither fills imageList nor triggers a request, so the
        // list stays empty.
        if (_imageDtos != null) {
            if (_imageDtos.isNotEmpty()) {
                imageList.clear()
                imageList.addAll(_imageDtos)
                adapter?.setNewData(imageList)
            }
        } else {
            // The server is asked only when no list was passed in.
            requestDialogData()
        }
        return view;
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handleAction(action: String?, bean: ImageDialogBean?, position: Int) {
        // A null or empty action does nothing: there is no tracking, no navigation, and the dialog
        // stays open.
        if (TextUtils.isEmpty(action)) {
            return
        }

        val map = HashMap<String, String>()
        map["action"] = action ?: ""
        AppTracker.trackMapEvent(AppTracker.actionHomePageAdPopupClick, map)

        RoutersUtils.open(action)

        CouponTracker.trackLinkAction(sceneType, action)

        // The dialog is dismissed only after routing and tracking, so a tap without an action
        // leaves it open.
        dismiss()
    }

    private fun requestDialogData() {
        val requestParams = RequestParams()
        requestParams.putEncodedParam("merchantId", UserUtils.getMerchantId())
        requestParams.putEncodedParam("pageId", pageId)
        HttpClient.getInstance()
            .request(ApiUrls.DIALOG_DETAIL_URL, requestParams, object : BaseResponse<CustomDialogBean>() {

                override fun onSuccess(content: String, bean: BaseBean<CustomDialogBean>?, t: CustomDialogBean?) {
                    // A response that is not successful, or one with a null or empty image list,
                    // leaves the current list unchanged. onFailure is empty, so network errors
                    // show nothing.
                    if (bean?.isSuccess() != true) {
                        return;
                    }
                    val customImages = t?.detail?.imageDtos
                    if (customImages.isNullOrEmpty()) {
                        return
                    }
                    imageList.clear()
                    imageList.addAll(customImages)
                    adapter?.setNewData(imageList)
                }

                override fun onFailure(error: NetError) {

                }
            })
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {

        adapter = object : YBMBaseAdapter<ImageDialogBean>(R.layout.custom_item, imageList) {
            override fun convertItem(helper: YBMBaseHolder, item: ImageDialogBean?) {
                val imageView = helper.getView<ImageView>(R.id.iv_common_dialog)
                var imgUrl = item?.imgUrl ?: ""
                // Any URL not starting with "http" (which also covers "https") is treated as
                // relative and prefixed with IMAGE_BASE_URL. For example, "a/b.png" becomes
                // IMAGE_BASE_URL + "a/b.png". A null imgUrl becomes the base URL alone.
                if (!imgUrl.startsWith("http")) {
                    imgUrl = ApiUrls.IMAGE_BASE_URL + imgUrl
                }
                // The bitmap is fetched here only to measure it. The actual display happens
                // through loadImage inside the callback.
                ImageLoader.loadBitmap(mContext, object : SimpleTarget<Bitmap>() {

                    override fun onResourceReady(bitmap: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                        val recyclerViewWidth = recyclerView.width
                        val recyclerViewHeight = recyclerView.height
                        val width = bitmap?.width ?: 1
                        // The height is scaled to keep the aspect ratio at the RecyclerView's
                        // width, using integer division. For example, a 750x1000 bitmap in a
                        // 1080-wide list gives 1000*1080/750 = 1440. A null bitmap gives height 0
                        // over width 1, and a list not yet laid out has width 0. Both cases give
                        // 0, so the view keeps its layout size.
                        val imageHeight = (bitmap?.height ?: 0) * recyclerViewWidth / width
                        if (imageHeight != 0) {
                            imageView.layoutParams.height = imageHeight //给ImageView设置高度
                            imageView.layoutParams.width = recyclerViewWidth
                        }

                        ImageLoader.loadImage(mContext, imageView, imgUrl)
                    }
                }, imgUrl)

                // The click calls handleAction first, which may dismiss the dialog. The spmE copy
                // and onSpmShow still run afterwards, even when the action is empty.
                helper.getConvertView().setOnClickListener {
                    val action = item?.action ?: ""
                    handleAction(action, item, helper.adapterPosition)
                    // 沿用弹框配置中的 spmE
                    alertBean?.cms?.detail?.trackData?.spmEntity?.let { alertSpmEntity ->
                        item?.trackData?.spmEntity?.spmE = alertSpmEntity.spmE
                    }
                    // The copy above runs first, so the trackData reported here carries the dialog
                    // config's spmE whenever both entities exist.
                    dialogCallback?.onSpmShow(item?.trackData)
                }

            }
        }

        // The empty view is inflated against the RecyclerView's parent to get layout params, but
        // it is not attached. This cast requires that parent to be a ViewGroup.
        val emptyView = layoutInflater.inflate(R.layout.layout_empty_coupon, recyclerView.parent as ViewGroup, false)
        adapter?.setEmptyView(emptyView)
        recyclerView.layoutManager = WrapLinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    companion object {

        /**
         * This builds the server-driven variant. No image list is passed, so onCreateView requests
         * the detail using these arguments. alertBean and both callbacks stay null.
         */
        fun create(
            pageId: String?,
            sceneType: String?,
        ): CustomImageDialogFragment {
            val fragment = CustomImageDialogFragment()
            val bundle = Bundle()
            bundle.putString("pageId", pageId)
            bundle.putString("sceneType", sceneType)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The given list is shown directly without a request, if it is non-empty. No arguments
         * bundle is set, so pageId and sceneType stay empty.
         */
        fun newInstance(
            bean: HomeAlertBean?,
            imageDtos: MutableList<ImageDialogBean>,
            callback: (() -> Unit)?,
            dialogCallback: SpmTrackEventListener?
        ): CustomImageDialogFragment {
            return CustomImageDialogFragment(bean, imageDtos, callback, dialogCallback)
        }
    }

}
