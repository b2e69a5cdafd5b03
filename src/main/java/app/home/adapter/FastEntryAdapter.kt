/*
 * Shows the home-page quick-entry block as one full-width row whose entries are drawn by a paging
 * view, doublePageView. On each bind it stamps trackPageId and trackModule onto every entry, hands
 * the entries to the view and installs fastEntryAnalysisCallback as its analysis callback. That
 * callback turns a tapped entry's page and position into an spmType and a sub label before calling
 * entryClickCallback. Setting fastEntry rebinds the row; mContext comes from onCreateViewHolder.
 */
package app.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.FastEntryBinding
import com.valrifen.bean.homesteady.FastEntry
import com.valrifen.bean.homesteady.FastEntryItem
import com.valrifen.xyyreport.SpmLogUtil

class FastEntryAdapter : BaseTrackAdapter<FastEntryAdapter.FastEntryViewHolder>() {
    /**
     * Any assignment triggers notifyDataSetChanged, so getItemCount and the bind re-run.
     */
    var fastEntry: FastEntry? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class FastEntryViewHolder(val mBinding: FastEntryBinding) :
        RecyclerView.ViewHolder(mBinding.root)

    /**
     * Needed by reportExposure in onBindViewHolder, so creation must precede binding.
     */
    private lateinit var mContext: Context
    
    // 入口点击回调，参数：fastEntry, 类型, sub(字符串), pageId, 入口项
    var entryClickCallback: ((FastEntry?, Int, String, String, FastEntryItem) -> Unit)? = null
    
    // 埋点回调
    var analysisCallback: ((FastEntry?) -> Unit)? = null

    // 跟踪ID
    var trackPageId: Int = 0
    /**
     * Copied onto every entry item at each bind, together with trackPageId.
     */
    var trackModule: Int = 0
    var trackTitle: String = ""

    @SuppressLint("SuspiciousIndentation")
    override fun onBindViewHolder(holder: FastEntryViewHolder, position: Int) {

        // Exposure is reported before the null checks below, so it happens even when there is
        // nothing to bind.
        reportExposure(
            this.mContext,
            this.fastEntry?.trackData,
            position,
        ) {
            SpmLogUtil.print("首页-组件-快捷入口曝光")
        }

        val binding = holder.mBinding
        val fastEntry = this.fastEntry ?: return
        val fastEntryContent = fastEntry.fastEntryContent ?: return
        
        // 设置跟踪ID
        fastEntryContent.fastEntryItemList?.forEach { item ->
            item.trackPageId = trackPageId
            item.trackModule = trackModule
        }
        
        // 设置DoublePageView
        binding.doublePageView.mSuperData = fastEntry

        // A null entry list becomes an empty list; the row count and slide flag come from the
        // content.
        binding.doublePageView.bindData(
            fastEntryContent.fastEntryItemList?.toMutableList() ?: arrayListOf(), fastEntryContent.entryRowNum, fastEntryContent.isSlide()
        )
        
        // 设置埋点回调
        binding.doublePageView.setAnalysisCallback(::fastEntryAnalysisCallback)
        // 执行埋点回调
        analysisCallback?.invoke(this.fastEntry)
    }
    
    
    /**
     * Tapped entry on a single page: with at most 5 entries on the page, index 2 gives sub "3"
     * with spmType 1; otherwise spmType stays 3 and rows split at index 5. Two pages give spmType
     * 2; any other page count returns without calling entryClickCallback.
     */
    private fun fastEntryAnalysisCallback(pageId: String, index: Int, bean: FastEntryItem, view: View, type: Int, extra: String?) {
        var spmType = 3
        var sub = when(bean.pages){
            1 ->{
                 /*
                  * 只有一页时：
                  *     不超过5个时，sub传参例如:1、2、3；
                  *     超过5个时，点击第一行sub传参例如:1-1、1-2，点击第二行例如:2-1、2-2；
                  */
                if (bean.pageItemCount<=5){
                    spmType = 1
                    (index+1).toString()
                }else{
                    // Indices 0 to 4 form row 1 and later ones form row 2, so index 6 gives "2-2".
                    if (index >=5){
                        "2-"+(index -4)
                    }else{
                        "1-"+(index+1)
                    }
                }


            }
            /*
             * 两页时：
             *     当点击第一页的入口时，sub传参例如:1、2、3；
             *     当点击第二页的入口时，sub传参例如:6、7、8；
             * 其他页数不回调
             */
            2->{
                spmType = 2
                // Second-page entries are offset by 6, so index 0 on page 2 gives "6".
                if (bean.pageIndex==0){
                    (index+1).toString()
                }else{
                    (index+6).toString()
                }
            }
            else ->{
                return
            }
        }

        // Passes the adapter's current fastEntry, not the one captured at bind time.
        entryClickCallback?.invoke(fastEntry, spmType,sub, pageId, bean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FastEntryViewHolder {
        mContext = parent.context
        val binding = FastEntryBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return FastEntryViewHolder(binding)
    }

    /**
     * Full span makes the single row stretch over all columns of a staggered grid.
     */
    override fun onViewAttachedToWindow(holder: FastEntryViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }

    /**
     * One row while the entry list is non-empty, otherwise none.
     */
    override fun getItemCount(): Int {
        return if ((fastEntry?.fastEntryContent?.fastEntryItemList?.size
                ?: 0) > 0
        ) 1 else 0
    }
}
