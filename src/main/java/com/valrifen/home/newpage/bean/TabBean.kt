package com.valrifen.home.newpage.bean

import com.valrifen.xyyreport.spm.TrackData

//一级tab的数据实体
data class TabBean(
        val tabId: String?, val tabName: String?, val tabType: String?,val titleType: String?,
        val tabImag: String?, val jumpLink: String?, val wordColor: String?,
        val wordTransparency: String?, val isEyeImg: String?, val bgImg: String?,
        val bgRes: String?, val messageButtonColor: String?,
        val messageButtonTransparency: String?, val scanColor: String?,
        val scanTransparency: String?, val messageButtonUrl: String?,
        val searchImageUrl: String?, val searchBoxColor: String?,
        val searchBoxTransparency: String?, val messageSubColor: String?,
        val messageSubTransparency: String?, val searchImageColor: String?,
        val searchImageTransparency: String?, val sptype: String?,
        val sid: String?,val pageType: String?,val pageId: String?,
        val pageName: String?,val componentPosition: String?,
        val componentName: String?,val componentTitle: String?,
        val trackData: TrackData?)
{
    //返回是否是h5链接
    fun isH5Url() = tabType == "3"

    //返回是否是图片tab
    fun isTabPic() = titleType=="2"
}
