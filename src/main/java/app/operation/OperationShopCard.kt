/*
 * Fills the single-shop header of the search operation view from one operation position info. On
 * exposure it asks the view to show its single-shop header. Binding looks up the logo, name, link
 * and tag views by id through that view, loads the logo from the CDN base URL plus the shop logo
 * path, and wires the link. Each lookup is a hard cast, so a view of another type under an id
 * throws.
 */
package app.operation

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.constant.ApiUrls
import app.crypto.appendTags
import app.operation2.OperationTracker
import app.search.view.SearchOperationView
import app.util.ListUtils
import com.valrifen.R
import com.valrifen.bean.OperationPositionInfo
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.ShopNameWithTagView

/**
 * 单店铺卡片，显示店铺信息
 */
class OperationShopCard(info: OperationPositionInfo, opManager: SearchOperationView) :
    BaseOperationCard(info, opManager) {

    override fun onExposed() {
        opManager.showSingleShopHeader()
    }

    override fun bindViews() {
        val logoView = opManager.findView(R.id.image) as ImageView
        val nameView = opManager.findView(R.id.tv_common_shop_name) as TextView
        val shopLinkView = opManager.findView(R.id.shop_link_name_tv) as TextView
        val tagView = opManager.findView(R.id.view_shop_tags) as ShopNameWithTagView

        GlideImageUtils.loadImage(opManager.context, ApiUrls.CDN_URL + info.shopLogo, logoView)
        nameView.appendTags(
            ListUtils.listOf(info.shopQualityTag),
            info.shopName)

        // The link is hidden when shopUrl is null or empty, so the click listener below can only
        // track and open a shop when a URL exists.
        shopLinkView.visibility = if (TextUtils.isEmpty(info.shopUrl)) View.GONE else View.VISIBLE
        shopLinkView.setOnClickListener {
            //店铺入口点击
            OperationTracker.trackStoreClick(info)
            RoutersUtils.open(info.shopUrl)
        }

        tagView.setTags(info.shopPropTags)
    }
}
