/*
 * Base fragment for a paged goods list shown inside an outer SnapNestedSCrollView. initViews
 * builds the adapter over goodsList; load-more increments pageNumber and calls the subclass's
 * loadNextPage, which onDataReceived also calls. Scroll and fling listeners reset the outer view's
 * consume flag on every event, using direction and isRecyclerAtTop. Item clicks are tracked, then
 * open the product detail page.
 */
package app.account.fragments

import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppTracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.adapter.GoodsListAdapter
import com.valrifen.bean.RowsBean
import com.valrifen.common.LoadingFragment
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.homeview.SnapNestedSCrollView
import org.json.JSONException
import org.json.JSONObject

abstract class HomeGoodsListFragment : LoadingFragment() {
    open val goodsList = ArrayList<RowsBean>()
    /**
     * Walks up the parent chain on every access. It is null before the view exists or when no
     * ancestor is a SnapNestedSCrollView.
     */
    val nestedScrollView: SnapNestedSCrollView?
        get() {
            var p = view?.parent
            while (p != null && p !is SnapNestedSCrollView) p = p.parent
            return p as? SnapNestedSCrollView
        }

    /** 一页显示数量 */
    val pageSize = 10

    /** 页码 */
    open var pageNumber = 1

    /** 是否需要消费滑动事件 */
    var isNeedConsume = false
        /**
         * Only this class can change the flag. While it is false, the first check in each listener
         * always sets consume to true.
         */
        private set

    /** 是否正在加载更多 */
    var isLoadingMore = false

    open var goodsAdapter: GoodsListAdapter? = null

    private val rv_home_tab: RecyclerView?
        get() = view?.findViewById(R.id.rv_home_tab)

    /**
     * 获取请求URL
     */
    override fun getRequestUrl(): String? = null

    override fun onDataReceived(data: String?) {
        loadNextPage()
    }

    /**
     * 初始化视图
     */
    override fun initViews() {
        setupRecyclerView()
    }

    /**
     * 加载下一页数据
     * 子类需要实现具体的数据加载逻辑
     */
    abstract fun loadNextPage()

    /**
     * 设置RecyclerView
     */
    open fun setupRecyclerView() {
        rv_home_tab?.layoutManager = WrapLinearLayoutManager(context)
        // The adapter is given the goodsList instance, so subclasses add rows to that list.
        goodsAdapter = GoodsListAdapter(R.layout.item_store_home_inner, goodsList)
        goodsAdapter?.setItemClickListener(GoodsClickListener())
        // Load-more is enabled using the page size of 10.
        goodsAdapter?.setLoadMoreEnabled(pageSize, true)
        goodsAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // The increment happens first, so loadNextPage sees the new page: from 1, the first
            // load-more requests page 2.
            pageNumber++
            loadNextPage()
        })
        rv_home_tab?.adapter = goodsAdapter
        rv_home_tab?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The second if/else always runs afterwards and sets the final value. For example,
                // dy = -5 at the top ends true, and dy = 5 ends false.
                if (dy > 0 && isNeedConsume) { //向下滑动外层scrollView不消费滑动事件
                    nestedScrollView?.setNeedConsume(false)
                } else {
                    nestedScrollView?.setNeedConsume(true)
                }

                //向上滑动recyclerView回到顶部再由外层消费
                if (dy < 0 && isRecyclerAtTop()) {
                    nestedScrollView?.setNeedConsume(true)
                } else {
                    nestedScrollView?.setNeedConsume(false)
                }
            }
        })
        rv_home_tab?.setOnFlingListener(object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                //向下滑动外层scrollView不消费滑动事件
                if (velocityY > 0 && isNeedConsume) {
                    nestedScrollView?.setNeedConsume(false)
                } else {
                    nestedScrollView?.setNeedConsume(true)
                }

                //向上滑动recyclerView回到顶部再由外层消费
                if (velocityY < 0 && isRecyclerAtTop()) {
                    nestedScrollView?.setNeedConsume(true)
                } else {
                    nestedScrollView?.setNeedConsume(false)
                }
                // Returning false leaves the fling to RecyclerView's normal handling.
                return false
            }
        })
    }

    open fun isRecyclerAtTop(): Boolean {
        // Requires the view to exist, or !! throws.
        val verticalOffset = rv_home_tab!!.computeVerticalScrollOffset()
        // Range is total content minus the visible extent. For example, 1200 - 800 = 400, and an
        // offset of 0 still counts as top.
        val verticalRange = rv_home_tab!!.computeVerticalScrollRange() - rv_home_tab!!.computeVerticalScrollExtent()
        // Content that fits entirely on screen always counts as top.
        if (verticalRange == 0) {
            return true
        }
        return if (verticalOffset > 0) {
            // 当前位置大于0，说明不在顶部
            false
        } else {
            // 当前位置不大于0，说明在顶部或未滑动
            true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 商品点击监听器
     */
    private class GoodsClickListener : GoodsListAdapter.OnItemClickListener {
        override fun onItemClick(rb: RowsBean?) {
            val data = JSONObject()
            try {
                data.put("id", rb?.id)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppTracker.trackRowsWithProps(AppTracker.actionHomeProduct, data, rb)
            RoutersUtils.open("ybmpage://productdetail/${rb?.id}")
        }
    }
}
