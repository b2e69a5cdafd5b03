/*
 * Shows a themed subject page of goods split into tabs. initData() reads the strategy type id and
 * major title from the intent, picks banner and title images by that title, and sizes the banner
 * to the screen width. It then shows a progress indicator and requests the tab list. On success,
 * initViews() builds one goods-list fragment per tab and binds them to the sliding tab layout and
 * view pager; both success and failure hide the progress indicator.
 */
package com.valrifen.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import app.account.fragments.SubjectGoodsListFragment

import com.flyco.tablayout.SlidingTabLayout
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.HomeSubjectTab
import com.valrifen.bean.HomeSubjectTabItem
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams

import app.constant.ApiUrls
import app.net.HttpClient
import app.common.DensityUtils

@Router(value = ["homeSubject/:strategyTypeId/:subjectType", "homeSubject"])
class SubjectActivity : BaseActivity() {

    private var strategyTypeId: String? = null
    private var majorTitle: String? = null

    private fun getData() {
        val requestParams = RequestParams()
        requestParams.putEncodedParam("strategyTypeId", strategyTypeId)
        // isKaUser chooses which of two tab-list endpoints is called; the request parameters are
        // the same for both.
        val urlPath = if (isKaUser) {
            ApiUrls.SUBJECT_TAB_KA
        } else {
            ApiUrls.SUBJECT_TAB
        }
        HttpClient.getInstance().request(urlPath, requestParams, object : BaseResponse<HomeSubjectTab>() {
            override fun onFailure(error: NetError?) {
                super.onFailure(error)
                dismissProgress()
            }

            override fun onSuccess(msg: String?, responseBean: BaseBean<HomeSubjectTab>?, data: HomeSubjectTab?) {
                super.onSuccess(msg, responseBean, data)
                dismissProgress()
                // A null payload leaves the page without tabs; the progress indicator has already
                // been hidden.
                if (data != null) {
                    initViews(data.subjectTabList, ArrayList<Fragment>())
                }
            }
        })
    }

    private fun initViews(
        tabList: List<HomeSubjectTabItem>?,
        items: ArrayList<Fragment>
    ) {
        // A null tab list counts as size 0, so tabs and items stay empty.
        val size = tabList?.size ?: 0
        val tabs = Array(size) { "" }
        tabList?.forEachIndexed { index, homeSubjectTabItem ->
            tabs[index] = homeSubjectTabItem.name ?: ""
            // Each fragment gets the shared strategy type id and major title, plus its own tab id,
            // type and name, as arguments.
            items.add(SubjectGoodsListFragment().apply {
                arguments = Bundle().apply {
                    putString("strategyTypeId", strategyTypeId)
                    putString("strategyCategoryId", homeSubjectTabItem.id)
                    putString("strategyCategoryType", homeSubjectTabItem.type)
                    putString("majorTitle", majorTitle)
                    putString("minorTitle", homeSubjectTabItem.name)
                }
            })
        }
        // With no tabs, the pager is never bound.
        if (size != 0) {
            findViewById<SlidingTabLayout>(R.id.stl_subject).setViewPager(
                findViewById<ViewPager>(R.id.vp_subject),
                tabs,
                this,
                items
            )
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_subject

    override fun initData() {
        strategyTypeId = intent.getStringExtra("strategyTypeId")
        majorTitle = intent.getStringExtra("majorTitle")
        when (majorTitle) {
            "每日特惠" -> {
                findViewById<ImageView>(R.id.iv_subject_top).setImageResource(R.drawable.subject_top_1)
                findViewById<ImageView>(R.id.iv_title).setImageResource(R.drawable.subject_title_1)
            }
            "高毛专区" -> {
                findViewById<ImageView>(R.id.iv_subject_top).setImageResource(R.drawable.subject_top_2)
                findViewById<ImageView>(R.id.iv_title).setImageResource(R.drawable.subject_title_2)
            }
            "新品首推" -> {
                findViewById<ImageView>(R.id.iv_subject_top).setImageResource(R.drawable.subject_top_3)
                findViewById<ImageView>(R.id.iv_title).setImageResource(R.drawable.subject_title_3)
            }
            else -> {
                findViewById<ImageView>(R.id.iv_subject_top).setImageResource(R.drawable.subject_top_2)
                findViewById<ImageView>(R.id.iv_title).setImageResource(R.drawable.subject_title_2)
                findViewById<TextView>(R.id.tv_title).apply {
                    text = majorTitle
                    visibility = View.VISIBLE
                }
                findViewById<ImageView>(R.id.iv_title).visibility = View.GONE
            }
        }
        //动态设置图片高度
        val screenWidth = DensityUtils.getScreenWidth(this)

        // The height is the screen width divided by a fixed factor, so a 1080 px width gives a 351
        // px height.
        findViewById<ImageView>(R.id.iv_subject_top).layoutParams =
            (findViewById<ImageView>(R.id.iv_subject_top).layoutParams as ConstraintLayout.LayoutParams).apply {
                height =
                    (screenWidth / 3.0737705f).toInt()
                width = screenWidth
            }

        // The progress shown here is dismissed in either request callback.
        showProgress()
        getData()
    }
}
