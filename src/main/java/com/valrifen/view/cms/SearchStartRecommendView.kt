/*
 * Shows a horizontal strip of search recommendations driven by an activity-scoped
 * SearchRecommendViewModel. Setup only happens when the context is a ComponentActivity. In that
 * case the layout is inflated, the recommendation data is observed for the activity's lifetime,
 * and a load may be requested. Each emission rebuilds the list, or hides the whole view when there
 * are no rows, and the more link opens a ranking page and logs a tracking event.
 */
package com.valrifen.view.cms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.adapter.SearchStartRecommendAdapter
import com.valrifen.bean.SearchStartRecommend
import com.valrifen.common.BaseActivity
import com.valrifen.utils.BigTextUtils
import com.valrifen.utils.RoutersUtils
import org.json.JSONObject
import app.analytics.AppTracker
import app.analytics.FlowData
import app.viewmodel.SearchRecommendViewModel

class SearchStartRecommendView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

	val viewCache = mutableMapOf<Int, View?>()

	init {
		initView()
	}

	fun initView() {

		if (context is ComponentActivity) {

			val contentView = inflate(context, R.layout.cone_search_start_recommend, this)

			val activity = (context as ComponentActivity)
			val searchRecommendViewModel = activity.viewModels<SearchRecommendViewModel>()

			searchRecommendViewModel.value.searchRecommend.observe(activity, { searchStartRecommend ->
				bindRecommend(this, contentView, searchStartRecommend)
			})

			// 未开启大字模式，或当前页面不是大字页面时才加载推荐
			if (!BigTextUtils.isBigTextEnabled() || (context as? BaseActivity)?.isBigTextModelPage() == false) {
				// Loading runs when big text is off, or when the host is a BaseActivity whose page
				// is not a big-text page. A host that is not a BaseActivity while big text is on
				// yields null, which is not equal to false, so nothing loads.
				searchRecommendViewModel.value.loadSearchRecommend()
			}
		}

		// When the context is not a ComponentActivity nothing is inflated, the lookup returns null
		// and no listener is set.
		findCachedView<TextView>(R.id.tv_search_start_recommend_more)?.setOnClickListener {
			onMoreClick(it)
		}
	}

	private fun bindRecommend(rootView: SearchStartRecommendView, contentView: View, searchStartRecommend: SearchStartRecommend?) {
		// Null, missing or empty rows hide the view with GONE so it takes no space.
		if (null == searchStartRecommend || null == searchStartRecommend.rows || searchStartRecommend.rows?.isEmpty() == true) {
			rootView.visibility = View.GONE
			return
		}
		rootView.visibility = View.VISIBLE
		val flow = FlowData.empty()
		flow.spType = searchStartRecommend.sptype
		flow.spId = searchStartRecommend.spid
		flow.sId = searchStartRecommend.sid
		val recyclerView = contentView.findViewById<RecyclerView>(R.id.rv_search_start_recommend)
		// A new layout manager and adapter are created on every emission, and they carry the
		// response's sptype, spid and sid for the rows' tracking.
		recyclerView.layoutManager = WrapLinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
		recyclerView.adapter = SearchStartRecommendAdapter(searchStartRecommend.rows ?: emptyList(), flow)
	}

	private fun onMoreClick(view: View) {
		RoutersUtils.open("ybmpage://commonh5activity?cache=0&url=https://h5.example/newstatic/#/hotRanking/index")
		// The tracked action repeats the route string opened above, so the two literals must
		// change together.
		AppTracker.trackWithProps("action_SearchStartup_chart_Click", JSONObject().apply {
			put("name", "更多")
			put("action", "ybmpage://commonh5activity?cache=0&url=https://h5.example/newstatic/#/hotRanking/index")
		})
	}

	@Suppress("UNCHECKED_CAST")
	fun <T : View> findCachedView(id: Int): T? {
		// getOrPut runs the lookup again whenever the stored value is null, so only views that
		// were found are reused. A view of another type comes back as null through the safe cast.
		return viewCache.getOrPut(id) {
			findViewById<T>(id)
		} as? T
	}
}
